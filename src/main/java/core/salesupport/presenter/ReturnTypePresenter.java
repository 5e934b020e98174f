/*
 * Drives the screen that submits an after-sale return request. start reads the
 * SkuReturnTypeResult, orderId, sku and source from the view's arguments and fills in the pickup
 * and contact sections. The wheel-dialog adapters read pickupTimeList, and setSelectedPickupTime
 * turns the chosen day and slot into the pickupTime string that submitAfs sends. After a
 * successful submit, the server's identifiers replace the local ones, SaleSupportDetailActivity
 * opens with FLAG_ACTIVITY_CLEAR_TOP, and a FinishEvent is posted on the shared bus. The
 * constructor registers with the bus and onDestory unregisters.
 */
package core.salesupport.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import base.utils.EventBusManager;
import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.TaskCallback;
import core.salesupport.activity.SaleSupportDetailActivity;
import core.salesupport.contract.ReturnTypeContract;
import core.salesupport.data.FinishEvent;
import core.salesupport.data.model.PickupTime;
import core.salesupport.data.model.SkuReturnTypeResult;
import core.salesupport.data.model.SubmitAfsData;
import core.salesupport.data.model.SubmitAfsResult;
import core.salesupport.data.task.SaleSupportTask;
import core.settlement.view.DeliverTimeWheelDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

import jd.ui.view.ErroBarHelper;

/**
 * 描述：提交退货单的presenter实现类
 */
public class ReturnTypePresenter implements ReturnTypeContract.Presenter {
    private ReturnTypeContract.View returnTypeView;
    private Bundle mBundle;
    private EventBus eventBus;

    private String orderId;
    private String sku;
    /**
     * Set from the Bundle and 0 when the key is missing. When it is 0, submitAfs sends a null
     * serviceOrder; it is also passed on to the detail screen.
     */
    private int source = 0;
    private SkuReturnTypeResult returnTypeResult;
    private SubmitAfsResult submitAfsResult;

    private List<PickupTime> pickupTimeList;  //时间列表
    /**
     * Stays null until a slot is chosen, and submitAfs sends whatever value it has.
     */
    private String pickupTime;  //预约时间
    private int selectedDayIndex;
    private int selectedTimeIndex;
    private String serviceOrder;
    private String storeId;
    private String orgCode;

    public ReturnTypePresenter(ReturnTypeContract.View returnTypeView) {
        this.returnTypeView = returnTypeView;
        this.returnTypeView.setPresenter(this);
        eventBus = EventBusManager.getInstance();
        eventBus.register(this);
    }

    @Override
    public void start() {
        getArguments();
        // If the result is missing, nothing is shown and pickupTimeList stays null, so the day
        // adapter reports zero days.
        if (returnTypeResult != null) {
            pickupTimeList = returnTypeResult.getPickupTimeList();
            serviceOrder = returnTypeResult.getServiceOrder();
            setPickupInfo();
            setLinkmanInfo();
        }
    }

    @Override
    public void setPickupInfo() {
        returnTypeView.setPickupInfo(returnTypeResult.getPickupType(), returnTypeResult.getPickupAddress());
    }

    @Override
    public void setLinkmanInfo() {
        returnTypeView.setLinkmanInfo(returnTypeResult.getCustomerName(), returnTypeResult.getMobile());
    }

    @Override
    public DeliverTimeWheelDialog.DayChangeAdapter getDayChangeAdapter() {
        DeliverTimeWheelDialog.DayChangeAdapter timeListChangeAdapter = new DeliverTimeWheelDialog.DayChangeAdapter() {
            @Override
            public int getDayCounts() {
                return pickupTimeList == null ? 0 : pickupTimeList.size();
            }

            @Override
            public String getDayText(int dayIndex) {
                // dayIndex must be below getDayCounts.
                return pickupTimeList.get(dayIndex).getDateDes();
            }
        };
        return timeListChangeAdapter;
    }

    @Override
    public DeliverTimeWheelDialog.TimeChangeAdapter getTimeChangeAdapter() {
        DeliverTimeWheelDialog.TimeChangeAdapter timeChangeAdapter = new DeliverTimeWheelDialog.TimeChangeAdapter() {
            @Override
            public int getTimeCounts(int dayIndex) {
                // A day whose times list is null counts as having zero slots.
                return pickupTimeList.get(dayIndex).getTimes() == null ? 0 : pickupTimeList.get(dayIndex).getTimes().size();
            }

            @Override
            public String getTimeText(int dayIndex, int timeIndex) {
                return pickupTimeList.get(dayIndex).getTimes().get(timeIndex);
            }

            @Override
            public int configTextColor(int dayIndex, int timeIndex) {
                // Every slot gets the same color, whichever day or time it is.
                return R.color.black_333;
            }
        };
        return timeChangeAdapter;
    }

    @Override
    public void submitAfs(String linkmanName, String linkmanPhone) {
        // The button stays disabled until one of the callbacks enables it again, so it cannot be
        // pressed twice during a request.
        returnTypeView.setSubmitButtonDisabled();
        returnTypeView.showLoadingBar();
        if (source == 0) {
            // For example, with source 0 the serviceOrder read in start is dropped and null is
            // sent; any other source sends the serviceOrder from returnTypeResult.
            serviceOrder = null;  //提申领单接serviceOrder为空
        }
        SaleSupportTask.submitAfs(orderId, serviceOrder, linkmanName, linkmanPhone, pickupTime, new TaskCallback<SubmitAfsData>() {
            @Override
            public void onResponse(SubmitAfsData submitAfsData) {
                returnTypeView.setSubmitButtonEnabled();
                returnTypeView.hideLoadingBar();
                if (submitAfsData != null && "0".equals(submitAfsData.getCode()) && submitAfsData.getResult() != null) {
                    // The identifiers from the response replace the local ones so the detail
                    // screen opens with the server's values.
                    orderId = submitAfsData.getResult().getOrderId();
                    storeId = submitAfsData.getResult().getStoreId();
                    orgCode = submitAfsData.getResult().getOrgCode();
                    serviceOrder = submitAfsData.getResult().getServiceOrder();
                    if (!TextUtils.isEmpty(submitAfsData.getResult().getReturnPrompt())) {
                        ShowTools.toastLong(submitAfsData.getResult().getReturnPrompt());
                    }
                    toSupportService();
                    // The event is posted after the detail activity is started, and every
                    // subscriber registered on the shared bus for FinishEvent receives it.
                    eventBus.post(new FinishEvent());
                } else {
                    ShowTools.toast(submitAfsData != null ? submitAfsData.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String s) {
                returnTypeView.setSubmitButtonEnabled();
                returnTypeView.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, returnTypeView.getActivity().toString());
    }

    @Override
    public void onDestory() {
        eventBus.unregister(this);
    }

    private void toSupportService() {
        Intent intent = new Intent(returnTypeView.getActivity(), SaleSupportDetailActivity.class);
        Bundle mbundle = new Bundle();
        mbundle.putString("orderId", orderId);
        mbundle.putString("storeId", storeId);
        mbundle.putString("orgCode", orgCode);
        mbundle.putString("serviceOrder", serviceOrder);
        mbundle.putInt("source", source);
        intent.putExtras(mbundle);
        // If SaleSupportDetailActivity is already in the task, the activities above it are cleared
        // and that instance is brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        returnTypeView.getActivity().startActivity(intent);
    }


    @Override
    public int getSelectedTimeIndex() {
        return selectedTimeIndex;
    }

    @Override
    public void setSelectedPickupTime(int selectedDayIndex, int selectedTimeIndex) {
        //选中的时间位置
        this.selectedDayIndex = selectedDayIndex;
        this.selectedTimeIndex = selectedTimeIndex;
        // For example, date D, dateDes "Tomorrow" and time "10:00-11:00" show "Tomorrow
        // 10:00-11:00" and send "D 10:00-11:00". Both indices must be in range of pickupTimeList
        // and that day's times.
        String date = pickupTimeList.get(selectedDayIndex).getDate();
        String dateDes = pickupTimeList.get(selectedDayIndex).getDateDes();
        String time = pickupTimeList.get(selectedDayIndex).getTimes().get(selectedTimeIndex);
        String pickupStr = dateDes + " " + time;
        pickupTime = date + " " + time;
        returnTypeView.setPickupTime(pickupStr);
    }

    @Override
    public int getSelectedDayIndex() {
        return selectedDayIndex;
    }


    @Override
    public void getArguments() {
        Bundle bundle = returnTypeView.getArguments();
        if (bundle != null) {
            returnTypeResult = (SkuReturnTypeResult) bundle.getSerializable("returnTypeResult");
            orderId = bundle.getString("orderId");
            sku = bundle.getString("sku");
            source = bundle.getInt("source");
        }
    }

    @Override
    public Bundle getArgumentsToNext() {
        // The Bundle is created once and reused; each call overwrites its keys, and source is
        // always 1 whatever the field holds.
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        mBundle.putString("orderId", orderId);
        mBundle.putString("sku", sku);
        mBundle.putInt("source", 1);
        return mBundle;
    }

    public void onEvent(FinishEvent finishEvent) {

    }

}
