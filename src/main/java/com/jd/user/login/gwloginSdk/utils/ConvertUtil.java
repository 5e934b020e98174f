/*
 * Converts between a dotted version string and an int that holds one version part per byte, with
 * the last part in the low byte.
 */
package com.jd.user.login.gwloginSdk.utils;

public class ConvertUtil {

	public static String version_to_string(int version) {
		StringBuilder ver_str = new StringBuilder();
		if (((version >>> 24) & 0xff) > 0) {
			ver_str.append((version >>> 24) & 0xff);
			ver_str.append(".");
		}
		return ver_str.append((version >>> 16) & 0xff).append(".").append((version >>> 8) & 0xff).append(".").append((version >>> 0) & 0xff).toString();
	}

	/**
	 * Uses at most the first four parts, e.g. "1.2.3" gives 0x010203. Each part keeps only its
	 * leading digits ("3beta" counts as 3) and is masked to a byte. A part with no leading digit,
	 * as in "", makes the result 0, and a null string throws because split runs before the try.
	 */
	public static int string_to_version(String ver_str) {
		int version = 0;

		String[] ver_arr = ver_str.split("\\.");

		int start_pos = 0;
		if (ver_arr.length > 4) {
			start_pos = 3;
		}
		else {
			start_pos = ver_arr.length - 1;
		}

		int shift = 0;

		try {
			for (int i = start_pos; i >= 0; i--) {
				String digitStr = "";
				for (int idx = 0; idx < ver_arr[i].length() && Character.isDigit(ver_arr[i].charAt(idx)); idx++) {
					digitStr = digitStr + ver_arr[i].charAt(idx);
				}
				int ver_part = Integer.parseInt(digitStr) & 0xff;
				version |= ver_part << shift;
				shift += 8;
			}
		}
		catch (Exception e) {
			version = 0;
		}

		return version;

	}

}
