package com.weltetia.pdj.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import base.utils.EventBusManager;
import jd.app.JDApplication;
import jd.loginsdk.LoginSdkHelper;
import jd.loginsdk.callback.OnCommonCallbackApp;
import jd.loginsdk.model.AppErrorResult;
import jd.loginsdk.model.AppFailResult;
import jd.loginsdk.model.AppWXTokenInfo;
import main.login.callback.IRequestBindAccountCallback;
import main.login.data.LoginData;
import main.login.thirdapi.ThridPartyLoginHelper;
import main.login.util.LoginUtils;

/**
 * 微信回到本应用的入口。登录授权的应答（state 为 pdj_weixin_login）把授权 code 交给登录 SDK 的微信登录，
 * 成功后与其他登录一样向到家服务端绑定账号，登录页收到登录用户后完成登录。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JDApplication.getInstance().getWXApi().handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
				&& ThridPartyLoginHelper.WEIXIN_LOGIN_STATE.equals(((SendAuth.Resp) resp).state)) {
			AppWXTokenInfo token = new AppWXTokenInfo();
			token.setCode(((SendAuth.Resp) resp).code);
			LoginSdkHelper.wxLogin(token, new OnCommonCallbackApp() {
				@Override
				public void onSuccess() {
					bindAccount();
				}

				@Override
				public void onError(AppErrorResult errorResult) {
					LoginUtils.showErrorMessage(errorResult == null ? null : errorResult.getErrorMsg());
				}

				@Override
				public void onFail(AppFailResult failResult) {
					LoginUtils.showErrorMessage(failResult == null ? null : failResult.getMessage());
				}
			});
		}
	}

	/** 本页已关闭，下一页从应用打开。 */
	private static void bindAccount() {
		LoginUtils.bindAccount(new IRequestBindAccountCallback() {
			@Override
			public void onBindFailed(String msg) {
				LoginUtils.showErrorMessage(msg);
			}

			@Override
			public void onBindSuccessful(LoginData loginData) {
				LoginUtils.whereToGo(EventBusManager.getInstance(), JDApplication.getInstance(), loginData);
			}
		});
	}
}
