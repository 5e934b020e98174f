// Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.MapView. There is
// no map engine or tile server here: it is a plain View that holds the map's state (TencentMap:
// centre, zoom, markers, lines) for the code that drives it.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;

public class MapView extends View {
	private final TencentMap map = new TencentMap();
	private final MapController controller = new MapController(map);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TencentMap getMap() {
		return map;
	}

	public MapController getController() {
		return controller;
	}

	public Marker addMarker(MarkerOptions options) {
		return map.addMarker(options);
	}

	public void addPolyline(PolylineOptions options) {
		map.addPolyline(options);
	}

	public void add(OverlayItem item) {
		map.addOverlay(item);
	}

	public void clearAllOverlays() {
		map.clearAllOverlays();
	}

	public void refreshMap() {
		invalidate();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clearAllOverlays();
	}
}
