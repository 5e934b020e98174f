package com.talrinor.payment.jdpaysdk.counter.ui.paychannel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelCoupon;

import java.util.List;

/**
 * 分期渠道的优惠券列表页。
 */
public class PayChannelFragment extends BaseFragment2 {

    private PayChannelPresenter presenter;
    private LinearLayout listLayout;

    public static PayChannelFragment newInstance() {
        return new PayChannelFragment();
    }

    public void setPresenter(PayChannelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimplePage page = new SimplePage(inflater.getContext(), "选择优惠券", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        listLayout = page.add(new LinearLayout(inflater.getContext()));
        listLayout.setOrientation(LinearLayout.VERTICAL);
        page.addButton("不使用优惠", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onNoUseClicked();
                }
            }
        });
        return page.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.start();
        }
    }

    public void showCoupons(List<ChannelCoupon> coupons) {
        listLayout.removeAllViews();
        for (final ChannelCoupon coupon : coupons) {
            Button item = new Button(listLayout.getContext());
            item.setText(coupon.info);
            item.setEnabled(coupon.canUse);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.onCouponSelected(coupon);
                    }
                }
            });
            listLayout.addView(item);
        }
    }

    public void goBack() {
        if (mActivity != null) {
            mActivity.backToFragment();
        }
    }
}
