package com.jd.jss.sdk.service.utils;

import com.jd.jss.sdk.service.constant.CommonConstants;
import com.jd.jss.sdk.service.constant.ServicePointEnum;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * REST 接口的工具：签名用的摘要串、URL 编码和对象名过滤。
 * <p>
 * 摘要串（HMAC-SHA1 签的就是它）是
 * <pre>
 * METHOD\n
 * Content-MD5\n
 * Content-Type\n
 * Date（外链签名时为 Expires）\n
 * 带头前缀的头，按名字排序，每个 "name:value\n"（前缀为空时没有这一段）
 * 资源路径（/bucket/key，签名里的 fullUrl）
 * </pre>
 */
public class RestUtils {

    /** 标准 HTTP 头（小写）：这些名字的元数据不加元数据前缀。 */
    public static final Set<String> HTTP_HEADER_METADATA_NAMES = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
            "content-type", "content-md5", "content-length", "content-language", "content-encoding",
            "content-disposition", "cache-control", "expires", "date", "etag", "last-modified", "range")));

    private static final String FILTER_CHARS = "\\/:*?\"<>|#%&";

    /**
     * 用 Date 头签名的摘要串（普通请求）。expires 不为空时用它代替 Date。
     */
    public static String makeSummaryString(String method, String resource, Map<String, Object> headersMap,
            String expires, String headerPrefix, List<String> resourceParameterNames, ServicePointEnum servicePoint)
            throws UnsupportedEncodingException {
        String date = expires != null ? expires : headerValue(headersMap, CommonConstants.REST_HEADER_DATE);
        return makeSummary(method, resource, headersMap, date, headerPrefix);
    }

    /**
     * 用 Expires 头签名的摘要串（外链）。
     */
    public static String makenewSummaryString(String method, String resource, Map<String, Object> headersMap,
            String expires, String headerPrefix, List<String> resourceParameterNames, ServicePointEnum servicePoint)
            throws UnsupportedEncodingException {
        String date = expires != null ? expires : headerValue(headersMap, "Expires");
        return makeSummary(method, resource, headersMap, date, headerPrefix);
    }

    private static String makeSummary(String method, String resource, Map<String, Object> headersMap, String date,
            String headerPrefix) {
        StringBuilder buf = new StringBuilder();
        buf.append(method).append('\n');
        buf.append(nullToEmpty(headerValue(headersMap, "Content-MD5"))).append('\n');
        buf.append(nullToEmpty(headerValue(headersMap, "Content-Type"))).append('\n');
        buf.append(nullToEmpty(date)).append('\n');

        if (headerPrefix != null && headerPrefix.length() > 0 && headersMap != null) {
            String prefix = headerPrefix.toLowerCase(Locale.US);
            SortedMap<String, String> interesting = new TreeMap<String, String>();
            for (Map.Entry<String, Object> entry : headersMap.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                String name = entry.getKey().toLowerCase(Locale.US);
                if (name.startsWith(prefix)) {
                    interesting.put(name, String.valueOf(entry.getValue()).trim());
                }
            }
            for (Map.Entry<String, String> entry : interesting.entrySet()) {
                buf.append(entry.getKey()).append(':').append(entry.getValue()).append('\n');
            }
        }

        buf.append(resource);
        return buf.toString();
    }

    private static String headerValue(Map<String, Object> headersMap, String name) {
        if (headersMap == null) {
            return null;
        }
        for (Map.Entry<String, Object> entry : headersMap.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue() == null ? null : entry.getValue().toString();
            }
        }
        return null;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * URL 编码（UTF-8），空格为 %20，'*' 为 %2A，'~' 保持原样。
     */
    public static String encodeUrlString(String path) {
        try {
            return URLEncoder.encode(path, CommonConstants.DEFAULT_ENCODING)
                    .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 过滤对象名：去掉首尾空白，去掉空白、控制字符和 \ / : * ? " < > | # % &。
     */
    public static String stringFilter(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : name.trim().toCharArray()) {
            if (Character.isWhitespace(c) || Character.isISOControl(c) || FILTER_CHARS.indexOf(c) >= 0) {
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
