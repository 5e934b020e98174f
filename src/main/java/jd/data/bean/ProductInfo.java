package jd.data.bean;

import core.settlement.model.data.bean.ProductInfoBean;

import java.io.Serializable;

public class ProductInfo implements Serializable {
    private boolean show;

    private String title;
    private ProductInfoBean data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ProductInfoBean getData() {
        return data;
    }

    public void setData(ProductInfoBean data) {
        this.data = data;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
