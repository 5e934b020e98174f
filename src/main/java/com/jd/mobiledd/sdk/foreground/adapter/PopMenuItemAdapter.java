/*
 * Lists photo albums in a pop-up menu, one row per ImageBucket, showing only the bucket name.
 */
package com.jd.mobiledd.sdk.foreground.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.util.album.BitmapCache;
import com.jd.mobiledd.sdk.util.album.ImageBucket;
import com.weltetia.dd.R;

/**
 * 自定义的适配器
 */
public class PopMenuItemAdapter extends VHAdapter {
    private BitmapCache mBitmapCache;

    public PopMenuItemAdapter(Activity context) {
        super(context);
        mBitmapCache = new BitmapCache(context);
    }

    @Override
    protected View createItemView(int position) {
        // With a null parent, the layout root's own layout params are not applied when inflating.
        final View view = mInflater.inflate(R.layout.jd_dongdong_sdk_item_pop_window_menu, null, false);
        return view;
    }

    @Override
    protected VH createViewHolder(int position) {
        VH holder = new VHMore();
        return holder;
    }

    /**
     * 相册项 holder
     */
    private class VHMore extends VH {
    	TextView mCount;
        ImageView mImage;
        TextView mName;
        
        @Override
        public void setupViewItem(View v, int position) {
        	// Only the name view is looked up, so mCount and mImage stay null.
        	mName = (TextView) v.findViewById(R.id.item_pop_window_menu_description_title);
        }

        @Override
        public void fillViewItem(Object obj, int position) {
            // Items must be ImageBuckets. The row's item is read from mItems by position rather
            // than taken from obj.
            ImageBucket item = (ImageBucket) mItems.get(position);
            mName.setText(item.getBucketName());
        }
    }
}
