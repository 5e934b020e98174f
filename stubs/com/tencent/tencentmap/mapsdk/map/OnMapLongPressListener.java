// Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.OnMapLongPressListener.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;

public interface OnMapLongPressListener {
	void onMapLongPress(LatLng point);
}
