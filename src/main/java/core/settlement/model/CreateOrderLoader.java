package core.settlement.model;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.EventBusManager;

import jd.net.PDJRequestManager;

/**
 * Sends the create-order request and posts its reply as a CreateOrderEvent.
 */
public class CreateOrderLoader implements ICreateOrderLoader {

    @Override
    public void createOrder(RequestEntity requestEntity, String requestTag) {
        JDStringRequest request = new JDStringRequest(requestEntity, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                EventBusManager.getInstance().post(new CreateOrderEvent(true, response));
            }
        }, new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int errorCode) {
                EventBusManager.getInstance().post(new CreateOrderEvent(false, error));
            }
        });
        PDJRequestManager.addRequest(request, requestTag);
    }
}
