package jd;

import java.io.Serializable;

public class AddressData implements Serializable {
    private String code;
    private String msg;
    private AdressResult result;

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

    public AdressResult getResult() {
        return result;
    }

    public void setResult(AdressResult result) {
        this.result = result;
    }
}
