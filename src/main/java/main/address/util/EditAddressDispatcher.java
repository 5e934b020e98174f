/*
 * Picks which add-or-edit address fragment to show based on the entry source, and checks with the
 * server whether a coordinate lies within a store's delivery range. The range check answers
 * through ICheckAddressInStoreRange. When no check is needed, it answers at once; otherwise it
 * answers from the network response.
 */
package main.address.util;

import android.support.v4.app.FragmentActivity;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.google.gson.Gson;

import core.myorder.data.CheckContainStoreIdData;

import jd.MyInfoShippingAddress;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;

import main.address.callback.ICheckAddressInStoreRange;
import main.address.view.MyInfoAddressBaseFragment;
import main.address.view.MyInfoAddressRebuyFragment;
import main.address.view.MyInfoAddressSettleFragment;

/**
 * 添加或者编辑页面分发器
 */
public class EditAddressDispatcher {


    /**
     * Returns null only when context is null. Every other case returns a fragment, with unknown
     * sources falling back to the base fragment.
     */
    public static MyInfoAddressBaseFragment getFragment(FragmentActivity context, MyInfoShippingAddress data,
                                                        boolean isNew, int from, String storeId, String rebuyJson,
                                                        final String storeName, final String orgCode,
                                                        final String skuId, boolean checkRange, boolean isFromAddressList) {

        MyInfoAddressBaseFragment fragment = null;
        if (context == null) {
            return fragment;
        }

        // Source 1 and any unknown source use the base fragment. Source 2 is settlement, which
        // adds the store and range-check options. Source 3 is rebuy.
        switch (from) {
            case 1:
                fragment = MyInfoAddressBaseFragment.newInstance(data, isNew);
                break;
            case 2:
                fragment = MyInfoAddressSettleFragment.newInstance(data, isNew, storeId, checkRange,isFromAddressList);
                break;
            case 3:
                // The rebuy fragment is built from the rebuy JSON and store details. The passed
                // address data is not used here.
                fragment = MyInfoAddressRebuyFragment.newInstance(isNew, storeId, rebuyJson, storeName,
                        orgCode, skuId);
                break;
            default:
                fragment = MyInfoAddressBaseFragment.newInstance(data, isNew);
                break;
        }

        return fragment;
    }


    /**
     * 检查是否是在当前服务范围内
     *
     * @param storeId
     * @param lng
     * @param lat
     */
    public static void checkIsContainStoreId(String storeId, double lng, double lat, boolean needCheck,final ICheckAddressInStoreRange callback) {
        // When no check is requested, the address is reported in range without any request being
        // made.
        if (!needCheck) {
            if (callback != null) {
                callback.inRange();
            }
            return;
        }
        RequestEntity requestEntity = ServiceProtocol.checkcontainstoreId(storeId, lng, lat);

        JDListener<String> listener = new JDListener<String>() {


            CheckContainStoreIdData checkContainStoreIdData;

            @Override
            public void onResponse(String url) {
                Gson gson = new Gson();
                checkContainStoreIdData = gson.fromJson(url, CheckContainStoreIdData.class);
                // A range answer is given only for a non-null response with code "0" and a result.
                // Any other response calls neither callback.
                if (checkContainStoreIdData != null && checkContainStoreIdData.getCode().equals("0") && checkContainStoreIdData.getResult() != null) {
                    if (checkContainStoreIdData.getResult().getExists()) {
                        if (callback !=null){
                            callback.inRange();
                        }
                    } else {
                        if (callback !=null){
                            callback.outOfRange();
                        }
                    }
                }
            }

        };

        // Network or server errors are reported as out of range, so callers treat a failed check
        // like a refusal.
        JDErrorListener errorListener = new JDErrorListener() {

            @Override
            public void onErrorResponse(String erroMsg, int erroCode) {
                if (callback !=null){
                    callback.outOfRange();
                }
            }
        };

        JDStringRequest request = new JDStringRequest(requestEntity, listener, errorListener);
        // The tag names the request within the request manager.
        PDJRequestManager.addRequest(request, "checkIsContainStoreId");
    }


}
