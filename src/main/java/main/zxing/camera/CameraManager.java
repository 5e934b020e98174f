package main.zxing.camera;

import android.os.Handler;
import android.view.SurfaceHolder;

/**
 * Stand-in for the device camera behind the QR-code scanner: the camera is hardware, so this
 * opens nothing and delivers no preview frames. A real camera delivers each preview frame
 * (YUV data, width, height) to DecodeHandler through requestPreviewFrame.
 */
public class CameraManager {

    private boolean mOpen;

    /** 打开相机并把预览投到 holder 上；替身没有相机，返回 false。 */
    public boolean openDriver(SurfaceHolder holder) {
        mOpen = false;
        return mOpen;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    /** 请求下一帧预览；替身没有帧可给。 */
    public void requestPreviewFrame(Handler handler, int message) {
    }

    public void closeDriver() {
        mOpen = false;
    }
}
