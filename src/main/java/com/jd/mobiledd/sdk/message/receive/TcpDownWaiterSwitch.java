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
