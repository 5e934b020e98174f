/*
 * Shows a store's promotion activity as a paged list of goods in a pull-to-refresh RecyclerView,
 * with a store header, a share button and a mini shopping cart. onCreate reads the ids from the
 * intent, builds the views and listeners, then calls RequestData for page 1. Each response is
 * parsed with Gson and either appended to StorePromotionAdapter or turned into an error view: a
 * full error bar on the first page, a footer error state on later pages. The endless-scroll
 * listener advances currentpage and requests again until pagenums is reached, and then the
 * end-of-list footer is added once. Scrolling and pull-down collapse or expand the store header,
 * sharing the ishide and loading flags.
 */
package main.storehome;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import core.shopcart.data.CartRequest;
import core.shopcart.utils.CartAnimationListener;
import core.shopcart.utils.CartAnimationUtil;
import core.shopcart.view.MiniCartViewHolder;

import java.util.ArrayList;
import java.util.List;

import jd.animation.JDAnimation;
import jd.app.BaseActivity;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.ui.recyclerview.EndlessRecyclerOnScrollListener;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.recyclerview.LoadingFooter;
import jd.ui.recyclerview.RecyclerViewStateUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.ExpandableAnimHelper;
import jd.weixin.WXHelper;

import main.storehome.adapter.StorePromotionAdapter;
import main.storehome.data.GoodsInfo;
import main.storehome.data.StorePromotionData;
import main.storehome.view.StorePromotionHeaderViewController;

/**
 * 活动页面
 *
 */
public class StorePromotionActivity extends BaseActivity {

    LinearLayout lin_info;
    TextView title;
    ImageView back;
    ImageView share;
    RecyclerView gridview;
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    StorePromotionHeaderViewController headerViewController;
    StorePromotionAdapter goodsadapter;
    StorePromotionData promotionData;
    String storeId;
    String activityId;
    /**
     * Overwritten in initData by the "flag" intent extra, which is null if the extra is absent;
     * the value is sent unchanged with every page request.
     */
    String flag="1";
    /**
     * Page count from the server's totalCount and pageSize. It stays 0 until a response with data
     * arrives, so onLoadNextPage's currentpage<pagenums check blocks paging before then.
     */
    int pagenums;
    /**
     * One-based page that is being or was last requested; page 1 decides between a whole-list
     * error bar and footer error states.
     */
    int currentpage=1;
    RelativeLayout root;
    MiniCartViewHolder miniCartViewHolder;
    LinearLayoutManager layoutManager;
    View cartview;
    RelativeLayout cartviewcontainer;
    /**
     * Set once the end-of-list footer is added, so the last-page and empty-page branches don't add
     * it a second time.
     */
    boolean addfooter;
    int from;
    String latitude;
    String longitude;

    /**
     * Not a request flag: true for 300 ms after the header collapses or expands, so the scroll
     * listener starts no new header animation meanwhile.
     */
    private boolean loading;
    /**
     * True while lin_store_header is collapsed.
     */
    private boolean ishide;
    LinearLayout lin_store_header;
    private ExpandableAnimHelper expandableAnimHelper;
    /**
     * 获取数据出错重新获取监听
     */
    Runnable requestProductInfoErrorRunnable;
    /**
     * 给一个回到首页的默认action
     */
    Runnable gotoFirstPageRunnable;

    /**
     * Attached to the footer in its NetWorkError state, so a tap retries a later page.
     */
    private View.OnClickListener onErrorLoadAgainListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData supplies activityId to the header and adapter, initview creates
        // the views that initEvent puts listeners on, and RequestData needs gridview.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity);
        initData();
        initview();
        initEvent();
        RequestData();
    }
    HeaderAndFooterRecyclerViewAdapter adapter;
    /**添加尾部告诉大家去首页能买更多好东西**/
    public void addfooterview()
    {
        // Inflated with no parent; the wrapping adapter places it in the list as a footer.
        View footerview=LayoutInflater.from(mContext).inflate(R.layout.store_promotion_footer,null);
        LinearLayout lin_footer=(LinearLayout)footerview.findViewById(R.id.lin_footer);
        lin_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only navigates when the loaded data has store info; the target and its
                // Gson-serialized params both come from that store info.
                if(promotionData.getResult().getStoreInfo()!=null)
                {
                    DataPointUtils.addClick(mContext, "storeactivity", "click_jdcd","storeid",storeId,"activeid",activityId,"skuid",storeId);
                    String s= new Gson().toJson(promotionData.getResult().getStoreInfo().getParams());
                    OpenRouter.toActivity(mContext, promotionData.getResult().getStoreInfo().getTo(), s);
                }
            }
        });
         // The footer state is set to ONE_PAGE before the end-of-list view is appended.
         RecyclerViewStateUtils.setFooterViewState(mContext, gridview, LoadingFooter.State.ONE_PAGE);
        adapter.addFooterView(footerview);
        addfooter=true;
    }
    public void initData()
    {
        // activityId must be a decimal integer string, because RequestData passes it to
        // Integer.valueOf, which throws NumberFormatException otherwise.
        activityId = getIntent().getStringExtra("activityId");
        storeId = getIntent().getStringExtra("storeId");
        flag=getIntent().getStringExtra("flag");
    }
    /**页面的初始化**/
    public void initview()
    {

        title=(TextView)findViewById(R.id.tv_store_title);
        back=(ImageView)findViewById(R.id.iv_store_back);
        share=(ImageView)findViewById(R.id.iv_store_share);
        root=(RelativeLayout)findViewById(R.id.lin_root);
        lin_info=(LinearLayout)findViewById(R.id.lin_info_promotion);
        lin_store_header=(LinearLayout)findViewById(R.id.lin_store_header);
        pullToRefreshRecyclerView=(PullToRefreshRecyclerView)findViewById(R.id.activity_listview);
        cartview=findViewById(R.id.cartview);
        cartviewcontainer=(RelativeLayout)findViewById(R.id.activity_goods_cart_container);
        // The header controller fills lin_info; RequestData later hands it the store info through
        // handleview.
        headerViewController=new StorePromotionHeaderViewController(mContext,lin_info);
        headerViewController.setActivityId(activityId);
        goodsadapter=new StorePromotionAdapter(mContext);
        goodsadapter.setActivityId(activityId);
        // Wrapping the goods adapter lets a footer be added and lets RecyclerViewStateUtils drive
        // the loading footer on gridview.
        adapter=new HeaderAndFooterRecyclerViewAdapter(goodsadapter);
        gridview=pullToRefreshRecyclerView.getRefreshableView();
        gridview.setAdapter(adapter);
        layoutManager=new LinearLayoutManager(mContext);
        gridview.setLayoutManager(layoutManager);
        // mOnScrollListener is a field initialized at construction, so it already exists when
        // onCreate reaches this line.
        gridview.addOnScrollListener(mOnScrollListener);
        miniCartViewHolder=new MiniCartViewHolder(mContext,cartviewcontainer);
        goodsadapter.setCartViewHolder(miniCartViewHolder);
        // The product image flies to the cart icon, and the item is added to the cart only in the
        // animation's end callback.
        goodsadapter.setAnimationListener(new CartAnimationListener() {//加入购物车的动画
            @Override
            public void doAnimation(View startView, final String orgCode, final String storeId, final String skuId, final int num) {
                CartAnimationUtil.addGoodAnimotion(mContext,startView,miniCartViewHolder.getIvCartBottomGoto(),root, new JDAnimation.callback() {
                    @Override
                    public void run(Animator animation) {
                       miniCartViewHolder.addShopCart(orgCode, storeId, skuId, num);
                    }
                });
            }
        });
        expandableAnimHelper = new ExpandableAnimHelper();

    }

    public void initEvent()
    {
        //错误数据时
        requestProductInfoErrorRunnable = new Runnable() {
            @Override
            public void run() {

                RequestData();
            }
        };
        //错误数据时  回首页
        gotoFirstPageRunnable = new Runnable() {
            @Override
            public void run() {

                Bundle bundle = new Bundle();
                bundle.putInt("selectpage", 0);
                Router.getInstance().open("pdj.main.MainActivity", mContext, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        };

        onErrorLoadAgainListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer goes to Loading before the retry, so onLoadNextPage ignores scroll
                // events until the response changes the state.
                RecyclerViewStateUtils.setFooterViewState(mContext, gridview, LoadingFooter.State.Loading);
                RequestData();
            }
        };

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StorePromotionActivity.this.finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DataPointUtils.addClick(mContext,"storeactivity", "storeact_share","storeid",storeId,"activeid",activityId);

                handleShare(v);
            }
        });

        // Pull-down reloads nothing; it only re-expands a hidden header and ends the refresh
        // indicator after 1000 ms.
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                if(ishide){
                    expandableAnimHelper.expand(lin_store_header);
                    ishide=false;
                    loading=true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading=false;
                        }

                    },300);

                }
                //记得进行调用
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without this call the pull-to-refresh indicator would stay visible.
                        pullToRefreshRecyclerView.onRefreshComplete();
                    }
                }, 1000);
            }


        });
        gridview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,  int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Moves of 10 px or less are ignored. For example, dy=15 with the header shown
                // collapses it and sets loading; a dy=-20 within the next 300 ms is ignored, and a
                // later one expands the header again.
                if (!loading && Math.abs( dy) > 10)
                    if( dy> 0){
                        if( !ishide){
                            expandableAnimHelper.collapse(lin_store_header);
                            ishide=true;
                            loading=true;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loading=false;
                                }

                            },300);
                        }
                    }else if( dy< 0){
                        if(ishide){
                            expandableAnimHelper.expand(lin_store_header);
                            ishide=false;
                            loading=true;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loading=false;
                                }
                            },300);
                        }
                    }
            }
        });
    }

    private void handleShare(View view) {

        // Does nothing until a response with data has set promotionData; the share button itself
        // is only shown when shareInfo.getShare() is true.
        if (view != null && promotionData != null) {
            StorePromotionData.Result.Config.Shareinfo shareinfo = promotionData.getResult().getConfig().getShareInfo();
            WXHelper.shareByImageUrl(StorePromotionActivity.this, view, shareinfo.getImgUrl(), shareinfo.getShareUrl(), shareinfo.getTitle(), shareinfo.getWords(), 2, null);
        }
    }
    /**获取数据**/
    public void RequestData()
    {
        // The first page resets the footer to Normal before its request.
        if(currentpage==1)
        {
            RecyclerViewStateUtils.setFooterViewState(mContext, gridview, LoadingFooter.State.Normal);
        }
        // Each call fetches only currentpage; callers set the page first (onLoadNextPage
        // increments it, and retries keep it).
        RequestEntity requestEntity= ServiceProtocol.getStoreActivityInfo(storeId, Integer.valueOf(activityId), flag, currentpage);
        // The progress bar in lin_info is removed by both the success and the error listener.
        ProgressBarHelper.addProgressBar(lin_info);
        JDListener<String> successlisten=new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                ProgressBarHelper.removeProgressBar(lin_info);
                Gson gson=new Gson();
                StorePromotionData data=new StorePromotionData();
                try {
                    data=gson.fromJson(s,StorePromotionData.class);
                    // A response counts as valid only when it parses, has code "0" and has a
                    // result; otherwise the msg or network-error branches below run.
                    if(data!=null&&"0".equals(data.getCode())&&data.getResult()!=null)//数据返回正确
                    {
                        // Falls back to the default title when the config or its global title is
                        // missing or empty.
                        if(data.getResult().getConfig()!=null&&data.getResult().getConfig().getGloabTitle()!=null&&!TextUtils.isEmpty(data.getResult().getConfig().getGloabTitle())){
                            title.setText(data.getResult().getConfig().getGloabTitle());
                        }else {
                            title.setText("店铺活动");
                        }
                        if(data.getResult().getStoreInfo()!=null) {
                            // The server's store id replaces the intent's value, so later page
                            // requests, the header, the adapter and the mini cart use it.
                            storeId = data.getResult().getStoreInfo().getStoreId();
                        }
                        // promotionData changes only on non-empty pages, so an empty later page
                        // leaves the previous page's data in place.
                        if(data.getResult().getData()!=null&&data.getResult().getData().size()>0)
                        {
                            promotionData=data;
                            if(data.getResult().getConfig().getPageSize()>0)
                            {
                                // Ceiling division: totalCount 25 with pageSize 10 gives 25%10=5,
                                // so 2+1=3 pages; totalCount 20 gives exactly 2. A pageSize of 0
                                // or less counts as a single page.
                                if((data.getResult().getConfig().getTotalCount()%data.getResult().getConfig().getPageSize())==0)
                                    pagenums=data.getResult().getConfig().getTotalCount()/data.getResult().getConfig().getPageSize();
                                else
                                    pagenums=data.getResult().getConfig().getTotalCount()/data.getResult().getConfig().getPageSize()+1;
                            }
                            else
                            {
                                pagenums=1;
                            }
                            // The share button is shown only when share info exists and its share
                            // flag is true.
                            if(data.getResult().getConfig().getShareInfo()!=null&&data.getResult().getConfig().getShareInfo().getShare())
                            {
                                share.setVisibility(View.VISIBLE);
                            }else {
                                share.setVisibility(View.INVISIBLE);
                            }
                            //********************头部的处理*********************
                            headerViewController.handleview(data.getResult().getStoreInfo(), storeId,lin_info);
                            goodsadapter.setStoreId(storeId);
                            // Whether item rows show cart controls follows the server config.
                            goodsadapter.setShowcart(data.getResult().getConfig().isCart());

                            // Appends this page's goods to those already shown.
                            goodsadapter.addList(data.getResult().getData());
                            cartviewcontainer.setVisibility(View.VISIBLE);
                            cartview.setVisibility(View.VISIBLE);
                            // The mini cart is set up once, on page 1; initMiniCart reads
                            // promotionData, which is assigned above.
                            if(currentpage==1)
                                initMiniCart();
                            // A single page ends the list at once and scrolls back to the top;
                            // otherwise a Normal footer lets the endless listener load more.
                            if(pagenums==1)
                            {
                                addfooterview();
                                gridview.scrollToPosition(0);
                            }
                            else
                                RecyclerViewStateUtils.setFooterViewState(mContext, gridview, LoadingFooter.State.Normal);
                            // On the last page the end-of-list footer is added unless it already
                            // exists. Example: pagenums 3 adds it when page 3 arrives.
                            if(currentpage==pagenums&&!addfooter)
                                addfooterview();

                        }
                        else//当数据为空的时候
                        {
                            // An empty later page is logged and ends the list with the end-of-list
                            // footer.
                            Log.e("StorePromotion",""+currentpage);
                            // An empty first page shows a full error bar whose action goes to the
                            // home page.
                            if(currentpage==1)
                                ErroBarHelper.addErroBar(gridview, "这里没有活动，回首页逛逛吧", R.drawable.pdj_shop_empty, gotoFirstPageRunnable,"返回首页");
                            else if(!addfooter)
                                addfooterview();
                        }
                    }
                    else if(data!=null&&!TextUtils.isEmpty(data.getMsg())){
                        // A server message on page 1 replaces the list with that message and a
                        // reload action; on later pages it becomes a retryable footer error.
                        if(currentpage==1) {
                            title.setText("店铺活动");
                            ErroBarHelper.addErroBar(gridview, data.getMsg(), requestProductInfoErrorRunnable, "重新加载");
                        }else
                        {
                            RecyclerViewStateUtils.setFooterViewState(mContext, gridview, LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
                        }
                    }
                    else {
                        // An invalid response without a message is shown as a network error.
                        if (currentpage == 1)
                            ErroBarHelper.addErroBar(gridview, ErroBarHelper.ERRO_TYPE_NET_INTERNET, requestProductInfoErrorRunnable, "重新加载");
                        else{
                            RecyclerViewStateUtils.setFooterViewState(mContext, gridview, LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
                        }
                    }

                }
                catch (Exception e)
                {
                    Log.e("StorePromotion",""+e.getMessage());
                    // Any exception, from parsing or from the view updates above, is handled like
                    // an empty first page or a failed later page.
                    if(currentpage==1)
                        ErroBarHelper.addErroBar(gridview, "这里没有活动，回首页逛逛吧", R.drawable.pdj_shop_empty, gotoFirstPageRunnable,"返回首页");
                    else
                        RecyclerViewStateUtils.setFooterViewState(mContext, gridview, LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
                }
            }

        };
        //当接口出错时
        JDErrorListener errorlisten=new JDErrorListener() {
            @Override
            public void onErrorResponse(String s, int i) {
                // Transport errors end the same way: a reload bar on page 1, otherwise a footer
                // retry that keeps currentpage.
                ProgressBarHelper.removeProgressBar(lin_info);
                title.setText("店铺活动");
                if(currentpage==1) {
                    ErroBarHelper.addErroBar(gridview, ErroBarHelper.ERRO_TYPE_NET_INTERNET,requestProductInfoErrorRunnable,"重新加载");
                }
                else{
                    RecyclerViewStateUtils.setFooterViewState(
                            mContext,
                            gridview,
                            LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
                }

            }

        };
        JDStringRequest request=new JDStringRequest(requestEntity,successlisten,errorlisten);
        // The request is tagged with this activity's request tag.
        PDJRequestManager.addRequest(request, getRequestTag());

    }
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // 1 设置加载更多状态

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(gridview);
            // A request is already in flight, so this scroll event is ignored.
            if(state == LoadingFooter.State.Loading) {
                return;
            }

            // Loads more only while pages remain; before the first response pagenums is 0, so
            // nothing happens.
            if(currentpage<pagenums){
                RecyclerViewStateUtils.setFooterViewState(mContext, gridview, 8, LoadingFooter.State.Loading, null);
                // After a failed page, currentpage is not advanced, so the same page is requested
                // again. Example: page 2 failed, so the next scroll to the end re-requests page 2
                // instead of page 3.
                if( state !=  LoadingFooter.State.NetWorkError){
                    currentpage++;
                }
                RequestData();
            }
        }


    };
    /**初始化小购物车**/
    public void initMiniCart()
    {

        // The mini cart is configured only when the server config enables the cart; it uses the
        // store's orgCode, name and the server-provided storeId.
        if(promotionData.getResult().getConfig().isCart()) {
            miniCartViewHolder.setParams(promotionData.getResult().getStoreInfo().getOrgCode(), storeId, promotionData.getResult().getStoreInfo().getStoreName(), new MiniCartViewHolder.ShopCarDataListener() {
                @Override
                public void success(List<String> deteleSkuIds, List<CartRequest.Sku> skus, int type) {
                    // Cart changes are pushed back into the list so the quantities in the rows
                    // match the cart.
                    goodsadapter.handNum(deteleSkuIds, skus, type);
                }

                @Override
                public void failed(String code) {

                }
            });
            miniCartViewHolder.setShowListener(new MiniCartViewHolder.CartShowListener() {
                @Override
                public void show() {
                    // Scale factor from 30 dp over the header's width: if dip2px(30) returns 90
                    // and lin_info is 1080 px wide, rate is about 0.083. The same rate is used to
                    // narrow and to zoom back.
                    float rate = (float) UiTools.dip2px(30) / lin_info.getWidth();
                    CartAnimationUtil.narrow(lin_info, rate);
                }

                @Override
                public void hide() {
                    float rate = (float) UiTools.dip2px(30) / lin_info.getWidth();
                    CartAnimationUtil.zoom(lin_info, rate);
                }
            });
            miniCartViewHolder.setCartFulltipsListener(new MiniCartViewHolder.CartFulltipsListener() {
                @Override
                public void show(SpannableStringBuilder fulltip, int height) {
                    // Both branches act the same: bottom padding equals the tip height when a tip
                    // is shown and 0 when it is empty, whether or not the mini cart is open.
                    if(miniCartViewHolder.isShow()){
                        if (TextUtils.isEmpty(fulltip)) {
                            lin_info.setPadding(0,0,0,0);
                        }else {
                            lin_info.setPadding(0,0,0,height);
                        }
                    }else {
                        if (TextUtils.isEmpty(fulltip)) {
                            lin_info.setPadding(0,0,0,0);
                        }else {
                            lin_info.setPadding(0,0,0,height);
                        }
                    }
                }
            });
            // First cart load for this page; later refreshes come from onResume.
            miniCartViewHolder.requestData(false);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The mini cart is released with the activity.
        if (miniCartViewHolder != null) {
            miniCartViewHolder.onDestroy();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart when returning to the page, but only after data has loaded with a
        // non-empty storeId and orgCode. The first onResume runs before any response, so it is
        // skipped.
        if (promotionData != null && promotionData.getResult() != null && promotionData.getResult().getStoreInfo()!=null) {
            String orgCode = promotionData.getResult().getStoreInfo().getOrgCode();
            if (miniCartViewHolder != null && !TextUtils.isEmpty(storeId) && !TextUtils.isEmpty(orgCode))
                miniCartViewHolder.requestData();
        }
    }
    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * 回退
     */
    public void onBack(){

        // Back closes the open mini cart first, then its popup, and only then leaves the page.
        if (miniCartViewHolder.isShow()) {
            miniCartViewHolder.hideMiniCart(true);
        } else if (miniCartViewHolder.isShowPop()) {
            miniCartViewHolder.hidePopView();
        } else {
            finish();
        }
    }
    /**
     * 过滤数据
     */
    public List<GoodsInfo> CheckData(List<GoodsInfo> datalist)
    {
        // Returns a new list in the input's order holding only items whose floor style is one of
        // the listed strings; the input list is not changed.
        List<GoodsInfo> newdata=new ArrayList<>();
        for(GoodsInfo  info:datalist)
        {
            if("act1".equals(info.getFloorStyle())||"product5".equals(info.getFloorStyle())||"floorBanner".equals(info.getFloorStyle())||"act1".equals(info.getFloorStyle())||"Banner".equals(info.getFloorStyle())) {
                newdata.add(info);
            }
        }
        return newdata;

    }

}
