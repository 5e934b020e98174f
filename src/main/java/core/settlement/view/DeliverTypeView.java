package core.settlement.view;

import android.view.View;

import java.util.List;

import core.settlement.model.data.common.DeliverTypeData;

/**
 * Delivery type row (送货上门 / 到店自提 ...).
 */
public interface DeliverTypeView extends BaseView {

    View getRootView();

    void setTitle(String title);

    void setDeliverTypes(List<DeliverTypeData.DeliverType> types, String selectedType);
}
