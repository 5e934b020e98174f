/*
 * Shows each shipping address as a row in a list, with its full address text and a dark or light
 * marker icon. A row is inflated when there is no recycled view and reused when there is one. The
 * dark icon marks the address whose ID matches the ID held by MyInfoHelper.
 */
package main.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;

/**
 * 首页地址选择的ListView
 * 
 */
public class HomeAddressDialogAdapter extends ArrayAdapter<MyInfoShippingAddress> {

	/**
	 * @param context
	 * @param objects
	 */
	public HomeAddressDialogAdapter(Context context,
			List<MyInfoShippingAddress> objects) {
		// Passing -1 as the layout resource works because getView below inflates its own layout
		// and never uses the ArrayAdapter default.
		super(context, -1, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		/** 对应位置的Model **/
		MyInfoShippingAddress address = getItem(position);

		/** View **/
		View view;

		/** convertView为空时新建，否则复用 **/
		if (convertView == null) {
			// 新建一个View
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null root, the attach flag has no effect, so the inflated row is returned as
			// a standalone view.
			view = inflater.inflate(R.layout.myinfo_3_range_list_item, null,
					true);
		} else {
			// 令其等于convertView
			view = convertView;
		}
		// A null item leaves the row with whatever text and icon it had before. A recycled row
		// would keep the previous address's content.
		if (address != null) {
			// 地址标题
			TextView poiTitle = (TextView) view
					.findViewById(R.id.txt_3_range_address);
			poiTitle.setText(address.getFullAddress());
			ImageView flag = (ImageView) view
					.findViewById(R.id.img_3_range_icon);
			// 是否是Home地址
			if (address.getId() == MyInfoHelper.getAddressId()) {
				flag.setBackgroundResource(R.drawable.poi_mark_icon_dark);
			} else {
				flag.setBackgroundResource(R.drawable.poi_mark_icon_light);
			}
		}
		return view;
	}
}
