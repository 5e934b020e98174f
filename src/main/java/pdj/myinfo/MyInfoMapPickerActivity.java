/*
 * Lets the user pin a shipping address on a map and save its coordinates. The intent's "flag"
 * extra chooses which object is edited, mJdAddress or mShippingAddress, and "mappicker" supplies
 * it. On open, the address text is geocoded, and a success writes latitude and longitude and
 * places a marker. A long press or a marker drag overwrites the coordinates. In the flag case each
 * new position is reverse-geocoded to fill the poi. Saving requires both coordinates and delegates
 * to MyInfoEditAddressActivity.saveData, closing the edit screen and this one on success.
 */
package pdj.myinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;

import com.weltetia.common.utils.OnListener;
import com.weltetia.pdj.R;
import com.weltetia.pdj.utils.ShowTools;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OnInforWindowClickListener;
import com.tencent.tencentmap.mapsdk.map.OnMapLongPressListener;
import com.tencent.tencentmap.mapsdk.map.OnMarkerDragedListener;
import com.tencent.tencentmap.mapsdk.map.OnMarkerPressListener;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;

import org.apache.http.Header;

import pdj.myinfo.data.MyInfoJDAddressItem;
import pdj.myinfo.data.MyInfoShippingAddress;

public class MyInfoMapPickerActivity extends MapActivity implements
		OnMarkerDragedListener, OnMarkerPressListener, OnInforWindowClickListener {

	/**
	 * Applied once in initMapView, before any geocoding result moves the map.
	 */
	public static final int ZOOM_LEVEL = 17;

	@InjectView
	View root;

	@InjectView(id = R.id.map_myinfo_map_picker)
	private MapView mMapView;

	@InjectView(id = R.id.btn_top_bar_left)
	private ImageButton mBtnBack;
	// 标题
	@InjectView(id = R.id.txtLeftTitle)
	private TextView mTxtTopTitle;
	// 右键在本页面不使用，会被隐藏
	@InjectView(id = R.id.btn_top_bar_right)
	private Button mBtnOk;

	@InjectView(id = R.id.btn_map_picker_ok)
	private Button btnUseThis;

	private MapController mMapController;
	/**
	 * Null until the first long press; after that the same marker is moved, so there is at most
	 * one long-press marker.
	 */
	private Marker markerLongPress;

	/**
	 * 根据mFlag 判断当前的标记为是京东地址还是普通地址，地址为京东地址时，使用mJdAddress编地址，否则使用普通地址实体mShippingAddress
	 */
	private boolean mFlag;
	/**
	 * The default instances are replaced in onCreate by the "mappicker" extra for whichever branch
	 * mFlag selects. The caller must pass the matching type, or the cast fails.
	 */
	private MyInfoJDAddressItem mJdAddress = new MyInfoJDAddressItem();
	private MyInfoShippingAddress mShippingAddress = new MyInfoShippingAddress();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_map_picker_home);
		// 判断是从地址编辑界面点击跳转过来的还是从添加新地址界面新建地址跳转过来的，判断条件为Intent传过来的boolean 值mFlag
		mFlag = getIntent().getBooleanExtra("flag", false);
		if (mFlag) {
			// 等于TRUE意味着其实是从JD读取地址列表界面转到这个地图页面。
			mJdAddress = (MyInfoJDAddressItem) getIntent()
					.getSerializableExtra("mappicker");
		} else {
			mShippingAddress = (MyInfoShippingAddress) getIntent()
					.getSerializableExtra("mappicker");
		}

		// Injection must follow setContentView, and initViews needs the injected views.
		Injector.injectInto(this);
        initViews();
	}

    private void initViews() {
        mTxtTopTitle.setText("地图");
        mBtnOk.setVisibility(View.INVISIBLE);
        // The map must be set up first because a geocode success calls markAddress, which uses
        // mMapController.
        initMapView();
        address2geo();
    }

    @OnClick(id = R.id.btn_map_picker_ok)
	private void onPickBtnClick() {
		saveAddress();
	}

	@OnClick(before = "pointMyInfo", id = R.id.btn_top_bar_left)
	private void onBackBtnClick() {
		finish();
	}

	private void saveAddress() {
		// 判断跳转过来的地址是否包含经纬度信息，有则直接保存并关闭页面，没有则给出提示
		if (!mFlag
				&& (mShippingAddress.getLatitude() == null || mShippingAddress
						.getLongitude() == null)
				|| mFlag
				&& (mJdAddress.getLatitude() == null || mJdAddress
						.getLongitude() == null)) {
			new AlertDialog.Builder(MyInfoMapPickerActivity.this)
					.setMessage("长按地图以选择您的收货地址！")
					.setPositiveButton("好的",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();

		} else {
			OnListener<String, String> onListener = new OnListener<String, String>() {

				@Override
				public void onSuccess(String obj) {
					// Also closes the edit screen through its static reference, so a successful
					// save goes back past both screens.
					if (MyInfoEditAddressActivity.myInfoEditAddressActivity != null) {
						MyInfoEditAddressActivity.myInfoEditAddressActivity
								.finish();
					}
					finish();
				}

				@Override
				public void onFailed(String obj) {
                    // Uses the thread-safe toast helper, since this callback may not arrive on the
                    // UI thread.
                    ShowTools.toastInThread("操作失败");
				}
			};
			if (mFlag) {
				new MyInfoEditAddressActivity().saveData(mJdAddress,
						onListener, root);
			} else {
				new MyInfoEditAddressActivity().saveData(mShippingAddress,
						onListener, root);
			}

		}
	}

	/**
	 * 根据经纬度拿到地址名称
	 * 
	 * @param lat
	 * @param lng
	 */
	private void getPoi(final double lat, final double lng) {

		// Writes only to mJdAddress, so it is called only in the flag branches. The lat and lng
		// values are narrowed to float for the request.
		TencentSearch mTencentSearch = new TencentSearch(this);
		Geo2AddressParam param = null;

		// 坐标转中文地址
		param = new Geo2AddressParam().location(new Location()
				.lat((float) lat).lng((float) lng));

		mTencentSearch.geo2address(param, new HttpResponseListener() {
			@Override
			public void onSuccess(int arg0, Header[] headers, BaseObject arg2) {
				// A null result or a failed request leaves the current poi unchanged.
				if (arg2 == null) {
					return;
				}
				Geo2AddressResultObject oj = (Geo2AddressResultObject) arg2;

				// Takes landmark_l1's title, else landmark_l2's, else street_number's; a null
				// anywhere in that chain throws and the poi becomes "".
				try {
					// 尝试先取地标名，失败则直接取街道名
					if (oj.result.address_reference.landmark_l1 != null) {
						mJdAddress
								.setPoi(oj.result.address_reference.landmark_l1.title);
					} else if (oj.result.address_reference.landmark_l2 != null) {
						mJdAddress
								.setPoi(oj.result.address_reference.landmark_l2.title);
					} else {
						mJdAddress
								.setPoi(oj.result.address_reference.street_number.title);
					}

				} catch (Exception e) {
					e.printStackTrace();
					mJdAddress.setPoi("");
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {

			}
		});
	}

	private void address2geo() {

		TencentSearch api = new TencentSearch(this);
		// Geocodes the full address in the flag case and the poi text otherwise.
		final String address = mFlag ? mJdAddress.getFullAddress() : mShippingAddress.getPoi();
		String region;
		if (mFlag) {
			// The region is the first two characters of the full address; a full address shorter
			// than two characters makes subSequence throw.
			region = mJdAddress.getFullAddress().subSequence(0, 2).toString();
		} else {
			region = mShippingAddress.getCityName();
		}
		Address2GeoParam param = new Address2GeoParam().address(address)
				.region(region);

		api.address2geo(param, new HttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					BaseObject object) {
				if (null == object)
					return;
				Address2GeoResultObject oj = (Address2GeoResultObject) object;
				String resultString = "地址转坐标：" + "地址:" + address + "  region:"
						+ "\n\n";
				if (oj.result != null) {
					Log.v("demo", "location:" + oj.result.location.toString());

					resultString += oj.result.location.toString();
					if (mFlag) {
						// Result coordinates are floats widened to double; in the flag case they
						// are then reverse-geocoded to fill the poi.
						mJdAddress.setLatitude((double) oj.result.location.lat);
						mJdAddress
								.setLongitude((double) oj.result.location.lng);
						getPoi(mJdAddress.getLatitude(),
								mJdAddress.getLongitude());
					} else {
						mShippingAddress
								.setLatitude((double) oj.result.location.lat);
						mShippingAddress
								.setLongitude((double) oj.result.location.lng);
					}

					// Called only after both coordinates are set, which markAddress needs because
					// it unboxes them.
					markAddress();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

			}
		});
	}

	private void initMapView() {
		mMapView.getController().setZoom(ZOOM_LEVEL);
		mMapController = mMapView.getController();
		// 添加监听者去做出正确的响应
		mMapController.setOnMarkerClickListener(this);
		mMapController.setOnMarkerDragListener(this);
		mMapController.setOnInforWindowClickListener(this);
		// 此处设置的控制器对点击的位置添加一个Marker
		mMapController.setOnMapPressClickLisener(mapLongPressListener);
	};

	OnMapLongPressListener mapLongPressListener = new OnMapLongPressListener() {

		@Override
		public void onMapLongPress(LatLng arg0) {
			if (null == markerLongPress) {
				// 如果标记为空，则构造以下标记。
				MarkerOptions markerOptions = new MarkerOptions()
						.draggable(true)
						.icon(BitmapDescriptorFactory.defaultMarker())
						.position(arg0).title("longPressMarker")
						.snippet(arg0.toString());
				// Kept in markerLongPress so later long presses move this marker instead of adding
				// more.
				markerLongPress = mMapView.addMarker(markerOptions);

			} else {
				// 已经存在一个标记了，则更改他的位置即可
				markerLongPress.setPosition(arg0);
				markerLongPress.setSnippet(arg0.toString());
			}
			// 对跳转到本页面进行区分，把长按位置的经纬度写入对应的地址

			if (mFlag) {
				// 等于TRUE 代表当前打开了一个基于JD的地址
				mJdAddress.setLatitude(arg0.getLatitude());
				mJdAddress.setLongitude(arg0.getLongitude());

				getPoi(mJdAddress.getLatitude(), mJdAddress.getLongitude());
			} else {

				mShippingAddress.setLatitude(arg0.getLatitude());
				mShippingAddress.setLongitude(arg0.getLongitude());
			}
			// 最后，显示信息窗
			markerLongPress.showInfoWindow();
			// 刷新地图
			mMapView.refreshMap();
		}
	};

	// 标记地址
	private void markAddress() {
		// 给标记点增加 标志。
		GeoPoint point = new GeoPoint((int) ((mFlag ? mJdAddress.getLatitude() : mShippingAddress.getLatitude()) * 1E6),
				(int) ((mFlag ? mJdAddress.getLongitude() : mShippingAddress.getLongitude()) * 1E6));
		Drawable marker = getResources().getDrawable(R.drawable.red_location);

		OverlayItem oiDrag = new OverlayItem(point, "经纬度",
				"可拖拽,自定义图标", marker);
		// Adds a fixed overlay at the geocoded point, separate from the draggable long-press
		// marker.
		mMapView.add(oiDrag);
		mMapController.animateTo(point);
	}

	@Override
	public void onInforWindowClick(Marker arg0) {
		arg0.setSnippet("InfoWindow Clicked!");
		arg0.showInfoWindow();
	}

	@Override
	public void onMarkerPressed(Marker arg0) {
		arg0.showInfoWindow();
	}

	@Override
	public void onMarkerDrag(Marker arg0) {

	}

	@Override
	public void onMarkerDragEnd(Marker arg0) {
		// Ending a drag updates the stored coordinates the same way a long press does, including
		// the reverse-geocode in the flag case.
		arg0.setSnippet(arg0.getPosition().toString());
		arg0.showInfoWindow();
		// 区分是改变读取京东地址时候传过来的地址，还是编辑地址界面点击跳转过来的地址
		if (mFlag) {
			mJdAddress.setLatitude(arg0.getPosition().getLatitude());
			mJdAddress.setLongitude(arg0.getPosition().getLongitude());

			getPoi(mJdAddress.getLatitude(), mJdAddress.getLongitude());
		} else {
			mShippingAddress.setLatitude(arg0.getPosition().getLatitude());
			mShippingAddress.setLongitude(arg0.getPosition().getLongitude());
		}
	}

	@Override
	public void onMarkerDragStart(Marker arg0) {

	}

}
