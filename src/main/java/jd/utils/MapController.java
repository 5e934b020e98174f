package jd.utils;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

/**
 * The map helpers of the order route (markers, centre, route), plus a listener for the map's
 * centre after the user has moved it.
 */
public class MapController extends core.myorder.orderRoute.util.MapController {

    /** Told of the map's new centre once a move ends. */
    public interface IMapChangeCallback {
        void onLocationChanged(double lat, double lng);
    }

    /**
     * Reports the centre after every finished move. type is the kind of listening (1: moves
     * made by the user); every kind reports the finished move.
     */
    public static void registMapListener(MapView mapView, int type, final IMapChangeCallback callback) {
        if (mapView == null || callback == null) {
            return;
        }
        mapView.getMap().setOnMapCameraChangeListener(new TencentMap.OnMapCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                LatLng target = position == null ? null : position.getTarget();
                if (target != null) {
                    callback.onLocationChanged(target.getLatitude(), target.getLongitude());
                }
            }
        });
    }
}
