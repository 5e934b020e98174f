/*
 * Handles the SMS step of phone login: handleGetSms asks the SDK to send a code, and
 * handleLoginByPhone submits the typed code for checking. Each SDK callback reports to mView and
 * is skipped when the view or the result is null. A failed check is sorted by reply code into
 * set-password, account-verification or plain-error outcomes.
 */
package main.login.view.presenter;

import jd.loginsdk.LoginSdkHelper;
import jd.loginsdk.callback.OnCommonCallbackApp;
import jd.loginsdk.callback.OnDataCallbackApp;
import jd.loginsdk.model.AppErrorResult;
import jd.loginsdk.model.AppFailResult;
import jd.loginsdk.model.AppSuccessResult;

import main.login.view.contact.LoginSimpleInputSmsContract;

/**
 * 短信验证码的Presenter
 * 1. 申请短信验证码
 * 2. 提交短信验证码
 */
public class LoginSimpleInputSmsPresenter implements LoginSimpleInputSmsContract.Presenter {

	/** View */
	private LoginSimpleInputSmsContract.View mView;

	/**
	 * 构造函数
	 * @param view
	 */
	public LoginSimpleInputSmsPresenter(LoginSimpleInputSmsContract.View view) {
		mView = view;
	}

	@Override
	public void handleGetSms(String pin) {
		// Same request and callback mapping as the phone-input presenter, so both screens report
		// send results alike.
		LoginSdkHelper.sendMsgCodeForPhoneNumLogin(pin, new OnDataCallbackApp<AppSuccessResult>() {
			@Override
			public void onSuccess(AppSuccessResult successResult) {
				if (mView != null) {
					mView.onGetSmsSuccessful();
				}
			}

			@Override
			public void onError(AppErrorResult errorResult) {
				if (mView != null && errorResult != null) {
					mView.onGetSmsFailed(errorResult.getErrorMsg());
				}
			}

			@Override
			public void onFail(AppFailResult failResult) {
				if (mView != null && failResult != null) {
					mView.onGetSmsFailed(failResult.getMessage());
				}
			}
		});
	}

	@Override
	public void handleLoginByPhone(String pin, String msgCode) {
		LoginSdkHelper.checkMsgCodeForPhoneNumLogin(pin, msgCode, new OnCommonCallbackApp() {
			@Override
			public void onSuccess() {
				if (mView != null) {
					mView.onLoginByPhoneSuccessful();
				}
			}

			@Override
			public void onError(AppErrorResult errorResult) {
				if (mView != null && errorResult != null) {
					// Errors pass the SDK error code while failures pass the reply code, so
					// onLoginByPhoneError gets a number in both cases.
					mView.onLoginByPhoneError(errorResult.getErrorCode(), errorResult.getErrorMsg());
				}
			}

			@Override
			public void onFail(AppFailResult failResult) {
				if (mView != null && failResult != null) {
					int resultCode = failResult.getReplyCode();
					// 需要设置密码
					if (resultCode == 49) {
						mView.onLoginByPhoneNeedSetPassword();
					}
					// 需要账号验证的返回码区间
					else if (resultCode >= -128
							&& resultCode <= -113) {
						mView.onLoginByPhoneVerify();
					}
					else {
						// Any other reply code, e.g. 50 or -112 just outside the verification
						// range, ends here with its code and message.
						mView.onLoginByPhoneError(failResult.getReplyCode(), failResult.getMessage());
					}
				}
			}
		});
	}
}
