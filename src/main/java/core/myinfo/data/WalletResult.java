package core.myinfo.data;

import java.io.Serializable;

public class WalletResult implements Serializable {
    private String code;
    private String msg;
    private WalletData result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public WalletData getResult() {
        return result;
    }

    public void setResult(WalletData result) {
        this.result = result;
    }
}
