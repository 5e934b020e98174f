package jd.data.bean.order;

import java.io.Serializable;

public class BookInfoQt implements Serializable {

    private String bookTime;

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }
}
