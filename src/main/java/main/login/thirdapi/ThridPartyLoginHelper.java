package main.login.thirdapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import jd.app.JDApplication;
import jd.utils.ShowTools;

/**
 * 第三方账号登录：向微信请求授权。
 */
public class ThridPartyLoginHelper {

	/** 请求微信授权时带的 state，用来认出自己发出的请求 */
	public static final String WEIXIN_LOGIN_STATE = "pdj_weixin_login";

	/**
	 * 没装微信时提示；否则拉起微信请求用户信息授权。
	 */
	public static void requestWeixinLogin(Context context) {
		IWXAPI api = JDApplication.getInstance().getWXApi();
		if (api == null || !api.isWXAppInstalled()) {
			ShowTools.toast("请先安装微信");
			return;
		}
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = WEIXIN_LOGIN_STATE;
		api.sendReq(req);
	}
}
