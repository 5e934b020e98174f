/*
 * Holds the app's login state in static fields and persists it as JSON in the private "login"
 * SharedPreferences file. readData restores the user and sets isLogin only when the stored user
 * has a non-empty signKey, and saveData writes only under the same condition. clearData writes an
 * empty string, which readData treats as no saved user. logOut clears the fields, resets
 * MyInfoHelper state and the stored data, while checkLogin and startLogin send the user to the
 * login screen when not logged in.
 */
package pdj.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.salesuite.saf.log.L;
import cn.salesuite.saf.route.Router;

import com.google.gson.Gson;
import com.weltetia.common.utils.DataIntent;
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.utils.ShowTools;

import pdj.login.data.LoginUser;
import pdj.myinfo.MyInfoHelper;

/**
 * @ClassName: LoginHelper
 */
public class LoginHelper {
	private static final String TAG="LoginHelper";
	/**
	 * Set true by readData and setLogin and cleared by logOut; setLoginUser does not change it.
	 */
	static boolean isLogin=false;
	private static LoginUser loginUser;
	
	public static boolean isLogin() {
		return isLogin;
	}

	public static void setLogin(boolean isLogin) {
		LoginHelper.isLogin = isLogin;
	}

	public static LoginUser getLoginUser() {
		return loginUser;
	}
	
	/**获取当前登录用户*/
	public static LoginUser getCurLoginUser(){
		return loginUser;
	}
	
	/**判断是否登录*/
	public static boolean checkLogin(final Activity activity) {
		getCurLoginUser();
			// A null activity is only logged and counts as logged in. Otherwise a logged-out state
			// opens the login screen with a listener that finishes the activity on success or
			// failure, and false is returned.
			if(activity==null){
				L.d(TAG, "checkLogin the activity is null");
			}else if(!LoginHelper.isLogin){
				startLogin(activity, new LoginHelper.OnLoginListener() {
					@Override
					public void onSucess(LoginUser loginUser) {
						if(activity!=null){
							activity.finish();
						}
					}
					@Override
					public void onFailed() {
						ShowTools.toast("登录失败");
						if(activity!=null){
							activity.finish();
						}
					}
				});
				return false;
			}
		return true;
	}
	public static void setLoginUser(LoginUser loginUser) {
		LoginHelper.loginUser = loginUser;
	}
	
	public static void startLogin(Context context,
			OnLoginListener onLoginListener) {
		// Both the flag and the user must be set for an immediate callback; otherwise the listener
		// travels in the bundle under "key" to the pdj/login route.
		if(isLogin && LoginHelper.loginUser!=null){
			onLoginListener.onSucess(LoginHelper.loginUser);
		}else{
			Bundle bundle =new Bundle();
			DataIntent.put(bundle, "key", onLoginListener);
			Router.getInstance().open("pdj/login", context, bundle);
		}
	}

	public static void logOut() {
		loginUser = null;
		isLogin = false;
		MyInfoHelper.isupdate = true;
		MyInfoHelper.isShowSelectWindos = true;
		MyInfoHelper.setMyInfoShippingAddress(null);
		// Clearing the stored data here means a later readData will not restore this user.
		clearData();
		BaseApplication.getInstance_2().session.clear();
	}
	
	public static void saveData(){
		SharedPreferences readerMode=BaseApplication.getInstance_2().getSharedPreferences("login", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor=readerMode.edit();
		
		 Gson gson=new Gson();
		 
		 if(loginUser!=null && !TextUtils.isEmpty(loginUser.signKey)){
			String ss=gson.toJson(loginUser);
			editor.putString("login", ss);
			editor.commit();
		}
	}
	
	/**
	 * 
	* 用途描述：读文件
	 */
	public static void readData(){
		SharedPreferences readerMode=BaseApplication.getInstance_2().getSharedPreferences("login", Activity.MODE_PRIVATE);
		String ss=readerMode.getString("login", "");
		if(!TextUtils.isEmpty(ss)){
			Gson gson=new Gson();
			LoginUser user=gson.fromJson(ss, LoginUser.class);
			if(!TextUtils.isEmpty(user.signKey)){
				loginUser=user;
				isLogin=true;
			}
		}
	}
	
	public static void clearData(){
		SharedPreferences readerMode=BaseApplication.getInstance_2().getSharedPreferences("login", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor=readerMode.edit();
		editor.putString("login","");
		editor.commit();
	}
	
	public interface OnLoginListener{
		public void onSucess(LoginUser loginUser);
		public void onFailed();
	}
}
