// Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocationRequest:
// the options of a location request (only the interval is used).
package com.tencent.map.geolocation;

public class TencentLocationRequest {
	private long interval = 10000;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public long getInterval() {
		return interval;
	}
}
