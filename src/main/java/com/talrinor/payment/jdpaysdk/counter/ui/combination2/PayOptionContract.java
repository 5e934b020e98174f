/*
 * Declares the two sides of the pay-option screen: the view shows a ChannelInfoResult and goes
 * back, and the presenter receives the channel the user picked. PayOptionFragment and
 * PayOptionPresenterImpl implement them and are linked through setPresenter.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.combination2;

import com.talrinor.payment.jdpaysdk.BasePresenter2;
import com.talrinor.payment.jdpaysdk.BaseView2;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfoResult;

/**
 * 支付方式列表
 */
public interface PayOptionContract {

    interface PayOptionPresenter extends BasePresenter2 {
        /**
         * 选择指定支付方式
         */
        public void selectCombination(ChannelInfo item);
    }

    interface PayOptionView extends BaseView2<PayOptionPresenter> {

        /**
         * Redraws the list from the data the adapter already holds.
         */
        public void refreshAdapter();

        /**
         * 展示数据
         */
        public void showCombinations(ChannelInfoResult options,String sourceType);

        /**
         * 返回
         */
        public void goBack();

        public void setupTitleBar();


    }
}
