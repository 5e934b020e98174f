// Stand-in for the Tencent search SDK's com.tencent.lbssearch.object.param.WalkingParam: the ends
// of a walking route.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class WalkingParam {
	public Location from;
	public Location to;

	public WalkingParam from(Location from) {
		this.from = from;
		return this;
	}

	public WalkingParam to(Location to) {
		this.to = to;
		return this;
	}
}
