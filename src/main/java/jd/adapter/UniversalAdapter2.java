package jd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的通用适配器：一种行布局，子类在 convert 里绑定数据。
 */
public abstract class UniversalAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected Context mContext;

	protected List<T> mDatas = new ArrayList<T>();

	protected int mLayoutId;

	public UniversalAdapter2(Context context, int layoutId) {
		this.mContext = context;
		this.mLayoutId = layoutId;
	}

	public void clear() { if (mDatas != null) mDatas.clear(); notifyDataSetChanged(); }

	public List<T> getDatas() {
		return mDatas;
	}

	public void setDatas(List<T> list) { setList(list); }

	/** 追加数据并刷新 */
	public void addList(List<T> list) {
		if (list != null) {
			mDatas.addAll(list);
		}
		notifyDataSetChanged();
	}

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
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
		return UniversalViewHolder2.getHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		convert((UniversalViewHolder2) holder, mDatas.get(position), position);
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	public abstract void convert(UniversalViewHolder2 holder, T item, int position);
}
