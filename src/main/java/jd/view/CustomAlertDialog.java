package jd.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 无标题、透明底的对话框，内容由调用方 getWindow().setContentView 放入。
 * requestType 为 3（必须先选地址）时点对话框外不会关闭。
 */
public class CustomAlertDialog extends Dialog {

	public CustomAlertDialog(Context context, int requestType) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		setCanceledOnTouchOutside(requestType != 3);
	}
}
