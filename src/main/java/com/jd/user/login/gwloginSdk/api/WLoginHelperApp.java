package com.jd.user.login.gwloginSdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jd.user.login.gwloginSdk.ajax.Ajax;
import com.jd.user.login.gwloginSdk.ajax.AjaxUtil;
import com.jd.user.login.gwloginSdk.ajax.HttpConfig;
import com.jd.user.login.gwloginSdk.ajax.OnErrorListener;
import com.jd.user.login.gwloginSdk.ajax.OnSuccessListener;
import com.jd.user.login.gwloginSdk.callback.OnCommonCallback;
import com.jd.user.login.gwloginSdk.callback.OnGetMessagePwdExpireTimeCallback;
import com.jd.user.login.gwloginSdk.callback.OnNeedImageCodeCallBack;
import com.jd.user.login.gwloginSdk.model.WUserSigInfo;
import com.jd.user.login.gwloginSdk.utils.LocalFileCryptor;

import java.util.UUID;

/**
 * 网关登录 SDK 的入口：用手机号注册（图片验证码、短信验证码、校验短信），以及本地保存的账号、pin 与 u4 票据。
 * 请求是发往网关的 JSON，地址见 HttpConfig。
 */
public class WLoginHelperApp {

	private static final String PREFS_NAME = "gwlogin";
	private static final String KEY_GUID = "GUID";
	private static final String KEY_USER_INFO = "UserInfo";

	/** 网关不可达等本地错误的应答码 */
	private static final int LOCAL_ERROR = ExportResult.EXCEPTION;

	private static final String DEFAULT_ERROR = "网络请求失败，请检查您的网络设置!";

	private final Context context;

	private final ClientInfo clientInfo;

	private final Gson gson = new Gson();

	private boolean develop = false;

	/** 注册流程的令牌：先得 rmt，发短信后得 smregtoken */
	private String rmtToken;

	private String smregToken;

	/** 当前图片验证码的加密键 */
	private String picEncryptKey;

	public WLoginHelperApp(Context context, ClientInfo clientInfo) {
		this.context = context.getApplicationContext();
		this.clientInfo = new ClientInfo(clientInfo);
		LocalFileCryptor.getKey(this.context);
	}

	/** true 时请求开发环境的网关 */
	public void setDevelop(boolean develop) {
		this.develop = develop;
	}

	/** 设备 GUID：第一次生成后保存，之后沿用。 */
	public void createGuid() {
		SharedPreferences prefs = prefs();
		String guid = prefs.getString(KEY_GUID, null);
		if (TextUtils.isEmpty(guid)) {
			guid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_GUID, guid).commit();
		}
		clientInfo.setGuid(guid);
	}

	public String getPin() {
		WUserSigInfo info = readUserInfo();
		return info == null ? null : info.getPin();
	}

	public String getU4() {
		WUserSigInfo info = readUserInfo();
		return info == null ? null : info.getU4();
	}

	public String getUserAccount() {
		WUserSigInfo info = readUserInfo();
		return info == null ? null : info.getAccount();
	}

	/**
	 * 注册前取 rmt 令牌；需要图片验证码时 onSuccess 给出图片，不需要时给 null。
	 */
	public void isRegNeedImageCode(final OnNeedImageCodeCallBack callback) {
		post(HttpConfig.REGRMT_METHOD, new Smreg(clientInfo), new ResultListener() {
			@Override
			void onResult(String json) {
				RegRmtResult result = parse(json, RegRmtResult.class);
				if (result == null || !result.isSuccess()) {
					callback.onFail(toFail(result));
					return;
				}
				rmtToken = result.getRmt();
				callback.onSuccess(toPic(result.getStEncryptKey(), result.getsPicURL()));
			}

			@Override
			void onFailed(FailResult failResult) {
				callback.onFail(failResult);
			}
		});
	}

	/**
	 * 换一张图片验证码（重新取 rmt 令牌与图片）。
	 */
	public void refreshAuthCode(String picUrl, OnNeedImageCodeCallBack callback) {
		isRegNeedImageCode(callback);
	}

	/**
	 * 给手机号发注册短信验证码；成功给出有效期（秒），失败时可能带新的图片验证码。
	 */
	public void getMessagePassWord(String mobile, String imageCode, OnGetMessagePwdExpireTimeCallback callback) {
		Smreg request = new Smreg(clientInfo);
		request.setMobile(mobile);
		request.setToken(rmtToken);
		request.setvImcode(imageCode);
		request.setVkeyIm(picEncryptKey);
		sendMessageCode(HttpConfig.REG_SENDMREG_METHOD, request, callback);
	}

	/**
	 * 重发注册短信验证码。
	 */
	public void getMessagePassWordAgain(String mobile, OnGetMessagePwdExpireTimeCallback callback) {
		Smreg request = new Smreg(clientInfo);
		request.setMobile(mobile);
		request.setSmregtoken(smregToken);
		sendMessageCode(HttpConfig.REG_SENDMREG_AGAIN_METHOD, request, callback);
	}

	private void sendMessageCode(String method, Smreg request, final OnGetMessagePwdExpireTimeCallback callback) {
		post(method, request, new ResultListener() {
			@Override
			void onResult(String json) {
				RegTokenResult result = parse(json, RegTokenResult.class);
				if (result == null || !result.isSuccess()) {
					callback.onFail(toFail(result), result == null ? null : toPic(result.getStEncryptKey(), result.getsPicURL()));
					return;
				}
				smregToken = result.getSmregtoken();
				callback.onSuccess(result.getExpTime());
			}

			@Override
			void onFailed(FailResult failResult) {
				callback.onFail(failResult, null);
			}
		});
	}

	/**
	 * 校验注册短信验证码；通过后手机号即为本地账号。
	 */
	public void registerByPhone(final String mobile, String mobileCode, final OnCommonCallback callback) {
		ValidateMReg request = new ValidateMReg(clientInfo);
		request.setMobile(mobile);
		request.setMobileCode(mobileCode);
		request.setSmregtoken(smregToken);
		post(HttpConfig.REGPHONECODEV_METHOD, request, new ResultListener() {
			@Override
			void onResult(String json) {
				ValidatePCodeResult result = parse(json, ValidatePCodeResult.class);
				if (result == null || !result.isSuccess()) {
					callback.onFail(toFail(result));
					return;
				}
				smregToken = result.getSmregtoken();
				WUserSigInfo info = readUserInfo();
				if (info == null) {
					info = new WUserSigInfo();
				}
				info.setAccount(mobile);
				saveUserInfo(info);
				callback.onSuccess();
			}

			@Override
			void onFailed(FailResult failResult) {
				callback.onFail(failResult);
			}
		});
	}

	private PicDataInfo toPic(String encryptKey, String picUrl) {
		if (TextUtils.isEmpty(picUrl)) {
			return null;
		}
		picEncryptKey = encryptKey;
		return new PicDataInfo(encryptKey, picUrl);
	}

	private static FailResult toFail(ExportResult result) {
		if (result == null) {
			return new FailResult(DEFAULT_ERROR, LOCAL_ERROR);
		}
		return new FailResult(result.getResultMessage(), result.getResultCode());
	}

	private <T> T parse(String json, Class<T> type) {
		try {
			return gson.fromJson(json, type);
		} catch (Exception e) {
			return null;
		}
	}

	/** The request goes out by its getters: ValidateMReg hides fields of Smreg, which gson refuses. */
	private void post(String method, Object request, final ResultListener listener) {
		new Ajax(AjaxUtil.getUrl(method, develop), JSON.toJSONString(request), listener, new OnErrorListener() {
			@Override
			public void onError(String action) {
				listener.onFailed(new FailResult(DEFAULT_ERROR, LOCAL_ERROR));
			}
		}).execute();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private WUserSigInfo readUserInfo() {
		String stored = prefs().getString(KEY_USER_INFO, null);
		if (TextUtils.isEmpty(stored)) {
			return null;
		}
		return parse(LocalFileCryptor.decrypt(stored), WUserSigInfo.class);
	}

	private void saveUserInfo(WUserSigInfo info) {
		prefs().edit().putString(KEY_USER_INFO, LocalFileCryptor.encrypt(gson.toJson(info))).commit();
	}

	/** 网关的应答文本 */
	private abstract static class ResultListener implements OnSuccessListener {

		abstract void onResult(String json);

		abstract void onFailed(FailResult failResult);

		@Override
		public void onSuccess(String result) {
			onResult(result);
		}

		@Override
		public void onSuccess(byte[] result) {
			onResult(new String(result));
		}
	}
}
