/*
 * Shows the user's orders as a paged list and hands the chosen order back to the calling screen.
 * onCreate builds the RecyclerView with an endless-scroll listener and sends page 1 through the
 * single TBoOrderList request; each further scroll raises mPageIndex and sends the same request
 * object again. HttpTaskRunner callbacks (onSuccess, onException, onResult and the
 * timeout/redirect listener) only post a message code to mHandler, and handleMessage makes every
 * view change. Tapping an order fills its display fields, stores its orderId in the shared
 * IpcTransferObject held by AppSetting, sets RESULT_OK with formatted order text and finishes.
 */
package com.jd.mobiledd.sdk.ui.activity;

import android.app.Activity;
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
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.UIHelper;
import com.jd.mobiledd.sdk.ui.adapter.OrderListAdapter;
import com.jd.mobiledd.sdk.ui.entity.IpcTransferObject;
import com.jd.mobiledd.sdk.ui.widget.DividerItemDecoration;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;
import java.util.Date;

public class ActivityOrderList extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener, HttpTaskRunner.OnEventListener<IepOrderList> {
    private String TAG = ActivityOrderList.class.getSimpleName();
    /**
     * 当使用对话框时，是否显示对话框
     */
    private boolean mIsShowDialog = false;

    private ImageView mLeftTitlebarButton; //返回按钮
    private TextView mCenterText;     //标题

    private Button mReloadButton;   //刷新按钮
    private RelativeLayout mReloadLayout;   //刷新层
    private RecyclerView mListView; //listview
    private boolean mIsSuccess = false;

    private TextView noDataTextViewTips;

    /**
     * One request object is reused for every page; reload and reLoad overwrite its fields before
     * each execute, and its two listeners are attached once in onCreate.
     */
    private TBoOrderList mTBoOrderList = new TBoOrderList(IepOrderList.class);


    private OrderListAdapter mAdapter;
    /**
     * The same list instance is passed to the adapter, so page 1 can be added here directly. A
     * null entry at the end stands for the load-more placeholder.
     */
    private ArrayList<IepOrderList.Body> mData;

    /**
     * 是否正在加载更多分页数据
     */
    private boolean isLoadMore = false;

    /*当前页面*/
    private int mPageIndex = 1;
    /*每页加载多少条数据*/
    private int mPageSize = 10;

    private LinearLayoutManager mLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "------ onCreate() ------>");
        setContainer(R.layout.jd_dongdong_sdk_order_layout);
        mLeftTitlebarButton = (ImageView) findViewById(R.id.leftImage);
        mLeftTitlebarButton.setVisibility(View.VISIBLE);
        mLeftTitlebarButton.setImageResource(R.drawable.jd_dongdong_sdk_titlebar_btn_back_seletor);
        mLeftTitlebarButton.setOnClickListener(this);
        mCenterText = (TextView) findViewById((R.id.centerText));
        mCenterText.setVisibility(View.VISIBLE);
        mCenterText.setText("选择订单");
        mReloadLayout = (RelativeLayout) findViewById(R.id.reload_rel);
        mReloadButton = (Button) findViewById(R.id.reload_button);
        mReloadButton.setOnClickListener(this);
        // Both listeners are set before the first request at reload() below, so every outcome of
        // that request reaches mHandler.
        mTBoOrderList.setOnEventListener(this);
        mTBoOrderList.setOnTimeOutOrRedirectListener(mOnTimeOutOrRedirectListener);
        noDataTextViewTips = (TextView) findViewById(R.id.jd_dongdong_sdk_empty);
        mData = new ArrayList<IepOrderList.Body>();
        mAdapter = new OrderListAdapter(ActivityOrderList.this, mData);

        mListView = (RecyclerView) findViewById(R.id.jd_dongdong_sdk_lv_orders);
        mListView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.addItemDecoration(new DividerItemDecoration(this, R.drawable.jd_dongdong_sdk_divider, 1));
        mListView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.enableFooter(true);
        mListView.setAdapter(mAdapter);
        // The listener's current_page argument is not used; page counting lives in mPageIndex
        // instead.
        mListView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                Log.d(TAG, "------ onLoadMore() ------>");
                // The placeholder is added before the page number is raised, so the spinner shows
                // while the next page loads.
                addLoadMoreProgressBar();
                mPageIndex++;
                onLoadMoreData(mPageIndex);
                Log.d(TAG, "<------ onLoadMore() ------");
            }
        });

        // Requests page 1 with no loading indicator, unlike reLoad, which the reload button uses.
        reload();
        mAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The null check skips a null item, such as the load-more placeholder.
                IepOrderList.Body data = mAdapter.getItem(position);
                if (data != null) {
                    // mOrderTime and mImg are written onto the item itself before the screen
                    // closes.
                    data.mOrderTime = DateUtils.date2String(new Date(data.time));
                    if (data.products != null) {
                        // 取第一个非空商品的图片
                        for (IepOrderList.Products products : data.products) {
                            if (products != null) {
                                data.mImg = products.imageUrl;
                                break;
                            }
                        }
                    }

                    // The result Intent carries only formatted text under "order": order id, price
                    // prefixed with "¥", and the date from getDateEN. The raw orderId travels
                    // separately through AppSetting.
                    Intent intent = new Intent();
                    intent.putExtra("order", ActivityOrderList.this.getString(R.string.jd_my_order_send_order_message, data.orderId,
                            "¥" + data.orderPrice, DateUtils.getDateEN(data.time)));
                    // The shared transfer object and its unifiedEntry are created on demand, so
                    // the orderId assignment below never dereferences null.
                    if (AppSetting.getInst().ipcTransferObject == null) {
                        AppSetting.getInst().ipcTransferObject = new IpcTransferObject();
                    }

                    if (null == AppSetting.getInst().ipcTransferObject.unifiedEntry) {
                        AppSetting.getInst().ipcTransferObject.unifiedEntry = new IpcTransferObject.UnifiedEntry();
                    }
                    AppSetting.getInst().ipcTransferObject.unifiedEntry.orderId = data.orderId;
                    // setResult must come before finish so the caller receives RESULT_OK together
                    // with the intent.
                    ActivityOrderList.this.setResult(Activity.RESULT_OK, intent);
                    ActivityOrderList.this.finish();

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        Log.d(TAG, "<------ onCreate() ------");
    }

    /**
     * 重新加载
     */
    private void reLoad() {
        Log.d(TAG, "------ reLoad() ------>");
        // Used by the reload button. Unlike reload, it shows the loading indicator after execute,
        // and its try block also covers the field assignments.
        mReloadLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        try {
            mTBoOrderList.appId = "daojia";
            mTBoOrderList._token_ = UserInfo.getInst().mAid;
            mTBoOrderList._pin_ = UserInfo.getInst().mPin;
            mTBoOrderList.pin = UserInfo.getInst().mPin;
            mTBoOrderList.pageSize = mPageSize;
            mTBoOrderList.page = mPageIndex;
            HttpTaskExecutor.getInstance().execute(mTBoOrderList);
            showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "<------ reLoad() ------");
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "------ onClick() ------>");
        // The two ids differ, so at most one of these checks matches a given click.
        if (v.getId() == R.id.leftImage) {
            finish();
        }
        if (v.getId() == R.id.reload_button) {
            showLoading();
            reLoad();
        }
        Log.d(TAG, "<------ onClick() ------");
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Log.d(TAG, "------ onCancel() ------>");
        // Runs when a cancelable dialog is dismissed by the user. It drops the spinner row and
        // then clears all pending messages, so a response already queued no longer changes the
        // list.
        HttpTaskExecutor.getInstance().clearInstance();
        removeLoadMoreProgressBar();
        // A null token removes every pending message and runnable from each handler, not just one
        // code.
        myHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "<------ onCancel() ------");
    }

    @Override
    public void onResume() {
        Log.d(TAG, "------ onResume() ------>");
        Notifier notifier = new Notifier(this);
        // A new Notifier's cancel runs on every resume before the base class handles it.
        notifier.cancel();
        super.onResume();
        Log.d(TAG, "<------ onResume() ------");
    }

    @Override
    public void onPause() {
        Log.d(TAG, "------ onPause() ------>");
        super.onPause();
        Log.d(TAG, "<------ onPause() ------");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "------ onDestroy() ------>");
        // Handler queues are emptied before super.onDestroy so no queued result touches views
        // after the activity is gone.
        dismissLoading();
        HttpTaskExecutor.getInstance().clearInstance();
        myHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        Log.d(TAG, "<------ onDestroy() ------");
    }

    public void setIsShowDialog(boolean isShow) {
        Log.d(TAG, "------ setIsShowDialog(), isShow: " + isShow + "------>");
        mIsShowDialog = isShow;
        Log.d(TAG, "<------ setIsShowDialog() ------");
    }

    private void reload() {
        // Serves both the first page and every load-more page; it reads mPageIndex, which
        // onLoadMore has already raised. Only the execute call is guarded.
        Log.d(TAG, "------ reload() ------>");
        mListView.setVisibility(View.VISIBLE);
        mReloadLayout.setVisibility(View.GONE);
        mTBoOrderList.appId = "daojia";
        mTBoOrderList._token_ = UserInfo.getInst().mAid;
        mTBoOrderList._pin_ = UserInfo.getInst().mPin;
        mTBoOrderList.pin = UserInfo.getInst().mPin;
        mTBoOrderList.page = mPageIndex; //当前页码, 从1开始递增
        mTBoOrderList.pageSize = mPageSize; // 每页查询的记录数
        try {
            HttpTaskExecutor.getInstance().execute(mTBoOrderList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "<------ reload() ------");
    }

    @Override
    public void onSuccess(IepOrderList responseContent) {
        Log.d(TAG, "------ onSuccess() ------>");
        // The callback only forwards the parsed response; all view work happens in
        // mHandler.handleMessage.
        Message message = mHandler.obtainMessage();
        message.what = RESPONSE_ON_SUCCESS;
        message.obj = responseContent;
        mHandler.sendMessage(message);
        Log.d(TAG, "<------ onSuccess() ------");
    }

    @Override
    public void onSuccess(IepOrderList responseContent, int responseCode, String originalResponseContent, String url) {

    }

    @Override
    public void onException(Exception exception) {
        Log.d(TAG, "------ onException() ------>");
        Log.e(TAG, "------ onException() ------", exception);
        Message message = mHandler.obtainMessage();
        message.what = RESPONSE_ON_EXCEPTION;
        mHandler.sendMessage(message);
        // Uploaded with type "2", the same as onResult; timeouts use "1" and redirects "3".
        TBoUpLoadExce.getInstance().upLoadExce("order.getOrderByPage", "2", "http", exception.toString(), true, true);
        Log.d(TAG, "<------ onException() ------");
    }

    /**
     * Message codes understood by mHandler; the timeout and redirect codes are public.
     */
    private static final int RESPONSE_ON_SUCCESS = 2;
    private static final int RESPONSE_ON_RESULT = 3;
    private static final int RESPONSE_ON_EXCEPTION = 4;
    public static final int RESPONSE_TIMEOUT = 5;
    public static final int RESPONSE_REDIRECTION = 6;
    /**
     * A Handler built without a Looper binds to the looper of the thread creating the activity, so
     * handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RESPONSE_ON_SUCCESS) {
                Log.d(TAG, "------ msg.what == RESPONSE_ON_SUCCESS ------");
                // The placeholder is removed before new items are appended, so the null never ends
                // up in the middle of the list.
                removeLoadMoreProgressBar();
                dismissLoading();
                if (msg.obj instanceof IepOrderList) {
                    Log.d(TAG, "------ msg.obj instanceof IepOrderList ------");
                    IepOrderList responseContent = (IepOrderList) msg.obj;
                    boolean isReloadShow = false;
                    if (null != responseContent) {
                        // Any code other than 1 shows the reload view, even on a later page, which
                        // hides the rows already loaded.
                        if (1 != responseContent.code) {
                            Log.d(TAG, "------ responseContent.code != 1 ------");
                            showReloadView();
                        } else {
                            if (null != responseContent.result) {
                                Log.d(TAG, "------ null != result && null != result.result ------");
                                mIsSuccess = true;
                                int addCount = responseContent.result.size();
                                // An empty first page opens the chat screen through
                                // UIHelper.showChatting with null and leaves this list as it is.
                                // An empty later page falls through to the else branch below.
                                if (0 == addCount && mPageIndex == 1) {
                                    UIHelper.showChatting(ActivityOrderList.this, null);

                                } else {
                                    if (responseContent.result.size() > 0) {
                                        Log.d(TAG, "------ result.result.size() > 0 ------");
                                        Log.d(TAG, "------ before: data.size():" + responseContent.result.size() + " ------");
                                        showOrderView();
                                        // Page 1 goes straight into the shared list, while later
                                        // pages go through mAdapter.add one item at a time. Both
                                        // paths then refresh the whole list.
                                        if (mPageIndex == 1) {
                                            mData.addAll(responseContent.result);
                                        } else {
                                            for (IepOrderList.Body body : responseContent.result) {
                                                mAdapter.add(body);
                                            }
                                        }
                                        Log.d(TAG, "------ after data.size():" + responseContent.result.size() + " ------");
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        Log.d(TAG, "------ get result .size()==0 ------");
                                        // Reached only on a later empty page, because an empty
                                        // page 1 was handled above. The no-data view appears only
                                        // if nothing was loaded before. Otherwise the list stays
                                        // and mPageIndex stays advanced, so a page 3 that came
                                        // back empty leaves the next scroll asking for page 4.
                                        if (null == mData || 0 == mData.size()) {
                                            Log.d(TAG, "------ origin data .size()==0 ------");
                                            showNoDataView();
                                        } else {
                                            Log.d(TAG, "------ origin data .size()!=0 ------");
                                        }
                                    }
                                }
                            } else {
                                // A null result opens the chat on page 1 only; on later pages
                                // nothing changes apart from the spinner and dialog removed above.
                                if (mPageIndex == 1) {
                                    UIHelper.showChatting(ActivityOrderList.this, null);
                                }
                            }
                            if (isReloadShow) {
                                Log.d(TAG, "------ null == result or null == result.result ------");
                                showReloadView();
                            }
                        }
                    }
                }
            } else if (msg.what == RESPONSE_ON_RESULT) {
                Log.d(TAG, "------ msg.what == RESPONSE_ON_RESULT ------");
                dismissLoading();
                // This path and the exception path switch views directly and leave any load-more
                // placeholder in place; the timeout and redirect paths below remove it and use
                // showReloadView.
                mReloadLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else if (msg.what == RESPONSE_ON_EXCEPTION) {
                Log.d(TAG, "------ msg.what == RESPONSE_ON_EXCEPTION ------");
                dismissLoading();
                mReloadLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else if (msg.what == RESPONSE_TIMEOUT) {
                Log.d(TAG, "------ RESPONSE_TIMEOUT ------");
                removeLoadMoreProgressBar();
                dismissLoading();
                showReloadView();
            } else if (msg.what == RESPONSE_REDIRECTION) {
                Log.d(TAG, "------ RESPONSE_REDIRECTION ------");
                removeLoadMoreProgressBar();
                dismissLoading();
                showReloadView();
            }
        }
    };

    private HttpTaskRunner.OnTimeOutOrRedirectListener mOnTimeOutOrRedirectListener = new HttpTaskRunner.OnTimeOutOrRedirectListener() {
        @Override
        public void onTimeout(int responseCode, String responseContent, String description) {
            Log.d(TAG, "------ onTimeout() ------>");
            // Status code, body and description are joined into one text and uploaded with type
            // "1" after the timeout message is posted.
            StringBuffer message = new StringBuffer();
            message.append("Response Code: ").append(responseCode).append(" Response Content: ").append(responseContent).append(" description: ").append(description);
            Message msg = mHandler.obtainMessage();
            msg.what = RESPONSE_TIMEOUT;
            mHandler.sendMessage(msg);
            TBoUpLoadExce.getInstance().upLoadExce("order.getOrderByPage", "1",
                    "http", message.toString(), true, true);
            Log.d(TAG, "<------ onTimeout() ------");
        }

        @Override
        public void onRedirect(int responseCode, String responseContent, String description) {
            Log.d(TAG, "------ onRedirect() ------>");
            StringBuffer message = new StringBuffer();
            // Same text layout as the timeout case, uploaded with type "3".
            message.append("Response Code: ").append(responseCode).append(" Response Content: ").append(responseContent).append(" description: ").append(description);
            Message msg = mHandler.obtainMessage();
            msg.what = RESPONSE_REDIRECTION;
            mHandler.sendMessage(msg);
            TBoUpLoadExce.getInstance().upLoadExce("order.getOrderByPage", "3",
                    "http", message.toString(), true, true);
            Log.d(TAG, "------ onRedirect() : " + message + "------");
            Log.d(TAG, "<------ onRedirect() ------");
        }
    };

    @Override
    public void onResult(int responseCode, String responseContent, String url) {
        Log.d(TAG, "------ onResult() ------>");
        // Posts RESPONSE_ON_RESULT, which swaps the list for the reload layout. The upload text
        // puts the url under the label "description".
        Message message = mHandler.obtainMessage();
        message.what = RESPONSE_ON_RESULT;
        mHandler.sendMessage(message);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("Response Code: ").append(responseCode).append(" Response Content: ").append(responseContent).append(" description: ").append(url);
        TBoUpLoadExce.getInstance().upLoadExce("order.getOrderByPage", "2",
                "http", stringBuffer.toString(), true, true);
        Log.d(TAG, "<------ onResult() ------");
    }

    /*加载更多*/
    private void onLoadMoreData(int current_page) {
        // current_page is not used; reload sends the mPageIndex value that onLoadMore has just
        // raised.
        Log.d(TAG, "------ onLoadMoreData() ------>");
        reload();
        Log.d(TAG, "<------ onLoadMoreData() ------");
    }


    private void addLoadMoreProgressBar() {
        Log.d(TAG, "------ addLoadMoreProgressBar() ------>");
        // A placeholder is added only when more than 10 rows are shown. With mPageSize 10, the
        // scroll after page 1 (10 rows) gets none, while the scroll after page 2 (20 rows) gets
        // one at index 20.
        if (null != mData && mData.size() > 10) {
            isLoadMore = true;
            mData.add(null);
            mAdapter.notifyItemInserted(mData.size() - 1);
        }
        Log.d(TAG, "<------ addLoadMoreProgressBar() ------");
    }

    private void removeLoadMoreProgressBar() {
        Log.d(TAG, "------ removeLoadMoreProgressBar() ------>");
        if (isLoadMore) {
            // Removes the last element on the assumption that it is the placeholder. After removal
            // the size equals the old last index, so with 21 entries it removes index 20 and
            // notifies position 20.
            mData.remove(mData.size() - 1);
            mAdapter.notifyItemRemoved(mData.size());
            isLoadMore = false;
        }
        Log.d(TAG, "<------ removeLoadMoreProgressBar() ------");
    }

    private void showNoDataView() {
        Log.d(TAG, "------ showNoDataView() ------>");
        // Each show method sets all three of the reload layout, the list and the empty tip, so
        // exactly one of them stays visible.
        mReloadLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        noDataTextViewTips.setVisibility(View.VISIBLE);
        Log.d(TAG, "<------ showNoDataView() ------");
    }

    private void showReloadView() {
        Log.d(TAG, "------ showReloadView() ------>");
        // Used for error codes, timeouts and redirects; the reload button inside this layout calls
        // reLoad.
        mReloadLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        noDataTextViewTips.setVisibility(View.GONE);
        Log.d(TAG, "<------ showReloadView() ------");
    }

    private void showOrderView() {
        Log.d(TAG, "------ showOrderView() ------>");
        // Called only when a page brings at least one order; it also hides an earlier no-data tip.
        mReloadLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        noDataTextViewTips.setVisibility(View.GONE);
        Log.d(TAG, "<------ showOrderView() ------");
    }

}
