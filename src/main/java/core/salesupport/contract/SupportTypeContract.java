/*
 * Pairs a presenter that applies a chosen after-sales type with a view that builds selectable item
 * rows, shows a remark, and opens the detail page.
 */
package core.salesupport.contract;

import android.os.Bundle;

import core.BasePresenter;
import core.BaseView;

public interface SupportTypeContract {
    interface View extends BaseView<Presenter> {
        void setAdditionalRemark(String saleSupportAdditionalRemark);

        android.view.View createItemView(String id, String title, String have, String grey);

        void addItemView(android.view.View view);

        void addDividerLine();

        void setItemViewSelected(String id);

        void toSupportDetail(Bundle bundelToNextPage);

        void hideContentView();

        void showContentView();
    }

    interface Presenter extends BasePresenter {
        void applyAfsChoice(String afsReason);
    }
}
