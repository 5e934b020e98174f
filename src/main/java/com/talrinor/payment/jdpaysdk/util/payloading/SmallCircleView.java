package com.talrinor.payment.jdpaysdk.util.payloading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支付按钮上的小圆圈：平时显示一个图标，支付中转圈，完成时画满一圈，结束后通知监听者。
 */
public class SmallCircleView extends View {

    private static final long FINISH_DURATION = 400L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private Bitmap bitmap;
    private float startAngle = 0f;
    private float sweep = 0f;
    private boolean loading = false;
    private boolean success = false;
    private ValueAnimator animator;
    private com.talrinor.payment.jdpaysdk.util.payloading.callback.CircleListener endListener;
    private com.talrinor.payment.jdpaysdk.util.payloading.circle.CircleListener finishListener;

    public SmallCircleView(Context context) {
        this(context, null);
    }

    public SmallCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setCircleListner(com.talrinor.payment.jdpaysdk.util.payloading.callback.CircleListener listener) {
        this.endListener = listener;
    }

    public void setCircleListner(com.talrinor.payment.jdpaysdk.util.payloading.circle.CircleListener listener) {
        this.finishListener = listener;
    }

    /** 开始转圈 */
    public void startLoading() {
        stopAnimator();
        loading = true;
        success = false;
        sweep = 90f;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                startAngle = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** 停止转圈，恢复图标 */
    public void stopLoading() {
        stopAnimator();
        loading = false;
        sweep = 0f;
        invalidate();
    }

    public void resetLoading() {
        stopLoading();
        success = false;
    }

    public void reset() {
        resetLoading();
    }

    /** 画满一圈表示完成，动画结束后通知监听者 */
    public void finishLoading() {
        stopAnimator();
        loading = false;
        success = true;
        animator = ValueAnimator.ofFloat(sweep, 360f);
        animator.setDuration(FINISH_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                sweep = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                notifyEnd();
            }
        });
        animator.start();
    }

    /** 直接显示完成状态并通知 */
    public void showSuccess() {
        finishLoading();
    }

    private void notifyEnd() {
        if (endListener != null) {
            endListener.onCircleEnd();
        }
        if (finishListener != null) {
            finishListener.onFinished();
        }
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = paint.getStrokeWidth();
        oval.set(pad, pad, getWidth() - pad, getHeight() - pad);
        if (loading || success) {
            canvas.drawArc(oval, startAngle, sweep, false, paint);
        } else if (bitmap != null) {
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f, null);
        }
    }
}
