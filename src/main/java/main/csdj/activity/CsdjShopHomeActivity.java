/*
 * Shows one store's product search results as a paged list, fetched from one of two search
 * endpoints depending on whether an industry label came with the launch intent. Each successful
 * response sets the template type, cart visibility and total count. The first successful response
 * of a search also builds the mini cart bar and configures the layout through TempleTypeConfig.
 * The sort tabs, and a new keyword returned from SearchActivity, empty the adapter through
 * clearData, which bumps requestGeneration so late callbacks from the old search are dropped, and
 * then request page 1 again. Scrolling to the end loads further pages until the loaded count
 * reaches the reported total, and cart changes from the mini cart are copied back onto the items
 * as in-cart badges.
 */
package main.csdj.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.UiTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.shopcart.data.CartRequest;
import core.shopcart.utils.CartAnimationUtil;
import core.shopcart.view.MiniCartViewHolder;

import java.util.ArrayList;
import java.util.List;

import jd.MyInfoAddToCartUtil;
import jd.MyInfoUtil;
import main.csdj.model.pruductInfoNew.Tag;
import jd.TempleTypeConfig;
import jd.animation.JDAnimation;
import jd.app.BaseAppCompatFragmentActivity;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.notice.NoticeIconListener;
import jd.notice.NoticeIconManager;
import jd.point.DataPointUtils;
import jd.ui.recyclerview.DividerOnePaneDecoration;
import jd.ui.recyclerview.EndlessRecyclerOnScrollListener;
import jd.ui.recyclerview.GridItemDecoration;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.recyclerview.HeaderSpanSizeLookup;
import jd.ui.recyclerview.LoadingFooter;
import jd.ui.recyclerview.RecyclerViewStateUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.PriceTools;
import jd.utils.TagTools;
import jd.view.TopbarRightPop;

import main.csdj.model.SxdjShopData;
import main.csdj.model.SxdjShopData.SxdjShopItem;
import main.csdj.util.QuickHideBehavior;
import main.search.SearchActivity;
import main.search.util.SearchHelper;

/**
 * Acts as the click listener for the top bar, the sort tabs and every item's add button, and as
 * the notice listener for data type 2, which it registers in processBiz and unregisters in
 * onDestroy.
 */
public class CsdjShopHomeActivity extends BaseAppCompatFragmentActivity implements NoticeIconListener, View.OnClickListener {

    /**
     * When true, initData shows the fixed title and hides the search box; when false, the search
     * box shows the keyword.
     */
    private boolean isHiddenInput = false;
    private String orgCode;
    private String storeId;
    private String searchType;
    private String catIds;
    private String industryTags;
    private String promotLabels;
    private String discountRange;
    /**
     * Only passed through to the zone search request in requestProductInfo; the store-wide search
     * does not send it.
     */
    private boolean cate_bol;

    private ViewGroup searchBg;
    private ImageView ivMore;
    private ImageView mRedIcon;
    private TextView tvSearch;
    private TopbarRightPop topbarRightPop;
    private View titleView;

    private Button btnBackTop;

    private RelativeLayout cartContainer;
    private RelativeLayout errorContainer;

    private RecyclerView recyclerView;

    private GridLayoutManager manager;
    private DividerOnePaneDecoration dividerOnePaneDecoration;
    private GridItemDecoration gridItemDecoration;

    private ObjectAnimator mAnimator;
    private View rootView;
    //购物车底下部   (购物车工具类)
    private MiniCartViewHolder shopcartBottomBarViewHolder;
    private LinearLayout menuView;
    /**
     * The hot tab sets "2"; clearData does not touch this field, so each sort tab and
     * onActivityResult set it themselves before requesting.
     */
    private String sortType = "1"; //排序方式，默认为1，价格降序:3,价格升序:4
    private String mdPoint;
    private String mdFrom;
    private String key;
    private TextView tvTitle;

    /**
     * While true, the recycler's touch listener consumes every touch, so the list behind the empty
     * or error bar can be neither scrolled nor tapped.
     */
    private boolean isErrorViewShow = false;

    private boolean isShowCart, isShowSearch;
    private boolean initCartList = false;
    /**
     * Set only after the first delayed cart request has run, so onResume refreshes the cart only
     * once that initial load has happened.
     */
    private boolean isInitRequestCart = false;

    private LinearLayout linear_sort;
    private LinearLayout linear_hot;
    private RelativeLayout rel_price;
    private TextView txt_sort, txt_hot, txt_price;
    private ImageView image_price, ivBack;

    /**
     * One-based page of the current search. Page 1 reports progress and failure through the
     * full-screen bars in errorContainer; later pages report them through the loading footer.
     */
    private int currentPage = 1;
    /**
     * Total hit count from the latest response; onLoadNextPage compares it with the number of
     * items already in the adapter.
     */
    private int totalCount;
    /**
     * Id of the selected sort tab. It starts at 0, so the first tap on any tab is handled; tapping
     * the sort or hot tab again while it is selected does nothing, while the price tab toggles
     * instead.
     */
    private int recodeFlag;
    private DataAdapter mDataAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    /**
     * Holds only the latest page; the adapter keeps the accumulated list.
     */
    private List<SxdjShopItem> searchResultVOList;
    /**
     * The template from this screen's latest response. Adapters and layout choices read it at bind
     * and create time.
     */
    private String templeType = "2"; // 1 列表 2 表格 3 单列长条 4小巴士
    private static final int RESULT_COMMODITYACTIVITY = 1111;

    private RequestEntity requestEntity;
    private static final int RESULT_SEARCHACTIVITY = 1112;

    /**
     * Guards the once-per-search setup in onResponse (cart bar and TempleTypeConfig) rather than
     * the decorations. clearData resets it, so each new search runs the setup again with that
     * search's isShowCart and template.
     */
    private boolean isDividerAdded;

    /**
     * Each request copies this value, and both callbacks return early if it has changed since. For
     * example, page 2 is in flight with generation 0 when the user taps the price tab: clearData
     * raises it to 1, so the page 2 response is ignored instead of being appended to the new list.
     */
    private int requestGeneration;

    /**
     * Retry action for the full-screen error bar. It requests whatever currentPage holds at the
     * time it runs.
     */
    private Runnable requestProductInfoErrorRunnable = new Runnable() {
        @Override
        public void run() {
            requestProductInfo();
        }
    };

    /**
     * initView must run before processBiz, because initData writes to tvTitle and tvSearch, which
     * initView looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csdj_goods_home_aty1);
        initView();
        processBiz();
    }

    /**
     * Reads the launch extras before the first request, since requestProductInfo builds its query
     * from them.
     */
    private void processBiz() {
        initData();
        NoticeIconManager.INSTANCE.registerNotice(2, this); //注册通知
        requestProductInfo();
    }

    /**
     * Looks up every view and wires the listeners; the adapter and layout manager are attached
     * here with no data, and rows arrive with the first response.
     */
    private void initView() {
        rootView = findViewById(R.id.view_search_root);
        searchBg = (ViewGroup) findViewById(R.id.view_search_bg);
        ivMore = (ImageView) findViewById(R.id.right_more);
        mRedIcon = (ImageView) findViewById(R.id.iv_red_node_notice);
        txt_sort = (TextView) findViewById(R.id.txt_sort);
        txt_hot = (TextView) findViewById(R.id.txt_hot);
        txt_price = (TextView) findViewById(R.id.txt_price);
        linear_sort = (LinearLayout) findViewById(R.id.linear_sort);
        rel_price = (RelativeLayout) findViewById(R.id.linear_price);
        linear_hot = (LinearLayout) findViewById(R.id.linear_hot);
        ivBack = (ImageView) findViewById(R.id.back);
        image_price = (ImageView) findViewById(R.id.image_price);
        menuView = (LinearLayout) findViewById(R.id.menuView);

        topbarRightPop = new TopbarRightPop(this);
        // The search entry inside the overflow popup is hidden on this screen.
        topbarRightPop.getGoserch_layout().setVisibility(View.GONE);
        titleView = findViewById(R.id.top_bar_layout);

        ivMore = (ImageView) findViewById(R.id.right_more);
        mRedIcon = (ImageView) findViewById(R.id.iv_red_node_notice);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        btnBackTop = (Button) findViewById(R.id.btn_back_top);
        cartContainer = (RelativeLayout) findViewById(R.id.cart_container);

        //分页控件添加
        errorContainer = (RelativeLayout) findViewById(R.id.error_container);
        recyclerView = (RecyclerView) findViewById(R.id.product_recycler);
        recyclerView.setHasFixedSize(true);

        // The returned flag decides whether the touch is consumed; see isErrorViewShow.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isErrorViewShow;
            }
        });

        //初始化数据
        mDataAdapter = new DataAdapter(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);

        // A blank 90dp header occupies the first list position, so the first product row starts
        // 90dp down from the top of the list.
        final View headerView = new View(this);
        final FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(headerView);
        // The height is set after addView, because the child only has layout params once the
        // FrameLayout has generated them while adding it; before that getLayoutParams returns
        // null.
        headerView.getLayoutParams().height = UiTools.dip2px(90);
        mHeaderAndFooterRecyclerViewAdapter.addHeaderView(frameLayout);


        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        //gridview
        manager = new GridLayoutManager(this, 2);//这里注意，如果把1改为2表示是两列，就是另外的一种模式，改为1表示时列表
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(), manager.getSpanCount()));
        recyclerView.setLayoutManager(manager);

        recyclerView.addOnScrollListener(mOnScrollListener);

        ivMore.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        linear_sort.setOnClickListener(this);
        rel_price.setOnClickListener(this);
        linear_hot.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // The cast assumes the layout gives menuView a QuickHideBehavior; any other behavior type
        // throws ClassCastException here, when the screen is built.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) menuView.getLayoutParams();
        final QuickHideBehavior behavior = (QuickHideBehavior) lp.getBehavior();
        btnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After 100ms it jumps to the top, hides the button, slides the sort menu back to
                // translation 0 and resets the behavior's scroll trigger, so the next scroll
                // starts from a shown menu.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                        btnBackTop.setVisibility(View.GONE);
                        behavior.restartAnimator(menuView, 0);
                        behavior.resetScrollTrigger();
                    }
                }, 100);
            }
        });

    }


    /**
     * Cancels any running animation before starting a new 250ms translationY to end, so two
     * animators never drive the same property at once.
     */
    private void restartAnimator(View target, float end) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mAnimator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, end).setDuration(250);
        mAnimator.start();
    }

    /**
     * Reads every parameter from the launch extras; getExtras() is dereferenced directly, so the
     * intent must carry a bundle. In hidden-input mode the title is set only when non-empty,
     * otherwise the layout's text stays.
     */
    private void initData() {
        isHiddenInput = getIntent().getExtras().getBoolean("isHiddenInput");
        storeId = getIntent().getExtras().getString("storeId");
        orgCode = getIntent().getExtras().getString("orgCode");
        searchType = getIntent().getExtras().getString("searchType");
        storeName = getIntent().getExtras().getString("storeName");
        key = getIntent().getExtras().getString("key");
        title = getIntent().getExtras().getString("title");
        isHiddenInput = getIntent().getExtras().getBoolean("isHiddenInput");
        industryTags = getIntent().getExtras().getString("industryLabel");
        catIds = getIntent().getExtras().getString("catIds");
        promotLabels = getIntent().getExtras().getString("promotLabels");
        discountRange = getIntent().getExtras().getString("discountRange");
        cate_bol = getIntent().getExtras().getBoolean("cate_bol");
        mdPoint = getIntent().getExtras().getString("mdPoint");
        mdFrom = getIntent().getExtras().getString("mdFrom");
        if (isHiddenInput) {
            tvTitle.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
            tvSearch.setVisibility(View.VISIBLE);

            tvSearch.setText(key);
        }
    }

    /**
     * Builds and queues the request for currentPage with the current sortType. It does not change
     * currentPage; callers set it first (clearData for a new search, onLoadNextPage for the next
     * page).
     */
    public synchronized void requestProductInfo() {
        if (currentPage == 1) {
            RecyclerViewStateUtils.setFooterViewState(this, recyclerView, LoadingFooter.State.Normal);
            ProgressBarHelper.addProgressBar(errorContainer);
        }
        // An empty or null industryTags picks the store-wide search, with an empty third argument;
        // otherwise the zone endpoint also receives catIds, promotLabels, discountRange and
        // cate_bol. onActivityResult nulls industryTags, so a keyword chosen from search always
        // uses the store-wide query.
        if (TextUtils.isEmpty(industryTags)) { // 请求全站接口
            requestEntity = ServiceProtocol.searchkey(storeId, orgCode, "", key, sortType, currentPage, mdPoint, mdFrom);
        } else {  //请求专区下的结果页接口
            requestEntity = ServiceProtocol.homeSearchSearchByStoreToMore(key, sortType, industryTags, storeId, currentPage, catIds, promotLabels, discountRange, cate_bol, mdPoint, mdFrom);
        }

        // Snapshot taken when the request is built; see requestGeneration.
        final int generation = requestGeneration;
        JDListener<String> listener = new JDListener<String>() {
            // Success path. The parsed result is used only when it is non-null, carries a result
            // and has code "0"; anything else, or a parse exception, is treated as a failure for
            // the current page.
            @Override
            public void onResponse(String string) {
                if (generation != requestGeneration) {
                    return;
                }
                // Both bars are cleared before parsing, so any outcome below starts from an empty
                // container.
                isErrorViewShow = false;
                ErroBarHelper.removeErroBar(errorContainer);
                ProgressBarHelper.removeProgressBar(errorContainer);
                Gson gson = new Gson();
                try {
                    SxdjShopData sxdjShopData = gson.fromJson(string, SxdjShopData.class);
                    if (sxdjShopData != null && sxdjShopData.getResult() != null && "0".equals(sxdjShopData.getCode())) {
                        //是否显示购物车
                        isShowCart = sxdjShopData.getResult().isShowCart();

                        //是否显示搜索
                        isShowSearch = sxdjShopData.getResult().isShowSearch();
                        templeType = sxdjShopData.getResult().getTempleType();
                        totalCount = sxdjShopData.getResult().getCount();
                        searchResultVOList = sxdjShopData.getResult().getSearchResultVOList();

                        // Both decorations are removed before the current template's one is added,
                        // so loading more pages never stacks spacing on the rows.
                        recyclerView.removeItemDecoration(dividerOnePaneDecoration);
                        recyclerView.removeItemDecoration(gridItemDecoration);

                        // Template "2" gets 5dp grid spacing, template "1" a 10dp divider, and any
                        // other template no decoration.
                        if ("2".equals(templeType)) {

                            gridItemDecoration = new GridItemDecoration(UiTools.dip2px(5),
                                    UiTools.dip2px(5),
                                    false);
                            recyclerView.addItemDecoration(gridItemDecoration);

                        } else if ("1".equals(templeType)) {
                            dividerOnePaneDecoration = new DividerOnePaneDecoration(UiTools.dip2px(10));
                            recyclerView.addItemDecoration(dividerOnePaneDecoration);
                        }

                        // Runs once per search: the cart bar needs isShowCart from this response,
                        // and TempleTypeConfig is applied with this response's template.
                        if (!isDividerAdded) {
                            setShopCartView(); //必须放这里 ，因为需要用到 isShowCart参数
                            TempleTypeConfig.setTempleType(CsdjShopHomeActivity.this, recyclerView, templeType, isShowCart); //这里判断模板类型
                            isDividerAdded = true;
                        }

                        // Only an empty first page shows the empty bar and blocks touches; an
                        // empty later page simply appends nothing.
                        if ((searchResultVOList == null || searchResultVOList.size() == 0) && currentPage == 1) {
                            isErrorViewShow = true;
                            ErroBarHelper.addErroBar(errorContainer, "没有找到您要的商品", R.drawable.pdj_shop_empty, null, "");
                        }
                        // Appends the page; setData fully refreshes on page 1 and reports an
                        // insertion range otherwise.
                        mDataAdapter.setData(searchResultVOList);
                        RecyclerViewStateUtils.setFooterViewState(CsdjShopHomeActivity.this, recyclerView, LoadingFooter.State.Normal);

                    } else {
                        if (currentPage == 1) {
                            isErrorViewShow = true;
                            ErroBarHelper.addErroBar(errorContainer, ErroBarHelper.ERRO_TYPE_NET_INTERNET, requestProductInfoErrorRunnable);
                        } else {
                            // A failed later page switches the footer to NetWorkError with a retry
                            // listener. currentPage is not rolled back, and onLoadNextPage skips
                            // its increment from this state, so both retry paths ask for the same
                            // page again.
                            RecyclerViewStateUtils.setFooterViewState(CsdjShopHomeActivity.this, recyclerView, 18, LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (currentPage == 1) {
                        isErrorViewShow = true;
                        ErroBarHelper.addErroBar(errorContainer, ErroBarHelper.ERRO_TYPE_PARSE_NAME, requestProductInfoErrorRunnable);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(CsdjShopHomeActivity.this, recyclerView, 18, LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
                    }
                }

            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            // Same stale-callback check as the success path, then it removes the progress bar and
            // reports the failure either full-screen or in the footer, depending on currentPage.
            @Override
            public void onErrorResponse(String error, int code) {
                if (generation != requestGeneration) {
                    return;
                }

                ProgressBarHelper.removeProgressBar(errorContainer);
                if (currentPage == 1) {
                    isErrorViewShow = true;
                    ErroBarHelper.addErroBar(errorContainer, ErroBarHelper.ERRO_TYPE_NET_INTERNET, requestProductInfoErrorRunnable);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(CsdjShopHomeActivity.this, recyclerView, 18, LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
                }
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        // Queued under this activity's toString() as its tag.
        PDJRequestManager.addRequest(stringRequest, this.toString());
    }

    /**
     * MyInfoAddToCartUtil decides the outcome. On add(), the item flies from the tapped view to
     * the cart icon, and the cart is updated with the item's current in-cart count only when the
     * animation callback runs. Without a cart bar or a bound item it shows a failure toast, and
     * doNotAdd() sends the user to home.
     */
    public void addToCart(final ViewHolder holder, final View view) {
        MyInfoAddToCartUtil.requestAddToCart(this, new MyInfoUtil.IAddToCartCallBackListener() {
            @Override
            public void add() {
                if (shopcartBottomBarViewHolder != null && holder != null && holder.sxdjShopItem != null) {
                    CartAnimationUtil.addGoodAnimotion(CsdjShopHomeActivity.this, view, shopcartBottomBarViewHolder.getIvCartBottomGoto(), searchBg, new JDAnimation.callback() {
                        @Override
                        public void run(Animator animation) {
                            shopcartBottomBarViewHolder.addShopCart(orgCode, storeId, holder.sxdjShopItem.getSkuId(), holder.sxdjShopItem.getIncartCount());
                        }
                    });
                } else {
                    ShowTools.toast("添加购物车失败");
                }
            }

            @Override
            public void doNotAdd() {
                MyInfoUtil.goHome(CsdjShopHomeActivity.this);
            }
        });
    }

    /**
     * Called once per search from onResponse. With the cart shown, the back-to-top button sits 2dp
     * above the bottom, against 10dp without. The cart bar is created only once and is kept across
     * searches, but its data request is posted again each time after 200ms.
     */
    private void setShopCartView() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnBackTop.getLayoutParams();
        if (isShowCart) {
            lp.bottomMargin = UiTools.dip2px(2);
            if (shopcartBottomBarViewHolder == null) {
                shopcartBottomBarViewHolder = new MiniCartViewHolder(this, cartContainer);
                shopcartBottomBarViewHolder.setParams(orgCode, storeId, storeName, new MiniCartViewHolder.ShopCarDataListener() {
                    @Override
                    public void success(List<String> deteleSkuIds, List<CartRequest.Sku> skus, int type) {
                        // The cart bar reports the cart contents here, and handNum copies them
                        // onto the loaded items.
                        mDataAdapter.handNum(deteleSkuIds, skus, type);
                    }

                    @Override
                    public void failed(String code) {

                    }
                });
                shopcartBottomBarViewHolder.setShowListener(new MiniCartViewHolder.CartShowListener() {
                    @Override
                    public void show() {
                        // Scale of 30dp against the root width; for example a 1080px-wide root at
                        // density 3 gives 90 / 1080 ≈ 0.083, which is passed to narrow when the
                        // cart opens and to zoom when it closes.
                        float scale = (float) UiTools.dip2px(30) / (float) rootView.getWidth();
                        CartAnimationUtil.narrow(searchBg, scale);
                    }

                    @Override
                    public void hide() {
                        float scale = (float) UiTools.dip2px(30) / (float) rootView.getWidth();
                        CartAnimationUtil.zoom(searchBg, scale);
                    }
                });
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    shopcartBottomBarViewHolder.requestData();
                    // Set only after the first cart request, which makes onResume refreshes
                    // possible from then on.
                    isInitRequestCart = true;
                }
            }, 200);

        } else {
            lp.bottomMargin = UiTools.dip2px(10);
        }
    }

    /**
     * The indication text is shown only when the item's catId is "5", the template is "4" and the
     * text is non-empty; every other case hides it, and a layout without the view is skipped.
     */
    private void handleSubDetailInfo(ViewHolder holder) {
        if (holder == null || holder.sxdjShopItem == null) {
            return;
        }
        if(!"5".equals(holder.sxdjShopItem.getCatId())) {
            if(holder.tvIndication != null) {
                holder.tvIndication.setVisibility(View.GONE);
            }
            return;
        }

        if (holder.tvIndication != null && templeType.equals("4")) {
            if (holder.sxdjShopItem.getFuncIndicatins() != null && holder.sxdjShopItem.getFuncIndicatins().length() > 0) {
                holder.tvIndication.setVisibility(View.VISIBLE);
                holder.tvIndication.setText(holder.sxdjShopItem.getFuncIndicatins());
            } else {
                holder.tvIndication.setVisibility(View.GONE);
            }
        } else if (holder.tvIndication != null) {
            holder.tvIndication.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the items of all loaded pages for the current search, in response order, until
     * clearData empties the list.
     */
    private class DataAdapter extends RecyclerView.Adapter {
        private List<SxdjShopItem> mDataList = new ArrayList<SxdjShopItem>();
        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * First clears the in-cart state of every loaded item, then marks each item whose skuId
         * matches a cart sku. A quantity that fails to parse leaves the item marked in the cart
         * with count 0, and binding hides the badge for a count of 0. skus must be non-null.
         */
        public void handNum(List<String> deleteSkuIds, List<CartRequest.Sku> skus, int type) {
            for (SxdjShopItem vo : mDataList) {
                vo.setIncart(false);
                vo.setIncartCount(0);
            }

            for (CartRequest.Sku sku : skus) {
                for (SxdjShopItem vo : mDataList) {
                    if (sku.getId().equals(vo.getSkuId())) {
                        vo.setIncart(true);
                        try {
                            vo.setIncartCount(Integer.parseInt(sku.getNum()));
                        } catch (Exception e) {
                        }
                    }
                }
            }

            notifyDataSetChanged();
        }

        /**
         * Appends to the existing list. Example: 20 items are loaded and page 2 returns 20, so the
         * list grows to 40 and rows 20 to 39 are reported as inserted; page 1 refreshes
         * everything, because clearData emptied the list before.
         */
        public void setData(List<SxdjShopItem> list) {
            if (list != null) {
                mDataList.addAll(list);
            }
            if (currentPage == 1) {
                notifyDataSetChanged();
            } else {
                int size = list == null ? 0 : list.size();
                notifyItemRangeInserted(mDataList.size() - size, size);
            }
        }

        /**
         * Resets the list for a new search: page back to 1, once-per-search setup re-armed, the
         * generation bumped so in-flight responses are dropped, and the back-to-top button hidden.
         * Callers set the sort and then call requestProductInfo.
         */
        public void clearData() {
            btnBackTop.setVisibility(View.GONE);
            currentPage = 1;
            isDividerAdded = false;
            requestGeneration++;
            mDataList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        /**
         * The layout follows the template current when the holder is created; viewType is not
         * used.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(TempleTypeConfig.getTempleLayout(templeType), parent, false));
        }

        /**
         * Binds one item. Which views are resized, labelled or shown depends on the current
         * templeType and isShowCart.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SxdjShopItem sxdjShopItem = mDataList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // The holder is stored as the row's tag, so the item click listener in ViewHolder can
            // find the bound item.
            viewHolder.itemView.setTag(viewHolder);

            viewHolder.sxdjShopItem = sxdjShopItem;
            viewHolder.position = position;

            //根据模板设置大小
            if (!"4".equals(templeType)) {
                // For every template except "4", the image container becomes a square whose side
                // is the template's item width.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.imgContainer.getLayoutParams();
                lp.height = TempleTypeConfig.getItemWidth(CsdjShopHomeActivity.this, templeType);
                lp.width = TempleTypeConfig.getItemWidth(CsdjShopHomeActivity.this, templeType);
                viewHolder.imgContainer.setLayoutParams(lp);
            }

            //单列长条的设置底下商品信息的宽度
            if("3".equals(templeType)) {
                // Gives the info block under the image the same width as the image and centres it.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.bottomContainer.getLayoutParams();
                layoutParams.width = TempleTypeConfig.getItemWidth(CsdjShopHomeActivity.this, templeType);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                viewHolder.bottomContainer.setLayoutParams(layoutParams);
            }

            DJImageLoader.getInstance().displayImage(sxdjShopItem.getImgUrl(), viewHolder.ivProductPic);
            viewHolder.tvProductName.setText(sxdjShopItem.getSkuName());

            // Button text: with the cart shown, templates "1" and "4" show the detail label for
            // flash-sale items and the add-to-cart label otherwise, while other templates show no
            // text. Without the cart, only template "1" shows the detail label.
            if (isShowCart) {
                if ("1".equals(templeType) || "4".equals(templeType)) {
                   if(sxdjShopItem.getMiaoshaInfo() != null) {
                       if(sxdjShopItem.getMiaoshaInfo().isMiaosha()) {
                           viewHolder.btnAdd.setText("查看详情");
                       } else {
                           viewHolder.btnAdd.setText("加入购物车");
                       }
                   }else {
                       viewHolder.btnAdd.setText("加入购物车");
                   }

                } else {
                    viewHolder.btnAdd.setText("");
                }
            } else {
                if ("1".equals(templeType)) {
                    viewHolder.btnAdd.setText("查看详情");
                } else {
                    viewHolder.btnAdd.setText("");
                }
            }

            // The button is visible only when the cart is shown and the item allows it. INVISIBLE
            // keeps its space in the row.
            if (isShowCart) {
                if(sxdjShopItem.isShowCartButton()) {
                    viewHolder.btnAdd.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.btnAdd.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.btnAdd.setVisibility(View.INVISIBLE);
            }

            // Two tags: the holder under R.id.button, which onClick reads back for the add button,
            // and the skuId as the plain tag.
            viewHolder.btnAdd.setTag(R.id.button, holder);
            viewHolder.btnAdd.setTag(sxdjShopItem.getSkuId());
            viewHolder.btnAdd.setOnClickListener(CsdjShopHomeActivity.this);

            handleSubDetailInfo(viewHolder);
            // The badge shows only for in-cart items with a non-zero count; handleTextNum caps its
            // text at "99+".
            if (!"4".equals(templeType)) { // 小巴士隐藏购物车数量
                boolean isIncart = sxdjShopItem.isIncart();
                if (isIncart) {
                    int num = sxdjShopItem.getIncartCount();
                    if (num == 0) {
                        viewHolder.ivSelected.setVisibility(View.GONE);
                    } else {
                        handleTextNum(viewHolder.ivSelected, num);
                    }
                } else {
                    viewHolder.ivSelected.setVisibility(View.GONE);
                }
            }

            // Only the first tag is shown; template "1" turns font resizing off.
            if (sxdjShopItem.getTags() != null && sxdjShopItem.getTags().size() > 0) {
                viewHolder.tvPromotion.setVisibility(View.VISIBLE);
                boolean resizeFont = true;
                if ("1".equals(templeType)) { // 列表的推荐标不需要进行字体缩放
                    resizeFont = false;
                }
                TagTools.setListTagView(viewHolder.tvPromotion, "" + sxdjShopItem.getTags().get(0).getType(), sxdjShopItem.getTags().get(0).getName(), resizeFont);
            } else {
                viewHolder.tvPromotion.setVisibility(View.GONE);
            }
            viewHolder.tvMarketPrice.setVisibility(View.GONE);
            viewHolder.tvMarketPrice.setVisibility(View.GONE);
            // Price falls back from the real-time price to the basic price, and then to the
            // no-quote text.
            String showPrice;
            if (!TextUtils.isEmpty(sxdjShopItem.getRealTimePrice())) {
                showPrice = sxdjShopItem.getRealTimePrice();
                PriceTools.setPriceText(viewHolder.tvPrice, sxdjShopItem.getRealTimePrice(), templeType);
            } else if (!TextUtils.isEmpty(sxdjShopItem.getBasicPrice())) {
                PriceTools.setPriceText(viewHolder.tvPrice, sxdjShopItem.getBasicPrice(), templeType);
                showPrice = sxdjShopItem.getBasicPrice();
            } else {
                viewHolder.tvPrice.setText("暂无报价");
                showPrice = "暂无报价";
            }
            // -1 marks a price that could not be read. The no-quote text fails to parse and keeps
            // -1, which disables the button; a value such as "12.5" parses to 12.5 and leaves it
            // enabled.
            float realPrice = -1;
            if (showPrice != null) {
                try {
                    realPrice = Float.parseFloat(showPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (viewHolder.btnAdd != null && realPrice < 0) {
                viewHolder.btnAdd.setEnabled(false);
                viewHolder.btnAdd.setTextColor(getResources().getColor(R.color.white));
            } else {
                viewHolder.btnAdd.setEnabled(true);
            }
        }
    }

    /**
     * Dispatches on the view id; the checks are separate ifs, but each id matches at most one of
     * them.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_more) {
            topbarRightPop.showPop(titleView, 0, 0);
        }
        if (v.getId() == R.id.tv_search) {
            navigate2SearchResult();
        }
        if (v.getId() == R.id.title_search_layout) {
            navigate2SearchResult();
        }
        // In cart mode, flash-sale items open the detail page instead of being added. The click is
        // logged in either case.
        if (v.getId() == R.id.add) {
            ViewHolder holder = (ViewHolder) v.getTag(R.id.button);
            if (isShowCart) {
                // 判断是否为秒杀商品，秒杀商品不允许直接加入到购物车
                if(holder.sxdjShopItem.getMiaoshaInfo() != null && holder.sxdjShopItem.getMiaoshaInfo().isMiaosha()) {
                    navigate2ProductDetail(holder);
                }else {
                    addToCart(holder, v);
                }
            } else {
                navigate2ProductDetail(holder);
            }
            DataPointUtils.addClick(mContext, "store_search", "click_add", "storeid", storeId);
        }
        if (v.getId() == R.id.actionButton) {

        }
        if (v.getId() == R.id.back) {
            finish();
        }
        // Ignored while the tab is already selected, and while processFlag is false during the
        // 300ms after a price tap. Selecting it resets the price toggle state to 0.
        if (v.getId() == R.id.linear_sort) {
            if (recodeFlag == R.id.linear_sort) //不作反应
                return;
            if (processFlag) {
                state = 0;
                recodeFlag = R.id.linear_sort;
                mDataAdapter.clearData();
                sortType = "1";
                textStyle(R.id.linear_sort);
                requestProductInfo();
            }
        }
        if (v.getId() == R.id.linear_hot) {
            if (recodeFlag == R.id.linear_hot) //不做反应
                return;
            if (processFlag) {
                state = 0;
                recodeFlag = R.id.linear_hot;
                mDataAdapter.clearData();
                sortType = "2";
                textStyle(R.id.linear_hot);
                requestProductInfo();
            }
        }
        // Toggles the price order. From state 0 or -1 it becomes 1 with sortType "4"; from 1 it
        // becomes -1 with "3". So the first tap gives "4" and the second "3". Taps are blocked for
        // 300ms while TimeThread restores processFlag.
        if (v.getId() == R.id.linear_price) { //价格排序
            if (processFlag) {
                setProcessFlag();
                new TimeThread().start();

                if (state == 0 || state == -1) {
                    state = 1;
                    sortType = "4";
                } else {
                    state = -1;
                    sortType = "3";
                }
                mDataAdapter.clearData();
                recodeFlag = R.id.linear_price;
                textStyle(R.id.linear_price);
                requestProductInfo();
            }
        }
    }

    private int state = 0;//没有点击 state=0 升序=1 降序=-1;

    /**
     * Cleared on a price tap and set back to true by TimeThread; while it is false, the sort, hot
     * and price tabs ignore taps.
     */
    private synchronized void setProcessFlag() {
        this.processFlag = false;
    }

    private boolean processFlag = true;

    /**
     * Opens the detail screen through Router by its class name, passing storeId, skuId and
     * venderId.
     */
    private void navigate2ProductDetail(ViewHolder holder) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("storeId", storeId);
        bundle.putCharSequence("skuId", holder.sxdjShopItem.getSkuId());
        bundle.putCharSequence("venderId", holder.sxdjShopItem.getVenderId());
        Router.getInstance().open("main.csdj.activity.CommodityActivity", mContext, bundle);
    }

    /**
     * Highlights the chosen tab and greys the other two. The price arrow points up for state 1 and
     * down otherwise, and is cleared when another tab is chosen.
     */
    public void textStyle(int id) {
        if (id == R.id.linear_sort) {
            txt_sort.setTextColor(getResources().getColor(R.color.settlement_view_text_green_color));
            txt_hot.setTextColor(getResources().getColor(R.color.coupon_item_name_normal));
            txt_price.setTextColor(getResources().getColor(R.color.coupon_item_name_normal));

            image_price.setImageResource(0);
            image_price.setImageDrawable(null);
        }
        if (id == R.id.linear_hot) {
            txt_sort.setTextColor(getResources().getColor(R.color.coupon_item_name_normal));
            txt_hot.setTextColor(getResources().getColor(R.color.settlement_view_text_green_color));
            txt_price.setTextColor(getResources().getColor(R.color.coupon_item_name_normal));

            image_price.setImageDrawable(null);
        }
        if (id == R.id.linear_price) {
            txt_sort.setTextColor(getResources().getColor(R.color.coupon_item_name_normal));
            txt_hot.setTextColor(getResources().getColor(R.color.coupon_item_name_normal));
            txt_price.setTextColor(getResources().getColor(R.color.settlement_view_text_green_color));

            if (state == 1) {
                image_price.setImageResource(R.drawable.pdj_search_price_up);
            } else {
                image_price.setImageResource(R.drawable.pdj_search_price_down);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * The cart refresh runs only when the cart bar exists, a storeId is set, the cart is shown and
     * the first delayed request has already run.
     */
    @Override
    public void onResume() {
        super.onResume();
        NoticeIconManager.INSTANCE.requestDDHasMsg(this);
        if (shopcartBottomBarViewHolder != null && !TextUtils.isEmpty(storeId) && isShowCart && isInitRequestCart) {
            shopcartBottomBarViewHolder.requestData();
        }
    }

    /**
     * Unregisters the notice type registered in processBiz and releases the cart bar.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoticeIconManager.INSTANCE.unregisterNotice(2, this);
        if (shopcartBottomBarViewHolder != null) {
            shopcartBottomBarViewHolder.onDestroy();
        }
    }

    /**
     * Opens SearchActivity in list mode; storeId, orgCode and the keyword are passed only when
     * non-empty. The returned choice arrives in onActivityResult.
     */
    private void navigate2SearchResult() {
        Intent resultIntent = new Intent(this, SearchActivity.class);
        resultIntent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.LIST_SEARCH_MODE);
        if (!TextUtils.isEmpty(storeId))
            resultIntent.putExtra("storeId", storeId);
        if (!TextUtils.isEmpty(orgCode))
            resultIntent.putExtra("mOrgCode", orgCode);
        if (!TextUtils.isEmpty(key))
            resultIntent.putExtra("keyWords", key);
        resultIntent.putExtra("mdFrom", "CsdjShopHomeActivity");
        resultIntent.putExtra("is_from", "CsdjShopHomeActivity");

        startActivityForResult(resultIntent, RESULT_SEARCHACTIVITY);
    }

    private String title;
    private String storeName;

    /**
     * A non-empty keyword that differs from the current one resets the sort to the default tab,
     * switches to the store-wide search and reloads from page 1; the same keyword or an empty one
     * leaves the list as it is. The store and search type come from the result, while mdPoint and
     * mdFrom are read again from the launch intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_SEARCHACTIVITY) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    String mOrgCode = data.getExtras().getString("mOrgCode");
                    String mStoreid = data.getExtras().getString("storeId");
                    String mkey = data.getExtras().getString("key");
                    String mSearchType = data.getExtras().getString("searchType");
                    mdPoint = getIntent().getExtras().getString("mdPoint");
                    mdFrom = getIntent().getExtras().getString("mdFrom");
                    if (!TextUtils.isEmpty(mkey) && !mkey.equals(this.key)) {
                        this.key = mkey;
                        this.storeId = mStoreid;
                        this.orgCode = mOrgCode;
                        this.searchType = mSearchType;
                        state = 0;
                        recodeFlag = R.id.linear_sort;
                        sortType = "1";
                        textStyle(R.id.linear_sort);
                        industryTags = null;
                        tvSearch.setText(key);
                        mDataAdapter.clearData();
                        requestProductInfo();
                    }
                }
            }
        }
    }

    /**
     * Only data type 2, the type registered in processBiz, updates the red dot and the popup.
     */
    @Override
    public void notice(int dataType, boolean hasMessage) {
        if (dataType == 2) {
            if (hasMessage) {
                mRedIcon.setVisibility(View.VISIBLE);
            } else {
                mRedIcon.setVisibility(View.INVISIBLE);
            }
            topbarRightPop.setRedIconState(hasMessage);
        }
    }

    /**
     * Shows the badge with the count capped at "99+": 150 shows "99+", while 7 shows "7".
     */
    private void handleTextNum(TextView tv, int num) {
        tv.setVisibility(View.VISIBLE);
        if (num > 99) {
            tv.setText("99+");
        } else {
            tv.setText("" + num);
        }


    }

    /**
     * While the mini cart is showing, back hides it first; otherwise the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (shopcartBottomBarViewHolder != null && shopcartBottomBarViewHolder.isShow()) {
            shopcartBottomBarViewHolder.hideMiniCart(true);
        } else {
            finish();
        }
    }

    /**
     * Caches the views of one row for the current template's layout; sxdjShopItem and position are
     * set on every bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout imgContainer;
        private ImageView ivProductPic;
        private TextView tvProductName;
        private TextView tvPromotion;
        private TextView tvPrice;
        private TextView tvMarketPrice;
        private Button btnAdd;
        private TextView tvIndication;
        private TextView ivSelected;
        private int position;
        private SxdjShopItem sxdjShopItem;
        private LinearLayout bottomContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProductPic = (ImageView) itemView.findViewById(R.id.image);
            imgContainer = (RelativeLayout) itemView.findViewById(R.id.image_container);
            tvProductName = (TextView) itemView.findViewById(R.id.name);
            tvPrice = (TextView) itemView.findViewById(R.id.price);
            tvMarketPrice = (TextView) itemView.findViewById(R.id.market_price);
            btnAdd = (Button) itemView.findViewById(R.id.add);
            tvIndication = (TextView) itemView.findViewById(R.id.indication);
            ivSelected = (TextView) itemView.findViewById(R.id.selected);
            tvPromotion = (TextView) itemView.findViewById(R.id.promotion);
            bottomContainer = (LinearLayout) itemView.findViewById(R.id.bottom_view_container);

            // Reads the holder from the tag set in onBindViewHolder and opens the item's detail
            // page.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    if (viewHolder.sxdjShopItem != null) {
                        navigate2ProductDetail(viewHolder);
                    }
                }
            });

        }
    }

    /**
     * Paging driver: loads the next page when the list reaches its end, and toggles the
     * back-to-top button.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            // A page is already in flight, so nothing is queued a second time.
            if (state == LoadingFooter.State.Loading) { //已经在加载了，就不变了
                return;
            }
            // More items remain. For example, with totalCount 45 and 40 items loaded, one more
            // page is requested; once all 45 are loaded the footer switches to TheEnd.
            if (mDataAdapter.mDataList.size() < totalCount) {//还没有加载完，继续请求下一页
                // loading more
                RecyclerViewStateUtils.setFooterViewState(CsdjShopHomeActivity.this, recyclerView, 18, LoadingFooter.State.Loading, null);
                // After a network error the page number is not advanced, so the failed page is
                // requested again.
                if (state != LoadingFooter.State.NetWorkError) {
                    currentPage++;
                }
                requestProductInfo();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(CsdjShopHomeActivity.this, recyclerView, 18, LoadingFooter.State.TheEnd, null);

            }
        }

        // The back-to-top button is shown when the listener reports isTop as true and hidden
        // otherwise.
        @Override
        public void onBackTopSateChange(boolean isTop, boolean isScrollUp) {
            super.onBackTopSateChange(isTop, isScrollUp);
            if (isTop) {
                btnBackTop.setVisibility(View.VISIBLE);
            } else {
                btnBackTop.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Footer retry: it shows the loading footer and requests currentPage again without advancing
     * it.
     */
    private View.OnClickListener onErrorLoadAgainListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(CsdjShopHomeActivity.this, recyclerView, 18, LoadingFooter.State.Loading, null);
            requestProductInfo();
        }
    };

    /**
     * Sleeps 300ms off the main thread and then re-enables the tab taps that setProcessFlag
     * blocked.
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                sleep(300);
                processFlag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
