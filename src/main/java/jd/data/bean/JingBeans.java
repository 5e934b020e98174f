package jd.data.bean;

import core.settlement.model.data.bean.JingBeansDataBean;

import java.io.Serializable;

public class JingBeans implements Serializable {
    private boolean show;

    private String title;
    private JingBeansDataBean data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JingBeansDataBean getData() {
        return data;
    }

    public void setData(JingBeansDataBean data) {
        this.data = data;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
