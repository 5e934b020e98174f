/*
 * Loads the current settlement (cart items, delivery address, fees and payment mode) for one store
 * and shows it as a list with an address header and a fee footer. The list manager fetches through
 * the adapter, whose parse step calls handleData; that stores the response in
 * mGetCurrentSettlementData and fills the header and footer. Items collected in productvolist get
 * per-item notes from the item-note screen through the settlementItemMark event. Coupon checks
 * reuse the settlement request and refresh the fees, and submitting sends the stored settlement
 * ids with the combined notes and coupon code.
 */
package pdj.csdj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.Subscribe;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectExtra;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.route.Router;
import cn.salesuite.saf.utils.StringUtils;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.PdjErrorLisenter;
import com.weltetia.common.client.RequestManager;
import com.weltetia.common.ui.listView.PDJDownloadListAdapter;
import com.weltetia.common.ui.listView.PullNextListManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragmentActivity;
import com.weltetia.pdj.domain.SettlementItemMark;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.PriceTools;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.view.TitleLinearLayout;

import java.util.ArrayList;
import java.util.List;

import pdj.csdj.model.SubmitOrderData;
import pdj.csdj.model.settlement.FeeVO;
import pdj.csdj.model.settlement.GetCurrentSettlementData;
import pdj.csdj.model.settlement.ProductVOList;
import pdj.msdj.data.MsdjRestaurantData;

/**
 * 结算页面
 * 
 */
public class CsdjSettlementActivity extends BaseFragmentActivity {

	public static final String TAG = "MsdjOrderActivity";
	@InjectView
	TitleLinearLayout title;
	@InjectView
	ListView orderListView;
	@InjectExtra(key = "storeId")
	private String storeId = "";

	PullNextListManager pullNextListManager;
	PDJDownloadListAdapter pdjDownloadListAdapter;

	/**
	 * Last parsed settlement response, overwritten by every handleData call, including coupon
	 * checks; a failed parse leaves it null, which makes requestSubmit stop with a toast.
	 */
	GetCurrentSettlementData mGetCurrentSettlementData;
	
	/**
	 * Item list handed over by the list manager's onComplete; settlementItemMark edits its notes
	 * and requestSubmit reads them, so it stays null until the first load completes.
	 */
	private List<ProductVOList> productvolist;

	int oKState = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.csdj_settlement_activity);
		getIntent();
		// Must run before creatAdapter, because the adapter builds its request entity from storeId
		// when it is constructed.
		Injector.injectInto(this);

		title.setTextcontent("结算");
		title.setMenuIcon(R.color.msdj_default_background);

		// The adapter is created before the header and footer, but the footer holder only exists
		// after creatFooter, which handleData's view update depends on.
		pdjDownloadListAdapter = creatAdapter();
		orderListView.addHeaderView(creatHeader());
		orderListView.addFooterView(creatFooter());

		pullNextListManager = new PullNextListManager(pdjDownloadListAdapter, orderListView, this.getBaseContext());

		pullNextListManager.start();
		pullNextListManager.setOnUpdateViewListener(new PullNextListManager.OnUpdateDataListener() {
			@Override
			public void onstart() {

			}

			@Override
			public void onComplete(List listItem, int total) {
				// Keeps the loaded items so that per-item notes can be matched by sku id and
				// appended on submit.
				productvolist = listItem;
			}

			@Override
			public void onFailed(String errMsg) {

			}
		});

		title.getBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides any keyboard opened from the coupon or note fields before finishing, using
				// the list's window token.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(orderListView.getWindowToken(), 0);
				}
				finish();
			}
		});
	}

	HeadViewHolder headViewHolder;
	FootViewHolder footViewHolder;
	
	/**
	 * 创建头部
	 * 
	 * @return
	 */
	public View creatHeader() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.csdj_settlement_header, null, false);
		headViewHolder = new HeadViewHolder();
		Injector.injectInto(headViewHolder, headerView);
		return headerView;
	}

	/**
	 * 去掉输入框中的换行符
	 * @param couponCode
	 */
	public void filterEditText(EditText couponCode){
		String result = null;
		// Calls alternate: one call only sets the flag, the next strips every newline, writes the
		// text back, moves the cursor to the end and clears the flag.
		if(!footViewHolder.isChangeEditText){
			footViewHolder.isChangeEditText = true;
		}else{
			if(couponCode.getText() != null)
				result = couponCode.getText().toString().replaceAll("\\n","");
			footViewHolder.isChangeEditText = false;
			couponCode.setText(result);
			couponCode.setSelection(result.length());
		}
	}
	
	private final class HeadViewHolder {
		@InjectView
		TextView name;
		@InjectView
		TextView phone;
		@InjectView
		TextView address;

		/**
		 * Fills name, address and mobile from the address part of the response; any failure along
		 * the getter chain is caught and shown as a single toast.
		 */
		public void initViewData(GetCurrentSettlementData data) {
			try {
				name.setText(data.getResult().getAddressVO().getName());
				address.setText(data.getResult().getAddressVO().getFullAddress());
				phone.setText(data.getResult().getAddressVO().getMobile());
			} catch (Exception e) {
				e.printStackTrace();
				ShowTools.toast("获取订单信息失败");
			}
		}
	}
	
	

	/**
	 * 创建脚部
	 * 
	 * @return
	 */
	public View creatFooter() {
		View footerView = LayoutInflater.from(this).inflate(R.layout.csdj_settlement_footer, null, false);
		footViewHolder = new FootViewHolder();
		Injector.injectInto(footViewHolder, footerView);
		return footerView;
	}
	private final class FootViewHolder {
		public boolean isChangeEditText = false;
		@InjectView
		TextView orderMoney;
		/**
		 * Shows goods price, discount (with a minus sign), freight, amount to pay and the checked
		 * payment type's name, each as a string from the response.
		 */
		public void initViewData(GetCurrentSettlementData data) {
			try {
				orderMoney.setText("￥" + data.getResult().getFeeVO().getGoodsPriceStr() + "元");
				couponMoney.setText("-￥" + data.getResult().getFeeVO().getDiscountAmountStr() + "元");
				deliveryMoney.setText("￥" + data.getResult().getFeeVO().getFreightStr() + "元");
				totalMoney.setText("￥" + data.getResult().getFeeVO().getPayStr() + "元");
				payMode.setText(data.getResult().getPaymentVO().getCheckedPaymentType().getName());
				oKState++;
			} catch (Exception e) {
				e.printStackTrace();
				ShowTools.toast("获取订单信息失败");
			}
		}
		
		@InjectView
		EditText couponCode;
		@OnClick(after = "pointUseCoupon", id = R.id.use)
		public void onClickUse() {
			// An empty code only shows a toast; otherwise the settlement is requested again with
			// this code so the server can validate it and return new fees.
			String discountCode = couponCode.getText().toString();
			if (!TextUtils.isEmpty(discountCode)) {
				requestCoupon(storeId, discountCode);
			} else {
				ShowTools.toast("请输入优惠码");
			}
		}
		public void pointUseCoupon(java.lang.reflect.Method method, View view) {
			dataPoint4ClickEvent(method, view);
		}

		public void foodMark(java.lang.reflect.Method method, View view) {
			dataPoint4ClickEvent(method, view);
		}
		
		@InjectView
		TextView couponMoney;
		@InjectView
		TextView deliveryMoney;
		@InjectView
		TextView totalMoney;
		
		@InjectView
		EditText orderDescripValue;
		
		@InjectView
		Button submit;	
		@OnClick(after = "pointSubmitOrder", id = R.id.submit)
		public void onClickSubmit() {
			requestSubmit(footViewHolder);
		}
		public void pointSubmitOrder(java.lang.reflect.Method method, View view) {
			dataPoint4ClickEvent(method, view);
		}
		
		@InjectView
		Button use;
		
		@InjectView
		TextView payMode;

	}
	
	private final class ViewHolder {
		@InjectView
		TextView foodName;
		@InjectView
		TextView foodNum;
		@InjectView
		TextView foodPrice;
	}
	
	/**
	 * 列表
	 * 
	 * @return
	 */
	public PDJDownloadListAdapter creatAdapter() {
		// The initial load uses the settlement request with an empty coupon code; the same request
		// with a code is used by requestCoupon.
		PDJDownloadListAdapter pdjDownloadListAdapter = new PDJDownloadListAdapter<GetCurrentSettlementData, ProductVOList>(toString(),
				ServiceProtocol.getCsdjSettleRequestEntity(storeId, ""), MsdjRestaurantData.class) {

			@Override
			public GetCurrentSettlementData parse(String json) {
				// Passes false so handleData does not call refreshData itself; the list manager
				// fills the list from getListFromData.
				GetCurrentSettlementData ResponseData = handleData(json, false);
				return ResponseData;
			}

			@Override
			public List getListFromData(GetCurrentSettlementData data) {
				// Returns an empty list when the response or its result is missing, so the list
				// shows no items instead of failing.
				List getProductVOList = new ArrayList<ProductVOList>();
				if (data != null && data.getResult() != null && (data != null && data.getResult() != null)
						&& data.getResult().getCartVO().getProductVOList().size() > 0) {
					getProductVOList = data.getResult().getCartVO().getProductVOList();
				}
				return getProductVOList;
			}

			/**
			 * 商品列表项
			 *
			 */
			final class ViewHolder {
				@InjectView
				TextView foodName;
				@InjectView
				TextView foodNum;
				@InjectView
				TextView foodPrice;
				@InjectView
				ImageView foodmark;
				ProductVOList obj;
				//点击备注
				@OnClick(after = "foodMark", id = R.id.foodmark)
				public void setFoodMark(View view) {
					// The clicked view is the note icon, whose tag updateItemView sets to this
					// holder, so the tag yields the item this row currently shows.
					ViewHolder holder = (ViewHolder) view.getTag();
					ProductVOList productVo = holder.obj;
					Bundle bundle = new Bundle();
					bundle.putInt("skuid", productVo.getMainSku().getSkuId());
					bundle.putCharSequence("markcontent", productVo.getMarktext());
					// Opens the item-note screen with the sku id and current note; its saved text
					// returns through the SettlementItemMark event handled by settlementItemMark.
					Router.getInstance().open("csdj/settlement_itemmark", CsdjSettlementActivity.this.mContext, bundle);
				}
			}

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {

			}

			@Override
			public View creatItemView(int position, ViewGroup container) {
				View view = (View) LayoutInflater.from(CsdjSettlementActivity.this).inflate(R.layout.csdj_settlement_shop_item,
						null, false);
				// The holder is stored as the row's tag so updateItemView can reuse the injected
				// views when rows are recycled.
				ViewHolder holder = new ViewHolder();
				Injector.injectInto(holder, view);
				view.setTag(holder);
				return view;
			}

			@Override
			public void updateItemView(ProductVOList obj, View view, ViewGroup container) {
				ViewHolder holder = (ViewHolder) view.getTag();
				holder.foodName.setText(obj.getMainSku().getSkuName());
				holder.foodNum.setText("×" + obj.getNum());
				// The market price is turned into a string before formatting, e.g. a price of 12.5
				// is passed as "12.5".
				holder.foodPrice.setText("￥" + PriceTools.getPrice("" + obj.getMainSku().getMarketPrice()));
				holder.foodmark.setTag(holder);
				holder.obj = obj;
				// The pressed note icon marks items that already carry a non-empty note, so users
				// can see which items have notes.
				if (obj.getMarktext() != null && !"".equals(obj.getMarktext())) {
					holder.foodmark.setImageResource(R.drawable.csdj_order_beizhu_press);
				} else {
					holder.foodmark.setImageResource(R.drawable.csdj_order_beizhu);
				}
			}

		};
		return pdjDownloadListAdapter;
	}
	
	@Subscribe
	// 成单页面监听事件
	public void settlementItemMark(SettlementItemMark obj) {
		if(productvolist!=null){
			//赋值进Item.mark中
			for(int i=0;i<productvolist.size();i++){
				ProductVOList item = productvolist.get(i);
				if(item.getMainSku().getSkuId().intValue()==obj.skuid && !obj.markcontent.equals(item.getMarktext())){
					item.setMarktext(obj.markcontent);
				}
			}
			//刷新ListView
			pullNextListManager.notifyDataSetChanged();
		}
	}

	/**
	 * 使用优惠券
	 * 
	 * @param storeId
	 * @param couponCode
	 */
	public void requestCoupon(String storeId, String couponCode) {

		// Reuses the settlement request with the coupon code; the response replaces the stored
		// settlement and, through handleData, updates the fee footer.
		RequestEntity entity = ServiceProtocol.getCsdjSettleRequestEntity(storeId, couponCode);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				L.d("requestCoupon[" + response + "]");
				GetCurrentSettlementData ResponseData = handleData(response, false);
				if (ResponseData == null) {
					CsdjSettlementActivity.this.toast("获取订单信息失败");
					return;
				}
				if (ResponseData.getResult() != null && ResponseData.getResult().getFeeVO() != null) {
					FeeVO vo = ResponseData.getResult().getFeeVO();
					// A rejected code clears the input; an accepted one locks both the input and
					// the button so the same coupon cannot be applied again.
					if (!vo.isOkServiceCode()) {
						footViewHolder.couponCode.setText("");
					} else {
						footViewHolder.use.setBackgroundResource(R.drawable.csdj_settlement_identify_code);
						footViewHolder.couponCode.setEnabled(false);
						footViewHolder.use.setEnabled(false);
					}
					CsdjSettlementActivity.this.toast(vo.getServiceMsg());
				} else {
					CsdjSettlementActivity.this.toast(ResponseData.getMsg());
				}
			}
		};
		PdjErrorLisenter errorListener = new PdjErrorLisenter(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The base listener handles the error first; network errors then get an extra
				// connection toast.
				super.onErrorResponse(error);
				Log.i("SxdjBalanceActivity", error.toString());
				if (error instanceof NetworkError) {
					CsdjSettlementActivity.this.toast("请检查您的网络连接");
				}
			}
		};
		MyStringRequest stringRequest = new MyStringRequest(Request.Method.GET, entity.url, entity.getParams(), listener, errorListener);
		RequestManager.addRequest(stringRequest, this);
	}

	/**
	 * 提交结算
	 * 
	 * @param goodsAllInfo
	 */
	public void requestSubmit(FootViewHolder goodsAllInfo) {
		// Builds the order note from the typed note plus one line per item note, e.g. note "" and
		// item Milk with note "cold" gives "\r\nMilk:cold", trimmed to "Milk:cold"; with note "hi"
		// it becomes "hi\r\nMilk:cold".
		String orderDescrip ="";
		String couponCode ="";
		if (goodsAllInfo.orderDescripValue.getText() != null
				&& !StringUtils.isBlank(goodsAllInfo.orderDescripValue.getText().toString().trim())) 
			orderDescrip = goodsAllInfo.orderDescripValue.getText().toString().trim();
		//商品备注
		for(int i=0;productvolist!=null && i<productvolist.size();i++){
			if(productvolist.get(i).getMarktext()!=null && !"".equals(productvolist.get(i).getMarktext().trim())){
				orderDescrip += "\r\n"+productvolist.get(i).getMainSku().getSkuName()+":"+productvolist.get(i).getMarktext();
			}
		}
		// Strips only a leading line break, which appears when the typed note is empty and item
		// notes follow.
		if(!"".equals(orderDescrip) && orderDescrip.length()>2 && "\r\n".equals(orderDescrip.substring(0,2)))
			orderDescrip = orderDescrip.substring(2,orderDescrip.length());
		
		// The 100-character limit counts the inserted line breaks as well; a longer note blocks
		// the submit and only shows a toast.
		if(orderDescrip.length()>100){
			toast("备注太多记不住哦");
		}else{
			if (goodsAllInfo.couponCode.getText() != null&& !StringUtils.isBlank(goodsAllInfo.couponCode.getText().toString().trim())) 
				couponCode = goodsAllInfo.couponCode.getText().toString().trim();

			if (mGetCurrentSettlementData == null) {
				toast("获取订单信息失败");
				return;
			}
			// Sends the settlement's unique id, checked delivery code, address id, checked payment
			// code, the note and the coupon code, all taken from the last stored settlement
			// response.
			RequestEntity entity = ServiceProtocol.getCsdjSubmitOrder(mGetCurrentSettlementData.getResult().getUnique(),storeId,
					mGetCurrentSettlementData.getResult().getDeliveryVO().getCheckedCode(),mGetCurrentSettlementData.getResult().getAddressVO().getId().intValue()+"", mGetCurrentSettlementData.getResult().getPaymentVO().getCheckedCode(),
					orderDescrip, couponCode);
			Response.Listener<String> listener = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					L.d("requestSubmit[" + response + "]");
					// Set once the response has produced either navigation or a server message, so
					// the generic failure toast appears only when neither happened, including on a
					// parse error.
					boolean succs = false;
					Gson gson = new Gson();
					try {
						SubmitOrderData cartBean = gson.fromJson(response, SubmitOrderData.class);
						if (cartBean != null) {
							// An order counts as placed only when the response is successful and
							// carries a non-zero order id; then the order-complete route opens.
							if (cartBean.getSuccess() && cartBean.getResult()!=null && cartBean.getResult().getOrderId()!=0) {
								Router.getInstance().open("msdj/order_complete");
								succs=true;
							} else if(!TextUtils.isEmpty(cartBean.getMsg())){
								ShowTools.toastInThread(cartBean.getMsg());
								succs = true;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!succs) 
						ShowTools.toastInThread("下单失败，请退到购物车重试！");
				}
			};
			PdjErrorLisenter errorListener = new PdjErrorLisenter(this) {
				@Override
				public void onErrorResponse(VolleyError error) {
					super.onErrorResponse(error);
					Log.i("SxdjBalanceActivity", error.toString());
					if (error instanceof NetworkError) {
						CsdjSettlementActivity.this.toast("请检查您的网络连接");
					}
				}
			};
			MyStringRequest stringRequest = new MyStringRequest(Request.Method.GET, entity.url, entity.getParams(), listener, errorListener);
			RequestManager.addRequest(stringRequest, this);
		}
	}

	/**
	 * 解析数据
	 * 
	 * @param json
	 * @param isRefreshListData
	 *            是否刷新列表
	 * @return
	 */
	public GetCurrentSettlementData handleData(String json, final boolean isRefreshListData) {
		Gson gson = new Gson();
		GetCurrentSettlementData cartBean = null;
		try {
			// A parse error is swallowed and yields null, which still replaces the stored
			// settlement.
			cartBean = gson.fromJson(json, GetCurrentSettlementData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final GetCurrentSettlementData ResponseData = cartBean;
		mGetCurrentSettlementData = ResponseData;
		// Views are filled only when the cart has at least one product; an empty cart keeps the
		// stored data but leaves the header and footer unchanged.
		if (ResponseData != null && ResponseData.getResult() != null && (ResponseData != null && ResponseData.getResult() != null)
				&& ResponseData.getResult().getCartVO().getProductVOList().size() > 0) {
			Log.i("SxdjBalanceActivity", cartBean.toString());
			// Parsing may run off the UI thread, so list refresh and view updates are posted to
			// it.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// 订单列表刷新
					if (isRefreshListData) {
						pullNextListManager.refreshData(ResponseData.getResult().getCartVO().getProductVOList());
					}
					initViewData(ResponseData);
				}
			});
		}
		return ResponseData;
	}

	public void initViewData(final GetCurrentSettlementData cartBean) {
		// Posts through the app handler, so the footer is filled before the header and both run
		// after the current message, not at once.
		app.getHanlder().post(new Runnable() {
			@Override
			public void run() {
				footViewHolder.initViewData(cartBean);
				headViewHolder.initViewData(cartBean);
			}
		});
	}

}
