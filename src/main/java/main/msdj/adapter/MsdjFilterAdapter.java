package main.msdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

import main.msdj.data.MsdjFilterBean;

/**
 * 品牌餐馆口味筛选的格子：每格一个分类名，isSelect 的那格用绿色字。列表由调用方持有并改选中态。
 */
public class MsdjFilterAdapter extends BaseAdapter {
	private List<MsdjFilterBean> list;
	private Context context;
	private LayoutInflater inflater;

	public MsdjFilterAdapter(List<MsdjFilterBean> list, Context context) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MsdjFilterBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.msdj_cell_filter_category_item, parent, false);
		}
		TextView txtCategory = (TextView) convertView.findViewById(R.id.txtCategory);
		MsdjFilterBean bean = list.get(position);
		txtCategory.setText(bean.name == null ? "" : bean.name);
		txtCategory.setTextColor(context.getResources().getColor(bean.isSelect ? R.color.lightgreen : R.color.text_title2_color));
		return convertView;
	}
}
