// Stand-in for the Tencent search SDK's com.tencent.lbssearch.object.result.Geo2AddressResultObject.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

public class Geo2AddressResultObject extends BaseObject {
	public ReverseAddressResult result;

	public static class ReverseAddressResult {
		public Location location;
		public String address;
		public AddressReference address_reference;
	}

	public static class AddressReference {
		public Area street_number;
		public Area landmark_l1;
		public Area landmark_l2;
	}

	public static class Area {
		public String title;
		public Location location;
	}
}
