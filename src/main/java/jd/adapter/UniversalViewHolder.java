package jd.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView 行的通用 ViewHolder：按 id 缓存子视图，放在行视图的 tag 里。
 */
public class UniversalViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();

	private final View convertView;

	private UniversalViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/** convertView 为空或不是本类复用的行时新建一行 */
	public static UniversalViewHolder getHolder(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView != null && convertView.getTag() instanceof UniversalViewHolder) {
			return (UniversalViewHolder) convertView.getTag();
		}
		return new UniversalViewHolder(context, parent, layoutId);
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getViewById(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public UniversalViewHolder setText(int viewId, CharSequence text) {
		TextView tv = getViewById(viewId);
		tv.setText(text);
		return this;
	}

	/** colorRes 为颜色资源 id */
	public UniversalViewHolder setTextColor(int viewId, int colorRes) {
		TextView tv = getViewById(viewId);
		tv.setTextColor(convertView.getResources().getColor(colorRes));
		return this;
	}

	public UniversalViewHolder setBackGround(int viewId, int drawableRes) {
		getViewById(viewId).setBackgroundResource(drawableRes);
		return this;
	}
}
