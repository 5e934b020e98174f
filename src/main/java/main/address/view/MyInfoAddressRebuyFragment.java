package main.address.view;

import core.myinfo.util.AddressSavedEvent;

import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.utils.OnBackListener;

import main.address.callback.ICheckAddressInStoreRange;
import main.address.util.EditAddressDispatcher;

/**
 * 再次购买时新建地址: the address must lie in the delivery range of the store of the order; once
 * saved it becomes the current address.
 */
public class MyInfoAddressRebuyFragment extends MyInfoAddressBaseFragment {
    private static final String TIPS_OUT_OF_RANGE = "该地址已超出配送范围！";

    // Like the base fragment, the arguments are kept in static fields.
    private static String sStoreId;

    public static MyInfoAddressRebuyFragment newInstance(boolean isNewAddress, String storeId, String rebuyJson,
                                                         String storeName, String orgCode, String skuId) {
        mShippingAddress = new MyInfoShippingAddress();
        mIsNewAddress = isNewAddress;
        sStoreId = storeId;
        return new MyInfoAddressRebuyFragment();
    }

    @Override
    public void handleSaveAddress() {
        EditAddressDispatcher.checkIsContainStoreId(sStoreId, mShippingAddress.getLongitude(),
                mShippingAddress.getLatitude(), true, new ICheckAddressInStoreRange() {
                    @Override
                    public void inRange() {
                        showTips(false);
                        MyInfoAddressRebuyFragment.super.handleSaveAddress();
                    }

                    @Override
                    public void outOfRange() {
                        setTipsContent(TIPS_OUT_OF_RANGE);
                        showTips(true);
                    }
                });
    }

    @Override
    public void handleAfterSaved() {
        // The saved address (it now carries its id) becomes the last used and current address.
        MyInfoHelper.updateLastUsedTime(new OnBackListener<String, String>() {
            @Override
            public void onSuccess(String obj) {
                MyInfoUtil.setSelectedAddress(1, mShippingAddress);
                postSaved();
            }

            @Override
            public void onFailed(String msg, int code) {
                postSaved();
            }
        }, mShippingAddress, toString());
    }

    private void postSaved() {
        AddressSavedEvent event = new AddressSavedEvent(mShippingAddress, mIsNewAddress);
        event.setSelected(true);
        eventBus.post(event);
    }
}
