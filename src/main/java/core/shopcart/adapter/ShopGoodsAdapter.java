/*
 * Shows a horizontal strip of a cart group's goods, one cell per CartGroupResult2, with image,
 * price, count badge, availability text and a gift or exchange tag. setList replaces the data and
 * redraws. getItemCount treats a null list as empty, so RecyclerView never asks onBindViewHolder
 * for a row in that case.
 */
package core.shopcart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.shopcart.data.result.CartGroupResult2;

import java.util.ArrayList;
import java.util.List;

import jd.app.JDDJImageLoader;

public class ShopGoodsAdapter extends RecyclerView.Adapter<ShopGoodsAdapter.ShopGoodsViewHolder>{

    private List<CartGroupResult2> list;
    /**
     * Used only to get a LayoutInflater when creating rows.
     */
    private Context context;

    public ShopGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps its own copy of the caller's list, so clearing the previous copy leaves the caller's
     * lists untouched.
     */
    public void setList(List<CartGroupResult2> list) {
        if (this.list != null && !this.list.isEmpty()) {
            this.list.clear();
        }
        this.list = list == null ? null : new ArrayList<CartGroupResult2>(list);
        this.notifyDataSetChanged();
    }

    @Override
    public ShopGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent so the item's layout params are resolved, but with attachToRoot
        // false because RecyclerView attaches the view itself.
        ShopGoodsViewHolder viewHolder = new ShopGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.csdj_cart_body_recyclerview_item, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ShopGoodsViewHolder holder, int position) {

        // The list cannot be null here, because getItemCount returns 0 for a null list and
        // RecyclerView binds only positions below that count.
        CartGroupResult2 item = list.get(position);

        JDDJImageLoader.getInstance().displayImage(item.getImageUrl(), holder.csdj_cart_body2_recycleritem_icon,6);
        // States "2" and "0" are shown as unavailable, with their state name and a grey price, as
        // in ProductListView; every other state is shown as on sale.
        if (!String.valueOf(item.getSkuState()).equals("2") && !String.valueOf(item.getSkuState()).equals("0")) {
            // 正常商品
            holder.txt_no.setVisibility(View.GONE);
            // The badge appears only for a count above one. For example, cartNum 3 shows "3",
            // while cartNum 1 hides it. Each branch sets every view's visibility because holders
            // are recycled and would otherwise keep the last row's state.
            if (item.getCartNum() > 1) {
                // 有数量的加背景
                holder.tv_cart_recycleritem_num.setVisibility(View.VISIBLE);
                holder.tv_cart_recycleritem_num.setBackgroundResource(R.drawable.icon_cart_num);
                holder.tv_cart_recycleritem_num.setText(String.valueOf(item.getCartNum()));
            } else {
                holder.tv_cart_recycleritem_num.setVisibility(View.GONE);
            }
            // The price is wrapped in a font tag and rendered with Html.fromHtml, dark #333333 for
            // goods on sale and grey #999999 below for unavailable ones.
            String price = "<font color='#333333'>￥" + item.getPrice() + "</font>";
            holder.csdj_cart_body2_recycleritem_price.setText(Html.fromHtml("" + price));
        } else {
            // 已下架或者缺货商品
            holder.txt_no.setVisibility(View.VISIBLE);
            holder.txt_no.setText(item.getSkuStateName());
            holder.tv_cart_recycleritem_num.setVisibility(View.GONE);
            String price = "<font color='#999999'>￥" + item.getPrice() + "</font>";
            holder.csdj_cart_body2_recycleritem_price.setText(Html.fromHtml("" + price));
        }

        // Only the first tag decides the icon: type "6" shows the gift image, "5" the exchange
        // image, and any other type hides it, matching CartTag's gift and exchange codes.
        if (item.getTags() != null && !item.getTags().isEmpty()) {
            holder.image_tag.setVisibility(View.VISIBLE);
            if (item.getTags().get(0).getType().equals("6")) {
                holder.image_tag.setBackgroundResource(R.drawable.tag_gift);
            } else if (item.getTags().get(0).getType().equals("5")) {
                holder.image_tag.setBackgroundResource(R.drawable.tag_exchange);
            } else {
                holder.image_tag.setVisibility(View.GONE);
            }
        } else {
            holder.image_tag.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each child view once per holder so binding does no findViewById calls.
     */
    class ShopGoodsViewHolder extends RecyclerView.ViewHolder {

        ImageView csdj_cart_body2_recycleritem_icon;
        TextView csdj_cart_body2_recycleritem_price;
        TextView tv_cart_recycleritem_num;
        TextView txt_no;
        ImageView image_tag;

        public ShopGoodsViewHolder(View itemView) {

            super(itemView);

            csdj_cart_body2_recycleritem_icon = (ImageView) itemView.findViewById(R.id.csdj_cart_body2_recycleritem_icon);
            csdj_cart_body2_recycleritem_price = (TextView) itemView.findViewById(R.id.csdj_cart_body2_recycleritem_price);
            tv_cart_recycleritem_num = (TextView) itemView.findViewById(R.id.tv_cart_recycleritem_num);
            txt_no = (TextView) itemView.findViewById(R.id.txt_no);
            image_tag = (ImageView) itemView.findViewById(R.id.image_tag);

        }
    }
}
