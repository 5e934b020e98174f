// Stand-in for the Tencent search SDK's com.tencent.lbssearch.object.param.Geo2AddressParam: a
// point whose address is looked up.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class Geo2AddressParam {
	public Location location;

	public Geo2AddressParam location(Location location) {
		this.location = location;
		return this;
	}
}
