/*
 * Presents and validates the delivery-time section of a settlement screen. It converts the
 * module's untyped data into one of several shapes: new-format service days, old-format promise
 * days, plain server text, or a flat string list for orders that Settlement.isWaimai accepts.
 * Those lists back the wheel-dialog adapters, and a user's pick is copied into the promise fields
 * that the getters expose. setVH must run before setView, because it supplies the view and
 * registers this presenter on the shared EventBus, and onDestory unregisters it. Selection changes
 * are posted as DeliverTimeChangeEvent, and check() gates submission on whether a time was chosen.
 */
package core.settlement.presenter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import base.utils.EventBusManager;
import jd.utils.ShowTools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltetia.pdj.core.R;

import core.settlement.base.Settlement;
import core.settlement.model.ChangeAddressEvent;
import core.settlement.model.DeliverTimeChangeEvent;
import core.settlement.model.ResetDeliverTimeEvent;
import jd.data.common.BasicModule;
import jd.data.common.PromiseRespItem;
import jd.data.common.PromiseServer;
import jd.data.common.PushTime;
import jd.data.single.PromiseServerResp;
import jd.data.single.ServiceTime;
import jd.data.single.ServiceTimeData;
import core.settlement.view.BaseView;
import core.settlement.view.DeliverTimeView;
import core.settlement.view.DeliverTimeWheelDialog;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jd.utils.GsonUtil;

public class DeliverTimePresenter implements BasePresenter {

    public static final String DELIVER_AS_SOON_AS = "立即送达";
    /**
     * Assigned only from PromiseServerResp inside initDeliverTimeData, so for the flat-list order
     * type it stays 0 unless an earlier call set it; at 0 the search, check and adapter methods
     * fall to their empty branches.
     */
    public int serverFlag;  //1新版服务数据，2旧版服务数据，3直接显示服务端文案
    protected BasicModule deliveryTimeModule;  //送达时间模块数据
    protected List<PromiseRespItem> promiseRespItemList;  //旧版服务数据
    protected List<ServiceTime> serviceTimeList; //新版服务数据
    /**
     * Parsed only while isFirstSettle is true, and it may get DELIVER_AS_SOON_AS inserted at index
     * 0; the waimai adapter and the selection by index both read this array directly.
     */
    private String[] deliverTimeList;  //外卖服务数据

    private DeliverTimeView deliverTimeView;
    private EventBus eventBus;

    private int settlementType;  //订单类型
    private String title; //模块标题
    /**
     * Public and also returned by isOnTime(); it is false after every fallback to
     * DELIVER_AS_SOON_AS and true once a non-empty time list is parsed.
     */
    public boolean onTime = false; //是否有送达时效
    private String deliverTimeText; //需要显示的送达时间

    /**
     * setView clears this after its first full run, and setSelectedTime sets it again; while it is
     * true the flat list is re-parsed and the old-format defaults may be applied.
     */
    private boolean isFirstSettle = true; //是否是第一次进入结算页
    /**
     * Set by setDeliverTimeForSelected, seeded from the push flag in setDefaultDeliverTime, and
     * cleared by an address change under the new format and by setSelectedTime; check() rejects
     * non-waimai orders while it is false.
     */
    private boolean isSelectedTime = false; //用户是否选择了时间
    /**
     * Keeps DELIVER_AS_SOON_AS from being inserted twice when setSelectedTime makes the list be
     * parsed again; nothing in this class resets it.
     */
    private boolean isNowInit = false; //立即送达是否已经初始化过了

    private String nonPushTimeText; //不能送达数据
    /**
     * For the new format this is promiseDate plus a space plus the time point, which
     * notifyArtistRefresh parses as "yyyy-MM-dd HH:mm"; for the flat list it is the chosen entry
     * itself.
     */
    private String promiseTime = "";  //需要提交的具体的送达时间startTimestamp等于promiseTime的时间戳
    private PushTime nonPushTime; //不能送达数据

    //新服务时间控件数据
    private int selectedDayIndex; //预设置的天数索引
    /**
     * These indices are also the starting position of the wheels; the search methods reset both to
     * 0 when the stored pick no longer exists.
     */
    private int selectedTimeIndex; //预设置的时间索引
    /**
     * Seconds since the epoch. The address-change handler sets it to 0, so the next pick always
     * posts an event even if it is the same time as before.
     */
    private long curStartTimestamp; //上次通知的时间点  用于通知骑手时间变化

    //旧服务时间数控件数据
    private String promiseTimePoint; // 具体时间数据不含日期

    /**
     * Read only in the flat-list branch: a value of 1 together with settlementType 3 makes
     * DELIVER_AS_SOON_AS the first option.
     */
    private int totalStatus = 0;

    /**
     * Overwritten by every configTextColor call in the new-format time adapter, so it reflects the
     * row that was colored most recently.
     */
    public boolean isAbled = true;
    /**
     * Drives whether initDeliverTimeData shows the arrow, and it is what isOpenMenu returns except
     * for settlementType 6.
     */
    private boolean isOpenPicker = false;

    private long startTimestamp;  //选择的时间戳 用于通知骑手时间变化

    /**
     * settlementType is fixed for the presenter's life; it is compared with 2, 3 and 6 below and
     * passed to Settlement.isWaimai.
     */
    public DeliverTimePresenter(int settlementType) {
        this.settlementType = settlementType;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public String getExpectedDeliveryTime() {
        return expectedDeliveryTime;
    }

    public String getDeliveryTip() {
        return deliveryTip;
    }

    public int getSelectedTimeIndex() {
        return selectedTimeIndex;
    }

    public int getSelectedDayIndex() {
        return selectedDayIndex;
    }

    public String getPromiseTime() {
        return promiseTime;
    }

    public String getPromiseDate() {
        return promiseDate;
    }

    public String getPromiseEndTime() {
        return promiseEndTime;
    }

    public String getPromiseStartTime() {
        return promiseStartTime;
    }

    public boolean isOnTime() {
        return onTime;
    }

    public String getPromistType() {
        return promistType;
    }

    public boolean isWaimai() {
        return Settlement.isWaimai(settlementType);
    }


    /**
     * setView calls this before initDeliverTimeData, so the branches there that call
     * setDeliverTime may replace this text; the disabled state is not touched there.
     */
    private void setStoreIsClosed() {
        deliverTimeView.setDeliverTime("不在服务时间内");
        deliverTimeView.setSelectedTimeDisabled();
    }

    //地址变化重新判断当前送达时间是否是新地址支持的送达时间
    public void searchTimeInNewList() {
        // Under any flag other than 1 or 2 this does nothing, so plain server text and the flat
        // list keep whatever was chosen.
        if (serverFlag == 1) {
            searchTimeForNewService();
        } else if (serverFlag == 2) {
            searchTimeForOldService();
        }
    }

    //地址变化重新判断当前送达时间是否是新地址支持的送达时间
    public void searchTimeInNewListForWaimai() {
        // A null or empty list returns at once, leaving promiseTime unchanged. Example:
        // promiseTime "12:30" against a new list ["13:00","13:30"] finds no match, so the first
        // entry becomes the choice and is shown.
        if (deliverTimeList == null || deliverTimeList.length <= 0) return;
        boolean isExistedTime = false;
        for (int i = 0; i < deliverTimeList.length; i++) {
            if (deliverTimeList[i].equals(promiseTime)) {
                isExistedTime = true;
                break;
            }
        }
        // An unsupported time falls back to the first entry of the new list.
        if (isExistedTime) return;
        setDeliverTimeForSelectedForWaimai(0);
        //重置时间
    }

    /**
     * Looks for the stored promiseDate among the days, then for the stored time text within that
     * day. If either is missing, only the wheel indices go back to 0; the promise fields keep the
     * old values until the user picks again.
     */
    private void searchTimeForOldService() {
        if (promiseRespItemList == null || promiseRespItemList.size() <= 0) {
            return;
        }
        boolean isExistedDay = false;
        boolean isExistedTime = false;
        for (int i = 0; i < promiseRespItemList.size(); i++) {
            if (promiseRespItemList.get(i).getPromiseDate().equals(promiseDate)) {
                isExistedDay = true;
                for (int j = 0; j < promiseRespItemList.get(i).getPromiseTimeRespItems().size(); j++) {
                    if (promiseRespItemList.get(i).getPromiseTimeRespItems().get(j).getPromiseTimeText().equals(promiseTimePoint)) {
                        isExistedTime = true;
                        break;
                    }
                }
            }
        }

        if (!isExistedDay || !isExistedTime) {
            selectedDayIndex = 0;
            selectedTimeIndex = 0;
        }
    }

    /**
     * Works like the old-format search, but matches ServiceTime dates and time strings. Example:
     * if the stored day exists but its time slot is gone, isExistedTime stays false and both
     * indices reset to 0.
     */
    private void searchTimeForNewService() {
        if (serviceTimeList == null || serviceTimeList.size() <= 0) {
            return;
        }
        boolean isExistedDay = false;
        boolean isExistedTime = false;
        for (int i = 0; i < serviceTimeList.size(); i++) {
            if (serviceTimeList.get(i).getDate().equals(promiseDate)) {
                isExistedDay = true;
                for (int j = 0; j < serviceTimeList.get(i).getTimes().size(); j++) {
                    if (serviceTimeList.get(i).getTimes().get(j).getTime().equals(promiseTimePoint)) {
                        isExistedTime = true;
                        break;
                    }
                }
            }
        }

        if (!isExistedDay || !isExistedTime) {
            selectedDayIndex = 0;
            selectedTimeIndex = 0;
        }
    }

    /**
     * Throws ClassCastException if the view is not a DeliverTimeView. Registering here is what
     * lets the onEvent methods receive events, so this must be called before setView or
     * initDeliverTimeData, which both use deliverTimeView.
     */
    @Override
    public void setVH(BaseView view) {
        this.deliverTimeView = (DeliverTimeView) view;
        eventBus = EventBusManager.getInstance();
        eventBus.register(this);

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestory() {
        // Pairs with the registration in setVH; calling this before setVH would fail, because
        // eventBus would still be null.
        eventBus.unregister(this);
    }

    /**
     * Only the new format drops the pick on an address change, so check() will demand a new
     * selection. The old format keeps its fields and depends on searchTimeInNewList to reconcile
     * them.
     */
    public void onEvent(ChangeAddressEvent event) {
        if (serverFlag == 1) {
            //新服务地址变化后重置已选时间
            isSelectedTime = false;
            promiseTime = "";
            curStartTimestamp = 0;
        }
    }

    public void onEvent(ResetDeliverTimeEvent event) {

    }

    /**
     * A null or hidden module returns before anything is shown and before isFirstSettle is
     * cleared, so the first real parse happens on the next visible module. Example: isOpen false
     * with settlementType 2 shows the out-of-service text before parsing.
     */
    public void setView(BasicModule module, int totalStatus, boolean isOpen) {
        this.deliveryTimeModule = module;
        this.totalStatus = totalStatus;
        if (deliveryTimeModule == null || !deliveryTimeModule.isShow()) {
            return;
        }

        deliverTimeView.show();
        title = deliveryTimeModule.getTitle();
        if (!TextUtils.isEmpty(title)) {
            deliverTimeView.setTitle(title);
        }
        if (!isOpen && 2 == settlementType) {
            setStoreIsClosed();
        }
        initDeliverTimeData();
        isFirstSettle = false;

    }


    /**
     * Does nothing when the server sent no PushTime. A non-empty nonPushTimeText replaces the
     * text; otherwise the text from an earlier call is reused. The one prompt string is drawn
     * gray, and any other text is drawn in the settlement blue.
     */
    private void setDefaultDeliverTime() {
        if (nonPushTime != null) {
            isSelectedTime = nonPushTime.isPushTimeFlag();
            nonPushTimeText = nonPushTime.getNonPushTimeText();
            if (!TextUtils.isEmpty(nonPushTimeText)) {
                deliverTimeText = nonPushTimeText;
            }
            if (deliverTimeText == null) return;
            SpannableString spannableString = new SpannableString(deliverTimeText);
            if ("选择地址后获取服务时间".equals(deliverTimeText)) {
                ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                spannableString.setSpan(grayColorSpan, 0, deliverTimeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(deliverTimeView.getContext().getResources().getColor(R.color.settlement_blue));
                spannableString.setSpan(blueColorSpan, 0, deliverTimeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            deliverTimeView.setDeliverTimeSpan(spannableString);
        }
    }


    /**
     * Each typed object is made by serializing the untyped getData() result back to JSON and
     * parsing it as the target class. Any exception, including a failed cast of plain text, falls
     * back to DELIVER_AS_SOON_AS with the picker closed, and the final block syncs the arrow with
     * isOpenPicker.
     */
    public void initDeliverTimeData() {

        if (deliveryTimeModule != null) {
            if (deliveryTimeModule.isShow()) {
                Gson gson = GsonUtil.createGson();
                try {
                    Object moduleData = deliveryTimeModule.getData();

                    if (!Settlement.isWaimai(settlementType)) {
                        PromiseServer promiseServer = gson.fromJson(gson.toJson(moduleData), PromiseServer.class);

                        if (promiseServer != null) {

                            nonPushTime = promiseServer.getNoPushTime();
                            // Runs before serverFlag is read, so the push text and selected flag
                            // are seeded ahead of the old-format defaults, which check
                            // isSelectedTime.
                            setDefaultDeliverTime();
                            PromiseServerResp promiseServerResp = promiseServer.getPromiseServerResp();
                            if (promiseServerResp != null) {
                                serverFlag = promiseServerResp.getServerFlag();
                                Object data = promiseServerResp.getData();
                                // Under the new format deliverTimeText is not set here, so the
                                // view keeps what setDefaultDeliverTime drew; only the picker
                                // state and onTime follow from whether any days came back.
                                if (serverFlag == 1) {

                                    ServiceTimeData serviceTimeData = gson.fromJson(gson.toJson(data), ServiceTimeData.class);
                                    if (serviceTimeData != null) {
                                        serviceTimeList = serviceTimeData.getServiceTimeList();
                                        if (serviceTimeList != null && serviceTimeList.size() > 0) {
                                            isOpenPicker = true;
                                            onTime = true;
                                        } else {
                                            isOpenPicker = false;
                                            onTime = false;
                                        }
                                    } else {
                                        isOpenPicker = false;
                                        onTime = false;
                                    }


                                } else if (serverFlag == 2) {
                                    //处理旧版数据
                                    promiseRespItemList = gson.fromJson(gson.toJson(data), new TypeToken<List<PromiseRespItem>>() {
                                    }.getType());
                                    setOldServiceTime(promiseRespItemList);
                                } else if (serverFlag == 3) {
                                    deliverTimeView.hideArrow();
                                    // The cast throws if the data is not a String, and the outer
                                    // catch then falls back to DELIVER_AS_SOON_AS.
                                    deliverTimeText = (String) data;
                                    deliverTimeView.setDeliverTime(deliverTimeText);
                                }
                            } else {
                                isOpenPicker = false;
                                onTime = false;
                                deliverTimeText = DELIVER_AS_SOON_AS;
                            }
                        } else {
                            isOpenPicker = false;
                            onTime = false;
                            deliverTimeText = DELIVER_AS_SOON_AS;
                        }
                    } else {
                        // Later calls skip the flat-list parse, which keeps the user's choice
                        // across refreshes until setSelectedTime sets isFirstSettle back to true.
                        if (isFirstSettle) {
                            deliverTimeList = gson.fromJson(gson.toJson(moduleData), new TypeToken<String[]>() {
                            }.getType());
                            if (deliverTimeList != null && deliverTimeList.length > 0) {
                                isOpenPicker = true;
                                // Example: ["12:00","12:30"] with totalStatus 1 and settlementType
                                // 3 becomes [DELIVER_AS_SOON_AS,"12:00","12:30"], and
                                // DELIVER_AS_SOON_AS becomes the default pick.
                                if (1 == totalStatus && 3 == settlementType && !isNowInit) {
                                    isNowInit = true;
                                    List<String> dataList = new ArrayList<>();
                                    dataList.addAll(Arrays.asList(deliverTimeList));
                                    dataList.add(0, DELIVER_AS_SOON_AS);
                                    deliverTimeList = dataList.toArray(new String[dataList.size()]);
                                }
                                deliverTimeText = promiseTime = deliverTimeList[0];
                                onTime = true;
                            } else {
                                deliverTimeText = DELIVER_AS_SOON_AS;
                                onTime = false;
                                isOpenPicker = false;
                            }
                            deliverTimeView.setDeliverTime(deliverTimeText);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onTime = false;
                    isOpenPicker = false;
                    deliverTimeText = DELIVER_AS_SOON_AS;
                }
            }
        } else {
            onTime = false;
            isOpenPicker = false;
            deliverTimeText = DELIVER_AS_SOON_AS;
        }
        // Runs after every branch, including the catch, so the arrow always matches the final
        // isOpenPicker value.
        if (!isOpenPicker) {
            deliverTimeView.hideArrow();
        } else {
            deliverTimeView.showArrow();
            deliverTimeView.show();
        }
    }

    /**
     * 设置旧版服务时间数据
     *
     * @param promiseRespItemList
     */
    public void setOldServiceTime(List<PromiseRespItem> promiseRespItemList) {

        if (promiseRespItemList == null) {
            onTime = false;
            deliverTimeText = DELIVER_AS_SOON_AS;
        } else if (promiseRespItemList.size() == 0) {
            onTime = false;
            deliverTimeText = DELIVER_AS_SOON_AS;
        } else {
            isOpenPicker = true;
            try {
                if (isFirstSettle && isSelectedTime) {
                    promistType = promiseRespItemList.get(0).getPromiseType();
                    onTime = promiseRespItemList.get(0).getPromiseTimeRespItems().get(0).isDingshida();
                    promiseDate = promiseRespItemList.get(0).getPromiseDate();
                    String startTime = promiseRespItemList.get(0).getPromiseTimeRespItems().get(0).getPromiseStartTime();
                    String endTime = promiseRespItemList.get(0).getPromiseTimeRespItems().get(0).getPromiseEndTime();
                    // The left operand is a String, so the char ' ' is appended as a space, for
                    // example date "D" and start "S" give "D S".
                    promiseStartTime = promiseDate + ' ' + startTime;
                    promiseEndTime = promiseDate + ' ' + endTime;
                    expectedDeliveryTime = promiseRespItemList.get(0).getPromiseTimeRespItems().get(0).getExpectedDeliveryTime();
                    deliveryTip = promiseRespItemList.get(0).getPromiseTimeRespItems().get(0).getDeliveryTip();
                    deliverTimeText = promiseRespItemList.get(0).getPromiseTimeRespItems().get(0).getPromiseTimeText();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onTime = false;
                deliverTimeText = DELIVER_AS_SOON_AS;
            }
        }

    }

    /**
     * Indices come from the wheels, and nothing here checks their range. Under the old format, the
     * text is just the time point when expectedDeliveryTime is set and the day text is the literal
     * 今天; otherwise the day text goes in front. A type-2 event is then posted.
     */
    public void setDeliverTimeForSelected(int selectedDayIndex, int selectedTimeIndex) {
        isSelectedTime = true;
        this.selectedDayIndex = selectedDayIndex;
        this.selectedTimeIndex = selectedTimeIndex;
        if (serverFlag == 2) {
            promistType = promiseRespItemList.get(selectedDayIndex).getPromiseType();
            onTime = promiseRespItemList.get(selectedDayIndex).getPromiseTimeRespItems().get(selectedTimeIndex).isDingshida();
            promiseDate = promiseRespItemList.get(selectedDayIndex).getPromiseDate();
            String promiseDateText = promiseRespItemList.get(selectedDayIndex).getPromiseDateText();
            promiseTimePoint = promiseRespItemList.get(selectedDayIndex).getPromiseTimeRespItems().get(selectedTimeIndex).getPromiseTimeText();
            promiseStartTimePoint = promiseRespItemList.get(selectedDayIndex).getPromiseTimeRespItems().get(selectedTimeIndex).getPromiseStartTime();
            promiseEndTimePoint =promiseRespItemList.get(selectedDayIndex).getPromiseTimeRespItems().get(selectedTimeIndex).getPromiseEndTime();
            promiseStartTime =promiseDate + ' '+promiseStartTimePoint;
            promiseEndTime =promiseDate + ' '+promiseEndTimePoint;
            expectedDeliveryTime = promiseRespItemList.get(selectedDayIndex).getPromiseTimeRespItems().get(selectedTimeIndex).getExpectedDeliveryTime();
            deliveryTip = promiseRespItemList.get(selectedDayIndex).getPromiseTimeRespItems().get(selectedTimeIndex).getDeliveryTip();

            if (expectedDeliveryTime!=null && "今天".equals(promiseDateText)) {
                deliverTimeText = promiseTimePoint;
            } else {
                deliverTimeText = promiseRespItemList.get(selectedDayIndex).getPromiseDateText() + " " + promiseTimePoint;
            }
            notifySteppedFreight();
        } else if (serverFlag == 1) {
            // A new-format day without slots shows a toast and returns without changing the
            // promise fields, although isSelectedTime was already set above.
            if (serviceTimeList.get(selectedDayIndex).getTimes() == null || serviceTimeList.get(selectedDayIndex).getTimes().isEmpty()) {
                ShowTools.toast("请重选其他时间");
                return;
            }
            promiseDate = serviceTimeList.get(selectedDayIndex).getDate();
            promiseTimePoint = serviceTimeList.get(selectedDayIndex).getTimes().get(selectedTimeIndex).getTime();
            String dateText = serviceTimeList.get(selectedDayIndex).getDateText();
            String weekText = serviceTimeList.get(selectedDayIndex).getWeekText();
            // Example: week "W", date "D" and time "T" give "(W)D T", or "D T" when the week text
            // is empty.
            deliverTimeText = (TextUtils.isEmpty(weekText) ? "" : "(" + weekText + ")")
                    + dateText + " " + promiseTimePoint;
            // Must be set before notifyArtistRefresh, which reads promiseTime rather than taking a
            // parameter.
            promiseTime = promiseDate + " " + promiseTimePoint;
            notifyArtistRefresh();
        }
    }


    /**
     * Converts promiseTime to epoch seconds using the default time zone, and posts a type-1 event
     * only when the value differs from the last one posted. Example: choosing the same slot twice
     * posts once. An empty promiseTime or a parse failure posts nothing.
     */
    public void notifyArtistRefresh() {

        if (!TextUtils.isEmpty(promiseTime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                startTimestamp = format.parse(promiseTime).getTime() / 1000;
                if (startTimestamp != curStartTimestamp) {
                    //时间改变了，才通知骑手
                    EventBusManager.getInstance().post(new DeliverTimeChangeEvent(1, startTimestamp));
                    curStartTimestamp = startTimestamp;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Unlike the type-1 event this is not deduplicated; it carries the time points without a date,
     * plus promiseDate on its own.
     */
    public void notifySteppedFreight() {
        EventBusManager.getInstance().post(new DeliverTimeChangeEvent(2,promiseStartTimePoint,promiseEndTimePoint,promiseDate));
    }


    /**
     * The index must lie inside deliverTimeList; it updates the submitted value, the text and the
     * view together.
     */
    public void setDeliverTimeForSelectedForWaimai(int selectedTimeIndex) {
        this.selectedTimeIndex = selectedTimeIndex;
        deliverTimeText = promiseTime = deliverTimeList[selectedTimeIndex];
        deliverTimeView.setDeliverTime(deliverTimeText);
    }

    // 日期适配器
    public DeliverTimeWheelDialog.DayChangeAdapter getDayChangeWheelAdapter() {
        if (1 == serverFlag) {
            return new DeliverTimeWheelDialog.DayChangeAdapter() {

                @Override
                public int getDayCounts() {
                    return serviceTimeList == null ? 0 : serviceTimeList.size();
                }

                @Override
                public String getDayText(int dayIndex) {
                    // Builds "(week)date", leaving out either part when it is empty, which matches
                    // the prefix that setDeliverTimeForSelected puts on the shown text.
                    StringBuilder stringBuilder = new StringBuilder();

                    String weekText = serviceTimeList.get(dayIndex).getWeekText();
                    if (!TextUtils.isEmpty(weekText)) {
                        stringBuilder.append("(" + weekText + ")");
                    }

                    String dayText = serviceTimeList.get(dayIndex).getDateText();
                    if (!TextUtils.isEmpty(dayText)) {
                        stringBuilder.append(dayText);
                    }

                    return stringBuilder.toString();
                }
            };

        } else if (2 == serverFlag) {
            return new DeliverTimeWheelDialog.DayChangeAdapter() {

                @Override
                public int getDayCounts() {
                    return promiseRespItemList == null ? 0 : promiseRespItemList.size();
                }

                @Override
                public String getDayText(int dayIndex) {
                    return promiseRespItemList.get(dayIndex).getPromiseDateText();
                }
            };
        } else {
            return new DeliverTimeWheelDialog.DayChangeAdapter() {

                @Override
                public int getDayCounts() {
                    return 0;
                }

                @Override
                public String getDayText(int dayIndex) {
                    return null;
                }
            };
        }
    }

    public DeliverTimeWheelDialog.TimeChangeAdapter getTimeChangeWheelAdapter() {
        if (1 == serverFlag) {
            return new DeliverTimeWheelDialog.TimeChangeAdapter() {

                @Override
                public int getTimeCounts(int dayIndex) {
                    // A day with a null times list counts as zero slots rather than failing.
                    return serviceTimeList.get(dayIndex).getTimes() == null ? 0 : serviceTimeList.get(dayIndex).getTimes().size();
                }

                @Override
                public String getTimeText(int dayIndex, int timeIndex) {
                    // Example: time "T" with tag text "X" renders as "T(X)"; an empty tag adds
                    // nothing.
                    StringBuilder stringBuilder = new StringBuilder();
                    String timeText = serviceTimeList.get(dayIndex).getTimes().get(timeIndex).getTime();
                    if (!TextUtils.isEmpty(timeText)) {
                        stringBuilder.append(timeText);
                    }
                    String tagText = serviceTimeList.get(dayIndex).getTimes().get(timeIndex).getTagText();
                    if (!TextUtils.isEmpty(tagText)) {
                        stringBuilder.append("(" + tagText + ")");
                    }
                    return stringBuilder.toString();
                }

                @Override
                public int configTextColor(int dayIndex, int timeIndex) {

                    int resId;
                    if ("0".equals(serviceTimeList.get(dayIndex).getTimes().get(timeIndex).getTag())) {
                        isAbled = true;
                        deliverTimeView.setBtnOkAbled();
                        resId = R.color.black_333;
                    } else {
                        isAbled = false;
                        deliverTimeView.setBtnOkDisabled();
                        resId = R.color.gray_999;
                    }
                    return resId;

                }
            };

        } else if (2 == serverFlag) {
            return new DeliverTimeWheelDialog.TimeChangeAdapter() {

                @Override
                public int getTimeCounts(int dayIndex) {
                    return promiseRespItemList.get(dayIndex).getPromiseTimeRespItems() == null ? 0 : promiseRespItemList.get(dayIndex).getPromiseTimeRespItems().size();
                }

                @Override
                public String getTimeText(int dayIndex, int timeIndex) {
                    // Appends the stepped freight after four spaces when it is present, so the row
                    // reads "time    freight".
                    StringBuilder sb = new StringBuilder();
                    String promiseTimeText = promiseRespItemList.get(dayIndex).getPromiseTimeRespItems().get(timeIndex).getPromiseTimeText();
                    sb.append(promiseTimeText);
                    String steppedFreight = promiseRespItemList.get(dayIndex).getPromiseTimeRespItems().get(timeIndex).getSteppedFreight();
                    if (!TextUtils.isEmpty(steppedFreight)) {
                        sb.append("    " + steppedFreight);
                    }
                    return sb.toString();
                }


                @Override
                public int configTextColor(int dayIndex, int timeIndex) {
                    return R.color.black_333;
                }
            };
        } else {
            return new DeliverTimeWheelDialog.TimeChangeAdapter() {

                @Override
                public int getTimeCounts(int dayIndex) {
                    return 0;
                }

                @Override
                public String getTimeText(int dayIndex, int timeIndex) {
                    return null;
                }

                @Override
                public int configTextColor(int dayIndex, int timeIndex) {
                    return R.color.black_333;
                }
            };

        }
    }

    /**
     * The flat-list adapter has no day wheel and reads deliverTimeList on each call, so the
     * inserted DELIVER_AS_SOON_AS entry appears at index 0.
     */
    public DeliverTimeWheelDialog.WaimaiTimeChangeAdapter getWaimaiTimeChangeAdapter() {

        return new DeliverTimeWheelDialog.WaimaiTimeChangeAdapter() {
            @Override
            public int getTimeCounts() {

                return null == deliverTimeList ? 0 : deliverTimeList.length;
            }

            @Override
            public String getTimeText(int timeIndex) {
                return deliverTimeList[timeIndex];
            }
        };

    }

    /**
     * 对当前收货配置时间进行校验
     */
    public boolean check() {

        if (Settlement.isWaimai(settlementType)) {
            if (TextUtils.isEmpty(deliverTimeText)) {
                ShowTools.toast("请选择配送时间");
                return false;
            }
        } else {
            if (!isSelectedTime) {
                if (!TextUtils.isEmpty(nonPushTimeText)) {
                    ShowTools.toast(nonPushTimeText);
                    return false;
                }

                if (serverFlag == 1) {
                    ShowTools.toast("请选择服务时间");
                    return false;
                } else if (serverFlag == 2) {
                    ShowTools.toast("请选择配送时间");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * settlementType 6 never opens the menu, whatever the parsed data says.
     */
    public boolean isOpenMenu() {
        return 6 == settlementType ? false : isOpenPicker;
    }

    public boolean isSelectedTime() {
        return isSelectedTime;
    }

    /**
     * Resets the choice rather than setting it: the promise strings become empty and isFirstSettle
     * becomes true, so the next setView re-parses the flat list and may reapply the old-format
     * defaults. The wheel indices, curStartTimestamp and isNowInit are left unchanged.
     */
    public void setSelectedTime() {
        isSelectedTime = false;
        isFirstSettle = true;
        promiseTime = "";
        promiseDate = "";
        promiseStartTime = "";
        promiseEndTime = "";
        promiseStartTimePoint = "";
        promiseEndTimePoint = "";
        promiseTimePoint = "";
        expectedDeliveryTime  = "";
        deliveryTip = "";
    }

    //旧版数据公共字段
    public String promistType; //时间模式
    /**
     * Shared by both service formats; the two search methods compare new lists against this value,
     * and the type-2 event carries it.
     */
    private String promiseDate; // 传给接口的日期
    public String promiseStartTime; //带日期的开始时间
    public String promiseEndTime;//带日期的结束时间
    /**
     * The start and end points without the date are set only by an old-format selection, and
     * notifySteppedFreight sends them.
     */
    public String promiseStartTimePoint; //旧服务时段开始时间点
    public String promiseEndTimePoint;//旧服务时段结束时间点
    private String expectedDeliveryTime;//期望送达时间
    private String deliveryTip;//配送tip
}
