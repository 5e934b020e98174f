// Stand-in for SAF (cn.salesuite.saf) utils.StringUtils: the string checks its callers use.
package cn.salesuite.saf.utils;

public class StringUtils {

	/** true for null, "" and text of whitespace only */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
