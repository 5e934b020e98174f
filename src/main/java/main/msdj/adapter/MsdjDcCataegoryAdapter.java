/*
 * Shows a list of MsdjDcCatagoryItem categories as list rows, each showing the item's name. The
 * selected item gets a highlight background and a different text color. The row layout, view ids,
 * padding and colors are the same as in ElemeDcCataegoryAdapter; here the name comes from
 * getName(). Each inflated row keeps its TextView and RelativeLayout in a ViewHolder set as the
 * view tag, so recycled rows reuse them without new lookups.
 */
package main.msdj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;

import main.msdj.data.MsdjDcCatagoryItem;

public class MsdjDcCataegoryAdapter extends BaseAdapter {
	/**
	 * Held by reference; later edits to the caller's list show once the list view redraws, and
	 * getCount fails if it is null.
	 */
	private ArrayList<MsdjDcCatagoryItem> list;
	private LayoutInflater inflater;
	private Context context;
	
	public MsdjDcCataegoryAdapter(ArrayList<MsdjDcCatagoryItem> list,
			Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflate only when there is no recycled row; passing parent with attachToRoot false gives
		// the row the parent's layout params without adding it to the parent.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.msdj_dc_categroy_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.catagoryName = (TextView) convertView.findViewById(R.id.catagoryName);
			viewHolder.itemRoot = (RelativeLayout)convertView.findViewById(R.id.itemRoot);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MsdjDcCatagoryItem item = list.get(position);
		// A null name becomes empty text, so no stale text stays on a reused row.
		viewHolder.catagoryName.setText(item.getName() == null ? "" : item.getName());
		viewHolder.catagoryName.setPadding(15, 0, 0, 0);
		// the selected category is highlighted
		if(item.isSelected()){
			viewHolder.itemRoot.setBackgroundResource(R.drawable.msdj_bg_dc_food_item);
			viewHolder.catagoryName.setTextColor(context.getResources().getColor(R.color.text_title3_color));
		}else{
			viewHolder.catagoryName.setTextColor(context.getResources().getColor(R.color.text_title4_color));
			viewHolder.itemRoot.setBackgroundDrawable(null);
		}
		return convertView;
	}

	class ViewHolder {
		TextView catagoryName;
		RelativeLayout itemRoot;
	}
}
