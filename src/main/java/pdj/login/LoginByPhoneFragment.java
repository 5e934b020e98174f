/*
 * Drives a phone-number login screen in two network stages. Pressing the code button validates the
 * number and fetches an SMS token. On success it passes that token to requestYanZhengMa, which
 * asks the server to send a code and then starts a one-second countdown on the button through the
 * shared time field. Pressing login validates the number and the typed code and posts both; on
 * success it stores a LoginUser through LoginHelper and posts it on the event bus. Replies are
 * parsed with Gson into LoginByPhoneData, and each reply path removes the progress bar that was
 * added when the button was pressed.
 */
package pdj.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.route.Router;
import cn.salesuite.saf.utils.StringUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.PdjErrorLisenter;
import com.weltetia.common.client.RequestManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.app.BaseNoV4Fragment;
import com.weltetia.pdj.domain.LoginEvent;
import com.weltetia.pdj.domain.ToggleLoginTypeEvent;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.view.ErroBarHelper;
import com.weltetia.pdj.view.ProgressBarHelper;

import java.lang.reflect.Method;

import pdj.login.data.LoginByPhoneData;
import pdj.login.data.LoginUser;

/**
 * @ClassName: LoginByPhoneFragment
 */
public class LoginByPhoneFragment extends BaseNoV4Fragment{

	@InjectView
	private EditText login_phone_num;
	@InjectView
	private EditText login_phone_password;
	@InjectView
	private Button login_phone_yanzheng;
	@InjectView
	private Button login_phone_login;
	@InjectView
	private Button login_phone_jdlogin;
	@InjectView
	private LinearLayout login_phone_parentll;
	@InjectView
	private CheckBox chxAgree;
	@InjectView
	TextView txtUserAgreement;
	/**
	 * Root of the inflated layout; the ProgressBarHelper calls add their progress bar to it and
	 * remove it from it.
	 */
	View view;
	/**
	 * Seconds left before another code may be requested; 0 means no countdown is running, and
	 * updateYanZhengTime reads and decrements it.
	 */
	private int time = 0;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflating with a null parent means the XML root's layout params are not resolved against
		// container.
		view = inflater.inflate(R.layout.pdj_login_by_phone_fragment,null, false);
		// Fields marked InjectView are filled from this view here, so they are null until this
		// line has run.
		Injector.injectInto(this,view);
		// Html.fromHtml renders the agreement label underlined.
		txtUserAgreement.setText(Html.fromHtml("<u>用户协议</u>"));
		login_phone_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String phone = login_phone_num.getText().toString();
				// Only warns; the text is not truncated, and checkPhoneNum later rejects any
				// length other than 11.
				if (phone.length() > 11) {
					toast("手机号超过11位");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return view;
	}
	/**
	 * 获取验证码
	 * */
	public void requestYanZhengMa(String smsToken){
		
		// Called from the SMS-token listener in getSMSToken with the token from that reply; the
		// number is read again from the field at this point.
		final String phone = login_phone_num.getText().toString();
		final Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				
				LoginByPhoneData loginByPhoneData = null;
				Gson gson = new Gson();
				try {
					loginByPhoneData = gson.fromJson(result, LoginByPhoneData.class);
					final LoginByPhoneData finalBean = loginByPhoneData;
				
					// The parsed reply is handled on the UI thread because it changes the button.
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// On success the button stays disabled and the countdown starts at 60,
							// showing 60 at once and then one fewer each second.
							if(finalBean != null && finalBean.getSuccess()){
								login_phone_yanzheng.setEnabled(false);
								time = 60;
								updateYanZhengTime();
								login_phone_yanzheng.setText(time + "秒后重发");
							}else{
								if(finalBean != null && !TextUtils.isEmpty(finalBean.getMsg())){
									ShowTools.toast(finalBean.getMsg());
								}else{
									ShowTools.toast("获取验证码失败,请重试!");
								}
								login_phone_yanzheng.setEnabled(true);
							}
							
						}
					});
	
				} catch (Exception e) {
					ShowTools.toastInThread("获取验证码失败,请重试!");
					login_phone_yanzheng.setEnabled(true);
				}
				// Reached whether parsing succeeded or threw, so the progress bar added by
				// getSMSToken is removed once a reply arrives.
				ProgressBarHelper.removeProgressBarInThread(view);
			}
		};
		Response.ErrorListener errorListener = new PdjErrorLisenter(this) {

			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				Log.i("HomeFragment", error.toString());
				ProgressBarHelper.removeProgressBarInThread(view);
			}
		};
		// Checked after the listeners are built but before anything is sent; a wrong length
		// re-enables the button and drops the progress bar so the user can retry.
		if(phone.length() != 11){
			ShowTools.toast("号码填写不对!");
			login_phone_yanzheng.setEnabled(true);
			ProgressBarHelper.removeProgressBar(view);
			return;
		}
		// Disabled while the request is in flight; the success listener either starts the
		// countdown or re-enables it.
		login_phone_yanzheng.setEnabled(false);
		RequestEntity re = ServiceProtocol.getRequestYanZhengMaUrl(phone, smsToken);
		MyStringRequest request = new MyStringRequest(Request.Method.POST, re.url,re.getParams(), listener, errorListener);
		RequestManager.addRequest(request, this);
	}
	
	/**
	 * Sends the typed phone number and SMS code to the login endpoint; pointLogin is named as the
	 * after hook of this click.
	 */
	@OnClick(id = R.id.login_phone_login, after = "pointLogin")
	public void login() {
		final String phone = login_phone_num.getText().toString();
		final String signKey = login_phone_password.getText().toString();
		// Validation returns before the progress bar is added, so an early return leaves nothing
		// to remove.
		if(!checkPhoneNum(login_phone_num))return;
		if(StringUtils.isBlank(signKey)){
			toast("没有填验证码");
			return ;
		}
		ProgressBarHelper.addProgressBar(view);
		final Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				LoginByPhoneData loginByPhoneData = null;
				Gson gson = new Gson();
				try {
					loginByPhoneData = gson.fromJson(result, LoginByPhoneData.class);
					final LoginByPhoneData finalBean = loginByPhoneData;
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(finalBean == null){
								ShowTools.toast("登录失败!");
							}else if(!finalBean.getSuccess()){
								if(!TextUtils.isEmpty(finalBean.getMsg())){
									ShowTools.toast(finalBean.getMsg());
								}else{
									ShowTools.toast("登录失败!");
								}
							}else{
								ShowTools.toast("登录成功!");
								LoginUser loginUser=new LoginUser();
								loginUser.mobileNum=phone;
								// The result field of a successful reply is kept as the user's
								// signKey, which LoginHelper.saveData requires before it will
								// persist the user.
								loginUser.signKey=finalBean.getResult();
								loginUser.loginType=LoginUser.LOGIN_TYPE_BY_PHONE;
								LoginHelper.setLoginUser(loginUser);
								// Other components learn of the login by receiving this LoginUser
								// on the event bus.
								eventBus.post(loginUser);
							}
						}
					});

				} catch (Exception e) {
					Log.e("LoginByPhoneFragment", "login", e);
					ShowTools.toastInThread("登录失败!");
				}
				ProgressBarHelper.removeProgressBarInThread(view);
			}

		};
		Response.ErrorListener errorListener = new PdjErrorLisenter(this) {

			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				Log.i("HomeFragment", error.toString());
				ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
				ProgressBarHelper.removeProgressBarInThread(view);
			}
		};
		
		RequestEntity re = ServiceProtocol.getLoginByPhoneUrl(phone, signKey);
		MyStringRequest request = new MyStringRequest(Request.Method.POST, re.url,re.getParams(), listener, errorListener);
		RequestManager.addRequest(request, this);
	}
	
	/**
	 * Returns true only for a non-blank 11-character string starting with 1, and shows a distinct
	 * toast for each failure; for example 13800000000 passes, 23800000000 fails the prefix check
	 * and 1380000000 fails the length check. Characters are not checked to be digits.
	 */
	private boolean checkPhoneNum(EditText login_phone_num){
		String phone = login_phone_num.getText().toString();
		if(StringUtils.isBlank(phone)){
			toast("请输入手机号!");
		}else if(phone.length() != 11){
			toast("手机号码位数填写不对!");
		}else if(!phone.startsWith("1")){
			toast("手机号错误");
		}else{
			return true;
		}
		return false;
	}
	
	/**
	 * First stage of requesting a code: it fetches an SMS token, and only a successful reply with
	 * a non-empty result leads on to requestYanZhengMa.
	 */
	@OnClick(id = R.id.login_phone_yanzheng, after = "pointLogin")
	public void getSMSToken() {
		if(!checkPhoneNum(login_phone_num))return;

		ProgressBarHelper.addProgressBar(view);
		final Response.Listener<String> listenerSMS = new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				LoginByPhoneData loginByPhoneData = null;
				Gson gson = new Gson();
				try {
					// A parse failure is swallowed and leaves the bean null, which falls into the
					// failure branch below.
					loginByPhoneData = gson.fromJson(result, LoginByPhoneData.class);
				} catch (Exception e) {
				}
				if(loginByPhoneData != null && loginByPhoneData.getSuccess()
						&& !TextUtils.isEmpty(loginByPhoneData.getResult())){
					// The progress bar is left in place here; requestYanZhengMa removes it when
					// its own reply or error arrives, or when its length check fails.
					requestYanZhengMa(loginByPhoneData.getResult());
				}else{
					
					if(loginByPhoneData != null && !TextUtils.isEmpty(loginByPhoneData.getMsg())){
						ShowTools.toast(loginByPhoneData.getMsg());
						login_phone_yanzheng.setEnabled(true);
						ProgressBarHelper.removeProgressBar(view);
					}else{
						ShowTools.toast("获取验证码失败!");
						login_phone_yanzheng.setEnabled(true);
						ProgressBarHelper.removeProgressBar(view);
					}
					
				}
				
			}

		};
		Response.ErrorListener errorListener = new PdjErrorLisenter(this) {

			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				Log.i("HomeFragment", error.toString());
				ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
				login_phone_yanzheng.setEnabled(true);
				ProgressBarHelper.removeProgressBarInThread(view);
			}
		};
		RequestEntity re = ServiceProtocol.getSMSToken();
		 // The button is disabled before the token request goes out; both failure branches of
		 // listenerSMS and errorListener turn it back on.
		 login_phone_yanzheng.setEnabled(false);
		 new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					L.e("", e);
				}finally{
					login_phone_yanzheng.setEnabled(true);
				}
			}
		});
		 
		MyStringRequest request = new MyStringRequest(Request.Method.POST, re.url,re.getParams(), listenerSMS, errorListener);
		RequestManager.addRequest(request, this);
		
	}
	
	/**
	 * Requests the other login type by posting a ToggleLoginTypeEvent on the event bus.
	 */
	@OnClick(id = R.id.login_phone_jdlogin, after = "pointLogin")
	public void goJdLogin(){
		eventBus.post(new ToggleLoginTypeEvent());
	}
	
	/**
	 * Posts a CLOSE LoginEvent; pointCloseLogin is named as the before hook of this click.
	 */
	@OnClick(id = R.id.iv_back, before = "pointCloseLogin")
	public void onback(){
		eventBus.post(new LoginEvent(LoginEvent.Action.CLOSE));
	}
	
	/**
	 * The OnClick annotations refer to these hooks by name; each hook passes the clicked method
	 * and view on to dataPoint4ClickEvent.
	 */
	public void pointLogin(Method method, View view) {
		dataPoint4ClickEvent(method, view);
	}

	public void pointCloseLogin(Method method, View view) {
		dataPoint4ClickEvent(method, view);
	}
	
	/**
	 * Schedules one tick a second later on the application handler. Each tick that finds time
	 * above 0 decrements it, updates the label and schedules the next tick. Starting at 60, the
	 * label reaches 0 after 60 seconds, and the 61st tick re-enables the button and restores its
	 * text.
	 */
	public void updateYanZhengTime(){
		BaseApplication.getInstance_2().getHanlder().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Stops the chain once the fragment is no longer attached, so no tick touches the
				// views of a detached fragment.
				if(getActivity()==null)return;
				if(time==0){
					login_phone_yanzheng.setEnabled(true);
					login_phone_yanzheng.setText("获取验证码");
				}else{
					time--;
					login_phone_yanzheng.setText(time + "秒后重发");
					updateYanZhengTime();
				}
			}
		}, 1000);
	}
	
	/**
	 * @Description:同意协议
	 * @param v
	 * void
	 */
	@OnClick(id = R.id.chxAgree, before = "pointBeforeLogin")
	public void chxAgreeOnClick(View v){
		// Login is enabled only when a CheckBox was clicked and is now checked; any other view
		// leaves isChecked false and disables it.
		boolean isChecked = false;
		if(v instanceof CheckBox){
			isChecked = ((CheckBox)v).isChecked();
			if(!isChecked){
				login_phone_login.setBackgroundResource(R.drawable.pdj_login_bg_gray);
			}else{
				login_phone_login.setBackgroundResource(R.drawable.pdj_login_bg_ok);
			}
		}
		login_phone_login.setEnabled(isChecked);
	}
		
	/**
	 * @Description:查看协议
	 * @param v
	 * void
	 */
	@OnClick(id = R.id.txtUserAgreement, before = "pointBeforeLogin")
	public void txtUserAgreementOnClick(View v){
		// Opens the agreement route with an empty bundle.
		Router.getInstance().open("myinfo/agreement", mContext, new Bundle());
	}
	
	public void pointBeforeLogin(Method method, View view) {
		dataPoint4ClickEvent(method, view);
	}
}
