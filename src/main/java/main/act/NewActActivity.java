/*
 * Shows a promotion page whose floors come from one request keyed by the activityId and storeId
 * extras, and lays them out in one of two lists. loadData fetches the page, initView parses its
 * code, config and floors, and initSectionAdapter picks the layout. Floors are sorted into
 * storeListGroup. If no product5/tpl1 floor is found and that list is not empty, MyAdapter shows
 * it in mListView_tp2. Otherwise the floors become a header above a sectioned list with one
 * section per store, and loadCurrentMore fetches store SKUs for the sections around the visible
 * range, after setup and whenever scrolling stops. A DrawerLayout lists the stores and jumps the
 * list to a picked one; a top bar shows the current store name and store count; msection,
 * mDrawerPos, mTmpPos and mFlag are shared by the scroll listener, the drawer and the click
 * handlers.
 */
package main.act;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.log.DLog;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.FloorActProductBean;
import jd.FloorActTwoProductBean;
import jd.NewFloorHomeBean;
import jd.adapter.UniversalAdapter;
import jd.adapter.UniversalViewHolder;
import jd.app.BaseFragmentActivity;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.ScrollPopupWindow;
import jd.ui.view.TextStyleView;
import jd.ui.view.TitleLinearLayout;
import jd.utils.FragmentUtil;
import jd.utils.PriceTools;
import jd.utils.StoreHomeHelper;
import jd.utils.TagTools;
import jd.view.TopbarRightPop;
import jd.weixin.WXHelper;

import main.act.data.NewActStoreParser;
import main.home.BasePage;
import main.home.layout.Act3_1Layout;
import main.home.layout.Act3_2Layout;
import main.home.layout.Act3_3Layout;
import main.home.layout.Act_coupon_Layout;
import main.home.layout.Act_coupon_three_Layout;
import main.home.layout.Act_coupon_two_Layout;
import main.home.layout.FloorBannerLayout;
import main.home.parser.GroupParser;
import main.home.parser.NewActParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for section header clicks from SectionedAdapter and for item
 * clicks in the drawer's store list.
 */
public class NewActActivity extends BaseFragmentActivity implements View.OnClickListener, SectionedAdapter.OnSectionLayoutClick, AdapterView.OnItemClickListener {
    private View mLayout;
    private DrawerLayout mDrawer;
    private ListView mActCatListview;
    private RelativeLayout mContenter;
    private ActMenuAdapter mActMenu;
    /**
     * Set in initDrawerLayout from the screen width once the drawer view has been laid out.
     */
    private int drawerWidth;
    private TextView mTitle;
    private TextView mTopTextRight, mTopTextLeft;
    private View mTopView;
    private TitleLinearLayout title;
    private SectionedAdapter sectionedAdapter;
    private SectionHeaderListView mListView;
    private ListView mListView_tp2;
    private Button mBtnCart;
    private View footView;

    private View mTextRightLayout;
    private String mActivityId;
    private String mStoreId;
    /**
     * Set when a request fails. The next loadData then shows the two-flag form of the progress
     * bar, and a page response with a result clears it.
     */
    private boolean isException = false;
    private FloorActProductBean mActBean;
    /**
     * Stores of the sectioned list, one section each, taken from mActBean's store group;
     * loadCurrentMore fills in their SKU lists. Stays null when no stores were found, so readers
     * check it first.
     */
    private ArrayList<FloorActProductBean.StoreItem> mStoreList;
    private String mGlobTitle = "";
    private String mShowCart = "";
    private String mShowStoreBtn = "";
    private TopbarRightPop topBar;
    /**
     * Items of MyAdapter, assigned in its constructor, so it is the same list object as
     * storeListGroup.
     */
    ArrayList<Object> storeGroups;
    private LayoutInflater inflater;
    /**
     * Floors parsed from the last page response; keeps its previous value when a response has no
     * data array.
     */
    private CopyOnWriteArrayList<NewFloorHomeBean> list;
    /**
     * mCur is the first visible list position seen by the last onScroll, so msection is only
     * recomputed when it changes. msection is the section index of the store at the top of the
     * list, used by the top bar and its store link.
     */
    private int mCur = 0, msection = 0;
    /**
     * Reused by onScroll for the header's on-screen position, so no array is allocated on each
     * scroll event.
     */
    private int[] hLocation = new int[2];
    /**
     * mPre and mNext hold the section window of the last loadCurrentMore call. mDrawerPos is the
     * highlighted drawer row, mTmpPos keeps a drawer pick until onScroll has used it once, and
     * mPos sums list offsets in onItemClick and goes back to 0 after each use.
     */
    private int mPre, mNext, mDrawerPos = 0, mPos = 0, bottom = 0, mTmpPos = 0, test = 0;
    private boolean isHidenStoreBtn;
    private ScrollPopupWindow mScrollPopupWindow;
    private LinearLayout headcontent;
    /**
     * For each store, its SKU indexes grouped two per row; onItemClick rebuilds it to count each
     * store's rows.
     */
    private ArrayList<ArrayList<Object[]>> mNewActList;
    private ArrayList<Object[]> objList;
    private Object[] mSkuList;
    private View mPopView;
    private boolean isShare;
    private String shareUrl;
    private String shareTitle;
    private String shareWords;
    /**
     * Items for MyAdapter: a list holding one or two stores (tpl2 row), a single StoreItem (tpl3)
     * or a whole floor bean. Cleared at the start of each initSectionAdapter.
     */
    ArrayList<Object> storeListGroup = new ArrayList<Object>();
    /**
     * Retry action for error bars. The page error listener only flags the failure and offers a
     * retry when this is set.
     */
    private Runnable refreshRunnable;
    /**
     * While true, onScroll does not hide the top bar when the header is back in view. Set when the
     * drawer opens and on section or drawer picks, cleared when the drawer closes.
     */
    boolean mFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.newactlayout);
        mListView = (SectionHeaderListView) findViewById(R.id.newact_listview);
        mListView_tp2 = (ListView) findViewById(R.id.tpl2_listview);
        initviewById();
        initLister();
        initDrawerLayout();
        // Both extras are read without checks, so the activity must be started with an extras
        // bundle.
        mActivityId = getIntent().getExtras().getString("activityId");
        mStoreId = getIntent().getExtras().getString("storeId");
        inflater = getLayoutInflater();
        // loadData runs before refreshRunnable is assigned. Its error listener reads the field
        // when it fires and offers a retry only if the field is set by then.
        loadData();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        };
        bottom = 25;
        // Floating control that appears once the list has scrolled past its first position and
        // jumps back to the top when clicked.
        mScrollPopupWindow = new ScrollPopupWindow(this, mListView.getViewTreeObserver(), mListView, 85, 30,
                bottom, -1) {

            @Override
            public boolean getShowRule() {
                if (mListView.getFirstVisiblePosition() > 0) {
                    return true;
                }
                return false;
            }

            @Override
            public void clickEvent() {
                mListView.setSelection(0);
            }
        };

    }

    private void initDrawerLayout() {
        // Posted so that the drawer view has layout params when the width is written. The width is
        // 620/720 of the screen width. For example, a 1080 px wide screen gives 1080 * 620 / 720 =
        // 930 px.
        mLayout.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics outMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                drawerWidth = (int) (outMetrics.widthPixels * 620 * 1.0d / 720);
                ViewGroup.LayoutParams params = mLayout.getLayoutParams();
                params.width = drawerWidth;
            }
        });

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A zero scrim color turns off the drawer's own dimming; mPopView does the dimming instead
        // in onDrawerSlide.
        mDrawer.setScrimColor(0);
        // Locked closed so it cannot be swiped open. show() unlocks it, and onDrawerClosed locks
        // it again.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            private int openAlar = 0;

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // mPopView is made visible as soon as the drawer starts moving. The 0..1 offset
                // becomes an alpha of 0..100 out of 255, so half open gives argb(50, 0, 0, 0) and
                // fully open stays near 40% opacity.
                openAlar = (int) (slideOffset * 100);

                mPopView.setVisibility(View.VISIBLE);
                mPopView.setBackgroundColor(Color.argb(openAlar, 0, 0, 0));

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Keeps onScroll from hiding the top bar while the drawer is open. The arrow next
                // to the store count is switched to its up form.
                mFlag = true;
                Drawable nav_right_up = JDApplication.getInstance()
                        .getResources().getDrawable(
                                R.drawable.comment_item_arrow_up_green);
                nav_right_up.setBounds(0, 0, nav_right_up.getMinimumWidth(),
                        nav_right_up.getMinimumHeight());
                mTopTextRight.setCompoundDrawables(null, null, nav_right_up, null);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mFlag = false;
                // The top bar may have been forced visible by a pick, so it is hidden again if the
                // list is back at its first position.
                if (mListView.getFirstVisiblePosition() == 0 && (mTopView.getVisibility() == View.VISIBLE)) {
                    mTopView.setVisibility(View.GONE);
                }
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Drawable nav_right_down = JDApplication.getInstance().getResources().getDrawable(
                        R.drawable.comment_item_arrow_down);
                nav_right_down.setBounds(0, 0, nav_right_down.getMinimumWidth(),
                        nav_right_down.getMinimumHeight());
                mTopTextRight.setCompoundDrawables(null, null, nav_right_down, null);
            }
        });
    }

    private void initLister() {
        // Toggles the drawer and hands the menu the current store list, which may have changed
        // since initMenu ran.
        mTextRightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                show();
                mActMenu.setList(mStoreList);
                mActMenu.notifyDataSetChanged();
            }
        });
        mTopTextLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home of the store at the top of the list and logs a store click.
                // msection comes from scroll positions and mStoreList may be null, so both are
                // checked first.
                if (mStoreList != null && msection >= 0 && msection < mStoreList.size()) {
                    FloorActProductBean.StoreItem store = mStoreList.get(msection);
                    if (store != null) {
                        StoreHomeHelper.gotoStoreHome(mContext, store.getStoreId(), store.getVenderId(), 0);
                        DataPointUtils.addClick(mContext,
                                JDApplication.pageSource, "click_store",
                                "storeid", store.getStoreId());

                    }

                }

            }
        });

        // Swallow touches so they don't reach the content behind the drawer
        mLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    private void initviewById() {
        mTopView = findViewById(R.id.topTextLayout);
        mContenter = (RelativeLayout) findViewById(R.id.container);
        mTopTextRight = (TextView) findViewById(R.id.textRight);
        mTextRightLayout = findViewById(R.id.textRightLayout);
        mTopTextLeft = (TextView) findViewById(R.id.textLeft);
        mTopView.setVisibility(View.GONE);
        mLayout = findViewById(R.id.drawerlayout);
        mTitle = (TextView) findViewById(R.id.txtTitle);
        title = (TitleLinearLayout) findViewById(R.id.title);
        mBtnCart = (Button) findViewById(R.id.btnGotoCart);
        mBtnCart.setVisibility(View.GONE);
        mActCatListview = (ListView) findViewById(R.id.act_category);
        mPopView = findViewById(R.id.popView);
    }

    private void initTopBar() {
        topBar = new TopbarRightPop(this);
        // When the config turns sharing on, the pop-up's search entry becomes a share entry. It
        // gets a fixed label and the share_act drawable, and calls WXHelper.share with shareUrl
        // and shareTitle. Otherwise getGoserch_layout() is hidden.
        if (isShare) {
            topBar.getStoreSerch().setVisibility(View.VISIBLE);
            topBar.getStoreSerch().setText("分享");
            Drawable topDrawable = getResources().getDrawable(R.drawable.share_act);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            topBar.getStoreSerch().setCompoundDrawables(null, topDrawable, null, null);
            topBar.getStoreSerch().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topBar.closePop();
                    WXHelper.share(NewActActivity.this, v, null, shareUrl, shareTitle, null, 2, null);
                }
            });
        } else {
            topBar.getGoserch_layout().setVisibility(View.GONE);

        }

        // The title bar's menu button opens the pop-up anchored to the button itself.
        title.getMenu().setVisibility(View.VISIBLE);
        title.getMenu().setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.topbar_more));


        title.getMenu().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                topBar.showPop(view, 0, 0);
            }
        });
    }

    /**
     * Parses one page response and builds the page from it. A code other than "0" shows msg in an
     * error bar with a retry and stops. If the text fails to parse, alljson stays null, the steps
     * below are skipped, and list keeps any earlier value. An empty or missing floor list shows an
     * empty-state bar whose action finishes the activity. Otherwise the lists, the drawer menu and
     * the top bar are set up, and the first SKU load starts when stores exist.
     */
    public void initView(String json, LayoutInflater inflater) {
        JSONObject alljson = null;

        try {
            alljson = new JSONObject(json);
            // Both keys are required. A missing key throws; the exception is logged and parsing
            // goes on as if the code were "0".
            String code = alljson.getString("code");
            String msg = alljson.getString("msg");
            if (!"0".equals(code)) {
                ErroBarHelper.addErroBar(mListView, msg, refreshRunnable);
                return;
            }

        } catch (JSONException e2) {
            DLog.e("zfm", e2.toString());
        }
        // Any earlier error bar, for example from a failed first try, is removed before the page
        // is rebuilt.
        ErroBarHelper.removeErroBar(mListView);
        try {

            if (alljson != null && !alljson.isNull("result") && alljson.has("result")) {
                JSONObject jsonData = alljson.getJSONObject("result");

                if (jsonData != null && !jsonData.isNull("data") && jsonData.has("data")) {
                    JSONArray jsonArray = jsonData.getJSONArray("data");
                    // GroupParser with NewActParser turns the data array into the floor beans
                    // sorted in initSectionAdapter.
                    GroupParser parser = new GroupParser(new NewActParser());
                    list = parser.parse(jsonArray);
                }

                if (jsonData != null && !jsonData.isNull("config") && jsonData.has("config")) {
                    JSONObject config = jsonData.getJSONObject("config");
                    // Each config key is optional. A missing key leaves the field with its earlier
                    // value.
                    if (config != null && config.has("gloabTitle")) {
                        mGlobTitle = config.getString("gloabTitle");
                        mTitle.setText(mGlobTitle);
                    }

                    if (config != null && config.has("isCart")) {
                        mShowCart = config.getString("isCart");
                    }
                    if (config != null && config.has("isShowStoreButton")) {
                        mShowStoreBtn = config.getString("isShowStoreButton");
                        // Only the exact string "false" hides the store button; any other value
                        // shows it.
                        if ("false".equals(mShowStoreBtn)) {
                            isHidenStoreBtn = true;
                        } else {
                            isHidenStoreBtn = false;
                        }

                    }


                    if (config != null && !config.isNull("shareInfo") && config.has("shareInfo")) {
                        JSONObject shareObj = config.getJSONObject("shareInfo");
                        if (shareObj != null) {
                            if (shareObj.has("share")) {
                                // Only the exact string "true" turns sharing on; any other value
                                // turns it off.
                                if ("true".equals(shareObj.getString("share"))) {
                                    isShare = true;
                                } else {
                                    isShare = false;
                                }
                            }

                            if (shareObj.has("shareUrl")) {
                                shareUrl = shareObj.getString("shareUrl");
                            }
                            if (shareObj.has("title")) {
                                shareTitle = shareObj.getString("title");
                            }
                            if (shareObj.has("words")) {
                                shareWords = shareObj.getString("words");
                            }
                        }

                    }
                }
            }
            // Also reached when parsing failed, with list holding a value from an earlier response
            // or null.
            if ((list == null || list.size() == 0)) {
                ErroBarHelper.addErroBar(mListView, "", R.drawable.icon_no_product, new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, "返回上一页");
                return;
            }

        } catch (JSONException e2) {
            DLog.e("zfm", e2.toString());
        }

        // Order matters here. initSectionAdapter sets mActBean, mStoreList and sectionedAdapter,
        // and initMenu and preLoadData read them.
        initSectionAdapter(inflater, list);
        initMenu();

        initTopBar();
        if (mActBean != null && mActBean.getStoreGroup() != null && mActBean.getStoreGroup().size() > 0) {
            preLoadData();

        }

    }

    private void preLoadData() {
        // Maps the first and last visible list positions to store sections and requests SKUs
        // around them. Needs sectionedAdapter, which only the sectioned-list path creates.
        int s = sectionedAdapter.getSectionForPosition(mListView.getFirstVisiblePosition());
        int mLast = sectionedAdapter.getSectionForPosition(mListView.getLastVisiblePosition());
        loadCurrentMore(s, mLast);
    }




    private void initMenu() {
        // Drawer list with one row per entry of mStoreList. Clicks go to onItemClick.
        mActMenu = new ActMenuAdapter(this, R.layout.act_item_menu);
        mActCatListview.setAdapter(mActMenu);
        mActMenu.setList(mStoreList);
        mActCatListview.setOnItemClickListener(this);
    }

    /**
     * Chooses one of the two list views and fills it. A product5/tpl1 floor ends the sort into
     * storeListGroup and selects the header plus sectioned list. Without one, a non-empty
     * storeListGroup goes to mListView_tp2 through MyAdapter and the method returns early, so the
     * sectioned list, its adapter and its scroll listener are not set up. If storeListGroup is
     * empty, each floor that getItems supports is added to the header instead.
     */
    private void initSectionAdapter(LayoutInflater inflater, CopyOnWriteArrayList<NewFloorHomeBean> list) {
        headcontent = (LinearLayout) inflater.inflate(R.layout.header_act_listivew, null);
        storeListGroup.clear();
        boolean typeNotSupportedFlag = false;
        for (int i = 0; i < list.size(); i++) {
            NewFloorHomeBean bean = list.get(i);
            // Null floors and floors without a style are left out of storeListGroup.
            if (bean == null || TextUtils.isEmpty(bean.getFloorStyle())) {
                continue;
            }
            // Ends the scan at once, so floors after this one never reach storeListGroup.
            if ("product5".equals(bean.getFloorStyle()) && "tpl1".equals(bean.getStyleTpl())) {
                typeNotSupportedFlag = true;
                break;
            }
            if ("product5".equals(bean.getFloorStyle()) && "tpl2".equals(bean.getStyleTpl())) {
                // Each store is copied into a new inner StoreItem. Setting the cell template and
                // floor line on the copy leaves the parsed store unchanged.
                FloorActTwoProductBean productTwoBean = bean.getFloorActTwoProductData();
                if (productTwoBean != null) {
                    ArrayList<FloorActTwoProductBean.StoreItem> storeList = productTwoBean
                            .getStoreGroup();
                    FloorActTwoProductBean.TplAttr attrConfig = productTwoBean.getAttrs();
                    if (storeList != null && storeList.size() > 0) {
                        int index = 0;
                        // Group the stores into rows of two
                        while (index < storeList.size()) {
                            ArrayList<FloorActTwoProductBean.StoreItem> StoreListItem = new ArrayList<FloorActTwoProductBean.StoreItem>();
                            // index advances after each copy, so inside the body it is the
                            // position of the store being copied. For example, five stores give
                            // the rows [0,1], [2,3] and [4].
                            for (int j = 0; j < 2 && index < storeList.size(); j++, index++) {

                                FloorActTwoProductBean.StoreItem newStore = productTwoBean.new StoreItem();

                                FloorActTwoProductBean.StoreItem tmp = storeList.get(index);
                                // A null store still adds an empty StoreItem, so its row keeps the
                                // slot.
                                if (tmp != null) {
                                    newStore.setStoreId(tmp.getStoreId());
                                    newStore.setVenderId(tmp.getVenderId());
                                    newStore.setStoreName(tmp.getStoreName());
                                    newStore.setIsglb(tmp.getIsglb());

                                    String isShowStore = "";
                                    // storeShow "1" selects the tpl2_product1 cell layout. "2",
                                    // any other value or missing attrs select tpl2_product2.
                                    if (attrConfig != null && (!TextUtils.isEmpty(attrConfig.getStoreShow()))) {
                                        isShowStore = attrConfig.getStoreShow();
                                    }
                                    if ("tpl2".equals(bean.getStyleTpl())
                                            && "1".equals(isShowStore)) {
                                        newStore.setSkuTpl("tpl2_product1");
                                    } else if ("tpl2".equals(bean.getStyleTpl())
                                            && "2".equals(isShowStore)) {
                                        newStore.setSkuTpl("tpl2_product2");
                                    }else{
                                        newStore.setSkuTpl("tpl2_product2");
                                    }

                                    if (tmp.getSkuInfo() != null) {
                                        newStore.setSkuInfo(tmp.getSkuInfo());
                                    }
                                    if (tmp.getStoreTplAttr() != null) {
                                        newStore.setStoreTplAttr(tmp.getStoreTplAttr());
                                    }
                                    // Only the last store of a floor with at least two stores gets
                                    // the floor line, for example store 4 of stores 0 to 4. A
                                    // floor with a single store gets none.
                                    if (storeList.size() > 1 && index == storeList.size() - 1) {
                                        newStore.setFloorLine("true");
                                    } else {
                                        newStore.setFloorLine("false");
                                    }
                                }
                                StoreListItem.add(newStore);
                            }
                            storeListGroup.add(StoreListItem);

                        }
                    }
                }
            } else if ("product5".equals(bean.getFloorStyle()) && "tpl3".equals(bean.getStyleTpl())) {
                FloorActTwoProductBean productTwoBean = bean.getFloorActTwoProductData();
                if (productTwoBean != null) {
                    int index = 0;
                    ArrayList<FloorActTwoProductBean.StoreItem> storeList = productTwoBean.getStoreGroup();
                    FloorActTwoProductBean.TplAttr attrConfig = productTwoBean.getAttrs();
                    if (storeList != null) {
                        for (FloorActTwoProductBean.StoreItem store : storeList) {

                            FloorActTwoProductBean.StoreItem newStore = productTwoBean.new StoreItem();


                            String isShowStore = "";
                            if (attrConfig != null && (!TextUtils.isEmpty(attrConfig.getStoreShow()))) {
                                isShowStore = attrConfig.getStoreShow();
                            }
                            // storeShow "1" selects tpl2_product3; any other value selects
                            // tpl2_product4.
                            if ("tpl3".equals(bean.getStyleTpl()) && "1".equals(isShowStore)) {
                                newStore.setSkuTpl("tpl2_product3");
                            } else if ("tpl3".equals(bean.getStyleTpl()) && "2".equals(isShowStore)) {
                                newStore.setSkuTpl("tpl2_product4");
                            }else{
                                newStore.setSkuTpl("tpl2_product4");
                            }

                            newStore.setStoreId(store.getStoreId());
                            newStore.setVenderId(store.getVenderId());
                            newStore.setStoreName(store.getStoreName());
                            newStore.setIsglb(store.getIsglb());

                            if (store.getSkuInfo() != null) {
                                newStore.setSkuInfo(store.getSkuInfo());
                            }
                            if (store.getStoreTplAttr() != null) {
                                newStore.setStoreTplAttr(store.getStoreTplAttr());
                            }

                            // index counts the stores copied so far, so only the last store of two
                            // or more gets the floor line.
                            if (storeList.size() > 1 && index == storeList.size() - 1) {
                                newStore.setFloorLine("true");
                            } else {
                                newStore.setFloorLine("false");
                            }
                            index++;


                            storeListGroup.add(newStore);
                        }
                    }
                }
            } else if ("floorBanner".equals(bean.getFloorStyle()) && "tpl1".equals(bean.getStyleTpl())) {

                // Floors of these styles go in whole and MyAdapter renders them through getItems.
                // Any other style, banner included, is left out of storeListGroup.
                storeListGroup.add(bean);
            } else if ("act1".equals(bean.getFloorStyle()) && "tpl3".equals(bean.getStyleTpl())) {
                storeListGroup.add(bean);
            } else if ("act2".equals(bean.getFloorStyle()) && "tpl3".equals(bean.getStyleTpl())) {
                storeListGroup.add(bean);
            } else if ("act3".equals(bean.getFloorStyle()) && "tpl3".equals(bean.getStyleTpl())) {
                storeListGroup.add(bean);
            } else if ("coupon".equals(bean.getFloorStyle()) && "tpl1".equals(bean.getStyleTpl())) {
                storeListGroup.add(bean);
            }
        }
        // Every floor except the last goes into the header. The last floor is the one read below
        // for mActBean.
        if (typeNotSupportedFlag) {
            for (int i = 0; i < list.size() - 1; i++) {
                NewFloorHomeBean bean = list.get(i);
                BasePage page = getItems(bean);
                if (page != null) {
                    headcontent.addView(page.getRootView());
                    page.initData(bean);
                }
            }
        } else {
            // storeListGroup is never null here, so only an empty one falls through to the header
            // layout.
            if (storeListGroup != null && storeListGroup.size() > 0) {
                MyAdapter adapter = new MyAdapter(storeListGroup);
                mListView_tp2.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mListView_tp2.setAdapter(adapter);
                return;
            }
            for (int i = 0; i < list.size(); i++) {

                NewFloorHomeBean bean = list.get(i);
                BasePage page = getItems(bean);
                if (page != null) {

                    headcontent.addView(page.getRootView());
                    page.initData(bean);
                }


            }
        }


        // The header, now holding the floor views, takes list position 0. For this reason onScroll
        // and onItemClick shift list positions by one.
        mListView_tp2.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mListView.addHeaderView(headcontent);


        if (typeNotSupportedFlag) {
            // In this path the last floor must carry the product data. Its store group becomes the
            // sections.
            mActBean = list.get(list.size() - 1).getFloorActProductData();
        }

        if (mActBean != null && mActBean.getStoreGroup() != null && mActBean.getStoreGroup().size() > 0) {
            mStoreList = mActBean.getStoreGroup();
            if (mStoreList != null && mStoreList.size() > 0) {
                // The footer marks the end of the store sections and is only added when there are
                // stores.
                mListView.addFooterView(createFootView());
            }
        }

        // mStoreList may still be null here when no stores were found.
        sectionedAdapter = new SectionedAdapter(mStoreList, this, mContext);
        mListView.setAdapter(sectionedAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Each time scrolling stops, SKUs are fetched for the sections now on screen.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (mActBean != null && mActBean.getStoreGroup() != null && mActBean.getStoreGroup().size() > 0) {
                            preLoadData();
                        }
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The bar is hidden while the header is the first visible row and its top on
                // screen is above the header's own height. Otherwise it is shown and filled with
                // the current store.
                headcontent.getLocationOnScreen(hLocation);
                if ((headcontent.getMeasuredHeight() > hLocation[1] && mListView.getFirstVisiblePosition() <= 0)) {
                    // While mFlag is set, the bar is left as it is.
                    if (mFlag == true) {
                    } else {
                        if (mTopView.getVisibility() == View.VISIBLE) {
                            mTopView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mTopView.getVisibility() != View.VISIBLE) {
                        mTopView.setVisibility(View.VISIBLE);
                    }
                    // Recomputed only when the top position changes. Subtracting one drops the
                    // header row before the position is mapped to a section.
                    if (mCur != firstVisibleItem) {
                        msection = sectionedAdapter.getSectionForPosition(firstVisibleItem - 1);
                        mDrawerPos = msection;
                        // A drawer pick sets mTmpPos. If the list settles on an earlier section
                        // than the pick, the highlight keeps the pick this one time and mTmpPos is
                        // cleared.
                        if (mDrawerPos < mTmpPos) {
                            mDrawerPos = mTmpPos;
                            mTmpPos = 0;
                        }
                        mCur = firstVisibleItem;
                    }
                    if (mStoreList != null && mStoreList.size() > 0) {
                        if (mTopView.getVisibility() == View.GONE) {
                            mTopView.setVisibility(View.VISIBLE);
                        }

                        // The count and name are rewritten on each scroll event. msection is used
                        // as an index without a range check, so it has to lie within mStoreList
                        // here.
                        mTopTextRight.setText("共" + mStoreList.size() + "个商家");
                        mTopTextLeft
                                .setText(mStoreList.get(msection)
                                        .getStoreName());
                    } else {
                        if (mTopView.getVisibility() == View.VISIBLE) {
                            mTopView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns a new, unfilled floor view for a floor's style and template, or null when none
     * matches; callers add its root view and then call initData. Coupon floors choose by coupon
     * count: no list or one coupon gives the single layout, and two or three coupons have their
     * own layouts. Any other count, for example an empty list or four coupons, returns null.
     */
    public BasePage getItems(NewFloorHomeBean floorHomeCommBean) {
        String tpl = floorHomeCommBean.getStyleTpl();

        BasePage page = null;
        if ("banner".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
            page = new FloorBannerLayout(mContext);
        } else if ("floorBanner".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
            page = new FloorBannerLayout(mContext);
        } else if ("act1".equals(floorHomeCommBean.getFloorStyle()) && "tpl3".equals(tpl)) {
            Act3_1Layout mAct3_1Layout = new Act3_1Layout(mContext);
            page = mAct3_1Layout;
        } else if ("act2".equals(floorHomeCommBean.getFloorStyle()) && "tpl3".equals(tpl)) {
            Act3_2Layout mAct3_2Layout = new Act3_2Layout(mContext);
            page = mAct3_2Layout;
        } else if ("act3".equals(floorHomeCommBean.getFloorStyle()) && "tpl3".equals(tpl)) {
            Act3_3Layout mAct3_3Layout = new Act3_3Layout(mContext);
            page = mAct3_3Layout;
        } else if ("coupon".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl) ) {
            ArrayList<NewFloorHomeBean.NewData> couponList = floorHomeCommBean.getActData();
            if(couponList == null){
                Act_coupon_Layout mAct_coupon_layout = new Act_coupon_Layout(mContext);
                return mAct_coupon_layout;
            }
            if (couponList.size() == 1) {
                Act_coupon_Layout mAct_coupon_layout = new Act_coupon_Layout(mContext);
                return mAct_coupon_layout;
            }
            if (couponList.size()== 2) {
                Act_coupon_two_Layout coupon2 = new Act_coupon_two_Layout(mContext);

                return coupon2;
            }
            if (couponList.size()== 3) {
                Act_coupon_three_Layout coupon3 = new Act_coupon_three_Layout(mContext);

                return coupon3;
            }
        }


        return page;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows a progress bar, sends the page request tagged with getRequestTag(), and passes each
     * response to initView.
     */
    public void loadData() {
        // isException selects the two-flag form of the progress bar after an earlier failure.
        if (isException) {
            ProgressBarHelper.addProgressBar(mListView, true, true);
        } else {
            ProgressBarHelper.addProgressBar(mListView);
        }
        RequestEntity requestEntity = ServiceProtocol.getNewAct(mActivityId, mStoreId);
        JDListener<String> listener = new JDListener<String>() {

            @Override
            public void onResponse(String response) {
                // Responses that arrive after the activity's lifecycle check fails are dropped.
                if (!FragmentUtil.checkLifeCycle(mContext, null, false)) {
                    return;
                }
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                } catch (JSONException e) {

                }
                // Both branches give the raw text to initView, which shows its own error or empty
                // state. Only a response with a result clears isException.
                if (jsonObj != null && !jsonObj.isNull("result")) {
                    initView(response, inflater);
                    isException = false;
                    ProgressBarHelper.removeProgressBar(mListView);
                } else {
                    ProgressBarHelper.removeProgressBar(mListView);
                    initView(response, inflater);
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {

            @Override
            public void onErrorResponse(String error, int responseCode) {
                // With a retry action available, the failure is flagged and a network error bar
                // offers the retry. Without one, only the progress bar is removed.
                if (refreshRunnable != null) {
                    isException = true;
                    ErroBarHelper.addErroBar(mListView, ErroBarHelper.ERRO_TYPE_NET_NAME,
                            refreshRunnable);
                } else {
                    ProgressBarHelper.removeProgressBar(mListView);
                }

            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, getRequestTag());
    }

    /**
     * Toggles the drawer and unlocks it so it can also be dragged; onDrawerClosed locks it closed
     * again. Returns true when the drawer was open and is now closing, false when it is opening.
     */
    @SuppressWarnings("deprecation")
    public boolean show() {
        boolean result = true;
        if (mDrawer.isDrawerOpen(mLayout)) {
            mDrawer.closeDrawer(mLayout);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            result = true;
        } else {
            mDrawer.openDrawer(mLayout);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            result = false;
        }
        return result;
    }

    /**
     * Called by SectionedAdapter when a section header is clicked. Scrolls to the first row after
     * the header and toggles the drawer. If the top bar is hidden, fills it with the name and
     * count passed in. mFlag keeps onScroll from hiding the bar while the list moves.
     */
    @Override
    public void sectionOnClick(String name, String size) {
        mFlag = true;
        // Position 1 is the first row after the header view. The last argument is the scroll
        // duration in milliseconds.
        mListView.smoothScrollToPositionFromTop(1, 0, 10);
        show();
        if (mTopView.getVisibility() != View.VISIBLE) {
            mTopView.setVisibility(View.VISIBLE);
            mTopTextRight.setText("共" + size + "个商家");
            String s = TextUtils.isEmpty(name) ? "" : name;
            mTopTextLeft.setText(s);
        }
    }

    /**
     * Handles a pick in the drawer list. It highlights the row, jumps the sectioned list to the
     * picked store, closes the drawer, and then loads SKUs for the sections that are now visible.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mTmpPos lets onScroll keep this highlight even if the list settles on an earlier
        // section.
        mTmpPos = position;
        mDrawerPos = position;
        mActMenu.setList(mStoreList);
        mActMenu.notifyDataSetChanged();
        if (mStoreList == null) {
            mStoreList = new ArrayList<FloorActProductBean.StoreItem>();
        }
        mNewActList = new ArrayList<ArrayList<Object[]>>();
        for (FloorActProductBean.StoreItem item : mStoreList) {
            objList = new ArrayList<Object[]>();
            // getSkuSize must hold a decimal number string, because Integer.parseInt throws on
            // anything else. A store with n SKUs becomes ceil(n/2) rows, so 5 SKUs give ["0","1"],
            // ["2","3"], ["4", null].
            for (int i = 0; i < Integer.parseInt(item.getSkuSize()); ) {
                mSkuList = new Object[2];
                for (int j = 0; j < 2 && i < Integer.parseInt(item.getSkuSize()); j++, i++) {
                    mSkuList[j] = i + "";
                }
                objList.add(mSkuList);
            }
            mNewActList.add(objList);
        }
        // List position of the chosen store: each earlier store takes its rows plus one header
        for (int i = 0; i < mNewActList.size(); i++) {
            if (position == 0) {
                mPos = 0;
                break;
            }
            if (i == position) {
                break;
            }
            mPos = mPos + mNewActList.get(i).size() + 1;
        }
        mFlag = true;
        // The extra one skips the header view. For example, stores with 3, 4 and 1 SKUs and a pick
        // of 2 give mPos (2+1)+(2+1) = 6, and the list selects 7.
        mListView.setSelection(mPos + 1);
        if (mStoreList.size() > 1) {
            // Runs 500 ms later. It names the store at msection as onScroll has set it by then,
            // not the picked position, and only fills the bar if it is still hidden.
            JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTopView.getVisibility() != View.VISIBLE) {
                        mTopView.setVisibility(View.VISIBLE);
                        String s = TextUtils.isEmpty(mStoreList.get(msection).getStoreName()) ?
                                "" : mStoreList.get(msection).getStoreName();
                        mTopTextLeft.setText(s);
                        String total = "共" + mStoreList.size() + "个商家";
                        mTopTextRight.setText(total);
                    }
                }
            }, 500L);
        }

        // Toggles the drawer, which is open while its list is clicked, so this closes it.
        show();
        // preLoadData reads the visible positions 300 ms after the selection change.
        JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
            @Override
            public void run() {
                preLoadData();
            }
        }, 300L);
        // Reset so the next pick sums its offset from zero.
        mPos = 0;
    }

    /**
     * Requests SKU lists for stores in and next to the given section range that have none yet,
     * then writes the results into mStoreList and refreshes the sectioned adapter. The range grows
     * by one on each side within the list bounds. For example, sections 3..4 of 10 give 2..5, and
     * 0..9 stays 0..9. Nothing is sent when every store in the window already has SKUs.
     */
    public void loadCurrentMore(final int startSection, final int endSection) {
        mPre = 0;
        mNext = 0;
        ArrayList<FloorActProductBean.StoreItem> storelist = new ArrayList<FloorActProductBean.StoreItem>();
        mPre = (startSection - 1 >= 0) ? (startSection - 1) : 0;
        mNext = (endSection + 1 >= mStoreList.size()) ? endSection : endSection + 1;
        final int pre = mPre, next = mNext;
        if (mPre <= mNext) {
            for (int i = mPre; i <= mNext; i++) {
                ArrayList<FloorActProductBean.SkuItem> skuList = mStoreList.get(i).getSkuList();
                if (skuList == null || skuList.size() == 0) {
                    storelist.add(mStoreList.get(i));
                }
            }
        }

        // When start is after end and end is 0, or start is the last store, the last two stores
        // are also added if their SKU list is present but empty. Such a store may already be in
        // storelist from the window loop, so it can be sent twice.
        if ((startSection > endSection && endSection == 0) || startSection == mStoreList.size() - 1) {
            if (mStoreList.size() > 1) {
                FloorActProductBean.StoreItem storm = mStoreList.get(mStoreList.size() - 2);
                if (storm != null && storm.getSkuList() != null && storm.getSkuList().size() == 0) {
                    storelist.add(mStoreList.get(mStoreList.size() - 2));
                }
            }
            if (mStoreList.size() > 0) {
                FloorActProductBean.StoreItem storm = mStoreList.get(mStoreList.size() - 1);

                if (storm != null && storm.getSkuList() != null && storm.getSkuList().size() == 0) {
                    storelist.add(mStoreList.get(mStoreList.size() - 1));
                }
            }
        }
        if (storelist.size() > 0) {
            // The request carries the activity id and the stores that still lack SKUs.
            RequestEntity requestEntity = ServiceProtocol.getNewActListByStoreid(mActivityId, storelist);
            JDListener<String> listener = new JDListener<String>() {

                @Override
                public void onResponse(String response) {
                    // Dropped if the activity's lifecycle check fails by the time the response
                    // arrives.
                    if (!FragmentUtil.checkLifeCycle(mContext, null, false)) {
                        return;
                    }
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {

                    }
                    if (jsonObj != null && !jsonObj.isNull("result")) {
                        JSONObject dataJson = null;
                        try {
                            dataJson = jsonObj.getJSONObject("result");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (dataJson != null && !dataJson.isNull("data") && dataJson.has("data")) {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = dataJson.getJSONArray("data");
                            } catch (JSONException e) {

                            }
                            // NewActStoreParser turns the data array into store items that carry
                            // their SKU lists.
                            GroupParser parser = new GroupParser(new NewActStoreParser());
                            try {
                                CopyOnWriteArrayList<FloorActProductBean.StoreItem> storeList = parser.parse(jsonArray);
                                // Responses are matched to stores by store id, not by position,
                                // and every store with an equal id gets the list. The value of mPre
                                // at request time is used as a counter, so at most
                                // mStoreList.size() - mPre responses are applied. For example,
                                // mPre 2 with 10 stores allows 8.
                                if (pre <= next) {
                                    for (int i = 0, k = pre; i < storeList.size()&&k<mStoreList.size(); i++, k++) {

                                        String storeid = storeList.get(i).getStoreId();

                                        for (int j = 0; j < mStoreList.size(); j++) {
                                            if (!TextUtils.isEmpty(storeid) && storeid.equals(mStoreList.get(j).getStoreId())) {
                                                mStoreList.get(j).setSkuList(storeList.get(i).getSkuList());
                                            }
                                        }

                                    }
                                    sectionedAdapter.AddList(mStoreList);
                                }
                                // Tail case: if the last store still has no SKUs, the first two
                                // parsed results go by position to the second-to-last store and
                                // the last store, in that order.
                                if ((startSection > endSection && endSection == 0) || startSection == mStoreList.size() - 1) {
                                    if (mStoreList.get(mStoreList.size() - 1).getSkuList() == null || (mStoreList.get(mStoreList.size() - 1) != null && mStoreList
                                            .get(mStoreList.size() - 1).getSkuList().size() == 0)) {
                                        if (mStoreList.size() > 1 && storeList.size() > 0 && storeList.get(0) != null)
                                            mStoreList.get(mStoreList.size() - 2).setSkuList(storeList.get(0).getSkuList());
                                        if (mStoreList.size() > 0 && storeList.size() > 1 && storeList.get(1) != null)
                                            mStoreList.get(mStoreList.size() - 1).setSkuList(storeList.get(1).getSkuList());
                                        sectionedAdapter.AddList(mStoreList);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A response without a result clears the failure flag.
                        isException = false;
                    }
                }
            };
            JDErrorListener errorListener = new JDErrorListener() {

                @Override
                public void onErrorResponse(String error, int responseCode) {
                    // A failure only sets isException. No error bar is shown for this background
                    // load.
                    if (refreshRunnable != null) {
                        isException = true;
                    }
                }
            };
            JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
            PDJRequestManager.addRequest(stringRequest, getRequestTag());
        }
    }

    /**
     * Back closes an open drawer first and finishes the activity only when the drawer is closed.
     * onDrawerClosed then locks the drawer again.
     */
    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(mLayout)) {
            mDrawer.closeDrawer(mLayout);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            finish();
        }
    }

    /**
     * Inflates the list footer with its right separator shown and a fixed text, and keeps it in
     * footView.
     */
    private View createFootView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        footView = inflater.inflate(R.layout.pdj_ms_listview_footview, null, false);
        footView.findViewById(R.id.right_sep).setVisibility(View.VISIBLE);
        ((TextView) footView.findViewById(R.id.txt_name)).setText("没有更多商品啦");
        return footView;
    }

    /**
     * Drawer rows, one per store name. The row at mDrawerPos gets the green text and the item
     * background.
     */
    public class ActMenuAdapter extends UniversalAdapter<FloorActProductBean.StoreItem> {

        public ActMenuAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(UniversalViewHolder holder, FloorActProductBean.StoreItem storeItem, int position) {
            holder.setText(R.id.actCateName, storeItem.getStoreName());
            // Both branches set color and background because rows are recycled and would otherwise
            // keep another row's highlight.
            if (position == mDrawerPos) {
                holder.setTextColor(R.id.actCateName, R.color.store_home_green);
                holder.setBackGround(R.id.itemRoot, R.drawable.msdj_bg_dc_food_item);
            } else {
                holder.setTextColor(R.id.actCateName, R.color.default_menu_press_text);
                holder.setBackGround(R.id.itemRoot, 0);
            }
        }

    }


    /**
     * Click on a product cell. The view's tag is the SubViewHolder set by ViewHolder.injectInto,
     * and its objSku is the store from the cell's last initData. The first tag gives the promotion
     * type and activity id, both empty without tags. With SKU info it logs the click and opens
     * gotoStoreGLBGoodsList when the SKU's isglb is "1", otherwise the store home at that SKU.
     */
    public void handleItemClick(View view) {
        SubViewHolder viewHolder = (SubViewHolder) view.getTag();
        FloorActTwoProductBean.StoreItem data = viewHolder.objSku;
        if (data != null) {
            ArrayList<FloorActTwoProductBean.Tags> tag = data.getSkuInfo() != null ? data.getSkuInfo().getTags() : null;
            String promotionType = "";
            String activityId = "";
            if (tag != null && tag.size() > 0 && tag.get(0) != null) {
                promotionType = tag.get(0).getType();
                activityId = tag.get(0).getActivityId();
            }
            if (data != null && data.getSkuInfo() != null) {
                String isglb = data.getSkuInfo().getIsglb();
                DataPointUtils.addClick(mContext, JDApplication.pageSource, "click_sku", "storeid", data.getStoreId(), "skuid", data.getSkuInfo().getSkuId());
                DataPointUtils.getClickPvMap(mContext, "click_sku", "storeid", data.getStoreId(), "skuid", data.getSkuInfo().getSkuId(), "type_index", "2");
                if ("1".equals(isglb)) {
                    StoreHomeHelper.gotoStoreGLBGoodsList(mContext, data.getStoreId(), data.getVenderId(), data.getSkuInfo().getSkuId(), "", 0L, promotionType, "", activityId, 0);

                } else {
                    StoreHomeHelper.gotoStoreHome(mContext, data.getStoreId(), data.getVenderId(), data.getSkuInfo().getSkuId(), "" + promotionType, activityId, true, 0);
                }
            }
        }

    }

    /**
     * Page background color of a store, or null when the store has no template attributes.
     */
    private String pageBgcOf(FloorActTwoProductBean.StoreItem store) {
        return store.getStoreTplAttr() != null ? store.getStoreTplAttr().getPageBgc() : null;
    }

    /**
     * Product background color of a store, or null when the store has no template attributes.
     */
    private String pdBgcOf(FloorActTwoProductBean.StoreItem store) {
        return store.getStoreTplAttr() != null ? store.getStoreTplAttr().getPdBgc() : null;
    }

    /**
     * Ordinals 0 to 3 are the MyAdapter view types of the four product cell layouts. Floor beans
     * use the numbers after them, see getMyItemViewType.
     */
    enum ProductItemViewType {
        TPL2_PRODUCT1, TPL2_PRODUCT2,TPL2_PRODUCT3,TPL2_PRODUCT4
    }

    /**
     * Adapter for mListView_tp2 over storeListGroup. Two-store rows and single stores use the four
     * product cell layouts, and floor beans get a view from getItems.
     */
    private class MyAdapter extends BaseAdapter {

        public MyAdapter(ArrayList<Object> storeListGroup) {
            // Writes the activity's storeGroups field, which the rest of the adapter reads.
            storeGroups = storeListGroup;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int pos = getMyItemViewType(position);
            // -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE, so this placeholder is never recycled into
            // another row.
            if (pos == -1) {
                return new View(mContext);
            }
            View view = convertView;
            ViewHolder viewHolder = null;

            if (view == null) {
                if (pos == ProductItemViewType.TPL2_PRODUCT1.ordinal() || pos == ProductItemViewType.TPL2_PRODUCT2.ordinal()|| pos == ProductItemViewType.TPL2_PRODUCT3.ordinal()||pos == ProductItemViewType.TPL2_PRODUCT4.ordinal()) {

                    ProductItemViewType type = ProductItemViewType.values()[pos];
                    if (type == ProductItemViewType.TPL2_PRODUCT4 ||type==ProductItemViewType.TPL2_PRODUCT3||type==ProductItemViewType.TPL2_PRODUCT2 || type == ProductItemViewType.TPL2_PRODUCT1) {

                        if (type == ProductItemViewType.TPL2_PRODUCT1) {
                            view = getLayoutInflater().inflate(
                                    R.layout.product5_list_item_sku, null);
                        } else if (type == ProductItemViewType.TPL2_PRODUCT2) {
                            view = getLayoutInflater().inflate(
                                    R.layout.product5_list_item_sku_2, null);
                        }else if (type == ProductItemViewType.TPL2_PRODUCT3) {
                            view = getLayoutInflater().inflate(
                                    R.layout.product5_list_item_sku_3, null);
                        }else if (type == ProductItemViewType.TPL2_PRODUCT4) {
                            view = getLayoutInflater().inflate(
                                    R.layout.product5_list_item_sku_4, null);
                        }

                        viewHolder = new ViewHolder(view);
                        viewHolder.injectInto(view);
                        view.setTag(viewHolder);

                        viewHolder.initData(storeGroups.get(position));
                        // Both cells send clicks to handleItemClick, which finds the bound store
                        // through the cell's tag.
                        viewHolder.recommend_item_sub1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleItemClick(v);
                            }
                        });
                        viewHolder.recommend_item_sub2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleItemClick(v);
                            }
                        });
                    }
                }else {
                    BasePage page = getItems((NewFloorHomeBean)storeGroups.get(position));
                    if (page == null) {
                        return new View(mContext);
                    }
                    view = page.getRootView();
                    page.initData((NewFloorHomeBean)storeGroups.get(position));
                }
            } else {
                // A recycled product view carries its ViewHolder as tag. A floor view is only
                // recycled for its own position, since its type is 4 + position, and it is
                // returned without rebinding.
                viewHolder = (ViewHolder) view.getTag();
            }
            // Binds a product row, new or recycled, to the item at this position.
            if ((pos == ProductItemViewType.TPL2_PRODUCT1.ordinal() || pos == ProductItemViewType.TPL2_PRODUCT2.ordinal()||pos == ProductItemViewType.TPL2_PRODUCT3.ordinal()||pos == ProductItemViewType.TPL2_PRODUCT4.ordinal())&& viewHolder!=null) {
                viewHolder.initData(storeGroups.get(position));
            }

            return view;
        }

        @Override
        public int getCount() {

            // Zero for a null or empty list.
            return (storeGroups == null || storeGroups != null && storeGroups.size() == 0) ? 0 : storeGroups.size();
        }

        @Override
        public Object getItem(int position) {
            return storeGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            int type = getMyItemViewType(position);

            if (type == ProductItemViewType.TPL2_PRODUCT1.ordinal()) {
                type = ProductItemViewType.TPL2_PRODUCT1.ordinal();
            } else if (type == ProductItemViewType.TPL2_PRODUCT2.ordinal()) {
                type = ProductItemViewType.TPL2_PRODUCT2.ordinal();
            }else if (type == ProductItemViewType.TPL2_PRODUCT3.ordinal()) {
                type = ProductItemViewType.TPL2_PRODUCT3.ordinal();
            }else if (type == ProductItemViewType.TPL2_PRODUCT4.ordinal()) {
                type = ProductItemViewType.TPL2_PRODUCT4.ordinal();
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {

            // Leaves room for every position: the four product types plus one type per position
            // for floors. For example, 6 items give 10 types, and the highest floor type is 4 + 5
            // = 9.
            return ((storeGroups == null) || (storeGroups != null && storeGroups.size() == 0)) ? 1 : (getCount() + ProductItemViewType.values().length);
        }

        // Floor beans get a type of their own per position, after the product row types
        public int getMyItemViewType(int position) {
            // A row of two takes the template of its first store, tpl2_product1 or tpl2_product2.
            // A single store takes tpl2_product3 or tpl2_product4. Any other template, an empty
            // row or any other item returns -1.
            String tpl = "";
            Object itemList = getItem(position);
            if (itemList instanceof ArrayList<?>) {
                ArrayList<FloorActTwoProductBean.StoreItem> list = (ArrayList<FloorActTwoProductBean.StoreItem>) itemList;
                if (list != null && list.size() > 0) {
                    tpl = list.get(0).getSkuTpl();
                }
                if ("tpl2_product1".equals(tpl)) {
                    return ProductItemViewType.TPL2_PRODUCT1.ordinal();

                }else if("tpl2_product2".equals(tpl)){
                    return ProductItemViewType.TPL2_PRODUCT2.ordinal();

                }

            } else if (itemList instanceof FloorActTwoProductBean.StoreItem) {
                tpl = ((FloorActTwoProductBean.StoreItem) itemList).getSkuTpl();
                if ("tpl2_product3".equals(tpl)) {
                    return ProductItemViewType.TPL2_PRODUCT3.ordinal();

                }else if("tpl2_product4".equals(tpl)){
                    return ProductItemViewType.TPL2_PRODUCT4.ordinal();

                }

            }
            else if (itemList instanceof NewFloorHomeBean) {
                return ProductItemViewType.values().length + position;
            }
            return -1;
        }
    }

    /**
     * One product row: the row background plus two cells, each with its own SubViewHolder.
     */
    final class ViewHolder {
        View rowlayout;
        View recommend_item_sub1, recommend_item_sub2;
        SubViewHolder subViewHolder1;
        SubViewHolder subViewHolder2;

        public ViewHolder(View view) {
            rowlayout = view.findViewById(R.id.rowlayout);
            recommend_item_sub1 = view.findViewById(R.id.recommend_item_sub1);
            recommend_item_sub2 = view.findViewById(R.id.recommend_item_sub2);
            subViewHolder1 = new SubViewHolder(recommend_item_sub1);

            subViewHolder2 = new SubViewHolder(recommend_item_sub2);
        }
        /**
         * Tags each cell with its SubViewHolder so handleItemClick can find the bound store.
         */
        public void injectInto(View view) {
            recommend_item_sub1.setTag(subViewHolder1);

            recommend_item_sub2.setTag(subViewHolder2);

        }

        /**
         * Binds a row list of one or two stores, or a single store. The page color paints the row
         * and the product color paints the cell. If Color.parseColor rejects the string, an empty
         * ColorDrawable is used. A missing color gives #f7f7f7 for the row and #ffffff for the
         * cell.
         */
        public void initData(Object list) {
            if (list instanceof ArrayList<?>) {
                ArrayList<FloorActTwoProductBean.StoreItem> objList = (ArrayList<FloorActTwoProductBean.StoreItem>) list;

                if (objList.size() == 1) {
                    if (objList.get(0) != null) {
                        // A store without getStoreTplAttr() gets the default colors.
                        String pageBgc = pageBgcOf(objList.get(0));
                        subViewHolder1.initData(objList.get(0), pageBgc);
                        recommend_item_sub1.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the second cell's space in the layout. Single tpl3
                        // stores below use GONE instead.
                        recommend_item_sub2.setVisibility(View.INVISIBLE);

                        if (!TextUtils.isEmpty(pageBgc)) {
                            try {
                                rowlayout.setBackgroundDrawable(new ColorDrawable(Color
                                        .parseColor(pageBgc)));
                            } catch (Exception e) {
                                rowlayout.setBackgroundDrawable(new ColorDrawable());
                            }

                        } else {
                            rowlayout.setBackgroundDrawable(new ColorDrawable(Color
                                    .parseColor("#f7f7f7")));
                        }

                        String pdbgc = pdBgcOf(objList.get(0));
                        if (!TextUtils.isEmpty(pdbgc)) {

                            try {
                                subViewHolder1.linear_bg.setBackgroundDrawable(new ColorDrawable(Color
                                        .parseColor(pdbgc)));
                                subViewHolder1.linear_store.setBackgroundDrawable(new ColorDrawable(Color
                                        .parseColor(pdbgc)));
                            } catch (Exception e) {

                                subViewHolder1.linear_bg.setBackgroundDrawable(new ColorDrawable());
                                subViewHolder1.linear_store.setBackgroundDrawable(new ColorDrawable());
                            }


                        } else {
                            subViewHolder1.linear_store.setBackgroundDrawable(new ColorDrawable(Color
                                    .parseColor("#ffffff")));
                            subViewHolder1.linear_bg.setBackgroundDrawable(new ColorDrawable(Color
                                    .parseColor("#ffffff")));
                        }

                    }
                } else if (objList.size() == 2) {

                    // In a row of two, the first store's page color paints the whole row.
                    String pageBgc = pageBgcOf(objList.get(0));
                    if (objList.get(0) != null) {
                        if (!TextUtils.isEmpty(pageBgc)) {
                            try {
                                rowlayout.setBackgroundDrawable(new ColorDrawable(Color
                                        .parseColor(pageBgc)));
                            } catch (Exception e) {
                                rowlayout.setBackgroundDrawable(new ColorDrawable());
                            }

                        } else {
                            rowlayout.setBackgroundDrawable(new ColorDrawable(Color
                                    .parseColor("#f7f7f7")));
                        }

                        String pdbgc = pdBgcOf(objList.get(0));
                        if (!TextUtils.isEmpty(pdbgc)) {

                            try {
                                subViewHolder1.linear_bg.setBackgroundDrawable(new ColorDrawable(Color
                                        .parseColor(pdbgc)));
                                subViewHolder1.linear_store.setBackgroundDrawable(new ColorDrawable(Color
                                        .parseColor(pdbgc)));
                            } catch (Exception e) {

                                subViewHolder1.linear_bg.setBackgroundDrawable(new ColorDrawable());
                                subViewHolder1.linear_store.setBackgroundDrawable(new ColorDrawable());
                            }


                        } else {
                            subViewHolder1.linear_store.setBackgroundDrawable(new ColorDrawable(Color
                                    .parseColor("#ffffff")));
                            subViewHolder1.linear_bg.setBackgroundDrawable(new ColorDrawable(Color
                                    .parseColor("#ffffff")));
                        }
                        subViewHolder1.initData(objList.get(0), pageBgc);
                        recommend_item_sub1.setVisibility(View.VISIBLE);
                        // Hidden after initData, so this is the last change to basicPrice for this
                        // cell in a two-store row.
                        subViewHolder1.basicPrice.setVisibility(View.GONE);
                    }

                    if (objList.get(1) != null) {
                        if (!TextUtils.isEmpty(pageBgc)) {
                            try {
                                rowlayout.setBackgroundDrawable(new ColorDrawable(Color
                                        .parseColor(pageBgc)));
                            } catch (Exception e) {
                                rowlayout.setBackgroundDrawable(new ColorDrawable());
                            }

                        } else {
                            rowlayout.setBackgroundDrawable(new ColorDrawable(Color
                                    .parseColor("#f7f7f7")));
                        }
                        String pdbgc = pdBgcOf(objList.get(1));
                        if (!TextUtils.isEmpty(pdbgc)) {

                            try {
                                subViewHolder2.linear_bg.setBackgroundDrawable(new ColorDrawable(Color
                                        .parseColor(pdbgc)));
                                subViewHolder2.linear_store.setBackgroundDrawable(new ColorDrawable(Color
                                        .parseColor(pdbgc)));
                            } catch (Exception e) {

                                subViewHolder2.linear_bg.setBackgroundDrawable(new ColorDrawable());
                                subViewHolder2.linear_store.setBackgroundDrawable(new ColorDrawable());
                            }


                        } else {
                            subViewHolder2.linear_store.setBackgroundDrawable(new ColorDrawable(Color
                                    .parseColor("#ffffff")));
                            subViewHolder2.linear_bg.setBackgroundDrawable(new ColorDrawable(Color
                                    .parseColor("#ffffff")));
                        }
                        subViewHolder2.initData(objList.get(1), pageBgc);

                        recommend_item_sub2.setVisibility(View.VISIBLE);
                        subViewHolder2.basicPrice.setVisibility(View.GONE);
                    }
                }
            } else if (list instanceof FloorActTwoProductBean.StoreItem) {

                String pageBgc = pageBgcOf((FloorActTwoProductBean.StoreItem) list);

                subViewHolder1.initData(((FloorActTwoProductBean.StoreItem) list), pageBgc);
                recommend_item_sub1.setVisibility(View.VISIBLE);
                // A single store uses only the first cell, and the second is taken out of the
                // layout.
                recommend_item_sub2.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(pageBgc)) {
                    try {
                        rowlayout.setBackgroundDrawable(new ColorDrawable(Color
                                .parseColor(pageBgc)));
                    } catch (Exception e) {
                        rowlayout.setBackgroundDrawable(new ColorDrawable());
                    }

                } else {
                    rowlayout.setBackgroundDrawable(new ColorDrawable(Color
                            .parseColor("#f7f7f7")));
                }
                String pdbgc = pdBgcOf((FloorActTwoProductBean.StoreItem) list);
                // Only linear_bg takes the product color here. linear_store is not set in this
                // path.
                if(!TextUtils.isEmpty(pdbgc)){

                        try {
                            subViewHolder1.linear_bg.setBackgroundDrawable(new ColorDrawable(Color
                                    .parseColor(pdbgc)));
                        } catch (Exception e) {

                            subViewHolder1.linear_bg.setBackgroundDrawable(new ColorDrawable());
                        }



                }
                else{
                    subViewHolder1.linear_bg.setBackgroundDrawable(new ColorDrawable(Color
                            .parseColor("#ffffff")));
                }
            }

        }
    }

    /**
     * Views of one product cell, plus objSku, the store last bound to it.
     */
    class SubViewHolder {
        TextView name;
        View floorlayout;
        TextView price;
        ImageView image;
        TextView storename;
        LinearLayout linear_store;
        LinearLayout promotion;
        TextView orginPrice;
        View linear_bg;
        FloorActTwoProductBean.StoreItem objSku;
        TextStyleView basicPrice;
        TextView goToBuy;

        public SubViewHolder(View view) {
            name = (TextView) view
                    .findViewById(R.id.name);
            floorlayout = view
                    .findViewById(R.id.floorlayout);
            price = (TextView) view
                    .findViewById(R.id.price);
            image = (ImageView) view
                    .findViewById(R.id.image);

            storename = (TextView) view.findViewById(R.id.storename);
            linear_store = (LinearLayout) view.findViewById(R.id.linear_store);
            promotion = (LinearLayout) view.findViewById(R.id.promotion);
            orginPrice = (TextView) view.findViewById(R.id.orginPrice);
            linear_bg = view.findViewById(R.id.linear_bg);
            basicPrice = (TextStyleView) view.findViewById(R.id.act_goods_basic_price);
            basicPrice.setHasDeleteLine(true);
            goToBuy = (TextView) view.findViewById(R.id.go_to_buy);
        }

        /**
         * Opens the home of the bound store and logs a store click. Does nothing when no store has
         * been bound.
         */
        public void onClick2() {
            FloorActTwoProductBean.StoreItem data = objSku;
            if (data != null) {

                StoreHomeHelper.gotoStoreHome(mContext, data.getStoreId(), data.getVenderId(), 0);
                DataPointUtils.addClick(mContext,
                        JDApplication.pageSource, "click_store",
                        "storeid", data.getStoreId());
            }
        }


        /**
         * Binds a store to the cell, setting objSku first so clicks find it; a null store leaves
         * the cell as it was. With SKU info, the buy button opens the store and adds the SKU to
         * the cart, through the GLB variant when isglb is "1". The first tag gives the promotion
         * label, and the floor line shows in the page color. Without SKU info, the texts and image
         * are cleared and the buy click is removed, so a recycled cell keeps nothing from its
         * previous store.
         */
        public void initData(final FloorActTwoProductBean.StoreItem obj, String pageBgc) {
            if (obj != null) {
                objSku = obj;
                final FloorActTwoProductBean.SkuItem data = obj.getSkuInfo();
                if (data != null) {
                    String real = data.getRealTimePrice();
                    String basic = data.getBasicPrice();
                    String skuName = data.getSkuName();
                    final String isglb = data.getIsglb();
                    final ArrayList<FloorActTwoProductBean.Tags> skuTag = data.getTags();

                    goToBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String promotionType = "";
                            String activityId = "";
                            if (skuTag != null && skuTag.size() > 0 && skuTag.get(0) != null) {
                                promotionType = skuTag.get(0).getType();
                                activityId = skuTag.get(0).getActivityId();
                            }
                            if ("1".equals(isglb)) {
                                StoreHomeHelper.gotoStoreGLBGoodsListAndAddCart(mContext, obj.getStoreId(), data.getVenderId(), data.getSkuId(), "", 0L, promotionType, "", activityId, 0);

                            } else {
                                StoreHomeHelper.gotoStoreHomeAndAddCart(mContext, obj.getStoreId(), data.getVenderId(), data.getSkuId(), promotionType, activityId, true, 0, true);
                            }
                            // Logged after the navigation call, on both paths.
                            DataPointUtils.getClickPvMap(mContext, "", "autoaddcart", "1",
                                    "storeid", obj.getStoreId(), "skuid", data.getSkuId());
                        }

                    });
                    // Only the first tag is shown. A tag without icon text hides the label.
                    if (skuTag != null && skuTag.size() > 0) {
                        String tag = skuTag.get(0).getIconText();
                        String color = skuTag.get(0).getColorCode();
                        if (!TextUtils.isEmpty(tag)) {
                            promotion.setVisibility(View.VISIBLE);
                            TagTools.setGlbTag(promotion, tag, color);
                        } else {
                            promotion.setVisibility(View.GONE);
                        }
                    } else {
                        promotion.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(skuName)) {
                        name.setText(skuName);
                    } else {
                        name.setText("");
                    }
                    PriceTools.setPriceText(price, real, "2");
                    PriceTools.setBasicPriceText(basicPrice,real,basic);
                    if (obj != null && !TextUtils.isEmpty(obj.getStoreName())) {
                        storename.setText(obj.getStoreName());
                    } else {
                        storename.setText("");
                    }
                    // The floor line marks the last store of a floor, as set in
                    // initSectionAdapter.
                    if (obj != null && "true".equals(obj.getFloorLine())) {
                        floorlayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(pageBgc)) {
                            try {
                                floorlayout.setBackgroundDrawable(new ColorDrawable(Color
                                        .parseColor(pageBgc)));
                            } catch (Exception e) {
                                floorlayout.setBackgroundDrawable(new ColorDrawable());
                            }

                        } else {
                            floorlayout.setBackgroundDrawable(new ColorDrawable(Color
                                    .parseColor("#f7f7f7")));
                        }

                    } else {
                        floorlayout.setVisibility(View.GONE);
                    }
                    JDDJImageLoader.getInstance().displayImage(data.getImgUrl(), image);
                } else {
                    name.setText("");
                    price.setText("");
                    basicPrice.setVisibility(View.GONE);
                    storename.setText(obj.getStoreName());
                    image.setImageDrawable(null);
                    goToBuy.setOnClickListener(null);
                    promotion.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Sets the page source that the click data points on this page report. It is set on every
     * resume so it applies again after returning from another page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JDApplication.pageSource = "active";

    }

}
