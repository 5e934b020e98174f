/*
 * Loads and shows the tracking history of one after-sales service. start reads the order, store,
 * org code and service order ids from the view's arguments and then requests the track list, which
 * is handed to the view unchanged. A successful response also stores the contact list that
 * getContactList returns, so that getter gives null until the first load succeeds.
 */
package core.salesupport.presenter;

import android.os.Bundle;

import core.TaskCallback;
import core.salesupport.contract.TrackingStatusContract;
import core.salesupport.data.model.ContactList;
import core.salesupport.data.model.TrackingStatusData;
import core.salesupport.data.task.SaleSupportTask;

import java.util.List;

import jd.ui.view.ErroBarHelper;

/**
 * 追踪状态
 */

public class TrackingStatusPresenter implements TrackingStatusContract.Presenter {

    private String orderId;
    private String storeId;
    private String orgCode;
    private String serviceOrder;
    private List<ContactList> contactList;

    private final TrackingStatusContract.View view;

    public TrackingStatusPresenter(TrackingStatusContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Arguments are read first because every id sent in the request comes from them.
        getArguments();
        requestTrackingStatus();
    }

    @Override
    public void getArguments() {
        Bundle bundle=view.getArguments();
        if(bundle!=null) {
            orderId=bundle.getString("orderId");
            storeId=bundle.getString("storeId");
            orgCode=bundle.getString("orgCode");
            serviceOrder=bundle.getString("serviceOrder");
        }
    }

    /**
     * Returns null; this screen builds no bundle for a following screen.
     */
    @Override
    public Bundle getArgumentsToNext() {
        return null;
    }

    @Override
    public void requestTrackingStatus() {
        // Failures show the error bar rather than a toast; a non-null response lacking code "0" or
        // a result shows the server's own message.
        view.showLoadingBar();
        SaleSupportTask.getSupportTrackingStatus(orderId,storeId, orgCode,serviceOrder, new TaskCallback<TrackingStatusData>() {
            @Override
            public void onResponse(TrackingStatusData response) {
                view.hideLoadingBar();
                view.hideErrorBar();
                if (response!=null&&"0".equals(response.getCode())&&response.getResult()!=null) {
                    // Contacts are stored before the title-bar phone entry appears, so
                    // getContactList already has them by then.
                    contactList=response.getResult().getContactList();
                    view.showTitleBarPhone();
                    view.update(response.getResult().getAfsTrackList());
                } else {
                    view.showErrorBar(response!=null?response.getMsg():ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String msg) {
                view.hideLoadingBar();
                view.showErrorBar(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, view.getActivity().toString());
    }

    @Override
    public List<ContactList> getContactList() {
        return contactList;
    }
}
