package core.settlement.presenter;

import com.google.gson.Gson;

import core.settlement.model.data.common.SelfAddressData;
import core.settlement.view.BaseView;
import core.settlement.view.SelfDeliverAddressView;

import jd.data.common.BasicModule;

/**
 * Pickup address module of self-pickup orders.
 */
public class SelfDeliverAddressPresenter implements BasePresenter {

    private SelfDeliverAddressView selfDeliverAddressView;

    @Override
    public void setVH(BaseView view) {
        selfDeliverAddressView = (SelfDeliverAddressView) view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {
    }

    public void setView(BasicModule module) {
        if (module == null) {
            return;
        }
        selfDeliverAddressView.setTitle(module.getTitle());
        if (module.getData() != null) {
            Gson gson = new Gson();
            try {
                SelfAddressData data = gson.fromJson(gson.toJson(module.getData()), SelfAddressData.class);
                if (data != null) {
                    selfDeliverAddressView.setAddress((data.getAddress() != null ? data.getAddress() : "") + " " + (data.getStoreName() != null ? data.getStoreName() : ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
