/*
 * Drives the checkout screen. It builds a view and a presenter for each row type of the settlement
 * RecyclerView, asks for a new settlement whenever the user changes a choice, and submits the
 * order. For a given type, createViewHolder makes the view and bindView later makes its presenter
 * around that view, so the two calls are paired by type. Every choice is written into the shared
 * IDataManager, and then settle() requests again; a successful result is wrapped back into that
 * data manager and the rows are redrawn from it. The instance registers on the event bus in its
 * constructor and stops receiving events only after onDestroy.
 */
package core.settlement.settlementnew.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.utils.EventBusManager;
import jd.utils.ShowTools;

import com.tencent.bugly.crashreport.CrashReport;

import core.SettlementTask;
import core.TaskCallback;
import core.myinfo.util.AddressSavedEvent;
import core.myorder.data.OrderListBack;
import core.net.CoreServiceProtocol;
import core.pay.PayParams;
import core.pay.PaySignListener;
import core.pay.PayTools;
import core.settlement.base.Settlement;
import core.settlement.model.BackoutOrderEvent;
import core.settlement.model.data.common.BackoutOrderData;
import core.settlement.model.data.common.VoiceCodeData;
import core.settlement.model.data.result.SubmitOrderResult;
import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.SettlementTaskCallback;
import core.settlement.settlementnew.data.Product;
import core.settlement.settlementnew.data.SettlementData;
import core.settlement.settlementnew.view.AddressView;
import core.settlement.settlementnew.view.BookView;
import core.settlement.settlementnew.view.CouponView;
import core.settlement.settlementnew.view.DeliverView;
import core.settlement.settlementnew.view.MoneyView;
import core.settlement.settlementnew.view.PlatPointView;
import core.settlement.settlementnew.view.ProductView;
import core.settlement.settlementnew.view.RemarkView;
import core.settlement.settlementnew.view.SettlementView;
import core.settlement.settlementnew.view.TotalMoneyView;
import core.settlement.settlementnew.view.VipView;
import core.settlement.utils.SubmitOrderCatchException;

import de.greenrobot.event.EventBus;

import jd.BindMobileSuccessEvent;
import jd.LocationHelper;
import jd.MyInfoShippingAddress;
import jd.net.PDJRequestManager;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.utils.OnBackListener;
import jd.utils.StatUtils;
import jd.utils.StringTools;
import jd.utils.ThreadPoolManager;
import jd.utils.WordsUtils;

public class PresenterManager {

    /**
     * Row type codes shared by createViewHolder and bindView. A value outside 1 to 9 matches no
     * case, so createViewHolder returns null and bindView does nothing.
     */
    public static final int TYPE_DELIVER = 1;
    public static final int TYPE_PRODUCT = 2;
    public static final int TYPE_MONEY = 3;
    public static final int TYPE_COUPON = 4;
    public static final int TYPE_PLAT_POINT = 5;
    public static final int TYPE_VIP = 6;
    public static final int TYPE_REMARK = 7;
    public static final int TYPE_BOOK = 8;
    public static final int TYPE_TOTAL_MONEY = 9;

    private Activity context;
    private IDataManager dataManager;
    private SettlementView settlementView;
    private EventBus eventBus;
    /**
     * Stays false until the first settlement response that carries a result. Every error tip
     * receives it, so the view can treat a failure before any data was shown differently from a
     * later one.
     */
    private boolean isInit;// 第一次初始化

    /**
     * Registering here is what delivers the AddressSavedEvent, BindMobileSuccessEvent and
     * BackoutOrderEvent handlers below. It must be balanced by onDestroy.
     */
    public PresenterManager(Activity context, SettlementView settlementView, IDataManager dataManager) {
        this.context = context;
        this.settlementView = settlementView;
        this.dataManager = dataManager;
        eventBus = EventBusManager.getInstance();
        eventBus.register(this);
    }

    //////////////初始化中间View /////////////////////////////

    private AddressView addressView;
    /**
     * Created only by initHeaderView, yet the success branch of settle calls setView on it.
     * initHeaderView therefore has to run before the first settlement answer arrives.
     */
    private AddressPresenter addressPresenter;

    private DeliverView deliverView;
    private DeliverPresenter deliverPresenter;

    private ProductView productView;
    private ProductPresenter productPresenter;

    private MoneyView moneyView;
    private MoneyPresenter moneyPresenter;

    private CouponView couponView;
    private CouponPresenter couponPresenter;

    private PlatPointView platPointView;
    private PlatPointPresenter platPointPresenter;

    private VipView vipView;
    private VIPPresenter vipPresenter;

    private RemarkView remarkView;
    private RemarkPresenter remarkPresenter;

    private BookView bookView;
    private BookPresenter bookPresenter;

    private TotalMoneyView totalMoneyView;
    private TotalMoneyPresenter totalMoneyPresenter;

    /**
     * Without this the bus keeps this subscriber, and the Activity it holds, reachable after the
     * screen is gone.
     */
    public void onDestroy() {
        eventBus.unregister(this);
    }

    /**
     * The address header sits outside the recycler rows: it is given the root view and the fake
     * header from settlementView, and its presenter reads the same dataManager as the rows.
     */
    public void initHeaderView() {
        addressView = new AddressView(context, dataManager);
        addressView.initView(settlementView.getAddressRootView(), settlementView.getFakeHeaderView());
        addressPresenter = new AddressPresenter(context, addressView, dataManager, this);
    }

    /**
     * The null check makes scroll callbacks that arrive before initHeaderView harmless.
     */
    public void slideHeader(RecyclerView rvSettlement, LinearLayoutManager lm, View fakeHeaderView) {
        if (addressView != null) {
            addressView.slideUpAndDown(rvSettlement, lm, fakeHeaderView);
        }
    }

    /**
     * Each call replaces the stored view for that type with a new instance. The latest one is the
     * view that bindView later hands to the presenter, so bindView for a type only gets a view
     * after this has run for that type.
     */
    public RecyclerView.ViewHolder createViewHolder(int type, ViewGroup parent) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (type) {
            case TYPE_DELIVER:
                deliverView = new DeliverView(context, dataManager);
                viewHolder = deliverView.createViewHolder(parent);
                break;
            case TYPE_PRODUCT:
                productView = new ProductView(context, dataManager);
                viewHolder = productView.createViewHolder(parent);
                break;
            case TYPE_MONEY:
                moneyView = new MoneyView(context, dataManager);
                viewHolder = moneyView.createViewHolder(parent);
                break;
            case TYPE_COUPON:
                couponView = new CouponView(context, dataManager);
                viewHolder = couponView.createViewHolder(parent);
                break;
            case TYPE_PLAT_POINT:
                platPointView = new PlatPointView(context, dataManager);
                viewHolder = platPointView.createViewHolder(parent);
                break;
            case TYPE_VIP:
                vipView = new VipView(context, dataManager);
                viewHolder = vipView.createViewHolder(parent);
                break;
            case TYPE_REMARK:
                remarkView = new RemarkView(context, dataManager);
                viewHolder = remarkView.createViewHolder(parent);
                break;
            case TYPE_BOOK:
                bookView = new BookView(context, dataManager);
                viewHolder = bookView.createViewHolder(parent);
                break;
            case TYPE_TOTAL_MONEY:
                totalMoneyView = new TotalMoneyView(context, dataManager);
                viewHolder = totalMoneyView.createViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    /**
     * Builds a fresh presenter around the view last created for the type, replacing any earlier
     * presenter, and setView fills the row from dataManager. If createViewHolder never ran for the
     * type, the presenter receives a null view.
     */
    public void bindView(int type) {
        switch (type) {
            case TYPE_DELIVER:
                deliverPresenter = new DeliverPresenter(context, deliverView, dataManager, this);
                deliverPresenter.setView();
                break;
            case TYPE_PRODUCT:
                productPresenter = new ProductPresenter(context, productView, dataManager, this);
                productPresenter.setView();
                break;
            case TYPE_MONEY:
                moneyPresenter = new MoneyPresenter(context, moneyView, dataManager, this);
                moneyPresenter.setView();
                break;
            case TYPE_COUPON:
                couponPresenter = new CouponPresenter(context, couponView, dataManager, this);
                couponPresenter.setView();
                break;
            case TYPE_PLAT_POINT:
                platPointPresenter = new PlatPointPresenter(context, platPointView, dataManager, this);
                platPointPresenter.setView();
                break;
            case TYPE_VIP:
                vipPresenter = new VIPPresenter(context, vipView, dataManager, this);
                vipPresenter.setView();
                break;
            case TYPE_REMARK:
                remarkPresenter = new RemarkPresenter(context, remarkView, dataManager, this);
                remarkPresenter.setView();
                break;
            case TYPE_BOOK:
                bookPresenter = new BookPresenter(context, bookView, dataManager, this);
                bookPresenter.setView();
                break;
            case TYPE_TOTAL_MONEY:
                totalMoneyPresenter = new TotalMoneyPresenter(context, totalMoneyView, dataManager, this);
                totalMoneyPresenter.setView();
                break;
        }
    }

    /////////////结算请求逻辑////////////////////////////////

    public void settle() {
        settle(false);
    }

    /**
     * The flag is passed into getSettlementNewQT, which builds the request from the current data
     * manager state. The progress bar shown here is hidden by each of the three callbacks.
     */
    public void settle(boolean isClearFirstPlaceVoucherCode) {
        settlementView.showProgressBar();
        SettlementTask.settleNew(dataManager.getSettlementNewQT(isClearFirstPlaceVoucherCode), new SettlementTaskCallback<SettlementData>() {

            @Override
            public void onResponse(SettlementData data) {
                settlementView.hideProgressBar();
                settlementView.showPayButtonView();
                // A response counts as a success only if all three hold: data is present, its code
                // is "0", and its result is non-null. For example, code "0" with a null result
                // still takes the error path.
                if (data == null || !"0".equals(data.getCode()) || data.getResult() == null) {
                    if (null != data && !TextUtils.isEmpty(data.getMsg())) {
                        DataPointUtils.addClick(context, "settlementinfo", "faile", "msg", data.getMsg());
                    }
                    // The server message is shown when data exists, even if that message is empty.
                    // The network error type is used only when data is null.
                    settlementView.showSettleErrorTip(isInit, null != data ? data.getMsg():ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                } else {
                    // The order matters. The result is wrapped into dataManager first, because the
                    // list rows, the address header and the button text are all read back from it
                    // afterwards.
                    dataManager.wrapData2UI(data.getResult());
                    settlementView.refreshRecyclerView();
                    addressPresenter.setView();
                    settlementView.setBtnSubmitText(dataManager.getBtnSubmitText());
                    isInit = true;
                }
            }

            @Override
            public void onErrorResponse(String statusCode) {
                settlementView.hideProgressBar();
                settlementView.showSettleErrorTip(isInit, ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }

            @Override
            public void onCatchException() {
                settlementView.hideProgressBar();
                // Reached when the response could not be handled normally. Instead of the server
                // text, a fixed message asks the user to go back and retry.
                settlementView.showSettleErrorTip(isInit, "订单信息错误，请返回重试");
            }

        }, context.toString());

    }

    /**
     * Only page 1 flags the coupon list for refresh before fetching. The query uses the current
     * first-place and add-item voucher codes and the unique value from dataManager, and the result
     * goes straight to the caller's callback.
     */
    public void getCouponList(int pageNo, Integer mostDiscountFlag, TaskCallback taskCallback) {
        if (pageNo == 1) {
            dataManager.setNeedRefreshCouponList();
        }
        SettlementTask.getCouponList(dataManager.getFirstPlaceVoucherCode(), dataManager.getAddItemVoucherCode(), mostDiscountFlag, dataManager.getUnique(), pageNo, taskCallback, context.toString());
    }

    /**
     * The chosen code is stored first, so the settlement that follows prices the order with that
     * coupon.
     */
    public void selectCoupon(String couponCode) {
        dataManager.selectCoupon(couponCode);
        settle();
    }

    /**
     * A settlement is requested only when selectDeliverType returns true, and that request also
     * clears the first-place voucher code. When it returns false, nothing is sent.
     */
    public void selectDeliverType(String deliverType) {
        if (dataManager.selectDeliverType(deliverType)) {
            settle(true);
        }
    }

    /**
     * Both values are indices that dataManager resolves into a delivery day and a time slot before
     * the order is priced again.
     */
    public void selectDeliverTime(int selectedDayIndex, int selectedTimeIndex) {
        dataManager.selectDeliverTime(selectedDayIndex, selectedTimeIndex);
        settle();
    }

    /**
     * The selected tip id is stored and sent with the next settlement, so the total is
     * recalculated with that fee.
     */
    public void selectDeliveryFee(int selectedId) {
        dataManager.setTipId(selectedId);
        settle();
    }

    /**
     * couponView is null when the coupon row was never created. In that case the first-place
     * voucher is cleared, the view is asked to return to the first page, and the settlement also
     * clears the voucher code; otherwise a plain settlement follows.
     */
    public void onEvent(AddressSavedEvent event) {
        dataManager.newOrSelectAddress(event);
        if (couponView == null) {// 未展示券
            dataManager.setFirstPlaceVoucherCode("");
            dataManager.setNeedBackFirstPage(true);
            settle(true);
        } else {
            settle();
        }

    }

    /////////////提交订单逻辑/////////////////////////////

    public void onEvent(BindMobileSuccessEvent event) {
        submitOrder();
    }

    /**
     * The two blocks run independently. For a VIP cancellation, the settlement is reset and
     * requested again, and the stored order is still backed out afterwards if an order id exists.
     */
    public void onEvent(BackoutOrderEvent event) {
        if (event.isSuccessForVip()) {// 取消会员权益
            dataManager.backoutOrderForVIP();
            dataManager.setFirstPlaceVoucherCode("");
            dataManager.setNeedBackFirstPage(true);
            settle(true);
        }

        if (!TextUtils.isEmpty(dataManager.getOrderId())) {
            settlementView.showProgressBar();
            settlementView.showBackoutLoading();
            // The stored order id must be a decimal number, because Long.valueOf throws on any
            // other text. That id was set by a successful submit response.
            SettlementTask.backoutOrder(Long.valueOf(dataManager.getOrderId()), new TaskCallback<BackoutOrderData>() {

                @Override
                public void onResponse(BackoutOrderData data) {
                    settlementView.hideProgressBar();
                    settlementView.hideBackoutLoading();
                    // Code "0" needs no extra step. Code 50046 goes to the order list, and any
                    // other failure shows the backout dialog. An OrderListBack with type 11 is
                    // posted for every response, whatever the code.
                    if (data == null || !"0".equals(data.getCode())) {
                        if (data != null && "50046".equals(data.getCode())) {
                            PayTools.gotoOrderList(context);
                        } else {
                            settlementView.showBackoutOrderDialog();
                        }
                    }
                    eventBus.post(new OrderListBack(dataManager.getOrderId(), 11, true));
                }

                // A network failure shows the backout dialog but posts no OrderListBack, unlike
                // onResponse.
                @Override
                public void onErrorResponse(String statusCode) {
                    settlementView.hideProgressBar();
                    settlementView.hideBackoutLoading();
                    settlementView.showBackoutOrderDialog();
                }

            }, context.toString());

        }
    }

    /**
     * Requested after submit shows the voice-code dialog for code 50003. On success the get-code
     * dialog closes and the validation dialog opens with the mobile and caller, or with empty
     * strings when the result is null. On failure a toast appears only if the server sent a
     * message.
     */
    public void getVoiceCode() {
        SettlementTask.getVoiceCode(new TaskCallback<VoiceCodeData>() {

            @Override
            public void onResponse(VoiceCodeData data) {
                if (data == null || !"0".equals(data.getCode())) {
                    if (null != data && !TextUtils.isEmpty(data.getMsg())) {
                        ShowTools.toast(data.getMsg());
                        DataPointUtils.addClick(context, "settlementinfo", "faile", "msg", data.getMsg());
                    }

                } else {
                    settlementView.hideGetCodeDialog();
                    settlementView.showValidateVoiceCodeDialog(data.getResult() != null ? data.getResult().getMobile() : "", data.getResult() != null ? data.getResult().getCaller() : "");
                }
            }

            @Override
            public void onErrorResponse(String statusCode) {
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }

        }, context.toString());
    }

    /**
     * The submit-code button is disabled before submitting. submit's onResponse re-enables it, and
     * so does the catch in submitOrder. The code is stored in dataManager so that it goes out with
     * the order.
     */
    public void submitValidateCode(String validateCode) {
        settlementView.setSubmitCodeDisabled();
        dataManager.setValidateCode(validateCode);
        submitOrder();
    }

    /**
     * Any exception thrown while submit runs restores the screen: the progress bar is hidden and
     * both buttons are enabled again. The exception is then reported to Bugly, wrapped in
     * SubmitOrderCatchException.
     */
    public void submitOrder() {
        try {
            submit();
        } catch (Exception e) {
            e.printStackTrace();
            settlementView.hideProgressBar();
            settlementView.setBtnSubmitEnabled(true);
            settlementView.setSubmitCodeEnabled();
            CrashReport.postCatchedException(new SubmitOrderCatchException(e));
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast, logs a click
     * point and returns false. Each check applies only when its module key is in the module map.
     * For example, with "receiptAddress" present and an address id of 0 or null, the user is asked
     * to pick an address.
     */
    public boolean checkForSubmitOrder() {
        boolean isCanSubmitOrder = false;
        if (dataManager.getModuleMap().get("receiptAddress") != null && (dataManager.getAddressId() == null || dataManager.getAddressId() <= 0L)) {

            ShowTools.toast("请选择地址");
            DataPointUtils.addClick(context, "settlementinfo", "faile", "msg", "请选择地址");

        } else if (dataManager.getModuleMap().get("deliverTime") != null && !dataManager.isSelectedTime()) {

            // A server-supplied text explaining why no time is offered takes priority over the
            // generic request to choose a delivery time.
            if (!TextUtils.isEmpty(dataManager.getNonPushTimeText())) {
                ShowTools.toast(dataManager.getNonPushTimeText());
                DataPointUtils.addClick(context, "settlementinfo", "faile", "msg", dataManager.getNonPushTimeText());
            } else {
                ShowTools.toast("请选择配送时间");
                DataPointUtils.addClick(context, "settlementinfo", "faile", "msg", "请选择配送时间");
            }

        } else {
            // A booker name is optional, but when given it must have a word count of at most 20
            // and no illegal characters. The booker mobile is always required and must pass
            // StringTools.isMobile.
            if (dataManager.getModuleMap().get("bookInfo") != null) {

                // bookView stays null until that row's view is created, e.g. while a short window
                // shows only the header; the mobile is then the one the row would be filled with.
                String bookName = bookView != null ? bookView.getBookName() : "";
                String bookMobile = bookView != null ? bookView.getBookMobile() : dataManager.getBookUIData().getBookMobile();
                if (!TextUtils.isEmpty(bookName)) {
                    if (WordsUtils.getWordCount(bookName) > 20) {
                        ShowTools.toast("订购人姓名超过10个中文");
                        DataPointUtils.addClick(context, "settlementinfo", "faile", "msg", "订购人姓名超过10个中文");
                        return isCanSubmitOrder;
                    }
                    if (StringTools.containsIllegal(bookName)) {
                        ShowTools.toast("订购人姓名不可以输入特殊字符");
                        DataPointUtils.addClick(context, "settlementinfo", "faile", "msg", "订购人姓名不可以输入特殊字符");
                        return isCanSubmitOrder;
                    }
                }

                if (TextUtils.isEmpty(bookMobile)) {
                    ShowTools.toast("订购人电话不能为空");
                    DataPointUtils.addClick(context, "settlementinfo", "faile", "msg", "订购人电话不能为空");
                    return isCanSubmitOrder;
                }
                if (!StringTools.isMobile(bookMobile)) {
                    ShowTools.toast("订购人手机号码有误");
                    DataPointUtils.addClick(context, "settlementinfo", "faile", "msg", "订购人手机号码有误");
                    return isCanSubmitOrder;
                }
            }

            // The remark check comes last, and passing it is the only path that returns true.
            if (StringTools.containsIllegal(dataManager.getRemarkText())) {

                ShowTools.toast("备注输入非法字符！");
                DataPointUtils.addClick(context, "settlementinfo", "faile", "msg", "备注输入非法字符！");

            } else {
                isCanSubmitOrder = true;
            }
        }

        return isCanSubmitOrder;
    }

    /**
     * Called only after an order succeeds. The device is located, then the longitude and latitude
     * are sent, together with the store and order id, on a pool thread. Location failures, request
     * errors and responses are all ignored, so this never changes the screen.
     */
    private void uploadLonLat() {
        LocationHelper.getInstance().startLocation(new OnBackListener<MyInfoShippingAddress, String>() {

            @Override
            public void onSuccess(final MyInfoShippingAddress obj) {
                ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {

                    @Override
                    public void run() {
                        Double lon = obj.getLongitude();
                        Double lat = obj.getLatitude();
                        PDJRequestManager.addRequest(new JDStringRequest(CoreServiceProtocol.updateOrderLonLat(dataManager.getStoreId(), dataManager.getOrderId(), lon + "",
                                lat + ""), new JDListener<String>() {

                            @Override
                            public void onResponse(String response) {
                            }

                        }, new JDErrorListener() {

                            @Override
                            public void onErrorResponse(String error, int code) {

                            }
                        }), "");
                    }
                });
            }

            @Override
            public void onFailed(String obj, int code) {

            }
        });
    }

    /**
     * Only runs when validation passes. The submit button is disabled to block a second tap, and
     * the response callbacks, the pay listener's onDone or the catch in submitOrder enable it
     * again.
     */
    private void submit() {
        if (checkForSubmitOrder()) {
            settlementView.setBtnSubmitEnabled(false);
            settlementView.showProgressBar();
            String orderMark = dataManager.getRemarkText();
            String bookName = "";
            String bookMobile = "";
            String outGoodContent = dataManager.getOutGoodContent();
            // The booker values come from the same sources as in checkForSubmitOrder, so the
            // values that were validated are the ones sent. Without a bookInfo module both stay
            // empty.
            if (dataManager.getModuleMap().get("bookInfo") != null) {
                bookName = bookView != null ? bookView.getBookName() : "";
                bookMobile = bookView != null ? bookView.getBookMobile() : dataManager.getBookUIData().getBookMobile();
            }
            SettlementTask.submitOrder(dataManager.getCreateOrderEntity(orderMark, bookName, bookMobile, outGoodContent), new SettlementTaskCallback<SubmitOrderResult>() {

                @Override
                public void onResponse(SubmitOrderResult data) {
                    settlementView.setSubmitCodeEnabled();
                    settlementView.hideProgressBar();
                    // The order id, price and delivery time are filled only when a result is
                    // present, and they keep their defaults otherwise.
                    String orderId = "";
                    String orderPrice = null;
                    String deliverTime = null;
                    String productName = "";
                    boolean isReminded = true;
                    if (data.getResult() != null) {
                        orderId = data.getResult().getOrderId();
                        DataPointUtils.addClick(context, "settlementinfo", "to_order", "orderid", orderId);
                        // Storing the id is what later lets a BackoutOrderEvent cancel this order
                        // and lets uploadLonLat tag the location with it.
                        dataManager.setOrderId(orderId);
                        orderPrice = data.getResult().getOrderPrice() + "";
                        deliverTime = data.getResult().getDeliveryTime();
                    }

                    // The first product's name becomes the payment title. It stays empty when the
                    // list is null or empty, or when its first entry is null.
                    if (dataManager.getProductList() != null && dataManager.getProductList().size() > 0 && dataManager.getProductList().get(0) != null) {
                        productName = dataManager.getProductList().get(0).getName();
                    }

                    // On success the validate dialog closes, an OrderListBack with type 0 is
                    // posted, and a pay-sign request starts. The submit button stays disabled
                    // until the PaySignListener's onDone re-enables it.
                    if ("0".equals(data.getCode())) {
                        uploadLonLat();
                        settlementView.hideValidateCodeDialog();
                        EventBusManager.getInstance().post(new OrderListBack(orderId, 0, true));
                        PayParams params = new PayParams(productName, orderId, dataManager.getStoreId(), dataManager.getOrgCode(), orderPrice, deliverTime, new PaySignListener() {

                            @Override
                            public void onDone() {
                                settlementView.hideProgressBar();
                                settlementView.setBtnSubmitEnabled(true);
                            }

                        }, 0, false);
                        params.setKeep(false);
                        // The price string decides the toast. For "0" the user sees a plain
                        // success message; for "12.5" the user is told to pay.
                        if (Double.parseDouble(orderPrice) == 0) {
                            ShowTools.toastInThread("下单成功");
                        } else {
                            ShowTools.toastInThread("下单成功，请支付！");
                        }
                        // The progress bar comes back while the pay sign is requested, and onDone
                        // hides it.
                        settlementView.showProgressBar();
                        PayTools.INSTANCE.requestPaySign(context, params, "settlementPage");
                        StatUtils.stat(context, "t_o", orderPrice, Settlement.value(1));
                    } else if ("50001".equals(data.getCode())) {
                        settlementView.hideValidateCodeDialog();
                        settlementView.showStoreClosedDialog(data.getMsg());
                        settlementView.setBtnSubmitEnabled(true);
                    } else if ("50002".equals(data.getCode())) {
                        settlementView.hideValidateCodeDialog();
                        settlementView.showToBindMobileDialog();
                        settlementView.setBtnSubmitEnabled(true);
                    } else if ("50003".equals(data.getCode())) {
                        settlementView.hideValidateCodeDialog();
                        settlementView.showToVoiceCodeDialog(data.getMsg());
                        settlementView.setBtnSubmitEnabled(true);
                    } else if ("50004".equals(data.getCode())) {
                        ShowTools.toast(data.getMsg());
                        settlementView.setBtnSubmitEnabled(true);
                    } else if ("50046".equals(data.getCode())) {
                        PayTools.gotoOrderList(context);
                        settlementView.setBtnSubmitEnabled(true);
                    } else if ("50047".equals(data.getCode())) {
                        settlementView.setBtnSubmitEnabled(true);
                        ShowTools.toast(data.getMsg());
                        settle();
                    } else {
                        // Any other code is logged when it has a message and is shown through the
                        // settlement error tip.
                        if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                            DataPointUtils.addClick(context, "settlementinfo", "faile", "msg", data.getMsg());
                        }
                        settlementView.hideValidateCodeDialog();
                        settlementView.setBtnSubmitEnabled(true);
                        settlementView.showSettleErrorTip(isInit, data.getMsg());
                    }

                    if (!isReminded) {
                        settlementView.showSettleErrorTip(isInit, "下单失败，请重试！");
                    }
                }

                // The screen is restored without any message to the user.
                @Override
                public void onCatchException() {
                    settlementView.hideProgressBar();
                    settlementView.hideValidateCodeDialog();
                    settlementView.setBtnSubmitEnabled(true);
                }

                // A network failure re-enables the button and shows the network error tip, but
                // leaves the validate dialog as it is.
                @Override
                public void onErrorResponse(String statusCode) {
                    settlementView.hideProgressBar();
                    settlementView.setBtnSubmitEnabled(true);
                    settlementView.showSettleErrorTip(isInit, ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }, context.toString());
        }
    }

    /**
     * The points choice is stored, and the new settlement recomputes the total with or without
     * platform points.
     */
    public void setUsePlatPoint(boolean isUse) {
        dataManager.setUsePlatPoint(isUse);
        settle();
    }

}
