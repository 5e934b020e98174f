package com.jd.mobiledd.sdk.http.protocol;

import android.os.Build;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.config.Constant;
import com.jd.mobiledd.sdk.http.base.HttpTaskExecutor;
import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.TelephoneUtils;

/**
 * 异常上报：把出错的接口、级别、通道和内容发到日志服务，失败只记日志。
 */
public class TBoUpLoadExce {

    private static final String TAG = TBoUpLoadExce.class.getSimpleName();
    private static TBoUpLoadExce sInstance;

    public static synchronized TBoUpLoadExce getInstance() {
        if (sInstance == null) {
            sInstance = new TBoUpLoadExce();
        }
        return sInstance;
    }

    /** 一条上报 */
    public static class Report extends HttpTaskRunner<Object> {
        public String clientType = Constant.UPLOAD_EXCE_CLINTTYPE + Constant.CLIENT_TYPE;
        public String api;
        /** 1 超时，2 错误，3 重定向 */
        public String level;
        public String channel;
        public String content;
        public String time = DateUtils.getServerTime();
        public String pin;
        public String aid;
        public String clientVersion;
        public String system;
        public String model;

        public Report() {
            super(Object.class);
        }

        @Override
        public String getUrl() {
            return Constant.UPLOAD_ECCEPTION_URL;
        }

        @Override
        protected String getPath() {
            return "";
        }
    }

    private HttpTaskRunner.OnEventListener<Object> mOnEventListener;

    /** 之后的上报结果交给这个监听；null 表示不再关心结果 */
    public void setOnEventListener(HttpTaskRunner.OnEventListener<Object> listener) {
        mOnEventListener = listener;
    }

    /**
     * @param withUser   带上当前用户的 pin 和 aid
     * @param withDevice 带上客户端版本和设备信息
     */
    public void upLoadExce(String api, String level, String channel, String content, boolean withUser, boolean withDevice) {
        try {
            Report report = new Report();
            report.api = api;
            report.level = level;
            report.channel = channel;
            report.content = content;
            if (withUser) {
                report.pin = UserInfo.getInst().mPin;
                report.aid = UserInfo.getInst().mAid;
            }
            if (withDevice && JdImSdkWrapper.getContext() != null) {
                report.clientVersion = TelephoneUtils.getAppVersionName(JdImSdkWrapper.getContext());
                report.system = Build.VERSION.RELEASE;
                report.model = Build.MODEL;
            }
            report.setOnEventListener(mOnEventListener);
            HttpTaskExecutor.getInstance().execute(report);
        } catch (Exception e) {
            Log.e(TAG, "upLoadExce() ", e);
        }
    }
}
