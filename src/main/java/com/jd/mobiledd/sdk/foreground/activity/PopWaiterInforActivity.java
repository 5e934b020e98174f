/*
 * Shows the profile of one customer-service waiter, named by the "waiter" intent extra, and lets
 * the user browse or delete the chat history with that waiter, call the waiter's phone number or
 * open the waiter's shop. onCreate sets the HTTP listener, binds the views and then fires the
 * request. The listener applies a successful reply through loadData or retries on failure, and
 * loadData fills the views, updates the local database and starts the avatar download. The shared
 * ForegroundAppSetting supplies the user and waiter pins. Between onResume and onPause, incoming
 * answer packets trigger sound or vibration.
 */
package com.jd.mobiledd.sdk.foreground.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageLoader;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageMgr;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.view.CircleImageView;
import com.jd.mobiledd.sdk.ui.widget.ViewByWatchConnectivity;
import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoWaiterInfo;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.message.iep.receive.IepWaiterInfo;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import com.weltetia.dd.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PopWaiterInforActivity extends DongDongBaseActivity implements View.OnClickListener, ForegroundPacketBroadcastListener {

    private static final String TAG = PopWaiterInforActivity.class.getSimpleName();

    private View mViewTitleBar;
    private TextView mCenterTitlebarTextView;
    // title
    private ImageView mRightTitlebarIv;
    private View mLeftTitlebarButton;

    private CircleImageView mPopImg;
    private TextView mPopName;
    private TextView mPopNum;
    private TextView mPopIntruduce;
    private RelativeLayout mCheckHistoryMsg;
    private RelativeLayout mDeleteHistoryMsg;

    //商户端电话,如果有展示，没有隐藏
    private LinearLayout telLin;
    private TextView tel;

    /**
     * The retry budget: mRetryTime counts down once per failed reply, and after 12 retries the
     * next failure shows an error.
     */
    private int mRetryTimeMax = 12;
    private int mRetryTime = mRetryTimeMax;

    /**
     * The Message.what value that mHandler treats as "request the waiter info again"; it is used
     * for the delayed retries and removed on cancel and destroy.
     */
    public final int REQUEST_WAITER_INFO_KEY = 11;

    private Dialog dialog;

    private TextView mDataEmptyTv;
    private LinearLayout mPopInfoContantTv;

    /**
     * Static, so it is shared by every instance of this activity. It holds the vendor or brand
     * name set by loadData and is passed to HistoryMsgActivity.
     */
    private static String venderOrBrandName;

    /**
     * The single HTTP task reused for every attempt; its listener is installed by initTask and
     * detached on cancel and destroy.
     */
    private TBoWaiterInfo mTBoWaiterInfo = new TBoWaiterInfo();

    private ForegroundAppSetting setting = ForegroundAppSetting.getInst();
    public Handler mHandler;
    private ImageLoader mBitmapLoader;
    private ViewByWatchConnectivity viewByWatchConnectivity;
    /**
     * True only between onResume and onPause, so answer packets make sound or vibrate only while
     * this screen is in front.
     */
    private boolean shouldPlayingSound = true;

    private Button mShopBtn;

    private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast = new ForegroundPacketListenerBroadcast();

    public PopWaiterInforActivity() {
        super();
        // Created in the constructor, so it is bound to the thread that creates the activity;
        // retries posted to it run requestWaiterInfor on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == REQUEST_WAITER_INFO_KEY) {
                    requestWaiterInfor();
                }

            }

        };

        // The loader reports through this handler. Only when both the URL and the saved file path
        // are present does it store the path in the conversation record and show the cached
        // bitmap; otherwise it falls back to the default head image.
        mBitmapLoader = new ImageLoader(this, new Handler() {
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                if (data != null) {
                    String url = data.getString(ImageLoader.HANDLE_KEY_URL);
                    String path = data.getString(ImageLoader.HANDLE_KEY_PATH);

                    if (url != null && path != null) {
                        setting.db().updateConversationItemAvatarLoacal(setting.mgPin, setting.mPopWaiterPin, path);
                        Bitmap bit = ImageMgr.getInstance().getBitmapFromCache(path);
                        mPopImg.setImageBitmap(bit);
                    } else {
                        mPopImg.setImageResource(R.drawable.jd_dongdong_sdk_pop_head_female);
                    }

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jd_dongdong_sdk_pop_info);

        // initTask must run before initData so the listener is attached before execute(). initView
        // must also come first, because requestWaiterInfor shows the dialog that initView creates.
        initTask();

        initView();

        initData();

        // Registers this activity with the SDK wrapper; onDestroy removes it.
        JdImSdkWrapper.getInst().addActivity(this);
    }

    private void initData() {
        requestWaiterInfor();
    }

    private void initView() {

        telLin = (LinearLayout) findViewById(R.id.pop_telephone);
        telLin.setOnClickListener(this);
        tel = (TextView) findViewById(R.id.jd_dongdong_telephone);

        mViewTitleBar = findViewById(R.id.jd_dongdong_sdk_rl_title_bar);
        mLeftTitlebarButton = findViewById(R.id.jd_dongdong_sdk_title_left_btn);
        mLeftTitlebarButton.setOnClickListener(this);
        mCenterTitlebarTextView = (TextView) findViewById(R.id.jd_dongdong_sdk_title_text);
        mCenterTitlebarTextView.setText("客服资料");
        mRightTitlebarIv = (ImageView) findViewById(R.id.jd_dongdong_sdk_title_right_btn);
        mRightTitlebarIv.setVisibility(View.GONE);
        mPopImg = (CircleImageView) findViewById(R.id.jd_dongdong_sdk_pop_iv);
        mPopName = (TextView) findViewById(R.id.jd_dongdong_sdk_pop_nm);
        mPopNum = (TextView) findViewById(R.id.jd_dongdong_sdk_pop_num);
        mPopIntruduce = (TextView) findViewById(R.id.jd_dongdong_sdk_pop_intruduce_tv);
        mCheckHistoryMsg = (RelativeLayout) findViewById(R.id.jd_dongdong_sdk_check_history_rl);
        mCheckHistoryMsg.setOnClickListener(this);
        mDeleteHistoryMsg = (RelativeLayout) findViewById(R.id.jd_dongdong_sdk_delete_history_rl);
        mDeleteHistoryMsg.setOnClickListener(this);

        mDataEmptyTv = (TextView) findViewById(R.id.jd_dongdong_sdk_pop_empty_tv);
        mPopInfoContantTv = (LinearLayout) findViewById(R.id.jd_dongdong_sdk_pop_contant_ll);
        mDataEmptyTv.setVisibility(View.GONE);
        mPopInfoContantTv.setVisibility(View.GONE);
        mShopBtn = (Button) findViewById(R.id.jd_dongdong_sdk_shop_btn);
        mShopBtn.setOnClickListener(this);

        // The progress dialog shown while a request runs. When the user cancels it, the onCancel
        // listener detaches and cancels the task, drops any pending retry and shows the empty
        // state.
        dialog = DialogFactory.creatRequestDialog(PopWaiterInforActivity.this, R.layout.jd_dongdong_sdk_customprogressdialog);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog) {
                mTBoWaiterInfo.setOnEventListener(null);
                mTBoWaiterInfo.cancel();
                mHandler.removeMessages(REQUEST_WAITER_INFO_KEY);
                PopWaiterInforActivity.this.showMsg("请求被取消");
                mDataEmptyTv.setVisibility(View.VISIBLE);
                mPopInfoContantTv.setVisibility(View.GONE);
            }
        });
        viewByWatchConnectivity = (ViewByWatchConnectivity) findViewById(R.id.jd_dongdong_sdk_net_view);
        intNetView();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onRestart() {
        super.onRestart();
    }

    /**
     * If the service manager has no application context, the screen finishes instead of resuming.
     * Otherwise it starts listening for packets, enables sound, sends order 28 and clears the
     * notification shown by Notifier.
     */
    protected void onResume() {
        ServiceManager serviceMgr = ForegroundAppSetting.getInst().getServiceMgr();
        if (serviceMgr.appContext() == null) {
            this.finish();
            super.onResume();
        } else {
            Log.d(TAG, "onResume() ------>");

            registPacketListener(this);
            shouldPlayingSound = true;
            ForegroundAppSetting.getInst().getServiceMgr().sendOrder(28);


            Notifier notifier = new Notifier(this);
            notifier.cancel();
            super.onResume();
        }
    }

    /**
     * The mirror of onResume: it disables sound and sends order 29. Any exception from the service
     * manager is ignored so that super.onPause still runs.
     */
    protected void onPause() {
        Log.d(TAG, "onPause() ------>");
        try

        {
            shouldPlayingSound = false;
            ForegroundAppSetting.getInst().getServiceMgr().sendOrder(29);
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // requestWaiterInfor reads the waiter from getIntent().
        setIntent(intent);

        // Rebinding the views also creates a new progress dialog. The task listener is then
        // reinstalled and the request sent again for the new waiter.
        initView();

        initTask();

        initData();
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener before cancel(), and removing queued retries, keeps a late reply
        // or retry from touching this activity after it is gone.
        this.unregistPacketListener(this);
        mTBoWaiterInfo.setOnEventListener(null);
        mTBoWaiterInfo.cancel();
        mHandler.removeMessages(REQUEST_WAITER_INFO_KEY);

        try {
            JdImSdkWrapper.getInst().removeActivity(this);
        } catch (Exception ex) {

        }
        super.onDestroy();
    }

    /**
     * Dispatches on view id: back finishes the activity, history opens HistoryMsgActivity, delete
     * asks for confirmation, the shop button opens the shop, and the phone row asks before
     * dialing.
     */
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.jd_dongdong_sdk_title_left_btn) {
            this.finish();
        } else if (viewId == R.id.jd_dongdong_sdk_check_history_rl) {
            Intent intent = new Intent(this,
                    HistoryMsgActivity.class);
            intent.putExtra("venderOrBrandName", venderOrBrandName);
            startActivity(intent);
        } else if (viewId == R.id.jd_dongdong_sdk_delete_history_rl) {
            final Dialog dialog = DialogFactory.creatRequestDialog(PopWaiterInforActivity.this, R.layout.jd_dongdong_sdk_common_ok_cancel_dialog);
            dialog.setCanceledOnTouchOutside(true);
            TextView titleTv = (TextView) dialog
                    .findViewById(R.id.jd_dongdong_sdk_dialog_title);
            titleTv.setText("确定删除要清除与该用户的聊天记录吗？");

            Button okTv = (Button) dialog
                    .findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);
            Button cancelTv = (Button) dialog
                    .findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);

            okTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // RESULT_OK tells the caller that the local history was cleared. Only local
                    // database rows for the current user and waiter pins are deleted.
                    setResult(RESULT_OK);
                    setting.db().deleteChatMsgOfAConversation(setting.mgPin,
                            setting.mPopWaiterPin);
                    showMsg("删除本地聊天信息成功");
                }
            });

            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else if (viewId == R.id.jd_dongdong_sdk_shop_btn) {
            // Reports the click under the key "a_sw_iv" through the base activity before jumping.
            super.requestClick("a_sw_iv");
            Intent mintent = new Intent();
            mintent.setAction("android.intent.action.VIEW");
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("category", "jump");
                jsonBody.put("des", "jshopMain");
                // shopId comes from the last successful reply. loadData makes this button visible
                // only when body.mshop is set, and only after a reply has been loaded.
                jsonBody.put("shopId", String.valueOf(mTBoWaiterInfo.mIepWaiterInfo.body.shopId));
                jsonBody.put("sourceType", "im_dongodng");
                jsonBody.put("sourceValue", "");
                jsonBody.put("landPageId", "");
                // The JSON object is appended to a custom-scheme URI, and the resulting VIEW
                // intent is handled by whichever app claims that scheme.
                String preJumpUri = "openapp.jdmobile://virtual?params=" + jsonBody.toString();
                Uri productUri = Uri.parse(preJumpUri);
                mintent.setData(productUri);
                startActivity(mintent);
                Log.e(TAG, "ChatFragment JumpProductUri:" + preJumpUri);
            } catch (JSONException e) {
                Log.e(TAG, "ChatFragment Exception:" + e.toString());
            }
        } else if (viewId == R.id.pop_telephone) {
            createDialogOkCancle();
        }
    }

    private void createDialogOkCancle() {
        // Reads the number from the shown text rather than from the reply. For example,
        // "400-123-4567转89" is cut at "转" and becomes "400-123-4567", which is both shown and
        // dialed. Text without "转" is used whole.
        final Dialog dialog = DialogFactory.creatRequestDialog(PopWaiterInforActivity.this, R.layout.jd_dongdong_sdk_common_ok_cancel_dialog);
        dialog.setCanceledOnTouchOutside(true);
        TextView titleTv = (TextView) dialog
                .findViewById(R.id.jd_dongdong_sdk_dialog_title);
        final String t = tel.getText().toString();
        // 去掉"转"之后的分机号
        int extIndex = t.indexOf("转");
        final String tele = extIndex >= 0 ? t.substring(0, extIndex) : t;

        titleTv.setText("确认拨打电话" + tele + "?");

        Button okTv = (Button) dialog
                .findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);
        Button cancelTv = (Button) dialog
                .findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tele));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    private void initTask() {

        // Handles every finished request. Only what == 1 with a TBoWaiterInfo object goes on to
        // check the reply; a null object, any other object type or any other what value just
        // closes the progress dialog.
        HttpTaskRunner.IEventListener listener = new HttpTaskRunner.IEventListener() {

            public void onFinished(Message msg) {
                if (1 == msg.what) {
                    if (msg.obj == null) {
                        // The dialog is dismissed and set to null in every exit path, so later
                        // paths skip it.
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        return;
                    }

                    if (msg.obj instanceof TBoWaiterInfo) {
                        // A success with no waiter info shows "没有该客服的信息" and the empty state
                        // instead of calling loadData.
                        if (mTBoWaiterInfo.responseSuccess()) {
                            if (mTBoWaiterInfo.mIepWaiterInfo != null) {
                                loadData(mTBoWaiterInfo.mIepWaiterInfo.body);
                            } else {
                                PopWaiterInforActivity.this.showMsg("没有该客服的信息");
                                mDataEmptyTv.setVisibility(View.VISIBLE);
                                mPopInfoContantTv.setVisibility(View.GONE);
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        } else {
                            // Post-decrement: with 12 left, the check passes for 12 through 1,
                            // each time scheduling another request 1 s later with the dialog still
                            // open. When the counter reaches 0 the check fails, and the error path
                            // below runs.
                            if (mRetryTime-- > 0) {
                                PopWaiterInforActivity.this.mHandler.sendEmptyMessageDelayed(REQUEST_WAITER_INFO_KEY, 1 * 1000);
                                return;
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }

                            // Prefers the server's error text and falls back to a fixed message
                            // when that text is empty.
                            String error_string = mTBoWaiterInfo.mErrorInfo;
                            if (!TextUtils.isEmpty(error_string)) {
                                PopWaiterInforActivity.this.showMsg(error_string);
                            } else {
                                PopWaiterInforActivity.this.showMsg("客服信息请求失败请求失败，请稍候重试");
                            }

                            mDataEmptyTv.setVisibility(View.VISIBLE);
                            mPopInfoContantTv.setVisibility(View.GONE);
                            try {
                                // After retries are used up, it restarts the service with the
                                // current user pin; a failure there is only logged.
                                ForegroundAppSetting.getInst().getServiceMgr().startServiceWithPin(ForegroundAppSetting.getInst().mgPin);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }
        };

        mTBoWaiterInfo.setOnEventListener(listener);
    }

    /**
     * A null body changes nothing. Otherwise it shows the content area, writes the waiter into the
     * local conversation data and then fills the views and avatar.
     */
    private void loadData(IepWaiterInfo.Body body) {
        if (body != null) {
            // The phone row is only made visible here, and only for a non-empty p400; an empty
            // value leaves the row as it was.
            if (!TextUtils.isEmpty(body.p400)) {
                telLin.setVisibility(View.VISIBLE);
                tel.setText(body.p400);
            }
            mDataEmptyTv.setVisibility(View.GONE);
            mPopInfoContantTv.setVisibility(View.VISIBLE);
            if (body.mshop) {
                mShopBtn.setVisibility(View.VISIBLE);
            }
            setting.mPopWaiterNickname = body.nickname;
            IepChatList.Body popIEPbody = new IepChatList.Body();
            popIEPbody.id = body.id;

            // The stored conversation status is copied into the new record, so
            // updateConversationWaiterInfo keeps it instead of overwriting it.
            popIEPbody.status = setting.db().getConversationStaus(setting.mgPin, popIEPbody.id);

            popIEPbody.nickname = body.nickname;
            popIEPbody.avatar = body.avatar;
            popIEPbody.avatarLocal = body.avatarLocal;
            popIEPbody.venderName = body.venderName;
            // 更新客服信息到节点
            setting.db().updateConversationWaiterInfo(setting.mgPin, popIEPbody);
            // 更新回话项昵称
            setting.db().setConversationItemNickname(setting.mgPin, body.id, body.nickname);

            mPopName.setText(body.nickname);

            mPopNum.setText(setting.mPopWaiterPin);
            // For type 1 both the intro text and venderOrBrandName use venderName. For any other
            // type the intro shows body.brandName. venderOrBrandName then prefers the brandName of
            // an existing conversation record; a record that is not an IepChatList.Body leaves it
            // unchanged.
            if (body.type == 1) {
                mPopIntruduce.setText(body.venderName);
                venderOrBrandName = body.venderName;
            } else {
                Object obj = setting.db().getConversationItem(ForegroundAppSetting.getInst().mgPin, setting.mPopWaiterPin);
                if (obj != null) {
                    if (obj instanceof IepChatList.Body) {
                        IepChatList.Body res = (IepChatList.Body) obj;
                        venderOrBrandName = res.brandName;
                    }
                } else {
                    venderOrBrandName = body.brandName;
                }
                mPopIntruduce.setText(body.brandName);
            }

            // The cache lookup is keyed by the local path, but the download uses the remote URL. A
            // cache miss starts the loader, whose handler later stores the path and sets the
            // image.
            if (!TextUtils.isEmpty(body.avatar)) {
                Bitmap bit = ImageMgr.getInstance().getBitmapFromCache(body.avatarLocal);

                if (bit == null) {
                    mBitmapLoader.start(body.avatar);
                } else {
                    mPopImg.setImageBitmap(bit);
                }
            }
        }
    }


    /**
     * Builds the request from the shared user pin and aid plus the "waiter" extra of the current
     * intent, starts it and shows the progress dialog. Any exception, such as the dialog not
     * existing, is swallowed, so no request-in-progress UI appears.
     */
    private void requestWaiterInfor() {
        try {
            Intent intent = getIntent();

            mTBoWaiterInfo.uid = ForegroundAppSetting.getInst().mgPin;
            mTBoWaiterInfo.aid = ForegroundAppSetting.getInst().mgAId;
            mTBoWaiterInfo.waiter = intent.getStringExtra("waiter");
            mTBoWaiterInfo.execute();

            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Sets the offline banner from the current state once. onNetOn and onNetoff then keep it in
     * step with connectivity changes.
     */
    public void intNetView() {
        //判别网络是否连接
        if (isNetworkAvailable(this)) {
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

    /**
     * Registers the receiver for the SDK's packet send and receive actions, then attaches this
     * listener to it. A registration failure is only logged and the listener is still attached.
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

    /**
     * unregisterReceiver throws if the receiver is not registered; that exception is ignored so
     * the listener is always detached.
     */
    public void unregistPacketListener(ForegroundPacketBroadcastListener packetBroadcastListener) {
        try {
            unregisterReceiver(mForegroundPacketRecevieBroadcast);
        } catch (Exception ex) {

        }
        mForegroundPacketRecevieBroadcast.unregistForegroundPacketListener(packetBroadcastListener);
    }

    @Override
    public void onHandlePacketMsg(BaseMessage packet) {
        if (packet != null) {
            // Only answer packets of type "m_answer" or "m_answer_seller" alert the user. Sound
            // and vibration are checked separately against the user's saved modes (1 means on) and
            // need the screen to be resumed; vibration lasts 500 ms.
            if (packet.type.equals("m_answer") || packet.type.equals("m_answer_seller")) {
                if (AppPreference.getSoundMode(this, setting.mgPin) == 1 && shouldPlayingSound)
                    setting.playSound();
                if (AppPreference.getVibrationMode(this, setting.mgPin) == 1 && shouldPlayingSound)
                    VibratorUtils.Vibrate(this, 500);
            }
        }

    }
}
