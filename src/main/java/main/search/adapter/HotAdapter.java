package main.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jd.SearchHotWordsData;

/**
 * 搜索页的热词宫格
 */
public class HotAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchHotWordsData.HotWordVOList> mList = new ArrayList<>();

    public HotAdapter(Context context, List<SearchHotWordsData.HotWordVOList> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * 换成新的热词并刷新
     */
    public void notify(List<SearchHotWordsData.HotWordVOList> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#f5f5f5"));
            bg.setCornerRadius(height / 2f);
            textView.setBackgroundDrawable(bg);
        }
        SearchHotWordsData.HotWordVOList hot = mList.get(position);
        textView.setText(hot == null || TextUtils.isEmpty(hot.getHotWords()) ? "" : hot.getHotWords());
        return textView;
    }
}
