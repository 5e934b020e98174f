/*
 * Builds the shared store home screen. It reads the fragment arguments, binds the views and wires
 * their listeners, then parses the store JSON passed in as an argument. From that data it fills
 * the header, blurred background, follow state, top notice, promotion header and category list.
 * The category step picks a focused category and lets subclasses build per-category data through
 * CalculateMiddleFactories and initLocationData. It then requests products on a pool thread
 * through requestProductInfo. EventBus events refresh follow counts, coupons and coupon dialogs
 * between registration in onCreateView and unregistration in onDestroyView.
 */
package main.storehome.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;
import base.utils.DeviceInfoUtils;
import base.utils.EventBusManager;
import base.utils.NetUtils;
import jd.utils.ShowTools;
import base.utils.UiTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.salesupport.data.CouponBean;
import core.settlement.dialog.CouponShowDialog;
import core.settlement.model.DoFollowBean;
import core.settlement.model.DoFollowData2;
import core.settlement.model.FollowBean;
import core.shopcart.data.CartRequest;
import core.shopcart.utils.CartAnimationListener;
import core.shopcart.utils.CartAnimationUtil;
import core.shopcart.view.MiniCartViewHolder;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.CateInfo;
import jd.ChildCategory;
import jd.Coupon;
import jd.CouponInfo;
import jd.GetCouponData;
import jd.LoginHelper;
import jd.LoginUser;
import jd.StoreCategoryParam;
import jd.StoreFollowCallback;
import jd.StoreInfo;
import jd.animation.JDAnimation;
import jd.app.BaseFragment;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.ProgressBarHelper2;
import jd.utils.StatisticsReportUtil;
import jd.utils.StoreHomeHelper;
import jd.utils.ThreadPoolManager;
import jd.view.CustomMarqueeTextView;
import jd.weixin.WXHelper;

import main.csdj.model.storehome.StoreInfoData;
import main.csdj.util.StoreHomeUtils;
import main.storeglbhome.adapter.StoreglbSortAdapter;
import main.storeglbhome.data.GLBProduct;
import main.storeglbhome.data.MiddleCateInfo;
import main.storehome.adapter.FollowCallBack;
import main.storehome.adapter.StoreBaseGoodsAdapter;
import main.storehome.data.GoodsViewHeaderData;
import main.storehome.data.StoreHomeEvent;
import main.storehome.utils.FastBlurUtils;
import main.storehome.view.StoreHomeGoodsHeaderViewHolder;
import main.storehome.view.StoreHomeGoodsViewHeaderController;
import main.storehome.view.StoreHomeInfoViewHolder;
import main.storehome.view.StoreView;
import main.storehome.view.gotoplistener;

/**
 * 门店页面共用逻辑
 */

public abstract class StoreBaseFragment extends BaseFragment {

    protected String storeId;
    protected String orgCode;
    protected String cateName;
    protected String skuId;
    protected String promotionType;
    protected String activityId;
    /**
     * Raw JSON of the store response, read from the "storeInfo" argument and parsed into
     * StoreInfoData by fillInitData.
     */
    protected String storeInfo;//从sku详情页固定参数传过来的数据。
    protected String storeName;
    private String storeDesc;
    private String storeShareUrl;
    private String logoUrl;
    protected ImageView ivStoreBack;
    protected RelativeLayout viewStoreContent;
    protected RelativeLayout rlStoreHomeTitle;
    protected TextView storetitle;
    protected RelativeLayout rootView;
    protected RelativeLayout rootViewBg;
    protected StoreView svStoreGoods;
    /**
     * Set to true by initGoodsViewHeaderview when a package total or activity images exist;
     * initStoreCateView then inserts a promotion category at index 0, so the header step must run
     * first.
     */
    protected boolean hasheader = false;
    protected boolean neednotify = false;
    protected boolean mIsScrollingUp = false;
    /**
     * Index into the category list, and below it the index into that category's children, both
     * chosen by calculateFocusIndex; each stays 0 when no category is marked open.
     */
    protected int mMainFocusIndex = 0;
    protected int mSubFocusIndex = 0;
    /**
     * Position returned by sortAdapter.trasferData for the focused category; used to scroll both
     * lists, to index middleCateInfoList and as the position for product requests.
     */
    protected int locatePos = 0;//在移动到某个坐标进行定位的时候有用。
    protected int itemnum = 1;
    protected int itemHeight = 230;
    /**
     * Read from the "type" argument; only the value 1 lets the first delayed cart request in
     * initMiniCart pass true.
     */
    protected int cartType; //广告购物车；
    /**
     * 门店头部
     */
    protected StoreHomeInfoViewHolder storeHomeInfo;
    /**
     * Two-step flag for the info ScrollView touch handler: at the bottom, the first release only
     * clears it and the next release opens the goods list; any other release sets it back to true.
     */
    protected boolean isFirstScroll = true;
    protected View viewStoreBg;
    protected ImageView mImgBack;
    protected ScrollView svStoreInfoBg;
    /**
     * 购物车
     */
    protected RelativeLayout viewCart;
    protected MiniCartViewHolder cartViewHolder;
    /**
     * 进度条
     */
    protected ProgressBarHelper2 progressBarHelper;
    /**
     * 门店左侧的头部布局
     */
    protected StoreHomeGoodsHeaderViewHolder storeHomeHeader;
    /**
     * 门店右侧的头部布局
     */
    protected View goodsheaderview;
    /**
     * Shared header data filled by initGoodsViewHeaderview; onEvent(CouponBean) builds its own
     * local instance instead of touching this one.
     */
    protected GoodsViewHeaderData headerData = new GoodsViewHeaderData();
    protected StoreHomeGoodsViewHeaderController goodsViewHeaderController;
    protected CustomMarqueeTextView mTxtTopTip;

    /**
     * adapter
     */
    protected StoreBaseGoodsAdapter goodsAdapter;
    protected StoreglbSortAdapter sortAdapter;
    protected StoreInfoData mstoreInfoData;
    /**
     * 数据集合
     */
    protected CopyOnWriteArrayList<GLBProduct> mDataList;
    /**
     * Not created in this class; it is read by index in initStoreCateView (at locatePos) and in
     * the go-top listener (at 0), so it has to be filled by then.
     */
    protected CopyOnWriteArrayList<MiddleCateInfo> middleCateInfoList;
    protected CopyOnWriteArrayList<StoreCategoryParam> requestFactories;
    /**
     * Created empty in initData; LinkedHashMap keeps category keys in insertion order.
     */
    protected LinkedHashMap<String, List<GLBProduct>> goodsmiddlemap;
    protected RecyclerView.OnScrollListener mOnScrollListener;
    protected StoreglbSortAdapter.SortItemListener sortItemListener;
    /**
     * 收藏
     */
    protected LinearLayout lin_concern;
    protected ImageView tvConcern;
    protected boolean isFollow;
    protected ImageView tvShare;
    /**
     * Y of the last ACTION_DOWN on the info ScrollView, compared on ACTION_UP to get the drag
     * distance.
     */
    protected float mLastTouchY;
    /**
     * 请求失败的时候会用这个进行重新请求
     */
    protected Runnable failRunalbeForStore;
    protected Runnable failRunalbeForProduct;

    /**
     * True when the response had no categories and a single placeholder category was created.
     */
    protected boolean IsloadAll;
    protected int lastsortlocation = -1;
    public static final int DEFAULT_FOCUS_INDEX = 0;
    protected boolean isSingle = false;
    protected boolean isMiaoSha = false;
    /**
     * 是否是第一次进来，是购物车显示
     */
    protected boolean isFirstShowCart = true;


    /**
     * 顶部弹出框
     */
    PopupWindow pop;
    /**
     * Copied from the response's isCart flag in fillInitData; gates cart visibility changes in the
     * goods list visibility listener.
     */
    protected boolean isShowCart;//是否显示购物车
    protected FollowCallBack callBack;//关注接口回调
    /**
     * Cap on the notice text width: screen width minus dip2px(160). If that returned 480 on a
     * 1080-pixel screen, the cap would be 600 pixels.
     */
    private int mNoticeTipMaxWidth = 0;

    /**
     * The order matters: EventBus registers first so events raised during setup arrive, and
     * initData runs before initView because initView uses goodsAdapter (created via createAdapter)
     * and storeId. initEvent needs the bound views, and fillInitData needs views, adapters and
     * listeners all in place.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_store_home2, container, false);
        EventBus.getDefault().register(this);
        initData();
        initView(view);
        initEvent();
        fillInitData(storeInfo);
        JDApplication.pageLevel = StatisticsReportUtil.getPageLevelMD5();
        return view;
    }


    protected void initData() {
        // Requires fragment arguments; keys that are absent give null for strings, 0 for the
        // "type" int and false for "addcart".
        Bundle bundle = getArguments();
        storeId = bundle.getString("storeId");
        orgCode = bundle.getString("orgCode");
        skuId = bundle.getString("skuId");
        promotionType = bundle.getString("promotionType");
        activityId = bundle.getString("activityId");
        storeInfo = bundle.getString("storeInfo");
        cartType = bundle.getInt("type");
        showType = bundle.getString("showType");
        isMiaoSha = bundle.getBoolean("addcart");
        goodsmiddlemap = new LinkedHashMap<>();
        mDataList = new CopyOnWriteArrayList<>();
        requestFactories = new CopyOnWriteArrayList<>();
        // Retry for store-level failures: reopens the store home with the same parameters and a
        // true flag, then finish() posts a StoreFinish event so this screen closes.
        failRunalbeForStore = new Runnable() {
            @Override
            public void run() {
                StoreHomeHelper.gotoStoreHome(getActivity(), storeId, orgCode, skuId, promotionType, activityId, true, cartType);
                finish();
            }
        };
        // Retry for product failures: wraps a fresh first-load request at locatePos between adding
        // and removing a progress bar on the goods list.
        failRunalbeForProduct = new Runnable() {
            @Override
            public void run() {
                ProgressBarHelper.addProgressBar(svStoreGoods.getGoodsView());
                requestProductInfo(true, locatePos, true);
                ProgressBarHelper.removeProgressBar(svStoreGoods.getGoodsView());
            }
        };

        // The sort adapter is built before createAdapter; goodsAdapter must be non-null after
        // createAdapter because setParams is called on it right away.
        sortAdapter = new StoreglbSortAdapter(getActivity(), R.layout.store_glb_sort_item, "storeinfo");
        createAdapter();
        goodsAdapter.setParams(new CartAnimationListener() {
            @Override
            public void doAnimation(View startView, final String orgCode, final String storeId, final String skuId, final int num) {
                // Flies the tapped view toward the cart icon and adds the item only in the
                // animation callback. cartViewHolder is created later in initView, but it is read
                // only when an item is added, by which time it exists.
                CartAnimationUtil.addGoodAnimotion(mContext, startView, cartViewHolder.getIvCartBottomGoto(),
                        rootView, new JDAnimation.callback() {
                            @Override
                            public void run(Animator animation) {
                                cartViewHolder.addShopCart(orgCode, storeId, skuId, num);
                            }
                        });
            }
        });
    }


    /**
     * 初始化view
     */
    protected void initView(View view) {
        // Binds the layout views, then builds the helpers that depend on them. The goods header is
        // inflated without a parent and handed to its controller. The controller first gets
        // storeId from the arguments; a possibly updated id is passed again in
        // initGoodsViewHeaderview.
        rootViewBg = (RelativeLayout) view.findViewById(R.id.view_store_root_bg);
        rootView = (RelativeLayout) view.findViewById(R.id.view_store_root);
        viewStoreBg = view.findViewById(R.id.view_store_bg);
        mImgBack = (ImageView) view.findViewById(R.id.img_store_bg);
        storetitle = (TextView) view.findViewById(R.id.storetitle);
        svStoreInfoBg = (ScrollView) view.findViewById(R.id.sv_store_info_bg);
        rlStoreHomeTitle = (RelativeLayout) view.findViewById(R.id.rl_store_home_title);
        ivStoreBack = (ImageView) view.findViewById(R.id.iv_store_back);
        lin_concern = (LinearLayout) view.findViewById(R.id.lin_concern);
        tvConcern = (ImageView) view.findViewById(R.id.iv_store_concern);
        tvShare = (ImageView) view.findViewById(R.id.iv_store_share);
        viewStoreContent = (RelativeLayout) view.findViewById(R.id.view_store_content);
        svStoreGoods = (StoreView) view.findViewById(R.id.sv_store_goods);
        viewCart = (RelativeLayout) view.findViewById(R.id.view_goods_cart_container);
        mTxtTopTip = (CustomMarqueeTextView) view.findViewById(R.id.txt_store_top_tip);
        goodsheaderview = LayoutInflater.from(mContext).inflate(R.layout.store_home_goodsview_header, null);
        goodsViewHeaderController = new StoreHomeGoodsViewHeaderController(mContext, goodsheaderview);
        goodsViewHeaderController.setStoreId(storeId);
        storeHomeInfo = new StoreHomeInfoViewHolder(getActivity(), rootViewBg);
        storeHomeHeader = new StoreHomeGoodsHeaderViewHolder(getActivity());
        cartViewHolder = new MiniCartViewHolder(getActivity(), viewCart);
        progressBarHelper = new ProgressBarHelper2();
        progressBarHelper.init(svStoreGoods.getGoodsView(), true);
        // The goods adapter needs the mini cart holder for cart counts, so this runs only after
        // cartViewHolder exists.
        goodsAdapter.setCartViewHolder(cartViewHolder);
        // Computed here, before fillInitData, because initTopTipView applies this width when the
        // notice is shown.
        caculationNoticeTipWidth();
        initCloseTip();
    }


    /**
     * 初始化门店关闭提示弹窗
     */
    protected void initCloseTip() {
        // The -1 sizes are MATCH_PARENT, so the notice covers the whole window; tapping anywhere
        // on it dismisses it.
        View closeview = LayoutInflater.from(mContext).inflate(R.layout.store_home_close_tip, null);
        pop = new PopupWindow(closeview, -1, -1, true);
        closeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }


    /**
     * 初始化事件
     */
    protected void initEvent() {
        // Disables item change animations on the sort list.
        svStoreGoods.getSortsView().setItemAnimator(null);
        // Result handler for follow requests: StoreHomeUtils reports the new follow state here,
        // and concernNum updates the count.
        callBack = new FollowCallBack() {
            @Override
            public void SetFollowValue(boolean value) {
                concernNum(value);
            }
        };

        // Tapping the title bar collapses the goods list back to the store info view.
        rlStoreHomeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                svStoreGoods.hideGoodsView();
            }
        });
        ivStoreBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        svStoreGoods.setVisibilityChangeListennerForButtom(new StoreView.VisibilityChangeListenner() {
            @Override
            public void onChange(int value) {
                // View.VISIBLE hides the coupon entry and the title and makes the info header fully
                // opaque. The cart is hidden too, but only for stores that have one. Otherwise the
                // coupon entry and cart come back, and after 100 ms the info background scrolls to
                // the top.
                if (value == View.VISIBLE) {
                    storeHomeInfo.setVisibilityForCouponGet(View.GONE);
                    storetitle.setAlpha(0);
                    storeHomeInfo.SetInfoHeaderAlpha(1);
                    if (isShowCart) {
                        setCartState(false);
                    }
                } else {
                    storeHomeInfo.setVisibilityForCouponGet(View.VISIBLE);
                    if (isShowCart) {
                        setCartState(true);
                    }
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            svStoreInfoBg.smoothScrollTo(0, 0);
                        }
                    }, 100);
                }
            }
        });
        // value 0 puts the left header in full-screen mode. Without a top notice, the info header
        // alpha follows value and the title fades in only near 0: value 0.05 gives title alpha
        // 0.95, and any value above 0.1 gives 0.
        svStoreGoods.setHeightChangeListenner(new StoreView.HeightChangeListenner() {
            @Override
            public void onChange(float value) {
                if (value == 0) {
                    storeHomeHeader.setFullScreen(true);
                } else {
                    storeHomeHeader.setFullScreen(false);
                }
                if (!hasTopTipTobeShown()) {
                    storeHomeInfo.SetInfoHeaderAlpha(value);
                    if (value > 0.1) {
                        storetitle.setAlpha(0);
                    } else {
                        storetitle.setAlpha(1 - value);
                    }
                }
            }
        });
        // With no network only a toast appears. Otherwise it logs "favorite" or "un_favorite" from
        // the current state and sends a follow request with the current isFollow, so the request
        // toggles it. When not logged in, the request is sent only after a successful login; a
        // failed login does nothing.
        lin_concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtils.isNetworkConnected(mContext)) {
                    ShowTools.toast("网络异常,请稍后再试");
                } else {
                    if (!isFollow) {
                        DataPointUtils.addClick(mContext, "storeinfo", "favorite", "storeid", storeId);
                    } else {
                        DataPointUtils.addClick(mContext, "storeinfo", "un_favorite", "storeid", storeId);
                    }
                    if (LoginHelper.getInstance().isLogin()) {
                        StoreHomeUtils.RequestConcernInfo(mContext, rootView, isFollow, storeId, tvConcern, callBack);
                    } else {
                        LoginHelper.getInstance().startLogin(mContext, false, new LoginHelper.OnLoginListener() {
                            @Override
                            public void onSucess(LoginUser loginUser) {
                                StoreHomeUtils.RequestConcernInfo(mContext, rootView, isFollow, storeId, tvConcern, callBack);
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    }
                }
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShare(v);
            }
        });

        // While the goods list is shown, returning true consumes every touch so the info
        // background does not scroll. While it is hidden, only ACTION_UP is examined, and false is
        // returned so the ScrollView still scrolls and child clicks still fire.
        svStoreInfoBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                if (svStoreGoods.isGoodsHide()) {
                    float y = event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mLastTouchY = y;
                            break;
                        case MotionEvent.ACTION_UP:
                            final float scrollY = view.getScrollY();
                            final float distanceY = y - mLastTouchY;
                            // Bottom test: content height at most scrollY plus view height.
                            // Example: content 2000, view 1500 and scrollY 500 give 2000 <= 2000,
                            // so this counts as the bottom.
                            if (scrollY > 0) {
                                float meaHeight = svStoreInfoBg.getChildAt(0).getMeasuredHeight();
                                float height = view.getHeight();
                                if (meaHeight <= scrollY + height) {
                                    // ScrollView滑到底部了

                                    if (isFirstScroll) {
                                        isFirstScroll = false;
                                    } else {
                                        svStoreGoods.showGoodsView();
                                        isFirstScroll = true;
                                    }

                                } else {
                                    isFirstScroll = true;
                                }
                            } else if (scrollY == 0) {
                                // ScrollView滑到顶部了
                                // 当第一次拖动到顶部时，向上拖动显示商品列表(拖动值大于80像素的时候)
                                if (isFirstScroll && distanceY < 0 && Math.abs(distanceY) > 80) {
                                    // Example: scrollY 0 with a press at y 400 and a release at y
                                    // 300 gives distanceY -100, more than 80 upward, so an armed
                                    // flag opens the goods list.
                                    svStoreGoods.showGoodsView();
                                }
                                isFirstScroll = true;
                            } else {
                                isFirstScroll = true;
                            }
                            return false; // 返回false，不影响子控件的OnClick事件
                    }
                    return false;
                }
                return true;
            }
        });


        // Shows the progress bar on the goods list for the duration of each mini cart request.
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


        svStoreGoods.setGotoplistener(new gotoplistener() {
            @Override
            public void gotop() {
                // Go-top resets focus to the first middle category. The title shows its goods
                // count unless it is a promotion category, the sort list marks it selected, and
                // the sort list scrolls to the top.
                if (middleCateInfoList.get(0).ispromotcat()) {
                    svStoreGoods.setSecondTitle(middleCateInfoList.get(0).getSecondCatName());
                } else {
                    svStoreGoods.setSecondTitle(middleCateInfoList.get(0).getSecondCatName() + "(" + middleCateInfoList.get(0).getGoodsnum() + ")");
                }
                sortAdapter.showItemByCateId(middleCateInfoList.get(0).getOldCatId(), middleCateInfoList.get(0).getPromotLabel(), true);
                svStoreGoods.getmManager1().scrollToPositionWithOffset(0, 0);
            }
        });

        // mOnScrollListener and sortItemListener are not assigned in this class, so only values a
        // subclass has set by this point (createAdapter runs earlier, inside initData) take
        // effect.
        svStoreGoods.setAdapter(sortAdapter, goodsAdapter);
        svStoreGoods.getGoodsView().addOnScrollListener(mOnScrollListener);
        sortAdapter.setListener(sortItemListener);
    }


    /**
     * 数据处理
     */
    protected void fillInitData(String storeinfo) {
        // Any exception, including a JSON error or a null in the response chain, lands in the
        // catch and shows a parse error bar with the store retry. Code "0" is the only success
        // code; for any other code the server message is shown with the same retry.
        Gson gson = new Gson();
        try {
            ivStoreBack.setImageResource(R.drawable.storehome_bar_back);
            StoreInfoData storeInfoData = gson.fromJson(storeinfo, StoreInfoData.class);
            if ("0".equals(storeInfoData.getCode())) {
                mstoreInfoData = storeInfoData;
                initbackGroundView(storeInfoData);
                // For a deleted station, only the offline overlay is added and follow and share
                // are hidden. The title, cart, categories and products are not set up in this
                // case.
                if (storeInfoData.getResult().getStoreInfo().getStationStatus() == 3) { //站点处于已删除状态。放入一个遮罩页面出来把门店信息页面盖住（此次也包括购物车），然后隐藏关注，分享按钮。
                    ErroBarHelper.addErroBar(viewStoreContent, "此门店已下线", R.drawable.storeclose, null, "");
                    lin_concern.setVisibility(View.INVISIBLE);
                    tvShare.setVisibility(View.INVISIBLE);
                } else {
                    lin_concern.setVisibility(View.VISIBLE);
                    tvShare.setVisibility(View.VISIBLE);
                    isShowCart = storeInfoData.getResult().isCart();
                    storeDesc = storeInfoData.getResult().getStoreDesc();
                    storeShareUrl = storeInfoData.getResult().getStoreShareUrl();
                    logoUrl = storeInfoData.getResult().getLogoUrl();
                    // A static flag shared outside this screen; concernNum updates it again on
                    // each follow change.
                    FollowBean.isFollow = storeInfoData.getResult().getStoreInfo().getIsFollow();
                    // Values from the arguments are replaced only when the response carries
                    // non-empty ones.
                    if (!TextUtils.isEmpty(storeInfoData.getResult().getPromotionType())) {
                        promotionType = storeInfoData.getResult().getPromotionType();
                    }
                    if (!TextUtils.isEmpty(storeInfoData.getResult().getActivityId())) {
                        activityId = storeInfoData.getResult().getActivityId();
                    }
                    goodsAdapter.setShowCart();
                    if (storeInfoData.getResult().getStoreInfo().getStoreName() != null
                            && !TextUtils.isEmpty(storeInfoData.getResult().getStoreInfo().getStoreName())) {
                        storetitle.setText(storeInfoData.getResult().getStoreInfo().getStoreName());
                    } else {
                        storetitle.setText("");
                    }
                    // handleTopTipUI depends on mstoreInfoData, which is set above.
                    // initGoodsViewHeaderview must come before initStoreCateView because it sets
                    // hasheader. DealWithOverZoneAndCloseStatus runs last, and through
                    // initCartData it may overwrite storeId and orgCode.
                    handleTopTipUI();
                    setCartState(isShowCart);
                    initGoodsViewHeaderview(storeInfoData);
                    initStoreCateView(storeInfoData);
                    DealWithOverZoneAndCloseStatus(storeInfoData);
                }
            } else {
                ErroBarHelper.addErroBar(viewStoreContent, storeInfoData.getMsg(), failRunalbeForStore);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroBarHelper.addErroBar(viewStoreContent, ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbeForStore);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (cartViewHolder != null && !TextUtils.isEmpty(storeId)) {
            if (getIsShowCart() && isInitRequestCart) {
                cartViewHolder.requestData();
            }
        }
        if (TextUtils.isEmpty(JDApplication.pageLevel)) {
            JDApplication.pageLevel = StatisticsReportUtil.getPageLevelMD5();
        }
    }


    /**
     * 初始化门店分类模块
     */
    public void initStoreCateView(StoreInfoData storeInfoData) {
        // Puts the left header in place, normalizes the category list and picks the focused
        // category and child. It then lets the subclass build middle data, scrolls both lists to
        // the focus and starts the first product request off the main thread.
        final View mrootview = rootView;
        storeHomeHeader.initStoreInfo(storeInfoData.getResult().getStoreInfo(), storeInfoData.getResult().isCart(),
                storeInfoData.getResult().getFavoriteProduct(), cartViewHolder, mrootview);
        svStoreGoods.setHeaderView(storeHomeHeader.getView());
        svStoreGoods.setControllableHead(storeHomeHeader.getControllableHead());

        List<CateInfo> cateInfos = storeInfoData.getResult().getCateList();
        // With no categories, a single fixed-title category is created and written back into the
        // response, so later readers see the same list.
        if (cateInfos == null || cateInfos.isEmpty()) {
            CateInfo tmpInfo = new CateInfo("全部商品");
            cateInfos = new ArrayList<>();
            cateInfos.add(tmpInfo);
            storeInfoData.getResult().setCateList(cateInfos);
            IsloadAll = true;
        } else {
            // The promotion category gets catId and label "-11" and goes in at index 0 before
            // focus is computed, so all focus indices already count it.
            if (hasheader) {
                CateInfo tmpInfo;
                if (storeInfoData.getResult().getDisCatName() != null && !TextUtils.isEmpty(storeInfoData.getResult().getDisCatName())) {
                    tmpInfo = new CateInfo(storeInfoData.getResult().getDisCatName());
                } else {
                    tmpInfo = new CateInfo("优惠活动");
                }
                tmpInfo.setCatId("-11");
                tmpInfo.setPromotLabel("-11");
                tmpInfo.setIspromotcat(true);
                cateInfos.add(0, tmpInfo);
            }
        }

        calculateFocusIndex(cateInfos);
        // If no category is open, mMainFocusIndex keeps its value (0 by default), so the first
        // entry is used.
        CateInfo mainCateInfo = cateInfos.get(mMainFocusIndex);
        ChildCategory childCategory = null;

        if (mainCateInfo != null) {

            if (mainCateInfo.getChildCategoryList() != null && !mainCateInfo.getChildCategoryList().isEmpty()) {
                childCategory = mainCateInfo.getChildCategoryList().get(mSubFocusIndex);
            }
            String catId;
            String promotLabel;
            if (childCategory != null) {
                svStoreGoods.setSecondTitle(childCategory.getTitle());
                cateName = childCategory.getTitle();
                mainCateInfo.setSelect(true);
                childCategory.setSelect(true);
                catId = childCategory.getCatId();
                promotLabel = childCategory.getPromotLabel();

            } else {
                svStoreGoods.setSecondTitle(mainCateInfo.getTitle());
                cateName = mainCateInfo.getTitle();
                mainCateInfo.setSelect(true);
                catId = mainCateInfo.getCatId();
                promotLabel = mainCateInfo.getPromotLabel();
            }
            // trasferData receives both focus indices and returns the flat position used for
            // locatePos.
            locatePos = sortAdapter.trasferData(cateInfos, mMainFocusIndex, mSubFocusIndex);
            sortAdapter.setPromotLable(promotLabel);
            sortAdapter.setCatId(catId);

            svStoreGoods.setFocusItem(locatePos);

            // Subclass data is built here, before locatePos is used below to index
            // middleCateInfoList.
            CalculateMiddleFactories(cateInfos);
            initLocationData();


            View footerview = LayoutInflater.from(mContext).inflate(R.layout.store_glb_goodslist_footerview, null);
            svStoreGoods.setgoodsfooterview(footerview);
            goodsAdapter.setList(mDataList);

            svStoreGoods.getmManager1().scrollToPosition(locatePos);

            // For a focus beyond the first entry, the goods list jumps to that category's headline
            // row and the floating title shows its name and goods count.
            if (locatePos > 0) {
                svStoreGoods.getManager2().scrollToPositionWithOffset(middleCateInfoList.get(locatePos).getHeadlinenums(), 0);
                ((TextView) svStoreGoods.getSecondTitleView()).setText(middleCateInfoList.get(locatePos).getSecondCatName()
                        + "(" + middleCateInfoList.get(locatePos).getGoodsnum() + ")");
            }
            // First load with refresh on a pool thread, at the focused position.
            ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                @Override
                public void run() {
                    requestProductInfo(true, locatePos, true);
                }
            });

        } else {
            ErroBarHelper.addErroBar(viewStoreContent, ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbeForStore);
        }
    }

    /**
     * Receives the final category list, including any placeholder or promotion entry, before
     * initLocationData runs.
     */
    protected abstract void CalculateMiddleFactories(List<CateInfo> cateInfos);

    protected abstract void initLocationData();


    /**
     * 计算初始化选中的大分类和小分类下标
     */
    protected void calculateFocusIndex(List<CateInfo> cateInfos) {
        // Scans every category. Each open one sets the main index and resets the sub index to 0.
        // With no children the scan goes on, so a later open category wins. With exactly one child
        // it stops. Otherwise the first open child is taken and the scan still goes on. Example:
        // [closed, open with no children, open with children closed and open] gives main 2, sub 1.
        if (cateInfos == null || cateInfos.isEmpty()) {
            return;
        }

        for (int i = 0; i < cateInfos.size(); i++) {
            CateInfo mainCateInfo = cateInfos.get(i);
            if (mainCateInfo == null) {
                continue;
            }
            if (!mainCateInfo.isOpenCatetory()) {
                continue;
            }

            mMainFocusIndex = i;
            mSubFocusIndex = 0;
            List<ChildCategory> childList = null;
            if (mainCateInfo.getChildCategoryList() != null) {
                childList = mainCateInfo.getChildCategoryList();
            }

            if (childList == null || childList.isEmpty()) {
                continue;
            } else if (childList.size() == 1) {
                mSubFocusIndex = 0;
                break;
            }

            for (int j = 0; j < childList.size(); j++) {
                ChildCategory childCategory = childList.get(j);
                if (childCategory == null) {
                    continue;
                }
                if (childCategory.isOpenCatetory()) {
                    mSubFocusIndex = j;
                    break;
                }
            }
        }
    }


    /**
     * Only a null result is guarded. The follow state from the server is forced to false when no
     * user is logged in, so a value passed in from outside cannot show followed. The local
     * showType shadows the field and is built by string concatenation.
     */
    public void initbackGroundView(StoreInfoData storeInfoData) {
        if (storeInfoData.getResult() != null) {
            isFollow = storeInfoData.getResult().getStoreInfo().getIsFollow();
            //当用户没有登陆的时候，如果从外部传进来，应该将follow置为false
            if (!LoginHelper.getInstance().isLogin()) {
                isFollow = false;
                tvConcern.setImageResource(R.drawable.concern);
            }
            String followNo = storeInfoData.getResult().getStoreInfo().getFollowNo();
            initConcern(isFollow, followNo);
            String showType = "" + storeInfoData.getResult().getStoreInfo().getShowType();
            goodsAdapter.setIndustry(showType);
            // The background is blurred only after the logo finishes loading; start, failure and
            // cancel are ignored.
            JDDJImageLoader.getInstance().loadImage(storeInfoData.getResult().getLogoUrl(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    blur(mImgBack, bitmap, s);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
            storeHomeInfo.SetIsJb(storeInfoData.getResult().getIsJb());
            storeHomeInfo.initStoreInfo(storeInfoData.getResult().getStoreInfo(), svStoreGoods);
            storeHomeInfo.initCoupons(storeInfoData.getResult().getCoupons());
            storeHomeInfo.initMedalInfo(storeInfoData.getResult().getTagList());
            storeHomeInfo.initCommentInfo(storeInfoData.getResult().getStoreCommentVO());

        }
    }


    /**
     * Flattens the logo onto white, re-encodes it as JPEG at quality 40 and decodes it back to a
     * bitmap. It then draws it at a quarter size, blurs it with radius 8 and sets the result on
     * view only while the activity is alive and this fragment attached.
     */
    public void blur(final View view, Bitmap bkg1, String path) {

        float scaleFactor = 4;
        float radius = 8;


        Bitmap bkg = null;
        try {
            Bitmap bkg_jpg = WXHelper.setBitmapBgToWhite(bkg1);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            //通过jpg图片参数40，将bmp保存到流中
            if (bkg_jpg.compress(Bitmap.CompressFormat.JPEG, 40, bos)) {
                //把ByteArrayOutputStream转成bitmap

                bkg = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.toByteArray().length);

                bos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bkg != null) {

            // Example: a 400x400 logo gives a 100x100 overlay. The translate moves the drawing by
            // the view's offset divided by 4, so a view at top 200 shifts it up by 50 overlay
            // pixels.
            Bitmap overlay = Bitmap.createBitmap((int) (bkg.getWidth() / scaleFactor), (int) (bkg.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bkg, 0, 0, paint);

            overlay = FastBlurUtils.blur(overlay, (int) radius, true);

            if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
                ((ImageView) view).setImageDrawable(new BitmapDrawable(getResources(), overlay));
            }
        }
    }


    /**
     * Chooses the followed or unfollowed icon; followNo is not read here.
     */
    private void initConcern(boolean isFollow, String followNo) {
        if (isFollow) {
            tvConcern.setImageResource(R.drawable.concerned);
        } else {
            tvConcern.setImageResource(R.drawable.concern);
        }
    }

    /**
     * The icon is updated here only for a follow; for an unfollow only the count and state change.
     */
    public void onEvent(DoFollowBean event) {
        if (event != null) {
            if (event.isFollow()) {
                tvConcern.setImageResource(R.drawable.concerned);
            }
            concernNum(event.isFollow());
        }
    }

    /**
     * 关注数目
     *
     * @param value
     */
    private void concernNum(boolean value) {
        // Parses the stored follow count, writes it back plus or minus one and shows it, so
        // toggles build on each other: "10" becomes "11" on follow and "10" again on unfollow. It
        // also posts a StoreFollowCallback with this storeId and the new state.
        isFollow = value;
        int num = Integer.valueOf(mstoreInfoData.getResult().getStoreInfo().getFollowNo());
        StoreFollowCallback followCallback = new StoreFollowCallback();
        followCallback.setStoreId(storeId);
        if (isFollow) {
            storeHomeInfo.SetConcerNum("" + (num + 1));
            mstoreInfoData.getResult().getStoreInfo().setFollowNo("" + (num + 1));

            FollowBean.isFollow = true;
        } else {
            storeHomeInfo.SetConcerNum("" + (num - 1));
            mstoreInfoData.getResult().getStoreInfo().setFollowNo("" + (num - 1));

            FollowBean.isFollow = false;
        }
        followCallback.setFollow(isFollow);
        eventBus.post(followCallback);
    }

    /**
     * 购物车数据的请求
     */
    protected void initCartData(StoreInfo si) {
        // Each store field is overwritten only by a non-empty value from the response, otherwise
        // the argument value stays. After a successful cart update, counts in the goods list and
        // in the frequently bought header are adjusted.
        if (!TextUtils.isEmpty(si.getOrgCode())) {
            orgCode = si.getOrgCode();
        }
        if (!TextUtils.isEmpty(si.getStoreId())) {
            storeId = si.getStoreId();
        }
        if (!TextUtils.isEmpty(si.getStoreName())) {
            storeName = si.getStoreName();
        }
        cartViewHolder.setParams(orgCode, storeId, storeName, new MiniCartViewHolder.ShopCarDataListener() {

            @Override
            public void success(List<String> deteleSkuIds, List<CartRequest.Sku> skus, int type) {
                goodsAdapter.handNum(deteleSkuIds, skus, type);
                storeHomeHeader.handleoftenbuynum(deteleSkuIds, skus);
            }

            @Override
            public void failed(String code) {
            }
        });
        cartViewHolder.setShowListener(new MiniCartViewHolder.CartShowListener() {
            @Override
            public void show() {
                // Scales the background toward a 30 dp width. Example: if dip2px(30) gave 90 on a
                // 1080-pixel-wide root, scale is about 0.083.
                float scale = (float) UiTools.dip2px(30) / rootView.getWidth();
                CartAnimationUtil.narrow(viewStoreBg, scale);
            }

            @Override
            public void hide() {
                float scale = (float) UiTools.dip2px(30) / rootView.getWidth();
                CartAnimationUtil.zoom(viewStoreBg, scale);
            }
        });
        cartViewHolder.setCartFulltipsListener(new MiniCartViewHolder.CartFulltipsListener() {
            @Override
            public void show(SpannableStringBuilder fulltip, int height) {
                // An empty tip passes -1; otherwise the padding is the bottom icon height plus the
                // tip height, e.g. 150 + 40 = 190 pixels.
                if (TextUtils.isEmpty(fulltip)) {
                    svStoreGoods.setNeedPadding(-1);
                } else {
                    int bottom = getResources().getDimensionPixelSize(R.dimen.mini_cart_bottom_icon_height);
                    bottom += height;
                    svStoreGoods.setNeedPadding(bottom);
                }
            }
        });

        // Runs after the ids above may have been replaced, so the goods view and adapter get the
        // final storeId and orgCode.
        svStoreGoods.setMaidian(storeId);
        goodsAdapter.setOrgCode(orgCode, storeId);
    }

    /**
     * Shares with the logo, share URL, store name and description from the parsed response, then
     * logs the click.
     */
    private void handleShare(View view) {
        if (view != null) {
            WXHelper.shareByImageUrl(getActivity(), rootView, logoUrl, storeShareUrl, mstoreInfoData.getResult().getStoreInfo().getStoreName(), storeDesc, 1, null);
            DataPointUtils.addClick(mContext, "storeinfo", "store_share", "storeid", storeId);
        }
    }

    /**
     * 针对超出配送范围和门店打烊或者暂停营业进行的操作
     */
    protected void DealWithOverZoneAndCloseStatus(final StoreInfoData mstoreInfoData) {
        // Out of the delivery zone, a dialog that cannot be cancelled is shown, and the cart is
        // set up only when its button is tapped; the closed-store notice is not shown on this
        // path. Otherwise the cart is set up at once, and a close status of "1" logs and shows the
        // notice if it is not already showing.
        if (mstoreInfoData.getResult().getStoreInfo().getIsOverZone()) {
            DataPointUtils.addClick(mContext, "storeinfo", "location_popup", "storeid", storeId);
            //设置"我知道了"的点击监听
            JDDJDialogFactory.createDialog(mContext)
                    .setTitle("您的定位已超出该店配送区域")
                    .setFirstOnClickListener("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initMiniCart(mstoreInfoData);
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            initMiniCart(mstoreInfoData);
            if ("1".equals(mstoreInfoData.getResult().getStoreInfo().getCloseStatus())) {
                DataPointUtils.addClick(mContext, "storeinfo", "rest", "storeid", storeId);
                if (pop != null && !pop.isShowing()) {
                    pop.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        }
    }

    /**
     * 初始化购物车数据
     */
    public void initMiniCart(final StoreInfoData mstoreInfoData) {
        // Listeners are set up at once, but the cart request waits 200 ms. Its flag is true only
        // for the first request, for a store not resting (close status not "1") and for cartType
        // 1. Setting isInitRequestCart afterwards lets onResume refresh the cart later.
        initCartData(mstoreInfoData.getResult().getStoreInfo());
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isRest = false;
                if (mstoreInfoData.getResult().getStoreInfo().getCloseStatus() != null) {
                    isRest = mstoreInfoData.getResult().getStoreInfo().getCloseStatus().equals("1");
                }
                cartViewHolder.requestData(!isRest && !isInitRequestCart && cartType == 1);
                isInitRequestCart = true;
            }
        }, 200);
    }

    protected boolean isInitRequestCart;

    /**
     * Non-empty values are copied into the shared headerData. The header is shown, and hasheader
     * set, only when a package total or activity images exist; coupons alone do not enable it.
     */
    protected void initGoodsViewHeaderview(StoreInfoData storeInfoData) {
        if (storeInfoData.getResult().getCpkg() != null) {
            headerData.setCpkg(storeInfoData.getResult().getCpkg());
        }
        if (storeInfoData.getResult().getCoupons() != null && !storeInfoData.getResult().getCoupons().isEmpty()) {
            headerData.setCoupons(storeInfoData.getResult().getCoupons());
        }
        if (storeInfoData.getResult().getStoreActPageList() != null && !storeInfoData.getResult().getStoreActPageList().isEmpty()) {
            headerData.setImgurls(storeInfoData.getResult().getStoreActPageList());
        }
        if ((headerData.getCpkg() != null && !TextUtils.isEmpty(headerData.getCpkg().getTotC())) ||
                (headerData.getImgurls() != null && !headerData.getImgurls().isEmpty())) {
            hasheader = true;
            goodsViewHeaderController.setOrgCode("" + storeInfoData.getResult().getStoreInfo().getOrgCode());
            goodsViewHeaderController.setStoreId("" + storeInfoData.getResult().getStoreInfo().getStoreId());
            goodsViewHeaderController.handleview(headerData);
        }
    }

    /**
     * Null-checks the whole response chain so it can run before or without parsed data, as the
     * height listener does.
     */
    private boolean hasTopTipTobeShown() {
        return mstoreInfoData != null && mstoreInfoData.getResult() != null
                && mstoreInfoData.getResult().getStoreInfo() != null
                && !TextUtils.isEmpty(mstoreInfoData.getResult().getStoreInfo().getTopTip());
    }

    /**
     * INVISIBLE rather than GONE keeps the notice's layout space.
     */
    private void handleTopTipUI() {
        boolean show = hasTopTipTobeShown();
        if (show) {
            mTxtTopTip.setVisibility(View.VISIBLE);
            initTopTipView(mstoreInfoData.getResult().getStoreInfo().getTopTip());
        } else {
            mTxtTopTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化顶部公告栏显示内容、显示动画
     */
    private void initTopTipView(String tips) {
        // The width cap and white text are set, the fade starts, and then the text is applied.
        mTxtTopTip.setMaxWidth(mNoticeTipMaxWidth);
        mTxtTopTip.setTextColor(0xffffffff);
        showTopTipView();
        mTxtTopTip.setText(tips);
    }

    private void showTopTipView() {
        // Fades the notice from fully transparent to opaque over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTxtTopTip, "alpha", 0, 1);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 更新优惠券或者活动；
     *
     * @param event
     */
    public void onEvent(CouponBean event) {
        // Uses a fresh local header object, so the field keeps its values. Each returned coupon is
        // converted and refreshed one by one in the info header, and the goods header is redrawn
        // only when a package is present.
        if (event != null && event.getResult() != null) {
            GoodsViewHeaderData headerData = new GoodsViewHeaderData();
            if (event.getResult().getCpkg() != null) {
                headerData.setCpkg(event.getResult().getCpkg());
            }
            if (event.getResult().getCoupons() != null && !event.getResult().getCoupons().isEmpty()) {
                headerData.setCoupons(event.getResult().getCoupons());

                if (storeHomeInfo != null) {
                    for (Coupon coupon : event.getResult().getCoupons()) {
                        CouponInfo ci = coupon.tansfer();
                        DoFollowData2 data2 = new DoFollowData2();
                        data2.oldCoupon = ci;
                        storeHomeInfo.refresh(data2);
                    }
                }
            }

            if (headerData.getCpkg() != null) {
                goodsViewHeaderController.handleview(headerData);
            }
        }
    }

    /**
     * 更新领券
     *
     * @param event
     */
    public void onEvent(DoFollowData2 event) {
        // Passes a coupon claim update straight to the info header once it exists.
        if (event != null && storeHomeInfo != null) {
            storeHomeInfo.refresh(event);
        }
    }

    /**
     * 门店入口红包弹窗；
     *
     * @param resultBean
     */
    public void onEvent(GetCouponData.ResultBean resultBean) {
        // Copies the event's coupon fields into a CouponInfo, turning the limit type into a
        // string, and shows it only while the activity is alive.
        if (resultBean != null && getActivity() != null && !getActivity().isFinishing()) {

            CouponInfo info = new CouponInfo();
            info.setAmount(resultBean.getAmount());
            info.setAmountUnit(resultBean.getAmountUnit());
            info.setCouponTitle(resultBean.getCouponTitle());
            info.setCouponDetail(resultBean.getCouponDetail());
            info.setLimitRule(resultBean.getLimitRule());
            info.setCouponTypeDesc(resultBean.getCouponTypeDesc());
            info.setAvilableDate(resultBean.getAvilableDate());
            info.setCouponDetail(resultBean.getCouponDetail());
            info.setState(resultBean.getState());
            info.setLimitType(resultBean.getLimitType() + "");
            info.setHis(resultBean.isHis());
            info.setCouponSignNew(resultBean.getCouponSignNew());
            popRandomDiaolog(info);
        }
    }


    /**
     * 优惠券弹窗
     */
    public void popRandomDiaolog(CouponInfo couponInfo) {
        // The dialog is built before the activity check; it is shown only with an activity, and
        // the click is logged with "from" set to "background" either way.
        CouponShowDialog dialog = new CouponShowDialog(getActivity(), couponInfo);
        if (getActivity() != null) {
            dialog.show();
        }
        DataPointUtils.addClick(getActivity(), "storeinfo", "randomcouponflash", "from", "background");
    }


    /**
     * Read from the "showType" argument in initData.
     */
    protected String showType;

    /**
     * 设置购物车
     */
    protected void setCartState(boolean isShow) {
        // Hiding also clears the content padding; showing leaves the padding unchanged.
        if (isShow) {
            viewCart.setVisibility(View.VISIBLE);
        } else {
            viewStoreContent.setPadding(0, 0, 0, 0);
            viewCart.setVisibility(View.GONE);
        }
    }

    public void onEvent(StoreHomeEvent event) {
        // Acts only when the event's context is this fragment's, so other store screens ignore the
        // back request.
        if (event != null && "StoreBack".equals(event.getAction())) {
            if (mContext == event.getContext()) {
                onBackPressed();
            }
        }
    }


    /**
     * Called from initData; the subclass must assign goodsAdapter here, because it is used right
     * after.
     */
    protected abstract void createAdapter();


    /**
     * Back presses close layers in order: the expanded mini cart first, then the cart popup, and
     * only then the screen.
     */
    protected void onBackPressed() {
        if (cartViewHolder.isShow()) {
            cartViewHolder.hideMiniCart(true);
        } else if (cartViewHolder.isShowPop()) {
            cartViewHolder.hidePopView();
        } else {
            finish();
        }
    }


    /**
     * Undoes the EventBus registration from onCreateView and releases the cart holder and notice
     * popup; pageLevel is cleared and onResume restores it when empty.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (cartViewHolder != null)
            cartViewHolder.onDestroy();
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }

        JDApplication.pageLevel = "";
    }


    protected void finish() {
        // Does not close the activity itself; it posts a StoreFinish event with this context and
        // leaves the closing to its subscribers.
        EventBusManager.getInstance().post(new StoreHomeEvent("StoreFinish", mContext));
    }


    private void caculationNoticeTipWidth() {
        // Needs an attached activity for the screen width, so it runs from initView.
        mNoticeTipMaxWidth = DeviceInfoUtils.getScreenWidth(getActivity()) - UiTools.dip2px(160);
    }

    /**
     * Read by onResume to decide whether the cart is refreshed.
     */
    protected abstract boolean getIsShowCart();

    /**
     * Called with isFirst and isRefresh true at locatePos, on a pool thread from initStoreCateView
     * and directly from the product retry.
     */
    protected abstract void requestProductInfo(boolean isFirst, int pos, boolean isRefresh);

}
