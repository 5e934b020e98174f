package core.myinfo.data;

import java.io.Serializable;
import java.util.List;

public class MsgEnterListResult implements Serializable {
    private String code;
    private String msg;
    private List<MsgEnterItem> result;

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

    public List<MsgEnterItem> getResult() {
        return result;
    }

    public void setResult(List<MsgEnterItem> result) {
        this.result = result;
    }


    public static class MsgEnterItem implements Serializable {
        private int msgType;
        private String title;
        private String content;
        private String time;

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
