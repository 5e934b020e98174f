package com.jd.jss.sdk.service.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期换算。
 */
public class DateUtils {

    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * "yyyy-MM-dd HH:mm:ss"（本地时区）换成毫秒数；格式不对时为 0。
     */
    public static long convertDateTime2Msec(String dateTime) {
        try {
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(dateTime).getTime();
        } catch (ParseException e) {
            LogUtils.e("JSS-SDK", "DateUtils, convertDateTime2Msec(" + dateTime + ")", e);
            return 0;
        }
    }
}
