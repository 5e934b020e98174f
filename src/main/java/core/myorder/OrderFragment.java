/*
 * Shows the signed-in user's orders as a paged list in a pull-to-refresh RecyclerView, in one of
 * two modes picked by the request string given to newInstance: the full order list
 * ("main_activity") or the list of orders not yet evaluated ("order_no_evaluation"). onViewCreated
 * wires the views, callbacks and adapter, loads page 0, and starts a one-second timer whose
 * messages drive the per-row countdowns in mhandler. Paging state (currentpage, IsDataEnd and the
 * footer state) is shared by the load, scroll and response callbacks, and ReLoadData resets it to
 * start again from page 0. OrderListBack bus events refresh, remove or reload rows, and
 * long-pressing a deletable row opens a popup that deletes the order on the server and then
 * removes the row. On resume or unhide, a list older than three minutes is reloaded.
 */
package core.myorder;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import jd.utils.ShowTools;
import base.utils.UiTools;
import base.utils.log.DLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.weltetia.pdj.core.R;

import core.TaskCallback;
import core.myorder.adapter.OrderListAdapter;
import core.myorder.data.DeleteOrderBean;
import core.myorder.data.EvaluationData;
import core.myorder.data.OrderData;
import core.myorder.data.OrderInfoDetailData;
import core.myorder.data.OrderList;
import core.myorder.data.OrderListBack;
import core.myorder.listener.OrderListSuccessListener;
import core.myorder.listener.OrderNoEvaluationSuccessListener;
import core.myorder.listener.OrderSuccessListener;
import core.myorder.listener.RecycleViewLongClick;
import core.myorder.utils.OrderDataClassTrasfer;
import core.myorder.utils.OrderListenerUtils;
import core.myorder.utils.OrderRequestTrasfer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jd.LoginHelper;
import jd.LoginUpdate;
import jd.LoginUser;
import jd.SelectPageEvent;
import jd.app.BaseFragment;
import jd.app.JDApplication;
import jd.app.Router;
import jd.net.ResultHandleTools;
import jd.notice.NoticeIconManager;
import jd.point.DataPointUtils;
import jd.ui.recyclerview.EndlessRecyclerOnScrollListener;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.recyclerview.LoadingFooter;
import jd.ui.recyclerview.RecyclerViewStateUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.uicomponents.tipscomponet.DJTipsBarView;
import jd.utils.FragmentUtil;

public class OrderFragment extends BaseFragment {


    /**
     * The RecyclerView inside pullToRefreshRecyclerView, taken in initView and used for footer
     * state, scrolling and item touches.
     */
    private RecyclerView mListView;

    /**
     * Last successfully parsed response whose result list was non-empty.
     */
    private OrderList orderListData;
    private OrderListAdapter adapter;


    private View statusheightView;

    private ImageView ivBack;
    private TitleLinearLayout mTitleView;

    private PullToRefreshRecyclerView pullToRefreshRecyclerView;

    private Gson gson;


    /**
     * Rows converted from the most recent page; handed to the adapter together with currentpage.
     */
    private List<OrderData> mOrderData;

    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = null;
    private EndlessRecyclerOnScrollListener mOnScrollListener;
    /**
     * Zero-based page index. Page 0 shows its errors and empty state in the full-screen error bar,
     * while later pages report through the list footer.
     */
    private int currentpage = 0;
    /**
     * Set once a page after the first comes back empty, which stops onLoadNextPage from requesting
     * more until ReLoadData clears it.
     */
    private boolean IsDataEnd;
    private LinearLayoutManager mLayout;

    /**
     * Compared against "main_activity" and "order_no_evaluation" throughout, and set only by
     * newInstance; any other value gets the main-list title and hidden back button but skips the
     * main-only behaviour.
     */
    private String mCurrentRequest = "main_activity";

    private OrderListSuccessListener mlistSuccessListener;


    private JDErrorListener errorListener;
    private DJTipsBarView linear_noEvalutation;
    private Runnable gotomainRunnalbel;
    private Runnable refreshRunnable;


    /**
     * Set by events of type 1 or 11 and cleared after a non-empty page loads; onResume reloads the
     * list while it is true.
     */
    private boolean shouldreload;
    /**
     * Mirrors onHiddenChanged, is reset to false in onCreateView, and decides whether
     * requestRedDot fires.
     */
    private boolean isHidden;
    /**
     * Time of creation or of the last non-empty first-page load, checked against 180000 ms (three
     * minutes) in onResume and onHiddenChanged.
     */
    private long lastRequestTime;

    private TextView deletebutton;
    /**
     * Created on the first long-press and reused afterwards; only the delete button's click
     * listener is replaced on each show.
     */
    private PopupWindow popupWindow;
    private View deleteview;

    @Override
    public void onDestroy() {
        super.onDestroy();
        DLog.d("qinshanshan1", "onDestroy ");
        // Cancelling stops further tick messages from reaching mhandler after the fragment is
        // gone; nulling prevents a second cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The request string chooses the list mode; it is stored straight on the instance before the
     * fragment is attached.
     */
    public static OrderFragment newInstance(String request) {
        OrderFragment fragment = new OrderFragment();
        fragment.mCurrentRequest = request;
        DLog.d("qinshanshan1", "newInstance ");
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the clock at creation keeps the three-minute staleness check in the first
        // onResume from triggering a second load straight after the one onViewCreated starts.
        lastRequestTime = System.currentTimeMillis();
        DLog.d("qinshanshan1", "onCreate " + lastRequestTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A newly built view always starts out visible.
        isHidden = false;
        DLog.d("qinshanshan1", "onCreateView ");
        View view = inflater.inflate(R.layout.myorder_list_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView finds mListView, initEvent creates the scroll and response
        // listeners, ProcessBiz attaches the adapter and that scroll listener, and LoadData uses
        // the response listeners.
        initView(view);
        initEvent();
        ProcessBiz();
        LoadData();
        // Cancels the timer from the field initializer or from an earlier view creation, so only
        // one timer ever posts ticks.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // After a one-second delay and then once a second, the Timer's background thread posts
        // what=1 to mhandler, which runs the countdown work on the handler's own thread.
        timer.schedule(new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                mhandler.sendMessage(message);
            }
        }, 1000L, 1000L);

    }


    public void initView(View view) {
        gson = new Gson();
        ivBack = (ImageView) view.findViewById(R.id.back);
        mTitleView = (TitleLinearLayout) view.findViewById(R.id.title);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.myorder_pull_to_refresh_listview);
        linear_noEvalutation = (DJTipsBarView) view.findViewById(R.id.linear_myorder_list_no_evaluation);
        // Configures the "unevaluated orders" tip bar, which stays hidden until
        // requestEvaluationData reports a positive result.
        linear_noEvalutation.initWithStyle("DJTipsBarStyleNormalF");
        linear_noEvalutation.setLableSpelText("你有未评价的订单哦");
        linear_noEvalutation.setRightButtonText("去评价 >");
        linear_noEvalutation.setTipsBarCloseButtonDidClicked(new DJTipsBarView.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // 关闭评价
                DataPointUtils.addClick(mContext, null, "remind_bar_close");
                // Hides the bar at once and tells the server it was closed.
                CloseEvaluationData();
            }
        });
        linear_noEvalutation.setTipsBarViewDidClicked(new DJTipsBarView.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // 跳转到评价
                DataPointUtils.addClick(mContext, null, "remind_bar");
                // Tapping the bar body opens the unevaluated-orders screen.
                Router.getInstance().open(OrderNoEvaluationActivity.class, getActivity());
            }
        });

        mListView = pullToRefreshRecyclerView.getRefreshableView();
        // The main list hides the back button; the evaluation list is opened as its own screen and
        // shows it.
        if ("main_activity".equals(mCurrentRequest)) {
            mTitleView.setTextcontent("我的订单");
            ivBack.setVisibility(View.GONE);
        } else {
            mTitleView.setTextcontent("未评价订单");
            ivBack.setVisibility(View.VISIBLE);
        }

        statusheightView = view.findViewById(R.id.statusheight);
        // 状态栏占位高度
        if (JDApplication.statusBarHeight > 0) {
            statusheightView.getLayoutParams().height = JDApplication.statusBarHeight;
        }
    }

    /**
     * Replaced in onViewCreated before its first use.
     */
    private Timer timer = new Timer();

    public void initEvent() {
        // Handles every order-list response, for first and later pages alike, branching on the
        // shared currentpage.
        mlistSuccessListener = new OrderListSuccessListener() {
            @Override
            public void onResponse(String result) {

                // Drops responses that arrive when FragmentUtil.checkLifeCycle fails for this
                // fragment's activity, so no views are touched.
                if (!FragmentUtil.checkLifeCycle(getActivity(), OrderFragment.this)) {
                    return;
                }
                // Clears earlier error and progress overlays before the new state is drawn.
                ErroBarHelper.removeErroBar(pullToRefreshRecyclerView);
                ProgressBarHelper.removeProgressBar(pullToRefreshRecyclerView);
                OrderList mOrderListData = null;
                try {
                    // A parse failure leaves mOrderListData null, which then falls into the
                    // generic network-error branch below.
                    mOrderListData = gson.fromJson(result, OrderList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Code "0" marks a successful response; any other code, or a null body, takes
                    // the error branch.
                    if (mOrderListData != null && "0".equals(mOrderListData.getCode())) {

                        if (mOrderListData.getResult() != null && mOrderListData.getResult().size() > 0) {

                            orderListData = mOrderListData;
                            mOrderData = OrderDataClassTrasfer.GetOrderDataFormOrderList(orderListData);
                            // The adapter receives the new rows together with the page index they
                            // came from.
                            adapter.setData(mOrderData, currentpage);
                            RecyclerViewStateUtils.setFooterViewState(mContext, mListView, LoadingFooter.State.Normal);
                            shouldreload = false;
                            // Only a fresh first page resets the staleness clock; appending later
                            // pages does not.
                            if (currentpage == 0) {
                                lastRequestTime = System.currentTimeMillis();
                            }
                        } else {
                            // Empty first page: shows the mode's empty-state message with a button
                            // that runs gotomainRunnalbel.
                            if (currentpage == 0) { // first page
                                if ("order_no_evaluation".equals(mCurrentRequest)) {
                                    ErroBarHelper.addErroBar(pullToRefreshRecyclerView, "订单全部评价完了，再去下两单吧^_^", R.drawable.pdj_shop_empty, gotomainRunnalbel, "去逛逛");
                                } else {
                                    ErroBarHelper.addErroBar(pullToRefreshRecyclerView, "还没有你的订单噢，赶紧去购物吧", R.drawable.pdj_shop_empty, gotomainRunnalbel, "去逛逛");
                                }
                            } else {
                                // An empty later page means there is no more data, so the footer
                                // switches to its end state and paging stops.
                                IsDataEnd = true;
                                RecyclerViewStateUtils.setFooterViewState(mContext, mListView, LoadingFooter.State.TheEnd);
                            }
                        }
                    } else {
                        // A failed response with a message shows that message on page 0 with a
                        // refresh button; later pages mark the footer as a network error so the
                        // next scroll retries.
                        if (mOrderListData != null && !TextUtils.isEmpty(mOrderListData.getMsg())) {
                            if (currentpage == 0) {
                                ErroBarHelper.addErroBar(pullToRefreshRecyclerView, mOrderListData.getMsg(), refreshRunnable, "刷新");
                            } else {
                                RecyclerViewStateUtils.setFooterViewState(mContext, mListView, LoadingFooter.State.NetWorkError);
                            }
                        } else {
                            if (currentpage == 0) {
                                ErroBarHelper.addErroBar(pullToRefreshRecyclerView, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable, "重新加载");
                            } else {
                                RecyclerViewStateUtils.setFooterViewState(mContext, mListView, LoadingFooter.State.NetWorkError);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        };

        // Transport failures use the same split: full error bar with reload for page 0, footer
        // network error for later pages.
        errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String msg, int code) {
                ProgressBarHelper.removeProgressBar(pullToRefreshRecyclerView);
                if (currentpage == 0) {
                    ErroBarHelper.addErroBar(pullToRefreshRecyclerView, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable, "重新加载");
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mContext, mListView, LoadingFooter.State.NetWorkError);

                }
            }
        };


        // Fired by the endless scroll listener when the list nears its end.
        mOnScrollListener = new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);

                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mListView);
                // A request already in flight leaves the footer in Loading, so repeated scroll
                // callbacks are ignored.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                if (!IsDataEnd) {
                    RecyclerViewStateUtils.setFooterViewState(mContext, mListView, 10, LoadingFooter.State.Loading, null);
                    // After a network error the page counter is not advanced, so the failed page
                    // is asked for again. For example, if page 2 fails, currentpage stays 2 and
                    // the next scroll requests page 2 once more.
                    if (state != LoadingFooter.State.NetWorkError) {
                        currentpage++;
                    }
                    // No full-screen progress bar here; the footer shows the loading state
                    // instead.
                    LoadData(false);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mContext, mListView, 10, LoadingFooter.State.TheEnd, null);
                }
            }
        };

        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                ReLoadData();
            }
        };
        // Switches the host to page 0 through a SelectPageEvent; in evaluation mode it also
        // finishes the activity that holds this list.
        gotomainRunnalbel = new Runnable() {
            @Override
            public void run() {
                SelectPageEvent selectPageEvent = new SelectPageEvent();
                selectPageEvent.selectedPage = 0;
                try {
                    eventBus.post(selectPageEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("order_no_evaluation".equals(mCurrentRequest)) {

                    getActivity().finish();
                }

            }
        };


        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                // The spinner is closed after a fixed 2000 ms, whether or not the reload has
                // answered by then.
                ReLoadData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.onRefreshComplete();
                    }
                }, 2000);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only visible in evaluation mode, where it closes the activity.
                mContext.finish();
            }
        });

        // Taps open the order detail; long presses may offer deletion. Positions outside the
        // adapter's data list are ignored.
        mListView.addOnItemTouchListener(new RecycleViewLongClick(mContext, mListView, new RecycleViewLongClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < adapter.getDatas().size()) {
                    OrderListenerUtils.GotoOrderDetail(mContext, adapter.getDatas().get(position).getBottomData().getOrderId());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (position >= 0 && position < adapter.getDatas().size()) {
                    // Only rows whose delete switch equals 1 offer the delete popup.
                    if (adapter.getDatas().get(position).getBottomData().getDeleteSwitch() == 1) {
                        if (position < adapter.getDatas().size()) {
                            deleteOrder(adapter.getDatas().get(position).getBottomData().getOrderId(), position, view);

                        }
                    }
                }

            }
        }));
    }

    /**
     * True only for a non-null list whose type is "1" and whose code ResultHandleTools marks for
     * interception.
     */
    private boolean interceptLoginError(OrderList orderlist) {
        if (orderlist != null && "1".equals(orderlist.getType()) && ResultHandleTools.isNeedIntercept(orderlist.getCode())) {
            return true;
        } else {
            return false;
        }
    }

    private void deleteOrder(String orderid, int position, View itemview) {
        showWindowForDeleteOrder(orderid, position, itemview);
    }

    /**
     * Builds the popup on first use; the transparent background together with outside-touchable
     * lets a tap outside the popup close it.
     */
    private void showWindowForDeleteOrder(final String orderId, final int position, final View itemView) {
        // 一个自定义的布局，作为显示的内容
        if (popupWindow == null) {
            deleteview = LayoutInflater.from(mContext).inflate(R.layout.myorder_list_deleteitem, null);
            deletebutton = (TextView) deleteview.findViewById(R.id.deletebutton);
            popupWindow = new PopupWindow(deleteview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));

            deleteview.setFocusableInTouchMode(true);
        }
        // The listener is replaced on each show, so it captures the current order id, row position
        // and row view.
        deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                DataPointUtils.addClick(mContext, null, "sys_act_delete", "orderid", orderId);
                ProgressBarHelper.addProgressBar(itemView);
                // Null data means failure; code "0" with success removes the row at the captured
                // position; anything else only toasts the server message, if there is one.
                OrderTask.deleteOrder(orderId, new TaskCallback<DeleteOrderBean>() {
                    @Override
                    public void onResponse(DeleteOrderBean data) {
                        ProgressBarHelper.removeProgressBar(itemView);
                        if (data == null) {
                            ShowTools.toast("删除订单失败!");
                        } else if ("0".equals(data.getCode()) && data.getSuccess()) {
                            if (!TextUtils.isEmpty(data.getMsg())) {
                                ShowTools.toast("删除订单" + data.getMsg());
                            }
                            DeleteItem(position);
                        } else {
                            if (!TextUtils.isEmpty(data.getMsg())) {
                                ShowTools.toast(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        ProgressBarHelper.removeProgressBar(itemView);
                        // Reports the network error through toastInThread.
                        ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
                    }
                }, getRequestTag());
                // In evaluation mode it posts a type-8 event, which a main-list instance handles
                // by removing the same order. It is sent right after the request starts, not after
                // the server answers.
                if ("order_no_evaluation".equals(mCurrentRequest)) {
                    OrderListBack orderListBack = new OrderListBack();
                    orderListBack.setOrderId(orderId);
                    orderListBack.setType(8);
                    eventBus.post(orderListBack);
                }
            }
        });

        // Dismisses any showing instance before showing it again.
        popupWindow.dismiss();
        // Centers the popup over the row and lifts it 50 dp. For example, a 1080 px row with a 300
        // px popup gives an x offset of 540 - 150 = 390.
        popupWindow.showAsDropDown(itemView, itemView.getWidth() / 2 - deleteview.getWidth() / 2, UiTools.dip2px(-50));
    }

    /**
     * Reuses the popup and button built by showWindowForDeleteOrder, so it needs at least one
     * earlier long-press; otherwise popupWindow and deletebutton are still null.
     */
    public void DeleteOrder(final String morderId, final int position, final View itemview) {

        popupWindow.dismiss();


        deletebutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                popupWindow.dismiss();
                DataPointUtils.addClick(mContext, null, "sys_act_delete", "orderid", morderId);
                // Removes the row as soon as the delete listener reports success.
                OrderListenerUtils.listOrderDelete(mContext, morderId, new OrderSuccessListener() {
                    @Override
                    public void onResponse(String result, String orderId, String orgCode) {
                        DeleteItem(position);
                        mhandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                            }
                        }, 1000);
                    }
                }, itemview);
                if ("order_no_evaluation".equals(mCurrentRequest)) {
                    OrderListBack orderListBack = new OrderListBack();
                    orderListBack.setOrderId(morderId);
                    orderListBack.setType(8);
                    eventBus.post(orderListBack);
                }
            }

        });

        // Tapping the popup background only closes it.
        deleteview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAsDropDown(itemview, itemview.getWidth() / 2 - deleteview.getWidth() / 2, UiTools.dip2px(-50));
    }


    /**
     * The adapter is wrapped in a header/footer adapter so RecyclerViewStateUtils can show a
     * loading footer under the rows.
     */
    public void ProcessBiz() {
        adapter = new OrderListAdapter(getActivity(), pullToRefreshRecyclerView);
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mListView.setAdapter(headerAndFooterRecyclerViewAdapter);
        mLayout = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(mLayout);
        mListView.addOnScrollListener(mOnScrollListener);
    }


    public void LoadData() {
        LoadData(true);
    }

    /**
     * Uses the current paging state as it stands; ReLoadData is the caller that resets it first.
     */
    public void LoadData(boolean isShowProgressBar) {
        if (LoginHelper.getInstance().isLogin()) {
            DLog.d("qinshanshan1", "LoadData");
            if (isShowProgressBar) {
                ProgressBarHelper.addProgressBar(pullToRefreshRecyclerView);
            }

            // Page 0 starts at offset 0; later pages send the number of rows already held. For
            // example, with 20 rows loaded, the page-1 request carries offset 20.
            if (currentpage == 0) {
                OrderRequestTrasfer.RequestOrderList(mCurrentRequest, mlistSuccessListener, errorListener, currentpage, 0, mContext.toString());
            } else {
                int contentoffset = 0;
                if (adapter.getDatas() != null) {
                    contentoffset = adapter.getDatas().size();
                }
                OrderRequestTrasfer.RequestOrderList(mCurrentRequest, mlistSuccessListener, errorListener, currentpage, contentoffset, mContext.toString());
            }

        } else {
            // Not logged in: shows a login prompt, and after a successful login the same request
            // logic runs while the fragment is not hidden.
            ErroBarHelper.addErroBar(pullToRefreshRecyclerView, "登录后才能查看订单哦", R.drawable.pdj_icon_no_login, new Runnable() {
                        @Override
                        public void run() {
                            LoginHelper.getInstance().startLogin(getActivity(), false, new LoginHelper.OnLoginListener() {
                                @Override
                                public void onSucess(LoginUser loginUser) {
                                    if (!isHidden()) {
                                        ProgressBarHelper.addProgressBar(pullToRefreshRecyclerView);
                                        if (currentpage == 0) {
                                            OrderRequestTrasfer.RequestOrderList(mCurrentRequest, mlistSuccessListener, errorListener, currentpage, 0, mContext.toString());
                                        } else {
                                            int contentoffset = 0;
                                            if (adapter.getDatas() != null) {
                                                contentoffset = adapter.getDatas().size();
                                            }
                                            OrderRequestTrasfer.RequestOrderList(mCurrentRequest, mlistSuccessListener, errorListener, currentpage, contentoffset, mContext.toString());
                                        }
                                    }
                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                        }
                    }

                    , "立即登录");
        }

    }

    /**
     * Records a "remind_bar_show" click point on every call, then shows or hides the tip bar from
     * the boolean result when the code is "0". Parse and network failures leave the bar as it was.
     */
    private void requestEvaluationData() {
        DLog.e("zfm", "***");
        DataPointUtils.addClick(mContext, null, "remind_bar_show");
        OrderRequestTrasfer.RequestExitNoEvaluation(new OrderNoEvaluationSuccessListener() {
            @Override
            public void onResponse(String result) {
                // 是否有未评价订单
                try {
                    if (!TextUtils.isEmpty(result) && FragmentUtil.checkLifeCycle(getActivity(), OrderFragment.this)) {
                        EvaluationData evaluationData = gson.fromJson(result, EvaluationData.class);
                        if (evaluationData != null) {
                            if ("0".equals(evaluationData.getCode())) {
                                if (evaluationData.getResult()) {
                                    linear_noEvalutation.setVisibility(View.VISIBLE);
                                } else {
                                    linear_noEvalutation.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new JDErrorListener() {
            @Override
            public void onErrorResponse(String msg, int code) {
            }
        }, mContext.toString());
    }

    /**
     * The bar is hidden before the server call, so it stays hidden even if the call fails.
     */
    private void CloseEvaluationData() {
        linear_noEvalutation.setVisibility(View.GONE);
        OrderRequestTrasfer.CloseExitNoEvaluation(new OrderNoEvaluationSuccessListener() {
            @Override
            public void onResponse(String result) {
                EvaluationData closeEnData = gson.fromJson(result, EvaluationData.class);
                if (closeEnData != null) {
                    if ("0".equals(closeEnData.getCode()) && closeEnData.getResult()) {
                        linear_noEvalutation.setVisibility(View.GONE);
                    }
                }
            }
        }, new JDErrorListener() {
            @Override
            public void onErrorResponse(String msg, int code) {

            }
        }, mContext.toString());
    }

    /**
     * Clears errors and the footer state, resets paging, and empties the adapter's own list in
     * place. It notifies the adapter so old rows disappear while the new first page loads, then
     * scrolls to the top.
     */
    public void ReLoadData() {
        ErroBarHelper.removeErroBar(pullToRefreshRecyclerView);
        RecyclerViewStateUtils.setFooterViewState(mContext, mListView, LoadingFooter.State.Normal);
        if ("main_activity".equals(mCurrentRequest)) {
            // Only the main list checks the server for unevaluated orders.
            requestEvaluationData();
        }
        currentpage = 0;
        IsDataEnd = false;
        if (adapter != null && adapter.getDatas() != null) {
            adapter.getDatas().clear();
        }
        LoadData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (mListView != null) {
            mListView.scrollToPosition(0);
        }
    }

    /**
     * Replaces one row and redraws only it; positions at or past the end of the list, or an empty
     * list, are ignored.
     */
    public void RefreshItem(OrderData orderData, int position) {
        if (adapter.getDatas() != null && adapter.getDatas().size() > 0 && position < adapter.getDatas().size()) {

            adapter.getDatas().set(position, orderData);
            adapter.notifyItemRangeChanged(position, 1);

        }
    }

    /**
     * Fetches one order's detail and, if it has a result with products, converts it into a list
     * row and swaps it in at the given position. No error listener is passed, so failures leave
     * the row unchanged.
     */
    public void RefreshItemRequest(String orderid, final int positon) {
        OrderRequestTrasfer.RequestOrderDetail(orderid, new OrderSuccessListener() {
            @Override
            public void onResponse(String result, String orderId, String orgCode) {
                Gson gson = new Gson();
                OrderInfoDetailData orderInfoData = gson.fromJson(result, OrderInfoDetailData.class);
                if (orderInfoData != null && "0".equals(orderInfoData.getCode())) {
                    if (orderInfoData.getResult() == null || orderInfoData.getResult().getOrderProductList().isEmpty()) {
                        return;
                    }
                    OrderData orderData = OrderDataClassTrasfer.GetOrderDataFormOrderDetailSingle(orderInfoData.getResult());
                    RefreshItem(orderData, positon);
                }


            }
        }, null, mContext.toString());
    }

    /**
     * Event types: 6 is ignored; 5 and 0 reload the whole list; 1 and 11 defer a reload to the
     * next onResume. Every other type looks up its order id, and orders not in the list are
     * ignored.
     */
    public void onEvent(OrderListBack back) {

        if (back != null) {
            List<OrderData> originallist = adapter.getDatas();
            if (back.getType() == 6) {
                // nothing to do for this type
            } else if (back.getType() == 5 || back.getType() == 0) {
                DLog.d("qinshanshan1", "onEvent ReLoadData");
                ReLoadData();
                mListView.setVerticalScrollbarPosition(0);
            } else if (back.getType() == 1 || back.getType() == 11) {
                shouldreload = true;
            } else {
                int positon = GetPositionbyId(originallist, back.getOrderId());
                if (positon >= 0) {
                    switch (back.getType()) {
                        case 2:
                        case 9:
                            // Types 2 and 9 refetch just that row.
                            RefreshItemRequest(back.getOrderId(), positon);
                            break;
                        case 3:
                            // A successful type 3 reloads the whole evaluation list, but only
                            // refreshes the row in the main list.
                            if (back.getIsSuccess()) {
                                if ("order_no_evaluation".equals(mCurrentRequest)) {
                                    ReLoadData();
                                    DLog.i("commentqinshanshan", "qinshanshan===nocommentdelete" + originallist.size() + mCurrentRequest.toString());

                                } else {
                                    RefreshItemRequest(back.getOrderId(), positon);
                                    DLog.i("commentqinshanshan", "qinshanshan===Listcommentdelete" + originallist.size() + mCurrentRequest.toString());
                                }
                            }

                            break;
                        case 4:
                            if (back.getIsSuccess()) {
                                // A successful type 4 removes the row.
                                DeleteItem(positon);
                            }
                            break;
                        case 8:
                            // Type 8 is the event posted after a delete in evaluation mode; only a
                            // main-list instance removes the row.
                            if ("main_activity".equals(mCurrentRequest)) {
                                DeleteItem(positon);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }


        }
    }

    /**
     * Removes the row from the adapter's list and animates its removal. When the list becomes
     * empty, it shows the mode's empty-state bar with a button that acts like gotomainRunnalbel.
     */
    public void DeleteItem(int positon) {

        adapter.getDatas().remove(positon);
        adapter.notifyItemRemoved(positon);
        if ((adapter.getDatas() == null || adapter.getDatas().size() == 0)) {
            String textvar;
            if ("order_no_evaluation".equals(mCurrentRequest)) {
                textvar = "订单全部评价完了，再去下两单吧^_^";
            } else {
                textvar = "还没有你的订单噢，赶紧去购物吧";
            }
            String buttonName = "去逛逛";
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    SelectPageEvent selectPageEvent = new SelectPageEvent();
                    selectPageEvent.selectedPage = 0;
                    try {
                        eventBus.post(selectPageEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if ("order_no_evaluation".equals(mCurrentRequest)) {
                        getActivity().finish();
                    }
                }
            };
            ErroBarHelper.addErroBar(pullToRefreshRecyclerView, textvar, R.drawable.icon_no_cate_info, runnable, buttonName);
        }
    }

    /**
     * Linear scan comparing order ids; a row whose bottom data throws is skipped because judge
     * stays null. Returns -1 when there is no match.
     */
    public int GetPositionbyId(List<OrderData> datalist, String orderid) {
        int positon = -1;
        for (int i = 0; i < datalist.size(); i++) {
            String judge = null;
            try {
                judge = String.valueOf(datalist.get(i).getBottomData().getOrderId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (orderid.equals(judge)) {
                positon = i;
                break;
            }
        }
        return positon;
    }

    /**
     * On each tick, every counting row loses 1000 ms. When a row reaches below 1 ms and its
     * isRequest flag is unset, the row is refetched once, and the flag stops a new request from
     * going out every second.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                boolean needrefresh = false;
                if (adapter.getDatas() != null) {
                    for (OrderData orderData : adapter.getDatas()) {
                        if (orderData.getBottomData().getCountdown()) {
                            needrefresh = true;
                            // For example, a remaining time of 5000 becomes 4000 on the next tick
                            // and drops below 1 five ticks later.
                            orderData.getBottomData().setRemainTime(orderData.getBottomData().getRemainTime() - 1000);
                            if (orderData.getBottomData().getRemainTime() < 1 && !orderData.getBottomData().getIsRequest()) {
                                RefreshItemRequest(orderData.getBottomData().getOrderId(), GetPositionbyId(adapter.getDatas(), orderData.getBottomData().getOrderId()));
                                orderData.getBottomData().setIsRequest(true);
                            }
                        } else {
                            // A row with showpay set but not yet counting starts from payEndTime
                            // minus serverTime, less one tick. For example, with a 900000 ms
                            // difference, remainTime becomes 899000.
                            if (orderData.getBottomData().getShowpay() != 0) {
                                long payremaintime = orderData.getBottomData().getPayEndTime() - orderData.getBottomData().getServerTime();
                                if (payremaintime > 0) {
                                    needrefresh = true;
                                    orderData.getBottomData().setCountdown(true);
                                    orderData.getBottomData().setRemainTime(payremaintime - 1000);
                                }
                            }
                        }
                    }
                    // Redraws only when at least one row changed this tick.
                    if (needrefresh) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();

        DLog.d("qinshanshan1", "onResume");
        // The red-dot request runs on every resume, logged in or not, unless hidden.
        requestRedDot();
        if (LoginHelper.getInstance().isLogin()) {
            if ("main_activity".equals(mCurrentRequest)) {
                requestEvaluationData();
            }
            // A list older than 180000 ms (three minutes) is reloaded; a pending shouldreload also
            // triggers a reload.
            if ((System.currentTimeMillis() - lastRequestTime) > 180000) {
                ReLoadData();
            }
            if (shouldreload) {
                ReLoadData();
            }
        } else {
            // A logged-out user sees the login prompt instead of the list.
            ReloginTip();
        }
    }


    public void ReloginTip() {
        // After a successful login, the list reloads from page 0 if the fragment is not hidden.
        ErroBarHelper.addErroBar(pullToRefreshRecyclerView, "登录后才能查看订单哦", R.drawable.pdj_icon_no_login, new Runnable() {
                    @Override
                    public void run() {
                        LoginHelper.getInstance().startLogin(getActivity(), false, new LoginHelper.OnLoginListener() {
                            @Override
                            public void onSucess(LoginUser loginUser) {
                                if (!isHidden()) {
                                    ReLoadData();
                                }
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    }
                }
                , "立即登录");
    }

    /**
     * 请求小红点
     */
    private void requestRedDot() {
        // No request is sent while the fragment is hidden.
        if (!isHidden) {
            NoticeIconManager.INSTANCE.requestRedDot(mContext);
        }
    }

    public void onEventMainThread(LoginUpdate loginUpdate) {
        // Only successful login updates refresh the red dot.
        if (loginUpdate.isSuccess()) {
            requestRedDot();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Closes the delete popup so it is not left showing once the fragment stops.
        if (popupWindow != null) {
            popupWindow.dismiss();

        }
    }


    /**
     * Show and hide switches do not call onResume, so this repeats the evaluation check and the
     * three-minute staleness reload when the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DLog.d("qinshanshan1", "onHiddenChanged " + hidden);
        isHidden = hidden;
        requestRedDot();
        if (LoginHelper.getInstance().isLogin() && !hidden) {
            if ("main_activity".equals(mCurrentRequest)) {
                DLog.d("qinshanshan1", "onHiddenChanged requestEvaluationData");
                requestEvaluationData();
            }
            if ((System.currentTimeMillis() - lastRequestTime) > 180000) {
                ReLoadData();
            }
        }
    }

}
