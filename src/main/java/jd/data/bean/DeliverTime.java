package jd.data.bean;

import java.io.Serializable;

public class DeliverTime implements Serializable {
    private boolean show;

    private String title;
    private DeliverTimeData data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DeliverTimeData getData() {
        return data;
    }

    public void setData(DeliverTimeData data) {
        this.data = data;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
