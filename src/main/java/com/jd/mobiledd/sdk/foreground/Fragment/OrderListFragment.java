/*
 * Loads an order list for the current pin inside its host screen so that the user can pick an
 * order before chatting. On view creation it sets up the views and adapter, attaches a result
 * listener to a single TBoOrderList request, and runs it while the host's progress dialog shows. A
 * successful non-empty result fills the list. A successful empty or missing result switches
 * straight to chat, and a failed one shows a reload panel. Tapping an order stores it as the
 * shared order info and opens chat. While resumed, the fragment listens to packet broadcasts and
 * plays a sound or vibrates for incoming answers.
 */
package com.jd.mobiledd.sdk.foreground.Fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.adapter.VHOrderListAdapter;
import com.jd.mobiledd.sdk.ui.widget.ViewByWatchConnectivity;
import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoOrderList;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import com.weltetia.dd.R;

import java.util.ArrayList;

public class OrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, ForegroundPacketBroadcastListener {

    private View mLeftTitlebarButton;

    private TextView mTitleBarTv;

    private ListView orderListView;

    private VHOrderListAdapter adapter;

    /**
     * One request object for the fragment's whole life: initTask attaches the listener once, and
     * each reload cancels and re-executes the same object.
     */
    private TBoOrderList mTBoOrderList = new TBoOrderList();

    private ForegroundAppSetting setting;

    private RelativeLayout reload_rel;

    private Button reload_button;

    private String TAG = "OrderListFragment";

    private ViewByWatchConnectivity viewByWatchConnectivity;

    /**
     * True only between onResume and onPause; answers make no sound or vibration while it is
     * false.
     */
    private boolean shouldPlayingSound = true;

    /**
     * Registered with the activity in onResume and unregistered in onPause.
     */
    private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast = new ForegroundPacketListenerBroadcast();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "OrderListFragment.onCreateView() ------>");
        View view = inflater.inflate(R.layout.jd_dongdong_sdk_fg_order_layout, container, false);
        initView(view);

        // Runs after initView because reload and the adapter setup use the views found there.
        initFirst();
        return view;
    }

    private void initFirst(){

        initData();
        // The listener is attached before reload executes the request, so the first result is not
        // missed.
        initTask();

        reload();
    }

    /**
     * load order
     */
    public void reload(){

        // Switches back to the list, hiding any reload panel left by an earlier failure.
        reload_rel.setVisibility(View.GONE);
        orderListView.setVisibility(View.VISIBLE);

        try {
            // Cancelling first stops a pending run before the same object is executed again with
            // fresh uid and aid.
            mTBoOrderList.cancel();
            mTBoOrderList.uid = ForegroundAppSetting.getInst().mgPin;
            mTBoOrderList.aid = ForegroundAppSetting.getInst().mgAId;
            mMainFragment.dialog.show();
            mTBoOrderList.execute();
        } catch (Exception e) {
        }

    }

    private void initView(View v) {
        Log.d(TAG, "OrderListFragment.initView() ------>");
        setting = ForegroundAppSetting.getInst();
        mLeftTitlebarButton = v.findViewById(R.id.jd_dongdong_sdk_title_left_btn);
        mLeftTitlebarButton.setOnClickListener(this);

        orderListView = (ListView)v.findViewById(R.id.jd_dongdong_sdk_lv_orders);
        orderListView.setOnItemClickListener(this);

        viewByWatchConnectivity = (ViewByWatchConnectivity)v.findViewById(R.id.jd_dongdong_sdk_net_view);

        mTitleBarTv = (TextView)v.findViewById(R.id.jd_dongdong_sdk_title_text);
        mTitleBarTv.setText("选择订单");

        reload_rel = (RelativeLayout)v.findViewById(R.id.reload_rel);
        reload_button = (Button)v.findViewById(R.id.reload_button);
        reload_button.setOnClickListener(OrderListFragment.this);

        intNetView();
    }

    private void initData() {
        Log.d(TAG, "OrderListFragment.initData() ------>");

        adapter = new VHOrderListAdapter(getActivity());
        orderListView.setAdapter(adapter);
        orderListView.setSelection(0);
    }

    private void initTask() {

        HttpTaskRunner.IEventListener orderListListener = new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                // Only messages with what == 1 and a non-null obj are handled; each handled branch
                // dismisses the dialog.
                if (1 == msg.what && null != msg.obj) {
                    if (msg.obj instanceof TBoOrderList) {
                        if (mTBoOrderList.responseSuccess()) {

                            if (mTBoOrderList.mIepOrderList != null && mTBoOrderList.mIepOrderList.body != null) {

                                if (mTBoOrderList.mIepOrderList.body.size() == 0) {
                                    // A successful response with zero orders skips the list and
                                    // goes straight to chat.
                                    mMainFragment.switchToFragment(MainFragment.fgChatDialog);
                                    mMainFragment.dialog.dismiss();
                                } else {
                                    mMainFragment.dialog.dismiss();
                                    // Copied into a new list, so the adapter holds its own list,
                                    // not the response body.
                                    ArrayList<Object> arrayList = new ArrayList<Object>(mTBoOrderList.mIepOrderList.body);
                                    adapter.setItems(arrayList);
                                    orderListView.setSelection(0);
                                    adapter.startDownloadBitmap();
                                }

                            } else {

                                mMainFragment.switchToFragment(MainFragment.fgChatDialog);
                                mMainFragment.dialog.dismiss();

                            }
                        } else {
                            // Failed response: the list is hidden and the reload panel is shown,
                            // so the user can retry with reload_button.
                            mMainFragment.dialog.dismiss();
                            reload_rel.setVisibility(View.VISIBLE);
                            orderListView.setVisibility(View.GONE);
                        }
                    } else {
                        mMainFragment.dialog.dismiss();
                        reload_rel.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.GONE);
                    }

                }
            }
        };

        mTBoOrderList.setOnEventListener(orderListListener);

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.jd_dongdong_sdk_title_left_btn) {
            // The title-bar back button closes the whole host activity, not just this fragment.
            getActivity().finish();
        } else if (viewId == R.id.reload_button) {
            mMainFragment.dialog.show();
            reload();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        // Each adapter item is expected to be an IepOrderList.Body; the cast fails for anything
        // else.
        com.jd.mobiledd.sdk.message.iep.receive.IepOrderList.Body item = (com.jd.mobiledd.sdk.message.iep.receive.IepOrderList.Body) obj;
        // The order is stored in the shared setting and its id is persisted before the switch, so
        // chat can read the chosen order.
        ForegroundAppSetting.getInst().mgAskOrderInfo = item;
        com.jd.mobiledd.sdk.AppPreference.setOrderId(getActivity(), item.orderid);
        mMainFragment.switchToFragment(MainFragment.fgChatDialog);

    }

    @Override
    public void onNetOn() {
        viewByWatchConnectivity.setVisibility(View.GONE);
    }

    @Override
    public void onNetoff() {
        viewByWatchConnectivity.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the offline banner from current connectivity; onNetOn and onNetoff then toggle it as
     * the network changes.
     */
    public void intNetView() {

        if (isNetworkAvailable(getActivity())) {

            viewByWatchConnectivity.setVisibility(View.GONE);
        } else {

            viewByWatchConnectivity.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        // Paired with unregistPacketListener in onPause.
        registPacketListener(this);
        shouldPlayingSound = true;
        // sendOrder(40) here pairs with sendOrder(41) in onPause around the resumed period.
        ForegroundAppSetting.getInst().getServiceMgr().sendOrder(40);
        Notifier notifier = new Notifier(getActivity());
        notifier.cancel();
        super.onResume();
    }

    @Override
    public void onPause() {

        // Errors from the service manager are swallowed so that the unregistration below still
        // runs.
        try {
            shouldPlayingSound = false;
            ForegroundAppSetting.getInst().getServiceMgr().sendOrder(41);

        } catch (Exception e) {
        }
        unregistPacketListener(this);
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Listens for the packet send and receive actions. If registration throws, the error is logged
     * but the listener is still added to the receiver.
     */
    public void registPacketListener(ForegroundPacketBroadcastListener packetBroadcastListener) {

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("jd.im.sdk.packet.send");
            filter.addAction("jd.im.sdk.packet.receive");
            getActivity().registerReceiver(mForegroundPacketRecevieBroadcast, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mForegroundPacketRecevieBroadcast.registForegroundPacketListener(packetBroadcastListener);

    }

    public void unregistPacketListener(ForegroundPacketBroadcastListener packetBroadcastListener) {

        try {
            // unregisterReceiver throws for a receiver that is not registered; swallowing it keeps
            // a failed registration from crashing the pause.
            getActivity().unregisterReceiver(mForegroundPacketRecevieBroadcast);
        } catch (Exception e) {
        }

        mForegroundPacketRecevieBroadcast.unregistForegroundPacketListener(packetBroadcastListener);

    }

    @Override
    public void onHandlePacketMsg(BaseMessage packet) {
        if (packet != null) {
            // Only m_answer and m_answer_seller packets count. Sound and vibration each need their
            // per-pin mode to be 1 and shouldPlayingSound to be true; vibration lasts 500 ms.
            if (packet.type.equals("m_answer") || packet.type.equals("m_answer_seller")) {
                if (com.jd.mobiledd.sdk.AppPreference.getSoundMode(getActivity(), setting.mgPin) == 1 && shouldPlayingSound) {
                    setting.playSound();
                }
                if (com.jd.mobiledd.sdk.AppPreference.getVibrationMode(getActivity(), setting.mgPin) == 1 && shouldPlayingSound) {
                    VibratorUtils.Vibrate(getActivity(), 500);
                }
            }
        }
    }

}
