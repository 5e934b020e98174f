/*
 * Turns a raw JSON reply into a ResultState, and flags it as handled and needing relogin only when
 * type is "1" and code is 200, 201 or 202; isNeedIntercept is also used by PDJRequestManager's
 * result interceptor.
 */
package jd.net;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共返回处理结果
 *
 */
public class ResultHandleTools {
	//返回结果
	public static class ResultState{
		public ResultState(){}
			public String code;
			public String msg;
			public String type;
			public boolean ishandled = false; //是否能处理该返回结果
			public boolean isRelogin=false;//是否需要重新登录（code 为 200、201 或 202）
			
	}
	
	
	public static ResultState handleCode(String object) {
		ResultState resultState;
		try {
			JSONObject jsonobj = new JSONObject(object);
			String tpye = jsonobj.get("type").toString();
			// code处理
			if ("1".equals(tpye)) {
				String code = jsonobj.get("code").toString();
				String msg = jsonobj.get("msg").toString();
				if (isNeedIntercept(code)) {
					resultState = new ResultState();
					resultState.code = code;
					resultState.msg = msg;
					resultState.type = tpye;
					resultState.ishandled = true;
					resultState.isRelogin = true;
					return resultState;
				}
			}
		} catch (JSONException e) {

		}
		// Every other case, including a JSONException, returns a default state: both flags false
		// and null strings.
		resultState = new ResultState();
		return resultState;
	}
	
	public static boolean isNeedIntercept(String code){
		// Example: "201" gives true; "" or null gives false.
		return !TextUtils.isEmpty(code)&& ("202".equals(code)||"201".equals(code)||"200".equals(code));
	}
	
	
	
}
