/*
 * Declares a class that has no fields or methods.
 */
package core.shopcart.utils;

public class TempleTypeCoupon {
}
