/*
 * Runs the app's home screen: it finds a delivery address, fetches the home floor configuration,
 * renders it into a pull-to-refresh list and then pages in a recommended-store list under the
 * floors. Loading runs in a chain. requstData picks locating or reuse of the stored address,
 * loadDataInAfterGetAddress updates the address labels and calls loadData, and loadData renders
 * through initView(String, ...) and, when the config allows it, starts loadRecoment paging. Each
 * floor response is fingerprinted with MD5 and written to a cache file, so a cold start or a
 * failed request can render the last good copy. A scroll listener fades between an expanded header
 * and a collapsed green bar. The scroll listener also triggers further store pages. Separately, a
 * once-a-day automatic pull-down advert, a red-package dialog and a sort popup that reloads the
 * store list are coordinated through shared flags.
 */
package main.home;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.app.BaseApplication;
import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.DeviceInfoUtils;
import base.utils.NetUtils;
import base.utils.UiTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListViewNew;

import core.myinfo.activity.MyInfoMsgActivity;
import core.net.CoreServiceProtocol;
import core.shopcart.adapter.ShopCartTrasfer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.HomeCartBean;
import jd.LocationHelper;
import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoAddToCartUtil;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.MyInfoTrasfer;
import jd.MyInfoUtil;
import jd.NewFloorHomeBean;
import jd.RecomentBean;
import jd.app.BaseFragment;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.app.Router;
import jd.config.ConfigHelper;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.net.newnet.JDStringRequestNew;
import jd.net.newnet.PDJRequestManagerNew;
import jd.notice.MulNoticeManager;
import jd.notice.NoticeIconListener;
import jd.notice.NoticeIconManager;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.AppWatcher;
import jd.utils.CommonJsonReader;
import jd.utils.CommonJsonWriter;
import jd.utils.FragmentUtil;
import com.weltetia.common.utils.MD5Calculator;
import jd.utils.OnBackListener;
import jd.utils.PersistentUtils;

import main.address.callback.IAddressDialogCallback;
import main.address.view.HomeAddressDialog;
import main.dialog.HomeRedPackageDialog;
import main.home.data.HomePopAdapter;
import main.home.data.ShiftInfo;
import main.home.layout.FloorTopBannerLayout;
import main.home.parser.GroupParser;
import main.home.parser.HomeCartParser;
import main.home.parser.NewHomeFloorParser;
import main.home.parser.RecomentParser;
import main.home.view.FixedHeightListView;
import main.miaosha.view.MiaoshaStoreListActivity;
import main.search.SearchActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pdj.main.MainActivity;

/**
 * Home tab fragment. MainActivity reports the end of its launch advert through showEnd.
 * HomeFloorLayout calls back for refresh, search and ball changes. The notice manager calls notice
 * to toggle the message red dots.
 */
@SuppressLint("NewApi")
public class HomeFragment extends BaseFragment implements MainActivity.AdShowListener, View.OnClickListener, HomeFloorLayout.OnBallChangeLister, HomeFloorLayout.onRefreshLister, HomeFloorLayout.OnClickSearchLayout, NoticeIconListener {

    /**
     * Pull-to-refresh wrapper around the list. It also draws and triggers the pull-down advert
     * through setAdInfo and startPull.
     */
    private PullToRefreshListViewNew pullToRefreshView;

    /**
     * Builds and owns the floor rows and the recommended-store adapter. It is created by the first
     * render and then reused through updateFloorData.
     */
    private HomeFloorLayout mTopLayout;

    /**
     * Floating side icon. initView fills it from the sideFloor config, the scroll listener slides
     * it, and it is the anchor for the red-package dialog.
     */
    private ImageView mImgView;

    private PullToRefreshListViewNew.MyPullListView listView;

    private LayoutInflater mInflater;

    /**
     * True while the finger drags or the list flings, and false at idle. onScroll changes header
     * colours only while this is true, so layout-driven onScroll calls leave the header alone.
     */
    boolean isScroll;

    private final static String PRE_STRING_ADDRESS = "";

    /**
     * Text that locationError puts into the collapsed bar's address label when no location could
     * be obtained.
     */
    private final static String ALERT_STRING_NO_GPS = "无法获取地址";

    /**
     * Image URL from the sideFloor config, loaded by requestImg into the floating icon.
     */
    private String url;

    /**
     * Route target for the floating icon. It is overwritten by each sideFloor entry that carries
     * "to", so the last such entry wins.
     */
    private String to;

    /**
     * When equal to "1", a floating icon tap opens the red-package dialog (logging in first if
     * needed) instead of routing to "to".
     */
    private String newPer;

    private String sideUserAction;

    private String recommendUserAction;

    private String params;

    private MyReceiver mReceiver;

    private ScreenActionReceiver mScreenActionReceiver;

    private boolean myHidden;

    /**
     * Holds the storeConfig "recommendStore" value. Only the exact string "true" makes loadData
     * start loadRecoment. cleanData empties it before each reload.
     */
    private String recommend;

    private String recommendText;

    /**
     * Holds the "showScan" config value. "true" turns both message icons into scan buttons and
     * hides their red dots.
     */
    private String mShowScan;

    /**
     * Page number, kept as a string, for the next loadRecoment call. An empty string means the
     * first page, which loadRecoment counts as page 1.
     */
    private String mCurrentPage;

    /**
     * Store total reported by the last store page. The scroll listener stops paging once total
     * reaches it.
     */
    private String mTotalCount;

    /**
     * Hint text shown in the search box and passed to SearchActivity as both hint extras.
     */
    private String mSearchWords;

    private String mRealSearchWords;

    private String mPageSize;

    /**
     * Sort options from "storeSortTexts". Entry 0 starts selected. While this is null,
     * setPopWindow does nothing.
     */
    private List<ShiftInfo> shiftInfos;

    /**
     * Sort popup. It is non-null only while shown: the dismiss listener, the back key and
     * reLoacationRefresh all set it back to null.
     */
    PopupWindow mPopupWindow;

    /**
     * Running count of stores assumed loaded. Each paged response adds pageSize, and it is
     * compared with the total count to decide whether more pages exist.
     */
    private int total;

    private int current;

    /**
     * Search box container in the expanded header. onScroll hides it and shifts its left margin
     * while the header fades.
     */
    RelativeLayout mLayoutContainer;

    /**
     * Search-words label in the expanded header. Tapping it opens search, not the address dialog.
     */
    TextView adrass;

    /**
     * Address label in the collapsed bar. Tapping it opens the address dialog, and locationError
     * writes the no-GPS text into it.
     */
    TextView adrass1;

    TextView newAdrass;

    View mNewTopLayout;

    View mTopAdrressLayout;

    /**
     * Spacer views that initViews stretches to the status bar height so the headers sit below the
     * system bar.
     */
    View mTopStatusHeightNew;

    View mTopStatusHeight;

    RelativeLayout mSearchLayout;

    ImageView mHomeSearchIcon;

    ImageView mHomeSearchIcon1;

    ImageView mHomeShiftIcon1;

    ImageView mShiftArrow;

    /**
     * Collapsed, opaque header bar. It becomes visible once the banner row scrolls away or when an
     * error page is shown.
     */
    LinearLayout mLayoutContainer1;

    ImageView mHomeMsg;

    ImageView mHomeMsg1;

    /**
     * Red dots over the message icons. notice() and initView toggle them, and they stay hidden
     * while the icons act as scan buttons.
     */
    ImageView mMsgDot;

    ImageView mMsgDot1;

    /**
     * Pull-down advert settings from the first "pullFloor" entry of the config. An empty pullImg
     * means there is no advert to show.
     */
    private String pullTo;

    private String pullImg;

    private String pullImgHeight;

    private String pullImgWidth;

    private String pullColor;

    private String pullFontColor;

    /**
     * Up to three advert caption lines, taken from the first three "descs" entries.
     */
    private String pullTitle1;

    private String pullTitle2;

    private String pullTitle3;

    private String pullPrams;

    private String pullUserAction;

    private View mProgress;

    /**
     * Error states for handleStatus, each of which builds a different error bar in the list.
     */
    public static final int STATUS_WINDOW_NO_NETWORK = 0X01; // 无网络

    public static final int STATUS_WINDOW_NO_GPS = 0X02; // 无法获取gps

    public static final int STATUS_WINDOW_LOCATION_ERROR = 0X03; // 定位偏差

    /**
     * Set at the end of onCreateView so the onResume that follows creation skips checkData,
     * because onCreateView has already requested data.
     */
    private boolean isLoaded = false;

    /**
     * Set when a load fails and cleared after a successful response.
     */
    private boolean isException = false;

    /**
     * Tab bar height plus 20 pixels, computed once in onCreate.
     */
    private int bottom = 0;

    /**
     * Latched true once the advert pull has started automatically. After that, startPullAdv(false)
     * no longer calls setPullTime.
     */
    boolean isFlg;

    /**
     * Background alpha, out of 255, of the search-words box in its resting state. resetColor and
     * initView apply it.
     */
    private int alap = 77;

    /**
     * Scale factor applied to the computed alpha of the search box while the header fades. It also
     * scales the threshold of 150 used to decide when to switch headers.
     */
    private float alapRate = 0.3f;

    // 通告标志
    private int[] noticeFlags = new int[]{4};

    //广告位是否显示结束
    boolean isAdvEnd;

    /**
     * Starts true. getPullAD sets it false on the first network render, and showEnd does nothing
     * about the advert until then.
     */
    boolean mIsFromCache = true;

    //是否在下拉刷新
    boolean isRefreshing;

    /**
     * Remembers that a notice arrived, so a later config render can show the dots. The render
     * resets it after use.
     */
    boolean isShowNotice;

    /**
     * Set by the home-key watcher. reLoacationRefresh uses it to tell a return from the launcher
     * apart from an ordinary resume.
     */
    boolean isPressHomeKey = false;

    /**
     * Sort key sent with each store page request. "0" is the value restored by cleanData and
     * onDestroy.
     */
    private String mRankType = "0";

    /**
     * Index of the chosen sort option, reapplied as the selected row each time the popup is
     * rebuilt.
     */
    int ratePos;

    /**
     * Stores loaded so far, read by the cart count query. Cleared by each floor render and by a
     * sort change.
     */
    ArrayList<RecomentBean.RecomentDataCellData> mReconmendList = new ArrayList<RecomentBean.RecomentDataCellData>();

    /**
     * A new watcher is created on every onResume and stopped in onPause.
     */
    private AppWatcher mAppWatcher;

    /**
     * Set by a manual pull. It makes the next startPullAdv(false) return without scheduling the
     * automatic advert pull, and is then cleared.
     */
    private boolean mIsHandFresh;

    /**
     * Paging gate: the scroll listener requests the next store page only when the last
     * loadRecoment has answered, whether with success or with an error.
     */
    private boolean isLoadComplte;

    public HomeFragment myThis = this;

    @Override
    public void onAttach(Context activity) {
        // Registers this fragment with MainActivity, only when attached to one, so the end of the
        // launch advert reaches showEnd.
        super.onAttach(activity);
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).setAdShowistener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The offset is in pixels because getDimensionPixelSize converts the dimension before the
        // 20 is added.
        bottom = getActivity().getResources().getDimensionPixelSize(R.dimen.home_tab_height) + 20;
        // 注册广播
        mReceiver = new MyReceiver();
        // Receiver for the "com.web.refresh" broadcast, which reruns the address check with
        // isRefresh true. It is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("com.web.refresh");
        getActivity().registerReceiver(mReceiver, filter);

        // 监听屏幕变化
        mScreenActionReceiver = new ScreenActionReceiver();
        // Screen on/off receiver: screen off pauses the seckill countdown, and screen on restarts
        // it and may relocate.
        IntentFilter filterScreen = new IntentFilter();
        filterScreen.addAction(Intent.ACTION_SCREEN_OFF);
        filterScreen.addAction(Intent.ACTION_SCREEN_ON);
        getActivity().registerReceiver(mScreenActionReceiver, filterScreen);

        // Registered with the same flag array that onDestroy passes to unregister.
        MulNoticeManager.INSTANCE.registerNotice(this, noticeFlags);
        JDApplication.pageSource = "home";
    }

    /**
     * Looks up the header views and wires the message and address clicks. It must run before any
     * method that touches these fields, so onCreateView calls it first.
     */
    private void initViews(View view) {
        adrass = (TextView) view.findViewById(R.id.adrass);
        adrass1 = (TextView) view.findViewById(R.id.adrass1);
        newAdrass = (TextView) view.findViewById(R.id.newAdress);
        mSearchLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);
        mHomeSearchIcon = (ImageView) view.findViewById(R.id.homeSearchIcon);
        mHomeSearchIcon1 = (ImageView) view.findViewById(R.id.homeSearchIcon1);
        mHomeShiftIcon1 = (ImageView) view.findViewById(R.id.homeShiftIcon1);
        mShiftArrow = (ImageView) view.findViewById(R.id.shiftarrow);
        mLayoutContainer = (RelativeLayout) view.findViewById(R.id.pdj_home_layout_container);
        mLayoutContainer1 = (LinearLayout) view.findViewById(R.id.pdj_home_layout_container1);
        mHomeMsg = (ImageView) view.findViewById(R.id.homeMsg);
        mHomeMsg1 = (ImageView) view.findViewById(R.id.homeMsg1);
        mMsgDot = (ImageView) view.findViewById(R.id.head_message_notice);
        mMsgDot1 = (ImageView) view.findViewById(R.id.head_message_notice1);
        mHomeMsg.setOnClickListener(this);
        mHomeMsg1.setOnClickListener(this);
        mNewTopLayout = view.findViewById(R.id.newtoplayout);
        mTopAdrressLayout = view.findViewById(R.id.left_top_address_layout);
        mTopStatusHeightNew = view.findViewById(R.id.topstatusheightnew);
        mTopStatusHeight = view.findViewById(R.id.topstatusheight);
        // Spacer heights are changed only when a status bar height is known. Otherwise the
        // layout's own heights stay.
        if (JDApplication.statusBarHeight > 0) {
            mTopStatusHeightNew.getLayoutParams().height = JDApplication.statusBarHeight;
            mTopStatusHeight.getLayoutParams().height = JDApplication.statusBarHeight;
        }
        mTopAdrressLayout.setOnClickListener(this);
    }

    /**
     * Returns to the expanded header when the list is back at its top. The search box background
     * is repainted only when the header was hidden.
     */
    private void resetColor() {
        if (mLayoutContainer.getVisibility() == View.GONE) {
            mLayoutContainer.setVisibility(View.VISIBLE);
            mNewTopLayout.setVisibility(View.VISIBLE);
            mHomeMsg.setVisibility(View.VISIBLE);
            int color = Color.argb(alap, 255, 255, 255);
            GradientDrawable adressLayout = (GradientDrawable) adrass.getBackground();
            adressLayout.setColor(color);
        }
        if (mLayoutContainer1.getVisibility() == View.VISIBLE) {
            mLayoutContainer1.setVisibility(View.GONE);
        }
        resetSearch();
    }

    /**
     * Rebuilds the search box layout from scratch, because onScroll moves its left margin while
     * fading. It also forgets the tracked first item so the next scroll re-reads the baseline Y.
     * With fixed values it is 28dp tall, has a 21dp left margin and a 2dp right margin, and sits
     * between the address block and the message icon.
     */
    private void resetSearch() {
        mListViewFirstItem = 0;
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UiTools.dip2px(28f));
        layoutParams.leftMargin = UiTools.dip2px(21f);
        layoutParams.rightMargin = UiTools.dip2px(2f);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.left_top_address_layout);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.msglayout);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mLayoutContainer.setGravity(Gravity.CENTER_VERTICAL);
        mLayoutContainer.setLayoutParams(layoutParams);

    }

    /**
     * The red-package dialog is offered only to logged-in users.
     */
    private void redPackagePop() {
        if (LoginHelper.getInstance().isLogin()) {
            showRedPackageDialog();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without a parent, so the container's layout params are not
        // applied to the root.
        View view = inflater.inflate(R.layout.pdj_home_fragment, null, false);
        initViews(view);
        pullToRefreshView = (PullToRefreshListViewNew) view.findViewById(R.id.pull_to_refresh_listview);
        mImgView = (ImageView) view.findViewById(R.id.home_float_icon);
        mImgView.setOnClickListener(this);
        listView = (PullToRefreshListViewNew.MyPullListView) pullToRefreshView.getRefreshableView();
        mInflater = inflater;
        // A manual pull reloads with the stored address, without relocating. Two seconds later it
        // ends the spinner, restores the expanded header if a refresh ran, and clears the
        // sort-scroll flag.
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshRunnable.run();
                // Marked after the reload starts, so the next startPullAdv(false) skips scheduling
                // the automatic advert pull.
                mIsHandFresh = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshView.onRefreshComplete();
                        if (isRefreshing) {
                            if (mLayoutContainer.getVisibility() == View.GONE) {
                                mLayoutContainer.setVisibility(View.VISIBLE);
                                mNewTopLayout.setVisibility(View.VISIBLE);
                                mHomeMsg.setVisibility(View.VISIBLE);
                            }
                            if (mLayoutContainer1.getVisibility() == View.VISIBLE) {
                                mLayoutContainer1.setVisibility(View.GONE);
                            }
                        }
                        isRefreshing = false;
                        isShift = false;
                    }
                }, 2000);
            }
        });
        pullToRefreshView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // States are compared by enum name. Starting a pull hides the expanded header so
                // the pull header can draw under it. The hide is posted to the application
                // handler.
                if (state.name().equals(PullToRefreshBase.State.PULL_TO_REFRESH.name()) && mLayoutContainer.getVisibility() == View.VISIBLE) {
                    JDApplication.getInstance().getHanlder().post(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutContainer.setVisibility(View.GONE);
                            mNewTopLayout.setVisibility(View.GONE);
                            mHomeMsg.setVisibility(View.GONE);
                        }
                    });
                }

                if (state.name().equals(PullToRefreshBase.State.REFRESHING.name())) {
                    isRefreshing = true;
                }
                // RESET without a running refresh means the user let go early, so the expanded
                // header is restored.
                if (state.name().equals(PullToRefreshBase.State.RESET.name()) && !isRefreshing) {
                    if (mLayoutContainer.getVisibility() == View.GONE) {
                        JDApplication.getInstance().getHanlder().post(new Runnable() {
                            @Override
                            public void run() {
                                mLayoutContainer.setVisibility(View.VISIBLE);
                                mNewTopLayout.setVisibility(View.VISIBLE);
                                mHomeMsg.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        });
        // The footer holds the store-list loading text, spinner, separators and retry view. It
        // must exist before initFootview looks those views up.
        footView = mInflater.inflate(R.layout.home_product_footer, null);
        initFootview();
        listView.addFooterView(footView);
        pullToRefreshView.setOnScrollListener(mScrollListener);
        mHomeSearchIcon.setOnClickListener(this);
        mHomeSearchIcon1.setOnClickListener(this);
        mHomeShiftIcon1.setOnClickListener(this);
        mLayoutContainer1.setOnClickListener(this);
        mSearchLayout.setOnClickListener(this);

        // The stored MD5 of the last floor response names the cache file. An empty value means
        // nothing was ever cached.
        String md5 = PersistentUtils.getMD5Content(mContext);

        if (!TextUtils.isEmpty(md5)) {
            CommonJsonReader jsonReader = new CommonJsonReader(getActivity(), CommonJsonWriter.CacheType.CACHE_HOME, md5);
            boolean isExit = jsonReader.isExitsCache();
            if (isExit) {
                // Before rendering from cache, the last saved address is loaded if none is in
                // memory, so the address labels match the cached page.
                MyInfoShippingAddress myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();
                if (myInfoShippingAddress == null) {
                    MyInfoShippingAddress address = MyInfoHelper.read();
                    if (address != null) {
                        MyInfoHelper.setMyInfoShippingAddress(address);
                        if (adrass1 != null && MyInfoHelper.getMyInfoShippingAddress() != null) {
                            adrass1.setText("" + MyInfoHelper.getMyInfoShippingAddress().getPoi());
                        }
                        if (newAdrass != null && MyInfoHelper.getMyInfoShippingAddress() != null) {
                            newAdrass.setText("" + MyInfoHelper.getMyInfoShippingAddress().getPoi());
                        }
                    }
                }
                String jsonCache = jsonReader.readTextFile();
                // Renders the cached JSON right away with fromCache true, which keeps the side
                // icon, footer and pull advert hidden until fresh data arrives.
                initView(jsonCache, mInflater, isExit);
            } else {
                // With no cache and no network, the no-network error bar is shown. requstData
                // still runs after this but does nothing without a network.
                if (!NetUtils.isNetworkConnected(mContext)) {
                    handleStatus(STATUS_WINDOW_NO_NETWORK);
                }
            }
        } else {
            if (!NetUtils.isNetworkConnected(mContext)) {
                handleStatus(STATUS_WINDOW_NO_NETWORK);
            }
        }

        // Creation always locates first, unlike a manual refresh, which reuses the stored address.
        requstData(true);

        isLoaded = true;

        // refreshRunnable is assigned only here, after the first request. The loadData error
        // handler treats null as meaning no retry action is available yet.
        refreshRunnable = new Runnable() {

            @Override
            public void run() {
                requstData(false);
            }
        };
        return view;
    }

    /**
     * Binds the footer's child views. Tapping the error view swaps it for the loading view and
     * retries the same page with the same page size.
     */
    private void initFootview() {
        DLog.i("zfm", "**");

        mFootText = (TextView) footView.findViewById(R.id.txt_name);

        mProgress = footView.findViewById(R.id.home_product_loading_pb);

        mLeftSep = footView.findViewById(R.id.left_sep);

        mRightSep = footView.findViewById(R.id.right_sep);

        mProductError = footView.findViewById(R.id.home_product_err);

        mProductLoading = footView.findViewById(R.id.home_product_loading_layout);

        mProductError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footView != null) {
                    footView.setVisibility(View.VISIBLE);
                }
                mProductError.setVisibility(View.GONE);
                mProductLoading.setVisibility(View.VISIBLE);
                loadRecoment(mCurrentPage, mPageSize);
            }
        });
    }

    /**
     * Shows a full-list error bar whose action opens the address dialog. It also switches to the
     * opaque collapsed bar, hides the floating icon and footer, and clears the refreshing flag.
     */
    private void showException(String msg) {
        isRefreshing = false;
        mLayoutContainer.setVisibility(View.GONE);
        mNewTopLayout.setVisibility(View.GONE);
        mHomeMsg.setVisibility(View.GONE);
        mLayoutContainer1.setVisibility(View.VISIBLE);
        // Fully opaque green, the same colour the collapsed bar gets once scrolled past the
        // banner.
        int colorOld = Color.argb(255, 71, 179, 79);
        if (adrass1.getVisibility() == View.GONE) {
            adrass1.setVisibility(View.VISIBLE);
        }
        if (mHomeSearchIcon1.getVisibility() == View.GONE) {
            mHomeSearchIcon1.setVisibility(View.VISIBLE);
        }
        if (mHomeShiftIcon1.getVisibility() == View.GONE) {
            mHomeShiftIcon1.setVisibility(View.VISIBLE);
        }
        mLayoutContainer1.setBackgroundColor(colorOld);
        mImgView.setVisibility(View.GONE);
        ErroBarHelper.addErroBar(listView, msg, R.drawable.pdj_service_null, new Runnable() {
            @Override
            public void run() {
                MyInfoAddToCartUtil.showAddressDialog(getActivity());
            }
        }, "切换地址");
        if (footView != null) {
            footView.setVisibility(View.GONE);
        }
    }

    /**
     * Renders one floor response, either fresh or cached, and stores its config. It resets the
     * header and clears the store list first. A missing "result" leads either to an error screen
     * or to a re-render from cache. Otherwise it parses the floors and every config block into
     * fields, rebuilds or updates mTopLayout, and then posts the pull-advert decision.
     */
    public void initView(String json, LayoutInflater inflater, final boolean fromCache) {
        int color = Color.argb(alap, 255, 255, 255);
        resetSearch();
        if (mReconmendList != null) {
            mReconmendList.clear();
        }
        GradientDrawable adressLayout = (GradientDrawable) adrass.getBackground();
        adressLayout.setColor(color);
        // During a pull refresh the headers are left alone, because the refresh callback restores
        // them after its 2000 ms delay.
        if (!isRefreshing) {
            if (mLayoutContainer.getVisibility() == View.GONE) {
                JDApplication.getInstance().getHanlder().post(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutContainer.setVisibility(View.VISIBLE);
                        mNewTopLayout.setVisibility(View.VISIBLE);
                        mHomeMsg.setVisibility(View.VISIBLE);
                    }
                });
            }
            if (mLayoutContainer1.getVisibility() == View.VISIBLE) {
                mLayoutContainer1.setVisibility(View.GONE);
            }
        }
        JSONObject alljson = null;
        CopyOnWriteArrayList<NewFloorHomeBean> list = null;
        try {
            alljson = new JSONObject(json);
            String code = "";
            if (alljson.has("code")) {
                code = alljson.getString("code");
            }
            String msg = "";
            if (alljson.has("msg")) {
                msg = alljson.getString("msg");
            }
            // Without a "result", code "2" or "0" shows the address-switch error. Any other code
            // falls back to the cached page if a cache file exists, or to a retry error bar if
            // none does.
            if (alljson == null || alljson.isNull("result")) {
                if ("2".equals(code) || "0".equals(code)) {
                    showException(msg);
                    showOriginTitle(255);
                    ErroBarHelper.removeErroBar(listView);
                    return;
                }
                boolean isExit = false;
                CommonJsonReader jsonReader = null;
                String md5 = PersistentUtils.getMD5Content(mContext);
                if (!TextUtils.isEmpty(md5)) {
                    jsonReader = new CommonJsonReader(getActivity(), CommonJsonWriter.CacheType.CACHE_HOME, md5);
                    isExit = jsonReader.isExitsCache();
                }
                if (!isExit) {
                    ErroBarHelper.addErroBar(listView, msg, refreshRunnable);
                    mImgView.setVisibility(View.GONE);
                } else {
                    if (jsonReader != null) {
                        String jsonCache = jsonReader.readTextFile();
                        // Renders the cached copy through this same method. The cached copy is
                        // only written when it had a "result" (see loadData).
                        initView(jsonCache, mInflater, isExit);
                        showOriginTitle(255);
                    }
                }
                return;
            }
        } catch (JSONException e) {
            DLog.e("zfm", e.toString());
            showException("数据解析异常");
            ErroBarHelper.removeErroBar(listView);
            return;
        }

        // Reaching here means the response has a result, so any error bar from an earlier failure
        // is removed.
        ErroBarHelper.removeErroBar(listView);

        if (alljson != null) {
            try {
                if (!alljson.isNull("result") && alljson.has("result")) {
                    JSONObject jsonData = alljson.getJSONObject("result");

                    if (jsonData != null && !jsonData.isNull("data") && jsonData.has("data")) {
                        JSONArray jsonArray = jsonData.getJSONArray("data");
                        GroupParser<NewFloorHomeBean> parser = new GroupParser<NewFloorHomeBean>(new NewHomeFloorParser());
                        list = parser.parse(jsonArray);

                        // Cleared for every response with floor data, so a response without
                        // "pullFloor" disables the pull advert.
                        pullImg = "";

                    }

                    if (jsonData != null && !jsonData.isNull("config") && jsonData.has("config")) {

                        JSONObject config = jsonData.getJSONObject("config");

                        if (config != null) {
                            // sideFloor entries set the floating icon. From cache the icon stays
                            // hidden, and from the network it is shown and its image requested. An
                            // empty or missing array hides it.
                            if (!config.isNull("sideFloor") && config.has("sideFloor")) {
                                JSONArray array = config.getJSONArray("sideFloor");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        if (obj != null) {
                                            if (obj.has("imgUrL")) {
                                                url = obj.getString("imgUrL");
                                                if (!TextUtils.isEmpty(url)) {
                                                    if (fromCache) {
                                                        mImgView.setVisibility(View.GONE);
                                                    } else {
                                                        mImgView.setVisibility(View.VISIBLE);
                                                        requestImg(url);
                                                    }
                                                }
                                            }
                                            if (obj.has("to")) {
                                                to = obj.getString("to");
                                            }
                                            if (obj.has("params")) {
                                                params = obj.getString("params");
                                            }
                                            if (obj.has("newPer")) {
                                                newPer = obj.getString("newPer");
                                            }
                                            if (obj.has("userAction")) {
                                                sideUserAction = obj.getString("userAction");
                                            }
                                        }
                                    }
                                } else {
                                    mImgView.setVisibility(View.GONE);
                                }
                            } else {
                                mImgView.setVisibility(View.GONE);
                            }
                            // 如果后台返回字段
                            if (config.has("storeConfig")) {
                                JSONObject cfg = config.getJSONObject("storeConfig");
                                if (cfg != null && cfg.has("recommendStore")) {
                                    recommend = cfg.getString("recommendStore");
                                }
                                if (cfg != null && cfg.has("pageSize")) {
                                    mPageSize = cfg.getString("pageSize");
                                }
                            }

                            if (config.has("showScan")) {
                                mShowScan = config.getString("showScan");
                                // 此为扫一扫状态
                                if ("true".equals(mShowScan)) {
                                    mHomeMsg.setImageResource(R.drawable.home_scan);
                                    mHomeMsg1.setImageResource(R.drawable.home_scan);
                                    mMsgDot.setVisibility(View.GONE);
                                    mMsgDot1.setVisibility(View.GONE);
                                }
                                // 此为消息中心状态
                                else {
                                    // The dot is shown once for a notice that arrived earlier,
                                    // then the pending flag is cleared.
                                    if (isShowNotice) {
                                        mMsgDot.setVisibility(View.VISIBLE);
                                        mMsgDot1.setVisibility(View.VISIBLE);
                                        isShowNotice = false;
                                    }
                                    mHomeMsg.setImageResource(R.drawable.myinfo_head_message);
                                    mHomeMsg1.setImageResource(R.drawable.myinfo_head_message);
                                }
                            } else {
                                mHomeMsg.setImageResource(R.drawable.myinfo_head_message);
                                mHomeMsg1.setImageResource(R.drawable.myinfo_head_message);
                            }

                            // Search words replace the box text only when non-empty. The raw value
                            // is still kept for the search screen.
                            if (config.has("searchWords")) {
                                mSearchWords = config.getString("searchWords");
                                if (!TextUtils.isEmpty(mSearchWords)) {
                                    adrass.setText(mSearchWords);
                                }
                            }

                            if (config.has("realSearchWords")) {
                                mRealSearchWords = config.getString("realSearchWords");
                            }

                            // Only the first pullFloor entry is used. Each key that is present
                            // overwrites the matching pull field, and an absent key leaves the old
                            // value.
                            if (config.has("pullFloor")) {
                                JSONArray pullFloorArray = config.getJSONArray("pullFloor");
                                if (pullFloorArray != null && pullFloorArray.length() > 0) {
                                    JSONObject pullFloor = pullFloorArray.getJSONObject(0);
                                    if (pullFloor == null) {
                                        return;
                                    }
                                    if (pullFloor.has("imgUrl")) {
                                        pullImg = pullFloor.getString("imgUrl");
                                    }
                                    if (pullFloor.has("color")) {
                                        pullColor = pullFloor.getString("color");
                                    }
                                    if (pullFloor.has("imgWidth")) {
                                        pullImgWidth = pullFloor.getString("imgWidth");
                                    }
                                    if (pullFloor.has("imgHeight")) {
                                        pullImgHeight = pullFloor.getString("imgHeight");
                                    }
                                    if (pullFloor.has("to")) {
                                        pullTo = pullFloor.getString("to");
                                    }
                                    if (pullFloor.has("params")) {
                                        pullPrams = pullFloor.getString("params");
                                    }
                                    if (pullFloor.has("userAction")) {
                                        pullUserAction = pullFloor.getString("userAction");
                                    }
                                    if (pullFloor.has("fontColor")) {
                                        pullFontColor = pullFloor.getString("fontColor");
                                    }

                                    // At most three captions are read, and entries past index 2
                                    // are ignored.
                                    if (pullFloor.has("descs")) {
                                        JSONArray desArray = pullFloor.getJSONArray("descs");
                                        if (desArray != null && desArray.length() > 0) {
                                            for (int des = 0; des < desArray.length(); des++) {
                                                if (des == 0) {
                                                    pullTitle1 = desArray.getString(des);
                                                } else if (des == 1) {
                                                    pullTitle2 = desArray.getString(des);
                                                } else if (des == 2) {
                                                    pullTitle3 = desArray.getString(des);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            // Builds a new sort list only when the array is non-empty, so an empty
                            // array keeps the previous options. Index 0 is pre-selected, and null
                            // entries are skipped while their slot still counts as the index.
                            if (config.has("storeSortTexts")) {
                                JSONArray shiftArray = config.getJSONArray("storeSortTexts");
                                if (shiftArray != null && shiftArray.length() > 0) {
                                    mHomeShiftIcon1.setVisibility(View.VISIBLE);
                                    shiftInfos = new ArrayList<ShiftInfo>();
                                    for (int shiftIndex = 0; shiftIndex < shiftArray.length(); shiftIndex++) {
                                        ShiftInfo info = new ShiftInfo();
                                        if (shiftIndex == 0) {
                                            info.setSelect(true);
                                        }
                                        JSONObject obj = shiftArray.getJSONObject(shiftIndex);
                                        if (obj != null) {
                                            if (obj.has("text")) {
                                                info.setTitle(obj.getString("text"));
                                            }
                                            if (obj.has("rankType")) {
                                                info.setRankType(obj.getString("rankType"));
                                            }
                                            shiftInfos.add(info);
                                        }
                                    }
                                }
                            }

                        } else {
                            mImgView.setVisibility(View.GONE);
                        }
                    } else {
                        mImgView.setVisibility(View.GONE);
                    }
                }

            } catch (JSONException e) {
                DLog.e("zfm", e.toString());
                showException("数据解析异常");
                return;
            }
        }
        // The old floor layout is torn down before reuse, so its resources stop before
        // updateFloorData refills it.
        if (mTopLayout != null) {
            mTopLayout.ondestroy();
        }
        // The footer is shown only for fresh data, because only fresh data can lead to store
        // paging.
        if (fromCache) {
            if (footView != null) {
                footView.setVisibility(View.GONE);
            }
        } else {
            if (footView != null) {
                footView.setVisibility(View.VISIBLE);
            }
        }
        // The first render builds the floor layout. Later renders feed it new floors, so listView
        // keeps one header set.
        if (mTopLayout == null) {
            mTopLayout = new HomeFloorLayout(getActivity(), listView, list, inflater, this, this, this, mHomeSearchIcon, fromCache);
        } else {
            mTopLayout.updateFloorData(list, this, this, this, mHomeSearchIcon, fromCache);
        }
        // Posted to the application handler, so the advert decision runs after the current render
        // pass.
        JDApplication.getInstance().getHanlder().post(new Runnable() {
            @Override
            public void run() {
                getPullAD(fromCache);
            }
        });
    }

    /**
     * Decides on the pull advert for fresh data only. With an advert image it starts the pull once
     * the launch advert has ended. Without one it offers the red package after the launch advert
     * and clears the advert from the pull view. If the launch advert has not ended yet, showEnd
     * makes the same decision later.
     */
    private void getPullAD(boolean fromCache) {
        if (!fromCache) {
            // Marks that fresh data has arrived, which showEnd checks.
            mIsFromCache = fromCache;
            if (!TextUtils.isEmpty(pullImg)) {
                if (isAdvEnd) {
                    startPullAdv(false);
                }
            } else {
                if (isAdvEnd) {
                    redPackagePop();
                }
                pullToRefreshView.setAdInfo(false, null, null, null, null, null, null, null, null, null);
            }
        }
    }

    /**
     * Installs the advert into the pull header. done() routes to the advert target when both route
     * and params exist. start() hides the expanded header and shows the banner tip only on
     * automatic pulls. end() restores the header and hides the tip.
     */
    private void startPullAdv(boolean hasAdv) {
        pullToRefreshView.setAdInfo(true, pullTitle1, pullTitle2, pullTitle3, pullImg, pullImgHeight, pullImgWidth, pullColor, pullFontColor, new PullToRefreshBase.OnAdPullListener() {
            @Override
            public void done() {
                if (!TextUtils.isEmpty(pullTo) && !TextUtils.isEmpty(pullPrams)) {
                    OpenRouter.addJumpPoint(mContext, pullTo, JDApplication.pageSource, pullUserAction);
                    OpenRouter.toActivity(mContext, pullTo, pullPrams);
                }
            }

            @Override
            public void start(boolean isAuto) {
                if (isAuto) {
                    isFlg = isAuto;
                }
                DLog.e("hxt", "开始了");
                if (isAuto) {
                    if (mTopLayout != null) {
                        FloorTopBannerLayout topbanner = mTopLayout.getTopBanner();
                        if (topbanner != null) {
                            topbanner.showAdvTip();
                        }
                    }
                } else {
                    if (mTopLayout != null) {
                        FloorTopBannerLayout topbanner = mTopLayout.getTopBanner();
                        if (topbanner != null) {
                            topbanner.hideAdvTip();
                        }
                    }
                }

                if (mLayoutContainer.getVisibility() == View.VISIBLE) {
                    JDApplication.getInstance().getHanlder().post(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutContainer.setVisibility(View.GONE);
                            mNewTopLayout.setVisibility(View.GONE);
                            mHomeMsg.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void end(boolean isAuto) {
                DLog.e("hxt", "结束了");

                if (mLayoutContainer.getVisibility() == View.GONE) {
                    JDApplication.getInstance().getHanlder().post(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutContainer.setVisibility(View.VISIBLE);
                            mNewTopLayout.setVisibility(View.VISIBLE);
                            mHomeMsg.setVisibility(View.VISIBLE);
                        }
                    });
                }
                if (mTopLayout != null) {
                    FloorTopBannerLayout topbanner = mTopLayout.getTopBanner();
                    if (topbanner != null) {
                        topbanner.hideAdvTip();
                    }
                }
            }
        });
        // When called from showEnd, the daily pull is always considered. From getPullAD, a manual
        // refresh consumes its skip flag here, and after an automatic pull has run nothing is
        // scheduled again.
        if (hasAdv) {
            setPullTime();
        } else {
            if (mIsHandFresh) {
                mIsHandFresh = false;
                return;
            }
            if (!isFlg) {
                setPullTime();
            }
        }
    }

    /**
     * Runs the automatic advert pull at most once per 24 hours and otherwise offers the red
     * package. For example, with a stored time of 1,000 ms the pull runs again only once the clock
     * reaches 86,401,000 ms. Each time it runs, the current time is saved. A missing stored value
     * counts as 0 and always pulls.
     */
    private void setPullTime() {
        String time = PersistentUtils.getPullAdvTime(getActivity());
        long startTime;
        if (TextUtils.isEmpty(time)) {
            startTime = 0;
        } else {
            startTime = Long.parseLong(time);
        }

        if (startTime == 0) {
            // The pull is delayed by 3000 ms before it starts.
            pullToRefreshView.startPull(3000L);
            PersistentUtils.savePullAdvTime(getActivity(), "" + System.currentTimeMillis());
        } else {
            // 距上次自动下拉广告满一天才再次展示
            if (System.currentTimeMillis() - startTime >= 86400000L) {
                pullToRefreshView.startPull(3000L);
                PersistentUtils.savePullAdvTime(getActivity(), "" + System.currentTimeMillis());
            } else {
                redPackagePop(); // 启动非广告刷新就直接弹窗
            }
        }
    }

    /**
     * Showing the tab refreshes the notice badges, address labels and address check, offers the
     * red package and restarts the seckill timer. Hiding it stops the timer and clears the
     * login-from-home flag.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DLog.e("HomeFragment", "onHiddenChanged:" + hidden);

        this.myHidden = hidden;
        if (myHidden == false) {
            initTopBarNotice();
            if (getActivity() != null && !getActivity().isFinishing())
                getActivity().getIntent().putExtra("selectpage", 0);
            initView(LoginHelper.getInstance().isLogin());
            checkData(false);
            redPackagePop();
            startSeckillTime();
        } else {
            isFromHomeLogin = false;
            stopSeckillTime();
        }

    }

    /**
     * Fills both address labels and MyInfoHelper.mAddressText. It prefers the address POI, then
     * the county name, then a locating placeholder. The login flag only changes whether the labels
     * are filled: visibility is set either way.
     */
    public void initView(boolean islogin) {
        if (islogin) {
            setVisiableOfAddress(true);
            if (MyInfoHelper.getMyInfoShippingAddress() != null && !TextUtils.isEmpty(MyInfoHelper.getMyInfoShippingAddress().getPoi())) {
                if (adrass1 != null) {
                    adrass1.setText("" + MyInfoHelper.getMyInfoShippingAddress().getPoi());
                }
                if (newAdrass != null) {
                    newAdrass.setText("" + MyInfoHelper.getMyInfoShippingAddress().getPoi());
                }
                sendAddressMsg("" + MyInfoHelper.getMyInfoShippingAddress().getPoi());
            } else if (MyInfoHelper.getMyInfoShippingAddress() != null && !TextUtils.isEmpty(MyInfoHelper.getMyInfoShippingAddress().getCountyName())) {
                if (adrass1 != null) {
                    adrass1.setText("" + MyInfoHelper.getMyInfoShippingAddress().getCountyName());
                }
                if (newAdrass != null) {
                    newAdrass.setText("" + MyInfoHelper.getMyInfoShippingAddress().getCountyName());
                }
                sendAddressMsg("" + MyInfoHelper.getMyInfoShippingAddress().getCountyName());
            } else {
                if (adrass1 != null) {
                    adrass1.setText("定位中，请稍候...");
                }
                if (newAdrass != null) {
                    newAdrass.setText("定位中，请稍候...");
                }
                sendAddressMsg("定位中，请稍候...");
            }
        } else {
            setVisiableOfAddress(true);
        }

    }

    /**
     * Both branches leave the three labels visible, and the second also removes their compound
     * drawables. It rebinds the clicks on every call: the search label opens search and logs a
     * click, and the collapsed address label opens the address dialog.
     */
    private void setVisiableOfAddress(boolean visiable) {
        if (adrass == null || adrass1 == null || newAdrass == null) {
            return;
        }
        if (visiable) {
            adrass.setVisibility(View.VISIBLE);
            adrass1.setVisibility(View.VISIBLE);
            newAdrass.setVisibility(View.VISIBLE);
        } else {
            adrass.setVisibility(View.VISIBLE);
            adrass1.setVisibility(View.VISIBLE);
            newAdrass.setVisibility(View.VISIBLE);
            adrass.setCompoundDrawables(null, null, null, null);
            adrass1.setCompoundDrawables(null, null, null, null);
            newAdrass.setCompoundDrawables(null, null, null, null);
        }
        adrass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate2Search();
                DataPointUtils.addClick(getActivity(), "home", "click_search");
            }
        });
        adrass1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInfoAddToCartUtil.showAddressDialog(getActivity());
            }
        });
    }

    /**
     * A refresh from the seckill store list makes the floor layout call notifyHiden.
     */
    public void onEventMainThread(MiaoshaStoreListActivity.MSListEvent event) {
        if (event != null) {
            boolean isRemove = event.refresh;
            if (isRemove) {
                if (mTopLayout != null) {
                    mTopLayout.notifyHiden();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the watcher and relocation check so the labels show the current address on
        // every resume.
        initView(LoginHelper.getInstance().isLogin());

        mAppWatcher = new AppWatcher(getActivity());

        // Pressing home stops the seckill countdown and sets the flag that reLoacationRefresh
        // reads on the next resume.
        mAppWatcher.setOnHomePressedListener(new AppWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                isPressHomeKey = true;
                stopSeckillTime();
            }

            @Override
            public void onHomeLongPressed() {
                stopSeckillTime();
                isPressHomeKey = true;
            }
        });
        mAppWatcher.startWatch();

        reLoacationRefresh();

        // Reads the current cart counts for the stores already loaded. It does nothing when no
        // stores are loaded yet.
        getCartNums();

        JDApplication.pageSource = "home";

        // The first resume after creation only clears isLoaded. Later resumes recheck the address
        // while visible and ask the floor layout to update.
        if (isLoaded) {
            isLoaded = false;
        } else {
            if (!myHidden) {
                checkData(false);
            }
            DLog.e("HomeFragment", "onResume");

            if (mTopLayout != null) {
                mTopLayout.nofityUpdate();
            }
        }
    }

    /**
     * Both seckill helpers do nothing until the floor layout has a seckill floor.
     */
    private void stopSeckillTime() {
        if (mTopLayout != null && mTopLayout.getSecKillFloor() != null) {
            mTopLayout.getSecKillFloor().stopSynTime();
        }
    }

    private void startSeckillTime() {
        if (mTopLayout != null && mTopLayout.getSecKillFloor() != null) {
            mTopLayout.getSecKillFloor().startSynTime();
        }
    }

    /**
     * Acts only when this activity is on top and the user came back from the home key while this
     * tab is visible. In that case it restarts the seckill timer and relocates with a reset page
     * if the configured refresh time has passed, which also closes the sort popup. Then it offers
     * the red package. For example, with a refresh time of 600000 ms and 700000 ms elapsed since
     * mTimeBegin, the page relocates.
     */
    private void reLoacationRefresh() {
        if (FragmentUtil.checkLifeCycle(getActivity(), this)) {
            String topActivity = AppWatcher.getTopActivity(getActivity());
            if (!TextUtils.isEmpty(topActivity)) {
                if (!myHidden && isPressHomeKey && getActivity().getClass().getName().equals(topActivity)) {
                    isPressHomeKey = false;
                    startSeckillTime();
                    long reFreshTime = ConfigHelper.getInstance().getConfig().getHomeRefreshTime();
                    long tmpTime = System.currentTimeMillis() - JDApplication.mTimeBegin;
                    if (tmpTime > reFreshTime) {
                        mCurrentPage = "";
                        current = 0;
                        location3_2();
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                            mPopupWindow = null;
                        }
                    }
                    redPackagePop();
                } else {
                    startSeckillTime();
                }
            }

        }
    }

    /**
     * Collects the "storeId" from each loaded store's params JSON and asks the server for cart
     * counts. Blank ids are skipped. A params string that fails to parse ends the method without
     * sending a request.
     */
    private void getCartNums() {
        ArrayList<String> reconmmendlist = new ArrayList<String>();
        if (mReconmendList != null && mReconmendList.size() > 0) {
            for (RecomentBean.RecomentDataCellData data : mReconmendList) {
                String param = data.getFloorCommDatas().getParams();
                JSONObject paramObj;
                try {
                    paramObj = new JSONObject(param);
                    if (paramObj.has("storeId")) {
                        String sid = paramObj.getString("storeId");
                        if (!TextUtils.isEmpty(sid)) {
                            reconmmendlist.add(sid);
                        }
                    }
                } catch (JSONException e) {
                    return;

                }

            }
            reqHomeCartNum(reconmmendlist);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DLog.e("HomeFragment", "onPause");
        // Pairs with the startWatch in onResume. onPause assumes that onResume ran first and
        // created mAppWatcher.
        mAppWatcher.stopWatch();
        isFromHomeLogin = false;
        stopSeckillTime();
    }

    protected void requstData(boolean isLocation) {
        requstData3_2(isLocation);
    }

    /**
     * Resets store paging and the footer to its loading state, so the next floor render starts the
     * store list again from page one with the default sort.
     */
    private void cleanData() {

        recommend = "";
        mRankType = "0";

        mCurrentPage = "";

        mTotalCount = "";

        total = 0;

        if (mFootText != null) {
            mFootText.setText("努力加载中...");
        }

        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
        }

        if (mLeftSep != null) {
            mLeftSep.setVisibility(View.GONE);
        }

        if (mRightSep != null) {
            mRightSep.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels in-flight requests tagged to this fragment before starting over, so late responses
     * from an older load cannot render. It relocates when asked to or when no address is stored,
     * and otherwise loads straight away.
     */
    protected void requstData3_2(boolean isLocation) {

        cleanData();
        PDJRequestManager.cancelAll(getRequestTag());

        LoginHelper.getInstance().readData();

        if (isLocation) {
            location3_2();
        } else {
            if (MyInfoHelper.getMyInfoShippingAddress() == null) {
                location3_2();
            } else {
                loadDataInAfterGetAddress();
            }
        }
    }

    /**
     * Either closing the dialog or changing the address reloads with whatever address is now
     * stored. The dialog is only shown while the activity is alive and the fragment is attached.
     */
    private void showAddressDialog() {
        HomeAddressDialog dialog = new HomeAddressDialog(mContext);
        dialog.setCallback(new IAddressDialogCallback() {
            @Override
            public void onDialogClosed() {
                loadDataInAfterGetAddress();
            }

            @Override
            public void onAddressChanged() {
                loadDataInAfterGetAddress();
            }
        });
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            dialog.show();
        }
    }

    /**
     * The located address is not used. The user picks the address in the dialog.
     */
    private void handleOutOfRange(MyInfoShippingAddress obj) {
        showAddressDialog();
    }

    /**
     * Locates and then loads. It does nothing without a network, and the progress bar stays in the
     * list until the location answers.
     */
    public void location3_2() {
        if (NetUtils.isNetworkConnected(mContext)) {
            ProgressBarHelper.addProgressBar(listView);

            LocationHelper.getInstance().startLocation(new OnBackListener<MyInfoShippingAddress, String>() {
                @Override
                public void onSuccess(final MyInfoShippingAddress obj) {
                    ProgressBarHelper.removeProgressBar(listView);
                    if (obj != null) {
                        // A fresh location restarts the clock that the resume and screen-on checks
                        // compare with the refresh time, and it resets paging.
                        JDApplication.mTimeBegin = System.currentTimeMillis();
                        mCurrentPage = "";
                        myInfoShippingAddress = obj;

                        MyInfoHelper.setMyInfoShippingAddress(obj);
                        loadDataInAfterGetAddress();
                    }
                }

                @Override
                public void onFailed(String obj, int code) {
                    ProgressBarHelper.removeProgressBar(listView);
                    myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();
                    if (myInfoShippingAddress == null) {
                        MyInfoShippingAddress address = MyInfoHelper.read();
                        if (address != null) {
                            MyInfoHelper.setMyInfoShippingAddress(address);
                            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                                sendAddressMsg("" + MyInfoHelper.getMyInfoShippingAddress().getPoi());
                                if (adrass1 != null) {
                                    adrass1.setText("" + MyInfoHelper.getMyInfoShippingAddress().getPoi());
                                }
                                if (newAdrass != null) {
                                    newAdrass.setText("" + MyInfoHelper.getMyInfoShippingAddress().getPoi());
                                }
                            }

                            // Loads directly instead of through loadDataInAfterGetAddress, because
                            // the labels were just set here.
                            loadData();
                        } else {
                            if (code == 4) {
                                handleStatus(STATUS_WINDOW_NO_GPS);
                            } else {
                                handleStatus(STATUS_WINDOW_LOCATION_ERROR);
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * @param hasLastUsedAddress 是否已有上次使用的地址
     */
    public void location(final boolean hasLastUsedAddress) {
        DLog.i("HomeFragment", "location(final boolean hasLastUsedAddress)...start");

        LocationHelper.getInstance().startLocation(new OnBackListener<MyInfoShippingAddress, String>() {
            @Override
            public void onSuccess(final MyInfoShippingAddress obj) {
                DLog.i("HomeFragment", "location(final boolean hasLastUsedAddress).....onSuccess");
                if (obj != null) {
                    if (!hasLastUsedAddress) {
                        MyInfoHelper.setMyInfoShippingAddress(obj);
                        loadDataInAfterGetAddress();
                    } else {
                        final MyInfoShippingAddress myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();

                        if (myInfoShippingAddress != null) {
                            final double distance = MyInfoUtil.getDistance(myInfoShippingAddress.getLongitude(),
                                    myInfoShippingAddress.getLatitude(), obj.getLongitude(), obj.getLatitude());
                            // 新地址偏移量大于3000m
                            if (distance > 3000.0) {
                                // Polls every 100 ms while the application's advert-request flag
                                // is set, so the address dialog is not shown during the launch
                                // advert request.
                                final Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (JDApplication.isRequstADV) {
                                            handler.postDelayed(this, 100);
                                        } else {
                                            handleOutOfRange(obj);
                                        }
                                    }
                                });
                            } else {
                                loadDataInAfterGetAddress();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(String obj, int code) {
                DLog.i("HomeFragment", "location(final boolean hasLastUsedAddress).....onFailed" + obj);
                myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();
                if (myInfoShippingAddress == null) {
                    handleStatus(STATUS_WINDOW_NO_GPS);
                }
            }
        });
    }

    /**
     * 在获取完地址后，拿到新地址，数据请求,获取地址成功时
     */
    public void loadDataInAfterGetAddress() {
        DLog.e("HomeFragment", "loadDataInAfterGetAddress:startService");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();
                String poi = "";
                if (myInfoShippingAddress != null)
                    poi = myInfoShippingAddress.getPoi();
                if (adrass1 != null) {
                    adrass1.setText("" + poi);
                }
                if (newAdrass != null) {
                    newAdrass.setText("" + poi);
                }
                sendAddressMsg("" + poi);
                initView(LoginHelper.getInstance().isLogin());
                loadData();
                getSearchKey(poi);
            }
        });
    }

    /**
     * 搜索关键字
     */
    public void getSearchKey(final String poi) {
        RequestEntity requestEntity = ServiceProtocol.getHotWords_list(new ArrayList<String>(), null);
        requestEntity.isHandleLogin = false;
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (!TextUtils.isEmpty(string)) {
                    PersistentUtils.saveHots(getActivity(), poi, string);
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {

            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, this.getRequestTag());
    }

    /**
     * Requests one page of recommended stores with the current sort. It appends parsed stores to
     * the adapter and mReconmendList, and updates paging from storeConfig. A non-zero code or a
     * network error shows the retry view. A result without data removes the footer, and a null
     * result hides it.
     */
    public void loadRecoment(String currentPage, String pageSize) {
        RequestEntity requestEntity = ServiceProtocol.getHomeBottomRecomend(currentPage, pageSize, null, mRankType);
        requestEntity.isHandleLogin = false;
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (FragmentUtil.checkLifeCycle(getActivity(), HomeFragment.this)) {
                    if (!TextUtils.isEmpty(string)) {
                        // Marks any non-empty response as complete, so the scroll listener may ask
                        // for the next page.
                        isLoadComplte = true;
                        try {
                            JSONObject jsonObj = new JSONObject(string);
                            if (jsonObj.has("code")) {
                                String code = jsonObj.getString("code");
                                if (!"0".equals(code)) {
                                    if (footView != null) {
                                        footView.setVisibility(View.VISIBLE);
                                    }

                                    mProductError.setVisibility(View.VISIBLE);
                                    mProductLoading.setVisibility(View.GONE);

                                } else {
                                    if (!jsonObj.isNull("result")) {

                                        if (footView != null) {
                                            footView.setVisibility(View.VISIBLE);
                                        }
                                        mProductError.setVisibility(View.GONE);
                                        mProductLoading.setVisibility(View.VISIBLE);
                                        JSONArray arrayData = null;
                                        JSONObject dataJson = jsonObj.getJSONObject("result");

                                        if (dataJson != null && !dataJson.isNull("data") && dataJson.has("data")) {
                                            JSONObject dataObj = dataJson.getJSONObject("data");
                                            if (dataObj.has("floorTitle")) {
                                                JSONObject floorTitle = dataObj.getJSONObject("floorTitle");
                                                if (floorTitle != null && floorTitle.has("floorName")) {
                                                    recommendText = floorTitle.getString("floorName");
                                                    // Assumes the floor layout exists, since this
                                                    // request starts from loadData after initView built
                                                    // it.
                                                    mTopLayout.setRecommendText(recommendText);
                                                }
                                            }

                                            if (dataObj.has("data")) {
                                                arrayData = dataObj.getJSONArray("data");
                                            }

                                            if (arrayData != null && arrayData.length() > 0) {

                                                GroupParser<RecomentBean.RecomentDataCellData> parser = new GroupParser<RecomentBean.RecomentDataCellData>(new RecomentParser());
                                                CopyOnWriteArrayList<RecomentBean.RecomentDataCellData> recomList = parser.parse(arrayData);
                                                // The store list only grows by appending. It is
                                                // emptied by each floor render and by a sort change
                                                // in setPopWindow.
                                                mTopLayout.getBaseAdapter().addList(recomList);
                                                // After a sort change, the list jumps to the row
                                                // after the recommend title line with a 200 px top
                                                // offset. This happens only once, on the first page.
                                                if (isShift) {
                                                    listView.setSelectionFromTop(mTopLayout.getRecommenLineIndex() + 1, 200);
                                                    isShift = false;
                                                }
                                                mReconmendList.addAll(recomList);

                                            } else {
                                                if (footView != null) {
                                                    footView.setVisibility(View.VISIBLE);
                                                }

                                                mProductError.setVisibility(View.GONE);
                                                mProductLoading.setVisibility(View.VISIBLE);

                                            }

                                        } else {
                                            if (footView != null) {
                                                listView.removeFooterView(footView);
                                            }

                                        }

                                        if (dataJson != null && dataJson.has("config")) {
                                            JSONObject config = dataJson.getJSONObject("config");
                                            if (config != null) {
                                                if (config.has("storeConfig")) {
                                                    JSONObject storeCfg = config.getJSONObject("storeConfig");
                                                    if (storeCfg != null) {
                                                        if (storeCfg.has("pageSize")) {
                                                            mPageSize = storeCfg.getString("pageSize");
                                                        }
                                                        if (storeCfg.has("totalCount")) {
                                                            mTotalCount = storeCfg.getString("totalCount");

                                                            // Paging example: with totalCount 45 and pageSize
                                                            // 20, the first reply sets current 1 and total 20,
                                                            // so current becomes 2. The second sets total 40, so
                                                            // current becomes 3. The third sets total 60, which
                                                            // is at least 45, so current stays 3 and the scroll
                                                            // listener stops asking. With totalCount 15 the
                                                            // first reply ends here with the footer's "no more"
                                                            // text and total 15.
                                                            int count = Integer.parseInt(mTotalCount);
                                                            int size = Integer.parseInt(mPageSize);
                                                            if (count <= size) {
                                                                mFootText.setText("没有更多商家啦");
                                                                mProgress.setVisibility(View.GONE);
                                                                mLeftSep.setVisibility(View.VISIBLE);
                                                                mRightSep.setVisibility(View.VISIBLE);
                                                                total = count;
                                                                return;
                                                            }

                                                            if (TextUtils.isEmpty(mCurrentPage)) {
                                                                current = 1;
                                                            }
                                                            else {
                                                                current = Integer.parseInt(mCurrentPage);
                                                            }
                                                            total += size;
                                                            if (total < count) {
                                                                current++;
                                                            }
                                                            mCurrentPage = "" + current;
                                                        }
                                                    }
                                                }
                                                // Logs a store-list view event when the config
                                                // carries a user action.
                                                if (config.has("userAction")) {
                                                    recommendUserAction = config.getString("userAction");
                                                    DataPointUtils.addClick(mContext, JDApplication.pageSource, "home_storelist", "userAction", recommendUserAction);
                                                }
                                            }
                                        }

                                    } else {
                                        if (footView != null) {
                                            footView.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            }
                        } catch (JSONException e) {

                        }
                        // Cleared whenever any non-empty response arrives while the fragment is
                        // alive, even when the code reported an error.
                        isException = false;
                    }
                }
            }
        };
        // A failed page shows the retry view and still marks the load complete, so scrolling can
        // trigger the request again.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                isLoadComplte = true;
                isException = true;
                if (footView != null) {
                    footView.setVisibility(View.VISIBLE);
                }
                mProductError.setVisibility(View.VISIBLE);
                mProductLoading.setVisibility(View.GONE);

            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, getRequestTag(), true, listener);
    }

    /**
     * Sets the collapsed-bar address text, and its right drawable when there is one, to the given
     * alpha. 255 is fully opaque.
     */
    private void showOriginTitle(int alapOld) {
        if (adrass1 != null) {
            adrass1.setTextColor(Color.argb(alapOld, 255, 255, 255));
            if (adrass1.getCompoundDrawables() != null && adrass1.getCompoundDrawables().length > 2 && adrass1.getCompoundDrawables()[2] != null)
                adrass1.getCompoundDrawables()[2].setAlpha(alapOld);
        }
    }

    /**
     * Fetches the floor configuration and renders it on the application handler while the fragment
     * is alive. It compares the MD5 of the response with the stored one: a new fingerprint is
     * saved with its cache file only when "result" is present, then rendered as fresh. An
     * unchanged fingerprint is rendered as cached. Store paging starts only when recommendStore is
     * "true", and otherwise the footer is removed.
     */
    public void loadData() {
        if (isException) {
            ProgressBarHelper.addProgressBar(listView);
        } else {
            ProgressBarHelper.addProgressBar(listView);
        }
        RequestEntity requestEntity = ServiceProtocol.getCmsTypeAll();
        requestEntity.isHandleLogin = false;
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(final String string) {
                JDApplication.getInstance().getHanlder().post(new Runnable() {
                    @Override
                    public void run() {
                        if (FragmentUtil.checkLifeCycle(getActivity(), HomeFragment.this)) {
                            if (footView != null) {
                                footView.setVisibility(View.VISIBLE);
                            }
                            mProductError.setVisibility(View.GONE);
                            mProductLoading.setVisibility(View.VISIBLE);
                            String md5String = MD5Calculator.calculateMD5(string);
                            String md5 = PersistentUtils.getMD5Content(mContext);
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(string);
                            } catch (Exception e) {
                                showException("数据解析异常");
                                ErroBarHelper.removeErroBar(listView);
                                return;
                            }
                            if (TextUtils.isEmpty(md5) || !md5.equals(md5String)) {
                                if (jsonObj != null && !jsonObj.isNull("result")) {
                                    PersistentUtils.saveMD5Content(mContext, md5String);
                                    CommonJsonWriter jsonWriter = new CommonJsonWriter(CommonJsonWriter.CacheType.CACHE_HOME, md5String);
                                    jsonWriter.writeData(string);
                                }
                                initView(string, mInflater, false);
                            } else if (!TextUtils.isEmpty(md5) && md5.equals(md5String)) {
                                // An identical response is treated like cached data, so the side
                                // icon, footer and pull advert stay hidden even though it came
                                // from the network.
                                initView(string, mInflater, true);
                            }
                            isException = false;
                            ProgressBarHelper.removeProgressBar(listView);
                            if (!TextUtils.isEmpty(recommend) && "true".equals(recommend)) {
                                loadRecoment(mCurrentPage, mPageSize);
                            } else {
                                if (footView != null) {
                                    listView.removeFooterView(footView);
                                }
                            }
                        }
                    }
                });
            }
        };
        // On failure it renders the cached page if a cache file exists, together with the saved
        // address. It then clears the loading state and adds a retry error bar only when no cache
        // could be shown.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(final String error, int code) {
                JDApplication.getInstance().getHanlder().post(new Runnable() {
                    @Override
                    public void run() {
                        if (footView != null) {
                            footView.setVisibility(View.GONE);
                        }
                        boolean hasCache = false;
                        String md5 = PersistentUtils.getMD5Content(mContext);
                        if (!TextUtils.isEmpty(md5)) {
                            CommonJsonReader jsonReader = new CommonJsonReader(getActivity(), CommonJsonWriter.CacheType.CACHE_HOME, md5);
                            boolean isExit = jsonReader.isExitsCache();
                            if (isExit) {
                                MyInfoShippingAddress address = MyInfoHelper.read();
                                if (address != null) {
                                    MyInfoHelper.setMyInfoShippingAddress(address);
                                    if (adrass1 != null && MyInfoHelper.getMyInfoShippingAddress() != null) {
                                        adrass1.setText("" + MyInfoHelper.getMyInfoShippingAddress().getPoi());
                                    }
                                    if (newAdrass != null && MyInfoHelper.getMyInfoShippingAddress() != null) {
                                        newAdrass.setText("" + MyInfoHelper.getMyInfoShippingAddress().getPoi());
                                    }
                                }
                                String jsonCache = jsonReader.readTextFile();
                                initView(jsonCache, mInflater, isExit);
                                ProgressBarHelper.removeProgressBar(listView);
                                hasCache = true;
                            }
                        }

                        // Null only during onCreateView's first request, before refreshRunnable is
                        // assigned. In that case only the progress bar is removed.
                        if (refreshRunnable != null) {
                            isException = true;
                            mImgView.setVisibility(View.GONE);
                            isRefreshing = false;
                            ProgressBarHelper.removeProgressBar(listView);
                            if (!hasCache) {
                                ErroBarHelper.addErroBar(listView, error, refreshRunnable);
                            }
                        } else {
                            ProgressBarHelper.removeProgressBar(listView);
                        }

                    }
                });
            }
        };
        JDStringRequestNew stringRequest = new JDStringRequestNew(requestEntity, listener, errorListener);
        PDJRequestManagerNew.addRequest(stringRequest, getRequestTag());
    }

    private Runnable refreshRunnable;

    /**
     * Set when a sort option is picked. The first returned page uses it to scroll to the store
     * list, and the pull-refresh callback clears it.
     */
    boolean isShift;

    /**
     * Reloads with the stored address and records that address as the one this page was built for.
     */
    private void commonReqest() {
        MyInfoHelper.isupdate = false;
        requstData(false);
        myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();
    }

    /**
     * Reloads when the stored address differs from the one this page last loaded. For example, if
     * POI "A" was loaded and MyInfoHelper now holds "B", it reloads. isRefresh forces a reload
     * when both POIs are non-empty. When there is no stored address, it reloads only if
     * MyInfoHelper.isupdate was raised, and then clears that flag.
     */
    public void checkData(boolean isRefresh) {
        if (MyInfoHelper.getMyInfoShippingAddress() != null) {
            if (myInfoShippingAddress == null) {
                commonReqest();
            } else if (!TextUtils.isEmpty(myInfoShippingAddress.getPoi()) && !TextUtils.isEmpty(MyInfoHelper.getMyInfoShippingAddress().getPoi())) {
                if (isRefresh) {
                    commonReqest();
                } else if (!MyInfoHelper.getMyInfoShippingAddress().getPoi().equals(myInfoShippingAddress.getPoi())) {
                    commonReqest();
                }
            }

        } else {
            if (MyInfoHelper.isupdate) {
                MyInfoHelper.isupdate = false;
                requstData(false);
                myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();
            }
        }
    }

    /**
     * Switches to the collapsed bar with the given colour, hides the floating icon and shows the
     * no-GPS text in the address label.
     */
    private void locationError(int color) {
        mImgView.setVisibility(View.GONE);
        mLayoutContainer.setVisibility(View.GONE);
        mNewTopLayout.setVisibility(View.GONE);
        mHomeMsg.setVisibility(View.GONE);
        mLayoutContainer1.setVisibility(View.VISIBLE);
        isRefreshing = false;
        if (adrass1.getVisibility() == View.GONE) {
            adrass1.setVisibility(View.VISIBLE);
        }
        if (mHomeSearchIcon1.getVisibility() == View.GONE) {
            mHomeSearchIcon1.setVisibility(View.VISIBLE);
        }
        if (mHomeShiftIcon1.getVisibility() == View.GONE) {
            mHomeShiftIcon1.setVisibility(View.VISIBLE);
        }
        mLayoutContainer1.setBackgroundColor(color);
        if (adrass1 != null) {
            adrass1.setText(ALERT_STRING_NO_GPS);
        }
    }

    /**
     * Shows the error bar for a status, and logs the shown state and each button tap. No network
     * offers a reload that relocates. No GPS offers manual address search or the system settings
     * page. A location error offers manual search or relocation. Both location cases also switch
     * to the collapsed bar.
     */
    public void handleStatus(int status) {
        int colorOld = Color.argb(255, 71, 179, 79);

        switch (status) {
            case STATUS_WINDOW_NO_NETWORK:
                mImgView.setVisibility(View.GONE);
                isRefreshing = false;
                DataPointUtils.addClick(mContext, JDApplication.pageSource, "locate_faile", "type", "1");
                ErroBarHelper.addErroBar(listView, ErroBarHelper.ERRO_TYPE_GPS_NAME_NEW, new Runnable() {
                    @Override
                    public void run() {
                        location3_2();
                        DataPointUtils.addClick(mContext, JDApplication.pageSource, "click_gps", "type", "1");
                    }
                }, "重新加载");
                break;
            case STATUS_WINDOW_NO_GPS:
                ErroBarHelper.addErroBar(listView, ErroBarHelper.ERRO_TYPE_GPS_NAME_NEW, R.drawable.pdj_service_null, new Runnable() {
                    @Override
                    public void run() {
                        MyInfoAddToCartUtil.showAddressDialog(getActivity());
                    }
                }, "手动搜索地址", new Runnable() {
                    @Override
                    public void run() {
                        // 打开本应用的系统详情设置页
                        Intent intent = new Intent();
                        // A "package" scheme URI with this app's package name opens this app's own
                        // details page in system settings.
                        final String SCHEME = "package";
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts(SCHEME, mContext.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        DataPointUtils.addClick(mContext, "location", "click_gps");
                    }
                }, "开启定位");

                locationError(colorOld);

                break;

            case STATUS_WINDOW_LOCATION_ERROR:
                DataPointUtils.addClick(mContext, JDApplication.pageSource, "locate_faile", "type", "2");
                ErroBarHelper.addErroBar(listView, ErroBarHelper.ERRO_TYPE_GPS_NAME_NEW, R.drawable.pdj_service_null, new Runnable() {
                    @Override
                    public void run() {
                        MyInfoAddToCartUtil.showAddressDialog(getActivity());
                        DataPointUtils.addClick(mContext, JDApplication.pageSource, "sent", "type", "2");
                    }
                }, "手动搜索地址", new Runnable() {
                    @Override
                    public void run() {
                        location3_2();
                        DataPointUtils.addClick(mContext, JDApplication.pageSource, "click_gps", "type", "2");
                    }
                }, "重新加载");

                locationError(colorOld);
                break;
        }
    }

    /**
     * Opens search with the shown hint words and the real keywords. Each value is sent under two
     * extra keys.
     */
    private void navigate2Search() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("is_from", "HomeFragment");
        intent.putExtra("mdFrom", "home");
        intent.putExtra("hint", mSearchWords);
        intent.putExtra("hint1", mSearchWords);
        intent.putExtra("keyWords", mRealSearchWords);
        intent.putExtra("keyWords1", mRealSearchWords);
        startActivity(intent);
    }

    /**
     * Routes taps by view id: the search controls open search, the sort icon toggles the sort
     * popup, the address block opens the address dialog, and the floating icon opens the red
     * package or its route. The message icons either act as scan or open the message centre,
     * logging in first when needed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.homeSearchIcon || v.getId() == R.id.homeSearchIcon1 || v.getId() == R.id.searchLayout) {
            navigate2Search();
        } else if (v.getId() == R.id.homeShiftIcon1) {
            setPopWindow();
            DataPointUtils.addClick(mContext, JDApplication.pageSource, "sortbutton");
        } else if (v.getId() == R.id.left_top_address_layout) {
            MyInfoAddToCartUtil.showAddressDialog(getActivity());
        } else if (v.getId() == R.id.home_float_icon) {
            if (!TextUtils.isEmpty(newPer) && "1".equals(newPer)) {
                if (!LoginHelper.getInstance().isLogin()) {
                    LoginHelper.getInstance().startLogin(getActivity(), false, new LoginHelper.OnLoginListener() {
                        @Override
                        public void onSucess(LoginUser loginUser) {
                            // Marks the login as started from the home screen, so the refresh
                            // broadcast that may follow does not reload the page.
                            isFromHomeLogin = true;
                            showRedPackageDialog();
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                } else {
                    showRedPackageDialog();
                }
                DataPointUtils.addClick(mContext, "home", "get_coupon");
            } else if (!TextUtils.isEmpty(to) && !TextUtils.isEmpty(params)) {
                OpenRouter.addJumpPoint(mContext, to, JDApplication.pageSource, sideUserAction);
                OpenRouter.toActivity(mContext, to, params);
            }
        } else if (v.getId() == R.id.pdj_home_search_container) {
            navigate2Search();
        } else if (v.getId() == R.id.homeMsg || v.getId() == R.id.homeMsg1) {

            // In scan mode the tap is handed to MainActivity.getRuntimeRight.
            if ("true".equals(mShowScan)) {
                ((MainActivity) getActivity()).getRuntimeRight();
            } else {
                if (!LoginHelper.getInstance().isLogin()) {

                    LoginHelper.getInstance().startLogin(getActivity(), false, new LoginHelper.OnLoginListener() {
                        @Override
                        public void onSucess(LoginUser loginUser) {
                            Router.getInstance().open(MyInfoMsgActivity.class, getActivity());
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                } else {
                    Router.getInstance().open(MyInfoMsgActivity.class, getActivity());
                }
            }
        }
    }

    /**
     * Handles the refresh broadcast on the application handler. Unless a login from the home
     * screen is in progress, it refreshes the address labels and forces an address check.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            JDApplication.getInstance().getHanlder().post(new Runnable() {
                @Override
                public void run() {

                    if (!isFromHomeLogin) {
                        if (getActivity() != null && !getActivity().isFinishing())
                            getActivity().getIntent().putExtra("selectpage", 0);
                        initView(LoginHelper.getInstance().isLogin());
                        checkData(true);
                    }
                }
            });
        }
    }

    /**
     * Handles screen-on and screen-off only while this activity is on top and the tab is visible.
     * Screen-on restarts the seckill timer and relocates when the refresh time has passed since
     * the last location. Screen-off stops the timer.
     */
    public class ScreenActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!FragmentUtil.checkLifeCycle(getActivity(), HomeFragment.this))
                return;
            String topActivity = AppWatcher.getTopActivity(getActivity());
            if (!TextUtils.isEmpty(topActivity) && !myHidden && getActivity().getClass().getName().equals(topActivity)) {
                if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    startSeckillTime();
                    JDApplication.getInstance().getHanlder().post(new Runnable() {
                        @Override
                        public void run() {
                            // Paging is reset before the time check, even when no relocation
                            // follows.
                            current = 0;
                            long reFreshTime = ConfigHelper.getInstance().getConfig().getHomeRefreshTime();
                            long tmpTime = System.currentTimeMillis() - JDApplication.mTimeBegin;
                            if (tmpTime > reFreshTime) {
                                location3_2();
                            }
                        }
                    });
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    stopSeckillTime();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in onCreate. The receivers are unregistered only while an
        // activity is still attached.
        MulNoticeManager.INSTANCE.unregisterNotice(this, noticeFlags);
        if (getActivity() != null && mReceiver != null)
            getActivity().unregisterReceiver(mReceiver);
        if (getActivity() != null && mScreenActionReceiver != null) {
            getActivity().unregisterReceiver(mScreenActionReceiver);
        }
        mRankType = "0";
        super.onDestroy();
    }

    /**
     * Handles scroll state for the floating icon and paging, and in onScroll fades and swaps the
     * two headers according to the first visible item.
     */
    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        // True once the first visible item is past 0. Paging is checked only then.
        boolean isLoadingView;

        @Override
        public void onScrollStateChanged(final AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    listView.setIsFling(false);
                    isScroll = false;

                    // At idle the icon slides back from two thirds of its width to 0. For example,
                    // a 90 px icon moves from 60 px to 0.
                    ObjectAnimator animatorTipLayout = ObjectAnimator.ofFloat(
                            mImgView, "translationX",
                            mImgView.getWidth() * 2 / 3, 0);
                    animatorTipLayout
                            .setInterpolator(new OvershootInterpolator(0.3f));
                    animatorTipLayout.setDuration(500).start();
                    isHalf = false;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    listView.setIsFling(true);
                    isScroll = true;
                    // While scrolling, the icon slides two thirds of its width to the right, once
                    // per scroll. isHalf prevents repeating the animation.
                    if (!isHalf) {
                        ObjectAnimator animatorScroll = ObjectAnimator
                                .ofFloat(mImgView, "translationX", 0,
                                        mImgView.getWidth() * 2 / 3);
                        animatorScroll
                                .setInterpolator(new OvershootInterpolator(0.3f));
                        animatorScroll.setDuration(500).start();
                        isHalf = true;
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    listView.setIsFling(true);
                    isScroll = true;
                    if (!isHalf) {
                        ObjectAnimator animatorFling = ObjectAnimator
                                .ofFloat(mImgView, "translationX", 0,
                                        mImgView.getWidth() * 2 / 3);
                        animatorFling
                                .setInterpolator(new OvershootInterpolator(0.3f));
                        animatorFling.setDuration(500).start();
                        isHalf = true;
                    }
                    break;
            }
            if (isLoadingView) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // At idle within the last six items, one page is requested if total is
                        // below totalCount and the previous page has answered. Otherwise the
                        // footer shows that there are no more stores.
                        if (view.getLastVisiblePosition() >= view.getCount() - 6) {
                            View v = view.getChildAt(view.getChildCount() - 1);
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            int y = location[1];
                            // The same last position at two idles in a row falls through to the
                            // reset below, so a third idle at that position can trigger paging
                            // again.
                            if (view.getLastVisiblePosition() != getLastVisiblePosition) {
                                getLastVisiblePosition = view.getLastVisiblePosition();
                                lastVisiblePositionY = y;
                                if (!TextUtils.isEmpty(mTotalCount)) {
                                    if (total < Integer.parseInt(mTotalCount)) {
                                        if (isLoadComplte) {
                                            isLoadComplte = false;
                                            loadRecoment(mCurrentPage, mPageSize);
                                        }
                                    } else {
                                        mFootText.setText("没有更多商家啦");
                                        mProgress.setVisibility(View.GONE);
                                        mLeftSep.setVisibility(View.VISIBLE);
                                        mRightSep.setVisibility(View.VISIBLE);
                                    }

                                }
                                break;
                            }

                        }
                        getLastVisiblePosition = 0;
                        lastVisiblePositionY = 0;

                        break;
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            int firstVisible = firstVisibleItem;

            // firstVisibleItem is 0 only at the very top. Paging is checked only after leaving it.
            if (firstVisibleItem != 0) {
                isLoadingView = true;
            } else {
                isLoadingView = false;
            }

            if (firstVisibleItem == 0 && isScroll) {
                resetColor();
            }
            // While row 1 leads, the header fades by how far row 0 has scrolled out. For a 400 px
            // row with top at -100, addRate is 0.25 and the collapsed bar alpha is 63. The search
            // box alpha is (300*255/400)*0.3, which is 57. That is above 150*0.3 = 45, so the
            // expanded header is still shown.
            if (firstVisibleItem == 1 && isScroll) {

                int t = Math.abs(listView.getChildAt(0).getTop());
                int tmp = listView.getChildAt(0).getHeight() - t;
                float addRate = (float) t / listView.getChildAt(0).getHeight();
                int color;

                int alap2 = (int) ((tmp * 255 / listView.getChildAt(0).getHeight()) * alapRate);

                View childAt = listView.getChildAt(firstVisibleItem);
                int[] location = new int[2];
                childAt.getLocationOnScreen(location);

                // The first frame on this row records the baseline Y. Later frames shift the
                // search box's left margin by the vertical distance moved: up widens the margin
                // and down narrows it.
                if (firstVisibleItem != mListViewFirstItem) {
                    mListViewFirstItem = firstVisibleItem;
                    mScreenY = location[1];
                } else {
                    int scroolY = Math.abs(mScreenY - location[1]);
                    if (mScreenY > location[1]) {
                        layoutParams = (RelativeLayout.LayoutParams) mLayoutContainer.getLayoutParams();
                        layoutParams.leftMargin += scroolY;
                        mLayoutContainer.setLayoutParams(layoutParams);
                    } else {
                        if (mScreenY < location[1]) {
                            layoutParams = (RelativeLayout.LayoutParams) mLayoutContainer.getLayoutParams();
                            layoutParams.leftMargin -= scroolY;
                            mLayoutContainer.setLayoutParams(layoutParams);
                        }
                    }
                    mScreenY = location[1];
                }

                color = Color.argb(alap2, 255, 255, 255);
                GradientDrawable adressLayout = (GradientDrawable) adrass.getBackground();
                adressLayout.setColor(color);
                if (mLayoutContainer1.getVisibility() == View.GONE) {
                    adrass1.setVisibility(View.GONE);
                    mHomeSearchIcon1.setVisibility(View.GONE);
                    mHomeShiftIcon1.setVisibility(View.GONE);
                }
                int alapOld = (int) ((addRate) * 255);
                int colorOld = Color.argb(alapOld, 71, 179, 79);
                mLayoutContainer1.setBackgroundColor(colorOld);
                showOriginTitle(alapOld);
                // Below the alpha threshold the expanded header is swapped for the collapsed bar
                // and its address, search and sort controls. Above the threshold it swaps back.
                if (alap2 <= (150 * alapRate)) {
                    if (mLayoutContainer.getVisibility() == View.VISIBLE) {
                        mLayoutContainer.setVisibility(View.GONE);
                        mNewTopLayout.setVisibility(View.GONE);
                        mHomeMsg.setVisibility(View.GONE);
                        adrass1.setVisibility(View.VISIBLE);
                        mHomeSearchIcon1.setVisibility(View.VISIBLE);
                        mHomeShiftIcon1.setVisibility(View.VISIBLE);
                    }
                    if (mLayoutContainer1.getVisibility() == View.GONE) {
                        mLayoutContainer1.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mLayoutContainer.getVisibility() == View.GONE) {
                        mLayoutContainer.setVisibility(View.VISIBLE);
                        mNewTopLayout.setVisibility(View.VISIBLE);
                        mHomeMsg.setVisibility(View.VISIBLE);
                        adrass1.setVisibility(View.GONE);
                        mHomeSearchIcon1.setVisibility(View.GONE);
                        mHomeShiftIcon1.setVisibility(View.GONE);
                        mLayoutContainer1.setVisibility(View.GONE);
                    }
                    if (mLayoutContainer1.getVisibility() == View.VISIBLE) {
                        mLayoutContainer1.setVisibility(View.GONE);
                    }
                }

            }


            // Past row 1 the collapsed bar is fully opaque with all its controls visible, and the
            // expanded header is hidden.
            if (firstVisible > 1 && isScroll) {
                if (mLayoutContainer1.getVisibility() == View.GONE) {
                    JDApplication.getInstance().getHanlder().post(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutContainer1.setVisibility(View.VISIBLE);
                        }
                    });
                }
                int colorOld = Color.argb(255, 71, 179, 79);
                if (adrass1.getVisibility() == View.GONE) {
                    adrass1.setVisibility(View.VISIBLE);
                }
                if (mHomeSearchIcon1.getVisibility() == View.GONE) {
                    mHomeSearchIcon1.setVisibility(View.VISIBLE);
                }
                if (mHomeShiftIcon1.getVisibility() == View.GONE) {
                    mHomeShiftIcon1.setVisibility(View.VISIBLE);
                }
                mLayoutContainer1.setBackgroundColor(colorOld);
                if (mLayoutContainer.getVisibility() == View.VISIBLE) {
                    JDApplication.getInstance().getHanlder().post(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutContainer.setVisibility(View.GONE);
                            mNewTopLayout.setVisibility(View.GONE);
                            mHomeMsg.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    };

    /**
     * Placeholder params. resetSearch replaces them before any scroll adjustment uses them.
     */
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 50);
    /**
     * Item and screen Y last seen by onScroll, used to compute the per-frame margin shift.
     */
    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    boolean isHalf = false;

    private View footView;

    private View mProductError;

    private View mProductLoading;

    private TextView mFootText;

    private View mLeftSep;

    private View mRightSep;

    private MyInfoShippingAddress myInfoShippingAddress;

    @Override
    public void onchange(boolean isShow) {

    }

    /**
     * Refresh requested by the floor layout. It does nothing before onCreateView has assigned
     * refreshRunnable.
     */
    @Override
    public void onRefresh() {
        if (refreshRunnable != null) {
            refreshRunnable.run();
        }
    }

    /**
     * Last position and its screen Y recorded when paging was checked. They are reset to 0
     * whenever paging is not checked at idle.
     */
    private int getLastVisiblePosition = 0;

    private int lastVisiblePositionY = 0;

    @Override
    public void onClickSearch() {
        navigate2Search();
    }

    /**
     * A shown notice lights both dots unless the icons act as scan, and it is remembered for the
     * next config render. A hidden notice clears both dots.
     */
    @Override
    public void notice(int flag, boolean show) {
        if (show) {
            isShowNotice = true;
            if ("true".equals(mShowScan)) {
                if (mMsgDot != null) {
                    mMsgDot.setVisibility(View.GONE);
                }
                if (mMsgDot1 != null) {
                    mMsgDot1.setVisibility(View.GONE);
                }

            } else {
                if (mMsgDot != null) {
                    mMsgDot.setVisibility(View.VISIBLE);
                }
                if (mMsgDot1 != null) {
                    mMsgDot1.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (mMsgDot != null) {
                mMsgDot.setVisibility(View.GONE);
            }
            if (mMsgDot1 != null) {
                mMsgDot1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called when MainActivity's launch advert finishes. It records that, and if an advert was
     * shown and fresh data has already arrived, starts the pull advert or, without an advert
     * image, offers the red package. Until fresh data arrives, getPullAD takes over.
     */
    @Override
    public void showEnd(boolean hasAdv) {
        isAdvEnd = true;

        if (hasAdv) {
            if (mIsFromCache) {
                return;
            }

            if (!TextUtils.isEmpty(pullImg)) {
                if (!mIsFromCache) {
                    startPullAdv(true);
                }
            } else {
                redPackagePop();
            }

        }

    }

    /**
     * Loads the side image and sizes the icon to half the bitmap's pixels times density, rounded.
     * A 120 by 160 bitmap at density 3 becomes 180 by 240 px. The icon is placed at the right
     * edge, three quarters of the way down the display. The listener does nothing once the
     * fragment is no longer alive.
     */
    private void requestImg(String imgUrl) {
        JDDJImageLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (!FragmentUtil.checkLifeCycle(getActivity(), HomeFragment.this))
                    return;
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                mImgView.setImageBitmap(bitmap);
                // calculated dp size for setting imageview's layout_params
                float scale = BaseApplication.getBaseContext().getResources().getDisplayMetrics().density;
                int neww = (int) (w / 2 * scale + 0.5f);
                int newh = (int) (h / 2 * scale + 0.5f);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(neww, newh);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                Point point = DeviceInfoUtils.getDisplayMetrics(getActivity());
                params.topMargin = point.y * 3 / 4;
                mImgView.setLayoutParams(params);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

    }

    /**
     * Publishes the shown address text through the shared MyInfoHelper field.
     */
    private void sendAddressMsg(String mAddressText) {
        MyInfoHelper.mAddressText = mAddressText;
    }

    /**
     * Queries cart counts for the given store ids and passes the parsed list to the floor layout.
     * It does nothing when no request entity is built, and it ignores errors and bad JSON. The
     * cart cookie listener is attached to the request.
     */
    private void reqHomeCartNum(ArrayList<String> lists) {
        RequestEntity requestEntity = CoreServiceProtocol.homeCartQuery(lists);
        if (requestEntity != null) {
            requestEntity.isHandleLogin = false;
            JDListener<String> listener = new JDListener<String>() {
                @Override
                public void onResponse(String string) {
                    if (FragmentUtil.checkLifeCycle(getActivity(), HomeFragment.this)) {
                        if (!TextUtils.isEmpty(string)) {
                            JSONObject alljson;
                            try {
                                alljson = new JSONObject(string);
                                if (alljson != null && !alljson.isNull("result") && alljson.has("result")) {
                                    JSONArray jsonArray = alljson.getJSONArray("result");
                                    GroupParser<HomeCartBean> parser = new GroupParser<HomeCartBean>(new HomeCartParser());
                                    CopyOnWriteArrayList<HomeCartBean> list = parser.parse(jsonArray);
                                    if (mTopLayout != null) {
                                        mTopLayout.setHomeCartList(list);
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            };
            JDErrorListener errorListener = new JDErrorListener() {
                @Override
                public void onErrorResponse(String error, int code) {
                }
            };
            JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener, ShopCartTrasfer.INSTANCE.cookieListener);
            PDJRequestManager.addRequest(stringRequest, getRequestTag());
        }
    }

    /**
     * Asks the notice managers for update, message and red-dot states. The answers come back
     * through notice().
     */
    private void initTopBarNotice() {
        NoticeIconManager.INSTANCE.requestSoftUpdate();
        NoticeIconManager.INSTANCE.requestDDHasMsg(mContext);
        NoticeIconManager.INSTANCE.requestRedDot(mContext);
        MyInfoTrasfer.INSTANCE.requestHasMsgForCenter(mContext);
    }

    /**
     * Shows the red-package dialog anchored to the floating icon, only while the activity is
     * alive, the fragment is attached and the application's dialog flag is not set.
     */
    private void showRedPackageDialog() {
        HomeRedPackageDialog dialog = new HomeRedPackageDialog(mContext);
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached() && !JDApplication.isShowDialog) {
            dialog.show(mImgView);
        }
    }

    /**
     * True between a login started from the floating icon and the next hide or pause. While true,
     * the refresh broadcast is ignored.
     */
    boolean isFromHomeLogin = false;

    /**
     * Toggles the sort popup. A second tap dismisses it. Picking an option removes the store
     * floors from the floor data, resets paging and the loaded store list, re-adds the store title
     * line, and loads page "1" with the chosen sort key.
     */
    public void setPopWindow() {
        if (shiftInfos != null) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                mShiftArrow.setVisibility(View.INVISIBLE);
                mPopupWindow = null;
            } else {
                mShiftArrow.setVisibility(View.VISIBLE);
                final View menuView = LayoutInflater.from(mContext).inflate(R.layout.home_popup, null);
                menuView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        boolean type = false;
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                    mPopupWindow = null;
                                }
                                type = true;
                                break;
                        }
                        return type;
                    }
                });
                RelativeLayout layout1 = (RelativeLayout) menuView.findViewById(R.id.rl_menu_shadow);
                FixedHeightListView recycleview = (FixedHeightListView) menuView.findViewById(R.id.lv_menu);
                recycleview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        isShift = true;
                        ratePos = position;
                        // Dismissing here also nulls mPopupWindow through the dismiss listener.
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        CopyOnWriteArrayList<NewFloorHomeBean> itemDatas = mTopLayout.getItemsDatas();
                        if (itemDatas != null && itemDatas.size() > 0) {
                            for (NewFloorHomeBean floorHomeBean : itemDatas) {
                                if (floorHomeBean != null && ("recommend".equals(floorHomeBean.getFloorStyle()) ||
                                        "recommendline".equals(floorHomeBean.getFloorStyle()) || "storeListline".equals(floorHomeBean.getFloorStyle()))) {
                                    // Removal during the loop is allowed because a
                                    // CopyOnWriteArrayList iterator walks a snapshot.
                                    itemDatas.remove(floorHomeBean);
                                }
                            }
                            mTopLayout.getBaseAdapter().notifyDataSetChanged();
                            total = 0;
                            mCurrentPage = "";
                            current = 0;
                            mReconmendList.clear();
                            mTopLayout.setRecommendLine();
                            mRankType = shiftInfos.get(position).getRankType();
                            loadRecoment("1", mPageSize);
                            DataPointUtils.addClick(mContext, JDApplication.pageSource, "sorttype", "type", mRankType, "channelid", "");
                        }
                    }
                });

                // Marks only the last chosen option as selected, so the rebuilt list shows the
                // current sort.
                if (shiftInfos != null && shiftInfos.size() > 0) {
                    for (int i = 0; i < shiftInfos.size(); i++) {
                        if (i == ratePos) {
                            shiftInfos.get(i).setSelect(true);
                        } else {
                            shiftInfos.get(i).setSelect(false);
                        }
                    }
                }

                HomePopAdapter mAdapter = new HomePopAdapter(mContext, shiftInfos);
                recycleview.setAdapter(mAdapter);

                if (mPopupWindow == null) {
                    mPopupWindow = new PopupWindow(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                }
                ColorDrawable dw = new ColorDrawable(0x00000000);
                mPopupWindow.setBackgroundDrawable(dw);
                mPopupWindow.setContentView(menuView);
                mPopupWindow.setFocusable(true);
                // Below Android N the popup drops down under the collapsed bar. From N on it is
                // placed at the bar's bottom edge in screen coordinates, and on N_MR1 its height
                // is also set to the rest of the screen.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    mPopupWindow.showAsDropDown(mLayoutContainer1, 0, 0);
                } else {
                    int[] location = new int[2];
                    mLayoutContainer1.getLocationOnScreen(location);
                    int offsetY = location[1] + mLayoutContainer1.getHeight();
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                        int screenHeight = wm.getDefaultDisplay().getHeight();
                        mPopupWindow.setHeight(screenHeight - offsetY);
                    }
                    mPopupWindow.showAtLocation(mLayoutContainer1, Gravity.NO_GRAVITY, 0, offsetY);
                }
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mShiftArrow.setVisibility(View.INVISIBLE);
                        mPopupWindow = null;
                    }
                });

                // A tap on the popup's own background dismisses it.
                menuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                });
            }
        }
    }
}
