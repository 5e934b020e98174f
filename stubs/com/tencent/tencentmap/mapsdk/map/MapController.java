// Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.MapController: the
// zoom, camera and listener controls of a MapView, acting on its TencentMap.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class MapController {
	private final TencentMap map;

	MapController(TencentMap map) {
		this.map = map;
	}

	public void setZoom(int zoom) {
		map.setZoom(zoom);
	}

	public void animateTo(GeoPoint point) {
		map.setCenter(point.toLatLng());
	}

	public void setOnMapCameraChangeListener(TencentMap.OnMapCameraChangeListener listener) {
		map.setOnMapCameraChangeListener(listener);
	}

	public void setOnMarkerClickListener(OnMarkerPressListener listener) {
		map.markerPressListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragedListener listener) {
		map.markerDragListener = listener;
	}

	public void setOnInforWindowClickListener(OnInforWindowClickListener listener) {
		map.infoWindowClickListener = listener;
	}

	public void setOnMapPressClickLisener(OnMapLongPressListener listener) {
		map.mapLongPressListener = listener;
	}
}
