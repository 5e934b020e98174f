// Stand-in for the Tencent raster map SDK's com.tencent.mapsdk.raster.model.Marker: a marker that
// a map view holds. Nothing is drawn; its state can be read back.
package com.tencent.mapsdk.raster.model;

public class Marker {
	private LatLng position;
	private String title;
	private String snippet;
	private final BitmapDescriptor icon;
	private final boolean draggable;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options) {
		this.position = options.position;
		this.title = options.title;
		this.snippet = options.snippet;
		this.icon = options.icon;
		this.draggable = options.draggable;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
