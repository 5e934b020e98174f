/*
 * A small floating popup whose visibility follows scrolling: every scroll change on the given
 * ViewTreeObserver asks the subclass's getShowRule, showing the popup at a fixed gravity and
 * offset over parentView when it returns true and dismissing it when false. The content is
 * inflated at construction from scroll_popupwindow_layout as a square window with a transparent
 * background, and clicks on its iv_gotoTop image go to the subclass's clickEvent. Subclasses must
 * supply both hooks; close dismisses on demand.
 */
package jd.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.weltetia.pdj.business.R;

/**
 * 能够跟随滚动，始终处于视野固定位置的弹出窗口
 */
public abstract class ScrollPopupWindow {
    /**
     * Passing this as the animation style skips setAnimationStyle, so the popup keeps
     * PopupWindow's default animation.
     */
    public static final int NO_ANIMATOR = -1;
    private int defaultStyle = R.style.scroll_popwindow_anim_style;
    private PopupWindow popupWindow;
    private Context mContext;
    private int animStyle;

    /**
     * @param ctx                   a {@link android.content.Context}
     * @param scrollListener        滚动监听
     * @param parentView            父窗口
     * @param gravity               加载位置
     * @param x                     x坐标
     * @param y                     y坐标
     * @param animationStyleResouce 窗口要加载的动画style resouce，-1 表示不需要动画
     */
    public ScrollPopupWindow(Context ctx, ViewTreeObserver scrollListener, final View parentView, int gravity,
                             final int x, final int y, int animationStyleResouce) {
        // Only these three arguments are checked; any of them null throws
        // IllegalArgumentException.
        if (ctx == null || scrollListener == null || parentView == null)
            throw new IllegalArgumentException("Context must not be null, or ViewTreeObserver must not be null,or View must not be null!");
        // Zero or negative gravity falls back to bottom-right, so passing 0 yields BOTTOM | RIGHT.
        if (gravity <= 0) gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.mContext = ctx;
        // Must be set before initPopupWindow, which reads animStyle to decide on the animation.
        this.animStyle = animationStyleResouce;
        this.initPopupWindow();
        // The possibly reassigned parameter is copied to a final local so the anonymous listener
        // can capture it.
        final int mGravity = gravity;
        scrollListener.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Runs on every scroll event; the isShowing checks keep repeated events from
                // showing or dismissing twice.
                if (ScrollPopupWindow.this.getShowRule()) {
                    if (!popupWindow.isShowing())
                        popupWindow.showAtLocation(parentView, mGravity, x, y);
                } else {
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * @param ctx            a {@link android.content.Context}
     * @param scrollListener 滚动监听
     * @param parentView     父窗口
     * @param gravity        加载位置
     * @param x              x坐标
     * @param y              y坐标
     */
    public ScrollPopupWindow(Context ctx, ViewTreeObserver scrollListener, final View parentView, int gravity,
                             final int x, final int y) {
        // Uses the scroll animation style by default; the three- and four-argument constructors
        // reach here with x and y of 10.
        this(ctx, scrollListener, parentView, gravity, x, y, R.style.scroll_popwindow_anim_style);
    }

    public ScrollPopupWindow(Context ctx, ViewTreeObserver scrollListener, final View parentView) {//默认从右下角 弹窗 X,Y坐标 10，，可以 自己根据所需位置设置
        this(ctx, scrollListener, parentView, Gravity.BOTTOM | Gravity.RIGHT, 10, 10);
    }

    public ScrollPopupWindow(Context ctx, ViewTreeObserver scrollListener, final View parentView, int gravity) {
        this(ctx, scrollListener, parentView, gravity, 10, 10);
    }

    /**
     * 因为在该类中只定义了基本的加载方法，所以需要自己用是否显示弹窗的规则
     *
     * @return 是否显示弹窗
     */
    public abstract boolean getShowRule();

    public abstract void clickEvent();

    /**
     * 可以在不需要的时候关闭窗口
     */
    public void close() {
        // The scroll listener stays registered, so a later scroll where getShowRule returns true
        // shows the window again.
        if (this.popupWindow != null && this.popupWindow.isShowing())
            this.popupWindow.dismiss();
    }

    /**
     * 初始化窗口属性
     */
    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the window's size comes from the PopupWindow dimensions
        // below.
        View contentView = inflater.inflate(R.layout.scroll_popupwindow_layout, null);
        ImageView iv = (ImageView) contentView.findViewById(R.id.iv_gotoTop);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollPopupWindow.this.clickEvent();
            }
        });
        // The same pixel value is used for width and height, making the window square.
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.size);
        this.popupWindow = new PopupWindow(contentView, size, size);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.popupWindow.setBackgroundDrawable(dw);
        // Any value other than -1, including the default scroll style, is applied as the window's
        // animation.
        if (this.animStyle != ScrollPopupWindow.NO_ANIMATOR)
            this.popupWindow.setAnimationStyle(animStyle);
    }

}
