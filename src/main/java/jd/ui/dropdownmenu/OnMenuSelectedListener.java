package jd.ui.dropdownmenu;

import android.view.View;

/**
 * 下拉菜单选中回调：columnIndex 为第几个菜单，rowIndex 为菜单里的第几项。
 */
public interface OnMenuSelectedListener {
	void onSelected(View listview, int rowIndex, int columnIndex);
}
