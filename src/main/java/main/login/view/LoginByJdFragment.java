/*
 * Runs an account-and-password login form and hands the credentials to a login SDK helper obtained
 * from LoginUtil.getWJLoginHelper(), then calls a backend binding request. initView wires the
 * widgets and asks the SDK whether an image captcha is needed. Every keystroke or agreement toggle
 * re-runs setButtonState, and login() validates the fields, disables the button, hashes the
 * password and calls the SDK. SDK success, or a later AccountVerifyEvent, leads to bindAccount,
 * whose answer either opens a phone-binding choice screen or stores the user and refreshes home.
 * The captcha fields isNeedpic and picDataInfo are written by the initial check, by login failures
 * and by captcha refreshes, and are read by login() and setButtonState.
 */
package main.login.view;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import base.net.open.CookieListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;
import com.jd.user.login.gwloginSdk.api.FailResult;
import com.jd.user.login.gwloginSdk.api.OpenUrlResult;
import com.jd.user.login.gwloginSdk.api.PicDataInfo;
import com.jd.user.login.gwloginSdk.callback.OnLoginCallback;
import com.jd.user.login.gwloginSdk.callback.OnNeedImageCodeCallBack;
import com.jd.user.login.gwloginSdk.utils.MD5;

import java.util.List;

import jd.LoginHelper;
import jd.LoginUser;
import jd.LoginUtil;
import jd.app.BaseFragment;
import jd.app.JDApplication;
import jd.app.Router;
import jd.domain.LoginEvent;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ProgressBarHelper;
import jd.utils.FragmentUtil;

import main.login.LoginBindingPhoneActivity;
import main.login.LoginChangePhoneActivity;
import main.login.LoginForgetPasswordActivity;
import main.login.LoginRegisterActivity;
import main.login.LoginSelectBindingActivity;
import main.login.data.AccountVerifyEvent;
import main.login.data.LoginData;
import main.login.thirdapi.ThridPartyLoginHelper;
import main.login.util.LoginUtils;

/**
 * Description :京东账号密码登录界面
 */

public class LoginByJdFragment extends BaseFragment {

    private static final String TAG = "LoginByJdFragment";

    /**
     * Set by the cookie listener from the response cookies, then overwritten by the response's
     * pdjPin in bindAccount. It is passed on to the stored login data and to the binding choice
     * screen.
     */
    private String pin;
    /**
     * Host for the ProgressBarHelper overlay. initView sets it to the inflated layout, and
     * setRootView can replace it afterwards.
     */
    private View mRootView;
    /**
     * The inflated layout; login() uses its window token to hide the soft keyboard.
     */
    private View view;
    private Button login_jd_login;//登录按钮
    private EditText login_jd_password;//密码
    private EditText login_jd_num;//用户名
    private TextView phone_forget_password;//忘记密码
    private EditText login_phone_picture_password;//图片验证码
    private ImageView login_phone_picture;//图片验证码

    private LinearLayout picture_layout;//图片验证码区域

    /**
     * Spinner shown in place of the captcha image while a new image loads (see showBar).
     */
    private ProgressBar regist_progressBar;
    /**
     * Captcha descriptor returned by the SDK, or null when no captcha is active. It is replaced on
     * every captcha check, refresh or failed login that returns one.
     */
    private PicDataInfo picDataInfo;

    private boolean isNeedpic = false;//是否需要图片验证码
    private ImageView hide_password;
    private ImageView delete_password;
    /**
     * Starts false. The first tap on hide_password reveals the text and sets it true; the next tap
     * masks the text again and sets it false.
     */
    private boolean isHidden = false;//是否隐藏密码
    private TextView login_register;
    private ScrollView login_scrollview;
    private int screenHeight;
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    /**
     * Receiver for setTitleBarVisibly; stays null until setTitleBarVisiblyListener is called.
     */
    private TitleBarVisiblyListener listener;
    private ImageView view_line;
    private LinearLayout login_jd_password_layout;
    private TextView mTxtLoginByPhoneSms;
    /**
     * Its checked state is one of the conditions setButtonState requires before the login button
     * becomes active.
     */
    private LoginUserAgreementView mViewUserAgment;
    private Button mBtnWeixinLogin;//微信登陆按钮

    @SuppressWarnings("deprecation")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes have no parent to
        // resolve against; the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.pdj_login_by_jd_fragment, null, false);
        // Must run before anything else touches the widget fields, because it is the only place
        // they are looked up.
        initView(view);
        //获取屏幕高度
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // getHeight on the default Display is deprecated, hence the suppression. keyHeight then
        // becomes a third of this value; for example, a height of 1920 gives 640.
        DLog.v("dev", "dev===screenHeight=" + screenHeight);
        //阀值设置为屏幕高度的1/3
        keyHeight = screenHeight / 3;
        return view;
    }

    /**
     * 收到账号安全信息后重新登录
     *
     * @param safeInfo
     */
    public void onEvent(LoginEvent.AccountSafeInfo safeInfo) {
        // Handler for a posted LoginEvent.AccountSafeInfo. It simply repeats the whole login with
        // the current field contents.
        if (safeInfo != null) {
            login();
        }
    }

    /**
     * 登录
     */
    public void login() {

        // The user name and password are used untrimmed, while the captcha text is trimmed, so a
        // captcha typed as " ab12 " is sent as "ab12".
        final String userName = login_jd_num.getText().toString();
        final String password = login_jd_password.getText().toString();
        final String pic = login_phone_picture_password.getText().toString().trim();
        if (checkJdName(login_jd_num) && checkPassword(login_jd_password)) {
            DLog.v(TAG, "login   isNeedpic = " + isNeedpic + "   ,picDataInfo = " + picDataInfo + "   ,pic = " + pic);
            //需要验证码，但输入的验证码为空
            if (isNeedpic && TextUtils.isEmpty(pic)) {
                ShowTools.toast("请填写图片验证码");
                return;
            } else if (isNeedpic && picDataInfo == null) {//需要验证码却不显示
                ShowTools.toast("请填写图片验证码");
                return;
            } else {//不需要图片验证码，或者已显示图片验证码
                // With a captcha required, a non-empty code and a descriptor present, the typed
                // code is stored on picDataInfo. In every other case the descriptor is dropped, so
                // a stale captcha from an earlier attempt is not kept when none is needed.
                if (isNeedpic && !TextUtils.isEmpty(pic) && picDataInfo != null) {
                    picDataInfo.setAuthCode(pic);
                } else {
                    picDataInfo = null;
                }
            }

            // The button is disabled just below and re-enabled only by bindAccount's callbacks or
            // by setButtonState, so a second tap during a request returns here.
            if (!login_jd_login.isEnabled()) {//点击防抖动
                return;
            }

            login_jd_login.setEnabled(false);

            // The overlay is removed in onFail, onVerify and in each bindAccount callback.
            ProgressBarHelper.addProgressBar(mRootView);

            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // The SDK receives MD5.encrypt32's output in place of the raw password text.
            String pswd = MD5.encrypt32(password);  //MD5加密
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                // The SDK callbacks run after this method has returned. That is why onFail checks
                // the fragment lifecycle before it touches any views.
                LoginUtil.getWJLoginHelper().JDLoginWithPassword(userName, pswd, true, pic, new OnLoginCallback() {

                    @Override
                    public void onSuccess() {
                        // Control passes to handleLoginSuccess, which checks the lifecycle and
                        // then starts the backend binding request.
                        handleLoginSuccess();

                    }

                    @Override
                    public void onFail(FailResult failResult, PicDataInfo mPicDataInfo) {
                        if (!FragmentUtil.checkLifeCycle(getActivity(), LoginByJdFragment.this)) {//判断Fragment生命周期
                            return;
                        }

                        // A result without a message only produces a generic toast; the captcha
                        // state is left as it was.
                        if (failResult == null || failResult.getMessage() == null) {
                            ShowTools.toast("登录失败，请稍后再试");
                        } else {

                            // A failure may carry a new captcha. If it does, the captcha row is
                            // shown with the new image and the typed code is cleared. If not, all
                            // captcha state is reset. In both cases matchingCode decides what
                            // error feedback to give.
                            picDataInfo = mPicDataInfo;
                            if (picDataInfo != null) {

                                picture_layout.setVisibility(View.VISIBLE);
                                LoginUtils.setVcodeToView(picDataInfo, login_phone_picture);
                                isNeedpic = true;
                                showBar(false);
                                login_phone_picture_password.setText("");
                                matchingCode(failResult);
                                setLayoutState(true);
                            } else {
                                isNeedpic = false;
                                login_phone_picture_password.setText("");
                                picture_layout.setVisibility(View.GONE);
                                matchingCode(failResult);
                                setLayoutState(false);
                            }

                        }
                        // Recomputes the login button from the current inputs and the updated
                        // isNeedpic.
                        setButtonState();

                        ProgressBarHelper.removeProgressBar(mRootView);
                    }

                    // Clearing the password fires its TextWatcher, which re-runs setButtonState.
                    // The verification page then opens, and if it succeeds, an AccountVerifyEvent
                    // continues the flow in onEventMainThread.
                    @Override
                    public void onVerify(OpenUrlResult openUrlResult) {
                        //需要账号验证时，弹出验证页面
                        login_jd_password.setText("");
                        ProgressBarHelper.removeProgressBar(mRootView);
                        LoginUtils.handleVerifyAccount(mContext,openUrlResult);
                    }
                });
            }
        }
    }

    /**
     * 处理登录成功
     */
    private void handleLoginSuccess() {
        // Stops when the fragment is no longer attached, so no binding request starts for a closed
        // screen.
        if (!FragmentUtil.checkLifeCycle(getActivity(), LoginByJdFragment.this)) {//判断Fragment生命周期
            return;
        }
        bindAccount();
    }

    /**
     * 收到账号验证成功的通知
     *
     * @param event
     */
    public void onEventMainThread(AccountVerifyEvent event) {
        // Delivered on the main thread after account verification succeeds, and resumes the same
        // path as a direct SDK success.
        handleLoginSuccess();
    }

    /**
     * 京东账号登录
     */
    public void bindAccount() {
        // 请求用户绑定接口, Called when a response is received
        JDListener<String> listener = new JDListener<String>() {
            // The checks run in this order: JSON parse, code equal to "0", non-null result,
            // non-empty pdjPin. Each failing check shows a message, re-enables the button and
            // stops. For example, a code of "1" shows the server's msg.
            @Override
            public void onResponse(String response) {
                // The overlay is removed first, so every exit path below leaves the screen without
                // it.
                ProgressBarHelper.removeProgressBar(mRootView);
                Gson gson = new Gson();
                LoginData loginData = null;
                try {
                    // Parse exceptions are only printed, which leaves loginData null and leads to
                    // the generic failure toast below.
                    loginData = gson.fromJson(response, LoginData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DLog.v(TAG, "jdLogin  Response = " + response);
                if (loginData == null) {//解析异常，非正确的返回结果
                    ShowTools.toast("登录失败，请稍后再试");
                    login_jd_login.setEnabled(true);  //可以重新进行登陆操作
                    return;
                }

                if (!loginData.getCode().equals("0")) {
                    LoginUtils.showErrorMessage(loginData.getMsg());
                    login_jd_login.setEnabled(true);
                    return;
                }
                if (loginData.getResult() == null) {
                    LoginUtils.showErrorMessage(loginData.getMsg());
                    login_jd_login.setEnabled(true);  //可以重新进行登陆操作
                    return;
                }

                if (TextUtils.isEmpty(loginData.getResult().getPdjPin())) {
                    ShowTools.toast("登录失败，请稍后再试");
                    login_jd_login.setEnabled(true);  //可以重新进行登陆操作
                    return;
                }
                // This replaces whatever value the cookie listener stored in pin.
                pin = loginData.getResult().getPdjPin();
                if (TextUtils.isEmpty(loginData.getResult().getMobile())) {//未绑定手机号
                    //保存用户信息
                    LoginHelper.getInstance().initLoginData("", LoginUtil.getWJLoginHelper().getPin(), pin, LoginUtil.getWJLoginHelper().getUserAccount());
                    // The user is stored with an empty mobile before the choice screen opens. That
                    // screen receives pubKey, verifyType, msg and pin from this response.
                    Bundle bundle = new Bundle();
                    bundle.putString("pubKey", loginData.getResult().getPubKey());
                    bundle.putString("verifyType", loginData.getResult().getVerifyType());
                    bundle.putString("msg", loginData.getMsg());
                    bundle.putString("pin", pin);
                    Router.getInstance().open(LoginSelectBindingActivity.class, getActivity(), bundle);
                } else {
                    // A bound mobile means login is complete: the user is stored, broadcast, and
                    // the home screen is refreshed.
                    gotoMainActivity(loginData.getResult().getMobile());
                }

                // Re-enabled on both branches, so the form can be used again when the user returns
                // to it.
                login_jd_login.setEnabled(true);

                //可以重新进行登陆操作
            }
        };

        // Called when the request fails
        JDErrorListener errorListener = new JDErrorListener() {

            @Override
            public void onErrorResponse(String error, int id) {
                // A network failure shows the default network error text, removes the overlay and
                // makes the button tappable again.
                DLog.i("HomeFragment", error.toString());
                ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
                ProgressBarHelper.removeProgressBar(mRootView);
                login_jd_login.setEnabled(true);
                //可以重新进行登陆操作
            }
        };

        // Caches the returned cookie string through LoginHelper when present, and derives pin from
        // the pubPin list with LoginUtil.parsePinFromCookie.
        CookieListener<List<String>> cookieListener = new CookieListener<List<String>>() {
            @Override
            public void onResponse(String ck, List<String> pubPin) {
                if (ck != null)
                    LoginHelper.getInstance().setCookies(ck);
                pin = LoginUtil.parsePinFromCookie(pubPin);
                DLog.v(TAG, "jdwlogin  pin = " + pin);
            }
        };

        // ServiceProtocol.jdLogin() builds the request. Caching is turned off so every login
        // reaches the server, and the request is queued under this fragment's request tag.
        RequestEntity requestEntity = ServiceProtocol.jdLogin();
        DLog.v(TAG, "jdwlogin  requestURL = " + requestEntity.toString());
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener, cookieListener);
        stringRequest.setShouldCache(false);
        PDJRequestManager.addRequest(stringRequest, getRequestTag());
    }

    /**
     * 检测用户名是否为空
     *
     * @param ettJdName
     * @return
     */
    private boolean checkJdName(EditText ettJdName) {
        // Only empty text is rejected; a name made only of spaces passes, because the text is not
        // trimmed.
        String jdName = ettJdName.getText().toString();
        if (TextUtils.isEmpty(jdName)) {
            ShowTools.toast("请输入京东账号!");
            return false;
        }
        return true;
    }

    /**
     * 检测密码是否为空和小于6位
     *
     * @param etpassword
     * @return
     */
    private boolean checkPassword(EditText etpassword) {
        // Empty text and text shorter than six characters are rejected. For example, "12345" fails
        // with the length message and "123456" passes.
        String password = etpassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ShowTools.toast("请输入密码!");
            return false;
        } else if (password != null && password.length() < 6) {
            ShowTools.toast("密码长度不够!");
            return false;
        }
        return true;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    private void gotoMainActivity(String userMobile) {
        // The user is saved with the bound mobile, the LoginUser object is posted on the
        // fragment's event bus, and after 50 ms the home refresh runs on the application handler
        // with getActivity().
        LoginUser user = LoginHelper.getInstance().initLoginData(userMobile, LoginUtil.getWJLoginHelper().getPin(),
                pin, LoginUtil.getWJLoginHelper().getUserAccount());
        eventBus.post(user);
        JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {

            @Override
            public void run() {
                LoginHelper.getInstance().refreshHome(getActivity());
            }
        }, 50);
    }

    private void gotoBindPhoneActivity(String userMobile) {
        // Opens LoginBindingPhoneActivity with the given number under the "mobile" key.
        Bundle bundle = new Bundle();
        bundle.putString("mobile", userMobile);
        Router.getInstance().open(LoginBindingPhoneActivity.class, getActivity(), bundle);
    }

    private void gotoChangePhoneActivity() {
        // Opens LoginChangePhoneActivity with "isClose" set to false.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isClose", false);
        Router.getInstance().open(LoginChangePhoneActivity.class, getActivity(), bundle);
    }

    private void initView(View view) {
        // Becomes the overlay host unless setRootView replaces it later.
        mRootView = view;
        login_jd_login = (Button) view.findViewById(R.id.login_jd_login);
        login_jd_password = (EditText) view.findViewById(R.id.login_jd_password);
        login_jd_num = (EditText) view.findViewById(R.id.login_jd_num);
        phone_forget_password = (TextView) view.findViewById(R.id.login_forget_password);
        login_phone_picture_password = (EditText) view.findViewById(R.id.login_phone_picture_password);
        login_phone_picture = (ImageView) view.findViewById(R.id.login_phone_picture);
        picture_layout = (LinearLayout) view.findViewById(R.id.picture_layout);
        regist_progressBar = (ProgressBar) view.findViewById(R.id.regist_progressBar);
        hide_password = (ImageView) view.findViewById(R.id.hide_password);
        delete_password = (ImageView) view.findViewById(R.id.delete_password);
        login_register = (TextView) view.findViewById(R.id.login_register);
        login_scrollview = (ScrollView) view.findViewById(R.id.login_scrollview);
        view_line = (ImageView) view.findViewById(R.id.view_line);
        login_jd_password_layout = (LinearLayout) view.findViewById(R.id.login_jd_password_layout);
        mTxtLoginByPhoneSms =  (TextView) view.findViewById(R.id.login_by_phone_and_sms);
        mViewUserAgment= (LoginUserAgreementView) view.findViewById(R.id.viewUserAgreement);
        // 默认隐藏微信登陆按钮
        mBtnWeixinLogin =  (Button)view.findViewById(R.id.login_jd_weixin);
        // The button starts hidden, and nothing in this class makes it visible again.
        mBtnWeixinLogin.setVisibility(View.GONE);
        //微信登陆按钮
        mBtnWeixinLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to ThridPartyLoginHelper.requestWeixinLogin with the fragment's
                // context.
                ThridPartyLoginHelper.requestWeixinLogin(mContext);
            }
        });
        // 阅读并同意用户协议的事件
        mViewUserAgment.setOnCheckStatusChanged(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the agreement re-evaluates whether the login button may be used.
                setButtonState();
            }
        });
        // 点击跳转到短信验证登陆
        mTxtLoginByPhoneSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPhoneSmsView();
            }
        });

        login_jd_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        //清空输入框的缓存内容
        login_jd_password.setText("");
        // These fields are cleared before their TextWatchers are attached below, so no
        // setButtonState runs here; the call at the end of initView sets the initial state.
        login_jd_num.setText("");
        login_phone_picture_password.setText("");

        //设置初始进入，是否显示图片验证码
        LoginUtil.getWJLoginHelper().isNeedImageCode(new OnNeedImageCodeCallBack() {


            // A non-null picData means a captcha is required: the image is loaded, the row and
            // divider are shown, and isNeedpic is set. A null value hides the row and clears the
            // typed code.
            @Override
            public void onSuccess(PicDataInfo picData) {
                DLog.v(TAG, "NeedImageCode  onSuccess = " + picData);
                if (picData != null) {
                    picDataInfo = picData;
                    isNeedpic = true;
                    LoginUtils.setVcodeToView(picData, login_phone_picture);
                    showBar(false);
                    picture_layout.setVisibility(View.VISIBLE);
                    setLayoutState(true);
                } else {
                    isNeedpic = false;
                    picture_layout.setVisibility(View.GONE);
                    login_phone_picture_password.setText("");
                    setLayoutState(false);
                }
                setButtonState();

            }

            @Override
            public void onFail(FailResult failResult) {
                // Any failure of this check is treated as no captcha being needed.
                DLog.v(TAG, "NeedImageCode  FailMessage = " + failResult.getMessage());
                isNeedpic = false;
                picture_layout.setVisibility(View.GONE);
                login_phone_picture_password.setText("");
                setButtonState();
                setLayoutState(false);
            }

        });


        // Tapping the captcha image only does something while a descriptor exists. It shows the
        // spinner, sets the auth code to "0", clears any typed code and asks the SDK for a new
        // image from sPicURL.
        login_phone_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picDataInfo != null) {
                    showBar(true);
                    picDataInfo.setAuthCode("0");
                    if (!TextUtils.isEmpty(login_phone_picture_password.getText()))
                        login_phone_picture_password.setText("");
                    LoginUtil.getWJLoginHelper().refreshAuthCode(picDataInfo.getsPicURL(), new OnNeedImageCodeCallBack() {
                        @Override
                        public void onSuccess(PicDataInfo picData) {
                            // The new descriptor replaces the old one even when it is null. In
                            // that case the captcha row is hidden and isNeedpic becomes false.
                            picDataInfo = picData;
                            showBar(false);
                            if (picDataInfo != null) {
                                LoginUtils.setVcodeToView(picDataInfo, login_phone_picture);
                                isNeedpic = true;
                            } else {
                                isNeedpic = false;
                                picture_layout.setVisibility(View.GONE);
                                login_phone_picture_password.setText("");
                            }
                            setButtonState();
                        }

                        @Override
                        public void onFail(FailResult failResult) {
                            // When a FailResult is present, the error is shown and the captcha
                            // state is cleared entirely, which also restores the bottom-style
                            // password background.
                            if (failResult != null) {
                                DLog.v(TAG, "refreshImageCode  FailMessage = " + failResult.getMessage());
                                LoginUtils.showErrorMessage(failResult.getMessage());
                                showBar(false);
                                picDataInfo = null;
                                isNeedpic = false;
                                picture_layout.setVisibility(View.GONE);
                                login_phone_picture_password.setText("");
                                setButtonState();
                                setLayoutState(false);
                            }
                        }
                    });
                }
            }
        });

        // Opens LoginForgetPasswordActivity with an empty bundle.
        phone_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Router.getInstance().open(LoginForgetPasswordActivity.class, getActivity(), bundle);
            }
        });

        // Each change re-evaluates the button. The delete icon tracks the text only while the
        // field has focus: it is visible and enabled when there is text, and invisible and
        // disabled when there is none.
        login_jd_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonState();
                if (login_jd_password.hasFocus()) {
                    if (login_jd_password.getText().length() != 0) {
                        delete_password.setVisibility(View.VISIBLE);
                        delete_password.setEnabled(true);
                    } else {
                        delete_password.setVisibility(View.INVISIBLE);
                        delete_password.setEnabled(false);
                    }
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

        // Losing focus always hides the delete icon. Gaining focus shows it only if the password
        // already contains text.
        login_jd_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    delete_password.setVisibility(View.INVISIBLE);
                    delete_password.setEnabled(false);
                } else if (hasFocus && login_jd_password.getText().length() > 0) {
                    delete_password.setVisibility(View.VISIBLE);
                    delete_password.setEnabled(true);
                }
            }
        });

        // Clearing the text fires the password watcher, and the button is then set to the
        // non-active style directly through setNormalButtonStatus with false.
        delete_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_jd_password.setText("");
                delete_password.setVisibility(View.INVISIBLE);
                delete_password.setEnabled(false);
                LoginUtils.setNormalButtonStatus(mContext, login_jd_login, false);
            }
        });

        //显示隐藏密码
        hide_password.setOnClickListener(new View.OnClickListener() {
            // Switching between the reveal and mask transformation methods also swaps the eye icon
            // to match the new state.
            @Override
            public void onClick(View v) {
                if (!isHidden) {
                    login_jd_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hide_password.setImageResource(R.drawable.pdj_login_show_password_bg);
                } else {
                    login_jd_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hide_password.setImageResource(R.drawable.pdj_login_hide_password_bg);
                }

                // Puts the cursor back at the end of the text after the transformation method
                // changes.
                if (login_jd_password.getText().length() > 0)
                    login_jd_password.setSelection(login_jd_password.getText().length());

                // Flipped only after the branch above has read the old value.
                isHidden = !isHidden;
            }
        });

        // Each edit of the user name re-evaluates the button.
        login_jd_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each edit of the captcha code re-evaluates the button; this code only counts while
        // isNeedpic is true.
        login_phone_picture_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Opens LoginRegisterActivity without extras.
        login_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().open(LoginRegisterActivity.class, getActivity());
            }
        });

        // Sets the initial button state once all fields have been cleared and all watchers
        // attached.
        setButtonState();

    }

    /**
     * 跳转到短信验证登陆界面
     */
    private void goToPhoneSmsView() {
        // Router is given a Fragment class here to open the SMS login screen.
        Router.getInstance().open(LoginSimpleInputPhoneFragment.class, getActivity());
    }

    /**
     * true disables and hides the captcha image and shows the spinner; false reverses each of
     * these steps.
     */
    private void showBar(boolean bshow) {
        if (bshow) {
            login_phone_picture.setEnabled(false);
            login_phone_picture.setVisibility(View.GONE);
            regist_progressBar.setVisibility(View.VISIBLE);
        } else {
            regist_progressBar.setVisibility(View.GONE);
            login_phone_picture.setVisibility(View.VISIBLE);
            login_phone_picture.setEnabled(true);
        }
    }

    /**
     * 根据错误码提示
     */
    private void matchingCode(FailResult failResult) {
        // Maps the SDK reply code to feedback: 501 focuses the user name, 100 only shows a toast,
        // 203 focuses the password, 302 clears and focuses the captcha field, and any other code
        // shows the server message. Focus requests are posted 100 ms later on the application
        // handler, and the soft keyboard is toggled for the chosen field's window.
        if (failResult.getReplyCode() == 501) {//账号不存在
            ShowTools.toast("您输入的账号不存在，请核对后重试。");
            login_jd_num.setFocusable(true);
            login_jd_num.setFocusableInTouchMode(true);
            JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
                @Override
                public void run() {
                    login_jd_num.requestFocus();
                }
            }, 100);
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInputFromWindow(login_jd_num.getWindowToken(), 0, 0);
            }

        } else if (failResult.getReplyCode() == 100) {//登录频繁
            ShowTools.toast("登录频繁，稍后再试。");

        } else if (failResult.getReplyCode() == 203) {//密码错误
            ShowTools.toast(failResult.getMessage());
            login_jd_password.setFocusable(true);
            login_jd_password.setFocusableInTouchMode(true);
            JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
                @Override
                public void run() {
                    login_jd_password.requestFocus();
                }
            }, 100);
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInputFromWindow(login_jd_password.getWindowToken(), 0, 0);
            }
        } else if (failResult.getReplyCode() == 302) {//图片验证码错误

            JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The captcha field is cleared again inside the delayed task, just before it
                    // takes focus.
                    login_phone_picture_password.setText("");
                    login_phone_picture_password.requestFocus();
                }
            }, 100);
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInputFromWindow(login_phone_picture_password.getWindowToken(), 0, 0);
            }
            LoginUtils.showErrorMessage(failResult.getMessage());
        } else {
            LoginUtils.showErrorMessage(failResult.getMessage());
        }
    }

    /**
     * Sets enabled, background and text colour together. The colour is applied only while an
     * activity is attached, because the resources are read from it.
     */
    private void loginButtonState(boolean isEnable) {
        login_jd_login.setEnabled(isEnable);
        if (isEnable) {
            login_jd_login.setBackgroundResource(R.drawable.pdj_longin_button_bg);
            if (getActivity() != null) {
                login_jd_login.setTextColor(getActivity().getResources().getColor(R.color.login_button_text_is_enble));
            }
        } else {
            login_jd_login.setBackgroundResource(R.drawable.pdj_longin_button_bg_disable);
            if (getActivity() != null) {
                login_jd_login.setTextColor(getActivity().getResources().getColor(R.color.login_button_text_color));
            }
        }
    }

    /**
     * The button needs a name, a password and the agreement checked, plus a captcha code when
     * isNeedpic is true. For example, with name "a", password "123456", the agreement checked and
     * an empty code, the result is false only while a captcha is required.
     */
    private void setButtonState() {
        // 用户名
        boolean userAccountCase = login_jd_num.getText().length() > 0;
        // 密码
        boolean pswCase = login_jd_password.getText().length() > 0;
        // 验证码
        boolean vrCodeCase = login_phone_picture_password.getText().length() > 0;
        // 阅读用户协议
        boolean userAgmentCase = mViewUserAgment.getUserChecked();
        // 设置按钮状态
        if(isNeedpic) {
        	LoginUtils.setNormalButtonStatus(mContext, login_jd_login, userAccountCase &
        			pswCase & vrCodeCase & userAgmentCase);
        } else {
        	LoginUtils.setNormalButtonStatus(mContext, login_jd_login, userAccountCase &
        			pswCase & userAgmentCase);
        }
    }

    /**
     * Must be called after onCreateView, because initView overwrites mRootView with the inflated
     * layout.
     */
    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    @Override
    public void onResume() {
        // Records the login type as LOGIN_TYPE_BY_JD each time this screen becomes visible, before
        // the base class resumes.
        LoginHelper.getInstance().setLoginType(LoginUser.LOGIN_TYPE_BY_JD);

        super.onResume();
    }

    /**
     * Callback that receives a true or false title bar visibility from setTitleBarVisibly.
     */
    public interface TitleBarVisiblyListener {
        void TitleBarVisibly(boolean isTitleBarVisibly);
    }

    /**
     * 设置标题栏显示监听
     *
     * @param listener
     */
    public void setTitleBarVisiblyListener(TitleBarVisiblyListener listener) {
        // Stores the receiver used by setTitleBarVisibly.
        this.listener = listener;
    }

    /**
     * 设置标题栏是否隐藏，由监听传进来
     */
    private void setTitleBarVisibly(boolean b) {
        // Requires setTitleBarVisiblyListener to have been called first, because listener is used
        // without a null check.
        listener.TitleBarVisibly(b);
    }


    /**
     * true shows the divider under the password and gives the password row the middle background
     * used when the captcha row follows it. false hides the divider and uses the bottom
     * background. Drawables are applied only while an activity is attached.
     */
    private void setLayoutState(boolean isShow) {
        if (isShow) {
            view_line.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                login_jd_password_layout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.pdj_login_input_view_bg));
                login_jd_password.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.pdj_login_input_view_bg));
            }
        } else {
            view_line.setVisibility(View.GONE);
            if (getActivity() != null) {
                login_jd_password_layout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.pdj_login_input_view_bottom_bg));
                login_jd_password.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.pdj_login_input_view_bottom_bg));
            }
        }
    }




}
