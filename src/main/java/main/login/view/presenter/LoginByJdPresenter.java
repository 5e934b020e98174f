/*
 * Drives the account-and-password login screen: it asks the login SDK whether an image code is
 * needed, refreshes that image, submits the login and, on success, binds the account before
 * handing the result to the view. Every SDK callback reports back through mView, the only shared
 * state, which most callbacks null-check and the login path also checks for a live fragment. The
 * expected order is requestIsNeedImgCode, an optional requestFreshImgCode, then login, whose
 * success runs handleLoginSuccess and then bindAccount.
 */
package main.login.view.presenter;

import jd.loginsdk.LoginSdkHelper;
import jd.loginsdk.callback.OnCommonCallbackApp;
import jd.loginsdk.callback.OnDataCallbackApp;
import jd.loginsdk.callback.OnLoginCallbackApp;
import jd.loginsdk.model.AppErrorResult;
import jd.loginsdk.model.AppFailResult;
import jd.loginsdk.model.AppPicDataInfo;
import jd.wjlogin_sdk.util.MD5;

import main.login.callback.IRequestBindAccountCallback;
import main.login.data.LoginData;
import main.login.util.LoginUtils;
import main.login.view.contact.LoginByJdContract;

/**
 * 京东账号密码登录功能的Presenter
 */
public class LoginByJdPresenter implements LoginByJdContract.Presenter {

	private static final String TAG = "LoginByJdPresenter";

	/** View 层 */
	private LoginByJdContract.View mView;

	/**
	 * 构造函数
	 * @param view
	 */
	public LoginByJdPresenter(LoginByJdContract.View view) {
		mView = view;
	}

	@Override
	public void start() {
	}

	@Override
	public void requestIsNeedImgCode() {
		LoginSdkHelper.isNeedImageCode(new OnCommonCallbackApp() {
			@Override
			public void onSuccess() {
				mView.handleNoImgToShow();
			}

			@Override
			public void onError(AppErrorResult errorResult) {
				if (errorResult != null) {
					LoginUtils.showErrorMessage(errorResult.getErrorMsg());
				}
			}

			@Override
			public void onFail(AppFailResult failResult) {
				// A fail result without picture data means there is no image code to show, so the
				// view hides the image area instead of being handed null.
				boolean noImgLeft = (failResult == null || failResult.getPicDataInfo() == null);
				if (noImgLeft) {
					mView.handleNoImgToShow();
				}
				else {
					mView.handleShowImg(failResult.getPicDataInfo());
				}
			}
		});
	}

	@Override
	public void requestFreshImgCode(AppPicDataInfo picDataInfo) {
		if (picDataInfo != null && mView != null) {
			// The auth code on the passed picture data is reset before the refresh request, and
			// the typed picture input is cleared alongside it.
			picDataInfo.setAuthCode("0");
			mView.showBar(true);
			mView.clearPictureInput();
			LoginSdkHelper.refreshImageCode(picDataInfo, new OnDataCallbackApp<AppPicDataInfo>() {
				@Override
				public void onSuccess(AppPicDataInfo nextPicDataInfo) {
					if (mView != null){
						mView.handleShowImg(nextPicDataInfo);
					}
				}

				@Override
				public void onError(AppErrorResult errorResult) {
					if(mView != null && errorResult != null) {
						// Wraps the error message in a fail result so errors take the same path as
						// failures: message shown, image hidden, progress bar switched off.
						AppFailResult failResult = new AppFailResult();
						failResult.setMessage(errorResult.getErrorMsg());
						onFail(failResult);
					}
				}

				@Override
				public void onFail(AppFailResult failResult) {
					if (failResult != null) {
						LoginUtils.showErrorMessage(failResult.getMessage());
					}
					// Only the failure path switches the bar off here; success just passes the new
					// image to handleShowImg.
					if (mView != null) {
						mView.handleNoImgToShow();
						mView.showBar(false);
					}
				}
			});
		}
	}

	@Override
	public void login(String userName, String password, AppPicDataInfo imgDataInfo) {
		// The parameter is overwritten with its MD5.encrypt32 value, so loginWithJdPassword never
		// receives the typed string.
		password = MD5.encrypt32(password);
		LoginSdkHelper.loginWithJdPassword(userName, password, imgDataInfo, new OnLoginCallbackApp() {
			@Override
			public void onFail(AppFailResult failResult, AppPicDataInfo picDataInfo) {
				// The picture data argument is dropped; the single-argument onFail reads picture
				// data from failResult instead.
				onFail(failResult);
			}

			@Override
			public void onSuccess() {
				handleLoginSuccess();
			}

			@Override
			public void onError(AppErrorResult errorResult) {
				if (errorResult != null) {
					AppFailResult failResult = new AppFailResult();
					failResult.setMessage(errorResult.getErrorMsg());
					onFail(failResult);
				}
			}

			@Override
			public void onFail(AppFailResult failResult) {
				// Leaves early when the screen is gone, so no view method runs on a dead fragment.
				if (mView == null || !mView.isFragmentAlive()) {
					return;
				}
				if (failResult != null && failResult.getMessage() != null) {
					// 需要账号验证的返回码区间
					if (failResult.getReplyCode() >= -128
							&& failResult.getReplyCode() <= -113) {
						// Reply codes from -128 to -113 inclusive, e.g. -120, go to account
						// verification with request source 1; any other code that carries a
						// message, e.g. -112 just outside the range, shows the returned image code
						// and the message.
						handleAccountVerify(failResult, 1);
					}
					else {// 图类验证码
						mView.handleShowImg(failResult.getPicDataInfo());
						LoginUtils.showErrorMessage(failResult.getMessage());
					}
				}
				else {
					// A null result or a null message falls back to the view's generic failure
					// text.
					mView.showLoginFailedMessage();
				}
				// Reached on every branch once the view is alive, so the button state and progress
				// are reset after each failed attempt.
				mView.setButtonState();
				mView.removeProgress();
			}
		});
	}

	private void handleAccountVerify(AppFailResult failResult, int requestSrc){
		if (failResult != null){
			if (mView != null){
				// The password field and progress are cleared only when mView exists, but
				// LoginUtils.handleVerifyAccount still runs either way.
				mView.clearPasswordInput();
				clearWaitingStatusUi();
			}
			LoginUtils.handleVerifyAccount(failResult, requestSrc);
		}
	}

	private void clearWaitingStatusUi(){
		if (mView != null){
			mView.removeProgress();
		}
	}

	/**
	 * 处理登录成功
	 */
	@Override
	public void handleLoginSuccess() {
		// Account binding starts only while the fragment is alive.
		if (mView == null || !mView.isFragmentAlive()) {
			return;
		}
		bindAccount();
	}

	@Override
	public void bindAccount() {
		IRequestBindAccountCallback callback = new IRequestBindAccountCallback() {
			/**
			 * 绑定失败
			 */
			@Override
			public void onBindFailed(String msg) {
				if (mView != null){
					mView.enableLoginButton();
					mView.removeProgress();
					LoginUtils.showErrorMessage(msg);
				}
			}

			/**
			 * 绑定成功
			 */
			@Override
			public void onBindSuccessful(LoginData loginData) {
				if(mView != null) {
					// Navigation with the bound login data happens before the button is re-enabled
					// and progress removed.
					mView.whereToGo(loginData);
					mView.enableLoginButton();
					mView.removeProgress();
				}
			}
		};
		LoginUtils.bindAccount(callback);
	}
}
