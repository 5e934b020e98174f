package talrinor.app.server.util;

/**
 * 字符串工具。
 */
public class StringUtil {

    /** null 变为空串，其余去掉首尾空白 */
    public static String stringBlank(String value) {
        return value == null ? "" : value.trim();
    }
}
