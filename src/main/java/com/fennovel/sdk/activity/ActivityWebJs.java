/*
 * Hosts a portrait-only WebView page whose address and title arrive as intent extras, and connects
 * that page to native speech recognition, cookies and a native chat screen. Setup runs in
 * onContentChanged: it reads the extras, configures the WebView, writes session cookies through
 * setCookie and then loads the page. JavaScript calls land in DemoJavaScriptInterface, which posts
 * each action to mHandler. Recognizer events return through miFlytekRecognizerListener and
 * handleResult, which push JSON-like strings back into the page by loading javascript: URLs. Link
 * navigation passes through JimiWebViewClient and check, which send one scheme to the native chat
 * screen instead of loading it.
 */
package com.fennovel.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.base.ActivityNavigator;
import com.fennovel.sdk.utils.AesUtils;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.PreferenceStore;
import com.fennovel.sdk.utils.SpeechRecognizerHelper;
import com.fennovel.sdk.utils.voiceUtils.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Warnings are suppressed because the class calls several deprecated platform APIs, including
 * CookieSyncManager, the app cache settings and the old error callback.
 */
@SuppressWarnings("deprecation")
public class ActivityWebJs extends Activity {
	
	/**
	 * Intent extra key for the page address. A null or empty value makes the activity finish
	 * before any WebView setup happens.
	 */
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";
	
	// 当前的 URL
    private String URL = null;
    // Title
    private String mTitle;
    private WebView mWebview;
	/**
	 * Tag shared by every log call, including the calls made from the inner client, bridge and
	 * listener classes.
	 */
	public String TAG = "ActivityWebJs";// 定义打印Tag
	
	/**
	 * Each override logs entry and exit around the superclass behaviour, so page titles and
	 * progress change nothing on screen.
	 */
	private WebChromeClient mWebChromeClient = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			LogUtils.i(TAG, "------ onReceivedTitle() ------>");
			super.onReceivedTitle(view, title);
			LogUtils.i(TAG, "<------ onReceivedTitle() ------");
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			LogUtils.i(TAG, "------ onProgressChanged() ------>");
			super.onProgressChanged(view, newProgress);
			LogUtils.i(TAG, "<------ onProgressChanged() ------");
		}
		
		@Override
		public void onGeolocationPermissionsHidePrompt() {
			LogUtils.i(TAG, "------ onGeolocationPermissionsHidePrompt() ------>");
			super.onGeolocationPermissionsHidePrompt();
			LogUtils.i(TAG, "<------ onGeolocationPermissionsHidePrompt() ------");
		};
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Portrait is requested only when the current request differs, so the orientation is not
    	// set again when it is already portrait.
    	if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//如果不是竖屏
    		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏显示
    	}
    	LogUtils.i(TAG, "------ onCreate() ------>");
		setContentView(R.layout.activity_web);
		LogUtils.i(TAG, "<------ onCreate() ------");
    }
    
    /**
     * setContentView in onCreate triggers this callback, so all setup happens during onCreate,
     * once the layout exists and findViewById can return the WebView.
     */
    @Override
    public void onContentChanged() {
    	LogUtils.i(TAG, "------ onContentChanged() ------>");
        super.onContentChanged();
		Intent intent = getIntent();
		if (null != intent) {
			Bundle extras = intent.getExtras();
			// A missing extras bundle is treated the same as a missing URL: both fields become
			// null.
			URL = extras != null ? extras.getString(EXTRA_URL) : null;
			mTitle = extras != null ? extras.getString(EXTRA_TITLE) : null;
			
			// Returning here leaves mWebview null. Code that runs later must not assume a WebView
			// exists when the activity started without a URL.
			if(TextUtils.isEmpty(URL)) {
				LogUtils.e(TAG, "------ onContentChanged(), URL is null ");
				finish();
				return;
			}
			
			mWebview = (WebView) findViewById(R.id.activity_webview_web);
			WebSettings webSettings = mWebview.getSettings();
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setSupportZoom(false);
			webSettings.setDomStorageEnabled(true);
			webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
			webSettings.setAllowFileAccess(true);
			webSettings.setAppCacheEnabled(true);
			// Pages reach the bridge methods through the global object JimiMSdk, for example by
			// calling JimiMSdk.jimiMvoiceRecOpen().
			mWebview.addJavascriptInterface(new DemoJavaScriptInterface(), "JimiMSdk");
			mWebview.setWebViewClient(new JimiWebViewClient());
			mWebview.setWebChromeClient(mWebChromeClient);
			LogUtils.i(TAG, "------ onContentChanged(), URL: " + URL);
			
			// Cookies are written before loadUrl so that the very first request for the page
			// already carries them.
			setCookie();
			if (!TextUtils.isEmpty(URL)) {
				mWebview.loadUrl(URL);
			} else {
				mWebview.loadUrl("file:///android_asset/error/error.html");
			}
			LogUtils.i(TAG, "<------ onContentChanged() ------");
		} else {
			LogUtils.e(TAG, "<------ onContentChanged(), intent is null ");
		}
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtils.i(TAG, "------ onKeyDown() ------>");
		boolean handled = false;
		// The back key steps through WebView history first. Only when there is no history left
		// does the default handling run, which normally closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
			mWebview.goBack();
			handled = true;
		} else {
			LogUtils.i(TAG, "<------ onKeyDown() ------");
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
    @Override
    protected void onStart() {
    	LogUtils.i(TAG, "------ onStart() ------>");
    	super.onStart();
    	LogUtils.i(TAG, "<------ onStart() ------");
    }
    
    @Override
    protected void onResume() {
    	LogUtils.i(TAG, "------ onResume() ------>");
    	super.onResume();
    	LogUtils.i(TAG, "<------ onResume() ------");
    }
    
    @Override
    protected void onPause() {
    	LogUtils.i(TAG, "------ onPause() ------>");
    	super.onPause();
    	LogUtils.i(TAG, "<------ onPause() ------");
    }
    
    @Override
    protected void onDestroy() {
    	LogUtils.i(TAG, "------ onDestroy() ------>");
    	super.onDestroy();
    	LogUtils.i(TAG, "<------ onDestroy() ------");
    }
	
	/**
	 * 设置Cookie
	 * @return pin 为空时返回 false
	 */
	public boolean setCookie(){
		// Returns false without touching any cookie when the global pin is empty. Otherwise it
		// clears session cookies and writes two cookies scoped to URL: sessionKey, holding the
		// stored session for that pin, and userKey, holding the AES-encrypted pin. Any exception
		// is logged and the method still returns true.
		LogUtils.i(TAG, "------ setCookie() ------>");
		if (TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)){
			return false;
		}else{
			try {
				CookieSyncManager.createInstance(this);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				cookieManager.removeSessionCookie();
				String SessionKeyCookie = "sessionKey="+PreferenceStore.getInstance().getSession(JimiGlobalSetting.getInst().ipcTransferObject.pin);
				String UserKeyCookie = "userKey="+AesUtils.encryptPin(JimiGlobalSetting.getInst().ipcTransferObject.pin);
				LogUtils.i(TAG, "------ setCookie() ------ cookie=sessionKey;userKey");
				LogUtils.i(TAG, "------ setCookie() ------ URL="+URL);
				cookieManager.setCookie(URL, SessionKeyCookie);
				cookieManager.setCookie(URL, UserKeyCookie);
				
				if (TextUtils.isEmpty(cookieManager.getCookie("sessionKey")) || TextUtils.isEmpty(cookieManager.getCookie("userKey"))){
					// 读取不到时再设置一次
					cookieManager.setCookie(URL, SessionKeyCookie);
					cookieManager.setCookie(URL, UserKeyCookie);
					// Both branches end with sync, which writes the in-memory cookie store to
					// persistent storage on platforms that still use CookieSyncManager.
					CookieSyncManager.getInstance().sync();
				}else{
					CookieSyncManager.getInstance().sync();
				}
			} catch (Exception e) {
				LogUtils.e(TAG, "<------ setCookie() ------"+e.toString());
			}
			LogUtils.i(TAG, "<------ setCookie() ------");
			return true;
		}
	}

	/**
	 * Deletes every cookie held by the shared CookieManager, not only the two written by
	 * setCookie.
	 */
	private void clear_cookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	/**
	 * The WebView invokes these methods on its own background thread. Each method therefore posts
	 * its work to mHandler, so that WebView and recognizer calls run on the thread that created
	 * the activity.
	 */
	public final class DemoJavaScriptInterface {
		DemoJavaScriptInterface() {
		}

		/**
		 * JS 调用：
		 *  jimiMvoiceRecOpen();//开始语音识别
		 *  jimiMvoiceRecCancel();//取消识别
		 *  jimiMvoiceRecClose();//停止识别
		 */
		@JavascriptInterface
		public void jimiMvoiceRecOpen() {
			LogUtils.i(TAG, "------ jimiMvoiceRecOpen ------>");
			// Recording starts asynchronously. The page learns that recording began later, through
			// jimiMvoiceRecOpenCallback from onBeginOfSpeech, not from a return value.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					startRecord();
				}
			});
		}

		@JavascriptInterface
		public void jimiMvoiceRecCancel() {
			LogUtils.i(TAG, "------ jimiMvoiceRecCancel ------>");
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					SpeechRecognizerHelper.getInstance().cancel();
				}
			});
		}

		@JavascriptInterface
		public void jimiMvoiceRecClose() {
			LogUtils.i(TAG, "------ jimiMvoiceRecClose ------>");
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					SpeechRecognizerHelper.getInstance().stopListening();
				}
			});
		}
		
		
		/**
		 * 相机，当前回调测试数据
		 */
		@JavascriptInterface
		public void jimiMcameraOpen(String param) {
			// 延时1s
			mHandler.postDelayed(new Runnable () {
				// Runs on the handler 1000 ms after the call. The payload is fixed test data, and
				// param is never read.
				@Override
				public void run() {
					// 调用 JS 方法： jimiMcameraOpenCallback(result)
					mWebview.loadUrl("javascript:jimiMcameraOpenCallback(\"{'code':0,'msg':'',data:{'photoUrl':'http://photourl.com/test...'}}\")");
				}
			}, 1000);
		}
		
		/**
		 * 相册，当前回调测试数据
		 */
		@JavascriptInterface
		public void jimiMalbumOpen(String param) {
			// Replies immediately with the same fixed test payload as the camera method, and also
			// ignores param.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// 调用 JS 方法： jimiMalbumOpenCallback(result)
					mWebview.loadUrl("javascript:jimiMalbumOpenCallback(\"{'code':0,'msg':'',data:{'photoUrl':'http://photourl.com/test...'}}\")");
				}
			});
		}

		@JavascriptInterface
		public void jimiMsdkExit() {
			// Closes the activity, which tears down the WebView along with it.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			});
		}
		
		@JavascriptInterface
		public void jimiMsdkGoback() {
			// Calls goBack without checking canGoBack first, unlike the back-key handling in
			// onKeyDown.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					mWebview.goBack();
				}
			});
		}
		
		@JavascriptInterface
		public void jimiMreload() {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					mWebview.reload();
				}
			});
		}

	}

	/**
	 * The only caller is onBeginOfSpeech, which passes code 0 and a constant message, so msg is
	 * inserted here without escaping.
	 */
	private void jimiMvoiceRecOpenCallback(int code, String msg){
			// 调用 JS 方法： jimiMvoiceRecOpenCallback(result)
			String jsJson = "javascript:jimiMvoiceRecOpenCallback(\"{'code':" + code + ",'msg':'"+msg+"'}\")";
			mWebview.loadUrl(jsJson);
	}
	
	/**
	 * Both msg and text pass through escapeJsValue, so recognized speech containing quotes or line
	 * breaks cannot end the string literal early.
	 */
	private void jimiMvoiceRecResult(int code, String msg, String text){
			// 调用 JS 方法： jimiMvoiceRecResult(result)
			String jsJson = "javascript:jimiMvoiceRecResult(\"{'code':" + code + ",'msg':'"+escapeJsValue(msg)+"',data:{'text':'"+escapeJsValue(text)+"'}}\")";
			mWebview.loadUrl(jsJson);
	}
	
	private static String escapeJsValue(String s) {
		if (s == null) return "";
		String inner = s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < inner.length(); i++) {
			char c = inner.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Created during field initialization, so it is bound to the looper of the thread that
	 * constructs the activity. That is normally the main thread, and every posted bridge action
	 * runs there.
	 */
	private Handler mHandler = new Handler();
	
	private void startRecord() {
		LogUtils.i(TAG, "------ startRecord ------>");
		// The listener is passed to startListening, and the helper's parameters are applied only
		// after listening has started.
		SpeechRecognizerHelper instance = SpeechRecognizerHelper.getInstance();
		instance.startListening(miFlytekRecognizerListener);
		instance.applyParams();
		LogUtils.i(TAG, "<------ startRecord ------");
	}

	/**
	 * 讯飞语音识别回调
	 */
	private RecognizerListener miFlytekRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			LogUtils.i(TAG, "------ onBeginOfSpeech() ------>");
			if(ActivityWebJs.this != null && !ActivityWebJs.this.isFinishing()) {
				jimiMvoiceRecOpenCallback(0, "打开科大讯飞语音翻译成功");
				LogUtils.i(TAG, "<------ onBeginOfSpeech() ------");
			} else {
				LogUtils.i(TAG, "<------ onBeginOfSpeech() ,this == null ------");
			}
		}

		@Override
		public void onError(SpeechError error) {
			LogUtils.i(TAG, "------ onError() ------>");
			if(ActivityWebJs.this != null && !ActivityWebJs.this.isFinishing()) {
				
				// The recognizer is cancelled first, and then the page receives a result event
				// with code 1004, the error text and empty recognized text.
				SpeechRecognizerHelper.getInstance().cancel();
				
				if (null != error) {
					LogUtils.e(TAG,"<------ RecognizerListener.onError() ,error="+ error.toString());
				}
				jimiMvoiceRecResult(1004, error.toString(), "");
				
				LogUtils.i(TAG, "<------ onError() ------");
			} else {
				LogUtils.i(TAG, "<------ onError() ,this == null ------");
			}
		}

		@Override
		public void onEndOfSpeech() {
			LogUtils.i(TAG, "------ onEndOfSpeech() ------>");
			if(ActivityWebJs.this != null && !ActivityWebJs.this.isFinishing()) {
				LogUtils.i(TAG, "<------ onEndOfSpeech() ------");
			} else {
				LogUtils.i(TAG, "<------ onEndOfSpeech() ,this == null ------");
			}
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			LogUtils.i(TAG, "------ RecognizerListener.onResult() ------>");
			if(ActivityWebJs.this != null && !ActivityWebJs.this.isFinishing()) {
				Log.i(TAG, "------ RecognizerListener.onResult() ------"+"results:"+results.getResultString());
				// Both branches call handleResult, so the page receives a result event for every
				// partial segment as well as for the last one.
				if(isLast){
					Log.i(TAG, "------ RecognizerListener.onResult(),isLast------"+"results:"+results.getResultString());
					handleResult(results);
				}else{
					handleResult(results);
					LogUtils.i(TAG, "<------ RecognizerListener.onResult() ------");
				}
				
			} else {
				LogUtils.e(TAG, "<------ RecognizerListener.onResult() ,this == null ------");
			}
		}
		
		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			LogUtils.i(TAG, "------ onVolumeChanged() ------>");
			if(ActivityWebJs.this != null && !ActivityWebJs.this.isFinishing()) {
				Log.i(TAG, "------ RecognizerListener.onVolumeChanged(),返回音频数据：volume=" + volume);
				Log.i(TAG, "------ RecognizerListener.onVolumeChanged(),返回音频数据：data[]=" + data.length);
				LogUtils.i(TAG, "<------ onVolumeChanged() ------");
			} else {
				LogUtils.i(TAG, "<------ onVolumeChanged() ,this == null ------");
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			LogUtils.i(TAG, "------ onEvent() ------>");
			if(ActivityWebJs.this != null && !ActivityWebJs.this.isFinishing()) {
				LogUtils.i(TAG, "------ RecognizerListener.onEvent() ,eventType="+eventType+",arg1="+arg1+",arg2="+arg2);
				LogUtils.i(TAG, "<------ onEvent() ------");
			} else {
				LogUtils.i(TAG, "<------ onEvent() ,this == null ------");
			}
		}
	};
	
	/**
	 * Insertion order is kept so that joining the values would follow segment order. Because
	 * handleResult clears the map first, it never holds more than one entry.
	 */
	private HashMap<String, String> mIatResultsMap = new LinkedHashMap<String, String>();
	
	private void handleResult(RecognizerResult results){
		LogUtils.i(TAG, "------ handleResult() ------>");
		// The recognized text of this segment is taken from the parsed payload. The JSON is then
		// parsed a second time only to read its sn field.
		String got = JsonParser.parseIatResult(results.getResultString());		
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// optString yields "" when sn is absent. If parsing throws, sn stays null, which the
			// map still accepts as a key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			LogUtils.e(TAG, "------ json 解析异常 getResultString="+results.getResultString()+",e:"+e.toString());
		}
		
		// Clearing before each put means each event carries only the current segment. For example,
		// segments "hello" with sn 1 and "world" with sn 2 reach the page as two separate results,
		// "hello" and then "world", not as one combined text.
		mIatResultsMap.clear();
		mIatResultsMap.put(sn, got);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResultsMap.keySet()) {
			resultBuffer.append(mIatResultsMap.get(key));
		}
		Log.d(TAG, "------ handleResult resultBuffer："+resultBuffer.toString());
		jimiMvoiceRecResult(0, "", resultBuffer.toString());
		LogUtils.i(TAG, "<------ handleResult() ------");
	}
	
	private class JimiWebViewClient extends WebViewClient {

		/**
		 * Always returns true, so the WebView never navigates on its own. URLs not claimed by
		 * check are loaded again in this same view, and claimed ones open the chat screen and are
		 * not loaded at all.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtils.i(TAG, "------ shouldOverrideUrlLoading() ------>");
			LogUtils.e(TAG, "------ shouldOverrideUrlLoading(), url: " + url);
			if (!check(url)) {
				view.loadUrl(url);
				LogUtils.i(TAG, "<------ shouldOverrideUrlLoading() ------");
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			LogUtils.i(TAG, "------ onReceivedError() ------>");
			LogUtils.i(TAG, "------ onReceivedError() ,errorCode="+ errorCode+",description="+description+",failingUrl="+failingUrl);
			if (view != null) {
				view.loadUrl("file:///android_asset/error/error.html");
			}
			LogUtils.i(TAG, "<------ onReceivedError() ------");
		}
		
		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			// The default WebViewClient implementation cancels the request through the handler.
			// The bundled error page is then shown in place of the page.
			super.onReceivedSslError(view, handler, error);
			LogUtils.i(TAG, "------ onReceivedSslError() ------>");
			if (view != null) {
				view.loadUrl("file:///android_asset/error/error.html");
			}
			LogUtils.i(TAG, "<------ onReceivedSslError() ------");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LogUtils.i(TAG, "------ onPageStarted() ------>");
			super.onPageStarted(view, url, favicon);
			LogUtils.i(TAG, "<------ onPageStarted() ------");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtils.i(TAG, "------ onPageFinished() ------>");
			super.onPageFinished(view, url);
			
			CookieManager cookieManager = CookieManager.getInstance();
			// Only whether any cookie exists for the finished URL is logged, never the cookie
			// values.
			String CookieStr = cookieManager.getCookie(url);
			LogUtils.i(TAG, "------ Cookies: " + (TextUtils.isEmpty(CookieStr) ? "none" : "set"));
			LogUtils.i(TAG, "<------ onPageFinished() ------");
		}
	}

	private boolean check(final String url) {
		LogUtils.i(TAG, "------ check() ------>");
		// Matching ignores case because the scheme is lower-cased first. Any scheme that starts
		// with the fixed prefix opens the native chat screen and returns true, which tells
		// shouldOverrideUrlLoading not to load the URL.
		Uri checkUrl = Uri.parse(url);
		LogUtils.i(TAG, "------ check(),start checkUrl :" + checkUrl);
		boolean bRet = false;
		if (checkUrl.getScheme().toLowerCase().startsWith("openapp.jdlocal")) {
			LogUtils.i(TAG, "------ check(),start dongdong ------");
			ActivityNavigator.startChat(this);
			bRet = true;
		} else {
			LogUtils.i(TAG, "<------ check() ------");
		}
		return bRet;
	}

}
