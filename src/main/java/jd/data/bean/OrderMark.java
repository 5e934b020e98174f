package jd.data.bean;

import java.io.Serializable;

public class OrderMark implements Serializable {
    private boolean show;

    private String title;
    private OrderMarkData data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public OrderMarkData getData() {
        return data;
    }

    public void setData(OrderMarkData data) {
        this.data = data;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
