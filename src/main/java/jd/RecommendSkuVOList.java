package jd;

import java.io.Serializable;
import java.util.List;
import main.csdj.model.pruductInfoNew.Tag;

public class RecommendSkuVOList implements Serializable {

    private String skuId;
    private String skuName;
    private String imgUrl;
    private String realTimePrice;
    private String basicPrice;
    private String userActionSku;
    private int munInCart;
    private boolean showCartButton;
    private List<Tag> tags;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRealTimePrice() {
        return realTimePrice;
    }

    public void setRealTimePrice(String realTimePrice) {
        this.realTimePrice = realTimePrice;
    }

    public String getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(String basicPrice) {
        this.basicPrice = basicPrice;
    }

    public String getUserActionSku() {
        return userActionSku;
    }

    public void setUserActionSku(String userActionSku) {
        this.userActionSku = userActionSku;
    }

    public int getMunInCart() {
        return munInCart;
    }

    public void setMunInCart(int munInCart) {
        this.munInCart = munInCart;
    }

    public boolean isShowCartButton() {
        return showCartButton;
    }

    public void setShowCartButton(boolean showCartButton) {
        this.showCartButton = showCartButton;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
