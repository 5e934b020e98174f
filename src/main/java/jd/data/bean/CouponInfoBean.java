package jd.data.bean;

import java.io.Serializable;

public class CouponInfoBean implements Serializable {

    private String title;
    private CouponData data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CouponData getData() {
        return data;
    }

    public void setData(CouponData data) {
        this.data = data;
    }
}
