package main.login.view.contact;

import jd.loginsdk.model.AppPicDataInfo;

import main.login.data.LoginData;

/**
 * 京东账号密码登录：界面与 Presenter 之间的约定。
 */
public interface LoginByJdContract {

	interface View {

		/** 不需要图片验证码：隐藏验证码一行 */
		void handleNoImgToShow();

		/** 显示图片验证码（为 null 时同 handleNoImgToShow） */
		void handleShowImg(AppPicDataInfo picDataInfo);

		/** 刷新验证码时显示/隐藏加载圈 */
		void showBar(boolean show);

		void clearPictureInput();

		void clearPasswordInput();

		/** Fragment 还挂在 Activity 上 */
		boolean isFragmentAlive();

		void showLoginFailedMessage();

		/** 按输入情况重算登录按钮状态 */
		void setButtonState();

		void enableLoginButton();

		void removeProgress();

		/** 绑定到家账号成功后去往下一页 */
		void whereToGo(LoginData loginData);
	}

	interface Presenter {

		void start();

		void requestIsNeedImgCode();

		void requestFreshImgCode(AppPicDataInfo picDataInfo);

		void login(String userName, String password, AppPicDataInfo imgDataInfo);

		void handleLoginSuccess();

		void bindAccount();
	}
}
