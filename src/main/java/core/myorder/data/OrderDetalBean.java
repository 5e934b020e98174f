package core.myorder.data;

/**
 * 订单详情中的商品（再次购买用）
 */
public class OrderDetalBean {

    private long sku;
    private String name;
    private int num;

    public long getSku() {
        return sku;
    }

    public void setSku(long sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
