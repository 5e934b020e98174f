package core.settlement.view.rvviewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.settlement.presenter.BasePresenter;
import core.settlement.view.DeliverTimeVH;
import core.settlement.view.DeliverTimeView;

/**
 * RecyclerView row of the DeliverTime module; the row's work is done by DeliverTimeVH.
 */
public class DeliverTimeRVVH extends RecyclerView.ViewHolder implements DeliverTimeView {

    private final DeliverTimeVH vh;

    public DeliverTimeRVVH(View itemView) {
        super(itemView);
        vh = new DeliverTimeVH(itemView);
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
    public void show() {
        vh.show();
    }

    @Override
    public void hide() {
        vh.hide();
    }

    @Override
    public void setTitle(String title) {
        vh.setTitle(title);
    }

    @Override
    public void setDeliverTime(String deliverTime) {
        vh.setDeliverTime(deliverTime);
    }

    @Override
    public void setDeliverTimeSpan(CharSequence deliverTime) {
        vh.setDeliverTimeSpan(deliverTime);
    }

    @Override
    public void setSelectedTimeDisabled() {
        vh.setSelectedTimeDisabled();
    }

    @Override
    public void showArrow() {
        vh.showArrow();
    }

    @Override
    public void hideArrow() {
        vh.hideArrow();
    }

    @Override
    public void setBtnOkAbled() {
        vh.setBtnOkAbled();
    }

    @Override
    public void setBtnOkDisabled() {
        vh.setBtnOkDisabled();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        vh.setPresenter(presenter);
    }
}
