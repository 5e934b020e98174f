package jd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 的通用适配器：一种行布局，子类在 convert 里绑定数据。
 */
public abstract class UniversalAdapter<T> extends BaseAdapter {

	protected Context mContext;

	protected List<T> mDatas = new ArrayList<T>();

	protected int mLayoutId;

	public UniversalAdapter(Context context, int layoutId) {
		this.mContext = context;
		this.mLayoutId = layoutId;
	}

	public void clear() { if (mDatas != null) mDatas.clear(); notifyDataSetChanged(); }
	public void add(T item) { mDatas.add(item); notifyDataSetChanged(); }

	public List<T> getDatas() {
		return mDatas;
	}

	public void setDatas(List<T> list) { setList(list); }
	/** 换成新数据并刷新 */
	public void setList(List<T> list) {
		if (list == mDatas) { notifyDataSetChanged(); return; }
		mDatas.clear();
		if (list != null) {
			mDatas.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UniversalViewHolder holder = UniversalViewHolder.getHolder(mContext, convertView, parent, mLayoutId);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	public abstract void convert(UniversalViewHolder holder, T item, int position);
}
