/*
 * Shows sort options as rows, each with a name and a check image. An option's own selected flag
 * decides whether the image shows and whether the name turns green. The adapter keeps no selection
 * of its own. Callers read options through getSortList, since getItem always returns null.
 */
package main.csdj.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

import main.csdj.model.CsjdCatagory;

public class SortAdapter extends BaseAdapter {
    private List<CsjdCatagory.SortList> sortList;
    private LayoutInflater inflater;

    /**
     * Caches the two views found in an inflated row, so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        ImageView img_select;
        TextView txt_title;

        public ViewHolder(View mView) {
            this.txt_title = (TextView) mView.findViewById(R.id.txt_title);
            this.img_select = (ImageView) mView.findViewById(R.id.img_select);
        }
    }

    public SortAdapter(Context mContext, List<CsjdCatagory.SortList> sortList) {
        this.sortList = sortList;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Has no null guard, unlike the category adapters: a null list throws when the list view asks
     * for the count.
     */
    public int getCount() {
        return this.sortList.size();
    }

    public CsjdCatagory.SortList getSortList(int position) {
        return this.sortList.get(position);
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // The first inflation stores the holder in the row's tag, and later passes reuse it.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.csdj_goods_pop_item2, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        CsjdCatagory.SortList sl = this.sortList.get(position);
        mViewHolder.txt_title.setText(sl.getName());
        // To move the selection, the caller must update the items' flags and notify.
        if (sl.isSelect()) {
            mViewHolder.img_select.setVisibility(View.VISIBLE);
            mViewHolder.txt_title.setTextColor(Color.parseColor("#39AC69"));
        } else {
            // GONE removes the check image's space for rows that are not selected.
            mViewHolder.img_select.setVisibility(View.GONE);
            mViewHolder.txt_title.setTextColor(Color.BLACK);
        }
        return convertView;
    }
}
