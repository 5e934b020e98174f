package main.login.data;

/**
 * 关闭注册相关页面（EventBus）。
 */
public class CloseLoginEvent {
}
