/*
 * Runs the account-and-password login form. login validates both fields, shows a progress bar and
 * hands the user name and the MD5.encrypt32 result of the password to the wjlogin helper. On the
 * helper's success callback, bindAccount posts the returned pin to the bind-account service
 * through Volley and parses the reply with Gson. A successful reply becomes a LoginUser posted on
 * the event bus. The toggle and back buttons only post events, leaving the switching and closing
 * to the hosting activity.
 */
package pdj.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.utils.StringUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.PdjErrorLisenter;
import com.weltetia.common.client.RequestManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseNoV4Fragment;
import com.weltetia.pdj.domain.LoginEvent;
import com.weltetia.pdj.domain.ToggleLoginTypeEvent;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.view.ProgressBarHelper;

import java.lang.reflect.Method;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;

import pdj.login.data.LoginByPhoneData;
import pdj.login.data.LoginUser;

public class LoginByJdFragment extends BaseNoV4Fragment {
	@InjectView
	private EditText login_jd_num;
	@InjectView
	private EditText login_jd_password;
	@InjectView
	private Button login_jd_login;
	View view;
	private int time = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.pdj_login_by_jd_fragment, null, false);
		Injector.injectInto(this, view);
		return view;
	}

	@OnClick(id = R.id.login_phone_jdlogin, before = "pointBeforeLogin")
	public void login_phone_jdloginOnclick() {
		eventBus.post(new ToggleLoginTypeEvent());
	}

	
	@OnClick(id = R.id.onback, before = "pointCloseLogin")
	public void onback() {
		eventBus.post(new LoginEvent(LoginEvent.Action.CLOSE));
	}

	/**
	 * The three hooks have the same body, each forwarding the clicked method and view to
	 * dataPoint4ClickEvent.
	 */
	public void pointBeforeLogin(Method method, View v) {
		dataPoint4ClickEvent(method, v);
	}
	public void pointCloseLogin(Method method, View v) {
		dataPoint4ClickEvent(method, v);
	}
	public void pointJDLogin(Method method, View v) {
		dataPoint4ClickEvent(method, v);
	}
	
	@OnClick(id = R.id.login_jd_login, after = "pointJDLogin")
	public void login() {
		String userName = login_jd_num.getText().toString();
		String password = login_jd_password.getText().toString();
		// checkJdName runs first and the && short-circuits, so only the first failing field's
		// toast appears; returning here happens before the progress bar is added.
		if (!(checkJdName(login_jd_num) && checkPassword(login_jd_password))) {
			return;
		}
		ProgressBarHelper.addProgressBar(view);
		// 採用MD5来加密
		String pswd = MD5.encrypt32(password);
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
		} else {
			// 仅仅调用登录方法
			LoginUtil.getWJLoginHelper().JDLoginWithPassword(userName, pswd, null, true, new OnLoginCallback() {
				@Override
				public void onSuccess() {
					Log.i("LoginByJdFragment", "getWJLoginHelper userName");
					// pin and account are read back from the helper after its own login succeeds
					// and are passed on, so bindAccount binds the account that actually signed in.
					String pin = LoginUtil.getWJLoginHelper().getPin();
					String uerName = LoginUtil.getWJLoginHelper().getUserAccount();
					bindAccount(pin, uerName);
				}
				@Override
				public void onError(String error) {
					ShowTools.toastInThread("网络故障，请稍后再试!");
					// onError and onFail remove the progress bar themselves, while onSuccess
					// leaves it for bindAccount's listeners to remove.
					ProgressBarHelper.removeProgressBarInThread(view);
				}
				@Override
				public void onFail(FailResult fail, PicDataInfo picData) {
					// The SDK's own failure message is preferred; a null result or message falls
					// back to a generic failure toast.
					if (null != fail && null != fail.getMessage()) {
						ShowTools.toastInThread(fail.getMessage());
					} else {
						ShowTools.toastInThread("登录失败！");
					}
					ProgressBarHelper.removeProgressBarInThread(view);
				}
			});
		}
		// Logged as soon as the asynchronous login call has been started, not after it completes.
		Log.i("LoginByJdFragment", " login end");
	}
	public void bindAccount(final String pin,final String userName){
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson =new Gson();
				try {
					// Parsing happens in the Volley listener, while the toasts, the LoginUser
					// creation and the event post are queued through runOnUiThread.
					final LoginByPhoneData loginByPhoneData = gson.fromJson(response, LoginByPhoneData.class);
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Three outcomes: a success flag builds the LoginUser with
							// LOGIN_TYPE_BY_JD, the result as signKey, and the pin and user name;
							// otherwise the server's msg is shown when non-empty, else a generic
							// failure toast.
							if (loginByPhoneData != null && loginByPhoneData.getSuccess()) {
								ShowTools.toast("登录成功!");
								LoginUser loginUser = new LoginUser();
								loginUser.mobileNum = loginUser.mobileNum;
								loginUser.loginType = LoginUser.LOGIN_TYPE_BY_JD;
								loginUser.signKey = loginByPhoneData.getResult();
								loginUser.pin = pin;
								loginUser.userName = userName;
								LoginHelper.setLoginUser(loginUser);
								// LoginActivity.onEvent receives this LoginUser and runs its
								// success handling.
								eventBus.post(loginUser);
							}else if (loginByPhoneData != null && !TextUtils.isEmpty(loginByPhoneData.getMsg())) {
								ShowTools.toastInThread(loginByPhoneData.getMsg());
							}else {
								ShowTools.toastInThread("登录失败！");
							}
						}
					});
				} catch (Exception e) {
					// A Gson parse error, or a null activity from getActivity, lands here and is
					// reported as a login failure.
					Log.e("LoginByJdFragment", "bindAccount", e);
					ShowTools.toastInThread("登录失败！");
				}
				// Sits after the try/catch, so the progress bar is removed for every response,
				// including parse failures.
				ProgressBarHelper.removeProgressBarInThread(view);
			}
		};
		Response.ErrorListener errorListener = new PdjErrorLisenter(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				Log.i("HomeFragment", error.toString());
				ShowTools.toastInThread("网络故障，请稍后再试!");
				ProgressBarHelper.removeProgressBarInThread(view);
			};
		};
		// The bind request is built from the pin alone and tagged with this fragment when queued
		// through RequestManager.
		RequestEntity requestEntity = ServiceProtocol.getBindAccount(pin);
		MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, requestEntity.url, requestEntity.getParams(),
				listener, errorListener);
		RequestManager.addRequest(stringRequest, this);
	}
	
	private boolean checkJdName(EditText ettJdName) {
		String jdName = ettJdName.getText().toString();
		if (StringUtils.isBlank(jdName)) { // 为空
			toast("请输入京东账号!");
			return false;
		}
		return true;
	}

	private boolean checkPassword(EditText etpassword) {
		String password = etpassword.getText().toString();

		if (StringUtils.isBlank(password)) { // 为空
			toast("请输入密码!");
			return false;
		} else if (password != null && password.length() < 6) { // 长度少于6位
			toast("密码长度不够!");
			return false;
		}
		return true;
	}
	@Override
	public void onStart() {
		super.onStart();
	}

}
