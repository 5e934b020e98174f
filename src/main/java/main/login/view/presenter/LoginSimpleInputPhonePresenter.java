/*
 * Requests an SMS code for phone-number login through the login SDK and reports the outcome to the
 * view. SDK errors and failures both end in onGetSmsFailed with the message they carry; a null
 * view or a null result makes the callback do nothing.
 */
package main.login.view.presenter;

import jd.loginsdk.LoginSdkHelper;
import jd.loginsdk.callback.OnDataCallbackApp;
import jd.loginsdk.model.AppErrorResult;
import jd.loginsdk.model.AppFailResult;
import jd.loginsdk.model.AppSuccessResult;

import main.login.view.contact.LoginSimpleInputPhoneContract;

/**
 * 仅需要输入手机号的Presenter
 * 1. 申请短信验证码
 */
public class LoginSimpleInputPhonePresenter implements LoginSimpleInputPhoneContract.Presenter {

	/** View */
	private LoginSimpleInputPhoneContract.View mView;

	/**
	 * 构造函数
	 * @param view
	 */
	public LoginSimpleInputPhonePresenter(LoginSimpleInputPhoneContract.View view) {
		mView = view;
	}

	@Override
	public void handleGetSms(String pin) {
		// pin is passed to the SDK as given; no format or empty check happens here.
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
}
