// Stand-in for the Tencent search SDK's com.tencent.lbssearch.object.result.WalkingResultObject.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class WalkingResultObject extends BaseObject {
	public WalkingResult result;

	public static class WalkingResult {
		public List<Route> routes;
	}

	public static class Route {
		public float distance;
		public float duration;
		public List<Location> polyline;
	}
}
