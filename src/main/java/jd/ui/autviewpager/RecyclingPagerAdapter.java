package jd.ui.autviewpager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页视图的 PagerAdapter：销毁的页放进回收站，下一页用 getView 的 convertView 复用它。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/** 按 viewType 存放回收的页 */
	private final SparseArray<List<View>> recycleBin = new SparseArray<List<View>>();

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		int viewType = getItemViewType(position);
		View convertView = null;
		List<View> scrap = recycleBin.get(viewType);
		if (scrap != null && !scrap.isEmpty()) {
			convertView = scrap.remove(scrap.size() - 1);
		}
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		int viewType = getItemViewType(position);
		List<View> scrap = recycleBin.get(viewType);
		if (scrap == null) {
			scrap = new ArrayList<View>();
			recycleBin.put(viewType, scrap);
		}
		scrap.add(view);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** 数据变了时所有页都重新取视图 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	/** 返回 position 页的视图，convertView 不为 null 时可以复用 */
	public abstract View getView(int position, View convertView, ViewGroup container);
}
