package jd.data.bean;

import java.io.Serializable;

public class MoneyInfo implements Serializable {
    private boolean show;

    private String title;
    private MoneyInfoBean data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MoneyInfoBean getData() {
        return data;
    }

    public void setData(MoneyInfoBean data) {
        this.data = data;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
