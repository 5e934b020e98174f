/*
 * One customer-service contact entry holding a code, display text and a phone number, all
 * read-only through getters.
 */
package core.salesupport.data.model;

/**
 * Description: 客服联系方式
 */
public class ContactList {
    private String code;
    private String text;
    private String phoneNum;

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
