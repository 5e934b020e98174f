/*
 * Runs the second step of phone sign-up, where the user enters the SMS code sent to the number
 * passed in the intent extra "mobile". The resend button starts a 120-second countdown kept in the
 * shared field time and ticked once a second on the application handler; a failed resend zeroes
 * time so the next tick re-enables the button. The submit button is enabled only while the code
 * field has text, and a successful registration opens the set-password screen for the same number.
 */
package main.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import jd.utils.ShowTools;

import com.example.appmain.R;
import com.jd.user.login.gwloginSdk.api.FailResult;
import com.jd.user.login.gwloginSdk.api.PicDataInfo;
import com.jd.user.login.gwloginSdk.callback.OnCommonCallback;
import com.jd.user.login.gwloginSdk.callback.OnGetMessagePwdExpireTimeCallback;

import jd.LoginUtil;
import jd.app.BaseFragmentActivity;
import jd.app.JDApplication;
import jd.point.DataPointUtils;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

import main.login.data.CloseLoginEvent;
import main.login.util.LoginUtils;

public class LoginPasswordActivity extends BaseFragmentActivity {
    View root;
    private TitleLinearLayout title;
    private EditText login_phone_password;
    private Button login_phone_yanzheng;
    private Button login;
    private String mobile = "";
    /**
     * Seconds left before a resend is allowed; written by the resend click handler, its failure
     * callback and the tick runnable, with 0 meaning the button may be re-enabled.
     */
    private int time = 0;
    /**
     * Holds the most recently posted tick so onDestroy can cancel the pending one; each reschedule
     * replaces it.
     */
    private Runnable yanZhengTick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdj_login_password_activity);
        root = findViewById(R.id.root);
        login = (Button) findViewById(R.id.login_jd_login);
        title = (TitleLinearLayout) findViewById(R.id.title);
        login_phone_password = (EditText) findViewById(R.id.login_phone_password);
        login_phone_yanzheng = (Button) findViewById(R.id.login_phone_yanzheng);

        // The phone number is reused for both the resend request and registration, and is
        // forwarded to the set-password screen.
        mobile = getIntent().getExtras().getString("mobile");
        initView();
    }

    private void initView() {
        title.setTextcontent("注册京东通行账号");
        login_phone_password.setText("");
        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                registerPhone();
            }
        });
        login_phone_yanzheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click already arrives on the UI thread, so this runs at once and the
                // countdown starts before the resend request is sent.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DataPointUtils.addClick(LoginPasswordActivity.this, "log_register", "code");
                        login_phone_yanzheng.setEnabled(false);
                        time = 120;
                        updateYanZhengTime();
                        // Shows the first label right away, since the first tick fires only after
                        // one second, e.g. "120秒" in red followed by "后重发".
                        setYanhenText(time + "秒", "后重发");
                    }
                });
                LoginUtil.getWJLoginHelper().getMessagePassWordAgain(mobile, new OnGetMessagePwdExpireTimeCallback() {

                    @Override
                    public void onFail(FailResult failResult, PicDataInfo picDataInfo) {
                        onFail(failResult);
                    }

                    @Override
                    public void onSuccess(int expireTime) {
                        ShowTools.toast("获取验证码成功");
                    }

                    public void onFail(FailResult failResult) {
                        String msg = failResult.getMessage();
                        LoginUtils.showErrorMessage(msg);
                        // Zeroing time lets the next pending tick re-enable the button and restore
                        // its label, instead of counting down the rest of the 120 seconds.
                        time = 0;
                    }
                });
            }
        });
        login_phone_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the initial state for the empty field, so submit starts disabled.
        setButtonState();
    }

    private void registerPhone() {
        // Trimmed here, unlike setButtonState, so a whitespace-only code enables the button but
        // still produces the empty-code toast.
        final String password = login_phone_password.getText().toString().trim();
        if (password.length() == 0) {
            ShowTools.toast("请输入短信验证码");
        } else {
            // Acts as a guard against double submission: the button stays disabled until one of
            // the callbacks re-enables it.
            if (login.isEnabled()) {
                login.setEnabled(false);
                ProgressBarHelper.addProgressBar(root);
                LoginUtil.getWJLoginHelper().registerByPhone(mobile, password, new OnCommonCallback() {
                    @Override
                    public void onSuccess() {
                        gotoSetPasswordActivity();
                        login.setEnabled(true);
                        ProgressBarHelper.removeProgressBar(root);
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        String msg = failResult.getMessage();
                        LoginUtils.showErrorMessage(msg);
                        ProgressBarHelper.removeProgressBar(root);
                        login.setEnabled(true);
                    }
                });
            }
        }
    }

    private void gotoSetPasswordActivity() {
        LoginUtils.gotoSetPasswordActivity(mContext, mobile);
    }


    @SuppressWarnings("deprecation")
    public void setYanhenText(String time, String time2) {
        String text;
        // An empty first part, as when the countdown ends, yields plain text with no red span.
        if (!TextUtils.isEmpty(time)) {
            text = "<font color='red'>" + time + "</font>" + time2;
        } else {
            text = time2;
        }
        login_phone_yanzheng.setText(Html.fromHtml(text));
    }

    public void updateYanZhengTime() {
        // Each tick reschedules itself while time is above zero, e.g. 120 becomes 119 after the
        // first second; at 0 it stops, re-enables the button and shows the request label again.
        JDApplication.getInstance().getHanlder().postDelayed(yanZhengTick = new Runnable() {
            @Override
            public void run() {
                if (time == 0) {
                    login_phone_yanzheng.setEnabled(true);
                    setYanhenText("", "获取验证码");
                } else {
                    time--;
                    setYanhenText(time + "秒", "后重发");
                    updateYanZhengTime();
                }
            }
        }, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the field also fires the text watcher, which disables submit until a code is
        // typed again.
        login_phone_password.setText("");
    }

    @Override
    protected void onDestroy() {
        if (yanZhengTick != null) {
            // Cancels the pending tick so it cannot touch this activity's views after destruction.
            JDApplication.getInstance().getHanlder().removeCallbacks(yanZhengTick);
        }
        super.onDestroy();
    }

    /**
     * Handles a CloseLoginEvent by hiding the keyboard from the root view's window and finishing;
     * it does nothing if the activity is already finishing.
     */
    public void onEvent(CloseLoginEvent event) {
        if (!isFinishing()) {
            /** 隐藏键盘*/
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
            }
            finish();
        }
    }

    private void setButtonState() {
        // Checks the raw text, so any character, including a space, enables submit.
        if (TextUtils.isEmpty(login_phone_password.getText())) {
            login.setBackgroundResource(R.drawable.pdj_regist_button_disable_bg);
            login.setEnabled(false);
        } else {
            login.setBackgroundResource(R.drawable.pdj_longin_button_green_bg);
            login.setEnabled(true);
        }
    }
}
