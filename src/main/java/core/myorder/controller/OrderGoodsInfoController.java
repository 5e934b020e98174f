/*
 * Binds one OrderGoodsData to a goods block used in both the order list and the order detail, and
 * getIsDetail chooses which views are shown. handleView stores the data, the order id and the
 * detail flag in fields. The single click listener set up in initEvent reads those fields later:
 * in detail mode a tap opens the goods manifest, and in list mode it opens the order detail.
 * handleView also rebuilds a row of product thumbnails, with the count capped by screen density
 * and a trailing "more" image when products are left over. handleView is expected to run before
 * any tap, because the detail branch of the listener reads goodsData.
 */
package core.myorder.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.app.BaseApplication;
import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.myorder.data.OrderGoodsData;
import core.myorder.utils.OrderListenerUtils;

import jd.app.JDDJImageLoader;
import jd.utils.TagTools;

public class OrderGoodsInfoController {
	private Context mContext;
	private View view;
	private RelativeLayout lin_goods_Logo;
	private LinearLayout linear_goods_info;
	private TextView order_price, order_num, order_num1,dadalogo;// 订单价格、数量
	private ImageView goodsinfoarrow;// 右箭头
	private LinearLayout lin_goods_root;
	/**
	 * Set by handleView and read by the click listener to choose between the goods manifest and
	 * the order detail.
	 */
	private boolean isDetail;// 是否为订单详情
	private String groupId; // 拼团id
	private TextView outlinelogo; // 暂时只有外卖订单显示
	private OrderGoodsData goodsData;
	/**
	 * Overwritten only when the new data has a non-empty order id, so otherwise the id from the
	 * previous bind is kept.
	 */
	private String OrderId;

	public OrderGoodsInfoController(Context context, View v) {
		mContext = context;
		view = v;
		initView();
		initEvent();

	}

	public void initView() {
		lin_goods_root = (LinearLayout) view.findViewById(R.id.lin_goods_root);
		lin_goods_Logo = (RelativeLayout) view.findViewById(R.id.lin_goods_Logo);
		linear_goods_info = (LinearLayout) view.findViewById(R.id.linear_goods_info);
		order_price = (TextView) view.findViewById(R.id.order_price);
		order_num = (TextView) view.findViewById(R.id.order_num);
		order_num1 = (TextView) view.findViewById(R.id.order_num1);
		goodsinfoarrow = (ImageView) view.findViewById(R.id.goodsinfoarrow);
		dadalogo=(TextView)view.findViewById(R.id.list_dadalogo);
		outlinelogo = (TextView) view.findViewById(R.id.outlinelogo);
	}


	public void initEvent() {
		lin_goods_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches use OrderId from the most recent handleView call that carried a
				// non-empty id.
				if (isDetail) {// 详情
					// 进入商品明细界面
					OrderListenerUtils.GotoGoodsManifest(mContext, OrderId, goodsData.getProductList(),
							goodsData.getStoreId(), goodsData.getStoreName(), goodsData.getOrgCode());
				} else {// 列表
					// 进入订单详情界面
					OrderListenerUtils.GotoOrderDetail(mContext, OrderId);

				}
			}
		});
	}

	public void handleView(OrderGoodsData mGoodsData) {
		goodsData = mGoodsData;
		if (mGoodsData.getOrderId() != null && !TextUtils.isEmpty(mGoodsData.getOrderId())) {
			OrderId = mGoodsData.getOrderId();
		}
		groupId = mGoodsData.getGroupId();
		// List mode shows the price and the first count view, with the logo shown according to
		// getIsExit. Detail mode shows the second count view and the arrow and hides the rest.
		if (!mGoodsData.getIsDetail()) {// 列表中的商品信息，详情中是另外一套
			isDetail = false;
			if (mGoodsData.getIsExit()) {// 显示爆品
				lin_goods_Logo.setVisibility(View.VISIBLE);
			} else {
				lin_goods_Logo.setVisibility(View.GONE);
			}
			// 显示
			order_price.setVisibility(View.VISIBLE);
			order_num.setVisibility(View.VISIBLE);
			// 隐藏
			order_num1.setVisibility(View.GONE);
			goodsinfoarrow.setVisibility(View.GONE);
			// 外卖运单文案显示
			if ("4".equals(mGoodsData.getDeliveryType())) {
				outlinelogo.setVisibility(View.VISIBLE);
				if (mGoodsData.getDeliveryTypeDesc() != null && !TextUtils.isEmpty(mGoodsData.getDeliveryTypeDesc())) {
					outlinelogo.setText(mGoodsData.getDeliveryTypeDesc());
				}
			} else {
				outlinelogo.setVisibility(View.GONE);
			}
			//达达的标签处理
			if (mGoodsData.getDeliveryType() != null && "0".equals(mGoodsData.getDeliveryType())) {
				TagTools.setDadaTagView(dadalogo,true);
			}else if(mGoodsData.getDeliveryType() != null && "2".equals(mGoodsData.getDeliveryType())){
				TagTools.setDeliverSelfTagView(dadalogo,true);
			}else {
				TagTools.setDadaTagView(dadalogo,false);
			}
		} else {// 详情
			// Detail mode always turns the tag view off, whatever the delivery type.
			TagTools.setDadaTagView(dadalogo,false);
			isDetail = true;
			// 显示
			order_num1.setVisibility(View.VISIBLE);
			goodsinfoarrow.setVisibility(View.VISIBLE);
			// 隐藏
			lin_goods_Logo.setVisibility(View.GONE);
			order_price.setVisibility(View.GONE);
			order_num.setVisibility(View.GONE);

		}
		// 实际价格
		if (!TextUtils.isEmpty(mGoodsData.getRealPay())) {
			order_price.setText(mGoodsData.getRealPay());
		} else {
			order_price.setText("暂无报价");
		}
		// 商品数量，一级
		order_num.setText(mGoodsData.getProductTotalNumStr());
		// 商品数量，详情
		order_num1.setText(mGoodsData.getProductTotalNumStr());
		// 动态的设置商品图片的最大数量
		int maxnums = 3;
		// Density is read from the BaseApplication base context, not from mContext; a density
		// below 2 lowers the thumbnail cap from three to two.
		float scale = BaseApplication.getBaseContext().getResources().getDisplayMetrics().density;
		if (scale < 2) {
			maxnums = 2;
		}
		// The container is cleared before the product check, so a null or empty product list
		// leaves no thumbnails from a previous bind.
		linear_goods_info.removeAllViews();
		if (mGoodsData.getProductList() != null && mGoodsData.getProductList().size() > 0) {
			final int GoodsTypeNums = mGoodsData.getProductList().size();// 商品总种类
			int ImageSize = 0;
			if (mGoodsData.getIsWaimaiOrder() == 0) { // 非外卖订单
				// With density 3 and five products, maxnums is 3 and ImageSize is 4, giving three
				// product images and one "more" image. With two products, ImageSize is 2 and no
				// "more" image appears.
				if (GoodsTypeNums <= maxnums) {
					ImageSize = mGoodsData.getProductList().size();
				} else {
					ImageSize = maxnums + 1;
				}
				for (int i = 0; i < ImageSize; i++) {
					View childview = LayoutInflater.from(mContext).inflate(R.layout.myorder_list_item_goods_image, null);
					ImageView goodsimage = (ImageView) childview.findViewById(R.id.order_goodsImage);
					// Indexes below maxnums show a product image, or the default image when its
					// path is empty; the single extra index equal to maxnums shows the "more"
					// icon.
					if (i < maxnums) {
						if (!TextUtils.isEmpty(mGoodsData.getProductList().get(i).getImgPath())) {
							JDDJImageLoader.getInstance()
									.displayImage(mGoodsData.getProductList().get(i).getImgPath(), goodsimage,4);
						} else {
							goodsimage.setImageResource(R.drawable.default_product);// 默认图片
						}
					} else {
						goodsimage.setImageResource(R.drawable.topbar_more);
					}
					// Each thumbnail is added at a fixed 67 by 57 dp, converted to pixels.
					linear_goods_info.addView(childview, UiTools.dip2px(67), UiTools.dip2px(57));
				}
			} else {// 1为外卖订单商品显示
				for (int i = 0; i < 2; i++) {
					View childview = LayoutInflater.from(mContext).inflate(R.layout.myorder_list_item_goods_image, null);
					ImageView goodsimage = (ImageView) childview.findViewById(R.id.order_goodsImage);

					if (i == 0) {
						if (!TextUtils.isEmpty(mGoodsData.getProductList().get(i).getImgPath())) {
							JDDJImageLoader.getInstance()
									.displayImage(mGoodsData.getProductList().get(i).getImgPath(), goodsimage,4);
						} else {
							goodsimage.setImageResource(R.drawable.default_product);
						}
					} else {
						goodsimage.setImageResource(R.drawable.topbar_more);
					}

					linear_goods_info.addView(childview, UiTools.dip2px(67), UiTools.dip2px(57));
				}
			}

		}

	}

}
