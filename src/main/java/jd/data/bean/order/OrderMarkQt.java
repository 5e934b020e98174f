/*
 * Carries a single text value, which is null until setDefaultText stores one; there is no other
 * state or logic.
 */
package jd.data.bean.order;


public class OrderMarkQt {
	
    private String defaultText; //输入框默认提示文字

    public OrderMarkQt() {
    }
	
    public String getDefaultText() {
    	return defaultText;
    }
    public void setDefaultText(String defaultText) {
    	this.defaultText = defaultText;
    }
	
}
