/*
 * Shows the signed-in user's orders in a paged RecyclerView, requesting each page with a single
 * reused TBoOrderList run through HttpTaskExecutor. Every request outcome (success, result,
 * exception, timeout, redirect) reaches this activity or its timeout/redirect listener, which
 * posts a message code to mHandler, and handleMessage updates the list and switches among the
 * order list, reload and no-data views. mPageIndex is the shared page counter: scrolling to the
 * end raises it before reload() copies it into the request, and a failure after an earlier success
 * lowers it again. Non-success outcomes are also reported through TBoUpLoadExce. Tapping an order
 * opens a confirm dialog guarded by mIsShowDialog.
 */
package com.jd.mobiledd.sdk.ui.activity;

import android.content.DialogInterface;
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
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;
import com.jd.mobiledd.sdk.ui.Fragment.SendOrderInfoConfirmDialogFragment;
import com.jd.mobiledd.sdk.ui.adapter.OrderListAdapter;
import com.jd.mobiledd.sdk.ui.widget.DividerItemDecoration;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;

public class ActivityMyOrder extends BaseActivity implements View.OnClickListener, HttpTaskRunner.OnEventListener<IepOrderList>, DialogInterface.OnCancelListener {

    private static String TAG = ActivityMyOrder.class.getName();

    private RecyclerView mListView;

    private LinearLayoutManager mLayoutManager;

    private OrderListAdapter mAdapter;

    private Button mReloadButton;

    private RelativeLayout mReloadLayout;

    private TextView noDataTextViewTips;

    /**
     * One-based page number sent as the request's page; reload() reads it at call time, so it must
     * be set before reload() runs.
     */
    private int mPageIndex = 1;

    private int mPageSize = 10;

    /**
     * A single request object serves every page; reload() overwrites its fields before each
     * execute.
     */
    private TBoOrderList mOrderList = new TBoOrderList(IepOrderList.class);

    /**
     * Handed to OrderListAdapter at construction; a null entry at the end stands for the load-more
     * placeholder while isLoadMore is true.
     */
    private ArrayList<IepOrderList.Body> mData;

    /**
     * True while an order confirm dialog is showing, so repeated taps do not stack dialogs.
     */
    private boolean mIsShowDialog = false;

    /**
     * Only ever set to true, once a response with a non-null result list arrives; after that,
     * failures keep the loaded list instead of showing the reload view.
     */
    private boolean mIsSuccess = false;

    /**
     * True exactly while addLoadMoreProgressBar has appended a null placeholder that
     * removeLoadMoreProgressBar has not yet taken out.
     */
    private boolean isLoadMore = false;

    //回调标志符
    public static final int RESPONSE_TIMEOUT = 5;
    public static final int RESPONSE_ON_SUCCESS = 2;
    public static final int RESPONSE_ON_RESULT = 3;
    public static final int RESPONSE_ON_EXCEPTION = 4;
    public static final int RESPONSE_REDIRECTION = 6;

    /**
     * 处理请求返回的消息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every branch first removes the load-more placeholder and the loading indicator, so
            // no outcome leaves them on screen.
            Log.d(TAG, "------ handleMessage() ------>");
            // 收到订单列表回调并且是请求成功
            if (msg.what == RESPONSE_ON_SUCCESS) {
                Log.d(TAG, "------ msg.what == RESPONSE_ON_SUCCESS ------");
                // The placeholder must go before new orders are added, or it would stay between
                // the old and the new items.
                removeLoadMoreProgressBar();
                dismissLoading();
                if (msg.obj instanceof IepOrderList) {
                    IepOrderList result = (IepOrderList) msg.obj;
                    // A response without a result list is handled like a failure and shows the
                    // reload view, even if earlier pages were loaded.
                    if (null != result && null != result.result) {
                        Log.d(TAG, "------ null != result && null != result.result ------");
                        mIsSuccess = true;
                        if (result.result.size() > 0) {
                            Log.d(TAG, "------ result.result.size() > 0 ------");
                            Log.d(TAG, "------ before: data.size():" + result.result.size() + " ------");
                            showOrderView();
                            // Page 1 goes straight into mData; later pages are appended one by one
                            // through mAdapter.add. Example: a first response of 10 orders fills
                            // mData, a scroll to the end raises mPageIndex to 2, and the next 10
                            // come in through the adapter.
                            if (mPageIndex == 1) {
                                mData.addAll(result.result);
                            } else {
                                for (IepOrderList.Body body : result.result) {
                                    mAdapter.add(body);
                                }
                            }
                            Log.d(TAG, "------ after data.size():" + result.result.size() + " ------");
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Log.d(TAG, "------ get result .size()==0 ------");
                            // An empty page shows the no-data view only if nothing is loaded yet;
                            // otherwise the list is left as it is and mPageIndex is not rolled
                            // back.
                            if (null == mData || 0 == mData.size()) {
                                Log.d(TAG, "------ origin data .size()==0 ------");
                                showNoDataView();
                            } else {
                                Log.d(TAG, "------ origin data .size()!=0 ------");
                            }
                        }
                    } else {
                        Log.d(TAG, "------ null == result or null == result.result ------");
                        showReloadView();
                    }
                }
                //请求失败
            } else if (msg.what == RESPONSE_ON_RESULT) {
                Log.d(TAG, "------ msg.what == RESPONSE_ON_RESULT ------");
                removeLoadMoreProgressBar();
                dismissLoading();
                // Before any success the whole screen becomes the reload view; after one, the page
                // counter steps back so the next load-more asks for the same page again. Example:
                // page 3 fails, mPageIndex drops to 2, and the next scroll raises it back to 3.
                if (!mIsSuccess) {
                    showReloadView();
                } else if (mPageIndex > 1) {
                    mPageIndex--;
                }
            } else if (msg.what == RESPONSE_ON_EXCEPTION) {
                //请求异常
                Log.d(TAG, "------ msg.what == RESPONSE_ON_EXCEPTION ------");
                removeLoadMoreProgressBar();
                dismissLoading();
                // Same rule as RESPONSE_ON_RESULT.
                if (!mIsSuccess) {
                    showReloadView();
                } else if (mPageIndex > 1) {
                    mPageIndex--;
                }
            } else if (msg.what == RESPONSE_TIMEOUT) {
                Log.d(TAG, "------ RESPONSE_TIMEOUT ------");
                removeLoadMoreProgressBar();
                dismissLoading();
                // Same rule as RESPONSE_ON_RESULT.
                if (!mIsSuccess) {
                    showReloadView();
                } else if (mPageIndex > 1) {
                    mPageIndex--;
                }
            } else if (msg.what == RESPONSE_REDIRECTION) {
                Log.d(TAG, "------ RESPONSE_REDIRECTION ------");
                removeLoadMoreProgressBar();
                dismissLoading();
                // Same rule as RESPONSE_ON_RESULT.
                if (!mIsSuccess) {
                    showReloadView();
                } else if (mPageIndex > 1) {
                    mPageIndex--;
                }
            }
            Log.d(TAG, "<------ handleMessage() ------");
        }
    };

    /**
     * Turns timeouts and redirects into handler messages and reports them under operation
     * "order.getOrderByPage", with code "1" for a timeout and "3" for a redirect; onException and
     * onResult use "2".
     */
    private HttpTaskRunner.OnTimeOutOrRedirectListener mOnTimeOutOrRedirectListener = new HttpTaskRunner.OnTimeOutOrRedirectListener() {
        @Override
        public void onTimeout(int responseCode, String responseContent, String description) {
            Log.d(TAG, "------ onTimeout() ------>");
            StringBuffer message = new StringBuffer();
            message.append("Response Code: " + responseCode + " ");
            message.append("Response Content: " + responseContent + " ");
            message.append("description: " + description);

            Message msg = mHandler.obtainMessage();
            msg.what = RESPONSE_TIMEOUT;
            mHandler.sendMessage(msg);

            TBoUpLoadExce.getInstance().upLoadExce("order.getOrderByPage", "1", "http", message.toString(), true, true);
            Log.d(TAG, "<------ onTimeout() ------");
        }

        @Override
        public void onRedirect(int responseCode, String responseContent, String description) {
            Log.d(TAG, "------ onRedirect() ------>");
            StringBuffer message = new StringBuffer();
            message.append("Response Code: " + responseCode + " ");
            message.append("Response Content: " + responseContent + " ");
            message.append("description: " + description);

            Message msg = mHandler.obtainMessage();
            msg.what = RESPONSE_REDIRECTION;
            mHandler.sendMessage(msg);

            TBoUpLoadExce.getInstance().upLoadExce("order.getOrderByPage", "3", "http", message.toString(), true, true);

            Log.d(TAG, "------ onRedirect() : " + message + "------");
            Log.d(TAG, "<------ onRedirect() ------");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstance) {
        Log.d(TAG, "------ onCreate() ------>");
        super.onCreate(savedInstance);
        // The layout must be set before initView, which looks up all its views by id in it.
        setContainer(R.layout.jd_dongdong_sdk_my_order);
        initView();
        mOrderList.setOnEventListener(this);
        mOrderList.setOnTimeOutOrRedirectListener(mOnTimeOutOrRedirectListener);
        Log.d(TAG, "<------ onCreate() ------");
    }

    /**
     * 初始化标题栏、订单列表及重试视图，并发起第一页订单列表请求
     */
    public void initView() {
        Log.d(TAG, "------ initView() ------>");
        // Title
        TextView title = (TextView) findViewById(R.id.centerText);
        title.setText(R.string.jd_my_order_title);
        title.setVisibility(View.VISIBLE);

        // Back button
        ImageView back = (ImageView) findViewById(R.id.leftImage);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.jd_dongdong_sdk_titlebar_btn_back_seletor);
        back.setOnClickListener(this);
        // The loading indicator stays until handleMessage receives any outcome for the first
        // request.
        showLoading();

        mData = new ArrayList<IepOrderList.Body>();

        // Adapter for order list view
        mAdapter = new OrderListAdapter(ActivityMyOrder.this, mData);

        mListView = (RecyclerView) findViewById(R.id.jd_dongdong_sdk_order_list);
        mListView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.addItemDecoration(new DividerItemDecoration(this,
                R.drawable.jd_dongdong_sdk_divider, LinearLayoutManager.VERTICAL));
        mListView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.enableFooter(true);// 开启加载样式
        mListView.setAdapter(mAdapter);
        // The scroll listener's current_page is not used; mPageIndex is the only page counter,
        // raised here and read by reload().
        mListView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                Log.d(TAG, "------ onLoadMore() ------>");
                // The placeholder is only added once mData holds more than 10 entries; after a
                // first page of exactly 10, the request for page 2 runs with no placeholder.
                addLoadMoreProgressBar();
                mPageIndex++;
                onLoadMoreData(mPageIndex);
                Log.d(TAG, "<------ onLoadMore() ------");
            }
        });

        mAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null item, such as the placeholder, is ignored.
                IepOrderList.Body orderItem = mAdapter.getItem(position);
                if (null != orderItem) {
                    try {
                        SendOrderInfoConfirmDialogFragment dialog = new SendOrderInfoConfirmDialogFragment(orderItem, ActivityMyOrder.this);
                        // A dialog object is built on every tap but shown only when none is open;
                        // if building or showing throws, the flag is cleared so later taps can try
                        // again.
                        if (!mIsShowDialog) {
                            dialog.show(getSupportFragmentManager(), "order");
                            mIsShowDialog = true;
                        }
                    } catch (Exception e) {
                        mIsShowDialog = false;
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        //网络异常显示重试
        mReloadLayout = (RelativeLayout) findViewById(R.id.reload_rel);
        mReloadButton = (Button) findViewById(R.id.reload_button);
        mReloadButton.setOnClickListener(this);

        noDataTextViewTips = (TextView) findViewById(R.id.jd_dongdong_sdk_empty);

        //初始化网络请求的相关数据
        reload();
        Log.d(TAG, "<------ initView() ------");
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "------ onClick() ------>");
        // The back image finishes the activity; the reload button shows the loading indicator and
        // asks again for the page at mPageIndex, which is still 1 if no page ever loaded.
        if (R.id.leftImage == v.getId()) {
            finish();
        }

        //重试请求
        if (R.id.reload_button == v.getId()) {
            showLoading();
            reload();
        }
        Log.d(TAG, "<------ onClick() ------");
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "------ onStart() ------>");
        super.onStart();
        Log.d(TAG, "<------ onStart() ------");
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "------ onDestroy() ------>");
        super.onDestroy();
        //释放所有的回调和消息
        mHandler.removeCallbacksAndMessages(null);
        mOrderList.setOnEventListener(null);
        HttpTaskExecutor.getInstance().clearInstance();
        Log.d(TAG, "<------ onDestroy() ------");
    }

    /**
     * 设置是否正在显示dialog，避免重复弹出
     *
     * @param isShowDialog
     */
    public void setIsShowDialog(boolean isShowDialog) {
        // Passing false lets the next tapped order open a dialog again; the item click listener is
        // the only shown code that sets it to true.
        Log.d(TAG, "------ setIsShowDialog(), isShow: " + isShowDialog + "------>");
        this.mIsShowDialog = isShowDialog;
        Log.d(TAG, "<------ setIsShowDialog() ------");
    }

    /**
     * 请求之前将网络重试按钮初始化为不可见
     * 并且初始化请求的参数
     */
    private void reload() {
        Log.d(TAG, "------ reload() ------>");
        // Restores the list and hides the reload view before each request, including load-more
        // requests.
        mListView.setVisibility(View.VISIBLE);
        mReloadLayout.setVisibility(View.GONE);
        // Token and pin are read from UserInfo on each call, so a request always carries the
        // current user values; the pin is sent in two fields.
        mOrderList.appId = "daojia";
        mOrderList._token_ = UserInfo.getInst().mAid;
        mOrderList._pin_ = UserInfo.getInst().mPin;
        mOrderList.pin = UserInfo.getInst().mPin;
        mOrderList.page = mPageIndex;
        mOrderList.pageSize = mPageSize;
        try {
            HttpTaskExecutor.getInstance().execute(mOrderList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "<------ reload() ------");
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when a dialog that uses this activity as its cancel listener is cancelled; it
        // removes any load-more placeholder and clears pending myHandler messages.
        Log.d(TAG, "------ onCancel() ------>");
        HttpTaskExecutor.getInstance().clearInstance();
        removeLoadMoreProgressBar();
        myHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "<------ onCancel() ------");
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "------ onResume() ------>");
        Notifier notifier = new Notifier(this);
        notifier.cancel();
        super.onResume();
        Log.d(TAG, "<------ onResume() ------");
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "------ onPause() ------>");
        super.onPause();
        Log.d(TAG, "<------ onPause() ------");
    }

    @Override
    public void onSuccess(IepOrderList responseContent) {
        // Only forwards the parsed response; all view changes happen in handleMessage.
        Log.d(TAG, "------ onSuccess() ------>");
        Message message = mHandler.obtainMessage();
        message.what = RESPONSE_ON_SUCCESS;
        message.obj = responseContent;
        mHandler.sendMessage(message);
        Log.d(TAG, "<------ onSuccess() ------");
    }

    /**
     * Responses delivered through this four-argument overload are not shown; only the one-argument
     * onSuccess updates the list.
     */
    @Override
    public void onSuccess(IepOrderList responseContent, int responseCode, String originalResponseContent, String url) {

    }

    /**
     * 网络请求异常相应
     *
     * @param e
     */
    @Override
    public void onException(Exception e) {
        // The exception text is sent in the report; the handler message carries no object.
        Log.d(TAG, "------ onException() ------>");
        Message message = mHandler.obtainMessage();
        message.what = RESPONSE_ON_EXCEPTION;
        mHandler.sendMessage(message);
        TBoUpLoadExce.getInstance().upLoadExce("order.getOrderByPage", "2", "http", e.toString(), true, true);
        Log.d(TAG, "<------ onException() ------");
    }

    @Override
    public void onResult(int responseCode, String responseContent, String description) {
        // Sends the failure to the handler first, then reports the response code, content and
        // description in the same format as a timeout.
        Log.d(TAG, "------ onResult() ------>");
        Message message = mHandler.obtainMessage();
        message.what = RESPONSE_ON_RESULT;
        mHandler.sendMessage(message);
        StringBuffer sb = new StringBuffer();
        sb.append("Response Code: " + responseCode + " ");
        sb.append("Response Content: " + responseContent + " ");
        sb.append("description: " + description);
        TBoUpLoadExce.getInstance().upLoadExce("order.getOrderByPage", "2", "http", sb.toString(), true, true);
        Log.d(TAG, "<------ onResult() ------");
    }

    /**
     * 加载更多
     *
     * @param pageIndex 当前页号
     */
    private void onLoadMoreData(final int pageIndex) {
        // The pageIndex argument is not used; reload() reads mPageIndex, which onLoadMore has
        // already raised.
        Log.d(TAG, "------ onLoadMoreData() ------>");
        reload();
        Log.d(TAG, "<------ onLoadMoreData() ------");
    }

    /**
     * 增加或移除加载更多的过渡的假的item
     */
    private void addLoadMoreProgressBar() {
        Log.d(TAG, "------ addLoadMoreProgressBar() ------>");
        // The threshold of 10 is fixed here and does not follow mPageSize.
        if (null != mData && mData.size() > 10) {
            isLoadMore = true;
            mData.add(null);
            // The null entry becomes the last position, so the inserted index is the new size
            // minus one.
            mAdapter.notifyItemInserted(mData.size() - 1);
        }
        Log.d(TAG, "<------ addLoadMoreProgressBar() ------");
    }

    private void removeLoadMoreProgressBar() {
        Log.d(TAG, "------ removeLoadMoreProgressBar() ------>");
        // Assumes the placeholder is still the last entry; after removing it, mData.size() equals
        // its old index. Example: 21 entries with the placeholder become 20, and position 20 is
        // reported as removed.
        if (isLoadMore) {
            mData.remove(mData.size() - 1);
            mAdapter.notifyItemRemoved(mData.size());
            isLoadMore = false;
        }
        Log.d(TAG, "<------ removeLoadMoreProgressBar() ------");
    }

    /**
     * One of three view states, each showing one view and hiding the other two: nothing loaded,
     * network failure, or orders shown.
     */
    private void showNoDataView() {
        Log.d(TAG, "------ showNoDataView() ------>");
        mReloadLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        noDataTextViewTips.setVisibility(View.VISIBLE);
        Log.d(TAG, "<------ showNoDataView() ------");
    }

    /**
     * Shown when no page has loaded yet or a response has no result list; its button calls
     * reload() again.
     */
    private void showReloadView() {
        Log.d(TAG, "------ showReloadView() ------>");
        mReloadLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        noDataTextViewTips.setVisibility(View.GONE);
        Log.d(TAG, "<------ showReloadView() ------");
    }

    /**
     * Called on every non-empty page, which also brings the list back after an earlier reload or
     * no-data view.
     */
    private void showOrderView() {
        Log.d(TAG, "------ showOrderView() ------>");
        mReloadLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        noDataTextViewTips.setVisibility(View.GONE);
        Log.d(TAG, "<------ showOrderView() ------");
    }

}
