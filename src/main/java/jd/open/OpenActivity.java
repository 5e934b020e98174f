/*
 * Handles an incoming URI whose "body" query parameter holds JSON. It records a click data point
 * for any "__clsparams" value, then reads "to" and "params" and routes through
 * OpenRouter.toActivity. It then rebroadcasts the launching intent and finishes without showing
 * its own UI.
 */
package jd.open;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import jd.point.DataPointUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * url scheme 接口 Activity：解析 body 参数并跳转到目标页面
 */
public class OpenActivity extends Activity {

    private final String TAG = "InterfaceActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing intent, data URI or body ends the activity at once, with no routing and no
        // broadcast.
        if (intent == null) {
            finish();
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }

        String body = uri.getQueryParameter("body");
        if (TextUtils.isEmpty(body)) {
            finish();
            return;
        }

        String to = "";
        JSONObject params = null;
        // The body is parsed twice in separate try blocks, so a body with "__clsparams" but no
        // "to" still records the click.
        try {
            JSONObject bodyJSONObj = new JSONObject(body);
            if (bodyJSONObj.has("__clsparams")
                    && !bodyJSONObj.isNull("__clsparams")) {
                String clsparams = bodyJSONObj.getString("__clsparams");
                DataPointUtils.addClick(this, "web", "forward", "__clsparams",
                        clsparams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject(body);
            to = json.getString("to");
            params = json.getJSONObject("params");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(to)) {
            // paramsJson is only overwritten when params exists, so otherwise an earlier value
            // stays in place.
            if (params != null)
                DataPointUtils.paramsJson = params.toString();
            OpenRouter.toActivity(this, to, params);
        }

        // Reached whenever the body was non-empty, even when no route was taken.
        sendBroadcast(intent);
        finish();
    }

}
