/*
 * Keeps a static table from HTML entity names to characters, filled once at class load, and offers
 * a regex check for visible content.
 */
package com.fennovel.sdk.utils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class HtmlUtils {

    private static HashMap<String, String> entityMap = new HashMap();

    static {
        entityMap.put("&nbsp;", " ");
        entityMap.put("&lt;", "<");
        entityMap.put("&gt;", ">");
        entityMap.put("&amp;", "&");
        entityMap.put("&ldquo;", "“");
        entityMap.put("&rdquo;", "”");
        entityMap.put("&apos;", "\\");
        entityMap.put("&quot;", "\"");
    }

    /**
     * 判断是否含有非空白字符
     */
    public static boolean hasNonWhitespace(String html) throws PatternSyntaxException  {
        // A tab already counts as whitespace, so this matches any non-whitespace character or any
        // tab: "  " gives false, while "\t" or " a" gives true.
        Pattern htmlSpacePatter = Pattern.compile("\\t|[^\\s]");
        Matcher m = htmlSpacePatter.matcher(html);
        return m.find();
    }

}
