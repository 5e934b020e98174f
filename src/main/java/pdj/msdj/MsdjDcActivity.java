/*
 * Hosts the ordering screen for one restaurant, taking the restaurant, area, city, delay time and
 * freight price from the starting intent, and closing at once if no restaurant item was passed. It
 * listens on the event bus for the full category list to total the selected price and dish count,
 * and for progress events to show a progress or error bar whose retry posts MsdjRefreshEvent. The
 * settle button turns every food with a positive quantity into one line of a settle request, POSTs
 * it, and on a parsable reply opens the order route with the raw JSON. Pressing back asks for
 * confirmation while any food is selected.
 */
package pdj.msdj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.Subscribe;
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
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragmentActivity;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.PriceTools;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.utils.StatisticsReportUtil;
import com.weltetia.pdj.view.ErroBarHelper;
import com.weltetia.pdj.view.ProgressBarHelper;
import com.weltetia.pdj.view.TitleLinearLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pdj.msdj.data.MsdjDcCatagoryItem;
import pdj.msdj.data.MsdjDcFoodItem;
import pdj.msdj.data.MsdjOrderData;
import pdj.msdj.data.MsdjRestaurantItem;
import jd.MsdjDcFoodItemSend;
import pdj.msdj.data.send.MsdjDcSettleSend;

public class MsdjDcActivity extends BaseFragmentActivity {
	/**
	 * Carries the complete category list whose food items hold the chosen quantities; the latest
	 * one is kept in item and read by the totals, settle and back handlers.
	 */
	public static class MsdjDcMsdjCatagoryItemsEvent {
		public List<MsdjDcCatagoryItem> list;

	}
	
	/**
	 * Posted by the error bar's retry action so that the category list reloads.
	 */
	public static class MsdjRefreshEvent {
	}

	/**
	 * Progress phases reported by the category list loader; a new event defaults to STATE_START.
	 */
	public static class ProgressEvent {
		public static final int STATE_START = 0;
		public static final int STATE_END = 1;
		public static final int STATE_FAILED = 2;
		
		public int state = STATE_START;
	}

	public static final String TAG = "DcActivity";

	@InjectView
	private TitleLinearLayout title;

	@InjectView
	View main;

	@InjectView
	Button dcSettle;

	@InjectView
	TextView dcPrice;

	@InjectView
	TextView dcNum;

	MsdjRestaurantItem restaurantItem;

	/**
	 * Null until the first category list event arrives, so until then settle only shows a toast
	 * and back finishes straight away.
	 */
	MsdjDcMsdjCatagoryItemsEvent item;
	int restaurantId;
	int areaID;
	int cityID;
	/**
	 * Boxed and set to -1 when the intent has no delay time.
	 */
	Double delayTime;
	/**
	 * Created only when a restaurant item is present and handed to the error bar as its retry
	 * action.
	 */
	Runnable refreshRunnable;
	double freightPrice;

	MsdjDcActivity mythis = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msdj_dc_activity);
		Injector.injectInto(this);
		Intent intent = getIntent();
		restaurantId = intent.getIntExtra("restaurantId", -1);
		areaID = intent.getIntExtra("areaID", -1);
		cityID = intent.getIntExtra("cityID", -1);
		delayTime = intent.getDoubleExtra("delayTime", -1);
		// Defaults to 0 when the intent has no freight price.
		freightPrice = intent.getDoubleExtra("freightPrice", 0);
		restaurantItem = getIntent().getParcelableExtra("restaurantItem");
		// A missing restaurant item gives an empty title and then the finish call below.
		title.setTextcontent(restaurantItem != null ? restaurantItem.getName() : "");
		title.setMenuIcon(R.color.msdj_default_background);
		title.getBack().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		if (restaurantItem == null){
			finish();
		}
		else {
			refreshRunnable = new Runnable() {

				@Override
				public void run() {
					eventBus.post(new MsdjRefreshEvent());
				}
			};
		}
	}

	@Subscribe
	public void onEventMainThread(MsdjDcMsdjCatagoryItemsEvent event) {
		item = event;
		int num = 0;
		double price = 0;
		for (MsdjDcCatagoryItem msdjDcCatagoryItem : item.list) {
			List<MsdjDcFoodItem> foods = msdjDcCatagoryItem.getFoodItems();
			if (foods != null) {
				if (msdjDcCatagoryItem.getNum() > 0) {
					num += msdjDcCatagoryItem.getNum();
				}
				for (MsdjDcFoodItem msdjDcFoodItem : foods) {
					if (msdjDcFoodItem.getNum() > 0) {
						price += msdjDcFoodItem.getPrice()
								* msdjDcFoodItem.getNum();
					}

				}
			}
		}
		// The double is turned into a string first because PriceTools formats from text.
		dcPrice.setText("￥" + PriceTools.getPrice(price + ""));
		dcNum.setText("共" + num + "道菜");
	}
	
	@Subscribe
	public void onEventMainThread(ProgressEvent event) {
		// Start adds a progress bar over main, end removes it, and failure removes it and adds a
		// network error bar that runs refreshRunnable on retry; other states are ignored.
		if (event.state == ProgressEvent.STATE_START){
			ProgressBarHelper.addProgressBar(main);
		}else if (event.state == ProgressEvent.STATE_END){
			ProgressBarHelper.removeProgressBar(main);
		}else if (event.state == ProgressEvent.STATE_FAILED){
			ProgressBarHelper.removeProgressBar(main);
			ErroBarHelper.addErroBar(main, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable);
		}
	}

	/**
	 * Bound to the dc_settle view; the annotation also names pointGotoBalance, which passes the
	 * method and view on to dataPoint4ClickEvent.
	 */
	@OnClick(id = R.id.dc_settle, after = "pointGotoBalance")
	public void onClickSettle() {
		// Without a received category list there is nothing to send.
		if (item == null || item.list == null || item.list.size() == 0) {
			ShowTools.toast("您还没有选中商品呢！");
			return;
		}

		MsdjDcSettleSend send = new MsdjDcSettleSend();
		send.setCityId(cityID);
		send.setAreaId(areaID);
		send.setRestaurantId(restaurantId);
		send.setFreightPrice(freightPrice);
		send.setPackagingCostPolicy(restaurantItem.getPackagingCostPolicy());
		send.setAmStartTime(restaurantItem.getAmstartTime());
		send.setAmEndTime(restaurantItem.getAmendTime());
		send.setPmStartTime(restaurantItem.getPmstartTime());
		send.setPmEndTime(restaurantItem.getPmendTime());
		send.setPackagingParameter(restaurantItem.getPackagingParameter());
		send.setDelayTime(delayTime);

		// Each food with a positive num becomes one entry; its packaging box id is sent as the sub
		// food id.
		List<MsdjDcFoodItemSend> msdjDcFoodItemSends = new ArrayList<MsdjDcFoodItemSend>();
		for (MsdjDcCatagoryItem msdjDcCatagoryItem : item.list) {
			List<MsdjDcFoodItem> foods = msdjDcCatagoryItem.getFoodItems();
			if (foods != null) {
				for (MsdjDcFoodItem msdjDcFoodItem : foods) {
					if (msdjDcFoodItem.getNum() > 0) {

						MsdjDcFoodItemSend msdjDcFoodItemSend = new MsdjDcFoodItemSend();
						msdjDcFoodItemSend.setQuantity(msdjDcFoodItem.getNum());
						msdjDcFoodItemSend.setPrice(msdjDcFoodItem.getPrice());
						msdjDcFoodItemSend.setFoodId(msdjDcFoodItem.getFoodID());
						msdjDcFoodItemSend.setSubFoodId(msdjDcFoodItem.getPackagingBoxID());
						
						msdjDcFoodItemSends.add(msdjDcFoodItemSend);
					}
				}
			}
		}
		
		// This second check covers lists where every food has a zero quantity, which passes the
		// first check.
		if (msdjDcFoodItemSends == null || msdjDcFoodItemSends.size() == 0) {
			ShowTools.toast("您还没有选中商品呢！");
			return;
		}

		
		Context context = mythis.getBaseContext();
		String net =  StatisticsReportUtil.getNetworkTypeName(context);
		// An "UNKNOWN" network type shows a toast, but the method does not return, so the request
		// is still sent.
		if (net.equals("UNKNOWN")) //没有网络
		{
			ShowTools.toast("网络故障，请稍后再试!");
		}
		
		send.setFoodItemList(msdjDcFoodItemSends);

		request(send);
	}

	public void pointGotoBalance(Method method, View v) {
		dataPoint4ClickEvent(method, v);
	}

	/**
	 * The success listener parses the reply into MsdjOrderData only as a check: a reply Gson
	 * cannot parse lands in the catch and shows a toast instead of navigating. The order screen
	 * receives the raw response string together with the ids and the restaurant item.
	 */
	public void request(MsdjDcSettleSend send) {
		RequestEntity entity = ServiceProtocol.getMsdjSettleRequestEntity(send);
		Response.Listener<String> successLisenter = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				try {
					MsdjOrderData msdjOrderData = gson.fromJson(response,
							MsdjOrderData.class);

					Bundle bundle = new Bundle();
					bundle.putString("msdjOrderData", response);
					bundle.putInt("restaurantId", restaurantId);
					bundle.putInt("areaID", areaID);
					bundle.putInt("cityID", cityID);
					if (restaurantItem != null)
						bundle.putParcelable("restaurantItem", restaurantItem);
					Router.getInstance().open("msdj/order",
							MsdjDcActivity.this, bundle);
				} catch (Exception e) {
					Log.e(TAG, "settle response handling failed", e);
					ShowTools.toast("结算失败，请稍后再试!");
				}

			}
		};

		// Error handling is left to PdjErrorLisenter; the override only adds a log line.
		Response.ErrorListener errLisenter = new PdjErrorLisenter(this) {

			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				Log.i("HomeFragment", error.toString());
			}
		};

		MyStringRequest request = new MyStringRequest(Request.Method.POST,
				entity.url, entity.getParams(), successLisenter, errLisenter);

		// The request is registered with this activity as its owner.
		RequestManager.addRequest(request, this);

	}

	@Override
	public void onBackPressed() {
		if (item == null || item.list == null || item.list.size() == 0) {
			finish();
			return;
		}

		// This counts distinct foods with a positive num, not their total quantity; zero means
		// nothing would be lost, so the screen closes without asking.
		int num = 0;
		for (MsdjDcCatagoryItem msdjDcCatagoryItem : item.list) {
			List<MsdjDcFoodItem> foods = msdjDcCatagoryItem.getFoodItems();
			if (foods != null) {
				for (MsdjDcFoodItem msdjDcFoodItem : foods) {
					if (msdjDcFoodItem.getNum() > 0) {
						num++;
					}
				}
			}
		}
		if (num == 0) {
			finish();
		}else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("如果离开当前餐厅，所选菜品将撤销，需重新选取，是否继续？")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});
			builder.show();

		}
	}
}
