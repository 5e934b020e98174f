// Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.OnInforWindowClickListener.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.Marker;

public interface OnInforWindowClickListener {
	void onInforWindowClick(Marker marker);
}
