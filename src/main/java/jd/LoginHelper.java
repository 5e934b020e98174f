package jd;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import base.utils.EventBusManager;

import com.google.gson.Gson;

import core.myinfo.data.WalletData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jd.app.JDApplication;
import jd.app.Router;
import jd.loginsdk.LoginSdkHelper;
import com.weltetia.common.utils.DataIntent;

/**
 * 登录状态：当前用户、服务端下发的 cookie，以及打开登录页。用户和 cookie 存在 "login" 文件中，
 * 冷启动时 readData 读回。
 */
public class LoginHelper {

	private static final String STORE_FILE_NAME = "login";
	private static final String KEY_USER = "login";
	private static final String KEY_COOKIES = "cookies";

	private static final String LOGIN_ROUTE = "main.login.LoginActivity";

	private static LoginHelper instance;

	private boolean isLogin = false;

	private LoginUser loginUser;

	/** 服务端 Set-Cookie 的 JSON 数组（每项一条 "k=v; ..."） */
	private String cookies;

	/** 给 H5 的登录信息：cookie 中的 sid 与 pin */
	public Map<String, String> cookieh5map = new HashMap<String, String>();

	private WalletData walletInfo = new WalletData();

	/** 服务端下发的 RSA 公钥（验证密码时加密用），未下发时为 null */
	private String publicKey;

	/** 本次登录的方式，initLoginData 时写入用户 */
	private int loginType = LoginUser.LOGIN_TYPE_BY_PHONE;

	public static LoginHelper getInstance() {
		if (instance == null) {
			synchronized (LoginHelper.class) {
				if (instance == null) {
					instance = new LoginHelper();
				}
			}
		}
		return instance;
	}

	private LoginHelper() {
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public LoginUser getLoginUser() {
		return loginUser;
	}

	/**
	 * 是否有过登录用户（内存中或读回的）。
	 */
	public boolean isRegined() {
		return loginUser != null;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	/**
	 * 登录成功后建立当前用户；登录状态由调用方在保存后置上。
	 *
	 * @param mobile  绑定的手机号，可为空串
	 * @param jdPin   登录 SDK 的 pin
	 * @param pin     到家服务端的 pin
	 * @param account 登录账号
	 */
	public LoginUser initLoginData(String mobile, String jdPin, String pin, String account) {
		LoginUser user = new LoginUser();
		user.mobileNum = mobile;
		user.jdPin = jdPin;
		user.pin = pin;
		user.account = account;
		user.setUserName(account);
		user.loginType = loginType;
		loginUser = user;
		return user;
	}

	public void updatePhoneAndUserName(String phone, String userName) {
		if (loginUser != null) {
			loginUser.mobileNum = phone;
			loginUser.setUserName(userName);
		}
	}

	public String getCookies() {
		return cookies;
	}

	/**
	 * Keeps the cookie JSON and copies the session id and pin out of it for H5 pages.
	 */
	public void setCookies(String cookies) {
		this.cookies = cookies;
		cookieh5map.clear();
		List<String> list = parseCookieList(cookies);
		String sid = parseValueFromCookie(list, "o2o_app_mobile_sid");
		String pin = parseValueFromCookie(list, "o2o_app_mobile_pin");
		if (sid != null) {
			cookieh5map.put("o2o_app_mobile_sid", sid);
		}
		if (pin != null) {
			cookieh5map.put("o2o_app_mobile_pin", pin);
		}
	}

	private static List<String> parseCookieList(String cookies) {
		List<String> list = new ArrayList<String>();
		if (TextUtils.isEmpty(cookies)) {
			return list;
		}
		try {
			String[] items = new Gson().fromJson(cookies, String[].class);
			if (items != null) {
				for (String item : items) {
					list.add(item);
				}
			}
		} catch (Exception e) {
			// not a JSON array: a plain "k=v; k2=v2" header
			list.add(cookies);
		}
		return list;
	}

	/**
	 * 在 Set-Cookie 列表中找 name 的值，如 "o2o_app_mobile_sid=abc; Path=/" 得 "abc"；找不到返回 null。
	 */
	public static String parseValueFromCookie(List<String> cookies, String name) {
		if (cookies == null || name == null) {
			return null;
		}
		for (Object item : cookies) {
			if (item == null) {
				continue;
			}
			for (String part : item.toString().split(";")) {
				String pair = part.trim();
				int eq = pair.indexOf('=');
				if (eq > 0 && name.equals(pair.substring(0, eq).trim())) {
					return pair.substring(eq + 1).trim();
				}
			}
		}
		return null;
	}

	public WalletData getWalletInfo() {
		return walletInfo;
	}

	public void setWalletInfo(WalletData walletInfo) {
		this.walletInfo = walletInfo;
	}

	public String getPublicKey() {
		return publicKey;
	}

	/**
	 * 已登录时直接回调成功；否则打开登录页，goHome 决定登录后是否回首页，listener 随 "key" 传过去。
	 */
	public void startLogin(Context context, boolean goHome, OnLoginListener listener) {
		if (isLogin && loginUser != null) {
			if (listener != null) {
				listener.onSucess(loginUser);
			}
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("key1", goHome);
		DataIntent.put(bundle, "key", listener);
		Router.getInstance().open(LOGIN_ROUTE, context, bundle);
	}

	/**
	 * 打开登录页（已登录时不做事），登录后留在当前页。
	 */
	public void startLogin(Context context) {
		startLogin(context, false, null);
	}

	/**
	 * 未登录时打开登录页并返回 false。
	 */
	public boolean checkLogin(Activity activity) {
		if (isLogin && loginUser != null) {
			return true;
		}
		if (activity != null) {
			startLogin(activity, false, null);
		}
		return false;
	}

	public void forceReLogin(Context context, OnLoginListener listener) {
		forceReLogin(context, listener, "");
	}

	/**
	 * 清掉登录信息后打开登录页；登录页提示 msg，返回时回首页。
	 */
	public void forceReLogin(Context context, OnLoginListener listener, String msg) {
		clearLogin(context);
		Bundle bundle = new Bundle();
		bundle.putBoolean("key1", false);
		bundle.putBoolean("isForce", true);
		bundle.putString("msg", msg);
		DataIntent.put(bundle, "key", listener);
		Router.getInstance().open(LOGIN_ROUTE, context, bundle);
	}

	public void alertAndForceReLogin(String msg) {
		forceReLogin(JDApplication.getInstance(), null, msg);
	}

	/**
	 * 通知首页等页面按新的登录状态刷新。
	 */
	public void refreshHome(Activity activity) {
		MyInfoHelper.isupdate = true;
		EventBusManager.getInstance().post(new LoginUpdate(true));
	}

	/**
	 * 退出登录：清内存、清存储，并退出登录 SDK。
	 */
	public void clearLogin(Context context) {
		clearInternalMemory();
		clearData();
		MyInfoHelper.isupdate = true;
		LoginSdkHelper.exitLogin(null);
	}

	/** 只清内存中的登录信息，存储的不动。 */
	public void clearInternalMemory() {
		isLogin = false;
		loginUser = null;
		cookies = null;
		cookieh5map.clear();
		walletInfo = new WalletData();
	}

	private SharedPreferences store() {
		return JDApplication.getInstance().getSharedPreferences(STORE_FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Nothing is written without a user that has a pin, so an earlier saved login stays.
	 */
	public void saveData() {
		if (loginUser == null || TextUtils.isEmpty(loginUser.pin)) {
			return;
		}
		store().edit()
				.putString(KEY_USER, new Gson().toJson(loginUser))
				.putString(KEY_COOKIES, cookies == null ? "" : cookies)
				.commit();
	}

	/**
	 * 读回保存的登录；有 pin 的用户才算已登录。
	 */
	public void readData() {
		SharedPreferences sp = store();
		String json = sp.getString(KEY_USER, "");
		if (TextUtils.isEmpty(json)) {
			return;
		}
		try {
			LoginUser user = new Gson().fromJson(json, LoginUser.class);
			if (user != null && !TextUtils.isEmpty(user.pin)) {
				loginUser = user;
				isLogin = true;
				setCookies(sp.getString(KEY_COOKIES, ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearData() {
		store().edit().putString(KEY_USER, "").putString(KEY_COOKIES, "").commit();
	}

	public interface OnLoginListener {
		void onSucess(LoginUser loginUser);

		void onFailed();
	}
}
