package core.settlement.view.rvviewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.settlement.presenter.BasePresenter;
import core.settlement.view.AddressVH;
import core.settlement.view.AddressView;

/**
 * RecyclerView row of the Address module; the row's work is done by AddressVH.
 */
public class AddressRVVH extends RecyclerView.ViewHolder implements AddressView {

    private final AddressVH vh;

    public AddressRVVH(View itemView) {
        super(itemView);
        vh = new AddressVH(itemView);
    }

    @Override
    public View getRootView() {
        return vh.getRootView();
    }

    @Override
    public Context getContext() {
        return vh.getContext();
    }

    @Override
    public void showAddress(String name, String mobile, String address) {
        vh.showAddress(name, mobile, address);
    }

    @Override
    public void showNoAddress(String title, String desc) {
        vh.showNoAddress(title, desc);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        vh.setPresenter(presenter);
    }
}
