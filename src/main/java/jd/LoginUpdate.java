package jd;

/**
 * 登录状态变化事件（EventBus）：登录成功为 success，退出登录时另设 loginOut。
 */
public class LoginUpdate {

	private boolean success;

	private boolean loginOut;

	public LoginUpdate(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isLoginOut() {
		return loginOut;
	}

	public void setLoginOut(boolean loginOut) {
		this.loginOut = loginOut;
	}
}
