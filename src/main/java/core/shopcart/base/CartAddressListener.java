/*
 * Callback whose subclasses implement onError to react to a failure.
 */
package core.shopcart.base;

public abstract class CartAddressListener {
	public abstract void onError();
}
