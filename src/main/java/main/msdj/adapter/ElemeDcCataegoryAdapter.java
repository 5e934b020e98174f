/*
 * Shows a list of menu category results as list rows, one row per category with its name. The
 * selected category's row gets a highlight background and a different text color. Rows are
 * recycled: a new row is inflated only when the list view passes no convertView. Its child views
 * are cached in a ViewHolder stored as the row's tag, so later calls skip the lookups. Selection
 * state lives on each Result and is read on every getView, so a change shows only after the list
 * view redraws its rows.
 */
package main.msdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

import main.msdj.data.ElemeRestaurantMenu;

public class ElemeDcCataegoryAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; getCount and getView read it directly, so it must be non-null
	 * and edits to it appear on the next redraw.
	 */
	private List<ElemeRestaurantMenu.Result> list;
	private LayoutInflater inflater;
	private Context context;

	public ElemeDcCataegoryAdapter(List<ElemeRestaurantMenu.Result> list, Context context) {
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
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row index rather than the category.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// No row to reuse: inflate with attachToRoot false so the parent lays the row out, then
		// cache the two lookups in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.msdj_dc_categroy_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.catagoryName = (TextView) convertView
					.findViewById(R.id.catagoryName);
			viewHolder.itemRoot = (RelativeLayout) convertView
					.findViewById(R.id.itemRoot);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ElemeRestaurantMenu.Result item = list.get(position);
		viewHolder.catagoryName
				.setText(item.category == null ? "" : item.category);
		// Padding is in pixels: 15 on the left, none elsewhere.
		viewHolder.catagoryName.setPadding(15, 0, 0, 0);
		// the selected category is highlighted
		if (item.isSelected()) {
			viewHolder.catagoryName.setTextColor(context.getResources().getColor(R.color.text_title3_color));
			viewHolder.itemRoot
					.setBackgroundResource(R.drawable.msdj_bg_dc_food_item);
		} else {
			viewHolder.catagoryName.setTextColor(context.getResources().getColor(R.color.text_title4_color));
			viewHolder.itemRoot.setBackgroundDrawable(null);
		}
		return convertView;
	}

	/**
	 * Child views of one row, found once per inflated row and reused through the row tag.
	 */
	class ViewHolder {
		TextView catagoryName;
		RelativeLayout itemRoot;
	}
}
