package main.login.data;

/**
 * 账号验证页面验证通过（EventBus），登录页收到后继续登录。
 */
public class AccountVerifyEvent {
}
