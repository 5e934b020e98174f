package core.salesupport.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：窗口可见区域比根视图矮出四分之一以上时认为键盘已弹出，状态改变时通知一次。
 */
public class SoftKeyBoardUtil {

    public interface OnSoftKeyBoardVisibleListener {

        void onSoftKeyBoardVisible(boolean isVisible);
    }

    public static void addOnSoftKeyBoardVisibleListener(Activity activity, final OnSoftKeyBoardVisibleListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastVisible;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = decorView.getHeight();
                if (height <= 0) {
                    return;
                }
                boolean visible = (height - rect.bottom) > height / 4;
                if (visible != lastVisible) {
                    lastVisible = visible;
                    listener.onSoftKeyBoardVisible(visible);
                }
            }
        });
    }
}
