package com.talrinor.payment.jdpaysdk.counter.ui.paysetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;
import com.talrinor.payment.jdpaysdk.counter.entity.PlanItem;

import java.util.List;

/**
 * 分期选择页。
 */
public class PaySettingFragment extends BaseFragment2 {

    private PaySettingPresenter presenter;
    private SimplePage page;
    private LinearLayout listLayout;

    public static PaySettingFragment newInstance() {
        return new PaySettingFragment();
    }

    public void setPresenter(PaySettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new SimplePage(inflater.getContext(), "选择分期", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        listLayout = page.add(new LinearLayout(inflater.getContext()));
        listLayout.setOrientation(LinearLayout.VERTICAL);
        return page.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.start();
        }
    }

    public void showPlans(String title, List<PlanItem> plans, String selectedId) {
        page.titleBar.getTitleTxt().setText(title);
        listLayout.removeAllViews();
        for (final PlanItem plan : plans) {
            Button item = new Button(listLayout.getContext());
            boolean selected = plan.pid != null && plan.pid.equals(selectedId);
            item.setText((selected ? "✓ " : "") + plan.selectInfo);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.onPlanSelected(plan);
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
