/*
 * Shows a list of flash-sale activities fetched from the server, with pull-to-refresh, a live
 * countdown and a timed resync. requestNetworkData sends the request. A good response fills the
 * MiaoShaListView, stores the remaining time and the resync interval, then starts Countdown. Any
 * failure goes through error, which shows an error bar whose action returns to the main screen.
 * Countdown schedules two runnables on mHandler: a ticker that runs every second and pushes hours,
 * minutes and mills to the list view, and a one-shot resync that fetches again after syntime
 * milliseconds.
 */
package main.miaosha.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import jd.app.BaseActivity;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.view.TopbarRightPop;

import main.miaosha.data.MiaoshaListData;
import main.miaosha.util.MiaoshaUtils;

/**
 * 秒杀列表
 *
 */
public class MiaoshaStoreListActivity extends BaseActivity {

    /**
     * Tags every request this screen queues, so onDestroy can cancel them all by this name.
     */
    private static final String TAG = "MiaoshaStoreListActivity";

    PullToRefreshListView refreshListView;
    private MiaoShaListView miaoShalistView;
    private ImageButton miaosha_back;
    private TextView miaosha_title;
    private ImageView miaosha_more;
    private TopbarRightPop topBar;
    /**
     * 当前时间距离时间
     */
    private long mTimeDistance = 0l + 401 * 1000;
    /**
     * 同步服务时间
     */
    private long syntime = 0l + 5 * 1000;
    /**
     * 时分秒毫秒
     */
    private int deadHour, deadMinute, deadMills;
    /**
     * 定时器是否停止
     */
    private boolean isStop = false;
    /**
     * Used only to close the pull-to-refresh indicator; the countdown runnables go to mHandler
     * instead.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_miaosha_store_list_activity);
        // Views must be looked up before initView wires listeners to them, and both steps must
        // come before the first request, whose callbacks use the views.
        findViewById();
        initView();
        requestNetworkData();


    }

    private void findViewById() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
        miaosha_back = (ImageButton) findViewById(R.id.miaosha_back);
        miaosha_title = (TextView) findViewById(R.id.miaosha_title);
        miaosha_more= (ImageView) findViewById(R.id.miaosha_more);

    }

    private void initView() {
        initTopBar();
        initListView();
    }

    private void initTopBar() {
        topBar=new TopbarRightPop(this);
        // The shared top-bar popup is reused here with its search entry hidden.
        topBar.getGoserch_layout().setVisibility(View.GONE);
        miaosha_title.setText("秒杀活动");
        miaosha_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        miaosha_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the more icon with zero x and y offsets.
                topBar.showPop(v,0,0);
            }
        });
    }

    private void initListView() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestNetworkData();
                // The indicator is closed after a fixed 1000 ms whether or not the request has
                // answered yet.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshListView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        // The list view wraps the inner ListView of the pull-to-refresh widget together with the
        // copy_header view.
        miaoShalistView=new MiaoShaListView(this, null, refreshListView.getRefreshableView(), findViewById(R.id.copy_header));
    }

    private void requestNetworkData() {
        // The spinner added here is removed only by the success branch or by error, so every path
        // below must reach one of them.
        ProgressBarHelper.addProgressBar(refreshListView);
        RequestEntity requestEntity = ServiceProtocol.getMiaoshaList();
        // A null entity takes the location-failure path and sends no request.
        if (requestEntity == null) {
            error(refreshListView, "地址位置获取失败，更新下地址吧", R.drawable.pdj_icon_location_failed, gotoHomeRunnable, "返回首页刷新");
        } else {
            JDListener<String> response = new JDListener<String>() {
                @Override
                public void onResponse(String response) {

                    Gson gson = new Gson();
                    MiaoshaListData miaoShaData = null;
                    // A parse exception is caught and leaves miaoShaData null, so malformed JSON
                    // gets the same message as a network failure.
                    try {
                        miaoShaData = gson.fromJson(response, MiaoshaListData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Success needs all three: a parsed body, code "0" and a non-null result.
                    if (miaoShaData != null && miaoShaData.getCode().equals("0") && miaoShaData.getResult() != null) {
                        miaoShalistView.refreshData(miaoShaData.getResult());
                        // The server value replaces the local countdown as is; each ticker pass
                        // then lowers it by one.
                        mTimeDistance=miaoShaData.getResult().getTimeRemain();
                        // The server interval is scaled by 1000 into a postDelayed delay in
                        // milliseconds, so 5 becomes 5000 and the resync fires five seconds later.
                        syntime=miaoShaData.getResult().getSyntime()*1000L;
                        // Countdown clears any timers left from an earlier response before posting
                        // new ones, so repeated refreshes do not stack tickers.
                        Countdown();
                        ProgressBarHelper.removeProgressBar(refreshListView);
                    }
                    else {
                        if (miaoShaData != null) {
                            // Code "0" with no result means no activity is running; any other code
                            // shows the server msg, or the same default text if msg is empty.
                            if (miaoShaData.getCode().equals("0") && miaoShaData.getResult() == null)
                                error(refreshListView, "这里没有活动，回首页逛逛吧", R.drawable.pdj_icon_no_login, gotoHomeRunnable, "返回首页刷新");
                            else
                                error(refreshListView, TextUtils.isEmpty(miaoShaData.getMsg()) ? "这里没有活动，回首页逛逛吧" : miaoShaData.getMsg(),
                                        R.drawable.pdj_icon_no_login, gotoHomeRunnable, "回首页并刷新");


                        } else {
                            error(refreshListView, "网络开小差，请稍后再试", R.drawable.network_error, gotoHomeRunnable, "返回首页刷新");
                        }
                    }
                }
            };
            JDErrorListener errorListener = new JDErrorListener() {
                @Override
                public void onErrorResponse(String error, int statusCode) {
                    error(refreshListView, "网络开小差，请稍后再试", R.drawable.network_error, gotoHomeRunnable, "返回首页刷新");
                }
            };
            JDStringRequest request = new JDStringRequest(requestEntity, response, errorListener);
            // Caching is turned off for this request.
            request.setShouldCache(false);
            PDJRequestManager.addRequest(request, TAG);
        }
    }

    private void error(View view, String msg, int code, Runnable r, String url) {
        // The list view is told about the failure first, then the spinner is swapped for an error
        // bar whose action runs r with the label passed in the last argument.
        miaoShalistView.error();
        ProgressBarHelper.removeProgressBar(view);
        ErroBarHelper.addErroBar(view, msg, code, r, url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only clears the flag; timers start again when the next successful response calls
        // Countdown.
        isStop = false;

    }

    public void Countdown() {
        // Both runnables are created once and reused, because removeCallbacks only drops posts of
        // the same instance.
        if (mTicker == null) {
            mTicker = new Runnable() {
                public void run() {

                    deadHour = MiaoshaUtils.getDeadHour(mTimeDistance);
                    deadMinute = MiaoshaUtils.getDeadMinute(mTimeDistance);
                    deadMills = MiaoshaUtils.getDeadMills(mTimeDistance);
                    DLog.e("countdown", deadHour+":"+deadMinute+":"+deadMills);
                    miaoShalistView.updateTime(deadHour,deadMinute,deadMills);
                    // 再次开启定时器
                    if ((deadMills == 0 && deadMinute == 0 && deadHour == 0) && mHandler != null) {
                        mHandler.removeCallbacks(mTicker);
                        mHandler.removeCallbacks(mSyntime);
                        requestNetworkData();
                    }else{
                        if (mHandler != null) {
                            mHandler.removeCallbacks(mTicker);
                            mHandler.postDelayed(mTicker, 1000);
                            // Decrements after reposting, e.g. a value of 3 is shown now and 2 is
                            // shown on the next pass one second later.
                            mTimeDistance--;
                        }
                    }
                }
            };
        }
        if (mSyntime == null) {
            // Runs once per Countdown call, stops the ticker and refetches, so the local count is
            // corrected by the server's value.
            mSyntime = new Runnable() {
                public void run() {
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mTicker);
                        mHandler.removeCallbacks(mSyntime);
                        requestNetworkData();
                    }

                }
            };
        }
        // Old posts are removed first so a repeated call never leaves two tickers running; the
        // ticker runs at once and the resync after syntime.
        if (mHandler != null && !isStop) {
            mHandler.removeCallbacks(mTicker);
            mHandler.removeCallbacks(mSyntime);
            mHandler.post(mTicker);
            mHandler.postDelayed(mSyntime, syntime);
        }
    }

    private Runnable mTicker;
    private Runnable mSyntime;

    @Override
    protected void onStop() {
        super.onStop();
		DLog.e("miaosha", "onStop");
        // Setting isStop keeps any response arriving while stopped from starting timers, and both
        // pending runnables are cancelled.
        isStop  = true;
        if (mHandler != null) {

            mHandler.removeCallbacks(mTicker);
            mHandler.removeCallbacks(mSyntime);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
		DLog.e("miaosha", "onRestart");
		// Fetches fresh data on return, since timers were stopped in onStop and the local count
		// may be stale.
		requestNetworkData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DLog.e("miaosha", "onDestroy");
        if (miaoShalistView != null){
            // The list view is finished and released before pending requests under TAG are
            // cancelled.
            miaoShalistView.finish();
            miaoShalistView = null;
        }
        if (topBar != null){
            topBar = null;
        }
        PDJRequestManager.cancelAll(TAG);

    }


    /**
     * Event sent over eventBus to ask listeners to refresh; refresh is the only payload.
     */
    public static class MSListEvent {
        public boolean refresh;

    }

    private Runnable gotoHomeRunnable = new Runnable() {
        @Override
        public void run() {
            MSListEvent event = new MSListEvent();
            event.refresh = true;
            // The refresh event is posted before the main screen is opened with
            // FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above it.
            eventBus.post(event);
            Router.getInstance().open("pdj.main.MainActivity",MiaoshaStoreListActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP );
        }
    };

}
