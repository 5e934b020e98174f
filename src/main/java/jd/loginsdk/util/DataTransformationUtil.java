package jd.loginsdk.util;

import jd.loginsdk.model.AppErrorResult;
import jd.loginsdk.model.AppFailResult;
import jd.loginsdk.model.AppJumpResult;
import jd.loginsdk.model.AppPicDataInfo;
import jd.loginsdk.model.AppReqJumpTokenResp;
import jd.loginsdk.model.AppSuccessResult;
import jd.loginsdk.model.AppWXTokenInfo;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.model.WXTokenInfo;

/**
 * 登录 SDK 的模型与应用模型互转；null 转成 null。
 */
public final class DataTransformationUtil {

	private DataTransformationUtil() {
	}

	public static AppErrorResult transferErrorResult(ErrorResult result) {
		if (result == null) {
			return null;
		}
		AppErrorResult app = new AppErrorResult();
		app.setErrorCode(result.getErrorCode());
		app.setErrorMsg(result.getErrorMsg());
		return app;
	}

	public static AppFailResult transferFailResult(FailResult result) {
		if (result == null) {
			return null;
		}
		AppFailResult app = new AppFailResult();
		app.setReplyCode(result.getReplyCode());
		app.setMessage(result.getMessage());
		app.setIntVal(result.getIntVal());
		app.setPicDataInfo(transferPicDataInfo(result.getPicDataInfo()));
		JumpResult jump = result.getJumpResult();
		if (jump != null) {
			AppJumpResult appJump = new AppJumpResult();
			appJump.setToken(jump.getToken());
			appJump.setUrl(jump.getUrl());
			app.setJumpResult(appJump);
		}
		return app;
	}

	public static AppSuccessResult transferSuccessResult(SuccessResult result) {
		if (result == null) {
			return null;
		}
		AppSuccessResult app = new AppSuccessResult();
		app.setIntVal(result.getIntVal());
		app.setStrVal(result.getStrVal());
		return app;
	}

	public static AppPicDataInfo transferPicDataInfo(PicDataInfo info) {
		if (info == null) {
			return null;
		}
		AppPicDataInfo app = new AppPicDataInfo();
		app.setStEncryptKey(info.getStEncryptKey());
		app.setsPicData(info.getsPicData());
		app.setAuthCode(info.getAuthCode());
		return app;
	}

	public static PicDataInfo transferPicDataInfoSdk(AppPicDataInfo app) {
		if (app == null) {
			return null;
		}
		PicDataInfo info = new PicDataInfo();
		info.setStEncryptKey(app.getStEncryptKey());
		info.setsPicData(app.getsPicData());
		info.setAuthCode(app.getAuthCode());
		return info;
	}

	public static AppReqJumpTokenResp transferJumpTokenResp(ReqJumpTokenResp resp) {
		if (resp == null) {
			return null;
		}
		AppReqJumpTokenResp app = new AppReqJumpTokenResp();
		app.setUrl(resp.getUrl());
		app.setToken(resp.getToken());
		return app;
	}

	public static WXTokenInfo transferWXTokenInfoSdk(AppWXTokenInfo app) {
		if (app == null) {
			return null;
		}
		WXTokenInfo info = new WXTokenInfo();
		info.setCode(app.getCode());
		return info;
	}
}
