// Stand-in for the Tencent search SDK's com.tencent.lbssearch.object.param.Address2GeoParam: an
// address to look up, with the city it lies in.
package com.tencent.lbssearch.object.param;

public class Address2GeoParam {
	public String address;
	public String region;

	public Address2GeoParam address(String address) {
		this.address = address;
		return this;
	}

	public Address2GeoParam region(String region) {
		this.region = region;
		return this;
	}
}
