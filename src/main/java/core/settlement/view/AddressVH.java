package core.settlement.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.presenter.AddressPresenter;
import core.settlement.presenter.BasePresenter;

/**
 * Address row: the chosen address (name, mobile, address) or, without one, a prompt to create or
 * pick one. A tap goes to the presenter, which opens the address list or the address editor.
 */
public class AddressVH implements AddressView, View.OnClickListener {

    private View rootView;
    private View addressInfoView;
    private TextView tvName;
    private TextView tvMobile;
    private TextView tvAddress;
    private View noAddressView;
    private TextView tvNoAddressTitle;
    private TextView tvNoAddressDesc;
    private AddressPresenter presenter;

    public AddressVH(View view) {
        rootView = view;
        addressInfoView = view.findViewById(R.id.ll_address_info);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        noAddressView = view.findViewById(R.id.ll_no_address);
        tvNoAddressTitle = (TextView) view.findViewById(R.id.tv_no_address_title);
        tvNoAddressDesc = (TextView) view.findViewById(R.id.tv_no_address_desc);
        view.findViewById(R.id.rl_settlement_address).setOnClickListener(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public Context getContext() {
        return rootView.getContext();
    }

    @Override
    public void showAddress(String name, String mobile, String address) {
        addressInfoView.setVisibility(View.VISIBLE);
        noAddressView.setVisibility(View.GONE);
        tvName.setText(name);
        tvMobile.setText(mobile);
        tvAddress.setText(address);
    }

    @Override
    public void showNoAddress(String title, String desc) {
        addressInfoView.setVisibility(View.GONE);
        noAddressView.setVisibility(View.VISIBLE);
        tvNoAddressTitle.setText(TextUtils.isEmpty(title) ? "新建收货地址" : title);
        tvNoAddressDesc.setText(desc);
        tvNoAddressDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            presenter.onAddressClick();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (AddressPresenter) presenter;
    }
}
