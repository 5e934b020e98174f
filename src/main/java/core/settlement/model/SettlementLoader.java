package core.settlement.model;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.EventBusManager;

import jd.net.PDJRequestManager;

/**
 * Sends the settle request and posts its reply as a SettlementEvent.
 */
public class SettlementLoader implements ILoadSettlement {

    @Override
    public void settlement(RequestEntity requestEntity, String requestTag) {
        JDStringRequest request = new JDStringRequest(requestEntity, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                EventBusManager.getInstance().post(new SettlementEvent(true, response));
            }
        }, new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int errorCode) {
                EventBusManager.getInstance().post(new SettlementEvent(false, error));
            }
        });
        PDJRequestManager.addRequest(request, requestTag);
    }
}
