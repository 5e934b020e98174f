/*
 * Static helpers drive a Tencent raster MapView for an order route. They cover lifecycle
 * passthroughs, zoom and centre setup, clearing overlays and placing typed markers. They also ask
 * Tencent's search service for a walking route and draw it as a solid polyline. Each public method
 * does nothing when given a null MapView, or a null Context for routing. Route drawing is
 * asynchronous: drawRouteOnMap returns at once, the line appears only if the search succeeds, and
 * markers and lines build up until clearMap removes them.
 */
package core.myorder.orderRoute.util;

import android.content.Context;

import com.weltetia.pdj.core.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MapController {
    /**
     * Marker type codes passed to showMarkerOnMap; each picks both the icon and the vertical
     * anchor, and any other value gets the default icon with a centred anchor.
     */
    public static final int TYPE_MARKER_START = 1;
    public static final int TYPE_MARKER_END = 2;
    public static final int TYPE_MARKER_CURRENT = 3;

    public MapController() {
    }

    /**
     * release map stuff.
     *
     * @param mapView
     */
    public static void releaseMap(MapView mapView) {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * clear map stuff.
     *
     * @param mapView
     */
    public static void clearMap(MapView mapView) {
        if (mapView != null) {
            TencentMap map = mapView.getMap();
            if (map != null) {
                // Removes every overlay on the map, including markers and route polylines added
                // through this class.
                map.clearAllOverlays();
            }
        }
    }

    /**
     * pause stuff.
     *
     * @param mapView
     */
    public static void pauseMap(MapView mapView) {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * init map view
     *
     * @param mapView
     */
    public static void initMapView(MapView mapView, int defaultZoom) {
        if (mapView != null) {
            TencentMap map = mapView.getMap();
            if (map != null) {
                // Applied only when getMap returns non-null; otherwise the call silently does
                // nothing.
                map.setZoom(defaultZoom);
            }
        }
    }

    /**
     * set map center.
     *
     * @param mapView
     * @param lat
     * @param lng
     */
    public static void setMapCenter(MapView mapView, double lat, double lng) {
        if (mapView != null) {
            TencentMap map = mapView.getMap();
            if (map != null) {
                LatLng target = new LatLng(lat, lng);
                map.setCenter(target);
            }
        }
    }

    /**
     * show marker on map. start and current markers are anchored at their bottom.
     *
     * @param mapView
     * @param type    {@link #TYPE_MARKER_START},{@link #TYPE_MARKER_END}, etc.
     * @param lat
     * @param lng
     */
    public static void showMarkerOnMap(MapView mapView, int type, double lat, double lng) {
        if (mapView != null) {
            // Start and current markers use anchor y 1.0, so the icon's bottom edge sits on the
            // coordinate; end and any other type use 0.5, so type 2 is centred vertically on the
            // point.
            float anchorV = type == TYPE_MARKER_START || type == TYPE_MARKER_CURRENT ? 1.0f : 0.5f;
            TencentMap map = mapView.getMap();
            if (map != null) {
                LatLng target = new LatLng(lat, lng);
                map.addMarker(
                        new MarkerOptions()
                                .position(target)
                                .anchor(0.5f, anchorV)
                                .icon(BitmapDescriptorFactory.fromResource(getMarkerIcon(type)))
                                .draggable(false)
                );
            }
        }
    }

    /**
     * Maps a marker type to a drawable; unknown types such as 0 or 4 keep blue_mark_location.
     */
    private static int getMarkerIcon(int type) {
        int iconId = R.drawable.blue_mark_location;
        if (type == TYPE_MARKER_START) {
            iconId = R.drawable.order_route_store_marker;
        } else if (type == TYPE_MARKER_END) {
            iconId = R.drawable.order_route_buyer_marker;
        } else if (type == TYPE_MARKER_CURRENT) {
            iconId = R.drawable.order_route_delivery_marker;
        }
        return iconId;
    }

    private static void drawDotLine(MapView mapView, List<Location> routeLatLngs) {
        if (mapView != null) {
            // Dotted line with the default width; the colour is a packed ARGB int, hence the
            // negative literal.
            mapView.addPolyline(new PolylineOptions()
                            .addAll(getLatLngs(routeLatLngs))
                            .color(-14548737)
                            .setDottedLine(true)
            );
        }
    }

    private static void drawSolidLine(MapView mapView, List<Location> routeLatLngs) {
        if (mapView != null) {
            // Solid 4.5-wide line, the style drawRouteOnMap uses for the walking route.
            mapView.addPolyline(new PolylineOptions()
                            .addAll(getLatLngs(routeLatLngs))
                            .color(-244154)
                            .width(4.5f)
                            .setDottedLine(false)
            );
        }
    }

    /**
     * Converts search-library Location points to map LatLng points in the same order; an empty
     * list gives an empty list, and the list must be non-null for the loop.
     */
    private static List<LatLng> getLatLngs(List<Location> routeLatLngs) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (Location location : routeLatLngs) {
            latLngs.add(new LatLng(location.lat, location.lng));
        }
        return latLngs;
    }

    /**
     * draw the walking route between start and end.
     *
     * @param context
     * @param mapView
     * @param startLat
     * @param startLng
     * @param endLat
     * @param endLng
     */
    public static void drawRouteOnMap(Context context, final MapView mapView, double startLat, double startLng, double endLat, double endLng) {
        if (context != null) {
            final Location[] locations = new Location[2];
            // Coordinates are narrowed from double to float for Location, so they keep only about
            // seven significant digits.
            locations[0] = new Location((float) startLat, (float) startLng);
            locations[1] = new Location((float) endLat, (float) endLng);
            TencentSearch tencentSearch = new TencentSearch(context);
            WalkingParam walkingParam = new WalkingParam();
            walkingParam.from(locations[0]);
            walkingParam.to(locations[1]);

            // The request runs asynchronously; the listener fires later, which is why locations
            // and mapView are final and captured.
            tencentSearch.getDirection(walkingParam, new HttpResponseListener() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, BaseObject baseObject) {
                    if (baseObject != null) {
                        // The cast relies on a walking request returning a WalkingResultObject.
                        WalkingResultObject walkingResultObject = (WalkingResultObject) baseObject;
                        List<WalkingResultObject.Route> routes = walkingResultObject.result.routes;
                        List<Location> realRouteLatLngs = null;
                        if (routes != null && !routes.isEmpty()) {
                            // Only the first returned route is drawn; alternatives are ignored.
                            realRouteLatLngs = routes.get(0).polyline;
                        }
                        if (realRouteLatLngs != null && !realRouteLatLngs.isEmpty()) {
                            // The exact requested start and end are added to the route's own list
                            // so the line reaches both endpoints; a 5-point polyline becomes 7
                            // points, start first and end last.
                            realRouteLatLngs.add(0, locations[0]);
                            realRouteLatLngs.add(realRouteLatLngs.size(), locations[1]);
                            if (!realRouteLatLngs.isEmpty()) {
                                drawSolidLine(mapView, realRouteLatLngs);
                            }
                        }
                    }

                }

                // On failure nothing is drawn and no error reaches the caller.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                }
            });
        }
    }
}
