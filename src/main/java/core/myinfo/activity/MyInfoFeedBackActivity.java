/*
 * A feedback screen where the user types a message and an optional phone number, then taps the
 * top-bar submit button. That button disables itself and calls sendDataToServer, which validates
 * the input and packs it into one content string. Signed-in users' feedback is sent as a
 * MyInfoFeedback request through PDJRequestManager. Signed-out users are sent to login, and a
 * successful login re-runs the send. The button's enabled state is shared by all these paths, and
 * each early return or callback turns it back on.
 */
package core.myinfo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jd.LocationHelper;
import jd.LoginHelper;
import jd.LoginUser;
import pdj.myinfo.data.MyInfoFeedback;
import jd.MyInfoShippingAddress;
import jd.app.BaseActivity;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.utils.ReadPropertyUtils;
import jd.utils.StatisticsReportUtil;

import org.json.JSONObject;

/**
 * 
 * @ClassName: MyInfoFeedBackActivity
 * @PackageName: core.myinfo.activity
 * @Description: 系统功能反馈
 */
public class MyInfoFeedBackActivity extends BaseActivity {

	private TextView mTxtTopTitle;
	private ImageButton mBtnBack;
	private EditText mEditFeedback;
	private EditText mEditTel;
	private Button mBtnOk;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById returns the views from
		// this layout.
		setContentView(R.layout.myinfo_feedback_home_activity);
		initViews();
		initEvent();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		mTxtTopTitle = (TextView) findViewById(R.id.txtLeftTitle);
		mBtnOk = (Button) findViewById(R.id.btn_top_bar_right);
		mBtnBack = (ImageButton) findViewById(R.id.btn_top_bar_left);

		mEditFeedback = (EditText) findViewById(R.id.edit_myinfo_feedback_content);
		mEditTel = (EditText) findViewById(R.id.edit_myinfo_feedback_tel);

		mTxtTopTitle.setText("系统功能反馈");
		mBtnOk.setText("提交");
		mBtnOk.setVisibility(View.VISIBLE);
		// A scrolling movement method lets long feedback text scroll inside the edit box.
		mEditFeedback.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		mBtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling first stops repeated taps from queuing duplicate submissions while
				// validation or the network call is still pending.
				mBtnOk.setEnabled(false);
				onTopRightBtnClick();
			}
		});
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackBtnClick();
			}
		});
	}

	/**
	 * 标题右边按钮点击
	 */
	private void onTopRightBtnClick() {
		sendDataToServer();
	}

	/**
	 * 标题后退键点击
	 */
	private void onBackBtnClick() {
		finish();
	}

	/**
	 * 发送反馈数据到服务器
	 * 
	 */
	private void sendDataToServer() {
		String strContent = mEditFeedback.getText().toString();
		String strTel = mEditTel.getText().toString();
		// Empty feedback is rejected; the phone number is optional.
		if (TextUtils.isEmpty(strContent)) {
			ShowTools.toastLong("请输入您的反馈～～");
			mBtnOk.setEnabled(true);
			return;
		}
		if (!TextUtils.isEmpty(strTel)) {
			// Only the length is checked, so any 11 characters pass, digits or not.
			if (strTel.length() != 11) {
				ShowTools.toastLong("请输入正确手机号");
				mBtnOk.setEnabled(true);
				return;
			}
		}
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(strTel)) {
			sb.append(strTel).append(" ");
		}
		sb.append(strContent).append("[");
		MyInfoShippingAddress addr = LocationHelper.getInstance().myInfoShippingAddress;
		if (addr != null) {
			if (!TextUtils.isEmpty(addr.getCityName()))
				sb.append("@").append(addr.getCityName());
			if (!TextUtils.isEmpty(addr.getCountyName()))
				sb.append("@").append(addr.getCountyName());
			if (!TextUtils.isEmpty(addr.getPoi()))
				sb.append("@").append(addr.getPoi());
		}
		if (!TextUtils.isEmpty(StatisticsReportUtil.getVersionName()))
			sb.append("@").append(StatisticsReportUtil.getVersionName());

		if (!TextUtils.isEmpty(ReadPropertyUtils.getChannelId()))
			sb.append("@").append(ReadPropertyUtils.getChannelId());

		if (!TextUtils.isEmpty(StatisticsReportUtil.getdeviceModel()))
			sb.append("@").append(StatisticsReportUtil.getdeviceModel());

		sb.append("]");

		// The limit counts the whole assembled string, so 280 characters of feedback plus 25
		// characters of phone and context is rejected even though the typed text alone is under
		// 300.
		if (sb.length() > 300) {
			ShowTools.toastLong("字数超出限制!");
			mBtnOk.setEnabled(true);
			return;
		}
		boolean flag = LoginHelper.getInstance().isLogin();
		if (flag) {// 如果已登录
			MyInfoFeedback feedback = new MyInfoFeedback();
			// The contact is the login pin, not the typed phone; the phone only travels inside the
			// content text.
			feedback.setContact(LoginHelper.getInstance().getLoginUser().pin);
			feedback.setContent(sb.toString());

			Gson gson = new Gson();
			String feedbackJson = gson.toJson(feedback);
			try {
				URLEncoder.encode(feedbackJson, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}


			RequestEntity requestEntity = ServiceProtocol.sendFeedBack(feedback);
			JDListener<String> listener = new JDListener<String>() {

				@Override
				public void onResponse(String content) {
					try {
						JSONObject json = new JSONObject(content);
						String code = json.getString("code");
						// Success is the string code "0". A missing code or msg makes getString
						// throw, which falls to the generic failure toast below.
						if ("0".equals(code)) {
							ShowTools.toast("您的意见我们已经收到，非常感谢！");
							finish();
						} else {
							String msg = json.getString("msg");
							if (!TextUtils.isEmpty(msg)) {
								ShowTools.toast(msg);
							} else {
								ShowTools.toast("提交失败！");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						ShowTools.toast("提交失败！");
					}
					// The button is re-enabled even after finish, which covers the paths where the
					// screen stays open.
					mBtnOk.setEnabled(true);
				}
			};
			JDErrorListener errorListener = new JDErrorListener() {

				@Override
				public void onErrorResponse(String error, int httpcode) {
					// The network error name is shown with toastInThread rather than the plain
					// toast used in the response handler.
					ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
					mBtnOk.setEnabled(true);
				}
			};
			JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
			// The request is tagged with this activity's request tag.
			PDJRequestManager.addRequest(stringRequest, getRequestTag());
		} else {// 如果未登录
			ShowTools.toast("请您登录反馈，非常感谢！");
			// A successful login repeats the whole send, reading the current field values again; a
			// failed login does nothing.
			LoginHelper.getInstance().startLogin(mContext, false, new LoginHelper.OnLoginListener() {
				
				@Override
				public void onSucess(LoginUser newUser) {
					sendDataToServer();
				}
				
				@Override
				public void onFailed() {}
			});
			// The button is re-enabled at once because no request was sent on this path.
			mBtnOk.setEnabled(true);
		}
	}
}
