/*
 * Runs the password step of phone binding, started with pubKey, pin and fromPage extras. The typed
 * login password is checked locally for length, then RSA-encrypted with the supplied public key,
 * Base64-encoded and sent to the server. A reply flagged needAlert "1" with a message only shows
 * that message in a dialog. A successful reply opens BindingInputNewPhoneNum with the returned
 * rKey and hasPhoneNum false, forwarding pin and fromPage. Failed replies and network errors
 * refocus the password field and toast the server message or a default network error.
 */
package main.binding.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.RSATools;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;

import jd.app.BaseActivity;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

import main.binding.data.BindingVerifyOldPhoneData;

/**
 * 验证登录密码
 * 
 */
public class BindingVerifyPasswordActivity extends BaseActivity
{
	private static final String TAG = "BindingVerifyPasswordActivity";
	/**
	 * Public key string from the caller; RSATools.getPublicKey parses it again on each submit.
	 */
	String pubKey;
	/**
	 * Not used on this screen except to forward it to the next one.
	 */
	String pin;
	private String fromPage;
	LinearLayout root;
	Button binding_verify_password;
	EditText login_password;
	private TitleLinearLayout title;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdj_myinfo_binding_verify_password_activity);
		initData();
		initView();
		initEvent();
	}

	private void initData()
	{
		// getExtras() must be non-null; the three strings are read without checks.
		Bundle bun = getIntent().getExtras();
		pubKey = bun.getString("pubKey");
		pin = bun.getString("pin");
		fromPage = bun.getString("fromPage");
	}

	public void initView()
	{
		title = (TitleLinearLayout) findViewById(R.id.title);
		root = (LinearLayout) findViewById(R.id.root);
		login_password = (EditText) findViewById(R.id.login_password);
		binding_verify_password = (Button) findViewById(R.id.binding_verify_password);
		title.setTextcontent("绑定手机号");
		// The field starts empty, so the submit button starts grey and disabled.
		if (TextUtils.isEmpty(login_password.getText()))
		{
			binding_verify_password.setBackgroundResource(R.drawable.pdj_longin_button_bg);
			binding_verify_password.setEnabled(false);
		}

		login_password.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The same enabling rule as the old-phone screen: any characters turn the button
				// green and enabled.
				if (TextUtils.isEmpty(login_password.getText()))
				{
					binding_verify_password.setBackgroundResource(R.drawable.pdj_longin_button_bg);
					binding_verify_password.setEnabled(false);
				}
				else
				{
					binding_verify_password.setBackgroundResource(R.drawable.pdj_longin_button_green_bg);
					binding_verify_password.setEnabled(true);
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

	}

	private void initEvent()
	{
		binding_verify_password.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				gotoNext();
			}
		});
	}

	public void gotoNext()
	{
		// Only a password that passes checkPassword leads to the encrypted request.
		if (checkPassword(login_password))
		{
			verifyPassword();
		}
	}

	// 密码校验
	private boolean checkPassword(EditText etpassword)
	{

		boolean misPassword = false;

		// The text is not trimmed, so spaces count toward the length. Example: "abc12" has 5
		// characters and is rejected as too short, while "abc123" passes.
		String password = etpassword.getText().toString();
		// 密码为空
		if (TextUtils.isEmpty(password))
		{
			ShowTools.toast("请输入密码!");
		}
		// 密码长度小于6
		else if ((password != null) && (password.length() < 6))
		{
			ShowTools.toast("密码长度不够!");
		}
		else
		{
			misPassword = true;
		}

		return misPassword;
	}

	private void verifyPassword()
	{

		// Removed again on every response, network error and encryption failure path.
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
					// A parse failure leaves the object null, which is reported as the default
					// network error.
					verifyOldPhoneData = gson.fromJson(s, BindingVerifyOldPhoneData.class);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				if (verifyOldPhoneData == null)
				{
					login_password.requestFocus();
					ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
				}
				else if (verifyOldPhoneData.getResult() != null && "1".equals(verifyOldPhoneData.getResult().getNeedAlert()) && !TextUtils.isEmpty(verifyOldPhoneData.getMsg()))
				{
					// needAlert "1" with a non-empty message is checked before the code, so such a
					// reply only shows the message in a dialog and never proceeds, whatever its
					// code.
					JDDJDialogFactory.createDialog(mContext)
									 .setMsg(verifyOldPhoneData.getMsg())
									 .setSecondOnClickListener("我知道了", null, true)
									 .show();
				}
				else
				{
					if ("0".equals(verifyOldPhoneData.getCode()))
					{
						if (verifyOldPhoneData.getResult() != null && !TextUtils.isEmpty(verifyOldPhoneData.getResult().getrKey()) && verifyOldPhoneData.getResult().isIfSuccess())
						{
							// 开始下一步，输入新手机号，将rKey传递过去
							Bundle bun = new Bundle();
							// Unlike the old-phone path, hasPhoneNum is false here, and pin and
							// fromPage travel with the rKey.
							bun.putBoolean("hasPhoneNum", false);
							bun.putString("rKey", verifyOldPhoneData.getResult().getrKey());
							bun.putString("pin", pin);
							bun.putString("fromPage", fromPage);
							Router.getInstance().open(BindingInputNewPhoneNum.class, BindingVerifyPasswordActivity.this, bun);
							// Clearing the field also disables the submit button through the
							// watcher.
							login_password.setText("");
						}
						else
						{
							DLog.v(TAG, "verifyOldPhoneData.getResult() = " + verifyOldPhoneData.getResult());
							login_password.requestFocus();
							ShowTools.toast(TextUtils.isEmpty(verifyOldPhoneData.getMsg())? getResources().getString(R.string.pdj_network_error_default_msg): verifyOldPhoneData.getMsg());
						}
					}
					else
					{
						login_password.requestFocus();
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
				ProgressBarHelper.removeProgressBar(root);
				login_password.requestFocus();
				ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
			}
		};
		DLog.v("qiao", "qiao==pubKey=" + pubKey);
		try
		{
			// 将密码加密处理后，传送到服务器端
			String new_password;
			new RSATools();
			// String.getBytes() without a charset uses the platform default encoding for the
			// plaintext.
			byte[] date = login_password.getText().toString().getBytes();
			byte[] encodedData = RSATools.encryptByPublicKey(date, RSATools.getPublicKey(pubKey));

			// The Base64 text of the ciphertext is what verifyPassword sends; the plain password
			// is never put in the request.
			new_password = RSATools.getBase64Password(encodedData);

			RequestEntity requestURL = ServiceProtocol.verifyPassword(new_password);
			DLog.v(TAG, "qiao  requestURL = " + requestURL.toString());
			JDStringRequest loginRequest = new JDStringRequest(requestURL, responseListener, errorListener);
			PDJRequestManager.addRequest(loginRequest, getRequestTag());
		}
		catch (Exception e)
		{
			// Any failure in key parsing, encryption or request building lands here. No request is
			// sent, the overlay is removed and a generic error is toasted, without refocusing the
			// field.
			e.printStackTrace();
			ProgressBarHelper.removeProgressBar(root);
			ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
		}
	}

}
