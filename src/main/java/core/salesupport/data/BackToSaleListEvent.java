package core.salesupport.data;

/**
 * Description: 返回售后列表的消息事件
 */
public class BackToSaleListEvent {
}
