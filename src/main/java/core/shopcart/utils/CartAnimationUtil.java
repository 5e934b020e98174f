/*
 * Static helpers that run short property animations on views the caller passes in, with no state
 * kept between calls. expend and the two collapse methods mirror each other. expend moves three
 * views to their open offsets in 200 ms and then darkens a backdrop view. collapse clears the
 * backdrop and returns the same views over 400 ms, so callers should pass the same views and
 * distances to both. narrow and zoom pair up the same way on scale. down shifts a view relative to
 * wherever it currently sits.
 */
package core.shopcart.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import jd.animation.JDAnimation;

/**
 * 各种购物车动画
 */

public class CartAnimationUtil {
    /**
     * Duration in milliseconds shared by narrow and shock; the other methods use their own literal
     * durations.
     */
    public static final int ANIMATION_TIME = 400;

    /**
     * 展开view，结束后设置顶部半透明底色
     */
    public static void expend(View targetView, float targetY, View btnToCart, float btnTranX, View btnSplitl, float splitTranY, View transView){
        // The three animators are joined with play().with(), so they start together and the set
        // ends only when all three have finished.
        AnimatorSet animatorSet = new AnimatorSet();
        // targetView slides from targetY back to its laid-out position, e.g. targetY 300 animates
        // translationY from 300 to 0.
        ObjectAnimator addToCartY = ObjectAnimator.ofFloat(targetView,
                "translationY",
                targetY,0f);
        addToCartY.setDuration(200);
        ObjectAnimator toCartX = ObjectAnimator.ofFloat(btnToCart,
                "translationX",
                0f,-btnTranX);
        toCartX.setDuration(200);
        ObjectAnimator splitY = ObjectAnimator.ofFloat(btnSplitl,
                "translationY",
                0f,-splitTranY);
        splitY.setDuration(200);
        animatorSet.play(addToCartY).with(toCartX).with(splitY);
        animatorSet.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the backdrop is darkened and the
                // divider is pinned at -splitTranY even if the set is stopped partway.
                transView.setBackgroundColor(Color.parseColor("#88000000"));
                btnSplitl.setTranslationY(-splitTranY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * 收缩展开view
     * y->targetY
     * x->toTranX
     * x->splitTranY
     *
     * @param targetView   目标view
     * @param targetY      目标view移动到距离顶部的距离
     * @param btnToCart    购物车btn
     * @param toTranX      btn移动到距离最右侧的位置
     * @param splitTranY   分割线移动到距离最底侧的位置
     * @param transparView 顶部透明底色view
     */

    public static void collapse(View targetView, float targetY, View btnToCart,
                                float toTranX, View splitl, float splitTranY, View transparView) {
        // Reverses expend over 400 ms: btnToCart and the divider start at the offsets expend
        // leaves them at and end at 0, while targetView goes from 0 to targetY.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator addToCartY = ObjectAnimator.ofFloat(targetView,
                "translationY",
                0f, targetY);
        addToCartY.setDuration(400);
        ObjectAnimator toCartX = ObjectAnimator.ofFloat(btnToCart,
                "translationX",
                -toTranX, 0f);
        toCartX.setDuration(400);
        ObjectAnimator splitY = ObjectAnimator.ofFloat(splitl,
                "translationY",
                -splitTranY, 0f);
        splitY.setDuration(400);
        animatorSet.play(addToCartY).with(toCartX).with(splitY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clearing the backdrop at the start keeps it transparent for the whole slide.
                transparView.setBackgroundColor(Color.parseColor("#00000000"));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * 收缩展开view
     * y->targetY
     * x->toTranX
     * x->splitTranY
     *
     * @param targetView   目标view
     * @param targetY      目标view移动到距离顶部的距离
     * @param btnToCart    购物车btn
     * @param toTranX      btn移动到距离最右侧的位置
     * @param splitTranY   分割线移动到距离最底侧的位置
     * @param transparView 顶部透明底色view
     */
    public static void collapse(View targetView, float targetY, View btnToCart,
                                float toTranX, View splitl, float splitTranY, View transparView, final String fullTips, final LinearLayout linearMj, final TextView txtMj) {
        // Moves the views exactly like the shorter collapse; only the end step differs.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator addToCartY = ObjectAnimator.ofFloat(targetView,
                "translationY",
                0f, targetY);
        addToCartY.setDuration(400);
        ObjectAnimator toCartX = ObjectAnimator.ofFloat(btnToCart,
                "translationX",
                -toTranX, 0f);
        toCartX.setDuration(400);
        ObjectAnimator splitY = ObjectAnimator.ofFloat(splitl,
                "translationY",
                -splitTranY, 0f);
        splitY.setDuration(400);
        animatorSet.play(addToCartY).with(toCartX).with(splitY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                transparView.setBackgroundColor(Color.parseColor("#00000000"));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the views have returned, linearMj is shown with fullTips as its text when
                // fullTips is non-empty, and hidden when it is null or empty; this also runs after
                // a cancel.
                if(!TextUtils.isEmpty(fullTips)) {
                    linearMj.setVisibility(View.VISIBLE);
                    txtMj.setText("" + fullTips);
                }else{
                    linearMj.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();

    }

    /**
     * 添加商品动画
     */
    public static void addGoodAnimotion(Context mContext, View startView, View endView, ViewGroup parantView, JDAnimation.callback callback) {
        // Passes the parent, start and end views and the cart_num drawable to
        // JDAnimation.ShopCartAnim, which reports through callback.
        JDAnimation.ShopCartAnim(mContext, parantView, startView, endView, R.drawable.cart_num, callback);
    }


    /**
     * 缩小动画
     * 缩放View的大小
     *
     * @param target 要操作的View
     * @param scale  缩小的系数
     */
    public static void narrow(View target, float scale) {
        // Scales both axes from full size to 1 - scale, e.g. scale 0.2 ends at 0.8, and the view
        // stays that size until another scale change such as zoom.
        PropertyValuesHolder holderA = PropertyValuesHolder.ofFloat("scaleX", 1f, 1f - scale);
        PropertyValuesHolder holderB = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f - scale);
        ObjectAnimator changeAnimator = ObjectAnimator.ofPropertyValuesHolder(target, holderA, holderB);
        changeAnimator.setDuration(ANIMATION_TIME);
        changeAnimator.start();
    }


    /**
     * 放大动画
     * 放大后的view大小为view原始大小
     */
    public static void zoom(View target, float scale) {
        // Starts at 1 - scale and ends at full size in 200 ms, so calling it with the same scale
        // as narrow restores the view.
        PropertyValuesHolder holderA = PropertyValuesHolder.ofFloat("scaleX", 1f - scale, 1f);
        PropertyValuesHolder holderB = PropertyValuesHolder.ofFloat("scaleY", 1f - scale, 1f);
        ObjectAnimator changeAnimator = ObjectAnimator.ofPropertyValuesHolder(target, holderA, holderB);
        changeAnimator.setDuration(200);
        changeAnimator.start();
    }


    /**
     * 抖动动画
     */
    public static void shock(View target){
        // Steps translationY through 1.0, 1.2, 1.0, 0.8 and 1.0 px over 400 ms, leaving the view
        // at an offset of 1.0.
        ObjectAnimator shockAnimator = ObjectAnimator.ofFloat(target,
                "translationY",
               new float[] {1.0f, 1.2f, 1.0f, 0.8f, 1.0f } );
        shockAnimator.setDuration(ANIMATION_TIME);
        shockAnimator.start();
    }
    /**
     *下移动画
     */
    public static void down(View targetAddCart,float targetHeight){
        // Starting from the current offset makes repeated calls add up, e.g. offset 50 and
        // targetHeight 30 animate translationY from 50 to 20 in 100 ms.
        float traslationY=targetAddCart.getTranslationY();
        ObjectAnimator addToCartY2 = ObjectAnimator.ofFloat(targetAddCart,
                "translationY",
                traslationY,traslationY-targetHeight);
        addToCartY2.setDuration(100);
        addToCartY2.start();
    }


}
