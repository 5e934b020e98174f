/*
 * Holds the CPA SDK's fixed request settings and the static switches that choose which server the
 * SDK talks to and whether it logs. setTest drives the IS_DEVELOP flag. Both host getters read
 * IS_TEST, IS_BATE and IS_DEVELOP at call time, so the switches must be set before a host is
 * requested.
 */
package com.jd.cpa.security;

/**
 * 请求参数配置
 * 内部使用， 禁止改动
 */
public class CpaConfig {

    private static final String CPATALK_HOST_TEST = "http://cpabeta.test.example/newCpaTalk";
    private static final String CPA_HOST_BATE = "http://ngw.beta.example/client.action";
    private static final String CPA_HOST_PRODUCT = "http://ngw.prod.example/client.action";
    private static final String CPA_HOST_TEST = "http://cpabeta.test.example/newCpa";

    protected static final int HTTP_TIMEOUT = 60 * 1000;
    protected static final String SDK_VERSION = "2.0.0";
    protected static final String SDK_CLIENT = "cpasdk";
    protected static final String CPA_PREFRENCES = "jdAndroidClient";
    protected static final String SHARED_PREFERENCES_ALREADY_CPA = "cpaFlag";
    protected static final MethodType HTTP_METHOD_TYPE = MethodType.POST;

    public static boolean Logable = false;
    /**
     * Changed only by setTest. setIS_TEST and setIS_BATE leave it alone, so while it is false both
     * getters return the production host whatever those two flags say.
     */
    private static boolean IS_DEVELOP = false;
    private static boolean IS_TEST = false;
    private static boolean IS_BATE = false;

    public static boolean isIS_TEST() {
        return IS_TEST;
    }

    public static void setIS_TEST(boolean IS_TEST) {
        CpaConfig.IS_TEST = IS_TEST;
    }

    public static boolean isIS_BATE() {
        return IS_BATE;
    }

    public static void setIS_BATE(boolean IS_BATE) {
        CpaConfig.IS_BATE = IS_BATE;
    }

    public static void setTest(boolean isTest, boolean isBate) {
        IS_TEST = isTest;
        IS_BATE = isBate;
        if (isTest || isBate) {
            IS_DEVELOP = true;
        } else {
            IS_DEVELOP = false;
        }
    }

    public static void setLogable(boolean logable) {
        Logable = logable;
    }

    /**
     * Starts from the beta host, swaps in the talk test host when IS_TEST is set, then overrides
     * with production when IS_DEVELOP is false. For example, setTest(true, false) gives the talk
     * test host and setTest(false, false) gives production.
     */
    public static String getCpaTalkHost(){
        String host = CPA_HOST_BATE;
        if (IS_TEST) {
            host = CPATALK_HOST_TEST;
        } else if (IS_BATE) {
            host = CPA_HOST_BATE;
        }
        if (!IS_DEVELOP) {
            host = CPA_HOST_PRODUCT;
        }
        return host;
    }

    public static String getCpaHost(){
        String host = CPA_HOST_BATE;
        if (IS_TEST) {
            host = CPA_HOST_TEST;
        } else if (IS_BATE) {
            host = CPA_HOST_BATE;
        }
        if (!IS_DEVELOP) {
            host = CPA_HOST_PRODUCT;
        }
        return host;
    }

    enum MethodType {
        POST, GET
    }
}
