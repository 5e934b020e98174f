package core.salesupport.data;

/**
 * Description: 售后 关闭页面的消息事件
 */
public class FinishEvent {
}
