// Stand-in for SAF (cn.salesuite.saf) prefs.BasePrefs: a named SharedPreferences store for
// subclasses (com.weltetia.pdj.app.AppPrefs).
package cn.salesuite.saf.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePrefs {

	protected final SharedPreferences prefs;

	protected BasePrefs(Context context, String prefsName) {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}
}
