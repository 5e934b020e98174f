/*
 * Asks the user, after login, whether to bind a phone number. onCreate reads pubKey, verifyType,
 * msg and pin from the extras. binding opens BindingVerifyPasswordActivity only when verifyType is
 * "password" and a pubKey is present; otherwise it shows a toast. Declining, the title back button
 * and the back key all call gotoMainActivity, which builds a LoginUser, posts it, and starts login
 * again, closing this screen once that succeeds.
 */
package main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import jd.utils.ShowTools;

import com.example.appmain.R;

import jd.LoginHelper;
import jd.LoginUser;
import jd.app.BaseActivity;
import jd.app.Router;
import jd.loginsdk.LoginSdkHelper;
import jd.ui.view.TitleLinearLayout;

import main.binding.view.BindingVerifyPasswordActivity;

/**
 * 类描述：登录时选择绑定手机号码页面
 */
public class LoginSelectBindingActivity extends BaseActivity {

    private TitleLinearLayout mTitleBar;

    private Button mBtnGoToBind;
    private Button mBtnDoNotToBind;

    /**
     * Required for the password path; when it is empty, binding stops with a toast.
     */
    private String mPubKey;
    private String mVerifyType;
    private String mMsg;
    private String mPin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdj_login_select_bing_phone_activity);
        findViews();
        // findViews must run before registEvents, because the listeners attach to the views it
        // finds.
        getDataFromIntent();
        registEvents();
        initView();
    }

    private void findViews() {
        mTitleBar = (TitleLinearLayout) findViewById(R.id.title);
        mBtnGoToBind = (Button) findViewById(R.id.login_select_binding);
        mBtnDoNotToBind = (Button) findViewById(R.id.login_select_no_binding);

    }

    private void getDataFromIntent() {
        // Assumes the activity was started with an extras bundle; any of the four keys that is
        // missing becomes null.
        mPubKey = getIntent().getExtras().getString("pubKey");
        mVerifyType = getIntent().getExtras().getString("verifyType");
        mMsg = getIntent().getExtras().getString("msg");
        mPin = getIntent().getExtras().getString("pin");
    }

    private void registEvents() {
        //确定绑定按钮，跳转到层次验证页面
        mBtnGoToBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding();
            }
        });

        //取消按钮，不绑定手机号直接进入首页
        mBtnDoNotToBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noBinding();
            }
        });

        mTitleBar.getBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMainActivity();
            }
        });

    }

    private void initView() {
        mTitleBar.setTextcontent("绑定手机号");
    }

    /**
     * 去绑定手机
     */
    public void binding() {
        // Any verifyType other than "password", null included, falls to the else branch and toasts
        // mMsg.
        if (!TextUtils.isEmpty(mVerifyType) && mVerifyType.equals("password")) {
            if (TextUtils.isEmpty(mPubKey)) {
                ShowTools.toast("验证失败，请稍后再绑定");

            } else {
                Bundle bundle = new Bundle();
                bundle.putString("pubKey", mPubKey);
                bundle.putString("pin", mPin);
                // Only pubKey and pin are forwarded, and this screen stays open under the verify
                // page.
                Router.getInstance().open(BindingVerifyPasswordActivity.class, LoginSelectBindingActivity.this, bundle);
            }
        } else {
            ShowTools.toast(mMsg);
        }
    }

    /**
     * 不绑定手机
     */
    public void noBinding() {
        gotoMainActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the default finish never runs; the screen closes only
        // through the login success callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoMainActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void gotoMainActivity() {
        // Combines the login SDK's stored pin and account with the pin from the intent into a
        // LoginUser.
        LoginUser loginUser = LoginHelper.getInstance().initLoginData("", LoginSdkHelper.getPin(), mPin, LoginSdkHelper.getUserAccount());
        // LoginActivity's onEvent(LoginUser) handles this post when that activity is a registered
        // subscriber.
        eventBus.post(loginUser);
        LoginHelper.getInstance().startLogin(LoginSelectBindingActivity.this, false, new LoginHelper.OnLoginListener() {
            @Override
            public void onSucess(LoginUser loginUser) {
                finish();
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
