/*
 * Reads the signing certificates of the calling app's own package and joins their character forms
 * into one string.
 */
package com.fennovel.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.PowerManager;
import android.text.TextUtils;

/**
 * 获取包的签名
 */
public class PackageSignatureUtils {
	private static final String tag = PackageSignatureUtils.class
			.getSimpleName();

	public static String getSignatures(Context ctx) {
		StringBuilder result = new StringBuilder();
		PackageManager manager = ctx.getPackageManager();
		PackageInfo info = null;
		String sign = "";

		try {
			info = manager.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_SIGNATURES);

			Signature[] signatures = info.signatures;
			// Each signature's toCharsString is appended with no separator, so two certificates
			// yield one long concatenated string.
			for (Signature signature : signatures) {
				result.append(signature.toCharsString());
			}

			if (!TextUtils.isEmpty(result.toString())) {
				sign = result.toString();
				return sign;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls through to the empty string when the package lookup fails or no signature text was
		// collected.
		return sign;

	}

	private static PowerManager.WakeLock wakeLock = null;

}
