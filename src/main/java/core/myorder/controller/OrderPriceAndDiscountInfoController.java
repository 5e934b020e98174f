/*
 * Renders the price breakdown and discount sections of an order detail page. Each OrderInfo in a
 * list becomes one inflated row inside the matching container, and the section total is written
 * beside it. A null or empty list hides its whole section. Rows are cleared before they are
 * rebuilt, so handleView can be called again without duplicating entries. Tapping a row's tip icon
 * opens a dialog through CommonViewUtil. Price tips also log a click tagged with the orderId given
 * to the constructor.
 */
package core.myorder.controller;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myorder.data.OrderInfo;
import core.settlement.utils.CommonViewUtil;

import java.util.List;

import jd.point.DataPointUtils;

public class OrderPriceAndDiscountInfoController {
	LinearLayout lin_shouldpay;
	LinearLayout lin_discount;
	LinearLayout lin_pricedetail;
	LinearLayout lin_discountdetail;
	TextView detail_shouldpay;
	TextView detail_discountprice;
	Context mContext;
	View view;
	/**
	 * Used only as the "orderid" value of the click event logged from a price tip icon.
	 */
	private String orderId;

	public OrderPriceAndDiscountInfoController(Context mContext, View view, String orderId) {
		super();
		this.mContext = mContext;
		this.view = view;
		this.orderId = orderId;
		initView();
	}
	public void initView(){
		lin_shouldpay=(LinearLayout)view.findViewById(R.id.lin_shouldpay);
		lin_discount=(LinearLayout)view.findViewById(R.id.lin_discount);
		lin_pricedetail=(LinearLayout)view.findViewById(R.id.lin_pricedetail);
		lin_discountdetail=(LinearLayout)view.findViewById(R.id.lin_discountdetail);
		detail_shouldpay=(TextView)view.findViewById(R.id.detail_shouldpay);
		detail_discountprice=(TextView)view.findViewById(R.id.detail_discountprice);
	}

	/**
	 * shouldpay and discountprice are shown as given. Each one is set only when its list has rows.
	 */
	public void handleView(List<OrderInfo> priceinfolist, List<OrderInfo> discountinfolist,String shouldpay,String discountprice) {
		if(priceinfolist!=null&&priceinfolist.size()>0){
			lin_shouldpay.setVisibility(View.VISIBLE);
			// Clearing first keeps rows from an earlier call from stacking up under the new ones.
			lin_pricedetail.removeAllViews();
			for(int i=0;i<priceinfolist.size();i++){
				final OrderInfo info =priceinfolist.get(i);
				// Passing the container with attachToRoot false applies the item's XML layout
				// params without adding the view twice. The view is added explicitly at the end of
				// the loop.
				View PriceItemView=LayoutInflater.from(mContext).inflate(R.layout.myorder_info_detail_price_item, lin_pricedetail,false);
				TextView pricetitle=(TextView)PriceItemView.findViewById(R.id.pricetitle);
				ImageView priceicon=(ImageView)PriceItemView.findViewById(R.id.pricetipicon);
				TextView itemprice=(TextView)PriceItemView.findViewById(R.id.itemprice);
				if (info.getTitle() != null && !TextUtils.isEmpty(info.getTitle())) {
					pricetitle.setText(info.getTitle());
				}else{
					pricetitle.setText("");
				}
				// Show the tip icon when there is a tip text or a breakdown of sub-amounts
				if (!TextUtils.isEmpty(info.getTitleTipValue()) || (info.getChildMoneyList()!=null&&info.getChildMoneyList().size()>0)) {
					priceicon.setVisibility(View.VISIBLE);
				}else {
					priceicon.setVisibility(View.GONE);
				}
				// The listener is attached even when the icon is hidden. A GONE view receives no
				// taps, so it only fires for rows whose tip or sub-amount list is present.
				priceicon.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						DataPointUtils.addClick(mContext, null,"deliver_fee_info","orderid",orderId);
						CommonViewUtil.showPackingCostTip(mContext, info.getTitleTipTitle(),info.getTitleTipValue(),info.getChildMoneyList(),info.getValue());
					}
				});
				if (info.getValue() != null) {
					itemprice.setText(String.valueOf(info.getValue()));
					
					// A null colour keeps the layout's default text colour. A malformed colour
					// string makes parseColor throw.
					if (info.getColor() != null)
					itemprice.setTextColor(Color.parseColor(info.getColor()));
				}else{
					itemprice.setText("");
				}
				lin_pricedetail.addView(PriceItemView);
			}
			detail_shouldpay.setText(shouldpay);
		
		}else{
			lin_shouldpay.setVisibility(View.GONE);
		}
		
		
		if(discountinfolist!=null&&discountinfolist.size()>0){
			lin_discount.setVisibility(View.VISIBLE);
			lin_discountdetail.removeAllViews();
			for(int i=0;i<discountinfolist.size();i++){
				final OrderInfo info=discountinfolist.get(i);
				// Unlike the price rows, these rows are inflated without a parent. The root layout
				// attributes of the item XML are therefore not applied, and the container's
				// default params are used instead.
				View DiscountItemView=LayoutInflater.from(mContext).inflate(R.layout.myorder_info_detail_discount_item,null);
				TextView tag = (TextView) DiscountItemView.findViewById(R.id.discountLogo);
				TextView title = (TextView) DiscountItemView.findViewById(R.id.discountinfo);
				ImageView icon = (ImageView) DiscountItemView.findViewById(R.id.discountTip);
				TextView price = (TextView) DiscountItemView.findViewById(R.id.discountmoney);
				if(!TextUtils.isEmpty(info.getFlagTitle())){
					tag.setVisibility(View.VISIBLE);
					tag.setText(info.getFlagTitle());
					// mutate() gives this tag its own drawable state, so tinting it does not
					// recolour other views that share the same background resource.
					if (info.getFlagColor() != null)
						tag.setBackgroundDrawable(tintDrawable(tag.getBackground().mutate(),
								ColorStateList.valueOf(Color.parseColor(info.getFlagColor()))));
					if (info.getColor() != null)
						tag.setTextColor(Color.parseColor(info.getColor()));
				}else{
					tag.setVisibility(View.GONE);
				}
				if (info.getTitle() != null && !TextUtils.isEmpty(info.getTitle())){
					title.setText(info.getTitle());
					title.setVisibility(View.VISIBLE);
				}else{
					title.setVisibility(View.GONE);
				}
				// The icon only appears when there is tip text, and the dialog shows that text.
				if(!TextUtils.isEmpty(info.getTitleTip())) {
					icon.setVisibility(View.VISIBLE);
				}
				else icon.setVisibility(View.GONE);
				icon.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CommonViewUtil.showCouponTip(mContext, info.getTitleTip());
					}

				});
				if (info.getValue()!= null){
					price.setText("" + info.getValue());
					if (info.getColor() != null)
					price.setTextColor(Color.parseColor(info.getColor()));
				}else{
					price.setText("");
				}
				lin_discountdetail.addView(DiscountItemView);
			}
			detail_discountprice.setText(discountprice);
		}else{
			lin_discount.setVisibility(View.GONE);
		}
	}


	/**
	 * Wraps the drawable so that DrawableCompat tinting works on older API levels too. Callers
	 * must use the returned wrapper, because the tint is set on it and not on the drawable passed
	 * in.
	 */
	public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
		final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTintList(wrappedDrawable, colors);
		return wrappedDrawable;
	}
}
