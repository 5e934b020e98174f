package com.jd.mobiledd.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.weltetia.dd.R;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;

/**
 * 拍照后的确认页：显示 "path" 的照片，确认后把 path 带回。
 */
public class ActivityCameraPreview extends Activity implements View.OnClickListener {

    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jd_dongdong_sdk_activity_camera_review);
        mPath = getIntent().getStringExtra("path");
        ImageView image = (ImageView) findViewById(R.id.camera_review_image);
        if (mPath != null) {
            ImageLoaderUtils.displayLocalImage(this, mPath, image);
        }
        findViewById(R.id.camera_review_cancel).setOnClickListener(this);
        findViewById(R.id.camera_review_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.camera_review_send) {
            Intent data = new Intent();
            data.putExtra("path", mPath);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
