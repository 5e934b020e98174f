package core.pay.nativepay;

import java.util.Locale;

/**
 * 支付倒计时的显示。
 */
public class CountdownTimerUtil {

    /** 毫秒转为“mm:ss”，超过一小时为“hh:mm:ss” */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
