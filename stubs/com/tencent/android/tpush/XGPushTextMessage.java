// Stand-in for XG push's com.tencent.android.tpush.XGPushTextMessage: a pushed text message
// (title, content, custom JSON content), read from the push service's PUSH_MESSAGE broadcast
// (extras "title", "content", "custom_content") for pdj.xgpush.NotificationService.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {

	private String title;
	private String content;
	private String customContent;

	public XGPushTextMessage(Intent intent) {
		this.title = intent.getStringExtra("title");
		this.content = intent.getStringExtra("content");
		this.customContent = intent.getStringExtra("custom_content");
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}
}
