/*
 * Defines the contract between the payment check page's view and its presenter. The presenter
 * decides which inputs the view shows (CVV, mobile password, combined CVV and mobile password, or
 * pay password), reads what was typed through the getters, and drives loading and result
 * animations. The view reports user actions back through onSureClick, onCancelClick and
 * onCheckError, and calls onLoadingFinished once an end animation started by showPayResult
 * completes. The hasText and isSuccess flags pick between a full-page loading dialog and a small
 * animation in the sure button area, so showLoading, stopLoading and showPayResult should be given
 * the same choice within one request.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.paycheck;

import com.talrinor.payment.jdpaysdk.BasePresenter2;
import com.talrinor.payment.jdpaysdk.BaseView2;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;

public interface PayCheckContract {
    /**
     * 验证页view
     */
    interface View2 extends BaseView2<Presenter2> {

        /**
         * 设置标题
         */
        void setTitle(String text);

        /**
         * 显示CVV输入框
         */
        void showCvvInput();

        /**
         * 显示手机密码框
         *
         * @param isCvv   true 显示cvv+手机密码输入框；false 显示手机密码输入框
         * @param url     忘记密码链接
         */
        void showPasswordInput(boolean isCvv, String url);

        /**
         * 显示支付密码框
         *
         * @param url   忘记密码链接
         */
        void showPayPwdInput(String url);

        /**
         * 绑定确定按钮点击事件
         */
        void bindSureButton();

        /**
         * 更新密码错误信息
         */
        void showControlError(String msg, ControlInfo info);

        /**
         * 设置确定按钮是否可点击
         */
        void setSureEnabled(boolean enable);

        /**
         * 获取支付密码
         */
        String getPayPwd();

        /**
         * 获取CVV
         */
        String getCvv();

        /**
         * 获取CVV（cvv+手机密码框显示时）或手机密码
         *
         * @return CVV或手机密码，找不到返回null
         */
        String getCvvOrMobilePwd();

        /**
         * 获取所在的activity
         */
        CPActivity getHostActivity();

        /**
         * 显示网络请求的loading，动画状态为开始
         *
         * @param hasText true 显示全局loading；false 在确定按钮处显示loading
         */
        void showLoading(boolean hasText);

        /**
         * 显示网络请求的loading，动画状态为结束
         *
         * @param hasText true 关闭全局loading；false 恢复确定按钮
         */
        void stopLoading(boolean hasText);

        /**
         * 隐藏所有输入控件
         */
        void hideInputs();

        /**
         * 显示请求完成后的结束动画，动画结束后回调PayCheckPresenter的onLoadingFinished()
         *
         * @param isSuccess true 使用全局loading的结束动画；false 在确定按钮处执行showPaySuccess()
         */
        void showPayResult(boolean isSuccess);

        /**
         * 设置底部logo
         */
        void setBottomLogo(String bottomLogo);

        /**
         * 显示键盘并设置输入框焦点顺序
         */
        void setupFocusChain();

        /**
         * 点击页面空白处隐藏键盘
         */
        void bindLayoutClick();

        /**
         * 清空密码输入框中的数据（界面相关）
         */
        void clearPasswordInputs();

        /**
         * 当前绑定的ui fragment
         */
        BaseFragment2 getUiFragment();

        /**
         * 查找控件（界面相关）
         */
        void findViews();

        /**
         * Resolves a string resource id through the host; the fragment implementation delegates to
         * the activity's getString.
         */
        String getResString(int res);

        /**
         * 显示支付描述文本（界面相关）
         */
        void showPayingText(String resource);

        /**
         * 显示统一提示信息语
         */
        void showCommonTips(String msg);

        /**
         * Closes this page; the fragment implementation calls finishFragment.
         */
        void finishView();

    }

    /**
     * Callbacks the view invokes on user actions and at the end of animations; start is called by
     * the fragment on every resume.
     */
    interface Presenter2 extends BasePresenter2 {
        /**
         * 点击确认按钮时的逻辑处理
         */
        void onSureClick();

        /**
         * 点击事件取消按钮的时的逻辑处理
         */
        void onCancelClick();

        /**
         * loading动画结束
         */
        void onLoadingFinished();

        /**
         * 处理错误弹框中选择的操作
         */
        void onCheckError(ControlInfo info, CheckErrorInfo errorInfo);
    }
}
