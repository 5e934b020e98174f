package main.storehome.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * 加减购按钮组横向滑入/滑出的动画
 */
public class HorizontalAnimation {

    public static final int TYPE_SHOW = 0;
    public static final int TYPE_HIDE = 1;

    private static final long DURATION = 300;

    /**
     * @param view 减购按钮组
     * @param type 0：从右侧滑入并显示；1：向右侧滑出
     */
    public void ShowHorizontalAnimation(LinearLayout view, int type) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation;
        if (type == TYPE_SHOW) {
            view.setVisibility(View.VISIBLE);
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            final LinearLayout target = view;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    target.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
