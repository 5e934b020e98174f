package jd.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * RecyclerView 的通用 ViewHolder：按 id 缓存子视图。
 */
public class UniversalViewHolder2 extends RecyclerView.ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();

	public UniversalViewHolder2(View itemView) {
		super(itemView);
	}

	public static UniversalViewHolder2 getHolder(View view) {
		UniversalViewHolder2 holder = new UniversalViewHolder2(view);
		view.setTag(holder);
		return holder;
	}

	public View getConvertView() {
		return itemView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getViewById(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public UniversalViewHolder2 setText(int viewId, CharSequence text) {
		TextView tv = getViewById(viewId);
		tv.setText(text);
		return this;
	}
}
