// Stand-in for the Tencent search SDK's com.tencent.lbssearch.object.Location: a point in
// degrees as the search service reads and writes it.
package com.tencent.lbssearch.object;

public class Location {
	public float lat;
	public float lng;

	public Location() {
	}

	public Location(float lat, float lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public Location lat(float lat) {
		this.lat = lat;
		return this;
	}

	public Location lng(float lng) {
		this.lng = lng;
		return this;
	}

	@Override
	public String toString() {
		return lat + "," + lng;
	}
}
