package com.talrinor.payment.jdpaysdk.counter.ui.smallfree;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;
import com.talrinor.payment.jdpaysdk.counter.entity.SmallFreeInfo;

import java.util.List;

/**
 * 支付后开通小额免密的引导页。
 */
public class SmallFreeGuideFragment extends BaseFragment2 {

    private SmallFreeGuidePresenter presenter;
    private SimplePage page;
    private LinearLayout limitLayout;

    public static SmallFreeGuideFragment newInstance() {
        return new SmallFreeGuideFragment();
    }

    public void setPresenter(SmallFreeGuidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new SimplePage(inflater.getContext(), "", null);
        limitLayout = page.add(new LinearLayout(inflater.getContext()));
        limitLayout.setOrientation(LinearLayout.VERTICAL);
        page.addButton("暂不开通", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onSkipClick();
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

    @Override
    protected boolean canHandleBack() {
        if (presenter != null) {
            presenter.onSkipClick();
        }
        return true;
    }

    public void show(String title, List<SmallFreeInfo> limits) {
        page.titleBar.getTitleTxt().setText(title);
        limitLayout.removeAllViews();
        if (limits == null || limits.isEmpty()) {
            addOpenButton("立即开通", null);
            return;
        }
        for (SmallFreeInfo limit : limits) {
            addOpenButton("开通 " + limit.getDesc(), limit);
        }
    }

    private void addOpenButton(String text, final SmallFreeInfo limit) {
        Button button = new Button(limitLayout.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onOpenClick(limit);
                }
            }
        });
        limitLayout.addView(button);
    }
}
