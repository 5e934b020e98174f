package jd.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 一个评价标签（圆角边框里的文字）。type 1 为绿色边框，其他为灰色边框。
 * getRootView 为放进 LiuFlowLayout 的视图，getTagView 为显示文字的 TextView。
 */
public class CommentTagView {

	private final TextView tagView;

	public CommentTagView(Context context, int type) {
		float density = context.getResources().getDisplayMetrics().density;
		tagView = new TextView(context);
		int padH = (int) (8 * density);
		int padV = (int) (3 * density);
		tagView.setPadding(padH, padV, padH, padV);
		tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		int color = type == 1 ? Color.parseColor("#47b34f") : Color.parseColor("#999999");
		tagView.setTextColor(color);
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.WHITE);
		border.setStroke(Math.max(1, (int) density), color);
		border.setCornerRadius(12 * density);
		tagView.setBackgroundDrawable(border);
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = (int) (4 * density);
		params.setMargins(0, margin, margin * 2, margin);
		tagView.setLayoutParams(params);
	}

	public View getRootView() {
		return tagView;
	}

	public TextView getTagView() {
		return tagView;
	}
}
