/*
 * Shows a store's goods in two linked lists: category leaves on the left and two-product rows on
 * the right, with a mini cart underneath. Startup runs initIntent, initview, initEvent and then
 * RequestSortData. The store-info response flattens the category tree into middleCateInfoList,
 * fills the right list with one placeholder row per leaf, and requests goods on a pool thread for
 * the chosen leaf's main category and its neighbours. Each goods response becomes rows stored per
 * leaf in goodsmiddlemap, and LoadDataToRecyclerView later swaps a leaf's placeholder for those
 * rows on the UI thread. Scrolling the right list highlights the matching left item and fetches
 * more categories, and tapping a left item scrolls the right list. The UI thread, network
 * callbacks and pool tasks all share middleCateInfoList, goodsmiddlemap and the adapter's row
 * list.
 */
package main.storeglbhome;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.CateInfo;
import jd.ChildCategory;
import jd.MyInfoAddToCartUtil;
import jd.MyInfoUtil;
import jd.StoreCategoryParam;
import jd.StoreInfo;
import jd.animation.JDAnimation;
import jd.app.BaseFragmentActivity;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.net.newnet.JDStringRequestNew;
import jd.net.newnet.PDJRequestManagerNew;
import jd.point.DataPointUtils;
import jd.test.DLog;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.utils.ThreadPoolManager;
import jd.weixin.StoreCateData;

import main.csdj.model.storehome.SearchResultVO;
import main.csdj.model.storehome.StoreInfoData;
import main.search.SearchActivity;
import main.storeglbhome.adapter.GLBGoodsAdapter;
import main.storeglbhome.adapter.StoreglbSortAdapter;
import main.storeglbhome.data.GLBProduct;
import main.storeglbhome.data.MiddleCateInfo;
import main.storehome.data.StoreGoodsInfoResult;
import main.storehome.data.StoreGoodsInfoResult.searchCatResultVO;
import main.storehome.data.UICate;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import main.search.util.SearchHelper;

/**
 * The activity owns every list, adapter and piece of category state it uses. Apart from the base
 * class and the adapters it builds, no other object writes that state in the code shown.
 */
public class StoreGLBGoodsListActivity extends BaseFragmentActivity {
    /**
     * Starts as the launch extra and is replaced by the store-info response's promotion type when
     * that value is non-empty.
     */
    protected String promotionType;
    protected String orgCode;
    /**
     * Comes from the launch extras and is overwritten in initCartData by the store's own non-empty
     * id. It is sent with every goods request and with the cart calls.
     */
    protected String storeId;
    protected String storeName;
    /**
     * Goes with the first goods request only, and it is also the product that the auto-add flow
     * looks for in AddskuToCart.
     */
    protected String skuId;
    protected String showType;

    /**
     * Read from the extras, replaced by a non-empty activity id from the store-info response, and
     * passed to the store-info request.
     */
    protected String activityId;
    //添加购物车需要用到的参数
    protected int cartType;

    /**
     * lin_maininfo hosts the progress bar and error bars of the store-info request. lin_root is
     * scaled when the mini cart shows or hides, and its bottom padding follows the cart's tip
     * height.
     */
    LinearLayout lin_maininfo, lin_root;

    RelativeLayout rootview;
    TitleLinearLayout title;
    RelativeLayout viewSearchBg;
    /**
     * Left-list adapter. Its row index is used as the same index into middleCateInfoList, so the
     * two must stay in step.
     */
    protected StoreglbSortAdapter sortAdapter;
    /**
     * Wraps goodsAdapter so that a footer view can follow the goods rows. That footer is one extra
     * position at the end of the right list.
     */
    protected HeaderAndFooterRecyclerViewAdapter rightAdapter;
    protected GLBGoodsAdapter goodsAdapter;
    /**
     * Left list of category leaves, laid out by managerleft.
     */
    RecyclerView sortlistview;
    /**
     * Right list of goods rows. Its scroll listener drives category highlighting and lazy loading.
     */
    RecyclerView goodslistview;
    /**
     * Back-to-top button. It is visible only when a scroll settles away from the top and the last
     * delta moved toward the top.
     */
    ImageView gotop;
    /**
     * Floating header that shows the current leaf's name and goods count as "name(count)".
     */
    TextView secondtitle;
    protected MiniCartViewHolder cartViewHolder;
    View cartview;

    RelativeLayout cartcontainer;
    /**
     * Rows built by initData, two products per row. AllTransferToProductTypeVo clears and refills
     * the list in load-all mode.
     */
    protected CopyOnWriteArrayList<GLBProduct> mDataList;
    protected LinearLayoutManager managerleft;
    private LinearLayoutManager managerRight;
    protected StoreglbSortAdapter.SortItemListener sortItemListener;
    /**
     * Category ids and types for the next goods request. CalculateRequestParams replaces the list
     * on every call, and it is read only inside the synchronized RequestGoodsData.
     */
    protected CopyOnWriteArrayList<StoreCategoryParam> requestFactories;
    /**
     * One entry per category leaf, in display order. A leaf is a child category, or a main
     * category that has no children. The index into this list is the "cate position" stored in
     * every GLBProduct, and it also indexes the left adapter.
     */
    protected CopyOnWriteArrayList<MiddleCateInfo> middleCateInfoList;
    /**
     * Built alongside middleCateInfoList with the same entries and indices. The transfer methods
     * write each leaf's converted row count into it.
     */
    protected CopyOnWriteArrayList<MiddleCateInfo> otherCateInfoList;
    /**
     * Maps a leaf's second-level category id to its rows. It first holds the placeholder rows, and
     * each goods response then replaces a leaf's entry with the converted rows.
     */
    protected LinkedHashMap<String, List<GLBProduct>> goodsmiddlemap;
    /**
     * Retry action for the store-info error bars; it reruns RequestSortData.
     */
    protected Runnable failRunalbeForStore;
    protected Runnable failRunalbeForProduct;
    /**
     * Volatile because RequestGoodsData writes it on pool threads while the retry runnable may
     * read it from the UI thread.
     */
    private volatile int lastGoodsPosition = 0;
    /**
     * The "cateId" and "subcateId" extras. When present, they choose the leaf that the lists open
     * at, in place of the focused category.
     */
    protected String anchorcatId;
    protected String anchorsubcatId;
    /**
     * Main-category and child indices picked by calculateFocusIndex. They stay 0 when no category
     * is marked open.
     */
    protected int mMainFocusIndex = 0;
    protected int mSubFocusIndex = 0;
    /**
     * True when the store returned no categories. The whole list is then one synthetic leaf, goods
     * responses replace all rows, and the scroll listener skips its category syncing and loading.
     */
    protected boolean isloadall = false;
    /**
     * While true, goods requests include skuId. It is cleared inside the pool task that sends the
     * first goods request, after that request has been queued.
     */
    protected boolean isfirstrequest = true;

    /**
     * The "addcart" extra. Together with a non-empty skuId, it makes the first splice of goods add
     * that product to the cart once.
     */
    private boolean isMiaoSha = false;
    /**
     * Cleared when the auto-add animation finishes, so the automatic add happens at most once.
     */
    private boolean isFirstShowCart = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initview looks up views. initEvent needs those views and
        // the intent values, and RequestSortData needs the adapters built in initEvent.
        setContentView(R.layout.store_glb_goods_list_activity);
        initIntent();
        initview();
        initEvent();
        RequestSortData();

    }

    @Override
    public void onResume() {
        // The cart is refreshed only after initCartData has made the first cart request, so a
        // resume before store info arrives sends nothing.
        super.onResume();
        if (cartViewHolder != null && !TextUtils.isEmpty(storeId) && isInitRequestCart) {
            cartViewHolder.requestData();
        }
    }

    /**
     * Set by the delayed first cart request in initCartData, which opens the way for refreshes in
     * onResume.
     */
    protected boolean isInitRequestCart;
    
    /**
     * Copies the launch extras into fields and creates the three category lists, which must exist
     * before any response can append to them.
     */
    public void initIntent() {

        Bundle bundle = getIntent().getExtras();
        storeId = bundle.getString("storeId");
        orgCode = bundle.getString("orgCode");
        skuId = bundle.getString("skuId");
        promotionType = bundle.getString("promotionType");
        anchorcatId = bundle.getString("cateId");
        anchorsubcatId = bundle.getString("subcateId");
        activityId = bundle.getString("activityId");
        cartType = bundle.getInt("type");
        showType = bundle.getString("showType");
        isMiaoSha = bundle.getBoolean("addcart");
        middleCateInfoList = new CopyOnWriteArrayList<MiddleCateInfo>();
        otherCateInfoList = new CopyOnWriteArrayList<MiddleCateInfo>();
        requestFactories = new CopyOnWriteArrayList<StoreCategoryParam>();
    }

    /**
     * Binds the views and gives each list its own LinearLayoutManager, so the left and right lists
     * scroll and are positioned independently.
     */
    public void initview() {
        rootview = (RelativeLayout) findViewById(R.id.lin_glb_goodsroot);
        lin_root = (LinearLayout) findViewById(R.id.lin_glb_info);
        lin_maininfo = (LinearLayout) findViewById(R.id.lin_maininfo);
        title = (TitleLinearLayout) findViewById(R.id.title);
        viewSearchBg = (RelativeLayout) findViewById(R.id.view_search_bg);
        sortlistview = (RecyclerView) findViewById(R.id.glb_goods_left);
        goodslistview = (RecyclerView) findViewById(R.id.glb_goods_right);
        secondtitle = (TextView) findViewById(R.id.glb_goods_secondtitle);
        gotop = (ImageView) findViewById(R.id.glb_goods_second_top);
        cartview = findViewById(R.id.glb_cartview);
        cartcontainer = (RelativeLayout) findViewById(R.id.glb_goods_cart_container);
        // The mini cart draws into cartcontainer. Its ids are set later in initCartData, once
        // store info has arrived.
        cartViewHolder = new MiniCartViewHolder(mContext, cartcontainer);
        managerleft = new LinearLayoutManager(mContext);
        managerRight = new LinearLayoutManager(mContext);
        sortlistview.setLayoutManager(managerleft);
        goodslistview.setLayoutManager(managerRight);
    }

    /**
     * Kept as a field so the listener built in initEvent is the one attached to goodslistview.
     */
    protected RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * True only while the right list is moving with a negative vertical delta and has not gone
     * idle. LoadDataToRecyclerView uses it to keep the visible rows in place after inserting rows
     * above them.
     */
    private boolean mIsScrollingUp;

    public void initEvent() {
        // Listener state: middleCateInfo is the last leaf the list entered, mproduct and mlocapos
        // are the last row and leaf seen, and dy and lastVisibleItemPosition are the last values
        // recorded in onScrolled.
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            private boolean isDrag = false;
            private MiddleCateInfo middleCateInfo = null;
            private GLBProduct mproduct;
            private int mlocapos = -1;
            private int lastVisibleItemPosition;
            private int dy;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isDrag = newState == RecyclerView.SCROLL_STATE_IDLE;
                RecyclerView.LayoutManager layoutManager = recyclerView
                        .getLayoutManager();
                // visibleItemCount is the number of attached child views, and totalItemCount
                // includes the footer.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // The list counts as away from the top when the last visible index is beyond one
                // screen of children. For example, last visible 9 with 6 children gives 9 + 1 - 6
                // = 4, which is at least 1. The button then shows only if the list holds more
                // items than are visible and the last delta was negative.
                if (lastVisibleItemPosition + 1 - visibleItemCount >= 1) {
                    if (totalItemCount > visibleItemCount) {
                        onBackTopSateChange(true, dy >= 0);
                    } else {
                        onBackTopSateChange(false, dy >= 0);
                    }
                } else {
                    onBackTopSateChange(false, dy >= 0);
                }
                // When the scroll state changes and the last entered leaf already has its goods,
                // its placeholder is swapped in now, at the first visible row.
                if (middleCateInfoList != null) {
                    if (middleCateInfo != null && middleCateInfo.isrequest()) {
                        LoadDataToRecyclerView(isfirstrequest, -1);
                    }
                    // Scrolling up means a negative last delta while not idle. Every other case
                    // resets the flag to false.
                    mIsScrollingUp = dy >= 0 || newState == RecyclerView.SCROLL_STATE_IDLE ? false : true;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Horizontal-only callbacks (dy == 0) do nothing. Only vertical movement updates
                // the header and loading state.
                if (dy != 0) {
                    // Takes the row at the top edge of the list, 3 px down, which is the row the
                    // floating header sits over.
                    View ItemView = goodslistview.findChildViewUnder(
                            secondtitle.getMeasuredHeight() / 2, 3);
                    // Only views with a content description are handled, and their tag is read as
                    // a GLBGoodsViewHolder holding the row's product.
                    if (ItemView != null
                            && ItemView.getContentDescription() != null) {
                        String title = String.valueOf(secondtitle.getText());
                        GLBProduct product = ((GLBGoodsAdapter.GLBGoodsViewHolder) ItemView.getTag()).product;
                        // The header shows the row's leaf name and goods count. Placeholder rows
                        // carry a count of 2 from initData, and loaded rows carry the real total.
                        if (!TextUtils.isEmpty(product.getSecondCatName())) {
                            secondtitle.setText(product.getSecondCatName()
                                    + "(" + product.getGoodsnums() + ")");
                        } else {
                            secondtitle.setText(title);
                        }
                        // Saved so that onScrollStateChanged can decide on the back-to-top button.
                        lastVisibleItemPosition = managerRight
                                .findLastVisibleItemPosition();
                        this.dy = dy;
                        // Load-all mode has a single leaf, so there is nothing to sync or fetch.
                        if (!isloadall) {
                            final int status = product.getType();
                            // The work below runs only when the top row changes and then only when
                            // it belongs to a different leaf. Scrolling within one leaf does
                            // nothing more.
                            if (mproduct == null || mproduct != product) {
                                final int location = product.getCatePosition();
                                if (mlocapos != location) {
                                    mlocapos = location;
                                    // Highlights the left item of the leaf now at the top and
                                    // scrolls the left list to bring it to the top.
                                    sortAdapter.showItemByCateId(
                                            product.getOldcatId(), product.getPromotLabel(), true);
                                    if(location>=0) {
                                        managerleft
                                                .scrollToPositionWithOffset(location, 0);

                                        // Logs an analytics click with the child category's user
                                        // action when there is one, otherwise with the main
                                        // category's. The bounds check guards against a left list
                                        // shorter than the leaf index.
                                        if (sortAdapter.getDatas() != null && location < sortAdapter.getDatas().size()) {
                                            if (sortAdapter.getDatas().get(mlocapos).getSecondCate().getUser_action() != null) {
                                                DataPointUtils.addClick(mContext, "allgoods", "click_slist", "useraction", sortAdapter.getDatas().get(mlocapos).getSecondCate().getUser_action());
                                            } else {
                                                DataPointUtils.addClick(mContext, "allgoods", "click_blist", "useraction", sortAdapter.getDatas().get(mlocapos).getFirstCate().getUser_action());
                                            }
                                        }
                                    }
                                    // Type 3 marks a row that is not its leaf's first row, so only
                                    // the first row of a leaf can start a request.
                                    if (status != 3) {
                                        middleCateInfo = middleCateInfoList
                                                .get(location);
                                        // A fetch starts only when the leaf is the first or last
                                        // child of its main category, which are its header and
                                        // footer positions. For children at 4..7, entering 4 or 7
                                        // requests goods, and entering 5 or 6 does not. The fetch
                                        // runs on a pool thread because RequestGoodsData is
                                        // synchronized and builds its parameters first.
                                        if (location == middleCateInfo
                                                .getHeaderposition()
                                                || location == middleCateInfo
                                                .getFooterposition()) {
                                            ThreadPoolManager
                                                    .newInstance()
                                                    .addExecuteTask(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            RequestGoodsData(
                                                                    location,
                                                                    isfirstrequest);
                                                        }
                                                    });
                                        }
                                    }
                                    // Remembered so the same row does not repeat this work on the
                                    // next scroll delta.
                                    mproduct = product;
                                }
                            }

                        }
                    }
                }
            }

            // Shows the button only when away from the top and the last delta was negative
            // (topOrDown false). Every other case hides it.
            private void onBackTopSateChange(boolean isBackTop, boolean topOrDown) {
                if (isBackTop && !topOrDown) {
                    gotop.setVisibility(View.VISIBLE);
                } else {
                    gotop.setVisibility(View.GONE);
                }
            }
        };
        gotop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps without animation to the first row of the right list.
                managerRight.scrollToPosition(0);
            }
        });
        sortItemListener = new StoreglbSortAdapter.SortItemListener() {

            // A tap selects a leaf by left index. Negative positions are ignored.
            @Override
            public void onSelected(String carId, String title, int position) {
                if (position > -1) {
                    // headlinenums is the row index of the leaf's first row in the right list,
                    // kept current by CalculateMiddleCateInfo, so the right list opens with that
                    // leaf at its top.
                    int location = middleCateInfoList.get(position)
                            .getHeadlinenums();
                    managerRight.scrollToPositionWithOffset(location, 0);
                    secondtitle.setText(middleCateInfoList.get(position)
                            .getSecondCatName()
                            + "("
                            + middleCateInfoList.get(position).getGoodsnum()
                            + ")");
                    // Requests the leaf's main category and neighbours on a pool thread. A
                    // category already requested adds nothing, so repeated taps send no repeat
                    // request for it.
                    ThreadPoolManager.newInstance().addExecuteTask(
                            new Runnable() {
                                @Override
                                public void run() {
                                    RequestGoodsData(position, isfirstrequest);
                                }
                            });
                    // If this leaf's goods already arrived but were not spliced, they are inserted
                    // at its first row right away rather than at the first visible row.
                    if (middleCateInfoList.get(position).isrequest()&&!middleCateInfoList.get(position).isload()) {
                        LoadDataToRecyclerView(isfirstrequest, position);
                    }
                }

            }
        };
        failRunalbeForStore = new Runnable() {
            @Override
            public void run() {
                // Retries the whole store-info load from the start.
                RequestSortData();
            }
        };
        // A retry fetches around the leaf of the last goods request that was sent.
        failRunalbeForProduct = new Runnable() {
            @Override
            public void run() {
                RequestGoodsData(lastGoodsPosition, isfirstrequest);
            }
        };
        viewSearchBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logs the search entry with the store and product, then opens SearchActivity in
                // list-search mode for this store.
                DataPointUtils.addClick(mContext, "allgoods", "store_search", "storeid", storeId, "skuid", skuId);
                Intent resultIntent = new Intent(mContext,
                        SearchActivity.class);
                resultIntent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.LIST_SEARCH_MODE);
                resultIntent.putExtra("is_from", "StoreHomeDispatchActivity");
                resultIntent.putExtra("mdFrom", "active");
                resultIntent.putExtra("storeId", storeId);
                resultIntent.putExtra("title", storeName);
                resultIntent.putExtra("storeName", storeName);
                mContext.startActivity(resultIntent);
                // isFullScreen is fixed to false here, so the second transition pair is the one
                // applied.
                boolean isFullScreen = false;
                if (isFullScreen) {
                    mContext.overridePendingTransition(
                            R.anim.storehome_to_search_in_top,
                            R.anim.storehome_to_search_out_top);
                } else {
                    mContext.overridePendingTransition(
                            R.anim.storehome_to_search_in,
                            R.anim.storehome_to_search_out);
                }

            }
        });
        // The left adapter reports taps through sortItemListener. The goods adapter gets the
        // intent's org code and store id, which initCartData later replaces.
        sortAdapter = new StoreglbSortAdapter(mContext,
                R.layout.store_glb_sort_item, "allgoods");
        sortAdapter.setListener(sortItemListener);
        goodsAdapter = new GLBGoodsAdapter(mContext, R.layout.store_glb_goods_item, orgCode, storeId);
        rightAdapter = new HeaderAndFooterRecyclerViewAdapter(goodsAdapter);
        View footerview = (LayoutInflater.from(mContext)).inflate(R.layout.store_glb_goodslist_footerview,
                null);
        rightAdapter.addFooterView(footerview);
        sortlistview.setAdapter(sortAdapter);
        // With no item animator, highlight changes on the left list redraw without change
        // animations.
        sortlistview.setItemAnimator(null);
        goodslistview.setAdapter(rightAdapter);
        // The goods adapter uses the cart holder for item cart actions.
        goodsAdapter.setCartViewHolder(cartViewHolder);
        // Tapping add on an item first plays the fly-to-cart animation from the tapped view to the
        // cart icon. The cart is updated only in the animation's end callback.
        goodsAdapter.setParams(new CartAnimationListener() {
            @Override
            public void doAnimation(View startView,final String orgCode, final String storeId, final String skuId, final int num) {
                CartAnimationUtil.addGoodAnimotion(mContext,
                        startView, cartViewHolder.getIvCartBottomGoto(),
                        rootview, new JDAnimation.callback() {
                            @Override
                            public void run(Animator animation) {
                                cartViewHolder.addShopCart(orgCode, storeId, skuId, num);
                            }
                        });
            }
        });
        // Attached last, after both adapters are set, so the listener never sees a list without an
        // adapter.
        goodslistview.setOnScrollListener(mOnScrollListener);
    }

    /**
     * Loads the store info and category tree, then builds the list. A code other than "0" or a
     * missing result shows a retry bar that calls this method again, as does an exception while
     * building.
     */
    public void RequestSortData() {
        // The progress bar is removed in both the success and error listeners before any result or
        // error bar is shown.
        ProgressBarHelper.addProgressBar(lin_maininfo);
        RequestEntity requestParamForList = ServiceProtocol.getStoreInfoNew(
                storeId, skuId, promotionType, activityId);
        JDListener<String> CateListener = new JDListener<String>() {

            @Override
            public void onResponse(String string) {
                ProgressBarHelper.removeProgressBar(lin_maininfo);
                try {
                    Gson gson = new Gson();
                    StoreInfoData storeInfoData = gson.fromJson(string,
                            StoreInfoData.class);
                    // Success requires a parsed body, a non-null result and code "0". Everything
                    // else shows the network error bar with a retry.
                    if (storeInfoData != null
                            && storeInfoData.getResult() != null
                            && "0".equals(storeInfoData.getCode())) {
                        // Station status 3 shows a fixed message with the store-closed image. The
                        // null runnable gives that bar no retry action, and the category list is
                        // not built.
                        if (storeInfoData.getResult().getStoreInfo()
                                .getStationStatus() == 3) {
                            ErroBarHelper.addErroBar(lin_maininfo, "此门店已下线",
                                    R.drawable.storeclose, null, "");
                        } else {
                            // Non-empty promotion type and activity id from the response replace
                            // the launch values, so later requests use the store's own values.
                            if (!TextUtils.isEmpty(storeInfoData.getResult()
                                    .getPromotionType())) {
                                promotionType = storeInfoData.getResult()
                                        .getPromotionType();
                            }
                            if (!TextUtils.isEmpty(storeInfoData.getResult()
                                    .getActivityId())) {
                                activityId = storeInfoData.getResult()
                                        .getActivityId();
                            }
                            if (storeInfoData.getResult().getStoreInfo()
                                    .getStoreName() == null
                                    || TextUtils.isEmpty(storeInfoData
                                    .getResult().getStoreInfo()
                                    .getStoreName())) {
                                title.setTextcontent("");
                            } else {
                                title.setTextcontent(storeInfoData.getResult()
                                        .getStoreInfo().getStoreName());
                            }
                            // The cart views are shown first, the category and goods lists are
                            // built, and then the cart is bound to the store's ids.
                            setCartState();
                            initStoreCateView(storeInfoData);
                            DealWithOverZoneAndCloseStatus(storeInfoData);
                        }
                    } else {
                        ErroBarHelper.addErroBar(lin_maininfo,
                                ErroBarHelper.ERRO_TYPE_NET_INTERNET,
                                failRunalbeForStore);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or building, including a null store info, ends
                    // in the parse error bar with a retry of the whole store load.
                    ErroBarHelper.addErroBar(lin_maininfo,
                            ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbeForStore);
                }
            }

        };
        JDErrorListener CateErrListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                ProgressBarHelper.removeProgressBar(lin_maininfo);
                ErroBarHelper.addErroBar(lin_maininfo,
                        ErroBarHelper.ERRO_TYPE_NET_INTERNET,
                        failRunalbeForStore);
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestParamForList,
                CateListener, CateErrListener);
        // Requests are tagged with this activity's string form, which groups them under this
        // screen in the request manager.
        PDJRequestManager.addRequest(stringRequest, StoreGLBGoodsListActivity.this.toString());
    }

    /**
     * Hands the store info on to the cart setup.
     */
    protected void DealWithOverZoneAndCloseStatus(StoreInfoData mstoreInfoData) {
        StoreInfo si = mstoreInfoData.getResult().getStoreInfo();
        initCartData(si);
    }

    /**
     * Builds the category and goods lists from store info and starts the first goods request. It
     * must run on the UI thread because it updates views and adapters directly.
     */
    public void initStoreCateView(StoreInfoData storeInfoData) {
        List<CateInfo> cateInfos = storeInfoData.getResult().getCateList();
        int locatPos = 0;
        // A store with no categories gets one synthetic category. Load-all mode is switched on,
        // and the synthetic category is written back into the response so the rest of the code
        // sees it.
        if (cateInfos == null || cateInfos.isEmpty()) {
            CateInfo tmpInfo = new CateInfo("全部商品");
            cateInfos = new ArrayList<CateInfo>();
            cateInfos.add(tmpInfo);
            isloadall = true;
            storeInfoData.getResult().setCateList(cateInfos);
        }
        calculateFocusIndex(cateInfos);
        // The focused main category comes from calculateFocusIndex. A null entry at that index
        // shows the parse error bar and builds nothing.
        CateInfo mainCateInfo = cateInfos.get(mMainFocusIndex);
        if (mainCateInfo == null) {
            ErroBarHelper.addErroBar(lin_maininfo,
                    ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbeForStore);
        } else {
            ChildCategory childCategory = null;
            if (mainCateInfo.getChildCategoryList() != null
                    && !mainCateInfo.getChildCategoryList().isEmpty()) {
                // The focused child is used only when the main category has children, and its
                // index comes from calculateFocusIndex.
                childCategory = mainCateInfo.getChildCategoryList().get(
                        mSubFocusIndex);
            }
            String catId = "";
            String promotLabel = "";
            if (childCategory != null) {
                // "(2)" matches the count of 2 that initData gives every placeholder, so the
                // header agrees with the placeholder rows.
                secondtitle.setText(childCategory.getTitle() + "(2)");
                mainCateInfo.setSelect(true);
                childCategory.setSelect(true);
                catId = childCategory.getCatId();
                promotLabel = childCategory.getPromotLabel();
            } else {
                secondtitle.setText(mainCateInfo.getTitle() + "(2)");
                mainCateInfo.setSelect(true);
                catId = mainCateInfo.getCatId();
                promotLabel = mainCateInfo.getPromotLabel();
            }
            // trasferData fills the left adapter and returns a starting index. Outside load-all
            // mode, the anchor lookup below replaces that index.
            locatPos = sortAdapter.trasferData(cateInfos, mMainFocusIndex,
                    mSubFocusIndex);
            sortAdapter.setPromotLable(promotLabel);
            sortAdapter.setCatId(catId);
            // Flattens the tree into middleCateInfoList and otherCateInfoList. This must happen
            // before any position lookup, initData or goods request.
            CalculateMiddleFactories(cateInfos);
            if (!isloadall) {
                // With no anchor, the start leaf is the focused leaf, found by its category id or
                // by its promotion label when the id is empty. A "subcateId" extra picks that
                // leaf. A bare "cateId" picks the first leaf of that main category.
                if (anchorcatId == null
                        || TextUtils.isEmpty(anchorcatId)) {
                    catId = TextUtils.isEmpty(catId) ? promotLabel : catId;
                    locatPos = findCatPositionByCatId(catId);
                } else {
                    if (!TextUtils.isEmpty(anchorsubcatId)) {
                        locatPos = findCatPositionByCatId(anchorsubcatId);
                    } else {
                        locatPos = findCatPositionByfirstCatId(anchorcatId);
                    }
                }
                // A lookup that finds nothing returns -1, which falls back to the first leaf.
                if (locatPos < 0) {
                    locatPos = 0;
                }
            }
            // Placeholder rows must exist before the adapter gets the list and before headlinenums
            // is used to scroll.
            initData(locatPos);
            goodsAdapter.setList(mDataList);
            goodsAdapter.notifyDataSetChanged();
            sortAdapter.showItemByCateId(middleCateInfoList.get(locatPos)
                    .getOldCatId(), middleCateInfoList.get(locatPos).getPromotLabel(), true);
            managerleft.scrollToPosition(locatPos);
            // Leaf 0's first row is already at the top, so scrolling and the header change are
            // needed only for a later leaf. Each placeholder is one row, so headlinenums here
            // equals locatPos.
            if (locatPos > 0) {
                managerRight.scrollToPositionWithOffset(
                        middleCateInfoList.get(locatPos).getHeadlinenums(), 0);
                secondtitle.setText(middleCateInfoList.get(locatPos)
                        .getSecondCatName()
                        + "("
                        + middleCateInfoList.get(locatPos).getGoodsnum()
                        + ")");
            }
            // The first goods request runs on a pool thread with the start leaf. isfirstrequest is
            // cleared only after that call returns, so this request carries skuId.
            final int pos = locatPos;
            ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                @Override
                public void run() {
                    RequestGoodsData(pos, isfirstrequest);
                    isfirstrequest = false;
                }
            });
        }
    }

    /**
     * Scans every main category. Each one marked open overwrites the focus with its own index and
     * child 0. The scan stops at once on an open category with exactly one child; otherwise the
     * first open child becomes the sub focus and scanning goes on. For example, open categories at
     * 1 (three children, child 2 open) and at 4 (no children) end with main 4 and sub 0.
     */
    protected void calculateFocusIndex(List<CateInfo> cateInfos) {
        if (cateInfos != null && !cateInfos.isEmpty()) {
            for (int i = 0; i < cateInfos.size(); i++) {
                CateInfo mainCateInfo = cateInfos.get(i);
                if (mainCateInfo != null && mainCateInfo.isOpenCatetory()) {
                    mMainFocusIndex = i;
                    mSubFocusIndex = 0;
                    List<ChildCategory> childList = null;
                    if (mainCateInfo.getChildCategoryList() != null)
                        childList = mainCateInfo.getChildCategoryList();
                    if (childList != null && !childList.isEmpty()) {
                        if (childList.size() == 1) {
                            mSubFocusIndex = 0;
                            return;
                        } else {
                            for (int j = 0; j < childList.size(); j++) {
                                ChildCategory childCategory = childList.get(j);
                                if (childCategory != null
                                        && childCategory.isOpenCatetory()) {
                                    mSubFocusIndex = j;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes the cart bar and its container visible once store info has loaded.
     */
    private void setCartState() {
        cartview.setVisibility(View.VISIBLE);
        cartcontainer.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the store's own non-empty org code, store id and name in place of the launch values,
     * then wires the mini cart to this store and the goods list.
     */
    public void initCartData(final StoreInfo si) {
        if (!TextUtils.isEmpty(si.getOrgCode())) {
            orgCode = si.getOrgCode();
        }
        if (!TextUtils.isEmpty(si.getStoreId())) {
            storeId = si.getStoreId();
        }
        if (!TextUtils.isEmpty(si.getStoreName())) {
            storeName = si.getStoreName();
        }

        // After each cart load, the goods adapter updates its per-item counts from the removed sku
        // ids and the current cart skus.
        cartViewHolder.setParams(orgCode, storeId, storeName,
                new MiniCartViewHolder.ShopCarDataListener() {
                    @Override
                    public void success(List<String> deteleSkuIds, List<CartRequest.Sku> skus, int state) {
                        goodsAdapter.handNum(deteleSkuIds, skus, state);
                    }

                    @Override
                    public void failed(String code) {

                    }
                });

        cartViewHolder.setShowListener(new MiniCartViewHolder.CartShowListener() {

            @Override
            public void show() {
                // The scale is 30 dp divided by lin_root's current width. For example, 90 px over
                // 1080 px gives about 0.083. Showing the cart narrows lin_root by that scale and
                // hiding it zooms back.
                float scale = (float)UiTools.dip2px(30)/lin_root.getWidth();
                CartAnimationUtil.narrow(lin_root, scale);
            }

            @Override
            public void hide() {
                float scale = (float)UiTools.dip2px(30)/lin_root.getWidth();
                CartAnimationUtil.zoom(lin_root, scale);
            }
        });
        cartViewHolder.setCartFulltipsListener(new MiniCartViewHolder.CartFulltipsListener() {
            @Override
            public void show(SpannableStringBuilder fulltip, int height) {
                // Both branches set the same thing: bottom padding equals the tip height when a
                // tip is present and 0 when it is empty, whether the cart is shown or not.
                int bottom = 0;
                if (cartViewHolder.isShow()) {
                    if (TextUtils.isEmpty(fulltip)) {
                        lin_root.setPadding(0, 0, 0,
                                bottom);
                    } else {
                        bottom += height;
                        lin_root.setPadding(0, 0, 0,
                                bottom);
                    }
                } else {
                    if (TextUtils.isEmpty(fulltip)) {
                        lin_root.setPadding(0, 0, 0,
                                bottom);
                    } else {
                        bottom += height;
                        lin_root.setPadding(0, 0, 0,
                                bottom);
                    }
                }
            }
        });
        // The adapter gets the final org code and store id before the first cart request.
        goodsAdapter.setOrgCode(orgCode,storeId);
        // The first cart request runs 200 ms later. The flag passed is true only on that first
        // call, for a store whose close status is not "1", and when the launch cart type is 1.
        // Setting isInitRequestCart afterwards lets onResume refresh the cart.
        lin_root.postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     boolean isRest = false;

                                     if (si.getCloseStatus() != null) {
                                         isRest = si.getCloseStatus().equals("1");
                                     }

                                     cartViewHolder.requestData(!isRest && !isInitRequestCart && cartType == 1);
                                     isInitRequestCart = true;
                                 }
                             },
                200);
    }

    /**
     * Flattens the category tree into one entry per leaf, numbered with a running counter across
     * all main categories. A main category with no children becomes one leaf whose header and
     * footer are its own index. A main category with children gives one leaf per child, sharing
     * the index of its first and last child as header and footer. For example, A with no children
     * and B with three gives A at 0 (0..0) and B's children at 1, 2 and 3 (1..3).
     */
    public void CalculateMiddleFactories(List<CateInfo> cateInfos) {
        int footposition;
        int headposition;
        MiddleCateInfo middleCateInfo;
        MiddleCateInfo otherCateInfo;
        ChildCategory childCategory;
        int num = -1;
        if (cateInfos == null || cateInfos.isEmpty()) return;
        for (int i = 0; i < cateInfos.size(); i++) {
            CateInfo mainCateInfo = cateInfos.get(i);
            if (mainCateInfo != null) {
                List<ChildCategory> childList = mainCateInfo.getChildCategoryList();
                if (childList == null || childList.isEmpty()) {
                    middleCateInfo = new MiddleCateInfo();
                    otherCateInfo = new MiddleCateInfo();
                    // An empty category id falls back to the promotion label, so promotion-only
                    // categories still have an id for matching and requests.
                    if (mainCateInfo.getCatId() != null && !TextUtils.isEmpty(mainCateInfo.getCatId())) {
                        middleCateInfo.setFirstCatId(mainCateInfo.getCatId());
                        otherCateInfo.setFirstCatId(mainCateInfo.getCatId());
                        middleCateInfo.setSecondCatId(mainCateInfo.getCatId());
                        otherCateInfo.setSecondCatId(mainCateInfo.getCatId());
                    } else {
                        middleCateInfo.setFirstCatId(mainCateInfo.getPromotLabel());
                        otherCateInfo.setFirstCatId(mainCateInfo.getPromotLabel());
                        middleCateInfo.setSecondCatId(mainCateInfo.getPromotLabel());
                        otherCateInfo.setSecondCatId(mainCateInfo.getPromotLabel());
                    }

                    middleCateInfo.setSecondCatName(mainCateInfo.getTitle());
                    otherCateInfo.setSecondCatName(mainCateInfo.getTitle());
                    // The old id keeps the raw category id, even when empty, for highlighting the
                    // left list, while the first and second ids may hold the label fallback.
                    middleCateInfo.setOldCatId(mainCateInfo.getCatId());
                    middleCateInfo.setPromotLabel(mainCateInfo.getPromotLabel());
                    otherCateInfo.setOldCatId(mainCateInfo.getCatId());
                    otherCateInfo.setPromotLabel(mainCateInfo.getPromotLabel());
                    middleCateInfo.setFirstPosition(i);
                    otherCateInfo.setFirstPosition(i);
                    num++;
                    middleCateInfo.setPosition(num);
                    otherCateInfo.setPosition(num);
                    middleCateInfo.setHeaderposition(num);
                    middleCateInfo.setFooterposition(num);
                    otherCateInfo.setHeaderposition(num);
                    otherCateInfo.setFooterposition(num);
                    // Type "4" marks a promotion category. Otherwise "1" means a childless main
                    // category and "2" a child category, and this type is sent with each goods
                    // request.
                    if (mainCateInfo.ispromotcat()) {
                        middleCateInfo.setType("4");
                        otherCateInfo.setType("4");
                    } else {
                        middleCateInfo.setType("1");
                        otherCateInfo.setType("1");
                    }
                    // Only middleCateInfo gets the product count, which CalculateRequestParams
                    // sums to decide how many neighbours to request.
                    middleCateInfo.setCatproductnums((int) mainCateInfo.getProductCount());
                    middleCateInfoList.add(middleCateInfo);
                    otherCateInfoList.add(otherCateInfo);
                } else {
                    headposition = 0;
                    footposition = 0;
                    for (int j = 0; j < childList.size(); j++) {
                        middleCateInfo = new MiddleCateInfo();
                        otherCateInfo = new MiddleCateInfo();
                        num++;
                        // The first child fixes the range for the whole group: the header is its
                        // own index and the footer lies size - 1 leaves further on.
                        if (j == 0) {
                            headposition = num;
                            footposition = num + childList.size() - 1;
                        }
                        childCategory = childList.get(j);
                        if (mainCateInfo.getCatId() != null && !TextUtils.isEmpty(mainCateInfo.getCatId())) {
                            middleCateInfo.setFirstCatId(mainCateInfo.getCatId());
                            otherCateInfo.setFirstCatId(mainCateInfo.getCatId());
                        } else {
                            middleCateInfo.setFirstCatId(mainCateInfo.getPromotLabel());
                            otherCateInfo.setFirstCatId(mainCateInfo.getPromotLabel());
                        }

                        if (childCategory.getCatId() != null && !TextUtils.isEmpty(childCategory.getCatId())) {
                            middleCateInfo.setSecondCatId(childCategory.getCatId());
                            otherCateInfo.setSecondCatId(childCategory.getCatId());
                        } else {
                            middleCateInfo.setSecondCatId(childCategory.getPromotLabel());
                            otherCateInfo.setSecondCatId(childCategory.getPromotLabel());
                        }

                        middleCateInfo.setSecondCatName(childCategory.getTitle());
                        otherCateInfo.setSecondCatName(childCategory.getTitle());
                        middleCateInfo.setOldCatId(childCategory.getCatId());
                        middleCateInfo.setPromotLabel(childCategory.getPromotLabel());
                        otherCateInfo.setOldCatId(childCategory.getCatId());
                        otherCateInfo.setPromotLabel(childCategory.getPromotLabel());
                        middleCateInfo.setFirstPosition(i);
                        otherCateInfo.setFirstPosition(i);
                        middleCateInfo.setPosition(num);
                        otherCateInfo.setPosition(num);
                        middleCateInfo.setHeaderposition(headposition);
                        middleCateInfo.setFooterposition(footposition);
                        otherCateInfo.setHeaderposition(headposition);
                        otherCateInfo.setFooterposition(footposition);
                        if (mainCateInfo.ispromotcat()) {
                            middleCateInfo.setType("4");
                            otherCateInfo.setType("4");
                        } else {
                            middleCateInfo.setType("2");
                            otherCateInfo.setType("2");
                        }
                        middleCateInfo
                                .setCatproductnums((int) childCategory
                                        .getProductCount());
                        middleCateInfoList.add(middleCateInfo);
                        otherCateInfoList.add(otherCateInfo);
                    }
                }
            }
        }
    }

    /**
     * Builds one placeholder row per leaf (itemnum is 1) and records it per leaf in
     * goodsmiddlemap, so that a leaf's row index equals its leaf index. LoadDataToRecyclerView
     * relies on each unloaded leaf taking exactly one row.
     */
    public void initData(int locatPos) {
        goodsmiddlemap = new LinkedHashMap<String, List<GLBProduct>>();
        mDataList = new CopyOnWriteArrayList<GLBProduct>();
        for (int i = 0; i < middleCateInfoList.size(); i++) {
            MiddleCateInfo middleCateInfo = middleCateInfoList.get(i);
            List<GLBProduct> productList = new ArrayList<GLBProduct>();
            for (int j = 0; j < itemnum; j++) {
                GLBProduct product = new GLBProduct();
                product.setFirstCatId(middleCateInfo.getFirstCatId());
                product.setSecondCatId(middleCateInfo.getSecondCatId());
                product.setSecondCatName(middleCateInfo.getSecondCatName());
                product.setCatePosition(i);
                product.setCatelinenums(1);
                product.setGoodsnums(2);
                product.setPromotLabel(middleCateInfo.getPromotLabel());
                product.setOldcatId(middleCateInfo.getOldCatId());
                // Type 1 marks the very first row of the list and type 2 the first row of every
                // other leaf. Type 3, for later rows, never occurs while itemnum is 1.
                if (j == 0) {
                    if (i == 0) {
                        product.setType(1);
                    } else {
                        product.setType(2);
                    }
                } else {
                    product.setType(3);
                }
                // Both halves of a placeholder row get a "defaultimg" image URL so the row shows a
                // blank product pair until real goods arrive.
                SearchResultVO leftsearchResultVO = new SearchResultVO();
                leftsearchResultVO.setImgUrl("defaultimg");
                product.setLeftsearchResultVO(leftsearchResultVO);
                SearchResultVO rightsearchResultVO = new SearchResultVO();
                rightsearchResultVO.setImgUrl("defaultimg");
                product.setRightsearchResultVO(rightsearchResultVO);
                mDataList.add(product);
                productList.add(product);
            }
            // Keyed by second-level id, the same key that goods responses and
            // LoadDataToRecyclerView use.
            goodsmiddlemap.put(middleCateInfo.getSecondCatId(), productList);
            middleCateInfo.setCatelinenums(1);
            middleCateInfo.setGoodsnum(2);
        }
        // Recomputes each leaf's first-row index now that every leaf has one line.
        CalculateMiddleCateInfo(middleCateInfoList);
    }

    /**
     * Running total of line counts: each leaf's first row equals the sum of the lines before it.
     * For example, counts 1, 3 and 1 give first rows 0, 1 and 4.
     */
    public void CalculateMiddleCateInfo(
            List<MiddleCateInfo> middleCateInfoList) {
        int headlinenums = 0;
        for (MiddleCateInfo middleCateInfo : middleCateInfoList) {
            middleCateInfo.setHeadlinenums(headlinenums);
            headlinenums += middleCateInfo.getCatelinenums();
        }

    }

    /**
     * Collects the leaves of the tapped or scrolled leaf's main category. While the summed product
     * count stays under 150, it adds the next main category after the footer and then the previous
     * one before the header. For example, 120 products in the group plus 50 in the next one gives
     * 170, so the previous group is left out. Groups already requested add 0 products, which lets
     * neighbours be pulled in.
     */
    public void CalculateRequestParams(int catposition) {
        int firstcatProductnum = 0;
        // A new list on each call, so only this call's categories are sent.
        requestFactories = new CopyOnWriteArrayList<StoreCategoryParam>();
        int headerposition = middleCateInfoList.get(catposition)
                .getHeaderposition();
        int footerposition = middleCateInfoList.get(catposition)
                .getFooterposition();
        firstcatProductnum += CalculateRequestParamsByFirstCatId(catposition);

        if (firstcatProductnum < 150
                && footerposition < middleCateInfoList.size() - 1) {
            firstcatProductnum += CalculateRequestParamsByFirstCatId(footerposition + 1);
        }

        if (firstcatProductnum < 150 && headerposition > 0) {
            firstcatProductnum += CalculateRequestParamsByFirstCatId(headerposition - 1);
        }
    }

    /**
     * Adds every leaf of the main category that holds catposition and returns their summed product
     * count. Only the given leaf's request flag is checked, and a group whose checked leaf is
     * already requested adds nothing and returns 0.
     */
    public int CalculateRequestParamsByFirstCatId(int catposition) {
        int firstcatProductnum = 0;
        if (!middleCateInfoList.get(catposition).isrequest()) {
            int headerposition = middleCateInfoList.get(catposition)
                    .getHeaderposition();
            int footerposition = middleCateInfoList.get(catposition)
                    .getFooterposition();
            for (int i = headerposition; i <= footerposition; i++) {
                StoreCategoryParam categoryParam = new StoreCategoryParam();
                categoryParam.setCatId(middleCateInfoList.get(i)
                        .getSecondCatId());
                categoryParam.setType(middleCateInfoList.get(i).getType());
                requestFactories.add(categoryParam);
                firstcatProductnum += middleCateInfoList.get(i)
                        .getCatproductnums();
            }
        }
        return firstcatProductnum;
    }

    private void requestData(StoreCateData storeCateData, String url, final boolean firstRequest) {
        JSONObject json = null;
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(storeCateData);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpClient mOkHttpClient = new OkHttpClient();

        RequestBody body = RequestBody.create(mediaType, json.toString());
        Request request = new Request.Builder()
                .post(body)
                .url(url)
                .build();
        DLog.v("lijian", request.toString());
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String str = response.body().string();
                try {
                    if (isloadall) {
                        Gson gson = new Gson();
                        final StoreGoodsInfoResult finalStoreGoodsInfoResult = gson.fromJson(str, StoreGoodsInfoResult.class);
                        mContext.runOnUiThread(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       ErroBarHelper.removeErroBar(goodslistview);
                                                       if ("0".equals(finalStoreGoodsInfoResult.getCode())
                                                               && finalStoreGoodsInfoResult.getResult() != null
                                                               && finalStoreGoodsInfoResult.getResult()
                                                               .getSearchCatResultVOList() != null
                                                               && finalStoreGoodsInfoResult.getResult().getSearchCatResultVOList()
                                                               .size() > 0) {
                                                           List<searchCatResultVO> searchResultVOList = new ArrayList<searchCatResultVO>();
                                                           searchResultVOList = finalStoreGoodsInfoResult.getResult().getSearchCatResultVOList();
                                                           AllTransferToProductTypeVo(searchResultVOList);
                                                       } else {
                                                           ErroBarHelper.addErroBar(goodslistview,
                                                                   finalStoreGoodsInfoResult.getMsg(),
                                                                   failRunalbeForProduct, "刷新");
                                                       }
                                                   }
                                               }

                        );
                    } else {
                        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                StoreGoodsInfoResult storeGoodsInfoResult = gson.fromJson(str, StoreGoodsInfoResult.class);
                                if ("0".equals(storeGoodsInfoResult.getCode())
                                        && storeGoodsInfoResult.getResult() != null
                                        && storeGoodsInfoResult.getResult()
                                        .getSearchCatResultVOList() != null
                                        && storeGoodsInfoResult.getResult().getSearchCatResultVOList()
                                        .size() > 0) {
                                    List<searchCatResultVO> searchResultVOList = new ArrayList<searchCatResultVO>();
                                    searchResultVOList = storeGoodsInfoResult.getResult().getSearchCatResultVOList();
                                    TransferToProductTypeVo(searchResultVOList, firstRequest);
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroBarHelper.addErroBar(goodslistview,
                            ErroBarHelper.ERRO_TYPE_NET_NAME, failRunalbeForProduct,
                            "刷新");
                }

            }
        });
    }
    /**
     * Synchronized because the scroll listener, tap handler, first load and retry call it from
     * pool threads, and each call rebuilds the shared requestFactories. Nothing is sent when every
     * chosen category has already been requested.
     */
    public synchronized void RequestGoodsData(int position, final boolean isfirsreqeust) {
        this.CalculateRequestParams(position);
        if (requestFactories.size() >= 1) {
            // Recorded only when a request is actually sent, so a retry repeats the last real
            // request.
            lastGoodsPosition = position;
            StoreCateData storeCateData = new StoreCateData();
            storeCateData.setCatIds(requestFactories);
            storeCateData.setStoreId(storeId);
            if (isfirsreqeust) {
                storeCateData.setSkuId(skuId);
            }
            RequestEntity requestEntity = ServiceProtocol.getAllProductSearchList(storeCateData);
            // In load-all mode the response is parsed and applied on the UI thread. Otherwise it
            // is parsed on the callback's thread, and TransferToProductTypeVo posts the list
            // change to the UI thread.
            JDListener<String> listener = new JDListener<String>() {

                @Override
                public void onResponse(final String string) {
                    try {
                        if (isloadall) {
                            mContext.runOnUiThread(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           Gson gson = new Gson();
                                                           StoreGoodsInfoResult storeGoodsInfoResult = new StoreGoodsInfoResult();
                                                           storeGoodsInfoResult = gson.fromJson(string,
                                                                   StoreGoodsInfoResult.class);
                                                           ErroBarHelper
                                                                   .removeErroBar(goodslistview);
                                                           // A response with code "0" and at least one category
                                                           // result replaces all rows. Any other response shows
                                                           // an error bar with the server message and a retry.
                                                           if ("0".equals(storeGoodsInfoResult.getCode())
                                                                   && storeGoodsInfoResult.getResult() != null
                                                                   && storeGoodsInfoResult.getResult()
                                                                   .getSearchCatResultVOList() != null
                                                                   && storeGoodsInfoResult.getResult()
                                                                   .getSearchCatResultVOList().size() > 0) {
                                                               List<searchCatResultVO> searchResultVOList = new ArrayList<searchCatResultVO>();
                                                               searchResultVOList = storeGoodsInfoResult.getResult()
                                                                       .getSearchCatResultVOList();
                                                               AllTransferToProductTypeVo(searchResultVOList);
                                                           } else {
                                                               ErroBarHelper.addErroBar(goodslistview,
                                                                       storeGoodsInfoResult.getMsg(),
                                                                       failRunalbeForProduct, "刷新");
                                                           }
                                                       }
                                                   }
                            );
                        } else {
                            Gson gson = new Gson();
                            StoreGoodsInfoResult storeGoodsInfoResult = gson.fromJson(string, StoreGoodsInfoResult.class);
                            // Outside load-all mode, a response that is not code "0" or that lacks
                            // category results is dropped without an error bar, and the
                            // placeholders stay.
                            if ("0".equals(storeGoodsInfoResult.getCode())
                                    && storeGoodsInfoResult.getResult() != null
                                    && storeGoodsInfoResult.getResult()
                                    .getSearchCatResultVOList() != null
                                    && storeGoodsInfoResult.getResult().getSearchCatResultVOList()
                                    .size() > 0) {
                                List<searchCatResultVO> searchResultVOList = new ArrayList<searchCatResultVO>();
                                searchResultVOList = storeGoodsInfoResult.getResult().getSearchCatResultVOList();
                                TransferToProductTypeVo(searchResultVOList, isfirsreqeust);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ErroBarHelper.addErroBar(goodslistview,
                                ErroBarHelper.ERRO_TYPE_NET_NAME, failRunalbeForProduct,
                                "刷新");
                    }
                }
            };
            JDErrorListener errorListener = new JDErrorListener() {
                @Override
                public void onErrorResponse(String error, int code) {
                    // Network errors show a retry bar only in load-all mode. In the category mode
                    // a later scroll or tap can request the same categories again, because their
                    // flags were never set.
                    if (isloadall) {
                        ErroBarHelper.addErroBar(goodslistview,
                                ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbeForProduct,
                                "刷新");
                    }
                }
            };
            JDStringRequestNew stringRequest = new JDStringRequestNew(
                    requestEntity, listener, errorListener);
            // Tagged with the list's context string so these requests are grouped with this
            // screen.
            PDJRequestManagerNew.addRequest(stringRequest, goodslistview.getContext().toString());
        }
    }


    /**
     * Load-all conversion: the rows are rebuilt from each non-empty result, two products per row,
     * all attached to leaf 0. The row count rounds up. For 5 products, round(2.5) is 3 rows:
     * (0,1), (2,3) and (4, none). A result with no products shows the no-data bar with a retry.
     */
    public void AllTransferToProductTypeVo(List<searchCatResultVO> searchCatResultVOList) {
        for (searchCatResultVO searchCatResultVO : searchCatResultVOList) {
            if (searchCatResultVO.getSearchResultVOList() != null
                    && !searchCatResultVO.getSearchResultVOList().isEmpty()
                    && searchCatResultVO.getSearchResultVOList().size() > 0) {
                // Clears the rows before refilling, so only the last non-empty result's products
                // remain when several results arrive.
                mDataList.clear();
                int size = searchCatResultVO.getSearchResultVOList().size();
                // two products per line
                int lines = Math.round(size / 2.0F);
                GLBProduct productTypeVo;
                List<SearchResultVO> searchResultVOList;
                int num = 0;
                SearchResultVO leftsearchResultVO;
                SearchResultVO rightsearchResultVO;
                MiddleCateInfo middleCateInfo;
                for (int i = 0; i < lines; i++) {
                    productTypeVo = new GLBProduct();
                    middleCateInfo = middleCateInfoList.get(0);
                    productTypeVo.setFirstCatId(middleCateInfo.getFirstCatId());
                    productTypeVo.setSecondCatId(middleCateInfo.getSecondCatId());
                    productTypeVo.setSecondCatName(middleCateInfo.getSecondCatName());
                    productTypeVo.setPromotLabel(middleCateInfo.getPromotLabel());
                    productTypeVo.setOldcatId(middleCateInfo.getOldCatId());
                    productTypeVo.setCatePosition(0);
                    productTypeVo.setGoodsnums(size);
                    productTypeVo.setAnchoredProduct(false);
                    searchResultVOList = searchCatResultVO.getSearchResultVOList();
                    leftsearchResultVO = searchResultVOList.get(num++);
                    productTypeVo.setLeftsearchResultVO(leftsearchResultVO);
                    if (num < searchCatResultVO.getSearchResultVOList().size()) {
                        rightsearchResultVO = searchCatResultVO.getSearchResultVOList().get(num++);
                    } else {
                        rightsearchResultVO = null;
                    }
                    productTypeVo.setRightsearchResultVO(rightsearchResultVO);
                    // Only the first row is type 1, which marks the list's first row. The rest are
                    // type 3.
                    if (i == 0) {
                        productTypeVo.setType(1);
                    } else {
                        productTypeVo.setType(3);
                    }
                    mDataList.add(productTypeVo);
                    otherCateInfoList.get(0).setCatelinenums(lines);
                }
                // The adapter gets the rebuilt list, and the header shows the real product count.
                goodsAdapter.setList(mDataList);
                secondtitle.setText(middleCateInfoList.get(0).getSecondCatName()
                        + "(" + size + ")");
            } else {
                ErroBarHelper.addErroBar(goodslistview,
                        ErroBarHelper.ERRO_TYPE_NO_DATA, failRunalbeForProduct,
                        "刷新");
            }
        }
    }

    /**
     * Turns each category result into rows for its leaf and then splices them in on the UI thread.
     * A category id with no matching leaf ends the whole method, so later results and the splice
     * step are skipped.
     */
    public void TransferToProductTypeVo(
            List<searchCatResultVO> searchCatResultVOList, boolean isfirstrequest) {
        for (final searchCatResultVO searchCatResultVO : searchCatResultVOList) {
            final int catPosition = findCatPositionByCatId(searchCatResultVO
                    .getCatId());
            if (catPosition == -1) {
                return;
            }
            MiddleCateInfo middleCateInfo = middleCateInfoList
                    .get(catPosition);
            List<GLBProduct> productList = new ArrayList<GLBProduct>();
            int size;
            // A result's anchored product, when present, takes the left slot of the first row and
            // counts toward both lines and total.
            int anchorenum = (searchCatResultVO.getAnchoredProduct() != null) ? 1
                    : 0;
            if (searchCatResultVO.getSearchResultVOList() != null
                    && !searchCatResultVO.getSearchResultVOList().isEmpty()
                    && searchCatResultVO.getSearchResultVOList().size() > 0) {
                size = searchCatResultVO.getSearchResultVOList().size();
                // two products per line, the anchored product takes the first slot
                int lines = Math.round((size + anchorenum) / 2.0F);
                int num = 0;
                SearchResultVO leftsearchResultVO;
                SearchResultVO rightsearchResultVO;
                GLBProduct productTypeVo;
                for (int i = 0; i < lines; i++) {
                    productTypeVo = new GLBProduct();
                    productTypeVo.setFirstCatId(middleCateInfo.getFirstCatId());
                    productTypeVo.setSecondCatId(middleCateInfo.getSecondCatId());
                    productTypeVo.setSecondCatName(middleCateInfo.getSecondCatName());
                    productTypeVo.setPromotLabel(middleCateInfo.getPromotLabel());
                    productTypeVo.setOldcatId(middleCateInfo.getOldCatId());
                    productTypeVo.setCatePosition(catPosition);
                    productTypeVo.setGoodsnums(size + anchorenum);
                    // Only the first row can carry the anchor, and num is not advanced for it, so
                    // list products start in that row's right slot.
                    if (i == 0 && anchorenum == 1) {
                        productTypeVo.setAnchoredProduct(true);
                        DLog.v("qinshanshananchor", "setanchor");
                        productTypeVo.setLeftsearchResultVO(searchCatResultVO
                                .getAnchoredProduct());
                    } else {
                        productTypeVo.setAnchoredProduct(false);
                        leftsearchResultVO = searchCatResultVO
                                .getSearchResultVOList().get(num++);
                        productTypeVo.setLeftsearchResultVO(leftsearchResultVO);
                    }

                    // The right slot is empty once all products are used, which happens in the
                    // last row when the item count is odd.
                    if (num < size) {
                        rightsearchResultVO = searchCatResultVO
                                .getSearchResultVOList().get(num++);
                        productTypeVo.setRightsearchResultVO(rightsearchResultVO);
                    } else {
                        productTypeVo.setRightsearchResultVO(null);
                    }

                    // The first row of leaf 0 is type 1 and the first row of any other leaf is
                    // type 2. Both count as leaf heads in the scroll listener, and later rows are
                    // type 3.
                    if (i == 0) {
                        if (catPosition == 0) {
                            productTypeVo.setType(1);
                        } else {
                            productTypeVo.setType(2);
                        }
                    } else {
                        productTypeVo.setType(3);
                    }
                    productList.add(productTypeVo);
                    // These are set on each pass with the same values. Marking the leaf as
                    // requested is what lets LoadDataToRecyclerView splice its rows and stops
                    // CalculateRequestParams from asking again.
                    otherCateInfoList.get(catPosition).setCatelinenums(lines);
                    middleCateInfoList.get(catPosition).setGoodsnum(size + anchorenum);
                    middleCateInfo.setIsrequest(true);
                }
            } else {
                // With no products but an anchor, the leaf gets a single row holding just the
                // anchored product. With neither, the list stays empty and the leaf is not marked
                // requested.
                if (anchorenum == 1) {
                    GLBProduct productTypeVo = new GLBProduct();
                    productTypeVo.setFirstCatId(middleCateInfo.getFirstCatId());
                    productTypeVo.setSecondCatId(middleCateInfo.getSecondCatId());
                    productTypeVo.setSecondCatName(middleCateInfo.getSecondCatName());
                    productTypeVo.setPromotLabel(middleCateInfo.getPromotLabel());
                    productTypeVo.setOldcatId(middleCateInfo.getOldCatId());
                    productTypeVo.setCatePosition(catPosition);
                    productTypeVo.setAnchoredProduct(true);
                    productTypeVo.setGoodsnums(anchorenum);
                    productTypeVo.setLeftsearchResultVO(searchCatResultVO
                            .getAnchoredProduct());
                    productTypeVo.setRightsearchResultVO(null);
                    if (catPosition == 0) {
                        productTypeVo.setType(1);
                    } else {
                        productTypeVo.setType(2);
                    }
                    productList.add(productTypeVo);
                    otherCateInfoList.get(catPosition).setCatelinenums(1);
                    middleCateInfoList.get(catPosition).setGoodsnum(1);
                    middleCateInfo.setIsrequest(true);
                }
            }
            // Replaces the leaf's placeholder entry under the response's category id, which equals
            // the leaf's second-level id because that id was how the leaf was found.
            goodsmiddlemap.put(searchCatResultVO.getCatId(), productList);
        }
        // The splice needs the view layout and adapter, so it goes to the UI thread. It uses the
        // passed flag, not the field.
        final boolean firstrequest = isfirstrequest;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LoadDataToRecyclerView(firstrequest, -1);
            }
        });
    }

    /**
     * The position and length are not used. The whole goods adapter is refreshed on the UI thread.
     */
    private void insertAdapter(int position, int length) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Swaps an unloaded leaf's single placeholder row for its fetched rows. With locatpos >= 0 it
     * works at that leaf's first row; with -1 it works at the first visible row. It also loads the
     * following leaf when that one is fetched, and then keeps the visible content in place.
     */
    public void LoadDataToRecyclerView(boolean isfirstrequest, int locatpos) {
        MiddleCateInfo middleCateInfo;
        MiddleCateInfo nextmiddleCateInfo;
        int amountOfAdded = 0;
        // Works on the adapter's own row list, which this local shadows the field of the same name
        // for.
        List<GLBProduct> mDataList = goodsAdapter.getDatas();
        long firstTime = System.currentTimeMillis();
        int currentposition;
        int completeposition;
        if (locatpos >= 0) {
            currentposition = middleCateInfoList.get(locatpos).getHeadlinenums();
            completeposition = currentposition;
        } else {
            currentposition = managerRight.findFirstVisibleItemPosition();
            completeposition = managerRight.findFirstCompletelyVisibleItemPosition();
        }

        // Only a row inside the list is handled, and -1 (no visible row) falls back to row 0.
        if (currentposition < mDataList.size()) {
            currentposition = (currentposition == -1) ? 0 : currentposition;
            String catId = mDataList.get(currentposition).getSecondCatId();
            int catposition = mDataList.get(currentposition)
                    .getCatePosition();
            middleCateInfo = middleCateInfoList.get(catposition);
            nextmiddleCateInfo = null;
            if (catposition + 1 < middleCateInfoList.size()) {
                nextmiddleCateInfo = middleCateInfoList.get(catposition + 1);
            }
            // Nothing happens until the row's leaf has its goods. A leaf counts as loaded once its
            // placeholder has been replaced.
            if (middleCateInfo.isrequest()) {
                int size = goodsmiddlemap.get(catId).size();
                int nextsize = 0;
                if (!middleCateInfo.isload()) {
                    // Removes this leaf's placeholder. If the next leaf is also ready, its
                    // placeholder now sits at the same index and is removed too. Its rows go in
                    // first and this leaf's rows are inserted ahead of them, so the order stays
                    // current then next.
                    mDataList.remove(currentposition);
                    if (nextmiddleCateInfo != null
                            && nextmiddleCateInfo.isrequest() &&!nextmiddleCateInfo.isload()) {
                        mDataList.remove(currentposition);
                        mDataList.addAll(currentposition,
                                goodsmiddlemap
                                        .get(nextmiddleCateInfo.getSecondCatId()));
                        amountOfAdded += goodsmiddlemap.get(nextmiddleCateInfo.getSecondCatId()).size();
                        nextsize = goodsmiddlemap.get(nextmiddleCateInfo.getSecondCatId()).size();
                        nextmiddleCateInfo.setCatelinenums(nextsize);
                        nextmiddleCateInfo.setIsload(true);
                    }
                    mDataList.addAll(currentposition,
                            goodsmiddlemap.get(catId));
                    amountOfAdded += goodsmiddlemap.get(catId).size();
                    // The line counts now equal the inserted row counts, and recomputing
                    // headlinenums moves the first-row index of every later leaf.
                    middleCateInfo.setCatelinenums(size);
                    middleCateInfo.setIsload(true);
                    CalculateMiddleCateInfo(middleCateInfoList);
                    final int goodssize = middleCateInfo.getGoodsnum();
                    insertAdapter(currentposition, amountOfAdded);
                    secondtitle.setText(middleCateInfo.getSecondCatName() + "("
                            + goodssize + ")");
                    // When scrolling up, the rows added above would push the view, so the list
                    // jumps past them. When the top row was only partly visible, it scrolls by 230
                    // dp for each extra row. For example, 3 rows give 2 × 230 dp.
                    if (mIsScrollingUp) {
                        managerRight.scrollToPosition(currentposition + amountOfAdded);
                        DLog.v("ceseeeee----1","size="+goodssize+"nextsize="+nextsize+"amountofadded="+amountOfAdded+"offset==");
                    } else {
                        if (currentposition != completeposition) {
                            int offset = (size - 1);
                            goodslistview.scrollBy(0, UiTools
                                    .dip2px(230) * offset);
                        }
                    }
                    // For the auto-add launch, the left product of the row now at the splice point
                    // is handed to AddskuToCart 500 ms later, until the first add completes.
                    if (isMiaoSha && skuId != null && !TextUtils.isEmpty(skuId) && isFirstShowCart) {
                        final SearchResultVO miaosha = mDataList.get(currentposition).getLeftsearchResultVO();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AddskuToCart(miaosha);
                            }
                        }, 500);

                    }
                } else {
                    // This leaf is already spliced, so only a ready next leaf is swapped in at its
                    // own first row.
                    if (nextmiddleCateInfo != null
                            && nextmiddleCateInfo.isrequest() && !nextmiddleCateInfo.isload()) {
                        mDataList.remove(nextmiddleCateInfo.getHeadlinenums());
                        mDataList.addAll(
                                nextmiddleCateInfo.getHeadlinenums(),
                                goodsmiddlemap.get(nextmiddleCateInfo.getSecondCatId()));

                        amountOfAdded += goodsmiddlemap.get(nextmiddleCateInfo.getSecondCatId()).size();
                        nextsize= goodsmiddlemap.get(nextmiddleCateInfo.getSecondCatId()).size();
                        nextmiddleCateInfo.setCatelinenums(nextsize);
                        nextmiddleCateInfo.setIsload(true);
                        CalculateMiddleCateInfo(middleCateInfoList);
                        insertAdapter(nextmiddleCateInfo.getHeadlinenums(), amountOfAdded);

                    }

                }
                DLog.d("StoreGLBGoodsListActivity" + "time",
                        "!!!time=" + (System.currentTimeMillis() - firstTime));
            }
        }
    }

    /**
     * Adds the product to the cart only when its sku matches the launch skuId. It finds the row
     * under the header, takes its cart icon as the start of the animation, and asks
     * MyInfoAddToCartUtil first. The add callback plays the animation with the product's in-cart
     * count, and the other callback calls MyInfoUtil.goHome.
     */
    public void AddskuToCart(final SearchResultVO miaosharesultVO) {
        if (miaosharesultVO != null && miaosharesultVO.getSkuId().equals(skuId)) {
            final CartAnimationListener animationListener = new CartAnimationListener() {
                @Override
                public void doAnimation(View startView, final String orgCode, final String storeId, final String skuId, final int num) {
                    CartAnimationUtil.addGoodAnimotion(mContext,
                            startView, cartViewHolder.getIvCartBottomGoto(),
                            rootview, new JDAnimation.callback() {
                                @Override
                                public void run(Animator animation) {
                                    cartViewHolder.addShopCart(orgCode, storeId, skuId, num);
                                    // Cleared in the animation's end callback, so the auto-add is
                                    // not repeated after it succeeds.
                                    isFirstShowCart = false;
                                }
                            });
                }
            };
            final View itemview = goodslistview.findChildViewUnder(
                    secondtitle.getMeasuredHeight() / 2, 10);
            final ImageView addview = (ImageView) itemview
                    .findViewById(R.id.columbus_store_cart_icon);
            if (addview != null) {
                MyInfoAddToCartUtil.requestAddToCart(mContext, new MyInfoUtil.IAddToCartCallBackListener() {
                    @Override
                    public void add() {
                        animationListener.doAnimation(addview, orgCode, storeId, skuId, miaosharesultVO.getIncartCount());
                    }

                    @Override
                    public void doNotAdd() {
                        MyInfoUtil.goHome(mContext);
                    }
                });
            }
        }
    }

    /**
     * Returns the first leaf whose second-level id equals catId, or -1. catId must be non-null
     * because equals is called on it.
     */
    public int findCatPositionByCatId(String catId) {
        int position = -1;
        for (int i = 0; i < middleCateInfoList.size(); i++) {
            if (catId.equals(middleCateInfoList.get(i).getSecondCatId())) {
                position = i;
                break;
            }
        }
        return position;

    }

    /**
     * Returns the first leaf of the main category with this id, or -1. Leaves are in display
     * order, so this is the category's first child. The id must be non-null.
     */
    public int findCatPositionByfirstCatId(String firstcatId) {
        int position = -1;
        for (int i = 0; i < middleCateInfoList.size(); i++) {
            if (firstcatId.equals(middleCateInfoList.get(i).getFirstCatId())) {
                position = i;
                break;
            }
        }
        return position;

    }

    /**
     * Placeholder rows per leaf. LoadDataToRecyclerView removes exactly one row per unloaded leaf,
     * so it depends on this value.
     */
    private static final int itemnum = 1;

}
