package pdj.myinfo.data;

import java.io.Serializable;

public class MyInfoCityItem implements Serializable {
    private int areaCode;
    private String areaName;

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
