package main.msdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选弹窗里的一列文字：每行显示 getName(item)，selectIndex 那一行用绿色字标出；getItem 给出该行的数据，
 * 供 AdapterView.getItemAtPosition 取用。
 */
public abstract class FilterTextAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;
	protected int selectIndex;
	private LayoutInflater inflater;

	public FilterTextAdapter(Context context, List<T> list, int selectIndex) {
		this.context = context;
		this.list = list != null ? list : new ArrayList<T>();
		this.selectIndex = selectIndex;
		this.inflater = LayoutInflater.from(context);
	}

	protected abstract String getName(T item);

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
		notifyDataSetChanged();
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.msdj_cell_filter_category_item, parent, false);
		}
		textView = (TextView) convertView.findViewById(R.id.txtCategory);
		String name = getName(list.get(position));
		textView.setText(name == null ? "" : name);
		boolean selected = position == selectIndex;
		textView.setTextColor(context.getResources().getColor(selected ? R.color.lightgreen : R.color.text_title2_color));
		bindRow(convertView, selected);
		return convertView;
	}

	/** 子类可按选中态改整行的样子 */
	protected void bindRow(View row, boolean selected) {
	}
}
