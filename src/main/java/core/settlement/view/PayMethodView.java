package core.settlement.view;

import android.view.View;

import java.util.List;

import jd.data.common.PaymentTextDTO;

/**
 * Pay method row (在线支付 / 货到付款).
 */
public interface PayMethodView extends BaseView {

    View getRootView();

    void setTitle(String title);

    void setPayMethods(List<PaymentTextDTO> payMethods, int selectedPayType);
}
