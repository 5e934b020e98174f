/*
 * Small helpers for data point strings and logs. addJson splices key/value pairs into JSON text by
 * string editing, getJsonValue scans raw bytes for a key's value, and getJsonEml does a lookup
 * through org.json. The log helpers and PointThrows write only when TEST.MD_LOG_EN is on. updateMd
 * turns marker files in the cache directory into click data points, deletes them, then calls
 * DataPointUtils.cleanTime.
 */
package jd.point;

import android.content.Context;
import android.util.Log;

import java.io.File;

import jd.app.JDApplication;
import jd.test.TEST;

import org.json.JSONException;
import org.json.JSONObject;

public class DataPointTools {

    /**
     * 功能：增加 json 数据
     *
     * @param json    当 json 数据为 null、""、"{}" 时，自动拼接 json
     * @param jsonStr key1 value1 key2 value2......
     */
    public static String addJson(String json, String... jsonStr) {
        // Expects an even number of strings, key then value. With an empty base the first pair
        // opens the object without a comma; e.g. addJson("", "a", "1", "b", "{}") builds {"a":"1",
        // then appends ,"b":{} and the closing brace, giving {"a":"1","b":{}}.
        int index = 0;
        if ((json == null) || json.equals("") || json.equals("{}")) {
            json = "{";
            json += "\"" + jsonStr[index] + "\":";
            index++;
            if (jsonStr[index].startsWith("{")) {
                json += jsonStr[index];
            } else {
                json += "\"" + jsonStr[index] + "\"";
            }
            index++;
        } else {

            // For a non-empty base, everything from the last closing brace is cut so pairs can be
            // appended before it, each with a leading comma.
            int jsonIndex = json.lastIndexOf("}");//json 末尾 index
            json = json.substring(0, jsonIndex);//json 删减去后面的 "}"
        }
        for (int i = index, len = jsonStr.length; i < len; i++) {

            String key = "\"" + jsonStr[i] + "\":";
            // The duplicate check is a plain substring search of the whole text, so a matching key
            // inside a nested value also counts; the pair is then skipped, not replaced.
            int keyIndex = json.indexOf(key);

            if (keyIndex >= 0) {//有相同的 key 值，跳过对应的 value
                i++;
            } else {//无相同的 key 值
                json += "," + key;
                i++;
                if (jsonStr[i].getBytes() == null) {
                } else if (jsonStr[i].startsWith("{")) {
                    json += jsonStr[i];
                } else {
                    json += "\"" + jsonStr[i] + "\"";
                }
            }
        }
        json += "}";
        return json;
    }

    /**
     * 按字节扫描 json 字符串，取出 key 对应的值（字符串值去掉引号，对象值含大括号）
     */
    public static String getJsonValue(String json, String key) {
        // Matches quote, key, quote and colon at each byte offset, then scans after the colon. A
        // string value ends at its second quote (quotes excluded), an object ends when its braces
        // balance (braces included), and a bare value ends before a comma or an enclosing closing
        // brace. E.g. in {"a":"x","b":1}, key "b" hits the final brace, giving brackets -1 and the
        // result "1".
        String act = "\"" + key + "\":";
        int i, j;
        byte[] acts = act.getBytes();
        byte[] buffer = json.getBytes();
        int ll = acts.length;
        int opi = 0;
        int map;
        while (opi < buffer.length) {
            for (i = 0; i < ll; i++) {
                if (acts[i] != buffer[opi + i])
                    break;
            }
            if (i == ll) {
                map = 0;
                opi += ll;
                int brackets = 0;
                int quotationMarks = 0;
                int sp = opi;
                while (opi < buffer.length) {

                    if (buffer[opi] == '{')// 有大括号，则计数
                    {
                        if (brackets == 0)
                            sp = opi;
                        brackets++;
                    } else if (buffer[opi] == '}')// 大括号关闭，则计数
                    {
                        brackets--;
                        if (brackets == 0) {
                            map = opi;
                            break;
                        } else if (brackets < 0) {
                            map = opi - 1;
                            break;
                        }
                    } else if (buffer[opi] == '"' && brackets == 0)// 出现双引号
                    {
                        if (quotationMarks == 0) {// 第一个引号
                            quotationMarks++;
                        } else {// 第二个引号
                            map = opi - 1;
                            sp++;
                            break;
                        }
                    } else if (buffer[opi] == ',' && brackets == 0) {// 出现,
                        map = opi - 1;
                        break;
                    }
                    opi++;
                }
                // An empty string value leaves map one below sp, so scanning resumes for a later
                // match; "" is returned when none is found.
                if (map >= sp) {
                    String actstr = new String(buffer, sp, map - sp + 1);
                    return actstr;
                }
            } else
                opi++;
        }
        return "";
    }

    /**
     * @param json     json 字符串
     * @param JSONname json 子对象名
     */
    public static String getJsonEml(String json, String JSONname) {
        JSONObject JSONbody = null;
        String returnStr = "";
        try {
            // Returns "" when the text fails to parse or lacks the name; a nested object comes
            // back as its JSON text.
            JSONbody = new JSONObject(json);
            returnStr = JSONbody.optString(JSONname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnStr;
    }

    @SuppressWarnings("serial")
    public class DataPointException extends Exception {
        public DataPointException(String msg) {
        }
    }

    ;

    private void DataPoint(String message) throws DataPointException {
        throw new DataPointException(message);
    }

    public void PointThrows(String message) {
        if (TEST.MD_LOG_EN) {

            // The exception is raised and caught right here, so the logged stack trace shows where
            // PointThrows was called; nothing reaches the caller.
            try {
                DataPoint(message);
            } catch (DataPointException e) {
                Log.w("JDMD", "------------------------------------");
                Log.w("JDMD", e);
                Log.w("JDMD", message);
            }
        }
    }


    protected static void log(final String msg) {
        if (TEST.MD_LOG_EN)
            Log.d("JDMD", msg);
    }

    protected static void log(final Throwable tr) {
        // Throwables are logged under a different tag from plain messages.
        if (TEST.MD_LOG_EN)
            Log.w("RJDMD", tr);
    }

    public static void updateMd(Context context) {
        File dirF = JDApplication.getInstance().getCacheDir();
        String dir = dirF.toString();
        File jdcccmd = new File(dir, "jdcccmd_ok");
        // "jdcccmd_ok" yields both the remind and update-now clicks, and "jdcccmd_can" only the
        // remind click; each file is deleted after its clicks, so they are recorded once per file.
        if (jdcccmd.exists()) {
            // 更新提醒
            DataPointUtils.addClick(context, "start", "update_remind");
            // 点击"立即更新"按钮
            DataPointUtils.addClick(context, "start", "update_now");
            jdcccmd.delete();
        }
        jdcccmd = new File(dir, "jdcccmd_can");
        if (jdcccmd.exists()) {
            DataPointUtils.addClick(context, "start", "update_remind");
            jdcccmd.delete();
        }
        // Runs whether or not either marker file existed.
        DataPointUtils.cleanTime();
    }

}
