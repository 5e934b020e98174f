/*
 * Turns one settlement response into the UI data objects for the settlement page, and keeps the
 * user's choices for the next settlement query and the create-order request. wrapData2UI indexes
 * the response modules by key in moduleMap, then runs the wrap methods in a fixed order. Each wrap
 * method reads its module, fills a UI data object and usually appends it to uiModuleList. Several
 * of them also store shared fields (coupon code, delivery slot, address id, bind phone) that
 * getSettlementNewQT and getCreateOrderEntity read later. The select and set methods change those
 * same fields and the single settlementNewQT instance, so the next refresh or order carries the
 * user's choices.
 */
package core.settlement.settlementnew;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import base.net.open.RequestEntity;
import base.utils.EventBusManager;
import base.utils.log.DLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.SettlementTask;
import core.TaskCallback;
import core.myinfo.util.AddressSavedEvent;
import core.receipt.model.InvoiceInfoVO;
import core.receipt.util.ReceiptGlobalManager;
import core.settlement.adapter.SettlementTrasfer;
import core.settlement.model.data.common.AddressVo;
import core.settlement.model.data.common.AddressWrap;
import core.settlement.model.data.common.DeliverTypeData;
import jd.data.common.Money;
import jd.data.common.PromiseRespItem;
import jd.data.common.PromiseTimeRespItem;
import core.settlement.model.data.common.SelfAddressData;
import core.settlement.model.data.result.CouponNumResult;
import jd.data.uimode.SettlementCreatParams;
import jd.data.uimode.SettlementParams;
import core.settlement.settlementnew.data.BaseModule;
import core.settlement.settlementnew.data.DeliverTimeNewData;
import core.settlement.settlementnew.data.ExVoucherVO;
import core.settlement.settlementnew.data.InvoiceResp;
import core.settlement.settlementnew.data.PlatPointData;
import core.settlement.settlementnew.data.Product;
import core.settlement.settlementnew.data.SettlementNewQT;
import core.settlement.settlementnew.data.SettlementResult;
import core.settlement.settlementnew.data.VIPData;
import core.settlement.settlementnew.data.VouVO;
import core.settlement.settlementnew.data.uidata.AddressUIData;
import core.settlement.settlementnew.data.uidata.BookUIData;
import core.settlement.settlementnew.data.uidata.CouponUIData;
import core.settlement.settlementnew.data.uidata.DeliveryUIData;
import core.settlement.settlementnew.data.uidata.MoneyUIData;
import core.settlement.settlementnew.data.uidata.PlatPointUIData;
import core.settlement.settlementnew.data.uidata.ProductUIData;
import core.settlement.settlementnew.data.uidata.RemarkUIData;
import core.settlement.settlementnew.data.uidata.SubmitOrderUIData;
import core.settlement.settlementnew.data.uidata.TotalMoneyUIData;
import core.settlement.settlementnew.data.uidata.VIPUIData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jd.CouponInfo;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.point.DataPointUtils;
import jd.utils.GsonUtil;
import jd.utils.PriceTools;

/**
 * IDataManager实现类
 */
public class DataManager implements IDataManager {
    /**
     * Used as the context for click tracking, and its toString() is passed as the request tag for
     * the coupon-count call.
     */
    private Context context;
    private SettlementParams requestParams;
    /**
     * A single query object is reused across refreshes. Values set once stay in it until a later
     * setter overwrites them, so the next query carries earlier choices.
     */
    private SettlementNewQT settlementNewQT = new SettlementNewQT();
    private String orgCode;
    private String storeId; // 门店id
    private String storeName; // 门店名
    private String couponCode;//选择的优惠券码
    /**
     * Filled from the server's voucher data in wrapCouponData or by setFirstPlaceVoucherCode.
     * getSettlementNewQT sends it unless the caller asks for it to be cleared.
     */
    public String firstPlaceVoucherCode;//第1个下单的优惠券code
    /**
     * Taken from the address module on each wrap. newOrSelectAddress can set it to -1, and
     * getCreateOrderEntity sends 0 while it is null.
     */
    private Long addressId;
    /**
     * Replaced on every non-null result. It is sent with the order and is also the key for the
     * available-coupon count request.
     */
    private String unique;
    private String validateCode;
    /**
     * Replaced on every non-null result and sent as the order's signature key.
     */
    private String serverSign;//签名
    private List<CouponInfo> couponInfoList;
    /**
     * Stays true until the first wrap, which sets it to false. selectDeliverType sets it back to
     * true, so the next coupon UI data is built with it set.
     */
    private boolean needBackFirstPage = true;
    public String promiseStartTime;//只包含了日期和开始时间，拼接格式是年月日+" "+开始时间
    public String promiseEndTime;//只包含了日期和结束时间，拼接格式是年月日+" "+结束时间
    /**只包含的是开始时间*/
    public String promiseStartTimePoint;
    /**只包含的是结束时间*/
    public String promiseEndTimePoint;
    /**只包含了日期*/
    private String promiseDate;

    private String deliverTimeText;//配送时间显示文字

    /**是否定时达*/
    public boolean onTime = false;

    /**促销类型*/
    public String promistType;

    /**
     * This and the two notices come from the voucher data. They are reset to "" when the coupon
     * module has no voucher entry.
     */
    private String addItemVoucherCode;
    private String addItemNoticeOne;
    private String addItemNoticeTwo ;

    private List<Product> productList;
    /**
     * Rebuilt on every wrapData2UI. Entries appear in the order the wrap methods run, not in the
     * order the server sent the modules.
     */
    private List<UIModule> uiModuleList;

    private AddressUIData addressUIData;
    private BookUIData bookUIData;
    private DeliveryUIData deliveryUIData;
    private ProductUIData productUIData;
    private MoneyUIData moneyUIData;
    private CouponUIData couponUIData;
    private RemarkUIData remarkUIData;
    private VIPUIData vipUIData;
    private PlatPointUIData platPointUIData;
    private TotalMoneyUIData totalMoneyUIData;
    private SubmitOrderUIData submitOrderUIData;
    /**
     * Recomputed on every address wrap from the address status: "2" makes it true, and any other
     * status makes it false.
     */
    private boolean needLocationInfo;
    /**
     * Updated by selectDeliverTime. checkTimeIsExsited resets this and selectedTimeIndex to 0 when
     * the stored date or slot text is no longer offered.
     */
    private int selectedDayIndex; // 送货日期索引
    private int selectedTimeIndex; // 送货时段索引
    public static final String MODULE_ADDRESS = "receiptAddress";
    public static final String MODULE_PRODUCT = "productInfo";
    public static final String MODULE_DELIVER_TIME = "deliverTime";
    public static final String MODULE_MONEY = "moneyInfo";
    public static final String MODULE_DIS_MONEY = "disMoneyInfo";
    public static final String MODULE_COU_VOU = "couponInfo";
    public static final String MODULE_DELIVER_TYPE = "deliverType";
    public static final String MODULE_SELF_DELIVER_ADDRESS = "selfAddress";
    public static final String MODULE_PLAT_POINT = "platPoints";
    public static final String MODULE_ORDER_REMARK = "orderMark";
    public static final String MODULE_OUT_GOODS = "outOfStockConfig";
    public static final String MODULE_RECEIPT = "invoice";
    public static final String MODULE_SUBMIT_INFO = "submitInfo";
    public static final String MODULE_BOOK_INFO = "bookInfo";
    public static final String MODULE_VIP = "vip";
    public static final String MODULE_PAY = "payMethod";
    private String bookMobile;
    private String nonPushTimeText;
    private boolean showLine;
    private String bookName;
    private String btnSubmitText;
    /**
     * Read from the address module and kept when a later response has no bind-phone data.
     * wrapBookData uses it only on the first wrap.
     */
    private int bindType;
    private String deliveryTip;
    private String bindNewPhone;
    private Gson gson;
    private String expectedDeliveryTime;
    private String promiseTimePoint; // 送达时间点 eg：8月16日 10:00-11:00
    /**
     * True until the first wrapData2UI finishes, and set back to true by resetDeliverTime.
     * Together with isSelectedTime it decides whether initDeliverTime applies the first slot as
     * the default.
     */
    private boolean isFirstSettle = true;
    /**
     * True from construction until the end of the first wrapData2UI that has a module list. A null
     * result or null list leaves it true.
     */
    private boolean isInit;
    /**
     * Set from the server's pushTimeFlag on each deliver-time wrap, and forced to true once the
     * user picks a slot in selectDeliverTime.
     */
    private boolean isSelectedTime;
    private String promiseTime = "";
    /**
     * The server's default delivery type. selectDeliverType compares against it, and
     * getCreateOrderEntity parses it as an int, sending 0 when it is empty.
     */
    private String selectedDeliverType;
    /**
     * Set by selectDeliverType and used up once by wrapDeliverData. That wrap clears every stored
     * delivery-time field and then sets the flag back to false.
     */
    private boolean isDeliverTypeChanged = false;
    /**
     * Null when the coupon module has no voucher entry. Only a value above 0 shows a discount
     * amount.
     */
    private Long discountMoney;
    /**
     * Mirrors setUsePlatPoint as 1 or 0 and is sent as the order's platform-points flag.
     */
    private int platformPoints;
    private String outGoodContent;
    /**
     * Set to 4 after each wrap and written into the query as the string "4". selectDeliverType and
     * backoutOrderForVIP put "first" into the query instead.
     */
    private int payType;
    private String orderId;
    /**
     * The date list from the deliver-time module. selectDeliverTime indexes into it, and
     * checkTimeIsExsited searches it.
     */
    private List<PromiseRespItem> promiseDateRespItems;
    /**
     * newOrSelectAddress sets this to true after every address event. Only the setter clears it.
     */
    public boolean isChangeAddress = false;
    @Override
    public boolean isChangeAddress() {
        return isChangeAddress;
    }

    @Override
    public void setChangeAddress(boolean changeAddress) {
        isChangeAddress = changeAddress;
    }
    @Override
    public void setFirstPlaceVoucherCode(String code) {
        // Writes the field and the query together, so the code is sent even when
        // getSettlementNewQT is not called again.
        firstPlaceVoucherCode = code;
        settlementNewQT.setFirstPlaceVoucherCode(code);
    }

    @Override
    public String getFirstPlaceVoucherCode() {
        return firstPlaceVoucherCode;
    }

    /**
     * Cleared and refilled for each response. If two modules share a key, the later one in the
     * list replaces the earlier one.
     */
    private HashMap<String, BaseModule> moduleMap;
    private OnGetAvailableCouponNumListener onGetAvailableCouponNumListener;

    public static final String DELIVER_AS_SOON_AS = "立即送达";

    private EventBus eventBus;

    /**
     * isInit starts true, so the first wrap prefills the booker phone.
     */
    public DataManager(Context context) {
        moduleMap = new HashMap<>();
        gson = GsonUtil.createGson();
        isInit = true;
        eventBus = EventBusManager.getInstance();
        this.context = context;
    }

    /**
     * Builds the address UI data and stores addressId, showLine, bindType and bindNewPhone for
     * later steps. Module data is serialized to JSON and parsed back to rebuild it as a typed
     * AddressWrap.
     */
    private void wrapAddressData() {
        if (moduleMap.get(MODULE_ADDRESS) != null) {
            BaseModule module = moduleMap.get(MODULE_ADDRESS);
            addressUIData = new AddressUIData();
            addressUIData.setStoreId(storeId);
            if (module.getData() != null) {
                AddressWrap addressWrap = gson.fromJson(gson.toJson(module.getData()), AddressWrap.class);
                if (addressWrap != null) {
                    addressUIData.setNewOrSelectAddress(addressWrap.getTitle());
                    addressUIData.setNoAvailableAddressTip(addressWrap.getDesc());
                    // Type "1" gives address type 3 and turns showLine on. Types "2", "3" and "5"
                    // give type 1, and "5" also opens the address list. Type "4" gives type 2. Any
                    // other type leaves showLine as it was and sets no address type.
                    if ("1".equals(addressWrap.getType())) {
                        showLine = true;
                        addressUIData.setAddressType(3);
                    } else if ("2".equals(addressWrap.getType()) || "3".equals(addressWrap.getType()) || "5".equals(addressWrap.getType())) {
                        showLine = false;
                        addressUIData.setAddressType(1);
                        if ("5".equals(addressWrap.getType())) {
                            //可选地址列表，直接跳到可选地址列表
                            addressUIData.setToAddressList(true);
                        }
                    } else if ("4".equals(addressWrap.getType())) {
                        showLine = false;
                        addressUIData.setAddressType(2);
                    }
                    if("2".equals(addressWrap.getStatus())){// 需要获取定位信息
                        needLocationInfo = true;
                    }else{
                        needLocationInfo = false;
                    }
                    addressUIData.setNeedLocationInfo(needLocationInfo);
                    AddressVo addressVo = addressWrap.getAddressVo();
                    if (addressVo != null) {
                        addressUIData.setAddress(addressVo.getAddressName());
                        addressUIData.setName(addressVo.getName());
                        addressUIData.setMobile(addressVo.getPhone());
                        // Overwritten only when an address entry is present. Otherwise the
                        // previous id, possibly -1, stays and is sent with the order.
                        addressId = addressVo.getAddressId();
                        addressUIData.setAddressId(addressId);
                    }
                    if (addressWrap.getBindPhoneVO() != null) {
                        bindType = addressWrap.getBindPhoneVO().getBindType();
                        bindNewPhone = addressWrap.getBindPhoneVO().getBindNewPhone();
                    }
                    addressUIData.setMyInfoShippingAddress(MyInfoHelper.getMyInfoShippingAddress());
                }
            }
        }
    }

    /**
     * Must run after wrapAddressData because it reads showLine and bindType. The mobile is
     * prefilled only on the first wrap, so on later refreshes the new BookUIData carries no
     * mobile.
     */
    private void wrapBookData() {
        if (moduleMap.get(MODULE_BOOK_INFO) != null) {
            bookUIData = new BookUIData();
            uiModuleList.add(bookUIData);
            bookUIData.setShowLine(showLine);
            if (isInit) {
                // 绑定类型为2时不预填手机号
                if (bindType == 2) {
                    bookUIData.setBookMobile("");
                } else {
                    bookUIData.setBookMobile(bindNewPhone);
                }
            }
        }
    }

    /**
     * Clears every stored slot field and sets isFirstSettle back to true. The deliver-time part of
     * the same wrap can then pick the first slot again when the server flags it.
     */
    private void resetDeliverTime() {
        isSelectedTime = false;
        isFirstSettle = true;
        promiseTime = "";
        promiseDate = "";
        promiseStartTime = "";
        promiseEndTime = "";
        promiseStartTimePoint = "";
        promiseEndTimePoint = "";
        promiseTimePoint = "";
        expectedDeliveryTime = "";
        deliveryTip = "";
    }

    /**
     * Always creates and appends a DeliveryUIData, even when none of the three delivery modules is
     * present. The delivery-type part runs first because it may reset the time fields that the
     * time part then refills.
     */
    private void wrapDeliverData() {
        deliveryUIData = new DeliveryUIData();
        uiModuleList.add(deliveryUIData);

        if (moduleMap.get(MODULE_DELIVER_TYPE) != null) {
            deliveryUIData.setShowDeliverType(true);
            BaseModule module = moduleMap.get(MODULE_DELIVER_TYPE);
            deliveryUIData.setDeliverTypeTitle(module.getTitle());
            if (module.getData() != null) {
                DeliverTypeData deliverTypeData = gson.fromJson(gson.toJson(module.getData()), DeliverTypeData.class);
                deliveryUIData.setDeliverTypeData(deliverTypeData);
                if (deliverTypeData != null) {
                    selectedDeliverType = deliverTypeData.getDefaultType();
                    settlementNewQT.setDeliverType(selectedDeliverType);
                    // After a type change, the reset runs here before the time module is read.
                    // isSelectedTime is then set again from pushTimeFlag, and with isFirstSettle
                    // true initDeliverTime can choose slot 0 of date 0.
                    if (isDeliverTypeChanged) {
                        resetDeliverTime();
                        isDeliverTypeChanged = !isDeliverTypeChanged;
                    }
                }
            }
        }else{
            deliveryUIData.setShowDeliverType(false);
        }
        if (moduleMap.get(MODULE_DELIVER_TIME) != null) {
            // Reads the result field, which wrapData2UI assigns before it calls any wrap method.
            deliveryUIData.setDeliverType(result.getDistributionType());
            deliveryUIData.setShowDeliverTime(true);
            BaseModule module = moduleMap.get(MODULE_DELIVER_TIME);
            deliveryUIData.setDeliverTimeTitle(module.getTitle());
            if (module.getData() != null) {
                DeliverTimeNewData detail1 = gson.fromJson(gson.toJson(module.getData()), DeliverTimeNewData.class);
                deliveryUIData.setDeliverTimeNewData(detail1);
                if (detail1 != null) {
                    isSelectedTime = detail1.isPushTimeFlag();
                    nonPushTimeText = detail1.getNonPushTimeText();
                    deliveryUIData.setDefaultDeliverTime(detail1.getNonPushTimeText());
                    promiseDateRespItems = detail1.getPromiseDateRespItems();
                    // A non-empty date list enables the picker and may apply the default slot. An
                    // empty or missing list hides the picker and turns on-time delivery off.
                    if(detail1.getPromiseDateRespItems()!=null&&detail1.getPromiseDateRespItems().size()>0){
                        deliveryUIData.setCanSelectTime(true);
                        initDeliverTime(promiseDateRespItems);
                    }else{//不显示时间选择器
                        onTime = false;//如果不显示送达时间 onTime置为false
                        deliveryUIData.setCanSelectTime(false);
                    }
                }else{
                    deliveryUIData.setCanSelectTime(false);
                }
            }
        }else{
            deliveryUIData.setShowDeliverTime(false);
        }
        if (moduleMap.get(MODULE_SELF_DELIVER_ADDRESS) != null) {
            deliveryUIData.setShowSelfAddress(true);
            BaseModule module = moduleMap.get(MODULE_SELF_DELIVER_ADDRESS);
            if (module.getData() != null) {
                SelfAddressData selfAddressData = gson.fromJson(gson.toJson(module.getData()), SelfAddressData.class);
                if (selfAddressData != null) {
                    // Joins the address and store name with a space and replaces a null part with
                    // "". For example, a null address and store "A" give " A".
                    deliveryUIData.setSelfAddress((selfAddressData.getAddress() != null ? selfAddressData.getAddress() : "") + " " + (selfAddressData.getStoreName() != null ? selfAddressData.getStoreName() : ""));
                }
            }
        }else{
            deliveryUIData.setShowSelfAddress(false);
            deliveryUIData.setSelfAddress("");
        }
    }

    private void wrapProductData() {
        if (moduleMap.get(MODULE_PRODUCT) != null) {
            productUIData = new ProductUIData();
            uiModuleList.add(productUIData);
            BaseModule module = moduleMap.get(MODULE_PRODUCT);
            if (module.getData() != null) {
                productList = gson.fromJson(gson.toJson(module.getData()), new TypeToken<List<Product>>() {
                }.getType());
                productUIData.setProductList(productList);
            }
            productUIData.setStoreName(storeName);
            // The total weight comes from the whole result, not from the product module.
            productUIData.setTotalWeight(result.getTotalWeight());
        }
    }

    /**
     * Discount entries are marked with setDisMoney(true) and appended after the normal money
     * entries. If the money module is missing or its list is null, the discount entries are not
     * shown.
     */
    private void wrapMoneyData() {
        if (moduleMap.get(MODULE_MONEY) != null) {
            BaseModule module = moduleMap.get(MODULE_MONEY);
            moneyUIData = new MoneyUIData();
            uiModuleList.add(moneyUIData);
            if (module.getData() != null) {
                List<Money> moneyList = gson.fromJson(gson.toJson(module.getData()), new TypeToken<List<Money>>() {
                }.getType());
                moneyUIData.setMoneyList(moneyList);
            }
        }
        if (moduleMap.get(MODULE_DIS_MONEY) != null) {
            BaseModule module = moduleMap.get(MODULE_DIS_MONEY);
            if (module.getData() != null) {
                List<Money> moneyList = gson.fromJson(gson.toJson(module.getData()), new TypeToken<List<Money>>() {
                }.getType());
                if (moneyList != null && moneyList.size() > 0) {
                    for (Money money : moneyList) {
                        money.setDisMoney(true);
                    }
                    if (moduleMap.get(MODULE_MONEY) != null && moneyUIData.getMoneyList() != null) {
                        moneyUIData.getMoneyList().addAll(moneyList);
                    }
                }
            }
        }
    }

    /**
     * Promote-type data sets the selected code, discount and add-item notices, and then decides
     * the amount text, list visibility and failure type from two flags. Non-promote data shows
     * only the description.
     */
    private void wrapCouponData() {
        if (moduleMap.get(MODULE_COU_VOU) != null) {
            BaseModule module = moduleMap.get(MODULE_COU_VOU);
            couponUIData = new CouponUIData();
            uiModuleList.add(couponUIData);
            couponUIData.setAmountPaid(result.getTotalMoney());
            if (module.getData() != null) {
                ExVoucherVO exVoucherVO = gson.fromJson(gson.toJson(module.getData()), ExVoucherVO.class);
                if (exVoucherVO != null) {
                    if (exVoucherVO.isPromoteType()) {//优惠券
                        couponUIData.setNeedBackFirstPage(needBackFirstPage);
                        couponUIData.setCouponInfoList(exVoucherVO.getVoucherListVO());
                        VouVO vouVO = exVoucherVO.getVouVO();
                        if (vouVO != null) {
                            firstPlaceVoucherCode = vouVO.getFirstPlaceVoucherCode();
                            couponCode = vouVO.getVourcherCode();
                            discountMoney = vouVO.getDiscountMoney();
                            addItemVoucherCode = vouVO.getAddItemVoucherCode();
                            addItemNoticeOne = vouVO.getAddItemNoticeOne();
                            addItemNoticeTwo = vouVO.getAddItemNoticeTwo();
                        } else {
                            couponCode = "";
                            discountMoney = null;
                            addItemVoucherCode = "";
                            addItemNoticeOne = "";
                            addItemNoticeTwo = "";
                        }
                        if(exVoucherVO.getMostDiscountFlag()!=null){
                            couponUIData.setMostDiscountFlag(exVoucherVO.getMostDiscountFlag());
                        }
                        couponUIData.setSelectedCouponCode(couponCode);
                        couponUIData.setAvailableCondition(addItemNoticeTwo);
                        // A positive discount shows as "-￥" plus the formatted amount. Otherwise
                        // the text is "" when the list loaded with entries, "暂无优惠券" when the list
                        // loaded empty, and "" when the list did not load.
                        if (discountMoney != null && discountMoney > 0) {
                            couponUIData.setShowDiscountMoney(true);
                            couponUIData.setCouponMoney("-￥" + PriceTools.getDeleteMinuteZeo("" + discountMoney));
                        } else {//没有享受优惠或者默认优惠券调用失败，只显示优惠券列表
                            couponUIData.setShowDiscountMoney(false);
                            if(exVoucherVO.getCodeListSuccessFlag()!=null&&exVoucherVO.getCodeListSuccessFlag()){
                                if (exVoucherVO.getVoucherListVO() != null && exVoucherVO.getVoucherListVO().size() > 0) {
                                    couponUIData.setCouponMoney("");
                                }else{
                                    couponUIData.setShowCouponList(false);
                                    couponUIData.setCouponMoney("暂无优惠券");
                                }
                            }else {//优惠券列表信息没有拿到
                                couponUIData.setCouponMoney("");
                            }
                        }
                        // This block has the final say on list visibility. List loaded but default
                        // failed gives failType "1". List failed and default loaded gives "2".
                        // Both failed gives "3" and starts a count request. A null list flag shows
                        // the list with no failure type.
                        if(exVoucherVO.getCodeListSuccessFlag()!=null&&exVoucherVO.getCodeListSuccessFlag()){
                            if (exVoucherVO.getVoucherListVO() != null && exVoucherVO.getVoucherListVO().size() > 0) {
                                couponUIData.setShowCouponList(true);
                            } else {
                                couponUIData.setShowCouponList(false);
                            }
                            couponUIData.setAvailableCouponTip("");
                            if (exVoucherVO.getDefaultCodeSuccessFlag()!=null&&!exVoucherVO.getDefaultCodeSuccessFlag()) {//默认查询选择的券失败
                                couponUIData.setFailType("1");
                            }
                        }else{
                            couponUIData.setShowCouponList(true);
                            couponUIData.setAvailableCouponTip(addItemNoticeOne);
                            if ((exVoucherVO.getCodeListSuccessFlag()!=null && !exVoucherVO.getCodeListSuccessFlag()) && (exVoucherVO.getDefaultCodeSuccessFlag()!=null && exVoucherVO.getDefaultCodeSuccessFlag())) {//优惠券列表查询失败，默认查询选择的券成功
                                couponUIData.setFailType("2");
                            }
                            if ((exVoucherVO.getCodeListSuccessFlag()!=null && !exVoucherVO.getCodeListSuccessFlag()) && (exVoucherVO.getDefaultCodeSuccessFlag()!=null && !exVoucherVO.getDefaultCodeSuccessFlag())) {//默认查询选择的券失败并且优惠券列表查询失败，展示可用券的数量
                                couponUIData.setFailType("3");
                                // Asynchronous: the tip on couponUIData is filled in later by the
                                // callback, after this wrap has returned.
                                getAvailableCouponNum();
                            }
                        }
                    } else {
                        couponUIData.setShowDiscountMoney(false);
                        couponUIData.setShowCouponList(false);
                        couponUIData.setCouponMoney(exVoucherVO.getDescription());
                    }
                }
            }
        }
    }

    /**
     * Missing data, unparsable data or a server switch that is off all call
     * setUsePlatPoint(false), which also clears the flag in the query. When the switch is on, the
     * user's earlier choice is kept.
     */
    private void wrapPlatPointData() {
        if (moduleMap.get(MODULE_PLAT_POINT) != null) {
            BaseModule module = moduleMap.get(MODULE_PLAT_POINT);
            platPointUIData = new PlatPointUIData();
            uiModuleList.add(platPointUIData);
            if (module.getData() != null) {
                PlatPointData detail = gson.fromJson(gson.toJson(module.getData()), PlatPointData.class);
                if (detail != null) {
                    if (detail.getReadmeList() != null) {
                        platPointUIData.setReadmeList(detail.getReadmeList());
                    }
                    platPointUIData.setOnOffFlag(detail.isOnOffFlag());
                    platPointUIData.setPlatPointsDesc(detail.getPlatPointsDesc());
                    if (!detail.isOnOffFlag()) {
                        setUsePlatPoint(false);
                    }
                } else {
                    setUsePlatPoint(false);
                }
            } else {
                setUsePlatPoint(false);
            }
        }
    }

    private void wrapTotalMoneyData() {
        // Always appended, using the total money, message and discount from the whole result.
        totalMoneyUIData = new TotalMoneyUIData();
        totalMoneyUIData.setTotalMoney(result.getTotalMoney());
        totalMoneyUIData.setMsg(result.getMsg());
        totalMoneyUIData.setTotalDiscount(result.getTotalDiscount());
        uiModuleList.add(totalMoneyUIData);
    }
    //vip的数据
    private void wrapVIPData(){
        // Adds a VIP entry only when the VIP module exists. The button text is fixed and the
        // description and jump come from the module data.
        if(moduleMap.get(MODULE_VIP)!=null){
            BaseModule baseModule = moduleMap.get(MODULE_VIP);
            vipUIData = new VIPUIData();
            uiModuleList.add(vipUIData);
            if(baseModule.getData()!=null){
                VIPData vipData = gson.fromJson(gson.toJson(baseModule.getData()), VIPData.class);
                vipUIData.setVipDesc(vipData.getPurchaseTip());
                vipUIData.setOpenBtnTxt("立即开通");
                vipUIData.setJump(vipData.getJump());
            }
        }
    }

    @Override
    public void setNeedBackFirstPage(boolean needBackFirstPage) {
        this.needBackFirstPage = needBackFirstPage;
    }

    @Override
    public void setNeedRefreshCouponList() {
        if (couponUIData != null) {
            couponUIData.setNeedBackFirstPage(true);
        }
    }

    @Override
    public String getOutGoodContent() {
        return outGoodContent;
    }

    @Override
    public void setOutGoodContent(String outGoodContent) {
        this.outGoodContent = outGoodContent;
    }

    @Override
    public String getRemarkText() {
        return remarkText;
    }

    @Override
    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }

    private String remarkText;

    @Override
    public String getBookName() {
        return bookName;
    }

    @Override
    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    @Override
    public String getBookMobile() {
        return bookMobile;
    }

    @Override
    public void setBookMobile(String bookMobile) {
        this.bookMobile = bookMobile;
    }

    /**
     * A remark the user has typed takes precedence over the module default. The out-of-stock text
     * defaults to the module title only while empty, then persists. The out-of-stock list and
     * invoice data are attached only when the remark module was present in this response.
     */
    private void wrapRemarkData() {
        if (moduleMap.get(MODULE_ORDER_REMARK) != null) {
            BaseModule module = moduleMap.get(MODULE_ORDER_REMARK);
            remarkUIData = new RemarkUIData();
            uiModuleList.add(remarkUIData);
            if (TextUtils.isEmpty(remarkText)) {
                remarkUIData.setDefaultRemarkText(module.getDefaultText());
            } else {
                remarkUIData.setDefaultRemarkText(remarkText);
            }
        }
        if (moduleMap.get(MODULE_OUT_GOODS) != null) {
            BaseModule module = moduleMap.get(MODULE_OUT_GOODS);
            if (TextUtils.isEmpty(outGoodContent)) {
                outGoodContent = module.getTitle();
            }
            // Checking the remark module here makes sure remarkUIData was built in this same wrap
            // before it is written to.
            if (moduleMap.get(MODULE_ORDER_REMARK) != null) {
                remarkUIData.setDefaultOutGoodsText(outGoodContent);
                if (module.getData() != null) {
                    List<String> outGoodsList = gson.fromJson(gson.toJson(module.getData()), new TypeToken<List<String>>() {
                    }.getType());
                    remarkUIData.setOutGoodsList(outGoodsList);
                }
            }
        }
        if (moduleMap.get(MODULE_RECEIPT) != null && moduleMap.get(MODULE_ORDER_REMARK) != null) {
            BaseModule module = moduleMap.get(MODULE_RECEIPT);
            if (module.getData() != null) {
                InvoiceResp receiptData = gson.fromJson(gson.toJson(module.getData()), InvoiceResp.class);
                remarkUIData.setInvoiceResp(receiptData);
            }
        }
    }

    /**
     * The module title becomes the button text, and the module data, cast to String, is kept
     * separately for getBtnSubmitText.
     */
    private void wrapSubmitOrderData() {
        if (moduleMap.get(MODULE_SUBMIT_INFO) != null) {
            BaseModule module = moduleMap.get(MODULE_SUBMIT_INFO);
            submitOrderUIData = new SubmitOrderUIData();
            btnSubmitText = (String) module.getData();
            submitOrderUIData.setBtnText(module.getTitle());
        }
    }

    @Override
    public String getBtnSubmitText() {
        return btnSubmitText;
    }

    /**
     * 把网络请求返回的数据转化成ui需要的数据
     *
     * @param result
     */
    @Override
    public void wrapData2UI(SettlementResult result) {
        // Stored first because several wrap methods read this field. A null result, or one with no
        // module list, changes nothing else.
        this.result = result;

        if (result != null) {
            unique = result.getUnique();
            serverSign = result.getServerSign();
            List<BaseModule> list = result.getNewModules();
            if (list != null) {
                // Clearing first means a module missing from this response cannot carry over from
                // the previous one.
                moduleMap.clear();
                for (BaseModule module : list) {
                    moduleMap.put(module.getModuleKey(), module);
                }
                uiModuleList = new ArrayList<>();
                // The order matters: address sets showLine and bindType for the book step, and the
                // delivery-type step may reset time fields before the time step reads them.
                wrapAddressData();
                wrapBookData();
                wrapDeliverData();
                wrapProductData();
                wrapMoneyData();
                wrapCouponData();
                wrapPlatPointData();
                wrapTotalMoneyData();
                wrapVIPData();
                wrapRemarkData();
                wrapSubmitOrderData();

                // After the first full pass, clearing isFirstSettle stops later refreshes from
                // re-applying the default slot over the user's pick.
                isFirstSettle = false;
                payType = 4;
                needBackFirstPage = false;
                settlementNewQT.setOrderPayType("" + payType);
                isInit = false;
            }
        }
    }

    private SettlementResult result;

    @Override
    public void setOnGetAvailableCouponNumListener(OnGetAvailableCouponNumListener onGetAvailableCouponNumListener) {
        this.onGetAvailableCouponNumListener = onGetAvailableCouponNumListener;
    }

    /**
     * Counts only a response whose code is "0". Any other code or a null response counts as 0. The
     * tip is set only for a count above 0, while the listener is told the count, including 0.
     */
    public void getAvailableCouponNum() {
        SettlementTask.getAvailableCouponNum(unique, new TaskCallback<CouponNumResult>() {
            @Override
            public void onResponse(CouponNumResult data) {
                int couponNum = 0;
                if (data != null) {
                    if ("0".equals(data.getCode())) {
                        couponNum = data.getResult();
                    }

                }
                if (couponUIData != null && couponNum > 0) {
                    couponUIData.setAvailableCouponTip(couponNum + "张可用");
                }
                if (onGetAvailableCouponNumListener != null) {
                    onGetAvailableCouponNumListener.onSuccess(couponNum);
                }
            }

            @Override
            public void onErrorResponse(String error) {

            }
        }, context.toString());

    }

    /**
     * 提交订单
     */
    @Override
    public void submitOrder() {

    }

    public void onDestory() {
        eventBus.unregister(this);
    }

    @Override
    public SettlementNewQT getSettlementNewQT(boolean isClearFirstPlaceVoucherCode) {
        settlementNewQT.setVoucherCode(couponCode);
        settlementNewQT.setStoreId(storeId);
        settlementNewQT.setOrgCode(orgCode);
        if (isClearFirstPlaceVoucherCode) {
            settlementNewQT.setFirstPlaceVoucherCode("");
        } else {
            settlementNewQT.setFirstPlaceVoucherCode(firstPlaceVoucherCode);
        }
        settlementNewQT.setPromiseStartTime(promiseStartTimePoint);
        settlementNewQT.setPromiseEndTime(promiseEndTimePoint);
        settlementNewQT.setPromiseDate(promiseDate);
        return settlementNewQT;
    }

    @Override
    public void checkTimeIsExsited() {
        // Records a click with the current delivery type, sending "1" when none is stored.
        if(TextUtils.isEmpty(selectedDeliverType)){
            DataPointUtils.addClick(context, "settlementinfo", "time_change", "deliverytype", "1");
        }else{
            DataPointUtils.addClick(context, "settlementinfo", "time_change", "deliverytype", selectedDeliverType);
        }
        boolean isExistedDay = false;
        boolean isExistedTime = false;
        // Looks for the stored date and, within that date, the stored slot text. If either is
        // missing, both picker indexes go back to 0. For example, a stored date no longer in the
        // list resets both. An empty or null list resets nothing.
        if (promiseDateRespItems != null && promiseDateRespItems.size() > 0) {
            for(int i = 0;i< promiseDateRespItems.size();i++){
                if(promiseDateRespItems.get(i).getPromiseDate()!=null&&promiseDateRespItems.get(i).getPromiseDate().equals(promiseDate)){
                    isExistedDay = true;
                    for(int j=0;j<promiseDateRespItems.get(i).getPromiseTimeRespItems().size();j++){
                        if(promiseDateRespItems.get(i).getPromiseTimeRespItems().get(j).getPromiseTimeText().equals(promiseTimePoint)){
                            isExistedTime = true;
                            break;
                        }
                    }
                }
            }
            if(!isExistedDay||!isExistedTime){
                selectedDayIndex = 0;
                selectedTimeIndex = 0;
            }
        }
    }

    /**
     * Applies the first slot of the first date only on the first settle, and only when the server
     * flagged a pushed time. An empty list or slot list throws inside the try, and the catch turns
     * on-time delivery off.
     */
    public void initDeliverTime(List<PromiseRespItem> promiseRespItems) {
        //默认刷单初始化并且有可选时间才展示下单时间默认为第一个
        try {
            if (isFirstSettle && isSelectedTime) {
                promistType = promiseRespItems.get(0).getPromiseType();
                onTime = promiseRespItems.get(0).getPromiseTimeRespItems().get(0).isDingshida();
                promiseDate = promiseRespItems.get(0).getPromiseDate();
                // promiseStartTimePoint, promiseEndTimePoint and promiseTimePoint are stored in
                // the fields here, and getSettlementNewQT sends those values.
                promiseStartTimePoint = promiseRespItems.get(0).getPromiseTimeRespItems().get(0).getPromiseStartTime();
                promiseEndTimePoint = promiseRespItems.get(0).getPromiseTimeRespItems().get(0).getPromiseEndTime();
                promiseTimePoint = promiseRespItems.get(0).getPromiseTimeRespItems().get(0).getPromiseTimeText();
                // Joins date and time with a space. For example, date "D" and start "10:00" give
                // "D 10:00", and getCreateOrderEntity later adds ":00".
                promiseStartTime = promiseDate + " " + promiseStartTimePoint;
                promiseEndTime = promiseDate + " " + promiseEndTimePoint;
                expectedDeliveryTime = promiseRespItems.get(0).getPromiseTimeRespItems().get(0).getExpectedDeliveryTime();
                deliveryTip = promiseRespItems.get(0).getPromiseTimeRespItems().get(0).getDeliveryTip();
                deliverTimeText = promiseRespItems.get(0).getPromiseTimeRespItems().get(0).getPromiseTimeText();
            }
        }catch (Exception e){
            e.printStackTrace();
            onTime = false;
            deliverTimeText = "立即送达";
        }
    }

    @Override
    public void selectDeliverTime(int firstIndex, int secondIndex) {
        isSelectedTime = true;
        this.selectedDayIndex = firstIndex;
        this.selectedTimeIndex = secondIndex;
        promistType = promiseDateRespItems.get(firstIndex).getPromiseType();
        onTime = promiseDateRespItems.get(firstIndex).getPromiseTimeRespItems().get(secondIndex).isDingshida();
        promiseDate = promiseDateRespItems.get(firstIndex).getPromiseDate();
        String dateText = promiseDateRespItems.get(firstIndex).getPromiseDateText();
        promiseTimePoint = promiseDateRespItems.get(firstIndex).getPromiseTimeRespItems().get(secondIndex).getPromiseTimeText();//时间点 eg：8月16日 10:00-11:00
        promiseStartTimePoint = promiseDateRespItems.get(firstIndex).getPromiseTimeRespItems().get(secondIndex).getPromiseStartTime();
        promiseEndTimePoint = promiseDateRespItems.get(firstIndex).getPromiseTimeRespItems().get(secondIndex).getPromiseEndTime();
        promiseStartTime = promiseDate + " " + promiseStartTimePoint;
        promiseEndTime = promiseDate + " " + promiseEndTimePoint;
        expectedDeliveryTime = promiseDateRespItems.get(firstIndex).getPromiseTimeRespItems().get(secondIndex).getExpectedDeliveryTime();
        deliveryTip = promiseDateRespItems.get(firstIndex).getPromiseTimeRespItems().get(secondIndex).getDeliveryTip();
        // When the date text is "今天" and an expected time exists, only the slot text is shown.
        // Otherwise the date text, a space and the slot text are shown.
        if(expectedDeliveryTime!=null&&"今天".equals(dateText)){
            deliverTimeText = promiseTimePoint;
        }else{
            deliverTimeText = promiseDateRespItems.get(firstIndex).getPromiseDateText()+" "+promiseTimePoint;
        }
    }

    @Override
    public boolean selectDeliverType(String selectDeliverType) {
        boolean needRefreshPage = true;
        if (selectDeliverType.equals(selectedDeliverType)) {
            needRefreshPage = false;
        } else {
            isDeliverTypeChanged = true;
            settlementNewQT.setDeliverType(selectDeliverType);
            // Set to null rather than "", so the next getSettlementNewQT sends null slot points.
            promiseStartTimePoint = null;
            promiseEndTimePoint = null;
            promiseDate = null;
            needBackFirstPage = true;
            settlementNewQT.setVoucherCode("");
            settlementNewQT.setFirstPlaceVoucherCode("");

            couponCode = "";
            settlementNewQT.setOrderPayType("first");
        }
        return needRefreshPage;
    }

    @Override
    public void backoutOrderForVIP() {
        couponCode = "";
        settlementNewQT.setOrderPayType("first");
    }

    @Override
    public DeliveryUIData getDeliveryUIData() {
        return deliveryUIData;
    }

    @Override
    public int getSelectedDayIndex() {
        return selectedDayIndex;
    }

    @Override
    public int getSelectedTimeIndex() {
        return selectedTimeIndex;
    }

    @Override
    public PlatPointUIData getPlatPointUIData() {
        return platPointUIData;
    }

    @Override
    public List<UIModule> getUiModuleList() {
        return uiModuleList;
    }

    @Override
    public TotalMoneyUIData getTotalMoneyUIData() {
        return totalMoneyUIData;
    }

    @Override
    public void getArguments(Bundle arguments) {
        if (arguments != null) {
            requestParams = gson.fromJson(arguments.getString("params"), SettlementParams.class);
            storeId = requestParams.getStoreId();
            storeName = requestParams.getStoreName();
            orgCode = requestParams.getOrgCode();
        }
    }

    @Override
    public Long getAddressId() {
        return addressId;
    }

    @Override
    public boolean isSelectedTime() {
        return isSelectedTime;
    }

    @Override
    public String getNonPushTimeText() {
        return nonPushTimeText;
    }

    @Override
    public HashMap<String, BaseModule> getModuleMap() {
        return moduleMap;
    }

    @Override
    public List<Product> getProductList() {
        return productList;
    }

    @Override
    public AddressUIData getAddressUIData() {
        return addressUIData;
    }

    @Override
    public BookUIData getBookUIData() {
        return bookUIData;
    }

    @Override
    public ProductUIData getProductUIData() {
        return productUIData;
    }


    @Override
    public CouponUIData getCouponUIData() {
        return couponUIData;
    }

    @Override
    public RemarkUIData getRemarkUIData() {
        return remarkUIData;
    }

    @Override
    public VIPUIData getVipUIData(){
        return vipUIData;
    }
    @Override
    public MoneyUIData getMoneyUIData() {
        return moneyUIData;
    }

    @Override
    public String getAddItemVoucherCode() {
        return addItemVoucherCode;
    }

    @Override
    public String getUnique() {
        return unique;
    }

    @Override
    public void selectCoupon(String couponCode) {
        this.couponCode = couponCode;
    }

    @Override
    public void newOrSelectAddress(AddressSavedEvent event) {
        MyInfoShippingAddress myInfoShippingAddress = event.getAddress();
        MyInfoShippingAddress address = null;
        // For an edited address the event's location is copied. If it was not newly selected, the
        // id is replaced by the current addressId, truncated to int, when there is one.
        if (!event.isNew()) {
            if(myInfoShippingAddress !=null) {
                address = new MyInfoShippingAddress();
                address.setId(myInfoShippingAddress.getId());
                address.setLatitude(myInfoShippingAddress.getLatitude());
                address.setLongitude(myInfoShippingAddress.getLongitude());
                address.setCityId(myInfoShippingAddress.getCityId());
                if(!event.isSelected() && addressId != null){//如果不是选择新地址就要赋原始的addressId
                    // The stored Long is narrowed to int. For example, 5000000000 becomes
                    // 705032704.
                    address.setId(new Long(addressId.longValue()).intValue());
                }
            }else if(addressId != null && addressId.longValue()==event.getAddressId()){//当前地址被修改
                address = new MyInfoShippingAddress();
                if(MyInfoHelper.getMyInfoShippingAddress() != null){
                    address.setLatitude(MyInfoHelper.getMyInfoShippingAddress().getLatitude());
                    address.setLongitude(MyInfoHelper.getMyInfoShippingAddress().getLongitude());
                    address.setCityId(MyInfoHelper.getMyInfoShippingAddress().getCityId());
                }
                // The order keeps sending -1 until a later address module supplies a new id.
                addressId = new Long(-1L);
            }
        } else if (myInfoShippingAddress != null) {
            address = new MyInfoShippingAddress();
            address.setId(myInfoShippingAddress.getId());
            address.setLatitude(myInfoShippingAddress.getLatitude());
            address.setLongitude(myInfoShippingAddress.getLongitude());
            address.setCityId(myInfoShippingAddress.getCityId());
        }
        if (address != null) {
            int id = address.getId();
            // The int id is widened back to long, and the city id is sent as a string.
            settlementNewQT.setAddressId((long) id);
            settlementNewQT.setLatitude(address.getLatitude());
            settlementNewQT.setLongitude(address.getLongitude());
            settlementNewQT.setCityCode(address.getCityId() + "");
        }
        isChangeAddress = true;
    }

    @Override
    public void setTipId(int tipId) {
        // The tip id is kept only in the query. getTipId reads it back when the order is built.
        settlementNewQT.setDeliveryClerkFeeId(tipId);
    }

    private int getTipId() {
        return settlementNewQT.getDeliveryClerkFeeId();
    }

    @Override
    public void setUsePlatPoint(boolean use) {
        if (use) {
            platformPoints = 1;
        } else {
            platformPoints = 0;
        }
        settlementNewQT.setUsePlatPointsFlag(use);
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getStoreId() {
        return storeId;
    }

    @Override
    public String getOrgCode() {
        return orgCode;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    public boolean isInit() {
        return isInit;
    }

    @Override
    public String getValidateCode() {
        return validateCode;
    }

    @Override
    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    /**
     * 生成创建订单的请求参数（未选择配送方式时传0）
     */
    @Override
    public RequestEntity getCreateOrderEntity(String orderMark, String bookName, String bookMobile, String outGoodContent) {
        SettlementCreatParams requestCreated = new SettlementCreatParams(1);
        requestCreated.setValidateOrderId(TextUtils.isEmpty(orderId) ? null : Long.valueOf(orderId));
        requestCreated.setValidateCode(validateCode);
        requestCreated.setPayType(payType);//付款类型

        requestCreated.setPlatformPoints(platformPoints);//使用平台积分标志
        requestCreated.setStoreId(requestParams.getStoreId());
        requestCreated.setStoreName(requestParams.getStoreName());
        requestCreated.setRemark(orderMark);
        requestCreated.setOrdererName(bookName);
        requestCreated.setOrdererMobile(bookMobile);
        requestCreated.setDeliveryType(!TextUtils.isEmpty(selectedDeliverType) ? Integer.valueOf(selectedDeliverType).intValue() : 0);
        requestCreated.setStockOutOption(outGoodContent);
        requestCreated.setCoupon(couponCode);
        requestCreated.setSignatureKey(serverSign);
        requestCreated.setUnique(unique);
        // Slot fields are sent when on-time delivery is set, or when it is not but promistType is
        // "1" or "2". Otherwise they are left out. Adding ":00" turns "D 10:00" into "D 10:00:00".
        if (onTime) {
            requestCreated.setIsOnTime(1);
            requestCreated.setDeliverDate(promiseDate);
            requestCreated.setEndTime(promiseEndTime + ":00");
            requestCreated.setStartTime(promiseStartTime + ":00");
            requestCreated.setExpectedDeliveryTime(expectedDeliveryTime);
            requestCreated.setDeliveryTip(deliveryTip);
        } else {
            requestCreated.setIsOnTime(0);
            if ("1".equals(promistType) || "2".equals(promistType)) {
                requestCreated.setDeliverDate(promiseDate);
                requestCreated.setEndTime(promiseEndTime + ":00");
                requestCreated.setStartTime(promiseStartTime + ":00");
                requestCreated.setExpectedDeliveryTime(expectedDeliveryTime);
                requestCreated.setDeliveryTip(deliveryTip);
            }
        }
        // A null addressId is sent as 0.
        requestCreated.setAddressId(addressId != null ? addressId.longValue() : 0L);
        requestCreated.setOrgCode(orgCode);
        // Invoice details are filled only when an invoice is needed and both the selected receipt
        // and the module's invoice data exist. The open mark is 1 whenever an invoice is needed,
        // otherwise 2, even if the details were skipped.
        boolean haveReceipt = ReceiptGlobalManager.needReceipt();// 是否需要发票
        if (haveReceipt) {
            InvoiceInfoVO currentSelectedReceipt = ReceiptGlobalManager.getCurrentSelectedReceipt();
            InvoiceResp receiptData = remarkUIData != null ? remarkUIData.getInvoiceResp() : null;
            if (currentSelectedReceipt != null && receiptData != null) {
                // A missing or non-numeric title type is sent as 0.
                requestCreated.setOrderInvoiceType(parseIntByString(currentSelectedReceipt.getTitleType(), 0));
                requestCreated.setOrderInvoiceTitle(currentSelectedReceipt.getTitleContent());
                requestCreated.setOrderInvoiceMail(currentSelectedReceipt.getUserEmail());
                requestCreated.setOrderInvoiceDutyNo(currentSelectedReceipt.getTaxNum());
                requestCreated.setOrderInvoiceFormType(receiptData.getInvoiceEType());
                requestCreated.setOrderInvoiceMoneyDetail(receiptData.getInvoiceMoneyTip());
                requestCreated.setOrderInvoiceContent(receiptData.getInvoiceStoreRemark());
            }
        }
        requestCreated.setOrderInvoiceOpenMark(haveReceipt ? 1 : 2);
        // Self-fetch, type "2", sends no clerk fee id. Any other type sends the id stored in the
        // query.
        requestCreated.setDeliveryClerkFeeId(isDeliverTypeSelfFetch() ? null : Integer.valueOf(getTipId()));
        return SettlementTrasfer.INSTANCE.getRequstCreatParams(requestCreated);
    }

    /**
     * 判断配送方式是否是自提
     *
     * @return true 自提 反之
     */
    private boolean isDeliverTypeSelfFetch() {
        return "2".equals(selectedDeliverType);
    }

    /**
     * 将字符串转换成int
     *
     * @param string       要转换的字符串
     * @param defaultValue 转换时出现异常赋的默认值
     * @return 转换完成的数
     */
    private int parseIntByString(String string, int defaultValue) {
        // Empty or null input returns the default. "12" returns 12. "a" logs the error and returns
        // the default.
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        } else {
            try {
                defaultValue = Integer.parseInt(string);
            } catch (NumberFormatException e) {
                DLog.v("parseIntByString", e.toString());
            }
        }
        return defaultValue;
    }
}
