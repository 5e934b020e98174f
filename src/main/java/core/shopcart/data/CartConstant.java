/*
 * Holds one shared float constant, SCALE, equal to 0.25.
 */
package core.shopcart.data;

public class CartConstant {
       public static final float SCALE=0.25f;
}
