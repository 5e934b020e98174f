/*
 * Declares a utility class that has no fields or methods.
 */
package main.storeglbhome.Utils;

public class GLBListenerUtils {
}
