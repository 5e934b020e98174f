/*
 * Fills one page of the smiley grid, each cell an ImageView showing the item's drawable resource.
 * It plugs into BaseHolderAdapter, which asks createItemView and createViewHolder for new cells
 * and calls SmileyViewHolder to bind them; mode picks the small or big cell layout.
 */
package com.fennovel.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.SmileyData;

/**
 * 表情GridView适配器
 */
public class SmileyGridAdapter extends BaseHolderAdapter
{
    static final String TAG = SmileyGridAdapter.class.getName();
    private int mode;

    public SmileyGridAdapter(Context context,int mode)
    {
        super(context);
        this.mode = mode;
    }

    @Override
    protected View createItemView(int position, ViewGroup parent)
    {
        View view = null;
        // Modes 0 and 1 pick a layout; any other mode returns null, and the base getView then
        // returns null too.
        if (this.mode == 0)
        {
            view = inflater.inflate(R.layout.activity_main_smily_small_item, null, false);
        }
        else if(this.mode == 1)
        {
            view = inflater.inflate(R.layout.activity_main_smily_big_item, null, false);
        }

        return view;
    }

    @Override
    protected BaseHolderAdapter.BaseViewHolder2 createViewHolder(int position)
    {
        return new SmileyViewHolder();
    }

    private class SmileyViewHolder extends BaseViewHolder2
    {
        ImageView iconView;

        @Override
        public void bindView(View ocl, int position)
        {
            this.iconView = (ImageView) ocl.findViewById(R.id.chatting_smily_icon);
            // The base getView sets the same tag right after, so the tag is this holder either
            // way.
            ocl.setTag(this);
        }

        @Override
        public void bindData(Object context, int position)
        {
            // Reads the base items list by position and ignores the first argument; entries must
            // be SmileyData.SmileyItem or the cast throws.
            SmileyData.SmileyItem item = (SmileyData.SmileyItem) items.get(position);
            if (item != null)
            {
                int resId = item.resId;
                if (this.iconView != null)
                {
                    this.iconView.setImageResource(resId);
                }
            }
        }
    }
}
