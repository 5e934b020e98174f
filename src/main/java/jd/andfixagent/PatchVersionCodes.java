/*
 * Keeps four version values for the installed patch in one process-wide instance and persists them
 * as a single comma-separated line in the app's files directory. getInstance loads the file once.
 * readVersionCodes parses it and falls back to a default instance on any problem.
 * saveAndUpdateMemory copies the caller's values into the loaded instance and writes the file, so
 * callers edit a separate copy and then save it.
 */
package jd.andfixagent;

import android.content.Context;

import base.utils.log.DLog;

import java.io.File;

/**
 * 补丁信息在本机存储的处理类
 * 
 */
class PatchVersionCodes {
	private static PatchVersionCodes instance;

	/**
	 * An empty string and -1 values are what a missing or malformed file leaves.
	 */
	String appVersion = "";
	int configVersionCode = -1;
	int patchConfigVersion = -1;
	int pIVCode = -1;
	
	public static PatchVersionCodes getInstance(Context context){
		if(instance == null){
			instance = readVersionCodes(context);
		}
		return instance;
	}

	// 格式为appVersion,configVersion,patchConfigVersion,pIVCode
	public static PatchVersionCodes readVersionCodes(Context context) {
		PatchVersionCodes patchVersionCodes = null;
		boolean isOk = false;
		try {
			String content = PatchStreamToolBox.loadStringFromFile(context.getFilesDir().getAbsolutePath() + File.pathSeparator + "PatchVersionCodes");
			DLog.d("PatchVersionCodes", "readVersionCodes ....content==" + content);
			String[] strs = content.split(",");
			// For example, "5.0,3,7,2" yields appVersion "5.0" and codes 3, 7 and 2. Fields beyond
			// the fourth are ignored, and fewer than four give defaults.
			if (strs.length >= 4) {
				patchVersionCodes = new PatchVersionCodes();
				patchVersionCodes.appVersion = strs[0];
				patchVersionCodes.configVersionCode = Integer.valueOf(strs[1]);
				patchVersionCodes.patchConfigVersion = Integer.valueOf(strs[2]);
				patchVersionCodes.pIVCode = Integer.valueOf(strs[3]);
				isOk = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If a numeric field fails to parse, the partly filled object is discarded here and
		// replaced with defaults.
		if (patchVersionCodes == null || (!isOk))
			patchVersionCodes = new PatchVersionCodes();

		return patchVersionCodes;
	}

	public void saveAndUpdateMemory(Context context) {
		try {
			// The stored instance is fetched with ClassfixHelper's context rather than the
			// argument, and it is updated before the write, so memory changes even if writing
			// fails.
			PatchVersionCodes patchVersionCodes = getInstance(ClassfixHelper.getInstance().getContext());
			patchVersionCodes.cloneFrom(this);

			// Field order matches what readVersionCodes expects.
			String content = appVersion + "," + configVersionCode + "," + patchConfigVersion + "," + pIVCode;
			PatchStreamToolBox.saveStringToFile(content, context.getFilesDir().getAbsolutePath()
					+ File.pathSeparator + "PatchVersionCodes");
			DLog.d("PatchVersionCodes", "saveVersionCodes .... content==" + content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PatchVersionCodes clone() {
		PatchVersionCodes patchVersionCodes = new PatchVersionCodes();
		patchVersionCodes.appVersion = appVersion;
		patchVersionCodes.configVersionCode = configVersionCode;
		patchVersionCodes.patchConfigVersion = patchConfigVersion;
		patchVersionCodes.pIVCode = pIVCode;
		return patchVersionCodes;
	}
	
	public void cloneFrom(PatchVersionCodes patchVersionCodes){
		appVersion = patchVersionCodes.appVersion;
		configVersionCode = patchVersionCodes.configVersionCode;
		patchConfigVersion = patchVersionCodes.patchConfigVersion;
		pIVCode = patchVersionCodes.pIVCode;
	}
}
