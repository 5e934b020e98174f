/*
 * Lazily loads its rows and leaves how each row looks to subclasses. The first getCount call
 * fetches the list through onLoadData, and notifyDataSetInvalidated fetches it again. getView
 * creates a row view with onCreateListItemView, wraps it in a holder from onBindViewHolder and
 * stores that holder as the view's tag. It then passes the position, holder, item and view type to
 * onConfigListItem. The inflater and mContext come from the parent of the first getView call.
 */
package com.jd.mobiledd.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * V is bound to this class's own inner ViewHolder, so holder.item has the same type T as the rows.
 */
public abstract class BaseListAdapter<T, V extends BaseListAdapter<T, V>.ViewHolder> extends BaseAdapter {

    protected Context mContext;
    /**
     * Stays null until getCount or notifyDataSetInvalidated calls onLoadData, and getItem returns
     * null until then.
     */
    private List<T> mData;
    private LayoutInflater mInflater;

    public abstract View onCreateListItemView(LayoutInflater inflater, int viewType, ViewGroup parent);

    public abstract V onBindViewHolder(View view, int viewType);

    public abstract List<T> onLoadData();

    public abstract void onConfigListItem(int position, V holder, T item, int viewType);

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        // onLoadData must return a non-null list here, or the size() call below throws.
        if (mData == null) {
            mData = this.onLoadData();
        }
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        // The check covers only the null list and the upper bound. For a list of 3, position 3
        // returns null.
        return mData != null && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Runs only once, which also means mContext is null until the first getView call.
        if (mInflater == null) {
            mContext = parent.getContext();
            mInflater = LayoutInflater.from(mContext);
        }

        int type = this.getItemViewType(position);

        View view;
        V holder;
        T item = this.getItem(position);

        // A recycled view brings back its tagged holder, so onBindViewHolder runs once per created
        // view. onConfigListItem must reset everything it sets.
        if (convertView == null) {
            view = this.onCreateListItemView(mInflater, type, parent);
            holder = this.onBindViewHolder(view, type);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (V) view.getTag();
        }
        // Set on every call, because a recycled holder still points at the item of the row it
        // showed before.
        holder.item = item;

        this.onConfigListItem(position, holder, item, type);
        return view;
    }

    @Override
    public void notifyDataSetInvalidated() {
        // The data is reloaded before observers are told, so they see the new list.
        mData = this.onLoadData();
        super.notifyDataSetInvalidated();
    }

    public class ViewHolder {

        public T item;
    }
}
