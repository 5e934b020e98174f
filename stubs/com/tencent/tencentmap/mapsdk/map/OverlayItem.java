// Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.OverlayItem: a
// titled point laid over the map.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.drawable.Drawable;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;
	private final Drawable marker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this(point, title, snippet, null);
	}

	public OverlayItem(GeoPoint point, String title, String snippet, Drawable marker) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
		this.marker = marker;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public Drawable getMarker() {
		return marker;
	}
}
