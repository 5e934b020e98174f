package core.myinfo.data;

import java.io.Serializable;

public class MyUserInfoResult implements Serializable {
    private String code;
    private String msg;
    private MyUserInfo result;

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

    public MyUserInfo getResult() {
        return result;
    }

    public void setResult(MyUserInfo result) {
        this.result = result;
    }
}
