/*
 * Shows one product's detail page: it reads the product, store and preview values passed in the
 * launching Intent, fills a provisional header from them, then loads the full product record from
 * the server and rebuilds the page from the response. The template number in the response, kept in
 * mCurTemplateType, decides which header sections, cart button and bottom settlement bar are
 * built. The mini cart holder created in handleAfterAnimation is shared by the cart button, the
 * settlement bar and the back handling. When a preview bitmap is passed in, loading waits until
 * the shared-element enter animation ends, and leaving plays a matching exit animation. Reloads
 * happen on retry, on some restarts, after a countdown callback and after another SKU is picked in
 * the SPU selector, whose settle button a polling thread then presses once that reload finishes.
 */
package main.csdj.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.SubmitTools;
import base.utils.UiTools;

import com.google.gson.Gson;

import core.shopcart.data.CartRequest;
import core.shopcart.utils.CartAnimationUtil;
import core.shopcart.view.MiniCartViewHolder;

import java.util.ArrayList;
import java.util.List;

import jd.Image;
import jd.LoginHelper;
import jd.app.BaseFragmentActivity;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.notice.NoticeIconManager;
import jd.point.DataPointUtils;
import jd.test.DLog;
import jd.ui.activity_transition.ActivityTransition;
import jd.ui.activity_transition.ExitActivityTransition;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.CsdjUtil;
import jd.utils.DDUtils;
import jd.utils.PriceTools;
import jd.utils.StoreHomeHelper;
import jd.view.RotateArrowView;
import jd.view.TopbarRightPop;
import jd.view.viewpager.CustomeViewPager;
import jd.view.viewpager.ViewPagerEventBusModel;
import jd.view.viewpager.ViewPagerManager;
import jd.view.viewpager.element.ImageListView;
import jd.view.viewpager.indicator.DotImageIndicator;
import jd.view.viewpager.indicator.TextIndicator;
import jd.weixin.WXHelper;

import main.csdj.R;
import main.csdj.commodity.view.CartButtonView;
import main.csdj.commodity.view.EvaluationSummarySimpleView;
import main.csdj.commodity.view.IRecommendSkuListener;
import main.csdj.commodity.view.IScrollViewContainerEventListener;
import main.csdj.commodity.view.ISpuEventListener;
import main.csdj.commodity.view.MedicinaDeclarationView;
import main.csdj.commodity.view.MiaoshaInfoView35;
import main.csdj.commodity.view.PintuanInfoView;
import main.csdj.commodity.view.RecommendSkuListView;
import main.csdj.commodity.view.ScrollViewContainer;
import main.csdj.commodity.view.SpuSelectorView;
import main.csdj.commodity.view.promotion.TagDetailView;
import main.csdj.commodity.view.settlementview.CartSettlementView;
import main.csdj.commodity.view.settlementview.ISettlementView;
import main.csdj.commodity.view.settlementview.MiaoshaSettlementView;
import main.csdj.commodity.view.settlementview.PintuanCartSettlementView;
import main.csdj.commodity.view.settlementview.PintuanSingleSettlementView;
import main.csdj.commodity.view.settlementview.SingleSettlementView;
import main.csdj.customView.ObservableScrollView;
import main.csdj.customView.ObservableScrollViewListener;
import main.csdj.customView.SquareImageView;
import main.csdj.fragment.TuWenDetailFragment;
import main.csdj.model.callback.IFreshDataCallback;
import main.csdj.model.pruductInfoNew.DetailInfo;
import main.csdj.model.pruductInfoNew.GroupSkuVO;
import main.csdj.model.pruductInfoNew.MiaoshaInfo;
import main.csdj.model.pruductInfoNew.PromotionGift;
import main.csdj.model.pruductInfoNew.PromotionGiftItem;
import main.csdj.model.pruductInfoNew.Result;
import main.csdj.model.pruductInfoNew.SkuInfoData;
import main.csdj.model.pruductInfoNew.SkuPriceVO;
import main.csdj.model.pruductInfoNew.StoreInfo;
import main.csdj.model.pruductInfoNew.Tag;
import main.search.SearchActivity;
import main.search.util.SearchHelper;

/**
 * 商品详情页：<br>
 * <pre>
 *     #1.请注意对传入的动画使用方式<br>
 * </pre>
 */
@SuppressLint("NewApi")
public class CommodityActivity extends BaseFragmentActivity {
    private static final String TAG = "CommodityActivity";
    /**
     * Toast text used by requestProductInfo when the server answers with a code other than "0" and
     * gives no message of its own.
     */
    private static final String DEFAULT_ALERT_ERROR = "商品信息丢了，请稍后再试";
    /**
     * Toast text shown by onSpuLabelClicked while the SPU entrance is locked, that is, during the
     * request and for two seconds after the window opens or fails.
     */
    private static final String ALERT_SPU_ENTRANCE_LOCKED = "数据获取中，请勿重复点击.";
    private static final boolean SHOW_FLOAT_CART_INFO = false;// 是否显示浮动购物车信息及按钮
    /**
     * Load states written by setLoadStatus from requestProductInfo and its listeners, and polled
     * from a worker thread by handleSpuSettlement to know when a reload has finished.
     */
    private static final int LOAD_DATA_STATUS_LOADING = 1;// 数据正在加载
    private static final int LOAD_DATA_STATUS_SUCCESSFUL = 2;// 数据已经成功加载
    private static final int LOAD_DATA_STATUS_FAILED = 3;// 数据加载失败
    /**
     * Template numbers compared against Result.getProductType(); handleViewByType,
     * initSettlementBar and onRestart each branch on them through mCurTemplateType.
     */
    public static final int TYPE_TEMPLATE_NORMAL = 1; // 普通模板
    public static final int TYPE_TEMPLATE_SERVICE = 2;// 服务类模板
    public static final int TYPE_TEMPLATE_MIAOSHA = 3;// 秒杀类模板
    public static final int TYPE_TEMPLATE_LTP_CART = 4; // 落地配有购物车类模板
    public static final int TYPE_TEMPLATE_LTP_NO_CART = 5;// 落地配无购物车类模板
    public static final int TYPE_TEMPLATE_PT_CART = 6;// 拼团有购物车类模板
    public static final int TYPE_TEMPLATE_PT_NO_CART = 7;// 拼团无购物车类模板
    public static final String STATUS_NOT_START = "0";// 未开始
    public static final String STATUS_ON_GOING = "1";// 进行中
    public static final String STATUS_GAME_OVER = "2";// 已结束
    public static final int RECOM_SKU_TAG_RECOMMEND = 0; // 相关推荐
    public static final int RECOM_SKU_TAG_YOU_LIKE = 1; // 猜你喜欢
    /**
     * Created in handleAfterAnimation and set back to null in onDestroy, so every caller checks it
     * for null before use; the cart button and the cart settlement bar receive this same instance.
     */
    public MiniCartViewHolder mShopcartBottomBarViewHolder;// 购物车
    private View mLayoutStoreInfoPhone, mImgStoreArrow, layout_sku_info, layout_price_info, view_cart;
    private ObservableScrollView mViewContainer;
    private Bitmap imgBitmap;
    /**
     * skuId can change after the page opens: handleSpuViewClosed swaps in the SKU picked in the
     * SPU selector and reloads, and every later request and data point uses the new value.
     */
    private String skuId, storeId, mSkuName, flower_des, basicPrice, realTimePrice, mStoreName, venderId; // 基本数据
    /**
     * Read from the "isFrom" extra; when true, handleFinished returns RESULT_OK with the same flag
     * to the caller, unless the mini cart was showing.
     */
    private boolean isFrom;// 变量：是否要返回数据
    private String mShareUrl, mShareSubTitle,// 分享数据
            mStorePhone, mDongSkillId, mDongEntry, mSkuImageUrl, mTopImage;// 其他后台返回数据
    /**
     * Golumbus store data copied from StoreInfo by setGlobalData and handed to TagDetailView in
     * handleTags; the store button reads StoreInfo directly instead.
     */
    private long mPageId;//环球会店id
    private boolean mIsGolumbus;//是否为环球会
    /**
     * Last vertical scroll offset seen by handleTitleBarWhenScroll, clamped at zero when it is
     * within the title bar range.
     */
    private int mLastScrollY = 0;// 变量：当前滚动条位置
    /**
     * Scroll distance in pixels over which the top bar fades from transparent to opaque;
     * initTopBar sets it to 100.
     */
    private int mTitleBarHeight;// 变量：标题栏高度
    /**
     * Parsed from the displayed price by setPrice, -1 when the text can't be parsed; sent as text
     * to the chat screen in btnCallDongDongOnClick.
     */
    private float mCurPrice;// 变量：当前价格数值
    /**
     * Set when the SPU window is requested and cleared two seconds after it opens or fails, so
     * repeated taps don't stack up window requests.
     */
    private boolean mSpuEntranceLocking;// 变量：锁定SPU点击事件
    /**
     * Cleared once the user taps the button in the out-of-range dialog, so later reloads of this
     * page don't show that dialog again.
     */
    private boolean mCanShowOutRangeAlert = true;// 变量：控制是否显示超出配送范围弹窗
    /**
     * Starts as the normal template and is overwritten by getProductType on every successful load,
     * before any view handler reads it.
     */
    private int mCurTemplateType = TYPE_TEMPLATE_NORMAL;// 变量：当前模板
    private String seckillInfoId, mMiaoshaStatus;
    /**
     * True only when the Intent carried a preview bitmap; it selects the animated enter in
     * onCreate and the animated exit in handleFinished.
     */
    private boolean mHasTransaction;// 变量：是否有过场动画
    /**
     * Loop flag of the polling thread in handleSpuSettlement; volatile so the worker thread sees
     * the value set on the calling thread.
     */
    private volatile boolean mKeepRunning;// 变量：轮询开关
    /**
     * Volatile because requestProductInfo's callbacks write it while the polling thread started by
     * handleSpuSettlement reads it.
     */
    private volatile int mCurLoadStatus;// 变量：商品数据加载状态
    /**
     * True between onResume and onStop; onEvent ignores swipe events while the page isn't in the
     * foreground.
     */
    private boolean mIsAlive;// 变量:当前页面是否存活
    /**
     * Set from the "from" extra; handleOutRange shows its dialog only for pages opened from the
     * order list.
     */
    private boolean mIsFromOrder = false;// 是否是从订单列表页面跳转过来
    private int mIndexPagerSelected;
    private int[] mLocationNormal = new int[2];
    private int[] mLocationFloat = new int[2];

    // 自定义组件
    private SpuSelectorView mSpuSelectorView;
    private CartButtonView mCartButtonView;// 加入购物车按钮
    private TuWenDetailFragment mTuWenFragment;
    private MiaoshaInfoView35 mMiaoshaInfoView;
    /**
     * Bottom settlement bar chosen by template in initSettlementBar; handleSpuSettlement presses
     * its main or second button after an SPU reload.
     */
    private ISettlementView mSettlementBarHolder;// 成员：底部交易区域
    /**
     * Set by handleTuWenDetail only when the response has HTML text; null turns off the pull-up
     * page and the swipe jump to the detail screen.
     */
    private DetailInfo mDetailInfo;// 图文详情数据类
    /**
     * Latest parsed response, replaced by every requestProductInfo call and set to null when
     * parsing throws; the store button and cart button read it.
     */
    private SkuInfoData mProductInfoData;// 完整的商品数据
    // 图形组件
    private ViewGroup mRootView, // 整体背景
            viewCommodityBg, // 被挪动的整体区域
            mLayoutMiaoshaInfo, mLayoutMiaoshaInfo2,
            mLayoutMiaoshaInfo3, // 中间有占位符会动的秒杀信息区域
            mLayoutCartHandler,//包含购物车整体区域
            viewCommodityContent;
    private ImageButton mBtnBack;// View：左边关闭按钮
    private ImageView mImgPagerSelected, mBtnOk, mRedIcon, // 小红点
            mBtnCallDongdong;// 联系东东客服
    private CustomeViewPager mViewPager;// ViewPager：顶端滚动大幅图片
    private DotImageIndicator mDotSkuImage;// 图标：确定图片数量
    private TextIndicator mIndicatorTextSkuImage;// 文字指示器
    private SquareImageView mViewTransactionPlaceHolder;// 过场动画动态加载图片
    private ProgressBar mBarSpuLoading;// View：SKU的loading进度条
    private RecommendSkuListView mRecommendSkuListView;
    private LinearLayout mLayoutTags,// 标签
            mLayoutStoreContainer, // 店铺整体
            mLayoutTagRootView, // View：标签根布局
            mLayoutPintuanInfo;
    private TopbarRightPop rightPop;
    private RelativeLayout topBarLayout, mLayoutCartBar;// 顶部topBar布局；底部交易区域
    private ScrollViewContainer mScrollViewContainer;
    private FrameLayout mCommentLayout;
    private FrameLayout mRecommendListContainer;
    private FrameLayout mLayoutMedicineDeclaration;
    protected int activityOpenExitAnimation;// 动态参数1
    protected int activityCloseExitAnimation;// 动态参数2
    private TextView mFloatPrice, mTxtFloatMarketPrice, mPrice, mPriceIcon, mTxtMarketPrice,
            // 价格信息
            mValue, // 内容：自定义推荐语
            mName, // 标题：商品名称
            mSubDetail, // 副标题：适用症状
            mTuwenTitle, // 标题：图文详情
            mTxtSpuSelect, // 标题：商品SPU选择器
            mImgMainTag, // 标签：主标签
            mTxtTopTitle, // 标题：顶部
            mTxtStoreName;// View：店铺名称
    private View mLayoutSkuPrice,  // SKU信息：价格控件区域
            mLayoutFloatPriceBuy, //价格购买浮动区域
            mLayoutExtraInfo, //额外信息区域
            mLayoutSkuInfo, // SKU信息：名称，价格等区域
            mLayoutSkuDetail, //SKU详情区域
            mLayoutSpuSelect,// View：SPU全部布局
            mLayoutMedicineIndication, // 药品机能的布局
            mLayoutTuwenDetail, // View：图文详情标题根布局
            mScrollTuwenDetail; // View：图文详细布局
    private RotateArrowView mLayoutTuwenAlert; // View：图文详情滑动布局

    /**
     * 购物车数据回调，同步当前商品在购物车中的数量
     */
    MiniCartViewHolder.ShopCarDataListener mShopCarDataListener = new MiniCartViewHolder.ShopCarDataListener() {
        @Override
        public void success(List<String> deteleSkuIds, List<CartRequest.Sku> skus, int type) {
            // Finds this page's SKU among the cart lines and pushes its quantity to the cart
            // button. No match, a null list or an unparsable count all give 0; for example lines
            // {A,"3"} and {skuId,"2"} give 2.
            int num = 0;
            if (skus != null) {
                for (CartRequest.Sku sku : skus) {
                    if (sku.getId().equals(skuId)) {
                        try {
                            num = Integer.parseInt(sku.getNum());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
            if (mCartButtonView != null) {
                mCartButtonView.setSkuCounts(num);
                mCartButtonView.updateCartButton(num);
            }
        }

        @Override
        public void failed(String code) {
            // Cart failure code "336" triggers a fresh product request so the page reflects
            // current product data; other codes are ignored here.
            if ("336".equals(code)) {
                requestProductInfo();
            }
        }
    };

    /**
     * 上下翻页监听：上拉时加载图文详情
     */
    private IScrollViewContainerEventListener mPageChangeListener = new IScrollViewContainerEventListener() {
        @Override
        public void onPageChanged(int page) {
            // Page 1 is the lower, pulled-up page: it fills the detail fragment with the current
            // HTML and URL and swaps it in; page 0 only records the slide-down click.
            if (page == 1) {
                if (mDetailInfo != null) {
                    // The fragment instance is reused across pulls, and only its data is reset
                    // before each replace.
                    if (mTuWenFragment == null) {
                        mTuWenFragment = new TuWenDetailFragment();
                    }
                    mTuWenFragment.setHtmlData(mDetailInfo.getHtmlText());
                    mTuWenFragment.setHtmlUrl(mDetailInfo.getInstructionUrl());
                    // The fragment adds a margin only while the floating price bar is visible, so
                    // the bar doesn't cover its content.
                    mTuWenFragment.setShowMargin(mLayoutFloatPriceBuy.getVisibility() == View.VISIBLE);
                    if (!isFinishing()) {
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.replace(R.id.layout_scroll_tuwen_detail, mTuWenFragment);
                        // commitAllowingStateLoss lets the replace go through even after the
                        // activity state has been saved, where a plain commit would throw.
                        transaction.commitAllowingStateLoss();
                    }
                    DataPointUtils.addClick(mContext, "goodsinfo", "slid_up");
                }
            } else if (page == 0) {
                DataPointUtils.addClick(mContext, "goodsinfo", "slid_down");
            }
        }

        @Override
        public void onScrollUp(int page) {
            DLog.d(TAG, "onScrollUp");
        }

        @Override
        public void onScrollDown(int page) {
            DLog.d(TAG, "onScrollDown");
        }

        @Override
        public void onScroll(View v, MotionEvent event) {
        }
    };

    /**
     * Order matters: views must be found before events are bound, and Intent extras must be read
     * before initIntentData, which draws from them and from imgBitmap, and before mHasTransaction
     * is tested.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.commodity_detail_activity);
        findViews();
        registViewEvent();
        getDataFromIntent();// 参数
        initIntentData();// 参数初始化
        // With a preview bitmap, loading starts only after the enter animation ends; without one
        // the placeholder is hidden and loading starts at once.
        if (mHasTransaction) {
            handleEnterTransaction(savedInstanceState);
        } else {
            mViewTransactionPlaceHolder.setVisibility(View.GONE);
            handleAfterAnimation();
        }
    }

    /**
     * Exit side of the shared-element transition built in handleEnterTransaction; it stays null
     * when no bitmap was passed, and handleExitTransaction checks for that.
     */
    private ExitActivityTransition mExitTransition;

    /**
     * Builds the enter transition from the launching Intent onto the square placeholder, and
     * attaches listeners that swap between the placeholder and the real content at the start and
     * end of both animations.
     */
    private void handleEnterTransaction(Bundle savedInstanceState) {
        mExitTransition = ActivityTransition.with(getIntent()).enterListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end of the enter animation the real content and cart bar replace the
                // placeholder, and only then is the product data requested.
                mViewTransactionPlaceHolder.setVisibility(View.GONE);
                viewCommodityBg.setVisibility(View.VISIBLE);
                mLayoutCartBar.setVisibility(View.VISIBLE);
                handleAfterAnimation();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // While animating in, only the placeholder with the passed bitmap is shown on a
                // white background; content and cart bar stay hidden.
                mViewTransactionPlaceHolder.setVisibility(View.VISIBLE);
                viewCommodityBg.setVisibility(View.GONE);
                mLayoutCartBar.setVisibility(View.GONE);
                mRootView.setBackgroundColor(0xffffffff);
                if (imgBitmap != null) {
                    mViewTransactionPlaceHolder.setImageBitmap(imgBitmap);
                }
            }
        }).to(mViewTransactionPlaceHolder).start(savedInstanceState);

        mExitTransition.exitListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mViewTransactionPlaceHolder.setVisibility(View.VISIBLE);
                // On exit the content is hidden again and the root background goes transparent, so
                // the semi-transparent placeholder animates back over the previous screen.
                mViewTransactionPlaceHolder.setAlpha(0.8f);
                viewCommodityBg.setVisibility(View.GONE);
                mLayoutCartBar.setVisibility(View.GONE);
                mRootView.setBackgroundColor(0x00ffffff);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mViewTransactionPlaceHolder.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hands the activity to the exit transition; nothing happens if no transition was built in
     * handleEnterTransaction.
     */
    private void handleExitTransaction() {
        if (mExitTransition != null) {
            mExitTransition.exit(this);
        }
    }

    /***
     * 进入过场后的处理
     */
    private void handleAfterAnimation() {
        // Runs once per page, after the enter animation or straight from onCreate: it starts the
        // product request, resets scroll and title bar, then builds the mini cart holder and its
        // listeners.
        requestProductInfo();
        mViewContainer.scrollTo(0, 0);
        initTopBar();
        // The holder is built over the bottom cart bar with store ids and the listener that keeps
        // the cart button count in sync.
        mShopcartBottomBarViewHolder = new MiniCartViewHolder(this, mLayoutCartBar);
        mShopcartBottomBarViewHolder.setParams(venderId, storeId, mStoreName, mShopCarDataListener);
        // The cart panel shrinks the page content when shown and restores it when hidden, then
        // refreshes the recommended SKUs 400 ms later.
        mShopcartBottomBarViewHolder.setShowListener(new MiniCartViewHolder.CartShowListener() {
            @Override
            public void show() {
                // Scale is 30dp in pixels over the content width; for example 90 px over a width
                // of 1080 px gives about 0.083.
                float scale = (float) UiTools.dip2px(30) / viewCommodityBg.getWidth();
                CartAnimationUtil.narrow(viewCommodityContent, scale);
            }

            @Override
            public void hide() {
                float scale = (float) UiTools.dip2px(30) / viewCommodityBg.getWidth();
                CartAnimationUtil.zoom(viewCommodityContent, scale);
                if (null != mRecommendSkuListView) {
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mRecommendSkuListView.refreshSkus();

                        }
                    }, 400);

                }
            }
        });
        // Sets the height of view_cart to the mini cart icon height, plus the tip height when a
        // full-price tip text is present.
        mShopcartBottomBarViewHolder.setCartFulltipsListener(new MiniCartViewHolder.CartFulltipsListener() {
            @Override
            public void show(SpannableStringBuilder fulltip, int height) {
                // Both branches below set the same height, so the result depends only on whether
                // fulltip is empty; for example 50 px plus a 30 px tip gives 80 px.
                int bottom = getResources().getDimensionPixelSize(R.dimen.mini_cart_bottom_icon_height);
                if (null != mShopcartBottomBarViewHolder
                        && mShopcartBottomBarViewHolder.isShow()) {
                    if (TextUtils.isEmpty(fulltip)) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, bottom);
                        view_cart.setLayoutParams(params);
                    } else {
                        bottom += height;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, bottom);
                        view_cart.setLayoutParams(params);
                    }
                } else {
                    if (TextUtils.isEmpty(fulltip)) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, bottom);
                        view_cart.setLayoutParams(params);
                    } else {
                        bottom += height;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, bottom);
                        view_cart.setLayoutParams(params);
                    }
                }
            }
        });
        // The cart bar stays invisible until initSettlementBar places a settlement view in it and
        // makes it visible.
        mLayoutCartBar.setVisibility(View.INVISIBLE);
        requestMiniCart();
    }

    /**
     * Asks the mini cart holder to reload; does nothing before handleAfterAnimation has created it
     * or after onDestroy.
     */
    private void requestMiniCart() {
        if (null != mShopcartBottomBarViewHolder) {
            mShopcartBottomBarViewHolder.requestData();
        }
    }

    /***
     * 拿到意图中传入的参数数据。可以为空
     *
     */
    private void initIntentData() {
        // Builds a provisional Result from the Intent extras alone: one Image holding the passed
        // bitmap and a price object with the passed prices, so the header shows something before
        // the server answers.
        Result skuResult = new Result();
        Image img = new Image();
        img.setBitmap(imgBitmap);
        List<Image> imgList = new ArrayList<Image>();
        imgList.add(img);
        SkuPriceVO skuPrice = new SkuPriceVO();
        skuPrice.setBasicPrice(basicPrice);
        skuPrice.setRealTimePrice(realTimePrice);
        skuResult.setImage(imgList);
        skuResult.setSkuPriceVO(skuPrice);
        mLayoutSkuDetail.setVisibility(View.VISIBLE);
        mLayoutSkuInfo.setVisibility(View.VISIBLE);
        // Shows the preview image in the pager; the real image list replaces it in iniView once
        // data arrives.
        initViewPager(imgList, skuResult.getDetailInfo() != null);

        // With no name and no prices in the Intent, the name and price rows stay hidden until
        // iniView shows them.
        if (TextUtils.isEmpty(mSkuName) && TextUtils.isEmpty(basicPrice) && TextUtils.isEmpty(realTimePrice)) {


            layout_sku_info.setVisibility(View.GONE);
            layout_price_info.setVisibility(View.GONE);
        } else {

            layout_sku_info.setVisibility(View.VISIBLE);
            layout_price_info.setVisibility(View.VISIBLE);
            mName.setText(mSkuName != null ? mSkuName : "");
            setPrice(skuResult);
        }
    }

    /***
     * 【专用】初始化关闭返回动画
     */
    private void initCloseAnimation() {
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.windowAnimationStyle,});
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
                android.R.attr.activityCloseExitAnimation,});
        this.activityCloseExitAnimation = typedArray.getResourceId(0, 0);
        typedArray.recycle();
    }

    /***
     * 【专用】初始化打开进入动画
     */
    private void initOpenAnimation() {
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.windowAnimationStyle,});
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
                android.R.attr.activityOpenEnterAnimation,});
        this.activityOpenExitAnimation = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        overridePendingTransition(activityOpenExitAnimation, -1);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(-1, activityCloseExitAnimation);
    }

    /***
     * 从意图中获取键值对信息<br>
     * 【注】此方法只能在Activity的onCraete方法中使用
     *
     * @see #onCreate(Bundle)
     */
    private void getDataFromIntent() {
        // Reads launch parameters; all of them may be missing, and mHasTransaction stays false
        // when there are no extras at all.
        if (this.getIntent() != null) {
            if (this.getIntent().getExtras() != null) {
                isFrom = this.getIntent().getExtras().getBoolean("isFrom", false);
                Bundle bundle = this.getIntent().getExtras();
                if (bundle != null) {
                    flower_des = bundle.getString("flower_des");
                    storeId = bundle.getString("storeId");
                    skuId = bundle.getString("skuId");
                    venderId = bundle.getString("venderId");
                    // An optional preview bitmap; its presence alone decides whether the animated
                    // enter and exit are used.
                    this.imgBitmap = (Bitmap) bundle.getParcelable("imgBitmap");
                    mSkuName = bundle.getString("skuName");
                    basicPrice = bundle.getString("basicPrice");
                    realTimePrice = bundle.getString("realTimePrice");
                    // Only the exact value "fromOrder" marks the page as opened from an order,
                    // which enables the out-of-range dialog.
                    String strFrom = bundle.getString("from");
                    if ("fromOrder".equals(strFrom)) {//是从订单页面跳转过来，做超出配送范围弹框使用
                        mIsFromOrder = true;
                    }
                }
                mHasTransaction = (imgBitmap != null);
            }
        }
    }

    /***
     * 通过FindViewById初始化控件
     *
     * @see #onCreate(Bundle)
     */
    private void findViews() {
        // Binds every view field; all later setup reads these fields, so this must run first in
        // onCreate.
        mRootView = (ViewGroup) findViewById(R.id.view_root);
        viewCommodityBg = (ViewGroup) findViewById(R.id.view_commodity_bg);
        viewCommodityContent = (ViewGroup) findViewById(R.id.view_commodity_content);
        mViewPager = (CustomeViewPager) findViewById(R.id.viewpager);
        mDotSkuImage = (DotImageIndicator) findViewById(R.id.dot_sku_image);
        mIndicatorTextSkuImage = (TextIndicator) findViewById(R.id.indicator_text_sku_image);
        mRedIcon = (ImageView) findViewById(R.id.iv_red_node_notice);
        mName = (TextView) findViewById(R.id.commodity_detail_name);
        mSubDetail = (TextView) findViewById(R.id.commodity_detail_sub_info);
        mTuwenTitle = (TextView) findViewById(R.id.txt_commodity_tuwen_title);
        mLayoutMedicineIndication = findViewById(R.id.layout_medicine_indication);
        mLayoutTuwenDetail = findViewById(R.id.layout_tuwen_detail);
        mScrollTuwenDetail = findViewById(R.id.layout_scroll_tuwen_detail);
        mLayoutTuwenAlert = (RotateArrowView) findViewById(R.id.layout_tuwen_alert);
        mScrollViewContainer = (ScrollViewContainer) findViewById(R.id.layout_scrollview);
        mLayoutSkuDetail = findViewById(R.id.layout_sku_detail);
        mValue = (TextView) findViewById(R.id.commodity_detail_value);
        mCommentLayout = (FrameLayout) findViewById(R.id.commodity_frag_eva_summary);
        mTxtTopTitle = (TextView) findViewById(R.id.txtLeftTitle);
        mBtnOk = (ImageView) findViewById(R.id.btn_top_bar_right);
        mBtnBack = (ImageButton) findViewById(R.id.btn_top_bar_left);
        mLayoutTagRootView = (LinearLayout) findViewById(R.id.layout_commodity_tag_root);
        mLayoutTags = (LinearLayout) findViewById(R.id.layout_commodity_tag_list);
        mImgMainTag = (TextView) findViewById(R.id.img_commodity_main_tag);
        mLayoutSpuSelect = findViewById(R.id.layout_commodity_spu_select);
        mTxtSpuSelect = (TextView) findViewById(R.id.txt_commodity_spu_select);
        mBarSpuLoading = (ProgressBar) findViewById(R.id.progress_bar_spu_loading);
        mBtnCallDongdong = (ImageView) findViewById(R.id.btn_call_dongdong);
        mLayoutPintuanInfo = (LinearLayout) findViewById(R.id.layout_commodity_pintuan_info);
        mLayoutSkuPrice = findViewById(R.id.layout_commodity_price);
        mLayoutMiaoshaInfo = (ViewGroup) findViewById(R.id.layout_commodity_miaosha_info);
        mLayoutMiaoshaInfo2 = (ViewGroup) findViewById(R.id.layout_commodity_miaosha_info_2);
        mLayoutMiaoshaInfo3 = (ViewGroup) findViewById(R.id.layout_commodity_miaosha_info_3);
        mViewContainer = (ObservableScrollView) findViewById(R.id.container_commodity_detail);
        mLayoutStoreInfoPhone = findViewById(R.id.layout_commodity_store_phone);
        mImgStoreArrow = findViewById(R.id.img_store_arrow_right);
        mTxtStoreName = (TextView) findViewById(R.id.txt_commodity_store_name);
        mTxtMarketPrice = (TextView) findViewById(R.id.commodity_market_price);
        mTxtFloatMarketPrice = (TextView) findViewById(R.id.commodity_market_price_1);
        mPriceIcon = (TextView) findViewById(R.id.commodity_detail_price_icon);
        mPrice = (TextView) findViewById(R.id.commodity_detail_price);
        mFloatPrice = (TextView) findViewById(R.id.commodity_detail_price_1);
        mLayoutStoreContainer = (LinearLayout) findViewById(R.id.layout_commodity_store);
        mLayoutFloatPriceBuy = findViewById(R.id.layout_float_buy_price_1);
        mLayoutCartBar = (RelativeLayout) findViewById(R.id.layout_cart_bottom);
        topBarLayout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        mRecommendListContainer = (FrameLayout) findViewById(R.id.commodity_recommend_list);
        mLayoutMedicineDeclaration = (FrameLayout) findViewById(R.id.layout_medicine_declaration);
        mLayoutCartHandler = (ViewGroup) findViewById(R.id.layout_commodity_cart_handler);
        mLayoutSkuInfo = findViewById(R.id.layout_commodity_sku_info);
        mLayoutExtraInfo = findViewById(R.id.sku_detail_extra);
        layout_sku_info = findViewById(R.id.layout_sku_info);
        layout_price_info = findViewById(R.id.layout_price_info);
        view_cart = findViewById(R.id.view_cart);
        mViewTransactionPlaceHolder = (SquareImageView) findViewById(R.id.img_transaction_placeholder);

    }

    /**
     * 注册事件相应
     */
    private void registViewEvent() {
        // Binds the store row, store phone, chat button, back button, SPU row and scroll listener
        // to their handlers.
        this.mLayoutStoreContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnGoToStoreOnClick();
            }
        });// 店铺信息
        this.mLayoutStoreInfoPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnCallStoreOnClick();
            }
        });// 点击后打电话给店铺
        this.mBtnCallDongdong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnCallDongDongOnClick();
            }
        }); // 联系东东客服
        this.mBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imgBackOnClick();

            }
        });// 返回
        this.mLayoutSpuSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSpuLabelClicked();
            }
        });// SPU选择入口
        // Each scroll change updates the top bar fade and then the floating cart info.
        this.mViewContainer.setScrollViewListener(new ObservableScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x,
                                        int y, int oldx, int oldy) {
                handleTitleBarWhenScroll(y);
                handleFloatCartInfo(y);
            }
        });// 滚动栏监听
    }

    /**
     * 初始化底部交易区域视图
     *
     * @param type        模板类型
     * @param productData 商品信息
     */
    private void initSettlementBar(int type, Result productData) {
        // Picks the bottom bar class by template: cart-based for normal and type 4, single button
        // for service and type 5, and separate classes for the countdown and both group types.
        switch (type) {
            case TYPE_TEMPLATE_NORMAL:
            case TYPE_TEMPLATE_LTP_CART:
                // The cart bar shares the mini cart holder and the cart button built just before
                // by handleCartButton, so handleViewByType must call that first.
                CartSettlementView carView = new CartSettlementView(this);
                carView.setCartHolder(mShopcartBottomBarViewHolder);
                carView.setCartButtonView(mCartButtonView);
                mSettlementBarHolder = carView;
                break;
            case TYPE_TEMPLATE_SERVICE:
            case TYPE_TEMPLATE_LTP_NO_CART:
                mSettlementBarHolder = new SingleSettlementView(this);
                break;
            case TYPE_TEMPLATE_MIAOSHA:
                mSettlementBarHolder = new MiaoshaSettlementView(this);
                break;
            case TYPE_TEMPLATE_PT_CART:
                mSettlementBarHolder = new PintuanCartSettlementView(this);
                break;
            case TYPE_TEMPLATE_PT_NO_CART:
                mSettlementBarHolder = new PintuanSingleSettlementView(this);
                break;
        }
        // An unmatched type leaves the field as it was, so a holder from an earlier load, if any,
        // is given the new data and redrawn.
        if (mSettlementBarHolder != null) {
            mSettlementBarHolder.setParentView(viewCommodityBg);
            mSettlementBarHolder.setData(productData);
            mSettlementBarHolder.draw();
            mSettlementBarHolder.handleEvent();
            if (mSettlementBarHolder.getView() != null) {
                // The previous bar view is removed before the new one is added, so repeated loads
                // don't stack bars.
                mLayoutCartBar.removeAllViews();
                mLayoutCartBar.addView(mSettlementBarHolder.getView(), mSettlementBarHolder.getViewParams());
                mLayoutCartBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The share button is shown only when the response carried a share URL; INVISIBLE keeps its
     * slot in the top bar.
     */
    private void handleShareSkuEnterance() {
        boolean canShare = !TextUtils.isEmpty(mShareUrl);
        mBtnOk.setVisibility(canShare ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shares the first image, share link, SKU name and subtitle through WXHelper and records a
     * share click with the SKU id.
     */
    private void handleShareSkuCliked(View view) {
        if (view != null) {
            WXHelper.shareByImageUrl(this,
                    view,
                    mSkuImageUrl,
                    mShareUrl,
                    mSkuName,
                    mShareSubTitle,
                    3,
                    null);
            DataPointUtils.addClick(mContext, "goodsinfo", "goods_share", "skuid", skuId);
        }

    }

    private void initTopBar() {
        // The title text exists from the start but stays invisible until the page scrolls past
        // mTitleBarHeight.
        mTxtTopTitle.setText("商品详情");
        mTitleBarHeight = 100;
        rightPop = new TopbarRightPop(CommodityActivity.this);
        // The share button stays hidden here and is revealed by handleShareSkuEnterance once a
        // share URL is known.
        mBtnOk.setVisibility(View.INVISIBLE);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShareSkuCliked(v);
            }
        });
        // The search entry inside the top bar popup is hidden on this page.
        rightPop.getGoserch_layout().setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the mini cart holder and clears the field so later callbacks skip it through
        // their null checks.
        if (mShopcartBottomBarViewHolder != null) {
            mShopcartBottomBarViewHolder.onDestroy();
            mShopcartBottomBarViewHolder = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void setGlobalData(SkuInfoData productInfoData) {
        // Copies the store, name, image, chat and share values from the response into fields;
        // setStoreInfo, the chat button and the share actions read these fields, so this runs
        // before iniView.
        if (productInfoData != null) {
            Result skuResult = productInfoData.getResult();

            if (skuResult != null) {
                if (skuResult.getStoreInfo() != null) {
                    venderId = skuResult.getStoreInfo().getVenderId();
                    mStoreName = skuResult.getStoreInfo().getStoreName();
                    mStorePhone = skuResult.getStoreInfo().getVenderPhone();
                    // isShow() selects the Golumbus store path, and pageId and top image are kept
                    // for TagDetailView.
                    mIsGolumbus = skuResult.getStoreInfo().isShow();
                    mPageId = skuResult.getStoreInfo().getPageId();
                    mTopImage = skuResult.getStoreInfo().getTopImg();
                }

                mSkuName = skuResult.getName();// 商品名称

                List<Image> imgList = skuResult.getImage();
                // Only the small URL of the first image is kept; it is used for sharing and for
                // the chat screen.
                if (imgList != null && imgList.isEmpty() == false) {
                    Image firstImage = skuResult.getImage().get(0);
                    if (firstImage != null) {
                        mSkuImageUrl = firstImage.getSmall();// 商品图片
                    }
                }
                mDongSkillId = skuResult.getTimLineGroup();// 东东聊天的技能组
                mDongEntry = skuResult.getTimLineEntry();//东东客服入口

                mShareUrl = skuResult.getShareProductUrl(); // 商品分享链接
                mShareSubTitle = skuResult.getSubtitle(); // 商品分享副标题
            }
        }
    }

    /***
     * 向服务器发起请求并加载数据
     */
    public void requestProductInfo() {
        // Marks the load as in progress and covers the content with a progress bar; on success
        // that bar is left in place and removed later through mSkuListener when the recommend list
        // reports back.
        setLoadStatus(LOAD_DATA_STATUS_LOADING);
        ProgressBarHelper.addProgressBar(viewCommodityContent);
        // The request is built from storeId, skuId and venderId, so a changed skuId after SPU
        // selection loads that SKU.
        RequestEntity requestEntity = ServiceProtocol.getProductInfo(storeId, skuId, venderId);
        JDListener<String> listener = new JDListener<String>() {

            @Override
            public void onResponse(String json) {
                Gson gson = new Gson();
                try {
                    // If parsing throws, mProductInfoData is cleared. Gson returns null for an
                    // empty body; both lead to the error-bar branch.
                    mProductInfoData = gson.fromJson(json, SkuInfoData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    mProductInfoData = null;
                }
                if (mProductInfoData != null) {
                    // Only code "0" with a non-null result counts as success; any other code shows
                    // the server message or the default text as a toast.
                    if ("0".equals(mProductInfoData.getCode())
                            && mProductInfoData.getResult() != null) {
                        // Global fields are set before iniView, which reads mSkuName, mStoreName
                        // and mStorePhone from them.
                        setGlobalData(mProductInfoData);
                        mLayoutExtraInfo.setVisibility(View.VISIBLE);
                        // The view rebuild is posted to the UI thread, while the status becomes
                        // successful straight after the post.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iniView(mProductInfoData.getResult());
                            }
                        });
                        // Setting SUCCESSFUL releases a waiting handleSpuSettlement loop, which
                        // then presses the settlement bar button.
                        setLoadStatus(LOAD_DATA_STATUS_SUCCESSFUL);
                        ErroBarHelper.removeErroBar(mLayoutExtraInfo);
                    } else {
                        ShowTools.toast(mProductInfoData.getMsg() != null ? mProductInfoData.getMsg() : DEFAULT_ALERT_ERROR);
                        setLoadStatus(LOAD_DATA_STATUS_FAILED);
                        removeMainLoading();
                    }

                } else {
                    // An unparsable or empty body shows a network error bar whose retry action is
                    // mRunnable, and marks the load as failed.
                    ErroBarHelper.addErroBar(mLayoutExtraInfo, ErroBarHelper.ERRO_TYPE_NET_NAME, mRunnable);
                    removeMainLoading();
                    setLoadStatus(LOAD_DATA_STATUS_FAILED);
                }
            }
        };
        // A network error takes the same path as an unparsable body: error bar with retry,
        // progress bar removed, status failed.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int statusCode) {
                DLog.i(TAG, error + "");
                ErroBarHelper.addErroBar(mLayoutExtraInfo, ErroBarHelper.ERRO_TYPE_NET_NAME, mRunnable);
                removeMainLoading();
                setLoadStatus(LOAD_DATA_STATUS_FAILED);
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        // The request is queued under this activity's request tag.
        PDJRequestManager.addRequest(stringRequest, getRequestTag());

    }

    /**
     * Retry action for the error bar: it reloads both the product and the mini cart.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            ErroBarHelper.removeErroBar(mViewContainer);
            requestProductInfo();
            requestMiniCart();
        }
    };

    /**
     * 根据商品数据刷新UI。
     */
    public void iniView(Result result) {
        // Rebuilds the whole page from a successful response. getProductType runs first because
        // handleTags and handleViewByType read mCurTemplateType; the section handlers follow, and
        // handleViewByType comes last so its settlement bar can use the cart button it builds.
        if (result != null) {
            layout_sku_info.setVisibility(View.VISIBLE);
            layout_price_info.setVisibility(View.VISIBLE);
            mLayoutSkuDetail.setVisibility(View.VISIBLE);
            mLayoutSkuInfo.setVisibility(View.VISIBLE);

            getProductType(result);
            List<Image> imgs = result.getImage();
            // The first server image receives the bitmap passed in the Intent, which may be null,
            // so the first pager page can show it.
            if (imgs != null && imgs.size() > 0) {
                imgs.get(0).setBitmap(imgBitmap);//把意图中的图片的图片数据设置给第一张图片
            }
            initViewPager(imgs, result.getDetailInfo() != null);


            mName.setText(mSkuName != null ? mSkuName : "");
            // The recommendation text passed in the Intent wins over the server ad word; with
            // neither, the row is hidden.
            if (!TextUtils.isEmpty(flower_des)) {
                mValue.setVisibility(View.VISIBLE);
                mValue.setText(flower_des);
            } else if (!TextUtils.isEmpty(result.getAdword())) {
                mValue.setVisibility(View.VISIBLE);
                mValue.setText(result.getAdword());
            } else {
                mValue.setVisibility(View.GONE);
            }

            setStoreInfo(result.getStoreInfo());
            handleTags(result.getTags());
            handleMainTag(result.getLogoTag());
            handleRecommendSku(result.getIsRemind(), result);
            handleEvaluatSummary(result);
            handleSpuEntrance(result);
            handleDongDongEntrance(result);
            handleOutRange(result);// 超出配送范围
            handleShareSkuEnterance(); // 分享控件出口
            handleViewByType(result);
        }
    }

    /**
     * 处理超出配送范围
     */
    private void handleOutRange(Result result) {
        //仅从订单页跳转过来时才显示超出配送范围弹窗
        if (result != null && mCanShowOutRangeAlert && mIsFromOrder && !result.isInScope() && !mContext.isFinishing()) {
            JDDJDialogFactory.createDialog(mContext).setTitle("您的定位已超出该店配送区域").setFirstOnClickListener("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the button stops the dialog from reappearing on later reloads;
                    // without a tap it shows again on each load.
                    mCanShowOutRangeAlert = false;
                }
            }).show();
        }
    }

    /***
     * 设置店铺信息部分
     *
     * @param storeInfo
     */
    private void setStoreInfo(StoreInfo storeInfo) {
        // Reads mStoreName and mStorePhone set by setGlobalData rather than the argument, so it
        // must run after that method.
        if (storeInfo != null && mTxtStoreName != null) {

            mTxtStoreName.setText(mStoreName != null ? mStoreName : "");
            mLayoutStoreContainer.setVisibility(View.VISIBLE);

            // Exactly one of the phone button and the arrow is shown: phone when a number exists,
            // arrow otherwise.
            mLayoutStoreInfoPhone.setVisibility(TextUtils.isEmpty(mStorePhone) ? View.GONE : View.VISIBLE);
            mImgStoreArrow.setVisibility(TextUtils.isEmpty(mStorePhone) ? View.VISIBLE : View.GONE);
            // Gives the mini cart holder the store name and the SKU id for its data points.
            if (mShopcartBottomBarViewHolder != null) {
                mShopcartBottomBarViewHolder.setmStoreName(mStoreName);
                mShopcartBottomBarViewHolder.setMaidian(skuId, "");
            }
        } else {
            // INVISIBLE rather than GONE keeps the space of the store block when the response has
            // no store info.
            mLayoutStoreContainer.setVisibility(View.INVISIBLE);
        }
    }

    /***
     * 设置顶部价格等内容区域<br>
     * 【注】此方法被重复调用
     *
     * @param productInfoData
     */
    private void setPrice(Result productInfoData) {
        // Fills the main and floating price views and stores the shown price in mCurPrice. Called
        // from initIntentData with Intent prices and again from handleViewByType with server
        // prices.
        if (productInfoData != null) {
            SkuPriceVO skuPrice = productInfoData.getSkuPriceVO();
            if (skuPrice != null) {
                float realPrice = -1;
                String priceTmp;
                // With a promotion, the basic price is shown struck through as a market price and
                // the real-time price is the main price.
                if (skuPrice.isPromotion()) {// 有促销信息时，原价显示为市场价
                    if (!TextUtils.isEmpty(skuPrice.getBasicPrice())) {
                        mTxtMarketPrice.setVisibility(View.VISIBLE);
                        mTxtMarketPrice.setText("￥" + skuPrice.getBasicPrice());
                        mTxtMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                                | Paint.ANTI_ALIAS_FLAG);

                        mTxtFloatMarketPrice.setText("￥" + skuPrice.getBasicPrice());
                        mTxtFloatMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                                | Paint.ANTI_ALIAS_FLAG);
                    }
                    if (!TextUtils.isEmpty(skuPrice.getRealTimePrice())) {
                        PriceTools.setPriceText(mPriceIcon, mPrice, skuPrice.getRealTimePrice());
                        PriceTools.setPriceText(mFloatPrice, skuPrice.getRealTimePrice());
                    }
                    // The value kept in mCurPrice is the real-time price under a promotion and the
                    // basic price otherwise.
                    priceTmp = skuPrice.getRealTimePrice();
                } else {
                    // 无促销信息时，隐藏市场价，直接显示原价
                    mTxtMarketPrice.setVisibility(View.GONE);
                    mTxtFloatMarketPrice.setVisibility(View.GONE);
                    PriceTools.setPriceText(mPriceIcon, mPrice, skuPrice.getBasicPrice());
                    PriceTools.setPriceText(mFloatPrice, skuPrice.getBasicPrice());
                    priceTmp = skuPrice.getBasicPrice();
                }
                // A null or non-numeric price is caught and leaves -1; for example "12.50" gives
                // 12.5, while an empty price gives -1.
                try {
                    realPrice = Float.parseFloat(priceTmp);
                } catch (NumberFormatException e) {
                    DLog.e(TAG, e.toString());
                } catch (NullPointerException e) {
                    DLog.e(TAG, e.toString());
                }
                mCurPrice = realPrice;
            }
        }
    }


    private void addImgToText(final TextView textView, String picUrl,
                              final int width, final int height) {
        if (textView != null && picUrl != null) {
            textView.setText(textView.getText().toString() + "  ");
            JDDJImageLoader.getInstance().loadImage(picUrl,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                        }

                        @SuppressWarnings("deprecation")
                        @Override
                        public void onLoadingComplete(String arg0, View arg1,
                                                      Bitmap arg2) {
                            Drawable mDrawable;

                            mDrawable = new BitmapDrawable(getResources(), arg2);
                            SpannableString sp = new SpannableString(
                                    textView.getText());
                            if (mDrawable != null && sp != null) {
                                mDrawable.setBounds(0, 0, width, height);
                                ImageSpan span = new ImageSpan(mDrawable,
                                        ImageSpan.ALIGN_BASELINE);
                                sp.setSpan(span, textView.getText().toString()
                                                .length() - 1,
                                        textView.getText().toString().length(),
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                textView.setText(sp);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1,
                                                    FailReason arg2) {
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                        }
                    });
        }
    }

    /**
     * Opens the store home; the Golumbus flag from StoreInfo chooses which home screen opens, and
     * it does nothing before product data has loaded.
     */
    public void btnGoToStoreOnClick() {
        if (mProductInfoData == null || mProductInfoData.getResult() == null) {
            return;
        } else {
            StoreInfo mStoreInfo = mProductInfoData.getResult().getStoreInfo();
            if (mStoreInfo != null) {
                boolean isGolumbus = mStoreInfo.isShow();
                if (!isGolumbus) {
                    StoreHomeHelper.gotoStoreHome(mContext, storeId, venderId, 0);
                    DataPointUtils.addClick(mContext, null, "click_sku", "storeid", storeId, "skuid", skuId);
                } else {
                    // The Golumbus home also needs top image, store name and page id from the same
                    // StoreInfo.
                    StoreHomeHelper.gotoGlbHome(mContext, storeId, venderId, mStoreInfo.getTopImg(), mStoreInfo.getStoreName(), mStoreInfo.getPageId());
                }
            }
        }

    }
    /**
     * Shows the call dialog with the stored phone number and records the click.
     */
    public void btnCallStoreOnClick() {
        CsdjUtil.showCallConfirmDialog(mContext, mStorePhone, storeId);//直接执行即可
        DataPointUtils.addClick(mContext, "goodsinfo", "contact_merchant", "storeid", storeId);

    }

    /**
     * Chat opens only when SubmitTools allows it and both chat values from the response are
     * non-empty; a logged-out user is sent to login instead.
     */
    private void btnCallDongDongOnClick() {//点击前判断是否成功传过来聊天参数，以及是否登录
        //能否有点击的资格
        if (SubmitTools.canSubmit()
                && !TextUtils.isEmpty(mDongSkillId) && !TextUtils.isEmpty(mDongEntry)) {
            if (LoginHelper.getInstance().isLogin()) {                      //判断是否处在登录的阶段
                ShowTools.toast("联系客服中，请稍后...");
                // The price is passed as text built from mCurPrice, for example "12.5", or "-1.0"
                // when setPrice couldn't parse it.
                DDUtils.INSTANCE.gotoChatForMedicine(mContext, mStoreName, skuId, mSkuImageUrl, mSkuName, "" + mCurPrice, mDongSkillId, mDongEntry);
            } else {
                LoginHelper.getInstance().startLogin(mContext);
            }
        }

    }
    /***
     * 页面呈现时刷新购物车并检查东东消息
     */
    @Override
    public void onResume() {
        // Each return to the foreground refreshes the mini cart and the message notice, and marks
        // the page alive for onEvent.
        super.onResume();
        requestMiniCart();
        NoticeIconManager.INSTANCE.requestDDHasMsg(this);
        mIsAlive = true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Types 3, 4 and 5 reload product data and scroll to the top after a restart; other types
        // keep what was shown.
        if (mCurTemplateType == TYPE_TEMPLATE_MIAOSHA
                || mCurTemplateType == TYPE_TEMPLATE_LTP_CART
                || mCurTemplateType == TYPE_TEMPLATE_LTP_NO_CART) {

            requestProductInfo();
            scrollToTop();
        }
        // The floating price bar is hidden on every restart, whatever the template.
        hideFloatPriceInfo(true);
    }

    /**
     * The top bar back button goes through the same exit path as the system back key.
     */
    public void imgBackOnClick() {
        handleFinished();
    }

    /***
     * 接收事件，跳转到图文详情页
     *
     * @param event
     */
    public void onEvent(ViewPagerEventBusModel event) {
        // A swipe event from the pager opens the detail screen, but only while the page is in the
        // foreground and detail data exists.
        if (mDetailInfo != null && mIsAlive) {
            gotoTuWenDetailView(mDetailInfo.getInstructionUrl(), mDetailInfo.getHtmlText());
            DataPointUtils.addClick(mContext, "goodsinfo", "slid_left");
        }
    }

    private List<View> mPagerViewList = new ArrayList<View>();

    /***
     * 顶部图片滚动条
     *
     * @param imgList
     */
    @SuppressWarnings("deprecation")
    private void initViewPager(List<Image> imgList, boolean showDetail) {
        // Returns without changes for a null or empty image list or missing views, which keeps the
        // current pager.
        if (imgList == null || imgList.size() == 0 || mViewPager == null || mViewContainer == null
                || mPagerViewList == null) {
            return;
        }
        // Clearing the adapter first lets the pager be rebuilt with new pages on each load.
        mViewPager.setAdapter(null);
        mViewPager.setFatherView(mViewContainer);
        // The page view type depends on whether detail data exists; with it the image list may add
        // an extra last page.
        int pagerViewType = showDetail ? 6 : 4;
        ImageListView imgView = (ImageListView) ViewPagerManager.getView(this, imgList, pagerViewType);
        if (null != imgView) {
            mDotSkuImage.setType(1);
            mViewPager.registIndicator(mDotSkuImage);
            mViewPager.registTextIndicator(mIndicatorTextSkuImage);
            mViewPager.initViewPager(imgView.getViews());
            mViewPager.setMeasureType(imgView.getMeasureType());
            mViewPager.setSupportMore(imgView.isSupportMore());
        }

        if (null != imgView && null != imgView.getViews()) {
            // An extra last page is not counted; for example 5 views with support for more give 4
            // indicator entries and 4 offscreen pages.
            int count = imgView.isSupportMore() ? imgView.getViews().size() - 1
                    : imgView.getViews().size();
            mDotSkuImage.initImageDot(count);
            mIndicatorTextSkuImage.initView(count);
            mViewPager.setOffscreenPageLimit(count);
        }
        // The dot indicator is hidden after setup, so only the text indicator is seen.
        mDotSkuImage.setVisibility(View.GONE);

    }

    @Override
    protected void onStop() {
        // Leaving the foreground closes an open top bar popup, stops the countdown timer and marks
        // the page not alive.
        super.onStop();
        if (rightPop != null) {
            if (rightPop.getPop() != null && rightPop.getPop().isShowing()) {
                rightPop.getPop().dismiss();
            }
        }
        if (mMiaoshaInfoView != null) {
            mMiaoshaInfoView.stopTimer();
        }
        mIsAlive = false;
    }

    /***
     * 处理东东客服入口
     *
     * @param productInfoData
     */
    private void handleDongDongEntrance(Result productInfoData) {
        if (productInfoData != null) {
            String catId = productInfoData.getCatId();
            // The chat button needs category "5", chat enabled for the product and a non-empty
            // chat group; the click handler separately checks the entry value.
            boolean canShow = !TextUtils.isEmpty(catId) && "5".equals(catId) && productInfoData.isShowTimLine()
                    && !TextUtils.isEmpty(mDongSkillId);    //指定栏目、开启客服并且聊天ID不为空才可以显示
            mBtnCallDongdong.setVisibility(canShow ? View.VISIBLE : View.GONE);
        }
    }

    /***
     * 处理SPU入口条目
     *
     * @param productInfoData
     */
    private void handleSpuEntrance(Result productInfoData) {
        // Shows the SPU row only when the product has sale attributes, with the current main and
        // sub attribute values as its text.
        if (productInfoData != null) {
            boolean hasSpu = productInfoData.isHasSaleAttr();
            mLayoutSpuSelect.setVisibility(hasSpu ? View.VISIBLE : View.GONE);
            if (hasSpu) {
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(productInfoData.getMainAttrValueName())) {
                    sb.append(productInfoData.getMainAttrValueName());
                    sb.append("　");
                }
                if (!TextUtils.isEmpty(productInfoData.getSubAttrValueName())) {
                    sb.append(productInfoData.getSubAttrValueName());
                }
                mTxtSpuSelect.setText(sb.toString());
            }
        }
    }

    /***
     * 处理主标签，有标签时也不展示（占位）
     *
     * @param mainTag
     */
    private void handleMainTag(Tag mainTag) {
        // A main tag only reserves space (INVISIBLE); without one the slot collapses (GONE).
        if (mainTag == null) {
            mImgMainTag.setVisibility(View.GONE);
        } else {
            mImgMainTag.setVisibility(View.INVISIBLE);
        }
    }

    /***
     * 隐藏拼团
     *
     */
    private void hidePintuanView() {
        if (mLayoutPintuanInfo != null) {
            mLayoutPintuanInfo.setVisibility(View.GONE);
        }
    }

    /***
     * 获取秒杀信息区域<br>
     *
     * @return
     */
    private ViewGroup getMiaoshaInfoLocation() {
        // Of the three countdown info areas, this holder alone is used by handleMiaoshaInfo and
        // hideMiaoshaInfo.
        return mLayoutMiaoshaInfo3;
    }

    /***
     * 处理购物车入口<br>
     * 【注】重复调用会重复添加，带有清除效果
     */
    private void handleCartButton(boolean needToShow) {
        // Builds a new cart button on each call and replaces the container content;
        // mCartButtonView stays set to the previous instance when the button is hidden.
        if (mContext != null && needToShow) {
            mCartButtonView = new CartButtonView(mContext, viewCommodityBg);
            // The button gets the whole parsed response and the shared mini cart holder, not just
            // the result passed to iniView.
            mCartButtonView.setData(mProductInfoData);
            mCartButtonView.setCartHodler(mShopcartBottomBarViewHolder);
            mCartButtonView.draw();
            if (mCartButtonView.getView() != null) {
                mLayoutCartHandler.removeAllViews();
                mLayoutCartHandler.addView(mCartButtonView.getView());
                mLayoutCartHandler.setVisibility(View.VISIBLE);
            }
        } else {
            mLayoutCartHandler.setVisibility(View.GONE);
        }
    }

    /***
     * 处理秒杀信息<br>
     * 【注】重复调用会重复添加，带有清除效果
     *
     * @param miaoshaInfo
     */
    private void handleMiaoshaInfo(MiaoshaInfo miaoshaInfo) {
        // Fills the countdown area with one reused MiaoshaInfoView35; a null info hides the area.
        ViewGroup miaoshaLayout = getMiaoshaInfoLocation();
        if (miaoshaLayout != null) {
            if (mContext != null && miaoshaInfo != null) {
                if (mMiaoshaInfoView == null) {
                    mMiaoshaInfoView = new MiaoshaInfoView35(mContext);
                }
                mMiaoshaInfoView.setDatas(miaoshaInfo);
                // The callback triggers a full product reload when the countdown view asks for
                // fresh data.
                mMiaoshaInfoView.setCallback(mMiaoshaCallback);
                if (mMiaoshaInfoView.getView() != null) {
                    miaoshaLayout.removeAllViews();
                    miaoshaLayout.addView(mMiaoshaInfoView.getView());
                    miaoshaLayout.setVisibility(View.VISIBLE);
                }
            } else {
                miaoshaLayout.setVisibility(View.GONE);
            }
        }
    }
    /***
     * 处理拼团信息<br>
     * 【注】重复调用会重复添加，带有清除效果
     *
     * @param productInfoData
     */
    private void handlePintuanInfo(Result productInfoData) {
        // Builds a fresh group info view on each load; no group data, or a null result, hides the
        // area.
        if (mContext != null && productInfoData != null) {
            GroupSkuVO pintuanInfo = productInfoData.getGroupSkuVO();
            if (pintuanInfo == null) {
                mLayoutPintuanInfo.setVisibility(View.GONE);
            } else {
                // A divider is shown when the SPU row above is present, which happens when the
                // product has sale attributes.
                boolean showDividor = productInfoData.isHasSaleAttr();
                PintuanInfoView pintuanView = new PintuanInfoView(mContext);
                pintuanView.setDatas(pintuanInfo, showDividor);
                if (pintuanView.getView() != null) {
                    mLayoutPintuanInfo.removeAllViews();
                    mLayoutPintuanInfo.addView(pintuanView.getView());
                    mLayoutPintuanInfo.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mLayoutPintuanInfo.setVisibility(View.GONE);
        }
    }

    /***
     * 处理标签<br>
     * 【注】重复调用会重复添加，带有清除效果
     *
     * @param tagList
     */
    private void handleTags(List<Tag> tagList) {
        // Tag views get the template type, Golumbus data and store and SKU ids so they can open
        // their own targets.
        if (mContext == null || tagList == null || tagList.size() == 0) {
            mLayoutTagRootView.setVisibility(View.GONE);
        } else {
            TagDetailView view = new TagDetailView(mContext);
            view.setSkuType(mCurTemplateType);
            view.setColumbus(mIsGolumbus,mPageId,mTopImage);
            view.setStoreInfo(storeId, venderId, skuId);
            view.setData(tagList);
            if (view.getView() != null) {
                mLayoutTags.removeAllViews();
                mLayoutTags.addView(view.getView());
                mLayoutTagRootView.setVisibility(View.VISIBLE);
            }
            // If the built view reports no tag to show, the whole tag block is hidden even though
            // its content was replaced.
            if (!view.hasAnyTag()) {
                mLayoutTagRootView.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 模拟促销数据
     *
     * @return
     */
    private List<Tag> mockTagData() {
        List<Tag> tagDatas = new ArrayList<Tag>();
        for (int i = 0; i < 3; i++) {
            Tag tag = new Tag();
            tag.setType("5");
            tag.setIconText("秒杀" + i);
            tag.setName("秒杀" + i);
            tag.setWords("秒杀秒杀秒杀秒杀秒杀秒杀秒杀秒杀秒杀秒杀" + i);
            tag.setColorCode("ff0000");
            tag.setActivityId("activityId");
            tagDatas.add(tag);
        }

        Tag tag = new Tag();
        tag.setType("13");
        tag.setIconText("买赠");
        tag.setName("买赠");
        tag.setWords("买赠买赠买赠买赠买赠买赠买赠买赠买赠");
        tag.setColorCode("ffff00");
        tag.setActivityId("activityId");

        PromotionGift pg = new PromotionGift();
        pg.setDesc("我是赠品描述");
        pg.setRule("买N赠M");
        ArrayList<PromotionGiftItem> gifts = new ArrayList<PromotionGiftItem>();
        for (int i = 0; i < 3; i++) {

            PromotionGiftItem pi = new PromotionGiftItem();
            pi.setImgeUrl("https://www.google.com.hk/images/branding/googlelogo/2x/googlelogo_color_120x44dp.png");
            pi.setSkuCount(3);
            pi.setSkuId(skuId + "d");
            gifts.add(pi);
        }
        pg.setGiftDetails(gifts);
        tag.setPromoteGiftDetail(pg);
        tagDatas.add(tag);

        return tagDatas;
    }

    /***
     * 处理秒杀信息<br>
     * 【注】重复调用会重复添加
     *
     * @param miaoshaInfo
     */
    private void handleMiaoSha(MiaoshaInfo miaoshaInfo) {
        // Clears and shows the countdown area, then fills it; a null info leaves the area
        // unchanged.
        if (miaoshaInfo != null) {
            hideMiaoshaInfo(false);
            handleMiaoshaInfo(miaoshaInfo);
        }
    }

    /***
     * 设置模板类型
     *
     * @param productInfoData
     */
    private int getProductType(Result productInfoData) {
        // Falls back to 1, the normal template, for a null result, and stores the type in
        // mCurTemplateType as a side effect.
        int productType = 1;
        if (productInfoData != null) {
            productType = productInfoData.getProductType();
        }
        mCurTemplateType = productType;
        return productType;
    }

    /***
     * 隐藏秒杀信息
     *
     * @param hideFlag true隐藏，false显示
     */
    private void hideMiaoshaInfo(boolean hideFlag) {
        // Children are removed in both cases, so showing the area also starts from an empty
        // container.
        ViewGroup miaoshaInfo = getMiaoshaInfoLocation();
        if (miaoshaInfo != null) {
            miaoshaInfo.setVisibility(hideFlag ? View.GONE : View.VISIBLE);
            miaoshaInfo.removeAllViews();
        }
    }

    /***
     * 隐藏Sku的价格信息
     *
     * @param hideFlag true隐藏，false显示
     */
    private void hideSkuPriceInfo(boolean hideFlag) {
        // Group templates hide this price area; all other templates show it.
        if (mLayoutSkuPrice != null) {
            mLayoutSkuPrice.setVisibility(hideFlag ? View.GONE : View.VISIBLE);
        }
    }

    private Drawable getDrawableIcon(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

    /**
     * 推荐与图文区域标题文本
     *
     * @param catId 栏目ID
     */
    private void setRecomAndTuwenTitle(String catId) {
        // Category "5" gets the instruction title; others get the detail title, which
        // gotoTuWenDetailView later extends with a prefix.
        if ("5".equals(catId)) {
            mTuwenTitle.setText(getResources().getString(R.string.commodity_tuwen_title_instruction));
        } else {
            mTuwenTitle.setText(getResources().getString(R.string.commodity_tuwen_title_detail));
        }
    }

    /**
     * 根据类型处理对应视图
     *
     * @param productInfoData Json商品数据
     */
    private void handleViewByType(Result productInfoData) {
        if (productInfoData != null) {
            // Each template sets cart button, countdown area, price area and group area; an
            // unmatched type skips all four but still runs the common steps below.
            switch (mCurTemplateType) {
                case TYPE_TEMPLATE_NORMAL:
                    handleCartButton(true);
                    hideMiaoshaInfo(true);
                    hideSkuPriceInfo(false);
                    hidePintuanView();
                    break;
                case TYPE_TEMPLATE_MIAOSHA:
                    handleCartButton(false);
                    handleMiaoSha(productInfoData.getMiaoshaInfo());
                    hideSkuPriceInfo(false);
                    hidePintuanView();
                    break;
                case TYPE_TEMPLATE_SERVICE:
                    handleCartButton(false);
                    hideMiaoshaInfo(true);
                    hideSkuPriceInfo(false);
                    hidePintuanView();
                    break;
                case TYPE_TEMPLATE_LTP_CART:
                    handleCartButton(true);
                    handleMiaoSha(productInfoData.getMiaoshaInfo());
                    hideSkuPriceInfo(false);
                    hidePintuanView();
                    break;
                case TYPE_TEMPLATE_LTP_NO_CART:
                    handleCartButton(false);
                    handleMiaoSha(productInfoData.getMiaoshaInfo());
                    hideSkuPriceInfo(false);
                    hidePintuanView();
                    break;
                case TYPE_TEMPLATE_PT_CART:
                case TYPE_TEMPLATE_PT_NO_CART:
                    handleCartButton(false);
                    hideMiaoshaInfo(true);
                    hideSkuPriceInfo(true);
                    handlePintuanInfo(productInfoData);
                    break;
            }
            // These common steps run for every type; setPrice runs again here with server prices
            // after the type views are set up.
            handleTuWenDetail(productInfoData.getDetailInfo());
            setSubDetailInfo(productInfoData);
            handleMedicineDeclarationEntrance(productInfoData);
            setRecomAndTuwenTitle(productInfoData.getCatId());
            setPrice(productInfoData);
            // The settlement bar comes last because the cart variant needs the cart button built
            // by handleCartButton above.
            initSettlementBar(mCurTemplateType, productInfoData);
        }
    }

    /***
     * 适用症状
     *
     * @param productInfoData
     */
    private void setSubDetailInfo(Result productInfoData) {
        if (productInfoData == null) {
            mLayoutMedicineIndication.setVisibility(View.GONE);
        } else {
            String str = productInfoData.getFuncIndicatins();
            if (!TextUtils.isEmpty(str)) {
                mLayoutMedicineIndication.setVisibility(View.VISIBLE);
                mSubDetail.setText(str);
            } else {
                mLayoutMedicineIndication.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 刷新控件和倒计时器
     */
    IFreshDataCallback mMiaoshaCallback = new IFreshDataCallback() {

        // Runs the reload through the application handler rather than on the caller's thread.
        @Override
        public void onFreshData() {
            JDApplication.getInstance().getHanlder().post(new Runnable() {

                @Override
                public void run() {
                    refreshViewAndTimer();
                }
            });

        }
    };

    /**
     * Reloads product data, which also rebuilds the countdown view and its timer through iniView.
     */
    public void refreshViewAndTimer() {
        requestProductInfo();
    }

    private void scrollToTop() {
        if (mViewContainer != null) {
            mViewContainer.smoothScrollTo(0, 0);
        }
        // The title bar is forced to the transparent style at once, without waiting for scroll
        // events from the smooth scroll.
        setTitleBarStyle(true);
    }

    /***
     * 处理图文详情
     *
     * @param detailInfo
     */
    private void handleTuWenDetail(final DetailInfo detailInfo) {
        // With no HTML, the pull-up page is disabled and mDetailInfo is cleared.
        if (detailInfo == null || TextUtils.isEmpty(detailInfo.getHtmlText())) {
            mDetailInfo = null;
            mLayoutTuwenDetail.setVisibility(View.GONE);
            activeKeepScrolling(false);
        } else {
            mDetailInfo = detailInfo;
            // Tapping the detail title opens the full detail screen with this load's URL and HTML.
            mTuwenTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoTuWenDetailView(detailInfo.getInstructionUrl(), detailInfo.getHtmlText());
                    DataPointUtils.addClick(mContext, "goodsinfo", "goods_detail", "storeid", storeId, "skuid", skuId);

                }
            });
            // With detail HTML, the pull hint is shown and the lower page can be pulled open.
            activeKeepScrolling(true);
        }
    }

    /***
     * 控制是否可以继续拖动查看图文详情
     *
     * @param keepRunning
     */
    private void activeKeepScrolling(boolean keepRunning) {
        // Turns the pull-down hint and pulling to the second page on or off; the page listener is
        // attached in both cases.
        if (mLayoutTuwenAlert != null) {
            mLayoutTuwenAlert.setVisibility(keepRunning ? View.VISIBLE : View.GONE);
            mScrollViewContainer.setCanPullDown(keepRunning);
            mScrollViewContainer.setPageChangeListener(mPageChangeListener);
            if (keepRunning) {
                mLayoutTuwenAlert.setType(1);
                mLayoutTuwenAlert.initViews(R.drawable.commodity_round_arrow_down, "继续拖动，查看更多内容");
            }

        }

    }

    /***
     * 当滚动条滚动时，标题栏背景伴随变化
     *
     * @param yPos 滚动条Y轴坐标
     */
    private void handleTitleBarWhenScroll(int yPos) {
        mLastScrollY = yPos;
        if (mLastScrollY <= mTitleBarHeight) {
            mLastScrollY = Math.max(0, mLastScrollY);
            // Opacity grows with the scroll offset; for example 40 px of a 100 px range gives 0.4
            // × 255 = 102 alpha on the light grey background.
            float percentTemp = (mLastScrollY / (float) mTitleBarHeight);
            float value = percentTemp * 255;
            topBarLayout.setBackgroundColor(Color.argb((int) value, 0xf4, 0xf4, 0xf4));
            setTitleBarStyle(true);
        } else {
            // Past the title bar height the opaque style and its drawable background take over
            // from the color fade.
            setTitleBarStyle(false);
        }
    }

    /***
     * 设置标题背景和样式，返回键&ok键，透明版还是默认版
     *
     * @param isTransparent true透明，false默认
     */
    private void setTitleBarStyle(boolean isTransparent) {
        // The transparent style uses dark round buttons with white icons and hides the title; the
        // default style uses light buttons, dark icons and a visible title.
        if (isTransparent) {
            int resDrawable = R.drawable.shape_round_dark_grey;
            mBtnBack.setBackgroundResource(resDrawable);
            mBtnOk.setBackgroundResource(resDrawable);
            mBtnBack.setImageResource(R.drawable.commodity_spu_close_white);
            mBtnOk.setImageResource(R.drawable.wxshare);
            mTxtTopTitle.setVisibility(View.INVISIBLE);
        } else {
            int resDrawable = R.drawable.shape_round_light_grey;
            mBtnBack.setBackgroundResource(resDrawable);
            mBtnOk.setBackgroundResource(resDrawable);
            mBtnBack.setImageResource(R.drawable.commodity_spu_close);
            mBtnOk.setImageResource(R.drawable.wxshare_dark);
            mTxtTopTitle.setVisibility(View.VISIBLE);
            topBarLayout.setBackgroundResource(R.drawable.commodity_topbar_background);
        }
    }

    /***
     * 悬浮价格购买条的滚动处理，当前不做任何处理
     *
     * @param yPos
     */
    private void handleFloatCartInfo(int yPos) {
    }

    /**
     * true hides the floating price bar, false shows it; onRestart hides it each time.
     */
    private void hideFloatPriceInfo(boolean needToHide) {
        if (mLayoutFloatPriceBuy != null) {
            mLayoutFloatPriceBuy.setVisibility(needToHide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Opens the detail screen with URL and HTML only when non-empty, and a title read from the
     * current detail title text.
     */
    private void gotoTuWenDetailView(String htmlUrl, String htmlInfo) {
        Intent it = new Intent();
        if (!TextUtils.isEmpty(htmlUrl)) {
            it.putExtra("tuwen_detail_url", htmlUrl);
        }
        if (!TextUtils.isEmpty(htmlInfo)) {
            it.putExtra("tuwen_detail_data", htmlInfo);
        }
        // The plain detail title gets the "商品" prefix; the instruction title for category "5" is
        // passed unchanged.
        String title = mTuwenTitle.getText().toString();
        if (title != null && mContext != null
                && title.equals(mContext.getResources().getString(R.string.commodity_tuwen_title_detail))) {
            title = "商品" + title;
        }
        it.putExtra("tuwen_title", "" + title);
        it.setClass(this, TuWenDetailActivity.class);
        this.startActivity(it);
    }

    /***
     * 处理评价入口
     *
     * @param productInfoData
     */
    private void handleEvaluatSummary(Result productInfoData) {
        // Builds a new comment summary view for each load and replaces the previous one.
        if (productInfoData != null) {
            EvaluationSummarySimpleView commentView = new EvaluationSummarySimpleView(mContext, skuId, storeId);
            commentView.setData(productInfoData.getProductComment());
            if (commentView.getView() != null) {
                mCommentLayout.removeAllViews();
                mCommentLayout.addView(commentView.getView());
                mCommentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /***
     * 处理推荐条目
     *
     * @param productInfoData
     */
    private void handleRecommendSku(boolean needToShow, Result productInfoData) {
        // The recommend list builds its own view and reports back through mSkuListener, which
        // removes the page progress bar.
        if (needToShow) {

            mRecommendListContainer.setVisibility(View.VISIBLE);
            mRecommendSkuListView = new RecommendSkuListView(mContext, viewCommodityBg);
            mRecommendSkuListView.setMainSkuData(productInfoData);
            mRecommendSkuListView.setViewContainer(mViewContainer);
            mRecommendSkuListView.initViews();
            mRecommendSkuListView.setSkuListener(mSkuListener);
            mRecommendSkuListView.draw();
            mRecommendListContainer.removeAllViews();
            mRecommendListContainer.addView(mRecommendSkuListView.getView());
        } else {
            mRecommendListContainer.setVisibility(View.GONE);
            // Without a recommend list, onNoData is called directly so the progress bar still goes
            // away.
            mSkuListener.onNoData();
        }
    }

    /**
     * Every outcome of the recommend list removes the page progress bar left in place by a
     * successful product load.
     */
    private IRecommendSkuListener mSkuListener = new IRecommendSkuListener() {
        @Override
        public void onLoadSuccess() {
            removeMainLoading();
        }

        @Override
        public void onLoadFailed() {
            removeMainLoading();
        }

        @Override
        public void onNoData() {
            removeMainLoading();
        }
    };

    /**
     * Removes the progress bar that requestProductInfo added to the content area.
     */
    private void removeMainLoading() {
        ProgressBarHelper.removeProgressBar(viewCommodityContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open mini cart; only a second back leaves the page.
        if (null != mShopcartBottomBarViewHolder
                && mShopcartBottomBarViewHolder.isShow()) {
            mShopcartBottomBarViewHolder.hideMiniCart(true);
        } else {
            handleFinished();
        }

    }

    /**
     * Hiding the cart here doesn't stop the exit below; the result is set for the caller only when
     * the cart was not showing and isFrom is true.
     */
    private void handleFinished() {
        if (null != mShopcartBottomBarViewHolder
                && mShopcartBottomBarViewHolder.isShow()) {
            mShopcartBottomBarViewHolder.hideMiniCart(true);
        }else if (isFrom) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putBoolean("isFrom", true);
            intent.putExtras(b);
            setResult(Activity.RESULT_OK, intent);
        }
        // Pages opened with a preview bitmap leave through the exit transition; others finish
        // directly.
        if (mHasTransaction) {
            handleExitTransaction();
        } else {
            finish();
        }
    }

    /**
     * Only a non-empty SKU different from the current one triggers a reload and scroll to top; an
     * unchanged SKU leaves the page as it is.
     */
    private void handleSpuViewClosed(String newSkuId) {
        if (!TextUtils.isEmpty(newSkuId) && !TextUtils.isEmpty(skuId)
                && !newSkuId.equals(skuId)) {
            skuId = newSkuId;
            refreshViewAndTimer();
            scrollToTop();
        }
    }

    private void showSpuLoadingBar(boolean needToShow) {
        mBarSpuLoading.setVisibility(needToShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void setLoadStatus(int loadJsonDataStatus) {
        mCurLoadStatus = loadJsonDataStatus;
    }

    /**
     * 根据状态值处理SPU结算操作
     */
    private void handleSpuSettlement(final boolean isPintuan) {
        // Starts a worker thread that spins until the next load succeeds or fails, then presses
        // the settlement bar button on the UI thread.
        mKeepRunning = true;
        new Thread() {

            public void run() {
                // The loop relies on handleSpuViewClosed having already set the status to LOADING;
                // with an unchanged SKU the previous status stands, so a successful earlier load
                // presses the button at once.
                while (mKeepRunning) {
                    if (mCurLoadStatus == LOAD_DATA_STATUS_SUCCESSFUL) {
                        mKeepRunning = false;
                        // Group orders press the main button of the bar; other orders press its
                        // second button.
                        if (isPintuan) {
                            if (null != mSettlementBarHolder) {
                                final View mainBtn = mSettlementBarHolder.getMainBtn();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mainBtn != null) {
                                            mainBtn.performClick();
                                        }
                                    }
                                });
                            }
                        } else {
                            if (null != mSettlementBarHolder) {
                                final View secondBtn = mSettlementBarHolder.getSecondBtn();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (secondBtn != null) {
                                            secondBtn.performClick();
                                        }
                                    }
                                });
                            }
                        }
                    } else if (mCurLoadStatus == LOAD_DATA_STATUS_FAILED) {
                        // A failed reload ends the loop without pressing any button.
                        mKeepRunning = false;
                    }
                }
            }

        }.start();

    }

    /**
     * 锁定SPU入口
     */
    private void lockSpuEntrance() {
        // Paired with releaseSpuEntrance; isSpuEntranceLocked reads the flag in onSpuLabelClicked.
        mSpuEntranceLocking = true;
    }

    /**
     * 释放Spu入口，延迟2000毫秒
     */
    private void releaseSpuEntrance() {
        // The lock is cleared 2000 ms later on the thread that created this Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSpuEntranceLocking = false;
            }
        }, 2000);
    }

    /***
     * 有锁,可以防止重复点击
     *
     * @return
     */
    private boolean isSpuEntranceLocked() {
        return mSpuEntranceLocking;
    }

    /**
     * Ignores taps while locked, then locks, shows the loading bar and requests the SPU window for
     * the current SKU and store.
     */
    private void onSpuLabelClicked() {
        if (isSpuEntranceLocked()) {
            ShowTools.toast(ALERT_SPU_ENTRANCE_LOCKED);
            return;
        }
        lockSpuEntrance();
        showSpuLoadingBar(true);
        mSpuSelectorView = new SpuSelectorView();
        mSpuSelectorView.requestWindow(mContext, skuId, storeId, venderId, new ISpuEventListener() {
            @Override
            public void onSpuWindowOpened() {
                showSpuLoadingBar(false);
                releaseSpuEntrance();
            }

            @Override
            public void onSpuWindowClosed(String newSkuId) {
                // Closing the window with a different SKU reloads the page for that SKU.
                handleSpuViewClosed(newSkuId);
            }

            @Override
            public void onBtnSettlementClicked(String newSkuId, boolean isPintuan) {
                // Settle first switches to the chosen SKU, which starts the reload, and then waits
                // for it to finish before pressing the bottom bar button.
                if (!TextUtils.isEmpty(newSkuId)) {

                    handleSpuViewClosed(newSkuId);
                    handleSpuSettlement(isPintuan);
                }
            }

            @Override
            public void onGetSpuDataFailed(String msg) {
                // Failure shows the server message, or a fixed fallback text, and unlocks the
                // entrance at once.
                ShowTools.toast(TextUtils.isEmpty(msg)?"onGetSpuDataFailed":msg);
                showSpuLoadingBar(false);
                releaseSpuEntrance();
            }
        });

    }
    /**
     * 去搜索界面
     */
    private void navigate2Search() {
        if (mContext != null) {
            Intent intent = new Intent(mContext, SearchActivity.class);
            intent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.LIST_SEARCH_MODE);
            if (!TextUtils.isEmpty(storeId)) {
                intent.putExtra("storeId", storeId);
            }
            if (!TextUtils.isEmpty(venderId)) {
                intent.putExtra("mOrgCode", venderId);
            }
            intent.putExtra("is_from", "CommodityActivity");
            startActivity(intent);
        }
    }

    /***
     * 处理药品说明书入口
     *
     * @param productInfoData
     */
    private void handleMedicineDeclarationEntrance(Result productInfoData) {
        // The declaration block is shown only for products flagged as prescriptions that also have
        // non-empty instruction text.
        if (productInfoData != null) {
            boolean needToDraw = productInfoData.getPrescription();
            String medicineDeclaration = productInfoData.getPrescriptionInstructions();

            if (needToDraw && !TextUtils.isEmpty(medicineDeclaration)) {

                mLayoutMedicineDeclaration.setVisibility(View.VISIBLE);
                // The view is rebuilt on every load so that it shows the current text.
                mLayoutMedicineDeclaration.removeAllViews();
                if (mLayoutMedicineDeclaration.getChildCount() == 0) {
                    MedicinaDeclarationView view = new MedicinaDeclarationView(mContext);
                    view.setData(medicineDeclaration);
                    view.draw();
                    mLayoutMedicineDeclaration.addView(view.getView());
                }
            } else {
                mLayoutMedicineDeclaration.setVisibility(View.GONE);
            }

        }
    }
}
