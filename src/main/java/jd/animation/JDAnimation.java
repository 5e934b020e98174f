package jd.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The add-to-cart animation: a small picture flies along an arc from the tapped view to the cart
 * icon, inside the given parent, then is removed and the callback runs.
 */
public class JDAnimation {

    public interface callback {
        void run(Animator animation);
    }

    public static void ShopCartAnim(Context context, final ViewGroup parent, View startView, View endView,
                                    int drawableId, final callback callback) {
        if (parent == null || startView == null || endView == null) {
            return;
        }
        int[] p = new int[2], s = new int[2], e = new int[2];
        parent.getLocationInWindow(p);
        startView.getLocationInWindow(s);
        endView.getLocationInWindow(e);
        final float sx = s[0] - p[0] + startView.getWidth() / 2f;
        final float sy = s[1] - p[1] + startView.getHeight() / 2f;
        final float ex = e[0] - p[0] + endView.getWidth() / 2f;
        final float ey = e[1] - p[1] + endView.getHeight() / 2f;
        final ImageView ball = new ImageView(context);
        ball.setImageResource(drawableId);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        parent.addView(ball, new ViewGroup.LayoutParams(size, size));
        final float half = size / 2f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                // a parabola: straight in x, accelerating in y
                ball.setTranslationX(sx + (ex - sx) * t - half);
                ball.setTranslationY(sy + (ey - sy) * t * t - half);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(ball);
                if (callback != null) {
                    callback.run(animation);
                }
            }
        });
        animator.start();
    }
}
