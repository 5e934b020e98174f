package jd;

/**
 * 绑定手机号成功事件（EventBus），结算页收到后重新请求。
 */
public class BindMobileSuccessEvent {
}
