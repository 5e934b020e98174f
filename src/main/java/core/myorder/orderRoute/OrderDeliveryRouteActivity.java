package core.myorder.orderRoute;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.weltetia.pdj.core.R;

import core.myorder.orderRoute.callback.ILoadResultCallback;
import core.myorder.orderRoute.model.OrderDeliveryRouteData;
import core.myorder.orderRoute.model.OrderInfoForRoute;
import core.myorder.orderRoute.util.LoadDataUtil;
import core.myorder.orderRoute.util.MapController;
import core.myorder.orderRoute.util.OrderDeliveryRouteHelper;

import jd.app.BaseFragmentActivity;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

/**
 * 配送路线地图：标出门店、收货地址和配送员的位置，并画出配送员到收货地址的步行路线。
 * 参数见 OrderDeliveryRouteHelper 的 BUNDLE_KEY_*。
 */
public class OrderDeliveryRouteActivity extends BaseFragmentActivity {

    private static final int DEFAULT_ZOOM = 15;

    private TitleLinearLayout mTitle;
    private MapView mMapView;
    private TextView mTvHelpInfo;
    private View mRootView;
    private OrderInfoForRoute mOrderInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_delivery_route_activity);
        mRootView = findViewById(R.id.route_root);
        mTitle = (TitleLinearLayout) findViewById(R.id.title);
        mMapView = (MapView) findViewById(R.id.route_map_view);
        mTvHelpInfo = (TextView) findViewById(R.id.route_help_info);
        mTitle.setTextcontent("配送路线");

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        mOrderInfo = LoadDataUtil.getOrderInfoObject(bundle.getString(OrderDeliveryRouteHelper.BUNDLE_KEY_ROUTE_ORDER_ID),
                bundle.getString(OrderDeliveryRouteHelper.BUNDLE_KEY_ROUTE_STORE_ID),
                bundle.getDouble(OrderDeliveryRouteHelper.BUNDLE_KEY_ROUTE_ORDER_LAT),
                bundle.getDouble(OrderDeliveryRouteHelper.BUNDLE_KEY_ROUTE_ORDER_LNG),
                bundle.getDouble(OrderDeliveryRouteHelper.BUNDLE_KEY_ROUTE_DELIVERY_LAT),
                bundle.getDouble(OrderDeliveryRouteHelper.BUNDLE_KEY_ROUTE_DELIVERY_LNG));
        MapController.initMapView(mMapView, DEFAULT_ZOOM);
        MapController.setMapCenter(mMapView, mOrderInfo.getDeliveryLat(), mOrderInfo.getDeliveryLng());
        loadRoute();
    }

    private void loadRoute() {
        ErroBarHelper.removeErroBar(mRootView);
        ProgressBarHelper.addProgressBar(mRootView);
        LoadDataUtil.loadRouteDatas(mOrderInfo, new ILoadResultCallback() {
            @Override
            public void onResponse(String jsonStr) {
                ProgressBarHelper.removeProgressBar(mRootView);
                OrderDeliveryRouteData data = null;
                try {
                    data = new Gson().fromJson(jsonStr, OrderDeliveryRouteData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null && "0".equals(data.getCode()) && data.getResult() != null) {
                    showRoute(data.getResult());
                } else {
                    String msg = data != null && !TextUtils.isEmpty(data.getMsg()) ? data.getMsg() : ErroBarHelper.ERRO_TYPE_PARSE_NAME;
                    ErroBarHelper.addErroBar(mRootView, msg, refreshRunnable, "重新加载");
                }
            }

            @Override
            public void onErrorResponse(String msg, int code) {
                ProgressBarHelper.removeProgressBar(mRootView);
                ErroBarHelper.addErroBar(mRootView, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable, "重新加载");
            }
        });
    }

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadRoute();
        }
    };

    private void showRoute(OrderDeliveryRouteData.Result result) {
        MapController.clearMap(mMapView);
        if (result.getStorelat() > 0 && result.getStorelng() > 0) {
            MapController.showMarkerOnMap(mMapView, MapController.TYPE_MARKER_START, result.getStorelat(), result.getStorelng());
        }
        if (result.getCustomerlat() > 0 && result.getCustomerlng() > 0) {
            MapController.showMarkerOnMap(mMapView, MapController.TYPE_MARKER_END, result.getCustomerlat(), result.getCustomerlng());
        }
        if (result.getDeliveryManlat() > 0 && result.getDeliveryManlng() > 0) {
            MapController.showMarkerOnMap(mMapView, MapController.TYPE_MARKER_CURRENT, result.getDeliveryManlat(), result.getDeliveryManlng());
            MapController.setMapCenter(mMapView, result.getDeliveryManlat(), result.getDeliveryManlng());
            if (result.getCustomerlat() > 0 && result.getCustomerlng() > 0) {
                MapController.drawRouteOnMap(this, mMapView, result.getDeliveryManlat(), result.getDeliveryManlng(),
                        result.getCustomerlat(), result.getCustomerlng());
            }
        }
        if (!TextUtils.isEmpty(result.getHelpInfo())) {
            mTvHelpInfo.setVisibility(View.VISIBLE);
            mTvHelpInfo.setText(result.getHelpInfo());
        } else {
            mTvHelpInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MapController.pauseMap(mMapView);
    }

    @Override
    protected void onDestroy() {
        MapController.releaseMap(mMapView);
        super.onDestroy();
    }
}
