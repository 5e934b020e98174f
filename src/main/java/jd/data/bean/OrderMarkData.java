/*
 * Carries one defaultText string, null until setDefaultText runs.
 */
package jd.data.bean;


public class OrderMarkData {
	private String defaultText;

	public OrderMarkData() {
	}

	public String getDefaultText() {
		return defaultText;
	}

	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;
	}

}
