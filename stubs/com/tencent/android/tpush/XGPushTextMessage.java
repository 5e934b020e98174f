// Stand-in for XG push's com.tencent.android.tpush.XGPushTextMessage: a pushed text message
// (title, content, custom JSON content) as read by pdj.xgpush.NotificationService.
package com.tencent.android.tpush;

public class XGPushTextMessage {

	private String title;
	private String content;
	private String customContent;

	public XGPushTextMessage() {
	}

	public XGPushTextMessage(String title, String content, String customContent) {
		this.title = title;
		this.content = content;
		this.customContent = customContent;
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
