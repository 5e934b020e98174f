/*
 * Pairs a presenter and a view for filling in an after-sales request. The view shows the selected
 * products, reasons, refund amount, gifts, and an image gallery whose cells track upload progress.
 * The presenter handles product selection, quantity changes, reason choice, image upload checks
 * and submission.
 */
package core.salesupport.contract;

import android.content.Context;

import core.BasePresenter;
import core.BaseView;
import core.salesupport.data.model.AfsSku;
import core.salesupport.data.model.ApplyAfsChoiceResult;
import core.salesupport.view.GalleryView;
import core.settlement.view.DeliverTimeWheelDialog;

import java.util.List;

public interface SupportDetailContract {
    interface View extends BaseView<Presenter> {

        void setProductInfo(List<AfsSku> afsSkuList, boolean needMultiSelect);

        void hideGalleryView();

        void showGalleryView();

        void setImageList(List<String> imageList);

        void setGalleryAdapter(GalleryView.GalleryBaseAdapter galleryBaseAdapter);

        void setSaleSupportReason(String saleSupportReason);

        void setSaleSupportRemark(String saleSupportRemark);

        void setGiftInfo();//显示赠品信息

        void setReturnMoney(ApplyAfsChoiceResult applyAfsChoiceResult, String returnReason);

        void hideReturnMoney();

        void showReturnMoney();

        void setButton(String text);

        void hideGiftView();

        void showGiftView();

        void notifyGallery();

        void setNum(String s);

        android.view.View createGiftItemView(String name, String quantity);//类似setButton先创建一个view,为后面添加进去

        void addGiftItemView(android.view.View view);

        void clearGiftContainer();

        void hideContentView();

        void showContentView();

        Context getCtx();

        /**
         * Two removal calls let the view tell a user-initiated deletion apart from one the
         * presenter triggers.
         */
        void deleteGallerCellByUser(int position);

        void deleteGallerCell(int position);

        /**
         * Each gallery cell moves through uploading, then success or failure, addressed by its
         * position.
         */
        void setUploading(int position);

        void setUploadingFail(int position);

        void setUploadingSuccess(int position);

        void addImage(String path);

    }

    interface Presenter extends BasePresenter {
        void checkSingle(List<AfsSku> mainProductList);

        void checkAll(List<AfsSku> mainProductList);

        int getSelctedReasonIndex();

        void setSelectedReasonIndex(int i);

        DeliverTimeWheelDialog.WaimaiTimeChangeAdapter getReturnReasonAdapter();//得到屏幕下方滚轮的退货原因的适配器

        void getSkuReturnType(String afsReasonId);

        void submitRefundAfs(String s);


        boolean isNeedUploadingImg();

        /**
         * Together these let the presenter check whether images are still uploading or not yet
         * uploaded before submitting.
         */
        boolean hasUploadingImg();

        boolean hasNotUploadingImg();

        /**
         * executeNum is the amount to add or remove for the products in mSku.
         */
        void add(List<AfsSku> mSku, int executeNum);

        void decrease(List<AfsSku> mSku, int executeNum);

        void onDestroy();
    }

}
