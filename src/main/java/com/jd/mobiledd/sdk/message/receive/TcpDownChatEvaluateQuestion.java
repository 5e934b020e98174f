package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商家的差评原因列表 (type "chat_evaluate_question")
 */
public class TcpDownChatEvaluateQuestion extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public ArrayList<Body> body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public int id;
        public String title;

        public Body() {
        }

        public Body(int id, String title) {
            this.id = id;
            this.title = title;
        }

        @Override
        public String toString() {
            return "Body [id=" + id + ", title=" + title + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpDownChatEvaluateQuestion [" + super.toString() + ", body=" + body + "]";
    }
}
