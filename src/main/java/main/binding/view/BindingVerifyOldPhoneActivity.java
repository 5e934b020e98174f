/*
 * Runs the step where the user proves control of the phone already bound, whose number comes in
 * the "phoneNum" extra. It asks the server to text a code and then sends the typed code back to be
 * checked. A 120-second countdown keeps the resend button disabled, driven by a Runnable reposted
 * every second on the application handler. That button's enabled state is the "countdown running"
 * flag that both back paths read before leaving. The countdown starts in initView with no request
 * from this screen, and it restarts only after requestMes gets code "0".
 */
package main.binding.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;

import jd.BindingData;
import jd.app.BaseActivity;
import jd.app.JDApplication;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

import main.binding.data.BindingVerifyOldPhoneData;

/**
 * 短信验证码
 * 
 */
public class BindingVerifyOldPhoneActivity extends BaseActivity
{
	private static final String TAG = "BindingVerifyOldPhoneActivity";
	TitleLinearLayout title;
	TextView hint;
	EditText phone_password;
	Button binding_phone_yanzheng, binding_verify;
	LinearLayout root;
	private String number;
	/**
	 * Seconds left before resend is allowed; set to 120 whenever a countdown starts, decremented
	 * by each tick.
	 */
	private int time;
	/**
	 * Latest posted tick. Each tick builds and posts a fresh Runnable, so this field always holds
	 * the pending one that onDestroy must remove.
	 */
	private Runnable yanZhengTick;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdj_myinfo_binding_verify_old_phone_activity);
		initData();
		initView();
	}

	private void initData()
	{
		// getExtras() must be non-null and hold "phoneNum"; the number is only shown in the hint
		// and is not sent with any request here.
		number = getIntent().getExtras().getString("phoneNum");
	}

	private void initView()
	{
		title = (TitleLinearLayout) findViewById(R.id.title);
		root = (LinearLayout) findViewById(R.id.root);
		hint = (TextView) findViewById(R.id.hint);
		phone_password = (EditText) findViewById(R.id.binding_phone_password);
		binding_phone_yanzheng = (Button) findViewById(R.id.binding_phone_yanzheng);
		binding_verify = (Button) findViewById(R.id.binding_verify);
		title.setTextcontent("绑定手机号");
		hint.setText("我们将给您绑定的手机号:" + number + "发送一条短信，请将收到的短信验证码填入下方");
		// A disabled resend button means a countdown is in progress, which the title back button
		// and onKeyDown both check.
		binding_phone_yanzheng.setEnabled(false);
		time = 120;
		// The first tick is scheduled before the label is set, so the button shows "120秒后重发" at
		// once instead of a second later.
		updateYanZhengTime();
		setYanhenText(time + "秒", "后重发");
		title.getBack().setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Leaves directly only once the countdown has finished; otherwise asks for
				// confirmation first.
				if (binding_phone_yanzheng.isEnabled())
				{
					finish();
				}
				else
				{
					showMyDialog();
				}
			}
		});
		// The field starts empty, so the submit button starts grey and disabled.
		if (TextUtils.isEmpty(phone_password.getText()))
		{
			binding_verify.setBackgroundResource(R.drawable.pdj_longin_button_bg);
			binding_verify.setEnabled(false);
		}

		phone_password.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Keeps the submit button green and enabled exactly when the field holds any
				// characters, spaces included.
				if (TextUtils.isEmpty(phone_password.getText()))
				{
					binding_verify.setBackgroundResource(R.drawable.pdj_longin_button_bg);
					binding_verify.setEnabled(false);
				}
				else
				{
					binding_verify.setBackgroundResource(R.drawable.pdj_longin_button_green_bg);
					binding_verify.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		binding_phone_yanzheng.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				getYanzhengma();
			}
		});
		binding_verify.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				gotoNext();
			}
		});
	}

	public void gotoNext()
	{
		// Whitespace-only input can reach here because the watcher does not trim; it is rejected
		// with a toast and no request is made.
		if (TextUtils.isEmpty(phone_password.getText().toString().trim()))
		{
			ShowTools.toast("请输入短信验证码");
		}
		else
		{
			verifyYanZhengMa();
		}
	}

	public void getYanzhengma()
	{
		// 获取验证码请求
		requestMes();
	}

	public void updateYanZhengTime()
	{
		yanZhengTick = new Runnable()
		{

			@Override
			public void run()
			{
				// Ends the chain: no new Runnable is posted and resend becomes usable. From 120,
				// the label reads 119 after one tick and 0 after 120 ticks, and the 121st tick,
				// about 121 seconds in, enables the button.
				if (time == 0)
				{
					binding_phone_yanzheng.setEnabled(true);
					setYanhenText("", "获取验证码");
				}
				else
				{
					time = time - 1;
					setYanhenText(time + "秒", "后重发");
					updateYanZhengTime();
				}
			}
		};
		// The handler comes from the application object rather than this activity, which is why
		// onDestroy removes the pending tick explicitly.
		JDApplication.getInstance().getHanlder().postDelayed(yanZhengTick, 1000);
	}

	public void setYanhenText(String time, String text)
	{
		String s = text;
		if (!TextUtils.isEmpty(time))
		{
			// Example: ("120秒", "后重发") renders a red "120秒" followed by plain "后重发"; an empty time
			// gives plain text such as "获取验证码".
			s = "<font color='red'>" + time + "</font>" + text;
		}
		binding_phone_yanzheng.setText(Html.fromHtml(s));
	}

	private void requestMes()
	{

		// Every response and error path below removes this overlay again.
		ProgressBarHelper.addProgressBar(root);

		JDListener<String> responseListener = new JDListener<String>()
		{
			@Override
			public void onResponse(String s)
			{
				DLog.v(TAG, "qiao  Response = " + s);
				ProgressBarHelper.removeProgressBar(root);
				Gson gson = new Gson();
				BindingData bindingData = null;
				try
				{
					// A parse failure leaves bindingData null, which is reported as the default
					// network error.
					bindingData = gson.fromJson(s, BindingData.class);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				if (bindingData == null)
				{
					ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
				}
				else
				{
					// Code "0" means the send was accepted, so the button is disabled and the
					// countdown restarts from 120. Any other code shows the server message, or the
					// default one if it is empty.
					if ("0".equals(bindingData.getCode()))
					{
						binding_phone_yanzheng.setEnabled(false);
						time = 120;
						updateYanZhengTime();
						setYanhenText(time + "秒", "后重发");
					}
					else
					{
						ShowTools.toast(TextUtils.isEmpty(bindingData.getMsg())? getResources().getString(R.string.pdj_network_error_default_msg): bindingData.getMsg());
					}
				}
			}
		};
		JDErrorListener errorListener = new JDErrorListener()
		{
			@Override
			public void onErrorResponse(String msg, int errorCode)
			{
				DLog.i(TAG, msg + "");
				// Unlike the response listener, this path uses the InThread variants of toast and
				// progress removal.
				ShowTools.toastInThread(getResources().getString(R.string.pdj_network_error_default_msg));
				ProgressBarHelper.removeProgressBarInThread(root);
			}
		};

		RequestEntity requestURL = ServiceProtocol.sendMesOldNum();
		DLog.v(TAG, "qiao  requestURL = " + requestURL.toString());
		JDStringRequest loginRequest = new JDStringRequest(requestURL, responseListener, errorListener);
		PDJRequestManager.addRequest(loginRequest, getRequestTag());
	}

	private void verifyYanZhengMa()
	{

		ProgressBarHelper.addProgressBar(root);

		JDListener<String> responseListener = new JDListener<String>()
		{
			@Override
			public void onResponse(String s)
			{
				DLog.v(TAG, "qiao  Response = " + s);
				ProgressBarHelper.removeProgressBar(root);
				Gson gson = new Gson();
				BindingVerifyOldPhoneData verifyOldPhoneData = null;
				try
				{
					verifyOldPhoneData = gson.fromJson(s, BindingVerifyOldPhoneData.class);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				if (verifyOldPhoneData == null)
				{
					phone_password.requestFocus();
					ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
				}
				else
				{
					if ("0".equals(verifyOldPhoneData.getCode()))
					{
						// Proceeds only when code is "0", result is present, rKey is non-empty and
						// ifSuccess is true; anything else refocuses the field and shows a
						// message.
						if (verifyOldPhoneData.getResult() != null && !TextUtils.isEmpty(verifyOldPhoneData.getResult().getrKey()) && verifyOldPhoneData.getResult().isIfSuccess())
						{
							// 开始下一步，输入新手机号，将rKey传递过去
							time = 0;
							// time was just zeroed, so the next tick stops the countdown and
							// re-enables resend. The new-number screen gets hasPhoneNum true and
							// the rKey from this check.
							Bundle bun = new Bundle();
							bun.putBoolean("hasPhoneNum", true);
							bun.putString("rKey", verifyOldPhoneData.getResult().getrKey());
							Router.getInstance().open(BindingInputNewPhoneNum.class, BindingVerifyOldPhoneActivity.this, bun);
							// Clearing the input also disables the submit button through the
							// watcher.
							phone_password.setText("");
						}
						else
						{
							DLog.v(TAG, "verifyOldPhoneData.getResult() = " + verifyOldPhoneData.getResult());
							phone_password.requestFocus();
							ShowTools.toast(TextUtils.isEmpty(verifyOldPhoneData.getMsg())? getResources().getString(R.string.pdj_network_error_default_msg): verifyOldPhoneData.getMsg());
						}
					}
					else
					{
						phone_password.requestFocus();
						ShowTools.toast(TextUtils.isEmpty(verifyOldPhoneData.getMsg())? getResources().getString(R.string.pdj_network_error_default_msg): verifyOldPhoneData.getMsg());
					}
				}

			}
		};
		JDErrorListener errorListener = new JDErrorListener()
		{
			@Override
			public void onErrorResponse(String msg, int errorCode)
			{
				DLog.i(TAG, msg + "");
				phone_password.requestFocus();
				ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
				ProgressBarHelper.removeProgressBar(root);
			}
		};

		// The code is trimmed before sending, matching the emptiness check in gotoNext.
		RequestEntity requestURL = ServiceProtocol.verifyOldNumYanZhengMa(phone_password.getText().toString().trim());
		DLog.v(TAG, "qiao  requestURL = " + requestURL.toString());
		JDStringRequest loginRequest = new JDStringRequest(requestURL, responseListener, errorListener);
		PDJRequestManager.addRequest(loginRequest, getRequestTag());
	}

	private void showMyDialog()
	{
		// Only the "确定" button finishes the activity. The "取消" listener is empty, so choosing it
		// keeps the user on this screen.
		JDDJDialogFactory.createDialog(mContext).setTitle("提示").setMsg("验证码冷却中，确认不绑了？")
				.setSecondOnClickListener("确定", new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						finish();
					}
				})
				.setFirstOnClickListener("取消", new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
					}
				})
				.show();
	}

	@Override
	protected void onDestroy()
	{
		// Removes the pending tick so no later tick updates this activity's views after it is
		// destroyed.
		if (yanZhengTick != null)
		{
			JDApplication.getInstance().getHanlder().removeCallbacks(yanZhengTick);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Mirrors the title back button. Returning true consumes the key, so the activity stays
		// open unless the dialog is confirmed.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (!binding_phone_yanzheng.isEnabled())
			{
				showMyDialog();
				return true;
			}

		}

		return super.onKeyDown(keyCode, event);
	}

}
