package jd;

import java.io.Serializable;

public class MyInfoLastUsedAddressData implements Serializable {
    private String code;
    private String msg;
    private MyInfoShippingAddress result;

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

    public MyInfoShippingAddress getResult() {
        return result;
    }

    public void setResult(MyInfoShippingAddress result) {
        this.result = result;
    }
}
