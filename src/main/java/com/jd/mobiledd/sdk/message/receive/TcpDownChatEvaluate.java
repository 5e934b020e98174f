package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评价提交结果 (type "chat_evaluate")
 */
public class TcpDownChatEvaluate extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public int code;
        public String msg;

        @Override
        public String toString() {
            return "Body [code=" + code + ", msg=" + msg + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpDownChatEvaluate [" + super.toString() + ", body=" + body + "]";
    }
}
