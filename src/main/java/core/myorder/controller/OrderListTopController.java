/*
 * Fills the header row of an order (store name, status text and two arrow icons) and routes taps
 * either to the store page or to the order detail. The constructor looks up the views and wires
 * the click listeners once, while handleView stores the OrderTopData that those listeners read
 * later, so handleView has to run before any tap is handled. The same row serves both the order
 * list and the detail page, switched by getIsDetail.
 */
package core.myorder.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myorder.data.OrderTopData;
import core.myorder.utils.OrderListenerUtils;

import jd.point.DataPointUtils;

public class OrderListTopController {

	private Context mContext;

	private View view;
	private TextView storeName;
	private TextView stateName;
	private RelativeLayout lin_root;
	private OrderTopData topData;
	private ImageView arrow;
	private ImageView detailarrow;
	public OrderListTopController(Context mContext,View view) {
		super();
		this.mContext = mContext;
		this.view = view;

		initView();
		initEvent();
	}
	private void initView() {
		storeName = (TextView) view.findViewById(R.id.myorder_shopname);
		stateName = (TextView) view.findViewById(R.id.myorder_list_status);
		lin_root = (RelativeLayout) view.findViewById(R.id.linear_top);
		arrow = (ImageView) view.findViewById(R.id.myorder_to_shop_arrow);
		detailarrow = (ImageView) view.findViewById(R.id.myorder_detail_to_shop_arrow);
	}
	private void initEvent() {
		lin_root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GotoShop();

			}
		});
		stateName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the status text does nothing while no data is bound or the order id is
				// empty.
				if (topData == null || TextUtils.isEmpty(topData.getOrderId())){
					return;
				}
				OrderListenerUtils.GotoOrderDetail(mContext, topData.getOrderId());
			}
		});
		detailarrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GotoShop();
			}
		});
	}
	
	/**
	 * Rebinding the same row with new data resets every visibility, clickability and colour, so a
	 * row reused for another order keeps no state from the previous one.
	 */
	@TargetApi(16)
	public void handleView(OrderTopData topData) {
		this.topData = topData;
		if (topData.getstoreName() != null && !TextUtils.isEmpty(topData.getstoreName()))
			storeName.setText(" " + topData.getstoreName());
		else
			storeName.setText("");
		// List mode always shows the status text. Only the list arrow is shown here; the detail
		// arrow stays hidden.
		if(!topData.getIsDetail()){
			stateName.setVisibility(View.VISIBLE);
			detailarrow.setVisibility(View.GONE);
			// A value of 0 shows the arrow and lets the row open the store. Any other value hides
			// the arrow and disables the row click.
			if(topData.getIsWaimaiOrder()==0){
				arrow.setVisibility(View.VISIBLE);
				lin_root.setClickable(true);
			}else{
				arrow.setVisibility(View.GONE);
				lin_root.setClickable(false);
			}
			
			if (topData.getOrderStateNameNew() != null && !TextUtils.isEmpty(topData.getOrderStateNameNew()))
				stateName.setText(topData.getOrderStateNameNew());
			else
				stateName.setText("");
		}else{
			// On the detail page the status slot either gives way to the detail arrow or shows the
			// product total string instead of a status.
			arrow.setVisibility(View.GONE);
			if(topData.getIsWaimaiOrder()==0){
				stateName.setVisibility(View.GONE);
				detailarrow.setVisibility(View.VISIBLE);
				lin_root.setClickable(true);
			}else{
				detailarrow.setVisibility(View.GONE);
				stateName.setVisibility(View.VISIBLE);
				stateName.setText(""+topData.getProductTotalNumStr());
				lin_root.setClickable(false);
			}
			
		}
	
		// The status colour only applies in the list view, not on the detail page
		if (topData.getStatusId() != null && !TextUtils.isEmpty(topData.getStatusId()) && !topData.getIsDetail()){
			// Color.parseColor throws IllegalArgumentException when the server string is not a
			// valid colour such as "#RRGGBB".
			stateName.setTextColor(Color.parseColor(topData.getStatusId()));
		}else{
			stateName.setTextColor(ContextCompat.getColor(mContext, R.color.liggray));
		}

	}

	/**
	 * Records a click event with the store and order ids, then opens the store. lin_root is passed
	 * along with the store fields.
	 */
	private void GotoShop() {
		DataPointUtils.addClick(mContext, null,"click_store", "storeid", topData.getStoreId(),"order_id", topData.getOrderId());
		OrderListenerUtils.olderGoShop(mContext, topData.getStoreId(), topData.getOrgCode(),
				topData.isShow(),topData.getTopImg(),topData.getPageId(),topData.getstoreName(),lin_root);
	}

}
