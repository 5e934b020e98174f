/*
 * Shows a password-setting screen. It titles the bar, reads the mobile extra, and places a
 * LoginSetPasswordFragment for that number into the main pane, with the login type fixed to
 * LoginUser.LOGIN_TYPE_BY_JD.
 */
package main.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.appmain.R;

import jd.LoginUser;
import jd.app.BaseFragmentActivity;
import jd.ui.view.TitleLinearLayout;

import main.login.view.fragment.LoginSetPasswordFragment;

/**
 * 设置密码界面
 */
public class LoginSetPasswordActivity extends BaseFragmentActivity {

    private TitleLinearLayout mTitleBar;

    private String mMobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pdj_login_set_password_activity);
        initViews();
        // getDataFromIntent must run before createFragment, because the fragment is built from
        // mMobile.
        getDataFromIntent();
        createFragment();
    }

    private void createFragment() {
        LoginSetPasswordFragment fragment;
        fragment = LoginSetPasswordFragment.getInstance(mMobile);
        // The login type is set here no matter what the intent carried.
        fragment.setLoginType(LoginUser.LOGIN_TYPE_BY_JD);
        if (null != fragment) {
            FragmentManager manager = getSupportFragmentManager();

            FragmentTransaction trasition = manager.beginTransaction();

            trasition.replace(R.id.main_pane, fragment);
            // A plain commit is used because this runs inside onCreate, before any state has been
            // saved.
            trasition.commit();
        }
    }

    private void initViews() {
        mTitleBar = (TitleLinearLayout) findViewById(R.id.title);

        mTitleBar.setTextcontent("设置密码");
    }

    private void getDataFromIntent() {
        // Assumes an extras bundle is present; a missing "mobile" key passes null to the fragment.
        mMobile = getIntent().getExtras().getString("mobile");
    }
}
