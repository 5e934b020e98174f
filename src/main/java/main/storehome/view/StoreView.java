package main.storehome.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jd.adapter.UniversalAdapter2;
import jd.point.DataPointUtils;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;

/**
 * 门店首页的商品区：上方是头部（搜索、常买等，由 setHeaderView 放入），下方左侧是分类列表，
 * 右侧是商品列表（顶部悬浮当前二级分类标题，右下角“回到顶部”按钮）。
 * 商品区可以收起，收起后底部显示一条“查看全部商品”，点击重新展开。
 */
public class StoreView extends LinearLayout implements StoreHomeInfoViewHolder.GoodsPanel {

    public static final int ANIMATION_TIME = 300;

    public static interface VisibilityChangeListenner {
        public void onChange(int visibility);
    }

    public static interface HeightChangeListenner {
        /**
         * @param value 头部可控区域的显示比例：0 表示已收起（商品区占满），1 表示完全显示
         */
        public void onChange(float value);
    }

    private FrameLayout headerView;
    private LinearLayout goodsContentView;
    private RecyclerView sortsView;
    private RecyclerView goodsView;
    private TextView secondTitleView;
    private TextView toTopView;
    private TextView bottomView;

    private LinearLayoutManager mManager1;
    private LinearLayoutManager mManager2;
    private HeaderAndFooterRecyclerViewAdapter goodsWrapAdapter;

    private ControllableHeadView controllableHead;
    private VisibilityChangeListenner visibilityChangeListennerForButtom;
    private VisibilityChangeListenner visibilityChangeListennerForPlaceView;
    private HeightChangeListenner heightChangeListenner;
    private gotoplistener gotoplistener;

    private String secondTitle = "";
    private String secondTitleCount = "";
    private String storeId;
    private int defaultBottomPadding;

    public StoreView(Context context) {
        super(context);
        init();
    }

    public StoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        Context context = getContext();

        // 头部和商品区铺上页面底色，盖住其下的门店信息
        headerView = new FrameLayout(context);
        headerView.setBackgroundColor(Color.parseColor("#fafafa"));
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        goodsContentView = new LinearLayout(context);
        goodsContentView.setOrientation(HORIZONTAL);
        goodsContentView.setBackgroundColor(Color.parseColor("#fafafa"));
        addView(goodsContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        sortsView = new RecyclerView(context);
        sortsView.setBackgroundColor(Color.parseColor("#f7f7f7"));
        mManager1 = new LinearLayoutManager(context);
        sortsView.setLayoutManager(mManager1);
        goodsContentView.addView(sortsView, new LayoutParams(dip(85), ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout goodsFrame = new FrameLayout(context);
        goodsContentView.addView(goodsFrame, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        goodsView = new RecyclerView(context);
        mManager2 = new LinearLayoutManager(context);
        goodsView.setLayoutManager(mManager2);
        goodsView.setClipToPadding(false);
        goodsFrame.addView(goodsView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        defaultBottomPadding = goodsView.getPaddingBottom();

        secondTitleView = new TextView(context);
        secondTitleView.setBackgroundColor(Color.WHITE);
        secondTitleView.setTextColor(Color.parseColor("#333333"));
        secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        secondTitleView.setGravity(Gravity.CENTER_VERTICAL);
        secondTitleView.setPadding(dip(10), 0, dip(10), 0);
        secondTitleView.setSingleLine(true);
        goodsFrame.addView(secondTitleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(30), Gravity.TOP));

        toTopView = new TextView(context);
        toTopView.setText("顶部");
        toTopView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        toTopView.setGravity(Gravity.CENTER);
        toTopView.setTextColor(Color.WHITE);
        toTopView.setBackgroundColor(Color.parseColor("#99000000"));
        toTopView.setVisibility(GONE);
        FrameLayout.LayoutParams topLp = new FrameLayout.LayoutParams(dip(40), dip(40), Gravity.BOTTOM | Gravity.RIGHT);
        topLp.rightMargin = dip(10);
        topLp.bottomMargin = dip(60);
        goodsFrame.addView(toTopView, topLp);

        bottomView = new TextView(context);
        bottomView.setText("查看全部商品");
        bottomView.setGravity(Gravity.CENTER);
        bottomView.setTextColor(Color.parseColor("#333333"));
        bottomView.setBackgroundColor(Color.WHITE);
        bottomView.setVisibility(GONE);
        addView(bottomView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(44)));

        initEvent();
    }

    private void initEvent() {
        bottomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DataPointUtils.addClick(getContext(), null, "click_under");
                showGoodsView(1);
            }
        });
        toTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DataPointUtils.addClick(getContext(), "storeinfo", "back_top", "storeid", storeId);
                goodsView.stopScroll();
                mManager2.scrollToPositionWithOffset(0, 0);
                setVisibleForToTop(GONE);
                if (gotoplistener != null) {
                    gotoplistener.gotop();
                }
            }
        });
        goodsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && mManager2.findFirstVisibleItemPosition() > 0) {
                    setHeadShown(false);
                } else if (dy < 0 && mManager2.findFirstCompletelyVisibleItemPosition() == 0) {
                    setHeadShown(true);
                }
            }
        });
    }

    private void setHeadShown(boolean shown) {
        if (controllableHead == null) {
            return;
        }
        boolean isShown = controllableHead.getVisibility() == VISIBLE;
        if (isShown == shown) {
            return;
        }
        if (shown) {
            controllableHead.show();
        } else {
            controllableHead.hide();
        }
        if (heightChangeListenner != null) {
            heightChangeListenner.onChange(shown ? 1 : 0);
        }
    }

    public void setHeaderView(View view) {
        headerView.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            headerView.addView(view);
        }
    }

    public void setControllableHead(ControllableHeadView controllableHead) {
        this.controllableHead = controllableHead;
    }

    public void setAdapter(UniversalAdapter2 sortAdapter, UniversalAdapter2 goodsAdapter) {
        sortsView.setAdapter(sortAdapter);
        goodsWrapAdapter = new HeaderAndFooterRecyclerViewAdapter(goodsAdapter);
        goodsView.setAdapter(goodsWrapAdapter);
    }

    /**
     * 商品列表尾部（如“已经到底了”）
     */
    public void setgoodsfooterview(View footer) {
        if (goodsWrapAdapter != null && footer != null) {
            if (goodsWrapAdapter.getFooterView() != null) {
                goodsWrapAdapter.removeFooterView(goodsWrapAdapter.getFooterView());
            }
            goodsWrapAdapter.addFooterView(footer);
        }
    }

    public RecyclerView getSortsView() {
        return sortsView;
    }

    public RecyclerView getGoodsView() {
        return goodsView;
    }

    public View getSecondTitleView() {
        return secondTitleView;
    }

    public LinearLayoutManager getmManager1() {
        return mManager1;
    }

    public LinearLayoutManager getManager2() {
        return mManager2;
    }

    public void setSecondTitle(String title) {
        secondTitle = title == null ? "" : title;
        secondTitleCount = "";
        secondTitleView.setText(secondTitle);
    }

    public void setSecondTitleCount(String count) {
        secondTitleCount = count == null ? "" : count;
        secondTitleView.setText(secondTitle + secondTitleCount);
    }

    public void setVisibleForToTop(int visibility) {
        toTopView.setVisibility(visibility);
    }

    public void setGotoplistener(gotoplistener listener) {
        this.gotoplistener = listener;
    }

    public void setMaidian(String storeId) {
        this.storeId = storeId;
    }

    /**
     * 分类列表定位到第 position 项
     */
    public void setFocusItem(int position) {
        if (position >= 0) {
            mManager1.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 分类列表定位到一级分类 mainIndex（二级分类在一级分类展开后显示在其下方）
     */
    public void setFocusItem(int mainIndex, int subIndex) {
        setFocusItem(mainIndex + Math.max(subIndex, 0));
    }

    /**
     * 商品列表定位到第 pos 项
     */
    public void scrollToPos(int pos) {
        if (pos >= 0) {
            mManager2.scrollToPositionWithOffset(pos, 0);
        }
    }

    /**
     * 商品列表底部留白：-1 恢复默认，否则为给定的像素值（为底部购物车提示条让出位置）
     */
    public void setNeedPadding(int bottom) {
        int padding = bottom < 0 ? defaultBottomPadding : bottom;
        goodsView.setPadding(goodsView.getPaddingLeft(), goodsView.getPaddingTop(), goodsView.getPaddingRight(), padding);
    }

    public void setVisibilityChangeListennerForButtom(VisibilityChangeListenner listener) {
        this.visibilityChangeListennerForButtom = listener;
    }

    public void setVisibilityChangeListennerForPlaceView(VisibilityChangeListenner listener) {
        this.visibilityChangeListennerForPlaceView = listener;
    }

    public void setHeightChangeListenner(HeightChangeListenner listener) {
        this.heightChangeListenner = listener;
    }

    public void showGoodsView() {
        showGoodsView(1);
    }

    /**
     * 展开商品区，从自身高度的 percent 处滑入（1 表示从底部整屏滑入，用时 300ms）
     */
    public void showGoodsView(float percent) {
        if (goodsContentView.getVisibility() != VISIBLE) {
            goodsContentView.setVisibility(VISIBLE);
            headerView.setVisibility(VISIBLE);
            if (visibilityChangeListennerForPlaceView != null) {
                visibilityChangeListennerForPlaceView.onChange(VISIBLE);
            }
        }
        if (bottomView.getVisibility() == VISIBLE) {
            bottomView.setVisibility(GONE);
            if (visibilityChangeListennerForButtom != null) {
                visibilityChangeListennerForButtom.onChange(GONE);
            }
        }
        if (percent > 0) {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, percent, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration((long) (ANIMATION_TIME * Math.min(percent, 1f)));
            goodsContentView.startAnimation(animation);
        }
    }

    /**
     * 收起商品区，底部显示“查看全部商品”。已收起时不做任何事。
     */
    public void hideGoodsView() {
        if (goodsContentView.getVisibility() != VISIBLE) {
            return;
        }
        goodsContentView.setVisibility(GONE);
        headerView.setVisibility(GONE);
        if (visibilityChangeListennerForPlaceView != null) {
            visibilityChangeListennerForPlaceView.onChange(GONE);
        }
        if (bottomView.getVisibility() != VISIBLE) {
            bottomView.setVisibility(VISIBLE);
            if (visibilityChangeListennerForButtom != null) {
                visibilityChangeListennerForButtom.onChange(VISIBLE);
            }
        }
    }

    /**
     * 商品区距父布局顶部的距离（像素），为门店信息头部留出位置
     */
    public void SetStoreViewTop(int top) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).topMargin = top;
            setLayoutParams(lp);
        }
    }

    public boolean isGoodsHide() {
        return bottomView.getVisibility() == VISIBLE;
    }

    private int dip(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

}
