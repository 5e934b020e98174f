/*
 * Binds a phone number to the logged-in account: the screen shows the mobile number passed in the
 * extras, and tapping login sends a binding request built from the login helper's pin and u4 plus
 * that mobile. The JSON reply is parsed into LoginBindingPhoneData. A result flag of 2 builds a
 * LoginUser, posts it on eventBus and closes the screen; any other outcome shows a message. The
 * login button's enabled state guards the request: it is disabled before sending and re-enabled on
 * every failure path. The change-phone link opens LoginChangePhoneActivity, and a CloseEvent
 * closes this screen after hiding the keyboard.
 */
package main.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import base.net.open.CookieListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.LoginUser;
import jd.LoginUtil;
import jd.app.BaseFragmentActivity;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

import main.login.data.CloseEvent;
import main.login.data.LoginBindingPhoneData;
import main.login.util.LoginUtils;

public class LoginBindingPhoneActivity extends BaseFragmentActivity {

	View root;
	private TitleLinearLayout title;

	private TextView myPhoneNum;
	private TextView changePhoneNum;
	private Button login;
	private static final String TAG="LoginBindingPhoneActivity";

	private List<LoginHelper.OnLoginListener> list = new ArrayList<LoginHelper.OnLoginListener>();
	/**
	 * Filled only on success, from the pin in the server's result; it differs from the helper's
	 * loginPin.
	 */
	private String pin = "";
	private String mobile = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdj_login_binding_phone_activity);
		root = findViewById(R.id.root);
		title = (TitleLinearLayout) findViewById(R.id.title);
		myPhoneNum=(TextView)findViewById(R.id.login_my_phone_num);
		login = (Button)findViewById(R.id.login_login);
		changePhoneNum=(TextView)findViewById(R.id.login_change_phone_num);
		mobile = getIntent().getExtras().getString("mobile");
		initView();
	}

	private void initView() {
		title.setTextcontent("绑定手机号码");
		title.onlyShowText();
		
		myPhoneNum.setText(mobile);
		
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				  // Disabling before sending makes a second tap do nothing while a request is
				  // pending; each failure branch in the listeners turns it back on.
				  if(login.isEnabled()){
					  login.setEnabled(false);
					  JDlogin();
				  }
			}
		});
		
		changePhoneNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  // While login is disabled, meaning a binding request is outstanding, the
				  // change-phone link is ignored.
				  if(login.isEnabled()){
					  gotoChangePhone();  
				  }
			}
		});
		
	}


	private void JDlogin() {
		ProgressBarHelper.addProgressBar(this.root);
		final String loginPin = LoginUtil.getWJLoginHelper().getPin();
		final String u4 = LoginUtil.getWJLoginHelper().getU4();
		JDListener<String> reqListener = new JDListener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				DLog.v(TAG, "bindingPhoneNum  Response = "+response);
				LoginBindingPhoneData data = null;
				// Parse failures are only printed, so data stays null and falls into the generic
				// "login failed" branch below.
				try {
					data = gson.fromJson(response, LoginBindingPhoneData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (data==null) {
					ShowTools.toastInThread("登录失败，请稍后再试");
					ProgressBarHelper.removeProgressBar(root);
					login.setEnabled(true);
				} else if (data.getResult() == null) {
					LoginUtils.showErrorMessage(data.getMsg());
					ProgressBarHelper.removeProgressBar(root);
					login.setEnabled(true);
				} else {

					// Only flag 2 counts as success; for any other flag the result's own message
					// is shown and the button is re-enabled. On success the button stays disabled
					// because the activity finishes.
					if (data.getResult().getFlg() == 2) { // 登陆成功
						String userMobile=data.getResult().getMobile();
						String userName=LoginUtil.getWJLoginHelper().getUserAccount();
						pin=data.getResult().getPin();
						//保存登录用户信息
						//eventBus 需要PUSH
						LoginUser loginUser = LoginHelper.getInstance().initLoginData(userMobile, loginPin, pin , userName);
						eventBus.post(loginUser);
						ProgressBarHelper.removeProgressBar(root);
						LoginBindingPhoneActivity.this.finish();
					}else {
						LoginUtils.showErrorMessage(data.getResult().getMsg());
						ProgressBarHelper.removeProgressBar(root);
						login.setEnabled(true);
					}
				}
			}
		};

		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String error, int code) {
				DLog.i(TAG, error.toString());
				ShowTools.toastInThread(getResources().getString(R.string.pdj_network_error_default_msg));
				ProgressBarHelper.removeProgressBar(root);
				login.setEnabled(true);
			}
		};

		CookieListener<List<String>> cookieListener = new CookieListener<List<String>>() {

			@Override
			public void onResponse(String cookie, List<String> obj) {
				// Any cookie in the response is stored, whether or not the body reports success.
				if (cookie != null) {
					LoginHelper.getInstance().setCookies(cookie);
				}
			}
		};

		// With an empty mobile no request is sent.
		if (!TextUtils.isEmpty(mobile)) {
			DLog.v(TAG, "bindingPhoneNum  pin = "+loginPin+
					"   ,mobile = "+mobile);
			RequestEntity requestEntity = ServiceProtocol.bindingPhoneNum(loginPin, u4, mobile);
			DLog.v(TAG, "bindingPhoneNum  requestURL = "+requestEntity.toString());
			JDStringRequest request = new JDStringRequest(requestEntity, reqListener, errorListener, cookieListener);
			PDJRequestManager.addRequest(request,getRequestTag());
			
		}
	}

	public void gotoChangePhone() {
	    Bundle bundle = new Bundle();
	    // Tells the change-phone screen, through its bundle, that isClose is true.
	    bundle.putBoolean("isClose", true);
		Router.getInstance().open(LoginChangePhoneActivity.class, this, bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/**
	 * Handles a CloseEvent. Unless the activity is already finishing, it hides the soft keyboard
	 * for root's window and finishes.
	 */
	public void onEvent(final CloseEvent event) {
		// The isFinishing check keeps a repeated or late event from finishing the activity a
		// second time.
		if (!isFinishing()) {
		  	InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		      if (manager != null)	
		      	manager.hideSoftInputFromWindow(this.root.getWindowToken(), 0);
		      this.finish();
		}
	}
	
	}
