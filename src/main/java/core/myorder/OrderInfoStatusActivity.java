/*
 * Shows one order's status timeline and its action bar, loaded from the order id passed in the
 * launching intent's extras. onCreate wires the views, builds the listeners in initEvent and then
 * calls RequestStatusData, whose success listener parses the response into mdetailData and
 * mBottomData, fills the list through OrderStateAdapter and rebuilds the bottom bar in
 * initStatusview. Pull-to-refresh, the error bar's reload action, a successful cancel, the first
 * pay timeout and an event of type 10 each call RequestStatusData again. The adapter reads
 * order-level fields from mdetailData as it binds each row, so the list is only filled after
 * mdetailData is set.
 */
package core.myorder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import base.net.open.JDErrorListener;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltetia.pdj.core.R;

import core.complaints.ComplaintsHelper;
import core.myorder.controller.OrderDetailBottomController;
import core.myorder.controller.OrderStatusController;
import core.myorder.data.OrderBottomData;
import core.myorder.data.OrderInfoDetailData;
import core.myorder.data.OrderListBack;
import core.myorder.data.OrderStatusData;
import core.myorder.listener.OrderCancelListener;
import core.myorder.listener.OrderSuccessListener;
import core.myorder.utils.OrderDataClassTrasfer;
import core.myorder.utils.OrderListenerUtils;
import core.myorder.utils.OrderRequestTrasfer;

import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoStatusActivity extends BaseFragmentActivity {

	TitleLinearLayout title;
	PullToRefreshListView pullToRefreshView;
	ListView mListView;
	String mOrderId;
	View mview;
	LinearLayout status_root;
	LinearLayout lin_root;
	/**
	 * Last successful response; the contact dialog, initStatusview, the adapter and onDestroy all
	 * read its result.
	 */
	OrderInfoDetailData mdetailData;
	List<OrderStatusData> statusDataList;
	OrderCancelListener cancelListener;
	/**
	 * Passed to the bottom controller as its pay-timeout callback; it reloads the status only the
	 * first time it fires.
	 */
	OrderCancelListener paytimeoutListener;
	OrderBottomData mBottomData;
	OrderDetailBottomController controller;
	private OrderSuccessListener successListener;
	private JDErrorListener errorListener;
	private View complaintButton;
	private Runnable refreshRunnable;
	private String storeId;
	/**
	 * Becomes true after the first pay-timeout reload and is never set back, so later timeouts on
	 * this screen do nothing.
	 */
	private boolean istimeout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_info_statusl_activity);
		Bundle mBundle = getIntent().getExtras();
		// With no extras the screen stays as laid out: no views are wired and no request is sent.
		if (mBundle != null) {
			mOrderId = mBundle.getString("orderDetailId");
			initView();
			initEvent();
			RequestStatusData();
		}

	}

	/**
	 * Description:初始化组件
	 */
	public void initView() {
		complaintButton = findViewById(R.id.menu_second);
		title = (TitleLinearLayout) findViewById(R.id.title);
		lin_root = (LinearLayout) findViewById(R.id.lin_status_root);
		status_root = (LinearLayout) findViewById(R.id.detail_bottom_root);

		pullToRefreshView = (PullToRefreshListView) findViewById(R.id.status_pull_to_refresh_listview);
		mListView = pullToRefreshView.getRefreshableView();
		pullToRefreshView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						RequestStatusData();

						// The refresh spinner is closed after a fixed 2000 ms whether or not the
						// request has answered by then.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								pullToRefreshView.onRefreshComplete();

							}
						}, 2000);

					}
				});

	}

	/**
	 * Description:初始化事件
	 */
	public void initEvent() {
		complaintButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComplaintsHelper.gotoTouSu(mContext, storeId, mOrderId);
			}
		});
		successListener = new OrderSuccessListener() {

			@Override
			public void onResponse(String response, String blankNotice,
					String comment) {
				// Both progress bars are removed first, so every branch below leaves an error bar
				// or content without a spinner over it.
				ProgressBarHelper.removeProgressBar(mListView);
				ProgressBarHelper.removeProgressBar(lin_root);

				try {
					JSONObject data = new JSONObject(response);
					// A body with no "code" key is handled as a network problem, with a reload
					// action that runs refreshRunnable.
					if (!data.has("code")) {
						ErroBarHelper.addErroBar(mListView, "请检查您的网络连接！",
								refreshRunnable, "重新加载");
						return;
					}

					Gson gson = new Gson();
					OrderInfoDetailData temp = gson.fromJson(response,
							OrderInfoDetailData.class);
					// Only code "0" counts as success; for any other code the server's msg is
					// shown without a reload action, and the generic network bar is shown if msg
					// is empty.
					if (temp != null && "0".equals(temp.getCode())) {

						if (temp.getResult() != null) {

							mdetailData = temp;
							// Concatenating with "" turns the numeric store id into the string
							// that the complaint button passes on.
							storeId = temp.getResult().getStoreId() + "";
							if (temp.getResult() != null) {
								// The complaint button is shown only when the switch equals 1; any
								// other value hides it.
								if (temp.getResult().getComplaintSwitch() == 1) {
									complaintButton.setVisibility(View.VISIBLE);
								} else {
									complaintButton.setVisibility(View.GONE);
								}
							}

							mBottomData = OrderDataClassTrasfer
									.GetBottomFromOrderDetail(temp.getResult());

							// An empty or missing state list leaves the adapter that is already
							// set, but the title and bottom bar are still rebuilt below.
							if (temp.getResult().getOrderStateList() != null
									&& !temp.getResult().getOrderStateList()
											.isEmpty()) {

								statusDataList = temp.getResult()
										.getOrderStateList();
								// A new adapter is built for each successful response instead of
								// updating the old one.
								OrderStateAdapter expandAdapter = new OrderStateAdapter(
										mContext, statusDataList);
								mListView.setAdapter(expandAdapter);
								expandAdapter.notifyDataSetChanged();
							}
							initStatusview();
						} else {
							ErroBarHelper.addErroBar(mListView,
									ErroBarHelper.ERRO_TYPE_NO_DATA,
									R.drawable.pdj_shop_empty, null, "");
						}
					} else {
						if (temp != null && !TextUtils.isEmpty(temp.getMsg())) {
							ErroBarHelper.addErroBar(mListView, temp.getMsg(),
									null, "");
						} else {
							ErroBarHelper.addErroBar(mListView,
									ErroBarHelper.ERRO_TYPE_NET_NAME,
									refreshRunnable, "重新加载");
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					ErroBarHelper.addErroBar(mListView,
							ErroBarHelper.ERRO_TYPE_NET_NAME,
							refreshRunnable, "重新加载");
				}
			}
		};

		errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String error, int code) {
				ProgressBarHelper.removeProgressBar(mListView);

				ErroBarHelper.addErroBar(mListView,
						ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable,
						"重新加载");

			}
		};

		// The listeners read this field when they run, not when they are built, so creating it
		// after them still works.
		refreshRunnable = new Runnable() {

			@Override
			public void run() {
				RequestStatusData();
			}
		};

		cancelListener = new OrderCancelListener() {

			@Override
			public void onResponse(boolean success) {
				// A failed cancel changes nothing; on success the bottom bar is hidden, the status
				// is reloaded and other screens get an event of type 2 for this order.
				if (success) {

					status_root.setVisibility(View.GONE);
					RequestStatusData();

					OrderListBack temp = new OrderListBack();

					temp.setOrderId(mOrderId);
					temp.setType(2);
					eventBus.post(temp);
				}

			}
		};

		paytimeoutListener = new OrderCancelListener() {
			@Override
			public void onResponse(boolean success) {
				if (istimeout == false) {
					RequestStatusData();
					istimeout = true;
				}
			}
		};
		title.setMenuOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DataPointUtils.addClick(
						OrderInfoStatusActivity.this,
						"order_status",
						"click_phone", "orderid",
						mOrderId);
				// Before the first successful load mdetailData is null, so the tap is only logged
				// and no dialog opens.
				if (mdetailData != null && mdetailData.getResult() != null) {
					OrderListenerUtils.ShowContactListDialog(mContext,
							mdetailData.getResult());
				}
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (controller != null) {
			controller.cancelTimer();
		}
		// 当页面destroy的时候，对bitmap进行回收
		try {
			for (OrderStatusData orderStatusData : mdetailData.getResult()
					.getOrderStateList()) {
				if (orderStatusData.getBitmap() != null) {
					orderStatusData.getBitmap().recycle();
					orderStatusData.setBitmap(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initStatusview() {

		// Needs mdetailData and mBottomData from the same response, which the success listener
		// sets just before calling this.
		title.setTextcontent(mdetailData.getResult().getStoreName());
		title.setMenuIcon(R.drawable.commodity_store_phone);
		// The bar of an earlier response stops its pay countdown, so only one ticks.
		if (controller != null) {
			controller.cancelTimer();
		}
		// The new controller draws into lin_root and gets both listeners, so cancel and timeout
		// results come back to this activity.
		controller = new OrderDetailBottomController(
				mContext, lin_root, "from_order_status");
		controller.handleView(mBottomData, eventBus, cancelListener,
				paytimeoutListener);
	}

	/**
	 * Description: 收到类型为10的事件时重新请求订单状态
	 */
	public void onEvent(OrderListBack orderListBack) {
		// Only type 10 triggers a reload; type 2 and type 9, which this class posts itself, fall
		// through.
		if (orderListBack != null && orderListBack.getType() == 10) {

			RequestStatusData();
		}
	}

	public void RequestStatusData() {
		// The spinner added here is removed by whichever listener answers.
		ProgressBarHelper.addProgressBar(mListView);
		// mContext.toString() is passed as the request tag.
		OrderRequestTrasfer.RequestOrderStatus(mOrderId, successListener,
				errorListener, mContext.toString());

	}

	@Override
	public void finish() {
		super.finish();
		// After closing, other screens get an event of type 9 carrying this order id.
		OrderListBack temp = new OrderListBack();
		temp.setType(9);
		temp.setOrderId(mOrderId);
		eventBus.post(temp);
	}

	/**
	 * Inner class because getView reads order id, store id and the delivery and customer
	 * coordinates from the outer mdetailData.
	 */
	public class OrderStateAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private List<OrderStatusData> list;

		public OrderStateAdapter(final Context context,
				List<OrderStatusData> list) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.myorder_info_detail_status_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OrderStatusData orderStatusData = list.get(position);

			// Flags are recomputed on each bind: with 3 entries, position 0 is active, positions 1
			// and 2 are not, and only position 2 is marked as the end.
			if (position == 0) {
				orderStatusData.setActive(true);
			} else {
				orderStatusData.setActive(false);
			}

			// 判断是否是最后一条
			if (position == list.size() - 1)
				orderStatusData.setIsEnd(true);
			else
				orderStatusData.setIsEnd(false);
			orderStatusData.setShowmore(false);

			// Each row gets the same order-level values, so the status controller needs no access
			// to the whole detail.
			orderStatusData.setOrderId(mdetailData.getResult().getOrderId()
					+ "");
			orderStatusData.setMaporderId(mdetailData.getResult().getOrderId()
					+ "");

			orderStatusData.setStoreId(mdetailData.getResult().getStoreId()
					+ "");

			orderStatusData.setDeliveryManlng(mdetailData.getResult()
					.getDeliveryManlng());
			orderStatusData.setDeliveryManlat(mdetailData.getResult()
					.getDeliveryManlat());
			orderStatusData.setCustomerlat(mdetailData.getResult()
					.getCustomerlat());
			orderStatusData.setCustomerlng(mdetailData.getResult()
					.getCustomerlng());

			// The holder's controller is created once per inflated view and reused when the view
			// is recycled, so handleView must reset everything it shows.
			holder.statusController.handleView(orderStatusData);
			holder.statusController.SetStatusInfoBackground(R.drawable.bunddle);

			return convertView;
		}

		private class ViewHolder {
			OrderStatusController statusController;

			public ViewHolder(View view) {
				statusController = new OrderStatusController(mContext, view,
						"from_order_status");
			}
		}

	}
}
