package core.settlement.presenter;

import android.text.TextUtils;

import base.utils.EventBusManager;

import com.google.gson.Gson;

import core.settlement.model.DeliverTypeChangeEvent;
import core.settlement.model.data.common.DeliverTypeData;
import core.settlement.view.BaseView;
import core.settlement.view.DeliverTypeView;

import jd.data.common.BasicModule;

/**
 * Delivery type module. The server marks the type in force (defaultType); a choice of another
 * type clears the chosen time and settles again (DeliverTypeChangeEvent action 2).
 */
public class DeliverTypePresenter implements BasePresenter {

    private Presenter presenter;
    private DeliverTypeView deliverTypeView;
    private String selectedDeliverType;
    private boolean changed;

    public DeliverTypePresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setVH(BaseView view) {
        deliverTypeView = (DeliverTypeView) view;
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
        deliverTypeView.setTitle(module.getTitle());
        DeliverTypeData data = null;
        if (module.getData() != null) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(gson.toJson(module.getData()), DeliverTypeData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (data != null) {
            if (!TextUtils.isEmpty(data.getDefaultType())) {
                selectedDeliverType = data.getDefaultType();
            }
            deliverTypeView.setDeliverTypes(data.getDeliverTypeList(), selectedDeliverType);
        }
        changed = false;
        // Records the type in force for the next requests without settling again.
        EventBusManager.getInstance().post(new DeliverTypeChangeEvent(1, selectedDeliverType));
    }

    public void selectDeliverType(String deliverType) {
        if (deliverType == null || deliverType.equals(selectedDeliverType) || changed) {
            return;
        }
        changed = true;
        presenter.resetDeliverTime();
        EventBusManager.getInstance().post(new DeliverTypeChangeEvent(2, deliverType));
    }

    /**
     * The type in force as a number; 0 when none is known.
     */
    public int getSelectedDeliverType() {
        try {
            return Integer.parseInt(selectedDeliverType);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
