/*
 * Plays an add-to-cart effect: a copy of a bitmap flies from a source view toward a target view
 * and shrinks, drawn in a full-screen overlay layout added to the activity's root frame layout.
 * show measures both views' on-screen rectangles, attaches the overlay if needed, and hands off to
 * showBitmap, which adds a sized ImageView and starts the combined move and scale animation. When
 * an animation ends the image is hidden and dismiss runs. A per-instance count of live images
 * keeps the overlay attached until the last one finishes, and a static lock guards attach and
 * detach.
 */
package jd.ui.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.utils.log.DLog;

import jd.app.BaseFragmentActivity;

/**
 * 描述：显示加入购物车 飞向购物车的动画
 */
public class ImageToast {
    private static final String TAG = "ImageToast";
    /** 同步锁对象 */
    private static final Object ATTACH_OBJECT = new Object();

    /**
     * Full-screen RelativeLayout overlay, created lazily by getModal and reused for every flying
     * image.
     */
    private ViewGroup modal;
    private ViewGroup rootFrameLayout;
    private BaseFragmentActivity myActivity = null;

    /*
     * 构造
     */
    public ImageToast(BaseFragmentActivity activity) {
        super();
        this.myActivity = activity;
    }

    /**
     * Set when the overlay is added to the root layout and cleared in dismiss; show still
     * re-attaches when the overlay has no parent even if this is set.
     */
    private boolean mIsAttach = false;
    /** 控制View的显示，小于等于0的时候移除 */
    private int mSize = 0;

    /**
     * Fetches the activity's root frame layout once and caches it; stays null when there is no
     * activity.
     */
    private ViewGroup getRootFrameLayout() {
        if (rootFrameLayout != null) {
            return rootFrameLayout;
        }

        if (myActivity != null) {
            rootFrameLayout = myActivity.getRootFrameLayout();
        }

        return rootFrameLayout;
    }

    /*
     * 获取Modal，全屏布局
     */
    private ViewGroup getModal() {
        if (modal != null) {
            return modal;
        }

        if (myActivity != null) {
            modal = new RelativeLayout(myActivity);
        }
        modal.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        return modal;
    }

    /*
     * 动画播放时间
     */
    private int AnimationDuration = 1000;

    /*
     * 设置飞向购物车的动画
     */
    private void startAnimation(Rect fromRect, Rect toRect, final View view) {
        view.setVisibility(View.VISIBLE);
        // Centres are computed in integer arithmetic before widening to float, so an odd sum drops
        // the half pixel.
        float fx = (fromRect.left + fromRect.right) / 2;
        // Adding the source half-width and subtracting the target half-width makes tx - fx reduce
        // to toRect.left - fromRect.left, up to rounding; e.g. from 100..300 to 500..540 gives fx
        // 200, tx 600, a delta of 400.
        float tx = (toRect.left + toRect.right) / 2 + (fromRect.right - fromRect.left) / 2 - (toRect.right - toRect.left) / 2;

        float fy = (fromRect.top + fromRect.bottom) / 2;
        float ty = (toRect.top + toRect.bottom) / 2 + (fromRect.bottom - fromRect.top) / 2 - (toRect.bottom - toRect.top) / 2;

        // Deltas are relative to the image's start at the source's left and top margins; the extra
        // 18 pixels pull the end point up and left, so the example's x delta is 382.
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, tx - fx - 18, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, ty - fy - 18);
        animation.setDuration(500);

        // Shrinks from 1.5x to 0.1x around a pivot at 10% of the image's own width and height, so
        // it collapses toward its top-left area.
        Animation mScaleAnimation = new ScaleAnimation(1.5f, 0.1f, 1.5f, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);

        mScaleAnimation.setDuration(500);

        mScaleAnimation.setFillAfter(true);

        // Only the translate carries a listener; both parts last 500 ms, so its end marks the end
        // of the whole effect.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the image and clearing its animation before dismiss keeps it from showing
                // again at its start, since the set does not fill after.
                view.setVisibility(View.GONE);
                view.clearAnimation();

                dismiss();
            }
        });

        // false lets each child animation keep its own interpolator.
        AnimationSet mAnimationSet = new AnimationSet(false);
        mAnimationSet.setFillAfter(false);
        mAnimationSet.addAnimation(mScaleAnimation);
        mAnimationSet.addAnimation(animation);

        // setAnimation schedules the set to run when the view is next drawn rather than starting
        // it at once.
        view.setAnimation(mAnimationSet);
    }

    /** 销毁View */
    public synchronized void dismiss() {

        // The count drops before any early return, so each call balances one showBitmap.
        mSize--;
        DLog.d("ATTACH_OBJECT", "dismiss mSize" + mSize);

        if (myActivity == null) {
            return;
        }

        // Other images are still flying, so the overlay must stay attached.
        if (mSize > 0) {
            return;
        }

        synchronized (ATTACH_OBJECT) {
            mIsAttach = false;

            final ViewGroup rootFrameLayout = getRootFrameLayout();
            final ViewGroup modal = getModal();
            if (null != myActivity) {
                // Removal runs from a Runnable passed to the activity's post: the overlay's
                // children are cleared first, then the overlay is detached from the root.
                myActivity.post(new Runnable() {
                    public void run() {
                        modal.removeAllViews();
                        rootFrameLayout.removeView(modal);
                    }
                });
            }
        }
    }

    /*
     * 显示飞向购物车的动画
     * 
     * @param fromView 产品View
     * 
     * @param toView 购物车View
     * 
     * @param bitmap 点击加入购物车的图片View
     */
    public void show(View fromView, View toView, Bitmap bitmap) {
        try {

            // Global visible rectangles put both views in screen coordinates, which the overlay
            // margins and the animation deltas rely on.
            Rect mFromRect = new Rect();// 起始Rect
            fromView.getGlobalVisibleRect(mFromRect);
            Rect mToRect = new Rect();// 终点Rect
            toView.getGlobalVisibleRect(mToRect);

            if (myActivity != null) {
                synchronized (ATTACH_OBJECT) {
                    // Attaches when the flag is clear or the overlay has lost its parent, so an
                    // overlay already attached and flagged is not added again.
                    if (!mIsAttach || getModal().getParent() == null) {
                        mIsAttach = true;
                        ViewGroup rootFrameLayout = getRootFrameLayout();
                        ViewGroup modal = getModal();
                        rootFrameLayout.addView(modal);
                    }
                }
                DLog.d("ATTACH_OBJECT", "" + getModal().getParent());
                showBitmap(fromView, mFromRect, mToRect, bitmap);
            }
        } catch (Exception e) {
            // Any failure, such as a null view or root layout, is printed and the effect is
            // skipped.
            e.printStackTrace();
        }
    }

    /**
     * Synchronized like dismiss, so the in-flight count changes under the instance lock.
     */
    private synchronized void showBitmap(View fromView, Rect fromRect, Rect toRect, Bitmap bitmap) {
        mSize++;
        DLog.d("ATTACH_OBJECT", "showBitmap mSize" + mSize);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // 定义适配的imageView 大小
        layoutParams.leftMargin = fromRect.left;
        // Margins place the image's top-left at the source's global top-left inside the
        // full-screen overlay.
        layoutParams.topMargin = fromRect.top;
        // The image is 60% of the source view's size, e.g. a 200x300 view gives a 120x180 image.
        layoutParams.width = (int) (fromView.getWidth() * 0.6);
        layoutParams.height = (int) (fromView.getHeight() * 0.6);

        if (myActivity != null) {

            ImageView imageView = new ImageView(myActivity);
            imageView.setBackgroundColor(Color.parseColor("#ffffff"));

            // FIT_XY stretches the bitmap to the 60% box regardless of its aspect ratio; the white
            // background shows through any transparent parts.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            imageView.setLayoutParams(layoutParams);

            getModal().addView(imageView);

            imageView.setImageBitmap(bitmap);

            // 设置动画
            startAnimation(fromRect, toRect, imageView);
        }
    }
}
