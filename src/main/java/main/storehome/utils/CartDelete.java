/*
 * An empty class whose only member is a no-argument constructor.
 */
package main.storehome.utils;

public class CartDelete {
    public CartDelete() {
        super();
    }
}
