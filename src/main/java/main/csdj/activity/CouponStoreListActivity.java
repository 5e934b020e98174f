/*
 * Lists stores for the industryType and limitId passed in the intent, in a pull-to-refresh
 * RecyclerView. onCreate must read the extras first, then build the views, then wire listeners and
 * fire the first request, because the request uses the extras and the listeners attach to views.
 * The adapter is wrapped in a header/footer adapter whose footer is an empty container, filled
 * with a footer layout after a non-empty result. The first load, each pull and each retry all run
 * requestData. That method shows a progress bar, then either updates the adapter or shows an error
 * bar.
 */
package main.csdj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.NetUtils;

import com.example.appmain.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

import main.csdj.activity.adapter.CouponStoreListAdapter;
import main.csdj.model.StroreListData;
import main.search.SearchActivity;
import main.search.util.SearchHelper;

/**
 * 优惠券商家列表页面
 */
public class CouponStoreListActivity extends BaseFragmentActivity {
    private final String TAG = CouponStoreListActivity.class.getSimpleName();
    private String industryType;
    private String limitId;
    private TitleLinearLayout title;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerView recyclerView;
    private CouponStoreListAdapter adapter;
    /**
     * Holds the last parsed response. It is forced to null when parsing throws, so that case falls
     * into the parse-error branch.
     */
    private StroreListData data;
    private List<StroreListData.StroreItemData> listData;
    /**
     * The container is attached to the wrapper adapter at setup but stays empty until a response
     * with stores arrives.
     */
    private RelativeLayout footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_store_list);
        obtainIntent();
        initViews();
        doBussiness();
    }

    /**
     * 获取传递过来的数据
     */
    private void obtainIntent(){
        // getExtras() returns null when the intent has no extras, which would throw here. A
        // missing key just leaves the field null, and that null is passed on to the request.
        industryType = getIntent().getExtras().getString("industryType");
        limitId = getIntent().getExtras().getString("limitId");
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        title = (TitleLinearLayout)findViewById(R.id.title);
        title.setTextcontent("商家列表");
        title.getMenu().setVisibility(View.VISIBLE);
        title.setMenuIcon(R.drawable.csdj_top_search);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView)findViewById(R.id.coupon_store_recyclerview);
        // Only pulling down from the top is enabled, which triggers a full reload. No pull-up
        // paging exists.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new CouponStoreListAdapter(mContext);
        // The adapter is wrapped so the footer can sit after the store rows without the store
        // adapter knowing about it.
        HeaderAndFooterRecyclerViewAdapter adapters = new HeaderAndFooterRecyclerViewAdapter(adapter);
        footer = new RelativeLayout(this);
        adapters.addFooterView(footer);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapters);
    }

    private void doBussiness(){
        listData = new ArrayList<>();
        title.setMenuOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent(CouponStoreListActivity.this, SearchActivity.class);
                resultIntent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.HOME_SEARCH_MODE);
                resultIntent.putExtra("mdFrom", "storelist");
                resultIntent.putExtra("is_from", "ChannelActivity");
                startActivity(resultIntent);
            }
        });

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                requestData();
            }
        });
        requestData();
    }

    /**
     * 根据industryType和limitId请求店铺列表数据
     */
    private void requestData(){
        // The progress bar is added on every call. Both the success and error listeners remove it,
        // as they do the refresh animation, so neither path leaves a spinner behind.
        ProgressBarHelper.addProgressBar(pullToRefreshRecyclerView);
        RequestEntity entity = ServiceProtocol.getStroreIdInCoordinatorAndType(industryType, limitId);
        JDListener<String> sucessListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressBarHelper.removeProgressBar(pullToRefreshRecyclerView);
                pullToRefreshRecyclerView.onRefreshComplete();
                Gson gson = new Gson();
                try {
                    // Any exception from Gson, not only a syntax error, is treated as a parse
                    // failure.
                    data = gson.fromJson(response, StroreListData.class);
                }catch (Exception e){
                    data = null;
                    e.printStackTrace();
                }
                if(data != null){
                    // Only a code of exactly "0" counts as success. Any other code, including
                    // null, shows the server message.
                    if("0".equals(data.getCode())) {
                        if(data.getResult() != null){
                            List<StroreListData.StroreItemData> list = data.getResult().getData();
                            List<StroreListData.StroreItemData> list_other = data.getResult().getNewData();
                            // Either list is enough to show results. For example, empty data plus
                            // three newData entries still updates the adapter, and the empty-state
                            // bar appears only when both lists are null or empty.
                            if((list != null && list.size() > 0) || (list_other != null && list_other.size() > 0)) {
                                adapter.update(false, data.getResult());
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_footer, null, false);
                                // The container is cleared before adding, so repeated refreshes
                                // keep a single footer view instead of stacking them.
                                footer.removeAllViews();
                                footer.addView(view,layoutParams);
                            }else{
                                // Empty lists and a missing result show the same empty-state bar,
                                // which has no action attached.
                                ErroBarHelper.addErroBar(pullToRefreshRecyclerView, "附近暂无符合条件的商家", R.drawable.near_no_shop, null, "NULL");
                            }
                        }else{
                            ErroBarHelper.addErroBar(pullToRefreshRecyclerView, "附近暂无符合条件的商家", R.drawable.near_no_shop, null, "NULL");
                        }
                    }else{
                        // Shows the server's message with a reload button. A tap while offline
                        // does nothing, and the bar stays until a tap happens with the network
                        // connected.
                        ErroBarHelper.addErroBar(pullToRefreshRecyclerView, data.getMsg(), new Runnable() {
                            @Override
                            public void run() {
                                if(NetUtils.isNetworkConnected(mContext)){
                                    requestData();
                                }
                            }
                        }, "重新加载");
                    }
                }else{
                    // A body that failed to parse gets the generic parse-error bar, with the same
                    // network-gated reload.
                    ErroBarHelper.addErroBar(pullToRefreshRecyclerView, ErroBarHelper.ERRO_TYPE_PARSE_NAME, new Runnable() {
                        @Override
                        public void run() {
                            if(NetUtils.isNetworkConnected(mContext)){
                                requestData();
                            }
                        }
                    }, "重新加载");
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int errorType) {
                ProgressBarHelper.removeProgressBar(pullToRefreshRecyclerView);
                pullToRefreshRecyclerView.onRefreshComplete();
                // Any transport error shows the network-error bar, whatever the error type.
                ErroBarHelper.addErroBar(pullToRefreshRecyclerView, ErroBarHelper.ERRO_TYPE_NET_INTERNET, new Runnable() {
                    @Override
                    public void run() {
                        if(NetUtils.isNetworkConnected(mContext)){
                            requestData();
                        }
                    }
                }, "重新加载");
            }
        };

        JDStringRequest request = new JDStringRequest(entity, sucessListener,errorListener);
        // The request is queued under this class's simple name as its tag.
        PDJRequestManager.addRequest(request, TAG);
    }
}
