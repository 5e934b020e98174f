package jd.utils.overscrollayout;

/**
 * Told when the content of an OverScrollLayout is pulled past one of its edges and let go.
 */
public interface OnOverScrollListener {
    void onTopOverScroll();

    void onBottomOverScroll();

    void onLeftOverScroll();

    void onRightOverScroll();
}
