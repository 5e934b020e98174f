package jd.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.pdj.business.R;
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
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import jd.AllPoiResultNewData;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ProgressBarHelper2;

/**
 * 手动选点的Activity
 * 
 */
public class MyInfoMapPickerActivityC extends MapActivity implements
		 OnMarkerPressListener {

	public final static int ZOOM_LEVEL = 17;

	public ImageButton mBtnBack;
	public Button mBtnOk;
	public TextView mTxtTopTitle;
	public MapView mMapView;
	private MapController mMapController;
	public ImageView mImgMarker;
	public TextView mTxtMarkerInfo;
	public Button btnUseThis;
	private MyInfoShippingAddress mShippingAddress = null;
	View root;

	public int index;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_map_picker_home);
		getDataFromIntent();
		findViews();
		registViewEvent();
		initViews();
	}

	private void getDataFromIntent() {
		if (getIntent() == null) {
			return;
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		// getInt returns 0 when "INDEX" is missing. index also stays 0 when there are no extras.
		index = bundle.getInt("INDEX");
	}

	private void findViews() {
		mTxtTopTitle = (TextView) findViewById(R.id.txtLeftTitle);
		mBtnOk = (Button) findViewById(R.id.btn_top_bar_right);
		mBtnBack = (ImageButton) findViewById(R.id.btn_top_bar_left);
		btnUseThis = (Button) findViewById(R.id.btn_map_picker_ok);
		mImgMarker = (ImageView) findViewById(R.id.img_myinfo_mappicker_marker);
		mTxtMarkerInfo = (TextView) findViewById(R.id.txt_myinfo_mappicker_marker_bg);
		mMapView = (MapView) findViewById(R.id.map_myinfo_map_picker);
		root = findViewById(R.id.root);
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

	private void initViews() {
		mTxtTopTitle.setText("地图");
		btnUseThis.setText("此位置为经纬度虚拟点");
		mBtnOk.setVisibility(View.INVISIBLE);
		mImgMarker.setVisibility(View.INVISIBLE);
		// Must exist before address2geo calls showProgressBar.
		progressBarHelper = new ProgressBarHelper2();
		progressBarHelper.init(root);
		initMapView();
		address2geo();
	}

	/**
	 * The lookup is asynchronous. The map is shown at once, while the marker and address text
	 * change only on success. A failed lookup leaves them as they were.
	 */
	private void showMarkerInfo(final boolean isShow, final double lat, final double lng) {
		MyInfoUtil.getPoi(this, lat, lng, new MyInfoUtil.OnGeoToPoiCompletedListener() {

			@Override
			public void onSuccess(AllPoiResultNewData.AllPoiResult poi) {

				if (poi == null || poi.getAddress() == null || mShippingAddress == null) {
					return;
				} else {
					mShippingAddress.setPoi(poi.getAddress());
					mShippingAddress.setCityId(poi.getAreaCode());
					mShippingAddress.setCityName(poi.getCity());
					mShippingAddress.setCountyId(poi.getDistrictCode());
					mShippingAddress.setCountyName(poi.getDistrict());
					if (mTxtMarkerInfo != null) {
						mTxtMarkerInfo.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
						mTxtMarkerInfo.setText(poi.getAddress());
					}
					if (mImgMarker != null)
						mImgMarker.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
				}
			}

			@Override
			public void onFailed() {
			}
		});
		if (mMapView != null)
			mMapView.setVisibility(View.VISIBLE);
	}

	private void onPickBtnClick() {
		saveAddress();
	}

	private void onBackBtnClick() {
		finish();
	}

	/**
	 * 保存所选位置
	 */
	private void saveAddress() {
		// A latitude or longitude of exactly 0 counts as "not chosen", so points on the equator or
		// prime meridian cannot be saved.
		if (mShippingAddress==null || mShippingAddress.getLatitude()==0||mShippingAddress.getLongitude()==0) {
			JDDJDialogFactory.createDialog(this).setTitle("移动地图以选择您的虚拟GPS！").setFirstOnClickListener("好的", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).show();
			return;
		}
		// Entry layout: datas[0] is the place name, datas[1] the latitude, datas[2] the longitude,
		// with both coordinates stored as Double.
		DataObject dbj =TEST.getGpsDataList().get(index);
		if(mShippingAddress.getCityName() != null)
			dbj.datas[0]=mShippingAddress.getCityName();
		// The county is appended straight after the city with no separator. If the city is null,
		// it is appended to the previous name instead.
		if(mShippingAddress.getCountyName() != null)
			dbj.datas[0] = dbj.datas[0] + mShippingAddress.getCountyName();
		dbj.datas[1] = mShippingAddress.getLatitude();
		dbj.datas[2] = mShippingAddress.getLongitude();
		
		Intent i = new Intent();
		i.putExtra("result", "res");
		setResult(RESULT_OK, i);
		finish();
	}

	// ==========================================================
	// 请求经纬度转poi
	// ==========================================================
	private void rquestPoi(double lat, double lng) {
		MyInfoUtil.getPoi(this, lat, lng, new MyInfoUtil.OnGeoToPoiCompletedListener() {
			@Override
			public void onSuccess(AllPoiResultNewData.AllPoiResult poi) {
				if (poi != null && mShippingAddress != null) {
					mShippingAddress.setPoi(poi.getAddress());
					mShippingAddress.setCityId(poi.getAreaCode());
					mShippingAddress.setCityName(poi.getCity());
					mShippingAddress.setCountyId(poi.getDistrictCode());
					mShippingAddress.setCountyName(poi.getDistrict());
				}
				// Success and failure both hide the progress bar and call markAddress, so the map
				// is revealed either way.
				hideProgressBar();
				markAddress();
			}

			@Override
			public void onFailed() {
				hideProgressBar();
				markAddress();
			}
		});
	}

	ProgressBarHelper2 progressBarHelper;

	private void hideProgressBar() {
		if (progressBarHelper != null)
			progressBarHelper.hideProgressBar();
	}

	private void address2geo() {
		progressBarHelper.showProgressBar();
		// Seeds the address from the stored entry so the map opens at the saved point.
		mShippingAddress = jd2mShippingAddress();
		rquestPoi(mShippingAddress.getLatitude(), mShippingAddress.getLongitude());
	}

	public MyInfoShippingAddress jd2mShippingAddress() {
		MyInfoShippingAddress mShippingAddress = new MyInfoShippingAddress();
		DataObject dbj =TEST.getGpsDataList().get(index);
		mShippingAddress.setAddressType(1);
		mShippingAddress.setName("京东地址");
		// The casts require datas[1] and datas[2] to be Double. Any other type throws
		// ClassCastException.
		mShippingAddress.setLatitude((Double)dbj.datas[1]);
		mShippingAddress.setLongitude((Double)dbj.datas[2]);

		return mShippingAddress;
	}

	private void initMapView() {
		// Every camera stop moves the chosen point and triggers a new poi lookup through
		// updatePosition.
		mMapView.getController().setZoom(ZOOM_LEVEL);
		// 地图控制
		mMapController = mMapView.getController();
		
		mMapController.setOnMapCameraChangeListener(new TencentMap.OnMapCameraChangeListener(){

			@Override
			public void onCameraChange(CameraPosition position) {
			}

			@Override
			public void onCameraChangeFinish(CameraPosition position) {
				updatePosition(position.getTarget().getLatitude(),position.getTarget().getLongitude());
			}
			
		});
		
		// Stays hidden until markAddress or showMarkerInfo reveals it.
		mMapView.setVisibility(View.INVISIBLE);
	}
	
	private Marker markerLongPress;

	OnMapHitListener mapPressListener = new OnMapHitListener() {
		@Override
		public void onMapClick(LatLng point) {
			// Only one marker is kept. The first tap clears all overlays, and later taps move that
			// marker.
			if (markerLongPress == null) {
				mMapView.clearAllOverlays();
				markerLongPress = mMapView
						.addMarker(new MarkerOptions()
								.draggable(true)
								.icon(BitmapDescriptorFactory.defaultMarker())
								.position(point).title("longPressMarker")
								.snippet(point.toString()));
				
			} else {
				markerLongPress.setPosition(point);
				markerLongPress.setSnippet(point.toString());
			}
			updatePosition(point.getLatitude(),point.getLongitude());
			markerLongPress.showInfoWindow();
			mMapView.refreshMap();
		}
	};

	OnMapLongPressListener mapLongPressListener = new OnMapLongPressListener() {
		@Override
		public void onMapLongPress(LatLng point) {
			if (markerLongPress == null) {
				mMapView.clearAllOverlays();
				markerLongPress = mMapView
						.addMarker(new MarkerOptions()
								.draggable(true)
								.icon(BitmapDescriptorFactory.defaultMarker())
								.position(point).title("longPressMarker")
								.snippet(point.toString()));
				
			} else {
				markerLongPress.setPosition(point);
				markerLongPress.setSnippet(point.toString());
			}
			updatePosition(point.getLatitude(),point.getLongitude());
			markerLongPress.showInfoWindow();
			mMapView.refreshMap();
		}
	};
	
	/**
	 * The address is updated before the lookup, so saving right away keeps the new coordinates
	 * even if the lookup never returns.
	 */
	private void updatePosition(double lat, double lng){
		if (mShippingAddress != null) {
			mShippingAddress.setLatitude(lat);
			mShippingAddress.setLongitude(lng);
		}
		showMarkerInfo(true, lat, lng);	
	}

	// ==================================================
	// 其它的函数
	// ==================================================
	private void markAddress() {
		// Touches views, so the work is posted to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				if (mShippingAddress != null&&mShippingAddress.getLatitude()!=0&&mShippingAddress.getLongitude()!=0) {
					// GeoPoint takes microdegrees as int. For example, 39.9 becomes 39900000, and
					// the cast truncates toward zero.
					GeoPoint p1 = new GeoPoint((int) (mShippingAddress
							.getLatitude() * 1E6),
							(int) (mShippingAddress.getLongitude() * 1E6));
					mMapController.animateTo(p1);// 让此点在地图中心
					mImgMarker.setVisibility(View.VISIBLE);
				} else {
					// No point to centre on, so the map is simply shown at its current position.
					mImgMarker.setVisibility(View.VISIBLE);
					mMapView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void onInforWindowClick(Marker marker) {
		marker.setSnippet("InfoWindow Clicked!");
		marker.showInfoWindow();
	}
	@Override
	public void onMarkerPressed(Marker marker) {
		marker.showInfoWindow();
	}

	public void onMarkerDrag(Marker marker) {
	}

	/**
	 * Dropping a dragged marker selects its final position, just as a tap does.
	 */
	public void onMarkerDragEnd(Marker marker) {
		marker.setSnippet(marker.getPosition().toString());
		marker.showInfoWindow();
		updatePosition(marker.getPosition().getLatitude(),marker.getPosition().getLongitude());
	}

	public void onMarkerDragStart(Marker marker) {
	}
}
