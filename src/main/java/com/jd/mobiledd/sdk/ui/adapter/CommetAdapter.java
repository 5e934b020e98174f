/*
 * Shows Comment entries as a single-choice list: each row shows the content text and a radio image
 * whose drawable follows the entry's checked flag. setDefault picks the checked entry. Rows are
 * inflated once, and their child views are cached in a GridHolder set as the view's tag. The
 * adapter keeps its own reference to the list given to the constructor and reads it directly in
 * getCount, getItem and getView.
 */
package com.jd.mobiledd.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;

import java.util.List;

public class CommetAdapter extends SimpleyBaseAdapter<CommetAdapter.Comment> {

    final static String TAG = CommetAdapter.class.getName();
    private List<Comment> list;
    private LayoutInflater mInflater;

    /**
     * listsar must not be null, because getCount and getView call size() and get() on it.
     */
    public CommetAdapter(Context context, List<Comment> listsar) {
        super(context, listsar);
        this.list = listsar;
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
        // The row id is simply the position.
        return position;
    }

    /**
     * Checks the entry at location and clears every other one. For size 3 and location 1 the flags
     * become false, true, false. An empty list, a null list or an out-of-range location leaves
     * every flag unchanged, and null entries are skipped. The views only show the change once
     * getView runs again.
     */
    public void setDefault(int location) {
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                if (location >= 0 && location < size) {
                    for (int i = 0; i < size; i++) {
                        Comment base = list.get(i);
                        if (base != null) {
                            if (i == location) {
                                base.checked = true;
                            } else {
                                base.checked = false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Caches the two child views so findViewById runs only when a row is first inflated.
     */
    private class GridHolder {

        ImageView radio;
        TextView cotentTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        GridHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jd_dongdong_sdk_comment_lv_item, null);
            holder = new GridHolder();
            holder.radio = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_comment_iv);
            holder.cotentTv = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_comment_tv);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        if (holder != null) {
            Comment base = list.get(position);
            holder.cotentTv.setText(base.content);
            // The drawable is set on every bind because recycled rows keep the last entry's image.
            int resId = base.checked ? R.drawable.jd_dongdong_sdk_comment_btn_pressed : R.drawable.jd_dongdong_sdk_comment_btn_nomal;
            holder.radio.setImageResource(resId);
        }
        return convertView;
    }

    @Override
    public List<Comment> getAllListItem() {
        return null;
    }

    @Override
    public void notifyDataSetChanged(List<Comment> listsar) {
        super.notifyDataSetChanged();
    }

    /**
     * A mutable entry; checked is the only field this adapter writes, through setDefault.
     */
    public static class Comment {

        public int score;
        public String content;
        public boolean checked;
    }
}
