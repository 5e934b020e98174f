/*
 * Drives the after-sale log detail screen for one order. It reads the order identifiers from the
 * view's argument Bundle, requests the service log, keeps the returned list and button flags in
 * fields, and pushes them to the view. Cancel, satisfy and update each send the same orderId,
 * storeId, orgCode and serviceOrder to SaleSupportTask. A successful cancel reloads the log, while
 * a successful satisfy or update opens another activity with a Bundle holding orderId, source 1
 * and the server result. start must run first, because every request reads the identifiers that
 * getArguments fills in. The constructor registers with the shared event bus and onDestroy
 * unregisters.
 */
package core.salesupport.presenter;

import android.content.Intent;
import android.os.Bundle;

import base.utils.EventBusManager;
import jd.utils.ShowTools;

import core.TaskCallback;
import core.salesupport.activity.SalesSupportServiceActivity;
import core.salesupport.activity.SupportDetailActivity;
import core.salesupport.contract.LogDetailContract;
import core.salesupport.data.FinishEvent;
import core.salesupport.data.model.ApplyAfsChoiceResult;
import core.salesupport.data.model.CancelAfsOrderData;
import core.salesupport.data.model.Log;
import core.salesupport.data.model.LogDetailData;
import core.salesupport.data.model.SatifySupportService;
import core.salesupport.data.model.SatifySupportServiceData;
import core.salesupport.data.model.SubmitAfsResult;
import core.salesupport.data.model.UpdateAfsOrderData;
import core.salesupport.data.task.SaleSupportTask;

import de.greenrobot.event.EventBus;

import java.util.List;

import jd.app.JDApplication;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;

/**
 * 描述：日志详情Presenter实现类
 */
public class LogDetailPresenter implements LogDetailContract.Presenter {

    /**
     * The view is used for drawing and also supplies the Activity that serves as intent context
     * and whose toString is the tag passed to every request here.
     */
    private LogDetailContract.View logDetailView;
    private EventBus eventBus;
    /**
     * Read from the Bundle key "submitAfsResult"; when it is non-null, notifyLogList takes its
     * service order number and refetches.
     */
    private SubmitAfsResult submitAfsResult;

    //从上个页面传过来的数据
    private Bundle bundle;
    private String orderId;
    private String storeId;
    private String orgCode;
    /**
     * Starts as the Bundle value but is overwritten by every successful detail response, so later
     * cancel, satisfy and update calls send the server's latest service order.
     */
    private String serviceOrder;

    //请求接口返回数据
    private List<Log> logList;
    /**
     * The flags and tips come from the last successful detail response; before any load the flags
     * are false, so isCanUpdate and isCanCancel return false.
     */
    private boolean canUpdate;
    private boolean canCancel;
    private boolean isFinish;
    private boolean isReapply;
    private String tips;

    //请求到下个页面数据
    private int source;
    /**
     * A new Bundle is built each time toSupportService or toSupportDetail opens a screen.
     */
    private Bundle mBundle;

    /**
     * Binds itself to the view, then registers on the shared EventBus; it stays registered until
     * onDestroy is called.
     */
    public LogDetailPresenter(LogDetailContract.View logDetailView) {
        this.logDetailView = logDetailView;
        this.logDetailView.setPresenter(this);
        eventBus = EventBusManager.getInstance();
        eventBus.register(this);
    }

    @Override
    public void start() {
        // The arguments must be read before the request, which sends orderId, storeId, orgCode and
        // serviceOrder.
        getArguments();
        requstLogDetail();
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
    }

    @Override
    public void notifyLogList(Bundle bundle) {
        this.bundle = bundle;
        initData();
        if (submitAfsResult != null) {
            // The detail is fetched again for the new service order before the screen is redrawn.
            serviceOrder = submitAfsResult.getServiceOrder();  //如果之前是提交的售后，需要拿到使用Afs订单号
            requstLogDetail();
        }
    }

    @Override
    public void requstLogDetail() {
        // Both callbacks hide the loading bar again, whatever the outcome.
        logDetailView.showLoadingBar();
        SaleSupportTask.getLogDetail(orderId, storeId, orgCode, serviceOrder, new TaskCallback<LogDetailData>() {
            @Override
            public void onResponse(LogDetailData logDetailData) {
                logDetailView.hideLoadingBar();
                logDetailView.hideErrorBar();
                // Success needs a non-null body, code "0" and a non-null result. Otherwise the
                // error bar shows the server message, or the network error type when there is no
                // body at all.
                if (logDetailData != null && "0".equals(logDetailData.getCode()) && logDetailData.getResult() != null) {
                    serviceOrder = logDetailData.getResult().getServiceOrder();
                    logList = logDetailData.getResult().getLogList();
                    canCancel = logDetailData.getResult().isCanCancel();
                    canUpdate = logDetailData.getResult().isCanUpdate();
                    isFinish = logDetailData.getResult().isFinish();
                    isReapply = logDetailData.getResult().isReapply();
                    tips = logDetailData.getResult().getTips();
                    setView();
                } else {
                    logDetailView.showErrorBar(logDetailData != null ? logDetailData.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String s) {
                logDetailView.hideLoadingBar();
                logDetailView.showErrorBar(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, logDetailView.getActivity().toString());
    }

    /**
     * Refreshes the list and the bottom buttons, then records a "sale_support_process" page view,
     * so a reload after a cancel counts as a view too.
     */
    private void setView() {
        logDetailView.notifyListView(logList);
        logDetailView.showBottomButton(canCancel, canUpdate, isFinish, isReapply, tips);
        DataPointUtils.tAddPointPv(JDApplication.getInstance(), "sale_support_process");
    }

    @Override
    public void getArguments() {
        bundle = logDetailView.getArguments();
        initData();
    }


    /**
     * Bundle.getInt returns 0 for a missing "source" key, and a missing string key leaves its
     * field null.
     */
    private void initData() {
        if (bundle != null) {
            source = bundle.getInt("source");
            orderId = bundle.getString("orderId");
            storeId = bundle.getString("storeId");
            orgCode = bundle.getString("orgCode");
            serviceOrder = bundle.getString("serviceOrder");
            submitAfsResult = (SubmitAfsResult) bundle.getSerializable("submitAfsResult");
        }
    }

    @Override
    public Bundle getArgumentsToNext() {
        return null;
    }

    /**
     * On a successful cancel, the log detail is requested again with the same identifiers and
     * handled the same way as in requstLogDetail. A failed cancel only shows a toast, so the
     * current list stays on screen.
     */
    @Override
    public void cancelSupportOrder() {
        logDetailView.showLoadingBar();
        SaleSupportTask.cancelAfsOrder(orderId, storeId, orgCode, serviceOrder, new TaskCallback<CancelAfsOrderData>() {
            @Override
            public void onResponse(CancelAfsOrderData cancelAfsOrderData) {
                logDetailView.hideLoadingBar();
                if (cancelAfsOrderData != null && "0".equals(cancelAfsOrderData.getCode())) {
                    // 如果操作成功后，代表取消退货单成功，重新请求列表
                    SaleSupportTask.getLogDetail(orderId, storeId, orgCode, serviceOrder, new TaskCallback<LogDetailData>() {
                        @Override
                        public void onResponse(LogDetailData logDetailData) {
                            logDetailView.hideLoadingBar();
                            logDetailView.hideErrorBar();
                            if (logDetailData != null && "0".equals(logDetailData.getCode()) && logDetailData.getResult() != null) {
                                serviceOrder = logDetailData.getResult().getServiceOrder();
                                logList = logDetailData.getResult().getLogList();
                                canCancel = logDetailData.getResult().isCanCancel();
                                canUpdate = logDetailData.getResult().isCanUpdate();
                                isFinish = logDetailData.getResult().isFinish();
                                isReapply = logDetailData.getResult().isReapply();
                                tips = logDetailData.getResult().getTips();
                                setView();
                            } else {
                                logDetailView.showErrorBar(logDetailData != null ? logDetailData.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                            }
                        }

                        @Override
                        public void onErrorResponse(String s) {
                            logDetailView.hideLoadingBar();
                            logDetailView.showErrorBar(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                        }
                    }, logDetailView.getActivity().toString());
                } else {
                    ShowTools.toast(cancelAfsOrderData != null ? cancelAfsOrderData.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String s) {
                logDetailView.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, logDetailView.getActivity().toString());
    }

    @Override
    public void satifySupportOrder() {
        // A failed request shows a toast instead of the error bar, so the log already on screen
        // stays visible.
        logDetailView.showLoadingBar();
        SaleSupportTask.satifyAfsOrder(orderId, storeId, orgCode, serviceOrder, 0, new TaskCallback<SatifySupportServiceData>() {
            @Override
            public void onResponse(SatifySupportServiceData satifySupportServiceData) {
                logDetailView.hideLoadingBar();
                if (satifySupportServiceData != null && "0".equals(satifySupportServiceData.getCode()) && satifySupportServiceData.getResult() != null) {
                    // On success the server's SatifySupportService result is handed to
                    // SalesSupportServiceActivity.
                    toSupportService(satifySupportServiceData.getResult());
                } else {
                    ShowTools.toast(satifySupportServiceData != null ? satifySupportServiceData.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String s) {
                logDetailView.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, logDetailView.getActivity().toString());
    }


    @Override
    public void updateSupportOrder(int updateType) {
        logDetailView.showLoadingBar();
        SaleSupportTask.updateAfsOrder(orderId, storeId, orgCode, serviceOrder, updateType, new TaskCallback<UpdateAfsOrderData>() {
            @Override
            public void onResponse(UpdateAfsOrderData updateAfsOrderData) {
                logDetailView.hideLoadingBar();
                if (updateAfsOrderData != null && "0".equals(updateAfsOrderData.getCode()) && updateAfsOrderData.getResult() != null) {
                    toSupportDetail(updateAfsOrderData.getResult());
                } else {
                    ShowTools.toast(updateAfsOrderData != null ? updateAfsOrderData.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String s) {
                logDetailView.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, logDetailView.getActivity().toString());
    }

    /**
     * The next screen gets only orderId, source 1 and the result object; storeId, orgCode and
     * serviceOrder are not passed on.
     */
    private void toSupportService(SatifySupportService satifySupportService) {
        Intent intent = new Intent(logDetailView.getActivity(), SalesSupportServiceActivity.class);
        mBundle = new Bundle();
        mBundle.putString("orderId", orderId);
        mBundle.putInt("source", 1);
        mBundle.putSerializable("satifySupportService", satifySupportService);
        intent.putExtras(mBundle);
        logDetailView.getActivity().startActivity(intent);
    }

    /**
     * As in toSupportService, only orderId, source 1 and the result are passed, here under the key
     * "applyAfsChoiceResult".
     */
    private void toSupportDetail(ApplyAfsChoiceResult updateAfsOrderResult) {
        Intent intent = new Intent(logDetailView.getActivity(), SupportDetailActivity.class);
        mBundle = new Bundle();
        mBundle.putString("orderId", orderId);
        mBundle.putInt("source", 1);
        mBundle.putSerializable("applyAfsChoiceResult", updateAfsOrderResult);
        intent.putExtras(mBundle);
        logDetailView.getActivity().startActivity(intent);
    }

    public void onEvent(FinishEvent finishEvent) {

    }

    @Override
    public boolean isCanUpdate() {
        return canUpdate;
    }

    @Override
    public boolean isCanCancel() {
        return canCancel;
    }

    @Override
    public String getStoreId() {
        return storeId;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }
}
