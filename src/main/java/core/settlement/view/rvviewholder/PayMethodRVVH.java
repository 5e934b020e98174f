package core.settlement.view.rvviewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.settlement.presenter.BasePresenter;
import core.settlement.view.PayMethodVH;
import core.settlement.view.PayMethodView;

import java.util.List;

import jd.data.common.PaymentTextDTO;

/**
 * RecyclerView row of the PayMethod module; the row's work is done by PayMethodVH.
 */
public class PayMethodRVVH extends RecyclerView.ViewHolder implements PayMethodView {

    private final PayMethodVH vh;

    public PayMethodRVVH(View itemView) {
        super(itemView);
        vh = new PayMethodVH(itemView);
    }

    @Override
    public View getRootView() {
        return vh.getRootView();
    }

    @Override
    public void setTitle(String title) {
        vh.setTitle(title);
    }

    @Override
    public void setPayMethods(List<PaymentTextDTO> payMethods, int selectedPayType) {
        vh.setPayMethods(payMethods, selectedPayType);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        vh.setPresenter(presenter);
    }
}
