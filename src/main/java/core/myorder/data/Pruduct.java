package core.myorder.data;

import java.io.Serializable;

/**
 * 订单中的一个商品（经 Bundle 传到商品清单页，所以可序列化）
 */
public class Pruduct implements Serializable {

    private long sku;
    private String name;
    private int num;
    private double price;
    private String imgPath;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
