package jd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 列表适配器基类：新行才 inflate layoutRes，ViewHolder 放在行视图的 tag 里。
 */
public abstract class AbstractBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	/** 布局id */
	protected int layoutRes;

	protected EventBus eventBus;

	protected LayoutInflater mInflater;

	protected List<T> mList;

	public AbstractBaseAdapter(Context context, EventBus eventBus, List<T> list, int layoutRes) {
		super();
		this.context = context;
		this.eventBus = eventBus;
		this.mList = list;
		this.layoutRes = layoutRes;
		mInflater = LayoutInflater.from(context);
	}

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

	protected ViewHolder createViewAndHolder(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(layoutRes, parent, false);
			holder = newViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	protected abstract ViewHolder newViewHolder(View convertView);

	public static class ViewHolder {
		public View convertView;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
		}
	}

	/** 追加数据，不刷新列表 */
	public void appendListData(List<T> newData) {
		if (mList != null) {
			mList.addAll(newData);
		}
	}
}
