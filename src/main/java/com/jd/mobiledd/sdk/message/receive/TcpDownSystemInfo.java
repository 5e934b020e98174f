package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 系统提示；code 100 分配客服成功，101 转留言 (type "sys_msg")
 */
public class TcpDownSystemInfo extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public int code;
        public String content;

        @Override
        public String toString() {
            return "Body [code=" + code + ", content=" + content + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpDownSystemInfo [" + super.toString() + ", body=" + body + "]";
    }
}
