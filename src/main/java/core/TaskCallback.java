/*
 * Callback that receives a task's typed result, or an error message string.
 */
package core;

/**
 * 通用接口回调
 * */
public interface TaskCallback <T>{

	public void onResponse(T response);
	
	public void onErrorResponse(String error);
}
