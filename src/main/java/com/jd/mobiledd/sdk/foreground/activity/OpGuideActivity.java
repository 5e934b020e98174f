/*
 * Shows a guide layout that closes when its frame is tapped. The screen is added to JdImSdkWrapper
 * when its content is set and removed on destroy. On resume it closes at once if there is no
 * application context. Otherwise it sends order 46 and calls cancel on a new Notifier. On pause it
 * sends order 47 and ignores any error.
 */
package com.jd.mobiledd.sdk.foreground.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.weltetia.dd.R;

public class OpGuideActivity extends DongDongBaseActivity implements View.OnClickListener {
    private FrameLayout fra;
    private ImageView guide;
    private boolean shouldPlayingSound = true;

    public OpGuideActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jd_dongdong_sdk_guide_layout);

    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        JdImSdkWrapper.getInst().addActivity(this);

        fra = (FrameLayout) findViewById(R.id.fra);
        fra.setOnClickListener(this);

    }

    @Override
    public void onNetOn() {

    }

    @Override
    public void onNetoff() {

    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        // A tap anywhere on the frame closes the guide.
        if (i == R.id.fra) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        JdImSdkWrapper.getInst().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        shouldPlayingSound = true;
        ForegroundAppSetting.getInst().getServiceMgr();
        // Without an application context the guide closes before sending any order. super.onResume
        // is still called as Android requires.
        if (ServiceManager.appContext() == null) {
            finish();
            super.onResume();
            return;
        }
        ForegroundAppSetting.getInst().getServiceMgr().sendOrder(46);
        Notifier notifier = new Notifier(this);
        notifier.cancel();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Errors from the service manager are ignored so super.onPause is always called.
        try {
            shouldPlayingSound = false;
            ForegroundAppSetting.getInst().getServiceMgr().sendOrder(47);
        } catch (Exception e) {

        }
        super.onPause();
    }

}
