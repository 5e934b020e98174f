package jd.data.bean;

import com.dodola.rocoo.Hack;

/**
 * Holds one text value, which stays null until it is set.
 */
public class OrderMarkData {
	private String defaultText;

	public OrderMarkData() {
		// References the hotfix Hack class
		Class<Hack> c = Hack.class;
	}

	public String getDefaultText() {
		return defaultText;
	}

	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;
	}

}
