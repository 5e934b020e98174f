package jd.data.bean;

import java.io.Serializable;

public class OrderMark implements Serializable {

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
}
