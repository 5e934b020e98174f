package main.home.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带小箭头的气泡容器。箭头画在 arrowDirection 那一边，箭头位置从起始边量起
 * （setFromRightDirection(true) 时，横向的箭头从右边量起）；内容留出箭头的高度。
 */
public class BubbleLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;
    private ArrowDirection mArrowDirection = ArrowDirection.BOTTOM;
    private float mArrowWidth;
    private float mArrowHeight;
    private float mCornersRadius;
    private float mArrowPosition;
    private boolean mFromRight;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mArrowWidth = 8 * mDensity;
        mArrowHeight = 6 * mDensity;
        mCornersRadius = 4 * mDensity;
        mArrowPosition = 12 * mDensity;
        mPaint.setColor(0xee333333);
        mPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        applyPadding();
    }

    public void setArrowDirection(ArrowDirection direction) {
        mArrowDirection = direction == null ? ArrowDirection.BOTTOM : direction;
        applyPadding();
        requestLayout();
        invalidate();
    }

    public ArrowDirection getArrowDirection() {
        return mArrowDirection;
    }

    /** 箭头从起始边量起的距离（px） */
    public void setArrowPosition(float position) {
        mArrowPosition = position;
        invalidate();
    }

    public void setFromRightDirection(boolean fromRight) {
        mFromRight = fromRight;
        invalidate();
    }

    public void setBubbleColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    private void applyPadding() {
        int base = (int) (6 * mDensity);
        int arrow = (int) mArrowHeight;
        int l = base, t = base, r = base, b = base;
        switch (mArrowDirection) {
            case LEFT:
                l += arrow;
                break;
            case RIGHT:
                r += arrow;
                break;
            case TOP:
                t += arrow;
                break;
            default:
                b += arrow;
                break;
        }
        setPadding(l, t, r, b);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        RectF body = new RectF(0, 0, w, h);
        switch (mArrowDirection) {
            case LEFT:
                body.left += mArrowHeight;
                break;
            case RIGHT:
                body.right -= mArrowHeight;
                break;
            case TOP:
                body.top += mArrowHeight;
                break;
            default:
                body.bottom -= mArrowHeight;
                break;
        }
        mPath.reset();
        mPath.addRoundRect(body, mCornersRadius, mCornersRadius, Path.Direction.CW);
        boolean horizontal = mArrowDirection == ArrowDirection.TOP || mArrowDirection == ArrowDirection.BOTTOM;
        float length = horizontal ? w : h;
        float start = mFromRight && horizontal ? length - mArrowPosition - mArrowWidth : mArrowPosition;
        start = Math.max(mCornersRadius, Math.min(start, length - mCornersRadius - mArrowWidth));
        switch (mArrowDirection) {
            case LEFT:
                mPath.moveTo(body.left, start);
                mPath.lineTo(0, start + mArrowWidth / 2);
                mPath.lineTo(body.left, start + mArrowWidth);
                break;
            case RIGHT:
                mPath.moveTo(body.right, start);
                mPath.lineTo(w, start + mArrowWidth / 2);
                mPath.lineTo(body.right, start + mArrowWidth);
                break;
            case TOP:
                mPath.moveTo(start, body.top);
                mPath.lineTo(start + mArrowWidth / 2, 0);
                mPath.lineTo(start + mArrowWidth, body.top);
                break;
            default:
                mPath.moveTo(start, body.bottom);
                mPath.lineTo(start + mArrowWidth / 2, h);
                mPath.lineTo(start + mArrowWidth, body.bottom);
                break;
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.dispatchDraw(canvas);
    }
}
