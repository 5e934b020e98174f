package jd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltetia.pdj.business.R;

/**
 * 通用提示对话框：标题、正文、副正文、自定义视图和最多两个按钮，setter 可以连写。
 */
public class JDDJDialog {

	private Dialog dialog;

	private TextView tvTitle;

	private TextView tvMsg;

	private TextView tvSecondMsg;

	private FrameLayout viewContainer;

	private View buttonBar;

	private View buttonDivider;

	private TextView btnFirst;

	private TextView btnSecond;

	public JDDJDialog(Context context) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ui_jddj_dialog);
		tvTitle = (TextView) dialog.findViewById(R.id.ui_dialog_title);
		tvMsg = (TextView) dialog.findViewById(R.id.ui_dialog_msg);
		tvSecondMsg = (TextView) dialog.findViewById(R.id.ui_dialog_second_msg);
		viewContainer = (FrameLayout) dialog.findViewById(R.id.ui_dialog_view);
		buttonBar = dialog.findViewById(R.id.ui_dialog_buttons);
		buttonDivider = dialog.findViewById(R.id.ui_dialog_button_divider);
		btnFirst = (TextView) dialog.findViewById(R.id.ui_dialog_first);
		btnSecond = (TextView) dialog.findViewById(R.id.ui_dialog_second);
	}

	public JDDJDialog setTitle(int titleRes) { return setTitle(dialog.getContext().getString(titleRes)); }
	public JDDJDialog setTitle(String title) {
		setText(tvTitle, title);
		return this;
	}

	public JDDJDialog setMsg(String msg) {
		setText(tvMsg, msg);
		return this;
	}

	public JDDJDialog setSecondMsg(String msg) {
		setText(tvSecondMsg, msg);
		return this;
	}

	private void setText(TextView tv, String text) {
		tv.setText(text);
		tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public JDDJDialog setView(View view) {
		viewContainer.removeAllViews();
		if (view != null) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			viewContainer.addView(view);
			viewContainer.setVisibility(View.VISIBLE);
		} else {
			viewContainer.setVisibility(View.GONE);
		}
		return this;
	}

	public JDDJDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public JDDJDialog setFirstOnClickListener(String text, View.OnClickListener listener) {
		return setFirstOnClickListener(text, listener, false, true);
	}

	/** @param highlight 按钮文字加粗高亮 */
	public JDDJDialog setFirstOnClickListener(String text, View.OnClickListener listener, boolean highlight) {
		return setFirstOnClickListener(text, listener, highlight, true);
	}

	/** @param dismiss 点击后是否关闭对话框 */
	public JDDJDialog setFirstOnClickListener(String text, View.OnClickListener listener, boolean highlight,
			boolean dismiss) {
		setButton(btnFirst, text, listener, highlight, dismiss);
		return this;
	}

	public JDDJDialog setSecondOnClickListener(String text, View.OnClickListener listener) {
		return setSecondOnClickListener(text, listener, true, true);
	}

	public JDDJDialog setSecondOnClickListener(String text, View.OnClickListener listener, boolean highlight) {
		return setSecondOnClickListener(text, listener, highlight, true);
	}

	public JDDJDialog setSecondOnClickListener(String text, View.OnClickListener listener, boolean highlight,
			boolean dismiss) {
		setButton(btnSecond, text, listener, highlight, dismiss);
		return this;
	}

	private void setButton(TextView button, String text, final View.OnClickListener listener, boolean highlight,
			final boolean dismiss) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setTypeface(null, highlight ? Typeface.BOLD : Typeface.NORMAL);
		button.setTextColor(highlight ? Color.parseColor("#47b34f") : Color.parseColor("#333333"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dismiss) {
					dismiss();
				}
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		buttonBar.setVisibility(View.VISIBLE);
		buttonDivider.setVisibility(btnFirst.getVisibility() == View.VISIBLE
				&& btnSecond.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				JDDJDialogFactory.remove(JDDJDialog.this);
				if (listener != null) {
					listener.onDismiss(d);
				}
			}
		});
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		JDDJDialogFactory.remove(this);
		if (dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (RuntimeException e) {
				// 窗口已随页面销毁（此时关窗口会抛出 IllegalArgumentException 或 IllegalStateException）
			}
		}
	}
}
