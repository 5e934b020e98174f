package main.login.view.fragment;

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
import jd.loginsdk.LoginSdkHelper;
import jd.loginsdk.callback.OnCommonCallbackApp;
import jd.loginsdk.model.AppErrorResult;
import jd.loginsdk.model.AppFailResult;
import jd.ui.view.ProgressBarHelper;
import jd.utils.FragmentUtil;
import jd.utils.ShowTools;

import main.login.callback.IRequestBindAccountCallback;
import main.login.data.LoginData;
import main.login.util.LoginUtils;

/**
 * 给手机号账号设置登录密码（6 到 20 位），设置成功即登录，再向到家服务端绑定账号。
 */
public class LoginSetPasswordFragment extends BaseFragment {

    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_LOGIN_TYPE = "loginType";

    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 20;

    private String mMobile;

    private int mLoginType = LoginUser.LOGIN_TYPE_BY_PHONE;

    private View mRootView;
    private TextView mTxtMobile;
    private EditText mEdtPassword;
    private Button mBtnSubmit;

    public static LoginSetPasswordFragment getInstance(String mobile) {
        LoginSetPasswordFragment fragment = new LoginSetPasswordFragment();
        fragment.mMobile = mobile;
        return fragment;
    }

    /** 设置成功后记为哪种登录方式 */
    public void setLoginType(int loginType) {
        mLoginType = loginType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && mMobile == null) {
            mMobile = savedInstanceState.getString(KEY_MOBILE);
            mLoginType = savedInstanceState.getInt(KEY_LOGIN_TYPE, mLoginType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_MOBILE, mMobile);
        outState.putInt(KEY_LOGIN_TYPE, mLoginType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.login_set_password_fragment, null, false);
        mTxtMobile = (TextView) mRootView.findViewById(R.id.txt_login_set_password_mobile);
        mEdtPassword = (EditText) mRootView.findViewById(R.id.edt_login_set_password);
        mBtnSubmit = (Button) mRootView.findViewById(R.id.btn_login_set_password_submit);
        mTxtMobile.setText(mMobile);
        mEdtPassword.addTextChangedListener(new TextWatcher() {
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
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSubmit();
            }
        });
        handleSubmitButtonUI();
        return mRootView;
    }

    @Override
    public void onResume() {
        LoginHelper.getInstance().setLoginType(mLoginType);
        super.onResume();
    }

    private void handleSubmitButtonUI() {
        LoginUtils.setNormalButtonStatus(mContext, mBtnSubmit, mEdtPassword.getText().length() > 0);
    }

    private boolean isAlive() {
        return FragmentUtil.checkLifeCycle(getActivity(), this);
    }

    private void endWaiting() {
        ProgressBarHelper.removeProgressBar(mRootView);
        handleSubmitButtonUI();
    }

    private void handleSubmit() {
        String password = mEdtPassword.getText().toString();
        if (password.length() < MIN_LENGTH || password.length() > MAX_LENGTH) {
            ShowTools.toast("密码长度为6-20位");
            return;
        }
        LoginUtils.setNormalButtonStatus(mContext, mBtnSubmit, false);
        ProgressBarHelper.addProgressBar(mRootView);
        LoginUtils.hideSoftInputMethod(getActivity(), mRootView);
        LoginSdkHelper.setPasswordForPhoneNumLogin(mMobile, password, new OnCommonCallbackApp() {
            @Override
            public void onSuccess() {
                if (isAlive()) {
                    bindAccount();
                }
            }

            @Override
            public void onError(AppErrorResult errorResult) {
                if (isAlive()) {
                    endWaiting();
                    LoginUtils.showErrorMessage(errorResult == null ? null : errorResult.getErrorMsg());
                }
            }

            @Override
            public void onFail(AppFailResult failResult) {
                if (isAlive()) {
                    endWaiting();
                    LoginUtils.showErrorMessage(failResult == null ? null : failResult.getMessage());
                }
            }
        });
    }

    private void bindAccount() {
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
}
