package com.jd.mobiledd.sdk.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器：子类给出项的视图和 VH，视图复用时 VH 保存在 tag 中。
 */
public abstract class VHAdapter extends BaseAdapter {

    protected Activity mContext;
    protected LayoutInflater mInflater;
    /** 项的布局，子类在构造时给出（不改写 createItemView 时用） */
    protected int mResource;
    protected ArrayList<Object> mItems = new ArrayList<Object>();

    public VHAdapter(Activity context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<Object> items) {
        mItems = items == null ? new ArrayList<Object>() : items;
        notifyDataSetChanged();
    }

    public ArrayList<Object> getItems() {
        return mItems;
    }

    public void removeAll() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void add(Object item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh;
        if (convertView == null) {
            convertView = createItemView(position, parent);
            vh = createViewHolder(position);
            vh.setupViewItem(convertView, position);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }
        vh.fillViewItem(getItem(position), position);
        return convertView;
    }

    /**
     * 默认按 mResource 给出项的视图；子类可改写任一形式。
     */
    protected View createItemView(int position, ViewGroup viewGroup) {
        return createItemView(position);
    }

    protected View createItemView(int position) {
        return mInflater.inflate(mResource, null);
    }

    protected abstract VH createViewHolder(int position);
}
