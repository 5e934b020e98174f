package main.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.UiTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jd.TempleTypeConfig;
import jd.app.BaseAppCompatFragmentActivity;
import jd.app.JDDJImageLoader;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.notice.NoticeIconListener;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.ui.recyclerview.EndlessRecyclerOnScrollListener;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.recyclerview.HeaderSpanSizeLookup;
import jd.ui.recyclerview.LoadingFooter;
import jd.ui.recyclerview.RecyclerViewStateUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TagsLayout;
import jd.uicomponents.tipscomponet.DJTipsBarView;
import jd.utils.CrashUtils;
import jd.utils.CsdjUtil;
import jd.utils.StoreHomeHelper;
import jd.utils.StringTools;
import jd.utils.TagTools;
import jd.view.TopbarRightPop;

import main.csdj.util.QuickHideBehavior;
import main.search.data.AttentionEvent;
import main.search.data.CarryCapacityStatus;
import main.search.data.RedDataBean;
import main.search.data.SearchStoreBean;
import main.search.util.SpreadLinerlayout;

import org.json.JSONException;
import org.json.JSONObject;
import main.search.util.SearchHelper;

public class SearchAllAty extends BaseAppCompatFragmentActivity implements View.OnClickListener,
        NoticeIconListener {
    /**
     * Static, so every instance of this activity shares it. onResponse sets it back to "7" before
     * any rows are bound, and onCreateViewHolder passes it to TempleTypeConfig.getTempleLayout to
     * pick the layout for each store row.
     */
    private static String templeType = "7";
    private RelativeLayout rLayout, titleSearchLayout;
    private Bundle bundle;
    private QuickHideBehavior behavior;
    private ImageView ivRedNodeNotice;
    private TextView search, titleView;
    private ImageView back, rightMore;
    private View headerView;
    private RecyclerView recyclerView;
    private DJTipsBarView tipsBarView;
    private TopbarRightPop rightPop;
    private RelativeLayout top_bar_layout;
    /**
     * Makes sure TempleTypeConfig.setTempleType is applied to the list only once per result set.
     * clearData sets it back to false, so a new search applies it again.
     */
    private boolean isDividerAdded;
    /**
     * Decides what the right top-bar icon does: true opens the search page, false opens the popup
     * menu. setTopView sets it.
     */
    private boolean isRight;
    private DataAdapter mDataAdapter;
    /**
     * These filters come from the launch extras, either inside paramsJson or as plain extras. Each
     * call to requestProductInfo sends them, and navigateToShopList passes them on.
     */
    private String paramsJson, discountRange, promotLabels, key, catIds, is_from, mdPoint, industryLabel;
    private List<SearchStoreBean.Result.StoreSkuList> searchResultVOList;
    /**
     * Kept only so navigate2SearchResult can pass them to SearchActivity. onActivityResult
     * replaces them with whatever that page returns.
     */
    private String hint, key1, hint1, mdFrom;
    /**
     * Holds the storeCount of the latest successful response. onLoadNextPage asks for another page
     * only while the adapter holds fewer items than this.
     */
    private int totalCount;
    private SearchStoreBean searchStoreBean;// 搜索商家实体类
    private LinearLayout linear_store, menuView;
    private RelativeLayout rel_content;
    private GridLayoutManager manager;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Page 1 is handled differently from later pages. On page 1, loading shows a full-screen
     * progress bar and failures show a full-screen error bar. On later pages, both loading and
     * failures are shown only in the list footer.
     */
    private int currentPage = 1;
    private RelativeLayout errorContainer;
    private Button btnBackTop;
    /**
     * While true, the recycler view's touch listener consumes every touch, so the list cannot be
     * scrolled under a full-screen error bar.
     */
    private boolean isErrorViewShow, isHiddenInput;
    private String storeId, mOrgCode;
    private String title;
    /**
     * Created on the first attention event. It then collects the last attention state for each
     * store id, and onBindViewHolder prefers these values over the attentionStatus sent by the
     * server.
     */
    private AttentionEvent event;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters. parseJosnExtra fills the fields that setTopView reads. initView
        // finds the views that processBiz configures. processBiz sets behavior and builds the
        // adapters before addListener attaches handlers that use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all_aty);
        parseJosnExtra();
        initView();
        processBiz();
        addListener();
    }

    /**
     * Accepts two shapes of launch data. One is a JSON string under "paramsJson", which holds
     * keyword, title, filters and the hidden-input flag. The other is a plain "keyWords" extra.
     * The remaining ids and tracking values are always read from plain extras.
     */
    public void parseJosnExtra() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            paramsJson = bundle.getString("paramsJson");
            if (!TextUtils.isEmpty(paramsJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(paramsJson);
                    if (jsonObject.has("industryLabel")) {
                        industryLabel = jsonObject.getString("industryLabel");
                    }
                    if (jsonObject.has("keyWords")) {
                        key = jsonObject.getString("keyWords");
                    }
                    if (jsonObject.has("title")) {
                        title = jsonObject.getString("title");
                    }
                    if (jsonObject.has("discountRange")) {
                        discountRange = jsonObject.getString("discountRange");
                    }
                    if (jsonObject.has("promotLabels")) {
                        promotLabels = jsonObject.getString("promotLabels");
                    }
                    if (jsonObject.has("catIds")) {
                        catIds = jsonObject.getString("catIds");
                    }
                    // org.json's getBoolean throws when the key is missing. The catch below then
                    // leaves isHiddenInput false, but the fields already read above keep their
                    // values.
                    isHiddenInput = jsonObject.getBoolean("isHiddenInput");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Used only when there is no paramsJson, so a JSON keyword always wins over this
                // plain extra.
                key = bundle.getString("keyWords");
            }

            // Falls back to the plain extra when the JSON had no catIds, or when there was no JSON
            // at all.
            if (TextUtils.isEmpty(catIds)) {
                catIds = bundle.getString("catIds");
            }
            mOrgCode = bundle.getString("mOrgCode");
            storeId = bundle.getString("storeId");
            is_from = bundle.getString("is_from");
            mdPoint = bundle.getString("mdPoint");
            mdFrom = bundle.getString("mdFrom");
            hint = bundle.getString("hint");
            hint1 = bundle.getString("hint1");
            key1 = bundle.getString("keyWords1");

        }
    }

    private void processBiz() {
        // setTopView runs before initPop. It picks the right icon's image, and isRight decides
        // what that icon's click does once initPop attaches the listener.
        setTopView(isHiddenInput);
        initPop();
        dynicHeaderHeight();
        // dynicHeaderHeight must run first, because it creates the wrapping adapter that is set
        // here. The span lookup below then reads that same adapter back from the recycler view.
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Two columns. HeaderSpanSizeLookup receives the wrapping adapter and the span count of 2
        // so it can size header cells.
        manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(), manager.getSpanCount()));
        recyclerView.setLayoutManager(manager);
        ViewGroup.LayoutParams params = menuView.getLayoutParams();
        // behavior is set only when menuView sits directly in a CoordinatorLayout. Otherwise it
        // stays null, which matters to the back-to-top handler that calls it.
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
            behavior = (QuickHideBehavior) lp.getBehavior();
        }
        requestProductInfo();
    }

    /**
     * Builds the inner DataAdapter and wraps it in HeaderAndFooterRecyclerViewAdapter. A plain
     * View is added as the first header, acting as a spacer under the top bar.
     */
    private void dynicHeaderHeight() {
        recyclerView.setHasFixedSize(true);
        mDataAdapter = new DataAdapter(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        headerView = new View(this);
        FrameLayout frameLayout = new FrameLayout(this);
        // The spacer is added to a FrameLayout first because addView gives it generated layout
        // params. Without them, getLayoutParams on the next line would return null.
        frameLayout.addView(headerView);
        // Starts the spacer at 50dp, the height of the top bar. fillStoreData and emptyLayout
        // later set it again.
        headerView.getLayoutParams().height = UiTools.dip2px(50);
        mHeaderAndFooterRecyclerViewAdapter.addHeaderView(frameLayout);

    }

    /**
     * In hidden-input mode the page shows a plain title instead of the search box. It hides the
     * right layout with INVISIBLE, so that layout still takes up space. If a title is present, the
     * right icon switches to a search icon that opens the search page.
     */
    private void setTopView(boolean isHiddenInput) {
        if (isHiddenInput) {
            search.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            rLayout.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                isRight = true;
                rightMore.setImageResource(R.drawable.csdj_top_search);
                titleSearchLayout.setOnClickListener(null);
            }
        } else {
            isRight = false;
            search.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            // When opened from HomeFragment, the box shows the hint that was passed in rather than
            // the keyword itself.
            if ("HomeFragment".equals(is_from)) {
                search.setText(hint);
            } else {
                search.setText(key);
            }

            rightMore.setImageResource(R.drawable.topbar_more);
        }
    }
    /**
     * Updates the area above the list from the first-page data: the empty state, the suggestion
     * tips bar, the height of the spacer header, and the banner row. At the end, it may also ask
     * for a red packet using the prompt tips.
     */
    public void fillStoreData(SearchStoreBean searchStoreBean) {
        // Both the item count and the store count must be zero to count as empty. Then the tips
        // bar and store strip are hidden, and emptyLayout pads the content down by 50dp.
        if (searchStoreBean.result.count == 0 && searchStoreBean.result.storeCount == 0) {
            tipsBarView.setVisibility(View.GONE);
            linear_store.setVisibility(View.GONE);
            emptyLayout();
        } else {
            linear_store.setVisibility(View.GONE);
            // The tips bar appears only when both promptWord and promptTips are non-empty.
            // promptWord is also what navigateToShopList later prefers as the search key.
            if (!TextUtils.isEmpty(searchStoreBean.result.promptWord) &&
                    !TextUtils.isEmpty(searchStoreBean.result.promptTips)) {
                tipsBarView.setVisibility(View.VISIBLE);
                if ("HomeFragment".equals(is_from)) {
                    search.setText(hint);
                }

                String searchTipsWord = searchStoreBean.result.promptWord;
                String label = "抱歉，没有找到商品，为你推荐  <font color='#FF5757'>“" + searchTipsWord + "”</font>"
                        + "  下搜索结果";
                CharSequence lableText;
                // Html.fromHtml needs an explicit mode flag from API 24. Older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    lableText = Html.fromHtml(label, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    lableText = Html.fromHtml(label);
                }
                tipsBarView.setLableText(lableText);
                // Measuring with UNSPECIFIED gives the bar's natural height before it is laid out,
                // so the spacer can be sized in the same pass.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                tipsBarView.measure(w, h);
                // The spacer becomes the bar's height plus 50dp. For example, a measured 60px at
                // density 2 is 30dp; adding 50 gives 80dp, which is set as 160px.
                headerView.getLayoutParams().height = UiTools.dip2px(UiTools.px2dip(tipsBarView.getMeasuredHeight()) + 50);
            } else {
                // When there is no suggestion, the bar is hidden and the spacer goes back to just
                // the top-bar height.
                if (tipsBarView.isShown()) {
                    tipsBarView.setVisibility(View.GONE);
                }
                headerView.getLayoutParams().height = UiTools.dip2px(50);
            }
        }
        // 头部广告位
        if (searchStoreBean.result.cmsSearchKeyBannerResult != null && searchStoreBean.result.cmsSearchKeyBannerResult.floors != null && !searchStoreBean.result.cmsSearchKeyBannerResult.floors.isEmpty()
                && searchStoreBean.result.cmsSearchKeyBannerResult.floors.get(0).data != null && !searchStoreBean.result.cmsSearchKeyBannerResult.floors.get(0).data.isEmpty()) {
            // The banner uses only the first data entry of the first floor. The whole chain is
            // null- and empty-checked so that a partial response just leaves the banner off.
            mDataAdapter.setHeaderView(true, searchStoreBean.result.cmsSearchKeyBannerResult.floors.get(0).data.get(0));
        } else {
            mDataAdapter.setHeaderView(false, null);
            // Turning the banner off changes the item count and the position of every row by one.
            // So position 0 and the whole range are re-notified to make the list redraw.
            mDataAdapter.notifyItemChanged(0);
            mDataAdapter.notifyItemRangeChanged(0, mDataAdapter.getItemCount());
        }
        // Prompt tips are also sent as a word command for a red packet. This runs only for a
        // successful first page.
        if (currentPage == 1 && searchStoreBean.code.equals("0") && !TextUtils.isEmpty(searchStoreBean.result.promptTips)) {
            getRedPacketByWordCommandGame(searchStoreBean.result.promptTips);
        }
    }

    /**
     * Used for empty results and for failures. It pads the content by one top-bar height and
     * resets the spacer so the error bar sits below the bar.
     */
    private void emptyLayout() {
        rel_content.setPadding(0, UiTools.dip2px(50), 0, 0);
        headerView.getLayoutParams().height = UiTools.dip2px(50);
    }

    // 初始化布局
    private void initView() {
        linear_store = (LinearLayout) findViewById(R.id.linear_store);
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        back = (ImageView) findViewById(R.id.back);
        titleSearchLayout = (RelativeLayout) findViewById(R.id.title_search_layout);
        search = (TextView) findViewById(R.id.search);
        titleView = (TextView) findViewById(R.id.titleView);
        rightMore = (ImageView) findViewById(R.id.right_more);
        ivRedNodeNotice = (ImageView) findViewById(R.id.iv_red_node_notice);
        menuView = (LinearLayout) findViewById(R.id.menuView);
        btnBackTop = (Button) findViewById(R.id.btn_back_top);
        errorContainer = (RelativeLayout) findViewById(R.id.error_container);
        recyclerView = (RecyclerView) findViewById(R.id.product_recycler);
        tipsBarView = (DJTipsBarView) findViewById(R.id.tip_bar_view);
        tipsBarView.initWithStyle("DJTipsBarStyleNormalC");
        rel_content = (RelativeLayout) findViewById(R.id.rel_content);
        rLayout = (RelativeLayout) findViewById(R.id.right_layout);
    }

    // 添加监听
    private void addListener() {
        // titleSearchLayout and back both use this activity's onClick, which dispatches by view
        // id.
        titleSearchLayout.setOnClickListener(this);
        back.setOnClickListener(this);
        // The endless-scroll listener drives paging through onLoadNextPage and shows or hides the
        // back-to-top button.
        recyclerView.addOnScrollListener(mOnScrollListener);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch. So while a full-screen error is showing, the
                // list beneath it cannot be dragged.
                return isErrorViewShow;
            }
        });
        btnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 100ms delay lets any fling in progress end before the list jumps to the top.
                // Then the button is hidden and the menu bar's behavior is reset, so the bar shows
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                        btnBackTop.setVisibility(View.GONE);
                        behavior.restartAnimator(menuView,0);
                        behavior.resetScrollTrigger();
                    }
                }, 100);

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {

                    // Image loading is paused while the list is dragged or settling and resumed
                    // once it stops. This keeps decoding work off the scroll.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The View stoped
                        JDDJImageLoader.getInstance().resume();
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // User is scrolling
                        JDDJImageLoader.getInstance().pause();
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Someone is throwing the View :P
                        JDDJImageLoader.getInstance().pause();
                        break;

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

            }

        });

    }

    /**
     * Passed to full-screen error bars as their retry action. It simply repeats the request for
     * the current page.
     */
    Runnable requestProductInfoErrorRunnable = new Runnable() {
        @Override
        public void run() {
            requestProductInfo();
        }
    };
    // 网络接口 搜索全部商家
    public void requestProductInfo() {
        // On the first page the footer goes back to Normal and a full-screen progress bar is
        // added. Later pages rely on the footer's Loading state, which the scroll listener sets.
        if (currentPage == 1) {
            RecyclerViewStateUtils.setFooterViewState(this, recyclerView, LoadingFooter.State.Normal);
            ProgressBarHelper.addProgressBar(errorContainer);
        }
        // The current time in milliseconds is sent as one of the request arguments, so each
        // request carries a fresh value.
        String timeLime=System.currentTimeMillis() + "";
        String tempKey;
        // Searches opened from CategoryFragment send an empty keyword, so the results come from
        // catIds and the other filters alone.
        if ("CategoryFragment".equals(is_from)) {
            tempKey = "";
        } else {
            tempKey = key;
        }

        RequestEntity requestEntity = ServiceProtocol.homeSearchSearchByStore(tempKey, "1", industryLabel, catIds, promotLabels, discountRange,
                timeLime, currentPage, mdPoint, mdFrom);
        JDListener<String> listener = new JDListener<String>() {

            @Override
            public void onResponse(String string) {
                // Every response first clears the error flag, the error bar and the progress bar.
                // Then the branches below decide what to show again.
                isErrorViewShow = false;
                ErroBarHelper.removeErroBar(errorContainer);
                ProgressBarHelper.removeProgressBar(errorContainer);
                Gson gson = new Gson();
                try {
                    searchStoreBean = gson.fromJson(string, SearchStoreBean.class);
                    // Success means a parsed bean with a result and code "0". Any other code falls
                    // to the else branch, and a parse exception goes to the catch.
                    if (searchStoreBean != null && searchStoreBean.result != null && "0".equals(searchStoreBean.code)) {
                        // fillStoreData runs before totalCount and the list are updated. So its
                        // checks on currentPage and the banner see this page's result.
                        fillStoreData(searchStoreBean);
                        templeType = "7";
                        totalCount = searchStoreBean.result.storeCount;
                        searchResultVOList = searchStoreBean.result.storeSkuList;
                        if (!isDividerAdded) {
                            TempleTypeConfig.setTempleType(SearchAllAty.this, recyclerView, templeType, false);
                            isDividerAdded = true;
                        }
                        // An empty first page shows a full-screen "no product" bar. No retry
                        // runnable is given to it, and touches on the list are blocked.
                        if ((searchResultVOList == null || searchResultVOList.size() == 0) && currentPage == 1) {
                            isErrorViewShow = true;
                            ErroBarHelper.addErroBar(errorContainer, "", R.drawable.icon_no_product, null, "");
                        }
                        // setData appends, so each page adds to the list. clearData is the only
                        // way to empty it before a new search.
                        mDataAdapter.setData(searchResultVOList);
                        // A page of 1 to 4 items is taken as the last page, and the footer shows
                        // TheEnd. If the first page leaves 3 items or fewer in total, the list is
                        // also scrolled back to the top.
                        if (searchResultVOList != null && !searchResultVOList.isEmpty() && searchResultVOList.size() <= 4) {
                            RecyclerViewStateUtils.setFooterViewState(SearchAllAty.this, recyclerView, 18, LoadingFooter.State.TheEnd, null);
                            if (currentPage == 1 && mDataAdapter.getmDataList().size() <= 3) {
                                recyclerView.scrollToPosition(0);
                            }
                        } else {
                            // Any other page size, including an empty page after the first, leaves
                            // the footer Normal so that scrolling can ask for more.
                            RecyclerViewStateUtils.setFooterViewState(SearchAllAty.this, recyclerView, LoadingFooter.State.Normal);
                        }
                    } else {
                        // A response that parsed but was not successful resets the top spacing. A
                        // first page gets a full-screen error bar with a retry action. A later
                        // page only marks the footer as a network error.
                        rel_content.setPadding(0, UiTools.dip2px(50), 0, 0);
                        headerView.getLayoutParams().height = UiTools.dip2px(50);
                        if (currentPage == 1) {
                            isErrorViewShow = true;
                            ErroBarHelper.addErroBar(errorContainer, "附近暂无商家", R.drawable.near_no_shop, requestProductInfoErrorRunnable, "重新加载");
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(SearchAllAty.this, recyclerView, LoadingFooter.State.NetWorkError);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is handled like a failed response. A first page gets a
                    // full-screen parse error with retry. A later page gets an error footer whose
                    // click calls onErrorLoadAgainListener.
                    emptyLayout();
                    if (currentPage == 1) {
                        isErrorViewShow = true;
                        ErroBarHelper.addErroBar(errorContainer, ErroBarHelper.ERRO_TYPE_PARSE_NAME, requestProductInfoErrorRunnable);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(SearchAllAty.this, recyclerView, 18, LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                // Network failures follow the same split by page. currentPage is not rolled back
                // here; onLoadNextPage skips its increment after NetWorkError, so the retry asks
                // for the same page.
                emptyLayout();
                ProgressBarHelper.removeProgressBar(errorContainer);
                if (currentPage == 1) {
                    isErrorViewShow = true;
                    ErroBarHelper.addErroBar(errorContainer, ErroBarHelper.ERRO_TYPE_NET_INTERNET, requestProductInfoErrorRunnable);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(SearchAllAty.this, recyclerView, 18, LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
                }

            }
        };

        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        // The request is tagged with this activity's toString(), which is the tag
        // PDJRequestManager receives for it.
        PDJRequestManager.addRequest(stringRequest, toString());
    }

    /**
     * 根据口令获取红包活动，有优惠券时跳转到送红包页面。
     */
    private void getRedPacketByWordCommandGame(final String str) {
        // Sends the suggestion text as a word command. Code "0" with a non-empty coupon list opens
        // the red packet page. Code "1101" only shows the server's message as a toast. Any other
        // code does nothing.
        RequestEntity requestEntity = ServiceProtocol.getRedPacketByWordCommandGame(str);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    RedDataBean rdb = gson.fromJson(string, RedDataBean.class);
                    if (rdb != null && "0".equals(rdb.getCode())) {
                        if (rdb.getResult() != null && rdb.getResult().getCouponList() != null && !rdb.getResult().getCouponList().isEmpty()) {
                            gotoRedBall(rdb);
                        }
                    } else if (rdb != null && "1101".equals(rdb.getCode())) {
                        if (!TextUtils.isEmpty(rdb.getMsg())) {
                            ShowTools.toast(rdb.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed is reported together with the command
                    // string that was sent, so the report can be traced to its input.
                    CrashUtils.postNetErrorByGsonParse( e, str);
                    e.printStackTrace();
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, mContext.toString());
    }

    //搜索到口令，跳转到送红包
    private void gotoRedBall(RedDataBean tb) {
        // The whole response bean is passed as a Parcelable under "BEAN", so RedDataBean has to
        // stay Parcelable for this call to work.
        Intent intent = new Intent(this, RedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("BEAN", tb);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Records each attention change in two maps keyed by store id. map holds the last attention
     * value, and map2 holds whether it changed. Then every row is redrawn, so visible cards pick
     * up the change without reloading.
     */
    public void onEvent(AttentionEvent event){
        if(event != null){
            if(this.event == null) {
                this.event = new AttentionEvent();
            }
            this.event.map.put(event.getLastStoreId(), event.getLastAttention());
            this.event.map2.put(event.getLastStoreId(), event.isChanged());
            mDataAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View v) {
        // Views are matched by id. A click on linear_more expects its tag to hold the StoreSkuList
        // of that row, and opens the store's product list with the current keyword.
        if (v.getId() == R.id.txt_cancel) {
            finish();
        } else if (v.getId() == R.id.linear_more) {
            SearchStoreBean.Result.StoreSkuList storeSkuList = (SearchStoreBean.Result.StoreSkuList) v.getTag();
            navigateToShopList(storeSkuList.store.storePageType, storeSkuList.store.storeId, storeSkuList.store.orgCode, key, storeSkuList.store.storeName, storeSkuList.store.openJPIndustry);
            if (storeSkuList != null && storeSkuList.store != null) {
                DataPointUtils.addClick(mContext, "search_results", "click_search", "storeid", storeSkuList.store.storeId, "userAction", storeSkuList.store.userActionStore);
            }
        } else if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.title_search_layout) {
            navigate2SearchResult();
        }
    }

    // 跳转店铺商品列表接口
    private void navigateToShopList(String type, String storeid, String orgCode, String key, String storeName, String industryTags) {
        Intent intent = new Intent(this, SearchShopHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeid);
        bundle.putString("mOrgCode", orgCode);
        if(searchStoreBean != null && searchStoreBean.result != null && !TextUtils.isEmpty(searchStoreBean.result.promptWord)){
            bundle.putString("key", searchStoreBean.result.promptWord);
        }else{
            bundle.putString("key", key);
        }
        // From CategoryFragment the keyword is used as the page title, and cate_bol is true.
        // Otherwise the title from the launch data is sent, and cate_bol is false.
        if ("CategoryFragment".equals(is_from)) {
            bundle.putString("title", key);
            bundle.putBoolean("cate_bol", true);
        } else {
            bundle.putBoolean("cate_bol",false);
            bundle.putString("title", title);
        }
        // The industry label sent here is the store's own openJPIndustry value, not the
        // industryLabel filter this activity searched with.
        bundle.putString("industryLabel",industryTags);
        bundle.putString("discountRange",discountRange);
        bundle.putString("promotLabels",promotLabels);
        bundle.putString("catIds",catIds);
        bundle.putBoolean("isHiddenInput",isHiddenInput);
        bundle.putString("searchType", "1");
        bundle.putString("storeName", storeName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 进入搜索页面
    private void navigate2SearchResult() {
        Intent resultIntent = new Intent(this, SearchActivity.class);
        resultIntent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.HOME_SEARCH_MODE);
        if (!TextUtils.isEmpty(storeId)) {
            resultIntent.putExtra("storeId", storeId);
        }
        if (!TextUtils.isEmpty(mOrgCode)) {
            resultIntent.putExtra("mOrgCode", mOrgCode);
        }
        if (!TextUtils.isEmpty(catIds)) {
            resultIntent.putExtra("catIds", catIds);
        }
        if(isHiddenInput){
            resultIntent.putExtra("keyWords",title);
        }else if (!TextUtils.isEmpty(key)) {
            resultIntent.putExtra("keyWords", key);
        }
        String str = search.getText().toString().toString();
        if (!TextUtils.isEmpty(str)) {
            resultIntent.putExtra("hint", str);
        }
        resultIntent.putExtra("mdFrom","search_results");
        // 取出来跟随字段
        if (!TextUtils.isEmpty(key1)) {
            resultIntent.putExtra("keyWords1", key1);
        }
        if (!TextUtils.isEmpty(hint1)) {
            resultIntent.putExtra("hint1", hint1);
        }
        resultIntent.putExtra("is_from", "searchallaty");
        // The result comes back through onActivityResult, which matches it by this request code.
        startActivityForResult(resultIntent, REQUEST_SEARCHALL);
    }

    /**
     * An instance field set when the activity is built, so it already holds 0 when
     * navigate2SearchResult uses it.
     */
    private int REQUEST_SEARCHALL = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned bundle overwrites catIds, the tracking values, the hints and is_from. A new
        // search only starts when the returned keyWords is non-empty.
        if (requestCode == REQUEST_SEARCHALL && data != null && data.getExtras() != null) {
            Bundle b = data.getExtras();

            String mkey = b.getString("keyWords");
            String orgCode = b.getString("mOrgCode");
            String storeid = b.getString("storeId");
            catIds = b.getString("catIds");

            mdPoint = b.getString("mdPoint");
            mdFrom = b.getString("mdFrom");
            hint = b.getString("hint");
            hint1 = b.getString("hint1");
            key1 = b.getString("keyWords1");
            is_from = b.getString("is_from");
            if (!TextUtils.isEmpty(mkey)) {
                // 有跟随搜索词的情况
                if ("HomeFragment".equals(is_from)) {
                    // For a return from HomeFragment, a follow word that differs from the current
                    // key becomes the new key. Otherwise the returned keyword is used.
                    if (!TextUtils.isEmpty(key1) && !key.equals(key1)) {
                        key = key1;
                    } else {
                        key = mkey;
                    }
                } else {
                    key = mkey;
                }
                // The filters from the first launch are cleared, so the new search uses only the
                // keyword, store and catIds. clearData also sets currentPage back to 1 before the
                // request.
                is_from = "";
                search.setText(hint);
                mOrgCode = orgCode;
                storeId = storeid;
                industryLabel="";
                promotLabels="";
                discountRange="";
                mDataAdapter.clearData();
                requestProductInfo();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The popup belongs to this activity's window. It is dismissed on stop so it is not left
        // showing when another screen comes forward.
        if (rightPop.getPop() != null && rightPop.getPop().isShowing()) {
            rightPop.getPop().dismiss();
        }
    }

    /**
     * rightPop is created here and is used later by onStop and notice. The click shows the popup
     * just below the top bar, aligned with the icon's right padding, and hides the popup's own
     * search entry.
     */
    private void initPop() {
        rightMore.setVisibility(View.VISIBLE);
        rightPop = new TopbarRightPop(this);
        rightMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRight) {
                    navigate2SearchResult();
                } else {
                    rightPop.showPop(v,
                            top_bar_layout.getHeight(),
                            rightMore.getPaddingRight());
                    rightPop.getGoserch_layout().setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void notice(int flag, boolean state) {
        // Only flag 2 is handled. The red dot is shown when state is true and made INVISIBLE
        // otherwise, and the popup's icon is given the same state.
        if (flag == 2) {// 红点状态变化
            if (state) {
                ivRedNodeNotice.setVisibility(View.VISIBLE);
            } else {
                ivRedNodeNotice.setVisibility(View.INVISIBLE);
            }
            rightPop.setRedIconState(state);
        }
    }

    /**
     * One class serves both row kinds. The two-argument constructor fills only image_url for the
     * banner row, and the one-argument constructor fills only the store-card views. So binding
     * must check the row type before using either set.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image_url;
        public RelativeLayout rel_store;
        public ImageView imgStore;
        public TextView txtStoreName;
        public TextView tvDadaTag;
        public TextView stroe_reset, tv_store_delivery, storeType, sell_num, tvBusyTag;
        public ImageView recommendTypeIcon;
        public TagsLayout tagsLayout;
        public LinearLayout xunzhangTag, linear_star;

        public View dashline, brosline, view_devide;
        public SpreadLinerlayout spreadList;

        public ViewHolder(View view, boolean hasheader) {
            super(view);
            if (hasheader) {
                image_url = (ImageView) view.findViewById(R.id.image_url);
            }
        }

        public ViewHolder(View view) {
            super(view);
            rel_store = (RelativeLayout) view.findViewById(R.id.storeItemLayout);
            imgStore = (ImageView) view.findViewById(R.id.img_store);
            txtStoreName = (TextView) view.findViewById(R.id.txt_store_name);
            tvDadaTag = (TextView) view.findViewById(R.id.tv_dada_tag);
            stroe_reset = (TextView) view.findViewById(R.id.stroe_reset);
            tagsLayout = (TagsLayout) view.findViewById(R.id.tagsLayout);
            tagsLayout.initRight();
            linear_star = (LinearLayout) view.findViewById(R.id.linear_star);
            sell_num = (TextView) view.findViewById(R.id.txt_store_sell_num);
            dashline = view.findViewById(R.id.dashline);
            brosline = view.findViewById(R.id.brosline);
            view_devide = view.findViewById(R.id.view_devide);
            spreadList = (SpreadLinerlayout) view.findViewById(R.id.spreadList);
            tvBusyTag= (TextView) view.findViewById(R.id.tv_busy_tag);
            tv_store_delivery = (TextView) view.findViewById(R.id.tv_store_delivery);
            storeType = (TextView) view.findViewById(R.id.tv_store_type);
            xunzhangTag= (LinearLayout) view.findViewById(R.id.xunzhanglayout);
            recommendTypeIcon = (ImageView) view.findViewById(R.id.tv_recommend_type_icon);
        }

    }

    /**
     * The inner adapter wrapped by HeaderAndFooterRecyclerViewAdapter. When isHeader is true it
     * adds its own banner row at position 0, ahead of the store rows.
     */
    class DataAdapter extends RecyclerView.Adapter {
        public final static int TYPE_HEADER = 0;
        public final static int TYPE_NORMAL = 1;
        public boolean isHeader;
        public View mHeaderView;
        public SearchStoreBean.Result.Data data;
        private LayoutInflater mLayoutInflater;
        private List<SearchStoreBean.Result.StoreSkuList> mDataList = new ArrayList<>();

        /**
         * Appends the page. On page 1 the whole list is refreshed. On later pages only the added
         * range is announced, so rows already on screen stay where they are.
         */
        public void setData(List<SearchStoreBean.Result.StoreSkuList> list) {
            if (list != null) {
                mDataList.addAll(list);
            }
            if (currentPage == 1) {
                notifyDataSetChanged();
            } else {

                // A null list counts as 0 inserted items, so the insert notice below covers an
                // empty range.
                int realCount = list == null ? 0 : list.size();
                if (isHeader) {
                    // Items are only ever appended, so the inserted range ends at the list's end.
                    // With the banner header on, the start is shifted by one; for example, 10
                    // items after adding 4 gives start 7 and count 4. Without the banner it gives
                    // start 6.
                    notifyItemRangeInserted(mDataList.size() + 1 - realCount, realCount);
                } else {
                    notifyItemRangeInserted(mDataList.size() - realCount, realCount);
                }
            }

        }

        public List<SearchStoreBean.Result.StoreSkuList> getmDataList() {
            return mDataList;
        }

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Only stores the flag and the banner data. getItemCount, getItemViewType and
         * onCreateViewHolder read isHeader the next time the list lays out.
         */
        public void setHeaderView(boolean flag, SearchStoreBean.Result.Data data) {
            mHeaderView = headerView;
            this.data = data;
            isHeader = flag;
        }

        /**
         * Also resets the activity's paging state: page 1, the divider flag and the back-to-top
         * button. A new search therefore starts as if the page had just opened.
         */
        public void clearData() {
            btnBackTop.setVisibility(View.GONE);
            currentPage = 1;
            isDividerAdded = false;
            mDataList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // One extra item when the banner is on. For example, 10 stores with a banner give 11
            // items.
            return isHeader ? mDataList.size() + 1 : mDataList.size();
        }

        /**
         * Turns a holder's layout position into an index without the banner, by subtracting one
         * when the banner is present.
         */
        public int getRealPosition(RecyclerView.ViewHolder holder) {
            int position = holder.getLayoutPosition();
            return isHeader ? position - 1 : position;
        }

        @Override

        public int getItemViewType(int position) {
            return (isHeader && position == 0) ? TYPE_HEADER : TYPE_NORMAL;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The banner row uses its own image layout. Store rows use the layout that
            // TempleTypeConfig gives for the current templeType.
            return (isHeader && viewType == TYPE_HEADER) ? new ViewHolder(mLayoutInflater.inflate(R.layout.pdj_searcher_image_view, parent, false), true) :
                    new ViewHolder(mLayoutInflater.inflate(TempleTypeConfig.getTempleLayout(templeType), parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            if (getItemViewType(position) == TYPE_NORMAL) {
                int position1 = getRealPosition(viewHolder);
                // 外层适配器的头部也计入布局位置，故再减一
                final SearchStoreBean.Result.StoreSkuList storeSkuList = mDataList.get(position1-1);
                // Each row's tag is set to its own holder, so code that holds only the view can
                // get back to its holder.
                holder.itemView.setTag(viewHolder);
                // When the search found exactly one store, the divider at position 0 is hidden.
                if (searchStoreBean != null && searchStoreBean.result != null && searchStoreBean.result.storeCount == 1 && position == 0) {
                    holder.view_devide.setVisibility(View.GONE);
                } else {
                    holder.view_devide.setVisibility(View.VISIBLE);
                }
                if (storeSkuList.store != null) {
                    // A local attention change wins only when map2 marks that store as changed.
                    // Otherwise the server's attentionStatus of 1 decides whether the
                    // followed-store icon shows.
                    if(event != null && event.map2.get(storeSkuList.store.storeId) != null && event.map2.get(storeSkuList.store.storeId)) {
                        if(event.getAttention(storeSkuList.store.storeId)) {
                            holder.recommendTypeIcon.setVisibility(View.VISIBLE);
                            holder.recommendTypeIcon.setImageResource(R.drawable.attention_store);
                        }else {
                            holder.recommendTypeIcon.setVisibility(View.GONE);
                        }
                    }
                    else if (1 == storeSkuList.store.attentionStatus) {
                        holder.recommendTypeIcon.setVisibility(View.VISIBLE);
                        holder.recommendTypeIcon.setImageResource(R.drawable.attention_store);
                    } else {
                        holder.recommendTypeIcon.setVisibility(View.GONE);
                    }
                    // With an empty logo the image view shows the placeholder, so a recycled row
                    // does not keep an earlier logo.
                    if (!TextUtils.isEmpty(storeSkuList.store.logo)) {
						JDDJImageLoader.getInstance().displayImage(storeSkuList.store.logo, R.drawable.small_image,  holder.imgStore, 6);
                    } else {
                        holder.imgStore.setImageResource(R.drawable.small_image);
                    }
                    holder.txtStoreName.setText(storeSkuList.store.storeName);
                    // Stores with tags show the tag row with both separator lines. Without tags,
                    // the dashed line still shows if the store has items to list below it.
                    if (storeSkuList.store.tag != null && !storeSkuList.store.tag.isEmpty()) {
                        holder.tagsLayout.setVisibility(View.VISIBLE);
                        holder.tagsLayout.setTags(storeSkuList.store.tag);
                        holder.dashline.setVisibility(View.VISIBLE);
                        holder.brosline.setVisibility(View.VISIBLE);
                    } else {
                        if (storeSkuList.skuList != null && !storeSkuList.skuList.isEmpty()) {
                            holder.dashline.setVisibility(View.VISIBLE);
                        } else {
                            holder.dashline.setVisibility(View.GONE);
                        }
                        holder.brosline.setVisibility(View.GONE);
                        holder.tagsLayout.setVisibility(View.GONE);
                    }

                    // 名字后面 达达,蜂鸟配送
                    if (!TextUtils.isEmpty(storeSkuList.store.carrierNo) && storeSkuList.store.carrierNo.equals("9966")) {
                        int isTimeFight = storeSkuList.store.isTimeFight;
                        String dadaDeliverTime = "";
                        holder.tvDadaTag.setVisibility(View.VISIBLE);
                        if (isTimeFight == 0) {
                            holder.tv_store_delivery.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(storeSkuList.store.deliveryFirst)) {
                                dadaDeliverTime = "-" + storeSkuList.store.deliveryFirst;
                            }
                        } else {
                            dadaDeliverTime = "";
                            if (TextUtils.isEmpty(storeSkuList.store.deliveryFirst)) {
                                holder.tv_store_delivery.setVisibility(View.GONE);
                            } else {
                                holder.tv_store_delivery.setVisibility(View.VISIBLE);
                                TagTools.setDelayTagView(holder.tv_store_delivery, storeSkuList.store.deliveryFirst);
                            }
                        }
                        TagTools.setDadaTagView(holder.tvDadaTag, dadaDeliverTime);
                    } else if (!TextUtils.isEmpty(storeSkuList.store.carrierNo) && storeSkuList.store.carrierNo.equals("2938")) {
                        int isTimeFight = storeSkuList.store.isTimeFight;
                        if (isTimeFight == 0) {
                            holder.tvDadaTag.setVisibility(View.GONE);
                            holder.tv_store_delivery.setVisibility(View.VISIBLE);
                            TagTools.setSelfDeliverTagView(holder.tv_store_delivery, storeSkuList.store.deliveryFirst);
                        } else {
                            holder.tvDadaTag.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(storeSkuList.store.deliveryFirst)) {
                                holder.tv_store_delivery.setVisibility(View.VISIBLE);
                                TagTools.setSelfDeliverOutTimeTagView(holder.tv_store_delivery, storeSkuList.store.deliveryFirst);
                            } else {
                                holder.tv_store_delivery.setVisibility(View.GONE);
                            }
                            TagTools.setSelfDeliverTagView(holder.tvDadaTag, "");
                        }
                    } else {
                        holder.tvDadaTag.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(storeSkuList.store.deliveryFirst)) {
                            holder.tv_store_delivery.setVisibility(View.GONE);
                        } else {
                            holder.tv_store_delivery.setVisibility(View.VISIBLE);
                            holder.tv_store_delivery.setText(storeSkuList.store.deliveryFirst);
                        }
                    }

                    //店铺休息标签
                    if (!TextUtils.isEmpty(storeSkuList.store.stationStatus) && "3".equals(storeSkuList.store.stationStatus)) {
                        holder.stroe_reset.setVisibility(View.VISIBLE);
                        holder.stroe_reset.setText("已下线");
                    } else if (!TextUtils.isEmpty(storeSkuList.store.closeStatus) && "1".equals(storeSkuList.store.closeStatus)) {
                        holder.stroe_reset.setVisibility(View.VISIBLE);
                        holder.stroe_reset.setText("休息中");
                    } else {
                        holder.stroe_reset.setVisibility(View.GONE);
                    }
                     // Recycled rows keep their old star views, so they are removed before
                     // showStar adds the stars for this store.
                     holder.linear_star.removeAllViews();
                     CsdjUtil.showStar(SearchAllAty.this, storeSkuList.store.starGrade, holder.linear_star);
                    holder.sell_num.setText("");
                    if (!TextUtils.isEmpty(storeSkuList.store.monthSale)) {
                        holder.sell_num.setVisibility(View.VISIBLE);
                        holder.sell_num.append(StringTools.getSpans(" | ", Color.parseColor("#d9d9d9"), 1.0F));
                        holder.sell_num.append(storeSkuList.store.monthSale);
                    } else {
                        holder.sell_num.setVisibility(View.GONE);
                    }
                    holder.sell_num.setVisibility(StringTools.isTextViewEmpty(holder.sell_num) ? View.GONE : View.VISIBLE);
                    holder.storeType.setVisibility(View.GONE);
                    if(storeSkuList.store.tagList != null && !storeSkuList.store.tagList.isEmpty()) {
                        holder.xunzhangTag.setVisibility(View.VISIBLE);
                        TagTools.setXunzhangTagView(holder.xunzhangTag,storeSkuList.store.tagList);
                    }else {
                        holder.xunzhangTag.setVisibility(View.GONE);
                    }
                    // Only status "2" or "3" shows the capacity tag, using the server's text and
                    // color. Any other status, or no status object, hides it.
                    CarryCapacityStatus carryTag =storeSkuList.store.carryCapacityStatus;
                    if (carryTag!=null){
                        String status = carryTag.status;
                        if ("2".equals(status)){
                            holder.tvBusyTag.setVisibility(View.VISIBLE);
                            TagTools.setCarryTagView(holder.tvBusyTag,carryTag.text,carryTag.color);
                        }else if ("3".equals(status)){
                            holder.tvBusyTag.setVisibility(View.VISIBLE);
                            TagTools.setCarryTagView(holder.tvBusyTag,carryTag.text,carryTag.color);
                        }else {
                            holder.tvBusyTag.setVisibility(View.GONE);
                        }
                    }else {
                        holder.tvBusyTag.setVisibility(View.GONE);
                    }
                }

                // Shows this store's item list. Rows without items hide it, so a recycled row does
                // not show the previous store's items.
                if (storeSkuList.skuList != null && !storeSkuList.skuList.isEmpty()) {
                    holder.spreadList.setVisibility(View.VISIBLE);
                    holder.spreadList.setLists(storeSkuList.skuList, storeSkuList.store.colomboConfig, storeSkuList.store.storeName, storeSkuList.store.storeId);
                } else {
                    holder.spreadList.setVisibility(View.GONE);
                }

                holder.rel_store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (storeSkuList != null && storeSkuList.store != null) {
                            // 是否是高大上
                            if (storeSkuList.store.colomboConfig != null && storeSkuList.store.colomboConfig.show) {
                                StoreHomeHelper.gotoGlbHome(SearchAllAty.this, storeSkuList.store.storeId, storeSkuList.store.orgCode, storeSkuList.store.colomboConfig.topImg,storeSkuList.store.storeName,Long.valueOf(Long.parseLong(storeSkuList.store.colomboConfig.pageId)));
                            } else {
                                StoreHomeHelper.gotoStoreHome(SearchAllAty.this, storeSkuList.store.storeId, storeSkuList.store.orgCode);
                            }
                            DataPointUtils.addClick(SearchAllAty.this, "search_results", "click_store", "storeid", storeSkuList.store.storeId, "userAction", storeSkuList.store.userActionStore);
                        }
                    }
                });
            } else {
                // A banner click needs data, params and a non-empty target. The params are sent to
                // OpenRouter as JSON with the target, and the click is logged with the keyword,
                // plus the store id if there is one.
                holder.image_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data != null && data.params != null && !TextUtils.isEmpty(data.to)) {
                            Gson gson = new Gson();
                            String str = gson.toJson(data.params);
                            OpenRouter.toActivity(SearchAllAty.this, data.to, str, "0");
                            if (!TextUtils.isEmpty(data.params.storeId)) {
                                DataPointUtils.addClick(SearchAllAty.this, "search_results", "seebanner", "userAction", data.params.toString(), "searchword", key, "storeid", data.params.storeId);
                            } else {
                                DataPointUtils.addClick(SearchAllAty.this, "search_results", "seebanner", "userAction", data.params.toString(), "searchword", key);
                            }
                        }
                    }
                });
                // The banner image is loaded only when prefixImgUrl is set.
                if (data.prefixImgUrl != null) {
                    JDDJImageLoader.getInstance().displayImage(data.prefixImgUrl,holder.image_url);
                }
            }
        }
    }


    /**
     * Retry action for the error footer. It puts the footer into Loading and asks for the same
     * currentPage again, because pages are only advanced by onLoadNextPage.
     */
    View.OnClickListener onErrorLoadAgainListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(SearchAllAty.this, recyclerView, 18, LoadingFooter.State.Loading, null);
            requestProductInfo();
        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            // A request is already running, so returning here stops repeated scroll events from
            // sending duplicate requests.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // More data exists while fewer items are loaded than the last storeCount. For example,
            // with totalCount 25 and 20 items loaded, another page is requested; with 25 loaded
            // the footer switches to TheEnd.
            if (mDataAdapter.mDataList.size() < totalCount) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(SearchAllAty.this, recyclerView, 18, LoadingFooter.State.Loading, null);
                // After a network error the page number is not advanced, so the retry asks for the
                // page that failed instead of skipping it.
                if (state != LoadingFooter.State.NetWorkError) {
                    currentPage++;
                }
                requestProductInfo();
            } else {
                HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
                // The footer is set to TheEnd only if a footer exists and is not already in that
                // state, which avoids resetting the same state on every scroll.
                if (adapter.getFooterViewsCount() > 0) {
                    LoadingFooter loadingFooter = (LoadingFooter) adapter.getFooterView();
                    if (loadingFooter.getState() != LoadingFooter.State.TheEnd) {
                        RecyclerViewStateUtils.setFooterViewState(SearchAllAty.this, recyclerView, 18, LoadingFooter.State.TheEnd, null);
                    }
                }
            }

        }

        @Override
        public void onBackTopSateChange(boolean hide, boolean forward) {
            super.onBackTopSateChange(hide, forward);
            if (hide) {
                btnBackTop.setVisibility(View.VISIBLE);
            } else {
                btnBackTop.setVisibility(View.GONE);
            }
        }

    };



}
