/*
 * Binds top-level category entries to rows showing a name cut to eight characters, a product
 * count, and an arrow when the entry has child categories. Selection is held in the adapter as a
 * single row position, location. It is set in the constructor and moved by notifyBackground, which
 * also redraws. The row at that position gets green text on the activity background colour, and
 * every other row gets black or grey text on white. Callers read entries through getCurrent, since
 * getItem always returns null.
 */
package main.csdj.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

import main.csdj.model.CsjdCatagory;

public class CategoryAdapter extends BaseAdapter {
    /**
     * Position of the highlighted row. It is not checked against the list size, so a value outside
     * the range highlights no row.
     */
    private int location;
    private List<CsjdCatagory.CateList> list;
    private LayoutInflater inflater;

    public CategoryAdapter(List<CsjdCatagory.CateList> list, Context mContext, int location) {
        this.location = 0;
        this.list = list;
        this.location = location;
        this.inflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        int count;
        if (this.list != null && !this.list.isEmpty()) {
            count = this.list.size();
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Empties the shared list but does not notify. A later notifyBackground or
     * notifyDataSetChanged call is needed before the rows refresh.
     */
    public void clearData() {
        if (this.list != null) {
            this.list.clear();
        }
    }

    /**
     * No bounds check: the position must be below getCount().
     */
    public CsjdCatagory.CateList getCurrent(int position) {
        return this.list.get(position);
    }

    /**
     * Moves the highlight to the given row and redraws, so the old row loses its colours and
     * background in the same pass.
     */
    public void notifyBackground(int location) {
        this.location = location;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.csdj_goods_pop_item, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        CsjdCatagory.CateList mb = this.list.get(position);
        if (!TextUtils.isEmpty(mb.getTitle())) {
            String name;
            // A 10-character title shows its first 8 characters plus "...", and a 5-character
            // title shows in full. Because the test is >= 8, a title of exactly 8 characters also
            // gets the suffix.
            if (mb.getTitle().length() >= 8) {
                name = mb.getTitle().substring(0, 8) + "...";
            } else {
                name = mb.getTitle();
            }
            mViewHolder.txt_name.setText(name);
        } else {
            mViewHolder.txt_name.setText("");
        }
        // For the first row or a negative count, both the count and the arrow are INVISIBLE and
        // keep their space. Otherwise the arrow is GONE when there are no child categories, so
        // that row's layout closes the gap.
        if (position == 0 || mb.getProductCount() < 0) {
            mViewHolder.txt_count.setVisibility(View.INVISIBLE);
            mViewHolder.img_arrow.setVisibility(View.INVISIBLE);
        } else {
            if (mb.getChildCategoryList() == null || mb.getChildCategoryList().isEmpty()) {
                mViewHolder.img_arrow.setVisibility(View.GONE);
            } else {
                mViewHolder.img_arrow.setVisibility(View.VISIBLE);
            }
            mViewHolder.txt_count.setVisibility(View.VISIBLE);
            mViewHolder.txt_count.setText("" + mb.getProductCount());
        }
        // Both branches set every colour and the background, because a recycled row still carries
        // the state of the row it last showed.
        if (this.location == position) {
            mViewHolder.txt_name.setTextColor(Color.parseColor("#39AC69"));
            mViewHolder.txt_count.setTextColor(Color.parseColor("#39AC69"));
            mViewHolder.frame_bg.setBackgroundResource(R.color.background_activity);
        } else {
            mViewHolder.txt_count.setTextColor(Color.parseColor("#888888"));
            mViewHolder.txt_name.setTextColor(Color.BLACK);
            mViewHolder.frame_bg.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    public class ViewHolder {
        FrameLayout frame_bg;
        ImageView img_arrow;
        TextView txt_count;
        TextView txt_name;

        public ViewHolder(View mView) {
            this.frame_bg = (FrameLayout) mView.findViewById(R.id.frame_bg);
            this.txt_name = (TextView) mView.findViewById(R.id.txt_name);
            this.txt_count = (TextView) mView.findViewById(R.id.txt_count);
            this.img_arrow = (ImageView) mView.findViewById(R.id.img_arrow);
        }
    }
}
