/*
 * Collects a mobile number and, when the login helper asks for one, a picture verification code,
 * then has the helper check both before opening the password screen with that number. initView
 * wires the widgets and asks the helper whether a picture code is needed. It sets the shared state
 * that later steps read: picDataInfo holds the current picture challenge, and isNeedpic says
 * whether its answer must be typed. setButtonState works out from the fields, the agreement
 * checkbox and isNeedpic whether the next button is enabled, and it runs after each edit and most
 * helper replies. login validates the input locally, disables the button to block repeat taps and
 * hands off to JDRegister, whose callbacks restore the button and remove the progress overlay.
 */
package main.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.utils.log.DLog;

import com.example.appmain.R;

import jd.LoginUtil;
import jd.app.BaseFragment;
import jd.app.JDApplication;
import jd.app.Router;
import jd.point.DataPointUtils;
import jd.ui.view.ProgressBarHelper;
import jd.utils.ShowTools;
import jd.web.WebHelper;
import jd.wjlogin_sdk.common.listener.CheckImageCodeAndPhoneNumCallBack;
import jd.wjlogin_sdk.common.listener.OnNeedImageCodeCallBack;
import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

public class LoginByPhoneFragment extends BaseFragment {
    private static final String TAG = "LoginByPhoneFragment";
    private Button login_phone_login;
    private EditText login_phone_num;
    private EditText login_phone_picture_password;
    private ImageView login_phone_picture;
    private LinearLayout picture_layout;
    private ProgressBar regist_progressBar;
    /**
     * Current picture challenge from the login helper. It becomes null when a refresh or check
     * reports none, and its auth code carries the typed answer into JDRegister.
     */
    private PicDataInfo picDataInfo;
    /**
     * True only while a picture answer must be entered; login and setButtonState read it to decide
     * whether the picture field is required.
     */
    private boolean isNeedpic;
    private CheckBox chxAgree;
    TextView txtUserAgreement;
    /**
     * The inflated layout, kept so login can take its window token to hide the keyboard.
     */
    private View view;
    /** 用来显示进度条 */
    private View mRootView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the fragment machinery adds the returned
        // view itself.
        view = inflater.inflate(R.layout.pdj_login_by_phone_fragment,null,false);

        initView(view);
        return view;
    }

    public void initView(View view){
        login_phone_login = (Button) view.findViewById(R.id.login_phone_login);
        login_phone_num = (EditText) view.findViewById(R.id.login_phone_num);
        login_phone_picture_password = (EditText) view.findViewById(R.id.login_phone_picture_password);
        login_phone_picture = (ImageView) view.findViewById(R.id.login_phone_picture);
        picture_layout = (LinearLayout) view.findViewById(R.id.picture_layout);
        regist_progressBar = (ProgressBar) view.findViewById(R.id.regist_progressBar);
        txtUserAgreement =(TextView) view.findViewById(R.id.txtUserAgreement);
        chxAgree = (CheckBox)view.findViewById(R.id.chxAgree);
        txtUserAgreement.setText(Html.fromHtml("<u><font color='#22ac38'>京东用户注册协议</font></u>"));

        // The click data point is recorded after login runs, even when login rejects the input
        // with a toast.
        login_phone_login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                login();
                DataPointUtils.addClick(mContext, "log_register", "next");
            }
        });
        chxAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chxAgreeOnClick(v);
            }

        });
        txtUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtUserAgreementOnClick(v);
            }

        });
        // Both fields are cleared before their text watchers are attached further down, so these
        // resets do not trigger setButtonState.
        login_phone_num.setText("");
        login_phone_picture_password.setText("");
        // A placeholder challenge exists before the helper replies, so a picture tap or a
        // JDRegister call in that window still has a non-null object to use.
        picDataInfo = new PicDataInfo();
        picDataInfo.setAuthCode("0");
        picDataInfo.setStEncryptKey("");
        // Asynchronous. Only a successful reply with a non-null challenge decodes its image bytes,
        // shows the picture row and makes the answer required. A null challenge, a failure or an
        // error hides the row and clears isNeedpic, and the failure and error paths keep the
        // placeholder.
        LoginUtil.getWJLoginHelper().isNeedImageCode(new OnNeedImageCodeCallBack() {
            @Override
            public void onSuccess(PicDataInfo picDataInfo) {
                // 数据请求成功
                LoginByPhoneFragment.this.picDataInfo = picDataInfo;
                if (LoginByPhoneFragment.this.picDataInfo != null) {
                    isNeedpic = true;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(
                            LoginByPhoneFragment.this.picDataInfo.getsPicData(), 0,
                            LoginByPhoneFragment.this.picDataInfo.getsPicData().length);
                    login_phone_picture.setImageBitmap(bitmap);
                    // Puts the image, not the spinner, on screen and makes it tappable so the user
                    // can ask for a new picture.
                    showBar(false);
                    picture_layout.setVisibility(View.VISIBLE);
                } else {
                    isNeedpic = false;
                    picture_layout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(FailResult failResult) {
                // 数据请求失败
                if (failResult != null) {
                    DLog.v(TAG, "NeedImageCode  FailMessage = "
                            + failResult.getMessage());
                }
                isNeedpic = false;
                picture_layout.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                // 处理因系统等原因导致的异常
                DLog.v(TAG, "NeedImageCode  ErrorMessage = "
                        + error);
                isNeedpic = false;
                picture_layout.setVisibility(View.GONE);
            }
        });

        // Tapping the image asks for a new challenge. The spinner replaces the image until one of
        // the callbacks below calls showBar(false).
        login_phone_picture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (picDataInfo != null) {
                    showBar(true);
                    // The auth code is reset and any typed answer cleared, so an answer to the old
                    // picture is not carried over to the new one.
                    picDataInfo.setAuthCode("0");
                    if(!TextUtils.isEmpty(login_phone_picture_password.getText())){
                        login_phone_picture_password.setText("");
                    }

                    LoginUtil.getWJLoginHelper().refreshImageCode(picDataInfo,
                            new OnRefreshCheckCodeCallback() {
                                @Override
                                public void onSuccess(PicDataInfo picDataInfo) {
                                    // The returned challenge replaces the current one. A null
                                    // result hides the row and drops the picture requirement, and
                                    // setButtonState then judges the button without the picture
                                    // field.
                                    LoginByPhoneFragment.this.picDataInfo = picDataInfo;
                                    showBar(false);
                                    if (LoginByPhoneFragment.this.picDataInfo != null) {
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(
                                                LoginByPhoneFragment.this.picDataInfo.getsPicData(), 0,
                                                LoginByPhoneFragment.this.picDataInfo.getsPicData().length);
                                        login_phone_picture.setImageBitmap(bitmap);

                                    } else {
                                        isNeedpic = false;
                                        picture_layout.setVisibility( View.GONE);
                                    }
                                    setButtonState();
                                }

                                @Override
                                public void onFail(FailResult failResult) {
                                    showBar(false);
                                    if (failResult != null) {
                                        DLog.v(TAG, "refreshImageCode  FailMessage = "
                                                + failResult.getMessage());
                                        ShowTools.toast(failResult.getMessage());
                                        showBar(false);
                                        // Reply codes 17 and 18 both drop the challenge and the
                                        // requirement and hide the row. Any other code keeps the
                                        // current picture and only shows the message. A null
                                        // failResult leaves everything but the spinner unchanged.
                                        if(failResult.getReplyCode() ==17){
                                            picDataInfo = null;
                                            isNeedpic = false;
                                            picture_layout.setVisibility( View.GONE);
                                        }
                                        if(failResult.getReplyCode()==18)
                                        {
                                            picDataInfo = null;
                                            isNeedpic = false;
                                            picture_layout.setVisibility( View.GONE);
                                        }
                                        setButtonState();
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    DLog.v(TAG, "refreshImageCode  ErrorMessage = "
                                            + error);
                                    ShowTools.toast(error);
                                    showBar(false);
                                    // On error the challenge is dropped entirely, so a later
                                    // JDRegister passes a null challenge with isNeedpic false.
                                    picDataInfo = null;
                                    isNeedpic = false;
                                    picture_layout.setVisibility( View.GONE);
                                    setButtonState();
                                }
                            });
                }

            }
        });



        // Each edit recomputes the button, so its enabled state follows the field contents with no
        // other trigger needed.
        login_phone_num
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        setButtonState();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
        login_phone_picture_password
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        setButtonState();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
        // Sets the starting state: with both fields empty the button starts disabled whatever the
        // checkbox shows.
        setButtonState();
    }

    /**
     * Trimmed values are checked and sent, while setButtonState only counts raw characters. A
     * number made only of spaces therefore enables the button, but checkPhoneNum rejects it here
     * as empty.
     */
    public void login() {
        String phone = login_phone_num.getText().toString().trim();
        String pic = login_phone_picture_password.getText().toString().trim();
        // 验证手机号码
        if (checkPhoneNum(login_phone_num)) {
            // When a picture is required, either a blank answer or a missing challenge stops the
            // request with the same prompt.
            if (isNeedpic && TextUtils.isEmpty(pic)) {
                ShowTools.toast("请填写图片验证码");
            } else if (isNeedpic && picDataInfo == null) {
                ShowTools.toast("请填写图片验证码");
            } else {
                // 如果连续点击，直接返回
                if (!login_phone_login.isEnabled())
                    return;
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null){
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Disabled here so further taps return early at the isEnabled check above until a
                // JDRegister callback restores the button.
                login_phone_login.setEnabled(false);
                JDRegister(phone, pic);
            }
        }
    }

    /**
     * Example traces: " 13800138000 " trims to 11 digits starting with 1 and passes; "1380013800"
     * has 10 characters and gets the length message; "23800138000" and "1380013800a" get the
     * format message.
     */
    private boolean checkPhoneNum(EditText phone) {
        String string = phone.getText().toString().trim();
        if (TextUtils.isEmpty(string)) {
            ShowTools.toast("请输入手机号!");
            return false;
        }

        // The length is checked on the trimmed text, the same value login() sends. The length,
        // the leading '1' and that every character is a digit are checked.
        if (string.length() != 11) {
            ShowTools.toast("手机号码位数不对");
            return false;
        }

        if (!string.startsWith("1") || !TextUtils.isDigitsOnly(string)) {
            ShowTools.toast("手机号码格式错误");
            return false;
        }
        return true;
    }

    /**
     * Only recomputes the button; the checkbox has already toggled its own checked state by the
     * time onClick runs.
     */
    public void chxAgreeOnClick(View view){
        if(view instanceof CheckBox){
            setButtonState();
        }
    }

    public void txtUserAgreementOnClick(View view){
        // Opens the agreement page in the app's web screen through WebHelper; no state in this
        // fragment changes.
        WebHelper.openMyWeb(getActivity(),"http://app.example/html/agreement.html");
    }

    public void pointBeforeLogin(java.lang.reflect.Method method, android.view.View view){
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The typed answer is written into the challenge even when no picture is needed, and isNeedpic
     * is passed alongside it to the helper.
     */
    private void JDRegister(String mobile, String pic) {
        if (picDataInfo != null) {
            picDataInfo.setAuthCode(pic);
        }
        // The overlay stays on mRootView until one of the three callbacks below removes it.
        ProgressBarHelper.addProgressBar(mRootView);
        DLog.v(TAG, "JDRegister   isNeedpic = " + isNeedpic + "   ,mobile = "
                + mobile);

        LoginUtil.getWJLoginHelper().checkImageCodeAndPhoneNum(picDataInfo,
                mobile, isNeedpic, new CheckImageCodeAndPhoneNumCallBack() {
                    @Override
                    public void onSuccess() {
                        // The password screen is opened first, then the button is re-enabled so it
                        // works if the user comes back to this screen.
                        gotoLoginPasswordActivity();
                        login_phone_login.setEnabled(true);
                        ProgressBarHelper.removeProgressBar(mRootView);
                    }

                    @Override
                    public void onFail(FailResult failResult, PicDataInfo mPicDataInfo) {
                        // With no failure details, only the button state is recomputed and the
                        // overlay removed. The challenge and picture row are left as they were.
                        if (failResult == null) {
                            setButtonState();
                            ProgressBarHelper.removeProgressBar(mRootView);
                            return;
                        }
                        String message = failResult.getMessage();
                        // A failure may carry a fresh challenge. A non-null one is shown and makes
                        // the answer required. A null one hides the row, so the next attempt
                        // follows what the helper returned.
                        picDataInfo = mPicDataInfo;
                        if (picDataInfo != null) {
                            picture_layout.setVisibility(View.VISIBLE);
                            byte[] b = picDataInfo.getsPicData();
                            Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
                            login_phone_picture.setImageBitmap(bmp);
                            isNeedpic = true;
                            showBar(false);
                        } else {
                            isNeedpic = false;
                            picture_layout.setVisibility(View.GONE);
                        }
                        // Every listed code and the default show the message. Only code 15 also
                        // clears and refocuses the answer field and brings the keyboard back.
                        switch (failResult.getReplyCode()) {
                            /**
                             * 发生系统异常
                             */
                            case 1:
                                ShowTools.toast(message);
                                break;
                            /**
                             * 该手机号已注册
                             */
                            case 22:
                                ShowTools.toast(message);
                                break;
                            /**
                             * 该用户名或邮箱已注册
                             */
                            case 23:
                                ShowTools.toast(message);
                                break;
                            /**
                             * 用户、账号或密码错误
                             */
                            case 24:
                                ShowTools.toast(message);
                                break;
                            /**
                             * 用户或账号未注册
                             */
                            case 26:
                                ShowTools.toast(message);
                                break;
                            /**
                             * 手机格式错误
                             */
                            case 28:
                                ShowTools.toast(message);
                                break;
                            /**
                             * 返回码 参数不合法
                             */
                            case 29:
                                ShowTools.toast(message);
                                break;
                            /**
                             * 必要参数缺失
                             */
                            case 31:
                                ShowTools.toast(message);
                                break;
                            /**
                             * 需要校验图片输入错误
                             */
                            case 15:
                                // Clearing and focusing the answer field are posted to the
                                // application's handler to run 100 ms later instead of inline.
                                JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        login_phone_picture_password.setText("");
                                        login_phone_picture_password.requestFocus();
                                    }
                                }, 100);
                                // The fragment may have been detached while the request ran, so a
                                // null activity skips the keyboard step instead of dereferencing
                                // it.
                                InputMethodManager imm = getActivity() == null ? null : (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if(imm != null){
                                    // Toggling shows the keyboard here, because login hid it
                                    // before the request.
                                    imm.toggleSoftInputFromWindow(login_phone_picture_password.getWindowToken(), 0, 0);
                                }
                                ShowTools.toast(failResult.getMessage());

                                break;

                            default:
                                ShowTools.toast(message);
                                break;
                        }
                        // Recomputed rather than simply enabled: a new challenge with an empty
                        // answer field leaves the button disabled. After code 15, the later posted
                        // clear triggers the watcher and recomputes it again.
                        setButtonState();
                        ProgressBarHelper.removeProgressBar(mRootView);
                    }

                    @Override
                    public void onError(String error) {
                        // getResources needs an attached fragment, so a detached one falls back to
                        // a literal message.
                        if (isAdded()) {
                            ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
                        } else {
                            ShowTools.toast("网络繁忙，请稍后再试");
                        }
                        login_phone_login.setEnabled(true);
                        ProgressBarHelper.removeProgressBar(mRootView);
                    }
                });
    }

    /**
     * Hands the number to the password screen under the "mobile" key through the app router.
     */
    private void gotoLoginPasswordActivity() {
        Bundle bundle = new Bundle();
        DLog.v(TAG, "gotoLoginPasswordActivity  mobile = "
                + login_phone_num.getText().toString());
        // The trimmed value is passed on, the same one checked and sent in login().
        bundle.putString("mobile", login_phone_num.getText().toString().trim());
        Router.getInstance().open(LoginPasswordActivity.class,getActivity(),bundle);
    }

    /**
     * Swaps the image and the spinner in the same place. The image is disabled while loading so a
     * second refresh tap cannot start another request.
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
     * Background and enabled state change together, so the button's look always matches whether it
     * can be tapped.
     */
    private void loginButtonState(boolean isEnable) {
        if (isEnable) {
            login_phone_login.setBackgroundResource(R.drawable.pdj_longin_button_green_bg);
            login_phone_login.setEnabled(true);
        } else {
            login_phone_login.setBackgroundResource(R.drawable.pdj_regist_button_disable_bg);
            login_phone_login.setEnabled(false);
        }
    }

    /**
     * Only checks that the fields are non-empty and the agreement is checked; format is checked
     * later in login. Example: isNeedpic true, number "138", empty answer, box checked gives a
     * disabled button; typing one answer character enables it.
     */
    private void setButtonState() {
        if (isNeedpic) {
            if (login_phone_num.getText().length() > 0
                    && login_phone_picture_password.getText().length() > 0  && chxAgree.isChecked()) {
                loginButtonState(true);
            } else {
                loginButtonState(false);
            }
        } else {
            if (login_phone_num.getText().length() > 0 && chxAgree.isChecked()) {
                loginButtonState(true);
            } else {
                loginButtonState(false);
            }
        }
    }

    /**
     * The fragment never sets mRootView itself; the host supplies the view that JDRegister adds
     * the progress overlay to and removes it from.
     */
    public void setRootView(View rootView) {
        mRootView = rootView;
    }
}
