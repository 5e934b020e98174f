package core.receipt.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 发票页面用到的小工具。
 */
public class ReceiptUtils {

    /**
     * null 变成空字符串。
     */
    public static String getString(String content) {
        return content == null ? "" : content;
    }

    /**
     * 把几行说明写成 JSON 数组文字；没有内容时返回空字符串。
     */
    public static String parseArrayToJson(List<String> lines) {
        if (lines == null || lines.isEmpty()) {
            return "";
        }
        return new Gson().toJson(lines);
    }

    /**
     * parseArrayToJson 的反向：把 JSON 数组文字还原成逐行的文字；不是数组时原样返回。
     */
    public static String parseJsonToLines(String json) {
        if (json == null || json.length() == 0) {
            return "";
        }
        try {
            List<String> lines = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            StringBuilder sb = new StringBuilder();
            for (String line : lines) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            return json;
        }
    }
}
