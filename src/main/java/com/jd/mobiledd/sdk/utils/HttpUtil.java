/*
 * Sends HTTP GET and POST requests over HttpURLConnection, either directly through get and post or
 * on a single-thread pool through doGetTask and doPostTask, whose runnables repeat a failed
 * request up to REPLAY_TIMES times. Each runnable owns an InterruptedObj flag that cancelTask sets
 * and that get and post check between request steps, so a cancel stops the current request at the
 * next check and prevents further attempts. One static HttpListener, set through setHttpListener,
 * is shared by all requests and threads, and get clears it when it finishes. PostRunnable hands
 * the response body to its Handler as a message whose what is HTTP_UTIL_IS_OVER and whose data
 * holds the text under HTTP_UTIL_MSG_KEY.
 */
package com.jd.mobiledd.sdk.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 向网络请求的工具类
 */
public class HttpUtil {
	public final static String TAG = "TAG";
	public final static int HTTP_UTIL_IS_OVER = 999;
	public static String HTTP_UTIL_MSG_KEY = "httpUtil_msg_key";
	public final static int CONNECTION_TIME_OUT = 10000; //连接超时
	public final static int READ_TIME_OUT = 10000;       //读取超时
	/**
	 * Attempt budget per runnable: the post-decrement test sees 5, 4, 3, 2, 1 as true and then 0
	 * as false, so run() makes at most five requests.
	 */
	public final static int REPLAY_TIMES = 5;			  //重试次数
	/**
	 * Static and shared, so a listener set by one caller also receives the callbacks of requests
	 * started by others while it is set.
	 */
	private static HttpListener httpListener = null;
	/**
	 * get and post throw for a null URL or one shorter than this, for example "http" with four
	 * characters.
	 */
	public final static int URL_LIMIT_LENGTH = 5 ;

	/**
	 * 开启一个单线程Get取任务
	 * 
	 * @return GetRunnable
	 */
	public static GetRunnable doGetTask(String url, Handler handler, String cookie) {
		GetRunnable getRunnable = new GetRunnable(url, handler, cookie);
		// The runnable is returned so the caller can later call cancelTask on the running task.
		SingleThreadPoolUtil.execute(getRunnable);
		return getRunnable;
	}

	/**
	 * 开启一个单线程Post取任务
	 * 
	 * @return PostRunnable
	 */
	public static PostRunnable doPostTask(String url, ArrayList<Pair<String, String>> params, 
			Handler handler, String cookie) {
		PostRunnable postRunable = new PostRunnable(url, params, handler, cookie);
		SingleThreadPoolUtil.execute(postRunable);
		return postRunable;
	}

	/**
	 * 从网络get请求，返回的是响应码，出错时为-1
	 */
	public static int get(String url, InterruptedObj interruptedObj, String cookie) throws Exception {
		Log.d(TAG, "get(), url: "+url);
		HttpURLConnection connetion = null;
		int responseCode = -1;
		// This check sits outside the try block, so it is the only exception get lets escape; the
		// runnable logs it and tries again.
		if (null == url || url.length() < URL_LIMIT_LENGTH) {
			throw new Exception(TAG + " : url is null");
		}
		try {
			connetion = getConnectionRequestProperty(url, "GET", cookie);
			if(null != interruptedObj && interruptedObj.interrupteValue){
				throw new InterruptedException();
			}
			// responseCode stays -1 only when an exception comes before this call; any real
			// status, including 404, ends GetRunnable's loop.
			responseCode = connetion.getResponseCode();
			switch (responseCode) {
			case HttpURLConnection.HTTP_OK:
				if(null != httpListener){
					httpListener.onSuccess(connetion);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			if(null != httpListener){
				httpListener.onError(e);
			}
		} finally{
			if(null != connetion){
				connetion.disconnect();
			}
			if(null != httpListener){
				// The listener is cleared after each GET, so one set listener serves at most one
				// get call.
				httpListener = null;
			}
		}
		return responseCode;
	}

	/**
	 * 从网络Post获取内容，返回的是响应内容的字符串
	 */
	public static String post(String url, 
							ArrayList<Pair<String, String>> params, 
							InterruptedObj interruptedObj, String cookie) throws Exception {
		if (null == url || url.length() < URL_LIMIT_LENGTH ) {
			throw new Exception(TAG + " : url is null");
		}
		HttpURLConnection connetion = null;
		BufferedReader reader = null;
		OutputStreamWriter writer = null;
		StringBuilder sb = new StringBuilder();
		try {
			connetion = getConnectionRequestProperty(url, "POST", cookie);
			if(null != interruptedObj && interruptedObj.interrupteValue){
				throw new InterruptedException();
			}
			// A body is written only when there are parameters; with none the request is sent
			// without output.
			if (params != null && params.size() > 0) {
				writer = new OutputStreamWriter(connetion.getOutputStream(), "UTF-8");
				StringBuilder param = new StringBuilder();
				for (Pair<String, String> pair : params) {
					String first = encode(pair.first);
					String second = encode(pair.second);
					param.append(first + "=" + second + "&");
				}
				// 去掉末尾多余的"&"
				String outString = param.toString()
						.substring(0, param.length() - 1);
				writer.write(outString);
				writer.flush();
				Log.d(TAG, "post(), url: " + url);
			} 
			if(null != interruptedObj && interruptedObj.interrupteValue){
				throw new InterruptedException();
			}
			// HttpURLConnection's getInputStream throws for error statuses, so those responses
			// land in the catch block with an empty result.
			reader = new BufferedReader(new InputStreamReader(connetion.getInputStream(),"UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Every line gets a newline, so any non-empty body gives a non-empty result, while
				// an empty body counts as failure.
				sb.append(line + "\n");
			}
			if(null != httpListener){
				httpListener.onSuccess(connetion);
			}
		} catch (Exception e) {
			// Drops any partly read body so that every failure ends in the empty-result exception
			// below.
			sb.setLength(0);
			Log.e(TAG, String.valueOf(e.getMessage()));
			if(null != httpListener){
				httpListener.onError(e);
			}
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				if(null != httpListener){
					httpListener.onError(e);
				}
				// A failure while closing is reported to the listener and then thrown to the
				// caller.
				throw e;
			}
		}
		String result = sb.toString();
		// PostRunnable catches this exception, keeps result null, and retries.
		if (result.length() == 0) {
			throw new Exception("httpPost----result == null");
		}
		return result;
	}

	/**
	 * 格式化URL参数，编码失败时返回原值
	 */
	private static String encode(String string) {
		// If encoding throws, the input string is returned unchanged.
		String result = string;
		try {
			result = URLEncoder.encode(string, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取URL连接并设置请求头
	 */
	private static HttpURLConnection getConnectionRequestProperty(String url, String metod, String cookie) throws ProtocolException{
		HttpURLConnection connection  = JHttpConnectUtils.getConncetion(url);
		connection.setRequestProperty("user-agent",
				"Mozilla/5.0 (Linux; U; Android 2.1-update1; en-us; sdk Build/ECLAIR) " +
				"AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		if(!TextUtils.isEmpty(cookie)){
			connection.setRequestProperty("Cookie", cookie);
		}
		// Only whether a cookie is present is logged; its value is masked.
		Log.d(TAG, "Cookie: "+(TextUtils.isEmpty(cookie) ? "" : "***"));
		connection.setRequestMethod(metod);
		connection.setConnectTimeout(CONNECTION_TIME_OUT);
		connection.setUseCaches(false);
		// Output is enabled for every method except GET, which is what lets post write its body.
		connection.setDoOutput(!"GET".equals(metod));
		connection.setDoInput(true);
		connection.setReadTimeout(READ_TIME_OUT);
		return connection;
	}
	
	/**
	 * 设置URL的回调函数
	 */
	public static void setHttpListener(HttpListener Listener){
		httpListener = Listener;
	}
	
	/**
	 * 单线程实现的GET线程
	 */
	public static class GetRunnable implements Runnable{
		
		private String url = null;
		private String cookie = null; ;
		private Handler handler = null;
		/**
		 * The same object is passed into every get call, so a cancelTask from another thread is
		 * seen by the request in progress.
		 */
		private volatile InterruptedObj interruptedObj = null;
		private int replayTimes = REPLAY_TIMES;
		
		/**
		 * @params: 
		 * 1. url
		 * 2. handler
		 * 3. cookie
		 */
		public GetRunnable( final String url, final Handler handler, final String cookie){
			this.url = url; 
			this.handler = handler;
			this.cookie = cookie;
			this.interruptedObj = new InterruptedObj();
		}
		
		/**
		 * 	run()方法内： 
		 * 1. 请求失败时立即重试，最多执行REPLAY_TIMES次，每次失败都打印异常
		 * 2. 当调用cancelTask()之后，不再重试
		 */
		public void run(){
			int responseCode = -1;
			// Stops after a real response code, after the attempt budget runs out, or after a
			// cancel.
			while((replayTimes--) > 0 && -1 == responseCode && !interruptedObj.interrupteValue){
				try {
					responseCode = get(url, interruptedObj, cookie);
				} catch (Exception e) {
					Log.e(TAG, String.valueOf(e.getMessage()));
				}
			}
			try {
				// A cancelled task only prints the stack trace here and returns.
				if(interruptedObj.interrupteValue){ //任务取消的线程，应该执行完就返回
					throw new InterruptedException();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		public void cancelTask(){
			interruptedObj.interrupteValue = true;
		}
		
		/**
		 * 判断线程取消的状态
		 */
		public boolean isCancled(){
			return interruptedObj.interrupteValue;
		}
	}
	
	/**
	 * 单线程实现通过handler返回结果的POST线程
	 */
	public static class PostRunnable implements Runnable{
		
		private String url;
		private ArrayList<Pair<String, String>> params;
		private Handler handler = null;
		private volatile InterruptedObj interruptedObj = null;
		private int replayTimes = REPLAY_TIMES;
		private String cookie = null;
		
		/**
		 * @params: 
		 * 1. url
		 * 2. params POST 的参数
		 * 3. handler 用于通知主线程任务完成
		 * 4. cookie
		 */
		public PostRunnable( final String url , 
				final ArrayList<Pair<String, String>> params, Handler handler, String cookie){
			this.url = url;
			this.params = params;
			this.handler = handler;
			this.cookie = cookie;
			this.interruptedObj = new InterruptedObj();
		}
		
		/**
		 * 	run()方法内： 
		 * 1. 请求失败时立即重试，最多执行REPLAY_TIMES次，每次失败都打印异常
		 * 2. 当调用cancelTask()之后，不再重试，也不发送结果消息
		 */
		public void run(){
			String result = null;
			// result stays null until a post call returns a non-empty body.
			while((replayTimes--) > 0 && null == result && !interruptedObj.interrupteValue){
				try {
					result = post(url, params, interruptedObj,cookie);
				} catch (Exception e) {
					Log.e(TAG, String.valueOf(e.getMessage()));
				}
			}
			try {
				// A cancelled task returns without sending any message to the handler.
				if(interruptedObj.interrupteValue){ //任务取消的线程，应该执行完就返回，不应该执行到handler.sendMessage()
					throw new InterruptedException();
				}
				if(null != handler ){
					Message msg = Message.obtain();
					Bundle bundle = new Bundle();
					// result is null when every attempt failed, so the receiving handler must
					// accept a null value.
					bundle.putSerializable(HTTP_UTIL_MSG_KEY, result);
					msg.what = HTTP_UTIL_IS_OVER;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * 用于线程取消逻辑
		 */
		public void cancelTask(){
			interruptedObj.interrupteValue = true;
		}
		
		/**
		 * 判断线程取消的状态
		 */
		public boolean isCancled(){
			return interruptedObj.interrupteValue;
		}
	}
	
	/**
	 * 网络返回的回调接口
	 */
	public interface HttpListener{
		void onSuccess(HttpURLConnection connetion);
		void onError(Exception e);
	}
	
	/**
	 * 用于线程取消通知
	 */
	private static class InterruptedObj{
		/**
		 * Written by cancelTask on the caller's thread and read on the worker thread; volatile
		 * makes the write visible there.
		 */
		public volatile boolean interrupteValue = false;
	}
}
