package pdj.order.Model;

/**
 * 订单中的一个商品：名称、数量、单价（分）、图片（同 core.myorder.data.Pruduct）。
 */
public class Pruduct extends core.myorder.data.Pruduct {
}
