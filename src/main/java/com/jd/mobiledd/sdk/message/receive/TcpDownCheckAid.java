package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * aid 校验结果；code 为 0 时重新鉴权 (type "check_aid")
 */
public class TcpDownCheckAid extends BaseMessage {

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
        return "TcpDownCheckAid [" + super.toString() + ", body=" + body + "]";
    }
}
