package core.settlement.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import jd.utils.ShowTools;

import core.settlement.activity.SettleAddressListActivity;
import core.settlement.base.AddressHelper;
import core.settlement.base.Settlement;
import core.settlement.model.data.common.SettleAddress;
import core.settlement.view.AddressView;
import core.settlement.view.BaseView;

import jd.MyInfoHelper;
import jd.MyInfoUtil;
import jd.data.common.BasicModule;

/**
 * Address module: parses the address module through AddressHelper, shows the address or the
 * prompt, checks that one is chosen before ordering and opens the address list or editor.
 */
public class AddressPresenter implements BasePresenter {

    private int settlementType;
    private String storeId;
    private AddressView addressView;
    private AddressHelper addressHelper;
    private String phone;

    public AddressPresenter(int settlementType, String storeId) {
        this.settlementType = settlementType;
        this.storeId = storeId;
    }

    @Override
    public void setVH(BaseView view) {
        addressView = (AddressView) view;
        addressHelper = new AddressHelper(settlementType);
        addressHelper.setOnUpdateAddressListener(new AddressHelper.OnUpdateAddressListener() {
            @Override
            public void onUpdate(String name, String phone, String address) {
                if (!TextUtils.isEmpty(address)) {
                    addressView.showAddress(name, phone, address);
                }
            }
        });
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {
        if (addressHelper != null) {
            addressHelper.onDestory();
        }
    }

    /**
     * @param phone contact mobile given with the order (take-out orders), used when the address
     *              has none
     */
    public void setAddressView(BasicModule module, String phone) {
        this.phone = phone;
        if (module == null) {
            return;
        }
        addressHelper.praseData(module.getData());
        if (addressHelper.isShowAddress()) {
            addressView.showAddress(addressHelper.getName(), getMobile(), addressHelper.getAddressName());
        } else {
            String title = !TextUtils.isEmpty(addressHelper.getTitle()) ? addressHelper.getTitle() : module.getTitle();
            addressView.showNoAddress(title, addressHelper.getDesc());
        }
    }

    /**
     * An order needs a chosen address, except group orders, whose module carries none.
     */
    public boolean check() {
        if (Settlement.GROUP != settlementType && addressHelper.getAddressId() <= 0) {
            ShowTools.toast("请选择收货地址");
            return false;
        }
        return true;
    }

    public long getAddressId() {
        return addressHelper.getAddressId();
    }

    public String getName() {
        return addressHelper.getName();
    }

    public String getMobile() {
        return !TextUtils.isEmpty(addressHelper.getPhone()) ? addressHelper.getPhone() : phone;
    }

    public String getFullAddress() {
        return addressHelper.getAddressName();
    }

    /**
     * Types 1 and 4 open the address list, the others the editor for a new address.
     */
    public void onAddressClick() {
        Activity activity = (Activity) addressView.getContext();
        if (addressHelper.isToAddressList()) {
            Intent intent = new Intent(activity, SettleAddressListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("storeId", storeId);
            bundle.putBoolean("needCheckAddress", true);
            bundle.putBoolean("isNeedLocationInfo", addressHelper.isNeedLocationInfo());
            bundle.putInt("needCheckDelivery", 1);
            bundle.putInt("currentAddressId", addressHelper.getAddressId());
            bundle.putSerializable("address", MyInfoHelper.getMyInfoShippingAddress());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            MyInfoUtil.gotoEditAddress(activity, true, addressHelper.isNeedLocationInfo() ? SettleAddress.convertAddress(MyInfoHelper.getMyInfoShippingAddress()) : null, 2, storeId, true, false);
        }
    }
}
