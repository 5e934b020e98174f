package core.settlement.view;

import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.presenter.BasePresenter;

/**
 * Pickup address of a self-pickup order.
 */
public class SelfDeliverAddressVH implements SelfDeliverAddressView {

    private View rootView;
    private TextView tvTitle;
    private TextView tvAddress;

    public SelfDeliverAddressVH(View view) {
        rootView = view;
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setAddress(String address) {
        tvAddress.setText(address);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}
