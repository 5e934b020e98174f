package com.jd.mobiledd.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本工具。
 */
public class StringUtils {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*['\"]?([^'\"\\s>]+)",
            Pattern.CASE_INSENSITIVE);

    /** 字数（按字符计，一个汉字为 1）；null 为 0 */
    public static int getLength(CharSequence text) {
        return text == null ? 0 : Character.codePointCount(text, 0, text.length());
    }

    /**
     * 图片消息内容中的图片地址：内容是 html 时取第一个 img 的 src，否则内容本身就是地址。
     */
    public static String getUrlFromHtml(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        Matcher m = IMG_SRC.matcher(content);
        if (m.find()) {
            return m.group(1).replace("&amp;", "&");
        }
        return content.trim();
    }

    /** 图片消息（含 image-file / message-img 的 html）中的那张图片的地址 */
    public static String getSingleImageResource(String content) {
        return getUrlFromHtml(null, content);
    }

    /** 消息中转义过的字符还原为原字符 */
    public static String getOriginalCharSequence(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return content.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }
}
