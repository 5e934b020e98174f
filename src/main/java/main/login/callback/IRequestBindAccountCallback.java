package main.login.callback;

import main.login.data.LoginData;

/**
 * 登录 SDK 登录成功后，向到家服务端绑定账号的结果。
 */
public interface IRequestBindAccountCallback {

	void onBindSuccessful(LoginData loginData);

	void onBindFailed(String msg);
}
