package core.settlement.view.rvviewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import core.settlement.presenter.BasePresenter;
import core.settlement.view.OrderMarkVH;
import core.settlement.view.OrderMarkView;

/**
 * RecyclerView row of the OrderMark module; the row's work is done by OrderMarkVH.
 */
public class OrderMarkRVVH extends RecyclerView.ViewHolder implements OrderMarkView {

    private final OrderMarkVH vh;

    public OrderMarkRVVH(View itemView) {
        super(itemView);
        vh = new OrderMarkVH(itemView);
    }

    @Override
    public View getRootView() {
        return vh.getRootView();
    }

    @Override
    public EditText getOrderMarkEditText() {
        return vh.getOrderMarkEditText();
    }

    @Override
    public void setHint(String hint) {
        vh.setHint(hint);
    }

    @Override
    public String getOrderMark() {
        return vh.getOrderMark();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        vh.setPresenter(presenter);
    }
}
