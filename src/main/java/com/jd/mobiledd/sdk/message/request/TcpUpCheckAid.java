package com.jd.mobiledd.sdk.message.request;

import com.jd.mobiledd.sdk.message.BaseUpMessage;

import java.io.Serializable;

/**
 * 校验本地保存的 aid 是否仍有效 (type "check_aid")
 */
public class TcpUpCheckAid extends BaseUpMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public TcpUpCheckAid() {
        type = "check_aid";
    }

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String aid;
        public String clientType;

        @Override
        public String toString() {
            return "Body [aid=" + aid + ", clientType=" + clientType + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpUpCheckAid [" + super.toString() + ", body=" + body + "]";
    }
}
