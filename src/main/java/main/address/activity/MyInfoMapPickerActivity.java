/*
 * Lets the user place a shipping address on a Tencent raster map and save it. On start the
 * activity reads either an imported address item or a shipping address from the intent. It
 * geocodes that address's text into a position; for an imported item it also reverse-geocodes the
 * position before centring the map. Each finished camera move, and the tap, long-press and drag
 * handlers, write a new position into mShippingAddress and reverse-geocode it to refresh the POI
 * text and the city and county fields. mShippingAddress is the one object all these callbacks
 * share. Saving sends it only once it has a non-zero latitude and longitude and a non-empty POI,
 * and a successful save posts an event and closes the screen.
 */
package main.address.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import base.utils.EventBusManager;
import jd.utils.ShowTools;

import com.example.appmain.R;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OnMapHitListener;
import com.tencent.tencentmap.mapsdk.map.OnMapLongPressListener;
import com.tencent.tencentmap.mapsdk.map.OnMarkerPressListener;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import core.myinfo.util.DestoryActivityEvent;

import de.greenrobot.event.EventBus;

import jd.AdressResult;
import jd.AllPoiResultNewData;
import jd.Location;
import jd.MyInfoJDAddressItem;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ProgressBarHelper2;
import jd.utils.OnBackListener;

/**
 *
 * @ClassName: MyInfoMapPickerActivity
 * @Description: 地址地图对话。 腾讯SDK 使用界面
 *
 *
 */
public class MyInfoMapPickerActivity extends MapActivity implements OnMarkerPressListener {
	/**
	 * Applied once in initMapView, before any position is shown.
	 */
	public static final int ZOOM_LEVEL = 17;

	/** 是否是京东地址  */
	private boolean mIsJDAdress;

	/** 是否是添加收货地址  */
	private boolean mIsNew;
	
	/** 使用此地址按钮  */
	public Button btnUseThis;
	
	/**
	 * <p>
	 * Title: onCreate
	 * </p>
	 * 
	 * @param savedInstanceState
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 页面统计
		DataPointUtils.pointPV(this, 1);
		setContentView(R.layout.myinfo_map_picker_home);
		eventBus = EventBusManager.getInstance();
		eventBus.register(this);
		// "flag" decides which field the "mappicker" extra is read into; the other field keeps its
		// default empty instance.
		mIsJDAdress = getIntent().getBooleanExtra("flag", false);
		mIsNew = getIntent().getBooleanExtra("isnew", false);
		if(mIsJDAdress){
			mJdAddress = (MyInfoJDAddressItem)getIntent().getSerializableExtra("mappicker");
		}else{
			mShippingAddress = (MyInfoShippingAddress)getIntent().getSerializableExtra("mappicker");
		}
		// findViews must come first because registViewEvent and initViews use the view fields, and
		// initViews starts the geocode, so the click listeners are already attached when results
		// arrive.
		findViews();
		registViewEvent();
		initViews();
	}

	// 界面参数
	public TextView mTxtTopTitle;
	public Button mBtnOk;
	public ImageButton mBtnBack;
	public ImageView mImgMarker;
	public TextView mTxtMarkerInfo;
	public MapView mMapView;
	private View root;

	private void findViews() {
		mTxtTopTitle = (TextView) findViewById(R.id.txtLeftTitle);
		mBtnOk = (Button) findViewById(R.id.btn_top_bar_right);
		mBtnBack = (ImageButton) findViewById(R.id.btn_top_bar_left);
		btnUseThis = (Button) findViewById(R.id.btn_map_picker_ok);
		mImgMarker = (ImageView) findViewById(R.id.img_myinfo_mappicker_marker);
		mTxtMarkerInfo = (TextView) findViewById(R.id.txt_myinfo_mappicker_marker_bg);
		mMapView = (MapView) findViewById(R.id.map_myinfo_map_picker);
		
		// Container that ProgressBarHelper2 is attached to in initViews.
		root = findViewById(R.id.root);
	}

	/**
	 * 
	 * @Description: 显示当前地址信息
	 * @param isShow
	 *            是否显示,与经纬度无关
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 */
	private void showMarkerInfo(final boolean isShow, double lat, double lng) {
		// 获取 poi 地址信息
		MyInfoUtil.getPoi(this, lat, lng, new MyInfoUtil.OnGeoToPoiCompletedListener() {
			@Override
			public void onSuccess(AllPoiResultNewData.AllPoiResult poi) {
				// Only a non-empty address counts as a hit. Its address text, city and district
				// codes and names overwrite those on mShippingAddress, so a save sends the
				// reverse-geocoded area rather than the one first loaded. A null or empty result
				// goes to showNoPoiInfo.
				if (poi != null && !TextUtils.isEmpty(poi.getAddress())) {
					if (poi != null && poi.getAddress() != null && mShippingAddress != null) {
						// 小 Tips 显示地址
						mShippingAddress.setPoi(poi.getAddress());
						mShippingAddress.setCityId(poi.getAreaCode());
						mShippingAddress.setCityName(poi.getCity());
						mShippingAddress.setCountyId(poi.getDistrictCode());
						mShippingAddress.setCountyName(poi.getDistrict());
						if (mTxtMarkerInfo != null) {
							mTxtMarkerInfo.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
							mTxtMarkerInfo.setText(poi.getAddress());
						}
						if (mImgMarker != null) {
							mImgMarker.setVisibility(!isShow ? View.INVISIBLE : View.VISIBLE);
						}
					}

				} else {
					showNoPoiInfo();
				}
			}

			@Override
			public void onFailed() {
				showNoPoiInfo();
			}

		});

		// This runs at once, before the asynchronous lookup answers. It is the path that reveals
		// the map hidden by initMapView once a position has been reported.
		if (mMapView != null) {
			mMapView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 
	 * @Description: 显示没有地址信息
	 */
	private void showNoPoiInfo(){
		if (mShippingAddress != null) {
			// An empty POI makes saveAddress refuse the position and show the move-the-map dialog,
			// so a spot with no address cannot be saved.
			mShippingAddress.setPoi("");
		}
		// 小 Tips 显示提示
		if (mTxtMarkerInfo != null) {
			mTxtMarkerInfo.setVisibility(View.VISIBLE);
			mTxtMarkerInfo.setText("换个地方试试吧！");
		}
	}

	/** 数据 */
	private MyInfoShippingAddress mShippingAddress = new MyInfoShippingAddress();
	private MyInfoJDAddressItem mJdAddress = new MyInfoJDAddressItem();

	public EventBus eventBus;

	/**
	 * 
	 * @Title: initViews
	 * @Description: 初始化 UI
	 */
	private void initViews() {
		mTxtTopTitle.setText("地图");
		mBtnOk.setVisibility(View.INVISIBLE);
		mImgMarker.setVisibility(View.INVISIBLE);
		// The progress bar must exist before address2geo shows it on the next lines.
		progressBarHelper = new ProgressBarHelper2();
		progressBarHelper.init(root);
		initMapView();
		address2geo();
	}

	private void onPickBtnClick() {
		saveAddress();
		DataPointUtils.addClick(this, "map", "click");
	}

	private void onBackBtnClick() {
		finish();
	}

	private void registViewEvent() {

		btnUseThis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onPickBtnClick();
			}
		});

		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackBtnClick();
			}
		});

	}

	/**
	 * 
	 * @Description: 保存并返回地址
	 */
	private void saveAddress() {
		// Zero latitude or longitude means no position yet, as in markAddress. For example, a
		// position with latitude 0, or any position whose POI lookup failed, opens the dialog
		// instead of saving.
		if (mShippingAddress != null && mShippingAddress.getLatitude() != 0 && mShippingAddress.getLongitude() != 0 && !TextUtils.isEmpty(mShippingAddress.getPoi())) {
			OnBackListener<String, String> onListener = new OnBackListener<String, String>() {
				@Override
				public void onSuccess(String msg) {
					// Other subscribers get the close event before this screen finishes. This
					// activity also receives it in onEventMainThread, which does nothing with it.
					eventBus.post(new DestoryActivityEvent("finish_activity"));
					finish();
					if(mIsJDAdress){
						ShowTools.toast("导入京东地址成功！");
					}
				}
				
				@Override
				public void onFailed(String msg, int errorCode) {
					// Shows the server's message when there is one, otherwise a generic
					// busy-network text.
					if(!TextUtils.isEmpty(msg)){
						ShowTools.toastInThread(msg);
					}else{
						ShowTools.toastInThread("网络繁忙，请稍后再试");
					}
				}
			};
			// mIsJDAdress and mIsNew are passed to saveData unchanged, along with the shared
			// address object.
			MyInfoUtil.saveData(this, mIsJDAdress, mIsNew, mShippingAddress, onListener, mMapView);
		}else{

			JDDJDialogFactory.createDialog(this).setTitle("移动地图以选择您的收货地址！").setFirstOnClickListener("好的",new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {}
			}).show();
		}
	}
	
	/**
	 * 
	 * @Description: 京东地址转成自己的收货地址
	 * @param jdAddress
	 * @return MyInfoShippingAddress
	 */
	public MyInfoShippingAddress jd2mShippingAddress(MyInfoJDAddressItem jdAddress, String cityName, String countyName, Location location){
		// Builds a new object, and the local name shadows the field, so the caller decides whether
		// to replace the field. Address type 1 marks an imported address. Latitude and longitude
		// come from location, so location must not be null; callers pass either the geocode result
		// or a new Location.
		MyInfoShippingAddress mShippingAddress = new MyInfoShippingAddress();
		mShippingAddress.setMobile(jdAddress.getMobile());
		mShippingAddress.setCountyId(jdAddress.getCountyId());
		mShippingAddress.setAddressDetail(jdAddress.getAddressDetail());
		mShippingAddress.setFullAddress(jdAddress.getFullAddress());
		mShippingAddress.setAddressType(1);//添加京东地址
		mShippingAddress.setGroupName(jdAddress.getAddType());
		mShippingAddress.setCityId(jdAddress.getCityId());
		mShippingAddress.setName(jdAddress.getName());
		mShippingAddress.setCityName(cityName);
		mShippingAddress.setCountyName(countyName);
		mShippingAddress.setLatitude(location.lat);
		mShippingAddress.setLongitude(location.lng);
		mShippingAddress.setId(jdAddress.getId());
		return mShippingAddress;
	}

	/**
	 * greenrobot EventBus rejects registering a subscriber that has no onEvent method, so this
	 * empty handler lets the register call in onCreate succeed.
	 */
	public void onEventMainThread(DestoryActivityEvent event) {
	}
	

	
	private MapController mMapController;

	ProgressBarHelper2 progressBarHelper;

	private void initMapView() {
		// 设置地图缩放级别
		mMapView.getController().setZoom(ZOOM_LEVEL);
		// 获取地图控制器
		mMapController = mMapView.getController();
		// Each finished pan or zoom stores the camera target and looks up its POI. Intermediate
		// onCameraChange calls are ignored, so lookups run once per finished move rather than
		// during it.
		mMapController.setOnMapCameraChangeListener(new TencentMap.OnMapCameraChangeListener() {

			@Override
			public void onCameraChangeFinish(CameraPosition arg0) {
				updatePosition(arg0.getTarget().getLatitude(), arg0.getTarget().getLongitude());
			}

			@Override
			public void onCameraChange(CameraPosition arg0) {
			}
		});
		// Stays hidden until showMarkerInfo or the no-position branch of markAddress shows it.
		mMapView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 
	 * @Description: 更新地址数据
	 * @param lat
	 *            界面Marker的位置纬度
	 * @param lng
	 *            界面Marker的位置经度
	 */
	private void updatePosition(double lat, double lng) {
		// The coordinates are stored before the lookup, so they change even if the lookup fails.
		// In that case showNoPoiInfo empties the POI, and saving stays blocked.
		if (mShippingAddress != null) {
			mShippingAddress.setLatitude(lat);
			mShippingAddress.setLongitude(lng);
		}
		showMarkerInfo(true, lat, lng);
	}
	
	/**
	 * 
	 * @Description: 地址转成经纬度
	 */
	private void address2geo(){
		// Every path hides this again: non-imported success, failure, or either callback of
		// rquestPoi.
		progressBarHelper.showProgressBar();
		String address ;
		if(mIsJDAdress){
			address = mJdAddress.getFullAddress();
		}else{
			// A non-imported address is geocoded from its existing POI text, with its city name as
			// a hint. An imported one uses its full address with an empty city.
			address = mShippingAddress.getPoi();
		}
		MyInfoUtil.OnAddToGeoCompletedListener onAddress2GeoList = new MyInfoUtil.OnAddToGeoCompletedListener() {
			
			@Override
			public void onSuccess(AdressResult adressResult) {
				if(mIsJDAdress){
					// The imported item replaces mShippingAddress entirely. The map is marked only
					// after rquestPoi has filled in the POI and area codes.
					mShippingAddress = jd2mShippingAddress(mJdAddress, adressResult.address_components.city, adressResult.address_components.district, adressResult.location);
					rquestPoi(adressResult.location.lat, adressResult.location.lng);
				}else{
					mShippingAddress.setLatitude(adressResult.location.lat);
					mShippingAddress.setLongitude(adressResult.location.lng);
					progressBarHelper.hideProgressBar();
					// 标记马克
					markAddress();
				}
			}
			
			@Override
			public void onFailed() {
				// On a geocode failure the marker is placed from whatever position is already
				// stored, so the map becomes visible for picking. An imported address is first
				// built from the import item, still without a position.
				progressBarHelper.hideProgressBar();
				if (mIsJDAdress) {
					mShippingAddress = jd2mShippingAddress(mJdAddress, null, null, new Location());
				}
				markAddress();
			}
		};
		MyInfoUtil.address2geo(this, address, (mIsJDAdress ? "" : mShippingAddress.getCityName()), onAddress2GeoList);
	}
	
	/**
	 * 
	 * @Description: 根据经纬度请求到地址
	 * @param lat
	 * @param lng
	 */
	private void rquestPoi(double lat, double lng){
		MyInfoUtil.getPoi(this, lat, lng, new MyInfoUtil.OnGeoToPoiCompletedListener() {
			@Override
			public void onSuccess(AllPoiResultNewData.AllPoiResult poi) {
				// A null result keeps the fields set by jd2mShippingAddress. The map is marked on
				// every path.
				if (poi != null && mShippingAddress != null) {
					mShippingAddress.setPoi(poi.getAddress());
					mShippingAddress.setCityId(poi.getAreaCode());
					mShippingAddress.setCityName(poi.getCity());
					mShippingAddress.setCountyId(poi.getDistrictCode());
					mShippingAddress.setCountyName(poi.getDistrict());
				}
				progressBarHelper.hideProgressBar();
				// 标记马克
				markAddress();
			}
			
			@Override
			public void onFailed() {
				progressBarHelper.hideProgressBar();
				// 标记马克
				markAddress();
			}
		});
	}

	/**
	 * 
	 * @Description:地图显示 Maker 标记
	 */
	private void markAddress() {
		// 由于是重线程中退出来的顾显示界面的逻辑放入主线程
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// GeoPoint takes microdegrees. For example, latitude 39.915 becomes 39915000, and
				// the int cast drops any further fraction.
				if (mShippingAddress != null && mShippingAddress.getLatitude() != 0.0 && mShippingAddress.getLongitude() != 0.0) {
					GeoPoint geoPoint ;
					if(mIsJDAdress){
						geoPoint = new GeoPoint((int) (mShippingAddress.getLatitude() * 1E6), (int) (mShippingAddress.getLongitude() * 1E6));
					}else{
						geoPoint = new GeoPoint((int) (mShippingAddress.getLatitude() * 1E6), (int) (mShippingAddress.getLongitude() * 1E6));
					}
					Drawable marker = getResources().getDrawable(R.drawable.red_location);
					OverlayItem item = new OverlayItem(geoPoint, "经纬度", "可拖拽，自定义图标");
					// The camera is moved but the map is not made visible here. Of the code shown,
					// only showMarkerInfo, run from updatePosition, makes it visible.
					mMapController.animateTo(geoPoint);
					mImgMarker.setVisibility(View.VISIBLE);
				} else {
					// With no position, both the pin image and the map are shown so the user can
					// pick a spot by hand; otherwise the map would stay hidden.
					mImgMarker.setVisibility(View.VISIBLE);
					mMapView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private Marker markerLongPress;
	OnMapHitListener mapPressListener = new OnMapHitListener() {
		@Override
		public void onMapClick(LatLng point) {
			// The first hit clears every overlay and adds one draggable marker, kept in
			// markerLongPress. Later hits move that same marker. The long-press listener below
			// shares it.
			if (markerLongPress == null) {
				mMapView.clearAllOverlays();
				markerLongPress = mMapView.addMarker(new MarkerOptions().draggable(true).icon(BitmapDescriptorFactory.defaultMarker())
						.position(point).title("longPressMarker").snippet(point.toString()));
			} else {
				// 已经添加了
				markerLongPress.setPosition(point);
				markerLongPress.setSnippet(point.toString());
			}
			// The position is stored and looked up before the info window is shown and the map
			// redrawn.
			updatePosition(point.getLatitude(), point.getLongitude());
			markerLongPress.showInfoWindow();
			mMapView.refreshMap();
		}
	};
	OnMapLongPressListener mapLongPressListener = new OnMapLongPressListener() {
		@Override
		public void onMapLongPress(LatLng point) {

			// Same logic as the tap listener, so tapping and long-pressing move the one shared
			// marker.
			if (markerLongPress == null) {
				mMapView.clearAllOverlays();
				markerLongPress = mMapView.addMarker(new MarkerOptions().draggable(true).icon(BitmapDescriptorFactory.defaultMarker())
						.position(point).title("longPressMarker").snippet(point.toString()));
			} else {
				// 已经添加了
				markerLongPress.setPosition(point);
				markerLongPress.setSnippet(point.toString());
			}
			updatePosition(point.getLatitude(), point.getLongitude());
			markerLongPress.showInfoWindow();
			mMapView.refreshMap();
		}
	};

	public void onInforWindowClick(Marker marker) {
		// Replaces the snippet text, then reshows the window so the new text appears.
		marker.setSnippet("InfoWindow Clicked!");
		marker.showInfoWindow();
	}

	@Override
	public void onMarkerPressed(Marker marker) {
		marker.showInfoWindow();
	}

	public void onMarkerDrag(Marker marker) {
	}

	public void onMarkerDragEnd(Marker marker) {
		// Only the end of a drag changes the stored position. Drag start and intermediate drag
		// events are ignored.
		marker.setSnippet(marker.getPosition().toString());
		marker.showInfoWindow();
		updatePosition(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
	}

	public void onMarkerDragStart(Marker marker) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DataPointUtils.pointPV(this, 100);
		// Pairs with the register call in onCreate, and the page-view call pairs with the one made
		// there.
		eventBus.unregister(this);
	}
}
