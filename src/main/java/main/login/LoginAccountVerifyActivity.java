/*
 * Shows a login verification web page in a WebView, using the URL, return URL and cookie name
 * passed in the launching intent. The page is not allowed to navigate by itself: each link it
 * follows is handed, with the return URL, to LoginUtils.handleH5Result. The back text and the
 * hardware back key both go through LoginUtils.backWebView, while the close text simply finishes
 * the activity.
 */
package main.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.appmain.R;

import jd.app.BaseActivity;
import jd.ui.view.TitleLinearLayout;

import main.login.util.LoginUtils;

public class LoginAccountVerifyActivity extends BaseActivity {
	
	private String mOpenUrl;
	private String mReturnUrl;
	private String mCookieName;
	private WebView mWebUserAgreement;
	private TextView mTxtClose;
	private TextView mTxtBack;
	private TitleLinearLayout mTitleBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_account_verify_activity);
		// The order matters: initView loads mOpenUrl, which must already be read here, and
		// registEvents and initView use views that findViews looks up first.
		getDataFromIntent();
		findViews();
		registEvents();
		initView();
	}
	
	private void getDataFromIntent() {
		Intent intent = getIntent();
		// Without an intent all three fields stay null, so initView passes null to loadUrl.
		if(intent != null) {
			mOpenUrl = intent.getStringExtra("mOpenUrl");
			mReturnUrl = intent.getStringExtra("mReturnUrl");
			mCookieName = intent.getStringExtra("mCookieName");
		}
	}

	private void findViews() {
		mTitleBar = (TitleLinearLayout)findViewById(R.id.title);
		mWebUserAgreement = (WebView)findViewById(R.id.web_login_va);
		mTxtClose = (TextView)findViewById(R.id.tv_webview_close);
		mTxtBack = (TextView)findViewById(R.id.tv_webview_back);
	}
	
	private void registEvents() {
		mTxtClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTxtBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBackEvent();
			}
		});
	}
	
	private void handleBackEvent(){
		LoginUtils.backWebView(this, mWebUserAgreement);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, so it never reaches the default handling
		// that would finish the activity; backWebView decides what back does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackEvent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void initView() {
		mTitleBar.setTextcontent("登录验证");
		mTitleBar.onlyShowText();

		mTxtClose.setVisibility(View.VISIBLE);
		mTxtBack.setVisibility(View.VISIBLE);
		
		mWebUserAgreement.getSettings().setJavaScriptEnabled(true);
		mWebUserAgreement.loadUrl(mOpenUrl);
		mWebUserAgreement.setWebViewClient(new UserAgreementViewClient());
	}
	private class UserAgreementViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The WebView never loads the URL itself; returning true leaves each navigation to
			// handleH5Result, which also receives mReturnUrl.
			LoginUtils.handleH5Result(mContext, view, url, mReturnUrl);
			return true;
		}
	}

	private void handleVerifyCompletely(String result){
		String resultCookie = LoginUtils.parseCookie(result, mCookieName);
		LoginUtils.writeCookieToU4(eventBus,mContext, resultCookie);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
