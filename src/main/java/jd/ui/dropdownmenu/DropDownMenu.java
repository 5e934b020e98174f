package jd.ui.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排下拉菜单：每个菜单一个标题，点标题在下方弹出该菜单的选项列表（最多同时显示 mShowCount 项），
 * 选中后该菜单的标题高亮、所选项在列表里高亮，并回调 OnMenuSelectedListener。
 */
public class DropDownMenu extends LinearLayout {

	private int mMenuCount;

	private int mShowCount = 5;

	private float mMenuTitleTextSize = 14;

	private int mMenuTitleTextColor = Color.parseColor("#333333");

	private int mMenuListTextColor = Color.parseColor("#333333");

	private int mMenuSelectedTextColor = Color.parseColor("#47b34f");

	private String[] defaultMenuTitle = new String[0];

	private List<String[]> mMenuItems = new ArrayList<String[]>();

	private final List<TextView> titleViews = new ArrayList<TextView>();

	private final List<Integer> selectedRows = new ArrayList<Integer>();

	private OnMenuSelectedListener menuSelectedListener;

	private PopupWindow popupWindow;

	public DropDownMenu(Context context) {
		this(context, null);
	}

	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setmMenuCount(int count) {
		this.mMenuCount = count;
		buildTitles();
	}

	public void setmShowCount(int count) {
		this.mShowCount = count;
	}

	public void setmMenuTitleTextSize(float size) {
		this.mMenuTitleTextSize = size;
		buildTitles();
	}

	public void setmMenuTitleTextColor(int color) {
		this.mMenuTitleTextColor = color;
		buildTitles();
	}

	public void setmMenuListTextColor(int color) {
		this.mMenuListTextColor = color;
	}

	public void setDefaultMenuTitle(String[] titles) {
		this.defaultMenuTitle = titles == null ? new String[0] : titles;
		buildTitles();
	}

	public void setmMenuItems(List<String[]> items) {
		this.mMenuItems = items == null ? new ArrayList<String[]>() : items;
		buildTitles();
	}

	public void setMenuSelectedListener(OnMenuSelectedListener listener) {
		this.menuSelectedListener = listener;
	}

	/** 标题回到默认文字，清掉已选项 */
	public void resetDefault() {
		dismissPopup();
		buildTitles();
	}

	private void buildTitles() {
		removeAllViews();
		titleViews.clear();
		selectedRows.clear();
		for (int i = 0; i < mMenuCount; i++) {
			final int column = i;
			TextView title = new TextView(getContext());
			title.setGravity(Gravity.CENTER);
			title.setSingleLine(true);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMenuTitleTextSize);
			title.setTextColor(mMenuTitleTextColor);
			title.setText(i < defaultMenuTitle.length ? defaultMenuTitle[i] : "");
			int pad = (int) (10 * getResources().getDisplayMetrics().density);
			title.setPadding(0, pad, 0, pad);
			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showMenu(column);
				}
			});
			addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			titleViews.add(title);
			selectedRows.add(-1);
		}
	}

	private void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private void showMenu(final int column) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return;
		}
		if (column >= mMenuItems.size() || mMenuItems.get(column) == null) {
			return;
		}
		final String[] items = mMenuItems.get(column);
		final ListView listView = new ListView(getContext());
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMenuTitleTextSize);
				view.setTextColor(position == selectedRows.get(column) ? mMenuSelectedTextColor : mMenuListTextColor);
				return view;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int i = 0; i < titleViews.size(); i++) {
					selectedRows.set(i, i == column ? position : -1);
					titleViews.get(i).setTextColor(i == column ? mMenuSelectedTextColor : mMenuTitleTextColor);
				}
				dismissPopup();
				if (menuSelectedListener != null) {
					menuSelectedListener.onSelected(listView, position, column);
				}
			}
		});
		int itemHeight = (int) (48 * getResources().getDisplayMetrics().density);
		int height = Math.min(items.length, Math.max(1, mShowCount)) * itemHeight;
		popupWindow = new PopupWindow(listView, getWidth(), height, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(this);
	}
}
