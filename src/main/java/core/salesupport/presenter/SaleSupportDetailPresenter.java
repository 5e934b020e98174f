/*
 * Drives the after-sale detail screen. It reads the order, store, org code and service order
 * identifiers from the view's argument bundle, fetches the detail through SaleSupportTask and
 * pushes each section of the result into the view. The flags, tips and contact list from that
 * response are kept in fields so the view can query them later through the getters. Cancel, update
 * and satifySupportOrder reuse the same four identifiers: a successful cancel reloads the detail,
 * while a successful update or satify call opens SupportDetailActivity or
 * SalesSupportServiceActivity with the server result serialized into the extras. start() must run
 * first so the identifiers are set before any request.
 */
package core.salesupport.presenter;

import android.content.Intent;
import android.os.Bundle;

import jd.utils.ShowTools;

import core.TaskCallback;
import core.salesupport.activity.SalesSupportServiceActivity;
import core.salesupport.activity.SupportDetailActivity;
import core.salesupport.activity.TrackingStatusActivity;
import core.salesupport.contract.SaleSupportDetailContract;
import core.salesupport.data.model.AfsDetailModel;
import core.salesupport.data.model.AfsOrderDetail;
import core.salesupport.data.model.AfsOrderDetailResult;
import core.salesupport.data.model.ApplyAfsChoiceResult;
import core.salesupport.data.model.CancelAfsOrderData;
import core.salesupport.data.model.ContactList;
import core.salesupport.data.model.SatifySupportService;
import core.salesupport.data.model.SatifySupportServiceData;
import core.salesupport.data.model.UpdateAfsOrderData;
import core.salesupport.data.task.SaleSupportTask;

import java.util.List;

import jd.ui.view.ErroBarHelper;

public class SaleSupportDetailPresenter implements SaleSupportDetailContract.Presenter {

    private SaleSupportDetailContract.View view;
    /**
     * Identifiers copied from the argument bundle in getArguments. They stay null when the bundle
     * is null or lacks a key, are sent unchanged with every request, and are forwarded to
     * TrackingStatusActivity.
     */
    private String orderId;
    private String storeId;
    private String orgCode;
    private String serviceOrder;
    /**
     * State copied from the last successful detail response. Before one arrives, the booleans are
     * false and tips and contactLists are null, and that is what the getters return.
     */
    private boolean canUpdate;
    private boolean canCancel;
    private String tips;
    private boolean isFinish;
    private boolean isReapply;
    private List<ContactList> contactLists;

    /**
     * Registers itself with the view through setPresenter as soon as it is built.
     */
    public SaleSupportDetailPresenter(SaleSupportDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Arguments are read first because requestSupportDetail sends the identifiers they set.
        getArguments();
        requestSupportDetail();
    }

    @Override
    public void getArguments() {
        Bundle bundle = view.getArguments();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            storeId = bundle.getString("storeId");
            orgCode = bundle.getString("orgCode");
            serviceOrder = bundle.getString("serviceOrder");
        }
    }

    @Override
    public Bundle getArgumentsToNext() {
        // Returns null on every call, so no bundle is passed onward through this method.
        return null;
    }

    @Override
    public List<ContactList> getContactList() {
        // Null until a detail response succeeds; after that it is the list from that response,
        // replaced on every reload.
        return contactLists;
    }

    /**
     * 请求数据
     */
    @Override
    public void requestSupportDetail() {
        view.showLoadingBar();
        // The activity's toString() goes as the last argument, the same way for every request in
        // this presenter.
        SaleSupportTask.getSupportDetail(orderId, storeId, orgCode, serviceOrder, new TaskCallback<AfsOrderDetail>() {
            @Override
            public void onResponse(AfsOrderDetail data) {
                // On any response the loading and error bars are hidden and the view is shown
                // before the result is checked, so an error bar from an earlier failed load is
                // cleared.
                view.hideLoadingBar();
                view.hideErrorBar();
                view.show();
                //  成功
                if (data != null && "0".equals(data.getCode()) && data.getResult() != null) {
                    // Success means code "0" with a non-null result. The flags are stored before
                    // the view is filled, so the getters already reflect this response.
                    AfsOrderDetailResult result = data.getResult();
                    canCancel = data.getResult().isCanCancel();
                    canUpdate = data.getResult().isCanUpdate();
                    isFinish = data.getResult().isFinish();
                    isReapply = data.getResult().isReapply();
                    tips = data.getResult().getTips();
                    contactLists = data.getResult().getContactList();
                    // The status header is set only when the response carries afsStatus; otherwise
                    // the view keeps what it had.
                    if (result.getAfsStatus() != null) {
                        view.setStatusView(result.getAfsStatus().getTitle(), result.getAfsStatus().getOperateTime(), result.getAfsStatus().getOperater());
                    }
                    view.showTitleBarPhone();
                    // The title comes from the first product entry, and the same product list
                    // feeds both the product and the gift sections.
                    view.setProductTitle(result.getAfsProductInfo().get(0).getTitle());
                    view.setAfsProductList(result.getAfsProductInfo());
                    view.setAfsGiftList(result.getAfsProductInfo());
                    view.setAfsPriceList(result.getAfsPriceInfo());
                    view.setAfsQuestionList(result.getAfsQuestionInfo(), result.getAfsQuestionPicInfo());
                    view.setAfsPickupList(result.getPickUpInfo());
                    // The bottom buttons are driven by the four flags and tips just stored.
                    view.showBottomButton(canCancel, canUpdate,isFinish,isReapply,tips);
                } else {// 数据异常 兼容处理
                    // A failed code shows the server's message, while a null response shows the
                    // ErroBarHelper.ERRO_TYPE_NET_INTERNET constant instead.
                    view.showErrorBar(data != null ? data.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String error) {
                // Transport failures ignore the error text and always show the same constant.
                view.hideLoadingBar();
                // 网络异常 兼容处理
                view.showErrorBar(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, view.getActivity().toString());
    }

    @Override
    public void satifySupportOrder() {
        view.showLoadingBar();
        // Unlike the detail load, failures here go to a toast and leave the detail screen as it
        // is.
        SaleSupportTask.satifyAfsOrder(orderId, storeId, orgCode, serviceOrder, 0, new TaskCallback<SatifySupportServiceData>() {
            @Override
            public void onResponse(SatifySupportServiceData data) {
                view.hideLoadingBar();
                //  成功
                if (data != null && "0".equals(data.getCode()) && data.getResult() != null) {
                    SatifySupportService result = data.getResult();
                    // Navigation happens only with a non-null result, which is serialized into the
                    // next screen's extras.
                    toSupportService(result);
                } else {// 数据异常 兼容处理
                    ShowTools.toast(data != null ? data.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String error) {
                view.hideLoadingBar();
                // 网络异常 兼容处理
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, view.getActivity().toString());
    }

    /**
     * Builds SalesSupportServiceActivity extras from orderId, source 1 and the serialized result;
     * storeId, orgCode and serviceOrder are not passed on.
     */
    private void toSupportService(SatifySupportService satifySupportService) {
        Intent intent = new Intent(view.getActivity(), SalesSupportServiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putInt("source", 1);
        bundle.putSerializable("satifySupportService", satifySupportService);
        intent.putExtras(bundle);
        view.getActivity().startActivity(intent);
    }

    @Override
    public void cancelSupportOrder() {
        view.showLoadingBar();
        SaleSupportTask.cancelAfsOrder(orderId, storeId, orgCode, serviceOrder, new TaskCallback<CancelAfsOrderData>() {
            @Override
            public void onResponse(CancelAfsOrderData data) {
                // Cancel needs only code "0", not a result. On success the detail is reloaded,
                // which shows the loading bar again and refreshes canCancel, canUpdate and the
                // other stored flags.
                view.hideLoadingBar();
                //  成功
                if (data != null && "0".equals(data.getCode())) {
                    // 重新刷新列表
                    requestSupportDetail();
                } else {// 数据异常 兼容处理
                    ShowTools.toast(data != null ? data.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String error) {
                view.hideLoadingBar();
                // 网络异常 兼容处理
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, view.getActivity().toString());
    }

    @Override
    public void updateSupportOrder(int updateType) {
        view.showLoadingBar();
        // The fifth argument is the requested update type.
        SaleSupportTask.updateAfsOrder(orderId, storeId, orgCode, serviceOrder, updateType, new TaskCallback<UpdateAfsOrderData>() {
            @Override
            public void onResponse(UpdateAfsOrderData data) {
                // Success, meaning code "0" with a result, opens SupportDetailActivity; every
                // other outcome only shows a toast.
                view.hideLoadingBar();
                //  成功
                if (data != null && "0".equals(data.getCode()) && data.getResult() != null) {
                    ApplyAfsChoiceResult result = data.getResult();
                    toSupportDetail(result);
                } else {// 数据异常 兼容处理
                    ShowTools.toast(data != null ? data.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String error) {
                view.hideLoadingBar();
                // 网络异常 兼容处理
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, view.getActivity().toString());
    }

    /**
     * Same extras layout as toSupportService, with the result stored under applyAfsChoiceResult.
     */
    private void toSupportDetail(ApplyAfsChoiceResult updateAfsOrderResult) {
        Intent intent = new Intent(view.getActivity(), SupportDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putInt("source", 1);
        bundle.putSerializable("applyAfsChoiceResult", updateAfsOrderResult);
        intent.putExtras(bundle);
        view.getActivity().startActivity(intent);
    }

    @Override
    public boolean isCanUpdate() {
        // These return the flags from the last successful detail load, and false before one.
        return canUpdate;
    }

    @Override
    public boolean isCanCancel() {
        return canCancel;
    }

    @Override
    public String getOrderId() {
        // These return the values read by getArguments, which are null before start() or when the
        // bundle lacked them.
        return orderId;
    }

    @Override
    public String getStoreId() {
        return storeId;
    }

    @Override
    public String getOrgCode() {
        return orgCode;
    }

    @Override
    public void toTrackingStatusPage() {
        // Unlike the other navigations, this one passes all four identifiers and no server result.
        Intent intent = new Intent(view.getActivity(), TrackingStatusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("orgCode", orgCode);
        bundle.putString("storeId", storeId);
        bundle.putString("serviceOrder", serviceOrder);
        intent.putExtras(bundle);
        view.getActivity().startActivity(intent);
    }
}
