package core.settlement.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.presenter.BasePresenter;
import core.settlement.presenter.CouVouPresenter;

/**
 * Coupon row: the coupon in use or how many can be used; a tap opens the coupon list.
 */
public class CouVouVH implements CouVouView, View.OnClickListener {

    private View rootView;
    private TextView tvTitle;
    private TextView tvCoupon;
    private View couponView;
    private CouVouPresenter presenter;

    public CouVouVH(View view) {
        rootView = view;
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvCoupon = (TextView) view.findViewById(R.id.tv_coupon_text);
        couponView = view.findViewById(R.id.rl_cou_vou);
        couponView.setOnClickListener(this);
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
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setCouponText(String text) {
        tvCoupon.setText(text);
    }

    @Override
    public void setCouponEnabled(boolean enabled) {
        couponView.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            presenter.openCouponList();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (CouVouPresenter) presenter;
    }
}
