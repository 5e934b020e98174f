/*
 * Screen listing limited-time discount goods, with a banner header and a title bar that fades in
 * as the user scrolls. onCreate builds the adapter and sizes, binds the views, attaches the
 * listeners and then requests the list. The response is parsed with Gson. Banners go to
 * initBanner, goods go to the inner LimitBuyAdapter, and failures are shown through ErroBarHelper
 * with a retry or go-home action. setTitleView is the one place that changes the title bar, and it
 * records showWhite and alpha so the more-menu popup can save that state and restore it.
 */
package main.miaosha.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.DeviceInfoUtils;

import com.example.appmain.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import jd.StoreBanner;
import jd.app.BaseFragmentActivity;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.open.OpenRouter;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.FragmentUtil;
import jd.view.TopbarRightPop;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;
import jd.view.autviewpager.PDJAutoViewPager;

import main.miaosha.adapter.LimitBuyAdapter;
import main.miaosha.data.LimitListData;

/**
 *  限时优惠活动
 */

public class LimitBuyActivity2 extends BaseFragmentActivity {
    /**
     * Fallback tip shown when the server reports no goods, or an error, without a message of its
     * own.
     */
    public static final String NOGOODTIP = "暂无优惠商品，去首页逛逛吧";
    private ImageView miaosha_back; //标题返回
    private TextView miaosha_title;//标题
    private ImageView miaosha_more; //标题更多
    private ImageView ivKeyTop;//回到顶部按钮
    private LinearLayoutManager layoutManager;
    private PDJAutoViewPager viewInfoCouponsBanner;
    private PullToRefreshRecyclerView lvGoods;
    private HeaderAndFooterRecyclerViewAdapter limitBuyAdapter;
    private TopbarRightPop topBar;
    /**
     * Running sum of -dy from every scroll event, so it goes negative when scrolling down; it is
     * never reset, not even when the header is removed or added again.
     */
    private int scrollY;
    private RelativeLayout menuView;
    private int adWidth;
    private int adHeight;
    private View viewHeader;
    private View viewEmpty;
    /**
     * Starts true, so the title fades on scroll even before the first response has arrived.
     */
    private boolean showBanner=true;
    private boolean showWhite = false;
    private float alpha;

    /**
     * Snapshot taken when the more-menu opens, so the fade state can be put back when the popup is
     * dismissed.
     */
    private float saveAlpha;
    private boolean saveShowWhite;
    /**
     * Error-bar action for location and empty-data failures; it opens the main activity with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    private Runnable gotoHomeRunnable = new Runnable() {
        @Override
        public void run() {
            Router.getInstance().open("pdj.main.MainActivity",
                    LimitBuyActivity2.this,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    };
    /**
     * Error-bar action for network or parse failures; it simply repeats the request.
     */
    private Runnable failRunnable = new Runnable() {
        @Override
        public void run() {
            requestNetworkData();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.limit_buy_activity2);
        // Order matters: initView sizes the banner from adWidth, and initEvent attaches
        // layoutManager and the adapter, both created here.
        initData();
        initView();
        initEvent();
        requestNetworkData();
    }

    private void initData() {
        layoutManager = new LinearLayoutManager(this);
        topBar = new TopbarRightPop(this);
        LimitBuyAdapter limitBuyAdapter1 = new LimitBuyAdapter(this, R.layout.limit_buy_item);
        limitBuyAdapter = new HeaderAndFooterRecyclerViewAdapter(limitBuyAdapter1);
        adWidth = DeviceInfoUtils.getScreenWidth(this);
        // Banner height is 45% of the screen width, so a 1080-pixel-wide screen gives a 486-pixel
        // banner.
        adHeight = (int) (adWidth * 0.45);
    }

    private void initView() {
        // Inflated with no parent, so it is not attached yet; initBanner adds it as a list header
        // only when banners exist.
        viewHeader = LayoutInflater.from(this).inflate(R.layout.limit_list_header,null,false);
        lvGoods = (PullToRefreshRecyclerView) findViewById(R.id.lv_goods);
        miaosha_back = (ImageView) findViewById(R.id.miaosha_back);
        miaosha_title = (TextView) findViewById(R.id.miaosha_title);
        miaosha_more = (ImageView) findViewById(R.id.miaosha_more);
        ivKeyTop = (ImageView) findViewById(R.id.iv_limitbuy_gotoTop);

        viewInfoCouponsBanner = (PDJAutoViewPager) viewHeader.findViewById(R.id.autoViewPager);
        menuView = (RelativeLayout) findViewById(R.id.miaosha_toolbar);
        viewEmpty = findViewById(R.id.view_empty_title);

        topBar.getGoserch_layout().setVisibility(View.GONE);

        // Runs 20 ms later on the UI thread: it applies the dark icons with a fully transparent
        // title, then shows the title. Whichever of this and initBanner runs last decides the bar
        // state.
        miaosha_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                setTitleView(true,0);
                miaosha_title.setVisibility(View.VISIBLE);
            }
        },20);

        // Overrides the XML size so the banner keeps the width-based 0.45 ratio.
        android.view.ViewGroup.LayoutParams lp_banner = viewInfoCouponsBanner
                .getLayoutParams();
        lp_banner.width = adWidth;
        lp_banner.height = adHeight;
        viewInfoCouponsBanner.setLayoutParams(lp_banner);


    }

    private void initEvent() {
        miaosha_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        miaosha_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current fade state before forcing dark icons and an opaque title while
                // the popup is shown.
                saveAlpha = alpha;
                saveShowWhite = showWhite;
                setTitleView(true,1);
                topBar.showPop(v,0,0);
            }
        });

        ivKeyTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden at once instead of waiting for the scroll-state listener to hide it.
                ivKeyTop.setVisibility(View.GONE);
                lvGoods.getRefreshableView().smoothScrollToPosition(0);
            }
        });

        lvGoods.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when the scroll state changes, not on every scroll; the button
                // shows once the first fully visible position is past 10.
                int firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisiblePos > 10){
                    if (ivKeyTop.getVisibility() != View.VISIBLE) {
                        ivKeyTop.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (ivKeyTop.getVisibility() == View.VISIBLE) {
                        ivKeyTop.setVisibility(View.GONE);
                    }
                }
            }


        });

        // This must be the same layoutManager the scroll listener above queries.
        lvGoods.getRefreshableView().setLayoutManager(layoutManager);
        lvGoods.getRefreshableView().setAdapter(limitBuyAdapter);

        lvGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                requestNetworkData();
                // The pull indicator is closed after a fixed 2 seconds, whether or not the request
                // has finished.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvGoods.onRefreshComplete();
                    }
                }, 2000);
            }
        });

        /**banner加载点击事件**/
        viewInfoCouponsBanner.setLBTItemClickListener(new OnLBTItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id, Object objTag) {
                if (null != objTag) {
                    StoreBanner lbt = (StoreBanner) objTag;
                    if (lbt != null) {
                        // Opens the target described by the tapped banner's to and params fields.
                        OpenRouter.toActivity(mContext, lbt.getTo(), lbt.getParams());
                    }
                }
            }
        });

        lvGoods.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fading applies only while the banner header is present.
                if (showBanner){
                    int top_h = viewHeader.getHeight();

                    scrollY = scrollY - dy;
                    if(Math.abs(scrollY) > top_h)
                        setTitleView(true,1f);
                    else{
                        // With a 400-pixel header and 200 pixels scrolled, percent is 0.5: white
                        // icons and a half-visible title. Past 400 pixels the bar switches to dark
                        // icons and an opaque title.
                        float percent = (float)(Math.abs(scrollY))/top_h;
                        setTitleView(false,percent);
                    }

                }
            }
        });

        topBar.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the saved fade only if the bar was in its white, fading state;
                // otherwise the popup's dark, opaque state remains.
                if (saveShowWhite){
                    setTitleView(false,saveAlpha);
                }
            }
        });
    }

    /**
     * alphaNow selects dark icons (true) or white icons (false), and percent becomes the title
     * alpha from 0 to 1; both are recorded for the popup snapshot.
     */
    private void setTitleView(boolean alphaNow, float percent) {
        if (alphaNow){
            miaosha_back.setImageResource(R.drawable.back);
            miaosha_more.setImageResource(R.drawable.topbar_more);
        }else {
            miaosha_back.setImageResource(R.drawable.storehome_bar_back);
            miaosha_more.setImageResource(R.drawable.topbar_more_white);
        }
        miaosha_title.setAlpha(percent);
        showWhite = !alphaNow;
        alpha = percent;
    }

    private void initBanner(List<StoreBanner> mGrabBanners) {
        if (mGrabBanners != null && !mGrabBanners.isEmpty()) {
            if (viewEmpty.getVisibility() == View.VISIBLE) {
                viewEmpty.setVisibility(View.GONE);
            }
            // Removing the header before adding it keeps a single copy of it across refreshes.
            limitBuyAdapter.removeHeaderView(viewHeader) ;
            limitBuyAdapter.addHeaderView(viewHeader);

            showBanner = true;
            // The bar resets to white icons and a transparent title, ready for scroll fading.
            setTitleView(false,0);

            ArrayList<String> urls = new ArrayList<String>();
            // Banners with empty image URLs are dropped from urls, but the full banner list is
            // still passed, so the two lists can differ in length.
            for (StoreBanner storeBanner : mGrabBanners) {
                if (!TextUtils.isEmpty(storeBanner.getImgUrl())) {
                    urls.add(storeBanner.getImgUrl());
                }
            }

            viewInfoCouponsBanner.initCsdjStoreHomeBanner(this.toString(),urls,mGrabBanners);
            viewInfoCouponsBanner.restart();
        } else {
            // With no banners, the empty-title view is shown, the header is removed, fading is
            // turned off and the title is made opaque.
            if (viewEmpty.getVisibility() == View.GONE) {
                viewEmpty.setVisibility(View.VISIBLE);
            }
            limitBuyAdapter.removeHeaderView(viewHeader) ;
            showBanner = false;
            setTitleView(true,1);
        }
    }

    /**
     * 获取数据
     */
    public void requestNetworkData() {
        // The progress bar is removed in onResponse, and only after the lifecycle check passes.
        ProgressBarHelper.addProgressBar(lvGoods);
        RequestEntity requestEntity = ServiceProtocol.getGrabList(-100L);
        // A null request entity is reported as a location failure, with the go-home action.
        if (requestEntity == null) {
            error(lvGoods, "地址位置获取失败，更新下地址吧",
                    R.drawable.pdj_icon_location_failed, gotoHomeRunnable, "返回首页刷新");
            return;
        }

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Returns early without touching the views if FragmentUtil reports the
                    // activity is no longer usable.
                    if (!FragmentUtil.checkLifeCycle(
                            LimitBuyActivity2.this, null, false))
                        return;
                    ProgressBarHelper.removeProgressBar(lvGoods);
                    Gson gson = new Gson();
                    LimitListData miaoshaListData = gson.fromJson(response, LimitListData.class);
                    // A code of "0" means success. A null body or a missing code throws, and the
                    // catch below turns that into the network error with retry.
                    if (miaoshaListData.getCode().equals("0")) {
                        LimitListData.Result result = miaoshaListData.getResult();
                        List<StoreBanner> mGrabBanners = result.getGrabBanners();
                        // Banners are applied even when the goods list turns out to be empty.
                        initBanner(mGrabBanners);
                        if (result.getMiaoShaList() != null && result.getMiaoShaList().size() > 0){
                            ((LimitBuyAdapter) limitBuyAdapter.getInnerAdapter()).setList(result.getMiaoShaList());
                        } else {
                            // The server's noProductMsg is preferred, with NOGOODTIP as the
                            // fallback.
                            error(lvGoods, TextUtils.isEmpty(result.getNoProductMsg()) ? NOGOODTIP : result.getNoProductMsg(),
                                    R.drawable.icon_no_cate_info, gotoHomeRunnable, "返回首页刷新");
                        }
                    } else {
                        error(lvGoods, TextUtils.isEmpty(miaoshaListData.getMsg()) ? NOGOODTIP: miaoshaListData.getMsg(),
                                R.drawable.icon_no_cate_info, gotoHomeRunnable, "返回首页刷新");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error(lvGoods, ErroBarHelper.ERRO_TYPE_NET_INTERNET, R.drawable.network_error, failRunnable, null);
                }
            }

        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String VolleyError, int errorPlace) {
                // Transport failures show the network error and retry through failRunnable.
                error(lvGoods, ErroBarHelper.ERRO_TYPE_NET_INTERNET, R.drawable.network_error, failRunnable, null);
            }
        };

        JDStringRequest req = new JDStringRequest(requestEntity, listener, errorListener);
        // Caching is turned off so each pull-to-refresh fetches fresh data.
        req.setShouldCache(false);
        // Tagged with getRequestTag so requests can be grouped by this screen.
        PDJRequestManager.addRequest(req, getRequestTag());
    }

    public void error(View view, String tip, int id,
                      Runnable runnable, String subText) {
        // Every failure path of the request goes through this wrapper, which overlays the error
        // bar on the given view.
        ErroBarHelper.addErroBar(view, tip, id, runnable, subText);
    }

}
