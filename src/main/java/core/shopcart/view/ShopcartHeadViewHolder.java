/*
 * Builds the cart page header from local address data and server results. The header has an
 * address row, a partial-address row, an empty-cart panel with a button, and a failure panel.
 * `initViewByLocal` picks between showing the full address, a partial one made from city, county
 * and poi, or a no-address state. `initViewByServer` and `initViewFailByServer` then switch the
 * panels to match the server's answer. Each of these writes `whereToGo`, so the last call decides
 * whether the panel button opens the main screen (0) or the address dialog (1). Tapping the
 * address row always opens the address dialog.
 */
package core.shopcart.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.shopcart.base.CartAddressListener;

import jd.MyInfoAddToCartUtil;
import jd.MyInfoHelper;
import jd.app.Router;

public class ShopcartHeadViewHolder {
    private View view;
    private RelativeLayout rl_shopcart_address_content;
    private TextView tv_shopcart_name;
    private TextView tv_shopcart_phone;
    private TextView tv_shopcart_detail;
    private RelativeLayout rl_shopcart_address_incomplete;
    private TextView tv_shopcart_incomplete_tip;
    private TextView tv_shopcart_address_incomplete;
    private ImageView iv_shopcart_goto_address;
    private LinearLayout ll_shopcart_no_goods;
    private ImageView iv_shopcart_no_goods_icon;
    private TextView tv_shopcart_no_goods_text;
    private LinearLayout ll_shopcart_fail;
    private Button btn_shopcart_no_goods_goto;


    private Activity activity;


    public ShopcartHeadViewHolder(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so the caller must add `getView()` to a container, and the
        // root's own layout_* attributes from XML don't apply.
        view = LayoutInflater.from(activity).inflate(R.layout.cart_fragment_head, null, false);
        initView(view);
        initEvent();
        // The address arrow is forced visible whatever the layout declares.
        iv_shopcart_goto_address.setVisibility(View.VISIBLE);
    }

    private void initView(View view) {
        rl_shopcart_address_content = (RelativeLayout) view.findViewById(R.id.rl_shopcart_address_content);
        tv_shopcart_name = (TextView) view.findViewById(R.id.tv_shopcart_name);
        tv_shopcart_phone = (TextView) view.findViewById(R.id.tv_shopcart_phone);
        tv_shopcart_detail = (TextView) view.findViewById(R.id.tv_shopcart_detail);
        rl_shopcart_address_incomplete = (RelativeLayout) view.findViewById(R.id.rl_shopcart_address_incomplete);
        tv_shopcart_incomplete_tip = (TextView) view.findViewById(R.id.tv_shopcart_incomplete_tip);
        tv_shopcart_address_incomplete = (TextView) view.findViewById(R.id.tv_shopcart_address_incomplete);
        iv_shopcart_goto_address = (ImageView) view.findViewById(R.id.iv_shopcart_goto_address);
        ll_shopcart_no_goods = (LinearLayout) view.findViewById(R.id.ll_shopcart_no_goods);
        iv_shopcart_no_goods_icon = (ImageView) view.findViewById(R.id.iv_shopcart_no_goods_icon);
        tv_shopcart_no_goods_text = (TextView) view.findViewById(R.id.tv_shopcart_no_goods_text);
        ll_shopcart_fail = (LinearLayout) view.findViewById(R.id.ll_shopcart_fail);
        btn_shopcart_no_goods_goto = (Button) view.findViewById(R.id.btn_shopcart_no_goods_goto);
    }

    private void initEvent() {
        btn_shopcart_no_goods_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHomeOnClick(v);
            }
        });
        view.findViewById(R.id.rl_shopcart_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAddressOnClick(v);
            }
        });
    }

    public View getView() {
        return view;
    }

    /**
     * 根据本地信息初始视图
     *
     * @param listener 本地没有地址数据时回调 onError
     */
    public void initViewByLocal(CartAddressListener listener) {

        if (MyInfoHelper.getMyInfoShippingAddress() != null) { // 有收货地址

            // A non-empty full address wins. Without one, an empty poi is treated as no address,
            // and a non-empty poi gives the partial state.
            if (TextUtils.isEmpty(MyInfoHelper.getMyInfoShippingAddress().getFullAddress())) { // 没有完整地址

                if (TextUtils.isEmpty(MyInfoHelper.getMyInfoShippingAddress().getPoi())) { // 无小区信息
                    handleNoAddress();
                    // `onError` is called only for the two no-address outcomes; a full or partial
                    // address calls nothing.
                    if (listener != null) {
                        listener.onError();
                    }
                } else { // 不完整
                    // The parts are joined with no separator and empty ones are skipped; for
                    // example, city "A", county empty and poi "C" give "AC".
                    StringBuilder addressInfo = new StringBuilder();
                    if (!TextUtils.isEmpty(MyInfoHelper.getMyInfoShippingAddress().getCityName())) {
                        addressInfo.append(MyInfoHelper.getMyInfoShippingAddress().getCityName());
                    }
                    if (!TextUtils.isEmpty(MyInfoHelper.getMyInfoShippingAddress().getCountyName())) {
                        addressInfo.append(MyInfoHelper.getMyInfoShippingAddress().getCountyName());
                    }
                    if (!TextUtils.isEmpty(MyInfoHelper.getMyInfoShippingAddress().getPoi())) {
                        addressInfo.append(MyInfoHelper.getMyInfoShippingAddress().getPoi());
                    }
                    rl_shopcart_address_incomplete.setVisibility(View.VISIBLE);
                    // Unlike the no-address state, the partial state shows the incomplete tip and
                    // hides the empty-cart panel.
                    tv_shopcart_incomplete_tip.setVisibility(View.VISIBLE);
                    tv_shopcart_address_incomplete.setText(addressInfo.toString());
                    ll_shopcart_no_goods.setVisibility(View.GONE);
                    rl_shopcart_address_content.setVisibility(View.GONE);
                    btn_shopcart_no_goods_goto.setText(activity.getString(R.string.cart_goto_home_tip));
                    whereToGo = 0;
                }
            } else {
                rl_shopcart_address_incomplete.setVisibility(View.GONE);
                ll_shopcart_no_goods.setVisibility(View.GONE);
                rl_shopcart_address_content.setVisibility(View.VISIBLE);
                tv_shopcart_name.setText(MyInfoHelper.getMyInfoShippingAddress().getName());
                tv_shopcart_phone.setText(MyInfoHelper.getMyInfoShippingAddress().getMobile());
                tv_shopcart_detail.setText(MyInfoHelper.getMyInfoShippingAddress().getFullAddress());
                btn_shopcart_no_goods_goto.setText(activity.getString(R.string.cart_goto_home_tip));
                whereToGo = 0;
            }
        } else { // 没有收货地址

            handleNoAddress();

            if (listener != null) {
                listener.onError();
            }
        }
    }

    private void handleNoAddress() {
        rl_shopcart_address_incomplete.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the tip's space stays in the row.
        tv_shopcart_incomplete_tip.setVisibility(View.INVISIBLE);
        tv_shopcart_address_incomplete.setText(activity.getString(R.string.cart_no_address_tip));
        ll_shopcart_no_goods.setVisibility(View.VISIBLE);
        rl_shopcart_address_content.setVisibility(View.GONE);
        btn_shopcart_no_goods_goto.setText(activity.getString(R.string.cart_change_address_tip));
        // Makes the panel button open the address dialog instead of the main screen.
        whereToGo = 1;
    }

    /**
     * 根据服务器信息初始视图
     *
     * @param hasGoods 是否有商品
     */
    public void initViewByServer(boolean hasGoods) {
        // The failure panel is hidden whenever the server answered, whether or not there are
        // goods.
        ll_shopcart_fail.setVisibility(View.GONE);
        if (!hasGoods) {
            ll_shopcart_no_goods.setVisibility(View.VISIBLE);
            // With an address, the empty panel shows the empty-cart icon and a home button;
            // without one, it shows the location icon and an address button.
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                iv_shopcart_no_goods_icon.setImageResource(R.drawable.csdj_cart_noproduct);
                tv_shopcart_no_goods_text.setText(activity.getString(R.string.cart_empty_tip));
                btn_shopcart_no_goods_goto.setText(activity.getString(R.string.cart_goto_home_tip));
                whereToGo = 0;
            } else {
                iv_shopcart_no_goods_icon.setImageResource(R.drawable.pdj_icon_location_failed);
                tv_shopcart_no_goods_text.setText("您还没选择收货地址哦");
                btn_shopcart_no_goods_goto.setText(activity.getString(R.string.cart_change_address_tip));
                whereToGo = 1;
            }
        } else {
            ll_shopcart_no_goods.setVisibility(View.GONE);
        }
    }

    public void initViewFailByServer(String code) {
        // Only "600" and "6000" are handled; any other code leaves the header unchanged. "600"
        // shows the no-nearby-store panel with an address button, and "6000" shows the failure
        // panel.
        if ("600".equals(code)) {
            ll_shopcart_fail.setVisibility(View.GONE);
            ll_shopcart_no_goods.setVisibility(View.VISIBLE);
            iv_shopcart_no_goods_icon.setImageResource(R.drawable.pdj_icon_location_failed);
            tv_shopcart_no_goods_text.setText("附近没有发现门店，我们正在努力覆盖中");
            btn_shopcart_no_goods_goto.setText(activity.getString(R.string.cart_change_address_tip));
            whereToGo = 1;
        } else if ("6000".equals(code)) {
            ll_shopcart_fail.setVisibility(View.VISIBLE);
            ll_shopcart_no_goods.setVisibility(View.GONE);
        }
    }

    public void goHomeOnClick(View view) {
        // Any value other than 0 or 1 makes the button do nothing.
        if (whereToGo == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectpage", 0);
            // Opens the main screen by class name, with `selectpage` 0 and
            // `FLAG_ACTIVITY_REORDER_TO_FRONT`, so an existing instance is brought forward instead
            // of a new one being stacked.
            Router.getInstance().open("pdj.main.MainActivity", activity, bundle, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else if (whereToGo == 1) {
            MyInfoAddToCartUtil.showAddressDialog(activity, false);
        }
    }

    public void gotoAddressOnClick(View view) {
        // Opens the address dialog in every state, whatever `whereToGo` holds.
        MyInfoAddToCartUtil.showAddressDialog(activity, false);
    }


    // 0: 去首页；1: 去选择地址
    private int whereToGo = 0;

}
