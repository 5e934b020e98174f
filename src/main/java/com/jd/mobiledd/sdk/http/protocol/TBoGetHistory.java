package com.jd.mobiledd.sdk.http.protocol;

import android.os.Message;

import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.json.lowjson.JavaBeanFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetHistory;

import org.json.JSONException;

/**
 * 与一个商家的历史消息，分页
 */
public class TBoGetHistory<T> extends HttpTaskRunner<T> {

    public String customer;
    public String venderId;
    public Integer page;
    public Integer type;
    public Integer pageSize;
    public String appId;
    public String pin;
    public String aid;
    public String clientType;

    /*
     * 旧接口（mobile/api，ptype m_history）的用法：填 uid、aid、waiter、page 后 execute()，
     * 结果在 mIepGetHistory，回调是主线程上的 com.jd.mobiledd.sdk.http.HttpTaskRunner.IEventListener，
     * msg.obj 为本对象。这些字段是 transient，不算上面新接口的参数。
     */
    public transient String uid;
    public transient String waiter;
    public transient IepGetHistory mIepGetHistory;
    public transient String mErrorInfo;
    private transient com.jd.mobiledd.sdk.http.HttpTaskRunner.IEventListener mEventListener;
    private transient TBaseProtocol mProtocol;

    public TBoGetHistory(Class<T> responseClass, boolean isGet) {
        super(responseClass, isGet);
    }

    @SuppressWarnings("unchecked")
    public TBoGetHistory() {
        this((Class<T>) IepGetHistory.class, true);
    }

    @Override
    protected String getPath() {
        return "/chat/history";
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
        return mProtocol != null && mProtocol.responseSuccess() && mIepGetHistory != null;
    }

    /** 按旧接口请求（须在主线程调用） */
    public void execute() {
        if (mProtocol == null) {
            mProtocol = new TBaseProtocol() {
                {
                    mUrl = DongdongConstant.REQUEST_HTTP_DOMAIN + "/mobile/api?";
                    ptype = "m_history";
                }

                @Override
                public void putUrlSubjoins() {
                    uid = TBoGetHistory.this.uid;
                    aid = TBoGetHistory.this.aid;
                    super.putUrlSubjoins();
                    putUrlSubjoin("waiter", waiter);
                    if (page != null) {
                        putUrlSubjoin("page", page);
                    }
                }

                @Override
                public void parseData(JSONObjectProxy rootRespons) throws JSONException {
                    mIepGetHistory = JavaBeanFactory.parseJSON2Object(rootRespons, IepGetHistory.class);
                }
            };
            mProtocol.setOnEventListener(new com.jd.mobiledd.sdk.http.HttpTaskRunner.IEventListener() {
                @Override
                public void onFinished(Message msg) {
                    mErrorInfo = mProtocol.mErrorInfo;
                    msg.obj = TBoGetHistory.this;
                    if (mEventListener != null) {
                        mEventListener.onFinished(msg);
                    }
                }
            });
        }
        mIepGetHistory = null;
        mProtocol.execute();
    }
}
