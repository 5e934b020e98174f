package jd.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角底色的文字标签（如“家”“公司”），可以改字号、上下偏移和按字数固定宽度。
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

	private final int bgColor;

	private final int textColor;

	private final int radius;

	private float textSize;

	private int offsetY;

	private int textCount;

	private int size;

	public RadiusBackgroundSpan(int bgColor, int textColor, int radius) {
		this.bgColor = bgColor;
		this.textColor = textColor;
		this.radius = radius;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/** 背景相对文字基线的上下收缩量（像素） */
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	/** 按 count 个字的宽度固定标签宽度，不足时居中 */
	public void setWidthByTextCount(int count) {
		this.textCount = count;
	}

	private Paint textPaint(Paint paint) {
		Paint p = new Paint(paint);
		if (textSize > 0) {
			p.setTextSize(textSize);
		}
		p.setColor(textColor);
		return p;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Paint p = textPaint(paint);
		float textWidth = p.measureText(text, start, end);
		if (textCount > 0) {
			textWidth = Math.max(textWidth, p.measureText("字") * textCount);
		}
		size = (int) (textWidth + 2 * radius);
		return size;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		Paint bg = new Paint(paint);
		bg.setColor(bgColor);
		bg.setAntiAlias(true);
		RectF rect = new RectF(x, top + offsetY, x + size, bottom - offsetY);
		canvas.drawRoundRect(rect, radius, radius, bg);
		Paint p = textPaint(paint);
		float textWidth = p.measureText(text, start, end);
		Paint.FontMetrics metrics = p.getFontMetrics();
		float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2f;
		canvas.drawText(text, start, end, x + (size - textWidth) / 2f, baseline, p);
	}
}
