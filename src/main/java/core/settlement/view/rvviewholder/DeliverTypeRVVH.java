package core.settlement.view.rvviewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.settlement.model.data.common.DeliverTypeData;
import core.settlement.presenter.BasePresenter;
import core.settlement.view.DeliverTypeVH;
import core.settlement.view.DeliverTypeView;

import java.util.List;

/**
 * RecyclerView row of the DeliverType module; the row's work is done by DeliverTypeVH.
 */
public class DeliverTypeRVVH extends RecyclerView.ViewHolder implements DeliverTypeView {

    private final DeliverTypeVH vh;

    public DeliverTypeRVVH(View itemView) {
        super(itemView);
        vh = new DeliverTypeVH(itemView);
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
    public void setDeliverTypes(List<DeliverTypeData.DeliverType> types, String selectedType) {
        vh.setDeliverTypes(types, selectedType);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        vh.setPresenter(presenter);
    }
}
