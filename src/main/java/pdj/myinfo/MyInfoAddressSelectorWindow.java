/*
 * Shows a singleton full-screen popup where the user picks a saved shipping address, starts a new
 * one, or starts one from the current location. requestWindow stores the caller's context, parent
 * view and listener, then starts Tencent location updates and shows the window only when no
 * last-used address is given. makePopupWindow builds the views and, for a logged-in user, fetches
 * the saved list on a background thread. Each good location fix refills mAddress and the POI text.
 * Dismissal stops the updates, resets mSuccessful and restores the activity's alpha, and canClose
 * decides whether background taps and the back key may close the window.
 */
package pdj.myinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.salesuite.saf.http.rest.HttpResponseHandler;
import cn.salesuite.saf.http.rest.RestClient;
import cn.salesuite.saf.http.rest.RestException;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.route.Router;

import com.google.gson.Gson;
import com.weltetia.pdj.R;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.utils.StatisticsReportUtil;
import com.weltetia.pdj.view.ProgressBarHelper;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.List;

import pdj.login.LoginHelper;
import pdj.myinfo.adapter.MyInfoAddressAdapter;
import pdj.myinfo.adapter.MyInfoAddressSelectorAdapter;
import pdj.myinfo.data.MyInfoAddressResult;
import pdj.myinfo.data.MyInfoShippingAddress;
import pdj.myinfo.util.MyInfoUtil;

public class MyInfoAddressSelectorWindow implements
		TencentLocationListener {

	/**
	 * The one shared instance keeps every field between requests, so each requestWindow call
	 * overwrites the context, view and listener of the previous one.
	 */
	private static MyInfoAddressSelectorWindow mInstance = new MyInfoAddressSelectorWindow();

	private PopupWindow mPopupWindow;
	
	private Context mContext;
	private View mParentView;

	private ListView mListView;
	/**
	 * The adapter holds this same list object, so clearing or refilling it and then calling
	 * notifyDataSetChanged updates the rows without handing the adapter a new list.
	 */
	private List<MyInfoShippingAddress> mAllList = new ArrayList<MyInfoShippingAddress>();
	private MyInfoAddressSelectorAdapter mAdapter;

	private Button mBtnNew;
	private RelativeLayout mContainer;
	private TextView mTxtPoi;
	private LinearLayout mLayoutContainer;

	/**
	 * Filled from location fixes and reused by later windows because the instance is shared; it is
	 * passed to the edit screen when the current-location row is tapped.
	 */
	private MyInfoShippingAddress mAddress = new MyInfoShippingAddress();

	private TencentSearch mTencentSearch;
	private TencentLocationManager mLocationManager;
	private TencentLocation mLocation;

	/**
	 * When false, background taps are ignored and the back key is swallowed, though closeWindow()
	 * with no argument still forces dismissal.
	 */
	private boolean canClose;

	/**
	 * Set by the first fix reported with ERROR_OK and cleared when the window is dismissed, so
	 * each new window waits for a fresh fix.
	 */
	private boolean mSuccessful;
	private MyInfoShippingAddress mLastUsedAddress;

	private AddressSelListener mAddSelListener;

	public interface AddressSelListener {
		void onAddressSelected(MyInfoShippingAddress address);

		void inLimitedDistance(MyInfoShippingAddress address);
	}

	public static final int DISTANCE = 300;
	
	/**
	 * Added to the parent view's on-screen y position to give the popup's vertical offset.
	 */
	public static final int OFFSET_Y_WINDOW = 30;

	public static MyInfoAddressSelectorWindow getInstance() {
		return mInstance;
	}

	private MyInfoAddressSelectorWindow() {
	}

	private PopupWindow makePopupWindow() {
		PopupWindow pwHome = new PopupWindow(mContext);
		pwHome.setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.myinfo_address_selector_home, null);
		pwHome.setContentView(view);
		mLayoutContainer = (LinearLayout) view
				.findViewById(R.id.view_myinfo_selector_container);
		mLayoutContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mPopupWindow != null && canClose) {
					mPopupWindow.dismiss();
				}
			}
		});
		// Sized to the whole screen so the container fills it and a tap on it acts like a tap
		// outside the menu.
		pwHome.setWidth(StatisticsReportUtil.getScreenWidth());
		pwHome.setHeight(StatisticsReportUtil.getScreenHeight());
		pwHome.setFocusable(true);
		pwHome.setTouchable(true);
		pwHome.setOutsideTouchable(false);
		// A window that may not be closed drops its background and moves back-key handling to a
		// focusable key listener on the menu container.
		if (!canClose) {
			pwHome.setBackgroundDrawable(null);
			View layMenu = (View) view
					.findViewById(R.id.container_myinfo_selector);
			layMenu.setFocusable(true);
			layMenu.setFocusableInTouchMode(true);
			// Swallow the back key so the window can't be left without choosing an address
			layMenu.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View arg0, int keycode, KeyEvent arg2) {
					boolean result = false;
					if (arg2.getAction() == KeyEvent.ACTION_UP
							&& keycode == KeyEvent.KEYCODE_BACK) {
						ShowTools.toast("请选择或添加一个地址");
						result = true;
					} else if (arg2.getAction() == KeyEvent.ACTION_DOWN
							&& keycode == KeyEvent.KEYCODE_BACK) {
						result = true;
					}
					return result;
				}
			});

		}

		mListView = (ListView) view
				.findViewById(R.id.list_myinfo_selector_address);

		 // The adapter is given mAllList itself, which initData fills later.
		 mAdapter = new MyInfoAddressSelectorAdapter(
				mContext, null, mAllList, R.layout.myinfo_address_selector_item);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id is stored locally before the listener is told, then the window closes.
				MyInfoAddressAdapter.saveAddressIdLocal(mAllList.get(position).getId());
				mAddSelListener.onAddressSelected(mAllList.get(position));
				closeWindow();
			}

		});

		mBtnNew = (Button) view.findViewById(R.id.btn_myinfo_selector_new);
		mBtnNew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new address is allowed only while maxAmountCheck passes on the current list;
				// otherwise the max-address alert is shown and the window stays open.
				if (MyInfoUtil.maxAmountCheck(mAllList)) {
					gotoEditAddressActivity(null);
					closeWindow();
				} else {
					MyInfoUtil.alertMaxAddress(mContext);
				}
			}
		});
		mContainer = (RelativeLayout) view
				.findViewById(R.id.container_myinfo_selector);
		mContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no fix yet, a dialog asks the user to turn on location. With a fix, a
				// serviced address and at least one non-null coordinate, the editor opens
				// prefilled with mAddress. In any other case the tap does nothing.
				if (MyInfoUtil.maxAmountCheck(mAllList)) {
					if (!mSuccessful) {
						new AlertDialog.Builder(mContext)
								.setMessage("请前往设置打开定位")
								.setPositiveButton("好的",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					} else if (MyInfoUtil.hasPdjService(mContext, mAddress.getFullAddress()) &&
							(mAddress.getLatitude() != null || mAddress.getLongitude() != null)) {
						gotoEditAddressActivity(mAddress);
						closeWindow();
					} 
				} else {
					MyInfoUtil.alertMaxAddress(mContext);
				}
			}
		});
		mTxtPoi = (TextView) view
				.findViewById(R.id.txt_myinfo_selector_poi);
		// This hint may later be replaced by a location fix that carries a name.
		if (!StatisticsReportUtil.isGpsOPen(mContext))
			mTxtPoi.setText("当前没有定位，请在设置中打开定位");
		// A user who is not logged in sees an empty list because the fetch is skipped.
		if (LoginHelper.isLogin())
			initData();
		return pwHome;
	}

	/**
	 * Opens the edit route with flag true and the given address; null opens a blank form for a new
	 * address.
	 */
	private void gotoEditAddressActivity(MyInfoShippingAddress pAddress) {
		Bundle pBundle = new Bundle();
		pBundle.putBoolean("flag", true);
		pBundle.putSerializable("address", pAddress);
		Router.getInstance().open(
				"myinfo/flag/address", mContext, pBundle);
	}

	public void closeWindow() {
		closeWindow(true);
	}
	
	/**
	 * isForce true dismisses whatever canClose says; false dismisses only when canClose is set.
	 */
	public void closeWindow(boolean isForce) {
		if (this.canClose || isForce) {
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
			}
		}
	}

	/**
	 * true dims the host activity to 0.4 alpha and false restores 1. mContext must be an Activity
	 * for the cast to succeed.
	 */
	private void setActivityAlpha(boolean cancelAlpha) {
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = cancelAlpha ? 0.4f : 1f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	private void showTheWindow() {
		closeWindow(true);
		setActivityAlpha(true);
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			mPopupWindow = makePopupWindow();
			int[] location = new int[2];
			mParentView.getLocationOnScreen(location);
			// The vertical offset is the parent's screen y plus 30, so a parent whose top is at
			// y=200 gets 230.
			mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					location[1] + OFFSET_Y_WINDOW);
			// The listener is set after showing, so every dismissal path ends location updates,
			// clears mSuccessful and undims the activity.
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					stopLocation();
					mSuccessful = false;
					setActivityAlpha(false);
				}
			});
		}
	}

	/**
	 * The list is cleared at once; the response is read on the network thread, and the list is
	 * refilled, the adapter refreshed and the progress bar removed on the UI thread.
	 */
	private void initData() {
		ProgressBarHelper.addProgressBar(mListView);
		if (mAllList != null) {
			mAllList.clear();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The query uses the logged-in user's signKey, so LoginHelper.getLoginUser() must
				// be non-null here, which the isLogin check in makePopupWindow provides.
				RestClient
						.get(ServiceProtocol.BASE_URL
								+ "?functionId=addresspdj/getAddressList&pdjPin="
								+ LoginHelper.getLoginUser().signKey,
								new HttpResponseHandler() {

									@Override
									public void onSuccess(String arg0) {
										L.d("onSuccess[" + arg0 + "]");

										Gson gson = new Gson();
										try {
											// Any exception during parsing or iteration, including
											// a null result list, is caught and logged, and no
											// rows are added.
											MyInfoAddressResult resultObj = gson
													.fromJson(arg0,
															MyInfoAddressResult.class);
											final List<MyInfoShippingAddress> items = new ArrayList<MyInfoShippingAddress>();
											for (MyInfoShippingAddress item : resultObj
													.getResult()) {
												items.add(item);
											}
											((Activity) mContext)
													.runOnUiThread(new Runnable() {
														@Override
														public void run() {
															mAllList.addAll(items);
															mAdapter.notifyDataSetChanged();
															ProgressBarHelper
																	.removeProgressBar(mListView);
														}
													});
										} catch (Exception e) {
											L.e(e.toString());
										}
									}

									@Override
									public void onFail(RestException event) {
										((Activity) mContext)
												.runOnUiThread(new Runnable() {

													@Override
													public void run() {
														ShowTools.toast("网络不好，请重试！");
														ProgressBarHelper
																.removeProgressBar(mListView);
													}
												});
									}
								});
			}
		}).start();
	}

	/**
	 * A call made while the popup is showing changes nothing. With a last-used address, no window
	 * is shown and location does not start, as only the window's dismissal stops it.
	 */
	public void requestWindow(Context context, View parent,
			AddressSelListener selListener, MyInfoShippingAddress pAddress,
			boolean canClose) {
		// canClose is updated even while a window is showing, which changes how that open window
		// reacts to the back key and background taps.
		this.canClose = canClose;
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			this.mContext = context;
			this.mParentView = parent;
			this.mLastUsedAddress = pAddress;
			this.mAddSelListener = selListener;
			this.mLocationManager = TencentLocationManager.getInstance(context);
			this.mTencentSearch = new TencentSearch(context);
			// With a last-used address, nothing is shown and the listener is not called.
			if (this.mLastUsedAddress == null) {
				startLocation();
				showTheWindow();
			}
		}
	}

	/**
	 * 假定地球上的任何两点能被一条大圆的圆弧连接。这条圆弧的长度，恰好是这两点间的最短距离。
	 * 
	 * 为便于计算，我们把地球上的任何两点大致看成以地心为球心的同一个球面上的两点。
	 * 
	 * 于是，求这两点间最短距离的实质，就是求这两点间大圆的圆弧长。
	 * 
	 * @param longitude1
	 *            A点经度
	 * @param latitude1
	 *            A点纬度
	 * @param longitude2
	 *            B点经度
	 * @param latitude2
	 *            B点纬度
	 * @return A B之间的距离（米）
	 */
	public static double getDistance(double longitude1, double latitude1,
			double longitude2, double latitude2) {
		// Uses the haversine formula with an earth radius of 6378137 m. For two points 1° of
		// latitude apart on the same longitude, a is about 0.0174533 and b is 0, so s is 6378137 ×
		// 0.0174533, about 111319 m.
		double EARTH_RADIUS = 6378137.0;
		double Lat1 = Math.PI * latitude1 / 180;
		double Lat2 = Math.PI * latitude2 / 180;

		double a = Lat1 - Lat2; // 两纬度之差,纬度<90
		double b = (longitude1 - longitude2) * Math.PI / 180; // 两经度之差,经度<180
		double s = 2 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.sin(a / 2)
				* Math.sin(a / 2) + Math.cos(Lat1) * Math.cos(Lat2)
				* Math.sin(b / 2) * Math.sin(b / 2)));

		return s;

	}

	/**
	 * Copies the latest fix into mAddress. It runs on every successful update, so later fixes
	 * overwrite earlier ones.
	 */
	private void initViews() {
		if (mLocation != null) {
			mAddress.setLatitude(mLocation.getLatitude());
			mAddress.setLongitude(mLocation.getLongitude());
			mAddress.setFullAddress(mLocation.getAddress());
			// The first three characters of the located address become the city name and the next
			// three the county name. With fewer than three characters the city call, and with fewer
			// than six the county call, throws, is caught, and that name keeps its earlier value.
			try {
				mAddress.setCityName(mLocation.getAddress().subSequence(0, 3)
						.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The city id is set to 1 whatever the location is.
			mAddress.setCityId(1);
			try {
				mAddress.setCountyName(mLocation.getAddress().subSequence(3, 6)
						.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// mTxtPoi is null until the first popup is built, and a fix without a name leaves the
			// previous POI in place.
			if (mTxtPoi != null && mLocation != null
					&& !TextUtils.isEmpty(mLocation.getName())) {
				mAddress.setPoi(mLocation.getName());
				mTxtPoi.setText(mLocation.getName());
			}
		}
	}

	private void startLocation() {
		TencentLocationRequest request = TencentLocationRequest.create();
		// Asks for a fix every 5000 ms; updates keep arriving until stopLocation removes this
		// listener.
		request.setInterval(5000);
		mLocationManager.requestLocationUpdates(request, this);
	}

	private void stopLocation() {
		mLocationManager.removeUpdates(this);
		// The search object is dropped here and created again on the next requestWindow.
		mTencentSearch = null;
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
		// Fixes with any other error code are ignored, leaving the earlier fix and mSuccessful as
		// they were.
		if (error == TencentLocation.ERROR_OK) {
			mLocation = location;
			mSuccessful = true;
			initViews();
		}
	}

	@Override
	public void onStatusUpdate(String arg0, int arg1, String arg2) {

	}

}
