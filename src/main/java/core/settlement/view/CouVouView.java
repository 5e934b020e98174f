package core.settlement.view;

import android.content.Context;
import android.view.View;

/**
 * Coupon row of the settlement page.
 */
public interface CouVouView extends BaseView {

    View getRootView();

    Context getContext();

    void setTitle(String title);

    void setCouponText(String text);

    void setCouponEnabled(boolean enabled);
}
