package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务端通知；code 为 5 表示账号在其它终端登录 (type "server_msg")
 */
public class TcpDownChatError extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public int code;
        public String msgtext;

        @Override
        public String toString() {
            return "Body [code=" + code + ", msgtext=" + msgtext + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpDownChatError [" + super.toString() + ", body=" + body + "]";
    }
}
