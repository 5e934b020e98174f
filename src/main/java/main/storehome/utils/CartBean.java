package main.storehome.utils;

import android.view.View;

/**
 * 商品列表中点击加购/减购时通过 EventBus 发出的事件
 */
public class CartBean {

    private View view;
    private String orgCode;
    private String storeId;
    private String skuId;
    private int incartCount;
    private boolean add;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getIncartCount() {
        return incartCount;
    }

    public void setIncartCount(int incartCount) {
        this.incartCount = incartCount;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
