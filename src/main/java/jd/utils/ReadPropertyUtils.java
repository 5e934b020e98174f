/*
 * Works out the app's channel string once and caches it in a static field. It tries, in order, a
 * file in the app's files directory, a SharedPreferences entry (main process only) and the first
 * name listed under the assets "channels" folder, which is then written back to the file. The
 * getters split the result on "@": for "c01@u7@s9" they return "c01", "u7" and "s9", with null
 * where a union part is missing.
 */
package jd.utils;

import android.content.res.AssetManager;
import android.text.TextUtils;

import base.app.BaseApplication;
import base.utils.ApplicationTools;
import base.utils.StreamToolBox;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import jd.app.JDApplication;

public class ReadPropertyUtils {

	private static Properties props = new Properties();

	private static String getValue(String key) {
		return props.getProperty(key);
	}

	/**
	 * Cache shared by all three getters; once it is non-empty, later calls skip the file,
	 * preferences and assets.
	 */
	private static String channelId = null;

	private static String _getChannelId(){
		if ( !TextUtils.isEmpty( channelId )  ){
			return channelId;
		}

		try {
			channelId = StreamToolBox.loadStringFromFile(JDApplication.getInstance().getFilesDir().getAbsolutePath() +
					File.pathSeparator + "channelId_2_1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Preferences are read only when the file gave nothing and the current process is the main
		// one.
		if ( TextUtils.isEmpty( channelId ) && ApplicationTools.isMainProcess( JDApplication.getInstance() )  ) {
			channelId = SharePersistentUtils.getString( BaseApplication.getBaseContext() , "channelId_2.1" );
		}
		if ( !TextUtils.isEmpty( channelId )  ){
			return channelId;
		}

		AssetManager assets = BaseApplication.getBaseContext().getAssets();
		String files[] = null;
		try {
			files = assets.list("channels");
		} catch (IOException e) {
		}
		if ( files != null && files.length > 0){
			// Only the first listed asset name is used.
			channelId = files[0];
		}
        if( !TextUtils.isEmpty( channelId ) ) {
            try {
                StreamToolBox.saveStringToFile(channelId,
                        JDApplication.getInstance().getFilesDir().getAbsolutePath() +
				        File.pathSeparator + "channelId_2_1");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
		return channelId;
	}

	public static String getChannelId(){
		return _getChannelId().split("@")[0];
	}

	public static String getUnionId(){
		String[] strings = _getChannelId().split("@");
		return strings.length > 1 ? strings[1] : null;
	}

	public static String getSubUnionId(){
		String[] strings = _getChannelId().split("@");
		return strings.length > 2 ? strings[2] : null;
	}

}
