/*
 * Adapter that shows one page of a shared list of floor cells in a grid. curIndex picks the page
 * and pageSize sets its length, so each local position maps to an offset into the full list. Each
 * cell is inflated from the layout id passed to the constructor and filled with the cell's title,
 * title color and image.
 */
package main.home.data;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.app.JDDJImageLoader;

public class GridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * 保存所有的数据
     */
    private ArrayList<NewFloorHomeBean.FloorCellData> mDatas;
    private int curIndex;
    private int pageSize;
	private int mRes;

    public GridViewAdapter(Context context, ArrayList<NewFloorHomeBean.FloorCellData> mDatas,
                           int curIndex, int pageSize,int res) {
        super();
        inflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.mRes = res;
    }

    /**
     * 获取每一页的大小
     */
    @Override
    public int getCount() {
        // With 10 items and pageSize 8, page 0 shows 8 cells, and page 1, the last page, shows 10
        // - 8 = 2.
        return mDatas.size() > (curIndex + 1) * pageSize
                ? pageSize //不是最后一页
                : (mDatas.size() - curIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(curIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return curIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(mRes, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv = (TextView) convertView.findViewById(R.id.textView);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Converts the page-local position to a list index before any lookup: page 1, position 0
        // reads item 8 when pageSize is 8.
        position = position + curIndex * pageSize;

        if (mDatas.get(position) != null) {
            NewFloorHomeBean.NewData data = mDatas.get(position).getFloorCommDatas();
            // A null cell or null content leaves a recycled view showing whatever it displayed
            // before.
            if (data != null) {
                viewHolder.tv.setText(data.getTitle());
                if (!TextUtils.isEmpty(data.getTitleColor())) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse; an empty color falls back to black.
                    viewHolder.tv.setTextColor(Color.parseColor(data.getTitleColor()));
                } else {
                    viewHolder.tv.setTextColor(Color.parseColor("#000000"));
                }
                JDDJImageLoader.getInstance().displayImage(data.getImgUrl(), viewHolder.iv);
            }
        }

        return convertView;
    }

    class ViewHolder {
        public ImageView iv;
        public TextView tv;
    }

}
