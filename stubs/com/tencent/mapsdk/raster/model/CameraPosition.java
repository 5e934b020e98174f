// Stand-in for the Tencent raster map SDK's com.tencent.mapsdk.raster.model.CameraPosition: the
// map centre and zoom after a camera move.
package com.tencent.mapsdk.raster.model;

public class CameraPosition {
	private final LatLng target;
	private final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public LatLng getTarget() {
		return target;
	}

	public float getZoom() {
		return zoom;
	}
}
