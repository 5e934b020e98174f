/*
 * Runs the phone-login step where the user types an SMS code sent to a mobile number. When the
 * view is created, it shows the number, keeps submit disabled until a code is typed, and starts a
 * 60-tick countdown thread that relabels the get-code button once a second on the UI thread.
 * Pressing get-code restarts the countdown and asks LoginUtil's helper for a new code. Submitting
 * sends the number and code, then branches on the result code to account binding or to the
 * set-password fragment. The countdown thread and the UI share mKeepRunning, mCountThread and
 * curTimer, and only the thread stored in mCountThread may keep counting.
 */
package main.login.view;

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

import jd.utils.ShowTools;

import com.example.appmain.R;
import com.jd.user.login.gwloginSdk.api.FailResult;
import com.jd.user.login.gwloginSdk.api.OpenUrlResult;
import com.jd.user.login.gwloginSdk.callback.OnCommonCallback;
import com.jd.user.login.gwloginSdk.callback.OnMobileLoginCallback;

import jd.LoginHelper;
import jd.LoginUser;
import jd.LoginUtil;
import jd.app.BaseFragment;
import jd.test.DLog;
import jd.utils.FragmentUtil;

import main.login.LoginActivity;
import main.login.callback.IRequestBindAccountCallback;
import main.login.data.AccountVerifyEvent;
import main.login.data.LoginData;
import main.login.util.LoginUtils;

public class LoginSimpleInputSmsFragment extends BaseFragment {
    private static final String TAG = "LoginSimpleInputSmsFragment";
    private static final String BTN_GET_SMS_LABEL = "获取验证码";
    private static final String BTN_GET_SMS_AGAIN = "重新获取";
    /**
     * Static, so every instance shares one number; it is set both by getInstance and again from
     * the arguments in onCreateView.
     */
    private static String mMobile;

    private static final String ARG_MOBILE = "mobile";

    private static final int FREEZE_TIME = 60; //等待用户输入验证码的时间
    private Button mBtnSubmit, mBtnGetSms;
    private EditText mEdtSms;
    private TextView mTxtMobile;
    private View mRootView;
    /**
     * Both fields are volatile because the countdown thread reads them while the UI thread
     * rewrites them.
     */
    private volatile boolean mKeepRunning;
    private volatile Thread mCountThread;
    private static final long UPDATE_RATE = 1000;

    /**
     * Decremented before each display: from 60 the button shows 59 first and reaches 0 after about
     * 60 one-second steps.
     */
    private int curTimer = 60;

    /**
     * Call this rather than the constructor, because the number is passed in the arguments.
     */
    public static LoginSimpleInputSmsFragment getInstance(String mobileNum) {
        mMobile = mobileNum;
        LoginSimpleInputSmsFragment fragment = new LoginSimpleInputSmsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE, mobileNum);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.login_simple_input_sms_fragment, null, false);
        if (getArguments() != null) {
            // The argument value overwrites the static field, so the number given for this
            // instance wins.
            mMobile = getArguments().getString(ARG_MOBILE);
        }
        findViews();
        registEvents();
        preEvent();
        return mRootView;
    }

    private void preEvent() {
        mTxtMobile.setText(mMobile);
        handleSubmitButtonUI();
        startCountDown();
    }

    private void setViewTime(final int time) {
        Activity activity = getActivity();
        if (activity != null) {
            // Called from the countdown thread, so the button is touched only via runOnUiThread;
            // with no activity the tick is skipped.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (time > 0) {
                        mBtnGetSms.setText("(" + time + "s)" + BTN_GET_SMS_AGAIN);
                        LoginUtils.setNormalButtonStatus(mContext, mBtnGetSms, false);
                    } else {
                        // At zero only the label changes; re-enabling the button is left to
                        // stopCountDown.
                        mBtnGetSms.setText(BTN_GET_SMS_LABEL);
                    }
                }
            });
        }
    }

    private void startCountDown() {
        // Replacing mCountThread makes any older thread fail its mCountThread == this check after
        // its current sleep, so it exits without calling stopCountDown.
        mCountThread = null;
        mKeepRunning = true;

        curTimer = FREEZE_TIME;
        mCountThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Short-circuit order means curTimer is decremented only while counting is
                    // allowed and this thread is still current; the tick that reaches -1 ends the
                    // loop.
                    while (mKeepRunning && mCountThread == this && --curTimer >= 0) {
                        setViewTime(curTimer);
                        sleep(UPDATE_RATE);
                    }
                } catch (InterruptedException e) {
                    DLog.e(TAG, e);
                }
                // Runs on both a normal end and an interrupt, unless a newer countdown has taken over.
                if (mCountThread == this) {
                    stopCountDown();
                }
            }
        };
        mCountThread.start();
    }

    /**
     * Enables the get-code button and clears mKeepRunning so the current thread leaves its loop at
     * the next check. Called at countdown end, after a login result and in onDestroy.
     */
    private void stopCountDown() {
        Activity activity = getActivity();

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoginUtils.setNormalButtonStatus(mContext, mBtnGetSms, true);
                }
            });
        }

        mKeepRunning = false;
    }

    private void findViews() {
        mEdtSms = (EditText) mRootView.findViewById(R.id.edt_login_ps_sms);
        mBtnGetSms = (Button) mRootView.findViewById(R.id.edt_login_ps_get_sms);
        mBtnSubmit = (Button) mRootView.findViewById(R.id.edt_login_ps_submit);
        mTxtMobile = (TextView) mRootView.findViewById(R.id.edt_login_ps_mobile);
    }

    private void handleSubmitButtonUI() {
        // Submit is enabled exactly when at least one character has been typed.
        if (mEdtSms.getText().length() > 0) {
            LoginUtils.setNormalButtonStatus(mContext, mBtnSubmit, true);
        } else {
            LoginUtils.setNormalButtonStatus(mContext, mBtnSubmit, false);
        }
    }

    private void registEvents() {
        mBtnGetSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handldGetSms();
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
                // Re-evaluated on every edit, so deleting the last character disables submit
                // again.
                handleSubmitButtonUI();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void handldGetSms() {
        // The countdown restarts before the request, so the button stays disabled for 60 seconds
        // even if sending fails.
        startCountDown();

        LoginUtil.getWJLoginHelper().getMobileLoginCode(mMobile, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                ShowTools.toast("发送验证码成功，请注意查收");
            }

            @Override
            public void onFail(FailResult failResult) {
                // A null result shows no message.
                if (failResult != null) {
                    LoginUtils.showErrorMessage(failResult.getMessage());
                }
            }
        });
    }

    private void handleLoginSuccess(int resultCode) {
        // Result 1 leads to binding and -21 to setting a password. Any other value does neither,
        // but the countdown still stops.
        if (resultCode == 1) {
            handleBindAccount();
        } else if (resultCode == -21) {
            handleGoToSetPassword();
        }
        stopCountDown();
    }

    private void handleSubmit() {
        String sms = mEdtSms.getText().toString();

        // The code is sent exactly as typed, with no trimming or length check.
        LoginUtil.getWJLoginHelper().LoginByPhone(mMobile, sms, new OnMobileLoginCallback() {
            @Override
            public void onSuccess(int userType) {
                handleLoginSuccess(userType);
            }

            @Override
            public void onError(int errorCode, String message) {
                LoginUtils.showErrorMessage(message);
            }

            @Override
            public void onVerify(OpenUrlResult openUrlResult) {
                // Verification is handed to LoginUtils with the returned OpenUrlResult.
                LoginUtils.handleVerifyAccount(mContext, openUrlResult);
            }
        });
    }

    public void onEventMainThread(AccountVerifyEvent event){
        // The event is acted on only when FragmentUtil.checkLifeCycle passes for the activity and
        // this fragment; it then follows the same path as result code -21.
        if (FragmentUtil.checkLifeCycle(getActivity(), this)) {
            handleLoginSuccess(-21);
        }
    }


    private void handleGoToSetPassword() {
        LoginSetPasswordFragment fragment = LoginSetPasswordFragment.getInstance(mMobile);
        // The login type is set only on a non-null fragment, but replaceFragment receives it
        // either way.
        if (fragment != null) {
            fragment.setLoginType(LoginUser.LOGIN_TYPE_BY_PHONE);
        }
        LoginActivity.replaceFragment(fragment);
    }

    private void handleBindAccount() {
        LoginUtils.bindAccount(new IRequestBindAccountCallback() {
            @Override
            public void onBindFailed(String msg) {
                ShowTools.toast(msg);
            }

            @Override
            public void onBindSuccessful(LoginData loginData) {
                // Where to go next is decided by LoginUtils from the bound LoginData, using this
                // fragment's eventBus.
                LoginUtils.whereToGo(eventBus, mContext, loginData);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stopping first ends the countdown thread's loop before the base class tears down.
        stopCountDown();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the phone login type is restored whenever this screen returns
        // to the foreground.
        LoginHelper.getInstance().setLoginType(LoginUser.LOGIN_TYPE_BY_PHONE);
        super.onResume();
    }
}
