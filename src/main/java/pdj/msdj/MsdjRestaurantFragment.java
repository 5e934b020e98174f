/*
 * Shows a list of restaurants and routes to a restaurant's menu when a row is tapped. The adapter
 * from creatAdapter flattens each JSON reply into MsdjRestaurantItem rows for the
 * PullNextListManager, while refreshData feeds already-parsed data to the same manager. Both paths
 * store the reply's result in restaurantCatagoryListPage, which onItemClick reads for area, city,
 * freight and delay values, so a row can be opened only after one of them has set it.
 */
package pdj.msdj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.route.Router;

import com.google.gson.Gson;
import com.weltetia.common.ui.listView.PDJDownloadListAdapter;
import com.weltetia.common.ui.listView.PullNextListManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pdj.msdj.data.MsdjRestaurantCatagoryItem;
import pdj.msdj.data.MsdjRestaurantCatagoryList;
import pdj.msdj.data.MsdjRestaurantData;
import pdj.msdj.data.MsdjRestaurantItem;

public class MsdjRestaurantFragment extends BaseFragment {

	@InjectView
	private ListView listView;
	MsdjRestaurantCatagoryList restaurantCatagoryListPage;
	private PullNextListManager pullNextListManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.msdj_home_restaulrant_fragment, null, false);
		// Views must be injected before listView is handed to the manager below, or the manager
		// would receive a null list view.
		Injector.injectInto(this, view);

		pullNextListManager = new PullNextListManager(creatAdapter(), listView,
				this.getActivity().getBaseContext());
		// The callbacks are left empty, so the start, completion and failure of a load trigger no
		// extra work here.
		pullNextListManager
				.setOnUpdateViewListener(new PullNextListManager.OnUpdateDataListener() {
					@Override
					public void onstart() {
					};

					@Override
					public void onComplete(List data, int current) {
					};

					@Override
					public void onFailed(String message) {
					};
				});
		return view;
	}

	/**
	 * <p>
	 * Description:刷新数据
	 * </p>
	 * 
	 * @param data
	 *            网络请求获取的数据
	 **/
	public void refreshData(MsdjRestaurantData data) {
		// Starts empty so that a reply without a result passes an empty list to the manager.
		List list = new ArrayList();
		restaurantCatagoryListPage = data.getResult();
		if (restaurantCatagoryListPage != null)
			list = restaurantCatagoryListPage.filterRestaurantCatagoryItems();
		pullNextListManager.refreshData(list);

	}

	/**
	 * <p>
	 * Description:创建ListView的Adapter
	 * </p>
	 **/
	@SuppressWarnings("rawtypes")
	public PDJDownloadListAdapter creatAdapter() {
		PDJDownloadListAdapter restaurantAdapter = new PDJDownloadListAdapter(
				this.toString(), null, MsdjRestaurantData.class) {
			@Override
			public View creatItemView(int position, ViewGroup parent) {
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.msdj_home_restaurant_item, null, false);
				ViewHolder viewHolder = new ViewHolder();
				Injector.injectInto(viewHolder, view);
				view.setTag(viewHolder);
				return view;
			}

			@Override
			public void updateItemView(Object obj, View convertView, ViewGroup parent) {
				MsdjRestaurantItem data = (MsdjRestaurantItem) obj;
				ViewHolder holder = (ViewHolder) convertView.getTag();
				// A null name is shown as an empty string; otherwise the name text is shown
				// unchanged.
				holder.restaurant
						.setText(data.getName() != null ? new StringBuilder(
								String.valueOf(data.getName())).toString() : "");
				holder.price.setText(data.showPerCapitaConsumption());
				// Kept on the holder so onItemClick can read the row's item from the clicked view.
				holder.restaurantItem = data;
			}

			@Override
			public List getListFromData(Object obj) {
				Gson gson = new Gson();
				MsdjRestaurantData returnInfor = null;
				List list = new ArrayList();
				// A null reply yields an empty list; a non-null one must be a JSONObject or the
				// cast fails.
				if (obj != null) {
					returnInfor = gson.fromJson(((JSONObject) obj).toString(),
							MsdjRestaurantData.class);
					restaurantCatagoryListPage = returnInfor.getResult();
					if (restaurantCatagoryListPage != null) {
						restaurantCatagoryListPage.initMsdjRestaurantCatagoryMap();
						for (MsdjRestaurantCatagoryItem item : restaurantCatagoryListPage
								.getRestaurantCatagoryItems()) {
							// Null categories and categories without items are skipped, and the
							// rest are flattened in order, e.g. categories with 2 and 3
							// restaurants give a list of 5.
							if (item != null && item.getRestaurantItems() != null) {
								for (MsdjRestaurantItem msdjRestaurantItem : item.getRestaurantItems()) {
									list.add(msdjRestaurantItem);
								}
							}
						}
					}
				}
				return list;
			};

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					ViewHolder holder = (ViewHolder) view.getTag();
					Bundle bundle = new Bundle();
					bundle.putInt("restaurantId",
							holder.restaurantItem.getRestaurantID());
					bundle.putInt("areaID", restaurantCatagoryListPage.getAreaId());
					bundle.putInt("cityID", restaurantCatagoryListPage.getCityId());
					bundle.putDouble("freightPrice", restaurantCatagoryListPage.getFreightPrice());
					// The delay is cut to its whole part before being stored as a double, so 2.7
					// is stored as 2.0.
					bundle.putDouble("delayTime", restaurantCatagoryListPage.getDelayTime().intValue());
					// A failure here is only printed; the route below still opens, just without
					// the restaurantItem entry.
					try {
						bundle.putParcelable("restaurantItem",
								(MsdjRestaurantItem) holder.restaurantItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Router.getInstance().open("msdj/dc_list",
							getActivity(), bundle);

			};
		};
		return restaurantAdapter;
	}

	/** Button的id事件 **/
	@OnClick(id = R.id.msdj_home_restaulrant_title_bar_back, before = "pointTitleBar")
	public void backOnClick(View v) {
		// Closes the host activity; the OnClick annotation names pointTitleBar in its before
		// attribute for click tracking.
		getActivity().finish();

	}

	/** <p>Description:事件跟踪</p>
	 */
	public void pointTitleBar(Method method, View view){
		// Passes the clicked method and view to the base fragment's click tracking.
		this.dataPoint4ClickEvent(method, view);
	}
	/**
	 * Holds one row's injected text views plus the item bound to it, and is attached to the row
	 * view as its tag.
	 */
	private final class ViewHolder {
		@InjectView
		TextView restaurant;
		@InjectView
		TextView price;
		MsdjRestaurantItem restaurantItem;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
