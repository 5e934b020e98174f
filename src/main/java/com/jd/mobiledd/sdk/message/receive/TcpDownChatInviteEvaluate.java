package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客服邀请评价 (type "chat_invite_evaluate")
 */
public class TcpDownChatInviteEvaluate extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String venderId;
        public String msg;

        @Override
        public String toString() {
            return "Body [venderId=" + venderId + ", msg=" + msg + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpDownChatInviteEvaluate [" + super.toString() + ", body=" + body + "]";
    }
}
