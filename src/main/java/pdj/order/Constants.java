/*
 * Shared intent key used to hand an order id to the detail screen.
 */
package pdj.order;

public class Constants {
	public static final String ORDER_ID = "orderDetailId";
}
