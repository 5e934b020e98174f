/*
 * Lists CartShopResult2 shop entries, delegating each row's binding to a new CartViewControler2
 * that also receives the full list and the row position.
 */
package core.shopcart.adapter;

import android.content.Context;

import com.weltetia.pdj.core.R;

import core.shopcart.data.result.CartShopResult2;

import java.util.List;

import jd.adapter.UniversalAdapter3;
import jd.adapter.UniversalViewHolder2;

public class ShopCartAdapter2 extends UniversalAdapter3<CartShopResult2> {

    public ShopCartAdapter2(Context ctx) {
        super(ctx, R.layout.cart_fragment_item2);
    }

    /**
     * Keeps the caller's list reference itself rather than a copy, then redraws every row.
     */
    public void setData(List<CartShopResult2> result) {
        mDatas = result;
        notifyDataSetChanged();
    }

    @Override
    public void convert(UniversalViewHolder2 holder, List<CartShopResult2> datas, CartShopResult2 item, int position) {
        // A fresh controller is created on every bind, so no per-row state carries over between
        // binds.
        CartViewControler2 viewControler = new CartViewControler2(mContext, holder);
        viewControler.handleView(datas, item, position);
    }

}
