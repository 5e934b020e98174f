package core.settlement.view.rvviewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.settlement.presenter.BasePresenter;
import core.settlement.view.CouVouVH;
import core.settlement.view.CouVouView;

/**
 * RecyclerView row of the CouVou module; the row's work is done by CouVouVH.
 */
public class CouVouRVVH extends RecyclerView.ViewHolder implements CouVouView {

    private final CouVouVH vh;

    public CouVouRVVH(View itemView) {
        super(itemView);
        vh = new CouVouVH(itemView);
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
    public void setTitle(String title) {
        vh.setTitle(title);
    }

    @Override
    public void setCouponText(String text) {
        vh.setCouponText(text);
    }

    @Override
    public void setCouponEnabled(boolean enabled) {
        vh.setCouponEnabled(enabled);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        vh.setPresenter(presenter);
    }
}
