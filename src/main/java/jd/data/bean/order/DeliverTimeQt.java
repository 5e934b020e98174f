package jd.data.bean.order;

import java.io.Serializable;

public class DeliverTimeQt implements Serializable {

    private String promiseDate;
    private String promiseTime;

    public String getPromiseDate() {
        return promiseDate;
    }

    public void setPromiseDate(String promiseDate) {
        this.promiseDate = promiseDate;
    }

    public String getPromiseTime() {
        return promiseTime;
    }

    public void setPromiseTime(String promiseTime) {
        this.promiseTime = promiseTime;
    }
}
