package core.settlement.view;

import android.content.Context;
import android.view.View;

/**
 * Delivery (or service) time row; its picker is a DeliverTimeWheelDialog.
 */
public interface DeliverTimeView extends BaseView {

    View getRootView();

    Context getContext();

    void show();

    void hide();

    void setTitle(String title);

    void setDeliverTime(String deliverTime);

    void setDeliverTimeSpan(CharSequence deliverTime);

    void setSelectedTimeDisabled();

    void showArrow();

    void hideArrow();

    void setBtnOkAbled();

    void setBtnOkDisabled();
}
