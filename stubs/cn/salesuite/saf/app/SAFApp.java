// Stand-in for SAF (cn.salesuite.saf) SAFApp, the application base class of the older app version.
// Not served by any registry; written from its callers (com.weltetia.pdj.app.BaseApplication and
// the pdj.* screens): device/version fields, a session map shared by the screens, a file folder.
package cn.salesuite.saf.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SAFApp extends Application {

	/** versionName of this app */
	public String version;
	/** Android release, e.g. "7.1.1" */
	public String osVersion;
	/** device model */
	public String mobileType;
	/** versionCode of this app */
	public int versionCode;
	/** this device's id (Settings.Secure.ANDROID_ID) */
	public String deviceid;
	/** values shared between screens while the app runs */
	public Map<String, Object> session = new ConcurrentHashMap<String, Object>();

	private String fileDir;

	@Override
	public void onCreate() {
		super.onCreate();
		osVersion = Build.VERSION.RELEASE;
		mobileType = Build.MODEL;
		deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = info.versionName;
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
	}

	/** Sets the app's file folder: under external storage when mounted, else under the app's files. */
	public void setFileDir(String dir) {
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : getFilesDir();
		File f = new File(root, dir);
		f.mkdirs();
		fileDir = f.getAbsolutePath();
	}

	public String getFileDir() {
		return fileDir;
	}
}
