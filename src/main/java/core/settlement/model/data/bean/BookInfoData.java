package core.settlement.model.data.bean;

/**
 * Booking (预定) module as the settlement page uses it: title and notice text.
 */
public class BookInfoData {

    private String title;
    private String defaultText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }
}
