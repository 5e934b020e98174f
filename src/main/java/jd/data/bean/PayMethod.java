package jd.data.bean;

import java.io.Serializable;

public class PayMethod implements Serializable {
    private boolean show;

    private String title;
    private PayMethodBean data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PayMethodBean getData() {
        return data;
    }

    public void setData(PayMethodBean data) {
        this.data = data;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
