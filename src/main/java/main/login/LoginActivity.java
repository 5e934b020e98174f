/*
 * Runs the login screen. It reads launch flags and a login callback from the intent, then builds
 * tab pages for phone-number login and LoginByJdFragment, plus a third-party pane. Callbacks
 * looked up through DataIntent collect in list: they get onFailed on back and onSucess after
 * login, and onNewIntent appends more. On back or success, the flags decide between reopening the
 * main activity with a cleared stack and simply finishing. The tab view and focused fragment are
 * static so replaceFragment can use them, which works only between findViews and onDestroy.
 */
package main.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jd.utils.ShowTools;

import com.example.appmain.R;
import com.igexin.sdk.PushManager;

import core.myorder.data.OrderListBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jd.LoginHelper;
import jd.LoginUpdate;
import jd.LoginUser;
import jd.MyInfoHelper;
import jd.app.BaseFragmentActivity;
import jd.app.JDApplication;
import jd.app.Router;
import jd.domain.LoginEvent;
import jd.push.PushHelper;
import jd.push.PushRegisterListener;
import jd.ui.view.TabGroupView;
import jd.utils.CrashUtils;
import jd.utils.DDUtils;
import com.weltetia.common.utils.DataIntent;

import main.login.util.LoginUtils;
import main.login.view.fragment.LoginByJdFragment;
import main.login.view.fragment.LoginSimpleInputPhoneFragment;
import main.login.view.fragment.LoginSimpleInputSmsFragment;
import main.login.view.fragment.LoginThirdPartyFragment;

import pdj.push.GTPushService;
import pdj.push.GTReceiverService;

public class LoginActivity extends BaseFragmentActivity {

    private LinearLayout mLayoutRoot;

    private TextView mTxtRegister;
    private TextView mTxtBarTitle;
    private ImageView mBtnBack;

    /**
     * Static so the static replaceFragment can reach it; it is set in findViews and nulled in
     * onDestroy.
     */
    private static TabGroupView mTabGroupView;
    /**
     * Can contain null entries because the DataIntent result is added as is; every loop over it
     * skips nulls.
     */
    private List<LoginHelper.OnLoginListener> list = new ArrayList<>();

    /**
     * When true, onCreate skips registEvents and initViews and builds the tabs immediately.
     */
    private boolean mPushCode = false;
    private String mPushCodePhone = "";

    /**
     * Read from the "key1" extra (default true); on success it takes priority over mIsForce when
     * routing to the main activity.
     */
    private boolean mGoHome = true;
    /**
     * Used only on back, where it takes priority over mIsForce.
     */
    private boolean mGoHomeForBack = false;
    private boolean mIsForce = false;
    private String mMsg = "";

    /**
     * Static; isFragmentChanged tests its type to decide whether a tab click rebuilds the page.
     */
    private static Fragment mFocusedFragment; // 当前选中的Fragment

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pdj_login_activity);
        getDataFromIntent();
        findViews();
        if (mPushCode) {
            // Hidden here, then shown again at the end of getLoginEntrance. This path sets no tab
            // click listener and uses no 200 ms delay.
            mTabGroupView.setVisibility(View.GONE);
            mTxtBarTitle.setVisibility(View.VISIBLE);
            mTxtBarTitle.setText("登录");
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                onBackEvent();
                                            }
                                        }

            );
            getLoginEntrance();
        } else {
            registEvents();
            initViews();
        }
    }
    /**
     * 添加登录流程
     * 手机号
     * 京东
     */
    private void getLoginEntrance() {
        // Needed because initViews calls this after a delay, when the activity may already be
        // finishing.
        if (!isFinishing()) {
            int defaultIndex = 0;
            Vector<Fragment> pageList = new Vector<>();
            Bundle bundle = new Bundle();

            // 手机号
            if (!TextUtils.isEmpty(mPushCodePhone)) {
                pageList.add(LoginSimpleInputSmsFragment.getInstance(mPushCodePhone));
            } else {
                pageList.add(new LoginSimpleInputPhoneFragment());
            }
            // 京东
            pageList.add(LoginByJdFragment.newInstance());

            mTabGroupView.setFragemntContainerId(R.id.main_pane);
            mTabGroupView.setFragmentManager(getSupportFragmentManager());
            mTabGroupView.setPageList(pageList);
            // defaultIndex is never changed, so the first (phone) page is always the one selected.
            mTabGroupView.setSelected(defaultIndex);
            mTabGroupView.setVisibility(View.VISIBLE);

            // Records the first page as focused, so tab clicks start from its type; the bundle
            // attached here is empty.
            mFocusedFragment = pageList.get(defaultIndex);
            mFocusedFragment.setArguments(bundle);

            // Each call adds another LoginThirdPartyFragment to the third-party pane.
            addThirdPartyEntrance();
        }
    }
    private void initViews() {
        mTabGroupView.setVisibility(View.GONE);
        mTxtBarTitle.setVisibility(View.VISIBLE);
        mTxtBarTitle.setText("登录");
        // Tabs are built 200 ms later on the application handler; getLoginEntrance rechecks
        // isFinishing when that runs.
        JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLoginEntrance();
            }
        }, 200);

        // The message is shown only for forced logins that supplied a non-empty msg.
        if (mIsForce && !TextUtils.isEmpty(mMsg)) {
            ShowTools.toast(mMsg);
        }
    }
    /**
     * 第三方登录入口
     */
    private void addThirdPartyEntrance() {
        FragmentManager fm = getSupportFragmentManager();
        LoginThirdPartyFragment fragment = LoginThirdPartyFragment.newInstance();
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the change not being restored.
        fm.beginTransaction().add(R.id.third_party_pane, fragment).commitAllowingStateLoss();
    }

    private void getDataFromIntent() {
        if (null != getIntent()) {
            mGoHome = getIntent().getBooleanExtra("key1", true);
            mGoHomeForBack = getIntent().getBooleanExtra("mGoHomeForBack", false);
            mIsForce = getIntent().getBooleanExtra("isForce", false);
            // Missing extras leave mMsg and mPushCodePhone null; the TextUtils.isEmpty checks
            // treat null as empty.
            mMsg = getIntent().getStringExtra("msg");

            mPushCode = getIntent().getBooleanExtra("PushCode", false);
            mPushCodePhone = getIntent().getStringExtra("PushCodePhone");
        } else {
            mGoHome = true;
            mGoHomeForBack = false;
        }
        // Runs even when there is no intent; whatever DataIntent returns for "key" is added, null
        // included.
        LoginHelper.OnLoginListener onL = (LoginHelper.OnLoginListener) DataIntent.get(getIntent(), "key");

        list.add(onL);
    }

    private void findViews() {
        mLayoutRoot = (LinearLayout) findViewById(R.id.root);

        mTxtBarTitle = (TextView) findViewById(R.id.tv_title);
        mBtnBack = (ImageView) findViewById(R.id.back);

        mTxtRegister = (TextView) findViewById(R.id.tv_title_right);

        mTabGroupView = (TabGroupView) findViewById(R.id.tabGroupView);
    }

    private void registEvents() {
        mTxtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackEvent();
            }
        });

        mTabGroupView.setOnMyClickListener(new TabGroupView.MyOnClickListener() {
            @Override
            public boolean onClick(View v) {
                // If the focus is neither a LoginByJdFragment nor a LoginSimpleInputPhoneFragment
                // (for example the SMS step), a fresh page for the selected tab replaces it.
                // Otherwise focus just follows the tab view's current page.
                if (isFragmentChanged()) {
                    if (mTabGroupView.getSelectIndex() == 1) {
                        replaceFragment(new LoginByJdFragment());
                    } else if (mTabGroupView.getSelectIndex() == 0) {
                        replaceFragment(new LoginSimpleInputPhoneFragment());
                    }
                } else {
                    mFocusedFragment = mTabGroupView.getCurrentPage();
                }
                return false;
            }
        });
    }

    /**
     * Requires mTabGroupView to be set, so it works only between findViews and onDestroy. It swaps
     * the main pane and records the new focus.
     */
    public static void replaceFragment(Fragment mFragment) {
        if (mFragment != null) {
            FragmentManager fragmentManager = mTabGroupView.getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_pane, mFragment).commitAllowingStateLoss();
            mFocusedFragment = mFragment;
        }
    }

    /***
     * 当前获取焦点的Fragment既不是京东登录也不是手机号登录时返回true
     */
    private boolean isFragmentChanged() {
        if (!(mFocusedFragment instanceof LoginByJdFragment) && !(mFocusedFragment instanceof LoginSimpleInputPhoneFragment)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every non-null listener gets onFailed first. Then mGoHomeForBack reopens the main activity
     * with a cleared stack; otherwise mIsForce does the same with a selectpage extra; otherwise
     * the screen finishes with the exit animation.
     */
    private void onBackEvent() {
        if (list != null) {
            for (LoginHelper.OnLoginListener on : list) {
                if (on != null) {
                    on.onFailed();
                }
            }
            if (mGoHomeForBack) {
                Router.getInstance().open("pdj.main.MainActivity", LoginActivity.this, new Bundle(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (mIsForce) {//去首页并切换到home
                Bundle bundle = new Bundle();
                bundle.putInt("selectpage", -1);
                Router.getInstance().open("pdj.main.MainActivity", LoginActivity.this, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                finish();
                overridePendingTransition(0, R.anim.login_activity_exit);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for any key; only the back key does anything, by running
        // onBackEvent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackEvent();
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, both the lookup below and the cleanup in
        // onDestroy, use the new intent.
        setIntent(intent);
        LoginHelper.OnLoginListener onL = (LoginHelper.OnLoginListener) DataIntent.get(getIntent(), "key");
        // Listeners from earlier intents stay in the list, so all of them are notified on success
        // or back.
        list.add(onL);
    }

    /**
     * 登录成功事件
     *
     * @param loginUser 登录用户
     */
    public void onEvent(LoginUser loginUser) {
        onSuccess(loginUser);
    }

    /**
     * Order: hide the keyboard, mark the user as logged in, register push, start the helper
     * services, then route, notify listeners, post events and finish. A null user gets only a
     * failure toast, and the activity stays open.
     */
    public void onSuccess(LoginUser loginUser) {
        LoginUtils.hideSoftInputMethod(mContext, mLayoutRoot);
        // 设置更新个人信息的静态参数
        LoginHelper.getInstance().saveData();
        LoginHelper.getInstance().setLogin(true);
        MyInfoHelper.isupdate = true;

        PushHelper.registerPushForLogin(new PushRegisterListener() {
            @Override
            public void before() {
                PushManager.getInstance().initialize(JDApplication.getInstance().getBaseContext(), GTPushService.class);

                PushManager.getInstance().registerPushIntentService(JDApplication.getInstance().getBaseContext(), GTReceiverService.class);
            }
        });

        DDUtils.INSTANCE.login(this);
        CrashUtils.initException(this);// crash日志服务器

        if (loginUser != null) {
            // mGoHome is checked before mIsForce; if both are false, no navigation happens and the
            // activity just finishes.
            if (mGoHome) {
                Bundle bundle = new Bundle();
                Router.getInstance().open("pdj.main.MainActivity", LoginActivity.this, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (mIsForce) {//去首页并切换到home
                Bundle bundle = new Bundle();
                bundle.putInt("selectpage", -1);
                Router.getInstance().open("pdj.main.MainActivity", LoginActivity.this, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // Listeners are called after the main activity has been opened but before this
            // activity finishes.
            for (LoginHelper.OnLoginListener on : list) {
                if (on != null) {
                    on.onSucess(loginUser);
                }
            }

            OrderListBack back = new OrderListBack();
            back.setType(5);
            back.setIsSuccess(true);
            // A successful OrderListBack of type 5 and a LoginUpdate(true) are posted for other
            // subscribers.
            eventBus.post(back);
            eventBus.post(new LoginUpdate(true));

            // The check avoids calling finish a second time if the activity is already finishing.
            if (!isFinishing()) {
                finish();
            }
        } else {
            ShowTools.toastInThread("登录失败，请稍后再试");
        }
    }

    /**
     * 后台关闭登录界面
     */
    public void onEvent(LoginEvent event) {
        // Only the CLOSE action acts: it hides the keyboard and finishes; every other action is
        // ignored.
        switch (event.action) {

            case CLOSE:
                LoginUtils.hideSoftInputMethod(mContext, mLayoutRoot);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginUtils.hideSoftInputMethod(mContext, mLayoutRoot);
        // Clearing the statics drops references to this activity's fragment and views once it is
        // destroyed.
        mFocusedFragment = null;
        mTabGroupView = null;
        mContext = null;
        // The stored listener is removed only when finishing, so a recreated activity can still
        // find it through the same intent.
        if (isFinishing()) {
            DataIntent.remove(getIntent(), "key");
        }
    }

    public View getRootView() {
        if (mLayoutRoot != null) {
            return mLayoutRoot;
        } else {
            return null;
        }
    }
}
