/*
 * Shows a store's in-store product search results in a two-column grid, loads further pages as the
 * user scrolls, and hosts a mini shopping cart bar at the bottom. onCreate reads the intent
 * extras, wraps the goods adapter in a header/footer adapter, wires views and listeners, then
 * requests page one. Each response either shows an error or empty page (page one) or marks the
 * footer as failed (later pages), or it appends products and, on the first success, builds the
 * cart bar. Tapping the search text opens SearchActivity, and a new keyword coming back resets
 * paging and fetches again. currentPage, totalCount, isErrorViewShow and isDividerAdded are shared
 * by the network callbacks, the scroll listener and the result handler.
 */
package main.search;

import android.animation.Animator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.UiTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.shopcart.data.CartRequest;
import core.shopcart.utils.CartAnimationListener;
import core.shopcart.utils.CartAnimationUtil;
import core.shopcart.view.MiniCartViewHolder;

import java.util.ArrayList;
import java.util.List;

import jd.TempleTypeConfig;
import jd.animation.JDAnimation;
import jd.app.BaseAppCompatFragmentActivity;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.notice.NoticeIconManager;
import jd.point.DataPointUtils;
import jd.ui.recyclerview.EndlessRecyclerOnScrollListener;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.recyclerview.HeaderSpanSizeLookup;
import jd.ui.recyclerview.LoadingFooter;
import jd.ui.recyclerview.RecyclerViewStateUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.ProgressBarHelper2;
import jd.uicomponents.tipscomponet.DJTipsBarView;

import main.csdj.model.storehome.ProductSearchListData;
import main.csdj.model.storehome.SearchResultVO;
import main.csdj.util.QuickHideBehavior;
import main.storeglbhome.data.GLBProduct;
import main.storehome.adapter.StorePreloadSingleGoodsAdapter;
import main.search.util.SearchHelper;

/**
 * Description 店铺搜索详情
 */

public class SearchShopHomeActivity extends BaseAppCompatFragmentActivity implements View.OnClickListener {
    private ImageView back;
    private LinearLayout menuView;
    private TextView txt_cancel;
    private RelativeLayout rootView;
    private View headerView;
    private TextView txt_search;
    private ImageView iamge_delete;
    private Button btnBackTop;
    /**
     * When true, initTopBar shows the title in the search text, otherwise the hint.
     */
    private boolean isHiddenInput;
    private RelativeLayout cartContainer;
    private MiniCartViewHolder shopcartBottomBarViewHolder;
    /**
     * Set once the first delayed cart fetch has run, so onResume refreshes the cart only after the
     * cart bar exists and has loaded.
     */
    private boolean isInitRequestCart = false;
    private String storeId;
    private String storeName;
    private String orgCode;
    private String key;
    private String hint;
    private String mdPoint;
    private String mdFrom;
    /**
     * Sent with every search request and reset to "1" when a new keyword arrives.
     */
    private String sortType = "1";
    /**
     * Static, so all instances of this activity share it; it is set back to "6" on each successful
     * response before being passed to TempleTypeConfig.
     */
    private static String templeType = "6";
    private StorePreloadSingleGoodsAdapter mDataAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private RecyclerView recyclerView;
    /**
     * Guards the setup done on the first successful response (cart bar and TempleTypeConfig);
     * cleared on a keyword change so that setup runs again.
     */
    private boolean isDividerAdded;
    /**
     * Result count reported by the server; the scroll listener compares the adapter's item count
     * with it to decide whether more pages remain.
     */
    private int totalCount;
    private ProgressBarHelper2 progressBarHelper;
    private RelativeLayout errorContainer;
    /**
     * True while an error or empty page covers the list; the touch listener then consumes touches
     * on the list.
     */
    private boolean isErrorViewShow;
    /**
     * One-based page number; page one gets full-screen progress and error pages, later pages
     * report their status in the list footer.
     */
    private int currentPage = 1;
    /**
     * Stays null unless menuView's layout params are CoordinatorLayout params.
     */
    private QuickHideBehavior behavior;
    private String title;
    private static final int RESULT_SEARCHACTIVITY = 1112;
    private DJTipsBarView tipsBarView;
    private GridLayoutManager manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csdj_goods_home_aty2);

        // Order matters: initData creates the header/footer adapter that initView attaches and
        // adds the header to, and initEvent needs the views found by initView.
        initData();
        initView();
        initEvent();
        requestProductInfo();
    }

    private void initTopBar() {
        if (isHiddenInput) {
            txt_search.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                txt_search.setText(title);
            }
        } else {
            txt_search.setText(hint);
        }
        // The spacer header reserves 50dp at the top of the list; setPromptWord adds the tips
        // bar's height when that bar is shown.
        headerView.getLayoutParams().height = UiTools.dip2px(50f);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);

        rootView = (RelativeLayout) findViewById(R.id.view_search_root);
        txt_search = (TextView) findViewById(R.id.txt_search);
        iamge_delete = (ImageView) findViewById(R.id.iamge_delete);
        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        menuView = (LinearLayout) findViewById(R.id.menuView);
        btnBackTop = (Button) findViewById(R.id.btn_back_top);
        cartContainer = (RelativeLayout) findViewById(R.id.cart_container);
        errorContainer = (RelativeLayout) findViewById(R.id.error_container);
        recyclerView = (RecyclerView) findViewById(R.id.product_recycler);

        tipsBarView = (DJTipsBarView) findViewById(R.id.tip_bar_view);

        tipsBarView.initWithStyle("DJTipsBarStyleNormalC");
        progressBarHelper = new ProgressBarHelper2();
        progressBarHelper.init(recyclerView);
        txt_cancel.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        // The adapter was built in initData, which has to run before this method.
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        manager = new GridLayoutManager(this, 2);
        // The lookup receives the header/footer adapter and the span count of 2, so header and
        // footer rows can be sized apart from the product cells.
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(), manager.getSpanCount()));
        recyclerView.setLayoutManager(manager);

        // The spacer View is wrapped in a FrameLayout; adding it there gives it layout params,
        // which initTopBar and setPromptWord then change through getLayoutParams.
        headerView = new View(this);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(headerView);

        mHeaderAndFooterRecyclerViewAdapter.addHeaderView(frameLayout);
        /**
         * 重置动画
         */
        ViewGroup.LayoutParams params = menuView.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
            behavior = (QuickHideBehavior) lp.getBehavior();
        }

        // Has to run after headerView is created, because it sets that view's height.
        initTopBar();
    }

    private void initEvent() {
        iamge_delete.setOnClickListener(this);
        txt_search.setOnClickListener(this);
        txt_cancel.setOnClickListener(this);
        recyclerView.addOnScrollListener(mOnScrollListener);
        // 显示错误页时拦截列表触摸
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                // Returning true consumes the event, so the list cannot be scrolled or tapped
                // under an error page.
                if (isErrorViewShow) {
                    return true;
                }
                return false;
            }
        });
        btnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After 100ms this jumps to the first row, hides the button, restarts the menu
                // animation and resets the scroll trigger so the hide behavior starts again from
                // the top.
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
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initData() {
        // getExtras() is dereferenced directly, so the launching intent has to carry extras.
        isHiddenInput = getIntent().getExtras().getBoolean("isHiddenInput");
        storeId = getIntent().getExtras().getString("storeId");
        orgCode = getIntent().getExtras().getString("mOrgCode");
        storeName = getIntent().getExtras().getString("storeName");
        key = getIntent().getExtras().getString("key");
        title = getIntent().getExtras().getString("title");
        isHiddenInput = getIntent().getExtras().getBoolean("isHiddenInput");
        mdPoint = getIntent().getExtras().getString("mdPoint");
        mdFrom = getIntent().getExtras().getString("mdFrom");
        hint = getIntent().getExtras().getString("hint");

        // Starts with the intent's orgCode and storeId; each successful response replaces them
        // with the server's values.
        mDataAdapter = new StorePreloadSingleGoodsAdapter(this, R.layout.store_home_goods_item_adjust, orgCode, storeId);
        mDataAdapter.setSearch(true);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
    }

    /**
     * 获取店内搜索商品列表数据
     */
    private void requestProductInfo() {
        // Only the first page resets the footer and shows a full-screen progress bar in
        // errorContainer; later pages show loading in the footer instead.
        if (currentPage == 1) {
            RecyclerViewStateUtils.setFooterViewState(SearchShopHomeActivity.this, recyclerView, LoadingFooter.State.Normal);
            ProgressBarHelper.addProgressBar(errorContainer);
        }
        // Callers set currentPage, key and sortType before calling; the request always uses their
        // current values.
        RequestEntity requestEntity = ServiceProtocol.searchkey(storeId, orgCode, "", key, sortType, currentPage, mdPoint, mdFrom);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                // Every response first clears any error page and progress bar, whatever its
                // outcome.
                isErrorViewShow = false;
                ErroBarHelper.removeErroBar(errorContainer);
                ProgressBarHelper.removeProgressBar(errorContainer);
                Gson gson = new Gson();
                try {
                    ProductSearchListData sxdjShopData = gson.fromJson(response, ProductSearchListData.class);
                    // A failed parse, a missing result or any code other than "0" counts as
                    // failure: page one gets a retryable error page, later pages a failed footer,
                    // and the scroll listener then retries that page without moving on.
                    if (sxdjShopData == null || sxdjShopData.getResult() == null || !"0".equals(sxdjShopData.getCode())) {
                        if (currentPage == 1) {
                            btnBackTop.setVisibility(View.GONE);
                            isErrorViewShow = true;
                            ErroBarHelper.addErroBar(errorContainer, ErroBarHelper.ERRO_TYPE_NET_INTERNET, requestProductInfoErrorRunnable);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(SearchShopHomeActivity.this, recyclerView, LoadingFooter.State.NetWorkError);
                        }
                        return;
                    }
                    templeType = "6";
                    totalCount = sxdjShopData.getResult().getCount();
                    List<SearchResultVO> searchResultVOList = sxdjShopData.getResult().getSearchResultVOList();
                    // The server's storeId and orgCode overwrite the current ones, so later pages
                    // and the cart use the store the server returned.
                    storeId = sxdjShopData.getResult().getStoreId();
                    orgCode = sxdjShopData.getResult().getOrgCode();
                    mDataAdapter.setOrgCode(orgCode, storeId);

                    setPromptWord(sxdjShopData);

                    btnBackTop.setVisibility(View.VISIBLE);
                    mDataAdapter.setShowCart();
                    // Runs once per keyword: builds or refreshes the cart bar and applies the
                    // template type to the list.
                    if (!isDividerAdded) {
                        setShopCartView();
                        TempleTypeConfig.setTempleType(SearchShopHomeActivity.this, recyclerView, templeType, true);
                        isDividerAdded = true;
                    }
                    if (searchResultVOList != null && searchResultVOList.size() != 0) {
                        // Fewer than five items in a page hides back-to-top, e.g. a page holding 3
                        // products.
                        if (searchResultVOList.size() < 5) {
                            btnBackTop.setVisibility(View.GONE);
                        }


                        List<GLBProduct> glbProducts = new ArrayList<GLBProduct>();

                        // Each result becomes one GLBProduct of type 3 with the item as its left
                        // result; the two-column grid lays them out in pairs.
                        for (int m = 0; m < searchResultVOList.size(); m++) {
                            GLBProduct productTypeVo = new GLBProduct();

                            productTypeVo.setAnchoredProduct(false);
                            productTypeVo.setLeftsearchResultVO(searchResultVOList.get(m));
                            productTypeVo.setType(3);
                            glbProducts.add(productTypeVo);


                        }

                        mDataAdapter.addList(glbProducts);

                    } else {
                        // An empty list on page one shows a no-product page with no retry action;
                        // on later pages nothing is added.
                        if (currentPage == 1) {
                            isErrorViewShow = true;
                            btnBackTop.setVisibility(View.GONE);
                            ErroBarHelper.addErroBar(errorContainer, "", R.drawable.icon_no_product, null, "");
                        }
                    }

                    // Resetting the footer to Normal lets the next scroll to the bottom load
                    // again.
                    RecyclerViewStateUtils.setFooterViewState(SearchShopHomeActivity.this, recyclerView, LoadingFooter.State.Normal);

                } catch (Exception e) {
                    e.printStackTrace();
                    if (currentPage == 1) {
                        isErrorViewShow = true;
                        ErroBarHelper.addErroBar(errorContainer, ErroBarHelper.ERRO_TYPE_PARSE_NAME, requestProductInfoErrorRunnable);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(SearchShopHomeActivity.this, recyclerView, 18, LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                // On a network failure, page one gets an error page whose retry reruns the same
                // request, and later pages get a footer that retries when tapped.
                ProgressBarHelper.removeProgressBar(errorContainer);
                if (currentPage == 1) {
                    isErrorViewShow = true;
                    ErroBarHelper.addErroBar(errorContainer, ErroBarHelper.ERRO_TYPE_NET_INTERNET, requestProductInfoErrorRunnable);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(SearchShopHomeActivity.this, recyclerView, 18, LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
                }
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, this.toString());

    }

    private void setPromptWord(ProductSearchListData sxdjShopData) {
        // 没有搜索结果时隐藏tipsView
        if (sxdjShopData.getResult().getCount() == 0 && (sxdjShopData.getResult().getSearchResultVOList() == null || sxdjShopData.getResult().getSearchResultVOList().isEmpty())) {
            tipsBarView.setVisibility(View.GONE);

        } else {
            // If either the prompt word or the prompt tips is missing, the bar is hidden and the
            // spacer header goes back to 50dp.
            if (TextUtils.isEmpty(sxdjShopData.getResult().getPromptWord()) || TextUtils.isEmpty(sxdjShopData.getResult().getPromptTips())) {
                if (tipsBarView.isShown())
                    tipsBarView.setVisibility(View.GONE);
                headerView.getLayoutParams().height = UiTools.dip2px(50f);

            } else {
                tipsBarView.setVisibility(View.VISIBLE);
                String promptWord = sxdjShopData.getResult().getPromptWord();
                String content = "抱歉，没有找到商品，为你推荐  " + "<font color='#FF5757'>“" + promptWord + "”</font>" + "  下搜索结果";
                CharSequence text;

                // API 24 and above use the mode-taking fromHtml; older versions use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    text = Html.fromHtml(content);
                }
                tipsBarView.setLableText(text);

                // Measuring with UNSPECIFIED specs gives the bar's natural height before layout;
                // it is converted to dp, 50 is added and the sum is converted back, e.g. 96px at
                // density 3 is 32dp, plus 50 is 82dp, or about 246px.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                tipsBarView.measure(w, h);
                headerView.getLayoutParams().height = UiTools.dip2px(UiTools.px2dip(tipsBarView.getMeasuredHeight()) + 50);
            }
        }
    }


    /**
     * Retry action for the full-screen error page; reruns the request with the same currentPage.
     */
    Runnable requestProductInfoErrorRunnable = new Runnable() {

        @Override
        public void run() {
            requestProductInfo();
        }
    };


    /**
     * View.OnClickListener
     */
    View.OnClickListener onErrorLoadAgainListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(SearchShopHomeActivity.this, recyclerView, 18, LoadingFooter.State.Loading, null);

            requestProductInfo();
        }
    };

    private void setShopCartView() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnBackTop.getLayoutParams();
        // Lifts back-to-top 60dp so it sits above the cart bar; the change applies on the next
        // layout pass.
        lp.bottomMargin = UiTools.dip2px(60f);

        // The cart holder is created only once; later calls, such as after a keyword change, reuse
        // it and only schedule a new cart fetch.
        if (shopcartBottomBarViewHolder == null) {
            shopcartBottomBarViewHolder = new MiniCartViewHolder(this, cartContainer);
            // orgCode, storeId and storeName are passed when the holder is created, i.e. the
            // values from the first successful response.
            shopcartBottomBarViewHolder.setParams(orgCode, storeId, storeName, new MiniCartViewHolder.ShopCarDataListener() {
                @Override
                public void success(List<String> deteleSkuIds, List<CartRequest.Sku> skus, final int type) {
                    // Applies the cart's removed and changed SKUs to the adapter so the quantities
                    // in the list match the cart.
                    mDataAdapter.handNum(deteleSkuIds, skus, type);

                }

                @Override
                public void failed(String result) {

                }
            });
            shopcartBottomBarViewHolder.setShowListener(new MiniCartViewHolder.CartShowListener() {
                @Override
                public void show() {
                    // The scale is 30dp over the root width, e.g. 90px / 1080px ≈ 0.083; narrow
                    // shrinks the root view when the cart opens and zoom on hide uses the same
                    // scale.
                    float scale = (float) UiTools.dip2px(30f) / rootView.getWidth();
                    CartAnimationUtil.narrow(rootView, scale);


                }

                @Override
                public void hide() {
                    float scale = (float) UiTools.dip2px(30f) / rootView.getWidth();
                    CartAnimationUtil.zoom(rootView, scale);


                }
            });
            shopcartBottomBarViewHolder.setCartFulltipsListener(new MiniCartViewHolder.CartFulltipsListener() {
                @Override
                public void show(SpannableStringBuilder message, int validCartHeight) {
                    // Bottom padding equals the cart icon height, plus validCartHeight when a
                    // message is shown; the shown and hidden branches compute the same value.
                    int cartHeight = getResources().getDimensionPixelSize(R.dimen.mini_cart_bottom_icon_height);
                    if (shopcartBottomBarViewHolder.isShow()) {
                        if (TextUtils.isEmpty(message)) {
                            recyclerView.setPadding(0, 0, 0, cartHeight);
                        } else {
                            cartHeight += validCartHeight;
                            recyclerView.setPadding(0, 0, 0, cartHeight);
                        }
                    } else {
                        if (TextUtils.isEmpty(message)) {
                            recyclerView.setPadding(0, 0, 0, cartHeight);

                        } else {
                            cartHeight += validCartHeight;
                            recyclerView.setPadding(0, 0, 0, cartHeight);

                        }
                    }


                }
            });
            shopcartBottomBarViewHolder.setRequestListenner(new MiniCartViewHolder.RequestListenner() {
                @Override
                public void before() {
                    // Cart requests show and hide the progress bar over the product list.
                    progressBarHelper.showProgressBar();
                }

                @Override
                public void after() {
                    progressBarHelper.hideProgressBar();
                }
            });
            mDataAdapter.setCartViewHolder(shopcartBottomBarViewHolder);
            mDataAdapter.setParams(new CartAnimationListener() {
                @Override
                public void doAnimation(View imageView, final String sOrgCode, final String sStoreId, final String skuId, final int skuNum) {
                    // Plays the fly-to-cart animation from the item image to the cart icon, and
                    // the item is added to the cart only when the animation ends.
                    CartAnimationUtil.addGoodAnimotion(SearchShopHomeActivity.this, imageView, shopcartBottomBarViewHolder.getIvCartBottomGoto(), rootView, new JDAnimation.callback() {
                        @Override
                        public void run(Animator animator) {
                            shopcartBottomBarViewHolder.addShopCart(sOrgCode, sStoreId, skuId, skuNum);

                        }
                    });

                }
            });
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first cart fetch runs 200ms later; after it the flag lets onResume refresh
                // the cart.
                shopcartBottomBarViewHolder.requestData();
                isInitRequestCart = true;
            }
        }, 200);
    }

    @Override
    public void onClick(final View v) {
        // 快速点击判断
        v.setEnabled(false);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 500);
        if (v.getId() == R.id.iamge_delete) {
            // Only clears the visible text; key and the loaded list are left unchanged.
            txt_search.setText("");
        } else if (v.getId() == R.id.txt_search) {
            navigate2SearchResult();
        } else if (v.getId() == R.id.txt_cancel) {
            DataPointUtils.addClick(mContext, "store_search", "cancel", "store_id", storeId);

            finish();
        }
    }

    /**
     * 滚动监听
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // The state is read before the footer is changed, so the NetWorkError check below sees
            // the state left by the last request; a footer already in Loading means a request is
            // in flight and nothing more is sent.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // More pages remain while fewer items are loaded than the server's total, e.g. 20 of
            // 45.
            if (mDataAdapter.getItemCount() < totalCount) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(SearchShopHomeActivity.this, recyclerView, 18, LoadingFooter.State.Loading, null);

                // After a failure the page number is not advanced, so the failed page is retried,
                // e.g. if page 3 failed the next scroll asks for page 3 again.
                if (state != LoadingFooter.State.NetWorkError) {
                    currentPage++;
                }

                requestProductInfo();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(SearchShopHomeActivity.this, recyclerView, 18, LoadingFooter.State.TheEnd, null);
            }
        }

        @Override
        public void onBackTopSateChange(boolean isBackTop, boolean upOrDown) {
            super.onBackTopSateChange(isBackTop, upOrDown);
            if (isBackTop) {
                btnBackTop.setVisibility(View.VISIBLE);
            } else {
                btnBackTop.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        NoticeIconManager.INSTANCE.requestDDHasMsg(this);


        // The cart is refreshed on return only after the first cart fetch has run and while a
        // storeId is known.
        if (shopcartBottomBarViewHolder != null && !TextUtils.isEmpty(storeId) && isInitRequestCart) {
            shopcartBottomBarViewHolder.requestData();
        }

    }

    private void navigate2SearchResult() {
        Intent resultIntent = new Intent(this, SearchActivity.class);
        // Opens SearchActivity in list-search mode; only non-empty values are passed, and the
        // result comes back under RESULT_SEARCHACTIVITY.
        resultIntent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.LIST_SEARCH_MODE);
        if (!TextUtils.isEmpty(storeId)) {
            resultIntent.putExtra("storeId", storeId);
        }
        if (!TextUtils.isEmpty(orgCode)) {
            resultIntent.putExtra("mOrgCode", orgCode);
        }
        if (!TextUtils.isEmpty(key)) {
            resultIntent.putExtra("keyWords", key);
        }
        if (!TextUtils.isEmpty(hint)) {
            resultIntent.putExtra("hint", hint);
        }
        resultIntent.putExtra("is_from", "SearchShopHomeActivity");
        startActivityForResult(resultIntent, RESULT_SEARCHACTIVITY);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results that carry extras are handled.
        if (requestCode == RESULT_SEARCHACTIVITY && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            String mOrgCode = data.getExtras().getString("mOrgCode");
            String mStoreid = data.getExtras().getString("storeId");
            String mkey = data.getExtras().getString("key");
            // mdPoint is read again from this activity's launching intent, not from the result.
            mdPoint = getIntent().getExtras().getString("mdPoint");
            data.getExtras().getString("searchType");
            // Only a non-empty keyword that differs from the current one triggers a new search;
            // the same keyword leaves the list as it is.
            if (!TextUtils.isEmpty(mkey) && !mkey.equals(key)) {
                key = mkey;
                // storeId and orgCode are taken from the result as they are, even when absent.
                storeId = mStoreid;
                orgCode = mOrgCode;
                sortType = "1";
                txt_search.setText(key);
                btnBackTop.setVisibility(View.GONE);
                // Paging, the one-time setup flag and the adapter are all reset before page one is
                // requested, so the new results do not mix with the old ones.
                currentPage = 1;
                isDividerAdded = false;
                mDataAdapter.clear();
                requestProductInfo();
            }

        }

    }


    @Override
    public void onBackPressed() {
        // Back closes the expanded cart first, then the cart popup, and only then leaves the
        // activity.
        if (shopcartBottomBarViewHolder != null && shopcartBottomBarViewHolder.isShow()) {
            shopcartBottomBarViewHolder.hideMiniCart(true);
        } else if (shopcartBottomBarViewHolder != null && shopcartBottomBarViewHolder.isShowPop()) {
            shopcartBottomBarViewHolder.hidePopView();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the cart holder release its own resources when the activity is destroyed.
        if (shopcartBottomBarViewHolder != null) {
            shopcartBottomBarViewHolder.onDestroy();
        }
    }

}
