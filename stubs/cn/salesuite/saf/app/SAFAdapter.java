// Stand-in for SAF (cn.salesuite.saf) SAFAdapter: a BaseAdapter over a list (mList).
// Written from its caller com.weltetia.pdj.adapter.AbstractBaseAdapter and that class's subclasses.
package cn.salesuite.saf.app;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class SAFAdapter<T> extends BaseAdapter {

	protected List<T> mList;

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
