/*
 * Shows a list of CateInfo entries as a title plus a product count, coloured green when the entry
 * is selected, and reports row clicks to an optional OnItemClickLitener. setCateInfos swaps the
 * list and redraws every row. Binding reads the title, select flag and count straight from the
 * list at each position.
 */
package main.storehome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

import jd.CateInfo;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.MyViewHolder>{

    private List<CateInfo> cateInfos;

    public List<CateInfo> getCateInfos() {
        return cateInfos;
    }

    public void setCateInfos(List<CateInfo> cateInfos) {
        this.cateInfos = cateInfos;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;


    public TitleAdapter(Context context , List<CateInfo> cateInfos) {
        mInflater = LayoutInflater.from(context);
        this.cateInfos = cateInfos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.store_home_grid_first_catagory_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String str = cateInfos.get(position).getTitle();
        // Titles longer than eight characters keep their first seven and get an ellipsis, e.g. a
        // ten-character title becomes seven characters followed by three dots.
        if (str.length()>8){
            str = str.substring(0,7)+"...";
        }
        holder.txtTitle.setText(""+str);
        if(cateInfos.get(position).isSelect()){
            holder.txtTitle.setTextColor(Color.parseColor("#47b34f"));
            holder.txtCount.setTextColor(Color.parseColor("#47b34f"));
        }else {
            holder.txtTitle.setTextColor(Color.parseColor("#333333"));
            holder.txtCount.setTextColor(Color.parseColor("#666666"));

        }

        holder.txtCount.setText("("+cateInfos.get(position).getProductCount()+")");

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // The listener is attached only to rows bound after setOnItemClickLitener was called.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, through getLayoutPosition,
                    // rather than taken from the bound position, so it matches the row's current
                    // place in the layout.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }

            });

        }
    }

    @Override
    public int getItemCount() {
        return cateInfos.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtCount;

        public MyViewHolder(View view) {
            super(view);
            // Both text views are looked up once per holder and reused on every bind.
            txtCount = (TextView) view.findViewById(R.id.txt_count);
            txtTitle = (TextView) view.findViewById(R.id.txt_title);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
