/*
 * Base activity that, on creation, adds itself to the global activity list, registers a
 * connectivity broadcast receiver and the result dispatcher, and builds its toasts; onDestroy
 * undoes each of these registrations. Subclasses get toolbar helpers, a loading dialog fragment,
 * centered toast messages, a no-data placeholder that temporarily takes the place of the first
 * content child, and a no-network banner. Connectivity broadcasts refresh that banner and notify
 * registered listeners, and a change check compares the current connection against a stored
 * NetworkState baseline. The helpers that touch views post their work to the UI thread and skip it
 * once the activity is finishing.
 */
package com.fennovel.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.fragment.FragmentLoading;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.NetworkUtils;
import com.fennovel.sdk.widget.NoDataLayout;
import com.fennovel.sdk.widget.NoNetworkTopTips;

import java.util.ArrayList;

public class ActivityBase extends ActivityToolBar implements LocalNotifyReceiver, FragmentLoading.OnFragmentLoadingListener {

    private static final String TAG = ActivityBase.class.getSimpleName();

    /**
     * Static, so one timestamp is shared by every instance, and the one-second double-click guard
     * in IsRepeatOnClick spans activities.
     */
    public static long lastOnClickTime;

    /**
     * Set true as the first step of onDestroy, so subclass code that runs during teardown can test
     * it.
     */
    protected boolean isDestroy;
    /**
     * Listeners that ConnectivityReceiver calls, in list order, on each connectivity broadcast
     * this activity receives.
     */
    private ArrayList<NetworkChangeListener> mConnectivityChangeListeners = new ArrayList<>();
    /**
     * Created together with the activity, registered in onCreate and unregistered in onDestroy.
     */
    protected ConnectivityReceiver mConnectivityReceiver = new ConnectivityReceiver();


    /**
     * Holds the original first child of mContentView while the no-data layout occupies its slot;
     * null means no swap is in effect, and dismissNoDataTips relies on that.
     */
    private View mActivityContentView;
    /**
     * Created lazily by onNetworkChanged the first time the network is found unavailable; after
     * that it is only shown or hidden.
     */
    private RelativeLayout mNoNetworkLayout;

    /**
     * mToast is replaced by each showMessage(String) call, while mPositiveToast uses a custom
     * icon-and-text view and is reused across calls.
     */
    private Toast mToast, mPositiveToast;
    private TextView mPositiveToastMessage;
    private ImageView mPositiveIcon;

    /**
     * The loading dialog currently shown, if any; showLoading dismisses it before it creates a new
     * one.
     */
    private FragmentLoading loadingFragment;

    /**
     * Built in onCreate and released in onDestroy.
     */
    ActivityHelper mBaseHelper;

    /**
     * By default the navigation icon closes the activity; setNavigationOnClickListener replaces
     * this action.
     */
    private View.OnClickListener onNavigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * By default the menu icon does nothing until setMenuOnClickListener supplies a listener.
     */
    private View.OnClickListener onMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens on every creation, recreation from saved state included.
        mBaseHelper = new ActivityHelper(ActivityBase.this, this);

        // Added to the global activity list here; it is removed in onDestroy, and also when the
        // finish-all notification arrives.
        JimiGlobalSetting.getInst().addActivity(this);

        // Each connectivity broadcast reaches ConnectivityReceiver.onReceive, which refreshes the
        // no-network banner and notifies the listeners.
        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册网络状态监听
        registerReceiver(mConnectivityReceiver, connectivityFilter);
        // Paired with ResultDispatcher.unregister in onDestroy.
        ResultDispatcher.register(this);
        // Builds both toasts at creation so that cancelMessage has objects to cancel.
        initToastView();

    }

    @Override
    protected void onRestart() {
        LogUtils.i(TAG, "------ onStart() ------>");
        super.onRestart();
        LogUtils.i(TAG, "<------ onStart() ------");
    }

    @Override
    public void setContentView(int layoutResID) {
        LogUtils.i(TAG, "------ setContentView() ------>");
        // The parent sets the layout first, and only after that are the navigation icon and its
        // listener attached to the toolbar view.
        super.setContentView(layoutResID);
        setNavigationIcon(R.drawable.toolbar_navigation_seletor);
        setNavigationOnClickListener(onNavigationClickListener);
        LogUtils.i(TAG, "<------ setContentView() ------");
    }

    /**
     * Looks up the toolbar's up icon on every call, so it works only once the toolbar view exists.
     */
    protected void setNavigationIcon(int resId) {
        ImageView imageView = (ImageView) mToolBar.findViewById(R.id.toolbar_navigation_up);
        imageView.setImageResource(resId);
    }

    protected void setNavigationOnClickListener(View.OnClickListener onClickListener) {
        // Stored before it is attached, so this listener replaces the default finish() action from
        // then on.
        onNavigationClickListener = onClickListener;
        ImageView imageView = (ImageView) mToolBar.findViewById(R.id.toolbar_navigation_up);
        imageView.setOnClickListener(this.onNavigationClickListener);
    }

    /**
     * Also makes the right-hand icon visible; removeMenuIcon hides it with INVISIBLE, which keeps
     * its space in the layout.
     */
    protected void setMenuIcon(int resId) {
        ImageView imageView = (ImageView) mToolBar.findViewById(R.id.toolbar_title_right);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    protected void removeMenuIcon() {
        ImageView imageView = (ImageView) mToolBar.findViewById(R.id.toolbar_title_right);
        imageView.setVisibility(View.INVISIBLE);
    }

    protected void setMenuOnClickListener(View.OnClickListener onClickListener) {
        onMenuClickListener = onClickListener;
        ImageView imageView = (ImageView) mToolBar.findViewById(R.id.toolbar_title_right);
        imageView.setOnClickListener(onMenuClickListener);
    }

    /**
     * Both toasts are centered. The positive toast inflates layout_positive_toast and keeps
     * references to its message and icon views so that showMessage(boolean, String) can fill them
     * in later.
     */
    private void initToastView() {
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_positive_toast, null, false);
        mPositiveToastMessage = (TextView) view.findViewById(R.id.message);
        mPositiveIcon = (ImageView) view.findViewById(R.id.icon);
        mPositiveToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        mPositiveToast.setGravity(Gravity.CENTER, 0, 0);
        mPositiveToast.setView(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        // Marked before the parent's onDestroy runs, so code called during teardown already sees
        // the flag.
        isDestroy = true;
        super.onDestroy();

        // Undoes, one by one, the registrations made in onCreate.
        ResultDispatcher.unregister(this);

        if (mBaseHelper != null) {
            mBaseHelper.release();
        }
        JimiGlobalSetting.getInst().removeActivity(this);

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        try {
            if (mConnectivityReceiver != null) {
                unregisterReceiver(mConnectivityReceiver);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onEvent(Object eventArgs) {

    }

    /**
     * Posts its work to the UI thread, so it can be called from any thread. The finishing check is
     * repeated inside the runnable because the activity may start finishing between posting and
     * running, and any exception from showing the fragment is logged instead of thrown.
     */
    public void showLoading() {
        LogUtils.i(TAG, "------ ActivityBase.showLoading() ------>");

        if (ActivityBase.this != null && !ActivityBase.this.isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (ActivityBase.this != null && !ActivityBase.this.isFinishing()) {
                            // Dismisses the previous dialog first so that repeated calls leave a
                            // single loading fragment on screen; allowing state loss keeps this
                            // from throwing after onSaveInstanceState.
                            if (loadingFragment != null) {
                                loadingFragment.dismissAllowingStateLoss();
                            }

                            loadingFragment = FragmentLoading.newInstance();

                            // Shown through a new transaction, tagged with FragmentLoading's class
                            // name.
                            FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
                            loadingFragment.show(mFragTransaction, FragmentLoading.class.getName());
                        } else {
                            LogUtils.e(TAG, "------ ActivityBase.showLoading().runOnUiThread(), ActivityBase.this == null || ActivityBase.this.isFinishing() = true ------");
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "------ ActivityBase.showLoading().runOnUiThread().Exception{} ------", e);
                    }
                }
            });

        } else {
            LogUtils.e(TAG, "------ ActivityBase.showLoading(), ActivityBase.this == null || ActivityBase.this.isFinishing() = true ------");
        }

        LogUtils.i(TAG, "<------ ActivityBase.showLoading() ------");
    }

    /**
     * Uses the same two-stage finishing check as showLoading; if no fragment was ever shown, it
     * only logs.
     */
    public void dismissLoading() {
        LogUtils.d(TAG, "------ ActivityBase.dismissLoading() ------>");

        if (ActivityBase.this != null && !ActivityBase.this.isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (ActivityBase.this != null && !ActivityBase.this.isFinishing()) {
                        try {
                            if (loadingFragment != null) {
                                loadingFragment.dismissAllowingStateLoss();
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "------ ActivityBase.dismissLoading().runOnUiThread(), Exception: ------", e);
                        }
                    } else {

                        LogUtils.e(TAG, "------ ActivityBase.dismissLoading().runOnUiThread(), ActivityBase.this == null || ActivityBase.this.isFinishing() = true ------");
                    }
                }
            });
        } else {
            LogUtils.e(TAG, "------ ActivityBase.dismissLoading(), ActivityBase.this == null || ActivityBase.this.isFinishing() = true ------");
        }

        LogUtils.i(TAG, "<------ ActivityBase.dismissLoading() ------");
    }

    /**
     * Replaces the first child of mContentView with a NoDataLayout that shows the icon and the
     * no-data text, with the reload and refresh controls hidden, and keeps the replaced view in
     * mActivityContentView. If the first child is already a NoDataLayout, the call does nothing,
     * so a second call cannot overwrite the saved view.
     */
    public void showNoDataTips() {
        View contentView = ((ViewGroup) mContentView).getChildAt(0);

        if (!(contentView instanceof NoDataLayout)) {
            NoDataLayout mNoDataLayout = new NoDataLayout(this);
            mActivityContentView = contentView;

            ((ViewGroup) mContentView).removeView(mActivityContentView);
            ((ViewGroup) mContentView).addView(mNoDataLayout, 0);

            ImageView noNetworkImage = (ImageView) mNoDataLayout.findViewById(R.id.nonetwork_image);
            TextView noNetworkText = (TextView) mNoDataLayout.findViewById(R.id.nonetwork_text);
            Button reloadBnt = (Button) mNoDataLayout.findViewById(R.id.reload);
            TextView refreshTxt = (TextView) mNoDataLayout.findViewById(R.id.refresh);

            reloadBnt.setVisibility(View.GONE);
            refreshTxt.setVisibility(View.GONE);

            noNetworkImage.setImageResource(R.drawable.jimi_icon);
            noNetworkText.setText(getResources().getString(R.string.no_data));
        }
    }

    /**
     * Assumes index 0 still holds the layout added by showNoDataTips: it removes that child and
     * reinserts the saved view in its place. When nothing is saved, it does nothing.
     */
    public void dismissNoDataTips() {
        if (mActivityContentView != null) {
            ((ViewGroup) mContentView).removeViewAt(0);
            ((ViewGroup) mContentView).addView(mActivityContentView, 0);
            mActivityContentView = null;
        }
    }

    /**
     * True only when the first child of mContentView is a NoDataLayout.
     */
    public boolean isNoDataViewShow() {
        View contentView = ((ViewGroup) mContentView).getChildAt(0);

        if (contentView instanceof NoDataLayout) {
            return true;
        }
        return false;
    }

    /**
     * Posted to the UI thread, and empty or null text is only logged. Each call creates a new
     * centered Toast that replaces mToast, so cancelMessage cancels only the latest one.
     */
    public void showMessage(final String message) {
        if (ActivityBase.this != null && !ActivityBase.this.isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            if (ActivityBase.this != null && !ActivityBase.this.isFinishing()) {
                                mToast = Toast.makeText(ActivityBase.this, message, Toast.LENGTH_SHORT);
                                mToast.setGravity(Gravity.CENTER, 0, 0);
                                mToast.show();
                            } else {
                                LogUtils.e(TAG, "------ showMessage(), ActivityBase.this is null ||  ActivityBase.this.isFinishing = true");
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "------ showMessage()," + e.toString());
                        }
                    } else {
                        LogUtils.e(TAG, "------ showMessage(),text is null");
                    }
                }
            });
        } else {
            LogUtils.e(TAG, "------ showMessage(), ActivityBase.this is null ||  ActivityBase.this.isFinishing = true");
        }
    }

    /**
     * Ids of 0 or below are ignored; any other id is resolved to its string and passed to
     * showMessage(String). For example, resId 0 shows nothing.
     */
    public void showMessage(final int resId) {
        if (resId > 0) {
            showMessage(getString(resId));
        }
    }

    /**
     * Shows the custom toast with ic_positive when state is true and ic_negative when it is false.
     * If any of its three view references is null, the toast and its views are rebuilt first, and
     * empty text shows nothing.
     */
    public void showMessage(final boolean state, final String message) {
        if (ActivityBase.this != null && !ActivityBase.this.isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    try {
                        if (ActivityBase.this != null && !ActivityBase.this.isFinishing()) {
                            if (!TextUtils.isEmpty(message)) {
                                if (mPositiveToast == null || mPositiveToastMessage == null || mPositiveIcon == null) {
                                    View view = LayoutInflater.from(ActivityBase.this).inflate(R.layout.layout_positive_toast, null, false);
                                    mPositiveToastMessage = (TextView) view.findViewById(R.id.message);
                                    mPositiveIcon = (ImageView) view.findViewById(R.id.icon);
                                    mPositiveToast = Toast.makeText(ActivityBase.this, "", Toast.LENGTH_SHORT);
                                    mPositiveToast.setGravity(Gravity.CENTER, 0, 0);
                                    mPositiveToast.setView(view);
                                }

                                mPositiveIcon.setImageResource(state ? R.drawable.ic_positive : R.drawable.ic_negative);
                                mPositiveToastMessage.setText(message);
                                mPositiveToast.show();
                            }
                        } else {
                            LogUtils.e(TAG, "------ ActivityBase.showMessage().runOnUiThread(), ActivityBase.this == null || ActivityBase.this.isFinishing() = true ------");
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "------ ActivityBase.showMessage().runOnUiThread().Exception{} ------", e);
                    }
                }
            });
        } else {
            LogUtils.e(TAG, "------ ActivityBase.showMessage(), ActivityBase.this == null || ActivityBase.this.isFinishing() = true ------");
        }
    }

    public void showMessage(final boolean state, final int resId) {
        // Same guard as showMessage(int): ids of 0 or below show nothing.
        if (resId > 0) {
            showMessage(state, getString(resId));
        }
    }

    /**
     * Requires initToastView to have run in onCreate, since that is what fills both fields.
     */
    public void cancelMessage() {
        mToast.cancel();
        mPositiveToast.cancel();
    }

    /**
     * Returns true for a click less than 1000 ms after the last accepted one, and rejected clicks
     * do not move the stored time. For example, with a click accepted at 5000, a click at 5600
     * gives 600 < 1000 and returns true, while a click at 6100 gives 1100, returns false and
     * stores 6100.
     */
    public boolean IsRepeatOnClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastOnClickTime < 1000) {
            return true;
        }
        lastOnClickTime = currentTime;
        return false;
    }

    /**
     * Finishes this activity when the intent's "key" extra equals "notify_finish_activitys"; any
     * other value, or a missing one, is ignored. The isEmpty test handles a null extra before
     * equals is called.
     */
    @Override
    public void onLocalLightweightNotify(Intent intent) {
        String linkValue = intent.getStringExtra("key");

        if (!TextUtils.isEmpty(linkValue) && linkValue.equals("notify_finish_activitys")) {
            ActivityBase.this.finish();
            JimiGlobalSetting.getInst().removeActivity(this);
        }
    }

    @Override
    public void onFragmentLoadingBackPressed() {
        LogUtils.d(TAG, "------ ActivityBase.onFragmentLoadingBackPressed() ------");
    }

    /**
     * Callback for components that want to hear about the connectivity broadcasts this activity
     * receives.
     */
    public interface NetworkChangeListener {
        void onConnectivityChanged();
    }

    /**
     * Shows the no-network banner when NetworkUtils reports no network, and otherwise hides it if
     * it already exists. The first time it is needed, addContentView places it over the content at
     * full width and wrap height, pushed down by the dp_48 dimension; later calls only switch it
     * between VISIBLE and GONE.
     */
    public void onNetworkChanged() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            if (mNoNetworkLayout == null) {
                mNoNetworkLayout = new NoNetworkTopTips(this);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) getResources().getDimension(R.dimen.dp_48);

                addContentView(mNoNetworkLayout, params);
            } else {
                mNoNetworkLayout.setVisibility(View.VISIBLE);
            }
        } else if (mNoNetworkLayout != null) {
            mNoNetworkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registered in onCreate for connectivity broadcasts. It updates the banner first and then
     * calls each listener, running checkNetworkWasChanged after every listener and calling
     * NetworkUtils.notifyNetworkChanged whenever that check reports a change. With several
     * listeners, that notification can run more than once per broadcast, and with no listeners
     * only the banner is updated.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        public ConnectivityReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
            for (NetworkChangeListener networkChangeListener : mConnectivityChangeListeners) {
                networkChangeListener.onConnectivityChanged();
                if (checkNetworkWasChanged()) {
                    NetworkUtils.notifyNetworkChanged();
                }
            }
        }
    }

    /**
     * Snapshot of one connection: the NetworkUtils info, plus the address, BSSID and SSID that
     * logNetworkInfo fills in.
     */
    public class NetworkState {
        public NetworkUtils.NetworkInfo2 info;
        public String ip = null;
        public String bssid = null;
        public String ssid = null;

        /**
         * Clears the three strings first, so values from an earlier call never survive. Type 2
         * takes the mobile IP. Type 1 reads the Wi-Fi connection info and converts its integer IP
         * with NetworkUtils.intToIp. Any other type, or a null info, leaves all three strings
         * null, and the collected values are then logged.
         */
        public void logNetworkInfo() {
            ip = null;
            bssid = null;
            ssid = null;
            if (info != null) {
                StringBuffer sbBuffer = new StringBuffer();
                if (2 == info.type) {
                    ip = NetworkUtils.getMobileIp();
                    sbBuffer.append("\n获取移动网络信息");
                    sbBuffer.append("\n获取移动网络IP地址：" + ip);
                } else if (1 == info.type) {
                    WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo;
                    wifiInfo = mWifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        ip = NetworkUtils.intToIp(wifiInfo.getIpAddress());
                        bssid = wifiInfo.getBSSID();
                        ssid = wifiInfo.getSSID();

                        sbBuffer.append("\n获取wifi网络信息");
                        sbBuffer.append("\n获取BSSID属性（所连接的WIFI设备的MAC地址）：" + bssid);
                        sbBuffer.append("\n获取IP 字符串地址：" + ip);
                        sbBuffer.append("\n获取SSID（所连接的WIFI的网络名称）：" + ssid);
                    }
                }

                LogUtils.d("", "NotificationService->当前连接上的网络信息如下：" + sbBuffer.toString());
            }
        }
    }

    /**
     * mCurrentConnectedNetworkInfo is the baseline that checks compare against, and
     * mNowNetworkInfo is refilled on each check.
     */
    NetworkState mCurrentConnectedNetworkInfo = new NetworkState();
    NetworkState mNowNetworkInfo = new NetworkState();

    /**
     * Returns false while the baseline info is null. Otherwise it fetches the current info and
     * treats a different type as a change. With the same type, it refreshes the IP, BSSID and SSID
     * and reports a change when a current value is non-empty and differs from the baseline,
     * checking them in that order; an empty current value never counts as a change. For example, a
     * Wi-Fi baseline with SSID "home" against a current Wi-Fi SSID "office", with the same IP and
     * BSSID, returns true.
     */
    private boolean checkNetworkWasChanged() {
        if (mCurrentConnectedNetworkInfo.info != null) {
            mNowNetworkInfo.info = NetworkUtils.getNetworkInfo(this);
            if (mNowNetworkInfo.info.type != mCurrentConnectedNetworkInfo.info.type) {
                return true;
            }

            mNowNetworkInfo.logNetworkInfo();

            if (!TextUtils.isEmpty(mNowNetworkInfo.ip) && !mNowNetworkInfo.ip.equals(mCurrentConnectedNetworkInfo.ip)) {
                return true;
            } else if (!TextUtils.isEmpty(mNowNetworkInfo.bssid) && !mNowNetworkInfo.bssid.equals(mCurrentConnectedNetworkInfo.bssid)) {
                return true;
            } else if (!TextUtils.isEmpty(mNowNetworkInfo.ssid) && !mNowNetworkInfo.ssid.equals(mCurrentConnectedNetworkInfo.ssid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 新手指引。
     */
    public void showNewhandTipView(View view) {
        ((FrameLayout) mContentView).addView(view);

    }

    /**
     * 关闭新手指引。
     */
    public void closeNewhandTipView(){
        // Removes the last child of mContentView, which is where showNewhandTipView appends the
        // guide view; this expects the container to have at least one child.
        int l= ((FrameLayout) mContentView).getChildCount();
     ((FrameLayout) mContentView).removeViewAt(l-1);
    }
}
