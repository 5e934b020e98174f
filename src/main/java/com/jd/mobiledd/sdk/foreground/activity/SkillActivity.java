/*
 * Loads the skill groups the user can ask about through a reused TBoSkillGroup request, then
 * either lists them or, when exactly one comes back, goes straight to chat. onCreate and
 * onNewIntent both run initFrist, which builds the views, the adapter and the progress dialog,
 * attaches the response listener in getJdSkillGroup and fires requestSkillGroup. A failed response
 * is retried through mHandler with delayed messages, up to mRetryTime times, before the reload
 * pane appears. Any pick is stored in ForegroundAppSetting and passed to MainFragment before
 * finishing. While resumed, incoming answer packets trigger a sound and vibration depending on the
 * user's settings.
 */
package com.jd.mobiledd.sdk.foreground.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.Fragment.MainFragment;
import com.jd.mobiledd.sdk.foreground.adapter.VHSkillGroupListAdapter;
import com.jd.mobiledd.sdk.ui.widget.ViewByWatchConnectivity;
import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoSkillGroup;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetSkillGroup;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import com.weltetia.dd.R;

import java.util.ArrayList;

/**
 * 技能组
 */
public class SkillActivity extends DongDongBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ForegroundPacketBroadcastListener {

    private SharedPreferences mSharedPreferences;
    private Button reload_button;
    private RelativeLayout reload_rel;
    private LinearLayout list_lin;
    private View mLeftTitlebarButton;
    
    /**
     * Every message, whatever its what value, starts a new request; only REQUEST_SKILL_GROUP_KEY
     * is sent, so removeMessages with that key clears every pending retry.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestSkillGroup();
        }
    };

    private ListView skillListView;
    private VHSkillGroupListAdapter mVHSkillGroupListAdapter;
    private Dialog dialog;
    /**
     * One request object serves every attempt; its listener is set in getJdSkillGroup, and the
     * listener reads the response fields mIepGetSkillGroup and mErrorInfo from this same instance.
     */
    private TBoSkillGroup mTBoSkillGroup = new TBoSkillGroup();
    private ForegroundAppSetting setting;
    private String TAG = "SkillActivity";
    /**
     * mRetryTime is checked with a post-decrement, so from 3 the values 3, 2 and 1 pass, giving
     * three delayed retries before the fourth failure shows the reload pane.
     */
    private int mRetryTimeMax = 3;
    private int mRetryTime = mRetryTimeMax;
    private TextView mTitleBarTv;// 标题标题;
    public final int REQUEST_SKILL_GROUP_KEY = 0x0b;
    /**
     * Read from the "fromjimi" extra and forwarded unchanged to MainFragment.
     */
    private int mFromJimi = 0;
    
    private ViewByWatchConnectivity viewByWatchConnectivity;
    
    private int times = 3;
    private boolean shouldPlayingSound = true;
    private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast = new ForegroundPacketListenerBroadcast();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "SkillActivity->onCreate() ------>");
        // Portrait is requested only when it isn't already set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.jd_dongdong_sdk_skill_layout);
        // Registered with the SDK wrapper here and removed in onDestroy.
        JdImSdkWrapper.getInst().addActivity(this);
        initFrist();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    	// setIntent makes initFrist and later getIntent calls read the new extras, such as
    	// "fromjimi" and "action", instead of the old ones.
    	setIntent(intent);
        // The old dialog is dismissed before initFrist builds a new one, so it doesn't stay on
        // screen orphaned.
        if (null != dialog) {
            dialog.dismiss();
        }
        initFrist();
    }
    /**
     * The order matters: initView must find the list before initData sets its adapter, and the
     * listener must be attached before the request runs.
     */
    private void initFrist() {
    	mFromJimi = getIntent().getIntExtra("fromjimi", 0);
        initView();
        initData();
        getJdSkillGroup();
    }

    private void initView() {
        Log.d(TAG, "initView() ------>");
        setting = ForegroundAppSetting.getInst();
        list_lin = (LinearLayout) findViewById(R.id.list_lin);
        reload_rel = (RelativeLayout) findViewById(R.id.reload_rel);
        reload_button  = (Button) findViewById(R.id.reload_button);
        reload_button.setOnClickListener(this);
        
        mLeftTitlebarButton = findViewById(R.id.jd_dongdong_sdk_title_left_btn); 
        mLeftTitlebarButton.setOnClickListener(this);
        skillListView = (ListView) findViewById(R.id.jd_dongdong_sdk_lv_skill);
        skillListView.setOnItemClickListener(this);
        mTitleBarTv =  (TextView)findViewById(R.id.jd_dongdong_sdk_title_text); 
        viewByWatchConnectivity  = (ViewByWatchConnectivity) findViewById(R.id.jd_dongdong_sdk_net_view);
        // Sets the banner's first state; onNetOn and onNetoff keep it current afterwards.
        intNetView();
    }

    private void initData() {
        Log.d(TAG, "initData() ------>");
        mVHSkillGroupListAdapter = new VHSkillGroupListAdapter(this);
        skillListView.setAdapter(mVHSkillGroupListAdapter);
        // The dialog is built here once and rebuilt in requestSkillGroup whenever a finished
        // response has nulled it.
        createRequestDialog();
    }

    private void createRequestDialog() {
        dialog = DialogFactory.creatRequestDialog(this, R.layout.jd_dongdong_sdk_customprogressdialog);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The listener is detached before cancel so that nothing from the cancelled
                // request updates the screen, and pending retries are dropped too.
                mTBoSkillGroup.setOnEventListener(null);
                mTBoSkillGroup.cancel();
                mHandler.removeMessages(REQUEST_SKILL_GROUP_KEY);
                showMsg("请求被取消");
            }
        });
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop() ------>");
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy() ------>");
        // Listener detach, cancel and removal of queued retries stop any late response or retry
        // from touching this activity after it is destroyed.
        unregistPacketListener(this); 
        mTBoSkillGroup.setOnEventListener(null);
        mTBoSkillGroup.cancel();
        mHandler.removeMessages(REQUEST_SKILL_GROUP_KEY);
        try {
            JdImSdkWrapper.getInst().removeActivity(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    private void getJdSkillGroup() {
        HttpTaskRunner.IEventListener listener = new HttpTaskRunner.IEventListener() {
        	 
            @Override
            public void onFinished(Message msg) {
                // Only what == 1 with a TBoSkillGroup object is processed; every other outcome
                // just dismisses and nulls the dialog.
                if (1 == msg.what) {
                    if (null != msg.obj) {
                        if (msg.obj instanceof TBoSkillGroup) {
                        	if (mTBoSkillGroup.responseSuccess()) {
                        		Log.d("TAG", "SkillActivity->getJdSkillGroup onFinished body.size()-> " + mTBoSkillGroup.mIepGetSkillGroup.body.size());
                        		// Three cases by body size: more than one group fills the list,
                        		// exactly one skips the list, and zero shows a notice; the dialog
                        		// is dismissed after each.
                        		if ( mTBoSkillGroup.mIepGetSkillGroup.body.size() > 1) {// 请求成功
                                    mTitleBarTv.setText("选择咨询问题");
                                    ArrayList<Object> list = new ArrayList<Object>(mTBoSkillGroup.mIepGetSkillGroup.body);
                                    mVHSkillGroupListAdapter.setItems(list);
                                } else if (mTBoSkillGroup.mIepGetSkillGroup.body.size() > 0 && mTBoSkillGroup.mIepGetSkillGroup.body.size() <= 1 ) {// 请求成功
                        			IepGetSkillGroup.Body body = null;
                        			 // With exactly one element this loop runs once, so body and
                        			 // mgAskSkillGroupId both end up as that single group.
                        			 for (IepGetSkillGroup.Body temp : mTBoSkillGroup.mIepGetSkillGroup.body) {
                        			    ForegroundAppSetting.getInst().mgAskSkillGroupId = temp.id;
                        				body = temp;
                        			 }
                                     Intent intent = new Intent(SkillActivity.this, MainFragment.class);
                                 	 intent.putExtra("waiterIsPop", false);
                                 	 intent.putExtra("fromjimi", mFromJimi);
                                 	 String action = getIntent().getStringExtra("action");
                                 	 if (!TextUtils.isEmpty(action)) {
                                 		intent.putExtra("action", action);
                                 	 }
                                 	 intent.putExtra("which", "frgChat");
                                 	 // The stored "order_id" is cleared before entering chat, as
                                 	 // in onItemClick.
                                 	 AppPreference.remove(SkillActivity.this, "order_id");
                            		 intent.putExtra("JD_SKILL_KEY", body);
                                     startActivity(intent);
                                     // finish removes this screen, so going back from MainFragment
                                     // doesn't return here.
                                     finish();
                                } else {
                                    showMsg("暂无可咨询的技能组");
                                }
                        		 
                                if (null != dialog) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
								
							} else {// 重试三次
                                // 显示网络失败
                                if (mRetryTime-- > 0) {
                                    mHandler.sendEmptyMessageDelayed(REQUEST_SKILL_GROUP_KEY, 5000);
                                } else {
                                    list_lin.setVisibility(View.GONE);
                                    reload_rel.setVisibility(View.VISIBLE);
                                    if (null != dialog) {
                                        dialog.dismiss();
                                        dialog = null;
                                    }
                                    // The server's error text is preferred, with a fixed message
                                    // as fallback.
                                    String error_string = mTBoSkillGroup.mErrorInfo;
                                    if (!TextUtils.isEmpty(error_string)) {
                                        showMsg(error_string);
                                    } else {
                                        showMsg("技能组请求失败，请稍候重试");
                                    }
                                    // 重新注册
                                    try {
                                        // After retries run out, the service is restarted with the
                                        // stored pin; any failure is only printed.
                                        ForegroundAppSetting.getInst().getServiceMgr().startServiceWithPin(ForegroundAppSetting.getInst().mgPin);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (null != dialog) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        }

                    } 
                    else {
                        if (null != dialog) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                } else {
                    if (null != dialog) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }
        };
        mTBoSkillGroup.setOnEventListener(listener);
        requestSkillGroup();
    }

    /**
     * 请求技能组
     */
    private void requestSkillGroup() {
    	// Each attempt shows the list area and hides the reload pane; the failure path reverses
    	// this.
    	list_lin.setVisibility(View.VISIBLE);
        reload_rel.setVisibility(View.GONE);
        try {
            Log.d("TAG", "SkillActivity->getJdSkillGroup and retry time is->" + mRetryTime);
            Log.d("TAG", "SkillActivity->getJdSkillGroup pin->" + ForegroundAppSetting.getInst().mgPin + "    aid->" + ForegroundAppSetting.getInst().mgAId);
            // Pin and aid are copied from the shared settings on each attempt, so retries use
            // their current values.
            mTBoSkillGroup.uid = ForegroundAppSetting.getInst().mgPin;
            mTBoSkillGroup.aid = ForegroundAppSetting.getInst().mgAId;
            mTBoSkillGroup.entry = DongdongConstant.JD_DAOJIA_ENTRY;
            mTBoSkillGroup.execute();
            // A finished response sets dialog to null, so a retry or reload has to rebuild it
            // before calling show.
            if (null == dialog) {
                createRequestDialog();
            }
            dialog.show();
        } catch (Exception e) {
        }
	}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jd_dongdong_sdk_title_left_btn) {
            finish();
        } else if (v.getId() == R.id.reload_button) {
        	// The count is reset so a manual reload gets the full three automatic retries again.
        	mRetryTime = mRetryTimeMax;
        	requestSkillGroup();
        }
    }
 
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        // The cast assumes every adapter item is an IepGetSkillGroup.Body, which holds because the
        // list is filled only from the response body.
        IepGetSkillGroup.Body body = (IepGetSkillGroup.Body) obj;
        ForegroundAppSetting.getInst().mgAskSkillGroupId = body.id;
        Log.d(TAG, "SkillActivity.onItemClick() item.secondOp->" + body.secondOp);
        Intent intent = new Intent(this, MainFragment.class);
    	intent.putExtra("waiterIsPop", false);
    	intent.putExtra("fromjimi", mFromJimi);
    	String action = getIntent().getStringExtra("action");
    	 if (!TextUtils.isEmpty(action)) {
     		intent.putExtra("action", action);
     	 }
    	// A secondOp of 1 opens the order list tab; any other value opens chat directly.
    	if(body.secondOp == 1){
    		intent.putExtra("which", "frgOrderList");
    	}else{
    		intent.putExtra("which", "frgChat");
    	}
    	AppPreference.remove(this, "order_id");
    	intent.putExtra("JD_SKILL_KEY", body);
        startActivity(intent);
        finish();
    }

    private void saveWaiter(String uid) { 
        // The uid is written only when it is non-empty; commit writes synchronously.
        mSharedPreferences = this.getSharedPreferences("jd_im_sdk_client_preferences", MODE_PRIVATE);
        if (!TextUtils.isEmpty(uid)) { 
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("ask_skill_waiter", uid);
            editor.commit();
        }
    }
    /**
     * Checks connectivity once to set the banner's visibility; later changes arrive through
     * onNetOn and onNetoff.
     */
    public void intNetView(){
		 if(isNetworkAvailable(this)){
			 viewByWatchConnectivity.setVisibility(View.GONE);
		 }else{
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
	@Override
    protected void onResume() {
        Log.d(TAG, "onResume() ------>");
        ForegroundAppSetting.getInst().getServiceMgr();
        // With no application context the activity finishes, but super.onResume is still called on
        // both branches, as the framework requires.
        if (ServiceManager.appContext() == null) {
            finish();
            super.onResume();
        } else {
            // Registers on each resume, and shouldPlayingSound is set true so answers arriving
            // while visible give sound and vibration.
            registPacketListener(this); 
            shouldPlayingSound = true;
            ForegroundAppSetting.getInst().getServiceMgr().sendOrder(32);
            // Clears notifications already posted, since the user is now on screen.
            Notifier notifier = new Notifier(this);
            notifier.cancel();
            super.onResume();
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause() ------>");
        try { 
            // Muting happens before the pause order is sent, and exceptions are dropped so
            // super.onPause still runs.
            shouldPlayingSound = false;
            ForegroundAppSetting.getInst().getServiceMgr().sendOrder(33);
        } catch (Exception e) {
        }
        super.onPause();
    }
    
    /**
     * A failed receiver registration is only printed; the listener is still attached to the
     * broadcast object.
     */
    public void registPacketListener(ForegroundPacketBroadcastListener listener) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("jd.im.sdk.packet.send");
            intentFilter.addAction("jd.im.sdk.packet.receive");
            this.registerReceiver(mForegroundPacketRecevieBroadcast, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mForegroundPacketRecevieBroadcast.registForegroundPacketListener(listener);
    }

    public void unregistPacketListener(ForegroundPacketBroadcastListener listener) {
        try {
            // Unregistering a receiver that isn't registered throws, so the exception is swallowed
            // here.
            this.unregisterReceiver(mForegroundPacketRecevieBroadcast);
        } catch (Exception e) {
        }
        mForegroundPacketRecevieBroadcast.unregistForegroundPacketListener(listener);
    }

    @Override
    public void onHandlePacketMsg(BaseMessage packet) {
        if (packet == null ) return;
        // Only answer packets count; sound and vibration each need their own per-pin mode to be 1
        // and the activity to be resumed.
        if (packet.type.equals("m_answer") || packet.type.equals("m_answer_seller")) {// 收到消息 或者接单
            if (AppPreference.getSoundMode(this, setting.mgPin) == 1 && shouldPlayingSound) {
                setting.playSound();
            }
            if (AppPreference.getVibrationMode(this, setting.mgPin) == 1 && shouldPlayingSound) {
            	// Vibrates for 500 ms.
            	VibratorUtils.Vibrate(this,500);
            }
        }

    }
    
}
