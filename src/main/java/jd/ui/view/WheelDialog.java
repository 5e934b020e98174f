package jd.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jd.ui.wheel.widget.WheelView;
import jd.ui.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 底部弹出的滚轮选择框：标题、一个滚轮和确定/取消按钮，确定时回调所选项的序号。
 */
public class WheelDialog extends PushFromBottomDialog {

	public interface WheelOnItemSelectedListener {
		void onItemSelected(int index);
	}

	private WheelOnItemSelectedListener onItemSelectedListener;

	public WheelDialog(Context context, String title, List<?> items, int currentIndex) {
		this(context, createContent(context), title, items, currentIndex);
	}

	private WheelDialog(Context context, LinearLayout root, String title, List<?> items, int currentIndex) {
		super(context, root);
		final List<?> list = items == null ? new ArrayList<Object>() : items;
		TextView titleView = (TextView) root.getChildAt(0);
		titleView.setText(title);
		final WheelView wheel = (WheelView) root.getChildAt(1);
		wheel.setVisibleItems(5);
		wheel.setViewAdapter(new AbstractWheelTextAdapter(context) {
			@Override
			public int getItemsCount() {
				return list.size();
			}

			@Override
			protected CharSequence getItemText(int index) {
				return String.valueOf(list.get(index));
			}
		});
		wheel.setCurrentItem(currentIndex);
		LinearLayout buttons = (LinearLayout) root.getChildAt(2);
		buttons.getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		buttons.getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemSelectedListener != null && !list.isEmpty()) {
					onItemSelectedListener.onItemSelected(wheel.getCurrentItem());
				}
				dismiss();
			}
		});
	}

	private static LinearLayout createContent(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.parseColor("#333333"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		int pad = (int) (12 * density);
		title.setPadding(pad, pad, pad, pad);
		root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(new WheelView(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancel = new Button(context);
		cancel.setText("取消");
		Button ok = new Button(context);
		ok.setText("确定");
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	public void setOnItemSelectedListener(WheelOnItemSelectedListener listener) {
		this.onItemSelectedListener = listener;
	}
}
