/*
 * Pairs a presenter and a view for choosing how returned goods are handled. The presenter fills
 * pickup and contact details, tracks the chosen pickup day and time, supplies the wheel-dialog
 * adapters, and submits the request. The view shows those values and enables or disables the
 * submit button.
 */
package core.salesupport.contract;

import core.BasePresenter;
import core.BaseView;
import core.settlement.view.DeliverTimeWheelDialog;

/**
 * 用来描述退换货物流配置的
 */
public class ReturnTypeContract {
    public interface Presenter extends BasePresenter {


        /**
         * 设置自提信息
         */
        void setPickupInfo();

        /**
         * 设置联系人信息
         */
        void setLinkmanInfo();

        /**
         * 提交售后
         */
        void submitAfs(String afsRemarkReasonId, String remark);

        /**
         * 设置选中的取件时间
         *
         * @param index1 选中的天的index
         * @param index2 选中的天对应时间的index
         */
        void setSelectedPickupTime(int index1, int index2);

        /**
         * 获取滚轮item改变的index
         */
        int getSelectedDayIndex();

        /**
         * The time index is relative to the day chosen by getSelectedDayIndex.
         */
        int getSelectedTimeIndex();

        /**
         * 得到时间改变控件需要的适配器
         */
        DeliverTimeWheelDialog.DayChangeAdapter getDayChangeAdapter();

        DeliverTimeWheelDialog.TimeChangeAdapter getTimeChangeAdapter();

        void onDestory();

    }

    public interface View extends BaseView<Presenter> {


        /**
         * 设置自提信息
         */
        void setPickupInfo(String pickupInfo, String invoiceDetail);


        /**
         * 设置联系人信息
         */
        void setLinkmanInfo(String name, String phone);

        /**
         * Submit state has separate enable and disable calls rather than a boolean.
         */
        void setSubmitButtonEnabled();

        void setSubmitButtonDisabled();

        void setPickupTime(String pickupTime);


    }
}
