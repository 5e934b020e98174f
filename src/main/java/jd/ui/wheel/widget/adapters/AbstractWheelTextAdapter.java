package jd.ui.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 每项显示一段文字的滚轮数据：项的视图来自 itemResource 布局（为 TEXT_VIEW_ITEM_RESOURCE 时
 * 用一个 TextView），文字放进 itemTextResource 指定的 TextView（为 NO_RESOURCE 时项本身就是
 * TextView）。子类给出 getItemsCount 和 getItemText。
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

	/** 项的视图用一个 TextView */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	/** 没有资源 */
	protected static final int NO_RESOURCE = 0;

	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;

	public static final int DEFAULT_TEXT_SIZE = 18;

	protected Context context;

	protected LayoutInflater inflater;

	protected int itemResourceId;

	protected int itemTextResourceId;

	private int textColor = DEFAULT_TEXT_COLOR;

	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource) {
		this(context, itemResource, NO_RESOURCE);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/** 第 index 项的文字 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = getView(itemResourceId, parent);
		}
		TextView textView = getTextView(convertView, itemTextResourceId);
		if (textView != null) {
			CharSequence text = getItemText(index);
			textView.setText(text == null ? "" : text);
			if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
				configureTextView(textView);
			}
		}
		return convertView;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
	}

	private TextView getTextView(View view, int textResource) {
		if (textResource == NO_RESOURCE && view instanceof TextView) {
			return (TextView) view;
		} else if (textResource != NO_RESOURCE) {
			return (TextView) view.findViewById(textResource);
		}
		return null;
	}

	private View getView(int resource, ViewGroup parent) {
		switch (resource) {
		case NO_RESOURCE:
			return null;
		case TEXT_VIEW_ITEM_RESOURCE:
			TextView textView = new TextView(context);
			textView.setTextColor(Color.DKGRAY);
			return textView;
		default:
			return inflater.inflate(resource, parent, false);
		}
	}
}
