package core.settlement.presenter;

import base.utils.EventBusManager;

import com.google.gson.Gson;

import core.settlement.base.Settlement;
import core.settlement.model.PayMethodChangeEvent;
import core.settlement.view.BaseView;
import core.settlement.view.PayMethodView;

import jd.data.common.BasicModule;
import jd.data.common.PayMethodData;

/**
 * Pay method module. The first reply's default is taken; a choice of another method settles again
 * (PayMethodChangeEvent action 2), since prices and coupons depend on it.
 */
public class PayMethodPresenter implements BasePresenter {

    private int settlementType;
    private PayMethodView payMethodView;
    private PayMethodData payMethodData;
    private int selectedPayType = Settlement.Pay.ON_LINE;
    private boolean isFirst = true;

    public PayMethodPresenter(int settlementType) {
        this.settlementType = settlementType;
    }

    @Override
    public void setVH(BaseView view) {
        payMethodView = (PayMethodView) view;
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
        payMethodView.setTitle(module.getTitle());
        if (module.getData() != null) {
            Gson gson = new Gson();
            try {
                payMethodData = gson.fromJson(gson.toJson(module.getData()), PayMethodData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (payMethodData != null) {
            if (isFirst && payMethodData.getPayTypeDefault() != 0) {
                selectedPayType = payMethodData.getPayTypeDefault();
            }
            payMethodView.setPayMethods(payMethodData.getPaymentTextDTOList(), selectedPayType);
        }
        isFirst = false;
        EventBusManager.getInstance().post(new PayMethodChangeEvent(1, selectedPayType));
    }

    public void selectPayMethod(int payType) {
        if (payType == selectedPayType) {
            return;
        }
        selectedPayType = payType;
        if (payMethodData != null) {
            payMethodView.setPayMethods(payMethodData.getPaymentTextDTOList(), selectedPayType);
        }
        EventBusManager.getInstance().post(new PayMethodChangeEvent(2, payType));
    }
}
