/*
 * Collects a phone number for SMS login and requests a verification code for it. The submit button
 * is enabled only while the number field is non-empty and the user agreement is checked; text
 * edits, the clear button and agreement toggles all recompute this through one shared method.
 * Tapping submit locks the button, sends the number to the login helper, and on success shows a
 * toast and replaces this fragment with the SMS-code fragment for the same number.
 */
package main.login.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import jd.utils.ShowTools;

import com.example.appmain.R;
import com.jd.user.login.gwloginSdk.api.FailResult;
import com.jd.user.login.gwloginSdk.callback.OnCommonCallback;

import jd.LoginHelper;
import jd.LoginUser;
import jd.LoginUtil;
import jd.app.BaseFragment;

import main.login.LoginActivity;
import main.login.util.LoginUtils;

public class LoginSimpleInputPhoneFragment extends BaseFragment {

    private View mRootView;

    private EditText mEdtMobile;
    private Button mBtnSubmit;
    private ImageView mBtnDelContent;
    private LoginUserAgreementView mViewUserAgment;

    public LoginSimpleInputPhoneFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's layout parameters from the XML are not applied, and the
        // view is returned unattached for the fragment host to add.
        mRootView = inflater.inflate(R.layout.login_simple_input_phone_fragment, null, false);
        // Views must be looked up first, because registering listeners and the initial button
        // update both dereference these fields.
        findViews();
        registEvents();
        preEvent();
        return mRootView;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the login type is set back to phone whenever the user returns
        // to this screen.
        LoginHelper.getInstance().setLoginType(LoginUser.LOGIN_TYPE_BY_PHONE);
        super.onResume();
    }

    private void preEvent() {
        // Syncs the button and clear icon with the initial field and checkbox state before any
        // input arrives.
        handleSubmitButtonUI();
    }

    private void findViews() {
        mEdtMobile = mRootView.findViewById(R.id.edt_login_ps_mobile);
        mBtnSubmit = mRootView.findViewById(R.id.edt_login_ps_submit);
        mBtnDelContent = mRootView.findViewById(R.id.btn_delete_password);
        mViewUserAgment = mRootView.findViewById(R.id.viewUserAgreement);
    }

    private void registEvents() {
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handldGetSms();
            }
        });
        mEdtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also fires when the clear button empties the field, which disables submit and
                // hides the clear icon.
                handleSubmitButtonUI();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtnDelContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdtMobile.setText("");
            }
        });
        mViewUserAgment.setOnCheckStatusChanged(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSubmitButtonUI();
            }
        });
    }

    private void handleSubmitButtonUI() {
        // Example: the text "138" with the agreement unchecked gives a disabled button and a
        // visible clear icon.
        boolean inputCase = mEdtMobile.getText().length() > 0;
        boolean checkCase = mViewUserAgment.getUserChecked();
        LoginUtils.setNormalButtonStatus(mContext, mBtnSubmit, inputCase & checkCase);
        mBtnDelContent.setVisibility(inputCase ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 手机号登录前置接口
     */
    private void handleBeforeMobileLogin() {
        LoginUtil.getWJLoginHelper().beforeMobileLogin(new OnCommonCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(FailResult failResult) {

            }
        });
    }

    private void lockSubmitBtn() {
        LoginUtils.setNormalButtonStatus(mContext, mBtnSubmit, false);
    }

    private void unLockSubmitBtn() {
        LoginUtils.setNormalButtonStatus(mContext, mBtnSubmit, true);
    }

    /**
     * 获取短信
     */
    private void handldGetSms() {
        // Declared final so the callbacks can pass the same number to the next fragment; it is
        // sent exactly as typed, without trimming or format checks here.
        final String mobile = mEdtMobile.getText().toString();
        // Locks the button until the request answers, so repeated taps cannot send several code
        // requests.
        lockSubmitBtn();
        LoginUtil.getWJLoginHelper().getMobileLoginCode(mobile, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                ShowTools.toast("验证码已发送");
                LoginActivity.replaceFragment(LoginSimpleInputSmsFragment.getInstance(mobile));
                unLockSubmitBtn();
            }

            @Override
            public void onFail(FailResult failResult) {
                if (failResult != null) {
                    LoginUtils.showErrorMessage(failResult.getMessage());
                    unLockSubmitBtn();
                }
            }
        });
    }
}
