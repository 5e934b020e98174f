package com.jd.mobiledd.sdk.http.protocol;

import android.os.Message;

import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.json.lowjson.JavaBeanFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;

import org.json.JSONException;

/**
 * 用户的订单列表，分页
 */
public class TBoOrderList<T> extends HttpTaskRunner<T> {

    public String _pin_;
    public String _token_;
    public String appId;
    public String pin;
    public Integer page;
    public Integer pageSize;

    /*
     * 旧接口（mobile/api，ptype m_order_list）的用法：填 uid、aid 后 execute()，结果在 mIepOrderList，
     * 回调是主线程上的 com.jd.mobiledd.sdk.http.HttpTaskRunner.IEventListener，msg.obj 为本对象。
     * 这些字段是 transient，不算上面新接口的参数。
     */
    public transient String uid;
    public transient String aid;
    public transient IepOrderList mIepOrderList;
    public transient String mErrorInfo;
    private transient com.jd.mobiledd.sdk.http.HttpTaskRunner.IEventListener mEventListener;
    private transient TBaseProtocol mProtocol;

    public TBoOrderList(Class<T> responseClass) {
        super(responseClass);
    }

    @SuppressWarnings("unchecked")
    public TBoOrderList() {
        this((Class<T>) IepOrderList.class);
    }

    @Override
    protected String getPath() {
        return "/order/list";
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
        return mProtocol != null && mProtocol.responseSuccess() && mIepOrderList != null;
    }

    /** 按旧接口请求（须在主线程调用） */
    public void execute() {
        if (mProtocol == null) {
            mProtocol = new TBaseProtocol() {
                {
                    mUrl = DongdongConstant.REQUEST_HTTP_DOMAIN + "/mobile/api?";
                    ptype = "m_order_list";
                }

                @Override
                public void putUrlSubjoins() {
                    uid = TBoOrderList.this.uid;
                    aid = TBoOrderList.this.aid;
                    super.putUrlSubjoins();
                }

                @Override
                public void parseData(JSONObjectProxy rootRespons) throws JSONException {
                    mIepOrderList = JavaBeanFactory.parseJSON2Object(rootRespons, IepOrderList.class);
                }
            };
            mProtocol.setOnEventListener(new com.jd.mobiledd.sdk.http.HttpTaskRunner.IEventListener() {
                @Override
                public void onFinished(Message msg) {
                    mErrorInfo = mProtocol.mErrorInfo;
                    msg.obj = TBoOrderList.this;
                    if (mEventListener != null) {
                        mEventListener.onFinished(msg);
                    }
                }
            });
        }
        mIepOrderList = null;
        mProtocol.execute();
    }
}
