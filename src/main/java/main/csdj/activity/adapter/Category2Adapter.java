/*
 * Binds a list of child category entries to list rows, showing each entry's title and, except in
 * the first row, its product count. An entry's own selected flag turns both texts green, so the
 * adapter keeps no selection state of its own. Callers read entries through getChildCategoryList,
 * because getItem always returns null. notifyBackground empties the shared list in place and
 * redraws the rows.
 */
package main.csdj.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

import main.csdj.model.CsjdCatagory;

public class Category2Adapter extends BaseAdapter {
    /**
     * Held by reference as passed in, so notifyBackground's clear() empties the caller's list as
     * well.
     */
    private List<CsjdCatagory.ChildCategoryList> chileList;
    private LayoutInflater inflater;

    public Category2Adapter(List<CsjdCatagory.ChildCategoryList> chileList, Context mContext) {
        this.chileList = chileList;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * A null list counts as empty, so the list view shows zero rows instead of failing on size().
     */
    public int getCount() {
        int count;
        if (this.chileList != null && !this.chileList.isEmpty()) {
            count = this.chileList.size();
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * No bounds check: the position must be below getCount(), or List.get throws.
     */
    public CsjdCatagory.ChildCategoryList getChildCategoryList(int position) {
        return this.chileList.get(position);
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * Clears in place and then always notifies, so the list redraws with no rows. With a null
     * list, only the notify runs.
     */
    public void notifyBackground() {
        if (this.chileList != null && !this.chileList.isEmpty()) {
            this.chileList.clear();
        }
        notifyDataSetChanged();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Rows are recycled: the holder is stored in the tag when a row is first inflated, and
        // read back when the row is reused.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.csdj_goods_pop_item1, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        CsjdCatagory.ChildCategoryList mb = this.chileList.get(position);
        if (!TextUtils.isEmpty(mb.getTitle())) {
            mViewHolder.txt_title.setText(mb.getTitle());
        } else {
            mViewHolder.txt_title.setText("");
        }
        if (mb.isSelect()) {
            mViewHolder.txt_tount.setTextColor(Color.parseColor("#39AC69"));
            mViewHolder.txt_title.setTextColor(Color.parseColor("#39AC69"));
        } else {
            mViewHolder.txt_tount.setTextColor(Color.parseColor("#888888"));
            mViewHolder.txt_title.setTextColor(Color.BLACK);
        }
        // The first row and any negative count use INVISIBLE rather than GONE, so the count keeps
        // its space and titles stay aligned. A count of -1 is hidden, while a count of 0 at
        // position 3 shows "0".
        if (position == 0 || mb.getProductCount() < 0) {
            mViewHolder.txt_tount.setVisibility(View.INVISIBLE);
        } else {
            mViewHolder.txt_tount.setVisibility(View.VISIBLE);
            mViewHolder.txt_tount.setText("" + mb.getProductCount());
        }
        return convertView;
    }

    public class ViewHolder {
        TextView txt_tount;
        TextView txt_title;

        public ViewHolder(View mView) {
            this.txt_title = (TextView) mView.findViewById(R.id.txt_title);
            this.txt_tount = (TextView) mView.findViewById(R.id.txt_tount);
        }
    }
}
