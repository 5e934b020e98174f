/*
 * Holds a process-wide cache of the last used shipping address and sends two Volley GET requests:
 * one fetches that address and one updates an address's last used time. Each request is built from
 * a ServiceProtocol RequestEntity, parsed with Gson in its response listener and reported through
 * an OnListener. The fetch stores its parsed result in the static field before calling the
 * listener, so code that reads getMyInfoShippingAddress after onSuccess sees the new value. The
 * static fields are public and shared with every caller, with no synchronization.
 */
package pdj.myinfo;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.PdjErrorLisenter;
import com.weltetia.common.client.RequestManager;
import com.weltetia.common.utils.OnListener;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.view.ProgressBarHelper;

import pdj.myinfo.data.MyInfoLastUsedAddressData;
import pdj.myinfo.data.MyInfoShippingAddress;
import pdj.myinfo.data.UpdateLastUsedTimeData;

public class MyInfoHelper {
    /**
     * Replaced on every fetch response: set to the parsed result, or to null when parsing fails; a
     * network error leaves it unchanged.
     */
    static public MyInfoShippingAddress myInfoShippingAddress;
    static public boolean isupdate=false;
    static public boolean isShowSelectWindos=true;
    static public boolean isLoctionEnd=false;

    public static MyInfoShippingAddress getMyInfoShippingAddress() {
        return myInfoShippingAddress;
    }

    public static void setMyInfoShippingAddress(MyInfoShippingAddress address) {
        myInfoShippingAddress = address;
    }

    private static Runnable Runnable() {
        return null;
    }

    /**
     * Same fetch without a progress bar, since a null view skips both adding and removing it.
     */
    public static void requestLastUsedAddressData(final OnListener<MyInfoShippingAddress, String> listener, String postTag) {
        requestLastUsedAddressData(listener, postTag, null);
    }

    /**
     * 请求最近一次使用地址的接口
     *
     * @param listener
     * @param postTag
     */
    public static void requestLastUsedAddressData(final OnListener<MyInfoShippingAddress, String> listener, String postTag, final View needAddProgressBarContent) {
        RequestEntity entity = ServiceProtocol.getLastUsedAddress();
        Response.Listener<String> userNameListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                MyInfoLastUsedAddressData resultData = null;
                // A parse failure is only logged; resultData stays null and the call falls through
                // to the failure branch.
                try {
                    resultData = gson.fromJson(response,
                            MyInfoLastUsedAddressData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The cache is written even when success is false, so it can hold whatever result
                // came with an unsuccessful reply.
                setMyInfoShippingAddress(resultData != null ? resultData.getResult() : null);

                // Success needs both a parsed body and getSuccess() true; the leading 1 in this
                // failure text marks this path, while 2 marks the network error path below.
                if ((resultData) != null && (resultData.getSuccess())) {
                    listener.onSuccess((resultData.getResult()));
                } else {
                    listener.onFailed("1请求地址失败");
                }
                // The progress bar is removed on both the success and the failure branch, so a bar
                // added before the request does not stay.
                if (needAddProgressBarContent != null) {
                    ProgressBarHelper.removeProgressBar(needAddProgressBarContent);
                }

            }
        };
        // The superclass handler runs first, then the caller is told of the failure and the
        // progress bar is removed.
        Response.ErrorListener errorListener = new PdjErrorLisenter(null) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                listener.onFailed("2请求地址失败");
                if (needAddProgressBarContent != null) {
                    ProgressBarHelper.removeProgressBar(needAddProgressBarContent);
                }
            }
        };

        // Added before the request is queued so the response callbacks always find a bar to
        // remove.
        if (needAddProgressBarContent != null) {
            ProgressBarHelper.addProgressBar(needAddProgressBarContent);
        }
        MyStringRequest myRequest = new MyStringRequest(Request.Method.GET,
                entity.url, entity.getParams(), userNameListener
                , errorListener);
        // Queued with postTag as its tag in RequestManager.
        RequestManager.addRequest(myRequest, postTag);
    }

    /**
     * Reports success with an empty string; on failure it passes the server message when the reply
     * is unsuccessful with a non-empty msg, and an empty string otherwise, including parse
     * failures and network errors; for example a reply with success false and an empty msg yields
     * onFailed with an empty string.
     */
    public static void updateLastUsedTime(final OnListener<String, String> listener, String addressId, String postTag) {

        RequestEntity entity = ServiceProtocol.updateLastUsedTime(addressId);
        Response.Listener<String> userNameListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                UpdateLastUsedTimeData resultData = null;
                try {
                    resultData = gson.fromJson(response,
                            UpdateLastUsedTimeData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ((resultData) != null && (resultData.getSuccess())) {
                    listener.onSuccess("");
                } else if ((resultData) != null && !(resultData.getSuccess()) && !TextUtils.isEmpty(resultData.getMsg())) {
                    listener.onFailed(resultData.getMsg());
                } else {
                    listener.onFailed("");
                }

            }
        };
        Response.ErrorListener errorListener = new PdjErrorLisenter(null) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                listener.onFailed("");
            }
        };
        MyStringRequest myRequest = new MyStringRequest(Request.Method.GET,
                entity.url, entity.getParams(), userNameListener
                , errorListener);
        RequestManager.addRequest(myRequest, postTag);
    }
}
