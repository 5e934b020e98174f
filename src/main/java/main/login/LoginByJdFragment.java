/*
 * Drives an account-and-password login screen: it validates the account and password fields,
 * hashes the password with MD5 and passes it to the login SDK, then, after SDK success, sends a
 * binding request to the app's own service, whose JSON reply decides between finishing login and
 * opening a binding-selection screen. A picture verification code can be demanded either up front,
 * by the check started while the view is built, or after a failed attempt. isNeedpic and
 * picDataInfo are the shared state that tells login() whether to send a code and tells
 * setButtonState() whether three fields or two must be filled. The login button doubles as a busy
 * lock: login() disables it before any request, and each later result path either re-enables it or
 * recomputes it through setButtonState(). The progress overlay shown during login is attached to
 * the view handed in through setRootView.
 */
package main.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;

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
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ProgressBarHelper;
import jd.utils.FragmentUtil;
import jd.utils.ShowTools;
import jd.web.WebHelper;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.common.listener.OnNeedImageCodeCallBack;
import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;

import main.login.data.LoginData;

/**
 * 通过京东账号登录Fragment
 *
 */
public class LoginByJdFragment extends BaseFragment {
	private static final String TAG = "LoginByJdFragment";
	private ProgressBar regist_progressBar;
	private View view;
	private EditText login_jd_num;// 京东账号
	private EditText login_jd_password;// 登陆密码
	private Button login_jd_login;// 登陆按钮
	private TextView phone_forget_password;// 密码找回
	private EditText login_phone_picture_password;// 图片验证码
	private ImageView login_phone_picture;// 图片展示区域
	private LinearLayout picture_layout;// 整个图片验证码布局
	/**
	 * True when the current attempt must carry a picture code; set by the up-front check, by a
	 * failed login that returns picture data, or by a refresh, and read by login() and
	 * setButtonState().
	 */
	private  boolean isNeedpic = false;// 是否需要图片验证
	/**
	 * Picture-code state from the SDK; login() writes the typed code into it, or sets it to null
	 * when no code is needed so the SDK receives null.
	 */
	private PicDataInfo picDataInfo;// 用于存储图片相关信息，调用wjlogin sdk 接口使用
	private TitleBarVisiblyListener listener;// 调用 显示titlebar 和返回button的按钮
	/**
	 * Supplied by the host through setRootView; the login progress overlay is added to and removed
	 * from this view, not from this fragment's own layout.
	 */
	private View mRootView;
	private ImageView hide_password;
	/**
	 * Flipped on each eye-icon click; while false the next click reveals the password as plain
	 * text, while true the next click masks it again.
	 */
	private boolean isHidden = false;
	private ImageView delete_password;// 清除登录密码
	private TextView login_register; // 快速注册
	/**
	 * Written both by the cookie listener of the binding request and by a successful binding
	 * reply; gotoMainActivity and the binding-selection bundle read whatever it holds at that
	 * moment.
	 */
	private String pin;// 登录过程中获取的pin
	private ScrollView login_scrollview;// 外层view
	private ImageView view_line;// 分割线
	private LinearLayout login_jd_password_layout;// 密码布局
	private int screenHeight;// 屏幕高度
	private int keyHeight = 0;// 软键盘高度

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the fragment container does not supply layout parameters
		// for the root view.
		view = inflater.inflate(R.layout.pdj_login_by_jd_fragment, null, false);
		// initView also starts the picture-code check, so its callbacks can arrive after this view
		// has been returned.
		initView(view);
		screenHeight = this.getActivity().getWindowManager()
				.getDefaultDisplay().getHeight();
		DLog.v("qiao", "qiao===screenHeight=" + screenHeight);
		// One third of the display height, e.g. a 1920-pixel-tall display gives 640.
		keyHeight = screenHeight / 3;
		return view;
	}

	/**
	 * 收到账号安全事件后重新登录
	 */
	public void onEvent(LoginEvent.AccountSafeInfo safeInfo) {
		// Any non-null event repeats login() with whatever the fields hold now, including a typed
		// picture code.
		if (safeInfo != null) {
			// 登录
			login();
		}
	}

	/**
	 * 用户名或密码登录
	 */
	public void login() {
		String userName = login_jd_num.getText().toString();
		String password = login_jd_password.getText().toString();
		// Only the picture code is trimmed; the account and password go on exactly as typed.
		String pic = login_phone_picture_password.getText().toString().trim();
		
		// Both checks show their own toast on failure, so a false result needs no further feedback
		// here.
		if (checkJdName(login_jd_num) && checkPassword(login_jd_password)) {
			DLog.v(TAG,"login   isNeedpic = " + isNeedpic + "   ,picDataInfo = "
					+ picDataInfo +"   ,pic = "+pic);
			// Both branches give the same prompt: a code is required, but either none was typed or
			// there is no picture state to carry it.
			if (isNeedpic && TextUtils.isEmpty(pic)) {
				ShowTools.toast("请填写图片验证码");
			}else if (isNeedpic && picDataInfo==null) {
				ShowTools.toast("请填写图片验证码");
			}else{
				// When this else branch runs, no code is needed, and clearing picDataInfo keeps an
				// old picture state from being sent with the request.
				if (isNeedpic && !TextUtils.isEmpty(pic) && picDataInfo!=null) {
					picDataInfo.setAuthCode(pic);
				} else {
					picDataInfo = null;
				}
				// The enabled state is the re-entry guard, so a repeated call while a request is
				// in flight (for example from onEvent) does nothing.
				if (login_jd_login.isEnabled()) {
					login_jd_login.setEnabled(false);
					ProgressBarHelper.addProgressBar(mRootView);
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						// The keyboard is hidden before sending; matchingCode may toggle it back
						// for the field that needs fixing.
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
					// The SDK receives the MD5 digest of the password rather than the typed text.
					String pswd = MD5.encrypt32(password);
					if (!TextUtils.isEmpty(userName)
							&& !TextUtils.isEmpty(password)) {
						// The fourth argument is passed as true; the SDK answers through exactly
						// one of the callbacks below.
						LoginUtil
								.getWJLoginHelper()
								.JDLoginWithPassword(userName, pswd,
										picDataInfo, true, new OnLoginCallback() {

											@Override
											public void onSuccess() {
												// Runs only while the fragment is still attached;
												// the button stays disabled and the overlay stays up
												// until bindAccount gets its reply.
												if (FragmentUtil.checkLifeCycle(
														getActivity(),
														LoginByJdFragment.this)) {
													bindAccount();
												}
											}

											@Override
											public void onError(String error) {
												// A transport error shows the default network
												// message, drops the overlay and makes the button
												// tappable again.
												if (FragmentUtil.checkLifeCycle(
														getActivity(),
														LoginByJdFragment.this)) {
													ShowTools
															.toast(getResources()
																	.getString(
																			R.string.pdj_network_error_default_msg));
													ProgressBarHelper.removeProgressBar(mRootView);
													login_jd_login.setEnabled(true);
												}
											}

											@Override
											public void onFail(
													FailResult failResult,
													PicDataInfo picDataInfo) {
												if (FragmentUtil.checkLifeCycle(
														getActivity(),
														LoginByJdFragment.this)) {
													// A failure without a message gets a generic toast
													// and leaves the picture state untouched.
													if (failResult != null
															&& failResult
																	.getMessage() != null) {
														// The SDK's picture state replaces the field, so
														// null ends picture-code mode and non-null starts or
														// renews it.
														LoginByJdFragment.this
																.picDataInfo = picDataInfo;
														if (LoginByJdFragment.this
																.picDataInfo != null) {
															picture_layout
																	.setVisibility(View.VISIBLE);
															// The picture arrives as encoded image bytes, which
															// BitmapFactory decodes into the bitmap shown.
															byte[] b = LoginByJdFragment.this
																	.picDataInfo
																	.getsPicData();
															Bitmap bmp = BitmapFactory
																	.decodeByteArray(
																			b,
																			0,
																			b.length);
															login_phone_picture
																	.setImageBitmap(bmp);
															// Set before setButtonState runs below, so the
															// button now also needs the picture-code field,
															// which is cleared here; the button therefore ends
															// up disabled until a code is typed.
															isNeedpic = true;
															showBar(false);
															login_phone_picture_password
																	.setText("");
															// Chooses the toast and which field gets focus from
															// the reply code.
															matchingCode(failResult);
															setLayoutState(true);
														} else {
															isNeedpic = false;
															login_phone_picture_password
																	.setText("");
															picture_layout
																	.setVisibility(View.GONE);
															matchingCode(failResult);
															setLayoutState(false);
														}
													} else {
														ShowTools
																.toast("登录失败，请稍后再试");
													}
													// Recomputes the button from the field contents
													// instead of simply enabling it.
													setButtonState();
													ProgressBarHelper.removeProgressBar(mRootView);
												}
											}

											@Override
											public void onFail(
													final FailResult failResult,
													JumpResult jumpResult,
													PicDataInfo picDataInfo) {
												if (FragmentUtil.checkLifeCycle(
														getActivity(),
														LoginByJdFragment.this)) {
													// The jump URL and token are captured as finals so
													// the dialog's confirm handler can use them later.
													final String url = jumpResult
															.getUrl();
													final String token = jumpResult
															.getToken();
													// The overlay is removed before any dialog or toast
													// appears, whatever the reply.
													ProgressBarHelper.removeProgressBar(mRootView);
													if (failResult != null) {
														// Reply codes from -128 through -113 inclusive open
														// a risk dialog; any other code just toasts its
														// message, so -120 gets the dialog and -112 the
														// toast.
														DLog.v(TAG,"new  onFail   "+
																(failResult.getMessage() ==null?"":failResult.getMessage()));
														// 账号安全提示验证页
														if (failResult
																.getReplyCode() >= -128
																&& failResult
																		.getReplyCode() <= -113) {
															// Cancel does no extra work; confirm opens an in-app
															// web page built from the jump URL.
															JDDJDialogFactory
																	.createDialog(
																			getActivity())
																	.setMsg(failResult
																			.getMessage())
																	.setTitle(
																			"风险提示")
																	.setFirstOnClickListener(
																			"取消",
																			new OnClickListener() {

																				@Override
																				public void onClick(
																						View v) {
																				}
																			})
																	.setSecondOnClickListener(
																			"确定",
																			new OnClickListener() {
																				@Override
																				public void onClick(
																						View v) {
																					// Casting to int makes the app ID print as a whole
																					// number before it becomes text.
																					String appid = (int) LoginUtil.appID + "";
																					String returnUrl = "http://wjlogina";
																					// The three parameters are appended after a leading
																					// question mark, so the jump URL must not already
																					// carry a query string.
																					String newUrl = url
																							+ "?appid="
																							+ appid
																							+ "&token="
																							+ token
																							+ "&returnurl="
																							+ returnUrl;
																					WebHelper
																							.openMyWeb(
																									getActivity(),
																									newUrl);
																				}
																			})
																	.show();
														} else {
															// onFail情况下，没有图片验证码
															ShowTools
																	.toast(failResult
																			.getMessage());
														}
													}
													// Runs even when failResult is null, so the button
													// always returns to a state that matches the fields.
													setButtonState();
												}
											}
										});
					}
				}
			}
		}
	}

	/**
	 * 京东账号登录成功后绑定账号
	 */
	public void bindAccount() {
		// Handles the service's JSON reply; each branch ends with the login button enabled again,
		// either before an early return or at the end.
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String string) {
				ProgressBarHelper
						.removeProgressBar(mRootView);
				// A parse failure is caught and handled like an empty reply, with a generic toast.
				Gson gson = new Gson();
				LoginData loginByPhoneData = null;
				try {
					loginByPhoneData = gson.fromJson(string,
							LoginData.class);
				} catch (Exception e) {
					loginByPhoneData = null;
					e.printStackTrace();
				}
				DLog.v(TAG, "jdLogin  Response = " + string);
				if (loginByPhoneData == null) {
					ShowTools.toast("登录失败，请稍后再试");
				} else {
					// Any code other than the string "0" counts as a refusal, and the server's own
					// message is shown.
					if (!loginByPhoneData.getCode().equals("0")) {
						ShowTools.toast(loginByPhoneData.getMsg());
						login_jd_login.setEnabled(true);
						return;
					}
					else if (loginByPhoneData == null
							|| loginByPhoneData.getResult() == null) {
						ShowTools.toast(loginByPhoneData.getMsg());
						login_jd_login.setEnabled(true);
						return;
					}
					else if (TextUtils.isEmpty(loginByPhoneData.getResult()
							.getPdjPin())) {
						ShowTools.toast("登录失败，请稍后再试");
						login_jd_login.setEnabled(true);
						return;
					} else {
						// A successful reply's pin replaces the one the cookie listener parsed.
						pin = loginByPhoneData.getResult().getPdjPin();
						// An empty mobile sends the user to the binding-selection screen with the
						// reply's key, verify type, message and pin, after storing login data with
						// an empty mobile; otherwise login completes directly with that mobile.
						if (TextUtils.isEmpty(loginByPhoneData.getResult()
								.getMobile())) {

							LoginHelper.getInstance().initLoginData("",
									LoginUtil.getWJLoginHelper().getPin(),
									pin, LoginUtil.getWJLoginHelper().getUserAccount());
							Bundle bundle = new Bundle();
							bundle.putString("pubKey", loginByPhoneData
									.getResult().getPubKey());
							bundle.putString("verifyType", loginByPhoneData
									.getResult().getVerifyType());
							bundle.putString("msg",
									loginByPhoneData.getMsg());
							bundle.putString("pin", pin);
							Router.getInstance().open(
									LoginSelectBindingActivity.class,
									getActivity(), bundle);
						} else {
							gotoMainActivity(loginByPhoneData.getResult()
									.getMobile());
						}

					}

				}
				login_jd_login.setEnabled(true);
			}
		};
		// Any request error shows the default network message, drops the overlay and re-enables
		// the button.
		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String string, int code) {
				DLog.i("HomeFragment", string.toString());
				ShowTools
						.toast(getResources()
								.getString(
										R.string.pdj_network_error_default_msg));
				ProgressBarHelper
						.removeProgressBar(mRootView);
				login_jd_login.setEnabled(true);
			}

		};
		// Stores the raw cookie string when present and derives pin from the response headers.
		CookieListener<List<String>> cookieListener = new CookieListener<List<String>>() {

			@Override
			public void onResponse(String cookie, List<String> headers) {
				if (cookie != null) {
					LoginHelper.getInstance().setCookies(cookie);
				}
				pin = LoginUtil.parsePinFromCookie(headers);
				DLog.v(TAG,
						"jdwlogin  pin = " + pin);

			}

		};
		RequestEntity requestEntity = ServiceProtocol.jdLogin();
		DLog.v(TAG, "jdwlogin  requestURL = "
				+ requestEntity.toString());
		JDStringRequest stringRequest = new JDStringRequest(
				requestEntity, listener, errorListener, cookieListener);
		stringRequest.setShouldCache(false);
		PDJRequestManager.addRequest(stringRequest,
				getRequestTag());
	}

	/**
	 * Only rejects an empty account; no format check is made.
	 */
	private boolean checkJdName(EditText ettJdName) {
		boolean bfalg = true;
		String jdName = ettJdName.getText().toString();
		if (TextUtils.isEmpty(jdName)) {
			ShowTools.toast("请输入京东账号!");
			bfalg = false;
		}
		return bfalg;
	}

	/**
	 * Rejects an empty password or one under six characters: "abc12" fails with the length toast,
	 * "abc123" passes.
	 */
	private boolean checkPassword(EditText etpassword) {
		boolean bfalg = true;
		String password = etpassword.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ShowTools.toast("请输入密码!");
			bfalg = false;
		} else if (password != null && password.length() < 6) {
			ShowTools.toast("密码长度不够!");
			bfalg = false;
		}
		return bfalg;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * @param mobile
	 *            ：手机号
	 */
	private void gotoMainActivity(String mobile) {
		// Refreshes the home screen, stores login data with the phone and both pins, then posts
		// the resulting user on the event bus so that subscribers can finish the login.
		LoginHelper.getInstance().refreshHome(getActivity());
		LoginUser loginUser = LoginHelper.getInstance().initLoginData(
				mobile, LoginUtil.getWJLoginHelper().getPin(),
				pin, LoginUtil.getWJLoginHelper().getUserAccount());
		eventBus.post(loginUser);
	}

	/**
	 * Opens phone binding with the given number in the bundle under "mobile".
	 */
	private void gotoBindPhoneActivity(String mobile) {
		Bundle bundle = new Bundle();
		bundle.putString("mobile", mobile);
		Router.getInstance().open(LoginBindingPhoneActivity.class, getActivity(), bundle);
	}

	/**
	 * 跳转更换手机号页面
	 */
	private void gotoChangePhoneActivity() {
		// isClose is passed as false to the change-phone screen.
		Bundle bundle = new Bundle();
		bundle.putBoolean("isClose", false);
		Router.getInstance().open(LoginChangePhoneActivity.class, getActivity(), bundle);
	}

	/**
	 * 初始化View
	 */
	private void initView(View view) {
		// Looks up every view first, then wires the listeners, then sets the initial button state.
		login_jd_login = (Button) view.findViewById(R.id.login_jd_login);
		login_jd_password = (EditText) view.findViewById(R.id.login_jd_password);
		login_jd_num = (EditText) view.findViewById(R.id.login_jd_num);
		phone_forget_password = (TextView) view
				.findViewById(R.id.login_forget_password);
		login_phone_picture_password = (EditText) view
				.findViewById(R.id.login_phone_picture_password);
		login_phone_picture = (ImageView) view
				.findViewById(R.id.login_phone_picture);
		picture_layout = (LinearLayout) view.findViewById(R.id.picture_layout);
		regist_progressBar = (ProgressBar) view
				.findViewById(R.id.regist_progressBar);
		hide_password = (ImageView) view.findViewById(R.id.hide_password);
		delete_password = (ImageView) view.findViewById(R.id.delete_password);
		login_register = (TextView) view.findViewById(R.id.login_register);
		login_scrollview = (ScrollView) view
				.findViewById(R.id.login_scrollview);
		view_line = (ImageView) view.findViewById(R.id.view_line);
		login_jd_password_layout = (LinearLayout) view
				.findViewById(R.id.login_jd_password_layout);
		login_jd_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				login();
			}

		});
		// The fields are cleared before any text watcher is attached, so these resets do not
		// trigger setButtonState.
		login_jd_password.setText("");
		login_jd_num.setText("");
		login_phone_picture_password.setText("");
		// Asks the SDK whether a picture code is needed; until it answers, isNeedpic stays false
		// and two filled fields are enough.
		LoginUtil.getWJLoginHelper().isNeedImageCode(
				new OnNeedImageCodeCallBack() {
					@Override
					public void onSuccess(PicDataInfo picData) {
						DLog.v(TAG, "NeedImageCode  onSuccess = "
								+ picData);
						// Non-null picture data means a code is required, so the picture row is
						// shown and the button rule switches to three fields.
						if (picData != null) {
							picDataInfo = picData;
							isNeedpic = true;
							Bitmap bitmap = BitmapFactory.decodeByteArray(
									picData.getsPicData(), 0, picData
											.getsPicData().length);
							login_phone_picture.setImageBitmap(bitmap);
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
						DLog.v(TAG, "NeedImageCode  FailMessage = "
								+ failResult.getMessage());
						// Failure and error both fall back to no picture code, the same as a null
						// answer.
						isNeedpic = false;
						picture_layout.setVisibility(View.GONE);
						login_phone_picture_password.setText("");
						setButtonState();
						setLayoutState(false);
					}

					@Override
					public void onError(String errorMessage) {
						DLog.v(TAG, "NeedImageCode  ErrorMessage = "
								+ errorMessage);
						isNeedpic = false;
						picture_layout.setVisibility(View.GONE);
						login_phone_picture_password.setText("");
						setButtonState();
						setLayoutState(false);
					}
				});
		// Tapping the picture asks for a new one; this works only when picture state exists.
		login_phone_picture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (picDataInfo != null) {
					// The spinner replaces the picture and disables taps until the refresh
					// answers.
					showBar(true);
					// The auth code is reset to "0" before refreshing, and any typed code is
					// cleared because it belonged to the old picture.
					picDataInfo.setAuthCode("0");
					if (!TextUtils.isEmpty(login_phone_picture_password
							.getText())) {
						login_phone_picture_password.setText("");
					}
					LoginUtil.getWJLoginHelper().refreshImageCode(picDataInfo,
							new OnRefreshCheckCodeCallback() {

								@Override
								public void onSuccess(PicDataInfo picData) {
									picDataInfo = picData;
									showBar(false);
									// A null refresh result ends picture-code mode, so the button
									// falls back to the two-field rule.
									if (picDataInfo != null) {
										Bitmap bitmap = BitmapFactory
												.decodeByteArray(
														picDataInfo
																.getsPicData(),
														0,
														picDataInfo
																.getsPicData().length);
										login_phone_picture
												.setImageBitmap(bitmap);
										isNeedpic = true;

									} else {
										isNeedpic = false;
										picture_layout.setVisibility(View.GONE);
										login_phone_picture_password
												.setText("");
									}
									setButtonState();
								}

								@Override
								public void onFail(FailResult failResult) {
									if (failResult != null) {
										DLog.v(TAG,
												"refreshImageCode  FailMessage = "
														+ failResult
																.getMessage());
										ShowTools.toast(failResult.getMessage());
										showBar(false);
										if (failResult.getReplyCode() == 17) {

										}
										if (failResult.getReplyCode() == 18) {

										}
										// A failed refresh drops picture mode entirely, so the
										// next login sends no code.
										picDataInfo = null;
										isNeedpic = false;
										picture_layout.setVisibility(View.GONE);
										login_phone_picture_password
												.setText("");
										setButtonState();
										setLayoutState(false);
									}
								}

								@Override
								public void onError(String errorMessage) {
									DLog.v(TAG,
											"refreshImageCode  ErrorMessage = "
													+ errorMessage);
									ShowTools.toast(errorMessage);
									showBar(false);
									// An error is handled the same as a failure: toast, spinner
									// off, picture state cleared.
									picDataInfo = null;
									isNeedpic = false;
									picture_layout.setVisibility(View.GONE);
									login_phone_picture_password.setText("");
									setButtonState();
									setLayoutState(false);
								}
							});
				}

			}
		});

		phone_forget_password.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Router.getInstance().open(LoginForgetPasswordActivity.class,
						getActivity(), bundle);

			}
		});
		login_jd_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// Every edit re-evaluates the button; the clear icon follows the text only while
				// the field has focus.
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

		login_jd_password.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean isfocus) {

				// Losing focus always hides the clear icon; gaining it shows the icon only when
				// there is text to clear.
				if (!isfocus) {
					delete_password.setVisibility(View.INVISIBLE);
					delete_password.setEnabled(false);
				} else {
					if (isfocus && login_jd_password.getText().length() > 0) {
						delete_password.setVisibility(View.VISIBLE);
						delete_password.setEnabled(true);
					}
				}
			}
		});

		delete_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// setText fires the watcher, which recomputes the button; the explicit disable
				// that follows matches the now-empty password.
				login_jd_password.setText("");
				delete_password.setVisibility(View.INVISIBLE);
				delete_password.setEnabled(false);
				loginButtonState(false);
			}
		});

		hide_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Plain-text and masked modes alternate, with the eye icon swapped to match.
				if (!isHidden) {
					login_jd_password
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					hide_password
							.setImageResource(R.drawable.pdj_login_show_password_bg);
				} else {
					login_jd_password
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					hide_password
							.setImageResource(R.drawable.pdj_login_hide_password_bg);
				}
				// Puts the cursor back at the end of the text after the display mode changes.
				if (login_jd_password.getText().length() > 0) {
					login_jd_password.setSelection(login_jd_password.getText()
							.length());
				}
				isHidden = !isHidden;
			}
		});

		login_jd_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Account edits re-evaluate the button the same way as password edits.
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
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// In picture mode the typed code is the third field the button depends on.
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

		login_register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Router.getInstance().open(LoginRegisterActivity.class, getActivity());
			}
		});
		// Both fields were just cleared, so the button starts disabled.
		setButtonState();
	}

	/**
	 * 切换验证码图片与加载进度条的显示
	 */
	private void showBar(boolean bshow) {
		// true swaps the picture for the spinner and disables taps so a second refresh cannot
		// start; false reverses both.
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
	 * 匹配账号等错误code
	 *
	 * @param failResult
	 */
	private void matchingCode(final FailResult failResult) {
		// Reply 7 focuses the account field, 6 the password, 15 the picture-code field after
		// clearing it, and 8 only toasts; every other code toasts the server message.
		if (failResult.getReplyCode() == 7) {
			ShowTools.toast("您输入的账号不存在，请核对后重试。");
			login_jd_num.setFocusable(true);
			login_jd_num.setFocusableInTouchMode(true);
			// The focus request runs 100 ms later on the application handler rather than at once.
			JDApplication.getInstance().getHanlder()
					.postDelayed(new Runnable() {
						public void run() {
							login_jd_num.requestFocus();
						}
					}, 100);
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				// login() hid the keyboard before sending, so toggling here normally brings it
				// back up for the field that gets focus.
				imm.toggleSoftInputFromWindow(login_jd_num.getWindowToken(), 0, 0);
			}
		} else if (failResult.getReplyCode() == 8) {
			ShowTools.toast("登录频繁，稍后再试。");
		} else if (failResult.getReplyCode() == 6) {
			ShowTools.toast(failResult.getMessage());
			login_jd_password.setFocusable(true);
			login_jd_password.setFocusableInTouchMode(true);
			JDApplication.getInstance().getHanlder()
					.postDelayed(new Runnable() {
						public void run() {
							login_jd_password.requestFocus();
						}
					}, 100);
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.toggleSoftInputFromWindow(login_jd_password.getWindowToken(), 0, 0);
			}
		} else if (failResult.getReplyCode() == 15) {
			JDApplication.getInstance().getHanlder()
					.postDelayed(new Runnable() {
						public void run() {
							login_phone_picture_password.setText("");
							login_phone_picture_password.requestFocus();
						}
					}, 100);
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.toggleSoftInputFromWindow(login_phone_picture_password
						.getWindowToken(), 0, 0);
			}
			// The toast is shown after the clear-and-focus step has been scheduled, not after it
			// has run.
			ShowTools.toast(failResult.getMessage());
		} else {
			// onFail情况下，没有图片验证码
			ShowTools.toast(failResult.getMessage());
		}
	}

	/**
	 * 设置登录按钮状态
	 */
	private void loginButtonState(boolean isEnable) {
		// Sets the enabled state together with the matching background and text colour; the colour
		// is skipped while the fragment is detached.
		login_jd_login.setEnabled(isEnable);
		if (isEnable) {

			login_jd_login
					.setBackgroundResource(R.drawable.pdj_longin_button_bg);
			if (getActivity() != null)
				login_jd_login.setTextColor(getActivity().getResources()
						.getColor(R.color.login_button_text_is_enble));
		} else {
			login_jd_login
					.setBackgroundResource(R.drawable.pdj_longin_button_bg_disable);
			if (getActivity() != null)
				login_jd_login.setTextColor(getActivity().getResources()
						.getColor(R.color.login_button_text_color));
		}
	}

	/**
	 * 设置登录按钮的使用可用状况
	 */
	private void setButtonState() {
		// In picture mode all three fields must be non-empty, otherwise account and password
		// suffice; e.g. account and password filled with an empty code leaves the button disabled
		// only in picture mode. Password length is checked later, by checkPassword on tap.
		if (isNeedpic == true) {
			if (login_jd_num.getText().length() > 0
					&& login_jd_password.getText().length() > 0
					&& login_phone_picture_password.getText().length() > 0) {
				loginButtonState(true);

			} else {
				loginButtonState(false);
			}
		} else {
			if (login_jd_num.getText().length() > 0
					&& login_jd_password.getText().length() > 0) {
				loginButtonState(true);
			} else {
				loginButtonState(false);
			}
		}
	}

	/**
	 * @param view
	 *            上一个界面传过来的mView视图
	 */
	public void setRootView(View view) {
		mRootView = view;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void setTitleBarVisiblyListener(TitleBarVisiblyListener listener) {
		this.listener = listener;

	}

	/**
	 * 设置按钮是否显示
	 *
	 * @param isShow
	 *            true 显示 false 隐藏
	 */
	private void setTitleBarVisibly(boolean isShow) {
		// Forwards to the listener passed to setTitleBarVisiblyListener, which must have been set
		// first.
		listener.TitleBarVisibly(isShow);
	}

	/**
	 * 设置验证码 显示以后 其他 View的状态 刷新UI
	 *
	 * @param isShow
	 *            false 隐藏 true 显示
	 */
	private void setLayoutState(boolean isShow) {
		// Showing the picture row also shows the divider and gives the password row the regular
		// input background; hiding it uses the bottom-variant background instead.
		if (isShow) {
			view_line.setVisibility(View.VISIBLE);
			if (getActivity() != null) {
				login_jd_password_layout.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(
								R.drawable.pdj_login_input_view_bg));
				login_jd_password.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(
								R.drawable.pdj_login_input_view_bg));
			}
		} else {
			view_line.setVisibility(View.GONE);
			if (getActivity() != null) {
				login_jd_password_layout.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(
								R.drawable.pdj_login_input_view_bottom_bg));
				login_jd_password.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(
								R.drawable.pdj_login_input_view_bottom_bg));
			}
		}
	}

	/**
	 * Implemented by the host to show or hide its title bar and back button.
	 */
	public interface TitleBarVisiblyListener {
		void TitleBarVisibly(boolean isShow);
	}

}
