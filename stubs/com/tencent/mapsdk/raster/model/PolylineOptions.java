// Stand-in for the Tencent raster map SDK's com.tencent.mapsdk.raster.model.PolylineOptions: the
// points and look of a line on the map.
package com.tencent.mapsdk.raster.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();
	private int color = 0xff000000;
	private float width = 10f;
	private boolean dottedLine;

	public PolylineOptions addAll(Iterable<LatLng> latLngs) {
		for (LatLng l : latLngs) {
			points.add(l);
		}
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions setDottedLine(boolean dottedLine) {
		this.dottedLine = dottedLine;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public float getWidth() {
		return width;
	}

	public boolean isDottedLine() {
		return dottedLine;
	}
}
