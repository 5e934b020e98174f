package pdj.myinfo.data;

import java.io.Serializable;
import java.util.List;

public class MyInfoCityData implements Serializable {
    private String code;
    private String msg;
    private boolean success;
    private List<MyInfoCityItem> result;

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

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<MyInfoCityItem> getResult() {
        return result;
    }

    public void setResult(List<MyInfoCityItem> result) {
        this.result = result;
    }
}
