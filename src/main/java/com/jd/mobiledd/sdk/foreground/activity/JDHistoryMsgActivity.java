/*
 * Shows the stored chat history of the "jdserver.com" conversation for the current pin as a
 * pull-to-refresh list that grows one page at a time. Each pull increments mPageIndex and restarts
 * loader 0. Its TaskLoader reads one page of MAX_PAGE_COUNT rows from the database, and
 * onLoadFinished prepends that page to mData, which the adapter shares. Pulling is disabled once a
 * page comes back empty. While the screen is resumed it also listens for packet broadcasts and
 * plays a sound or vibrates on answer messages if the user's preferences allow.
 */
package com.jd.mobiledd.sdk.foreground.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.adapter.HistoryMsgViewAdapter;
import com.jd.mobiledd.sdk.loader.TaskLoader;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import com.weltetia.dd.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class JDHistoryMsgActivity extends DongDongBaseActivity
        implements LoaderManager.LoaderCallbacks<ArrayList<Object>>, View.OnClickListener,
                PullToRefreshBase.OnRefreshListener<ListView>, ForegroundPacketBroadcastListener {

    private static final int MAX_PAGE_COUNT = 10;
    private BaseAdapter mAdapter;
    private List<Object> mData;
    private View mConnectionError;
    private TextView mTitle;
    private PullToRefreshListView mListView;
    /**
     * Starts at -1 so the refresh posted in onContentChanged raises it to 0 before the first
     * query. Page n starts at offset n * MAX_PAGE_COUNT, so page 2 starts at row 20.
     */
    private int mPageIndex = -1;
    private LinearLayout mSpeekModeLl;
    private TextView mSpeekModeTv;
    private ImageView mSpeekModeCloseIv;
    private ForegroundAppSetting setting;
    private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast =
            new ForegroundPacketListenerBroadcast();
    /**
     * Set in onResume and cleared in onPause, so packets that arrive while the screen is not in
     * front give no sound or vibration.
     */
    private boolean shouldPlayingSound = true;

    public JDHistoryMsgActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jd_dongdong_sdk_jd_history_msg);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        JdImSdkWrapper.getInst().addActivity(this);
        mData = new ArrayList<>();

        setting = ForegroundAppSetting.getInst();

        findViewById(R.id.jd_dongdong_sdk_title_left_btn).setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.jd_dongdong_sdk_title_text);
        mTitle.setText("历史消息");

        mConnectionError = findViewById(R.id.jd_dongdong_sdk_net_view);
        mConnectionError.setVisibility(isNetworkAvailable(this) ? View.GONE : View.VISIBLE);

        mListView = (PullToRefreshListView) findViewById(R.id.pulllistview);

        mListView.setOnRefreshListener(this);

        mSpeekModeLl = (LinearLayout) findViewById(R.id.jd_dongdong_sdk_chat_speek_mode_ll);
        mSpeekModeLl.setVisibility(View.GONE);

        mSpeekModeTv = (TextView) findViewById(R.id.jd_dongdong_sdk_chat_speek_tv);
        mSpeekModeCloseIv = (ImageView) findViewById(R.id.jd_dongdong_sdk_chat_speek_close);
        mSpeekModeCloseIv.setOnClickListener(this);

        // The adapter keeps the same mData list that onLoadFinished fills, so notifyDataSetChanged
        // is enough to show new rows.
        mAdapter = new HistoryMsgViewAdapter(this, mListView.getRefreshableView(), mData,
                mSpeekModeLl, mSpeekModeTv);

        // The first page is requested by putting the list into its refreshing state, not by
        // calling reload directly, so the increment in onRefresh also applies to it. The 500 ms
        // delay gives the view time to be laid out.
        mListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mListView.setRefreshing();
            }
        }, 500);
    }

    @Override
    public void onNetOn() {
        mConnectionError.setVisibility(View.GONE);
    }

    @Override
    public void onNetoff() {
        mConnectionError.setVisibility(View.VISIBLE);
    }

    @Override
    public Loader<ArrayList<Object>> onCreateLoader(int id, Bundle data) {
        // mPageIndex is read when call runs, not when the loader is built, so the value set by
        // onRefresh just before restartLoader is the one used.
        return new TaskLoader<ArrayList<Object>>(this, new Callable<ArrayList<Object>>() {

            @Override
            public ArrayList<Object> call() throws Exception {
                // Reads at most MAX_PAGE_COUNT rows starting at mPageIndex * MAX_PAGE_COUNT. The
                // page is reversed before it is returned, so its rows are shown in the opposite
                // order to the query's.
                ArrayList<Object> object =
                        setting.db().getChatMsgLimit(setting.mgPin, "jdserver.com", mPageIndex * MAX_PAGE_COUNT,
                                MAX_PAGE_COUNT, true);
                Collections.reverse(object);
                return object;
            }
        });
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<Object>> loader, ArrayList<Object> data) {

        mListView.onRefreshComplete();

        // An empty page is the only sign that history is exhausted. A short, non-empty page still
        // counts as more, so one further pull is needed to reach the empty page.
        boolean hasMore = data.size() != 0;

        if (!hasMore && mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            showMsg(getString(R.string.jd_history_no_more));
        }

        // The adapter is only null on the first finished load. The empty view and adapter are
        // attached here, once, and the list is cleared before the first page goes in.
        if (mListView.getRefreshableView().getAdapter() == null) {
            mListView.getRefreshableView().setEmptyView(findViewById(R.id.jd_dongdong_sdk_empty));
            mListView.setAdapter(mAdapter);
            mData.clear();
        }

        // Inserting at index 0 places each older page above the rows already shown.
        mData.addAll(0, data);
        mAdapter.notifyDataSetChanged();
        if (hasMore) {
            // Selects the last row of the new page, keeping the view at the join between old and
            // new rows. For example, 10 rows added selects position 9.
            mListView.getRefreshableView().setSelection(data.size() - 1);
        }

        // DISABLED stops any further pulls, so onRefresh and mPageIndex stop advancing after the
        // first empty page.
        mListView.setMode(hasMore ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Object>> loader) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.jd_dongdong_sdk_chat_speek_close) {
            mSpeekModeLl.setVisibility(View.GONE);
        } else if (i == R.id.jd_dongdong_sdk_title_left_btn) {
            finish();
        }
    }

    public void reload() {
        // restartLoader drops any running loader with id 0 and builds a new one through
        // onCreateLoader, so each call runs a fresh query.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageIndex++;
        reload();
    }

    @Override
    protected void onDestroy() {
        unregistPacketListener(this);
        JdImSdkWrapper.getInst().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        ForegroundAppSetting.getInst().getServiceMgr();
        // Without an application context the screen closes at once. super.onResume is still called
        // because Android requires it, and the packet listener is not registered on this path.
        if (ServiceManager.appContext() == null) {
            finish();
            super.onResume();
            return;
        }
        registPacketListener(this);
        shouldPlayingSound = true;
        // Order 22 here is paired with order 23 in onPause.
        ForegroundAppSetting.getInst().getServiceMgr().sendOrder(22);
        Notifier notifier = new Notifier(this);
        notifier.cancel();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Errors from the service manager are swallowed so super.onPause is always reached.
        try {
            shouldPlayingSound = false;
            ForegroundAppSetting.getInst().getServiceMgr().sendOrder(23);
        } catch (Exception e) {

        }
        super.onPause();
    }

    /**
     * If registerReceiver throws, the error is printed and the listener is still added to the
     * broadcast object.
     */
    public void registPacketListener(ForegroundPacketBroadcastListener packetBroadcastListener) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("jd.im.sdk.packet.send");
            filter.addAction("jd.im.sdk.packet.receive");
            registerReceiver(mForegroundPacketRecevieBroadcast, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mForegroundPacketRecevieBroadcast.registForegroundPacketListener(packetBroadcastListener);
    }

    public void unregistPacketListener(ForegroundPacketBroadcastListener packetBroadcastListener) {
        try {
            // unregisterReceiver throws when the receiver is not registered, for example after
            // onResume returned early. That error is ignored so onDestroy can finish.
            unregisterReceiver(mForegroundPacketRecevieBroadcast);
        } catch (Exception e) {
        }
        mForegroundPacketRecevieBroadcast.unregistForegroundPacketListener(packetBroadcastListener);
    }

    @Override
    public void onHandlePacketMsg(BaseMessage packet) {
        // Only the two answer types react. Sound and vibration are checked separately, and each
        // needs its preference set to 1 and the screen to be resumed.
        if (packet != null && (packet.type.equals("m_answer") || packet.type.equals("m_answer_seller"))) {
            if (AppPreference.getSoundMode(this, setting.mgPin) == 1 && shouldPlayingSound) {
                setting.playSound();
            }
            if (AppPreference.getVibrationMode(this, setting.mgPin) == 1 && shouldPlayingSound) {
                VibratorUtils.Vibrate(this, 500l);
            }
        }

    }
}
