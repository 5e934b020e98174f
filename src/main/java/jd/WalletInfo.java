package jd;

import java.io.Serializable;

public class WalletInfo implements Serializable {

    private String acctype;
    private String accName;
    private String value;
    private String openUrl;
    private String pinType;

    public boolean isShow() { return acctype != null; } // 钱包列出的项才显示（WalletData 给没列出的一个空项）
    public String getAcctype() {
        return acctype;
    }

    public void setAcctype(String acctype) {
        this.acctype = acctype;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getPinType() {
        return pinType;
    }

    public void setPinType(String pinType) {
        this.pinType = pinType;
    }
}
