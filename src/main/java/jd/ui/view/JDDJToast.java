package jd.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 自定义时长的提示：圆角深色底白字，显示 duration 毫秒后消失。
 */
public class JDDJToast {

	private final Toast toast;

	private final TextView textView;

	private final int duration;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			toast.cancel();
		}
	};

	private JDDJToast(Context context, CharSequence text, int duration) {
		this.duration = duration;
		toast = new Toast(context.getApplicationContext());
		textView = new TextView(context.getApplicationContext());
		float density = context.getResources().getDisplayMetrics().density;
		int padH = (int) (16 * density);
		int padV = (int) (10 * density);
		textView.setPadding(padH, padV, padH, padV);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xCC000000);
		background.setCornerRadius(6 * density);
		textView.setBackgroundDrawable(background);
		textView.setText(text);
		toast.setView(textView);
		toast.setDuration(Toast.LENGTH_SHORT);
	}

	/** @param duration 显示的毫秒数 */
	public static JDDJToast makeText(Context context, CharSequence text, int duration) {
		return new JDDJToast(context, text, duration);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		handler.removeCallbacks(hideRunnable);
		toast.show();
		handler.postDelayed(hideRunnable, duration);
	}

	public void cancel() {
		handler.removeCallbacks(hideRunnable);
		toast.cancel();
	}
}
