/*
 * Declares the view and presenter pair for the limit-selection screen. The presenter drives the
 * view through showData, showLimitDesc, hideList and refreshList. The view forwards row taps and
 * the confirm button to the presenter.
 */
package com.talrinor.payment.jdpaysdk.smallfree2;

import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayResultData;

/**
 * 小额免密各个View和Presenter的基类
 *
 */
public interface SmallFreeContract {

    interface View2 extends com.talrinor.payment.jdpaysdk.BaseView2<Presenter2>{

        public void showData(PayWayResultData data);
        public void showLimitDesc(String desc);
        public void initTitleBar();
        public void initViews();
        public void showRiskError();
        public void refreshList();
        public CPActivity getCPActivity();
        public void hideList();
    
    }
    
    interface Presenter2 extends com.talrinor.payment.jdpaysdk.BasePresenter2{

        /**
         * listview点击事件
         */
        public void onItemClick(int position);

        public void onConfirmClick();
        
        /**
         * The fragment reads this in onCreateView to choose between the full-screen and the
         * half-screen layout.
         */
        public boolean canPay();
    

    }
    
}
