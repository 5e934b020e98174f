package com.jd.user.login.gwloginSdk.ajax;

import com.dodola.rocoo.Hack;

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
	
	/**
	 * Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a compiled
	 * reference to Hack.
	 */
	public HttpResult(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setError(String err){
		this.Error = err;
	}
	
	public byte[] getResult() {
		return Result;
	}
	
	/**
	 * False until setIsError(true) is called; Result and Error start as null, so check this flag
	 * before reading either.
	 */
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
