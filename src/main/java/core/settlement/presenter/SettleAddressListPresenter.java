package core.settlement.presenter;

import core.TaskCallback;
import core.settlement.SettlementTask;
import core.settlement.model.data.common.SettleAddress;
import core.settlement.model.data.common.SettleAddressListData;
import core.settlement.view.BaseView;
import core.settlement.view.SettleAddressListView;

import java.util.ArrayList;
import java.util.List;

import jd.MyInfoShippingAddress;
import jd.ui.view.ErroBarHelper;

/**
 * Address list of the settlement page: addresses the store delivers to first, then the others
 * under a "out of range" title.
 */
public class SettleAddressListPresenter implements BasePresenter {

    private String storeId;
    private int needCheckDelivery;
    private SettleAddressListView view;

    public SettleAddressListPresenter(String storeId, int needCheckDelivery) {
        this.storeId = storeId;
        this.needCheckDelivery = needCheckDelivery;
    }

    public String getStoreId() {
        return storeId;
    }

    @Override
    public void setVH(BaseView view) {
        this.view = (SettleAddressListView) view;
        view.setPresenter(this);
        onCreate();
    }

    @Override
    public void onCreate() {
        requestSettleAddress();
    }

    @Override
    public void onDestory() {
    }

    public void requestSettleAddress() {
        view.hideErrorBar();
        view.showProgressBar();
        SettlementTask.getAddressList(storeId, needCheckDelivery, new TaskCallback<SettleAddressListData>() {
            @Override
            public void onResponse(SettleAddressListData data) {
                view.hideProgressBar();
                view.hideErrorBarFullScreen();
                view.showContentView();
                if (data != null && "0".equals(data.getCode())) {
                    List<MyInfoShippingAddress> list = sort(data.getResult());
                    view.updateAddressList(list);
                    view.showBtnCreateNewAddress();
                } else {
                    view.showErrorBarFullScreen(data != null && data.getMsg() != null ? data.getMsg() : ErroBarHelper.ERRO_TYPE_PARSE_NAME, new Runnable() {
                        @Override
                        public void run() {
                            requestSettleAddress();
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(String error) {
                view.hideProgressBar();
                view.showErrorBarFullScreen(ErroBarHelper.ERRO_TYPE_NET_INTERNET, new Runnable() {
                    @Override
                    public void run() {
                        requestSettleAddress();
                    }
                });
            }
        }, view.getCtx().toString());
    }

    /**
     * Deliverable addresses keep their order and come first; the first other one carries the
     * title of the out-of-range block.
     */
    private List<MyInfoShippingAddress> sort(List<SettleAddress> addresses) {
        List<MyInfoShippingAddress> canDelivery = new ArrayList<>();
        List<MyInfoShippingAddress> cannotDelivery = new ArrayList<>();
        if (addresses != null) {
            for (SettleAddress address : addresses) {
                if (address == null) {
                    continue;
                }
                address.showTitle = false;
                if (address.canDelivery) {
                    canDelivery.add(address);
                } else {
                    cannotDelivery.add(address);
                }
            }
        }
        if (!cannotDelivery.isEmpty()) {
            cannotDelivery.get(0).showTitle = true;
        }
        canDelivery.addAll(cannotDelivery);
        return canDelivery;
    }
}
