/*
 * Hosts the phone sign-up flow: it shows a title bar with a back arrow that simply finishes the
 * activity, and places a LoginByPhoneFragment into the main_pane container. The same
 * CloseLoginEvent handler as the code-entry screen hides the keyboard and closes this screen.
 */
package main.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;

import jd.app.BaseFragmentActivity;

import main.login.data.CloseLoginEvent;
import main.login.view.LoginByPhoneFragment;

public class LoginRegisterActivity extends BaseFragmentActivity {
    View root;
    private FrameLayout mViewGroup;
    private TextView txtTitle;
    private ImageView back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdj_login_register_activity);
        root = findViewById(R.id.root);
        mViewGroup = (FrameLayout) findViewById(R.id.main_pane);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackEvent();
            }
        });
        // The title is set here and made visible because the layout's title view is not assumed to
        // be shown by default.
        txtTitle.setText("注册京东通行账号");
        txtTitle.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        LoginByPhoneFragment fragmet = new LoginByPhoneFragment();
        fm.beginTransaction()
                .add(R.id.main_pane, fragmet)
                .commit();
        // The root view is handed over after the transaction is queued; commit is asynchronous, so
        // this happens before the fragment is actually attached.
        fragmet.setRootView(root);
    }

    private void onBackEvent() {
        finish();
    }

    public void onEvent(CloseLoginEvent event) {
        // Skips the keyboard and finish calls when the activity is already closing, so repeated
        // events are harmless.
        if (!isFinishing()) {
            /** 隐藏键盘*/
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
            }
            finish();
        }
    }
}
