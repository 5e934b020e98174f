/*
 * Hosts the SDK's chat screens as one portrait activity that puts an order list, a chat view or a
 * chat-edit view into the door_contents container. On creation and on each new intent, init()
 * copies the launch extras into public fields and into the shared ForegroundAppSetting. It then
 * uses the "which" extra to pick a fragment through switchToFragment. OrderListFragment calls back
 * into switchToFragment and the shared progress dialog. On creation the activity may also start an
 * upgrade check, which is throttled by a stored timestamp when off Wi-Fi. It closes itself when
 * the app setting is missing or its status is 1.
 */
package com.jd.mobiledd.sdk.foreground.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ListView;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.activity.OpGuideActivity;
import com.jd.mobiledd.sdk.foreground.adapter.SlideMenuChatListAdapter;
import com.jd.mobiledd.sdk.http.NetUtils;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetSkillGroup;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.UpdateCheckUtils;
import com.weltetia.dd.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MainFragment extends FragmentActivity {

    private static final String TAG = "MainFragment";

    private FragmentManager fragmentManager;

    /**
     * Reassigned on every switchToFragment call; it holds only the most recent transaction.
     */
    private FragmentTransaction ft;

    /**
     * Serves both as a value of the which extra and as a fragment tag passed straight to
     * switchToFragment, unlike the other flags.
     */
    public static final String flagEditChatDialog = "frgEditChat";

    public static final String flagChatDialog = "frgChat";

    public static final String flagJustChatDialog = "frgJustChat";

    public static final String flagOrderDialog = "frgOrderList";

    public static final String flagPlatFormChatDialog = "frgPlatFormChat";

    /**
     * Fragment tags accepted by switchToFragment; init maps the which flags onto these two or onto
     * flagEditChatDialog.
     */
    public static final String fgOrderList = "OrderList";

    public static final String fgChatDialog = "ChatDialog";

    /**
     * Static, so every instance shares it. init sets it from the which extra and switchToFragment
     * overwrites it with the matching flag. For example, which = frgPlatFormChat ends up as
     * frgChat once the chat fragment is shown. onDestroy clears it to null.
     */
    public static String currentDialog;

    private ArrayList<Object> list;

    private SlideMenuChatListAdapter chatListAdapter;

    private ListView chatlist;

    /**
     * When true, init also reads venderName and brandName; when false those two keep whatever they
     * held before.
     */
    public boolean waiterIsPop;

    private ForegroundAppSetting setting;

    public int mFromJimi = 0;

    public String entry;

    public String action;

    public String content;

    public String repairId;

    /**
     * Progress dialog shared with the fragments. OrderListFragment shows it while orders load, and
     * switchToFragment dismisses it when a chat fragment is reused.
     */
    public Dialog dialog;

    public String pid;

    public String shopId;

    public String venderId;

    public String venderName;

    public String brandName;

    public int mPopWaiterStatus;

    public boolean isTransfer = false;

    public TcpDownAnswer tcpDownAnswer;

    public int customer_type = 0;

    public IepGetSkillGroup.Body mSkillGroup;

    /**
     * Holds update_time for the upgrade throttle and a photo entry that init reads and
     * onBackPressed removes.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Fragment instances are created on the first switch to them and reused by later switches in
     * this activity instance.
     */
    private ChatFragment mChatFragment;

    private ChatEditFragment mChatEditFragment;

    private OrderListFragment mOrderListFragment;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.jd.mobiledd.sdk.utils.Log.i(TAG, "MainFragment->onCreate() ------>");

        com.jd.mobiledd.sdk.utils.Log.d(TAG, "MainFragment ,ForegroundAppSetting.getAppSetting(): " + ForegroundAppSetting.getAppSetting());
        // finish() only schedules the close, so the rest of onCreate still runs after this check.
        if (ForegroundAppSetting.getAppSetting() == null || ForegroundAppSetting.getAppSetting().getmCurrentStatus() == 1) {
            com.jd.mobiledd.sdk.utils.Log.d(TAG, "MainFragment , android.os.Process.killProcess(android.os.Process.myPid())");
            finish();
        }
        // 设置竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // onDestroy removes this entry and uses the remaining count to decide whether to show the
        // guide.
        JdImSdkWrapper.getInst().addActivity(this);

        mSharedPreferences = getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE);
        setContentView(R.layout.jd_dongdong_sdk_act_main_holder);

        // Built before init(), so any switchToFragment that dismisses it finds it non-null.
        dialog = DialogFactory.creatRequestDialog(this, R.layout.jd_dongdong_sdk_customprogressdialog);

        init();
        // IS_NOTICE_UPLOAD is a static flag set once a check starts, so later creations in the
        // same process skip the upgrade check entirely.
        if (!DongdongConstant.IS_NOTICE_UPLOAD) {
            // 不在wifi下检查更新， 每天检查一次
            if (!NetUtils.isWifi(this) && AppPreference.getObsolete(this, ForegroundAppSetting.getInst().mgPin) != 0) {
                String time = mSharedPreferences.getString("update_time", "");
                // hours stays -1 if parsing throws, and any value below 0 or above 23 counts as
                // due. For example, a result of 5 skips the check, while 24 or -1 starts it.
                int hours = -1;
                try {
                    hours = DateUtils.getHourAndTestMinutesInterval(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (hours > 23 || hours < 0) {

                    UpdateCheckUtils.checkUpgrade(this, new UpdateCheckUtils.OnUpgradeCheckListener() {

                        @Override
                        public void onCheckResult(int checkType, final int version) {
                            switch (checkType) {
                                case 0:
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent logoutintent = new Intent("");
                                            logoutintent.putExtra("command", 1);
                                            sendBroadcast(logoutintent);
                                            finish();
                                        }
                                    });
                                    break;
                                case 7:
                                    AppPreference.setObsolete(MainFragment.this, ForegroundAppSetting.getInst().mgPin, version);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, "MainFragment");
                    // The flag and the timestamp are written right after the check starts, not
                    // when it reports, so even a check that never answers restarts the throttle.
                    DongdongConstant.IS_NOTICE_UPLOAD = true;
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putString("update_time", DateUtils.getDateEN());
                    editor.commit();
                }

            } else {
                // Same listener handling as above, but this path has no timestamp throttle and
                // never writes update_time.
                UpdateCheckUtils.checkUpgrade(this, new UpdateCheckUtils.OnUpgradeCheckListener() {

                    @Override
                    public void onCheckResult(int checkType, final int version) {
                        switch (checkType) {
                            case 0:
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent logoutintent = new Intent("");
                                        logoutintent.putExtra("command", 1);
                                        sendBroadcast(logoutintent);
                                        finish();
                                    }
                                });
                                break;
                            case 7:
                                AppPreference.setObsolete(MainFragment.this, ForegroundAppSetting.getInst().mgPin, version);
                                break;
                            default:
                                break;
                        }
                    }
                }, "MainFragment");
                DongdongConstant.IS_NOTICE_UPLOAD = true;
            }

        }

    }

    @Override
    public void onStart() {
        // Checked on every start, not only at creation, and it also closes the screen when the
        // setting's db() is null.
        if (ForegroundAppSetting.getAppSetting() == null || ForegroundAppSetting.getAppSetting().getmCurrentStatus() == 1) {
            com.jd.mobiledd.sdk.utils.Log.d(TAG, "MainFragment , android.os.Process.killProcess(android.os.Process.myPid())");
            finish();
        } else if (ForegroundAppSetting.getAppSetting().db() == null) {
            finish();
        }
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        com.jd.mobiledd.sdk.utils.Log.i(TAG, "MainFragment->onNewIntent() ------>");
        super.onNewIntent(intent);
        // init() reads getIntent(), so without setIntent it would re-read the original launch
        // extras.
        setIntent(intent);
        init();
    }

    @Override
    protected void onDestroy() {

        currentDialog = null;

        // Any failure while unregistering is ignored, so the guide check and super.onDestroy()
        // still run.
        try {
            JdImSdkWrapper.getInst().removeActivity(this);
        } catch (Exception e) {
        }
        List<Activity> activity = JdImSdkWrapper.getInst().getActivitys();

        // The guide starts only when no registered activity remains and the guide flag is unset.
        // The flag is set first, so later destroys do not start it again.
        if (activity.size() == 0 && !AppPreference.getDisplayGuide(this)) {
            AppPreference.setDisplayGuide(this, true);

            Intent intent = new Intent(this, OpGuideActivity.class);
            startActivity(intent);
        }
        super.onDestroy();
    }

    /**
     * Reads every extra on each call, so an extra missing from a new intent resets its field to 0,
     * false or null instead of keeping the old value. The product and order bodies go into the
     * shared ForegroundAppSetting for other screens to read.
     */
    private void init() {
        Intent intent = getIntent();
        mFromJimi = intent.getIntExtra("fromjimi", 0);
        ForegroundAppSetting.getInst().mgProductBody = (com.jd.mobiledd.sdk.message.iep.receive.IepGetProduct.Body) intent.getSerializableExtra("product");
        ForegroundAppSetting.getInst().mgAskOrderInfo = (com.jd.mobiledd.sdk.message.iep.receive.IepOrderList.Body) intent.getSerializableExtra("order");
        action = intent.getStringExtra("action");
        customer_type = intent.getIntExtra("customer_type", 0);
        content = intent.getStringExtra("content");
        repairId = intent.getStringExtra("repairId");
        pid = intent.getStringExtra("pid");
        entry = intent.getStringExtra("entry");
        shopId = intent.getStringExtra("shopId");
        venderId = intent.getStringExtra("venderId");
        waiterIsPop = intent.getBooleanExtra("waiterIsPop", false);
        if (waiterIsPop) {
            venderName = intent.getStringExtra("mPopWaiterVerderName");
            brandName = intent.getStringExtra("mPopWaiterBrandName");
        }
        isTransfer = intent.getBooleanExtra("transfer", false);
        mPopWaiterStatus = intent.getIntExtra("waiterState", 0);
        tcpDownAnswer = (TcpDownAnswer) intent.getSerializableExtra("transferMsg");
        mSkillGroup = (IepGetSkillGroup.Body) intent.getSerializableExtra("JD_SKILL_KEY");

        // switchToFragment depends on this, so init must run before any switch.
        fragmentManager = getSupportFragmentManager();

        String whichDialog = intent.getStringExtra("which");
        currentDialog = whichDialog;
        com.jd.mobiledd.sdk.utils.Log.i(TAG, "MainFragment->init() ------>currentDialog->" + currentDialog);
        boolean needSendCameraPhoto = false;

        String strPhoto = mSharedPreferences.getString("photo", null);
        com.jd.mobiledd.sdk.utils.Log.i(TAG, "MainFragment->init() ------>strPhoto->" + strPhoto);
        if (!TextUtils.isEmpty(strPhoto)) {
        }

        if (needSendCameraPhoto) {
            // nothing to do
        } else {
            // frgOrderList opens OrderList; frgChat and frgPlatFormChat both open ChatDialog;
            // frgEditChat opens the edit fragment. A missing or empty which opens the order list,
            // and any other value switches nothing.
            if (!TextUtils.isEmpty(whichDialog)) {
                if (whichDialog.equals(flagOrderDialog)) {
                    switchToFragment(fgOrderList);
                } else if (whichDialog.equals(flagChatDialog)) {
                    switchToFragment(fgChatDialog);
                } else if (whichDialog.equals(flagPlatFormChatDialog)) {
                    switchToFragment(fgChatDialog);
                } else if (whichDialog.equals(flagEditChatDialog)) {
                    switchToFragment(flagEditChatDialog);
                }
            } else {
                switchToFragment(fgOrderList);
            }
        }
    }

    /**
     * Replaces the container's content with the fragment for tag and sets currentDialog to the
     * matching flag. An unknown tag commits an empty transaction. Like any commit(), it must run
     * before onSaveInstanceState, or the support library throws.
     */
    public void switchToFragment(String tag) {
        ft = fragmentManager.beginTransaction();
        if (tag.equals(fgOrderList)) {
            currentDialog = flagOrderDialog;
            if (mOrderListFragment == null) {
                mOrderListFragment = new OrderListFragment();
            }
            ft.replace(R.id.door_contents, mOrderListFragment, tag);
        } else if (tag.equals(fgChatDialog)) {
            currentDialog = flagChatDialog;
            if (mChatFragment == null) {
                mChatFragment = new ChatFragment();
            } else {
                // Only a reused chat fragment dismisses the shared dialog here; the first creation
                // leaves it as it is.
                dialog.dismiss();
            }

            ft.replace(R.id.door_contents, mChatFragment, tag);
        } else if (tag.equals(flagEditChatDialog)) {
            currentDialog = flagEditChatDialog;
            if (mChatEditFragment == null) {
                mChatEditFragment = new ChatEditFragment();
            } else {
                dialog.dismiss();
            }
            ft.replace(R.id.door_contents, mChatEditFragment, tag);
        }
        ft.commit();
    }

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.d("TAG", "MainFragment()onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d("TAG", "MainFragment()onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		// commit() writes synchronously, so the photo entry is gone before the activity closes.
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.remove("photo");
		editor.commit();
		super.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request or result code, returns the screen to the chat
		// fragment.
		switchToFragment(fgChatDialog);
	}

}
