package jd.loginsdk.callback;

/**
 * 成功时带数据的应用层回调。
 */
public abstract class OnDataCallbackApp<T> extends OnCommonCallbackApp {

	public abstract void onSuccess(T data);
}
