package jd;

import java.io.Serializable;
import java.util.List;

public class AddGiftData implements Serializable {

    private String cartUuid;
    private String storeId;
    private String orgCode;
    private String ladderId;
    private String infoId;
    private double lng;
    private double lat;
    private int postionType;
    private boolean isReturnCart;
    private List<Skuinfomation> skus;

    public String getCartUuid() {
        return cartUuid;
    }

    public void setCartUuid(String cartUuid) {
        this.cartUuid = cartUuid;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getLadderId() {
        return ladderId;
    }

    public void setLadderId(String ladderId) {
        this.ladderId = ladderId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getPostionType() {
        return postionType;
    }

    public void setPostionType(int postionType) {
        this.postionType = postionType;
    }

    public boolean isReturnCart() {
        return isReturnCart;
    }

    public void setIsReturnCart(boolean isReturnCart) {
        this.isReturnCart = isReturnCart;
    }

    public List<Skuinfomation> getSkus() {
        return skus;
    }

    public void setSkus(List<Skuinfomation> skus) {
        this.skus = skus;
    }
}
