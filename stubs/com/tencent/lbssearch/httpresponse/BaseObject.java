// Stand-in for the Tencent search SDK's com.tencent.lbssearch.httpresponse.BaseObject: the common
// head of a search reply.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
	public int status;
	public String message;
}
