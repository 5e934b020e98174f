package main.login.view.contact;

/**
 * 手机号登录第二步（输入短信验证码登录）：界面与 Presenter 之间的约定。
 */
public interface LoginSimpleInputSmsContract {

	interface View {

		void onGetSmsSuccessful();

		void onGetSmsFailed(String msg);

		void onLoginByPhoneSuccessful();

		/** 新用户，需要设置密码 */
		void onLoginByPhoneNeedSetPassword();

		/** 需要账号验证 */
		void onLoginByPhoneVerify();

		void onLoginByPhoneError(int code, String msg);
	}

	interface Presenter {

		void handleGetSms(String phone);

		void handleLoginByPhone(String phone, String msgCode);
	}
}
