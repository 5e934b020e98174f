package com.jd.user.login.gwloginSdk.ajax;

/**
 * 此类描述的是： Http请求配置
 */
public class HttpConfig {

    /**
     * Both base URLs are settings (system properties "gwlogin.develop.server" and
     * "gwlogin.server", read when the class loads; tests may set the fields) and end in '/',
     * because AjaxUtil.getUrl appends method paths such as "pl/verify.do" directly.
     */
    public static String DEVELOP_LOGIN_URL = System.getProperty("gwlogin.develop.server", "http://localhost:8014/");
    public static String LOGIN_URL = System.getProperty("gwlogin.server", "https://gateway.example/");

    /** 超时时间 */
    public static final int TIME_OUT = 15000;

    /** approg */
    public static final String APPREG_METHOD = "reg/appReg.do";
    /** 注册手机认证码 */
    public static final String REGPHONECODEV_METHOD = "reg/validateMReg.do";

    /**
     * All method paths are relative, with no leading '/', so they can be joined with either base
     * URL.
     */
    public static final String LOGIN_METHOD = "pl/jdLogin.do";
    /** 稍后注册 */
    public static final String REGRMT_METHOD = "reg/rmt.do";
    /** 验证接口 */
    public static final String VERIFY_METHOD = "pl/verify.do";
    /** 手机注册 */
    public static final String REG_SENDMREG_METHOD = "reg/sendMReg.do";
    /** 再次手机注册 */
    public static final String REG_SENDMREG_AGAIN_METHOD = "reg/sendMRegAgain.do";
    /** 短信登录接口 */
    public static final String SEND_CODE_METHOD = "pl/sendSmsLoginCode.do";
    /** 验证短信登录接口 */
    public static final String MOBILE_VALIDATE_METHOD = "pl/checkSmsLoginCode.do";
    /** 网关登录接口 */
    public static final String GJDLOGINT_METHOD = "pl/gJdLoginT.do";
    /** 短信登录接口 */
    public static final String SMS_LOGIN_T_METHOD = "pl/gSmsLoginT.do";

    /** 获取票据 */
    public static final String GETU4TOA2_METHOD = "pl/getU4ToA2Token.do";

    /** 退出登录 */
    public static final String JDOUTLOGIN_METHOD = "pl/jdoutLogin.do";

    /***** 到app的查询接口 *****/
    /** H5页面唤起App */
    public static final String H5_TOAPP_METHOD = "rjump/h5ToApp.do";

    public static final String UNGWGETTOKEN_METHOD = "rjump/getJumpToken.do";

    /** SDKVER */
    public static final String SDK_VER_NAME = "Android WJLoginSDK";
}
