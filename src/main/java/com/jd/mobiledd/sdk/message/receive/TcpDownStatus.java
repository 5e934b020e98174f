/*
 * Parses a status reply whose "data" holds an array of entries, each with a pin, a status code and
 * a kind, into TcpDownStatus.data. parse creates a new instance and copies into it the header
 * fields parsed by BaseMessage. It then walks the array, building one Body per object element.
 * Errors are logged, not thrown, so a TcpDownStatus is returned even when the body cannot be read.
 */
package com.jd.mobiledd.sdk.message.receive;

import android.text.TextUtils;
import android.util.Log;

import com.jd.mobiledd.sdk.json.JSONArrayPoxy;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 上下线回执
 * 
 */
public class TcpDownStatus extends BaseMessage {

    private static final long serialVersionUID = 1L;

    /* 下线 */
    public static final int OFF_LINE = 0;
    /* 正常 */
    public static final int PLAIN = 1;
    /* 繁忙 */
    public static final int BUSY = 2;
    /* 暂停 */
    public static final int SUSPEND = 3;

    /**
     * Stays null unless "data" is read as a string holding a JSON array; otherwise it holds one
     * Body per object element, in array order.
     */
    public ArrayList<Body> data; // 上下线状态集

    private static final String TAG = TcpDownStatus.class.getSimpleName();

    public TcpDownStatus() {
    }

    public TcpDownStatus(String id, String aid, String from, String to,
            String type, String version, ArrayList<Body> data) {
        super(id, aid, from, to, type, version);
        this.data = data;
    }

    @Override
    public BaseMessage parse(String jsonBody) {

        TcpDownStatus tcpDownStatus = new TcpDownStatus();
        BaseMessage baseMsg = super.parse(jsonBody);
        tcpDownStatus.copyBaseField(tcpDownStatus, baseMsg);

        try {
            // 格式化成Json
            JSONObjectProxy jsonObject = new JSONObjectProxy(jsonBody);

            // 取得body
            JSONArrayPoxy bodyArray = null;
            // The array is built only on the fallback path. "data" is first tried as an object,
            // and only when that throws is it read as a string and parsed as an array. When "data"
            // is read as an object, bodyArray stays null and data is left null.
            try {
                jsonObject.getJSONObject("data");
            } catch (Exception e) {
                
                String bodyStr = jsonObject.getStringOrNull("data");
                if (!TextUtils.isEmpty(bodyStr)) {
                    bodyArray = new JSONArrayPoxy(bodyStr);
                }
           
            }

            if (null != bodyArray) {
                tcpDownStatus.data = new ArrayList<Body>();
                // An element that is not an object is skipped, so the list can be shorter than the
                // array; an empty array yields an empty, non-null list.
                for (int i = 0; i < bodyArray.length(); i++) {
                    JSONObjectProxy bodyObjectProxy = bodyArray
                            .getJSONObjectOrNull(i);
                    if (null == bodyObjectProxy) {
                        continue;
                    }
                    Body body = new Body();
                    body.pin = bodyObjectProxy.getStringOrNull("pin");
                    // status and kind are not guarded one by one. An exception here leaves the
                    // loop through the outer catch, and data keeps the bodies added before it.
                    body.status = bodyObjectProxy.getIntOrNull("status");
                    body.kind = bodyObjectProxy.getIntOrNull("kind");

                    tcpDownStatus.data.add(body);
                }

            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return tcpDownStatus;

    }

    /**
     * One entry of the status list, built by parse from one array element.
     */
    public static class Body implements Serializable {

        private static final long serialVersionUID = 1L;
        public String pin;
        public int status; // 状态：下线，正常，繁忙，暂停
        public int kind;

        public Body() {
        }

        @Override
        public String toString() {
            return "Body [pin=" + pin + ", status=" + status + ", kind="
                    + kind + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpDownStatus [data=" + data + ", version=" + version
                + ", msg_id=" + msg_id + ", type=" + type + ", from=" + from
                + ", to=" + to + ", sid=" + sid + ", aid=" + aid + ", timestamp="
                + timestamp + ", data=" + data + "]";
    }
}
