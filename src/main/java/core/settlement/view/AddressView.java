package core.settlement.view;

import android.content.Context;
import android.view.View;

/**
 * Delivery address row of the settlement page.
 */
public interface AddressView extends BaseView {

    View getRootView();

    Context getContext();

    void showAddress(String name, String mobile, String address);

    void showNoAddress(String title, String desc);
}
