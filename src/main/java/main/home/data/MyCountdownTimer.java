package main.home.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时器：每隔 countDownInterval 毫秒回调一次 onTick，到点回调 onFinish。
 * what 标明这个计时器是哪一段倒计时（见 MiaoShaUtil），随回调一起带回。
 */
public abstract class MyCountdownTimer {

    private static final int MSG = 1;

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final int mWhat;
    private long mStopTimeInFuture;
    private boolean mCancelled = false;

    public MyCountdownTimer(long millisInFuture, long countDownInterval, int what) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        mWhat = what;
    }

    public int getWhat() {
        return mWhat;
    }

    public synchronized final void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    public synchronized final MyCountdownTimer start() {
        mCancelled = false;
        if (mMillisInFuture <= 0) {
            onFinish(mWhat);
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    public abstract void onTick(long millisUntilFinished, int what);

    public abstract void onFinish(int what);

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (MyCountdownTimer.this) {
                if (mCancelled) {
                    return;
                }
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish(mWhat);
                } else if (millisLeft < mCountdownInterval) {
                    // 不足一个间隔时不再回调 onTick，直接等到结束
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft, mWhat);
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) {
                        delay += mCountdownInterval;
                    }
                    if (!mCancelled) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };
}
