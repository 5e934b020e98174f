package com.jd.mobiledd.sdk.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。消息时间一律为 "yyyy-MM-dd HH:mm:ss" 文本；服务器时间由鉴权结果同步，保存为与本机时钟的差值。
 */
public class DateUtils {

    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** 服务器时间减本机时间（毫秒） */
    private static long sServerTimeOffset = 0;

    private static SimpleDateFormat format() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA);
    }

    /** 以服务器下发的时间校准本地的服务器时间 */
    public static void synchrosizedServerTime(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return;
        }
        try {
            sServerTimeOffset = format().parse(datetime).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            Log.e("DateUtils", "synchrosizedServerTime: " + datetime, e);
        }
    }

    /** 当前服务器时间 */
    public static String getServerTime() {
        return format().format(new Date(System.currentTimeMillis() + sServerTimeOffset));
    }

    /** 当前本机时间 */
    public static String getDateEN() {
        return format().format(new Date());
    }

    /** 毫秒时间 */
    public static String getDateEN(long time) {
        return format().format(new Date(time));
    }

    public static String date2String(Date date) {
        return format().format(date);
    }

    /** 时间文本转为毫秒，无法解析时为 0 */
    public static long dateToLong(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return 0;
        }
        try {
            return format().parse(datetime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 时间文本转为毫秒数的文本；无法解析时原样返回 */
    public static String convertDateTime2Msec(String datetime) {
        try {
            return String.valueOf(format().parse(datetime).getTime());
        } catch (Exception e) {
            return datetime;
        }
    }

    /** 距今的分钟数；空或无法解析时为 -1 */
    public static int getMinutesInterval(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return -1;
        }
        try {
            long delta = System.currentTimeMillis() - format().parse(datetime).getTime();
            return (int) (delta / 60000L);
        } catch (ParseException e) {
            return -1;
        }
    }

    /** 距当前服务器时间的小时数 */
    public static int getHourAndTestMinutesInterval(String datetime) throws ParseException {
        long delta = System.currentTimeMillis() + sServerTimeOffset - format().parse(datetime).getTime();
        return (int) (delta / 3600000L);
    }

    /** 两个时间相差在5分钟之内时为 true；任一无法解析时为 false */
    public static boolean compareDatetimeBetween5Minutes(String pre, String next) {
        if (TextUtils.isEmpty(pre) || TextUtils.isEmpty(next)) {
            return false;
        }
        try {
            long delta = Math.abs(format().parse(next).getTime() - format().parse(pre).getTime());
            return delta < 5 * 60000L;
        } catch (ParseException e) {
            return false;
        }
    }

    /** 今天（服务器时间）的日期 yyyy-MM-dd */
    public static String getDateDay() {
        return getDateDay(getServerTime());
    }

    /** 官方客服（jdserver.com）的服务时段：服务器时间 8 点到 24 点 */
    private static final int JD_WAITER_START_HOUR = 8;
    private static final int JD_WAITER_END_HOUR = 24;

    /** 按服务器时间，官方客服当前是否在服务时段内 */
    public static boolean isJDWaiterOnline() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis() + sServerTimeOffset);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        return hour >= JD_WAITER_START_HOUR && hour < JD_WAITER_END_HOUR;
    }

    /** 日期部分 yyyy-MM-dd */
    public static String getDateDay(String datetime) {
        if (TextUtils.isEmpty(datetime) || datetime.length() < 10) {
            return datetime;
        }
        return datetime.substring(0, 10);
    }

    /**
     * 聊天里显示的时间：今天只显示时分，昨天显示"昨天 时分"，今年显示月日，更早显示完整日期。
     * withTime 为 false 时不带时分。
     */
    public static String getDisplayDateTime(String datetime, boolean withTime) {
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        Date date;
        try {
            date = format().parse(datetime);
        } catch (ParseException e) {
            return datetime;
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis() + sServerTimeOffset);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        String day;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return time;
            } else if (days == 1) {
                day = "昨天";
            } else {
                day = new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
            }
        } else {
            day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        }
        return withTime ? day + " " + time : day;
    }
}
