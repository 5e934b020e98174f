/*
 * Asks a routing endpoint for a host and port. The request carries a pin encoded twice, a client
 * version and a client type. The plain-text reply of the form host:port is split into mgHost and
 * mgPort. The base JSON parse is replaced entirely, so code, msg and the cache are untouched, and
 * success only means both parts are non-empty.
 */
package com.jd.mobiledd.sdk.http.protocol;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.jd.mobiledd.sdk.config.DongdongConstant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;

public class TRequestHost extends TBaseProtocol {

    private String TAG = "TAG";

    private String mgClientVer;
    private String mgPin;

    public TRequestHost() {
        if (DongdongConstant.DEBUG_ENABLED) {
            mUrl = "http://chat.example/clientRoute.action?";
        } else {
            mUrl = "http://chat.example/clientRoute.action?";
        }
        mMethod = "GET";
        ptype = "location";
    }

    /**
     * Fills mgPin and mgClientVer, which putUrlSubjoins sends. Unlike the no-argument constructor,
     * it leaves ptype unset.
     */
    public TRequestHost(String pin, String ClientVer) {
        if (DongdongConstant.DEBUG_ENABLED) {
            mUrl = "http://chat.example/clientRoute.action?";
        } else {
            mUrl = "http://chat.example/clientRoute.action?";
        }
        mMethod = "GET";
        mgClientVer = ClientVer;
        mgPin = pin;
    }

    @Override
    public void putUrlSubjoins() {
        // The base parameters are not added here; only pin, clientVer and clientType are sent.
        try {
            // pin 需要编码两次
            String temp =  URLEncoder.encode(mgPin, "UTF-8");
            putUrlSubjoin("pin", URLEncoder.encode(temp, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the pin parameter is skipped and the other two still go out.
            e.printStackTrace();
        }

        putUrlSubjoin("clientVer", mgClientVer);
        // The clientType value differs between debug and release builds.
        putUrlSubjoin("clientType", (DongdongConstant.DEBUG_ENABLED ? "android_daojia_sdk_test" : "android_daojia_sdk"));
    }


    public String mgHost;
    public String mgPort;


    @Override
    public boolean responseSuccess() {
        // This ignores mOpCode and code. A stale host from an earlier call cannot pass, because
        // parse clears both fields first.
        return !TextUtils.isEmpty(mgHost) && !TextUtils.isEmpty(mgPort);
    }

    // 返回内容格式为 host:port
    @Override
    public void parse(String responseContent) throws JSONException {
        mgHost = mgPort = null;
        if (!TextUtils.isEmpty(responseContent)) {
            try {
                // Splits at the first colon, so "abc:80 " gives host abc and port 80. Only the
                // port is trimmed. With no colon, indexOf returns -1 and substring throws, which
                // lands in the catch below.
                Pair<String,String> server = new Pair<String,String>(responseContent.substring(0,responseContent.indexOf(':')),responseContent.substring(responseContent.indexOf(':')+1));
                mgHost = server.first;
                mgPort = server.second.trim();
                Log.i(TAG,server.first + " : " + server.second);
            } catch (Exception e) {
                Log.e(TAG,"Exception: " + e);
                mgHost = mgPort = null;
                // mOpCode is set to -1, and the error is rethrown as JSONException, the only
                // checked exception parse declares.
                mOpCode =  -1;
                throw new JSONException("parse(): Exception!");
            }
        }
    }




}
