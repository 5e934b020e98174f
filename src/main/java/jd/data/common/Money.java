package jd.data.common;

import java.io.Serializable;

public class Money implements Serializable {
    private boolean disMoney;

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isDisMoney() {
        return disMoney;
    }

    public void setDisMoney(boolean disMoney) {
        this.disMoney = disMoney;
    }
}
