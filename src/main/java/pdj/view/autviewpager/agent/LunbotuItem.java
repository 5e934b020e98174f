package pdj.view.autviewpager.agent;

/**
 * 轮播图的一项：图片地址和点击后打开的活动页地址。
 */
public class LunbotuItem {

	private String url;

	private String activityUrl;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
}
