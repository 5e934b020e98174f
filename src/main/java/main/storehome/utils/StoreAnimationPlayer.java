package main.storehome.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * 门店加载页的购物车动画：购物车图标左右往返移动，直到停止
 */
public class StoreAnimationPlayer {

    private static final long DURATION = 600;

    private Context mContext;
    private ObjectAnimator mCartAnimator;

    public StoreAnimationPlayer(Context context) {
        mContext = context;
    }

    public void startCartAnimation(ImageView cartView) {
        stopCartAnimation();
        if (cartView == null) {
            return;
        }
        float distance = 20 * mContext.getResources().getDisplayMetrics().density;
        mCartAnimator = ObjectAnimator.ofFloat(cartView, "translationX", -distance, distance);
        mCartAnimator.setDuration(DURATION);
        mCartAnimator.setInterpolator(new LinearInterpolator());
        mCartAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mCartAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mCartAnimator.start();
    }

    public void stopCartAnimation() {
        if (mCartAnimator != null) {
            mCartAnimator.cancel();
            mCartAnimator = null;
        }
    }
}
