/*
 * Hosts a store's goods shelf as a panel that either collapses to a bottom bar or expands over a
 * tappable placeholder area, driven by vertical drags, flings and taps. Every touch first reaches
 * a fling detector in dispatchTouchEvent. onInterceptTouchEvent then decides from drag direction
 * and touched region whether to take the gesture from the children, and onTouchEvent moves the
 * content with a Scroller while the finger moves and settles it on release. The visibility of the
 * goods panel, bottom bar and placeholder is the shared state every branch reads, and changes to
 * the bar and placeholder are reported to optional listeners. setFragment must be called to build
 * the pages: one product grid per child category, or one for the category itself, plus tabs and
 * click tracking.
 */
package main.storehome.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import base.utils.log.DLog;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;

import jd.CateInfo;
import jd.ChildCategory;
import jd.app.JDApplication;
import jd.point.DataPointUtils;
import jd.utils.ViewUtils;

import main.storehome.fragment.StoreBaseGridFragment;
import main.storehome.fragment.StoreGridProductFragment;
import main.storehome.utils.GridBean;

public class StoreView1 extends LinearLayout implements StoreHomeInfoViewHolder.GoodsPanel {
    private final String TAG = "devuser";
    /**
     * Duration in ms of a full slide; partial slides scale it by their fraction, and hide waits
     * this long before resetting the scroll offset.
     */
    public static final int ANIMATION_TIME = 300;
    private TextView bottomView;
    private View goodsView;
    private View placeholderView;
    private RelativeLayout headerView;

    /**头部标签的容器*/
    private TabLayout pagerSlidingTabStrip;
    private  StoreBaseGridFragment fragment;
    /**
     * Pages in tab order; the adapter and the intercept logic both index this list by pager
     * position.
     */
    private List<StoreGridProductFragment> container;

    private Scroller mScroller;
    private View mView;
    /**
     * Y of the last ACTION_DOWN, recorded in onInterceptTouchEvent; both touch methods measure the
     * whole drag from it rather than per-move deltas.
     */
    private float mLastIncepY;

    private GestureDetectorCompat mGestureDetector;

    /**
     * Travel in px between press and release beyond which a release counts as a deliberate expand
     * or collapse rather than a snap back.
     */
    private float DISTANCE_UP = 300;
    /**
     * Minimum vertical fling speed, in px per second as GestureDetector reports it, for a fling to
     * collapse the panel.
     */
    private final float DISTANCE_VELOCITY = 7000;

    /**
     * Drag slop in px; moves of this size or less are never taken from the children.
     */
    private final float DISTANCE_LOWEST = 15;

    /**
     * Set on the first upward move while the panel is collapsed, so later moves and the release
     * know the panel is being pulled up from the bar; cleared on ACTION_UP.
     */
    private boolean isScrolling = false;

    /**
     * Set when an upward drag removed the placeholder; on release it makes the panel settle at
     * full height or collapse instead of re-showing the placeholder.
     */
    private boolean isScrollingForDeliver = false;
    /**
     * Set by a fast downward fling that already collapsed the panel, so the ACTION_UP that follows
     * in onTouchEvent neither expands nor snaps it back.
     */
    private boolean isFling = false;

    private ViewPager viewpager;
    private MPagerAdapter pagerAdapter;
    private String storeId;
    private String orgCode;
    private CateInfo cateInfo;
    private Context context;
    /**
     * Set by a tab click that will change page, so the onPageSelected that follows skips the swipe
     * event and only the tab click is logged.
     */
    private boolean isPoint;
    private boolean isShowCart;
    /**
     * Kept so initDatas can remove the previous listener first; otherwise each setFragment call
     * would add another and log a swipe more than once.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public StoreView1(Context context) {
        super(context);
        init();

    }

    public StoreView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoreView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initEvent must run after initView, since it attaches listeners to the views initView looks
     * up.
     */
    private void init() {
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        context = getContext();
        mScroller = new Scroller(getContext());
        // Fed from dispatchTouchEvent, so it sees every event, including ones a child ends up
        // consuming.
        mGestureDetector = new GestureDetectorCompat(getContext(), new StoreGesture());
    }

    private void initView() {
        // Inflated without a parent, so the layout root's layout_* attributes are not applied;
        // addView then gives it this LinearLayout's default params.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.store_home_goods_shelf1, null);
        addView(mView);

        bottomView = (TextView) mView.findViewById(R.id.tv_goods_bottom);
        goodsView = mView.findViewById(R.id.ll_goods_content);
        placeholderView = mView.findViewById(R.id.view_goods_placeholder);
        headerView = (RelativeLayout) mView.findViewById(R.id.rl_goods_header);
        pagerSlidingTabStrip = (TabLayout) mView.findViewById(R.id.tabs);
        viewpager = (ViewPager) mView.findViewById(R.id.viewpager);
    }

    private void initEvent() {
        bottomView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DataPointUtils.addClick(JDApplication.getInstance(), null, "click_under");
                // A full fraction slides the goods up from one whole panel height below, over the
                // full 300 ms.
                showGoodsView(1);
            }
        });
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        placeholderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the area above the goods collapses the panel.
                hideGoodsView();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees the event before the children and onTouchEvent, so onFling can set
        // isFling before the same ACTION_UP reaches onTouchEvent; its result is ignored and normal
        // dispatch continues.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes a drag from the children only after it passes DISTANCE_LOWEST: upward while the
     * placeholder shows, or upward inside the bottom bar; downward inside the pager when the
     * current grid reports isFirstShow, or downward over the header or tab strip. Returning true
     * sends the rest of the gesture to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final float y = event.getY();

        boolean isIntercept = false;
        // Negative means the finger moved up; e.g. a press at 900 and a move to 880 give -20, past
        // the 15 px slop.
        float distanceY = y - mLastIncepY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                DLog.d("devuser", "StoreView--" + "onInterceptTouchEvent--move");
                if (Math.abs(distanceY) > DISTANCE_LOWEST) {
                    if (distanceY < 0) {
                        if (placeholderView.getVisibility() == View.VISIBLE) {
                            DLog.d("devuser", "StoreView--" + "onInterceptTouchEvent--move1");
                            return true;
                        }else if(bottomView.getVisibility() == View.VISIBLE){
                            if(ViewUtils.checkArea(bottomView,event)){
                                DLog.d("devuser", "StoreView--" + "onInterceptTouchEvent--move2");
                                return true;
                            }
                        }
                    }else if (distanceY > 0) {
                        if(container != null && !container.isEmpty()){
                            int currentItem = viewpager.getCurrentItem();
                            // Guards against a pager position beyond the pages initFragment built.
                            if(currentItem < container.size()){
                                StoreGridProductFragment fragment = container.get(currentItem);
                                // While the current grid's isFirstShow returns true, a downward
                                // drag over the pager goes to this view instead of the grid.
                                if(fragment.isFirstShow()){
                                    if(ViewUtils.checkArea(viewpager,event)){
                                        DLog.d("devuser", "StoreView--" + "onInterceptTouchEvent--move3=="+currentItem);
                                        return true;
                                    }
                                }
                            }
                        }
                        if (ViewUtils.checkArea(headerView, event)||ViewUtils.checkArea(pagerSlidingTabStrip,event)) {
                            DLog.d("devuser", "StoreView--" + "onInterceptTouchEvent--move4");
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Only the press is stored; moves never update it, so every later distance is
                // total travel.
                mLastIncepY = y;
                break;
        }
        isIntercept = super.onInterceptTouchEvent(event);
        return isIntercept;
    }


    /**
     * Scroll offsets here are negative Y: scrolling to -h pushes the content h px below its rest
     * position, and 0 is rest.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float y = event.getY();
        float distanceY = y - mLastIncepY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                DLog.d("devuser", "StoreView--" + "onTouchEvent--up--distanceY" + distanceY);
                if (distanceY > 0) {
                    DLog.d("devuser", "StoreView--" + "onTouchEvent--up--isScrolling--" + isScrolling);
                    // E.g. press at 500 and release at 850 give 350 > 300: collapse if the
                    // placeholder was showing, else return to the full layout unless a fling
                    // already acted.
                    if (Math.abs(distanceY) > DISTANCE_UP) {
                        if(placeholderView.getVisibility() == View.VISIBLE) {
                            // INVISIBLE rather than GONE keeps the placeholder's space while the
                            // panel collapses.
                            hideDeliver(false);
                            hide(1);
                        }else if(!isFling){
                            showAll();
                        }
                        DLog.d("devuser", "StoreView--" + "onTouchEvent--up--5");
                    } else {
                        // A short downward drag that began as a pull-up from the bar drops back to
                        // the bar; otherwise the content snaps back to offset 0.
                        if (isScrolling) {
                            hide(1);
                        } else if(!isFling){
                            smoothScrollTo(0, 0);
                        }
                        DLog.d("devuser", "StoreView--" + "onTouchEvent--up--6");
                    }
                } else if (distanceY < 0) {
                    if (Math.abs(distanceY) > DISTANCE_UP) {
                        DLog.d("devuser", "StoreView--" + "onTouchEvent--up--7--isScrollingForDeliver--" + isScrollingForDeliver);
                        // If this drag already removed the placeholder, the goods just settle at
                        // rest filling its space; otherwise the full layout returns.
                        if (isScrollingForDeliver) {
                            smoothScrollTo(0, 0);
                        } else {
                            showAll();
                        }
                    } else {
                        DLog.d("devuser", "StoreView--" + "onTouchEvent--up--8--isScrollingForDeliver--" + isScrollingForDeliver);
                        if (isScrollingForDeliver) {
                            if (isScrolling) {
                                hide(2);
                            } else {
                                smoothScrollTo(0, 0);
                            }
                        } else {
                            // y is relative to this view, so y <= 0 means release at or above its
                            // top edge, which counts as pulling the panel all the way up; anything
                            // lower collapses with hide(2), which first pushes the content below
                            // the view.
                            if (y <= 0) {
                                showAll();
                            } else {
                                hide(2);
                            }
                        }
                    }

                }
                // All three flags are reset on each release so the next gesture starts with them
                // false.
                isScrollingForDeliver = false;
                isScrolling = false;
                isFling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                DLog.d("devuser", "StoreView--" + "onTouchEvent--move");
                if (distanceY > 0) {
                    if (!isScrolling) {
                        // Content follows the finger down by the drag distance, except while
                        // pulling up from the bar.
                        smoothScrollTo(0, -(int) distanceY);
                    }
                    DLog.d("devuser", "StoreView--" + "onTouchEvent--move--0");
                } else if (distanceY < 0) {

                    if (placeholderView.getVisibility() == View.VISIBLE) {
                        // First upward move with the placeholder showing: it is taken out of
                        // layout and the goods slide up from where it ended; since it is then no
                        // longer VISIBLE, this branch runs once per drag.
                        hideDeliver(true);
                        hideAnimationForDeliver();
                        isScrollingForDeliver = true;
                        DLog.d("devuser", "StoreView--" + "onTouchEvent--move--00");
                    }else if(goodsView.getVisibility() == View.GONE){
                        if (isScrolling) {
                            // Keeps the goods' top under the finger; e.g. view 1600, placeholder
                            // 400, drag -300 gives scroll -(1600-400-300) = -900, and a drag of
                            // -1200 reaches rest at 0.
                            showNoAnimation();
                            smoothScrollTo(0, -(this.getHeight() - placeholderView.getHeight() + (int) distanceY));
                            DLog.d("devuser", "StoreView--" + "onTouchEvent--move--1");
                        } else {
                            // The first pull-up from the bar pushes content a whole view height
                            // down, so the next moves can bring the goods up from below.
                            smoothScrollTo(0, -this.getHeight());
                            isScrolling = true;
                            DLog.d("devuser", "StoreView--" + "onTouchEvent--move--2");
                        }
                    } else if (isScrolling) {
                        int moveY = -(this.getHeight() - placeholderView.getHeight() + (int) distanceY);
                        // Never scrolls past rest; with the numbers above, a drag of -1300 gives
                        // +100 and is skipped.
                        if(moveY <= 0 ) {
                            smoothScrollTo(0, moveY);
                        }
                        DLog.d("devuser", "StoreView--" + "onTouchEvent--move--3");
                    } else {
                        DLog.d("devuser", "StoreView--" + "onTouchEvent--move--4");
                    }

                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Acts only when both events exist and |velocityY| exceeds DISTANCE_VELOCITY; a fast downward
     * fling with the placeholder showing collapses the panel.
     */
    private class StoreGesture extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 != null && e2 != null) {
                if(Math.abs(velocityY) > DISTANCE_VELOCITY) {
                    if (velocityY > 0) {
                        if (placeholderView.getVisibility() == View.VISIBLE) {
                            hideDeliver(false);
                            hide(1);
                            isFling = true;
                        }
                    } else if (velocityY < 0) {
                        if (isScrollingForDeliver) {
                        }
                    } else {
                        return false;
                    }
                    return true;
                }
            } else {
                return false;
            }
            return false;
        }

    }

    /**
     * Mode 2 first starts a scroll to one view height below rest; both modes then swap the goods
     * for the bar and, after ANIMATION_TIME, jump the offset to 0 so the bar sits at rest.
     */
    private void hide(int isScrollPos) {
        if (isScrollPos == 2) {
            smoothScrollTo(0, -this.getHeight());
        }
        hideNoAnimation();
        goodsView.startAnimation(getHideAinmationByPosition(1));

        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, 0);
            }
        }, ANIMATION_TIME);
    }

    /**
     * Visibility changes only when needed, so the bottom bar listener fires only on a real change.
     */
    private void hideNoAnimation() {
        if (goodsView.getVisibility() == View.VISIBLE) {
            goodsView.setVisibility(View.GONE);
        }

        if (bottomView.getVisibility() == View.GONE) {
            bottomView.setVisibility(View.VISIBLE);
            if (visibilityChangeListennerForButtom != null) {
                visibilityChangeListennerForButtom.onChange(View.VISIBLE);
            }
        }
    }

    /**
     * Expanded state: goods and placeholder visible, bar hidden, content settling at offset 0.
     */
    private void showAll() {
        showNoAnimation();
        showDeliver();
        smoothScrollTo(0, 0);
    }

    private void showNoAnimation() {
        if (goodsView.getVisibility() == View.GONE) {
            goodsView.setVisibility(View.VISIBLE);

        }

        if (bottomView.getVisibility() == View.VISIBLE) {
            bottomView.setVisibility(View.GONE);
            if (visibilityChangeListennerForButtom != null) {
                visibilityChangeListennerForButtom.onChange(View.GONE);
            }
        }
    }

    /**
     * Slides from percent of the view's own height below rest up to rest, taking that fraction of
     * ANIMATION_TIME; e.g. 0.5 gives 150 ms.
     */
    private Animation getShowAinmationByPosition(float percent) {

        TranslateAnimation mShowActionForPosition = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, percent,
                Animation.RELATIVE_TO_SELF, 0.0f);

        mShowActionForPosition.setDuration((long) (ANIMATION_TIME * percent));

        return mShowActionForPosition;
    }

    /**
     * Mirror of the show animation: from rest down by percent of its own height, over the same
     * scaled time.
     */
    private Animation getHideAinmationByPosition(float percent) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, percent);

        mHiddenAction.setDuration((long) (ANIMATION_TIME * percent));

        return mHiddenAction;
    }

    /**
     * GONE frees the placeholder's layout space, used while dragging up so the goods can take it;
     * INVISIBLE keeps the space, used when collapsing. Acts and notifies only when it was VISIBLE.
     */
    private void hideDeliver(boolean isGone) {
        if (placeholderView.getVisibility() == View.VISIBLE) {

            int value = isGone ? View.GONE : View.INVISIBLE;

            placeholderView.setVisibility(value);
            if (visibilityChangeListennerForPlaceView != null) {
                visibilityChangeListennerForPlaceView.onChange(value);
            }

        }
    }

    private void showDeliver() {
        if (placeholderView.getVisibility() != View.VISIBLE) {
            placeholderView.setVisibility(View.VISIBLE);
            if (visibilityChangeListennerForPlaceView != null) {
                visibilityChangeListennerForPlaceView.onChange(View.VISIBLE);
            }

        }
    }

    private void hideAnimationForDeliver() {
        float viewHeight = StoreView1.this.getHeight();
        float placeholderHeight = placeholderView.getHeight();

        // E.g. a 1600 px view with a 400 px placeholder gives 0.25: the goods start a quarter of
        // their own height low and slide up in 75 ms.
        float percent = placeholderHeight / viewHeight;
        goodsView.startAnimation(getShowAinmationByPosition(percent));
    }

    /**
     * Measured against the Scroller's final position, not the current scroll, so a new scroll
     * starts at the previous target; e.g. final -200 and target -500 start from -200 by -300.
     */
    public void smoothScrollTo(int fx, int fy) {
        int dx = fx - mScroller.getFinalX();
        int dy = fy - mScroller.getFinalY();
        smoothScrollBy(dx, dy);
    }

    public void smoothScrollBy(int dx, int dy) {
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
        // The redraw calls computeScroll, which steps the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the current offset and requests another frame until the Scroller
        // finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    private VisibilityChangeListenner visibilityChangeListennerForButtom;
    private VisibilityChangeListenner visibilityChangeListennerForPlaceView;
    /**
     * Page selected after the pager is rebuilt.
     */
    private int mSubFocusIndex;

    /**
     * cateInfo and fragment must be non-null, since initDatas reads both; the fragment's child
     * FragmentManager owns the pages.
     */
    public void setFragment(CateInfo cateInfo, StoreBaseGridFragment fragment, String storeId, String orgCode,boolean isShowCart,int mSubFocusIndex) {
        this.cateInfo = cateInfo;
        this.fragment = fragment;
        this.storeId = storeId;
        this.orgCode = orgCode;
        this.isShowCart = isShowCart;
        this.mSubFocusIndex = mSubFocusIndex;
        initDatas();
    }

    private void initDatas() {
        if (viewpager != null) {
            // Clears the previous category's pages and tabs before rebuilding.
            viewpager.removeAllViews();
        }
        if (pagerSlidingTabStrip != null) {
            pagerSlidingTabStrip.removeAllTabs();
        }
        // With child categories: one page and one custom tab per child; otherwise one page for the
        // category itself and the tab strip is hidden.
        if (cateInfo.getChildCategoryList() != null && !cateInfo.getChildCategoryList().isEmpty()) {
            pagerSlidingTabStrip.setVisibility(View.VISIBLE);
            initFragment(true);
            pagerAdapter = new MPagerAdapter(fragment.getChildFragmentManager());
            pagerAdapter.setChildCategoryList(cateInfo.getChildCategoryList());
            viewpager.setAdapter(pagerAdapter);
            // setupWithViewPager creates tabs from the adapter, so setCustomView has to come after
            // it.
            pagerSlidingTabStrip.setupWithViewPager(viewpager);
            pagerAdapter.setCustomView();
            viewpager.setCurrentItem(mSubFocusIndex);
        } else {
            pagerSlidingTabStrip.setVisibility(View.GONE);
            initFragment(false);
            pagerAdapter = new MPagerAdapter(fragment.getChildFragmentManager());
            viewpager.setAdapter(pagerAdapter);
            pagerSlidingTabStrip.setupWithViewPager(viewpager);
            viewpager.setCurrentItem(mSubFocusIndex);
        }

        if (pageChangeListener != null) {
            viewpager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A tab click consumes the flag here; a swipe finds it false and logs a slide.
                if (isPoint) {
                    isPoint = false;
                } else {
                    DataPointUtils.addClick(context, "storeinfo", "slide_sku", "storeid", storeId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        };
        viewpager.addOnPageChangeListener(pageChangeListener);

        pagerSlidingTabStrip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Refills container with fresh grid fragments; each gets a GridBean under key "map" with
     * store, org code, category id, promotion label, cart flag and, only when non-empty, a sku id.
     */
    private void initFragment(boolean isSub) {
        container = new ArrayList<>();
        if (isSub) {
            int size = cateInfo.getChildCategoryList().size();
            for (int i = 0; i < size; i++) {
                String catID = cateInfo.getChildCategoryList().get(i).getCatId();
                String promotLabel = cateInfo.getChildCategoryList().get(i).getPromotLabel();
                GridBean gridBean = new GridBean();
                gridBean.setStoreId(storeId);
                gridBean.setOrgCode(orgCode);
                gridBean.setCatId(catID);
                gridBean.setPromotLabel(promotLabel);
                if (!TextUtils.isEmpty(cateInfo.getChildCategoryList().get(i).getSkuId())) {
                    gridBean.setSkuId(cateInfo.getChildCategoryList().get(i).getSkuId());
                }
                gridBean.setShowCart(isShowCart);
                StoreGridProductFragment fragment = new StoreGridProductFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("map", gridBean);
                fragment.setBundle(bundle);
                container.add(fragment);
            }
        } else {
            String catID = cateInfo.getCatId();
            String promotLabel = cateInfo.getPromotLabel();
            GridBean gridBean = new GridBean();
            gridBean.setStoreId(storeId);
            gridBean.setOrgCode(orgCode);
            gridBean.setCatId(catID);
            gridBean.setPromotLabel(promotLabel);
            if (!TextUtils.isEmpty(cateInfo.getSkuId())) {
                gridBean.setSkuId(cateInfo.getSkuId());
            }
            gridBean.setShowCart(isShowCart);
            StoreGridProductFragment fragment = new StoreGridProductFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("map", gridBean);
            fragment.setBundle(bundle);
            container.add(fragment);
        }
    }

    /**
     * Serves the pages in container by position; as a state adapter, pages out of view may be
     * destroyed with their state saved.
     */
    public class MPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * tab 标签对应的子分类
         */
        private List<ChildCategory> childCategoryList;

        public MPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the custom views built by getTabView, so none are given here.
            return null;
        }

        @Override
        public int getCount() {
            return container.size();
        }

        @Override
        public Fragment getItem(int position) {
            return container.get(position);
        }


        public View getTabView(int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.store_home_tab_item, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);
            String string = childCategoryList.get(position).getTitle();
            // Titles over 6 characters keep the first 5 plus "...", e.g. 8 characters become 5
            // plus "..."; a 6-character title shows whole.
            if (!TextUtils.isEmpty(string) && string.length() > 6) {
                string = string.substring(0, 5) + "...";
            }
            tv.setText(string);
            tv.setTag(childCategoryList.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChildCategory childCategory = childCategoryList.get(position);
                    if (childCategory != null) {
                        // True only when the page will change, so an onPageSelected always follows
                        // to consume it.
                        isPoint = position != viewpager.getCurrentItem();
                        DataPointUtils.addClick(context, "storeinfo", "click_slist", "storeid", storeId, "catename1", cateInfo.getTitle(), "catename2", childCategory.getTitle());
                    }
                    viewpager.setCurrentItem(position);
                }
            });
            return view;
        }

        public void setChildCategoryList(List<ChildCategory> childCategoryList) {
            this.childCategoryList = childCategoryList;
        }

        public void setCustomView() {
            // Needs setChildCategoryList and setupWithViewPager first; tab and child counts match
            // because both come from the same list.
            int size = childCategoryList.size();
            for (int i = 0; i < size; i++) {
                TabLayout.Tab tab = pagerSlidingTabStrip.getTabAt(i);
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

    /**
     * Replaces any earlier header content with the given view.
     */
    public void setHeaderView(View view) {
        headerView.removeAllViews();
        headerView.addView(view);
    }

    public void setNeedPadding(boolean isNeed) {
    }

    /**
     * Receives the View visibility constant just applied.
     */
    public static interface VisibilityChangeListenner {
        public void onChange(int visibility);
    }

    public void setVisibilityChangeListennerForButtom(VisibilityChangeListenner visibilityChangeListennerForButtom) {
        this.visibilityChangeListennerForButtom = visibilityChangeListennerForButtom;
    }

    public void setVisibilityChangeListennerForPlaceView(VisibilityChangeListenner visibilityChangeListennerForPlaceView) {
        this.visibilityChangeListennerForPlaceView = visibilityChangeListennerForPlaceView;
    }

    /**
     * Expands and slides the goods up from percent of their own height below; the bottom bar tap
     * passes 1.
     */
    public void showGoodsView(float percent) {
        showAll();
        goodsView.startAnimation(getShowAinmationByPosition(percent));
    }

    public void hideGoodsView() {
        // Only when expanded: collapse and leave the placeholder INVISIBLE.
        if (goodsView.getVisibility() == View.VISIBLE) {
            hide(1);
            hideDeliver(false);
        }
    }

    /**
     * Top margin in px that leaves room for the store info header.
     */
    public void SetStoreViewTop(int top) {
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        // Applied only when the parent supplies margin params; otherwise the call does nothing.
        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).topMargin = top;
            setLayoutParams(lp);
        }
    }

    public boolean isGoodsHide() {
        // A visible bottom bar means the collapsed state.
        return bottomView.getVisibility() == View.VISIBLE;
    }
}
