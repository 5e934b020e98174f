package core.settlement.view.rvviewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.settlement.presenter.BasePresenter;
import core.settlement.view.SelfDeliverAddressVH;
import core.settlement.view.SelfDeliverAddressView;

/**
 * RecyclerView row of the SelfDeliverAddress module; the row's work is done by SelfDeliverAddressVH.
 */
public class SelfDeliverAddressRVVH extends RecyclerView.ViewHolder implements SelfDeliverAddressView {

    private final SelfDeliverAddressVH vh;

    public SelfDeliverAddressRVVH(View itemView) {
        super(itemView);
        vh = new SelfDeliverAddressVH(itemView);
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
    public void setAddress(String address) {
        vh.setAddress(address);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        vh.setPresenter(presenter);
    }
}
