/*
 * Collects a phone number and, when the login helper asks for one, an image verification code,
 * then requests an SMS code and on success opens LoginPasswordActivity with the number. initView
 * wires the listeners and asks the helper whether an image code is needed; that answer, and every
 * later image-code or failure response, sets isNeedpic, picDataInfo and the picture row's
 * visibility. setButtonState recomputes the login button from the two fields, the agreement
 * checkbox and isNeedpic, and is called after every such change. A tap runs login, which
 * validates, disables the button and sends the request; the shared callback
 * mOnGetMessagePwdExpireTimeCallback then navigates or restores the button. Progress overlays are
 * added to and removed from mRootView, which is only set through setRootView.
 */
package main.login.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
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

import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.jd.user.login.gwloginSdk.api.FailResult;
import com.jd.user.login.gwloginSdk.api.PicDataInfo;
import com.jd.user.login.gwloginSdk.callback.OnGetMessagePwdExpireTimeCallback;
import com.jd.user.login.gwloginSdk.callback.OnNeedImageCodeCallBack;

import java.lang.reflect.Method;

import jd.LoginHelper;
import jd.LoginUser;
import jd.LoginUtil;
import jd.app.BaseFragment;
import jd.app.JDApplication;
import jd.app.Router;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ProgressBarHelper;

import main.login.LoginPasswordActivity;
import main.login.util.LoginUtils;

public class LoginByPhoneFragment extends BaseFragment {

    private final static String TAG = "LoginByPhoneFragment";

    /*
     * 登陆按钮
     */
    private Button login_phone_login;
    /*
     *手机号码输入框
     */
    private EditText login_phone_num;
    /*
     *图片验证码输入框
     */
    private EditText login_phone_picture_password;

    private ImageView login_phone_picture;

    /**
     * True only while the latest image-code response carried a PicDataInfo; it decides whether
     * setButtonState and login also require the image code field.
     */
    private boolean isNeedpic;

    /**
     * Current image-code data. It starts as a placeholder with auth code "0", is replaced by each
     * image-code response, and gets the typed code written into it just before the SMS request.
     */
    private PicDataInfo picDataInfo;

    private View view;

    private LinearLayout picture_layout;

    /**
     * Host view for the progress overlay. The request path adds the overlay to it and every
     * callback branch removes it.
     */
    private View mRootView;

    private ProgressBar regist_progressBar;

    private LoginUserAgreementView mViewUserAgment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied to the
        // root.
        view = inflater.inflate(R.layout.pdj_login_by_phone_fragment, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // The login type is set on the shared helper every time the fragment resumes, before the
        // superclass runs.
        LoginHelper.getInstance().setLoginType(LoginUser.LOGIN_TYPE_BY_JD);
        super.onResume();
    }

    /**
     * 初始化View
     *
     * @param view
     */
    public void initView(View view) {

        login_phone_login = (Button) view.findViewById(R.id.login_phone_login);
        login_phone_num = (EditText) view.findViewById(R.id.login_phone_num);
        login_phone_picture_password = (EditText) view.findViewById(R.id.login_phone_picture_password);
        login_phone_picture = (ImageView) view.findViewById(R.id.login_phone_picture);
        picture_layout = (LinearLayout) view.findViewById(R.id.picture_layout);
        regist_progressBar = (ProgressBar) view.findViewById(R.id.regist_progressBar);
        mViewUserAgment = (LoginUserAgreementView) view.findViewById(R.id.viewUserAgreement);

        /*
         * 登陆按钮监听
         */
        login_phone_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true takes the first-send path, which includes the image code. The
                // dialog in handleFailedReason passes false for a resend.
                login(true);
                DataPointUtils.addClick(mContext, "log_register", "next");
            }
        });

        // Ticking or unticking the agreement re-evaluates the login button through
        // chxAgreeOnClick.
        mViewUserAgment.setOnCheckStatusChanged(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chxAgreeOnClick(v);
            }
        });

        //-------------图片验证码start------------------------------------------
        login_phone_num.setText("");
        login_phone_picture_password.setText("");

        // A placeholder so a tap on the picture before the first check answers still has an object
        // to refresh. The auth code "0" is also what each refresh resets to.
        picDataInfo = new PicDataInfo();
        picDataInfo.setAuthCode("0");
        picDataInfo.setStEncryptKey("");

        // This check runs asynchronously. A non-null result shows the picture row and makes the
        // code required; a null result or a failure hides the row.
        LoginUtil.getWJLoginHelper().isRegNeedImageCode(new OnNeedImageCodeCallBack() {
            @Override
            public void onSuccess(PicDataInfo picDataInfo) {
                onHasCodeRequestSuccess(picDataInfo);
            }

            @Override
            public void onFail(FailResult myFailResult) {
                onPreLoginRequestFail(myFailResult);
            }
        });

        login_phone_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A refresh swaps the picture for a spinner and resets the auth code. It clears
                // any typed code, since that answers the old picture, and passes the current
                // picture URL to fetch a new one.
                if (picDataInfo != null) {
                    showBar(true);
                    picDataInfo.setAuthCode("0");
                    if (!TextUtils.isEmpty(login_phone_picture_password.getText())) {
                        login_phone_picture_password.setText("");
                    }
                    LoginUtil.getWJLoginHelper().refreshAuthCode(picDataInfo.getsPicURL(),
                            new OnNeedImageCodeCallBack() {
                                @Override
                                public void onSuccess(PicDataInfo arg0) {
                                    picDataInfo = arg0;
                                    showBar(false);
                                    // A null refresh result means no image code is needed any
                                    // more, so the row is hidden and the requirement dropped.
                                    if (picDataInfo != null) {
                                        LoginUtils.setVcodeToView(picDataInfo, login_phone_picture);
                                    } else {
                                        isNeedpic = false;
                                        picture_layout.setVisibility(View.GONE);
                                    }
                                    setButtonState();
                                }

                                @Override
                                public void onFail(FailResult myFailResult) {
                                    showBar(false);
                                    if (myFailResult != null) {
                                        DLog.v(TAG, "refreshImageCode  FailMessage = " + myFailResult.getMessage());
                                        LoginUtils.showErrorMessage(myFailResult.getMessage());
                                        showBar(false);
                                        // Reply code 302 on refresh drops the image requirement
                                        // and nulls picDataInfo, so later taps on the picture do
                                        // nothing. A null failure result leaves all state and the
                                        // button as they were.
                                        if (myFailResult.getReplyCode() == 302) {
                                            picDataInfo = null;
                                            isNeedpic = false;
                                            picture_layout.setVisibility(View.GONE);
                                        }
                                        setButtonState();
                                    }

                                }
                            });
                }
            }
        });
        //-------------图片验证码end------------------------------------------

        login_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke in either field re-evaluates the login button.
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

        // Initial state: isNeedpic is false and the fields are empty, so the button starts
        // disabled until a number is typed and the agreement is checked.
        setButtonState();


    }


    //-------------图片验证码start------------------------------------
    private void onPreLoginRequestFail(FailResult myFailResult) {
        // Any failure of the initial check is treated as "no image code needed".
        onPreLoginRequestError("");
    }

    private void onPreLoginRequestError(String error) {
        isNeedpic = false;
        picture_layout.setVisibility(View.GONE);
    }

    /**
     * Both overloads end up hiding the image row; the error value itself does not affect the
     * result.
     */
    private void onPreLoginRequestError(int error) {
        onPreLoginRequestError(error + "");
    }

    /**
     * Stores the response as the current image data and shows or hides the picture row to match.
     */
    private void onHasCodeRequestSuccess(PicDataInfo myPicDataInfo) {
        picDataInfo = myPicDataInfo;
        if (null != picDataInfo) {
            isNeedpic = true;
            LoginUtils.setVcodeToView(myPicDataInfo, login_phone_picture);
            picture_layout.setVisibility(View.VISIBLE);
        } else {
            isNeedpic = false;
            picture_layout.setVisibility(View.GONE);
        }
        setButtonState();
    }
    //-------------图片验证码end------------------------------------

    public void login(boolean isFirst) {
        // Checks run in order: the phone format first, then the image code when required. Only
        // then is the request sent.
        String phone = login_phone_num.getText().toString().trim();
        String pic = login_phone_picture_password.getText().toString().trim();
        if (checkPhoneNum(login_phone_num)) {
            // Two cases give the same toast: the code text is empty, or no image data is held
            // while a code is required.
            if (isNeedpic && TextUtils.isEmpty(pic)) {
                //图片验证不能为空
                ShowTools.toast("请填写图片验证码");
            } else if (isNeedpic && null == picDataInfo) {
                ShowTools.toast("请填写图片验证码");
            } else {
                // The button is disabled while a request is in flight (below) and whenever
                // setButtonState finds the input incomplete. This guard therefore stops duplicate
                // sends, including ones from the confirm dialog's login(false).
                if (login_phone_login.isEnabled()) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0); // 强制隐藏键盘
                    }
                    // The button stays disabled until the callback answers. onSuccess re-enables
                    // it directly; onFail does so through setButtonState.
                    login_phone_login.setEnabled(false);
                    JDRegister(phone, pic, isFirst);
                }
            }
        }
    }

    /**
     * 本地验证手机号码
     *
     * @param login_phone_num
     * @return
     */
    private boolean checkPhoneNum(EditText login_phone_num) {
        // The number must be non-empty, exactly 11 characters after trimming, start with "1" and
        // be all digits. For example, " 13800000000 " passes, "1380000000" (10 chars) fails the
        // length check, and "1380000000a" fails the format check. Length is tested first, so
        // "+8613800000000" gets the length message.
        String phone = login_phone_num.getText().toString().trim();
        boolean bvalid = false;

        if (TextUtils.isEmpty(phone)) {
            ShowTools.toast("请输入手机号!");
        } else {
            if (phone.length() != 11) {
                ShowTools.toast("手机号码位数不对");
            } else if (!phone.startsWith("1") || !TextUtils.isDigitsOnly(phone)) {
                ShowTools.toast("手机号码格式错误");
            } else {
                bvalid = true;
            }
        }

        return bvalid;
    }

    public void chxAgreeOnClick(View v) {
        // Only clicks coming from a CheckBox refresh the button.
        if (v instanceof CheckBox) {
            setButtonState();
        }
    }

    /**
     * 登录之前的数据埋点
     *
     * @param method
     * @param view
     */
    public void pointBeforeLogin(Method method, View view) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shared by the first-send and resend requests, so both outcomes update the same fields.
     */
    OnGetMessagePwdExpireTimeCallback mOnGetMessagePwdExpireTimeCallback = new OnGetMessagePwdExpireTimeCallback() {
        @Override
        public void onSuccess(int time) {
            // The button is re-enabled after navigating, so it is usable when the user returns to
            // this fragment.
            gotoLoginPasswordActivity();
            login_phone_login.setEnabled(true);
            ProgressBarHelper.removeProgressBar(mRootView);
        }

        @Override
        public void onFail(FailResult myFailResult,
                           PicDataInfo mPicDataInfo) {

            // With a null failure, the button is restored and the overlay removed, but the
            // image-code state is left unchanged.
            if (myFailResult == null) {
                setButtonState();
                ProgressBarHelper.removeProgressBar(mRootView);
            } else {
                myFailResult.getMessage();
                // A failure can carry fresh image data. A non-null value shows it and makes the
                // code required; a null value hides the row and drops the requirement, even if one
                // was set earlier.
                picDataInfo = mPicDataInfo;
                if (null != picDataInfo) {
                    picture_layout.setVisibility(View.VISIBLE);
                    LoginUtils.setVcodeToView(picDataInfo, login_phone_picture);
                    isNeedpic = true;
                    //图片验证码处理
                    showBar(false);
                } else {
                    isNeedpic = false;
                    picture_layout.setVisibility(View.GONE);
                }

                // The error is reported before setButtonState re-enables the button. This means
                // the -21 dialog's confirm normally finds the button enabled.
                handleFailedReason(myFailResult);

                setButtonState();
                ProgressBarHelper.removeProgressBar(mRootView);
            }


        }
    };

    /**
     * 请求短信验证码
     */
    private void JDRegister(String mobile, String pic, boolean isFirst) {

        // The typed code is stored in the image data. It is also passed directly on the first
        // send, while the resend call takes only the mobile number.
        if (picDataInfo != null) {
            picDataInfo.setAuthCode(pic);
        }

        // Added here and removed in every callback branch except a null failure during an image
        // refresh, which never adds it.
        ProgressBarHelper.addProgressBar(mRootView);

        DLog.v(TAG, "JDRegister" + "   isNeedpic = " + isNeedpic + "   ,mobile = " + mobile);
        if (isFirst) {
            LoginUtil.getWJLoginHelper().getMessagePassWord(mobile, pic,
                    mOnGetMessagePwdExpireTimeCallback);
        } else {
            LoginUtil.getWJLoginHelper().getMessagePassWordAgain(mobile,
                    mOnGetMessagePwdExpireTimeCallback);
        }
    }

    private void handleFailedReason(FailResult failResult) {
        if (failResult != null) {
            int failCode = failResult.getReplyCode();

            // -21 shows a confirm dialog whose OK resends through login(false) and whose cancel
            // does nothing. 302 clears and focuses the image code field and toggles the keyboard.
            // Every case toasts or shows the server message.
            switch (failCode) {
                case -21:
                    JDDJDialogFactory
                            .createDialog(mContext)
                            .setTitle("提示")
                            .setMsg(failResult.getMessage())
                            .setFirstOnClickListener("确定",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            login(false);
                                        }
                                    })
                            .setSecondOnClickListener("取消",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                    break;
                case 302:
                    // The clear and focus run 100 ms later on the application handler rather than
                    // immediately.
                    JDApplication.getInstance().getHanlder()
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    login_phone_picture_password.setText("");
                                    login_phone_picture_password.requestFocus();
                                }
                            }, 100);
                    // Guards on getActivity, so the keyboard step is skipped when the fragment has
                    // no activity.
                    InputMethodManager imm = getActivity() == null ? null : (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInputFromWindow(
                                login_phone_picture_password.getWindowToken(), 0,
                                0);
                    }

                    ShowTools.toast(failResult.getMessage());
                    break;
                default:
                    ShowTools.toast(failResult.getMessage());
                    break;

            }
        }
    }

    /**
     * 进入输入密码界面
     */
    private void gotoLoginPasswordActivity() {
        // The Router opens LoginPasswordActivity from the current activity with this bundle.
        Bundle bundle = new Bundle();
        DLog.v(TAG, "gotoLoginPasswordActivity" + "  mobile = " + login_phone_num.getText().toString());
        // Passes the trimmed field text under "mobile". checkPhoneNum validated this same
        // trimmed text.
        bundle.putString("mobile", login_phone_num.getText().toString().trim());

        Router.getInstance().open(LoginPasswordActivity.class, getActivity(), bundle);

    }


    /*
    * 刷新验证码  按钮和动画切换
    * */
    private void showBar(boolean bshow) {
        // True hides and disables the picture and shows the spinner; false reverses all three, so
        // the picture can't be tapped while a refresh runs.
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
     * The background and the enabled flag always change together, so the look matches whether taps
     * are accepted.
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
     * Only non-empty text is checked here, not validity. For example, "123" enables the button,
     * and the click then toasts the length error from checkPhoneNum. The image field is counted
     * only while isNeedpic is true.
     */
    private void setButtonState() {
        if (isNeedpic) {
            if (login_phone_num.getText().length() > 0
                    && login_phone_picture_password.getText().length() > 0
                    && mViewUserAgment.getUserChecked()) {
                loginButtonState(true);
            } else {
                loginButtonState(false);
            }
        } else {
            if (login_phone_num.getText().length() > 0
                    && mViewUserAgment.getUserChecked()) {
                loginButtonState(true);
            } else {
                loginButtonState(false);
            }
        }


    }

    /**
     * Must be called by the host before a request is sent, since the progress overlay uses this
     * view.
     */
    public void setRootView(View view) {
        mRootView = view;
    }

}
