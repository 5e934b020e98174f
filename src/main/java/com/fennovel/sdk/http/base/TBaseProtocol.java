package com.fennovel.sdk.http.base;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * JIMI 接口请求的基类：构造时给出返回内容要解析成的类型（Gson），
 * isReturnJson 为 true 的请求把返回内容原样交给 JSONObject。
 */
public class TBaseProtocol extends HttpTaskRunner {

    protected static final String TAG = "TBaseProtocol";

    protected final Type mType;

    public TBaseProtocol(Type type) {
        mType = type;
    }

    /**
     * 子类按位置取出自己的参数。
     */
    public void setArgs(Object... objects) {
    }

    public boolean isReturnJson() {
        return false;
    }

    @Override
    protected Object parse(String responseContent) throws Exception {
        if (TextUtils.isEmpty(responseContent)) {
            return null;
        }
        if (isReturnJson()) {
            return new JSONObject(responseContent);
        }
        return new Gson().fromJson(responseContent, mType);
    }
}
