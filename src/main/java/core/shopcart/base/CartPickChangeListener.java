/*
 * Callback whose subclasses handle a row position and its new checked state.
 */
package core.shopcart.base;

public abstract class CartPickChangeListener {
    public abstract void onChange(int position , boolean check);
}
