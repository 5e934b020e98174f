/*
 * Plain holder for a feedback entry, with a contact string and a content string.
 */
package pdj.myinfo.data;

public class MyInfoFeedback {
	private String contact;
	private String content;
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getContact() {
		return contact;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	
}
