package main.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import jd.utils.ShowTools;
import jd.web.WebHelper;

import main.zxing.camera.CameraManager;
import main.zxing.decode.DecodeHandler;

/**
 * 扫一扫：相机预览的每一帧交给 DecodeHandler 解码，解出网址就打开网页，
 * 其他内容提示出来。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    public static final int MSG_PREVIEW_FRAME = 1;

    private CameraManager mCameraManager;
    private DecodeHandler mDecodeHandler;
    private TextView mTip;
    private boolean mHandled;
    private boolean mPreviewing;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PREVIEW_FRAME && msg.obj instanceof byte[]) {
                String text = mDecodeHandler.decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                if (text != null) {
                    handleDecode(text);
                } else {
                    mCameraManager.requestPreviewFrame(mHandler, MSG_PREVIEW_FRAME);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mCameraManager = new CameraManager();
        mDecodeHandler = new DecodeHandler();
        mTip = (TextView) findViewById(R.id.capture_tip);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SurfaceView preview = (SurfaceView) findViewById(R.id.capture_preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCameraManager.openDriver(holder)) {
            mCameraManager.startPreview();
            mPreviewing = true;
            mCameraManager.requestPreviewFrame(mHandler, MSG_PREVIEW_FRAME);
        } else {
            mTip.setText(R.string.capture_camera_unavailable);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mPreviewing = false;
        mCameraManager.stopPreview();
        mCameraManager.closeDriver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeMessages(MSG_PREVIEW_FRAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPreviewing && !mHandled) {
            mCameraManager.requestPreviewFrame(mHandler, MSG_PREVIEW_FRAME);
        }
    }

    /** 处理解出的内容：网址打开网页，其他内容提示出来。只处理第一次结果。 */
    public void handleDecode(String text) {
        if (mHandled || TextUtils.isEmpty(text)) {
            return;
        }
        mHandled = true;
        String lower = text.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            WebHelper.openMyWeb(this, text, "");
            finish();
        } else {
            mTip.setText(text);
            ShowTools.toast(text);
        }
    }
}
