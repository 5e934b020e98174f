/*
 * Shows a grid of smiley icons. Each list entry is a map whose "icon" value is a drawable resource
 * id, and getView puts that id into the ImageView of an inflated smiley item. Rows are recycled
 * through a GridHolder kept in the view's tag, so findViewById runs only when a new row is
 * inflated.
 */
package com.jd.mobiledd.sdk.foreground.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.mobiledd.sdk.utils.Log;
import com.weltetia.dd.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmileyAdapter extends SimpleyBaseAdapter<Map<String, ?>> {
	static final String TAG = SmileyAdapter.class.getName();
	/**
	 * Held by reference, so getCount and getView read the caller's list as it stands at each call.
	 */
	private List<Map<String, ?>> list;
	private Context context;
	private LayoutInflater mInflater;

	private class GridHolder {
		ImageView icon;

	}

	public SmileyAdapter(Context context, List<Map<String, ?>> list) {
		super(context, list);
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		GridHolder holder = null;
		if (v == null) {
			v = mInflater.inflate(R.layout.jd_dongdong_sdk_chat_smiley_item, null);
			holder = new GridHolder();
			holder.icon = (ImageView) v
					.findViewById(R.id.jd_dongdong_sdk_iv_smiley_icon);
			v.setTag(holder);
		} else {
			holder = (GridHolder) v.getTag();

		}
		if (holder != null) {

			// Each entry must be a HashMap holding an Integer under "icon"; any other Map type or
			// value type fails this cast.
			HashMap<String, Object> map = (HashMap<String, Object>) list
					.get(position);
			Integer image = (Integer) map.get("icon");
			if (holder.icon == null) {
				Log.i(TAG, "holder.icon == null");
			}
			holder.icon.setImageResource(image);

		}
		return v;
	}

	@Override
	public List<Map<String, ?>> getAllListItem() {
		return null;
	}

	@Override
	public void notifyDataSetChanged(List<Map<String, ?>> list) {
		super.notifyDataSetChanged();

	}

}
