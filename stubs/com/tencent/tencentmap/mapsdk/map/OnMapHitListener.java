// Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.OnMapHitListener.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;

public interface OnMapHitListener {
	void onMapClick(LatLng point);
}
