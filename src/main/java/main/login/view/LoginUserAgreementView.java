package main.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 登录页底部的“我已阅读并同意用户协议”勾选框，默认已勾选；勾选变化时通知监听。
 */
public class LoginUserAgreementView extends LinearLayout {

	private CheckBox mCheckBox;

	private View.OnClickListener mOnCheckStatusChanged;

	public LoginUserAgreementView(Context context) {
		super(context);
		init(context);
	}

	public LoginUserAgreementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mCheckBox = new CheckBox(context);
		mCheckBox.setChecked(true);
		addView(mCheckBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		TextView text = new TextView(context);
		text.setText("我已阅读并同意《用户协议》");
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnCheckStatusChanged != null) {
					mOnCheckStatusChanged.onClick(LoginUserAgreementView.this);
				}
			}
		});
	}

	public void setOnCheckStatusChanged(View.OnClickListener listener) {
		mOnCheckStatusChanged = listener;
	}

	public boolean getUserChecked() {
		return mCheckBox.isChecked();
	}
}
