package core.settlement.view;

import android.view.View;

/**
 * Address of the store where a self-pickup order is fetched.
 */
public interface SelfDeliverAddressView extends BaseView {

    View getRootView();

    void setTitle(String title);

    void setAddress(String address);
}
