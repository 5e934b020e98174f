/*
 * Shows the signed-in user's order list with pull-to-refresh and paging, and opens an order's
 * detail when a row is tapped. onCreateView builds the adapter and PullNextListManager, then calls
 * checkData. checkData installs a fresh list request each time and restarts loading only when a
 * refresh is forced or the signed-in user differs from lastLoginUser. When no one is signed in, it
 * shows an error bar whose login action calls checkData again on success. Paging works by writing
 * startIndex as page times 10 into the request and reporting an unbounded page total while replies
 * come back full.
 */
package pdj.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.route.Router;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltetia.common.ui.listView.PDJDownloadListAdapter;
import com.weltetia.common.ui.listView.PullNextListManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragment;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.view.ErroBarHelper;
import com.weltetia.pdj.view.TitleLinearLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pdj.login.LoginHelper;
import pdj.login.data.LoginUser;
import pdj.msdj.data.MsdjRestaurantData;
import pdj.order.Model.OrderListData;
import pdj.order.Model.Pruduct;
import pdj.order.view.OrderStatusView;

public class OrderFragment extends BaseFragment {

	ListView mListView;
	PullNextListManager pullNextListManager;
	PDJDownloadListAdapter pdjDownloadListAdapter;
	/**
	 * Set in onCreate, which runs before onCreateView, so the adapter, the inflation and the
	 * router can use it.
	 */
	Context mContext;

	@InjectView(id = R.id.title)
	TitleLinearLayout title;
	// 下拉刷新
	PullToRefreshListView pullToRefreshView;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mrootview = inflater.inflate(R.layout.order_list_fragment, null);
		// Fills title from the inflated root; the list itself is looked up by hand in the next
		// lines.
		Injector.injectInto(this, mrootview);
		pullToRefreshView = (PullToRefreshListView) mrootview.findViewById(R.id.pull_to_refresh_listview);
		// The inner ListView is what the manager loads into and what the error bar attaches to.
		mListView = pullToRefreshView.getRefreshableView();
		pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull forces a reload even if the same user is still signed in.
				checkData(true);
				// The spinner is closed after a fixed 3000 ms, whether or not the reload has
				// finished.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pullToRefreshView.onRefreshComplete();
					}
				}, 3000);
				
			}
		});
		
		pdjDownloadListAdapter = creatAdapter();
		pullNextListManager = new PullNextListManager(pdjDownloadListAdapter, mListView,
				mContext);

		// The first call is not forced; because lastLoginUser starts null, a signed-in user is
		// recorded and the list loads.
		checkData();
		title.onlyShowText();
		title.setTextcontent("订单列表");

		return mrootview;
	}

	public PDJDownloadListAdapter creatAdapter() {

		PDJDownloadListAdapter<OrderListData, OrderListData.OrderItemData> pdjDownloadListAdapter = new PDJDownloadListAdapter<OrderListData, OrderListData.OrderItemData>(
				this.toString(), null, OrderListData.class) {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				// holder.order is only set at the end of updateItemView, so a tapped row must
				// already have been bound.
				ViewHolder holder = (ViewHolder) view.getTag();
				OrderListData.OrderItemData order = holder.order;
				// 携带数据
				Bundle data = new Bundle();
				// This is the same key that OrderDetailActivity reads with getLongExtra.
				data.putLong(Constants.ORDER_ID, order.getOrderId());
				// 打开路由
				Router.getInstance().open("order/detail", mContext, data);
			}

			@Override
			public void updateItemView(OrderListData.OrderItemData obj,
					View convertView, ViewGroup viewGroup) {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				OrderListData.OrderItemData order = (OrderListData.OrderItemData) obj;
				holder.submitTime.setText(new StringBuilder(mContext
						.getString(R.string.order_item_time_text))
						.append(order.getDateSubmit()).toString());
				holder.address.setText(order.getAddress());
				
				
				// Uses the same -1, -2 and -3 status codes as the detail header, but here each
				// text carries a status prefix and statusView is hidden explicitly.
				int curTrack = Integer.valueOf(order.getCurTrack());
				if (curTrack == -1) {
					holder.statusView.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.VISIBLE);
					if (order.getPaymentType() == 4) {
						holder.statusText.setText("订单状态："
								+ order.getOrderStateName());
					} else {
						holder.statusText.setText("订单状态：已取消");
					}
				} else if (curTrack == -2) {
					holder.statusView.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.VISIBLE);
					holder.statusText.setText("订单状态：已锁定");
				} else if (curTrack == -3) {
					holder.statusView.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.VISIBLE);
					holder.statusText.setText("订单状态：未知");
				} else {
					holder.statusText.setVisibility(View.GONE);
					holder.statusView.setVisibility(View.VISIBLE);
					holder.statusView.initView(curTrack, obj.getTrackList()
							.split(","));
				}
				// Cleared first, so a row whose tag matches none of the three values keeps no text
				// or image from an earlier bind of this view.
				holder.type.setText("");
				holder.imageView.setImageDrawable(null);
				// OrderCStatus
				if ("dj_cs".equals(order.getSpecialServiceTag())) {
					holder.type.setText("超市");
					// The image comes from the first product, and only when the product list is
					// not empty.
					if(order.getOrderProductList().size() > 0){
						ImageLoader.getInstance().displayImage(
								((Pruduct) order.getOrderProductList().get(0))
										.getImgPath(), holder.imageView);
					}
				} 
				// OrderWMStatus
				else if ("dj_wm".equals(order.getSpecialServiceTag())) {
					holder.type.setText("外卖");
					holder.imageView
							.setImageResource(R.drawable.pdj_home_flow_2_food);
				} 
				// OrderXHStatus
				else if ("one_flower".equals(order.getSpecialServiceTag())) {
					holder.type.setText("鲜花");
					if(order.getOrderProductList().size() > 0){
						ImageLoader.getInstance().displayImage(
								((Pruduct) order.getOrderProductList().get(0))
										.getImgPath(), holder.imageView);
					}
				}
				holder.order = order;
			}

			@Override
			public View creatItemView(int position, ViewGroup parent) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.order_list_item, null, false);
				ViewHolder holder = new ViewHolder();
				Injector.injectInto(holder, view);
				view.setTag(holder);
				return view;
			}

			@SuppressWarnings("rawtypes")
			@Override
			public List getListFromData(OrderListData dataList) {
				// Returns an empty list for a null reply, a null result or an empty result.
				List<OrderListData.OrderItemData> list = new ArrayList<OrderListData.OrderItemData>();
				if (dataList != null && dataList.getResult() != null
						&& dataList.getResult().size() > 0) {
					list = dataList.getResult();
				}
				return list;
			}

			@Override
			public OrderListData parse(String data) {
				Gson gson = new Gson();
				OrderListData orderList = null;
				if (data != null) {
					orderList = gson.fromJson(data, OrderListData.class);
				}
				return orderList;
			}

			@Override
			public void setCurrentPage(Object obj, int currentPage) {
				RequestEntity request = (RequestEntity) obj;
				try {
					// Ten orders per page: page 0 sends startIndex 0 and page 2 sends 20; a
					// JSONException is only printed.
					request.json.put("startIndex", currentPage * 10);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public int getPageTotal(OrderListData orderList) {
				// A reply with 10 or more orders reports an unbounded total, so another page may
				// be requested; for example, 7 orders report 1 and paging stops.
				if (orderList != null && orderList.getResult() != null
						&& orderList.getResult().size() >= 10) {
					return Integer.MAX_VALUE;
				} else {
					return 1;
				}
			}

			class ViewHolder {
				@InjectView(id = R.id.order_List_item_submit_time)
				TextView submitTime;
				@InjectView(id = R.id.order_List_item_adress)
				TextView address;
				@InjectView(id = R.id.order_list_item_status_view)
				OrderStatusView statusView;
				@InjectView(id = R.id.order_list_item_type_img)
				ImageView imageView;
				@InjectView(id=R.id.order_List_item_status_text)
				TextView statusText;
				@InjectView(id=R.id.order_List_item_type)
				TextView type;
				OrderListData.OrderItemData order;
				
			}
		};
		return pdjDownloadListAdapter;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.i("HomeFragment", "onHiddenChanged(boolean hidden)====" + hidden);
		// Reloads when the fragment is shown again, but not forced, so only a change of user
		// triggers it.
		if (!hidden) {
			checkData();
		}
	}

	private void checkData() {
		checkData(false);
	}

	private void checkData(boolean flushData) {
		// A new request is installed on every call, even on paths that return without reloading.
		final RequestEntity requestEntity = ServiceProtocol.getOrderList();
		pullNextListManager.setReqesut(requestEntity);
		if (LoginHelper.isLogin()) {
			if (!flushData) {
				LoginUser loginUser = LoginHelper.getCurLoginUser();
				if (loginUser != null) {
					// The same user, by equals, means the list is already current, so nothing is
					// reloaded.
					if (lastLoginUser != null && lastLoginUser.equals(loginUser)) {
						return;
					} else {
						lastLoginUser = LoginHelper.getCurLoginUser();
					}
				} else {
					// Signed in but with no current user object, nothing is loaded.
					return;
				}
			} 
				pullNextListManager.restart();
			
		} else {
			ErroBarHelper.addErroBar(mListView, "登录后查看订单", new Runnable() {
				@Override
				public void run() {
					LoginHelper.startLogin(getActivity(), new LoginHelper.OnLoginListener() {
						@Override
						public void onSucess(LoginUser loginUser) {
							// This check is not forced, so if the same user who was last loaded
							// signs back in, the list is not reloaded.
							checkData();
						}

						@Override
						public void onFailed() {

						}
					});
				}
			}, "立即登录");
		}
	}

	/**
	 * Records whose orders were last loaded; it is only assigned in checkData and is never reset
	 * here.
	 */
	private LoginUser lastLoginUser = null;

	/**
	 * These three values match the string literals compared in updateItemView.
	 */
	static final String GOOD_TYPE_CS = "dj_cs";// 超市

	static final String GOOD_TYPE_XH = "one_flower";// 鲜花

	static final String GOOD_TYPE_WM = "dj_wm";// 外卖

}
