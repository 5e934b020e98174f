package jd;

import java.io.Serializable;
import java.util.List;

public class LoadResultForMsgCenter implements Serializable {

    private String code;
    private String msg;
    private List<MsgRedItem> result;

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

    public List<MsgRedItem> getResult() {
        return result;
    }

    public void setResult(List<MsgRedItem> result) {
        this.result = result;
    }

    public static class MsgRedItem implements Serializable {
        private int msgType;
        private int status;

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
