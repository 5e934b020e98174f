package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会话被转接到其它商家/客服 (type "chat_transfer_notice")
 */
public class TcpDownWaiterSwitch extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    /** 旧接口的写法：转接提示和新的技能组（同 body.msg） */
    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        public String text;
        public int groupId;
    }

    public void fillOldFields() {
        if (body != null) {
            data = new Data();
            data.text = body.msg;
        }
    }

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String venderId;
        public String venderName;
        public String msg;

        @Override
        public String toString() {
            return "Body [venderId=" + venderId + ", venderName=" + venderName + ", msg=" + msg + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpDownWaiterSwitch [" + super.toString() + ", body=" + body + "]";
    }
}
