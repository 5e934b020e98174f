/*
 * Persists values in the PrefsStore preferences in two forms: hex-encoded Java serialization
 * through putObject and getObject, and JSON encrypted by LocalCrypto through putJsonObject and
 * getJsonObject. getJsonObject first tries the current decryption and falls back to
 * restoreUserInfo, which decrypts with the device key and rewrites the value in the current
 * format. migrateLegacyPrefs copies four keys from an older preferences file once, then removes
 * that file's XML on a background thread through FileDeleter.
 */
package jd.wjlogin_sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import jd.wjlogin_sdk.common.AppContextHolder;
import jd.wjlogin_sdk.model.WUserSigInfo;

import org.json.JSONException;

public final class LocalStorage {

	/**
	 * Returns null when the key is absent, the value is empty, or deserialization fails with one
	 * of the three caught exceptions; any other exception reaches the caller.
	 */
	public static  Object getObject(String key) {
		ObjectInputStream ois = null;
		ByteArrayInputStream bais = null;
		Object object = null;

		try {
			if (PrefsStore.getPrefs()
					.contains(key)) {
				String shareObj = PrefsStore.getPrefs()
						.getString(key, null);
				if (TextUtils.isEmpty(shareObj)) {
					ErrorReporter.report((short) 264, "LocalFileUtil getObject ShareStoreUtil.getShareFile().getString isEmpty");
				} else {
					byte[] bytes = ByteUtil.parseHexStr2Byte(shareObj);
					bais = new ByteArrayInputStream(bytes);
					ois = new ObjectInputStream(bais);
					object = ois.readObject();
				}
			}
		} catch (StreamCorruptedException e) {
			ErrorReporter.report((short) 264, "LocalFileUtil StreamCorruptedExceptione=" + e.getMessage());
		} catch(IOException e){
			ErrorReporter.report((short) 264, "LocalFileUtil IOExceptione="+ e.getMessage());
		} catch (ClassNotFoundException e) {
			ErrorReporter.report((short) 264, "LocalFileUtil ClassNotFoundException e="+ e.getMessage());
		}

		return object;
	}

	/**
	 * If decryptData output fails to parse or parses to null, the same stored string is retried
	 * through the legacy device-key path; any other exception is reported and null is returned.
	 */
	public static <T> Object getJsonObject(String key, Class<T> classOfT) {
		Object userInfo = null;
		String shareObj;
		try{
			if(PrefsStore.getPrefs()
					.contains(key)){
				shareObj = PrefsStore.getPrefs()
						.getString(key, null);
				if (!TextUtils.isEmpty(shareObj)){
					try {
						userInfo = JsonUtil2.fromJson(LocalCrypto.decryptData(shareObj),classOfT);
					} catch (JSONException e) {
						userInfo=null;
						ErrorReporter.report((short) 263, "parserOldObj");
					}
					if(userInfo==null){
						userInfo=restoreUserInfo(shareObj,classOfT);
					}
				}
			}
		}catch (Exception e) {
			ErrorReporter.report((short) 263, "LocalFileUtil getObjectJsonDecrypt e="+ e.getMessage());
		}
		return userInfo;
	}

	// 将临时文件内容复制到新文件中
	public static void migrateLegacyPrefs () {

		// The flag makes the copy run at most once, because it is committed with the copied keys
		// even when none of them existed.
		boolean copySuccess = PrefsStore.getPrefs()
				.getBoolean("wjlogin_copy_success", false);	
		if(copySuccess){
			return;
		}
		
		String imei=AppContextHolder.getImei();
		String filename=   "wjlogin";
		// The name stays wjlogin when the native filename call throws.
		try {
			String userFilename=DecryptorJni.jniUserFilename(AppContextHolder.getContext(),imei);
			filename = userFilename;
		}catch (Throwable e) {
		}
		
		SharedPreferences oldPrefs = AppContextHolder.getContext()
				.getSharedPreferences(filename, Context.MODE_PRIVATE);
		
		String guid = oldPrefs.getString("GUID", null);
		String userInfo = oldPrefs.getString("UserInfo", null);
		String userToken = oldPrefs.getString("UserTokenInfo", null);
		String softFingerprint=oldPrefs.getString("softFingerprint", null);

		SharedPreferences.Editor newEditor = PrefsStore.getEditor();

		if (!TextUtils.isEmpty(guid)) {
			newEditor.putString("GUID", guid);
		}

		if (!TextUtils.isEmpty(userInfo)) {
			newEditor.putString("UserInfo", userInfo);
		}

		if (!TextUtils.isEmpty(userToken)) {
			newEditor.putString("UserTokenInfo", userToken);
		}
		
		if(!TextUtils.isEmpty(softFingerprint)){
			newEditor.putString("softFingerprint", softFingerprint);
		}

		newEditor.putBoolean("wjlogin_copy_success", true);
		newEditor.commit();

		// 删除临时文件
		File oldPrefsFile = null;
		// Preference XML files sit in shared_prefs beside the files directory, so the path starts
		// from its parent; with no files directory the old file is kept.
		File dataDir = AppContextHolder.getContext().getFilesDir();
		if (dataDir != null) {
			dataDir = dataDir.getParentFile();
		}else{
			return;
		}
		
		try {
			oldPrefsFile = new File(dataDir + File.separator + "shared_prefs",
					filename + ".xml");
			if (oldPrefsFile != null && oldPrefsFile.exists()
					&& oldPrefsFile.isFile()) {
				// Deletion runs on its own thread so the caller does not wait on file IO.
				new Thread(new FileDeleter(oldPrefsFile)).start();
			}
		} catch (Exception e) {}
	}

	public static void putObject (String key, Object obj) {
		ObjectOutputStream oos;
		ByteArrayOutputStream baos;

		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			byte[] bytes = baos.toByteArray();
			String str = ByteUtil.parseByte2HexStr(bytes);
			PrefsStore.getEditor().putString(key, str).commit();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void putJsonObject(String key, Object obj) {
		String str = null;
		try {
			str = JsonUtil2.toJson(obj);
			PrefsStore.getEditor().putString(key,LocalCrypto.encrypt(str)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static <T> Object restoreUserInfo(String shareObj, Class<T> classOfT){
		WUserSigInfo userInfo=null;
		try{
			// decrypt reads the device key, so it is set up before decrypting.
			LocalCrypto.initDeviceKey(AppContextHolder.getContext());
			userInfo = (WUserSigInfo) JsonUtil2.fromJson(LocalCrypto.decrypt(shareObj),classOfT);
			// Saves under UserInfo whatever key was read, so the next read succeeds on the first
			// path in getJsonObject. The cast means classOfT must be compatible with WUserSigInfo.
			putJsonObject("UserInfo",userInfo);
		}catch (JSONException e) {
			userInfo=null;
		}
		return userInfo;
	}
}
