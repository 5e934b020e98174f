// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.WXWebpageObject (no longer served;
// the served com.tencent.mm.opensdk has the same class). It is the served web page object, so a
// request built with the old names is sent by the served IWXAPI.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject extends com.tencent.mm.opensdk.modelmsg.WXWebpageObject {
}
