/*
 * Shows one recorded HTTP entry, passed as JSON text in the "detail" extra by the list screen: the
 * raw "http" text goes in one scrollable view and a size breakdown in another. Each of the four
 * size fields defaults to 0 when missing, and the total is their sum, formatted on the same byte,
 * K and M scale as the list screen.
 */
package com.jd.mobiledd.sdk.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.weltetia.dd.R;

import java.text.DecimalFormat;

public class ActivityDebugMonitorHTTPDetail extends Activity {
    TextView detail, detail_text;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentV = View.inflate(this, R.layout.jd_dongdong_sdk_activity_debug_monitor_http_detail, null);
        this.setContentView(contentV);
        detail_text = (TextView) findViewById(R.id.detail_text);
        detail_text.setMovementMethod(new ScrollingMovementMethod());
        detail = (TextView) findViewById(R.id.detail);
        detail.setMovementMethod(new ScrollingMovementMethod());

        Intent intent = getIntent();
        String str = intent.getStringExtra("detail");
        JSONObjectProxy value = new JSONObjectProxy(str);
        String type = value.getStringOrNull("type");
        String method = value.getStringOrNull("method");
        // Example: sizes of 512, 0, 300 and 1000 bytes show as "512 B", "0 B", "300 B" and "1000
        // B", with a total of 1812 bytes shown as "1.77 K".
        int requestHeaderSize = value.getInt("requestHeaderSize", 0);
        int postDateSize = value.getInt("postDateSize", 0);
        int responseHeaderSize = value.getInt("responseHeaderSize", 0);
        int responseContentSize = value.getInt("responseContentSize", 0);
        String http = value.getStringOrNull("http");

        // The raw text goes in its own scrollable view, apart from the size summary below.
        detail_text.setText(http);

        StringBuffer buffer = new StringBuffer();
        buffer.append("业务类型:  ").append(type).append("\n");
        buffer.append("协议方式:  ").append(method).append("\n");
        buffer.append("请求头大小:  ").append(formatSizeShow(requestHeaderSize)).append("\n");
        buffer.append("POST数据大小:  ").append(formatSizeShow(postDateSize)).append("\n");
        buffer.append("回应头大小:  ").append(formatSizeShow(responseHeaderSize)).append("\n");
        buffer.append("回应数据大小:  ").append(formatSizeShow(responseContentSize)).append("\n");
        buffer.append("协议总大小:  ").append(formatSizeShow(requestHeaderSize + postDateSize + responseHeaderSize + responseContentSize));
        detail.setText(buffer);
    }

    /**
     * Under 1024 bytes shows exact bytes, then K or M with up to two decimals, matching the list
     * screen's sizes.
     */
    public String formatSizeShow(long size) {
        String result = null;
        double sizeK = size / (1024.0);
        if (sizeK < 1) {
            result = String.valueOf(size) + " B";
        } else {
            DecimalFormat df = new DecimalFormat("#.##");
            double sizeM = sizeK / (1024.0);
            if (sizeM < 1) {
                result = df.format(sizeK) + " K";
            } else {
                result = df.format(sizeM) + " M";
            }
        }
        return result;
    }

    /**
     * Home closes this screen and returns to the list; every item is still passed to the base
     * class.
     */
    @Override public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        
        return super.onMenuItemSelected(featureId, item);
    }
}
