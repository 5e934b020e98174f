package core.myinfo.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 我的页面动画。
 */
public class MyinfoAnimationUtil {

    public interface OnAnimationState {
        /** true when the animation starts, false when it ends. */
        void onAnimation(boolean state);
    }

    /** Moves the view up by distance pixels and back down once. */
    public static void upAndDown(View view, int distance, final OnAnimationState state) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -distance);
        animation.setDuration(300);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (state != null) {
                    state.onAnimation(true);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (state != null) {
                    state.onAnimation(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
