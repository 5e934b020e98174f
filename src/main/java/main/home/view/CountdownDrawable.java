package main.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 画出“时:分:秒”的倒计时：每段数字一个描边小框，中间用冒号隔开。
 * 改了时分秒后调用 invalidateSelf() 重画。
 */
public class CountdownDrawable extends Drawable {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private String mHour = "00";
    private String mMinute = "00";
    private String mSecond = "00";

    public CountdownDrawable(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setColor(0xffff0000);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(Math.max(1, mDensity));
        mBoxPaint.setColor(0xffff0000);
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        mBoxPaint.setColor(color);
    }

    public void setTextSize(float size) {
        mTextPaint.setTextSize(size);
    }

    public void setHour(String hour) {
        mHour = hour;
    }

    public void setMinute(String minute) {
        mMinute = minute;
    }

    public void setSecond(String second) {
        mSecond = second;
    }

    private float boxWidth() {
        String widest = mHour.length() > 2 ? mHour : "00";
        return mTextPaint.measureText(widest) + 4 * mDensity;
    }

    private float colonWidth() {
        return mTextPaint.measureText(":") + 2 * mDensity;
    }

    private float boxHeight() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return fm.descent - fm.ascent + 2 * mDensity;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) Math.ceil(boxWidth() * 3 + colonWidth() * 2 + mBoxPaint.getStrokeWidth());
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) Math.ceil(boxHeight() + mBoxPaint.getStrokeWidth());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float w = boxWidth();
        float c = colonWidth();
        float h = boxHeight();
        float left = bounds.left + Math.max(0, (bounds.width() - (w * 3 + c * 2)) / 2);
        float top = bounds.top + Math.max(0, (bounds.height() - h) / 2);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = top + (h - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        String[] parts = {mHour, mMinute, mSecond};
        float x = left;
        for (int i = 0; i < parts.length; i++) {
            canvas.drawRoundRect(new RectF(x, top, x + w, top + h), 2 * mDensity, 2 * mDensity, mBoxPaint);
            canvas.drawText(parts[i] == null ? "" : parts[i], x + w / 2, baseline, mTextPaint);
            x += w;
            if (i < parts.length - 1) {
                canvas.drawText(":", x + c / 2, baseline, mTextPaint);
                x += c;
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mTextPaint.setAlpha(alpha);
        mBoxPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mTextPaint.setColorFilter(colorFilter);
        mBoxPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
