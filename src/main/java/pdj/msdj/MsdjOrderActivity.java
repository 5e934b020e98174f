/*
 * Shows the checkout screen for one restaurant order. onCreate reads the restaurant, area and city
 * ids and the order JSON from the Intent. It then builds a header with the stored shipping address
 * and a footer with fees, delivery time and remark. loadData parses the JSON off the main thread
 * and posts the result back to fill the footer and the food rows. The footer holder shares the
 * parsed msdjOrderData and the isTimeok flag with the activity, and submit stays enabled only
 * while the chosen time lies inside the order's morning or afternoon window. Submitting builds an
 * order-creation payload, sends it as a GET request and opens the completion route on success.
 */
package pdj.msdj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.route.Router;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.PdjErrorLisenter;
import com.weltetia.common.client.RequestManager;
import com.weltetia.common.ui.listView.OnPullNextDownloadListener;
import com.weltetia.common.ui.listView.PDJDownloadListAdapter;
import com.weltetia.common.ui.listView.PullNextListManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragmentActivity;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.view.ErroBarHelper;
import com.weltetia.pdj.view.ProgressBarHelper;
import com.weltetia.pdj.view.TitleLinearLayout;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mirko.android.datetimepicker.time.RadialPickerLayout;
import mirko.android.datetimepicker.time.TimePickerDialog;

import pdj.msdj.data.MsdjOrderCreatDaTa;
import pdj.msdj.data.MsdjOrderData;
import pdj.msdj.data.MsdjOrderFoodItem;
import pdj.msdj.data.MsdjRestaurantData;
import pdj.msdj.data.MsdjRestaurantItem;
import pdj.msdj.data.send.MsdOrderCreatSend;
import pdj.msdj.data.send.MsdjOrderCreatFoodItemSend;
import pdj.myinfo.MyInfoHelper;

public class MsdjOrderActivity extends BaseFragmentActivity {
	public static final String TAG = "MsdjOrderActivity";

	@InjectView
	ListView orderListView;

	PDJDownloadListAdapter pdjDownloadListAdapter;
	PullNextListManager pullNextListManager;

	FootViewHolder footViewHolder;

	HeadViewHolder headViewHolder;

	@InjectView
	TitleLinearLayout title;

	@InjectView
	View root;

	/**
	 * Raw order JSON from the Intent extra; when it is null the food list stays empty and the
	 * footer values are never filled.
	 */
	String jsonStr;
	/**
	 * Written by loadData's background thread and read by the footer holder; while it is null,
	 * checkTime returns false and getDeliveryTime returns -1.
	 */
	MsdjOrderData msdjOrderData = null;
	/**
	 * Set true only by setTime after a time passes checkTime; onSubmit refuses to build the order
	 * while it is false.
	 */
	boolean isTimeok = false;

	Button submit;

	/**
	 * Missing Intent extras default to -1, and these ids are later sent as strings, so a missing
	 * id goes out as "-1".
	 */
	int areaID;
	int cityID;
	int restaurantId;;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msdj_order_activity);
		Intent in = getIntent();
		restaurantId = in.getIntExtra("restaurantId", -1);
		areaID = in.getIntExtra("areaID", -1);
		cityID = in.getIntExtra("cityID", -1);

		// Injection must follow setContentView so the annotated fields can be matched against
		// views in the inflated layout.
		Injector.injectInto(this);
		jsonStr = getIntent().getStringExtra("msdjOrderData");

		// Header and footer are attached before the adapter is created and handed to the list
		// manager.
		orderListView.addHeaderView(creatHeader());
		orderListView.addFooterView(creatFooter());

		pdjDownloadListAdapter = creatAdapter();

		pullNextListManager = new PullNextListManager(pdjDownloadListAdapter,
				orderListView, getBaseContext());
		pullNextListManager.start();

		// Must come after creatFooter and the list manager setup, because the posted callback uses
		// footViewHolder and pullNextListManager.
		loadData(jsonStr);

		MsdjRestaurantItem restaurantItem = getIntent().getParcelableExtra(
				"restaurantItem");
		if (restaurantItem != null) {

			title.setTextcontent(restaurantItem.getName() + "-" + "结算");
		} else {
			title.setTextcontent("结算");
		}
		title.setMenuIcon(R.color.msdj_default_background);
		// The footer holder's setTime and onSubmit use their own injected submit field, not this
		// one.
		submit = (Button) findViewById(R.id.submit);

	}

	public View creatHeader() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.msdj_order_header, null, false);
		headViewHolder = new HeadViewHolder();
		Injector.injectInto(headViewHolder, v);
		headViewHolder.initViewData();
		return v;
	}

	public View creatFooter() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.msdj_order_footer, null, false);
		footViewHolder = new FootViewHolder();
		Injector.injectInto(footViewHolder, v);
		return v;
	}

	/**
	 * downloadData and getListFromData supply nothing, so rows come only from the list that
	 * loadData passes to refreshData, each entry a MsdjOrderFoodItem.
	 */
	public PDJDownloadListAdapter creatAdapter() {
		PDJDownloadListAdapter pdjDownloadListAdapter = new PDJDownloadListAdapter(
				this.toString(), null, MsdjRestaurantData.class) {
			@Override
			public void downloadData(OnPullNextDownloadListener onDownloadListener,
					int currentPage) {
			}

			@Override
			public View creatItemView(int position, ViewGroup parent) {

				View v = LayoutInflater.from(MsdjOrderActivity.this).inflate(
						R.layout.msdj_order_food_item, null, false);
				ViewHolder holder = new ViewHolder();
				Injector.injectInto(holder, v);
				// The holder is kept as the row's tag so updateItemView can reach its text views
				// without looking them up again.
				v.setTag(holder);
				v.setTag(holder);
				return v;
			}

			@Override
			public void updateItemView(Object entry, View convertView,
					ViewGroup parent) {

				MsdjOrderFoodItem msdjOrderFoodItem = (MsdjOrderFoodItem) entry;
				ViewHolder holder = (ViewHolder) convertView.getTag();
				holder.foodName.setText(msdjOrderFoodItem.getFoodName());
				// Quantity is prefixed with a multiplication sign, so a quantity of 2 shows as ×2.
				holder.foodNum.setText("×" + msdjOrderFoodItem.getFoodQuantity());

				// A "0" is appended when the price has one decimal digit, so 12.5 shows as "￥12.50".
				String foodPrice = String.valueOf(msdjOrderFoodItem.getFoodPrice());
				int dot = foodPrice.indexOf(".");
				if (dot >= 0 && dot == foodPrice.length() - 2) {
					foodPrice = foodPrice + "0";
				}
				holder.foodPrice.setText("￥" + foodPrice);

			}

			@Override
			public List getListFromData(Object entry) {
				List result = new ArrayList();
				return result;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		};
		return pdjDownloadListAdapter;
	}

	public void loadData(final String data) {

		// Gson parsing runs on a new thread, and the footer and list updates are posted to the
		// app's handler instead of touching views from this thread.
		new Thread() {
			public void run() {
				Gson gson = new Gson();
				List<MsdjOrderFoodItem> list = new ArrayList<MsdjOrderFoodItem>();
				if (data != null) {
					msdjOrderData = gson.fromJson(data, MsdjOrderData.class);
					if (msdjOrderData != null && msdjOrderData.getResult() != null
							&& msdjOrderData.getResult().getFoodItemForAccountList() != null) {
						list = msdjOrderData.getResult().getFoodItemForAccountList();

					}
				}
				// Final copies for the Runnable; the list starts as an empty ArrayList, so
				// refreshData gets an empty list rather than null when data or its food list is
				// missing.
				final MsdjOrderData myMsdjOrderData = msdjOrderData;
				final List foodList = list;
				app.getHanlder().post(new Runnable() {
					@Override
					public void run() {
						// The footer is filled only when a result exists, but the food list is
						// refreshed either way.
						if (myMsdjOrderData != null && myMsdjOrderData.getResult() != null) {
							footViewHolder.initViewData(myMsdjOrderData);
						}
						pullNextListManager.refreshData(foodList);
					}
				});
			}
		}.start();
	}

	private final class FootViewHolder {
		@InjectView
		TextView payModeValue;
		@InjectView
		TextView canFeiValue;
		@InjectView
		ImageView btnChangeTime;


		@InjectView
		TextView peiSongFeivalue;
		@InjectView
		TextView totalMoneyValue;
		@InjectView
		TextView haveMealsTimeValue;
		@InjectView
		EditText orderDescripValue;

		@InjectView
		TextView baozhuangFeiValue;

		@InjectView
		Button submit;

		/**
		 * Each fee is shown as ￥ plus the ParseDouble text, and the starting delivery time from
		 * getDeliveryTime goes through setTime, so it is checked before submit is enabled.
		 */
		public void initViewData(MsdjOrderData msdjOrderData) {
			canFeiValue.setText("￥"
					+ ParseDouble(msdjOrderData.getResult().getGoodPrice()));

			baozhuangFeiValue
					.setText("￥"
							+ ParseDouble(msdjOrderData.getResult()
									.getPackagePrcie()));

			peiSongFeivalue
					.setText("￥"
							+ ParseDouble(msdjOrderData.getResult()
									.getFreightPrice()));

			totalMoneyValue.setText("￥"
					+ ParseDouble(msdjOrderData.getResult().getOrderPrice()));
			payModeValue.setText("餐到付款");
			int time = getDeliveryTime();
			setTime(time);

		}

		/**
		 * Formats a price using the decimal digits of String.valueOf, padding a single digit with
		 * "0". For 12.25 the result is "12.25". For 3.0, "3" + "." + "0" + "0" gives "3.00".
		 */
		public String ParseDouble(double price) {
			int total = (int) (price * 100);
			int value = total % 100;

			// Only the digits after the dot decide the padding: a single digit gets a trailing 0,
			// and longer fractions are kept whole, so 12.345 stays 12.345.
			int position = String.valueOf(price).indexOf(".");
			StringBuilder buidBuilder = new StringBuilder();
			String Strhead = String.valueOf(price).substring(0, position);
			buidBuilder.append(Strhead);
			String Strfoot = String.valueOf(price).substring(position + 1);
			if (Strfoot.length() > 1) {
				buidBuilder.append(".");
				buidBuilder.append(Strfoot);
			} else {
				buidBuilder.append(".");
				buidBuilder.append(Strfoot);
				buidBuilder.append("0");
			}
			return buidBuilder.toString();
		}

		/**
		 * Times are packed as hours*100+minute, so 9:05 becomes 905, the same packed form that
		 * checkTime compares with the order's window values.
		 */
		public void setTime(int hours, int minute) {
			int pdjTime =  hours * 100 + minute;
			setTime(pdjTime);
		}

		/**
		 * An accepted time is shown in black and enables a red submit button; otherwise the
		 * out-of-service text is shown in red, submit is disabled and greyed, and isTimeok is
		 * cleared.
		 */
		public void setTime(int pdjTime) {

			boolean isOk = checkTime(pdjTime);
			if (isOk == true) {
				haveMealsTimeValue.setText(getTextByTime(pdjTime));
				haveMealsTimeValue.setTextColor(0xff000000);
				isTimeok = true;
				submit.setEnabled(true);
				submit.setBackgroundColor(0xffff0000);
			} else {
				haveMealsTimeValue.setText("不在服务时间内");
				haveMealsTimeValue.setTextColor(0xffff0000);
				submit.setEnabled(false);
				submit.setBackgroundColor(0xff888888);
				isTimeok = false;
			}

		}

		public void pointChangeTime(Method method, View view) {
			dataPoint4ClickEvent(method, view);
		}

		/**
		 * The annotation names pointChangeTime to run before this handler, passing the method and
		 * view on to dataPoint4ClickEvent.
		 */
		@OnClick(before = "pointChangeTime",id = R.id.btn_change_time)
		public void onClickChangTime() {
			if (footViewHolder.isShowSelectTime() == false) {
				ShowTools.toast("不在服务时间内");
			} else {
				// The picker opens at 5:20 in 24-hour mode, and the picked hour and minute go
				// through setTime, so an out-of-window choice disables submit.
				TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(RadialPickerLayout view,
										  int hourOfDay, int minute) {
						footViewHolder.setTime(hourOfDay, minute);
					}
				}, 5,20,true);
				tpd.show(getFragmentManager(),"");
			}

		}

		/**
		 * True only when a delivery time exists (above 0) and is below the afternoon end, e.g.
		 * 1100 against a pm end of 2030 opens the picker.
		 */
		public boolean isShowSelectTime() {

			int time = getDeliveryTime();
			if (time > 0) {
				if (time < msdjOrderData.getResult().getPmEndTime()) {
					return true;
				}
			}

			return false;
		}

		/**
		 * Both bounds are inclusive: with a morning window of 1000 to 1400, 1400 passes, while
		 * 1401 passes only if the afternoon window covers it; with no parsed result every time
		 * fails.
		 */
		public boolean checkTime(int time) {
			if (msdjOrderData != null && msdjOrderData.getResult() != null) {
				if (time >= msdjOrderData.getResult().getAmStartTime()&& time <= msdjOrderData.getResult().getAmEndTime()) {
					return true;
				} else if (time >= msdjOrderData.getResult().getPmStartTime()&& time <= msdjOrderData.getResult().getPmEndTime()) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Minutes under 10 get a leading zero, so 905 gives 9:05 and 1230 gives 12:30.
		 */
		public String getTextByTime(int time) {
			int i = time / 100;
			int m = time % 100;
			String mstr;
			if (m < 10) {
				mstr = "0"+m;
			} else {
				mstr =""+m;
			}
			return (time / 100) + ":" + mstr;
		}


		/**
		 * Returns -1 when data is missing or when both getAmStartTime and getPmEndTime are 0;
		 * otherwise it returns the morning start if nonzero, else the afternoon start value.
		 */
		public int getDeliveryTime() {
			if (msdjOrderData == null || msdjOrderData.getResult() == null) {
				return -1;
			}
			if (msdjOrderData.getResult().getAmStartTime() != 0) {
				return msdjOrderData.getResult().getAmStartTime();
			} else if (msdjOrderData.getResult().getPmEndTime() != 0) {
				return msdjOrderData.getResult().getPmStartTime();
			}
			return -1;
		}

		public void pointSubmitOrder(Method method, View view) {
			dataPoint4ClickEvent(method, view);
		}

		/**
		 * The annotation names pointSubmitOrder to run after this handler finishes.
		 */
		@OnClick(after = "pointSubmitOrder",id = R.id.submit)
		public void onSubmit() {
			if (isTimeok == false) {
				ShowTools.toast("送餐时间不对，需要重新选择,只能选当前一小时后的时间");
			} else {
				if (MyInfoHelper.getMyInfoShippingAddress() != null) {
					MsdOrderCreatSend msdjCreatDataSend = new MsdOrderCreatSend();
					msdjCreatDataSend.setCityID(cityID + "");
					msdjCreatDataSend.setCitySrcId(cityID + "");
					msdjCreatDataSend.setAreaID(areaID + "");
					msdjCreatDataSend.setRestaurantID(restaurantId + "");
					String name = MyInfoHelper.getMyInfoShippingAddress().getName();
					// The linkman name is cut to its first 5 characters; null or shorter names
					// pass unchanged.
					if (name != null && name.length() > 5) {
						name = name.substring(0, 5);
					}
					msdjCreatDataSend.setLinkman(name);
					msdjCreatDataSend.setAddress(MyInfoHelper
							.getMyInfoShippingAddress().getFullAddress());
					msdjCreatDataSend.setInvoice("jd");
					msdjCreatDataSend.setMobile(MyInfoHelper
							.getMyInfoShippingAddress().getMobile());

					if (orderDescripValue.getText() != null
							&& orderDescripValue.getText().toString().length() > 0) {

						orderDescripValue.getText().toString();
					}

					// The remark is sent exactly as typed, as an empty string when left blank.
					msdjCreatDataSend.setRemark(orderDescripValue.getText().toString());
					msdjCreatDataSend.setSubtotal(msdjOrderData.getResult().getGoodPrice()+ "");
					msdjCreatDataSend.setDeliveryCost(msdjOrderData.getResult()
							.getFreightPrice() + "");
					msdjCreatDataSend.setProvinceId("");
					msdjCreatDataSend.setCard("");
					msdjCreatDataSend.setPackagingCost(msdjOrderData.getResult()
							.getPackagePrcie() + "");
					msdjCreatDataSend.setGender("1");

					// Delivery time is today's date in yyyy-MM-dd form, a space, then the shown
					// label such as 9:05; isTimeok guarantees the label holds a time, not the
					// out-of-service text.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String date = sdf.format(new Date());
					msdjCreatDataSend.setDeliveryTime(date + " "
							+ haveMealsTimeValue.getText().toString());
					List<MsdjOrderCreatFoodItemSend> list = new ArrayList<MsdjOrderCreatFoodItemSend>();
					// Builds one send item per food line, with price, id and quantity converted to
					// strings and a blank remark.
					for (MsdjOrderFoodItem msdjOrderFoodItem : msdjOrderData
							.getResult().getFoodItemForAccountList()) {
						MsdjOrderCreatFoodItemSend msdjOrderFoodItemSend = new MsdjOrderCreatFoodItemSend();
						msdjOrderFoodItemSend.setPrice(msdjOrderFoodItem
								.getFoodPrice() + "");
						msdjOrderFoodItemSend.setFoodID(msdjOrderFoodItem
								.getFoodId() + "");
						msdjOrderFoodItemSend.setFoodName(msdjOrderFoodItem
								.getFoodName());
						msdjOrderFoodItemSend.setRemark("");
						msdjOrderFoodItemSend.setQuantity(msdjOrderFoodItem
								.getFoodQuantity() + "");
						list.add(msdjOrderFoodItemSend);
					}

					msdjCreatDataSend.setOrderFoodItems(list);
					request(msdjCreatDataSend);
				} else {
					// Without a stored address no order can be built, so this holder's submit
					// button is disabled and greyed.
					ShowTools.toast("送餐地址丢失，需要退回首页，重新下单");
					submit.setEnabled(false);
					submit.setBackgroundColor(0xff888888);
				}

			}

		}

		/**
		 * Shows a progress bar over root, sends the payload's params as a GET request, and removes
		 * the bar on the success path and the error path alike.
		 */
		public void request(MsdOrderCreatSend msdOrderCreatSend) {
			ProgressBarHelper.addProgressBar(root);
			RequestEntity requestEntity = ServiceProtocol
					.getCreateOrder(msdOrderCreatSend);

			Response.Listener<String> listener = new Response.Listener<String>() {

				@Override
				public void onResponse(String string) {
					Gson gson = new Gson();
					MsdjOrderCreatDaTa msdjOrderCreatDaTa = null;
					// A parse exception leaves the result null, which falls through to the generic
					// parse-error toast.
					try {
						msdjOrderCreatDaTa = gson.fromJson(string,
								MsdjOrderCreatDaTa.class);
					} catch (Exception e) {
					}

					// A successful result opens the completion route; a failed one with a
					// non-empty server message shows that message.
					if (msdjOrderCreatDaTa != null && msdjOrderCreatDaTa.getSuccess() == true) {
						Router.getInstance().open("msdj/order_complete");
					} else if (msdjOrderCreatDaTa != null&& TextUtils.isEmpty(msdjOrderCreatDaTa.getMsg()) == false) {
						ShowTools.toastInThread(msdjOrderCreatDaTa.getMsg());
					} else {
						ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
					}
					ProgressBarHelper.removeProgressBar(root);
				}
			};
			Response.ErrorListener errorListener = new PdjErrorLisenter(MsdjOrderActivity.this){
				@Override
				public void onErrorResponse(VolleyError error) {
					// The base listener handles the error first, then the progress bar is removed
					// and a network-error toast is shown.
					super.onErrorResponse(error);
					Log.i("HomeFragment", error.toString());
					ProgressBarHelper.removeProgressBar(root);
					ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);

				}};

			MyStringRequest stringRequest = new MyStringRequest(
					Request.Method.GET, requestEntity.url, requestEntity.getParams(),
					listener, errorListener);
			RequestManager.addRequest(stringRequest, MsdjOrderActivity.this);
		}

	}

	private final class HeadViewHolder {

		@InjectView
		TextView address;

		@InjectView
		TextView name;

		@InjectView
		TextView phone;

		/**
		 * Leaves the header empty when no shipping address is stored as it is built in onCreate.
		 */
		public void initViewData() {
			if (MyInfoHelper.getMyInfoShippingAddress() == null) {
				return;
			}
			address.setText(MyInfoHelper.getMyInfoShippingAddress()
					.getFullAddress());
			name.setText(MyInfoHelper.getMyInfoShippingAddress().getName());
			phone.setText(MyInfoHelper.getMyInfoShippingAddress().getMobile());
		}
	}

	/**
	 * Views of one food row, created in creatItemView and read back from the row's tag.
	 */
	private final class ViewHolder {
		@InjectView
		TextView foodPrice;

		@InjectView
		TextView foodNum;

		@InjectView
		TextView foodName;
	}

}
