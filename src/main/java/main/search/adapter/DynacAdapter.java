/*
 * Backs a suggestion list whose rows are either a plain suggested word (type 0) or a store card
 * (type 1) showing name, logo, star rating and monthly sales. Rows are recycled through a
 * ViewHolder kept in each row's tag, so getView resets every field it may have set for an earlier
 * item. addList swaps the contents of the list given to the constructor and redraws the rows.
 */
package main.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

import jd.app.JDDJImageLoader;
import jd.utils.CsdjUtil;
import jd.utils.StringTools;

import main.search.data.SuggestlistData;

public class DynacAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SuggestlistData.ResultBean.VO> list;
    private Context context;

    /**
     * Sets nothing; the inflater, context and list are assigned only by the two-argument
     * constructor.
     */
    public DynacAdapter() {
    }

    public DynacAdapter(Context context, List<SuggestlistData.ResultBean.VO> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        // The caller's list is kept by reference, so addList changes that same list object.
        this.list = list;
    }

    /**
     * Replaces the contents rather than appending; notifyDataSetChanged then redraws the rows.
     */
    public void addList(List<SuggestlistData.ResultBean.VO> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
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
        // The position serves as the id, so ids change whenever addList reorders the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new rows are inflated and given a holder; recycled rows take theirs back from the
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pdj_searcher_suggest, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SuggestlistData.ResultBean.VO bean = list.get(position);
        //当前item为动态词
        if (bean.getType() == 0) {
            holder.txt_name.setVisibility(View.VISIBLE);
            holder.rel_store.setVisibility(View.GONE);
            // An empty name clears the text the recycled row may already show.
            if(!TextUtils.isEmpty(list.get(position).getName())){
                holder.txt_name.setText(list.get(position).getName());
            }else{
                holder.txt_name.setText("");
            }
        }else if (bean.getType() == 1) {
            holder.txt_name.setVisibility(View.GONE);
            holder.rel_store.setVisibility(View.VISIBLE);
            // getStore() is used without a null check, so every type-1 item must carry a store.
            SuggestlistData.ResultBean.VO.StoreBean storeBean = bean.getStore();
            if (!TextUtils.isEmpty(storeBean.getStoreName())) {
                holder.txt_title.setText(storeBean.getStoreName());
            } else {
                holder.txt_title.setText("");
            }
            //设置商家logo
            if (!TextUtils.isEmpty(storeBean.getLogo())) {
                JDDJImageLoader.getInstance().displayImage(storeBean.getLogo(),holder.image);
            } else {
                // Clearing the drawable keeps a recycled row from showing the previous store's
                // logo.
                holder.image.setImageDrawable(null);
            }

            // 挂星星
            if (holder.linear_star != null
                    && holder.linear_star.getChildCount() > 0) {
                // Stars left from a recycled row are removed before showStar fills the container
                // for this store's starGrade.
                holder.linear_star.removeAllViews();
            }
            CsdjUtil.showStar(context, bean.getStore().getStarGrade(), holder.linear_star);

            if (!TextUtils.isEmpty(bean.getStore().getMonthSale())) {
                holder.txt_Sell.setVisibility(View.VISIBLE);
                // The row reads a light-gray " | " separator made by getSpans, followed by the
                // monthly sales text.
                String str = StringTools.getSpans(" | ", Color.parseColor("#d9d9d9"),1) + bean.getStore().getMonthSale();
                holder.txt_Sell.setText(str);
            }else{
                holder.txt_Sell.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views once per inflated row; every row holds both the word view and the
     * store view, and visibility decides which appears.
     */
    static class ViewHolder {

        TextView txt_name;
        ImageView image;//logo
        RelativeLayout rel_store;
        //店铺
        TextView txt_title;
        TextView txt_Sell;
        LinearLayout linear_star;

        public ViewHolder(View convertView) {
            txt_name = (TextView) convertView.findViewById(R.id.txt_name);

            rel_store = (RelativeLayout)convertView.findViewById(R.id.rel_store);//店铺
            txt_title = (TextView) convertView.findViewById(R.id.txt_title);//店铺名称
            image = convertView.findViewById(R.id.image);//logo
            txt_Sell = (TextView)convertView.findViewById(R.id.txt_store_sell_num);//店铺售卖信息
            linear_star = (LinearLayout)convertView.findViewById(R.id.linear_star);//星星
        }
    }
}
