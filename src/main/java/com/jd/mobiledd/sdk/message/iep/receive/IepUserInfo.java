package com.jd.mobiledd.sdk.message.iep.receive;

import com.jd.mobiledd.sdk.json.lowjson.JSONField;

import java.io.Serializable;

/**
 * 到家用户信息。
 */
public class IepUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public Result result;
    /** 旧接口（mobile/api）的用户信息 */
    @JSONField(fieldName="body")
    public Result body;

    public static class Result implements Serializable {
        private static final long serialVersionUID = 1L;
        @JSONField(fieldName="nickname")
        public String nickname;
        @JSONField(fieldName="avatar")
        public String avatar;

        @Override
        public String toString() {
            return "Result [nickname=" + nickname + ", avatar=" + avatar + "]";
        }
    }

    @Override
    public String toString() {
        return "IepUserInfo [code=" + code + ", result=" + result + "]";
    }
}
