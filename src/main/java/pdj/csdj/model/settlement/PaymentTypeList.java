package pdj.csdj.model.settlement;

/**
 * 一种支付方式
 */
public class PaymentTypeList {

    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
