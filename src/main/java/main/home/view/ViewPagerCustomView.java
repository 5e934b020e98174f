/*
 * Builds one horizontal row of image cells from a list of floor cell data and reports taps back
 * with the cell's list position. setGridCateBeans inflates a coloured row, then one cell per
 * entry, and loads each entry's image URL into the cell's ImageView. Each cell is tagged with its
 * index. The shared mClickListener reads that tag and forwards it to whatever OnItemClickListener
 * is set at tap time, so a listener set after the cells are built still gets the clicks.
 */
package main.home.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.app.JDDJImageLoader;

public class ViewPagerCustomView extends LinearLayout {

    protected OnItemClickListener mItemClickListener;

    /**
     * One instance serves every cell; the position comes from the view tag, not from a captured
     * loop variable.
     */
    protected View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer order stored in setGridCateBeans; it is unboxed to int when
            // passed to onItemClick.
            Integer tag =  (Integer) v.getTag();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(ViewPagerCustomView.this, tag);
            }
        }
    };

    public ViewPagerCustomView(Context context) {
        super(context);
    }

    public ViewPagerCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Each call adds a new row after any children already in this layout; earlier rows are not
     * removed.
     */
    public void setGridCateBeans(ArrayList<NewFloorHomeBean.FloorCellData> list) {

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // 所有格子都放在同一行
        int rowCount = 1;
        final int num = list.size();

        for (int i = 0; i < rowCount; i++) {
            LinearLayout row = (LinearLayout) layoutInflater.inflate(R.layout.pdj_searcher_row, this, false);//循环添加ll
            row.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.act_viewpager)));//循环添加ll有背景色
            addView(row);

            for (int j = 0; j < num; j++) {
                // With rowCount 1, i is always 0, so order equals j and the check below always
                // passes. For example, three entries give tags 0, 1 and 2.
                int order = i * num + j;
                if (order < list.size()) {
                    //模板里的小格子
                    View view = layoutInflater.inflate(R.layout.viewpager_floor, row, false);
                    row.addView(view); // 在循环添加的ll中 添加格子

                    ImageView img = (ImageView) view.findViewById(R.id.imgviewpager);
                    // The image URL is read through getFloorCommDatas(), and the drawable resource
                    // is passed to the loader along with it.
                    JDDJImageLoader.getInstance().displayImage(list.get(order).getFloorCommDatas().getImgUrl(), R.drawable.home_brand_recomend, img);
                    //格子点击
                    view.setOnClickListener(mClickListener);
                    view.setTag(order);//记录order值
                }
            }

        }
    }


    /**
     * position is the index of the tapped cell within the list passed to setGridCateBeans.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewPagerCustomView view, int position);
    }
}
