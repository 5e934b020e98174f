/*
 * Login screen that collects a pin, a source, a product id and a skill id, then hands the user on
 * to another screen. attemptLogin copies the form values into a fresh IpcTransferObject on the
 * JimiGlobalSetting singleton. It then starts an implicit intent that carries a second,
 * JSON-serialized transfer object. toLogin sends an HTTP login request and reads that singleton's
 * ipcTransferObject, so attemptLogin must have filled it first. Its callback writes the session
 * cookie, domain, component list and display limits back onto the singleton, then opens either the
 * main screen or a web page. dismissRequest hides both loading indicators on the UI thread.
 */
package com.fennovel.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.IpcTransferObject;
import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.base.ActivityNavigator;
import com.fennovel.sdk.entity.EntityLogin;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.http.request.RequestLogin;
import com.fennovel.sdk.utils.AesUtils;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.PreferenceStore;

import java.lang.reflect.Type;

public class ActivityLogin extends ActivityBase {
	private static final String TAG = ActivityLogin.class.getName();

	private View mProgressView;// 登陆加载进度
	private View mLoginFormView;// 登陆表单

	/**
	 * Its text becomes the pin on the global transfer object and the saved user name, but only
	 * when it is non-empty.
	 */
	private EditText mPin;
	private EditText mSource;
	private EditText mSku;
	private EditText mIsPopWaiter;
	private EditText mSkillGroupId;

	/**
	 * Four triggers start attemptLogin: the editor action on the source, sku and ispopwaiter
	 * fields, and a click on the sign-in button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		LogUtils.i(TAG, "------ onCreate() ------>");

		mPin = (EditText) findViewById(R.id.pin);

		mSource = (EditText) findViewById(R.id.source);
		mSource.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
				// IME_NULL is the id delivered for an Enter key press, so Enter in this field also
				// logs in; returning true consumes the event so the editor's default action does
				// not run as well.
				if (id == R.id.login || id == EditorInfo.IME_NULL) {
					attemptLogin();
					return true;
				}
				return false;
			}
		});

		mSku = (EditText) findViewById(R.id.sku);
		mSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
				if (id == R.id.sku || id == EditorInfo.IME_NULL) {
					attemptLogin();
					return true;
				}
				return false;
			}
		});

		mIsPopWaiter = (EditText) findViewById(R.id.ispopwaiter);
		mIsPopWaiter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
				if (id == R.id.ispopwaiter || id == EditorInfo.IME_NULL) {
					attemptLogin();
					return true;
				}
				return false;
			}
		});
		// No editor listener is attached here; attemptLogin copies this field's text into both
		// skillId and groupId.
		mSkillGroupId = (EditText) findViewById(R.id.skillId);

		Button mEmailSignInButton = (Button) findViewById(R.id.email_sign_in_button);
		mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				attemptLogin();
			}
		});

		mLoginFormView = findViewById(R.id.login_form);
		mProgressView = findViewById(R.id.login_progress);

		LogUtils.i(TAG, "<------ onCreate() ------");
	}

	@Override
	protected void onStart() {
		LogUtils.i(TAG, "------ onStart() ------>");
		super.onStart();
		LogUtils.i(TAG, "<------ onStart() ------");
	}

	/**
	 * attemptLogin makes the progress view visible and then leaves through startActivity, so
	 * hiding it here keeps the spinner from still showing when the user returns.
	 */
	@Override
	protected void onResume() {
		LogUtils.i(TAG, "------ onResume() ------>");
		super.onResume();
		mProgressView.setVisibility(View.GONE);
		LogUtils.i(TAG, "<------ onResume() ------");
	}

	@Override
	protected void onPause() {
		LogUtils.i(TAG, "------ onPause() ------>");
		super.onPause();
		LogUtils.i(TAG, "<------ onPause() ------");
	}

	@Override
	protected void onStop() {
		LogUtils.i(TAG, "------ onStop() ------>");
		super.onStop();
		LogUtils.i(TAG, "<------ onStop() ------");
	}

	@Override
	protected void onDestroy() {
		LogUtils.i(TAG, "------ onDestroy() ------>");
		super.onDestroy();
		isDestroy = true;
		LogUtils.i(TAG, "<------ onDestroy() ------");
	}

	/**
	 * Marks empty or invalid fields with errors, but those markers do not stop the method: it goes
	 * on to store the values globally and launch the next screen whatever the input.
	 */
	private void attemptLogin() {
		LogUtils.i(TAG, "------ attemptLogin() ------>");
		// Show a progress spinner.
		mProgressView.setVisibility(View.VISIBLE);
		// Reset errors.
		mPin.setError(null);
		mSource.setError(null);

		// Store values at the time of the login attempt.
		String pin = mPin.getText().toString();
		String source = mSource.getText().toString();

		if (!TextUtils.isEmpty(source) && !isPasswordValid(source)) {
			mSource.setError("用户pin和source不能为空");
		}
		// Check for a non-empty pin.
		if (TextUtils.isEmpty(pin)) {
			mPin.setError("请输入用户pin");
		}


        // A new object replaces any earlier one on the singleton on every attempt, so a field left
        // empty this time keeps its default instead of an older attempt's value.
        IpcTransferObject ipcTransferObject = new IpcTransferObject();
        ipcTransferObject.unifiedEntry = new IpcTransferObject.UnifiedEntry();
        JimiGlobalSetting.getInst().ipcTransferObject = ipcTransferObject;

        if (mSource.getText() != null) {
            ipcTransferObject.source = mSource.getText().toString();
        }

        // An empty pin leaves the pin unset, and putUserName is not called; the values stored
        // earlier are lost because the object was just replaced.
        if (mPin.getText() != null) {
            String pinValue = mPin.getText().toString();
            if (!TextUtils.isEmpty(pinValue)) {
                JimiGlobalSetting.getInst().ipcTransferObject.pin = pinValue;
                JimiGlobalSetting.getInst().putUserName(pinValue);
            }
        }

        // Unlike skillId, the product id is copied even when it is an empty string; toLogin and
        // the web-page URL both skip an empty pid through their isEmpty checks.
        if (mSku.getText() != null) {
            JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid = mSku.getText().toString();
        }

        if (!TextUtils.isEmpty(mSkillGroupId.getText())) {
            JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.skillId = mSkillGroupId.getText().toString();
        }

        if (!TextUtils.isEmpty(mSkillGroupId.getText())) {
            JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.groupId = mSkillGroupId.getText().toString();
        }

        JimiGlobalSetting.getInst().appOS = "android";

		// This second object is the one sent to the next screen. It carries only the source, the
		// pin and the fixed entry string, not the sku or skill values stored above.
		IpcTransferObject ipcObject = new IpcTransferObject();
		ipcObject.source = source;
        ipcObject.pin = pin;
        IpcTransferObject.UnifiedEntry unifiedEntry = new IpcTransferObject.UnifiedEntry();
		unifiedEntry.entry = "jddj_app_jimi";
		ipcObject.unifiedEntry = unifiedEntry;
		// The intent names only an action, so the system resolves the target, and startActivity
		// throws ActivityNotFoundException if no installed activity handles that action.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.pdj.jimi");
		Gson gson = new Gson();
		String ipcString = gson.toJson(ipcObject);
        intent.putExtra("action", ipcString);
        startActivity(intent);

		LogUtils.i(TAG, "<------ attemptLogin() ------");
	}

	private boolean isPasswordValid(String source) {
		// TODO: Replace this with your own logic
		return true;
	}

	/**
	 * Shows the base loading indicator and sends the login request asynchronously. Precondition:
	 * JimiGlobalSetting's ipcTransferObject must be non-null, because it is dereferenced straight
	 * away to read the product id.
	 */
	private void toLogin() {
		LogUtils.i(TAG, "------ toLogin() ------>");
		showLoading();
		// The anonymous TypeToken subclass keeps the generic type at runtime, so the request can
		// parse the response body into an EntityLogin.
		Type type = new TypeToken<EntityLogin>() {
		}.getType();

		RequestLogin loginRequest = new RequestLogin(type);
		// The product id is sent as the request argument only when the unified entry exists and
		// its pid is non-empty; otherwise the request goes without arguments.
		if (JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry != null) {
			if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid)) {
				loginRequest.setArgs(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid);
			}
		}
		loginRequest.setOnEventListener(new HttpTaskRunner.OnEventListener() {

			@Override
			public void onSuccess(Object data) {
				// The cast relies on the request having been built with the EntityLogin type
				// above.
				EntityLogin responseContent = (EntityLogin) data;
				handleLoginResult(responseContent);
			}

			@Override
			public void onException(int responseCode, String responseContent, String description, Exception e) {
				LogUtils.e(TAG, "------ RequestLogin(),OnEventListener.onException() ----->");
				LogUtils.e(TAG, "------ RequestLogin(),OnEventListener.onException()," + "responseCode=" + responseCode
						+ "," + "responseContent=" + responseContent + "," + "description=" + description + ",e:"
						+ e.toString());
				// Skipping UI work while the activity is finishing avoids showing a message on a
				// screen that is going away; the loading indicators stay as they are in that case.
				if (ActivityLogin.this != null && !isFinishing()) {
					LogUtils.e(TAG, "------RequestLogin:setRedirectListener():onException(), send buried data...");

					// Both failure callbacks hide the loading state first, then show their own
					// message: a login-failure tip or a no-service tip.
					dismissRequest();
					showMessage(getString(R.string.jimi_login_fail_tip));
				}
				LogUtils.e(TAG, "<------ RequestLogin(),OnEventListener.onException() -----" + "e:" + e.toString());
			}

			@Override
			public void onServerException(int responseCode, String responseContent, String description) {
				LogUtils.e(TAG, "------ RequestLogin(),OnEventListener.onServerException() ----->");
				LogUtils.e(TAG, "------ RequestLogin(),OnEventListener.onServerException()," + "responseCode="
						+ responseCode + "," + "responseContent=" + responseContent + "," + "description="
						+ description);

				if (ActivityLogin.this != null && !isFinishing()) {
					LogUtils.e(TAG, "------RequestLogin(),onServerException():" + "onServerException() ------");

					dismissRequest();
					showMessage(getString(R.string.no_service_tips));
				}
				LogUtils.e(TAG, "<------ RequestLogin(),OnEventListener.onServerException() -----");
			}

			// Branches on the response. A null body finishes the screen. ERROR only logs and
			// leaves the screen open. SUCCESS with data routes by entryWay. Any other code, or
			// SUCCESS without data, finishes the screen.
			public void handleLoginResult(EntityLogin responseContent) {
				if (ActivityLogin.this == null || isFinishing()) {
					LogUtils.i(TAG, "<------RequestLogin OnEventListener.onSuccess()");
					return;
				}
				LogUtils.i(TAG, "------RequestLogin OnEventListener.onSuccess()------->");

				// TODO 上传埋点
				dismissRequest();
				if (responseContent == null) {
					LogUtils.i(TAG, "<------RequestLogin OnEventListener.onSuccess() responseContent is null-------");
					finish();
					return;
				}
				LogUtils.i(TAG,
						"------RequestLogin OnEventListener.onSuccess()-------" + "responseContent:"
								+ responseContent.toString());
				if (ResultCode.ERROR.getValue() == responseContent.code) {
					LogUtils.i(TAG, "------RequestLogin OnEventListener.onSuccess():" + " responseContent.code:"
							+ responseContent.code + "" + " responseContent.errorMsg = " + responseContent.errorMsg);
				} else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
					if (responseContent.data != null) {
						LogUtils.i(TAG,
								"------RequestLogin OnEventListener.onSuccess():" + "  responseContent.code = "
										+ responseContent.code + "  responseContent.data=" + responseContent.data.toString());
						// The encrypted pin becomes the userKey part of the cookie below; it is
						// computed before the entry-way check, so it is set on both the SDK and
						// the M page paths.
						JimiGlobalSetting.getInst().mPinAes = AesUtils
								.encryptPin(JimiGlobalSetting.getInst().ipcTransferObject.pin);
						JimiGlobalSetting.getInst().mEntryWay = responseContent.data.entryWay;
						if (EntityLogin.EntryType.SDK.val == responseContent.data.entryWay) {
							LogUtils.i(TAG,
									"------RequestLogin OnEventListener.onSuccess()-------" + "responseContent.data.entryWay 分流至SDK");
							if (!TextUtils.isEmpty(responseContent.data.sessionKey)) {
								// Example: sessionKey "abc" and an encrypted pin "XYZ" give the
								// cookie "sessionKey=abc;userKey=XYZ", which is also saved under
								// the pin through putCookie.
								String sessionStr = "sessionKey=" + responseContent.data.sessionKey;
								String userKeyStr = "userKey=" + JimiGlobalSetting.getInst().mPinAes;
								JimiGlobalSetting.getInst().mCookie = sessionStr + ";" + userKeyStr;
								JimiGlobalSetting.getInst().putCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin,
										JimiGlobalSetting.getInst().mCookie);
								// The SDK path needs a domain as well as a session key; without
								// one, the user sees a message and stays on this screen.
								if (!TextUtils.isEmpty(responseContent.data.domainName)) {
									JimiGlobalSetting.getInst().mDomainName = responseContent.data.domainName;
									JimiGlobalSetting.getInst().putDomain(responseContent.data.domainName);

									if (responseContent.data.componentList != null
											&& responseContent.data.componentList.length > 0) {
										JimiGlobalSetting.getInst().mComponentList = responseContent.data.componentList;
									} else {
										LogUtils.i(TAG,
												"<------RequestLogin OnEventListener.onSuccess()-------" + "responseContent.data.componentList is null");
									}

									// An empty style from the server falls back to "A".
									if (!TextUtils.isEmpty(responseContent.data.satisfyStyle)) {
										JimiGlobalSetting.getInst().mSatisfyStyle = responseContent.data.satisfyStyle;
									} else {
										JimiGlobalSetting.getInst().mSatisfyStyle = "A";
										LogUtils.i(TAG,
												"<------RequestLogin OnEventListener.onSuccess()-------" + "responseContent.data.satisfyStyle is null");
									}

									// Zero or negative limits fall back to defaults, and the
									// result is persisted either way: a server value of 0 stores 3
									// for limit A, and 0 for limit B stores 2.
									if (responseContent.data.prefixWordLimitA > 0) {
										JimiGlobalSetting.getInst().mPrefixWordLimitA = responseContent.data.prefixWordLimitA;
									} else {
										JimiGlobalSetting.getInst().mPrefixWordLimitA = 3;
									}
									PreferenceStore.getInstance()
											.setPrefixWordLimitA(JimiGlobalSetting.getInst().mPrefixWordLimitA);
									if (responseContent.data.prefixWordLimitB > 0) {
										JimiGlobalSetting.getInst().mPrefixWordLimitB = responseContent.data.prefixWordLimitB;
									} else {
										JimiGlobalSetting.getInst().mPrefixWordLimitB = 2;
									}
									PreferenceStore.getInstance()
											.setPrefixWordLimitB(JimiGlobalSetting.getInst().mPrefixWordLimitB);

									JimiGlobalSetting.getInst().mShowPrefix = responseContent.data.showPrefix;

                                    if (!TextUtils.isEmpty(responseContent.data.userImageUrl)) {
										JimiGlobalSetting.getInst().userHeadUrl = responseContent.data.userImageUrl;
										JimiGlobalSetting.getInst().putUserHeadUrl(JimiGlobalSetting.getInst().ipcTransferObject.pin,
												responseContent.data.userImageUrl);
									} else {
										LogUtils.i(TAG,
												"<------RequestLogin OnEventListener.onSuccess()-------" + "responseContent.data.userImageUrl is null");
									}

									if (!TextUtils.isEmpty(responseContent.data.jimiImageUrl)) {
										LogUtils.i(TAG,
												"<------RequestLogin OnEventListener.onSuccess()-------" + "responseContent.data.jimiImageUrl is not null");
										JimiGlobalSetting.getInst().jimiImageUrl = responseContent.data.jimiImageUrl;
										JimiGlobalSetting.getInst().putJimiHeadUrl(JimiGlobalSetting.getInst().ipcTransferObject.pin,
												responseContent.data.jimiImageUrl);
									} else {
										LogUtils.i(TAG,
												"<------RequestLogin OnEventListener.onSuccess()-------" + "responseContent.data.jimiImageUrl is null");
									}

									JimiGlobalSetting.getInst().mShowVoice = responseContent.data.showVoice;

									// Finishing right after navigating takes the login screen off
									// the back stack.
									ActivityNavigator.navigateToMain(ActivityLogin.this);
									finish();
								} else {
									LogUtils.i(TAG,
											"<------RequestLogin OnEventListener.onSuccess()-------" + "responseContent.data.domainName is null");
                                    showMessage("返回域名为空，登陆失败");
								}
							} else {
								LogUtils.i(TAG,
										"<------RequestLogin OnEventListener.onSuccess()-------" + "responseContent.data.sessionKey is null");
                                showMessage("返回session为空，登陆失败");
							}
						} else if (EntityLogin.EntryType.M.val == responseContent.data.entryWay) {
							LogUtils.i(TAG,
									"------RequestLogin OnEventListener.onSuccess()-------" + "responseContent.data.entryWay 分流M页");
							// Only a non-empty domain opens the web page; with an empty one,
							// nothing happens after the loading is dismissed, and this screen
							// stays open.
							if (!TextUtils.isEmpty(responseContent.data.domainName)) {
								String source = responseContent.data.mSource;
								if (TextUtils.isEmpty(source)) {
									source = "m_app";
								}
								String url = "";
								if (JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry != null) {
									if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid)) {
										url = "https://" + responseContent.data.domainName + "?source=" + source
												+ "&productId=" + JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid;
									} else {
										url = "https://" + responseContent.data.domainName + "?source=" + source;
									}
								} else {
									url = "https://" + responseContent.data.domainName + "?source=" + source;
								}
								Bundle mBundle = new Bundle();
								mBundle.putString("url", url);
								mBundle.putString("title", "Jimi智能机器人");
								ActivityNavigator.openWebPage(ActivityLogin.this, mBundle);
							}
						} else {
							// Any entryWay other than SDK or M just closes the screen.
							LogUtils.i(TAG,
									"------RequestLogin OnEventListener.onSuccess()-------"
											+ "responseContent.data.entryWay 分流M页");
							finish();
						}
					} else {
						LogUtils.i(TAG,
								"<------RequestLogin OnEventListener.onSuccess()-------" + "responseContent.data is null");
						finish();
					}
				} else {
					LogUtils.i(TAG,
							"------RequestLogin OnEventListener.onSuccess():" + " responseContent.code:"
									+ responseContent.code + " 非法");
					finish();
				}
			}

		});

		// A redirect only dismisses the loading state; no message is shown, and the screen stays
		// open.
		loginRequest.setRedirectListener(new HttpTaskRunner.OnTimeOutOrRedirectListener() {
			@Override
			public void onRedirect(int responseCode, String responseContent, String description) {
				LogUtils.e(TAG, "------ RequestLogin(),loginRequest.onRedirect() ----->");
				LogUtils.e(TAG,
						"------ RequestLogin(),loginRequest.onRedirect()," + "responseCode=" + responseCode + ","
								+ "responseContent=" + responseContent + "," + "description=" + description);

				if (ActivityLogin.this != null && !isFinishing()) {
					LogUtils.e(TAG, "------RequestLogin:setRedirectListener():onRedirect(), send buried data...");

					dismissRequest();
				}
				LogUtils.e(TAG, "<------ RequestLogin(),loginRequest.onRedirect() -----");
			}
		});

		// The executor runs the request in the background, so toLogin returns before any callback
		// fires.
		HttpTaskExecutor.getInstance().execute(loginRequest);
		LogUtils.i(TAG, "<------ toLogin() ------");
	}

	/**
	 * Hides both the base-class loading shown by toLogin and the form's progress view, posting to
	 * the UI thread so it works from whichever thread a request callback uses.
	 */
	private final void dismissRequest() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dismissLoading();
				mProgressView.setVisibility(View.GONE);
			}
		});
	}
}
