/*
 * Stand-in for the bubbleview library's BubbleTextView (com.cpiz.android.bubbleview), not served
 * by Maven Central. Written from the app's calls: a TextView drawn on a rounded bubble of the
 * fill colour with a small arrow on its bottom edge, placed by the ArrowPosPolicy.
 */
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleTextView extends TextView implements BubbleStyle {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Path path = new Path();

	private final RectF rect = new RectF();

	private int fillColor = Color.parseColor("#ff5757");

	private ArrowPosPolicy arrowPosPolicy = ArrowPosPolicy.TargetCenter;

	private float arrowPosDelta;

	private float arrowHeight;

	private float cornerRadius;

	public BubbleTextView(Context context) {
		super(context);
		init();
	}

	public BubbleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		arrowHeight = 4 * density;
		cornerRadius = 3 * density;
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) (getPaddingBottom() + arrowHeight));
		setBackgroundDrawable(null);
	}

	@Override
	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		invalidate();
	}

	@Override
	public void setArrowPosPolicy(ArrowPosPolicy policy) {
		this.arrowPosPolicy = policy == null ? ArrowPosPolicy.TargetCenter : policy;
		invalidate();
	}

	@Override
	public void setArrowPosDelta(float delta) {
		this.arrowPosDelta = delta;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float bodyBottom = getHeight() - arrowHeight;
		rect.set(0, 0, width, bodyBottom);
		paint.setColor(fillColor);
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
		float arrowX = arrowPosPolicy == ArrowPosPolicy.SelfBegin ? arrowPosDelta : width / 2;
		arrowX = Math.max(arrowHeight, Math.min(width - arrowHeight, arrowX));
		path.reset();
		path.moveTo(arrowX - arrowHeight, bodyBottom);
		path.lineTo(arrowX, getHeight());
		path.lineTo(arrowX + arrowHeight, bodyBottom);
		path.close();
		canvas.drawPath(path, paint);
		super.onDraw(canvas);
	}
}
