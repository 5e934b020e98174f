/*
 * Fills a grid of smiley icons from a list of maps, each map holding an Integer drawable id under
 * the key icon, and reuses recycled cells through a holder kept in the view's tag.
 */
package com.jd.mobiledd.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmileyAdapter extends SimpleyBaseAdapter<Map<String, ?>> {
	private List<Map<String, ?>> mList;
	private LayoutInflater mInflater;
	final static String TAG = SmileyAdapter.class.getName();
	public SmileyAdapter(Context context, List<Map<String, ?>> list) {
		super(context, list);
		mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so an id matches the same item only while the list order
		// stays unchanged.
		return position;
	}

	private class GridHolder {
		ImageView icon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder = null;
		// A fresh cell is inflated with no parent and stores its holder as its tag; a recycled
		// cell gets that holder back through getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.jd_dongdong_sdk_chat_smiley_item,
					null);
			holder = new GridHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.jd_dongdong_sdk_iv_smiley_icon);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		if (holder != null) {
			// Each entry must be a HashMap whose icon value is an Integer resource id; any other
			// map type, or a missing icon, throws at the cast or the unboxing.
			HashMap<String, Object> map = (HashMap<String, Object>) mList
					.get(position);
			if(holder.icon == null){
				Log.d(TAG, "holder.icon is null");
			}
			holder.icon.setImageResource((Integer) map.get("icon"));
		}
		return convertView;
	}

	@Override
	public List<Map<String, ?>> getAllListItem() {
		return null;
	}

	@Override
	public void notifyDataSetChanged(List<Map<String, ?>> chatItems) {
		super.notifyDataSetChanged();
	}

}
