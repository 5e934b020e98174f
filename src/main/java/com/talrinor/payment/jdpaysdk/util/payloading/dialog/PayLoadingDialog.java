package com.talrinor.payment.jdpaysdk.util.payloading.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.talrinor.payment.jdpaysdk.util.payloading.SmallCircleView;
import com.talrinor.payment.jdpaysdk.util.payloading.callback.CircleController;
import com.talrinor.payment.jdpaysdk.util.payloading.callback.CircleListener;

/**
 * 全屏的支付加载框：显示时转圈，showSuccess 画满一圈，结束后交给 CircleController。
 */
public class PayLoadingDialog {

    /** 完成动画已结束 */
    public static boolean finished = false;

    private static Dialog sDialog;
    private static SmallCircleView sCircle;
    private static CircleController sController;

    public static void show(Activity activity) {
        dismiss();
        finished = false;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        sCircle = new SmallCircleView(activity);
        sCircle.setCircleListner(new CircleListener() {
            @Override
            public void onCircleEnd() {
                finished = true;
                if (sController != null) {
                    sController.onFinish(false);
                }
            }
        });
        sDialog = new Dialog(activity);
        sDialog.setCancelable(false);
        sDialog.setContentView(sCircle, new ViewGroup.LayoutParams(160, 160));
        sDialog.show();
        sCircle.startLoading();
    }

    public static void showSuccess() {
        if (sCircle != null) {
            sCircle.finishLoading();
        } else {
            finished = true;
            if (sController != null) {
                sController.onFinish(false);
            }
        }
    }

    /** 完成动画结束后调用；动画已结束时立即调用 */
    public static void setCircleController(CircleController controller) {
        sController = controller;
        if (finished && controller != null) {
            controller.onFinish(false);
        }
    }

    public static void dismiss() {
        if (sDialog != null && sDialog.isShowing()) {
            try {
                sDialog.dismiss();
            } catch (Exception e) {
                // 宿主已关闭
            }
        }
        sDialog = null;
        sCircle = null;
    }
}
