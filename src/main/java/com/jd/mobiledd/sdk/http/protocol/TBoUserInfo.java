package com.jd.mobiledd.sdk.http.protocol;

import android.os.Message;

import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.json.lowjson.JavaBeanFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepUserInfo;

import org.json.JSONException;

/**
 * 查询到家用户信息（头像）
 */
public class TBoUserInfo<T> extends HttpTaskRunner<T> {

    public String _pin_;
    public String _token_;
    public String appId;
    public String pin;

    /*
     * 旧接口（mobile/api，ptype m_user_info）的用法：填 uid、aid 后 execute()，结果在 mIepUserInfo，
     * 回调是主线程上的 com.jd.mobiledd.sdk.http.HttpTaskRunner.IEventListener，msg.obj 为本对象。
     * 这些字段是 transient，不算上面新接口的参数。
     */
    public transient String uid;
    public transient String aid;
    public transient IepUserInfo mIepUserInfo;
    public transient String mErrorInfo;
    private transient com.jd.mobiledd.sdk.http.HttpTaskRunner.IEventListener mEventListener;
    private transient TBaseProtocol mProtocol;

    public TBoUserInfo(Class<T> responseClass) {
        super(responseClass);
    }

    @SuppressWarnings("unchecked")
    public TBoUserInfo() {
        this((Class<T>) IepUserInfo.class);
    }

    @Override
    protected String getPath() {
        return "/user/info";
    }

    /** 旧接口的回调；参数为 null 时用的是下面的重载，两种回调一起清掉 */
    public void setOnEventListener(Object listener) {
        mEventListener = (com.jd.mobiledd.sdk.http.HttpTaskRunner.IEventListener) listener;
    }

    @Override
    public void setOnEventListener(OnEventListener<T> listener) {
        super.setOnEventListener(listener);
        if (listener == null) {
            mEventListener = null;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (mProtocol != null) {
            mProtocol.cancel();
        }
    }

    public boolean responseSuccess() {
        return mProtocol != null && mProtocol.responseSuccess() && mIepUserInfo != null && mIepUserInfo.body != null;
    }

    /** 按旧接口请求（须在主线程调用） */
    public void execute() {
        if (mProtocol == null) {
            mProtocol = new TBaseProtocol() {
                {
                    mUrl = DongdongConstant.REQUEST_HTTP_DOMAIN + "/mobile/api?";
                    ptype = "m_user_info";
                }

                @Override
                public void putUrlSubjoins() {
                    uid = TBoUserInfo.this.uid;
                    aid = TBoUserInfo.this.aid;
                    super.putUrlSubjoins();
                }

                @Override
                public void parseData(JSONObjectProxy rootRespons) throws JSONException {
                    mIepUserInfo = JavaBeanFactory.parseJSON2Object(rootRespons, IepUserInfo.class);
                }
            };
            mProtocol.setOnEventListener(new com.jd.mobiledd.sdk.http.HttpTaskRunner.IEventListener() {
                @Override
                public void onFinished(Message msg) {
                    mErrorInfo = mProtocol.mErrorInfo;
                    msg.obj = TBoUserInfo.this;
                    if (mEventListener != null) {
                        mEventListener.onFinished(msg);
                    }
                }
            });
        }
        mIepUserInfo = null;
        mProtocol.execute();
    }
}
