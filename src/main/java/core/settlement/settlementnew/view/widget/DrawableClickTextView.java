/*
 * A text view that reports taps on its left and right compound drawables to listeners. On
 * ACTION_DOWN it tries three listeners in turn: the right-only listener, then the combined
 * listener (right before left), then the left-only listener. The first hit calls its listener and
 * returns true, so the later listeners do not fire for that touch. Misses and all other actions go
 * to the normal text view handling.
 */
package core.settlement.settlementnew.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DrawableClickTextView extends AppCompatTextView {

    /**
     * The combined listener can be set alongside the single-side ones. It is tried only after the
     * right-only listener is absent or misses.
     */
    private OnDrawableListener drawableListener;
    private OnDrawableLeftListener mLeftListener;
    private OnDrawableRightListener mRightListener;

    /**
     * These are indices into the array from getCompoundDrawables(), which is ordered left, top,
     * right, bottom.
     */
    final int DRAWABLE_LEFT = 0;
    final int DRAWABLE_TOP = 1;
    final int DRAWABLE_RIGHT = 2;
    final int DRAWABLE_BOTTOM = 3;

    public interface OnDrawableLeftListener {
        void onDrawableLeftClick(View view);
    }

    public interface OnDrawableRightListener {
        void onDrawableRightClick(View view);
    }

    public interface OnDrawableListener {
        void onDrawableLeftClick(View view);

        void onDrawableRightClick(View view);
    }

    public DrawableClickTextView(Context context) {
        super(context);
    }

    public DrawableClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DrawableClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDrawableLeftListener(OnDrawableLeftListener listener) {
        mLeftListener = listener;
    }

    public void setOnDrawableRightListener(OnDrawableRightListener listener) {
        mRightListener = listener;
    }

    public void setOnDrawableClickListener(OnDrawableListener listener) {
        drawableListener = listener;
    }


    @SuppressWarnings("all")
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event is tested. After a hit returns true, the move and up events of the
        // same gesture reach the default branch and go to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mRightListener != null) {
                    Drawable drawable = getCompoundDrawables()[DRAWABLE_RIGHT];
                    // The hit zone is as wide as the drawable's bounds, measured in from the view
                    // edge: view width 400 and drawable width 48 accept local X from 352 up.
                    if (drawable != null
                            && event.getX() >= (getWidth() - drawable
                            .getBounds().width())) {
                        mRightListener.onDrawableRightClick(this);
                        return true;
                    }
                }

                if (drawableListener != null) {
                    Drawable drawable = getCompoundDrawables()[DRAWABLE_RIGHT];

                    if (drawable != null
                            && event.getX() >= (getWidth() - drawable
                            .getBounds().width())) {
                        drawableListener.onDrawableRightClick(this);
                        return true;
                    }

                    // The left hit zone runs from the left edge out to the drawable's bounds
                    // width. A drawable 48 wide accepts local X from 0 up to 48.
                    drawable = getCompoundDrawables()[DRAWABLE_LEFT];
                    if (drawable != null
                            && event.getX() <= (drawable
                            .getBounds().width())) {
                        drawableListener.onDrawableLeftClick(this);
                        return true;
                    }
                }

                // This listener is reached only when neither earlier check consumed the event, so
                // a left tap that the combined listener took never gets here.
                if (mLeftListener != null) {
                    Drawable drawable = getCompoundDrawables()[DRAWABLE_LEFT];
                    if (drawable != null
                            && event.getX() <= (drawable
                            .getBounds().width())) {
                        mLeftListener.onDrawableLeftClick(this);
                        return true;
                    }
                }
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

}
