package jd.data.common;

import java.io.Serializable;

public class PayPassword implements Serializable {

    private boolean hasPassword;
    private String tip;

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
