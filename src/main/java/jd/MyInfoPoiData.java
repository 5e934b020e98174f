package jd;

import java.io.Serializable;
import java.util.List;

public class MyInfoPoiData implements Serializable {
    private String code;
    private String msg;
    private List<MyInfoPoiItem> result;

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

    public List<MyInfoPoiItem> getResult() {
        return result;
    }

    public void setResult(List<MyInfoPoiItem> result) {
        this.result = result;
    }
}
