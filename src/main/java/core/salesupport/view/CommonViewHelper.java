/*
 * Declares an empty public class with no fields or methods.
 */
package core.salesupport.view;

public class CommonViewHelper {
}
