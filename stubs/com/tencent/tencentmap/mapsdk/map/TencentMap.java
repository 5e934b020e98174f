// Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.TencentMap: the
// state of one map (centre, zoom, markers, lines, overlays and listeners). Nothing is drawn; a
// camera move is reported to the camera listener at once.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
	public interface OnMapCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	private LatLng center;
	private int zoom = 10;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	private final List<OverlayItem> overlays = new ArrayList<OverlayItem>();
	OnMapCameraChangeListener cameraChangeListener;
	OnMarkerPressListener markerPressListener;
	OnMarkerDragedListener markerDragListener;
	OnInforWindowClickListener infoWindowClickListener;
	OnMapLongPressListener mapLongPressListener;

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public int getZoomLevel() {
		return zoom;
	}

	/** Moves the centre and reports the move to the camera listener. */
	public void setCenter(LatLng center) {
		this.center = center;
		if (cameraChangeListener != null) {
			CameraPosition position = new CameraPosition(center, zoom);
			cameraChangeListener.onCameraChange(position);
			cameraChangeListener.onCameraChangeFinish(position);
		}
	}

	public LatLng getMapCenter() {
		return center;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
	}

	void addOverlay(OverlayItem item) {
		overlays.add(item);
	}

	public void clearAllOverlays() {
		markers.clear();
		polylines.clear();
		overlays.clear();
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public List<PolylineOptions> getPolylines() {
		return polylines;
	}

	public List<OverlayItem> getOverlays() {
		return overlays;
	}

	public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
		this.cameraChangeListener = listener;
	}
}
