package com.jd.mobiledd.sdk.foreground.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;
import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.activity.SkillActivity;
import com.jd.mobiledd.sdk.foreground.adapter.ChatMsgViewAdapter;
import com.jd.mobiledd.sdk.foreground.adapter.SlideMenuChatListAdapter;
import com.jd.mobiledd.sdk.foreground.view.GestureDetectView;
import com.jd.mobiledd.sdk.foreground.view.ViewByWatchConnectivity;
import com.jd.mobiledd.sdk.http.protocol.TBoShowJd;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.message.receive.TcpDownWaiterStatus;
import com.jd.mobiledd.sdk.message.request.TcpUpWaiterStatus;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.weltetia.dd.R;
import java.text.ParseException;
import java.util.Iterator;

/**
 * This fragment handles the chat list slide menu, waiter status updates, swipe gestures and
 * proximity-based audio routing.
 */
@SuppressLint({"ResourceAsColor", "NewApi"})
public class ChatFragment extends BaseFragment implements View.OnClickListener,
        ForegroundPacketBroadcastListener, AdapterView.OnItemClickListener,
        GestureDetectView.OnGestureListener, SensorEventListener {
    private ForegroundAppSetting setting;
    protected Handler mHandler;

    private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast;

    private SlideMenuChatListAdapter chatListAdapter;

    private String mPendingWaiterPin;

    private ChatMsgViewAdapter mChatAdapter;

    private RelativeLayout bottomBarAskRl, bottomBarCommonRl;

    private LinearLayout slideLin;

    private ViewByWatchConnectivity viewByWatchConnectivity;

    private static String waiter;

    private boolean waiterIsPop;

    private ImageView mTiltleBarWaiterOnlineBtn;

    // 距离感应器
    private Sensor mProximiny; //距离感应 传感器
    private float f_proximiny; //距离感应的距离 配合 maxRange 来对比
    private AudioManager am;
    private void processMLinkJdTime() {
        String mLinkTime = AppPreference.getMLinkJdTime(getActivity());
        Log.i("ChatFragment", "ChatFragment: processMLinkJdTime() = " + mLinkTime);
        // No stored time means this is the first visit. The server time is saved first, so the
        // next call measures from now.
        if (TextUtils.isEmpty(mLinkTime)) {
            // 第一次进来sp中的值为空  保存mLinkTime 并直接拉取服务
            AppPreference.setMLinkJdTime(getActivity(),
                    DateUtils.getServerTime());
            requestService(mMainFragment.mSkillGroup);
        } else {
            try {
                // In debug builds the limit is 15, otherwise 24. For example, a release build
                // whose returned value is 24 reaches the limit, so the stored time is reset and
                // the service is requested again.
                int hour = DateUtils.getHourAndTestMinutesInterval(mLinkTime);
                int interval;
                if (DongdongConstant.DEBUG_ENABLED) {
                    interval = 15;
                } else {
                    interval = 24;
                }

                if (hour >= interval) {
                    bottomBarCommonRl.setVisibility(View.GONE);
                    bottomBarAskRl.setVisibility(View.VISIBLE);
                    AppPreference.setMLinkJdTime(getActivity(),
                            DateUtils.getServerTime());
                    requestService(mMainFragment.mSkillGroup);
                } else {
                    // Below the limit no service request is made. The dialog is closed here and
                    // the icon comes from isJDWaiterOnline.
                    mMainFragment.dialog.dismiss();
                    mTiltleBarWaiterOnlineBtn
                            .setImageResource(DateUtils.isJDWaiterOnline() ? R.drawable.jd_dongdong_sdk_online
                                    : R.drawable.jd_dongdong_sdk_offline);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparseable stored time is handled like an expired one: it is overwritten
                // with the server time and the service is requested.
                AppPreference.setMLinkJdTime(getActivity(),
                        DateUtils.getServerTime());
                requestService(mMainFragment.mSkillGroup);
            }
        }
    }


    private void processSystemMsg() {
        String mSystemMsgTime = AppPreference
                .getSystemMsgTime(getActivity());

        Log.i("ChatFragment", "ChatFragment: processSystemMsg() = " + mSystemMsgTime);
        if (TextUtils.isEmpty(mSystemMsgTime)) {
            // The system message is sent only while no system message time is stored.
            sendSystemMsg();
        }
    }


    private void sendWaiterStatusMsg() {
        String waiter = setting.mPopWaiterPin;
        // With no pop waiter pin nothing is sent. When the network is down, only a message is
        // shown.
        if (!TextUtils.isEmpty(waiter)) {
            try {
                TcpUpWaiterStatus msg = (TcpUpWaiterStatus) MessageFactory
                        .creatWaiterStatus(waiter);
                if (!JdImSdkWrapper.isNetworkAvailable(getActivity())) {
                    showMsg("网络连接不可用，请稍候再试...");
                } else {
                    setting.getServiceMgr().sendMessage(msg);
                }
            } catch (NullPointerException e) {
                // A NullPointerException while building or sending cancels queued messages of what
                // 200 on mHandler.
                mHandler.removeMessages(200);
            }

        }
    }

    private void processWaiterStatus(TcpDownWaiterStatus msgDown) {
        if (msgDown != null && msgDown.data != null && msgDown.data.size() > 0) {
            Iterator<TcpDownWaiterStatus.Body> iterator = msgDown.data.iterator();
            TcpDownWaiterStatus.Body body;

            // 查找当前客服的状态，找不到则不处理
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                body = iterator.next();
            } while (!body.pin.equals(setting.mPopWaiterPin));
            Log.d("ChatFragment", "ChatFragment, body.status == 0");
            // Status 0 shows the offline icon; any other value counts as online.
            if (body.status == 0) {
                mTiltleBarWaiterOnlineBtn
                        .setImageResource(R.drawable.jd_dongdong_sdk_offline);
            } else {
                mTiltleBarWaiterOnlineBtn.setImageResource(R.drawable.jd_dongdong_sdk_online);
            }

            IepChatList.Body bodyUpdate = new IepChatList.Body();
            bodyUpdate.id = body.pin;
            bodyUpdate.status = body.status;

            // The new status is saved on the conversation item under mgPin, so the chat list shows
            // the same state.
            setting.db().updateConversationItemStatus(
                    ForegroundAppSetting.getInst().mgPin, bodyUpdate);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // When isShowJd is empty or "1", row 0 is the non-pop entry and every other row is a pop
        // waiter. Any other non-empty value makes every row a pop waiter.
        if (position >= 0) {
            if (!TextUtils.isEmpty(TBoShowJd.isShowJd)) {
                if (TBoShowJd.isShowJd.equals("1")) {
                    // 如果为1
                    if (position == 0) {
                        waiterIsPop = false;
                    } else {
                        waiterIsPop = true;
                    }
                } else {
                    waiterIsPop = true;
                }
            } else {
                if (position == 0) {
                    waiterIsPop = false;
                } else {
                    waiterIsPop = true;
                }
            }


            // Tapping the row whose id equals the static waiter only closes the slide menu. The
            // setting fields stay as they were.
            if (((IepChatList.Body) chatListAdapter.getItem(position)).id
                    .equals(waiter)) {
                startSlideMenuAnimOut(slideLin);
                slideLin.setVisibility(View.GONE);
            } else {
                // The tapped row is copied into setting before processItemClicked, so later
                // screens read the newly chosen waiter.
                setting.mPopWaiterPin = ((IepChatList.Body) chatListAdapter
                        .getItem(position)).id;
                setting.mPopWaiterNickname = ((IepChatList.Body) chatListAdapter
                        .getItem(position)).nickname;
                setting.mPopWaiterVendername = ((IepChatList.Body) chatListAdapter
                        .getItem(position)).venderName;

                setting.mPopWaiterBrandname = ((IepChatList.Body) chatListAdapter
                        .getItem(position)).brandName;

                int status = ((IepChatList.Body) chatListAdapter
                        .getItem(position)).status;

                processItemClicked(setting.mPopWaiterPin, setting.mPopWaiterVendername, setting.mPopWaiterBrandname,
                        status, waiterIsPop);

            }
        }
    }


    private void processItemClicked(String pin, String verderName, String brandName,
                                    int status, boolean isPopWaiter) {
        // The slide menu is hidden only if it is still showing, so the out animation does not
        // replay on a menu that is already gone.
        if (slideLin.getVisibility() != View.GONE) {
            slideLin.setVisibility(View.GONE);
            startSlideMenuAnimOut(slideLin);
        }
        Log.d("ChatFragment", "processItemClicked() pin:" + pin + ",status:" + status + ",iswaiter:" + isPopWaiter);

        mPendingWaiterPin = pin;

        if (isPopWaiter) {
            // The chosen waiter and its state go to the new screen as extras, and this activity
            // then finishes.
            Intent intent = new Intent(getActivity(), MainFragment.class);
            intent.putExtra("which", "frgChat");
            intent.putExtra("mPopWaiterPin", pin);
            intent.putExtra("mPopWaiterVerderName", verderName);
            intent.putExtra("mPopWaiterBrandName", brandName);
            intent.putExtra("waiterIsPop", isPopWaiter);
            intent.putExtra("waiterState", status);

            String action = "com.jd.start.dd.globalask";
            if (!TextUtils.isEmpty(action)) {
                intent.putExtra("action", action);
            }

            if (!waiterIsPop) {
                setting.db().getSkillGroupId(setting.mgPin);
                String groupId = null;
                if (!TextUtils.isEmpty(groupId)) {
                    ForegroundAppSetting.getInst().mgAskSkillGroupId = Integer.valueOf(groupId);
                }
            }
            startActivity(intent);
            getActivity().finish();
        } else {
            // For a non-pop waiter, goToActivity is used when no time is stored or the limit has
            // passed. Otherwise the chat screen opens directly.
            String time = AppPreference.getMLinkJdTime(getActivity());
            // 如果为空
            if (TextUtils.isEmpty(time)) {
                goToActivity(pin, status, isPopWaiter);
            } else {
                // 如果不为空 判断间隔是否达到时限
                try {
                    int hour = DateUtils.getHourAndTestMinutesInterval(time);
                    int interval;
                    if (DongdongConstant.DEBUG_ENABLED) {
                        interval = 15;
                    } else {
                        interval = 24;
                    }
                    if (hour >= interval) {
                        goToActivity(pin, status, isPopWaiter);
                    } else {
                        Intent intent = new Intent(getActivity(), MainFragment.class);
                        intent.putExtra("which", "frgChat");
                        intent.putExtra("mPopWaiterPin", pin);
                        intent.putExtra("waiterIsPop", isPopWaiter);

                        intent.putExtra("waiterState", status);

                        String action = "com.jd.start.dd.globalask";
                        if (!TextUtils.isEmpty(action)) {
                            intent.putExtra("action", action);
                        }

                        if (!waiterIsPop) {
                            setting.db().getSkillGroupId(setting.mgPin);
                            String groupId = null;
                            if (!TextUtils.isEmpty(groupId)) {
                                ForegroundAppSetting.getInst().mgAskSkillGroupId = Integer.valueOf(groupId);
                            }
                        }
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (ParseException e) {
                    // On a parse failure nothing starts and this screen stays open.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 跳转到skill界面或mainFragment
     */
    private void goToActivity(String pin, int status, boolean isPopWaiter) {
        // With zero stored messages for mgPin under "jdserver.com", the skill screen opens instead
        // of the chat.
        int nNumber = ForegroundAppSetting.getInst().db().getChatMsgNumber(setting.mgPin, "jdserver.com");
        if (nNumber == 0) {
            Intent intent = new Intent();
            String action = "com.jd.start.dd.customer.service.mgr";
            intent.putExtra("action", action);
            intent.setClass(getActivity(), SkillActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), MainFragment.class);
            intent.putExtra("which", "frgChat");
            intent.putExtra("mPopWaiterPin", pin);
            intent.putExtra("waiterIsPop", isPopWaiter);

            intent.putExtra("waiterState", status);

            String action = "com.jd.start.dd.globalask";
            if (!TextUtils.isEmpty(action)) {
                intent.putExtra("action", action);
            }

            if (!waiterIsPop) {
                setting.db().getSkillGroupId(setting.mgPin);
                String groupId = null;
                if (!TextUtils.isEmpty(groupId)) {
                    ForegroundAppSetting.getInst().mgAskSkillGroupId = Integer.valueOf(groupId);
                }
            }
            startActivity(intent);
            getActivity().finish();
        }
    }


    public void intNetView() {
        // The connectivity banner is shown only while the network is unavailable. onNetOn and
        // onNetoff keep it in step afterwards.
        if (isNetworkAvailable(getActivity())) {
            viewByWatchConnectivity.setVisibility(View.GONE);
        } else {
            viewByWatchConnectivity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetOn() {
        viewByWatchConnectivity.setVisibility(View.GONE);
    }

    @Override
    public void onNetoff() {
        viewByWatchConnectivity.setVisibility(View.VISIBLE);
    }

    public void registPacketListener(ForegroundPacketBroadcastListener listener) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("jd.im.sdk.packet.receive");//收到 供后续 的监听
            filter.addAction("jd.im.sdk.packet.send");//发送成功 供后续 的监听
            // A registration failure is only logged. The listener is still added below, so it is
            // tracked even without a registered receiver.
            getActivity().registerReceiver(
                    mForegroundPacketRecevieBroadcast, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mForegroundPacketRecevieBroadcast
                .registForegroundPacketListener(listener);
    }

    public void unregistPacketListener(ForegroundPacketBroadcastListener listener) {
        try {
            // Any failure here is ignored, such as unregistering a receiver that was never
            // registered. The listener is still removed afterwards.
            getActivity().unregisterReceiver(mForegroundPacketRecevieBroadcast);
        } catch (Exception e) {
        }
        mForegroundPacketRecevieBroadcast
                .unregistForegroundPacketListener(listener);
    }

    @Override
    public void onSwipeLeft(View v) {
        // The menu slides in only when it is not already visible, and the keyboard, smiley panel
        // and tool panel are closed with it.
        if (slideLin.getVisibility() != View.VISIBLE) {
            startSlideMenuAnimIn(slideLin);
            hideKeyBoard(v);
            hideSmileyUI();
            hideToolPanelUI();
        }
    }

    @Override
    public void onSwipeRight(View v) {
        if (slideLin.getVisibility() == View.VISIBLE) {
            startSlideMenuAnimOut(slideLin);
        }
    }

    @Override
    public void onSwipeTop(View v) {
        // 当左侧划出的界面消失掉处理事件
        if (slideLin.getVisibility() != View.VISIBLE) {
            hideKeyBoard(v);
            hideSmileyUI();
            hideToolPanelUI();
        }
    }

    @Override
    public void onSwipeBottom(View v) {
        // 当左侧划出的界面消失掉处理事件
        if (slideLin.getVisibility() != View.VISIBLE) {
            hideKeyBoard(v);
            hideSmileyUI();
            hideToolPanelUI();
        }
    }

    @Override
    public void onTap(View v) {
        // The menu's visibility is read before onSwipeRight runs, because that call starts hiding
        // the menu. A tap that only closes an open menu therefore leaves the keyboard and the
        // panels alone.
        int isFlag = slideLin.getVisibility();
        onSwipeRight(v);
        // 当左侧划出的界面消失掉不可处理事件
        if (isFlag != View.VISIBLE) {
            hideKeyBoard(v);
            hideSmileyUI();
            hideToolPanelUI();
        }
    }




    @Override
    public void onSensorChanged(SensorEvent event) {
        f_proximiny = event.values[0];
        Log.v("tag", "--> " + f_proximiny + " | " + mProximiny.getMaximumRange());
        if (setting.audioPlayMode == ForegroundAppSetting.SPEAKER_MODE) {
            // A proximity reading equal to the sensor's maximum range means nothing is near. That
            // sets AudioManager mode 0 (MODE_NORMAL); any closer reading sets mode 2
            // (MODE_IN_CALL). This only happens in speaker mode.
            if (f_proximiny == mProximiny.getMaximumRange()) {
                am.setMode(0);
            } else {
                am.setMode(2);
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {


    }

    /**
     * 列表滚动时暂停gif图片播放
     */
    class GifScrollListener implements AbsListView.OnScrollListener {
        GifScrollListener() {
            Class<Hack> c = Hack.class;
        }

        @Override
        public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
        }

        /**
         * Gif playback resumes when scrolling stops and pauses on a touch scroll. A fling leaves
         * the current state as it is.
         */
        @Override
        public void onScrollStateChanged(AbsListView arg0, int arg1) {
            if (mChatAdapter != null) {
                if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mChatAdapter.setGifPicPause(false);
                } else if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    mChatAdapter.setGifPicPause(true);
                }
            }
        }
    }
}
