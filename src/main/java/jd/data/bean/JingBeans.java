package jd.data.bean;

import java.io.Serializable;
import jd.data.common.JingBeansData;

public class JingBeans implements Serializable {

    private String title;
    private JingBeansData data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JingBeansData getData() {
        return data;
    }

    public void setData(JingBeansData data) {
        this.data = data;
    }
}
