/*
 * Shows one store's promotion page as a paged list, with a mini shopping cart, follow and share
 * actions and a popup menu. onCreate runs initData (intent extras), assignViews, initAdapter,
 * processBiz and addListener in that order. processBiz creates the progress helper and the cart
 * holder that addListener uses, then fires the first requestProductInfo. Each successful response
 * updates the store fields and passes the page's groups through handler as message 1. The handler
 * hands them to mainAdapter, and on page 1 shows the cart and runs the out-of-zone and resting
 * checks, which end in initMiniCart. Cart, follow, coupon and close actions arrive as EventBus
 * onEvent calls, registered in onCreate and unregistered in onDestroy.
 */
package main.storehome;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.EventBusManager;
import base.utils.NetUtils;
import jd.utils.ShowTools;
import base.utils.UiTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.settlement.dialog.CouponShowDialog;
import core.settlement.model.DoFollowBean;
import core.settlement.model.FollowBean;
import core.shopcart.data.CartRequest;
import core.shopcart.utils.CartAnimationListener;
import core.shopcart.utils.CartAnimationUtil;
import core.shopcart.view.MiniCartViewHolder;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;

import jd.CouponInfo;
import jd.GetCouponData;
import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoAddToCartUtil;
import jd.MyInfoUtil;
import jd.StoreFollowCallback;
import jd.animation.JDAnimation;
import jd.app.BaseFragmentActivity;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.recyclerview.EndlessRecyclerOnScrollListener;
import jd.ui.recyclerview.NestedRecyclerView;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.ProgressBarHelper2;
import jd.utils.SharePersistentUtils;
import jd.utils.StatisticsReportUtil;
import jd.weixin.WXHelper;

import main.csdj.util.StoreHomeUtils;
import main.search.SearchActivity;
import main.storeglbhome.StoreGLBGoodsListActivity;
import main.storehome.columbus.MainAdapter;
import main.storehome.columbus.model.DisplayableItem;
import main.storehome.data.GlbBean;
import main.storehome.data.StoreHomeEvent;
import main.storehome.utils.CartAddBean;
import main.storehome.utils.CartBean;
import main.storehome.utils.CustomLinearLayoutManager;
import main.storehome.utils.LoadMoreAdapter;
import main.search.util.SearchHelper;

public class StoreGlbActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Organization code of the store; starts from the "orgCode" extra and is overwritten by the
     * store info of each response that carries one.
     */
    protected String orgCode;

    protected String storeId;//门店id

    protected String skuId;//商品id

    /**
     * Filled from the "pageId" extra and sent with every page request as the page identifier.
     */
    protected String glbact;//活动id

    protected String storeName;

    protected String activityId;

    /**
     * Read from the "type" extra (0 when absent); a value of 1 makes the first cart request in
     * initMiniCart pass true.
     */
    protected int cartType;

    protected String promotionType;

    private Context mContext;

    private RelativeLayout view_root;
    private RelativeLayout viewStoreRootBg;
    private RelativeLayout rlStoreHomeTitle;
    private ImageView ivMore;
    private ImageView ivStoreBack;
    private LinearLayout linearConcern;
    private ImageView ivConcern;
    private TextView tvConcern;
    private LinearLayout linearShare;
    private LinearLayout linearNull;
    private TextView storetitle;
    private NestedRecyclerView recycleview;


    /**
     * Paging cursor returned in the response config and sent back with the next page request; it
     * is null for the very first request.
     */
    private String context;

    /**
     * Gates the scroll listener's re-posting of cached cart state. It is set true in onResume, on
     * window focus change and after a cart success, and false in onPause and onStop.
     */
    private boolean isRefresh;

    /**
     * Both counts are copied from the response config on each successful page; totalCount only
     * appears in the load-more log line.
     */
    private int pageSize;

    private int totalCount;

    private boolean isFollow;//是否关注

    private String storeShareUrl;//二维码分享h5地址

    private String storeDesc;//门店描述（用于微信转发分享）

    private String logoUrl;//门店logo图片

    private RelativeLayout rel_prestrain;

    /**
     * True when the response says the user's location is outside the store's delivery area; on
     * page 1 this shows a blocking dialog before the mini cart is set up.
     */
    private boolean isOverZone;//定位是否超出配送范围

    private ImageView image_url;
    private ImageView imageBg;

    private MiniCartViewHolder cartViewHolder;

    private RelativeLayout viewGoodsCartContainer;


    /**
     * The value 3 switches the whole page to the store-offline error view. It keeps its previous
     * value when a later page carries no store info.
     */
    private int stationStatus; //门店下线状态，为3时整页显示"此门店已下线"

    /**
     * String form of the response's close status; "1" is treated as resting, which shows the rest
     * dialog and requests cart data with false.
     */
    private String closeStatus;// 是否休息中

    private String userAction;//数据上报字段，点击全部商品使用

    private LinearLayout btnBackTop;

    private CustomLinearLayoutManager layoutManager;

    private PopupWindow mPopupWindow;

    /**
     * Holds only the most recent page's groups, because the handler replaces it each time.
     * onLoadMore asks for another page only while this last page was non-empty.
     */
    private List<DisplayableItem> dataList;

    private ImageView imagConcern;

    private TextView txtConcern;

    /**
     * Set when the last page had more than 5 groups; only then does the back-to-top button slide
     * during scrolling.
     */
    private boolean isScroll;

    /**
     * True while the back-to-top button is slid two thirds out, so dragging and settling do not
     * start the slide-out animation twice in one gesture.
     */
    private boolean isHalf;

    private ProgressBarHelper2 progressBarHelper;

    /**
     * Becomes true after initMiniCart's first delayed cart request. From then on onResume
     * refreshes the cart, and later initMiniCart calls no longer pass the first-load flag.
     */
    private boolean isInitRequestCart;

    private CartAnimationListener animationListener;

    /**
     * Retry action attached to the full-page error bar: removes the bar and reloads the current
     * page with the progress bar.
     */
    private Runnable failRunalbeForStore;

    /**
     * Last-visible list positions for which the cached cart state has already been re-posted while
     * scrolling, so each position triggers at most one post.
     */
    private HashSet<Integer> set;

    private List<String> mDeteleSkuIds;
    private List<CartRequest.Sku> mSkus;
    /**
     * Cart sync data cached from the last cart success callback in initCartData and re-posted as
     * CartAddBean while scrolling.
     */
    private int mType;

    private MainAdapter mainAdapter;

    private LoadMoreAdapter adapter;

    /**
     * 1-based page number sent with each request; onLoadMore increments it before requesting, and
     * page 1 decides between full-page and footer error handling.
     */
    private int currentPage = 1;

    private View titleBgView;

    public StoreGlbActivity() {
        // Created here, before any scroll event can reach the listener that adds to it.
        set = new HashSet<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_glb);

        // Registered before the first request and before any cart event can be posted, so the
        // onEvent methods below receive them from the start.
        EventBus.getDefault().register(this);

        mContext = this;

        initData();

        assignViews();

        initAdapter();

        processBiz();

        addListener();

        // Stores the statistics page level for this screen; onResume restores it if another screen
        // cleared it, and onDestroy empties it.
        JDApplication.pageLevel = StatisticsReportUtil.getPageLevelMD5();

    }

    private void assignViews() {
        rel_prestrain = (RelativeLayout) findViewById(R.id.rel_prestrain);

        view_root = (RelativeLayout) findViewById(R.id.view_store_root);
        viewStoreRootBg = (RelativeLayout) findViewById(R.id.view_store_root_bg);
        rlStoreHomeTitle = (RelativeLayout) findViewById(R.id.rl_store_home_title);
        titleBgView = findViewById(R.id.tv_title_bg);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        ivStoreBack = (ImageView) findViewById(R.id.iv_store_back);
        linearConcern = (LinearLayout) findViewById(R.id.linear_concern);
        ivConcern = (ImageView) findViewById(R.id.iv_concern);
        tvConcern = (TextView) findViewById(R.id.tv_concern);
        imageBg = (ImageView) findViewById(R.id.image_bg);
        linearShare = (LinearLayout) findViewById(R.id.linear_share);
        linearNull = (LinearLayout) findViewById(R.id.linear_null);
        image_url = (ImageView) findViewById(R.id.image_url);
        storetitle = (TextView) findViewById(R.id.storetitle);
        recycleview = (NestedRecyclerView) findViewById(R.id.recycleview);


        // Keeps the back icon's drawable in the button's tag; the same button is registered below
        // as the recycler view's image-background animation view.
        ivStoreBack.setTag(getResources().getDrawable(R.drawable.storehome_bar_back1));
        // Registers the title-bar views that NestedRecyclerView animates while the list scrolls:
        // the title changes text color, the title background fades in, follow and share fade out,
        // and the more button is left unchanged.
        recycleview.addTextColorAnimView(storetitle)//标题
                .addImgBgAnimView(ivStoreBack)
                .addFadeInAnimView(titleBgView)
                .addNoAnimView(ivMore)
                .addFadeOutAnimView(linearConcern)//关注
                .addFadeOutAnimView(linearShare);//分享

        viewGoodsCartContainer = (RelativeLayout) findViewById(R.id.view_goods_cart_container);

        btnBackTop = (LinearLayout) findViewById(R.id.btn_back_top);


    }

    /**
     * Builds the two-layer adapter: MainAdapter renders the groups, and LoadMoreAdapter wraps it
     * to add the load-more footer and its complete and error states.
     */
    private void initAdapter() {
        //1. 实例化主适配器
        mainAdapter = new MainAdapter(this);

        // No page has arrived yet at this point; the handler calls addDelegateAdapter again with
        // each page's groups.
        mainAdapter.addDelegateAdapter(dataList);

        //2. 主适配器传入加载的适配器中,实例化上拉加载适配器
        adapter = new LoadMoreAdapter(this, recycleview, mainAdapter);
        layoutManager = new CustomLinearLayoutManager(this);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(adapter);
    }

    /**
     * Must run after processBiz, because it dereferences cartViewHolder and, through the request
     * listener, progressBarHelper, which processBiz creates.
     */
    private void addListener() {
        linearConcern.setOnClickListener(this);
        linearShare.setOnClickListener(this);
        ivStoreBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);

        adapter.setOnLoadListener(new LoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                // Retries the current page without the full-page progress bar. currentPage was
                // already advanced by onLoadMore, so the page that failed is requested again.
                requestProductInfo(false);
            }

            @Override
            public void onLoadMore() {
                DLog.e("searchglb", "mainAdapter.getDataSize() " + mainAdapter.getDataSize() + " totalCount " + totalCount + " dataList " + dataList);
                // A page is only requested after a non-empty last page. For example, after page 2
                // returns groups, currentPage becomes 3 and is requested; once a page returns
                // none, the footer shows load complete.
                if (dataList != null && dataList.size() != 0) {
                    currentPage = currentPage + 1;
                    requestProductInfo(false);
                } else {
                    DLog.e("searchglb", "onLoadMore showLoadComplete");
                    adapter.showLoadComplete();
                }
            }
        });

        // Cart add runs in two steps: the tapped view flies to the bottom cart icon, and only in
        // the animation callback does cartViewHolder add the item, so the count changes after the
        // animation.
        animationListener = new CartAnimationListener() {
            @Override
            public void doAnimation(final View startView, final String orgCode, final String storeId, final String skuId, final int num) {
                CartAnimationUtil.addGoodAnimotion(StoreGlbActivity.this, startView, cartViewHolder.getIvCartBottomGoto(), viewStoreRootBg, new JDAnimation.callback() {
                    @Override
                    public void run(Animator animation) {
                        cartViewHolder.addShopCart(orgCode, storeId, skuId, num);
                    }
                });
            }
        };

        // 接口请求 加载等待浮层
        cartViewHolder.setRequestListenner(new MiniCartViewHolder.RequestListenner() {
            @Override
            public void before() {
                progressBarHelper.showProgressBar();
            }

            @Override
            public void after() {
                progressBarHelper.hideProgressBar();
            }
        });


        cartViewHolder.setShowListener(new MiniCartViewHolder.CartShowListener() {
            @Override
            public void show() {
                // The scale factor is 30dp divided by the root width; for example, 30dp at density
                // 3 is 90px, and on a 1080px-wide root that gives about 0.083 for narrow and zoom.
                float scall = UiTools.dip2px(30) * 1.0F / view_root.getWidth();

                CartAnimationUtil.narrow(view_root, scall);
            }

            @Override
            public void hide() {
                float scall = UiTools.dip2px(30) * 1.0F / view_root.getWidth();
                CartAnimationUtil.zoom(view_root, scall);
            }
        });

        failRunalbeForStore = new Runnable() {
            @Override
            public void run() {
                ErroBarHelper.removeErroBar(linearNull);
                requestProductInfo(true);
            }
        };

        // Keeps the list's bottom padding equal to 50dp plus the cart bar view's height, so the
        // last items can scroll above the cart. For example, 100px plus an 80px view gives 180px;
        // this is recomputed on every layout pass.
        cartViewHolder.getMjView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int h = UiTools.dip2px(50) + cartViewHolder.getMjView().getHeight();
                DLog.e("cartViewHolder", "onGlobalLayout " + cartViewHolder.getMjView().getHeight());
                recycleview.setPadding(0, 0, 0, h);
            }
        });

        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView mrecycleView, int state) {
                super.onScrollStateChanged(mrecycleView, state);

                // While isRefresh is true, each new last-visible position re-posts the cached cart
                // skus as a CartAddBean. For example, reaching position 7 posts once and records
                // 7, and returning to 7 later posts nothing.
                if (isRefresh) {
                    RecyclerView.LayoutManager layoutManager = mrecycleView.getLayoutManager();

                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        //获得最后一个可见view的位置
                        int lastItemPosition = linearManager.findLastVisibleItemPosition();
                        // An empty set means nothing has been posted yet, so the else branch posts
                        // unconditionally and records the first position.
                        if (set != null && !set.isEmpty()) {

                            if (!set.contains(lastItemPosition)) {
                                set.add(lastItemPosition);
                                //事件处理
                                CartAddBean cartAddCartBean = new CartAddBean();
                                cartAddCartBean.setDeleteSkuIds(mDeteleSkuIds);
                                cartAddCartBean.setSkus(mSkus);
                                cartAddCartBean.setType(mType);
                                EventBus.getDefault().post(cartAddCartBean);
                            }
                        } else {
                            //事件处理
                            CartAddBean cartAddCartBean = new CartAddBean();
                            cartAddCartBean.setDeleteSkuIds(mDeteleSkuIds);
                            cartAddCartBean.setSkus(mSkus);
                            cartAddCartBean.setType(mType);
                            EventBus.getDefault().post(cartAddCartBean);
                            set.add(lastItemPosition);
                        }
                    }

                }

                // The image loader is paused while the list is dragged or settling and resumed
                // when it goes idle. The back-to-top button slides partly out during motion and
                // back in when motion stops.
                switch (state) {
                    // 当不滚动时
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (isScroll) {
                            // Slides the button back from two thirds of its width to 0; with a
                            // 150px-wide button the start offset is 150*2/3 = 100px (integer
                            // division).
                            ObjectAnimator animatorTipLayout = ObjectAnimator.ofFloat(btnBackTop, "translationX", btnBackTop.getWidth() * 2 / 3, 0f);
                            animatorTipLayout.setInterpolator(new OvershootInterpolator(0.3f));
                            animatorTipLayout.setDuration(500).start();
                        }
                        isHalf = false;
                        JDDJImageLoader.getInstance().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        JDDJImageLoader.getInstance().pause();
                        if (!isHalf && isScroll) {
                            ObjectAnimator animatorScroll = ObjectAnimator.ofFloat(btnBackTop, "translationX", 0f, btnBackTop.getWidth() * 2 / 3);
                            animatorScroll.setInterpolator(new OvershootInterpolator(0.3f));
                            animatorScroll.setDuration(500).start();
                            isHalf = true;
                        }

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (!isHalf && isScroll) {
                            ObjectAnimator animatorFling = ObjectAnimator.ofFloat(btnBackTop, "translationX", 0f, btnBackTop.getWidth() * 2 / 3);
                            animatorFling.setInterpolator(new OvershootInterpolator(0.3f));
                            animatorFling.setDuration(500).start();
                            isHalf = true;
                        }
                        JDDJImageLoader.getInstance().pause();
                        break;
                    default:
                        break;
                }
            }
        });

        // This button opens the all-goods list with the same extras this page received, after a
        // 100ms delay, and closes the popup first.
        btnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        DataPointUtils.getClickPvMap(StoreGlbActivity.this, "storeIndex", "store_id", storeId, "type", "4");
                        hidePopWindow();
                        //2.进入Activity页面
                        Intent intent = new Intent(StoreGlbActivity.this, StoreGLBGoodsListActivity.class);
                        intent.putExtras(getIntent().getExtras());
                        startActivity(intent);
                    }
                }, 100);
            }
        });


        // These are the same listeners as at the start of this method; setOnClickListener replaces
        // the previous one, so each click is still handled once.
        linearConcern.setOnClickListener(this);
        linearShare.setOnClickListener(this);
        ivStoreBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);


    }


    /**
     * The launching intent must carry extras, since getExtras() is dereferenced directly; missing
     * string keys leave the fields null.
     */
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        storeId = bundle.getString("storeId");
        orgCode = bundle.getString("orgCode");
        skuId = bundle.getString("skuId");
        glbact = bundle.getString("pageId");
        storeName = bundle.getString("storeName");
        promotionType = bundle.getString("promotionType");
        activityId = bundle.getString("activityId");
        cartType = bundle.getInt("type");
    }


    /**
     * Before any network data arrives, shows the title, the logo cached by the handler under
     * storeId, and a background image cached under the decimal string of storeId.hashCode(). For
     * example, storeId "123" gives the key "48690".
     */
    private void processBiz() {
        if (!TextUtils.isEmpty(storeName)) {
            storetitle.setText(storeName);
        }
        if (!TextUtils.isEmpty(storeId)) {
            String logoUrl = SharePersistentUtils.getString(StoreGlbActivity.this, storeId);
            if (!TextUtils.isEmpty(logoUrl)) {
                JDDJImageLoader.getInstance().displayImage(logoUrl, R.drawable.store_comment_user, image_url, JDDJImageLoader.ROUND_VALUE_CIRCULAR);
            }

            String imageUrl = SharePersistentUtils.getString(StoreGlbActivity.this, "" + storeId.hashCode());
            if (!TextUtils.isEmpty(imageUrl)) {
                JDDJImageLoader.getInstance().displayImage(imageUrl, R.drawable.glb_bg, imageBg);
            }
        }


        // The progress helper and cart holder are created here, so addListener and the cart events
        // depend on processBiz having run first.
        progressBarHelper = new ProgressBarHelper2();
        progressBarHelper.init(viewStoreRootBg, false);

        cartViewHolder = new MiniCartViewHolder(StoreGlbActivity.this, viewGoodsCartContainer);

        //获取网络数据
        requestProductInfo(true);
    }


    /**
     * Loads currentPage. isShow adds the full-list progress bar; it is used for the first load and
     * the error-bar retry, but not for load-more or footer retry.
     */
    public void requestProductInfo(boolean isShow) {
        if (isShow)
            ProgressBarHelper.addProgressBar(recycleview);

        // The call combines storeId, the page identifier, the page number and the server cursor;
        // glbact + "" turns a missing page id into the string "null".
        RequestEntity requestEntity = ServiceProtocol.getGlbStoreInfo(storeId, glbact + "", currentPage, context);
        JDListener<String> responseListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {

                Gson gson = new Gson();

                GlbBean gLbDataBean = null;

                try {
                    gLbDataBean = gson.fromJson(response, GlbBean.class);

                    // A page counts as valid only when the response parsed, its code is the string
                    // "0" and result is non-null; anything else falls to the error branch.
                    if (gLbDataBean != null && "0".equals(gLbDataBean.getCode()) && gLbDataBean.getResult() != null) {//数据正常

                        linearNull.setVisibility(View.GONE);

                        ErroBarHelper.removeErroBar(linearNull);

                        if (gLbDataBean.getResult().getConfig() != null) {
                            storeShareUrl = gLbDataBean.getResult().getConfig().getStoreShareUrl();
                            storeDesc = gLbDataBean.getResult().getConfig().getStoreDesc();
                            // isFollow changes only for the exact strings "true" or "false"; any
                            // other value keeps the previous state. The value is mirrored into the
                            // static FollowBean.isFollow.
                            if ("true".equals(gLbDataBean.getResult().getConfig().getIsFollow())) {
                                isFollow = true;
                            } else if ("false".equals(gLbDataBean.getResult().getConfig().getIsFollow())) {
                                isFollow = false;
                            }
                            totalCount = gLbDataBean.getResult().getConfig().getTotalCount();
                            pageSize = gLbDataBean.getResult().getConfig().getPageSize();
                            context = gLbDataBean.getResult().getConfig().getContext();
                            FollowBean.isFollow = isFollow;
                        }

                        // Store details are read only from the first item of the first group;
                        // pages without it leave the existing store fields as they were.
                        List<GlbBean.ResultBean.DataBeanX> dataBeanXList = gLbDataBean.getResult().getData();

                        if (dataBeanXList != null && !dataBeanXList.isEmpty()) {

                            List<GlbBean.ResultBean.DataBeanX.DataBean> dataBeanList = dataBeanXList.get(0).getData();

                            if (dataBeanList != null && !dataBeanList.isEmpty()) {
                                GlbBean.ResultBean.DataBeanX.DataBean dataBean = dataBeanList.get(0);
                                if (dataBean != null && dataBean.getStoreInfo() != null) {
                                    storeName = dataBean.getStoreInfo().getStoreName();
                                    logoUrl = dataBean.getStoreInfo().getLogoUrl();
                                    storeId = dataBean.getStoreInfo().getStoreId();
                                    orgCode = dataBean.getStoreInfo().getOrgCode();
                                    isOverZone = dataBean.getStoreInfo().isIsOverZone();//POP定位判断
                                    closeStatus = dataBean.getStoreInfo().getCloseStatus() + "";//判断门店休息状态
                                    stationStatus = dataBean.getStoreInfo().getStationStatus();//门店下线状态
                                    userAction = dataBean.getUserAction();//数据上报字段，点击全部商品传给搜索页
                                }
                            }

                        }

                        // An offline store (status 3) replaces the list with the offline error
                        // view, darkens the title bar and hides follow and share. The page data is
                        // not passed to the handler.
                        if (stationStatus == 3) {
                            //如果是pop门店下线状态,直接显示门店关闭页
                            ErroBarHelper.addErroBar(recycleview, "此门店已下线", R.drawable.storeclose, null, "");
                            rlStoreHomeTitle.setBackgroundColor(Color.parseColor("#70000000"));
                            rel_prestrain.setVisibility(View.GONE);
                            linearConcern.setVisibility(View.GONE);
                            linearShare.setVisibility(View.GONE);
                        } else {
                            linearConcern.setVisibility(View.VISIBLE);
                            linearShare.setVisibility(View.VISIBLE);
                            rlStoreHomeTitle.setBackgroundColor(Color.TRANSPARENT);

                            // Hands the groups list to the handler as message 1; the handler reads
                            // obj as a List<DisplayableItem>.
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            message.obj = gLbDataBean.getResult().getData();
                            handler.sendMessage(message);
                        }

                    } else {///数据异常或者空数据
                        ProgressBarHelper.removeProgressBar(recycleview);
                        // Only the first page shows the full-page error with a retry button; later
                        // pages show the footer error, whose retry calls onRetry.
                        if (currentPage == 1) {//初始化，为空报错
                            linearNull.setVisibility(View.VISIBLE);
                            // If parsing produced null, getMsg() here throws and the catch block
                            // below shows the network error text instead.
                            ErroBarHelper.addErroBar(linearNull, gLbDataBean.getMsg(), failRunalbeForStore, "重新加载");
                        } else {
                            adapter.showLoadError();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressBarHelper.removeProgressBar(recycleview);
                    String msg = ErroBarHelper.ERRO_TYPE_NET_INTERNET;
                    if (gLbDataBean != null && !TextUtils.isEmpty(gLbDataBean.getMsg())) {
                        msg = gLbDataBean.getMsg();
                    }
                    if (currentPage == 1) {//初始化，异常报错
                        linearNull.setVisibility(View.VISIBLE);
                        ErroBarHelper.addErroBar(linearNull, msg, failRunalbeForStore, "重新加载");
                    } else {
                        adapter.showLoadError();
                    }
                }
            }
        };
        // A transport failure follows the same split: a full-page retry bar on page 1, a footer
        // error on later pages.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String errCode, int httpCode) {
                ProgressBarHelper.removeProgressBar(recycleview);
                if (currentPage == 1) {//初始化，异常报错
                    linearNull.setVisibility(View.VISIBLE);
                    ErroBarHelper.addErroBar(linearNull, ErroBarHelper.ERRO_TYPE_NET_INTERNET, failRunalbeForStore, "重新加载");
                } else {
                    adapter.showLoadError();
                }
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity,
                responseListener, errorListener);

        // Tags the request with this activity instance's string form.
        PDJRequestManager.addRequest(stringRequest, this.toString());
    }


    /**
     * Handles both the title-bar buttons and the popup menu items. Share and follow use the same
     * view ids in both places, so each click on either runs the same branch.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_store_back) {
            finish();

        } else if (i == R.id.linear_concern) {

            // The report type is "2" whenever the popup has been created at least once, even if
            // the click came from the title-bar button.
            String type = "1";
            if (mPopupWindow != null) {
                type = "2";
            }
            hidePopWindow();

            if (NetUtils.isNetworkConnected(mContext)) {
                if (!isFollow) {
                    DataPointUtils.addClick(mContext, "storeIndex", "favorite", "storeid", storeId, "type", type);
                } else {
                    DataPointUtils.addClick(mContext, "storeIndex", "un_favorite", "storeid", storeId, "type", type);
                }
                // Follow or unfollow needs a logged-in user. Otherwise login starts and the
                // request runs on success with the isFollow value captured when the listener
                // fires; onEvent(DoFollowBean) is where this class updates isFollow.
                if (LoginHelper.getInstance().isLogin()) {
                    StoreHomeUtils.requestConcernInfo(mContext, recycleview, isFollow, storeId);
                } else {
                    LoginHelper.getInstance().startLogin(mContext, false, new LoginHelper.OnLoginListener() {
                        @Override
                        public void onSucess(LoginUser loginUser) {
                            StoreHomeUtils.requestConcernInfo(mContext, recycleview, isFollow, storeId);
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
            } else {
                ShowTools.toast("网络异常,请稍后再试");
            }

        } else if (i == R.id.linear_share) {

            if (mPopupWindow != null) {
                DataPointUtils.addClick(mContext, "storeIndex", "store_share", "storeid", storeId, "type", "2");
            } else {
                DataPointUtils.addClick(mContext, "storeIndex", "store_share", "storeid", storeId, "type", "1");
            }
            hidePopWindow();
            // Shares using the logo, share URL, name and description taken from the last
            // successful response; they are still null before the first one.
            WXHelper.shareByImageUrl(this, viewStoreRootBg, logoUrl, storeShareUrl, storeName, storeDesc, 1, null);

        } else if (i == R.id.iv_more) {
            showPopWindow();

        } else if (i == R.id.linear_search) {
            hidePopWindow();
            DataPointUtils.getClickPvMap(this, "click_search", "store_id", storeId, "type", "2");
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.LIST_SEARCH_MODE);
            intent.putExtra("is_from", "StoreGlbActivity");
            intent.putExtra("activity_animation_type", "animation_type_traslation");
            intent.putExtra("storeId", storeId);
            intent.putExtra("mOrgCode", orgCode);
            startActivity(intent);

        } else if (i == R.id.linear_all_goods) {
            DataPointUtils.getClickPvMap(this, "storeIndex", "store_id", storeId, "type", "1", "userAction", userAction);
            hidePopWindow();
            //2.进入Activity页面
            Intent intent = new Intent(this, StoreGLBGoodsListActivity.class);
            intent.putExtras(getIntent().getExtras());
            startActivity(intent);
        }
    }

    private void hidePopWindow() {
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    /**
     * The popup is inflated once and reused. Its concern icons are refreshed from isFollow each
     * time before it drops down 90dp to the left of and 20dp above the more button.
     */
    public void showPopWindow() {
        if (mPopupWindow == null) {
            View menuView = getLayoutInflater().inflate(R.layout.activity_store_columbus_menu, null);
            LinearLayout linearSearch = (LinearLayout) menuView.findViewById(R.id.linear_search);
            LinearLayout linearShare = (LinearLayout) menuView.findViewById(R.id.linear_share);
            LinearLayout linearConcern = (LinearLayout) menuView.findViewById(R.id.linear_concern);
            LinearLayout linearAllGoods = (LinearLayout) menuView.findViewById(R.id.linear_all_goods);
            imagConcern = (ImageView) menuView.findViewById(R.id.image_concern);
            txtConcern = (TextView) menuView.findViewById(R.id.txt_concern);

            linearSearch.setOnClickListener(this);
            linearShare.setOnClickListener(this);
            linearConcern.setOnClickListener(this);
            linearAllGoods.setOnClickListener(this);

            // A non-null background drawable is what lets PopupWindow close on outside touches;
            // focusable lets it take the back key.
            mPopupWindow = new PopupWindow(UiTools.dip2px(130), UiTools.dip2px(210));
            //点击外部消失
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            //设置view
            mPopupWindow.setContentView(menuView);
            mPopupWindow.setFocusable(true);
            mPopupWindow.update();
        }

        concerrn(isFollow);

        mPopupWindow.showAsDropDown(ivMore, -UiTools.dip2px(90), -UiTools.dip2px(20));
    }

    /**
     * Applies a follow result to the title bar, and to the popup only once the popup's views
     * exist. It then broadcasts a StoreFollowCallback with this store id.
     */
    public void onEvent(DoFollowBean result) {
        if (result != null) {
            isFollow = result.isFollow();
            FollowBean.isFollow = isFollow;
            setConcern(isFollow);
            if (imagConcern != null && txtConcern != null) {
                concerrn(isFollow);
            }
            StoreFollowCallback followCallback = new StoreFollowCallback();
            followCallback.setStoreId(storeId);
            followCallback.setFollow(isFollow);
            eventBus.post(followCallback);
        }
    }

    private void setConcern(boolean isFollow) {
        if (isFollow) {
            ivConcern.setImageResource(R.drawable.concerned);
            tvConcern.setText("已关注");
        } else {
            ivConcern.setImageResource(R.drawable.storehome_columbus_concaern);
            tvConcern.setText("关注");
        }
    }

    /**
     * Updates popup and title bar together, so it requires the popup views to exist; the two
     * places use different icons and labels for the unfollowed state.
     */
    private void concerrn(boolean isFollow) {


        if (isFollow) {
            imagConcern.setImageResource(R.drawable.concerned);
            ivConcern.setImageResource(R.drawable.concerned);
            tvConcern.setText("已关注");
            txtConcern.setText("已关注");
        } else {
            imagConcern.setImageResource(R.drawable.glb_concern);
            ivConcern.setImageResource(R.drawable.storehome_columbus_concaern);
            txtConcern.setText("关注店铺");
            tvConcern.setText("关注");
        }
    }

    /**
     * For add, a rule check runs first: passing starts the fly-to-cart animation, failing goes
     * home. For remove, a count of 2 decreases the item, while a count of 1 (1-1 = 0) deletes it.
     */
    public void onEvent(final CartBean event) {
        if (event != null) {
            if (event.isAdd()) {
                //规则校验
                MyInfoAddToCartUtil.requestAddToCart(StoreGlbActivity.this, new MyInfoUtil.IAddToCartCallBackListener() {
                    @Override
                    public void add() {
                        animationListener.doAnimation(event.getView(), event.getOrgCode(), event.getStoreId(), event.getSkuId(), event.getIncartCount());
                    }

                    @Override
                    public void doNotAdd() {
                        MyInfoUtil.goHome(StoreGlbActivity.this);
                    }
                });

            } else {
                if (event.getIncartCount() - 1 > 0) {
                    cartViewHolder.decreaseShopCart(event.getOrgCode(), event.getStoreId(), event.getSkuId(), event.getIncartCount());
                } else {
                    cartViewHolder.deleteShopCart(event.getOrgCode(), event.getStoreId(), event.getSkuId());
                }
            }
        }
    }

    /**
     * Copies the coupon result field by field into a CouponInfo and shows the coupon dialog; it is
     * skipped once the activity is finishing.
     */
    public void onEvent(GetCouponData.ResultBean result) {
        if (result != null && !this.isFinishing()) {
            CouponInfo couponInfo = new CouponInfo();
            couponInfo.setAmount(result.getAmount());
            couponInfo.setAmountUnit(result.getAmountUnit());
            couponInfo.setCouponTitle(result.getCouponTitle());
            couponInfo.setCouponDetail(result.getCouponDetail());
            couponInfo.setLimitRule(result.getLimitRule());
            couponInfo.setCouponTypeDesc(result.getCouponTypeDesc());
            couponInfo.setAvilableDate(result.getAvilableDate());
            couponInfo.setCouponDetail(result.getCouponDetail());
            couponInfo.setState(result.getState());
            couponInfo.setLimitType(result.getLimitType() + "");
            couponInfo.setHis(result.isHis());
            couponInfo.setCouponSignNew(result.getCouponSignNew());
            popRandomDiaolog(couponInfo);
        }
    }


    public void popRandomDiaolog(CouponInfo couponInfo) {
        CouponShowDialog cpDialog = new CouponShowDialog(this, couponInfo);
        cpDialog.show();
        DataPointUtils.addClick(this, "storeIndex", "randomcouponflash", "from", "shelflayer");
    }

    public String getStoreId() {
        return storeId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is refreshed on return only after initMiniCart's first request, so it is not
        // requested before its parameters are set.
        isRefresh = true;
        if (cartViewHolder != null && !TextUtils.isEmpty(storeId) && isInitRequestCart) {
            cartViewHolder.requestData();
        }
        if (TextUtils.isEmpty(JDApplication.pageLevel)) {
            JDApplication.pageLevel = StatisticsReportUtil.getPageLevelMD5();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        isRefresh = false;
        if (layoutManager != null) {
            // onPause re-enables scrolling, onStop disables it, and regaining window focus enables
            // it again.
            layoutManager.setScrollEnabled(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRefresh = false;
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && layoutManager != null) {
            layoutManager.setScrollEnabled(true);
        }
        super.onWindowFocusChanged(hasFocus);
        // isRefresh becomes true on any focus change, including losing focus.
        isRefresh = true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes the mini cart, then the cart popup. Otherwise it posts a
        // StoreHomeEvent, and onEvent(StoreHomeEvent) finishes the page; super.onBackPressed is
        // never called.
        if (cartViewHolder.isShow()) {
            cartViewHolder.hideMiniCart(true);
        } else if (cartViewHolder.isShowPop()) {

            cartViewHolder.hidePopView();
        } else {
            EventBusManager.getInstance().post(new StoreHomeEvent("StoreGlb", mContext));
        }
    }

    public void onEvent(StoreHomeEvent event) {
        if (event != null) {
            if ("StoreGlb".equals(event.getAction())) {
                // Compares by reference, so only the activity instance that posted the event
                // finishes, even if several of these pages are open.
                if (mContext == event.getContext()) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JDApplication.pageLevel = "";
        // Dismisses the popup so it does not outlive the activity's window, then releases the cart
        // holder and stops receiving events.
        hidePopWindow();
        if(cartViewHolder != null)
            cartViewHolder.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void setCartState() {
        viewGoodsCartContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the main looper and
     * can touch views. It removes the progress bar for every message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ProgressBarHelper.removeProgressBar(recycleview);

            switch (msg.what) {
                case 1:
                    // dataList now holds only this page; the adapters receive the page and redraw.
                    dataList = (List<DisplayableItem>) msg.obj;

                    if (dataList != null && !dataList.isEmpty()) {

                        ErroBarHelper.removeErroBar(linearNull);
                        linearNull.setVisibility(View.GONE);
                        rel_prestrain.setVisibility(View.GONE);
                        recycleview.setVisibility(View.VISIBLE);

                        mainAdapter.addDelegateAdapter(dataList);
                        adapter.notifyDataSetChanged();

                        // For example, 6 groups set isScroll true and 5 set it false; this value
                        // only controls the back-to-top slide animation.
                        if (dataList.size() > 5) {
                            isScroll = true;
                        } else {
                            isScroll = false;
                        }
                    }
                    // Page 1 always shows the cart container and runs the zone and rest checks,
                    // even if it is empty. A later empty page marks the footer as load complete.
                    if (currentPage == 1) {//第一页数据
                        setCartState();
                        DealWithOverZoneAndCloseStatus();
                    } else if (dataList == null || dataList.size() == 0) {
                        DLog.e("searchglb", "handleMessage showLoadComplete");
                        //加载结束，没有更多数据了
                        adapter.showLoadComplete();
                    }

                    // Caches the logo under storeId so processBiz can show it immediately next
                    // time this store opens.
                    if (!TextUtils.isEmpty(logoUrl) && !TextUtils.isEmpty(storeId)) {
                        SharePersistentUtils.saveString(StoreGlbActivity.this, storeId, logoUrl);
                    }

                    storetitle.setText(storeName);
                    setConcern(isFollow);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Out of zone: a non-cancelable dialog is shown, and the mini cart is set up only when the
     * user taps its button. In zone: the cart is set up at once, and if closeStatus is "1" a rest
     * dialog follows.
     */
    protected void DealWithOverZoneAndCloseStatus() {
        if (isOverZone) {
            JDDJDialogFactory.createDialog(mContext)
                    .setTitle("您的定位已超出该店配送区域")
                    .setFirstOnClickListener("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initMiniCart();
                        }
                    })
                    .setCancelable(false)
                    .show();

            DataPointUtils.addClick(mContext, "storeIndex", "location_popup", "storeid", storeId);
        } else {
            initMiniCart();
            if ("1".equals(closeStatus)) {
                DataPointUtils.addClick(mContext, "storeIndex", "rest", "storeid", storeId);
                JDDJDialogFactory.createDialog(this)
                        .setTitle("门店休息中")
                        .setSecondMsg("暂不接受新的订单")
                        .setFirstOnClickListener("我知道了", null)
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * Sets the cart parameters, then requests cart data after 200ms. The else branch only runs
     * when closeStatus is not "1", so its argument reduces to !isInitRequestCart && cartType == 1:
     * the first call with type 1 passes true, and later calls pass false.
     */
    public void initMiniCart() {
        initCartData();
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isRest = false;
                if (!TextUtils.isEmpty(closeStatus))
                    isRest = closeStatus.equals("1");
                if ("1".equals(closeStatus))
                    cartViewHolder.requestData(false);
                else
                    cartViewHolder.requestData(!isRest && !isInitRequestCart && cartType == 1);
                isInitRequestCart = true;
            }
        }, 200);
    }

    /**
     * Cart success caches the sku changes for scroll re-posting, broadcasts them at once as a
     * CartAddBean and re-enables isRefresh.
     */
    protected void initCartData() {
        cartViewHolder.setParams(orgCode, storeId, storeName, new MiniCartViewHolder.ShopCarDataListener() {
            @Override
            public void success(List<String> deteleSkuIds, List<CartRequest.Sku> skus, int type) {
                mDeteleSkuIds = deteleSkuIds;
                mSkus = skus;
                mType = type;
                //事件处理
                CartAddBean cartAddCartBean = new CartAddBean();
                cartAddCartBean.setDeleteSkuIds(deteleSkuIds);
                cartAddCartBean.setSkus(skus);
                cartAddCartBean.setType(type);
                EventBus.getDefault().post(cartAddCartBean);
                isRefresh = true;
            }

            @Override
            public void failed(String msg) {

            }
        });
        // Installs the same scale-based show and hide listener as addListener, with 30dp divided
        // by the root width.
        cartViewHolder.setShowListener(new MiniCartViewHolder.CartShowListener() {
            @Override
            public void show() {
                float scall = UiTools.dip2px(30) * 1.0F / view_root.getWidth();

                CartAnimationUtil.narrow(view_root, scall);
            }

            @Override
            public void hide() {
                float scall = UiTools.dip2px(30) * 1.0F / view_root.getWidth();
                CartAnimationUtil.zoom(view_root, scall);
            }
        });
    }
}
