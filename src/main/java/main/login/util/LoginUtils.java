package main.login.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import base.net.open.CookieListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.utils.EventBusManager;

import com.example.appmain.R;
import com.google.gson.Gson;
import com.jd.user.login.gwloginSdk.api.PicDataInfo;
import com.jd.user.login.gwloginSdk.utils.BitmapUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import jd.LoginHelper;
import jd.LoginUser;
import jd.app.JDApplication;
import jd.app.Router;
import jd.loginsdk.LoginSdkHelper;
import jd.loginsdk.model.AppFailResult;
import jd.loginsdk.model.AppJumpResult;
import jd.loginsdk.model.AppPicDataInfo;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.utils.ShowTools;

import main.login.LoginAccountVerifyActivity;
import main.login.LoginSelectBindingActivity;
import main.login.LoginSetPasswordActivity;
import main.login.callback.IRequestBindAccountCallback;
import main.login.data.AccountVerifyEvent;
import main.login.data.LoginData;

/**
 * 登录各页面共用的处理：提示、按钮状态、图片验证码、账号验证页，以及登录 SDK 登录后向到家服务端绑定账号。
 */
public class LoginUtils {

	/** 验证页、找回密码页结束时跳往的地址，页面加载到它即表示完成 */
	public static final String RESULT_URL = "http://jddjwritelogin";

	private static final String REQUEST_TAG = "LoginUtils";

	private static final String DEFAULT_FAIL_MSG = "登录失败，请稍后再试";

	/**
	 * 提示错误；没有内容时用通用的登录失败提示。
	 */
	public static void showErrorMessage(String msg) {
		ShowTools.toast(TextUtils.isEmpty(msg) ? DEFAULT_FAIL_MSG : msg);
	}

	public static void hideSoftInputMethod(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 按钮可用时用正常底色和文字颜色，不可用时用灰色。
	 */
	public static void setNormalButtonStatus(Context context, TextView button, boolean enable) {
		if (button == null) {
			return;
		}
		button.setEnabled(enable);
		button.setBackgroundResource(enable ? R.drawable.pdj_longin_button_bg : R.drawable.pdj_longin_button_bg_disable);
		if (context != null) {
			button.setTextColor(context.getResources().getColor(enable ? R.color.login_button_text_is_enble : R.color.login_button_text_color));
		}
	}

	/**
	 * 把图片验证码显示到 view 上；没有图片或解不开时清空。
	 */
	public static void setVcodeToView(AppPicDataInfo picDataInfo, ImageView view) {
		if (view == null) {
			return;
		}
		byte[] data = picDataInfo == null ? null : picDataInfo.getsPicData();
		Bitmap bitmap = data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		view.setImageBitmap(bitmap);
	}

	/**
	 * 网关登录的图片验证码是一个地址：后台取回图片后显示到 view 上，取不到时清空。
	 */
	public static void setVcodeToView(PicDataInfo picDataInfo, final ImageView view) {
		if (view == null) {
			return;
		}
		view.setImageBitmap(null);
		if (picDataInfo == null || TextUtils.isEmpty(picDataInfo.getsPicURL())) {
			return;
		}
		BitmapUtil.getBitmapDatas(picDataInfo.getsPicURL(), new BitmapUtil.IBitmapLoadListener() {
			@Override
			public void onSuccess(byte[] bytes) {
				final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				view.post(new Runnable() {
					@Override
					public void run() {
						view.setImageBitmap(bitmap);
					}
				});
			}

			@Override
			public void onFailed(String errorMessage) {
				ShowTools.toastInThread(errorMessage);
			}
		});
	}

	/**
	 * 网页能后退时后退，否则关闭页面。
	 */
	public static void backWebView(Activity activity, WebView webView) {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * 验证页、找回密码页内的跳转：到了 resultUrl 表示流程完成，关闭页面（验证页还通知登录页继续登录）；
	 * 其他地址照常在页面内打开。
	 */
	public static void handleH5Result(Context context, WebView view, String url, String resultUrl) {
		if (url != null && !TextUtils.isEmpty(resultUrl) && url.startsWith(resultUrl)) {
			if (context instanceof LoginAccountVerifyActivity) {
				EventBusManager.getInstance().post(new AccountVerifyEvent());
			}
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
			return;
		}
		if (view != null && url != null) {
			view.loadUrl(url);
		}
	}

	/**
	 * 从 "a=1; b=2" 形式的 cookie 串中取 name 的值；没有时返回 null。
	 */
	public static String parseCookie(String cookie, String name) {
		if (TextUtils.isEmpty(cookie) || TextUtils.isEmpty(name)) {
			return null;
		}
		for (String part : cookie.split(";")) {
			String pair = part.trim();
			int eq = pair.indexOf('=');
			if (eq > 0 && name.equals(pair.substring(0, eq).trim())) {
				return pair.substring(eq + 1).trim();
			}
		}
		return null;
	}

	/**
	 * 验证页带回的凭证：有值时通知登录页验证已完成，并关闭验证页。
	 */
	public static void writeCookieToU4(EventBus eventBus, Context context, String cookie) {
		if (TextUtils.isEmpty(cookie)) {
			return;
		}
		if (eventBus != null) {
			eventBus.post(new AccountVerifyEvent());
		}
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/**
	 * 登录需要账号验证时打开验证页；没有验证地址时只提示。
	 *
	 * @param requestSrc 发起登录的页面：1 账号密码登录，2 短信登录
	 */
	public static void handleVerifyAccount(AppFailResult failResult, int requestSrc) {
		AppJumpResult jump = failResult == null ? null : failResult.getJumpResult();
		if (jump == null || TextUtils.isEmpty(jump.getUrl())) {
			showErrorMessage(failResult == null ? null : failResult.getMessage());
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("mOpenUrl", jump.getUrl());
		bundle.putString("mReturnUrl", RESULT_URL);
		bundle.putInt("requestSrc", requestSrc);
		Router.getInstance().open(LoginAccountVerifyActivity.class, JDApplication.getInstance(), bundle);
	}

	public static void gotoSetPasswordActivity(Context context, String mobile) {
		Bundle bundle = new Bundle();
		bundle.putString("mobile", mobile);
		Router.getInstance().open(LoginSetPasswordActivity.class, context, bundle);
	}

	/**
	 * 绑定成功后：没有绑定手机号的去选择绑定页，否则建立登录用户并通知登录页（LoginActivity 收到 LoginUser 后完成登录）。
	 */
	public static void whereToGo(EventBus eventBus, Context context, LoginData loginData) {
		LoginData.Result result = loginData.getResult();
		String pin = result.getPdjPin();
		if (TextUtils.isEmpty(result.getMobile())) {
			LoginHelper.getInstance().initLoginData("", LoginSdkHelper.getPin(), pin, LoginSdkHelper.getUserAccount());
			Bundle bundle = new Bundle();
			bundle.putString("pubKey", result.getPubKey());
			bundle.putString("verifyType", result.getVerifyType());
			bundle.putString("msg", loginData.getMsg());
			bundle.putString("pin", pin);
			Router.getInstance().open(LoginSelectBindingActivity.class, context, bundle);
		} else {
			LoginUser user = LoginHelper.getInstance().initLoginData(result.getMobile(), LoginSdkHelper.getPin(),
					pin, LoginSdkHelper.getUserAccount());
			if (eventBus != null) {
				eventBus.post(user);
			}
			LoginHelper.getInstance().refreshHome(context instanceof Activity ? (Activity) context : null);
		}
	}

	/**
	 * 登录 SDK 登录成功后请求到家的 login/jdLogin：保存应答带回的 cookie；code 为 "0" 且有到家 pin 时成功。
	 */
	public static void bindAccount(final IRequestBindAccountCallback callback) {
		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String response) {
				LoginData loginData = null;
				try {
					loginData = new Gson().fromJson(response, LoginData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (loginData == null) {
					callback.onBindFailed(JDApplication.getInstance().getString(R.string.pdj_network_error_default_msg));
				} else if (!"0".equals(loginData.getCode()) || loginData.getResult() == null) {
					callback.onBindFailed(loginData.getMsg());
				} else if (TextUtils.isEmpty(loginData.getResult().getPdjPin())) {
					callback.onBindFailed(DEFAULT_FAIL_MSG);
				} else {
					callback.onBindSuccessful(loginData);
				}
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String error, int code) {
				callback.onBindFailed(JDApplication.getInstance().getString(R.string.pdj_network_error_default_msg));
			}
		};
		CookieListener<List<String>> cookieListener = new CookieListener<List<String>>() {
			@Override
			public void onResponse(String cookie, List<String> cookies) {
				if (cookie != null) {
					LoginHelper.getInstance().setCookies(cookie);
				}
			}
		};
		JDStringRequest request = new JDStringRequest(ServiceProtocol.jdLogin(), listener, errorListener, cookieListener);
		request.setShouldCache(false);
		PDJRequestManager.addRequest(request, REQUEST_TAG);
	}
}
