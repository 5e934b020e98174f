package jd.data.bean;

import core.settlement.model.data.bean.BookInfoData;

import java.io.Serializable;

public class BookInfo implements Serializable {
    private boolean show;

    private String title;
    private BookInfoData data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BookInfoData getData() {
        return data;
    }

    public void setData(BookInfoData data) {
        this.data = data;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
