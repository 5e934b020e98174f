package com.jdpay.network;

import com.talrinor.maframe.Result;
import com.talrinor.maframe.ResultNotifier;
import com.talrinor.maframe.TypedResultNotifier;

/**
 * 把请求结果转交给一个带类型的通知者；子类可在 callback 中先处理结果（在请求线程上）。
 */
public class TypedResultCallbackAdapter<T, M, C> implements ResultNotifier<T> {

    private final TypedResultNotifier<T, M, C> mNotifier;

    public TypedResultCallbackAdapter(TypedResultNotifier<T, M, C> notifier) {
        mNotifier = notifier;
    }

    @Override
    public boolean notifyStart() {
        return mNotifier == null || mNotifier.notifyStart();
    }

    @Override
    public void callback(Result<T> result) {
        if (mNotifier != null) {
            mNotifier.callback(result);
        }
    }
}
