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

	/** 重新显示的间隔，短于系统 LENGTH_LONG 的显示时长 */
	private static final int RESHOW_INTERVAL = 3000;

	private final Runnable reshowRunnable = new Runnable() {
		@Override
		public void run() {
			toast.show();
			handler.postDelayed(this, RESHOW_INTERVAL);
		}
	};

	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			handler.removeCallbacks(reshowRunnable);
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
		toast.setDuration(Toast.LENGTH_LONG);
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
		handler.removeCallbacks(reshowRunnable);
		toast.show();
		handler.postDelayed(reshowRunnable, RESHOW_INTERVAL);
		handler.postDelayed(hideRunnable, duration);
	}

	public void cancel() {
		handler.removeCallbacks(hideRunnable);
		handler.removeCallbacks(reshowRunnable);
		toast.cancel();
	}
}
