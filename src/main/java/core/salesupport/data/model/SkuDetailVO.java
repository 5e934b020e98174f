package core.salesupport.data.model;

/**
 * 售后单里一个商品的图片
 */
public class SkuDetailVO {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
