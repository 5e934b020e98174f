package main.login.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.appmain.R;

import jd.LoginHelper;
import jd.LoginUser;
import jd.app.BaseFragment;
import jd.ui.view.ProgressBarHelper;
import jd.utils.FragmentUtil;
import jd.utils.ShowTools;

import main.login.LoginActivity;
import main.login.callback.IRequestBindAccountCallback;
import main.login.data.LoginData;
import main.login.util.LoginUtils;
import main.login.view.contact.LoginSimpleInputSmsContract;
import main.login.view.presenter.LoginSimpleInputSmsPresenter;

/**
 * 手机号登录第二步：输入短信验证码登录。新用户转去设置密码，老用户向到家服务端绑定账号后完成登录。
 */
public class LoginSimpleInputSmsFragment extends BaseFragment implements LoginSimpleInputSmsContract.View {

    private static final String BTN_GET_SMS_LABEL = "获取验证码";
    private static final String BTN_GET_SMS_AGAIN = "重新获取";
    private static final String KEY_MOBILE = "mobile";

    /** 等待用户输入验证码的秒数 */
    private static final int FREEZE_TIME = 60;
    private static final long UPDATE_RATE = 1000;

    private String mMobile;

    private Button mBtnSubmit, mBtnGetSms;
    private EditText mEdtSms;
    private TextView mTxtMobile;
    private View mRootView;

    private volatile boolean mKeepRunning;
    private volatile Thread mCountDownThread;

    private LoginSimpleInputSmsContract.Presenter mPresenter;

    /**
     * 进入时已给 mobileNum 发过验证码。
     */
    public static LoginSimpleInputSmsFragment getInstance(String mobileNum) {
        LoginSimpleInputSmsFragment fragment = new LoginSimpleInputSmsFragment();
        fragment.mMobile = mobileNum;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && mMobile == null) {
            mMobile = savedInstanceState.getString(KEY_MOBILE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_MOBILE, mMobile);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.login_simple_input_sms_fragment, null, false);
        mPresenter = new LoginSimpleInputSmsPresenter(this);
        findViews();
        registEvents();
        mTxtMobile.setText(mMobile);
        handleSubmitButtonUI();
        // 验证码刚发出，先锁住重新获取
        startCountDown();
        return mRootView;
    }

    private void findViews() {
        mEdtSms = (EditText) mRootView.findViewById(R.id.edt_login_ps_sms);
        mBtnGetSms = (Button) mRootView.findViewById(R.id.edt_login_ps_get_sms);
        mBtnSubmit = (Button) mRootView.findViewById(R.id.edt_login_ps_submit);
        mTxtMobile = (TextView) mRootView.findViewById(R.id.edt_login_ps_mobile);
    }

    private void registEvents() {
        mBtnGetSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountDown();
                mPresenter.handleGetSms(mMobile);
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSubmit();
            }
        });
        mEdtSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handleSubmitButtonUI();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** 填了验证码才可提交 */
    private void handleSubmitButtonUI() {
        LoginUtils.setNormalButtonStatus(mContext, mBtnSubmit, mEdtSms.getText().length() > 0);
    }

    private void handleSubmit() {
        String sms = mEdtSms.getText().toString().trim();
        LoginUtils.setNormalButtonStatus(mContext, mBtnSubmit, false);
        ProgressBarHelper.addProgressBar(mRootView);
        LoginUtils.hideSoftInputMethod(getActivity(), mRootView);
        mPresenter.handleLoginByPhone(mMobile, sms);
    }

    private void setViewTime(final int time) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (time > 0) {
                        mBtnGetSms.setText("(" + time + "s)" + BTN_GET_SMS_AGAIN);
                        LoginUtils.setNormalButtonStatus(mContext, mBtnGetSms, false);
                    } else {
                        mBtnGetSms.setText(BTN_GET_SMS_LABEL);
                    }
                }
            });
        }
    }

    /**
     * 倒数 60 秒，期间不能重新获取；结束或停止后按钮恢复。
     */
    private void startCountDown() {
        mKeepRunning = true;
        Thread countDown = new Thread() {
            @Override
            public void run() {
                int curTimer = FREEZE_TIME;
                try {
                    while (--curTimer >= 0 && mKeepRunning && mCountDownThread == this) {
                        setViewTime(curTimer);
                        sleep(UPDATE_RATE);
                    }
                } catch (InterruptedException e) {
                    // stop early
                }
                if (mCountDownThread == this) {
                    stopCountDown();
                }
            }
        };
        mCountDownThread = countDown;
        countDown.start();
    }

    private void stopCountDown() {
        mKeepRunning = false;
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBtnGetSms.setText(BTN_GET_SMS_LABEL);
                    LoginUtils.setNormalButtonStatus(mContext, mBtnGetSms, true);
                }
            });
        }
    }

    private boolean isAlive() {
        return FragmentUtil.checkLifeCycle(getActivity(), this);
    }

    private void endWaiting() {
        ProgressBarHelper.removeProgressBar(mRootView);
        handleSubmitButtonUI();
    }

    @Override
    public void onGetSmsSuccessful() {
        ShowTools.toast("发送验证码成功，请注意查收");
    }

    @Override
    public void onGetSmsFailed(String msg) {
        LoginUtils.showErrorMessage(msg);
    }

    /**
     * 验证码正确：向到家服务端绑定账号，成功后按结果去往下一页。
     */
    @Override
    public void onLoginByPhoneSuccessful() {
        if (!isAlive()) {
            return;
        }
        stopCountDown();
        LoginUtils.bindAccount(new IRequestBindAccountCallback() {
            @Override
            public void onBindFailed(String msg) {
                if (isAlive()) {
                    endWaiting();
                    LoginUtils.showErrorMessage(msg);
                }
            }

            @Override
            public void onBindSuccessful(LoginData loginData) {
                if (isAlive()) {
                    endWaiting();
                    LoginUtils.whereToGo(eventBus, mContext, loginData);
                }
            }
        });
    }

    /** 新用户：去设置登录密码 */
    @Override
    public void onLoginByPhoneNeedSetPassword() {
        if (!isAlive()) {
            return;
        }
        endWaiting();
        stopCountDown();
        LoginSetPasswordFragment fragment = LoginSetPasswordFragment.getInstance(mMobile);
        fragment.setLoginType(LoginUser.LOGIN_TYPE_BY_PHONE);
        LoginActivity.replaceFragment(fragment);
    }

    @Override
    public void onLoginByPhoneVerify() {
        if (!isAlive()) {
            return;
        }
        endWaiting();
        ShowTools.toast("该账号需要安全验证，请使用京东账号密码登录");
    }

    @Override
    public void onLoginByPhoneError(int code, String msg) {
        if (!isAlive()) {
            return;
        }
        endWaiting();
        LoginUtils.showErrorMessage(msg);
    }

    @Override
    public void onDestroy() {
        mKeepRunning = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        LoginHelper.getInstance().setLoginType(LoginUser.LOGIN_TYPE_BY_PHONE);
        super.onResume();
    }
}
