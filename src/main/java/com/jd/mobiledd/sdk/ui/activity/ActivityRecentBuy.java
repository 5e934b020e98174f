/*
 * Shows the signed-in user's recent orders in a paged, vertical list and returns the product the
 * user taps to the calling screen as an activity result. onCreate wires the views, the adapter,
 * the scroll listener and the request listeners, then initFirst → initData → reload sends the
 * TBoOrderList request for the current mPageIndex. Each network outcome (success, exception,
 * result, timeout, redirect) is turned into a message for mHandler, which then either fills the
 * list or shows the reload layout; failure outcomes are also reported through TBoUpLoadExce.
 * Scrolling to the end raises mPageIndex and calls reload again. While a later page loads, a null
 * entry in mData serves as a progress footer, and isLoadMore tracks whether that footer is
 * present.
 */
package com.jd.mobiledd.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.http.base.HttpTaskExecutor;
import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoOrderList;
import com.jd.mobiledd.sdk.http.protocol.TBoUpLoadExce;
import com.jd.mobiledd.sdk.listener.EndlessRecyclerOnScrollListener;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetProduct;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.UIHelper;
import com.jd.mobiledd.sdk.ui.adapter.RecentBuyAdapter;
import com.jd.mobiledd.sdk.ui.entity.IpcTransferObject;
import com.jd.mobiledd.sdk.ui.widget.DividerItemDecoration;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;

/**
 * 最近购物列表
 */
public class ActivityRecentBuy extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener,
        HttpTaskRunner.OnEventListener<IepOrderList> {

    private                 String                                  TAG                       = ActivityRecentBuy.class.getSimpleName();
    /**
     * 获取数据成功
     */
    private static final    int                                     RESPONSE_ON_SUCCESS       = 2;

    /**
     * 对数据进行业务逻辑处理
     */
    private static final    int                                     RESPONSE_ON_RESULT        = 3;

    /**
     * 获取数据失败
     */
    private static final    int                                     RESPONSE_ON_EXCEPTION     = 4;

    /**
     * 从网络获取数据超时
     */
    public static final     int                                     RESPONSE_TIMEOUT          = 5;

    /**
     * 从网络获取数据重定向
     */
    public static final     int                                     RESPONSE_REDIRECTION      = 6;

    private                 RelativeLayout                          mReloadLayout;                  //显示网络失败布局
    private                 Button                                  mReloadButton;                  //重新加载按钮
    private                 RecyclerView                            mRecentBuyListView;             //最近购买列表展示
    private                 RecentBuyAdapter                        mAdapter;                       //列表对应的adapter
    /**
     * Given to the adapter when it is created; the load-more footer is added to and removed from
     * this list as a null entry.
     */
    private                 ArrayList<IepOrderList.Body>            mData;                          //最近购买的列表数据
    /**
     * One request object is reused for every page: reload overwrites its fields before each
     * execute, and its two listeners are registered once in onCreate.
     */
    private                 TBoOrderList                            mTBoOrderList           = new TBoOrderList(IepOrderList.class); //最近购买列表协议
    private                 ImageView                               mLeftTitlebarButton;            //返回键
    private                 TextView                                mCenterText;                    //标题中心文字
    /**
     * True only while addLoadMoreProgressBar's null footer sits at the end of mData, so
     * removeLoadMoreProgressBar removes at most one item per load.
     */
    private                 boolean                                 isLoadMore              = false;//是否加载更多
    /**
     * Starts at 1 and only ever grows, once per onLoadMore; reload sends it as the page, and the
     * handler reads it to choose between replacing the list (page 1) and appending to it.
     */
    private                 int                                     mPageIndex              =  1;   //网络加载分页数
    private                 int                                     mPageSize               =  10;  //网络加载分页大小
    private                 LinearLayoutManager                     mLayoutManager;                 //recylerView布局
    private                 TextView                                noDataTextViewTips;             //最近购买列表没有数据显示

    /**
     * 接受网络返回信息并进行相应UI刷新
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Applies every network outcome to the views, one branch per message code; all views are
        // touched here, never in the listener callbacks that post the messages.
        public void handleMessage(android.os.Message msg) {
            Log.d(TAG, "------ handleMessage() ------>");
            Log.d(TAG, "------ handleMessage() ------>");
            if (msg.what == RESPONSE_ON_SUCCESS) {                     //获取网络数据成功

                Log.d(TAG, "------ RESPONSE_ON_SUCCESS ------");
                dismissLoading();
                if (msg.obj instanceof IepOrderList) {

                    IepOrderList responseContent = (IepOrderList) msg.obj;
                    if (responseContent != null) {
                        if (responseContent.result != null) {
                            // Any code other than 1 counts as a failed fetch even though a result
                            // list is present, so the reload view is shown and the list is left as
                            // it is.
                            if (responseContent.code != 1) {                //网络获取数据失败

                                showReloadView();
                                Log.d(TAG, "------ responseContent.code != 1 ------");

                            } else {                                      //网络获取数据成功

                                Log.d(TAG, "------ result.size():" + responseContent.result.size() + "  ------");
                                Log.d(TAG, "------ mPageIndex:" + mPageIndex + "  ------");

                                // An empty first page opens showChatting instead of an empty list;
                                // an empty later page falls to the else branch, which only removes
                                // the footer and appends nothing.
                                if (responseContent.result.size() == 0 && mPageIndex == 1) {

                                    UIHelper.showChatting(ActivityRecentBuy.this, null);

                                } else {

                                    // The first page is copied into a new list before setItems, so
                                    // the adapter does not keep the response's own list.
                                    ArrayList<IepOrderList.Body>                    arrayList  = new ArrayList<>(responseContent.result);
                                    if (mPageIndex == 1) {

                                        mAdapter.setItems(arrayList);

                                    } else {

                                        // The footer must go first, or the new rows would be
                                        // appended after the null placeholder instead of after the
                                        // last real order.
                                        removeLoadMoreProgressBar();
                                        for (IepOrderList.Body body : responseContent.result) {
                                            mAdapter.add(body);
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (mPageIndex == 1){

                            UIHelper.showChatting(ActivityRecentBuy.this, null);

                        }
                    }
                }
            } else if (msg.what == RESPONSE_ON_RESULT) {                //对网络返回的数据进行业务处理之后

                Log.d(TAG, "------ RESPONSE_ON_RESULT ------");
                dismissLoading();
                // Unlike showReloadView, this branch and the exception branch below change only
                // the reload layout and the list, leaving the empty-data text and any footer as
                // they are.
                mReloadLayout.setVisibility(View.VISIBLE);
                mRecentBuyListView.setVisibility(View.GONE);

            } else if (msg.what == RESPONSE_ON_EXCEPTION) {             //网络获取数据失败

                Log.d(TAG, "------ RESPONSE_ON_EXCEPTION ------");
                dismissLoading();
                mReloadLayout.setVisibility(View.VISIBLE);
                mRecentBuyListView.setVisibility(View.GONE);

            } else if (msg.what == RESPONSE_TIMEOUT) {                  //网络获取数据超时

                Log.d(TAG, "------ RESPONSE_TIMEOUT ------");
                // Timeout and redirect also drop the footer before switching to the reload view,
                // so a later retry does not find a stale null entry.
                removeLoadMoreProgressBar();
                dismissLoading();
                showReloadView();

            } else if (msg.what == RESPONSE_REDIRECTION) {             //网络获取数据后重定向

                Log.d(TAG, "------ RESPONSE_REDIRECTION ------");
                removeLoadMoreProgressBar();
                dismissLoading();
                showReloadView();

            }
        }
    };

    /**
     * 从网络获取数据超时或重定向监听器
     */
    private HttpTaskRunner.OnTimeOutOrRedirectListener   mOnTimeOutOrRedirectListener = new HttpTaskRunner.OnTimeOutOrRedirectListener() {

        // Puts the code, content and description into one report string, posts RESPONSE_TIMEOUT so
        // the handler updates the UI, and uploads the report for "order.getOrderByPage" with code
        // "1"; onRedirect below does the same with RESPONSE_REDIRECTION and code "3".
        @Override
        public void onTimeout(int responseCode, String responseContent, String description) {
            Log.d(TAG, "------ onTimeout() ------>");
            StringBuffer      message      = new StringBuffer();

            message.append("Response Code: ").append(responseCode).append(" Response Content: ").append(responseContent).append(" description: ").append(description);
            Message msg         = mHandler.obtainMessage();
            msg.what            = RESPONSE_TIMEOUT;
            mHandler.sendMessage(msg);
            TBoUpLoadExce.getInstance().upLoadExce("order.getOrderByPage", "1", "http", message.toString(), true, true);
            Log.d(TAG, "<------ onTimeout() ------");
        }

        @Override
        public void onRedirect(int responseCode, String responseContent, String description) {
            Log.d(TAG, "------ onRedirect() ------>");
            StringBuffer      message      = new StringBuffer();

            message.append("Response Code: ").append(responseCode).append(" Response Content: ").append(responseContent).append(" description: ").append(description);
            Message msg         = mHandler.obtainMessage();
            msg.what            = RESPONSE_REDIRECTION;
            mHandler.sendMessage(msg);
            TBoUpLoadExce.getInstance().upLoadExce("order.getOrderByPage", "3", "http", message.toString(), true, true);
            Log.d(TAG, "------ onRedirect() : " + message + "------");
            Log.d(TAG, "<------ onRedirect() ------");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "------ onCreate() ------>");
        super.onCreate(savedInstanceState);
        setContainer(R.layout.jd_dongdong_sdk_recent_buy_layout);

        mLeftTitlebarButton     = (ImageView)          findViewById(R.id.leftImage);
        mLeftTitlebarButton.setVisibility(View.VISIBLE);
        mLeftTitlebarButton.setImageResource(R.drawable.jd_dongdong_sdk_titlebar_btn_back_seletor);
        mLeftTitlebarButton.setOnClickListener(this);
        mCenterText             = (TextView)           findViewById(R.id.centerText);
        mCenterText.setVisibility(View.VISIBLE);
        mCenterText.setText("选择最近购买商品");
        mReloadLayout           = (RelativeLayout)     findViewById(R.id.reload_rel);
        mReloadButton           = (Button)             findViewById(R.id.reload_button);
        mReloadButton.setOnClickListener(this);
        // Both listeners are set before initFirst runs, so the callbacks of the first request
        // already reach this activity.
        mTBoOrderList.setOnEventListener(this);
        mTBoOrderList.setOnTimeOutOrRedirectListener(mOnTimeOutOrRedirectListener);
        noDataTextViewTips      = (TextView)          findViewById(R.id.jd_dongdong_sdk_empty);
        mData                   = new ArrayList<>();
        mAdapter                = new RecentBuyAdapter(this, mData);
        mRecentBuyListView      = (RecyclerView)       findViewById(R.id.jd_dongdong_sdk_recent_list);
        mRecentBuyListView.setHasFixedSize(true);
        mLayoutManager          = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecentBuyListView.setLayoutManager(mLayoutManager);
        mRecentBuyListView.addItemDecoration(new DividerItemDecoration(this, R.drawable.jd_dongdong_sdk_divider, 1));
        mRecentBuyListView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.enableFooter(true);
        mRecentBuyListView.setAdapter(mAdapter);
        // current_page from the listener is not used; the activity's own counter drives paging.
        // Example: after page 1 a scroll to the end adds the footer, raises mPageIndex to 2 and
        // requests page 2 with pageSize 10.
        mRecentBuyListView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {

            @Override
            public void onLoadMore(int current_page) {
                Log.d(TAG, "------ onLoadMore() ------>");
                    addLoadMoreProgressBar();
                    mPageIndex++;
                    onLoadMoreData(mPageIndex);
                Log.d(TAG, "<------ onLoadMore() ------");
            }
        });
        mAdapter.setOnItemClickListener(new RecentBuyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Takes only the first non-null product of the tapped order and pairs it with the
                // order's orderPrice, not a per-product price; if the order has no such product,
                // the body keeps its default field values and those go into the result.
                IepOrderList.Body        entry      = mAdapter.getItem(position);
                IepGetProduct.Body                                mgProductBody              = new IepGetProduct.Body();
                if ((entry != null) && (entry.products != null)) {

                    // 取第一个非空商品
                    for (IepOrderList.Products product : entry.products) {

                        if (product != null) {

                            mgProductBody.pid      = product.pid;
                            mgProductBody.name     = product.name;
                            mgProductBody.url      = product.url;
                            mgProductBody.imgurl   = product.imageUrl;
                            mgProductBody.price2   = entry.orderPrice;
                            break;

                        }
                    }
                }

                // The shared transfer object and its unifiedEntry are created on demand so that
                // storing the pid below never meets a null.
                if (AppSetting.getInst().ipcTransferObject == null) {

                    AppSetting.getInst().ipcTransferObject   = new IpcTransferObject();
                }

                if (AppSetting.getInst().ipcTransferObject.unifiedEntry == null) {

                    AppSetting.getInst().ipcTransferObject.unifiedEntry   = new IpcTransferObject.UnifiedEntry();
                }

                AppSetting.getInst().ipcTransferObject.unifiedEntry.pid = mgProductBody.pid;
                Intent             intent           = new Intent();
                Bundle             bundle           = new Bundle();

                // Four product values go into a nested bundle under "mProduct"; the "url" value is
                // formed by putting the pid into a fixed item-page address.
                bundle.putString("url", "http://item.jd.com/" + mgProductBody.pid + ".html");
                bundle.putString("mProductName", mgProductBody.name);
                bundle.putString("mProductPrice", mgProductBody.price2);
                bundle.putString("mProductUrl",mgProductBody.imgurl);
                intent.putExtra("mProduct",bundle);
                // The caller receives the chosen product as a successful result.
                ActivityRecentBuy.this.setResult(RESULT_OK,intent);
                ActivityRecentBuy.this.finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Runs last because reload changes the visibility of mReloadLayout and mRecentBuyListView,
        // which must already be looked up.
        initFirst();
        Log.d(TAG, "<------ onCreate() ------");
    }


    /**
     * 初始化
     */
    private void initFirst() {
        Log.d(TAG, "------ initFirst() ------>");
        initData();
        Log.d(TAG, "<------ initFirst() ------");
    }

    /**
     * 重新加载界面
     */
    public void reload() {
        // Shows the list and hides the reload layout before sending. The request takes its token
        // and pin from UserInfo and the current mPageIndex and mPageSize; if filling or executing
        // it throws, the stack trace is printed and showLoading is skipped.
        Log.d(TAG, "------ reload() ------>");
        mReloadLayout.setVisibility(View.GONE);
        mRecentBuyListView.setVisibility(View.VISIBLE);
        try {

            mTBoOrderList.appId     = "YOUR_APP_ID";
            mTBoOrderList._token_   = UserInfo.getInst().mAid;
            mTBoOrderList._pin_     = UserInfo.getInst().mPin;
            mTBoOrderList.pin       = UserInfo.getInst().mPin;
            mTBoOrderList.page      = mPageIndex;
            mTBoOrderList.pageSize  = mPageSize;
            HttpTaskExecutor.getInstance().execute(mTBoOrderList);
            showLoading();

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "<------ reload() ------");
    }

    /**
     * 初始化最近购买列表
     */
    private void initData() {
        Log.d(TAG, "------ initData() ------>");
        // First load: mPageIndex is still 1 here, so the handler will replace the adapter's items.
        reload();
        Log.d(TAG, "<------ initData() ------");
    }

    /**
     * 点击事件的响应
     * @param v
     */
    @Override
    public void onClick(View v) {
        Log.d(TAG, "------ onClick() ------>");

        // The two ids are checked one after the other: the back image closes the screen, and the
        // reload button resends the request for the current mPageIndex, retrying the page that
        // failed.
        if (v.getId() == R.id.leftImage) {
            finish();
        }
        if (v.getId() == R.id.reload_button) {

            reload();
        }

        Log.d(TAG, "<------ onClick() ------");
    }

    /**
     * 屏幕回复时调用的方法
     */
    @Override
    public void onResume() {
        Log.d(TAG, "------ onResume() ------>");
        // Cancels the Notifier's notification each time the screen comes to the foreground, before
        // the base class resumes.
        Notifier notifier   =   new Notifier(this);
        notifier.cancel();
        super.onResume();
        Log.d(TAG, "<------ onResume() ------");
    }

    /**
     * 当前屏幕处于离开状态的时候调用的方法
     */
    @Override
    public void onPause() {
        Log.d(TAG, "------ onPause() ------>");
        super.onPause();
        Log.d(TAG, "<------ onPause() ------");
    }

    /**
     * Activity被摧毁的时候调用的方法
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "------ onDestroy() ------>");
        // Clears the executor, dismisses the loading indicator and drops queued handler messages,
        // so no late outcome reaches views of a destroyed activity.
        HttpTaskExecutor.getInstance().clearInstance();
        dismissLoading();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        Log.d(TAG, "<------ onDestroy() ------");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.d(TAG, "------ onCancel() ------>");
        // When the loading dialog is cancelled, clears the executor, removes any footer and
        // discards queued messages, so a response that was already posted is not shown.
        HttpTaskExecutor.getInstance().clearInstance();
        removeLoadMoreProgressBar();
        mHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "------ onCancel() ------>");
    }

    @Override
    public void onSuccess(IepOrderList responseContent) {
        Log.d(TAG, "------ onSuccess() ------>");
        Message message = mHandler.obtainMessage();
        message.what = RESPONSE_ON_SUCCESS;
        message.obj = responseContent;
        mHandler.sendMessage(message);
        Log.d(TAG, "<------ onSuccess() ------");
    }

    /**
     * This overload has an empty body; only the one-argument onSuccess posts to the handler.
     */
    @Override
    public void onSuccess(IepOrderList responseContent, int responseCode, String originalResponseContent, String url) {
    }

    @Override
    public void onException(Exception e) {
        Log.d(TAG, "------ onException() ------>");
        // Posts RESPONSE_ON_EXCEPTION without the exception itself; the exception text goes only
        // to the log and to the upload with code "2".
        Log.e(TAG, "------ onException() ------", e);
        Message message = mHandler.obtainMessage();
        message.what = RESPONSE_ON_EXCEPTION;
        mHandler.sendMessage(message);
        TBoUpLoadExce.getInstance().upLoadExce("order.getOrderByPage", "2", "http", e.toString(), true, true);
        Log.d(TAG, "<------ onException() ------");
    }

    @Override
    public void onResult(int responseCode, String responseContent, String description) {
        // Posts RESPONSE_ON_RESULT, which shows the reload layout, and uploads the code, content
        // and description with the same code "2" that onException uses.
        Log.d(TAG, "------ onResult() ------>");
        Message message = mHandler.obtainMessage();
        message.what = RESPONSE_ON_RESULT;
        mHandler.sendMessage(message);

        StringBuffer      report      = new StringBuffer();
        report.append("Response Code: ").append(responseCode).append(" Response Content: ").append(responseContent).append(" description: ").append(description);
        TBoUpLoadExce.getInstance().upLoadExce("order.getOrderByPage", "2", "http", report.toString(), true, true);
        Log.d(TAG, "<------ onResult() ------");
    }

    /**
     * 加载更多
     * @param pageIndex
     */
    private void onLoadMoreData(final int pageIndex) {
        Log.d(TAG, "------ onLoadMoreData() ------>");
        // pageIndex is not read here; reload sends mPageIndex, which onLoadMore has already raised
        // to the same value.
        reload();
        Log.d(TAG, "<------ onLoadMoreData() ------");
    }

    /**
     * 加载更多添加一个progress bar
     */
    private void addLoadMoreProgressBar()  {
        Log.d(TAG, "------ addLoadMoreProgressBar() ------>");
        // A footer is added only when mData holds more than 10 entries. Example: with 11 entries,
        // null goes to index 11 and notifyItemInserted(11) is called; with 10 or fewer, isLoadMore
        // stays false.
        if (mData != null && mData.size() > 10) {
            isLoadMore = true;
            mData.add(null);
            mAdapter.notifyItemInserted(mData.size() - 1);
        }
        Log.d(TAG, "<------ addLoadMoreProgressBar() ------");
    }

    /**
     * 移除加载更多progress bar
     */
    private void removeLoadMoreProgressBar()  {
        Log.d(TAG, "------ removeLoadMoreProgressBar() ------>");
        if (isLoadMore) {
            // Removes the last entry and reports the removal at the new size, which is the old
            // last index. Example: size 12 drops to 11 and notifyItemRemoved(11) is called.
            mData.remove(mData.size()-1);
            mAdapter.notifyItemRemoved(mData.size());
            isLoadMore = false;
        }
        Log.d(TAG, "<------ removeLoadMoreProgressBar() ------");
    }

    /**
     * 显示没有数据时的View
     */
    private void showNoDataView() {
        Log.d(TAG, "------ showNoDataView() ------>");
        // Each of these three show methods leaves exactly one of the reload layout, the list and
        // the empty-data text visible.
        mReloadLayout.setVisibility(View.GONE);
        mRecentBuyListView.setVisibility(View.GONE);
        noDataTextViewTips.setVisibility(View.VISIBLE);
        Log.d(TAG, "<------ showNoDataView() ------");
    }

    /**
     * 显示网络加载失败时的View
     */
    private void showReloadView() {
        Log.d(TAG, "------ showReloadView() ------>");
        mReloadLayout.setVisibility(View.VISIBLE);
        mRecentBuyListView.setVisibility(View.GONE);
        noDataTextViewTips.setVisibility(View.GONE);
        Log.d(TAG, "<------ showReloadView() ------");
    }

    /**
     * 显示正常的订单信息
     */
    private void showOrderView() {
        Log.d(TAG, "------ showOrderView() ------>");
        mReloadLayout.setVisibility(View.GONE);
        mRecentBuyListView.setVisibility(View.VISIBLE);
        noDataTextViewTips.setVisibility(View.GONE);
        Log.d(TAG, "<------ showOrderView() ------");
    }

}
