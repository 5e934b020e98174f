package main.address.view;

import core.myinfo.util.AddressSavedEvent;

import jd.MyInfoShippingAddress;

import main.address.callback.ICheckAddressInStoreRange;
import main.address.util.EditAddressDispatcher;

/**
 * 结算页编辑地址: before saving, the address is checked against the delivery range of the store
 * (when asked to); a saved address is posted as the selected one, a deleted one by its id.
 */
public class MyInfoAddressSettleFragment extends MyInfoAddressBaseFragment {
    private static final String TIPS_OUT_OF_RANGE = "该地址超出商家配送范围，请修改地址";

    // Like the base fragment, the arguments are kept in static fields.
    private static String sStoreId;
    private static boolean sCheckRange;
    private static boolean sFromAddressList;

    public static MyInfoAddressSettleFragment newInstance(MyInfoShippingAddress info, boolean isNewAddress,
                                                          String storeId, boolean checkRange, boolean isFromAddressList) {
        mShippingAddress = info;
        mIsNewAddress = isNewAddress;
        sStoreId = storeId;
        sCheckRange = checkRange;
        sFromAddressList = isFromAddressList;
        return new MyInfoAddressSettleFragment();
    }

    @Override
    public void handleSaveAddress() {
        EditAddressDispatcher.checkIsContainStoreId(sStoreId, mShippingAddress.getLongitude(),
                mShippingAddress.getLatitude(), sCheckRange, new ICheckAddressInStoreRange() {
                    @Override
                    public void inRange() {
                        showTips(false);
                        MyInfoAddressSettleFragment.super.handleSaveAddress();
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
        AddressSavedEvent event = new AddressSavedEvent(mShippingAddress, mIsNewAddress);
        event.setSelected(true);
        event.setFromAddressList(sFromAddressList);
        eventBus.post(event);
    }

    @Override
    public void handleAddressDeleted() {
        AddressSavedEvent event = new AddressSavedEvent(null, false);
        event.setAddressId(mShippingAddress.getId());
        event.setFromAddressList(sFromAddressList);
        eventBus.post(event);
        super.handleAddressDeleted();
    }
}
