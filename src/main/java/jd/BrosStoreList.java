package jd;

import java.io.Serializable;

public class BrosStoreList implements Serializable {

    private String name;
    private String deliveryFirst;
    private String userAction;
    private String isglb;
    private String params;
    private String to;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeliveryFirst() {
        return deliveryFirst;
    }

    public void setDeliveryFirst(String deliveryFirst) {
        this.deliveryFirst = deliveryFirst;
    }

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public String getIsglb() {
        return isglb;
    }

    public void setIsglb(String isglb) {
        this.isglb = isglb;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
