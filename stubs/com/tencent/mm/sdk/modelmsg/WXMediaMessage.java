// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.WXMediaMessage (no longer served).
// It holds what its caller jd.weixin.SharePopWindow2 sets and turns into the served
// com.tencent.mm.opensdk.modelmsg.WXMediaMessage when the request is sent.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	public com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** Keeps the thumbnail as JPEG bytes. */
	public void setThumbImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}

	com.tencent.mm.opensdk.modelmsg.WXMediaMessage toOpenSdk() {
		com.tencent.mm.opensdk.modelmsg.WXMediaMessage m = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(mediaObject);
		m.title = title;
		m.description = description;
		m.thumbData = thumbData;
		return m;
	}
}
