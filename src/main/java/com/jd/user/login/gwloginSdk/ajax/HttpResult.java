/*
 * Holds one HTTP response as raw body bytes, an error message and an error flag; setError does not
 * change the flag, so callers must set both.
 */
package com.jd.user.login.gwloginSdk.ajax;


/*
 * OK，Http请求的响应数据
 */
public class HttpResult {
	/**请求结果*/
	private byte[] Result;
	/**错误信息*/
	private String Error;
	/**是否有错误结果*/
	private boolean IsError;
	
	public HttpResult(){
	}
	
	public void setError(String err){
		this.Error = err;
	}
	
	public byte[] getResult() {
		return Result;
	}
	
	public boolean isIsError() {
		return IsError;
	}
	
	public void setIsError(boolean isError) {
		IsError = isError;
	}
	
	public String getError() {
		return Error;
	}
	
	public void setResult(byte[] result) {
		this.Result = result;
	}
}
