package main.login.data;

/**
 * 关闭绑定手机相关页面（EventBus）：绑定或更换手机号完成后通知前面的页面关闭。
 */
public class CloseEvent {
}
