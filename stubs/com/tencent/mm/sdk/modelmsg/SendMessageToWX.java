// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.SendMessageToWX (no longer served).
// Req is the served com.tencent.mm.opensdk request (scene, transaction, the scene constants), so
// the served IWXAPI.sendReq takes it; its message in the old type is handed over when it is sent.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class SendMessageToWX {

	public static class Req extends com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req {

		public WXMediaMessage message;

		@Override
		public boolean checkArgs() {
			handOver();
			return super.checkArgs();
		}

		@Override
		public void toBundle(Bundle bundle) {
			handOver();
			super.toBundle(bundle);
		}

		private void handOver() {
			super.message = message == null ? null : message.toOpenSdk();
		}
	}
}
