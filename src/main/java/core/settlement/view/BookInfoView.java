package core.settlement.view;

import android.view.View;

/**
 * Orderer (订购人) name and mobile of a booking order.
 */
public interface BookInfoView extends BaseView {

    View getRootView();

    void setTitle(String title);

    void setHint(String hint);

    void setBookMobile(String mobile);

    String getBookName();

    String getBookMobile();
}
