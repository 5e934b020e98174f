package jd.wjlogin_sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * 新设备 GUID：ANDROID_ID、设备指纹和一个随机 UUID 的 MD5（32 位十六进制）。生成一次后由调用方保存。
 */
public final class DeviceGuid {

	private final String guid;

	public DeviceGuid(Context context) {
		String androidId = "";
		try {
			if (context != null) {
				androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		} catch (Throwable ignored) {
		}
		guid = MD5.encrypt32(androidId + Build.FINGERPRINT + UUID.randomUUID());
	}

	@Override
	public String toString() {
		return guid;
	}
}
