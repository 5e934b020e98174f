/*
 * Loads restaurant data for a city and area and swaps fragments in the content container according
 * to the reply. loadData posts a request whose listener parses the JSON into MsdjRestaurantData.
 * Depending on the reply's detail field it opens the restaurant list or the business-zone list; a
 * failure instead shows an error bar that retries through refreshRunnable. The filter icon posts
 * FilterCategoryEvent, which opens the category grid, and choosing a category comes back through
 * ChoiceCategoryEvent to the restaurant list. type records which screen is showing, and the back
 * button reads it.
 */
package pdj.msdj;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.Subscribe;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.utils.StringUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.PdjErrorLisenter;
import com.weltetia.common.client.RequestManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.app.BaseFragmentActivity;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.view.ErroBarHelper;
import com.weltetia.pdj.view.ProgressBarHelper;
import com.weltetia.pdj.view.TitleLinearLayout;

import java.util.Map;

import pdj.csdj.model.FinishActivityEvent;
import pdj.login.data.FilterCategoryEvent;
import pdj.msdj.data.ChoiceCategoryEvent;
import pdj.msdj.data.MsdjBusinessZoneData;
import pdj.msdj.data.MsdjRestaurantCatagoryItem;
import pdj.msdj.data.MsdjRestaurantData;
import pdj.myinfo.MyInfoHelper;

public class MsdjHomeActivity extends BaseFragmentActivity {

	@InjectView
	private TitleLinearLayout title;

	@InjectView
	private TextView txtAddress;
	
	/**
	 * -1 means not supplied; loadData uses the area-specific request only when both are above 0.
	 */
	private int cityID = -1;
	private int areaID = -1;
	private String address = "";
	
	@InjectView
	View content;

	private MsdjRestaurantData restaurantReturnInfor;
	MsdjFilterCategoryFragment filterCategoryFragment;
	MsdjRestaurantFragment msdjRestaurantFragment;
	
	/**
	 * One of the three TITLE_TYPE constants, set by OnSetTitle.
	 */
	int type = 0;
	public static int TITLE_TYPE_ZONE = 0;
	public static int TITLE_TYPE_RESTAURANT = 1;
	public static int TITLE_TYPE_FILTER = 2;
	
	Runnable refreshRunnable;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msdj_home_activity);
		Injector.injectInto(this);
		// Missing extras leave both IDs at -1.
		cityID = getIntent().getIntExtra("cityID", -1);
		areaID = getIntent().getIntExtra("areaID", -1);
		address = getIntent().getStringExtra("address");
		
		
		// The address line comes from the saved shipping address, not from the intent's address
		// extra.
		if (MyInfoHelper.getMyInfoShippingAddress() != null) {
			txtAddress.setText(" " + MyInfoHelper.getMyInfoShippingAddress().getPoi());
		}
		
		title.getMenu().setVisibility(View.GONE);
		
		title.setTextcontent("外卖到家");

		title.getBack().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (type == TITLE_TYPE_FILTER) {
					// On the filter screen, back posts an empty category name, so
					// onChoiceCategoryEvent reopens the restaurant list instead of closing the
					// activity.
					eventBus.post(new ChoiceCategoryEvent(""));
				} else {
					finish();
				}
			}
		});
		
		loadData();
		
		// Retry action handed to the error bars; it reruns the whole load.
		refreshRunnable = new Runnable() {
			
			@Override
			public void run() {
				loadData();
			}
		};
	}



	/**
	 * detail "restaurant": 餐厅列表页
	 * detail "address": 商圈列表页
	 */
	public void loadData() {

		ProgressBarHelper.addProgressBar(content);
		
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String paramT) {
				L.d("downloadData.onResponse["+ paramT +"]");
				
				if (!StringUtils.isBlank(paramT)) {
					Gson	gson = new Gson();
					try {
						restaurantReturnInfor = gson.fromJson(paramT, MsdjRestaurantData.class);

						// A reply with success false shows the out-of-area error. A null parse
						// result falls to the else branch, where the call on it throws and the
						// catch shows the parse error bar.
						if (restaurantReturnInfor != null && !restaurantReturnInfor.getSuccess()) {
							ProgressBarHelper.removeProgressBarInThread(content);
							ErroBarHelper.addErroBar(content, "抱歉，系统无法识别当前输入的地址，可能不在服务区域内！", R.drawable.msdj_out, null , "");
						}else{

							if (restaurantReturnInfor.getResult() != null) {
								// Builds the category map that onFilterCategoryEvent later hands
								// to the filter grid.
								restaurantReturnInfor.getResult().initMsdjRestaurantCatagoryMap();
							}
							
							// "restaurant" opens the restaurant list. "address" reparses the same
							// reply as MsdjBusinessZoneData for the zone list. Any other value
							// opens nothing but still removes the progress bar.
							if (restaurantReturnInfor.getDetail() != null && restaurantReturnInfor.getDetail().equals("restaurant")) {
								// 餐厅列表页面
								
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										openRestaurantFragment(restaurantReturnInfor);
									}
								});
								
							} else if (restaurantReturnInfor.getDetail() != null
									&& restaurantReturnInfor.getDetail().equals("address")) {

								final MsdjBusinessZoneData msdjBusinessZoneData = gson.fromJson(paramT, MsdjBusinessZoneData.class);
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										openBusinessZoneFragment(msdjBusinessZoneData);
									}
								});
								
								
							}
							ProgressBarHelper.removeProgressBarInThread(content);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						L.e("loadData", e);
						ProgressBarHelper.removeProgressBarInThread(content);
						ErroBarHelper.addErroBar(content, ErroBarHelper.ERRO_TYPE_PARSE_NAME, refreshRunnable);
					} 
				}
			}
		};
		Response.ErrorListener errorListener = new PdjErrorLisenter(this){

			@Override
			public void onErrorResponse(VolleyError paramVolleyError) {
				super.onErrorResponse(paramVolleyError);
				Log.i("HomeFragment", paramVolleyError.toString());

				ProgressBarHelper.removeProgressBarInThread(content);
				ErroBarHelper.addErroBar(content, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable);
			}
		};
		
		RequestEntity requestEntity ;
		// Uses the area-specific request only when both IDs are positive; otherwise uses the
		// request without them.
		if (cityID > 0 && areaID > 0) {
			requestEntity = ServiceProtocol.getRestaurantListUrl(cityID, areaID);
		} else {
			requestEntity = ServiceProtocol.getRestaurantListUrl();
		}
		
		MyStringRequest request = new MyStringRequest(Request.Method.POST, requestEntity.url, requestEntity.getParams(), listener, errorListener);
		RequestManager.addRequest(request, this);
		
	}
	

	public void openRestaurantFragment(final MsdjRestaurantData restaurantReturnInfor) {
		
		OnSetTitle(TITLE_TYPE_RESTAURANT);
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The restaurant fragment is created once and reused, so returning from the filter grid
		// puts back the same instance.
		if (msdjRestaurantFragment == null) {
			msdjRestaurantFragment = new MsdjRestaurantFragment();
		}
		ft.replace(R.id.content, msdjRestaurantFragment);
		ft.commit();
		

		// commit runs the transaction later, so refreshData is delayed 50 ms to give the fragment
		// time to be attached before it gets the data.
		BaseApplication.getInstance_2().getHanlder().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				msdjRestaurantFragment.refreshData(restaurantReturnInfor);
			}
		}, 50);
		
	}
	
	public void openFilterCategoryFragment(Map<String, MsdjRestaurantCatagoryItem> msdjRestaurantCatagoryMap) {
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// A new filter fragment is built from the current category map every time.
		filterCategoryFragment = new MsdjFilterCategoryFragment(msdjRestaurantCatagoryMap);
		ft.replace(R.id.content, filterCategoryFragment);
		ft.commit();
		
		
	}
	
	
	public void openBusinessZoneFragment(final MsdjBusinessZoneData msdjBusinessZoneData) {
		
		OnSetTitle(TITLE_TYPE_ZONE);
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		
		final MsdjBusinessZoneFragment msdjBusinessZoneFragment = new MsdjBusinessZoneFragment();
		
		ft.replace(R.id.content, msdjBusinessZoneFragment);
		ft.commit();

		BaseApplication.getInstance_2().getHanlder().postDelayed(new Runnable() {

			@Override
			public void run() {
				msdjBusinessZoneFragment.refreshData(msdjBusinessZoneData);
			}
		}, 50);
	}
	
	@Subscribe
	public void onFilterCategoryEvent(FilterCategoryEvent evnet){
		// Relies on restaurantReturnInfor from an earlier load; the title switches to filter mode
		// before the grid replaces the list.
		if (restaurantReturnInfor.getResult() != null) {
			OnSetTitle(TITLE_TYPE_FILTER);
			openFilterCategoryFragment(restaurantReturnInfor.getResult().msdjRestaurantCatagoryMap);
		}
	}
	
	@Subscribe
	public void onChoiceCategoryEvent(ChoiceCategoryEvent event){
		
		// Applies the chosen name, which is empty when back was pressed on the filter screen, to
		// the stored data before reopening the list.
		restaurantReturnInfor.choiceCategory(event.categroyName);
		
		openRestaurantFragment(restaurantReturnInfor);
	}
	
	@Subscribe
	public void onFinish(FinishActivityEvent event) {
		finishActivity(event, this);
	}
	

	/**
	 * The posted event is handled by onFilterCategoryEvent in this class.
	 */
	@OnClick(before = "pointTitleBar", id = R.id.imgFilterCategory)
	public void imgFilterCategoryOnClick(View v) {
		eventBus.post(new FilterCategoryEvent());
	}

	

	/**
	 * Zone and filter screens hide the menu with INVISIBLE, so it keeps its space; the restaurant
	 * screen shows it with the filter icon. Any other value only updates type.
	 */
	public void OnSetTitle(int type) {
		this.type = type;
		if (type == TITLE_TYPE_ZONE) {
			title.getMenu().setVisibility(View.INVISIBLE);
		}else if (type == TITLE_TYPE_RESTAURANT) {
			title.getMenu().setVisibility(View.VISIBLE);
			title.setMenuIcon(R.drawable.pdj_top_shai);
		}else if (type == TITLE_TYPE_FILTER) {
			title.getMenu().setVisibility(View.INVISIBLE);
		}
	}


}
