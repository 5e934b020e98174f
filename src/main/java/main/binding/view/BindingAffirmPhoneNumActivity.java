/*
 * Runs the screen where the user types the SMS code sent to a new phone number, for both
 * first-time binding and rebinding. Extras from the launching intent fill the fields, then a
 * 120-second countdown on the resend button starts at once, and the confirm button is enabled only
 * while the code field holds text. Resending and confirming each pick one of two server endpoints
 * from hasPhoneNum. A response whose code is "0" counts as success. After a successful check the
 * screen updates login state, opens the next screen and finishes. Whether the resend button is
 * enabled is the only "cooldown running" flag, and the title back button and the hardware back key
 * both read it.
 */
package main.binding.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;

import jd.BindMobileSuccessEvent;
import jd.BindingData;
import jd.LoginHelper;
import jd.LoginUser;
import jd.app.BaseActivity;
import jd.app.JDApplication;
import jd.app.Router;
import jd.loginsdk.LoginSdkHelper;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

/**
 * 确认绑定手机号（绑定、改绑），校验短信验证码
 */
public class BindingAffirmPhoneNumActivity extends BaseActivity {

    private static final String TAG = "BindingAffirmPhoneNumActivity";
    private String newPhoneNum;//要绑定的新手机号
    private String rkey;//一直拿着的传值
    /**
     * Seconds left before another code may be requested. Only the delayed runnable in
     * updateYanZhengTime counts it down; it is reset to 120 on entry and after each successful
     * resend.
     */
    private int time;//获取验证码内部时间
    private String pin;//登录使用，登录成功后进入首页
    /**
     * True selects the rebind endpoints for both sending and verifying; false selects the plain
     * bind endpoints.
     */
    private boolean hasPhoneNum;//用来标识是改绑还是绑定
    /**
     * Compared against "settlement" and "settlementnew" after a successful verify, while logged
     * in, to choose which screen to return to.
     */
    private String fromPage;
    TitleLinearLayout title;
    LinearLayout root;
    TextView final_hint;
    EditText final_binding_phone_password;
    Button final_binding_phone_yanzheng;
    Button final_binding_affirm;
    TextView text_di;
    TextView text_er;
    TextView text_san;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdj_myinfo_binding_affirm_phone_activity);
        initData();
        initView();
        initEvent();
    }

    /**
     * Calls getExtras() without a null check, so the launching intent must carry a bundle. rkey is
     * passed unchanged into every request this screen sends.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        hasPhoneNum = bundle.getBoolean("hasPhoneNum");
        newPhoneNum = bundle.getString("newPhoneNum");
        rkey = bundle.getString("rkey");
        pin = bundle.getString("pin");
        fromPage = bundle.getString("fromPage");
    }

    private void initView() {
        text_di = (TextView) findViewById(R.id.final_text_di);
        text_er = (TextView) findViewById(R.id.final_text_er);
        text_san = (TextView) findViewById(R.id.final_text_san);
        final_hint = (TextView) findViewById(R.id.final_hint);
        final_binding_phone_password = (EditText) findViewById(R.id.final_binding_phone_password);
        final_binding_phone_yanzheng = (Button) findViewById(R.id.final_binding_phone_yanzheng);
        final_binding_affirm = (Button) findViewById(R.id.final_binding_affirm);
        title = (TitleLinearLayout) findViewById(R.id.title);
        root = (LinearLayout) findViewById(R.id.root);


        title.setTextcontent("绑定手机号");
        // The screen opens as if a code was just sent, so resending is blocked from the start.
        final_binding_phone_yanzheng.setEnabled(false);
        //验证码冷却中，获取短信按钮不可以点击
        time = 120;
        // Starts the one-second tick chain. The displayed text is set right after, so the label
        // shows "120秒后重发" before the first tick fires.
        updateYanZhengTime();
        setYanhenText(time + "秒", "后重发");


        String hint = "已给手机 " + newPhoneNum + " 发送一条短信，请将收到的验证码填入下方";
        // Locates the number inside the sentence so that only that range is painted red.
        int start = hint.indexOf(newPhoneNum);
        int end = start + newPhoneNum.length();
        SpannableStringBuilder style = new SpannableStringBuilder(hint);
        style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        final_hint.setText(style);


        title.getBack().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An enabled resend button means the countdown is over, so the screen closes at
                // once. Otherwise the user is asked to confirm leaving.
                if (final_binding_phone_yanzheng.isEnabled()) {
                    BindingAffirmPhoneNumActivity.this.finish();
                } else {//验证码冷却中
                    showMyDialog();
                }
            }
        });


        // Sets the disabled look on the confirm button before any typing, because onTextChanged
        // only fires once the text changes.
        if (TextUtils.isEmpty(final_binding_phone_password.getText())) {
            final_binding_affirm.setBackgroundResource(R.drawable.pdj_longin_button_bg);
            final_binding_affirm.setEnabled(false);
        }
        final_binding_phone_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field again instead of using s. Any non-empty text, even spaces,
                // enables confirm; binding() still rejects a blank trimmed value.
                if (TextUtils.isEmpty(final_binding_phone_password.getText())) {
                    final_binding_affirm.setBackgroundResource(R.drawable.pdj_longin_button_bg);
                    final_binding_affirm.setEnabled(false);
                } else {
                    final_binding_affirm.setBackgroundResource(R.drawable.pdj_longin_button_green_bg);
                    final_binding_affirm.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initEvent() {
        final_binding_phone_yanzheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getYanzhenma();
            }
        });
        final_binding_affirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                binding();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getYanzhenma() {
        // Guards the send request against a missing number, since newPhoneNum comes only from the
        // intent.
        if (TextUtils.isEmpty(newPhoneNum)) {
            ShowTools.toast("请输入您要绑定的手机号码");
        } else {
            requestMes();
        }
    }

    /**
     * 进行绑定和保存数据
     */
    private void binding() {
        // Trims before checking, so input made only of spaces gets the prompt toast and no request
        // is sent.
        if (TextUtils.isEmpty(final_binding_phone_password.getText().toString().trim())) {
            ShowTools.toast("请输入短信验证码");
        } else {
            verifyNewPhoneNumCode();
        }
    }

    /**
     * 更新验证码获取时间
     */
    public void updateYanZhengTime() {
        // Each run posts itself again one second later until time reaches 0. The button stays
        // disabled for the whole chain and is enabled only in the branch that does not repost, so
        // resending can only start a new chain after the old one has stopped, and at most one
        // chain runs. Trace from 120: runs 1 to 120 lower it to 0, the last showing "0秒后重发"; run
        // 121, about 121 seconds in, sees 0 and enables the button.
        JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The shared application handler outlives this activity, so a pending tick must
                // not touch views once the activity is destroyed. The check also ends the chain.
                if (isDestroy()) {
                    return;
                }
                if (time == 0) {
                    final_binding_phone_yanzheng.setEnabled(true);
                    setYanhenText("", "获取验证码");
                } else {
                    time--;
                    setYanhenText(time + "秒", "后重发");
                    updateYanZhengTime();
                }

            }
        }, 1000);
    }

    /**
     * 设置重新获取验证码内容
     */
    public void setYanhenText(String yanzheng, String houfafa) {
        String html;
        // With a countdown value, builds for example "<font color='red'>119秒</font>后重发" so the
        // number shows red. With an empty value, only the plain label such as "获取验证码" is shown.
        if (!TextUtils.isEmpty(yanzheng)) {
            html = "<font color='red'>" + yanzheng + "</font>" + houfafa;
        } else {
            html = houfafa;
        }
        final_binding_phone_yanzheng.setText(Html.fromHtml(html));
    }

    /**
     * 请求短信验证码（绑定和改绑支持方法）
     */
    private void requestMes() {
        // Shows a progress overlay on root. Both the success listener and the error listener
        // remove it.
        ProgressBarHelper.addProgressBar(root);
        // 得到绑定手机号码接口的Listener
        JDListener<String> bindingListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                DLog.v(TAG, "qiao  Response = " + response);
                ProgressBarHelper.removeProgressBar(root);
                Gson gson = new Gson();
                BindingData obj = null;
                try {
                    obj = gson.fromJson(response, BindingData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null result covers both a parse exception and input that Gson maps to null,
                // such as an empty body; both show the generic network message.
                if (obj == null) {
                    final_binding_phone_password.requestFocus();
                    ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
                } else if (!"0".equals(obj.getCode())) {
                    final_binding_phone_password.requestFocus();
                    ShowTools.toast(TextUtils.isEmpty(obj.getMsg()) ? getResources().getString(R.string.pdj_network_error_default_msg) : obj.getMsg());
                } else {//发送短信验证码成功
                    // A new code was sent, so the button is disabled and the countdown restarts
                    // from 120. This branch is only reachable once the previous chain has ended,
                    // because the button is clickable only then.
                    final_binding_phone_yanzheng.setEnabled(false);
                    time = 120;
                    updateYanZhengTime();
                    setYanhenText(time + "秒", "后重发");
                }
            }
        };
        // 得到绑定手机号码接口的ErrorListener
        JDErrorListener bindingErrorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String errorMsg, int httpCode) {
                DLog.i(TAG, "" + errorMsg);
                final_binding_phone_password.requestFocus();
                ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
                ProgressBarHelper.removeProgressBar(root);
            }
        };
        RequestEntity requestEntity = null;
        if (hasPhoneNum) {//改绑
            requestEntity = ServiceProtocol.sendMsgNewNumUpdate(newPhoneNum,rkey);
        } else {//绑定
            requestEntity = ServiceProtocol.sendMsgNewNum(newPhoneNum,rkey);
        }
        DLog.v(TAG, "qiao  requestURL = " + requestEntity.toString());
        JDStringRequest request = new JDStringRequest(requestEntity, bindingListener, bindingErrorListener);
        // Tagging the request with the activity's request tag groups it with this screen's other
        // requests in the request manager.
        PDJRequestManager.addRequest(request, getRequestTag());
    }

    /**
     * 验证短信验证码是否成功（绑定和改绑支持方法）
     */
    private void verifyNewPhoneNumCode() {
        // Same overlay and parsing pattern as requestMes. Only the endpoint and the success
        // handling differ.
        ProgressBarHelper.addProgressBar(root);
        // 得到验证新的手机号码接口的Listener
        JDListener<String> changeBindingListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                DLog.v(TAG, "qiao  Response = " + response);
                ProgressBarHelper.removeProgressBar(root);
                Gson gson = new Gson();
                BindingData obj = null;
                try {
                    obj = gson.fromJson(response, BindingData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (obj == null) {
                    final_binding_phone_password.requestFocus();
                    ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
                } else if (!"0".equals(obj.getCode())) {
                    final_binding_phone_password.requestFocus();
                    ShowTools.toast(TextUtils.isEmpty(obj.getMsg()) ? getResources().getString(R.string.pdj_network_error_default_msg) : obj.getMsg());
                } else {//验证成功 存储到本地
                    // Masks the number only once. An already masked value, which contains "*", is
                    // kept as it is.
                    if (!newPhoneNum.contains("*")) {
                        // Keeps the first three and the last four characters, for example
                        // "13812345678" becomes "138****5678". This masked form is what gets
                        // stored as the phone and user name below.
                        newPhoneNum = newPhoneNum.substring(0, 3) + "****" + newPhoneNum.substring(newPhoneNum.length() - 4, newPhoneNum.length());
                    }
                    DLog.v("qiao", "qiao====newPhoneNum=" + newPhoneNum);
                    // Not logged in means the binding was part of a login flow. The masked number,
                    // the SDK pin and account, and the pin from the intent are used to create the
                    // login user.
                    if (!LoginHelper.getInstance().isLogin()) {//未登录
                        // Posting the new LoginUser on the event bus informs subscribers of the
                        // login. The main screen is then opened on page 0 with CLEAR_TOP.
                        LoginUser mLoginUser = LoginHelper.getInstance().initLoginData(newPhoneNum, LoginSdkHelper.getPin(), pin, LoginSdkHelper.getUserAccount());
                        //发送消息
                        eventBus.post(mLoginUser);
                        //登录成功
                        Bundle bundle = new Bundle();
                        bundle.putInt("selectpage", 0);
                        Router.getInstance().open("pdj.main.MainActivity", BindingAffirmPhoneNumActivity.this,
                                bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        Bundle bundle = new Bundle();
                        // Page index 4 is put into the bundle for every destination in the
                        // logged-in branch, including the settlement screens.
                        bundle.putInt("selectpage", 4);
                        //改变本地登录信息
                        LoginHelper.getInstance().updatePhoneAndUserName(newPhoneNum, newPhoneNum);
                        LoginHelper.getInstance().saveData();
                        // When returning to either settlement screen, a BindMobileSuccessEvent is
                        // posted after opening it, so listeners there learn the phone is now
                        // bound. Other origins go to the main screen without the event.
                        if ("settlement".equals(fromPage)) {
                            Router.getInstance().open("core.settlement.activity.SettlementActivity", BindingAffirmPhoneNumActivity.this,
                                    bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            eventBus.post(new BindMobileSuccessEvent());
                        } else if ("settlementnew".equals(fromPage)) {
                            Router.getInstance().open("core.settlement.settlementnew.activity.SettlementNewActivity", BindingAffirmPhoneNumActivity.this,
                                    bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            eventBus.post(new BindMobileSuccessEvent());
                        } else {
                            Router.getInstance().open("pdj.main.MainActivity", BindingAffirmPhoneNumActivity.this,
                                    bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    }
                    // Clears the entered code before finishing, whichever destination was opened.
                    final_binding_phone_password.setText("");
                    finish();
                }
            }
        };
        // 得到改绑手机号码接口的ErrorListener
        JDErrorListener changeBindingErrorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String errorMsg, int httpCode) {
                DLog.i(TAG, "" + errorMsg);
                final_binding_phone_password.requestFocus();
                ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
                ProgressBarHelper.removeProgressBar(root);
            }
        };

        RequestEntity requestEntity = null;
        // The choice of verify endpoint must match the send endpoint used for this number; both
        // are driven by the same hasPhoneNum flag.
        if (hasPhoneNum) {//有之前绑定的手机号要校验新的手机号

            requestEntity = ServiceProtocol.verifyChangeBindingYanZhengMa(final_binding_phone_password.getText().toString().trim(), rkey, newPhoneNum);
        } else {//没有的之前的，仅仅绑定当前新的手机号
            requestEntity = ServiceProtocol.verifyNewNumYanZhengMa(final_binding_phone_password.getText().toString().trim(), rkey, newPhoneNum);
        }
        DLog.v(TAG, "qiao  requestURL = " + requestEntity.toString());
        JDStringRequest request = new JDStringRequest(requestEntity, changeBindingListener, changeBindingErrorListener);
        PDJRequestManager.addRequest(request, getRequestTag());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only while the countdown runs. Returning true
        // stops the default finish, and the dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && !final_binding_phone_yanzheng.isEnabled()) {//验证码冷却中
            showMyDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the title back button and the back key. The confirm button finishes the activity,
     * and the cancel button does nothing, which closes the dialog and leaves the countdown
     * running.
     */
    private void showMyDialog() {
        JDDJDialogFactory.createDialog(mContext).
                setTitle("提示").
                setMsg("验证码冷却中，确认不绑了？").
                setSecondOnClickListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BindingAffirmPhoneNumActivity.this.finish();
                    }
                }).
                setFirstOnClickListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }
}
