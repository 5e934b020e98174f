package main.storehome.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 门店宫格商品页（一个分类）的参数
 */
public class GridBean implements Parcelable {

    private String storeId;
    private String orgCode;
    private String catId;
    private String promotLabel;
    private String skuId;
    private boolean showCart;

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

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getPromotLabel() {
        return promotLabel;
    }

    public void setPromotLabel(String promotLabel) {
        this.promotLabel = promotLabel;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public boolean isShowCart() {
        return showCart;
    }

    public void setShowCart(boolean showCart) {
        this.showCart = showCart;
    }
    public GridBean() {
    }

    protected GridBean(Parcel in) {
        storeId = in.readString();
        orgCode = in.readString();
        catId = in.readString();
        promotLabel = in.readString();
        skuId = in.readString();
        showCart = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeId);
        dest.writeString(orgCode);
        dest.writeString(catId);
        dest.writeString(promotLabel);
        dest.writeString(skuId);
        dest.writeByte(showCart ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GridBean> CREATOR = new Creator<GridBean>() {
        @Override
        public GridBean createFromParcel(Parcel source) {
            return new GridBean(source);
        }

        @Override
        public GridBean[] newArray(int size) {
            return new GridBean[size];
        }
    };
}
