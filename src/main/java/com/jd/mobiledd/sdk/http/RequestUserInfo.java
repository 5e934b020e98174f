/*
 * Sends one request for the current user's details, built from the pin and aid in the UserInfo
 * singleton, on the shared HttpTaskExecutor pool. requestUser returns right away and the response
 * arrives later on the listener. The only lasting effect is on success: the returned avatar is
 * written to shared preferences under a key made from a fixed prefix plus the pin. Callers read
 * the avatar from preferences, not from this class.
 */
package com.jd.mobiledd.sdk.http;

import android.text.TextUtils;

import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.http.base.HttpTaskExecutor;
import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoUserInfo;
import com.jd.mobiledd.sdk.message.iep.receive.IepUserInfo;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.SharePreferenceUtil;

/**
 * 请求到家用户接口
 */

public class RequestUserInfo {
    /**
     * Holds no state, so the lazily built instance only gives callers a shared entry point.
     */
    public static RequestUserInfo inst;
    public static final String TAG = RequestUserInfo.class.getName();

    public static RequestUserInfo getInst() {
        if (inst == null) {
            synchronized (RequestUserInfo.class) {
                if (inst == null)
                    inst = new RequestUserInfo();
            }
        }
        return inst;
    }

    public void requestUser() {
        // The class passed in matches the listener's type parameter, so onSuccess gets an
        // IepUserInfo.
        TBoUserInfo mTBoUserInfo = new TBoUserInfo(IepUserInfo.class);
        try {
            mTBoUserInfo._pin_ = UserInfo.getInst().mPin;
            // The stored aid is sent as the request's token.
            mTBoUserInfo._token_ = UserInfo.getInst().mAid;
            mTBoUserInfo.appId = "daojia";
            mTBoUserInfo.pin = UserInfo.getInst().mPin;
            mTBoUserInfo.setOnEventListener(new HttpTaskRunner.OnEventListener<IepUserInfo>() {
                @Override
                public void onSuccess(IepUserInfo userInfo) {
                    Log.d(TAG, "RequestUserInfo.onSuccess(): userInfo: " + userInfo);
                    // A null response, a null result or an empty avatar stores nothing, so any
                    // earlier saved value stays.
                    if (userInfo != null && userInfo.result != null && !TextUtils.isEmpty(userInfo.result.avatar)) {
                        // The pin is read again when the callback runs, so with pin "abc" the key
                        // is "m_user_avatarabc"; if the pin changed in between, the value goes
                        // under the new pin.
                        SharePreferenceUtil.getInstance().putString("m_user_avatar" + UserInfo.getInst().mPin, userInfo.result.avatar);
                    }
                }

                @Override
                public void onSuccess(IepUserInfo ti, int code, String content, String headers) {

                }

                @Override
                public void onException(Exception e) {
                    Log.e(TAG, "RequestUserInfo.onException: ",e  );
                }

                @Override
                public void onResult(int code, String response, String message) {
                    Log.d(TAG, "RequestUserInfo.onResult, responseCode:" + code + ", responseContent:" + response + ", description:" + message);
                }
            });
            // Any exception while building or submitting, including a RejectedExecutionException
            // from the executor, is caught below and ignored.
            HttpTaskExecutor.getInstance().execute(mTBoUserInfo);

        } catch (Exception e) {
        }
    }

}
