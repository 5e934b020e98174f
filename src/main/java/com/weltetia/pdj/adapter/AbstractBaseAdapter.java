/*
 * Generic list adapter base that keeps the context, event bus, data list and row layout id, and
 * recycles row views. createViewAndHolder either inflates a new row and attaches a holder built by
 * the subclass's newViewHolder, or reuses the holder already tagged on a recycled view.
 */
package com.weltetia.pdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.salesuite.saf.app.SAFAdapter;
import cn.salesuite.saf.eventbus.EventBus;
import cn.salesuite.saf.inject.Injector;

import java.util.List;

public abstract class AbstractBaseAdapter<T> extends SAFAdapter<T> {
	protected Context context;
	/** 布局id */
	protected int layoutRes;

	protected EventBus eventBus;

	protected LayoutInflater mInflater;

	public AbstractBaseAdapter(Context context, EventBus eventBus, List<T> list, int layoutRes) {
		super();
		this.context = context;
		this.eventBus = eventBus;
		this.mList = list;
		this.layoutRes = layoutRes;
		mInflater = LayoutInflater.from(context);
	}

	protected ViewHolder createViewAndHolder(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new view gets its holder stored as a tag. A recycled view has its tag cast back, so
		// every row view must have been created here.
		if (convertView == null) {
			convertView = mInflater.inflate(layoutRes, null);
			holder = newViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	protected abstract ViewHolder newViewHolder(View convertView);

	public static class ViewHolder {
		public View convertView;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
			// Fills the holder subclass's annotated view fields from this row view.
			Injector.injectInto(this, convertView);
		}
	}

	/**
	 * Does nothing when the list is null; it does not refresh the adapter itself.
	 */
	public void appendListData(List<T> newData){
		if (mList != null){
			mList.addAll(newData);
		}
	}
}
