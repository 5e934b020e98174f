/*
 * Limits horizontal scrolling to a band whose left edge is the screen width plus fixX.
 * overScrollBy drops drag steps that push past the edges, and onScrollChanged snaps any position
 * outside the band back to its nearest edge. The right edge is scrollRangeX plus fixX during
 * drags, but childTotalWidth plus fixX after a scroll. The snap to that right edge only applies
 * once a positive childTotalWidth has been set.
 */
package main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import jd.utils.DPIUtil;

public class TopBallHorizontalScrollView extends HorizontalScrollView {

    public TopBallHorizontalScrollView(Context context) {
        super(context);
    }

    public TopBallHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBallHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shifts both edges of the band; it stays 0 until setFixX is called.
     */
    private int fixX;
    /**
     * While it is 0 or negative, the right-edge snap in onScrollChanged is skipped.
     */
    private int childTotalWidth;

    public void setFixX(int fixX) {
        this.fixX = fixX;
    }

    public void setChildTotalWidth(int childTotalWidth) {
        this.childTotalWidth = childTotalWidth;
    }

    /**
     * 是否可以滑动scrollview
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Example: with a screen width of 1080 and fixX 0, a leftward step (deltaX < 0) at scrollX
        // 1000 is blocked because 1000 < 1080; a rightward step there still passes.
        boolean isLeft = (scrollX < DPIUtil.getWidth() + fixX) && (deltaX < 0);
        boolean isRight = (scrollX > scrollRangeX + fixX) && (deltaX > 0);
        // Returning without calling super means onOverScrolled never runs, so the scroll offset is
        // not moved for this step.
        if(isLeft || isRight){
            return true;
        }else{
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                    maxOverScrollY, isTouchEvent);
        }
    }

    /**
     * 当scrollview滑动长度
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This check runs before the left one, so if both bounds are crossed the left snap runs
        // last and wins. Example: childTotalWidth 3000 and fixX 20 pull any l above 3020 back to
        // 3020.
        if(l > childTotalWidth + fixX && childTotalWidth > 0){
            scrollTo(childTotalWidth + fixX,0);
        }
        if(l < DPIUtil.getWidth() + fixX){
            // scrollTo calls onScrollChanged again, but it lands exactly on the edge, so no
            // further snap follows.
            scrollTo(DPIUtil.getWidth() + fixX,0);
        }
    }
}
