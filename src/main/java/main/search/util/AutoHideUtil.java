package main.search.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 搜索结果列表的悬浮头部自动隐藏：头部（actionBar）盖在列表上方，列表顶部加一个同高的占位头；
 * 列表向上滚动时头部移出屏幕，向下滚动时移回。列表离开顶部后显示“回到顶部”按钮。
 */
public class AutoHideUtil {

    public static ListViewAutoHideTool applyListViewAutoHide(Activity activity, ListView listView, FrameLayout actionBar,
                                                             LinearLayout header, Button actionButton) {
        return new ListViewAutoHideTool(activity, listView, actionBar, header, actionButton);
    }

    public static class ListViewAutoHideTool {

        private static final long ANIMATION_TIME = 200;
        /**
         * 同一方向滚动超过这个距离（像素）才切换头部的显示
         */
        private final int mTouchSlop;

        private final ListView mListView;
        private final FrameLayout mActionBar;
        private final LinearLayout mHeader;
        private final Button mActionButton;
        private final View mSpacer;
        private View mMiddleContent;
        private boolean mHasMiddleContent;
        private boolean mHeaderShown = true;

        private int mLastFirstItem = -1;
        private int mLastTop;
        private int mScrolled;

        private final AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                handleScroll(view, firstVisibleItem);
            }
        };

        ListViewAutoHideTool(Activity activity, ListView listView, FrameLayout actionBar, LinearLayout header, Button actionButton) {
            mListView = listView;
            mActionBar = actionBar;
            mHeader = header;
            mActionButton = actionButton;
            mTouchSlop = (int) (8 * activity.getResources().getDisplayMetrics().density);
            mSpacer = new View(activity);
            mSpacer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            if (mListView != null) {
                mListView.addHeaderView(mSpacer, null, false);
            }
            refresh();
        }

        public AbsListView.OnScrollListener getOnScrollListener() {
            return mOnScrollListener;
        }

        public void setMiddleContent(View middleContent) {
            mMiddleContent = middleContent;
        }

        /**
         * 头部中间区域（如门店条）是否显示
         */
        public void setHasMiddleContent(boolean hasMiddleContent) {
            mHasMiddleContent = hasMiddleContent;
            if (mMiddleContent != null) {
                mMiddleContent.setVisibility(hasMiddleContent ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * 头部高度变化后，重新设置列表顶部占位的高度
         */
        public void refresh() {
            final View target = mHeader != null ? mHeader : mActionBar;
            if (target == null) {
                return;
            }
            target.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = mSpacer.getLayoutParams();
                    lp.height = target.getHeight();
                    mSpacer.setLayoutParams(lp);
                }
            });
        }

        /**
         * 头部移回原位，隐藏“回到顶部”
         */
        public void recovery() {
            showHeader(true);
            if (mActionButton != null) {
                mActionButton.setVisibility(View.GONE);
            }
            mScrolled = 0;
        }

        private void handleScroll(AbsListView view, int firstVisibleItem) {
            View first = view.getChildAt(0);
            int top = first == null ? 0 : first.getTop();
            if (mActionButton != null) {
                mActionButton.setVisibility(firstVisibleItem > 2 ? View.VISIBLE : View.GONE);
            }
            if (firstVisibleItem == 0 && top >= 0) {
                mScrolled = 0;
                showHeader(true);
            } else if (mLastFirstItem >= 0) {
                int delta;
                if (firstVisibleItem == mLastFirstItem) {
                    delta = mLastTop - top;
                } else {
                    delta = firstVisibleItem > mLastFirstItem ? mTouchSlop + 1 : -(mTouchSlop + 1);
                }
                if ((delta > 0) != (mScrolled > 0)) {
                    mScrolled = 0;
                }
                mScrolled += delta;
                if (mScrolled > mTouchSlop) {
                    showHeader(false);
                } else if (mScrolled < -mTouchSlop) {
                    showHeader(true);
                }
            }
            mLastFirstItem = firstVisibleItem;
            mLastTop = top;
        }

        private void showHeader(boolean show) {
            if (mActionBar == null || mHeaderShown == show) {
                return;
            }
            mHeaderShown = show;
            float target = show ? 0 : -mActionBar.getHeight();
            mActionBar.animate().translationY(target).setDuration(ANIMATION_TIME).start();
        }
    }
}
