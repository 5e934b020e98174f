/*
 * Binds a new phone number to the logged-in account through a two-step SMS flow, then replaces the
 * login user. getSMSToken checks the number and fetches a token. On success, requestYanZhengMa
 * asks for the SMS code and starts a 120-second resend countdown, run by updateYanZhengTime and
 * setYanhenText through the shared time field. The confirm button calls JDlogin, which sends the
 * helper's current pin and credential with the phone and code. On result flag 2 it builds a
 * LoginUser, posts it (and optionally a CloseEvent) on the event bus and finishes.
 */
package main.login;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import base.net.open.CookieListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.List;

import jd.LoginHelper;
import jd.LoginUser;
import jd.LoginUtil;
import jd.app.BaseFragmentActivity;
import jd.app.JDApplication;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

import main.login.data.CloseEvent;
import main.login.data.LoginBindingPhoneData;
import main.login.data.LoginByPhoneData;
import main.login.util.LoginUtils;

/**
 * 更换手机号码。  通过创建新的LoginUser来实现
 * 
 * 
 */
public class LoginChangePhoneActivity extends BaseFragmentActivity {

	private TitleLinearLayout title;
	View root;
	private Button login_phone_get_yanzheng;
	private Button login_phone_login;
	private EditText login_phone_num;
	private EditText login_phone_yanzhengma;
	/**
	 * Filled from the pin returned by a successful bind response.
	 */
	private String pin = "";
	/**
	 * Seconds left in the resend countdown: set to 120 after a successful SMS request and lowered
	 * by one per tick of updateYanZhengTime.
	 */
	private int time = 0;
	private final static String TAG = "LoginChangePhoneActivity";
	/**
	 * When true, a successful bind also posts a CloseEvent before this activity finishes.
	 */
	private boolean isClose = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdj_login_change_phone_activity);
		
		initView();
	}

	private void initView() {
		title = (TitleLinearLayout) findViewById(R.id.title);
		root = findViewById(R.id.root);
		login_phone_login = (Button) findViewById(R.id.login_phone_login);
		login_phone_get_yanzheng = (Button) findViewById(R.id.login_phone_get_yanzheng);
		login_phone_num = (EditText) findViewById(R.id.login_phone_num);
		login_phone_yanzhengma = (EditText) findViewById(R.id.login_phone_yanzhengma);
		// The launching intent must carry extras; getExtras() returns null otherwise and this line
		// throws.
		isClose = getIntent().getExtras().getBoolean("isClose");
		login_phone_num.setText("");
		login_phone_yanzhengma.setText("");
		
		login_phone_get_yanzheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getSMSToken();
			}
		});

		login_phone_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String phone = login_phone_num.getText().toString()
						.trim();
				final String signKey = login_phone_yanzhengma.getText()
						.toString();

				// The button stays disabled while a bind request is pending, so repeated taps are
				// dropped here.
				if(!login_phone_login.isEnabled()){
					return;
				}
				if(!checkPhoneNum(login_phone_num)){
					return;
				}
				
				if (TextUtils.isEmpty(signKey)) {
					ShowTools.toast("请输入短信验证码");
					return;
				}
				
				// JDlogin's listeners enable it again on every failure path; on success the
				// activity finishes instead.
				login_phone_login.setEnabled(false);
				JDlogin(phone, signKey);

			}
		});
		title.setTextcontent("绑定手机号码");
		title.onlyShowText();
	
	}

	/**
	 * Checks only that the text is non-empty, exactly 11 characters long and starts with "1". For
	 * example, "13800000000" passes, while "23800000000" fails with the format toast.
	 */
	private boolean checkPhoneNum(EditText login_phone_num){
		String phone = login_phone_num.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ShowTools.toast("请输入手机号!");
			return false;
		}
		if(phone.length() != 11 ) {
			ShowTools.toast("手机号码位数不对");
			return false;
		}
		if(!phone.startsWith("1")){
			ShowTools.toast("手机号码格式错误");
			return false;
		}
		
		
		return true;
	}
	
	/**
	 * 获取短信令牌
	 */
	public void getSMSToken() {
		if(!checkPhoneNum(login_phone_num)){
			return;
		}
		
		
		// Removed again at the end of the success listener or in the error listener.
		ProgressBarHelper.addProgressBar(root);
		JDListener<String> listener = new JDListener<String>() {

			public void onResponse(String response) {
				Gson gson = new Gson();
				LoginByPhoneData loginByPhoneData = null;
				try {
					loginByPhoneData = gson.fromJson(response,
							LoginByPhoneData.class);
				} catch (Exception e) {
				}
				DLog.v("LoginChangePhoneActivity", "getSMSToken  Response = "
						+ response);
				// Success needs code "0" and a non-empty result, which is the SMS token. Otherwise
				// the server message is shown if there is one, and a generic toast if not.
				if (loginByPhoneData != null
						&& "0".equals(loginByPhoneData.getCode())
						&& !TextUtils.isEmpty(loginByPhoneData.getResult())) {
					requestYanZhengMa(loginByPhoneData.getResult());
				} else if (loginByPhoneData != null
						&& !TextUtils.isEmpty(loginByPhoneData.getMsg())) {
					LoginUtils.showErrorMessage(loginByPhoneData.getMsg());
					login_phone_get_yanzheng.setEnabled(true);
					ProgressBarHelper.removeProgressBar(root);
				} else {
					ShowTools.toast("获取验证码失败，请稍后再试");
					login_phone_get_yanzheng.setEnabled(true);
					ProgressBarHelper.removeProgressBar(root);
				}
				// Runs after every branch, so the bar is gone even while requestYanZhengMa's own
				// request is still pending.
				ProgressBarHelper.removeProgressBar(root);
			}
		};

		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String error, int statusCode) {
				DLog.i("HomeFragment", error.toString());
				ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
				login_phone_get_yanzheng.setEnabled(true);
				ProgressBarHelper.removeProgressBarInThread(root);
			}
		};

		RequestEntity requestEntity = ServiceProtocol.getSMSToken();

		// Kept disabled on success, because requestYanZhengMa disables it again; only the failure
		// branches above enable it.
		login_phone_get_yanzheng.setEnabled(false);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					login_phone_get_yanzheng.setEnabled(true);
				}
			}
		});

		JDStringRequest stringRequest = new JDStringRequest(requestEntity,
				listener, errorListener);
		PDJRequestManager.addRequest(stringRequest, getRequestTag());
	}

	/**
	 * 请求获取验证码
	 */
	public void requestYanZhengMa(String smsToken) {
		// The number is read again here, untrimmed, and sent together with the token.
		final String phone = login_phone_num.getText().toString();
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				try {
					final LoginByPhoneData loginByPhoneData = gson.fromJson(
							response, LoginByPhoneData.class);
					DLog.v(TAG, "RequestYanZhengMaUrl  Response = " + response);
					// The outcome is handled on the UI thread because it changes the button and
					// starts the handler-driven countdown.
					LoginChangePhoneActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (loginByPhoneData != null
									&& "0".equals(loginByPhoneData.getCode())) {
								login_phone_get_yanzheng.setEnabled(false);
								// The label shows "120秒后重发" at once. Ticks then count down to 0,
								// and one more tick enables the button, so a resend is possible
								// after about 121 seconds.
								time = 120;
								updateYanZhengTime();
								setYanhenText(time + "秒", "后重发");
							} else {
								if (loginByPhoneData != null
										&& !TextUtils.isEmpty(loginByPhoneData
												.getMsg())) {
									ShowTools.toast(loginByPhoneData.getMsg());
								} else {
									ShowTools.toast("获取验证码失败，请稍后再试");
								}
								login_phone_get_yanzheng.setEnabled(true);
							}
						}
					});

				} catch (Exception e) {
					// Reached if parsing throws; the button is enabled without the UI-thread hop
					// used above.
					ShowTools.toast("获取验证码失败，请稍后再试");
					login_phone_get_yanzheng.setEnabled(true);
				}
				// Runs whether parsing succeeded or failed.
				ProgressBarHelper.removeProgressBarInThread(root);
			}
		};

		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String error, int statusCode) {
				DLog.i("HomeFragment", error.toString());
				login_phone_get_yanzheng.setEnabled(true);
				ProgressBarHelper.removeProgressBarInThread(root);
			}
		};

		// Only the length is re-checked here. On a mismatch no request is sent and the button is
		// enabled again.
		if (phone.length() != 11) {
			ShowTools.toast("手机号码位数不对");
			login_phone_get_yanzheng.setEnabled(true);
		} else {
			login_phone_get_yanzheng.setEnabled(false);
			// 发送请求
			RequestEntity requestEntity = ServiceProtocol
					.getRequestYanZhengMaUrl(phone, smsToken);
			DLog.v(TAG, "RequestYanZhengMaUrl  requestURL = "
					+ requestEntity.toString());
			JDStringRequest stringRequest = new JDStringRequest(requestEntity,
					listener, errorListener);
			PDJRequestManager.addRequest(stringRequest, getRequestTag());
		}
	}

	/**
	 * 更新获取验证码时间
	 */
	public void updateYanZhengTime() {
		// Schedules one tick 1000 ms later on the application handler, and each tick reschedules
		// itself until time is 0. Every call starts its own chain, so it is called once per
		// countdown.
		JDApplication.getInstance().getHanlder()
				.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Ends the chain once the activity is destroyed, so its views are not
						// touched afterwards.
						if (isDestroy()) {
							return;
						}
						if (time == 0) {
							login_phone_get_yanzheng.setEnabled(true);
							setYanhenText("", "获取验证码");
						} else {
							time--;
							setYanhenText(time + "秒", "后重发");
							updateYanZhengTime();
						}
					}
				}, 1000);
	}

	/**
	 * 设置时间
	 * 
	 * @param time
	 * @param text
	 */
	public void setYanhenText(String time, String text) {
		// A non-empty time is prepended in red HTML: ("119秒", "后重发") becomes "<font
		// color='red'>119秒</font>后重发". With an empty time, only the text is shown.
		if (!TextUtils.isEmpty(time)) {
			text = "<font color='red'>" + time + "</font>" + text;
		}
		login_phone_get_yanzheng.setText(Html.fromHtml(text));
	}

	/**
	 * 手机号码登陆
	 * 
	 */
	private void JDlogin(String phoneNum, String signKey) {
		// The current credential and pin are read before the request; xpin is also used below to
		// build the new LoginUser.
		final String xa2 = LoginUtil.getWJLoginHelper().getU4();
		final String xpin = LoginUtil.getWJLoginHelper().getPin();
		ProgressBarHelper.addProgressBar(root);

		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				LoginBindingPhoneData loginByPhoneData = null;
				try {
					loginByPhoneData = gson.fromJson(response,
							LoginBindingPhoneData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				DLog.v(TAG, "LoginByPhoneNum  Response = " + response);
				// Null means the response could not be parsed as LoginBindingPhoneData.
				if (loginByPhoneData == null) {
					ProgressBarHelper.removeProgressBar(root);
					ShowTools.toast("登录失败，请稍后再试");
					login_phone_login.setEnabled(true);
				} else {
					// A missing result means the top-level message explains the failure.
					if (loginByPhoneData.getResult() == null) {
						ProgressBarHelper.removeProgressBar(root);
						LoginUtils.showErrorMessage(loginByPhoneData.getMsg());
						login_phone_login.setEnabled(true);
					} else {
						// Flag 2 is the only success path. Flag 3 and any other value both show
						// the result's message and enable the button again.
						if (loginByPhoneData.getResult().getFlg() == 2) {
							String mobile = loginByPhoneData.getResult()
									.getMobile();
							String userName = LoginUtil.getWJLoginHelper()
									.getUserAccount();
							pin = loginByPhoneData.getResult().getPin();
							// The new user combines the returned mobile and pin with the old xpin
							// and account name; subscribers to eventBus receive it.
							LoginUser loginUser = LoginHelper.getInstance()
									.initLoginData(mobile, xpin, pin, userName);
							ProgressBarHelper.removeProgressBar(root);
							eventBus.post(loginUser);
							if(isClose){
								eventBus.post(new CloseEvent());
							}
							// The confirm button is not enabled again, because the activity is
							// closing.
							finish();
						} else if (loginByPhoneData.getResult().getFlg() == 3) {
							ProgressBarHelper.removeProgressBar(root);
							LoginUtils.showErrorMessage(loginByPhoneData.getResult().getMsg());
							login_phone_login.setEnabled(true);
						} else {
							ProgressBarHelper.removeProgressBar(root);
							LoginUtils.showErrorMessage(loginByPhoneData.getResult().getMsg());
							login_phone_login.setEnabled(true);
						}
						
						
					}

				}

			}
		};

		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String error, int statusCode) {
				DLog.i("LoginBindingPhoneActivity", error.toString());
				ShowTools.toast(getResources().getString(
						R.string.pdj_network_error_default_msg));
				ProgressBarHelper.removeProgressBar(root);
				login_phone_login.setEnabled(true);
			}
		};

		// Receives the raw response and stores it through setCookies whenever it is non-null,
		// alongside the main listener.
		CookieListener<List<String>> cookieListener = new CookieListener<List<String>>() {

			@Override
			public void onResponse(String responseString,
					List<String> responseCookie) {
				if (responseString != null) {
					LoginHelper.getInstance().setCookies(responseString);
				}
			}
		};

		DLog.v(TAG, "LoginByPhoneNum  RequestPAM   xpin = " + xpin);
		RequestEntity requestEntity = ServiceProtocol.LoginByPhoneNum(xpin,
				xa2, phoneNum, signKey);
		DLog.v(TAG, "LoginByPhoneNum  RequestURL = " + requestEntity.toString());
		JDStringRequest stringRequest = new JDStringRequest(requestEntity,
				listener, errorListener, cookieListener);
		PDJRequestManager.addRequest(stringRequest, getRequestTag());
	}
}
