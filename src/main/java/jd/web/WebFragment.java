/*
 * Hosts a WebView screen that loads a page address, routes the links a page opens and exposes a
 * JavaScript bridge named djJava. onCreateView inflates the layout and runs initWebView, which
 * installs the settings, a chrome client (titles, geolocation prompts, file choosers), a view
 * client (progress and error bars, link routing) and the bridge. Pages on the same host as url may
 * read login and location data and start login or sharing through JsInteration. isAppPage is the
 * gate for this, and it reads pageUrl as set in onPageStarted. Addresses marked needPin are not
 * loaded directly: requestState makes onStart fetch a login ticket, and the address in the ticket
 * response is loaded.
 */
package jd.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.google.gson.Gson;
import com.weltetia.pdj.business.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;

import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoHelper;
import jd.app.BaseFragment;
import jd.app.JDApplication;
import jd.app.Router;
import jd.domain.LoginEvent;
import jd.loginsdk.LoginSdkHelper;
import jd.loginsdk.callback.OnCommonCallbackApp;
import jd.loginsdk.model.AppErrorResult;
import jd.loginsdk.model.AppFailResult;
import jd.net.PDJRequestManager;
import jd.open.OpenRouter;
import jd.point.DataHandle;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.CrashUtils;
import jd.utils.FragmentUtil;
import jd.utils.StatisticsReportUtil;
import jd.utils.UrlTools;
import jd.web.data.UrlData;
import jd.weixin.WXHelper;
import jd.weixin.data.WechatModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives IWXAPI requests and responses through onReq and onResp, and answers each with a
 * toast.
 */
public class WebFragment extends BaseFragment implements IWXAPIEventHandler{
	
	private WebView mWebView;
	/**
	 * Set by setFromPage; when it equals "settlementPage", a closeWeb link opens the order list
	 * instead of only finishing the activity.
	 */
	private String fromPage;
	
	/**
	 * Taken from JDApplication and registered in onCreateView; getWXFree reads its supported API
	 * level.
	 */
	private IWXAPI api;
	
	
	/**
	 * Share data from the page's last initShareInfo call, also posted on the event bus.
	 */
	private WechatModel mWechatModel;
	/**
	 * The showButton value from the last initShareInfo call, read by needShowShareBtn.
	 */
	private boolean mShowShareButton;
	/**
	 * Pending callback from the openFileChooser path; onActivityResult answers it.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Pending callback from onShowFileChooser; onActivityResult answers it with a one-element
	 * array or with null.
	 */
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	/**
	 * Links a chooser started here to its result in onActivityResult.
	 */
	private final static int FILE_SELECT_CODE = 101;
	
	/**
	 * Error text shown in the tip bar and passed as "errormsg" when the bar is tapped.
	 */
	private String mMsg;
	View tipDelete;
	View tipLayout;
	TextView tipText;
	
	/**
	 * Address this screen was opened with. Its host decides which pages isAppPage accepts, and
	 * onStart passes it to getLoginTicket.
	 */
	private String url = null;
	// The address of the page shown now, set as each page starts; the bridge answers only pages on the host of url.
	private volatile String pageUrl = null;
	private boolean isShare = false;
	
	/**
	 * Login-ticket state: -1 means no ticket is needed, 0 means one must be fetched on the next
	 * onStart or retry, and 1 means a request is in flight.
	 */
	private int requestState = -1;
	
	/**
	 * Computed once per fragment; it goes into the user agent and into the startLogin result.
	 */
	private String deviceId = StatisticsReportUtil.getUUIDMD5();
	
	/**
	 * Field initializers run top to bottom, so deviceId and this value are already set when
	 * USER_AGENT_SUFFIX is built from them.
	 */
	private String apppVersion = StatisticsReportUtil.getSimpleVersionName();
	//到家的标识信息
	private String USER_AGENT_SUFFIX = "appName=jdLocal&platform=android&deviceId=" 
			+ deviceId + "&djAppVersion=" 
			+ apppVersion + "&apppVersion=" 
			+ apppVersion;
	
	/**
	 * The marker block last built by setUA, kept for logging.
	 */
	private String djFullUseragent = "";
	
	/**
	 * When false, the progress bar shows only for the first page that starts.
	 */
	private boolean isAlwayShowProgress = true;
	
	/**
	 * Counts onPageStarted calls; 0 marks the first page.
	 */
	private int loadPageTimes = 0;
	
	/**
	 * While true, links containing "#newPay" are handed to gotoPayWeb.
	 */
	private boolean isCheckPay = true;
	
	/**
	 * The default listener does nothing and lets routing proceed, so onWebListener is never null.
	 */
	private OnWebListener onWebListener = new OnWebListener() {
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the routing in shouldOverrideUrlLoading run.
			return false;
		}

		@Override
		public String getExtraUaSuffix() {
			return "";
		}
	};
	
	public void setIsAlwayShowProgress(boolean isAlwayShowProgress){
		this.isAlwayShowProgress = isAlwayShowProgress;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pdj_web_fragment, null);;
		mWebView = (WebView) view.findViewById(R.id.mWebView);
		tipDelete = view.findViewById(R.id.tip_delete);
		tipLayout = view.findViewById(R.id.tipLayout);
		tipText = (TextView) view.findViewById(R.id.tip_text);
		// Tapping the error tip opens WebViewErrorActivity with the last error text from mMsg.
		tipLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("errormsg", mMsg);
				intent.setClass(getActivity(), WebViewErrorActivity.class);
				startActivity(intent);
			}
		});
		// The close control only hides the tip; mMsg keeps its text.
		tipDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipLayout.setVisibility(View.GONE);
			}
		});
		// Runs after mWebView is found, because it configures that view and reads getActivity().
		initWebView();
		api = JDApplication.getInstance().getWXApi();
		// Registers the application with IWXAPI before any bridge call uses it.
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		DLog.e("zfm", "***");
		return view;
	}
	
	/**
	 * False until a page calls initShareInfo.
	 */
	public boolean needShowShareBtn() {
		return mShowShareButton;
	}
	
	/**
	 * Stores the address without loading it, which still sets the host isAppPage compares against
	 * and the address onStart uses for a ticket.
	 */
	public void setUrl(String url){
		this.url = url;
	}
	
	public void load(String url){
		this.url = url;
		// An address carrying the needPin marker is not loaded here. State 0 makes onStart fetch a
		// login ticket, and the address in that response is loaded instead.
		if(UrlTools.isNeed(url, "needPin")){
			requestState = 0;
		}else{
			mWebView.loadUrl(url);
			requestState = -1;
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The geolocation dialog in initWebView builds on this context.
		mContext = getActivity();
	}
	
	public WebView getmWebView(){
		return mWebView;
	}

	/** True while the page shown is on the host of the address this screen was opened with. */
	public boolean isAppPage(){
		// Host of the opened address; when url is null this is null and the result is false.
		// Example: url on host h and a page on host H that differs only in case gives true, while
		// a page on any other host gives false.
		String host = url == null ? null : Uri.parse(url).getHost();
		// Before any page has started, pageUrl is null, so the opened address is checked instead.
		String page = pageUrl != null ? pageUrl : url;
		// Uri.parse(page) is reached only when host is not null, which means url, and so page, are
		// not null.
		return host != null && host.equalsIgnoreCase(Uri.parse(page).getHost());
	}
	
	public void toLogin(){
		Class loginActivityClass = null;
		try {
			loginActivityClass = Class
					.forName("main.login.LoginActivity");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(getActivity(),loginActivityClass);
		startActivity(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser still answers the pending callback with null and clears it, because
        // the WebView keeps waiting for an answer before it will open another chooser.
        if (requestCode == FILE_SELECT_CODE && resultCode != Activity.RESULT_OK) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
    		Uri uri;
            switch (requestCode) {
            case FILE_SELECT_CODE:
                // From API 21 the callback comes from onShowFileChooser and takes an array, so the
                // single picked Uri is wrapped; older versions use the single-Uri callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    uri = data.getData();
                    Uri[] uris = new Uri[]{uri};
                    mUploadCallbackAboveL.onReceiveValue(uris);
                }else{
                    uri = data.getData();
                    mUploadMessage.onReceiveValue(uri);
                }

                break;
            default:
                break;
            }
        }
    }
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// A private app directory named "database" holds the geolocation data.
		String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE)
				.getPath();

		mWebView.getSettings().setGeolocationDatabasePath(dir);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setGeolocationEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setAppCacheEnabled(false);
		// Cache is off, so every load goes to the network.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setDownloadListener(new MyWebViewDownLoadListener());
		mWebView.setWebViewClient(new WebViewClient() {
			public boolean loadUrlInSameView(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Pages loaded from file URLs may not read other files or content from other origins.
			mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
			mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lets an HTTPS page load part of its HTTP content under the platform's compatibility
			// rules, instead of blocking all of it.
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		mWebView.getSettings().setBuiltInZoomControls(true);
		
		setUA();
		
		mWebView.setDownloadListener(new DownloadListener () {  
	        @Override  
	        public void onDownloadStart(String url, String userAgent,  
	                String contentDisposition, String mimetype, long contentLength) {  
	        	// startActivity needs an attached fragment, so the download address goes to a
	        	// viewer only when FragmentUtil.checkLifeCycle accepts the activity and this
	        	// fragment.
	        	if(FragmentUtil.checkLifeCycle(getActivity(), WebFragment.this)){
	        		Uri uri = Uri.parse(url);
	            	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	            	startActivity(intent);
	        	}
	        }  
		 });  
		
		mWebView.setWebChromeClient(new WebChromeClient() {
			 @Override
			 public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result)
			 {
				DLog.d("WebActivity", "message:" + message);
			   return super.onJsAlert(view, url, message, result);
			 }
			 
			  @Override
			 public void onProgressChanged(WebView view, int newProgress) {
				  DLog.d("WebActivity", "newProgress:" + newProgress);
				  super.onProgressChanged(view, newProgress);
			 }
			  
			  @Override 
			  public void onReceivedTitle(WebView view, String title) { 
				  DLog.d("WebActivity", "title:" + title);
				  onWebListener.onReceivedTitle(view, title);
			  }

		});
		
		// Passes titles to onWebListener, and handles geolocation prompts and file choosers.
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				DLog.d("WebActivity", "title:" + title);
				onWebListener.onReceivedTitle(view, title);
			}

			@Override
				public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				// The page gets the location only when the user allows it; closing the dialog refuses.
				DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
					}
				};
				new AlertDialog.Builder(mContext).setMessage(origin + " 请求获取您的位置")
						.setPositiveButton("允许", answer).setNegativeButton("拒绝", answer)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								callback.invoke(origin, false, false);
							}
						}).show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}


			// WebViews older than API 21 call openFileChooser by name, so these overloads carry no
			// override annotation. Each one stores the callback and starts a chooser under
			// FILE_SELECT_CODE.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {

				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				// The one-argument and three-argument forms offer images only; the two-argument
				// form accepts any type.
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_SELECT_CODE);

			}

			public void openFileChooser( ValueCallback uploadMsg, String acceptType ) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(
						Intent.createChooser(i, "File Browser"),
						FILE_SELECT_CODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILE_SELECT_CODE );

			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				mUploadCallbackAboveL = filePathCallback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(
						Intent.createChooser(i, "File Browser"),
						FILE_SELECT_CODE);
				// Returning true promises the WebView that filePathCallback will be answered,
				// which onActivityResult does.
				return true;
			}

		}); 

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Reject pages whose certificate cannot be verified
				handler.cancel();
				DLog.d("WebActivity", "onReceivedSslError");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Both bars are cleared when a page finishes, even after an error, while the tip
				// bar stays.
				ProgressBarHelper.removeProgressBar(mWebView);
				ErroBarHelper.removeErroBar(mWebView);
				DLog.d("WebActivity", "onPageFinished");
				onWebListener.onPageFinished(view, url);
				// Settings are applied again after each page: wide viewport together with overview
				// mode fits the page to the screen width, and the zoom controls stay on.
				WebSettings settings = mWebView.getSettings();
				settings.setBuiltInZoomControls(true);// 显示放大缩小 controler
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				settings.setUseWideViewPort(true);// 可任意比例缩放
				settings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
				settings.setSavePassword(true);
				settings.setSaveFormData(true);// 保存表单数据
				settings.setJavaScriptEnabled(true);
				settings.setGeolocationEnabled(true);// 启用地理定位
				settings.setDomStorageEnabled(true);

				mWebView.requestFocus();
				mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				DLog.d("WebActivity", "onReceivedError");
				StringBuilder sb = new StringBuilder();
				// The report names the hosting activity, or leaves the name empty when the
				// fragment is detached, followed by the code, description and address.
				sb.append("ClassName: " + (getActivity() != null ? getActivity().getClass().getSimpleName() : ""));
				sb.append("\nerrorCode: " + errorCode);
				sb.append("\ndescription: " + description);
				sb.append("\nfailingUrl: " + failingUrl);
				CrashUtils.postWebOnReceivedErrorLoader(sb.toString());
				ProgressBarHelper.removeProgressBar(mWebView);
				// Unknown and host-lookup errors are reported but not shown. Any other error fills
				// the tip bar with code, description and address joined by spaces.
				if(errorCode != WebViewClient.ERROR_UNKNOWN && errorCode != WebViewClient.ERROR_HOST_LOOKUP){
				mMsg = errorCode + " " + description + " " + failingUrl;
				tipLayout.setVisibility(View.VISIBLE);
				tipText.setText(mMsg);
				}
			}

		@Override
		@TargetApi(Build.VERSION_CODES.M)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			DLog.d("WebActivity", "onReceivedError");
			StringBuilder sb = new StringBuilder();
			sb.append("ClassName: " + (getActivity() != null ? getActivity().getClass().getSimpleName() : ""));
			sb.append("\nerrorCode: " + error.getErrorCode());
			sb.append("\ndescription: " + error.getDescription());
			sb.append("\nfailingUrl: " + request.getUrl());
			CrashUtils.postWebOnReceivedErrorLoader(sb.toString());
			ProgressBarHelper.removeProgressBar(mWebView);
			if(error.getErrorCode() != ERROR_UNKNOWN && error.getErrorCode() != ERROR_HOST_LOOKUP){
				mMsg = error.getErrorCode() + " " + error.getDescription() + " " + request.getUrl().toString();
				tipLayout.setVisibility(View.VISIBLE);
				tipText.setText(mMsg);
			}
		}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Recorded first, so bridge calls from the new page are checked against that
				// page's own host.
				pageUrl = url;
				DLog.i("WebActivity", "isAlwayShowProgress====="+isAlwayShowProgress);
				// The first page always shows the progress bar; later pages show it only while
				// isAlwayShowProgress is true.
				if(loadPageTimes == 0 || isAlwayShowProgress){
					ProgressBarHelper.addProgressBar(mWebView);
				}
				loadPageTimes++;
				DLog.d("WebActivity", "onPageStarted....url==" + url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				DLog.i("WebActivity", "shouldOverrideUrlLoading.......url==" + url);
				// Starting at true means every handled branch keeps the WebView from loading the
				// link itself; only the fall-through cases ask super.
				boolean result = true;
				if(onWebListener.shouldOverrideUrlLoading(view, url)){
					result = true;
				}else{
					if(!TextUtils.isEmpty(url)){
						// Pay links leave this WebView for the pay screen unless
						// setCheckPay(false) was called.
						if(isCheckPay && url.contains("#newPay")){
							gotoPayWeb(url);
							return true;
						}
						Uri uri = Uri.parse(url);
					    if(url.startsWith("intent://")){
					    	try{
					    		// The parsed intent gets the browsable category and loses any
					    		// explicit component and selector, so only activities that accept
					    		// browser links can receive it. Parse or launch failures are
					    		// logged.
					    		Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					    		intent.addCategory(Intent.CATEGORY_BROWSABLE);
					    		intent.setComponent(null);
					    		intent.setSelector(null);
						    	startActivity(intent);
					    	}catch (Exception e){
					    		DLog.e("WebActivity", "intent url failed: " + e.getMessage());
					    	}
					    }else if(url.startsWith("tel:") || url.startsWith("openapp.jddj:") || url.startsWith("openApp.jddj:")|| url.startsWith("mailto:")){
					    	boolean ishandled = false;
				    		// closeWeb ends the screen: from the settlement page it opens the
				    		// order list, otherwise it finishes the activity; when detached
				    		// nothing happens.
				    		if(url.startsWith("openapp.jddj://communication/closeWeb") || url.startsWith("openApp.jddj://communication/closeWeb")){
				    			if(getActivity() != null){
				    				if("settlementPage".equals(fromPage)){
				    					gotoOrderList(getActivity());				    					
				    				}else{
				    					getActivity().finish();
				    				}
				    			}
					    	}else if(url.startsWith("openapp.jddj:") || url.startsWith("openApp.jddj:")){
					    		// A body parameter holding a login jump is handled in the app by
					    		// hanleLogin. Any other link of these schemes, or a body
					    		// hanleLogin rejects, is opened with ACTION_VIEW.
					    		String body = UrlTools.getValue(url, "body");
					    		if(!TextUtils.isEmpty(body)){
					    			ishandled = hanleLogin(body);
					    		}
					    	}
					    	if(!ishandled){
						    	if(FragmentUtil.checkLifeCycle(getActivity(), WebFragment.this)){
								    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								    startActivity(intent);
						    	}
					    	}
					    }else if(uri.isHierarchical() && !TextUtils.isEmpty(uri.getQueryParameter("safe_token"))){
				    		String safeToke = uri.getQueryParameter("safe_token");
				    		h5ToApp(safeToke);
				    	}else if(url.startsWith("weixin://")){
					    	// Links to other apps open through ACTION_VIEW. If no app takes the
					    	// link, the exception is ignored and the link still counts as handled.
					    	try{
					    		Intent intent = new   Intent(Intent.ACTION_VIEW,Uri.parse(url));  
						    	startActivity(intent);
					    	}catch (Exception e){
					    		
					    	}
					    } else if (url.startsWith("openapp.jdmobile://")) {
					    	try {
					    		Intent intent = new   Intent(Intent.ACTION_VIEW,Uri.parse(url));  
						    	startActivity(intent);
					    	} catch (Exception ex){
					    		
					    	}
					    } else if (url.startsWith("jdmobile://")) {
					    	try {
					    		Intent intent = new   Intent(Intent.ACTION_VIEW,Uri.parse(url));  
						    	startActivity(intent);
					    	} catch (Exception ex){
					    		
					    	}
					    }else{
					    	// Ordinary web links are left to the WebView, which loads them in
					    	// place.
					    	result = super.shouldOverrideUrlLoading(view, url);
					    }
					}else{
						result = super.shouldOverrideUrlLoading(view, url);
					}
				}
				return result;
			}

		});
		// Pages reach JsInteration as window.djJava.
		mWebView.addJavascriptInterface(new JsInteration(), "djJava");
	}
	
	/**
	 * Opens the main screen with selectpage 3, clearing the activities above it.
	 */
	public static void gotoOrderList(Activity context){
		Bundle bundle = new Bundle();
		bundle.putInt("selectpage", 3);
		Router.getInstance().open("pdj.main.MainActivity",context, bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
	
	/**
	 * Expects a body such as {"to":"login","params":{"loginJumpUrl":...}}. A missing "to" or
	 * "params" throws JSONException, and false is returned, so the caller opens the link with
	 * ACTION_VIEW.
	 */
	public boolean hanleLogin(String jumpBody){
		boolean isHandled = false;
		try {
			JSONObject json = new JSONObject(jumpBody);
			String to = json.getString("to");
			if(!TextUtils.isEmpty(to) && to.equals("login")){
				JSONObject jsonParams = json.getJSONObject("params");
				String loginJumpUrl = null;
				if(jsonParams != null && !jsonParams.isNull("loginJumpUrl")){
					loginJumpUrl = jsonParams.getString("loginJumpUrl");
				}
				final String finalLoginJumpUrl = loginJumpUrl;
				// True is returned as soon as the login route opens. The Runnable fetches a ticket
				// for loginJumpUrl when it runs, and fetches nothing when that key is absent or
				// null.
				OpenRouter.toActivity(getActivity(), to, json, -1, new Runnable() {
					
					@Override
					public void run() {
						// 发送请求，得到ticket
						if(!TextUtils.isEmpty(finalLoginJumpUrl)){
							getLoginTicket(finalLoginJumpUrl);
						}
					}
				});
				isHandled = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isHandled;
	}
	
	private void h5ToApp(String tokenKey){
        // The token comes from the safe_token query parameter.
        LoginSdkHelper.h5BackToApp(tokenKey, new OnCommonCallbackApp() {
            @Override
            public void onSuccess() {
            	// On success the account event goes on the event bus, and the screen closes if it
            	// is still running.
            	LoginEvent.AccountSafeInfo info = new LoginEvent.AccountSafeInfo();
			    eventBus.post(info);
				if(getActivity() != null && !getActivity().isFinishing()){
					getActivity().finish();
				}
            }
            @Override
            public void onError(AppErrorResult errorResult) {
            	if(errorResult != null){
            		ShowTools.toast(errorResult.getErrorMsg());
            	}
            }
            @Override
            public void onFail(AppFailResult failResult) {
            	if(failResult != null){
            		ShowTools.toast(failResult.getMessage());
            		// A failure shows its message, and its reply code may force a new login.
            		handleFaileStatus(failResult.getReplyCode());
            	}
            }
        });
	}
	
	private void handleFaileStatus(int replyCode){
		// Only reply codes 11, 12, 13 and 14 force a new login, tagged "force_login"; its outcome
		// is not used here.
		if(replyCode == 11 || replyCode == 12|| replyCode == 13|| replyCode == 14){
			LoginHelper.getInstance().forceReLogin(JDApplication.getInstance(), new LoginHelper.OnLoginListener() {
				@Override
				public void onSucess(LoginUser loginUser) {
					
				}
				@Override
				public void onFailed() {
					
				}
			}, "force_login");
		}
	}
	
	private class MyWebViewDownLoadListener implements DownloadListener{

	    @Override
	    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
	    	Uri uri = Uri.parse(url);
	    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    	startActivity(intent);
	    }
	}
	
	/**
	 * Methods marked JavascriptInterface run on a WebView background thread, not the UI thread.
	 * Most of them check isAppPage first, so pages on other hosts get empty answers or no action.
	 */
	public class JsInteration {
		@JavascriptInterface
		public void getWXFree(final String freeUrl){
			if (!isAppPage()) {
				return;
			}
			// Below the required IWXAPI level the user gets a toast; otherwise the page's address
			// is sent as an OpenWebview request.
			if (api.getWXAppSupportAPI() < 553779201) {
                ShowTools.toast("抱歉，您尚未安装微信!");
            } else {
                OpenWebview.Req req = new OpenWebview.Req();
                req.url = freeUrl;
                JDApplication.getInstance().getWXApi().sendReq(req);
            }
		}

		@JavascriptInterface
		public String getCommonParams(){
			JSONObject ojson = new JSONObject();
			try {
				// Returns "{}" when the page is on another host or no shipping address is set;
				// otherwise it returns the city, the coordinates and the app version.
				if(isAppPage() && MyInfoHelper.getMyInfoShippingAddress()!=null){
					ojson.put("cityId", MyInfoHelper.getMyInfoShippingAddress().getCityId());
					ojson.put("latitude", MyInfoHelper.getMyInfoShippingAddress().getLatitude());
					ojson.put("longitude", MyInfoHelper.getMyInfoShippingAddress().getLongitude());
					ojson.put("djAppVersion", apppVersion);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return ojson.toString();
		}
		
		@JavascriptInterface
		public String getAppCookie(){
			String result = "";
			String cookie = LoginHelper.getInstance().getCookies();
			// The stored cookies are a JSON array of strings that Gson reads into a list. The
			// result holds sid, pin and this device's id.
			if(TextUtils.isEmpty(cookie) || !isAppPage()){
				result = "";
			}else{
				Gson gson = new Gson();
				ArrayList<String> arrayList = gson.fromJson(cookie,ArrayList.class);
				String sid = LoginHelper.parseValueFromCookie(arrayList,"o2o_app_mobile_sid");
				String pin = LoginHelper.parseValueFromCookie(arrayList,"o2o_app_mobile_pin");
				LoginHelper.parseValueFromCookie(arrayList,"o2o_app_mobile_token");
				String deviceId = StatisticsReportUtil.getUUIDMD5();
				JSONObject ojson = new JSONObject();
				try {
					ojson.put("o2o_app_mobile_sid", sid);
					ojson.put("o2o_app_mobile_pin", pin);
					ojson.put("deviceId", deviceId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				result = ojson.toString();
			}
			return result;
		}
		
		@JavascriptInterface
		public String getDJPin(){
			// Returns an empty string for pages on other hosts.
			return isAppPage() ? LoginHelper.getInstance().getLoginUser().pin : "";
		}
		
		@JavascriptInterface
		public String getJDPin(){
			return isAppPage() ? LoginHelper.getInstance().getLoginUser().jdPin : "";
		}
		
		@JavascriptInterface
		public boolean isLogin(){
			// False for pages on other hosts, even when the user is logged in.
			return isAppPage() && LoginHelper.getInstance().isLogin();
		}
		
		@JavascriptInterface
		public void initShareInfo(String shareUrl, String title, String description, String iconUrl, boolean showButton) {
			if (!isAppPage()) {
				return;
			}
			// Stores the share data and posts it on the event bus for its subscribers.
			mShowShareButton = showButton;
			mWechatModel = new WechatModel();
			mWechatModel.setShareUrl(shareUrl);
			mWechatModel.setTitle(title);
			mWechatModel.setDescription(description);
			mWechatModel.setIconUrl(iconUrl);
			if (eventBus != null) {
				eventBus.post(mWechatModel);
			}
		}
		
		@JavascriptInterface
		public void toShare(String shareUrl, String title, String describe, String imgUrl){
			if (!isAppPage()) {
				return;
			}
			DataPointUtils.addClick(getActivity(), null, "webact_share");
			// The image address goes first to match the parameter order of share.
			WebFragment.this.share(imgUrl,shareUrl,title,describe,true);
		}
		
		@JavascriptInterface
		public void startLogin(){
			if (!isAppPage()) {
				return;
			}
			// The page hears back through its global onLoginSucess, which gets a JSON string in
			// single quotes, or through onLoginCancel.
			LoginHelper.getInstance().startLogin(getActivity(), false,
                    new LoginHelper.OnLoginListener(){
						@Override
						public void onSucess(LoginUser loginUser) {
							// The device id is added to the shared cookieh5map before the map
							// becomes JSON through Gson and then JSONObject.
							LoginHelper.getInstance().cookieh5map.put("deviceId", deviceId);
                            Gson gson = new Gson();
                            String json = gson.toJson(LoginHelper.getInstance().cookieh5map);
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String call = "javascript:onLoginSucess('"+obj.toString()+"')";
                            mWebView.loadUrl(call);
						}
						@Override
						public void onFailed() {
	                    	String call = "javascript:onLoginCancel()";
	                        mWebView.loadUrl(call);						}
					});
		}
		
		@JavascriptInterface
		public void clickOnAndroid(){
			// WebView calls belong on the UI thread, so the call to the page's wave() is posted to
			// the application handler.
			JDApplication.getInstance().getHanlder().post(new Runnable() {
                public void run() {
                    mWebView.loadUrl("javascript:wave()");
                }
            });
		}
		
		@JavascriptInterface
		public void toPayShare(String title,String desc,String url){
			if (!isAppPage()) {
				return;
			}
			DataHandle.getInstance().toPayShare(getActivity(),title, desc, url);
		}
	}
	
	public static void synCookies(Context context, String url){
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookies = "cookie";
        cookieManager.setCookie(url, "xxx=" + cookies);
        // Persists the cookie: flush from API 21 on, CookieSyncManager on older versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(JDApplication.getInstance().getApplicationContext());
            CookieSyncManager.getInstance().sync();
        }
    }

	public void setOnWebListener(OnWebListener onWebListener) {
		// Null is ignored, so onWebListener never becomes null. The user agent is rebuilt so the
		// new listener's extra text takes effect.
		if(onWebListener != null){
			this.onWebListener = onWebListener;
			setUA();
		}
	}
	
	public void setUA() {
		// Reads mWebView, so it can only run after onCreateView. Appends to the platform user
		// agent eight underscores, the appName, platform, deviceId and version fields, the
		// listener's extra text, and eight underscores again.
		WebSettings websettings = mWebView.getSettings();
		String user_agent = websettings.getUserAgentString();
		djFullUseragent = "________"+USER_AGENT_SUFFIX+onWebListener.getExtraUaSuffix()+"________";
		DLog.i("WebFragment", "djFullUseragent==="+djFullUseragent);
		mWebView.getSettings().setUserAgentString(user_agent + djFullUseragent);
	}

	private void getLoginTicket(final String urlStr){
		// Marks a request as in flight, swaps any error bar for the progress bar, and sends the
		// request under this fragment's request tag.
		requestState = 1;
		ErroBarHelper.removeErroBar(mWebView);
		ProgressBarHelper.addProgressBar(mWebView);
		base.net.open.JDListener<String> listener = new base.net.open.JDListener<String>(){

			@Override
			public void onResponse(String response) {
				ProgressBarHelper.removeProgressBar(mWebView);
				Gson gson = new Gson();
				try{
					UrlData urlData = gson.fromJson(response, UrlData.class);
					// Only code "0" with a non-empty result loads that address; other codes leave
					// requestState at 1. A null code throws and lands in the catch, as any parse
					// failure does.
					if(urlData != null && urlData.code.equals("0")){
						if(!TextUtils.isEmpty(urlData.result)){
							mWebView.loadUrl(urlData.result);
						}
					}
				}catch (Exception e){
					// A failure resets the state to 0, so the next onStart retries, and shows an
					// error bar whose button retries at once.
					requestState = 0;
					ErroBarHelper.addErroBar(mWebView, ErroBarHelper.ERRO_TYPE_NET_NAME, new Runnable() {
						@Override
						public void run() {
							getLoginTicket(urlStr);
						}
					}, "重新加载");
				}
			}
		};
		base.net.open.JDErrorListener errorListener = new base.net.open.JDErrorListener(){

			@Override
			public void onErrorResponse(String error, int code) {
				// Network errors take the same path: state back to 0, and an error bar with a
				// retry button.
				requestState = 0;
				ProgressBarHelper.removeProgressBar(mWebView);
				ErroBarHelper.addErroBar(mWebView, ErroBarHelper.ERRO_TYPE_NET_NAME, new Runnable() {
					@Override
					public void run() {
						getLoginTicket(urlStr);
					}
				}, "重新加载");
			}
			
		};
		base.net.open.RequestEntity requestEntity = jd.net.ServiceProtocol.getLoginTicket(urlStr);
		base.net.open.JDStringRequest stringRequest = new base.net.open.JDStringRequest(requestEntity,listener,errorListener);
		PDJRequestManager.addRequest(stringRequest,getRequestTag());
	}

	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	public void onStart(){
		// Posted before super.onStart, carrying the activity and the value 2.
		if(eventBus != null){
			 eventBus.post(new DataHandle.Event(getActivity(), 2));
		}
		super.onStart();
		// Fetches the ticket for a needPin address set by load, or retries one that failed
		// earlier.
		if(requestState == 0){
			getLoginTicket(url);
		}
	}
	
	/**
	 * True when the WebView stepped back in its history. False when there is no history, so the
	 * caller can close the screen.
	 */
	public boolean onBack() {
		boolean wentBack = false;
		if (mWebView.canGoBack()){
			mWebView.goBack();
			wentBack = true;
		}
		return wentBack;
	}

	@Override
	public void onReq(BaseReq resp) {
		Toast.makeText(getActivity(), "req:" + resp.toString(), Toast.LENGTH_LONG).show();

	}

	@Override
	public void onResp(BaseResp resp) {
		String result;

		// Success, user cancel and denial each get their own toast; any other code gets a generic
		// one.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "发送成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "发送取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "发送被拒绝";
			break;
		default:
			result = "发送返回";
			break;
		}

		Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();

	}

	public void onResume() {    
	    super.onResume();
        if(mWebView != null){
			// The window.x && guard calls the page hook only if the page defines it, so pages
			// without it raise no error.
			mWebView.loadUrl("javascript:window.djAppDidBecomeActive && djAppDidBecomeActive()");
		}
	}
	
	@Override
	public void onDestroy() {
		// Gives the page a call to its getAndroidUnionSeries hook, if defined, before the fragment
		// is destroyed.
		mWebView.loadUrl("javascript:window.getAndroidUnionSeries && getAndroidUnionSeries()");
		super.onDestroy();
	}
	

	public void share(final String imgUrl, final String shareUrl, final String title,
			final String describe, final boolean isFromH5) {
		// Posted to mHandler because bridge calls arrive off the UI thread and WXHelper works with
		// the WebView.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				WXHelper.shareByImageUrl(getActivity(), mWebView, imgUrl, shareUrl, title, describe, 6, null, isFromH5);
			}
		});
		
	}
	
	/**
	 * Passing false lets #newPay links load inside this WebView.
	 */
	public void setCheckPay(boolean checkPay){
		isCheckPay = checkPay;
	}
	
	public void gotoPayWeb(String url){
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		// The route gets the address and a fromDaoJia flag, and clears the activities above it.
		bundle.putBoolean("fromDaoJia", true);
		Router.getInstance().open("core.pay.WebPayActivity2",getActivity(), bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
	
	private void verityURL(final String mURL) {
		ErroBarHelper.removeErroBar(mWebView);
		ProgressBarHelper.addProgressBar(mWebView);
		base.net.open.JDListener<String> listener = new base.net.open.JDListener<String>() {
			@Override
			public void onResponse(String response) {
				ProgressBarHelper.removeProgressBar(mWebView);
				try {
					JSONObject obj = new JSONObject(response);
					String code = "";
					if (obj.has("code")) {
						code = obj.getString("code");
					}
					if ("0".equals(code)) {
						load(mURL);
						if(requestState == 0){
							getLoginTicket(url);
						}
					} else if("1".equals(code)){
						ErroBarHelper.addErroBar(mWebView, "请求URL非法，请稍后重试哦~", new Runnable() {
							@Override
							public void run() {
							}
						}, "NULL");
					}else{
						load(mURL);
						if(requestState == 0){
							getLoginTicket(url);
						}
					}
				} catch (Exception e) {
				}
			}
		};
		base.net.open.JDErrorListener errorListener = new base.net.open.JDErrorListener() {
			@Override
			public void onErrorResponse(String error, int code) {
			ProgressBarHelper.removeProgressBar(mWebView);
				ErroBarHelper.addErroBar(mWebView, ErroBarHelper.ERRO_TYPE_NET_NAME, new Runnable() {
					@Override
					public void run() {
					}
				}, "重新加载");
			}

		};
		base.net.open.RequestEntity requestEntity = jd.net.ServiceProtocol.getVerityUrl(url);
		base.net.open.JDStringRequest stringRequest = new base.net.open.JDStringRequest(requestEntity,
				listener, errorListener);
		PDJRequestManager.addRequest(stringRequest, getRequestTag());
	}

	public void setFromPage(String fromPage) {
		// Only "settlementPage" changes behavior, in the closeWeb branch.
		this.fromPage = fromPage;
	}



}
