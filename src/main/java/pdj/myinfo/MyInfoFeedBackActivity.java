/*
 * Lets the user type feedback and send it with the top-right button. onCreate inflates the layout,
 * injects annotated views and sets the title texts. The feedback is built as an object with the
 * user's signKey as contact, serialized to JSON, URL-encoded and sent as the body parameter of a
 * GET request on a background thread. On both success and failure a thank-you toast appears and
 * the activity finishes.
 */
package pdj.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.salesuite.saf.http.rest.HttpResponseHandler;
import cn.salesuite.saf.http.rest.RestClient;
import cn.salesuite.saf.http.rest.RestException;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.log.L;

import com.alibaba.fastjson.JSON;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseActivity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.ShowTools;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import pdj.login.LoginHelper;
import pdj.myinfo.data.MyInfoFeedback;

public class MyInfoFeedBackActivity extends BaseActivity {

	@InjectView(id = R.id.btn_top_bar_left)
	private ImageButton mBtnBack;

	@InjectView(id = R.id.txtLeftTitle)
	private TextView mTxtTopTitle;

	@InjectView(id = R.id.btn_top_bar_right)
	private Button mBtnOk;

	@InjectView(id = R.id.edit_myinfo_feedback_content)
	private EditText mEditFeedback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_feedback_home_activity);
		Injector.injectInto(this);
		initViews();
	}

	private void initViews() {
		mTxtTopTitle.setText("意见反馈");
		mBtnOk.setText("提交");
	}

	/**
	 * Named in the back button's before attribute, so the click is recorded before onBackBtnClick
	 * finishes the activity.
	 */
	public void pointBack(Method method, View view) {
		dataPoint4ClickEvent(this, view, method, null);
	}

	/**
	 * Named in the submit button's after attribute, so the click is recorded after sending has
	 * started.
	 */
	public void pointSaveData(Method method, View view) {
		dataPoint4ClickEvent(this, view, method, null);
	}

	@OnClick(id = R.id.btn_top_bar_left, before = "pointBack")
	private void onBackBtnClick() {
		finish();
	}

	@OnClick(id = R.id.btn_top_bar_right, after = "pointSaveData")
	private void onTopRightBtnClick() {
		sendDataToServer();
	}

	private void sendDataToServer() {
		if (TextUtils.isEmpty(mEditFeedback.getText())) {
			ShowTools.toastLong("请输入您的反馈～～");
		} else {
			MyInfoFeedback data = new MyInfoFeedback();
			// A user who is not logged in sends feedback with no contact set.
			if (LoginHelper.getLoginUser() != null) {
				data.setContact(LoginHelper.getLoginUser().signKey);
			}
			data.setContent(mEditFeedback.getText().toString());
			String tp = JSON.toJSONString(data);
			try {
				// If UTF-8 is reported unsupported, the JSON is sent unencoded.
				tp = URLEncoder.encode(tp, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			final String tempURL = ServiceProtocol.BASE_URL
					+ "?functionId=/user/addfeedback" + "&body=" + tp;
			new Thread(new Runnable() {
				@Override
				public void run() {
					RestClient.get(tempURL, new HttpResponseHandler() {

						@Override
						public void onSuccess(String arg0) {
							L.d("onSuccess[" + arg0 + "]");
							// Called on the network thread, hence the thread-aware toast. Failure
							// shows almost the same message, so the user sees thanks either way.
							ShowTools.toastInThread("感谢您对我们的支持！");
							MyInfoFeedBackActivity.this.finish();
						}

						@Override
						public void onFail(RestException event) {
							ShowTools.toastInThread("感谢您对我们的支持！!");
							MyInfoFeedBackActivity.this.finish();
						}
					});
				}
			}).start();
		}
	}
}
