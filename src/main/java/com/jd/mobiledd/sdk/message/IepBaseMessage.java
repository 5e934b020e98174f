package com.jd.mobiledd.sdk.message;

import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.json.lowjson.JSONField;

import java.io.Serializable;

/**
 * http 接口（mobile/api）应答的公共部分：code 为 1 表示成功，msg 为说明，type 为接口类型。
 * 子类的 @JSONField 字段由 JavaBeanFactory 从同一份 JSON 填入。
 */
public class IepBaseMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(fieldName = "code")
    public int code;

    @JSONField(fieldName = "msg")
    public String msg;

    @JSONField(fieldName = "type")
    public String type;

    public IepBaseMessage() {
    }

    /**
     * 读出 code、msg、type；文本不是 JSON 对象时各字段为默认值（code 为 -1）。
     */
    public IepBaseMessage parse(String str) {
        IepBaseMessage msg = new IepBaseMessage();
        JSONObjectProxy json = new JSONObjectProxy(str);
        msg.code = json.getInt("code", -1);
        msg.msg = json.getStringOrNull("msg");
        msg.type = json.getStringOrNull("type");
        return msg;
    }

    /**
     * 把 src 的公共字段复制到 target。
     */
    public void copyBaseField(IepBaseMessage target, IepBaseMessage src) {
        if (target == null || src == null) {
            return;
        }
        target.code = src.code;
        target.msg = src.msg;
        target.type = src.type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [code=" + code + ", msg=" + msg + ", type=" + type + "]";
    }
}
