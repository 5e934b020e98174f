/*
 * Shows the details of one order: the order id comes from the launching intent, and a
 * PullNextListManager sends the matching detail request. The adapter's parse turns each JSON reply
 * into OrderDetailData with Gson and pushes it into the header and footer holders. getListFromData
 * then supplies the product list, which becomes one row per product. The list stays invisible
 * until the first row is bound. creatHeader and creatFooter must run before the request starts,
 * because parse writes into the holders they create.
 */
package pdj.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;

import com.google.gson.Gson;
import com.weltetia.common.ui.listView.PDJDownloadListAdapter;
import com.weltetia.common.ui.listView.PullNextListManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragmentActivity;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.view.TitleLinearLayout;

import java.util.ArrayList;
import java.util.List;

import pdj.order.Model.OrderDetailData;
import pdj.order.Model.Pruduct;
import pdj.order.view.OrderStatusView;

public class OrderDetailActivity extends BaseFragmentActivity {
	PDJDownloadListAdapter pdjDownloadListAdapter;
	@InjectView(id=R.id.order_detail_ListView)
	ListView orderListView;
	@InjectView(id=R.id.title)
	TitleLinearLayout title;
	PullNextListManager pullNextListManager;
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.order_detail_activity);
		Intent intent = this.getIntent();
		// A missing extra gives the default -1, so the request is built for the id string "-1".
		String OrderDetaiId = String.valueOf(intent.getLongExtra(Constants.ORDER_ID, -1));
		// Injection must come before the next lines, which use orderListView; title is used at the
		// end of onCreate.
		Injector.injectInto(this);
		// Besides adding the views, creatHeader and creatFooter assign headViewHolder and
		// footViewHolder, which parse needs once the request is started below.
		orderListView.addHeaderView(creatHeader());
		orderListView.addFooterView(creatFooter());
		// Revealed again in updateItemView when the first product row is bound.
		orderListView.setVisibility(View.INVISIBLE);
		pdjDownloadListAdapter = creatAdapter();
		pullNextListManager = new PullNextListManager(pdjDownloadListAdapter, orderListView, getBaseContext());
		RequestEntity requestEntity = ServiceProtocol.getOrderDetail(OrderDetaiId);
		// The request must be set before start(), since start() loads from it.
		pullNextListManager.setReqesut(requestEntity);
		pullNextListManager.start();
		title.getMenu().setVisibility(View.INVISIBLE);
		title.setTextcontent("订单详情");		
	}
	/**
	 * Null until creatHeader runs; parse dereferences it whenever a reply parses to a non-null
	 * object.
	 */
	HeadViewHolder headViewHolder;
	public View creatHeader(){
		View headView = LayoutInflater.from(this).inflate(R.layout.order_detail_header, null, false);
		headViewHolder = new HeadViewHolder();
		Injector.injectInto(headViewHolder,headView);
		return headView;
	}
	FootViewHolder footViewHolder;
	public View creatFooter(){
		View headView = LayoutInflater.from(this).inflate(R.layout.order_detail_footer, null, false);
		footViewHolder = new FootViewHolder();
		Injector.injectInto(footViewHolder, headView);
		return headView;
	}
	public PDJDownloadListAdapter<OrderDetailData, Pruduct> creatAdapter(){
		// The first type argument is the whole parsed reply and the second is the row type, so
		// each Pruduct becomes one list row.
		PDJDownloadListAdapter<OrderDetailData, Pruduct> pdjDownloadListAdapter = 
				new PDJDownloadListAdapter<OrderDetailData, Pruduct>(this.toString(),null,
						OrderDetailData.class){

			@SuppressWarnings("rawtypes")
			@Override
			public List getListFromData(OrderDetailData obj) {
				// A null reply yields an empty list; a non-null one is expected to have a non-null
				// result, since getResult() is dereferenced directly.
				List<Pruduct> productList = new ArrayList<Pruduct>();
				if(obj != null){
					productList = obj.getResult().getOrderProductList();
				}
				return productList;
			}

			@Override
			public View creatItemView(int position, ViewGroup parent) {
				View view = LayoutInflater.from(
						OrderDetailActivity.this).inflate(
						R.layout.order_detail_item, null, false);
				ViewHolder viewHolder = new ViewHolder();
				Injector.injectInto(viewHolder, view);
				// The holder is kept as the view's tag so updateItemView can fetch its injected
				// TextViews without another lookup.
				view.setTag(viewHolder);
				view.setTag(viewHolder);
				return view;
			}

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}

			@Override
			public void updateItemView(Pruduct obj,View convertView, ViewGroup parent) {
				ViewHolder viewHolder = (ViewHolder)convertView.getTag();
				Pruduct product = (Pruduct)obj;
				viewHolder.foodName.setText(product.getName());
				viewHolder.foodNum.setText("×" + product.getNum());
				// The price is truncated to whole cents and formatted by ParsePrice, for example
				// 1999 becomes "￥19.99".
				viewHolder.foodPrice.setText("￥" + ParsePrice((int)product.getPrice()));
				// Binding the first row is the point where the list, hidden in onCreate, is made
				// visible.
				if(!orderListView.isShown()){
					orderListView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public OrderDetailData parse(String data) {
				Gson gson = new Gson();
				OrderDetailData orderData = null;
				// A null reply returns null and leaves the header and footer unchanged.
				if(data != null){
					orderData = gson.fromJson(data, OrderDetailData.class);
				}
				// Parsing also refreshes the header and footer, so both change with every
				// parsed response.
				if(orderData != null){
					headViewHolder.fillViewData(orderData);
					footViewHolder.fillViewData(orderData);
				}
				return orderData;
			}
			
		};
		return pdjDownloadListAdapter;
	}

	/**
	 * Fills the contact line, address and order status area of the header from one parsed reply.
	 */
	private final class HeadViewHolder {
		 @InjectView(id=R.id.order_detail_status_view)
		 OrderStatusView statusView;
		 @InjectView(id=R.id.order_detail_contact_name)
		 TextView contactName;
		 @InjectView(id=R.id.order_detail_contact_address)
		 TextView contactAddress;
		 @InjectView 
		 TextView order_detail_status_text;
		 public void fillViewData(OrderDetailData orderDetail){
			 // The name and mobile number are joined with two spaces; String.valueOf turns a null
			 // name into the text "null".
			 contactName.setText(new StringBuilder(String.valueOf(orderDetail.getResult().getCustomerName())).append("  ")
					 .append(orderDetail.getResult().getMobile()).toString());
			 contactAddress.setText(orderDetail.getResult().getAddress());
			 
			 // getCurTrack must hold a numeric string, otherwise Integer.valueOf throws
			 // NumberFormatException.
			 int curTrack = Integer.valueOf(orderDetail.getResult().getCurTrack());
			 // The codes -1, -2 and -3 are shown as a single status text line; any other value is
			 // treated as a step in the track and drawn by statusView.
			 if (curTrack == -1) {
				 
				 order_detail_status_text.setText(orderDetail.getResult()
						 .getOrderStateName());
				 order_detail_status_text.setVisibility(View.VISIBLE);
				 // For code -1, payment type 4 shows the server's state name; every other payment
				 // type shows the cancelled message.
				 if(orderDetail.getResult().getPaymentType() ==4){
					 order_detail_status_text.setText(orderDetail.getResult()
						 .getOrderStateName());
				 }
				 else {
					 order_detail_status_text.setText("您的订单已取消");
				 }
			 } else if (curTrack == -2) {
				 
				 order_detail_status_text.setText(orderDetail.getResult()
						 .getOrderStateName());
				 order_detail_status_text.setVisibility(View.VISIBLE);
				 order_detail_status_text.setText("您的订单已锁定");
			 } else if (curTrack == -3) {
				 
				 order_detail_status_text.setText(orderDetail.getResult()
						 .getOrderStateName());
				 order_detail_status_text.setVisibility(View.VISIBLE);
				 order_detail_status_text.setText("您的订单状态未知");
			 } else {
				 // The track list is a comma-separated string, so "a,b,c" becomes three entries
				 // handed to initView with the current track code.
				 statusView.setVisibility(View.VISIBLE);
				 order_detail_status_text.setVisibility(View.GONE);

				 statusView.setType(OrderStatusView.TYPE_DETAIL);
				 statusView.initView(curTrack, orderDetail.getResult().getTrackList()
						 .split(","));
			 }
		}
	 }
	 
	 /**
	  * Fills the money, order number, time, service phone, remark and payment mode rows of the
	  * footer.
	  */
	 private final class FootViewHolder {

		 @InjectView(id=R.id.order_detail_cash_value)
		 TextView orderValue;
		 @InjectView(id=R.id.order_detail_order_num)
		 TextView orderNum;
		 @InjectView(id=R.id.order_detail_order_date_time)
		 TextView orderDateTime;
		 @InjectView(id=R.id.order_detail_order_service_phone)
		 TextView orderServicePhone;
		 @InjectView(id=R.id.order_detail_order_beizhu)
		 TextView orderbeizhu;
		 @InjectView
		 TextView baozhuangFeiName;
		 @InjectView
		 TextView baozhuangFeiValue;
		 @InjectView
		 TextView peiSongFeivalue;
		 @InjectView
		 TextView totalMoneyValue;
		 @InjectView
		 TextView payModeValue;
		 
		 public void fillViewData(OrderDetailData orderDetail){
			 // A null price leaves whatever the view showed before; the other nullable amounts
			 // below follow the same rule.
			 if(orderDetail.getResult().getPrice() != null){
				 orderValue.setText("￥" + ParsePrice(orderDetail.getResult().getPrice().intValue()));
			 }
			 // A null tag, or tags other than the three below, leave the fee row
			 // unchanged.
			 if("dj_cs".equals(orderDetail.getResult().getSpecialServiceTag())){
				 // For "dj_cs" the row is relabelled as a discount and its value is shown with a
				 // minus sign; "one_flower" uses the same label, but its value has no minus sign.
				 baozhuangFeiName.setText("优惠金额:");
				 if(orderDetail.getResult().getDiscount() != null){
					 baozhuangFeiValue.setText("-￥" + ParsePrice(orderDetail.getResult().getDiscount().intValue()));
				 }
			 }else if("dj_wm".equals(orderDetail.getResult().getSpecialServiceTag())){
				 // For "dj_wm" the label is kept and the packaging cost is shown.
				 if(orderDetail.getResult().getPackagingCost() != null){
					 baozhuangFeiValue.setText("￥" + ParsePrice(orderDetail.getResult().getPackagingCost().intValue()));
				 }
			 }else if("one_flower".equals(orderDetail.getResult().getSpecialServiceTag())){
				 baozhuangFeiName.setText("优惠金额:");
				 if(orderDetail.getResult().getDiscount() != null){
					 baozhuangFeiValue.setText("￥" + ParsePrice(orderDetail.getResult().getDiscount().intValue()));
				 }
			 }
			 if(orderDetail.getResult().getTotalfee() != null){
				 // The total fee amount goes into the delivery fee row.
				 peiSongFeivalue.setText("￥" + ParsePrice(orderDetail.getResult().getTotalfee().intValue()));
			 }
			 if(orderDetail.getResult().getShouldpay() != null){
				 totalMoneyValue.setText("￥" + ParsePrice(orderDetail.getResult().getShouldpay().intValue()));
			 }
			 orderNum.setText(new StringBuilder(String.valueOf(orderDetail.getResult().getOrderId())).toString());
			 orderDateTime.setText(orderDetail.getResult().getDateSubmit());
			 orderServicePhone.setText(orderDetail.getResult().getServicePhone());
			 orderbeizhu.setText(orderDetail.getResult().getRemark());
			 // Payment types 1 and 4 both show the cash-on-delivery text; any other value shows
			 // the unrecognised text.
			 if(orderDetail.getResult().getPaymentType() == 1){
				 payModeValue.setText("货到付款");
			 }else if(orderDetail.getResult().getPaymentType() == 4){
				 payModeValue.setText("货到付款");
			 }else{
				 payModeValue.setText("无法识别");
			 }
		 }
		
	 }
	 
	 /**
	  * Row holder created in creatItemView and read back through the view tag in updateItemView.
	  */
	 private final class ViewHolder{
		 @InjectView
		 TextView foodName;
		 @InjectView
		 TextView foodPrice;
		 @InjectView
		 TextView foodNum;
	 }	
	 
	 /**
	  * Builds text from String.valueOf(d): the part before the dot is kept, and then either the
	  * fraction is appended or, when the fraction is exactly "0", ".00" is appended; for example,
	  * 3.5 gives "3.5" and 3.0 gives "3.00".
	  */
	 public String ParseDouble(double d){
		 int temp = (int)(d * 100);
		 String tempStr = "";
		 int cents = temp % 100;
		 int temp2 = String.valueOf(d).indexOf(".");
		 StringBuilder buidBuilder = new StringBuilder();
		 String Strhead = String.valueOf(d).substring(0, temp2);
		 buidBuilder.append(Strhead);
		 String Strfoot = null;
		 Strfoot = String.valueOf(d).substring(temp2+1);
		
		 if(!"0".equals(Strfoot)){
			 buidBuilder.append(".");
			 buidBuilder.append(Strfoot);
		 }else{
			 buidBuilder.append(".0");
			 buidBuilder.append(Strfoot); 
		 }
		 tempStr = buidBuilder.toString();
		 return tempStr;
	 }
	 
	 // Formats an amount given in cents as yuan with two decimals.
	 public String ParsePrice(double price){
		 // Example: 1234 splits into 12 and 34, giving "12.34"; 1205 splits into 12 and 5, and the
		 // ".0" branch pads it to "12.05".
		 int temp = (int)price;
		 int temp2 = temp / 100;
		 int temp3 = temp % 100;
		 StringBuilder builder = new StringBuilder();
		builder.append(temp2);
		if(temp3>=10){
			builder.append(".");
			builder.append(temp3);
		}else{
			builder.append(".0");
			builder.append(temp3);
		}
		 return builder.toString();
	 }
}
