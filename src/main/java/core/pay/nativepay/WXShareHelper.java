package core.pay.nativepay;

import java.util.ArrayList;
import java.util.List;

/**
 * 找人代付时的微信分享结果：分享成功后通知登记的监听。
 */
public class WXShareHelper {

    public interface OnWXShareSuccessListener {
        void onSuccess();
    }

    private static final WXShareHelper sInstance = new WXShareHelper();

    private final List<OnWXShareSuccessListener> listeners = new ArrayList<OnWXShareSuccessListener>();

    public static WXShareHelper getInstance() {
        return sInstance;
    }

    public synchronized void addOnWXShareSuccessListener(OnWXShareSuccessListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeOnWXShareSuccessListener(OnWXShareSuccessListener listener) {
        listeners.remove(listener);
    }

    /** 微信回报分享成功时调用；每个监听只通知一次 */
    public void onShareSuccess() {
        List<OnWXShareSuccessListener> copy;
        synchronized (this) {
            copy = new ArrayList<OnWXShareSuccessListener>(listeners);
            listeners.clear();
        }
        for (OnWXShareSuccessListener l : copy) {
            l.onSuccess();
        }
    }
}
