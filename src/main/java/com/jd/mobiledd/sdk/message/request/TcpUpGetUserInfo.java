/*
 * Builds the client-info request, sent with type "m_c_info", which carries device details: app
 * version, OS version, screen size, model, network type and MAC address. Body(aid) gathers these
 * from TelephoneUtils and NetUtils using the SDK's application context. toJsonNew then places them
 * as a "data" object inside the envelope produced by BaseMessage. A Body made with the no-arg
 * constructor keeps the fixed defaults declared on its fields.
 */
package com.jd.mobiledd.sdk.message.request;

import android.util.Log;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.http.NetUtils;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.utils.TelephoneUtils;

import java.io.Serializable;

import org.json.JSONException;

public class TcpUpGetUserInfo extends BaseMessage {
    private static final long serialVersionUID = 1L;
    private static final String TAG = TcpUpGetUserInfo.class.getSimpleName();

    /**
     * Transient, so it is left out of Java serialization. It hides the inherited from field, and
     * the two-argument constructor sets both.
     */
    public transient String from;

    public Body body;

    public TcpUpGetUserInfo() {
    }

    /**
     * The type is fixed to "m_c_info"; from is passed to the base message and also stored in the
     * field above.
     */
    public TcpUpGetUserInfo(String from, Body body) {
        super(from, "m_c_info");
        this.from = from;
        this.body = body;
    }

    @Override
    public String toString() {
        return "TcpUpGetUserInfo [body=" + body + ", from=" + from
                + ", type=m_auth]";
    }

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String deviceToken; // 设备标识
        public String clientVersion; // 应用版本
        public String clientType; // 客户端类型
        /**
         * These defaults remain only when Body is built with the no-arg constructor; Body(String)
         * overwrites every field.
         */
        public String msgConfirm = "1"; // 消息确认：1,0
        public String system = "**"; // 系统
        public String screen = "***"; // 分辨率
        public String model = "华为"; // 型号
        public String network = "3G"; // 网络
        public String mac = "jhjkhhjhjh"; // 物理地址

        public Body() {
        }

        /**
         * Reads device data once, at construction, through JdImSdkWrapper.appContext(), so the SDK
         * context has to be available first. The given aid becomes deviceToken.
         */
        public Body(String aid) {
            this.deviceToken = aid;
            this.clientVersion = TelephoneUtils.getAppVersionName(JdImSdkWrapper
                    .appContext());
            this.clientType = "android";
            this.msgConfirm = "1";
            this.system = TelephoneUtils.getSystemVersion();
            // Width and height are joined by "x"; a 1080 by 1920 screen gives "1080x1920".
            this.screen = TelephoneUtils.getScreenWidth(JdImSdkWrapper
                    .appContext())
                    + "x"
                    + TelephoneUtils.getScreenHeight(JdImSdkWrapper
                            .appContext());
            this.model = TelephoneUtils.getModel();
            this.network = NetUtils.getNetWorkType(JdImSdkWrapper.appContext());
            this.mac = TelephoneUtils.getLocalMacAddress(JdImSdkWrapper
                    .appContext());
        }

        /**
         * Only deviceToken and network come from the stored fields. clientVersion, system, screen,
         * model and mac are read again from TelephoneUtils at call time, and clientType is printed
         * as a literal, so the text can differ from what this Body holds.
         */
        @Override
        public String toString() {
            StringBuffer auth = new StringBuffer();
            auth.append("Body [");
            auth.append(" deviceToken=" + deviceToken + "+");
            auth.append(", clientVersion="
                    + TelephoneUtils.getAppVersionName(JdImSdkWrapper
                            .appContext()));
            auth.append(" , clientType=android ");
            auth.append(",system=" + TelephoneUtils.getSystemVersion());
            auth.append(", screen="
                    + TelephoneUtils.getScreenWidth(JdImSdkWrapper
                            .appContext())
                    + "x"
                    + TelephoneUtils.getScreenHeight(JdImSdkWrapper
                            .appContext()));
            auth.append(", model=" + TelephoneUtils.getModel());
            auth.append(", network=" + network);
            auth.append(", mac="
                    + TelephoneUtils.getLocalMacAddress(JdImSdkWrapper
                            .appContext()));
            auth.append("]");
            return auth.toString();
        }

    }

    /**
     * body must be set, since only JSONException is caught and a null body throws. The fields go
     * into a nested object, which is then put under "data" in the base envelope. A JSONException
     * in the first block stops the remaining puts, but the partial object is still attached.
     */
    @Override
    public JSONObjectProxy toJsonNew() {
        JSONObjectProxy dataJson = new JSONObjectProxy();
        try {
            dataJson.put("deviceToken", body.deviceToken);
            dataJson.put("clientVersion", body.clientVersion);
            dataJson.put("clientType", body.clientType);
            dataJson.put("msgConfirm", body.msgConfirm);
            dataJson.put("system", body.system);
            dataJson.put("screen", body.screen);
            dataJson.put("model", body.model);
            dataJson.put("network", body.network);
            dataJson.put("mac", body.mac);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }

        JSONObjectProxy jsonObject = super.toJsonNew();
        try {
            jsonObject.put("data", dataJson);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return jsonObject;
    }

}
