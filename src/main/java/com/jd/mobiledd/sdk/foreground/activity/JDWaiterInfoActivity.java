/*
 * Shows actions for the "jdserver.com" conversation: going back, opening JDHistoryMsgActivity, or
 * clearing the stored history. Clearing first asks for confirmation through
 * TwoOptionsDialogFragment. Only the positive option sets RESULT_OK and deletes the conversation's
 * messages for the current pin. The packet listener, sound and vibration handling, and the service
 * orders sent on resume and pause follow the same pattern as the history screen.
 */
package com.jd.mobiledd.sdk.foreground.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.Fragment.TwoOptionsDialogFragment;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import com.weltetia.dd.R;

public class JDWaiterInfoActivity extends DongDongBaseActivity implements DialogInterface.OnCancelListener,
        View.OnClickListener, TwoOptionsDialogFragment.OnOptionListener, ForegroundPacketBroadcastListener {

    private Dialog mProgressDialog;
    private TextView mEmpty;
    private ForegroundAppSetting mSetting = ForegroundAppSetting.getInst();
    private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast = new ForegroundPacketListenerBroadcast();
    private boolean shouldPlayingSound = true;

    public JDWaiterInfoActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jd_dongdong_sdk_jd_waiter_info);
        JdImSdkWrapper.getInst().addActivity(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        findViewById(R.id.jd_dongdong_sdk_title_left_btn).setOnClickListener(this);

        // Cancelling this progress dialog reveals mEmpty through onCancel.
        mProgressDialog = DialogFactory.creatRequestDialog(this, R.layout.jd_dongdong_sdk_customprogressdialog);
        mProgressDialog.setOnCancelListener(this);

        mEmpty = (TextView) findViewById(R.id.jd_dongdong_sdk_jd_empty);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        unregistPacketListener(this);
        try {
            JdImSdkWrapper.getInst().removeActivity(this);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.jd_dongdong_sdk_clear_chat_history) {
            TwoOptionsDialogFragment dialog =
                    new TwoOptionsDialogFragment(getString(R.string.jd_waiter_info_message_clear_chat_history),
                            JDWaiterInfoActivity.this);
            dialog.show(getSupportFragmentManager(), "");

        } else if (i == R.id.jd_dongdong_sdk_view_chat_history) {
            Intent intent = new Intent(JDWaiterInfoActivity.this, JDHistoryMsgActivity.class);
            startActivity(intent);

        } else if (i == R.id.jd_dongdong_sdk_title_left_btn) {
            finish();

        }
    }

    @Override
    public void onPositiveOption() {
        // RESULT_OK is set before the deletion, so the caller gets it when this screen finishes,
        // whatever the deletion does.
        setResult(RESULT_OK);
        mSetting.db().deleteChatMsgOfAConversation(mSetting.mgPin, "jdserver.com");
    }

    @Override
    public void onNegativeOption() {

    }

    @Override
    public void onNetOn() {

    }

    @Override
    public void onNetoff() {

    }

    @Override
    protected void onResume() {
        ForegroundAppSetting.getInst().getServiceMgr();
        // If there is no application context the screen closes. The listener is then never
        // registered, and the failing unregister in onDestroy is ignored.
        if (ServiceManager.appContext() == null) {
            finish();
            super.onResume();
            return;
        }
        registPacketListener(this);
        shouldPlayingSound = true;
        // Order 24 here is paired with order 25 in onPause.
        ForegroundAppSetting.getInst().getServiceMgr().sendOrder(24);
        Notifier notifier = new Notifier(this);
        notifier.cancel();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Errors here are swallowed so super.onPause always runs.
        try {
            shouldPlayingSound = false;
            ForegroundAppSetting.getInst().getServiceMgr().sendOrder(25);
        } catch (Exception e) {

        }
        super.onPause();
    }

    public void registPacketListener(ForegroundPacketBroadcastListener packetBroadcastListener) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("jd.im.sdk.packet.send");
            filter.addAction("jd.im.sdk.packet.receive");
            // The receiver gets both the send and the receive packet actions. A failed
            // registration is printed, and the listener is still added.
            registerReceiver(mForegroundPacketRecevieBroadcast, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mForegroundPacketRecevieBroadcast.registForegroundPacketListener(packetBroadcastListener);
    }

    public void unregistPacketListener(ForegroundPacketBroadcastListener packetBroadcastListener) {
        try {
            // Throws if the receiver was never registered; the error is ignored so onDestroy
            // completes.
            unregisterReceiver(mForegroundPacketRecevieBroadcast);
        } catch (Exception e) {
        }
        mForegroundPacketRecevieBroadcast.unregistForegroundPacketListener(packetBroadcastListener);
    }

    @Override
    public void onHandlePacketMsg(BaseMessage packet) {
        // Sound and vibration each depend on their own preference equalling 1, and only fire while
        // the screen is resumed.
        if (packet != null && (packet.type.equals("m_answer") || packet.type.equals("m_answer_seller"))) {
            if (AppPreference.getSoundMode(this, mSetting.mgPin) == 1 && shouldPlayingSound) {
                mSetting.playSound();
            }
            if (AppPreference.getVibrationMode(this, mSetting.mgPin) == 1 && shouldPlayingSound) {
                VibratorUtils.Vibrate(this, 500l);
            }
        }

    }
}
