package jd;

import java.io.Serializable;
import java.util.Map;

public class MyInfoItem2 implements Serializable {
    private String name;
    private String img;
    private int isRedStatus;
    private String to;
    private String userAction;
    private Map<String, Object> params;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsRedStatus() {
        return isRedStatus;
    }

    public void setIsRedStatus(int isRedStatus) {
        this.isRedStatus = isRedStatus;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
