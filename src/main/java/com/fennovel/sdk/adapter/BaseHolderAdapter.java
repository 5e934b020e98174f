/*
 * Gives ListView and GridView adapters a base that reuses row views through a holder kept in each
 * view's tag. Subclasses create the row view and a BaseViewHolder2; getView wires them once for a
 * new row, then calls bindData on every call, new or recycled. Items live in one list that
 * setItems replaces and that getCount and getItem read.
 */
package com.fennovel.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHolderAdapter extends BaseAdapter
{
    /**
     * Only the starting capacity of the list; it grows past 20 as needed.
     */
    private static int INITIAL_CAPACITY = 20;
    protected List<Object> items = new ArrayList<Object>(INITIAL_CAPACITY);
    protected Context context;
    protected LayoutInflater inflater;
    public BaseHolderAdapter(Context context)
    {
        super();
        this.context = context;
        this.inflater =  LayoutInflater.from(this.context);
    }

    protected abstract class BaseViewHolder2
    {
        abstract public void bindView(View ocl, int position);
        abstract public void bindData(Object context, int position);
    }

    protected abstract View createItemView(int position, ViewGroup parent);
    protected abstract BaseViewHolder2 createViewHolder(int position);

    /**
     * Clears the previously held list unless it is the same instance, then adopts the caller's
     * list by reference. A different list passed earlier is left empty.
     */
    public void setItems(ArrayList<Object> items)
    {
        if (this.items != items)
        {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Negative or out-of-range positions give null instead of throwing; this value reaches
        // bindData as its first argument.
        if (items.size() > 0 && position >= 0 && position < items.size())
        {
            return items.get(position);
        }
        else
        {
            return null;
        }
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BaseViewHolder2 holder = null;
        View ocl = null;
        if (convertView == null)
        {
            holder = createViewHolder(position);
            ocl = createItemView(position, parent);
            // A subclass may return no view, for example for an unknown mode; getView then returns
            // null.
            if (ocl == null)
            {
                return null;
            }
            // bindView runs before setTag and once per new view, so child views are looked up only
            // when a row is created.
            holder.bindView(ocl, position);
            ocl.setTag(holder);
        }
        else
        {
            ocl = convertView;
            // A recycled view carries the holder set above; a null tag skips binding and returns
            // the view as it was.
            holder = (BaseViewHolder2) ocl.getTag();
        }
        if(null != holder)
        {
            holder.bindData(getItem(position), position);
        }

        return ocl;
    }
}
