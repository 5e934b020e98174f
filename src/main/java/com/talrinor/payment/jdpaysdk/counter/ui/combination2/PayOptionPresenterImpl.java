/*
 * Connects the pay-option view to the shared CombinationDataManager. start sets up the title bar
 * and shows the stored combinations. selectCombination writes the chosen pid back into that shared
 * data, then returns to the previous page.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.combination2;

import android.support.annotation.NonNull;

import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfo;
import com.talrinor.payment.jdpaysdk.counter.ui.combination.CombinationDataManager;

/**
 * 支付方式列表
 */
public class PayOptionPresenterImpl implements PayOptionContract.PayOptionPresenter {

    private PayOptionContract.PayOptionView view;
    private CombinationDataManager model;

    private String sourceType;

    public PayOptionPresenterImpl(@NonNull PayOptionContract.PayOptionView view, @NonNull CombinationDataManager model, @NonNull String sourceType) {
        this.view = view;
        this.model = model;
        this.sourceType = sourceType;
        // Registers itself with the view, so construction alone completes the link.
        view.setPresenter(this);
    }
    @Override
    public void start() {
        initTitleBar();
        loadCombinations();
    }

    @Override
    public void selectCombination(ChannelInfo item) {
        // Unusable channels are ignored, leaving both the selection and the page unchanged.
        if(item.canUse) {
            // The adapter reads commendChannel at bind time, so the check mark moves to this
            // channel on refresh.
            model.getCombinationInfo().commendChannel = item.pid;
            view.refreshAdapter();
            view.goBack();
        }
    }

    public void loadCombinations() {
        // A non-null but empty list is still shown, as an empty list. A null list leaves the view
        // without an adapter.
        if (model.getCombinationInfo().combinList != null) {
            view.showCombinations(model.getCombinationInfo(),sourceType);
        }

    }

    public void initTitleBar() {
        view.setupTitleBar();
    }


}
