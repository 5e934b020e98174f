package pdj.csdj.model.productInfo;

/**
 * 商品售价
 */
public class Jprice {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
