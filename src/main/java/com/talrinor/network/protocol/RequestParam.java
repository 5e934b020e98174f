/*
 * Base for request parameters: pack and unpack pass text through unchanged unless overridden, and
 * the final encrypt only runs the overridable onEncrypt hook.
 */
package com.talrinor.network.protocol;


/***
 * @describe 通讯协议请求参数基类.
 */
public abstract class RequestParam {

    public RequestParam() {
    }

    public String pack(String str) {
        return str;
    }

    public String unpack(String str) {
        return str;
    }

    /***
     * 做加密操作.
     */
    protected void onEncrypt() {
    }

    public final void encrypt() {
        onEncrypt();
    }
}
