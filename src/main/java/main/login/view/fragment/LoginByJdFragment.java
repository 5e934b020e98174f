package main.login.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.appmain.R;

import jd.LoginHelper;
import jd.LoginUser;
import jd.app.BaseFragment;
import jd.app.Router;
import jd.domain.LoginEvent;
import jd.loginsdk.model.AppPicDataInfo;
import jd.ui.view.ProgressBarHelper;
import jd.utils.FragmentUtil;
import jd.utils.ShowTools;

import main.login.LoginForgetPasswordActivity;
import main.login.data.AccountVerifyEvent;
import main.login.data.LoginData;
import main.login.util.LoginUtils;
import main.login.view.LoginUserAgreementView;
import main.login.view.contact.LoginByJdContract;
import main.login.view.presenter.LoginByJdPresenter;

/**
 * 京东账号密码登录（登录页的第二个标签）。登录经 LoginByJdPresenter 走登录 SDK，成功后向到家服务端绑定账号。
 */
public class LoginByJdFragment extends BaseFragment implements LoginByJdContract.View {

    private View mRootView;
    private Button login_jd_login;//登录按钮
    private EditText login_jd_password;//密码
    private EditText login_jd_num;//用户名
    private TextView phone_forget_password;//忘记密码
    private EditText login_phone_picture_password;//图片验证码
    private ImageView login_phone_picture;//图片验证码
    private LinearLayout picture_layout;//图片验证码区域
    private ProgressBar regist_progressBar;
    private ImageView hide_password;
    private ImageView delete_password;
    private ImageView view_line;
    private LinearLayout login_jd_password_layout;
    private LoginUserAgreementView mViewUserAgment;

    private AppPicDataInfo picDataInfo;
    private boolean isNeedpic = false;//是否需要图片验证码
    private boolean isHidden = false;//是否明文显示密码

    private LoginByJdContract.Presenter mPresenter;

    public static LoginByJdFragment newInstance() {
        return new LoginByJdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.pdj_login_by_jd_fragment, null, false);
        mPresenter = new LoginByJdPresenter(this);
        findViews();
        registEvents();
        setButtonState();
        mPresenter.start();
        // 进入时询问是否需要图片验证码
        mPresenter.requestIsNeedImgCode();
        return mRootView;
    }

    private void findViews() {
        login_jd_login = (Button) mRootView.findViewById(R.id.login_jd_login);
        login_jd_password = (EditText) mRootView.findViewById(R.id.login_jd_password);
        login_jd_num = (EditText) mRootView.findViewById(R.id.login_jd_num);
        phone_forget_password = (TextView) mRootView.findViewById(R.id.login_forget_password);
        login_phone_picture_password = (EditText) mRootView.findViewById(R.id.login_phone_picture_password);
        login_phone_picture = (ImageView) mRootView.findViewById(R.id.login_phone_picture);
        picture_layout = (LinearLayout) mRootView.findViewById(R.id.picture_layout);
        regist_progressBar = (ProgressBar) mRootView.findViewById(R.id.regist_progressBar);
        hide_password = (ImageView) mRootView.findViewById(R.id.hide_password);
        delete_password = (ImageView) mRootView.findViewById(R.id.delete_password);
        view_line = (ImageView) mRootView.findViewById(R.id.view_line);
        login_jd_password_layout = (LinearLayout) mRootView.findViewById(R.id.login_jd_password_layout);
        mViewUserAgment = (LoginUserAgreementView) mRootView.findViewById(R.id.viewUserAgreement);
    }

    private void registEvents() {
        login_jd_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        mViewUserAgment.setOnCheckStatusChanged(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonState();
            }
        });
        login_phone_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestFreshImgCode(picDataInfo);
            }
        });
        phone_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().open(LoginForgetPasswordActivity.class, getActivity(), new Bundle());
            }
        });
        TextWatcher buttonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonState();
                updateDeleteButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        login_jd_num.addTextChangedListener(buttonWatcher);
        login_jd_password.addTextChangedListener(buttonWatcher);
        login_phone_picture_password.addTextChangedListener(buttonWatcher);
        login_jd_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateDeleteButton();
            }
        });
        delete_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPasswordInput();
            }
        });
        //显示隐藏密码
        hide_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHidden) {
                    login_jd_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hide_password.setImageResource(R.drawable.pdj_login_show_password_bg);
                } else {
                    login_jd_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hide_password.setImageResource(R.drawable.pdj_login_hide_password_bg);
                }
                login_jd_password.setSelection(login_jd_password.getText().length());
                isHidden = !isHidden;
            }
        });
    }

    /** 密码框有焦点且有内容时显示删除按钮 */
    private void updateDeleteButton() {
        boolean show = login_jd_password.hasFocus() && login_jd_password.getText().length() > 0;
        delete_password.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        delete_password.setEnabled(show);
    }

    /**
     * 校验输入后登录：账号、不少于 6 位的密码，需要时还有图片验证码。
     */
    public void login() {
        String userName = login_jd_num.getText().toString().trim();
        String password = login_jd_password.getText().toString();
        String pic = login_phone_picture_password.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ShowTools.toast("请输入京东账号!");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ShowTools.toast("请输入密码!");
            return;
        }
        if (password.length() < 6) {
            ShowTools.toast("密码长度不够!");
            return;
        }
        if (isNeedpic && (TextUtils.isEmpty(pic) || picDataInfo == null)) {
            ShowTools.toast("请填写图片验证码");
            return;
        }
        if (!login_jd_login.isEnabled()) {//点击防抖动
            return;
        }
        AppPicDataInfo imgData = null;
        if (isNeedpic) {
            picDataInfo.setAuthCode(pic);
            imgData = picDataInfo;
        }
        login_jd_login.setEnabled(false);
        ProgressBarHelper.addProgressBar(mRootView);
        LoginUtils.hideSoftInputMethod(getActivity(), mRootView);
        mPresenter.login(userName, password, imgData);
    }

    /**
     * 网页上完成账号安全验证后，用当前输入重新登录。
     */
    public void onEvent(LoginEvent.AccountSafeInfo safeInfo) {
        if (safeInfo != null) {
            login();
        }
    }

    /**
     * 账号验证页验证通过，按登录成功继续。
     */
    public void onEventMainThread(AccountVerifyEvent event) {
        mPresenter.handleLoginSuccess();
    }

    @Override
    public void handleNoImgToShow() {
        picDataInfo = null;
        isNeedpic = false;
        showBar(false);
        picture_layout.setVisibility(View.GONE);
        clearPictureInput();
        setLayoutState(false);
        setButtonState();
    }

    @Override
    public void handleShowImg(AppPicDataInfo info) {
        if (info == null) {
            handleNoImgToShow();
            return;
        }
        picDataInfo = info;
        isNeedpic = true;
        LoginUtils.setVcodeToView(info, login_phone_picture);
        showBar(false);
        picture_layout.setVisibility(View.VISIBLE);
        setLayoutState(true);
        setButtonState();
    }

    /**
     * 加载时图片隐藏且不可点，加载圈占它的位置。
     */
    @Override
    public void showBar(boolean show) {
        login_phone_picture.setEnabled(!show);
        login_phone_picture.setVisibility(show ? View.GONE : View.VISIBLE);
        regist_progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearPictureInput() {
        login_phone_picture_password.setText("");
    }

    @Override
    public void clearPasswordInput() {
        login_jd_password.setText("");
        updateDeleteButton();
    }

    @Override
    public boolean isFragmentAlive() {
        return FragmentUtil.checkLifeCycle(getActivity(), this);
    }

    @Override
    public void showLoginFailedMessage() {
        ShowTools.toast("登录失败，请稍后再试");
    }

    /**
     * 账号、密码、（需要时）验证码都已填写并勾选用户协议时才可登录。
     */
    @Override
    public void setButtonState() {
        boolean userAccountCase = login_jd_num.getText().length() > 0;
        boolean pswCase = login_jd_password.getText().length() > 0;
        boolean vrCodeCase = !isNeedpic || login_phone_picture_password.getText().length() > 0;
        boolean userAgmentCase = mViewUserAgment.getUserChecked();
        LoginUtils.setNormalButtonStatus(mContext, login_jd_login, userAccountCase & pswCase & vrCodeCase & userAgmentCase);
    }

    @Override
    public void enableLoginButton() {
        LoginUtils.setNormalButtonStatus(mContext, login_jd_login, true);
    }

    @Override
    public void removeProgress() {
        ProgressBarHelper.removeProgressBar(mRootView);
    }

    @Override
    public void whereToGo(LoginData loginData) {
        LoginUtils.whereToGo(eventBus, mContext, loginData);
    }

    /**
     * 有验证码一行时密码行用中间的底，否则用底部的底。
     */
    private void setLayoutState(boolean isShow) {
        view_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
        Context context = getActivity();
        if (context != null) {
            int bg = isShow ? R.drawable.pdj_login_input_view_bg : R.drawable.pdj_login_input_view_bottom_bg;
            login_jd_password_layout.setBackgroundResource(bg);
        }
    }

    @Override
    public void onResume() {
        LoginHelper.getInstance().setLoginType(LoginUser.LOGIN_TYPE_BY_JD);
        super.onResume();
    }
}
