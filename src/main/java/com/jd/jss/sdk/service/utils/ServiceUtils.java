package com.jd.jss.sdk.service.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * REST 请求用到的格式化与元数据整理。
 */
public class ServiceUtils {

    private static final String RFC822_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss z";

    /** 例如 "Wed, 16 Dec 2026 06:51:21 GMT"。 */
    public static String formatRfc822Date(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(RFC822_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    /**
     * 把响应头/元数据整理成对外的元数据：去掉空键，键上的元数据前缀和头前缀（非空时）去掉。
     */
    public static Map<String, Object> cleanRestMetadataMap(Map<String, Object> metadata, String headerPrefix,
            String metadataPrefix) {
        Map<String, Object> cleaned = new HashMap<String, Object>();
        if (metadata == null) {
            return cleaned;
        }
        for (Map.Entry<String, Object> entry : metadata.entrySet()) {
            String key = entry.getKey();
            if (key == null) {
                continue;
            }
            if (metadataPrefix != null && metadataPrefix.length() > 0
                    && key.toLowerCase(Locale.US).startsWith(metadataPrefix.toLowerCase(Locale.US))) {
                key = key.substring(metadataPrefix.length());
            } else if (headerPrefix != null && headerPrefix.length() > 0
                    && key.toLowerCase(Locale.US).startsWith(headerPrefix.toLowerCase(Locale.US))) {
                key = key.substring(headerPrefix.length());
            }
            cleaned.put(key, entry.getValue());
        }
        return cleaned;
    }
}
