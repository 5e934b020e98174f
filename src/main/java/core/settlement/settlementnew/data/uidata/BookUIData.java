package core.settlement.settlementnew.data.uidata;

import core.settlement.settlementnew.UIModule;

/**
 * Orderer card (name and mobile of a booking order).
 */
public class BookUIData implements UIModule {

    private boolean showLine;
    private String bookMobile;

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public String getBookMobile() {
        return bookMobile;
    }

    public void setBookMobile(String bookMobile) {
        this.bookMobile = bookMobile;
    }
}
