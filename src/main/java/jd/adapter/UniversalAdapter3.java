package jd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的通用适配器，convert 时把整份数据也交给子类（行与行相关时用）。
 */
public abstract class UniversalAdapter3<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected Context mContext;

	protected List<T> mDatas = new ArrayList<T>();

	protected int mLayoutId;

	public UniversalAdapter3(Context context, int layoutId) {
		this.mContext = context;
		this.mLayoutId = layoutId;
	}

	public void clear() { if (mDatas != null) mDatas.clear(); notifyDataSetChanged(); }

	public List<T> getDatas() {
		return mDatas;
	}

	public void setList(List<T> list) {
		if (list == mDatas) { notifyDataSetChanged(); return; }
		mDatas.clear();
		if (list != null) {
			mDatas.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
		return UniversalViewHolder2.getHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		convert((UniversalViewHolder2) holder, mDatas, mDatas.get(position), position);
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	public abstract void convert(UniversalViewHolder2 holder, List<T> datas, T item, int position);
}
