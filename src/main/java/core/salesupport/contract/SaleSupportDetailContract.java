/*
 * Pairs a presenter and a view for an after-sales order detail screen. The presenter loads the
 * detail, cancels, confirms or updates the order, and exposes ids and contacts. The view fills
 * sections for products, questions, prices, pickup, gifts and status, and shows the bottom buttons
 * and title bar phone.
 */
package core.salesupport.contract;

import core.BasePresenter;
import core.BaseView;
import core.salesupport.data.model.AfsDetailModel;
import core.salesupport.data.model.ContactList;

import java.util.List;

public class SaleSupportDetailContract {
    public interface Presenter extends BasePresenter {

        void cancelSupportOrder();

        void satifySupportOrder();

        boolean isCanUpdate();

        boolean isCanCancel();

        void toTrackingStatusPage();

        String getStoreId();

        String getOrgCode();

        String getOrderId();

        void requestSupportDetail();

        void updateSupportOrder(int status);

        List<ContactList> getContactList();
    }

    public interface View extends BaseView<Presenter> {

        void setProductTitle(String productTitle);

        void setAfsProductList(List<AfsDetailModel> productList);

        /**
         * Questions and additional remarks arrive together so the view can lay them out in one
         * section.
         */
        void setAfsQuestionList(List<AfsDetailModel> questionList, List<AfsDetailModel> additionalRemarkList);

        void setAfsPriceList(List<AfsDetailModel> priceList);

        void setAfsPickupList(List<AfsDetailModel> pickupList);

        void setAfsGiftList(List<AfsDetailModel> giftList);

        void showBottomButton(boolean isShowCanclel, boolean isShowUpdate, boolean isShowSatify, boolean isShowPickUp, String canUpdateFrom);

        void setStatusView(String statusTitle, String time, String operater);

        void showStatusView();

        void show();

        void hide();

        void showTitleBarPhone();
    }
}
