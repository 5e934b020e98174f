/*
 * Fetches the settlement address list asynchronously: getAddressList builds a string request from
 * the store id and delivery-check flag and queues it under the caller's tag. The listeners then
 * report either a parsed SettleAddressListData or an error string to the TaskCallback, which may
 * be null.
 */
package core.settlement;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;

import com.google.gson.Gson;

import core.TaskCallback;
import core.net.CoreServiceProtocol;
import core.settlement.model.data.common.SettleAddressListData;

import jd.net.PDJRequestManager;

public class SettlementTask {
    public static void getAddressList(String storeId, int needCheckDelivery, final TaskCallback taskCallback, String requestTag) {
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                SettleAddressListData settleAddressListData;
                try {
                    // A malformed body makes Gson throw, so the callback gets an empty error
                    // string and onResponse is skipped.
                    settleAddressListData = gson.fromJson(response, SettleAddressListData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null)
                        taskCallback.onErrorResponse("");
                    return;
                }
                if (taskCallback != null)
                    taskCallback.onResponse(settleAddressListData);
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int errorcode) {
                // Only the error text is forwarded; the numeric errorcode is dropped here.
                if (taskCallback != null)
                    taskCallback.onErrorResponse(error);
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(CoreServiceProtocol
                .getAddressList(storeId, needCheckDelivery), listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, requestTag);
    }
}
