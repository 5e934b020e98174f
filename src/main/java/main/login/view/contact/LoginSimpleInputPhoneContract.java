package main.login.view.contact;

/**
 * 手机号登录第一步（输入手机号、获取短信验证码）：界面与 Presenter 之间的约定。
 */
public interface LoginSimpleInputPhoneContract {

	interface View {

		void onGetSmsSuccessful();

		void onGetSmsFailed(String msg);
	}

	interface Presenter {

		void handleGetSms(String phone);
	}
}
