/*
 * Formats countdown parts and the current time, and builds SpannableStrings that scale text size.
 * Each method is static and stateless, so callers may use them in any order. The time-part methods
 * split one duration value with plain integer division and remainders.
 */
package main.miaosha.util;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.text.SimpleDateFormat;

public class MiaoshaUtils {
    /**
     * Divides by the number of milliseconds in a day (86,400,000), so 90,000,000 gives 1; the
     * fraction is truncated.
     */
    public static int getDeadDays(long timeDistance) {
        return (int) (timeDistance / (24 * 60 * 60 * 1000));
    }

    /**
     * Divides by 3600 with no modulo, so 7265 gives 2 and values of a day or more keep counting
     * upward (90000 gives 25).
     */
    public static int getDeadHour(long timeDistance) {
        int deadHour = (int) (timeDistance / 3600);
        return deadHour;
    }


    /**
     * Takes the remainder within the hour, then whole minutes: 7265 % 3600 = 65, and 65 / 60 = 1.
     */
    public static int getDeadMinute(long timeDistance) {
        return (int) (timeDistance % 3600)/60;
    }


    /**
     * Keeps what is left after whole hours and minutes: 7265 % 3600 = 65, and 65 % 60 = 5.
     */
    public static int getDeadMills(long timeDistance) {
        int deadMills = (int) ((timeDistance % 3600) % 60);
        return deadMills;
    }

    /**
     * Pads values below 10 with a leading zero, so 5 becomes "05" and 12 stays "12".
     */
    public static String getTime(int timeItem) {
        return timeItem < 10 ? "0"+timeItem : String.valueOf(timeItem);
    }

    /**
     * A null or empty pattern falls back to hour:minute:second; an invalid pattern makes the
     * SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String getNowTime(String formatStyle){
        if (TextUtils.isEmpty(formatStyle)){
            formatStyle =  "HH:mm:ss" ;//设置要转换的时间格式
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStyle);
        String timeString = simpleDateFormat.format(System.currentTimeMillis());//获取当前系统时间并转换成设置的String格式。
        return timeString;
    }

    /**
     * 根据字符串生成 SpannableString
     * @param content 文案
     * @param position 分割线的位置
     * @param proportion 文案前面一部分显示的比例
     */
    public static SpannableString getSpan(String content, int position, float proportion){
        SpannableString ss;
        // For empty content, a split position at or past the end, or a non-positive scale, the
        // text is returned without a span; null content becomes "".
        if (TextUtils.isEmpty(content) || position >= content.length() || proportion <= 0) {
            ss = new SpannableString(TextUtils.isEmpty(content) ? "" : content);
        } else{
            ss = new SpannableString(content);
            RelativeSizeSpan span = new RelativeSizeSpan(proportion);
            // Only characters 0 to position-1 are scaled; for example "12.5" with position 2 and
            // proportion 1.5 enlarges just "12".
            ss.setSpan(span,0,position , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 根据字符串生成 SpannableString
     * @param content 文案
     * @param proportion 文案显示的比例
     */
    public static SpannableString getTextSizeSpan(String content, float proportion){
        SpannableString ss;
        // Empty content or a non-positive scale gives an unstyled string instead of a span.
        if (TextUtils.isEmpty(content) || proportion <= 0) {
            ss = new SpannableString(TextUtils.isEmpty(content) ? "" : content);
        } else{
            ss = new SpannableString(content);
            RelativeSizeSpan span = new RelativeSizeSpan(proportion);
            ss.setSpan(span,0,content.length() , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
