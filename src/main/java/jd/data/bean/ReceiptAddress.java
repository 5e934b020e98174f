package jd.data.bean;

import java.io.Serializable;

public class ReceiptAddress implements Serializable {
    private boolean show;

    private String title;
    private ReceiptAddressData data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ReceiptAddressData getData() {
        return data;
    }

    public void setData(ReceiptAddressData data) {
        this.data = data;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
