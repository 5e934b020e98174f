/*
 * Shows a password-reset web page in a WebView. Its URL and response-key action come from the app
 * config's forget-password section, and each missing or empty value falls back to a built-in
 * constant. Every in-page navigation is passed to LoginUtils.handleH5Result with the response-key
 * action. The back key and the back label both go through LoginUtils.backWebView, while the close
 * label finishes the activity.
 */
package main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.appmain.R;

import jd.app.BaseActivity;
import jd.config.ConfigHelper;
import jd.ui.view.TitleLinearLayout;

import main.login.util.LoginUtils;

/**
 * 忘记密码页面
 * 
 * 
 */
public class LoginForgetPasswordActivity extends BaseActivity  {
	public String mGetPasswordUrl;
	public String mAppId;
	public String mResponseKeyAction;

	private WebView mWebUserAgreement;
	private TitleLinearLayout title;
	private TextView mTxtClose, mTxtBack;
	private static final String APP_ID = "appid=YOUR_APP_ID";
	/**
	 * Default response-key action handed to handleH5Result when the config gives none.
	 */
	private static final String RESPONSE_KEY_FLAG = "http://jddjwritelogin";
	private static final String NEW_URL = "https://safe.m.shop.example/findPwd/index.action?appName=shopapp#main|0.010234352980729167"; //忘记密码link
	private static final String Url = "https://passport.m.shop.example/findloginpassword/fillAccountName.action?sid=YOUR_SESSION_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_forget_password_activity);
		findViews();
		// Must run before initView, which loads mGetPasswordUrl; without it loadUrl would receive
		// null.
		initDataByConfig();
		initView();
		registEvents();
	}

	private void findViews() {
		title = (TitleLinearLayout) findViewById(R.id.title);
		mWebUserAgreement = (WebView) findViewById(R.id.web_myinfo_agreement);
		mTxtClose = (TextView) findViewById(R.id.tv_webview_close);
		mTxtBack = (TextView) findViewById(R.id.tv_webview_back);
	}

	private void registEvents() {
		mTxtClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				LoginForgetPasswordActivity.this.finish();
			}
		});

		mTxtBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBackEvent();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// The back key is always consumed here, so whether the activity closes depends on
		// LoginUtils.backWebView.
		if (keyCode == event.KEYCODE_BACK) {
			handleBackEvent();
			consumed = true;
		} else
			consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}

	private void handleBackEvent() {
		LoginUtils.backWebView(this, mWebUserAgreement);
	}

	/**
	 * 从配置文件中读取密码问题需要的数据
	 */
	private void initDataByConfig() {
		// If any link in this chain is null, all three fields take their defaults; otherwise each
		// empty field falls back on its own.
		if (ConfigHelper.getInstance() != null
				&& ConfigHelper.getInstance().getConfig() != null
				&& ConfigHelper.getInstance().getConfig()
						.getForgetPasswordConfig() != null) {
			mAppId = ConfigHelper.getInstance().getConfig()
					.getForgetPasswordConfig().mAppId;
			mAppId = TextUtils.isEmpty(mAppId) ? APP_ID : mAppId;
			mGetPasswordUrl = ConfigHelper.getInstance().getConfig()
					.getForgetPasswordConfig().mGetPasswordUrl;
			mGetPasswordUrl = TextUtils.isEmpty(mGetPasswordUrl) ? NEW_URL
					: mGetPasswordUrl;
			mResponseKeyAction = ConfigHelper.getInstance().getConfig()
					.getForgetPasswordConfig().mResponseKeyAction;
			mResponseKeyAction = TextUtils.isEmpty(mResponseKeyAction) ? RESPONSE_KEY_FLAG
					: mResponseKeyAction;
		} else {
			mAppId = APP_ID;
			mGetPasswordUrl = NEW_URL;
			mResponseKeyAction = RESPONSE_KEY_FLAG;
		}
	}

	public void initView() {
		title.setTextcontent("重置密码");
		title.onlyShowText();
		mTxtClose.setVisibility(View.VISIBLE);
		mTxtBack.setVisibility(View.VISIBLE);
		// JavaScript is turned on before the reset page is loaded.
		mWebUserAgreement.getSettings().setJavaScriptEnabled(true);
		mWebUserAgreement.loadUrl(mGetPasswordUrl);
		mWebUserAgreement.setWebViewClient(new UserAgreementViewClient());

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

	/**
	 * 拦截页面内跳转并交给LoginUtils处理
	 * 
	 * 
	 */
	private class UserAgreementViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LoginUtils.handleH5Result(mContext, view, url,
					mResponseKeyAction);
			// Returning true stops the WebView from loading the URL itself, so every navigation,
			// the result redirect included, goes through handleH5Result.
			return true;
		}
	}
}
