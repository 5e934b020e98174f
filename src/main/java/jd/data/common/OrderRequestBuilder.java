/*
 * Declares only an empty public constructor; it holds no state and builds nothing.
 */
package jd.data.common;


public class OrderRequestBuilder {
	
	public OrderRequestBuilder() {
	}
	
}
