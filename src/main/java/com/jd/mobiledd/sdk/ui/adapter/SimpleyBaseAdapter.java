/*
 * Abstract ListView adapter over items of type T that makes subclasses supply count, item lookup,
 * ids and views, plus a refresh that takes a list and a getter for all items.
 */
package com.jd.mobiledd.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jd.mobiledd.sdk.utils.SmileyParser;

import java.util.List;

public abstract class SimpleyBaseAdapter<T> extends BaseAdapter {
	protected SmileyParser sp;
	private ListView listView;

	/**
	 * Neither argument is stored here, so each subclass keeps its own list and context.
	 */
	protected SimpleyBaseAdapter(Context context, List<T> items) {

	}

	public abstract void notifyDataSetChanged(List<T> chatItems);

	public abstract List<T> getAllListItem();


	@Override
	public abstract int getCount();

	@Override
	public abstract Object getItem(int position);

	@Override
	public abstract long getItemId(int position);

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

}
