package main.home.data;

/**
 * 秒杀倒计时：先倒数到开始（WHAT_START），再倒数到结束（WHAT_END）。
 * 两个时间都是从现在算起的毫秒数；开始时间不大于 0 表示已开始，只倒数到结束。
 */
public class MiaoShaUtil {

    /** 距开始的倒计时 */
    public static final int WHAT_START = 0;
    /** 距结束的倒计时 */
    public static final int WHAT_END = 1;

    private static final long INTERVAL = 1000;

    private MyCountdownTimer mTimer;

    public interface CountDownListener {
        /**
         * 一段倒计时到点。endRemainTime 是此时距结束还剩的毫秒数（结束那一段为 0）。
         * 返回 true 表示不再接着倒数下一段。
         */
        boolean finish(MyCountdownTimer timer, long endRemainTime, int what);

        /** 每秒一次；hms 为剩余的时、分、秒。 */
        void changed(MyCountdownTimer timer, long millisUntilFinished, long[] hms, int what);
    }

    public void setCountdown(long startRemainTime, final long endRemainTime, final CountDownListener listener) {
        countdownCancel();
        if (startRemainTime > 0) {
            final long afterStart = endRemainTime - startRemainTime;
            mTimer = new MyCountdownTimer(startRemainTime, INTERVAL, WHAT_START) {
                @Override
                public void onTick(long millisUntilFinished, int what) {
                    if (listener != null) {
                        listener.changed(this, millisUntilFinished, getHms(millisUntilFinished), what);
                    }
                }

                @Override
                public void onFinish(int what) {
                    boolean stop = listener != null && listener.finish(this, afterStart, what);
                    if (!stop && afterStart > 0) {
                        startEnd(afterStart, listener);
                    }
                }
            };
            mTimer.start();
        } else if (endRemainTime > 0) {
            startEnd(endRemainTime, listener);
        }
    }

    private void startEnd(long endRemainTime, final CountDownListener listener) {
        mTimer = new MyCountdownTimer(endRemainTime, INTERVAL, WHAT_END) {
            @Override
            public void onTick(long millisUntilFinished, int what) {
                if (listener != null) {
                    listener.changed(this, millisUntilFinished, getHms(millisUntilFinished), what);
                }
            }

            @Override
            public void onFinish(int what) {
                if (listener != null) {
                    listener.finish(this, 0, what);
                }
            }
        };
        mTimer.start();
    }

    public void countdownCancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /** 毫秒换成时、分、秒 */
    public static long[] getHms(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return new long[]{seconds / 3600, (seconds % 3600) / 60, seconds % 60};
    }
}
