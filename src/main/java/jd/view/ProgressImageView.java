package jd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 上传中的图片：进度 0~100，未完成时图片上盖一层半透明遮罩（自上而下按进度变短）和百分比。
 */
public class ProgressImageView extends ImageView {

	/** increaseProgress 每次增加的进度 */
	private static final int STEP = 10;

	private int progress = 100;

	private final Paint maskPaint = new Paint();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ProgressImageView(Context context) {
		this(context, null);
	}

	public ProgressImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(0x88000000);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	/** 进度前进一步，完成前停在 99 */
	public void increaseProgress() {
		if (progress < 99) {
			setProgress(Math.min(99, progress + STEP));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (progress < 100) {
			float maskHeight = getHeight() * (100 - progress) / 100f;
			canvas.drawRect(0, 0, getWidth(), maskHeight, maskPaint);
			float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
			canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
		}
	}
}
