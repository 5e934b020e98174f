/*
 * Pairs the pay way presenter with its fragment view. The view forwards row, help, feedback and
 * back clicks to Presenter2, and the presenter drives the view's setup, page opening and logo.
 */
package com.talrinor.payment.jdpaysdk.smallfree.payway;

import com.talrinor.payment.jdpaysdk.BasePresenter2;
import com.talrinor.payment.jdpaysdk.BaseView2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayInfo;

public interface PayWayContract {
	
	interface Presenter2 extends BasePresenter2 {

		/**
		 * list适配器
		 */
		void setAdapter(PayWayAdapter payWayAdapter);

		/**
		 * 点击
		 */
		void onPayWayClicked(PayWayInfo payWayInfo);

		/**
		 * 意见反馈
		 */
		void onFeedbackClicked();

		/**
		 * 帮助与客服
		 */
		void onHelpClicked();
		
		/**
		 * Reached both from hardware back and from the title bar's back button.
		 */
		void onBackPressed();
	}

	interface View2 extends BaseView2<Presenter2> {

		/**
		 * 更新顶栏
		 */
		void initTitleBar();

		/**
		 * 初始化控件
		 */
		void initViews();

		/**
		 * 意见反馈页面跳转
		 * @param feedbackUrl
		 */
		void openFeedbackPage(String feedbackUrl);

		/**
		 * 帮助与客服跳转
		 * @param helpUrl
		 */
		void openHelpPage(String helpUrl);
		
		/**
		 * Receives the bottom description from the presenter and loads it into the logo image.
		 */
		void showLogo(String url);
		
		/**
		 * Used by the presenter to start flows or finish; callers check for null.
		 */
		CPActivity getCPActivity();

	}
}
