/*
 * Loads the after-sale orders for one order and SKU and hands them to the view. start must run
 * first: it reads the order, SKU, store, org and promotion type from the view's arguments, which
 * requestSkuAfsOrderList then sends to SaleSupportTask, passing the list or an error message to
 * the view with loading shown meanwhile. getArgumentsToNext forwards the same incoming bundle
 * tagged with source 0. The presenter registers on the event bus when built and unregisters in
 * onDestory.
 */
package core.salesupport.presenter;

import android.os.Bundle;

import base.utils.EventBusManager;

import core.TaskCallback;
import core.salesupport.contract.SupportOrderListContract;
import core.salesupport.data.FinishEvent;
import core.salesupport.data.model.AfsOrderListData;
import core.salesupport.data.model.SkuAfsOrder;
import core.salesupport.data.task.SaleSupportTask;

import de.greenrobot.event.EventBus;

import java.util.List;

import jd.ui.view.ErroBarHelper;

/**
 * 申请售后，选择商品
 */
public class SupportOrderListPresenter implements SupportOrderListContract.Presenter {
    private String orderId;
    private String sku;
    private List<SkuAfsOrder> skuAfsOrderList;
    private SupportOrderListContract.View orderListView;
    private Bundle bundle;
    private EventBus eventBus;
    private String orgCode;
    private String storeId;
    private String promotionTypeForAfs;
    private String promotionPrice;

    /**
     * Registering here keeps the presenter on the bus until onDestory unregisters it.
     */
    public SupportOrderListPresenter(SupportOrderListContract.View orderListView) {
        this.orderListView = orderListView;
        orderListView.setPresenter(this);
        eventBus = EventBusManager.getInstance();
        eventBus.register(this);
    }

    @Override
    public void start() {
        getArguments();
    }

    @Override
    public void requestSkuAfsOrderList() {
        orderListView.showLoadingBar();

        SaleSupportTask.getSkuAfsOrderList(orderId, sku,storeId,orgCode,promotionTypeForAfs, new TaskCallback<AfsOrderListData>() {
            @Override
            public void onResponse(AfsOrderListData data) {
                orderListView.hideLoadingBar();
                if (data != null && "0".equals(data.getCode()) && data.getResult() != null) {
                    skuAfsOrderList = data.getResult().getSkuAfsOrderList();
                    orderListView.notifyView(skuAfsOrderList);
                } else {
                    // Failure shows the server message, or the network error text when the reply
                    // is null.
                    orderListView.showErrorBar(data != null ? data.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String error) {
                orderListView.hideLoadingBar();
                orderListView.showErrorBar(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, orderListView.getActivity().toString());
    }

    @Override
    public void getArguments() {
        // The received bundle is kept as is, so getArgumentsToNext forwards every incoming key.
        bundle = orderListView.getArguments();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            sku = bundle.getString("sku");
            orgCode = bundle.getString("orgCode");
            storeId = bundle.getString("storeId");
            promotionTypeForAfs = bundle.getString("promotionTypeForAfs");
            promotionPrice = bundle.getString("promotionPrice");
        }


    }


    @Override
    public Bundle getArgumentsToNext() {
        if (bundle != null) {
            // Source 0 tells the detail presenter the user came from this list, which makes it
            // clear serviceOrder; with no incoming bundle this returns null.
            bundle.putInt("source", 0);
        }
        return bundle;
    }

    @Override
    public void onDestory() {
        eventBus.unregister(this);
    }

    public void onEvent(FinishEvent finishEvent) {

    }
}
