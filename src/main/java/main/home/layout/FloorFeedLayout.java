/*
 * Shows a feedback entry floor on the home page; its title and input hint come from the floor
 * data. onCreateView binds the views and wires the button to myListener, and initData fills in the
 * title and hint. On a tap, sendDataToServer checks the text and wraps it in a MyInfoFeedback. It
 * then queues a string request built by ServiceProtocol. The callbacks report the outcome through
 * toasts and clear the input on success.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import pdj.myinfo.data.MyInfoFeedback;
import jd.NewFloorHomeBean;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;

import main.home.BasePage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	意见反馈
 */
public class FloorFeedLayout extends BasePage{
	private EditText mFeedText;
	private Button mFeedBtn;
	private TextView mFeedTitle;
	
	/**
	 * The context is kept for tagging the feedback request.
	 */
	public FloorFeedLayout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.floor_feedback, null);
		initView(view);
		return view;
	}

	private void initView(View view){
		mFeedText = (EditText) view.findViewById(R.id.feedtext);
		mFeedBtn = (Button) view.findViewById(R.id.feedbtn);
		mFeedTitle = (TextView) view.findViewById(R.id.feedtitle);
		mFeedBtn.setOnClickListener(myListener);
	}
	
	
	@Override
	public void initData(NewFloorHomeBean data) {
		/** 设置数据 */
		if (data != null) {
			setActData(data);
		}
	}

	/**
	 * 设置标题和输入提示
	 */
	private void  setActData(NewFloorHomeBean floorHomeCommBean) {
		if(floorHomeCommBean != null){
			// Title and hint are each applied only when non-empty, so the layout's own values
			// remain otherwise.
			if (floorHomeCommBean.getFloorTitle() != null && !TextUtils.isEmpty(floorHomeCommBean.getFloorTitle().getName())) {
				mFeedTitle.setText(floorHomeCommBean.getFloorTitle().getName());
			}
			if (floorHomeCommBean.getFloorTitle() != null && !TextUtils.isEmpty(floorHomeCommBean.getFloorTitle().getWord())) {
				mFeedText.setHint(floorHomeCommBean.getFloorTitle().getWord());
			}
		}
	}

	private void sendDataToServer() {
		// Empty text shows a toast and returns before any request is built. Text of 301 or more
		// characters is rejected, while exactly 300 is sent.
		if(TextUtils.isEmpty(mFeedText.getText())){
			ShowTools.toastLong("请输入您的反馈!");  
			return;
		}else if(!TextUtils.isEmpty(mFeedText.getText()) && mFeedText.getText().length() > 300) {
			ShowTools.toastLong("字数超出限制!");
			return;
		}   
		
		MyInfoFeedback bean = new MyInfoFeedback();
		// The contact is always empty, and the content is the raw typed text.
		bean.setContact("");
		bean.setContent(mFeedText.getText().toString());
		
		Gson gson = new Gson();
		String body = gson.toJson(bean);
		try {
			URLEncoder.encode(body,"utf-8");
		} catch (UnsupportedEncodingException e1) {
		}
		// The request entity is derived from the bean by ServiceProtocol.
		RequestEntity entity = ServiceProtocol.sendFeedBack(bean);
		JDListener<String> mListener = new JDListener<String>() {  
			@Override
			public void onResponse(String response) { 
				// An empty response ends silently without a toast. One that fails to parse as JSON
				// shows "提交失败".
				if (!TextUtils.isEmpty(response)) {  
					try {
						JSONObject object = new JSONObject(response);     
						// Both default to empty, so a response missing "code" falls into the
						// failure branch.
						String code = "";
						String msg = "";
						if (object != null) {
							if (object.has("code")) {
								code = object.getString("code");
							}
							if (object.has("msg")) {
								msg = object.getString("msg");
							}
							// Only code "0" counts as success and clears the input. Any other code
							// shows the server's msg, or "提交失败" when msg is empty.
							if (!TextUtils.isEmpty(code) && "0".equals(code)) {
								ShowTools.toastInThread("您的意见我们已经收到，非常感谢！");
								if(mFeedText != null){
									mFeedText.setText("");
								}
							} else {
								ShowTools.toastInThread(TextUtils.isEmpty(msg)?"提交失败":msg);
							}           
						}
					} catch (JSONException e) {
						ShowTools.toastInThread("提交失败");
					}
				}
			}
		};
		
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String error, int id) {
				// Transport errors show the fixed network-error text, whatever the error argument
				// holds.
				ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
			}
		};

		JDStringRequest request = new JDStringRequest(entity, mListener, errorListener);
		// The request is queued under the context's string form as its tag.
		PDJRequestManager.addRequest(request, mContext.toString());
	}  

	private View.OnClickListener myListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.feedbtn:
				sendDataToServer(); 
				// Runs right after queueing, not after the response, so focus leaves the input and
				// layout is redone at once.
				getRootView().clearFocus();   
				getRootView().requestLayout();
				break;
			default:
				break;
			}
		}
	};
}
