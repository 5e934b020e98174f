/*
 * Shows the checkout screen for one store: a list of cart products, a header with the delivery
 * address, and a footer with fees, payment mode, a remark field and a coupon field. The list
 * adapter fetches settlement data for storeId, and its parse step runs handleData. handleData
 * caches the result in mGetCurrentSettlementData and fills the header and footer on the UI thread.
 * Applying a coupon re-requests settlement with the code and goes through handleData again, so the
 * fees refresh in place. Submitting reads the cached settlement for its ids, so it needs a
 * successful load first, and it opens the order-complete route on success.
 */
package pdj.xhdj.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectExtra;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.route.Router;
import cn.salesuite.saf.utils.StringUtils;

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
import com.weltetia.pdj.app.BaseActivity;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.view.TitleLinearLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pdj.csdj.model.SubmitOrderData;
import pdj.csdj.model.settlement.FeeVO;
import pdj.csdj.model.settlement.GetCurrentSettlementData;
import pdj.csdj.model.settlement.ProductVOList;
import pdj.msdj.data.MsdjRestaurantData;

/**
 * 确认订单页
 * */
public class XhdjSettlementActivity extends BaseActivity{

	public static final String TAG="MsdjOrderActivity";
	/**
	 * Store id taken from the launching intent's extra storeId. It keys the settlement request,
	 * the coupon request and the submitted order.
	 */
	@InjectExtra(key = "storeId")
	private String storeId = "";// 门店id
	
	@InjectView
    TitleLinearLayout title;
	
	@InjectView
	ListView orderListView;
 	
	PDJDownloadListAdapter pdjDownloadListAdapter;
	HeadViewHolder headViewHolder;
	FootViewHolder footViewHolder;
	PullNextListManager pullNextListManager;
	/**
	 * Last parsed settlement response, written by handleData on every parse even when the result
	 * is null. requestSubmit reads its unique id and its delivery, address and payment codes.
	 */
	GetCurrentSettlementData mGetCurrentSettlementData;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.csdj_settlement_activity);
		getIntent();
		// Injection fills the annotated views and storeId, so it must come before any use of
		// title, orderListView or storeId, including creatAdapter, which builds its request from
		// storeId.
		Injector.injectInto(this);
 		
		title.setTextcontent("结算");
		title.setMenuIcon(R.color.msdj_default_background);
		
		pdjDownloadListAdapter = creatAdapter();
		// The header and footer holders are created here, before the list manager starts, because
		// initViewData dereferences both holders once settlement data arrives.
		orderListView.addHeaderView(creatHeader());
		orderListView.addFooterView(creatFooter());
		pullNextListManager = new PullNextListManager(pdjDownloadListAdapter, orderListView, getBaseContext());
		pullNextListManager.start();
    }

	/**
	 * Inflates the header without a parent and binds its views into headViewHolder, which is
	 * filled later.
	 */
	public View creatHeader(){
		View view = LayoutInflater.from(this).inflate(R.layout.csdj_settlement_header, null, false);
		headViewHolder = new HeadViewHolder();

		Injector.injectInto(headViewHolder, view);
		return view;
	}
	
	private final class HeadViewHolder{
		
		@InjectView
		TextView name;
		@InjectView
		TextView address;
		@InjectView
		TextView phone;

		/**
		 * Any exception in the getter chain, including a missing address, is caught and shown as a
		 * failure toast instead of crashing.
		 */
		public void initViewData(GetCurrentSettlementData getCurrentSettlementData) {
 			try {
				name.setText(getCurrentSettlementData.getResult().getAddressVO().getName());
				address.setText(getCurrentSettlementData.getResult().getAddressVO().getFullAddress());
				phone.setText(getCurrentSettlementData.getResult().getAddressVO().getMobile());
 			} catch (Exception e) {
				e.printStackTrace();
				ShowTools.toast("获取订单信息失败");
			}
		}
	}

	/**
	 * 去掉输入中的换行符，每两次文本变化处理一次
	 * 
	 * @param editText
	 */
	public void filterEditText(EditText editText) {
		// The flag, shared by both fields, breaks the loop caused by setText firing
		// afterTextChanged again. Trace: with the flag false, the first change only flips it to
		// true. The next change strips newlines and sets it false, and then setText re-enters
		// here, which flips it back to true and returns. So each later edit is filtered once.
		if (!footViewHolder.isChangeEditText) {
			footViewHolder.isChangeEditText = true;
			return;
		}
		String string = null;
		if (editText.getText() != null) {
			string = editText.getText().toString().replaceAll("\\n", "");
		}
		footViewHolder.isChangeEditText = false;
		editText.setText(string);
		editText.setSelection(string.length());
	}
	
	public View creatFooter(){
		View view = LayoutInflater.from(this).inflate(R.layout.csdj_settlement_footer, null, false);
		footViewHolder = new FootViewHolder();
		Injector.injectInto(footViewHolder, view);
		footViewHolder.orderDescripValue.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				// Runs before the edit lands, so it checks the old length, and it only warns
				// without truncating. For example, typing the 22nd character warns because 21 were
				// already present.
				if (footViewHolder.orderDescripValue.getText().length() > 20) {
					toast("备注超过20字符!");
				}
			}

			public void afterTextChanged(Editable s) {
				filterEditText(footViewHolder.orderDescripValue);
			}
		});
		
		// The coupon field gets the same newline stripping but no length warning.
		footViewHolder.couponCode.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
 
			}

			public void afterTextChanged(Editable s) {
				filterEditText(footViewHolder.couponCode);
			}
		});
		return view;
	}
	
	private final class FootViewHolder{
		
		@InjectView
		Button use;
		@InjectView
		Button submit;
		public boolean isChangeEditText = false;
		@InjectView
		TextView orderMoney;
		@InjectView
		TextView couponMoney;
		@InjectView
		TextView deliveryMoney;
		@InjectView
		TextView totalMoney;
		@InjectView
		TextView payMode;
		@InjectView
		EditText orderDescripValue;
		@InjectView
		EditText couponCode;
		
		/**
		 * The after attribute names pointUseCoupon, which forwards the click to
		 * dataPoint4ClickEvent. An empty code makes no request.
		 */
		@OnClick(after = "pointUseCoupon", id = R.id.use)
		public void onClickUse() {
			String code = couponCode.getText().toString();
			if(!TextUtils.isEmpty(code))
				requestCoupon(storeId,code);
			else
				ShowTools.toast("请输入优惠码");
		}
		
		@OnClick(after = "pointSubmitOrder", id = R.id.submit)
		public void onClickSubmit() {
			requestSubmit(footViewHolder);
		}

		public void pointUseCoupon(Method method, View view) {
 			dataPoint4ClickEvent(this, view, method,null);
		}
		public void pointSubmitOrder(Method method, View view) {
 			dataPoint4ClickEvent(this, view, method,null);
		}

		/**
		 * Each amount is shown as ￥value元, and the discount gets a leading minus. For example, the
		 * discount string 5.00 shows as -￥5.00元. A null anywhere in the chain lands in the catch
		 * and toasts a failure.
		 */
		public void initViewData(GetCurrentSettlementData getCurrentSettlementData) {
			try {
				orderMoney.setText("￥"+getCurrentSettlementData.getResult().getFeeVO().getGoodsPriceStr()+"元");
				couponMoney.setText("-￥"+getCurrentSettlementData.getResult().getFeeVO().getDiscountAmountStr()+"元");
				deliveryMoney.setText("￥"+getCurrentSettlementData.getResult().getFeeVO().getFreightStr()+"元");
				totalMoney.setText("￥"+getCurrentSettlementData.getResult().getFeeVO().getPayStr()+"元");
				payMode.setText(getCurrentSettlementData.getResult().getPaymentVO().getCheckedPaymentType().getName());
	    		oKState++;
			}  catch (Exception e) {
				e.printStackTrace();
				ShowTools.toast("获取订单信息失败");
			}
		}
		
	}
	
	 
	int oKState = 0;
	public PDJDownloadListAdapter creatAdapter(){
		// The initial request passes an empty coupon, the same request builder that requestCoupon
		// calls with a code.
		PDJDownloadListAdapter pdjDownloadListAdapter = new PDJDownloadListAdapter<GetCurrentSettlementData, ProductVOList>(this.toString(), ServiceProtocol.getCsdjSettleRequestEntity(storeId,""), MsdjRestaurantData.class) {

			@Override
			public View creatItemView(int position, final ViewGroup parent) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.csdj_settlement_shop_item, null, false);
				ViewHolder viewHold = new ViewHolder();
				Injector.injectInto(viewHold, view);
				view.setTag(viewHold);
				return view;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}

			@Override
			public void updateItemView(ProductVOList obj, View view, ViewGroup parent) {
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				viewHolder.foodName.setText(obj.getMainSku().getSkuName());
				viewHolder.foodNum.setText("×"+obj.getNum());
				// Quantity gets a × prefix, so num 3 becomes ×3, and the price is the main SKU's
				// market price.
				viewHolder.foodPrice.setText( "￥"+obj.getMainSku().getMarketPrice());
				viewHolder.obj = obj;
			}

			@Override
			public GetCurrentSettlementData parse(final String json) {

				// Parsing goes through handleData so the first load also caches the settlement and
				// fills the header and footer. Passing false leaves list population to the
				// adapter.
				GetCurrentSettlementData getCurrentSettlementData = handleData(json,false);

				return getCurrentSettlementData;
			}
			

			@Override
			public List getListFromData(GetCurrentSettlementData getListByZoneData) {
				List<ProductVOList> list = new ArrayList<ProductVOList>();
				// Returns an empty list rather than null when the response or its product list is
				// missing or empty.
				if (getListByZoneData != null && getListByZoneData.getResult()!=null&&getListByZoneData!=null&& getListByZoneData.getResult()!=null
						&& getListByZoneData.getResult().getCartVO().getProductVOList().size() > 0) {
					list = getListByZoneData.getResult().getCartVO().getProductVOList();
				}
				return  list;
			}

			final class ViewHolder {
				@InjectView
				TextView foodName;
				@InjectView
				TextView foodNum;
				@InjectView
				TextView foodPrice;
				ProductVOList obj;
			}
		};
		return pdjDownloadListAdapter;
	}
	
	/**
	 * 使用优惠码重新请求结算信息
	 */
 	public void requestCoupon(String storeId,String coupon) {
		RequestEntity requestEntity = ServiceProtocol.getCsdjSettleRequestEntity(storeId,coupon);

		Response.Listener<String> listener=new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// 请求返回之后的回调函数中，对获取到的json数据进行解析
				L.d("requestCoupon["+response+"]");
				// handleData replaces the cached settlement with this response, so a later submit
				// uses the coupon-adjusted data. It also redraws the fees when products are
				// present.
				GetCurrentSettlementData getCurrentSettlementData = handleData(response,false);
				if(getCurrentSettlementData==null){
					toast("获取订单信息失败");
					return;
				}
				if(getCurrentSettlementData.getResult()!=null&&getCurrentSettlementData.getResult().getFeeVO()!=null){
					FeeVO feeVO = getCurrentSettlementData.getResult().getFeeVO();
					// An invalid code clears the input. A valid one swaps the button background
					// and locks both the input and the button, so the coupon cannot be changed
					// afterwards. The server message is toasted in both cases.
					if(!feeVO.isOkServiceCode()){
						footViewHolder.couponCode.setText("");
					}else{ 
						  footViewHolder.use.setBackgroundResource(R.drawable.csdj_settlement_identify_code);
						  footViewHolder.couponCode.setEnabled(false);
						  footViewHolder.use.setEnabled(false);
					}
					toast(feeVO.getServiceMsg());
				}else
					toast(getCurrentSettlementData.getMsg());
			}
		};
		
		// The base listener handles the error first, then the error text is logged.
		Response.ErrorListener errorListener=new PdjErrorLisenter(this) {
			 
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				Log.i("SxdjBalanceActivity", error.toString());
			}
		};
		MyStringRequest stringRequest=new MyStringRequest(Request.Method.GET,
				requestEntity.url, requestEntity.getParams(),listener, errorListener);
		RequestManager.addRequest(stringRequest, this);
 	}
 	
 	/**
	 * 提交订单
	 */
 	public void requestSubmit(FootViewHolder footViewHolder) {
 		String order = "";
 		// Blank remarks and codes are sent as empty strings; non-blank ones are trimmed.
 		if(footViewHolder.orderDescripValue.getText()==null||StringUtils.isBlank(footViewHolder.orderDescripValue.getText().toString().toString())){
 			order = "";
 		}else{
 			order = footViewHolder.orderDescripValue.getText().toString().trim();
 		}
 		
  		String code = "";
 		if(footViewHolder.couponCode.getText()==null||StringUtils.isBlank(footViewHolder.couponCode.getText().toString().trim())){
 			code = "";
 		}else{
 			code = footViewHolder.couponCode.getText().toString().trim();
 		}
 		
		// Without a parsed settlement there are no ids to submit, so it stops with a failure
		// toast.
		if(mGetCurrentSettlementData==null){
			toast("获取订单信息失败");
			return;
		}
		RequestEntity requestEntity = ServiceProtocol.getCsdjSubmitOrder(
				mGetCurrentSettlementData.getResult().getUnique(),
				storeId, mGetCurrentSettlementData.getResult().getDeliveryVO().getCheckedCode(),
				(mGetCurrentSettlementData.getResult().getAddressVO().getId().intValue()+""), 
				mGetCurrentSettlementData.getResult().getPaymentVO().getCheckedCode(),order,
				code
 				);

		Response.Listener<String> listener=new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// 请求返回之后的回调函数中，对获取到的json数据进行解析
				L.d("requestSubmit["+response+"]");
				// Records whether a specific outcome was already shown. The generic failure toast
				// appears only when the response did not parse, was not a success with a nonzero
				// orderId, and carried no message.
				boolean isReminded = false;// 是否已经提醒错误了
				Gson gson = new Gson();
				try {
					SubmitOrderData cartQueryData = gson.fromJson(response, SubmitOrderData.class);
					if (cartQueryData != null) {
						if (cartQueryData.getSuccess() && cartQueryData.getResult() != null
								&& cartQueryData.getResult().getOrderId() != 0) {
							
							// Success requires the success flag, a result and a nonzero orderId;
							// only then is the order-complete screen opened.
							Router.getInstance().open("msdj/order_complete");
							isReminded = true;
						}else if(!TextUtils.isEmpty(cartQueryData.getMsg())) {
							ShowTools.toastInThread(cartQueryData.getMsg());
 							isReminded = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!isReminded) {
					ShowTools.toastInThread("下单失败，请退到购物车重试！");
				}
			}
		};
		
		Response.ErrorListener errorListener=new PdjErrorLisenter(this) {
			 
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				Log.i("SxdjBalanceActivity", error.toString());
			}
		};
		MyStringRequest stringRequest=new MyStringRequest(Request.Method.GET,
				requestEntity.url, requestEntity.getParams(),listener, errorListener);
		RequestManager.addRequest(stringRequest, this);
 	}
	private final class ViewHolder {
		@InjectView
		TextView foodName;
		@InjectView
		TextView foodNum;
		@InjectView
		TextView foodPrice;
	}
	


	public GetCurrentSettlementData handleData(String json,final boolean isRefreshListData){
		Gson gson = new Gson();
		GetCurrentSettlementData cartQueryData=null;
		try {
			cartQueryData = gson.fromJson(json,GetCurrentSettlementData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final GetCurrentSettlementData myCartQueryData =cartQueryData;
		// Cached even when parsing failed, so a bad response clears the previous settlement and
		// makes requestSubmit stop early.
		mGetCurrentSettlementData = myCartQueryData;
		// Views update only when at least one product is present. Both callers shown pass false,
		// so the list itself is not refreshed from here.
		if(  myCartQueryData!=null && myCartQueryData.getResult()!=null&&myCartQueryData!=null&&myCartQueryData.getResult()!=null
				&& myCartQueryData.getResult().getCartVO().getProductVOList().size() > 0){
			Log.i("SxdjBalanceActivity", cartQueryData.toString());
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(isRefreshListData)
						pullNextListManager.refreshData(myCartQueryData.getResult().getCartVO().getProductVOList());
					initViewData(myCartQueryData);
				}
			});
		}
		return myCartQueryData;
	}
	
	public void initViewData(final GetCurrentSettlementData getCurrentSettlementData){
		
		// Posts again through the app handler, so the header and footer are filled after the
		// current UI work finishes. Both holders must already exist by then.
		app.getHanlder().post(new Runnable() {
			@Override
			public void run() {
				footViewHolder.initViewData(getCurrentSettlementData);
				headViewHolder.initViewData(getCurrentSettlementData);
			}
		});
	}
	 

}
