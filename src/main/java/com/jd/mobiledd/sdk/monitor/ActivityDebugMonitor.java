package com.jd.mobiledd.sdk.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 调试入口（在聊天输入框发送调试口令时打开），列出可查看的监控页面。
 */
public class ActivityDebugMonitor extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button http = new Button(this);
        http.setText("HTTP请求记录");
        http.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityDebugMonitor.this, ActivityDebugMonitorHTTP.class));
            }
        });
        root.addView(http);
        setContentView(root);
    }
}
