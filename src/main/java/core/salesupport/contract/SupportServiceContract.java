/*
 * Pairs a presenter and a view for choosing an after-sales service. The view builds selectable
 * item rows, dividers, a tip and a remark, toggles the type and no-type panels, and shows the
 * order list. The presenter applies a choice, loads orders, and builds the bundles passed to the
 * next page.
 */
package core.salesupport.contract;

import android.os.Bundle;

import core.BasePresenter;
import core.BaseView;
import core.salesupport.data.model.ContactList;
import core.salesupport.data.model.HrefInfo;
import core.salesupport.data.model.SkuAfsOrder;

import java.util.List;

public interface SupportServiceContract {
    interface View extends BaseView<Presenter> {
        void setAdditionalRemark(String saleSupportAdditionalRemark);

        android.view.View createItemView(String id, String title, String have, String grey);

        void addItemView(android.view.View view);

        void addDividerLine();

        void addDividerLine(int color);

        void setItemViewSelected(String id);

        void setTipText(String saleSupportTip, HrefInfo hrefInfo);

        void clearView();

        void showTitleBarPhone();

        void showSupportType();

        void hideSupportType();

        void showNoSupportType();

        void hideNoSupportType();

        void showSupportOrderList();

        void toSupportDetail(Bundle bundelToNextPage);

        /**
         * 刷新列表数据
         */
        void notifyView(List<SkuAfsOrder> skuAfsOrderList);


    }

    interface Presenter extends BasePresenter {
        void applyAfsChoice(String afsReason);

        List<ContactList> getContactList();

        /**
         * Each getter builds the argument bundle for a different path to the next page.
         */
        Bundle getArgmentToNextDetail();

        Bundle getArgmentToNextFromServiceType();

        Bundle getArgmentToNextFromOrderList();

        void onDestory();

        /**
         * 请求售后列表
         */
        void requestSkuAfsOrderList();
    }
}
