package main.login.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.appmain.R;

import jd.LoginHelper;
import jd.LoginUser;
import jd.app.BaseFragment;
import jd.utils.FragmentUtil;
import jd.utils.ShowTools;

import main.login.LoginActivity;
import main.login.util.LoginUtils;
import main.login.view.LoginUserAgreementView;
import main.login.view.contact.LoginSimpleInputPhoneContract;
import main.login.view.presenter.LoginSimpleInputPhonePresenter;

/**
 * 手机号登录第一步：输入手机号，获取短信验证码后进入输入验证码页。
 */
public class LoginSimpleInputPhoneFragment extends BaseFragment implements LoginSimpleInputPhoneContract.View {

    private View mRootView;

    private EditText mEdtMobile;
    private Button mBtnSubmit;
    private ImageView mBtnDelContent;
    private LoginUserAgreementView mViewUserAgment;

    private LoginSimpleInputPhoneContract.Presenter mPresenter;

    /** 正在获取验证码的手机号 */
    private String mMobile;

    public LoginSimpleInputPhoneFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.login_simple_input_phone_fragment, null, false);
        mPresenter = new LoginSimpleInputPhonePresenter(this);
        findViews();
        registEvents();
        handleSubmitButtonUI();
        return mRootView;
    }

    @Override
    public void onResume() {
        LoginHelper.getInstance().setLoginType(LoginUser.LOGIN_TYPE_BY_PHONE);
        super.onResume();
    }

    private void findViews() {
        mEdtMobile = (EditText) mRootView.findViewById(R.id.edt_login_ps_mobile);
        mBtnSubmit = (Button) mRootView.findViewById(R.id.edt_login_ps_submit);
        mBtnDelContent = (ImageView) mRootView.findViewById(R.id.btn_delete_password);
        mViewUserAgment = (LoginUserAgreementView) mRootView.findViewById(R.id.viewUserAgreement);
    }

    private void registEvents() {
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleGetSms();
            }
        });
        mEdtMobile.addTextChangedListener(new TextWatcher() {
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

    /**
     * 填了手机号且勾选用户协议时才可提交。
     */
    private void handleSubmitButtonUI() {
        boolean inputCase = mEdtMobile.getText().length() > 0;
        boolean checkCase = mViewUserAgment.getUserChecked();
        LoginUtils.setNormalButtonStatus(mContext, mBtnSubmit, inputCase & checkCase);
        mBtnDelContent.setVisibility(inputCase ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 获取短信验证码；请求期间锁住按钮，防止重复发送。
     */
    private void handleGetSms() {
        mMobile = mEdtMobile.getText().toString().trim();
        LoginUtils.setNormalButtonStatus(mContext, mBtnSubmit, false);
        mPresenter.handleGetSms(mMobile);
    }

    @Override
    public void onGetSmsSuccessful() {
        if (!FragmentUtil.checkLifeCycle(getActivity(), this)) {
            return;
        }
        ShowTools.toast("验证码已发送");
        handleSubmitButtonUI();
        LoginActivity.replaceFragment(LoginSimpleInputSmsFragment.getInstance(mMobile));
    }

    @Override
    public void onGetSmsFailed(String msg) {
        if (!FragmentUtil.checkLifeCycle(getActivity(), this)) {
            return;
        }
        LoginUtils.showErrorMessage(msg);
        handleSubmitButtonUI();
    }
}
