/*
 * Returns true only when an order list response has type "1" and ResultHandleTools flags its code;
 * a null list gives false.
 */
package core.myorder.utils;

import core.myorder.data.OrderList;

import jd.net.ResultHandleTools;

public class OrderUtil {

	/**
	 * 判断是否需要拦截用户未登陆错误
	 */
	public static boolean interceptLoginError(OrderList orderlist) {
		if(orderlist!=null && "1".equals(orderlist.getType())
				&& ResultHandleTools.isNeedIntercept(orderlist.getCode())) {
			return true;
		}
		return false;
	}

}
