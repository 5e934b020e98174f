/*
 * Lists image buckets in a popup menu. Each row inflates the pop-window menu layout, and VHMore
 * shows the bucket name of the ImageBucket at its position in the inherited mItems.
 */
package com.jd.mobiledd.sdk.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.util.album.ImageBucket;

public class PopMenuItemAdapter extends VHAdapter {

    public PopMenuItemAdapter(Activity c) {
        super(c);
    }

    @Override
    protected View createItemView(int position, ViewGroup viewGroup) {
        // Inflated with attachToRoot false so the parent's layout params apply without attaching
        // the view.
        View view = mInflater.inflate(R.layout.jd_dongdong_sdk_item_pop_window_menu, viewGroup, false);
        return view;
    }

    @Override
    protected VH createViewHolder(int position) {
        VH vh = new VHMore();
        return vh;
    }

    private class VHMore extends VH {

        TextView mName;

        @Override
        public void setupViewItem(View view, int position) {
            mName = (TextView) view.findViewById(R.id.item_pop_window_menu_description_title);
        }

        @Override
        public void fillViewItem(Object obj, int position) {
            // Reads from mItems by position rather than using obj; every element must be an
            // ImageBucket or the cast throws.
            ImageBucket bucket = (ImageBucket) mItems.get(position);
            mName.setText(bucket.getBucketName());
        }
    }
}
