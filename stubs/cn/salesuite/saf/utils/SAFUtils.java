// Stand-in for SAF (cn.salesuite.saf) utils.SAFUtils: the helpers its callers use (log tag, object
// dump for logs, sd card check, starting the installer for a downloaded apk).
package cn.salesuite.saf.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class SAFUtils {

	private static final int MAX_TAG_LENGTH = 23;

	public static String makeLogTag(Class<?> clazz) {
		String tag = clazz.getSimpleName();
		return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
	}

	/** "SimpleName{field=value, ...}" of the object's own and inherited instance fields. */
	public static String printObject(Object o) {
		if (o == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(o.getClass().getSimpleName()).append('{');
		boolean first = true;
		for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
					continue;
				}
				Object value;
				try {
					f.setAccessible(true);
					value = f.get(o);
				} catch (Exception e) {
					value = "?";
				}
				if (!first) {
					sb.append(", ");
				}
				first = false;
				sb.append(f.getName()).append('=').append(value == o ? "(this)" : value);
			}
		}
		return sb.append('}').toString();
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Opens the system installer for the apk file at path. */
	public static void installAPK(String path, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
