// Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.OnMarkerDragedListener.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.Marker;

public interface OnMarkerDragedListener {
	void onMarkerDragStart(Marker marker);

	void onMarkerDrag(Marker marker);

	void onMarkerDragEnd(Marker marker);
}
