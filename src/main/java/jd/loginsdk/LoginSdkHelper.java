/*
 * Bridges the login SDK's WJLoginHelper to the app. Each asynchronous method gets the SDK helper
 * from LoginSdkInvoker, converts any app-side arguments with DataTransformationUtil, and registers
 * an anonymous SDK listener. That listener converts the SDK result back and forwards it to the app
 * callback. The private handleOn* methods do that forwarding and drop results when the app passes
 * a null callback. The synchronous getters read session state (pin, A2, account) straight from the
 * SDK helper, while refreshA2 either renews an existing A2 or forces a new login.
 */
package jd.loginsdk;

import jd.LoginHelper;
import jd.app.JDApplication;
import jd.loginsdk.callback.OnCommonCallbackApp;
import jd.loginsdk.callback.OnDataCallbackApp;
import jd.loginsdk.callback.OnLoginCallbackApp;
import jd.loginsdk.model.AppPicDataInfo;
import jd.loginsdk.model.AppReqJumpTokenResp;
import jd.loginsdk.model.AppSuccessResult;
import jd.loginsdk.model.AppWXTokenInfo;
import jd.loginsdk.util.DataTransformationUtil;
import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;
import jd.wjlogin_sdk.model.SuccessResult;

/**
 * 登录SDK的辅助方法，将SDK的回调转换为app的回调
 *
 */
public class LoginSdkHelper {

    /**
     * 退出登录
     *
     * @param callback
     */
    public static void exitLogin(final OnCommonCallbackApp callback) {
        // The SDK reports the outcome asynchronously through this listener, and whichever of its
        // three methods fires is mapped to the matching app callback method.
        LoginSdkInvoker.getWJLoginHelper().exitLogin(new OnCommonCallback() {
            @Override
            public void onSuccess() {
                handleOnSuccess(callback);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                // The SDK ErrorResult is converted to the app's own type before forwarding, so app
                // code never receives SDK model classes from these callbacks.
                handleOnError(callback, errorResult);

            }

            @Override
            public void onFail(FailResult failResult) {
                // A failure carries a FailResult rather than an ErrorResult; it is converted the
                // same way, and a null callback turns it into a no-op.
                handleOnFail(callback, failResult);

            }
        });
    }

    /**
     * 传入的json字符串参数样例：
     *      * {
     *      'requestSource':'app',
     *      'a2Status':'true',  //app是否登录
     *      'a2': 'xxxxxx',    //app登录后的a2
     *      'platform':' ios', //表明类型
     *      'appVersion' : '5.5.1',  //app版本号
     *      'isJailbreak':'false' // 是否已经越狱或者ROOT
     *      }
     *
     * @param reqData
     * @param callback
     */
    public static void reqJumpToken(String reqData,final OnDataCallbackApp<AppReqJumpTokenResp> callback) {
        // reqData goes to the SDK unchanged as the JSON string shown above, and only the response
        // is converted, into AppReqJumpTokenResp.
        LoginSdkInvoker.getWJLoginHelper().reqJumpToken(reqData, new OnDataCallback<ReqJumpTokenResp>() {
            @Override
            public void onSuccess(ReqJumpTokenResp reqJumpTokenResp) {
                // Success is forwarded inline rather than through handleOnSuccess because it
                // carries data that must be converted first; the null check matches the shared
                // helpers.
                if(callback!=null){
                    callback.onSuccess(DataTransformationUtil.transferJumpTokenResp(reqJumpTokenResp));
                }
            }

            @Override
            public void onError(ErrorResult errorResult) {
                // The compiler accepts a data callback here, so OnDataCallbackApp is assignable to
                // OnCommonCallbackApp and error and failure reuse the common helpers.
                handleOnError(callback, errorResult);
            }

            @Override
            public void onFail(FailResult failResult) {
                handleOnFail(callback, failResult);
            }
        });
    }

    /**
     * 手机号直接登录，发送短信验证码
     *
     * @param phoneNum           手机号
     * @param callback
     */
    public static void sendMsgCodeForPhoneNumLogin(String phoneNum, final OnDataCallbackApp<AppSuccessResult> callback) {
        // On success the SDK SuccessResult is converted to AppSuccessResult, and errors and
        // failures go through the shared helpers.
        LoginSdkInvoker.getWJLoginHelper().sendMsgCodeForPhoneNumLogin(phoneNum, new OnDataCallback<SuccessResult>() {
            @Override
            public void onSuccess(SuccessResult successResult) {
                if(callback!=null){
                    callback.onSuccess(DataTransformationUtil.transferSuccessResult(successResult));
                }
            }

            @Override
            public void onError(ErrorResult errorResult) {
                handleOnError(callback, errorResult);
            }

            @Override
            public void onFail(FailResult failResult) {
                handleOnFail(callback, failResult);
            }
        });
    }



    /**
     *
     * 通知web 已加载完成
     * @param loadIngUrl
     * @param callback
     */
    public static void h5BackToApp(String loadIngUrl,final OnCommonCallbackApp callback) {
        // loadIngUrl is passed through as given, and on success the app callback gets no payload,
        // only the onSuccess call.
        LoginSdkInvoker.getWJLoginHelper().h5BackToApp(loadIngUrl, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                handleOnSuccess(callback);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                handleOnError(callback, errorResult);
            }

            @Override
            public void onFail(FailResult failResult) {
                handleOnFail(callback, failResult);
            }
        });
    }


    /**
     *
     * JD用户登录（使用账号密码方式）
     * @param account          账号
     * @param pwd              密码
     * @param picdata          图片验证码信息
     * @param callback
     */
    public static void loginWithJdPassword(String account, String pwd, AppPicDataInfo picdata, final OnLoginCallbackApp callback) {
        // The app's AppPicDataInfo is converted to the SDK PicDataInfo for the call, and a login
        // listener is used because it has an extra onFail variant.
        LoginSdkInvoker.getWJLoginHelper().JDLoginWithPassword(account, pwd, DataTransformationUtil.transferPicDataInfoSdk(picdata), new OnLoginCallback() {
            @Override
            public void onSuccess() {
                handleOnSuccess(callback);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                handleOnError(callback, errorResult);
            }

            @Override
            public void onFail(FailResult failResult) {
                handleOnFail(callback, failResult);
            }

            // This second onFail overload also delivers picture-code data from the SDK, and routes
            // to the three-argument handleOnFail, which converts both values for the app.
            @Override
            public void onFail(FailResult failResult, PicDataInfo picdata) {
                handleOnFail(callback, failResult, picdata);
            }
        });

    }



    /**
     *
     * 刷新验证码
     * @param picdata          图片验证码信息
     * @param callback
     */
    public static void refreshImageCode(AppPicDataInfo picdata, final OnDataCallbackApp<AppPicDataInfo> callback) {
        // The conversion runs both ways: the app picture info goes out as the SDK type, and the
        // refreshed SDK PicDataInfo comes back as AppPicDataInfo.
        LoginSdkInvoker.getWJLoginHelper().refreshImageCode(DataTransformationUtil.transferPicDataInfoSdk(picdata),
                new OnDataCallback<PicDataInfo>() {
                    @Override
                    public void onSuccess(PicDataInfo picDataInfo) {
                        if (callback != null) {
                            callback.onSuccess(DataTransformationUtil.transferPicDataInfo(picDataInfo));
                        }
                    }

                    @Override
                    public void onError(ErrorResult errorResult) {
                        handleOnError(callback, errorResult);
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        handleOnFail(callback, failResult);
                    }
                });
    }


    /**
     *
     * 判断是否需要图片验证码
     * @param callback
     */
    public static void isNeedImageCode(final OnCommonCallbackApp callback) {
        // The callback carries no boolean, so the answer reaches the app only through which of
        // onSuccess, onError or onFail fires.
        LoginSdkInvoker.getWJLoginHelper().isNeedImageCode(new OnCommonCallback() {
            @Override
            public void onSuccess() {
                handleOnSuccess(callback);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                handleOnError(callback, errorResult);
            }

            @Override
            public void onFail(FailResult failResult) {
                handleOnFail(callback, failResult);

            }
        });
    }

    /**
     *
     * 手机号验证码登陆，设置登陆密码
     * @param phoneNum          手机号
     * @param password          密码
     * @param callback
     */
    public static void setPasswordForPhoneNumLogin(String phoneNum, String password,final OnCommonCallbackApp callback) {
        // phoneNum and password are handed to the SDK unchanged, and nothing is validated before
        // the call.
        LoginSdkInvoker.getWJLoginHelper().setPasswordForPhoneNumLogin(phoneNum, password, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                handleOnSuccess(callback);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                handleOnError(callback, errorResult);
            }

            @Override
            public void onFail(FailResult failResult) {
                handleOnFail(callback, failResult);

            }
        });
    }


    /**
     *
     * 手机号验证码登陆接口，校验短信验证码是否输入正确
     * @param mobile            手机
     * @param sms               短信验证码
     * @param callback
     */
    public static void checkMsgCodeForPhoneNumLogin(String mobile, String sms, final OnCommonCallbackApp callback) {
        // mobile and sms go to the SDK as given, and the check's outcome is reported only through
        // the three callback methods.
        LoginSdkInvoker.getWJLoginHelper().checkMsgCodeForPhoneNumLogin(mobile, sms, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                handleOnSuccess(callback);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                handleOnError(callback, errorResult);
            }

            @Override
            public void onFail(FailResult failResult) {
                handleOnFail(callback, failResult);

            }
        });
    }



    /**
     * bindAccountLogin，网页直接登录
     *
     * @param token       token,已登录web返回的token
     * @param callback
     */
    public static void bindAccountLogin(String token ,final OnCommonCallbackApp callback) {
        // The token is passed through as is, with the same forwarding pattern as the other
        // common-callback methods.
        LoginSdkInvoker.getWJLoginHelper().bindAccountLogin(token,new OnCommonCallback(){
            @Override
            public void onSuccess() {
                handleOnSuccess(callback);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                handleOnError(callback, errorResult);
            }

            @Override
            public void onFail(FailResult failResult) {
                handleOnFail(callback, failResult);
            }
        });
    }



    /**
     * 打开JD App
     */
    public static void openJDApp(String uri, final OnCommonCallbackApp callback) {
        // The SDK needs an Android Context, so the application context of the JDApplication
        // singleton is used, which does not depend on any caller's lifecycle.
        LoginSdkInvoker.getWJLoginHelper().openJDApp(JDApplication.getInstance()
                .getApplicationContext(), uri, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                handleOnSuccess(callback);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                handleOnError(callback, errorResult);

            }

            @Override
            public void onFail(FailResult failResult) {
                handleOnFail(callback, failResult);
            }

        });
    }


    /**
     * WXLogin
     *
     * @param token        微信登录的token信息
     * @param callback
     */
    public static void wxLogin(AppWXTokenInfo token, final OnCommonCallbackApp callback) {
        // The app's AppWXTokenInfo is converted to the SDK token type before the call.
        LoginSdkInvoker.getWJLoginHelper().wxLogin(DataTransformationUtil.transferWXTokenInfoSdk(token), new OnCommonCallback() {
            @Override
            public void onSuccess() {
                handleOnSuccess(callback);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                handleOnError(callback, errorResult);

            }

            @Override
            public void onFail(FailResult failResult) {
                handleOnFail(callback, failResult);

            }
        });
    }



    /**
     * token登录
     *
     * @param token       登录用的token
     * @param callback
     */
    public static void loginWithToken(String token, final OnCommonCallbackApp callback) {
        LoginSdkInvoker.getWJLoginHelper().loginWithToken(token, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                handleOnSuccess(callback);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                handleOnError(callback, errorResult);

            }

            @Override
            public void onFail(FailResult failResult) {
                handleOnFail(callback, failResult);

            }
        });
    }

    /**
     * 刷新登陆信息，a2不存在时强制重新登录
     */
    public static void refreshA2() {
        // This method checks the helper for null; when it is null nothing happens, with neither a
        // refresh nor a forced re-login.
        WJLoginHelper wjLoginHelper = LoginSdkInvoker.getWJLoginHelper();
        if (wjLoginHelper != null) {
            // An existing A2 is refreshed in the background, but a missing one cannot be renewed,
            // so the user is alerted and made to log in again.
            if (wjLoginHelper.isExistsA2()) {
                wjLoginHelper.refreshA2(new OnCommonCallback() {
                    // All three outcomes are ignored, so a failed refresh is not reported and
                    // triggers no re-login from this method.
                    @Override
                    public void onSuccess() {
                        // 此处不处理任何事情。
                    }

                    @Override
                    public void onError(ErrorResult errorResult) {
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                    }
                });
            } else {
                LoginHelper.getInstance().alertAndForceReLogin("您的登录信息已过期，请重新登录");
            }
        }
    }

    /**
     * 是否存在a2 token
     *
     * @return
     */
    public static boolean hasA2Token() {
        // Returns false both when the helper is null and when no A2 exists, so callers cannot tell
        // the two cases apart.
        WJLoginHelper wjLoginHelper = LoginSdkInvoker.getWJLoginHelper();
        if (wjLoginHelper != null && wjLoginHelper.isExistsA2()) {
            return true;
        }
        return false;
    }

    /**
     * 拿到当前登录pin
     *
     * @return pin
     */
    public static String getPin() {
        // These getters return whatever the SDK holds for the current session, and unlike
        // hasA2Token they make no null check on the helper.
        return LoginSdkInvoker.getWJLoginHelper().getPin();
    }

    /**
     * 拿A2
     *
     * @return a2
     */
    public static String getA2() {
        return LoginSdkInvoker.getWJLoginHelper().getA2();
    }


    /**
     * 获取当前登录账号
     *
     * @return 账户
     */
    public static String getUserAccount() {
        return LoginSdkInvoker.getWJLoginHelper().getUserAccount();
    }

    /**
     * 判断JD是否安装
     */
    public static boolean isJDAppInstalled() {
        return LoginSdkInvoker.getWJLoginHelper().isJDAppInstalled();
    }

    /**
     * 判断是否支持JDAPP快捷登录接口
     */
    public static boolean isJDAppSupportAPI() {
        return LoginSdkInvoker.getWJLoginHelper().isJDAppSupportAPI();
    }

    /**
     * 获取dwAppID
     */
    public static short getDwAppID() {
        // Goes through getClientInfo, so the first call creates the ClientInfo and a later call
        // may refill an empty uuid as a side effect.
        return LoginSdkInvoker.getClientInfo().getDwAppID();
    }

    /**
     * Shared by every listener's one-argument onFail: it converts the SDK FailResult and drops it
     * when callback is null.
     */
    private static void handleOnFail(OnCommonCallbackApp callback, FailResult failResult) {
        if (callback != null) {
            callback.onFail(DataTransformationUtil.transferFailResult(failResult));
        }
    }

    /**
     * Called only from loginWithJdPassword, it converts both the failure and the picture-code data
     * before they reach OnLoginCallbackApp.onFail.
     */
    private static void handleOnFail(OnLoginCallbackApp callback, FailResult failResult, PicDataInfo data) {
        if (callback != null) {
            callback.onFail(DataTransformationUtil.transferFailResult(failResult), DataTransformationUtil.transferPicDataInfo(data));
        }
    }

    /**
     * Shared error path for all listeners, called with each callback type used above; a null
     * callback makes it a no-op.
     */
    private static void handleOnError(OnCommonCallbackApp callback, ErrorResult errorResult) {
        if (callback != null) {
            callback.onError(DataTransformationUtil.transferErrorResult(errorResult));
        }
    }

    /**
     * Success without a payload needs no conversion, so only the null check is applied.
     */
    private static void handleOnSuccess(OnCommonCallbackApp callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }



}
