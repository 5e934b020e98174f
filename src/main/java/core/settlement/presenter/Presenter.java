/*
 * Drives a checkout screen. It reads the order parameters given to the fragment, asks the server
 * to settle them, and turns the returned modules into child views, each paired with its own
 * presenter through bindVP. Setting the view through setVH starts the whole flow, because it runs
 * onCreate: that registers on the EventBus, parses the parameters and sends the first settlement
 * request. Results and user changes arrive as EventBus events handled by the onEvent methods, and
 * many of them update the shared requestParams and call loadSettlement again. submitOrder checks
 * the child presenters and builds a create-order request. The CreateOrderEvent handler then opens
 * payment or a dialog for the returned code.
 */
package core.settlement.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.EventBusManager;
import jd.utils.ShowTools;
import base.utils.UiTools;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import core.SettlementTask;
import core.TaskCallback;
import core.myorder.data.OrderListBack;
import core.net.CoreServiceProtocol;
import core.pay.PayParams;
import core.pay.PaySignListener;
import core.pay.PayTools;
import core.settlement.adapter.SettlementTrasfer;
import core.settlement.base.Settlement;
import core.settlement.model.BackoutOrderEvent;
import core.settlement.model.ChangeAddressEvent;
import core.settlement.model.ChangeProductNumEvent;
import core.settlement.model.CouponNumEvent;
import core.settlement.model.CreateOrderEvent;
import core.settlement.model.CreateOrderLoader;
import core.settlement.model.DeliverTimeChangeEvent;
import core.settlement.model.DeliverTypeChangeEvent;
import core.settlement.model.GetProductInfoEvent;
import core.settlement.model.ICreateOrderLoader;
import core.settlement.model.ILoadSettlement;
import core.settlement.model.MobileChangeEvent;
import core.settlement.model.PayMethodChangeEvent;
import core.settlement.model.SettleExceptionEvent;
import core.settlement.model.SettlementEvent;
import core.settlement.model.SettlementLoader;
import core.settlement.model.UseCouponEvent;
import core.settlement.model.UseJingbeansEvent;
import core.settlement.model.data.common.BackoutOrderData;
import jd.data.common.BasicModule;
import core.settlement.model.data.common.SettlementDataCommon;
import jd.data.common.SettlementDataResult;
import jd.data.common.SkuVO;
import core.settlement.model.data.common.VoiceCodeData;
import jd.data.common.VouCouStatusVO;
import core.settlement.model.data.result.CouponNumResult;
import core.settlement.model.data.result.SubmitOrderResult;
import core.settlement.model.data.result.SubmitOrderResultForWaiMai;
import jd.data.uimode.SettlementCreatParams;
import jd.data.uimode.SettlementParams;
import core.settlement.transfer.DataTransfer;
import core.settlement.view.AddressView;
import core.settlement.view.ArtistInfoView;
import core.settlement.view.BaseView;
import core.settlement.view.BookInfoView;
import core.settlement.view.CouVouView;
import core.settlement.view.DeliverTimeView;
import core.settlement.view.DeliverTypeView;
import core.settlement.view.MoneyInfoView;
import core.settlement.view.OrderMarkView;
import core.settlement.view.OutGoodsView;
import core.settlement.view.PayMethodView;
import core.settlement.view.ProductInfoView;
import core.settlement.view.SelfDeliverAddressView;
import core.settlement.view.SettlementFragmentView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jd.BindMobileSuccessEvent;
import jd.LocationHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.net.PDJRequestManager;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.utils.FragmentUtil;
import jd.utils.OnBackListener;
import jd.utils.StatUtils;
import jd.utils.ThreadPoolManager;

/**
 * Owns one child presenter and view per module type, and keeps them in fields so that each reload
 * refreshes them instead of rebuilding them. setVH must be the first call, because every other
 * method assumes that settlementFragmentView and requestParams are already set.
 */
public class Presenter implements BasePresenter {

    /**
     * Module keys are compared with BasicModule.getModuleKey() in addGroupModules and used as keys
     * into modulesMap. MODULE_SUBMIT_INFO never gets a view and is only read by setBtnSubmitInfo.
     * MODULE_OUT_GOODS is processed even when the module is not marked as shown.
     */
    public static final String MODULE_ADDRESS = "receiptAddress";
    public static final String MODULE_DELIVER_TIME = "deliverTime";
    public static final String MODULE_DELIVER_TYPE = "deliverType";
    public static final String MODULE_GOODS = "productInfo";
    public static final String MODULE_PAY = "payMethod";
    public static final String MODULE_SELF_DELIVER_ADDRESS = "selfAddress";
    public static final String MODULE_MONEY = "moneyInfo";
    public static final String MODULE_DIS_MONEY = "disMoneyInfo";
    public static final String MODULE_SUBMIT_INFO = "submitInfo";
    public static final String MODULE_ARTIST_INFO = "artistInfo";
    public static final String MODULE_ORDER_REMARK = "orderMark";
    public static final String MODULE_BOOK_INFO = "bookInfo";
    public static final String MODULE_COU_VOU = "conponInfo";
    public static final String MODULE_OUT_GOODS = "outOfStockConfig";
    public static final String MODULE_NON_PUSH_TIME = "nonPushTime";

    /**
     * Filtered and grouped module list from the latest successful settlement. It is handed to
     * settlementFragmentView.notifyRV.
     */
    public List<BasicModule> moduleList;
    private static final String SP_Shop = "isFirstToShop";//是否第一次去购买，

    private SettlementFragmentView settlementFragmentView;//商品结算fragment的View

    private AddressView addressView;//地址的View
    private AddressPresenter addressPresenter;//地址的Presenter

    private ArtistInfoView artistInfoView;
    private ArtistInfoPresenter artistInfoPresenter;

    private BookInfoView bookInfoView;
    private BookInfoPresenter bookInfoPresenter;

    private CouVouView couVouView;
    private CouVouPresenter couVouPresenter;

    private DeliverTimeView deliverTimeView;//送达时间的View
    private DeliverTimePresenter deliverTimePresenter;//送达时间的Presenter

    private DeliverTypeView deliverTypeView;//送达方式的View
    private DeliverTypePresenter deliverTypePresenter;//送达方式的Presenter

    private MoneyInfoView moneyInfoView;//金额数据的View
    private MoneyInfoPresenter moneyInfoPresenter;//金额的Presenter

    private MoneyInfoView disMoneyInfoView;//优惠金额的View
    private MoneyInfoPresenter disMoneyInfoPresenter;//优惠的Presenter

    private OrderMarkView orderMarkView;
    private OrderMarkPresenter orderMarkPresenter;

    private OutGoodsView outGoodsView;
    private OutGoodsPresenter outGoodsPresenter;

    private PayMethodView payMethodView;//支付方式的View
    private PayMethodPresenter payMethodPresenter;//支付方式的Presenter

    private ProductInfoView productInfoView;//商品VIew
    private ProductInfoPresenter productInfoPresenter;//商品Presenter

    private SelfDeliverAddressView selfDeliverAddressView;//自提地址的View
    private SelfDeliverAddressPresenter selfDeliverAddressPresenter;//自提地址的Presenter

    /**
     * Compared against the literals 2, 3 and 6 and against the Settlement constants. It picks the
     * response class, the create-order builder, the phone handling and the store label.
     */
    public int settlementType;
    private String cartId;//购物车id
    private boolean open;//店铺是否营业
    private int totalStatus;
    private String serverTime;
    private String settleType;//结算类型
    private String publicKey;//公钥

    /**
     * Set by submitValidateCode and copied into every later normal create-order request. Nothing
     * in this class clears it.
     */
    public String validateCode;
    private String encryptedPwd;

    /**
     * Starts at 4 and is overwritten by each PayMethodChangeEvent. In the CreateOrderEvent
     * handler, the value 1 leads to gotoComplete, and any other value leads to a payment signature
     * request.
     */
    private int selectedPayMethod = 4;//选中的支付方式
    private String realPay;//实付
    private String totalWeight;//商品总重量
    private String distributionType;//配送方式
    private String outDeliveryAreaDesc;//超出配送范围说明
    /**
     * Module list from the previous call of the private setView. The next call diffs against it to
     * find added and removed modules.
     */
    private List<BasicModule> oldModuleList;

    /**
     * Becomes true after the first successful settlement and is never set back to false. It is
     * passed to every error tip and decides whether the submit view stays visible after a failed
     * reload.
     */
    private boolean isInit = false;

    private SettlementParams requestParams;//请求的参数
    private Gson gson;
    private String storeId;
    private String storeName = "";//店铺名称
    private boolean isWaimai;//是否需要弹出超业务范围提示
    /**
     * Filled from the create-order response. It is reused for the lon/lat upload, for backing out
     * the order, and as validateOrderId when the order is resubmitted, for example after a
     * validation code.
     */
    private String orderId = null;
    private boolean hasDisMoney = false; //是否有优惠金额
    private String couponMoney;
    private String payMoney;
    private boolean isFromAddressList;//标记地址来自列表还是地图选址
    /**
     * unique and serverSign are taken from each settlement result and sent back unchanged in the
     * create-order request.
     */
    private String unique;
    private String serverSign;
    private String promotionMsg;//促销信息
    private String textMsg;

    /**
     * Updated only by a successful CouponNumEvent. It is sent with every settlement request that
     * getRequestEntity builds.
     */
    private int availableVoucherNum;//代金券数量

    private ILoadSettlement iLoadSettlement;
    private ICreateOrderLoader createOrderLoader;//提交订单接口

    private EventBus eventBus;

    public Presenter(int settlementType) {
        this.settlementType = settlementType;
    }

    /**
     * 向shelf添加view
     *
     * @param moduleList
     * @param unique
     */
    private void setView(List<BasicModule> moduleList, String unique) {
        //获取新添加的数据
        List<BasicModule> addedModuleList = DataTransfer.getAddedModuleList(moduleList, this.oldModuleList);
        //获取被删除的数据
        List<BasicModule> removedModuleList = DataTransfer.getRemovedModuleList(moduleList, this.oldModuleList);
        // Diffs the new list against oldModuleList, rebuilds modulesMap and marks the group
        // starts. Views of removed modules are dropped before the remaining modules are added or
        // refreshed in group order.
        modulesMap = DataTransfer.transferModuleMap(moduleList);//模块key和模块的映射
        SparseArray modules = DataTransfer.transferModule(moduleList);

        updateData(modules);

        int size = 0;
        /**
         * 先移除
         */
        removeOldModule(removedModuleList);
        /**
         * 处理修改,新增
         */
        if (modules != null && modules.size() > 0) {
            // Groups are read by integer key. SparseArray.get returns null for a key with no
            // group, and the null check below skips such keys.
            for (int i = 0; i <= modules.size(); i++) {
                List<BasicModule> subModules = (List<BasicModule>) modules.get(i);
                if (subModules != null) {
                    for (int j = 0; j < subModules.size(); j++) {
                        // Position is the running count of modules in earlier groups plus the
                        // index inside this group. Example: with groups of sizes 2 and 3, the
                        // first module of the second group gets position 2.
                        int position = size + j;
                        BasicModule basicModule = subModules.get(j);
                        // The out-of-stock module passes even when it is hidden, because its
                        // presenter decides its own visibility and the bottom padding of the page.
                        if ((basicModule != null && basicModule.isShow()) || MODULE_OUT_GOODS.equals(basicModule.getModuleKey())) {
                            boolean hasView = false;
                            // A module whose key appears in addedModuleList is passed its computed
                            // position, and every other module is passed -1.
                            for (BasicModule oldModule : addedModuleList) {
                                if (oldModule.getModuleKey().equals(basicModule.getModuleKey())) {
                                    hasView = true;
                                    break;
                                }
                            }
                            if (!hasView) {
                                addGroupModules(basicModule, unique, basicModule.isGroupStart(), this.promotionMsg, -1, false);
                            } else {
                                addGroupModules(basicModule, unique, basicModule.isGroupStart(), this.promotionMsg, position, false);
                            }
                        }
                    }
                }
                // The offset grows by the full group size, hidden modules included, so positions
                // count hidden modules as well.
                if (subModules != null) {
                    size += subModules.size();
                }
            }
        }
        // Kept so that the next call can compute which modules were added and which were removed.
        this.oldModuleList = moduleList;
    }

    /**
     * 设置view
     *
     * @param viewType
     * @param view
     * @param basicModule
     */
    public void setView(int viewType, BaseView view, BasicModule basicModule) {
        // Binds a view supplied by the caller to the presenter chosen by viewType, creating that
        // presenter only the first time, and then pushes the module data. Each branch casts the
        // view to one concrete type, so a view that does not match viewType throws
        // ClassCastException. The split view is set on every call, with true as the last argument
        // only for the two money views.
        switch (viewType) {
            case 1://地址视图
                if (addressPresenter == null) {
                    addressPresenter = new AddressPresenter(settlementType, storeId);
                    bindVP(view, addressPresenter);
                }
                // The address presenter also receives the phone from requestParams, so a
                // MobileChangeEvent shows up here only after the next reload.
                settlementFragmentView.setSplitView(((AddressView) view).getRootView(), basicModule.isGroupStart(), false);
                addressPresenter.setAddressView(basicModule, requestParams.getPhone());
                break;
            case 4://送达时间
                if (deliverTimePresenter == null) {
                    deliverTimePresenter = new DeliverTimePresenter(settlementType);
                    bindVP(view, deliverTimePresenter);
                }
                settlementFragmentView.setSplitView(((DeliverTimeView) view).getRootView(), basicModule.isGroupStart(), false);
                // totalStatus and open come from the last settlement result, so this step relies
                // on setSettlementSuccess having run first.
                deliverTimePresenter.setView(basicModule, totalStatus, open);
                break;
            case 5://送达方式
                if (deliverTypePresenter == null) {
                    deliverTypePresenter = new DeliverTypePresenter(this);
                    bindVP(view, deliverTypePresenter);
                }
                settlementFragmentView.setSplitView(((DeliverTypeView) view).getRootView(), basicModule.isGroupStart(), false);
                deliverTypePresenter.setView(basicModule);
                break;
            case 2://商品列表
                if (productInfoPresenter == null) {
                    productInfoPresenter = new ProductInfoPresenter(settlementType);
                    bindVP(view, productInfoPresenter);
                }
                settlementFragmentView.setSplitView(((ProductInfoView) view).getRootView(), basicModule.isGroupStart(), false);
                productInfoPresenter.setProductView(basicModule, storeName, totalWeight, distributionType);
                break;
            case 9://支付方式
                if (payMethodPresenter == null) {
                    payMethodPresenter = new PayMethodPresenter(settlementType);
                    bindVP(view, payMethodPresenter);
                }
                settlementFragmentView.setSplitView(((PayMethodView) view).getRootView(), basicModule.isGroupStart(), false);
                payMethodPresenter.setView(basicModule);
                break;
            case 8://备注
                if (orderMarkPresenter == null) {
                    orderMarkPresenter = new OrderMarkPresenter(settlementType);
                    bindVP(view, orderMarkPresenter);
                }
                settlementFragmentView.setSplitView(((OrderMarkView) view).getRootView(), basicModule.isGroupStart(), false);
                orderMarkPresenter.setOrderMarkView(basicModule);
                break;
            case 6://自提地址
                if (selfDeliverAddressPresenter == null) {
                    selfDeliverAddressPresenter = new SelfDeliverAddressPresenter();
                    bindVP(view, selfDeliverAddressPresenter);
                }
                settlementFragmentView.setSplitView(((SelfDeliverAddressView) view).getRootView(), basicModule.isGroupStart(), false);
                selfDeliverAddressPresenter.setView(basicModule);
                break;
            case 7://优惠券，代金券
                if (couVouPresenter == null) {
                    couVouPresenter = new CouVouPresenter(settlementType, storeId);
                    bindVP(view, couVouPresenter);
                }
                settlementFragmentView.setSplitView(((CouVouView) view).getRootView(), basicModule.isGroupStart(), false);
                couVouPresenter.setView(basicModule, unique, textMsg);
                break;
            case 3://预定
                if (bookInfoPresenter == null) {
                    bookInfoPresenter = new BookInfoPresenter();
                    bindVP(view, bookInfoPresenter);
                }
                settlementFragmentView.setSplitView(((BookInfoView) view).getRootView(), basicModule.isGroupStart(), false);
                bookInfoPresenter.setBookInfoView(basicModule);
                break;
            case 10://实付
                if (moneyInfoPresenter == null) {
                    moneyInfoPresenter = new MoneyInfoPresenter(settlementType);
                    bindVP(view, moneyInfoPresenter);
                }
                // The money views are the only ones that pass true as the last argument of
                // setSplitView.
                settlementFragmentView.setSplitView(((MoneyInfoView) view).getRootView(), basicModule.isGroupStart(), true);
                moneyInfoPresenter.setMoneyInfoView(basicModule, couponMoney, payMoney, realPay, promotionMsg, textMsg, hasDisMoney);
                break;
            case 13://艺人 预定
                if (artistInfoPresenter == null) {
                    artistInfoPresenter = new ArtistInfoPresenter();
                    bindVP(view, artistInfoPresenter);
                }
                // The artist view gets no data here. Its presenter is filled later by a
                // DeliverTimeChangeEvent of type 1.
                settlementFragmentView.setSplitView(((ArtistInfoView) view).getRootView(), basicModule.isGroupStart(), false);
                break;
            case 11://优惠金额
                if (disMoneyInfoPresenter == null) {
                    disMoneyInfoPresenter = new MoneyInfoPresenter(settlementType);
                    bindVP(view, disMoneyInfoPresenter);
                }
                settlementFragmentView.setSplitView(((MoneyInfoView) view).getRootView(), basicModule.isGroupStart(), true);
                disMoneyInfoPresenter.setMoneyInfoView(basicModule, couponMoney, payMoney, realPay, promotionMsg, textMsg, hasDisMoney);
                break;
            default:
                break;
        }
    }

    /**
     * Runs addGroupModules with isRemoved set to true. That removes the view and nulls both the
     * view field and the presenter field, so if the module comes back later its view and presenter
     * are created again.
     */
    private void removeOldModule(List<BasicModule> removedModuleList) {
        if (removedModuleList != null && removedModuleList.size() > 0) {
            for (BasicModule basicModule : removedModuleList) {
                addGroupModules(basicModule, unique, basicModule.isGroupStart(), promotionMsg, -1, true);
            }
        }
    }

    /**
     * 设置每组首个显示模块的groupStart
     *
     * @param modules
     */
    private void updateData(SparseArray modules) {
        // Within each group, only a shown module at index 0 is marked as the group start, and
        // every other shown module is set to false. Example: for a group [hidden A, shown B], B
        // gets false and A is left unchanged.
        if (modules != null && modules.size() > 0) {
            for (int i = 0; i <= modules.size(); i++) {
                List<BasicModule> subModules = (List<BasicModule>) modules.get(i);
                if (subModules != null) {
                    for (int j = 0; j < subModules.size(); j++) {
                        BasicModule basicModule = subModules.get(j);
                        if (basicModule != null && basicModule.isShow()) {
                            if (j == 0) {
                                subModules.get(j).setGroupStart(true);
                            } else {
                                subModules.get(j).setGroupStart(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置标题
     */
    private void setTitleView() {
        // Reads the store name from requestParams, so it must run after requestParams has been
        // parsed in onCreate.
        this.settlementFragmentView.setTitleBar(requestParams.getStoreName());
    }

    /**
     * Dispatches on the module key. For a module that is not removed, the view is fetched from the
     * fragment with isGroupStart and position only the first time, a presenter is bound to it, and
     * the module data is pushed on every call. For a removed module, the view is removed from the
     * fragment and both fields are nulled.
     */
    private void addGroupModules(BasicModule basicModule, String unique, boolean isGroupStart, String promotionMsg, int position, boolean isRemoved) {

        String moduleKey = basicModule.getModuleKey();

        if (MODULE_ADDRESS.equals(moduleKey)) {
            if (!isRemoved) {
                if (addressView == null) {
                    addressView = settlementFragmentView.getAddressView(isGroupStart, position);
                    addressPresenter = new AddressPresenter(settlementType, storeId);
                    bindVP(addressView, addressPresenter);
                }
                // The phone again comes from requestParams rather than from the module.
                addressPresenter.setAddressView(basicModule, requestParams.getPhone());
            } else {
                settlementFragmentView.removeAddressView();
                addressView = null;
                addressPresenter = null;
            }
        } else if (MODULE_GOODS.equals(moduleKey)) {
            if (!isRemoved) {
                if (productInfoView == null) {
                    productInfoView = settlementFragmentView.getProductInfoView(isGroupStart, position);
                    productInfoPresenter = new ProductInfoPresenter(settlementType);
                    bindVP(productInfoView, productInfoPresenter);
                }
                productInfoPresenter.setProductView(basicModule, storeName, totalWeight, distributionType);

            } else {
                settlementFragmentView.removeProductView();
                productInfoView = null;
                productInfoPresenter = null;
            }

        } else if (MODULE_PAY.equals(moduleKey)) {
            if (!isRemoved) {
                if (payMethodView == null) {
                    payMethodView = settlementFragmentView.getPayMethodView(isGroupStart, position);
                    payMethodPresenter = new PayMethodPresenter(settlementType);
                    bindVP(payMethodView, payMethodPresenter);
                }
                payMethodPresenter.setView(basicModule);

            } else {
                settlementFragmentView.removePayMethodView();
                payMethodView = null;
                payMethodPresenter = null;
            }
        } else if (MODULE_SELF_DELIVER_ADDRESS.equals(moduleKey)) {
            if (!isRemoved) {
                if (selfDeliverAddressView == null) {
                    selfDeliverAddressView = settlementFragmentView.getSelfDeliverAddressView(isGroupStart, position);
                    selfDeliverAddressPresenter = new SelfDeliverAddressPresenter();
                    bindVP(selfDeliverAddressView, selfDeliverAddressPresenter);
                }
                selfDeliverAddressPresenter.setView(basicModule);
            } else {
                settlementFragmentView.removeSelfAddressView();
                selfDeliverAddressView = null;
                selfDeliverAddressPresenter = null;
            }

        } else if (MODULE_DELIVER_TYPE.equals(moduleKey)) {
            if (!isRemoved) {
                if (deliverTypeView == null) {
                    deliverTypeView = settlementFragmentView.getDeliverTypeView(isGroupStart, position);
                    deliverTypePresenter = new DeliverTypePresenter(this);
                    bindVP(deliverTypeView, deliverTypePresenter);
                }
                deliverTypePresenter.setView(basicModule);
            } else {
                settlementFragmentView.removeDeliverTypeView();
                deliverTypeView = null;
                deliverTypePresenter = null;
            }
        } else if (MODULE_DELIVER_TIME.equals(moduleKey)) {
            if (!isRemoved) {
                if (deliverTimeView == null) {
                    deliverTimeView = settlementFragmentView.getDeliverTimeView(isGroupStart, position);
                    deliverTimePresenter = new DeliverTimePresenter(settlementType);
                    bindVP(deliverTimeView, deliverTimePresenter);
                }
                deliverTimePresenter.setView(basicModule, totalStatus, open);
            } else {
                settlementFragmentView.removeDeliverTimeView();
                deliverTimeView = null;
                deliverTimePresenter = null;
            }

        } else if (MODULE_ARTIST_INFO.equals(moduleKey)) {
            if (!isRemoved) {

                // Only creates and binds the artist view. Its data comes later through
                // DeliverTimeChangeEvent.
                setArtistInfoView(isGroupStart, position);
            } else {
                settlementFragmentView.removeArtistInfoView();
                artistInfoView = null;
                artistInfoPresenter = null;
            }
        } else if (MODULE_ORDER_REMARK.equals(moduleKey)) {
            if (!isRemoved) {
                if (orderMarkView == null) {
                    orderMarkView = settlementFragmentView.getOrderMarkView(isGroupStart, position);
                    orderMarkPresenter = new OrderMarkPresenter(settlementType);
                    bindVP(orderMarkView, orderMarkPresenter);
                }
                orderMarkPresenter.setOrderMarkView(basicModule);
            } else {
                settlementFragmentView.removeOrderMarkView();
                orderMarkView = null;
                orderMarkPresenter = null;
            }

        } else if (MODULE_BOOK_INFO.equals(moduleKey)) {//预定信息
            if (!isRemoved) {
                if (bookInfoView == null) {
                    bookInfoView = settlementFragmentView.getBookInfoView(isGroupStart, position);
                    bookInfoPresenter = new BookInfoPresenter();
                    bindVP(bookInfoView, bookInfoPresenter);
                }
                bookInfoPresenter.setBookInfoView(basicModule);
            } else {
                settlementFragmentView.removeBookInfoView();
                bookInfoView = null;
                bookInfoPresenter = null;
            }
        } else if (MODULE_COU_VOU.equals(moduleKey)) {//优惠券
            if (!isRemoved) {
                if (couVouView == null) {
                    couVouView = settlementFragmentView.getCouVouView(isGroupStart, position);
                    couVouPresenter = new CouVouPresenter(settlementType, storeId);
                    bindVP(couVouView, couVouPresenter);
                }
                couVouPresenter.setView(basicModule, unique, textMsg);
            } else {
                settlementFragmentView.removeCouVouView();
                couVouView = null;
                couVouPresenter = null;
            }
        } else if (MODULE_MONEY.equals(moduleKey)) {//金额
            if (!isRemoved) {
                if (moneyInfoView == null) {
                    moneyInfoView = settlementFragmentView.getMoneyInfoView(isGroupStart, position);
                    moneyInfoPresenter = new MoneyInfoPresenter(settlementType);
                    bindVP(moneyInfoView, moneyInfoPresenter);
                }
                // couponMoney, payMoney, realPay, textMsg and hasDisMoney are the values stored by
                // the last setSettlementSuccess.
                moneyInfoPresenter.setMoneyInfoView(basicModule, couponMoney, payMoney, realPay, promotionMsg, textMsg, hasDisMoney);
            } else {
                settlementFragmentView.removeMoneyInfoView();
                moneyInfoView = null;
                moneyInfoPresenter = null;
            }
        } else if (MODULE_SUBMIT_INFO.equals(moduleKey)) {//提交信息(不作为模块)
        } else if (MODULE_DIS_MONEY.equals(moduleKey)) {//优惠金额
            if (!isRemoved) {
                if (disMoneyInfoView == null) {

                    disMoneyInfoView = settlementFragmentView.getDisMoneyInfoView(isGroupStart, position);
                    disMoneyInfoPresenter = new MoneyInfoPresenter(settlementType);
                    bindVP(disMoneyInfoView, disMoneyInfoPresenter);
                }
                disMoneyInfoPresenter.setMoneyInfoView(basicModule, couponMoney, payMoney, realPay, promotionMsg, textMsg, hasDisMoney);
            } else {
                settlementFragmentView.removeDisMoneyInfoView();
                disMoneyInfoView = null;
                disMoneyInfoPresenter = null;
            }
        } else if (MODULE_OUT_GOODS.equals(moduleKey)) {//缺货处理
            // isRemoved and position are ignored here. The out-of-stock view is fetched without
            // arguments and refreshed every time. Bottom padding is set to the view's top height
            // when the view is shown and to 0 otherwise.
            if (outGoodsView == null) {
                outGoodsView = settlementFragmentView.getOutGoodsView();
                outGoodsPresenter = new OutGoodsPresenter(settlementType, settlementFragmentView.getContext());
                bindVP(outGoodsView, outGoodsPresenter);
            }
            outGoodsPresenter.setOutGoodsView(basicModule);
            if (outGoodsView.isShow()) {
                outGoodsView.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        // The height is read inside the posted Runnable, after setOutGoodsView has
                        // updated the view, instead of being read at once.
                        settlementFragmentView.setPaddingBottom(outGoodsView.getTopHeight());
                    }
                });
            } else {
                settlementFragmentView.setPaddingBottom(0);
            }
        }
    }

    /**
     * Creates and binds the artist view only when none exists, so repeated calls keep the same
     * view and presenter.
     */
    private void setArtistInfoView(boolean isGroupStart, int position) {
        if (artistInfoView == null) {
            //动态添加View 自己创建全新View
            artistInfoView = settlementFragmentView.getArtistInfoView(isGroupStart, position);
            artistInfoPresenter = new ArtistInfoPresenter();
            bindVP(artistInfoView, artistInfoPresenter);
        }
    }

    private void setDisMoneyInfoView(BasicModule basicModule, boolean isGroupStart, String promotionMsg, int position) {
        disMoneyInfoView = settlementFragmentView.getDisMoneyInfoView(isGroupStart, position);
        moneyInfoPresenter = new MoneyInfoPresenter(settlementType);
        bindVP(disMoneyInfoView, moneyInfoPresenter);
        moneyInfoPresenter.setMoneyInfoView(basicModule, couponMoney, payMoney, realPay, promotionMsg, textMsg, hasDisMoney);
    }

    /**
     * Unlike the branches in addGroupModules, this creates a new money view and presenter on every
     * call without checking the existing fields.
     */
    private void setMoneyInfoView(BasicModule basicModule, boolean isGroupStart, String promotionMsg, int position) {
        moneyInfoView = settlementFragmentView.getMoneyInfoView(isGroupStart, position);
        moneyInfoPresenter = new MoneyInfoPresenter(settlementType);
        bindVP(moneyInfoView, moneyInfoPresenter);
        moneyInfoPresenter.setMoneyInfoView(basicModule, couponMoney, payMoney, realPay, promotionMsg, textMsg, hasDisMoney);
    }

    /**
     * Links the view and the presenter in both directions. The presenter receives the view through
     * setVH before the view receives the presenter.
     */
    private void bindVP(BaseView view, BasePresenter presenter) {
        presenter.setVH(view);
        view.setPresenter(presenter);
    }

    /**
     * Maps each module key to its module for the latest result. It starts empty, so lookups before
     * the first settlement return null.
     */
    private Map<String, BasicModule> modulesMap = new HashMap<>();

    @Override
    public void setVH(BaseView baseView) {
        // Runs onCreate right away, so this call starts the first settlement request. The
        // fragment's arguments must already be set.
        this.settlementFragmentView = (SettlementFragmentView) baseView;
        onCreate();
    }

    @Override
    public void onCreate() {
        // Registers so that the onEvent methods receive events. onDestory unregisters.
        eventBus = EventBusManager.getInstance();
        eventBus.register(this);
        gson = new Gson();
        //全局参数 ，提交参数
        requestParams = gson.fromJson(settlementFragmentView.getArgu().getString("params"), SettlementParams.class);
        // A saved shipping address overrides the address id, coordinates and city in the
        // parameters. When settlementType is 2 and the nested MsdjDcSettleSend object exists, its
        // address id and city are set as well.
        if (MyInfoHelper.getMyInfoShippingAddress() != null) {
            requestParams.setAddressId((long) MyInfoHelper.getAddressId());
            requestParams.setLongitude(MyInfoHelper.getMyInfoShippingAddress().getLongitude());
            requestParams.setLatitude(MyInfoHelper.getMyInfoShippingAddress().getLatitude());
            requestParams.setCityId(MyInfoHelper.getMyInfoShippingAddress().getCityId());

            if (2 == settlementType) {
                if (requestParams.getMsdjDcSettleSend() != null) {
                    requestParams.getMsdjDcSettleSend().setAddressId((long) MyInfoHelper.getAddressId());
                    requestParams.getMsdjDcSettleSend().setCityId(MyInfoHelper.getMyInfoShippingAddress().getCityId());
                    requestParams.setLatitude(MyInfoHelper.getMyInfoShippingAddress().getLatitude());
                    requestParams.setLongitude(MyInfoHelper.getMyInfoShippingAddress().getLongitude());
                }
            }
        }
        storeId = requestParams.getStoreId();
        setTitleView();
        // The loaders must exist before loadSettlement, which uses iLoadSettlement right away.
        iLoadSettlement = new SettlementLoader();
        createOrderLoader = new CreateOrderLoader();
        loadSettlement();

    }

    public String getStoreId() {
        return storeId;
    }

    @Override
    public void onDestory() {
        // After unregistering, only the address, deliver type, deliver time, coupon, artist, book
        // and product presenters get onDestory. VouCouStatusVO.clear() then resets the static
        // coupon state that getRequestEntity and the create-order builders read.
        eventBus.unregister(this);
        if (addressPresenter != null) {
            addressPresenter.onDestory();
        }
        if (deliverTypePresenter != null) {
            deliverTypePresenter.onDestory();
        }
        if (deliverTimePresenter != null) {
            deliverTimePresenter.onDestory();
        }
        if (couVouPresenter != null) {
            couVouPresenter.onDestory();
        }
        if (artistInfoPresenter != null) {
            artistInfoPresenter.onDestory();
        }
        if (bookInfoPresenter != null) {
            bookInfoPresenter.onDestory();
        }
        if (productInfoPresenter != null) {
            productInfoPresenter.onDestory();
        }
        //清空相关信息
        VouCouStatusVO.clear();
    }

    public void onEvent(SettlementEvent event) {
        // Events that arrive after the fragment has left its lifecycle are ignored.
        if (FragmentUtil.checkLifeCycle(settlementFragmentView.getAct(), (Fragment) settlementFragmentView)) {
            settlementFragmentView.hideProgressBar();

            // A response counts as success only if it parses, has code "0" and has a non-null
            // result. Any other response resets the deliver type, posts SettleExceptionEvent and
            // shows the server message. The submit view then follows isInit, so it stays visible
            // after a failed reload once any load has succeeded.
            if (event.isSuccess()) {
                try {
                    SettlementDataCommon settlementData = gson.fromJson(event.getString(), SettlementDataCommon.class);
                    if (settlementData != null && "0".equals(settlementData.getCode()) && settlementData.getResult() != null) {
                        SettlementDataResult result = settlementData.getResult();
                        setSettlementSuccess(result);
                        isInit = true;
                    } else {
                        resetDeliverType();
                        notifySettleException();

                        settlementFragmentView.showSettleErrorTip(isInit, settlementData.getMsg());
                    }
                    if (isInit) {
                        settlementFragmentView.showSubmitView();
                    } else {
                        settlementFragmentView.hideSubmitView();
                    }


                } catch (Exception e) {
                    // Parsing or view errors end up here and show a generic order-information
                    // error. The deliver type is not reset on this path.
                    e.printStackTrace();
                    notifySettleException();
                    settlementFragmentView.showSettleErrorTip(isInit, "订单信息错误，请返回重试");
                }
            } else {
                // Network failure: the deliver type is reverted, as for a failed response, and a
                // network error tip is shown.
                resetDeliverType();
                //通知结算有异常
                notifySettleException();
                settlementFragmentView.showSettleErrorTip(isInit, ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }
    }

    /**
     * Copies the deliver type the presenter has selected back into requestParams and clears its
     * changed flag, so a failed settlement does not carry the new type into the next request.
     */
    private void resetDeliverType() {
        if (deliverTypePresenter != null) {
            requestParams.setDeliverType(deliverTypePresenter.getSelectedDeliverType() + "");
            deliverTypePresenter.setChanged(false);
        }
    }

    /**
     * These are two independent steps. A VIP success sets the coupon use status to 3 and the pay
     * type to "first" and reloads. Then, if an order id exists, the order is backed out whatever
     * the VIP result was. Long.valueOf throws NumberFormatException for an id that is not numeric.
     */
    public void onEvent(BackoutOrderEvent event) {
        if (FragmentUtil.checkLifeCycle(settlementFragmentView.getAct(), (Fragment) settlementFragmentView)) {
            if (event.isSuccessForVip()) {
                VouCouStatusVO.setUseStatus(3);
                requestParams.setOrderPayType("first");
                loadSettlement();
            }

            if (!TextUtils.isEmpty(orderId)) {
                settlementFragmentView.showProgressBar();
                settlementFragmentView.showBackoutLoading();
                SettlementTask.backoutOrder(Long.valueOf(orderId), new TaskCallback<BackoutOrderData>() {
                    @Override
                    public void onResponse(BackoutOrderData response) {
                        settlementFragmentView.hideProgressBar();
                        settlementFragmentView.hideBackoutLoading();
                        // Code "0" shows nothing. Code "50046" opens the order list, and any other
                        // code or a null response shows the backout dialog.
                        if (response == null || !"0".equals(response.getCode())) {
                            if (response != null && "50046".equals(response.getCode())) {
                                PayTools.gotoOrderList((Activity) settlementFragmentView.getContext());
                            } else {
                                settlementFragmentView.showBackoutOrderDialog();
                            }
                        }
                        // Posted for every response, successful or not, so the order list is
                        // notified with status 11. The error callback does not post.
                        eventBus.post(new OrderListBack(orderId, 11, true));
                    }

                    @Override
                    public void onErrorResponse(String message) {
                        settlementFragmentView.hideProgressBar();
                        settlementFragmentView.hideBackoutLoading();
                        settlementFragmentView.showBackoutOrderDialog();
                    }
                }, settlementFragmentView.getAct().toString());
            }

        }
    }

    /**
     * Uploads the device location for the order just created. The location lookup runs first, and
     * the request is then queued from a pool thread with the store id, orderId and the
     * coordinates. Responses and failures of both steps are ignored.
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
                        PDJRequestManager.addRequest(new JDStringRequest(CoreServiceProtocol.updateOrderLonLat(requestParams.getStoreId(), orderId, lon + "", lat + ""), new JDListener<String>() {
                            @Override
                            public void onResponse(String o) {

                            }
                        }, new JDErrorListener() {
                            @Override
                            public void onErrorResponse(String s, int i) {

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
     * The code button is re-enabled and the spinner hidden before the result is parsed. The
     * settlementType decides which result class is used, and orderId is overwritten with the new
     * id.
     */
    public void onEvent(CreateOrderEvent event) {
        if (FragmentUtil.checkLifeCycle(settlementFragmentView.getAct(), (Fragment) settlementFragmentView)) {
            settlementFragmentView.setSubmitCodeEnabled();
            settlementFragmentView.hideProgressBar();
            boolean isRemind = false;
            if (event.isSuccess()) {
                String code = null;
                String msg = null;
                String proName = "";
                String groupId = null;
                String orderPrice = null;
                String orderDeliverTime = null;


                Gson gson = new Gson();
                try {
                    if (2 == settlementType) {
                        SubmitOrderResultForWaiMai result = gson.fromJson(event.getString(), SubmitOrderResultForWaiMai.class);
                        code = result.getCode();
                        msg = result.getMsg();
                        if(result.getResult() != null){
                            orderPrice = result.getResult().getOrderPrice();
                            orderId = result.getResult().getOrderId();
                            orderDeliverTime = result.getResult().getDeliveryTime();
                            result.getResult().isSavedAddr();
                        }
                    } else {
                        SubmitOrderResult result = gson.fromJson(event.getString(), SubmitOrderResult.class);
                        code = result.getCode();
                        msg = result.getMsg();
                        if(result.getResult() != null){
                            orderId = result.getResult().getOrderId();
                            groupId = result.getResult().getGroupId();
                            orderPrice = result.getResult().getOrderPrice()+"";
                            orderDeliverTime = result.getResult().getDeliveryTime();
                            result.getResult().isSavedAddr();
                            result.getResult().getRiskMobile();

                        }

                    }
                    // The name of the first product goes into PayParams. An empty string is used
                    // when there is no product presenter or the list is empty.
                    if (productInfoPresenter != null && productInfoPresenter.getProductList() != null && productInfoPresenter.getProductList().size() > 0 && productInfoPresenter.getProductList().get(0) != null) {
                        proName = productInfoPresenter.getProductList().get(0).getName();
                    }
                    // Set only after parsing succeeds, so the generic failure tip below appears
                    // only when parsing or the product lookup throws first.
                    isRemind = true;

                    // On success the location is uploaded, the validation dialog is hidden, and
                    // the order list is notified with status 0 before payment starts. The last
                    // PayParams argument is true only when settlementType is 6.
                    if ("0".equals(code)) {
                        uploadLonLat();
                        //下单成功
                        settlementFragmentView.hideValidateCodeDialog();
                        EventBusManager.getInstance().post(new OrderListBack(orderId, 0, true));
                        PayParams payParams = new PayParams(proName, orderId, requestParams.getStoreId(), requestParams.getOrgCode(), orderPrice, orderDeliverTime, new PaySignListener() {
                            @Override
                            public void onDone() {
                                settlementFragmentView.hideProgressBar();
                                settlementFragmentView.setBtnSubmitEnabled(true);
                            }
                        }, 0, 6 == settlementType);
                        payParams.setGroupId(groupId);
                        payParams.setKeep(false);
                        if (selectedPayMethod == 1) {//货到付款
                            PayTools.INSTANCE.gotoComplete(settlementFragmentView.getAct(), payParams, "货到付款", settleType);
                        } else {
                            // A price of exactly 0 gives the order-placed toast, and any other
                            // price gives the order-placed-please-pay toast. A price that cannot
                            // be parsed throws, and the catch below re-enables the submit button.
                            if (Double.parseDouble(orderPrice) == 0) {
                                ShowTools.toastInThread("下单成功");
                            } else {
                                ShowTools.toastInThread("下单成功，请支付！");
                            }
                            settlementFragmentView.showProgressBar();
                            PayTools.INSTANCE.requestPaySign(settlementFragmentView.getAct(), payParams, "settlementPage");

                        }
                        StatUtils.stat(settlementFragmentView.getAct(), "t_o", orderPrice, Settlement.value(settlementType));
                    } else if ("50001".equals(code)) {
                        settlementFragmentView.hideValidateCodeDialog();
                        //店铺不在营业时间
                        settlementFragmentView.showStoreClosedDialog(msg);
                        settlementFragmentView.setBtnSubmitEnabled(true);
                    } else if ("50002".equals(code)) {
                        settlementFragmentView.hideValidateCodeDialog();
                        settlementFragmentView.showToBindMobileDialog();
                        settlementFragmentView.setBtnSubmitEnabled(true);
                    } else if ("50003".equals(code)) {
                        settlementFragmentView.hideValidateCodeDialog();
                        settlementFragmentView.showToVoiceCodeDialog(msg);
                        settlementFragmentView.setBtnSubmitEnabled(true);
                    } else if ("50004".equals(code)) {//验证码不对
                        ShowTools.toast(msg);
                        settlementFragmentView.setBtnSubmitEnabled(true);
                        DataPointUtils.addClick(settlementFragmentView.getContext(), "voice_msg_verify", "show_invalid", "msg", msg);
                    } else if ("50046".equals(code)) {
                        PayTools.gotoOrderList(((Activity) settlementFragmentView.getContext()));
                        settlementFragmentView.setBtnSubmitEnabled(true);
                    } else {
                        settlementFragmentView.hideValidateCodeDialog();
                        settlementFragmentView.setBtnSubmitEnabled(true);
                        settlementFragmentView.showSettleErrorTip(isInit, msg);
                    }
                } catch (Exception e) {
                    // isRemind has already been set if the exception came after parsing, so the
                    // failure tip below appears only for failures before that point.
                    e.printStackTrace();
                    settlementFragmentView.hideValidateCodeDialog();
                    settlementFragmentView.setBtnSubmitEnabled(true);
                }

                if (!isRemind) {
                    settlementFragmentView.showSettleErrorTip(isInit, "下单失败，请重试！");
                }

            } else {
                // Network failure: the button is re-enabled and a network tip is shown, and
                // orderId is left unchanged.
                settlementFragmentView.setBtnSubmitEnabled(true);
                settlementFragmentView.showSettleErrorTip(isInit, ErroBarHelper.ERRO_TYPE_NET_INTERNET);

            }
        }
    }

    /**
     * Lets other listeners react to a failed settlement.
     */
    private void notifySettleException() {
        eventBus.post(new SettleExceptionEvent());
    }

    /**
     * 结算数据
     *
     * @param result
     */
    private void setSettlementSuccess(SettlementDataResult result) {

        // Copies the result into fields before the view is notified, because setView,
        // addGroupModules and the submit helpers read these fields. storeName comes from the
        // request parameters, not from the result.
        cartId = result.getCartId();
        open = result.isOpen();
        totalStatus = result.getTotal_status();
        serverTime = result.getServerTime();
        settleType = result.getSettleType();
        publicKey = result.getPublicKey();
        storeName = getStoreName();
        couponMoney = result.getTotalDiscount();
        payMoney = result.getTotalCost();
        totalWeight = result.getTotalWeight();//商品总重量
        distributionType = result.getDistributionType();//配送方式
        outDeliveryAreaDesc = result.getOutDeliveryAreaDesc();//超出配送范围说明
        isWaimai = result.isWaimai();
        promotionMsg = result.getMsg();
        textMsg = result.getTextMsg();
        modulesMap = DataTransfer.transferModuleMap(result.getModules());
        // hasDisMoney is true only when the result includes a discount-money module, whether or
        // not that module is shown.
        hasDisMoney = modulesMap.get(MODULE_DIS_MONEY) != null;

        //变形之前进行筛选
        moduleList = DataTransfer.group(DataTransfer.filter(result.getModules()));
        // The delivery-type settlements read the pay amount, and the other settlements read the
        // total money. setPayMoney makes the same choice.
        if (Settlement.isWaimai(settlementType)) {
            realPay = result.getPay();
        } else {
            realPay = result.getTotalMoney();
        }
        settlementFragmentView.notifyRV(moduleList);
        // Called even when the result has no out-of-stock module, in which case a null module is
        // passed to its presenter.
        setOutGoods(modulesMap.get(MODULE_OUT_GOODS));
        setStoreName();
        setSubmitInfo(result);
        setOutOfAreaInfo();
        unique = result.getUnique();
        serverSign = result.getServerSign();
    }

    /**
     * Same as the out-of-stock branch of addGroupModules, except for the padding. A shown view
     * gets its top height plus 12dp, and a hidden one gets 20dp instead of 0.
     */
    private void setOutGoods(BasicModule basicModule) {
        if (outGoodsView == null) {
            outGoodsView = settlementFragmentView.getOutGoodsView();
            outGoodsPresenter = new OutGoodsPresenter(settlementType, settlementFragmentView.getContext());
            bindVP(outGoodsView, outGoodsPresenter);
        }
        outGoodsPresenter.setOutGoodsView(basicModule);
        if (outGoodsView.isShow()) {
            outGoodsView.postDelay(new Runnable() {
                @Override
                public void run() {
                    settlementFragmentView.setPaddingBottom(outGoodsView.getTopHeight() + UiTools.dip2px(12f));
                }
            });
        } else {
            settlementFragmentView.setPaddingBottom(UiTools.dip2px(20f));
        }

    }

    /**
     * The out-of-area dialog appears only for such results when a description is present and the
     * last address change did not come from the address list. isFromAddressList stays false until
     * a ChangeAddressEvent arrives.
     */
    private void setOutOfAreaInfo() {
        //来自地址页的不需要再弹框提示
        if (isWaimai && !isFromAddressList && !TextUtils.isEmpty(outDeliveryAreaDesc)) {
            settlementFragmentView.showOutOfAreaDialog(outDeliveryAreaDesc);
        } else {
            settlementFragmentView.hideOutOfAreaDialog();

        }
    }

    /**
     * 获取提交相关信息
     *
     * @param result
     */
    private void setSubmitInfo(SettlementDataResult result) {
        // The coupon text runs first because it decides the prefix that setPayMoney puts before
        // the amount.
        setCouponMoney(result);
        setBtnSubmitInfo();
    }

    /**
     * 设置品牌的名称
     */
    private void setStoreName() {
        // settlementType 2 and 3 each show a fixed brand label. Every other type hides the label.
        if (2 == settlementType) {
            settlementFragmentView.showStoreName();
            settlementFragmentView.setStoreName("到家美食会");
        }else if(3 == settlementType){
            settlementFragmentView.showStoreName();
            settlementFragmentView.setStoreName("饿了么");
        } else {
            settlementFragmentView.hideStoreName();
        }
    }

    private String getStoreName() {
        return requestParams.getStoreName();
    }

    /**
     * With no submit module, the button is shown. With a shown module, the button is shown and its
     * title, if any, replaces the text. With a hidden module, the button is hidden. Only
     * settlementType 2 ties the enabled state to the store being open.
     */
    private void setBtnSubmitInfo() {
        BasicModule basicModule = modulesMap.get(MODULE_SUBMIT_INFO);
        if (basicModule != null) {
            if (basicModule.isShow()) {
                settlementFragmentView.showSubmitOrderButton();
                if (!TextUtils.isEmpty(basicModule.getTitle())) {
                    settlementFragmentView.setBtnSubmitText(basicModule.getTitle());
                }
            } else {
                settlementFragmentView.hideSubmitOrderButton();
            }
        } else {
            settlementFragmentView.showSubmitOrderButton();
        }
        if (2 == settlementType) {
            if (open) {
                settlementFragmentView.setBtnSubmitEnabled(true);
            } else {
                settlementFragmentView.setBtnSubmitEnabled(false);
            }
        }
    }

    /**
     * 已优惠
     *
     * @param result
     */
    private void setCouponMoney(SettlementDataResult result) {
        // Example: a total discount of 5.00 gives the coupon text "已优惠 5.00" and the prefix "还需付
        // ". An empty discount clears the coupon text and keeps the prefix "应付 ".
        String couponMoneyStr = "";
        String payMoneyStr = "应付 ";
        if (!TextUtils.isEmpty(result.getTotalDiscount())) {
            couponMoneyStr = "已优惠 " + result.getTotalDiscount();
            settlementFragmentView.setCouponMoney(couponMoneyStr);
            payMoneyStr = "还需付 ";
        } else {
            settlementFragmentView.setCouponMoney("");
            payMoneyStr = "应付 ";
        }
        setPayMoney(result, payMoneyStr);
    }

    /**
     * 设置支付金额
     *
     * @param result
     * @param payMoneyStr
     */
    private void setPayMoney(SettlementDataResult result, String payMoneyStr) {
        // Both spans start at the prefix length, so only the amount is styled, at 15dip in a fixed
        // red. Example: the prefix "应付 " has length 3, so the amount is styled from index 3 to the
        // end. The two branches differ only in which amount is appended.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (Settlement.isWaimai(settlementType)) {
            ssb.append(payMoneyStr).append(result.getPay());
            ssb.setSpan(
                    new AbsoluteSizeSpan(15, true),
                    payMoneyStr.length(),
                    ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            ssb.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#ff5757")),
                    payMoneyStr.length(),
                    ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            settlementFragmentView.setPayMoney(ssb);
        } else {
            ssb.append(payMoneyStr).append(result.getTotalMoney());
            ssb.setSpan(
                    new AbsoluteSizeSpan(15, true),
                    payMoneyStr.length(),
                    ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            ssb.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#ff5757")),
                    payMoneyStr.length(),
                    ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            settlementFragmentView.setPayMoney(ssb);

        }
    }

    /**
     * 刷新数据
     */
    private void loadSettlement() {
        // Shows the spinner and sends a request built from the current requestParams. The answer
        // comes back as a SettlementEvent.
        settlementFragmentView.showProgressBar();
        iLoadSettlement.settlement(getRequestEntity(), settlementFragmentView.getReTag());
    }

    public void onEvent(ChangeAddressEvent changeAddressEvent) {
        // Remembered for setOutOfAreaInfo. The page reloads even when the event carries no
        // address.
        isFromAddressList = changeAddressEvent.isFromAddressList();
        //改变地址Id
        MyInfoShippingAddress myInfoShippingAddress = changeAddressEvent.getCurrentAddress();
        if (myInfoShippingAddress != null) {
            int addressId = myInfoShippingAddress.getId();
            requestParams.setAddressId((long) addressId);
            requestParams.setLatitude(myInfoShippingAddress.getLatitude());
            requestParams.setLongitude(myInfoShippingAddress.getLongitude());
            requestParams.setCityId(myInfoShippingAddress.getCityId());
            if (2 == settlementType) {
                if (requestParams.getMsdjDcSettleSend() != null) {
                    requestParams.getMsdjDcSettleSend().setAddressId((long) addressId);
                    requestParams.getMsdjDcSettleSend().setCityId(myInfoShippingAddress.getCityId());
                }
            }
        }
        //重新结算,刷新页面
        loadSettlement();
    }

    /**
     * The coupon choice itself is read from VouCouStatusVO when getRequestEntity builds the next
     * request.
     */
    public void onEvent(UseCouponEvent useCouponEvent) {
        loadSettlement();
    }

    public void onEvent(UseJingbeansEvent useJingbeansEvent) {
        loadSettlement();
    }

    /**
     * 商品数量变化回调
     *
     * @param changeProductNumEvent
     */
    public void onEvent(ChangeProductNumEvent changeProductNumEvent) {
        // Replaces the SKU list and sets the cancel-coupon-or-code request flag in VouCouStatusVO
        // before reloading.
        requestParams.setSkuList(changeProductNumEvent.getProductVOList());
        VouCouStatusVO.setCancelCouponOrCodeRequst();
        loadSettlement();
    }

    /**
     * 送达方式改变
     *
     * @param deliverTypeChangeEvent
     */
    public void onEvent(DeliverTypeChangeEvent deliverTypeChangeEvent) {
        // Action 2 stores the type, clears the promise date and times and reloads. Any other
        // action only stores the type for the next request.
        if (2 == deliverTypeChangeEvent.getAction()) {
            requestParams.setDeliverType(deliverTypeChangeEvent.getDeliverType());
            //配送方式单独处理,清空today的选中时间
            requestParams.setPromiseDate(null);
            requestParams.setPromiseStartTime(null);
            requestParams.setPromiseEndTime(null);
            loadSettlement();
        } else {
            requestParams.setDeliverType(deliverTypeChangeEvent.getDeliverType());
        }

    }

    /**
     * 恢复Deliver选中的时间
     */
    public void resetDeliverTime() {
        // Asks the deliver-time presenter to restore its selection. Nothing happens when that
        // module has no presenter.
        if (deliverTimePresenter != null) {
            deliverTimePresenter.setSelectedTime();
        }
    }

    /**
     * 支付方式改变
     *
     * @param payMethodChangeEvent
     */
    public void onEvent(PayMethodChangeEvent payMethodChangeEvent) {
        // The choice is always recorded. Action 2 reloads, and when pay type 1 is chosen it also
        // clears the coupon, the code and the stored coupon first. Any other action only updates
        // orderPayType.
        selectedPayMethod = payMethodChangeEvent.getPayType();
        if (2 == payMethodChangeEvent.getAction()) {
            //能够改变支付方式,改变支付方式需要刷新数据,选中货到付款的时候清空优惠标记信息
            if (1 == payMethodChangeEvent.getPayType()) {
                requestParams.setCoupon("");
                requestParams.setCode("");
                VouCouStatusVO.clearCoupon();
            }
            requestParams.setOrderPayType(payMethodChangeEvent.getPayType() + "");
            if (!Settlement.isWaimai(settlementType)) {
                if (couVouPresenter != null) {
                    couVouPresenter.clearCouponInfoText();
                }
            }
            loadSettlement();
        } else {
            requestParams.setOrderPayType(payMethodChangeEvent.getPayType() + "");
        }
    }

    public void onEvent(DeliverTimeChangeEvent deliverTimeChangeEvent) {
        // Type 1 fills the artist presenter with the artist module, the SKU list, the org code and
        // the start timestamp without reloading. Type 2 stores the promise times and reloads.
        // Other types are ignored.
        if (1 == deliverTimeChangeEvent.getType()) {
            artistInfoPresenter.setView(modulesMap.get(MODULE_ARTIST_INFO), requestParams.getSkuList(), requestParams.getOrgCode(), deliverTimeChangeEvent.getStartTimestamp());
        } else if (2 == deliverTimeChangeEvent.getType()) {
            requestParams.setPromiseStartTime(deliverTimeChangeEvent.getPromiseStartTime());
            requestParams.setPromiseEndTime(deliverTimeChangeEvent.getPromiseEndTime());
            requestParams.setPromiseDate(deliverTimeChangeEvent.getPromiseDate());
            loadSettlement();
        }
    }

    public void onEvent(MobileChangeEvent mobileChangeEvent) {
        // Only settlementType 3 changes the phone. It uses the saved address's mobile when an
        // address exists, else the event's mobile if that is not empty, else it leaves the phone
        // as it is. The page reloads for every type.
        if (3 == settlementType) {
            if (MyInfoHelper.getHasAddress()) {
                requestParams.setPhone(MyInfoHelper.getMyInfoShippingAddress().getMobile());
            } else if (TextUtils.isEmpty(mobileChangeEvent.getMobile())) {
                requestParams.setPhone(requestParams.getPhone());
            } else {
                requestParams.setPhone(mobileChangeEvent.getMobile());
            }
        }

        loadSettlement();
    }

    public void onEvent(GetProductInfoEvent getProductInfoEvent) {
        // Only records the SKU list. No reload happens, and the list is sent with the next
        // request.
        requestParams.setSkuList(getProductInfoEvent.getProductVOList());
    }

    private RequestEntity getRequestEntity() {

        // The coupon code is sent only while the use status is 1. Any other status sends an empty
        // coupon.
        if (1 == VouCouStatusVO.getUseStatus()) {
            requestParams.setCoupon(VouCouStatusVO.getCouponCode());
        } else {
            requestParams.setCoupon("");
        }
        requestParams.setAvailableVoucherNum(availableVoucherNum);
        if (3 == settlementType) {
            if (MyInfoHelper.getHasAddress()) {
                requestParams.setPhone(MyInfoHelper.getMyInfoShippingAddress().getMobile());
            } else {
                requestParams.setPhone(requestParams.getPhone());
            }
        }
        return SettlementTrasfer.INSTANCE.getRequstParams(requestParams);
    }

    /**
     * 验证选项
     */
    public void submitOrder() {
        // submitValidateCode and the BindMobileSuccessEvent handler both go through this method,
        // so they share its error handling.
        try {
            // Any exception while building or sending the order is caught here. The spinner is
            // hidden, the submit controls are enabled again and the exception is sent to the crash
            // reporter.
            submit();
        } catch (Exception e) {
            e.printStackTrace();
            settlementFragmentView.hideProgressBar();
            settlementFragmentView.setBtnSubmitEnabled(true);
            settlementFragmentView.setSubmitCodeEnabled();
            CrashReport.postCatchedException(e);
        }
    }

    private void submit() {
        // Each check runs only when that presenter exists. The && stops at the first failing
        // check, so later checks do not run and no request is sent.
        if ((addressPresenter == null || addressPresenter.check()) && (deliverTimePresenter == null || deliverTimePresenter.check()) && (bookInfoPresenter == null || bookInfoPresenter.check()) && (orderMarkPresenter == null || orderMarkPresenter.check())) {
            //验证通过
            requestCreateOrder();
        }
    }

    /**
     * 验证成功,请求接口
     */
    private void requestCreateOrder() {
        // The button is disabled before the request so it cannot be pressed twice. It is enabled
        // again by the CreateOrderEvent branches, by PaySignListener.onDone or by the catch in
        // submitOrder.
        settlementFragmentView.setBtnSubmitEnabled(false);
        settlementFragmentView.showProgressBar();
        createOrderLoader.createOrder(getCreateOrderEntity(), settlementFragmentView.getReTag());
    }

    private RequestEntity getCreateOrderEntity() {
        RequestEntity requestEntity = null;
        // For any settlementType not listed, the method returns null.
        switch (settlementType) {
            case Settlement.CSDJ:
            case Settlement.SINGLE:
            case Settlement.KILLING:
            case Settlement.GROUP:
                requestEntity = getCreateOrderEntityForNormal();
                break;
            case Settlement.MEISHI:
            case Settlement.ELEME:
                requestEntity = getCreateOrderEntityForWaiMai();

                break;
        }
        return requestEntity;
    }

    private RequestEntity getCreateOrderEntityForNormal() {

        SettlementCreatParams settlementCreatParams = new SettlementCreatParams(settlementType);
        // orderId holds a value only after an earlier create-order attempt, so the first submit
        // sends null.
        settlementCreatParams.setValidateOrderId(TextUtils.isEmpty(orderId) ? null : Long.valueOf(orderId));
        settlementCreatParams.setValidateCode(validateCode);
        /**
         * 常用参数
         */
        settlementCreatParams.setStoreId(requestParams.getStoreId());
        settlementCreatParams.setStoreName(requestParams.getStoreName());
        settlementCreatParams.setPayType(selectedPayMethod);
        if (orderMarkPresenter != null) {
            settlementCreatParams.setRemark(orderMarkPresenter.getOrderMark());
        }
        if (bookInfoPresenter != null) {
            settlementCreatParams.setOrdererName(bookInfoPresenter.getBookName());
            settlementCreatParams.setOrdererMobile(bookInfoPresenter.getBookMobile());
        }
        if (deliverTypePresenter != null) {
            settlementCreatParams.setDeliveryType(deliverTypePresenter.getSelectedDeliverType());
        }
        if (outGoodsPresenter != null) {
            settlementCreatParams.setStockOutOption(outGoodsPresenter.getSelectContent());
        }
        // Unlike getRequestEntity, the coupon code is sent here whatever the use status is.
        settlementCreatParams.setCoupon(VouCouStatusVO.getCouponCode());
        settlementCreatParams.setSignatureKey(serverSign);
        settlementCreatParams.setUnique(unique);
        //物流相关
        if (deliverTimePresenter != null) {//送达时间


            // With an on-time slot and serverFlag 1, the slot time is used for both start and end
            // with isOnTime 0. Example: "14:30" becomes "14:30:00" for both. With an on-time slot
            // and another flag, the start and end come from the range with isOnTime 1. Without an
            // on-time slot, times are sent only for promise types "1" and "2".
            if (deliverTimePresenter.isOnTime()) {
                if (deliverTimePresenter.serverFlag == 1) {
                    settlementCreatParams.setIsOnTime(0);
                    settlementCreatParams.setDeliverDate(deliverTimePresenter.getPromiseDate());
                    settlementCreatParams.setEndTime(deliverTimePresenter.getPromiseTime() + ":00");
                    settlementCreatParams.setStartTime(deliverTimePresenter.getPromiseTime() + ":00");
                    settlementCreatParams.setExpectedDeliveryTime(deliverTimePresenter.getExpectedDeliveryTime());
                    settlementCreatParams.setDeliveryTip(deliverTimePresenter.getDeliveryTip());
                } else {
                    settlementCreatParams.setIsOnTime(1);
                    settlementCreatParams.setDeliverDate(deliverTimePresenter.getPromiseDate());
                    settlementCreatParams.setEndTime(deliverTimePresenter.getPromiseEndTime() + ":00");
                    settlementCreatParams.setStartTime(deliverTimePresenter.getPromiseStartTime() + ":00");
                    settlementCreatParams.setExpectedDeliveryTime(deliverTimePresenter.getExpectedDeliveryTime());
                    settlementCreatParams.setDeliveryTip(deliverTimePresenter.getDeliveryTip());
                }
            } else {
                settlementCreatParams.setIsOnTime(0);
                if ("1".equals(deliverTimePresenter.getPromistType()) || "2".equals(deliverTimePresenter.getPromistType())) {
                    settlementCreatParams.setDeliverDate(deliverTimePresenter.getPromiseDate());
                    settlementCreatParams.setEndTime(deliverTimePresenter.getPromiseEndTime() + ":00");
                    settlementCreatParams.setStartTime(deliverTimePresenter.getPromiseStartTime() + ":00");
                    settlementCreatParams.setExpectedDeliveryTime(deliverTimePresenter.getExpectedDeliveryTime());
                    settlementCreatParams.setDeliveryTip(deliverTimePresenter.getDeliveryTip());
                }
            }
        }
        // Address id, buyer name and buyer mobile are read only when an address module produced a
        // presenter.
        if (addressPresenter != null) {
            settlementCreatParams.setAddressId(addressPresenter.getAddressId());
        }
        if (addressPresenter != null) {
            settlementCreatParams.setBuyerFullName(addressPresenter.getName());
            settlementCreatParams.setBuyerMobile(addressPresenter.getMobile());
        }
        settlementCreatParams.setOrgCode(requestParams.getOrgCode());

        if (productInfoPresenter != null) {
            settlementCreatParams.setSkuList(productInfoPresenter.getProductList());
        }


        //艺人下单
        if (artistInfoPresenter != null) {
            settlementCreatParams.setArtistInfo(artistInfoPresenter.getSelectedArtist());
        }
        return SettlementTrasfer.INSTANCE.getRequstCreatParams(settlementCreatParams);
    }

    private RequestEntity getCreateOrderEntityForWaiMai() {
        SettlementCreatParams settlementCreatParams = new SettlementCreatParams(settlementType);
        // settlementType 2 requires requestParams to hold MsdjDcSettleSend, which supplies the
        // city, area and packaging fields. The delivery cost comes from the money presenter.
        if (2 == settlementType) {
            settlementCreatParams.setCitySrcId(requestParams.getMsdjDcSettleSend().getCityId() + "");
            settlementCreatParams.setAreaID(requestParams.getMsdjDcSettleSend().getAreaId() + "");
            if (moneyInfoPresenter != null) {
                settlementCreatParams.setDeliveryCost(moneyInfoPresenter.getFeightMoney());
            }
            settlementCreatParams.setPackagingCostPolicy(requestParams.getMsdjDcSettleSend().getPackagingCostPolicy());
            settlementCreatParams.setPackagingParameter(requestParams.getMsdjDcSettleSend().getPackagingParameter());


        }

        settlementCreatParams.setOrgCode(requestParams.getOrgCode());
        settlementCreatParams.setStoreName(requestParams.getStoreName());
        settlementCreatParams.setStoreId(requestParams.getStoreId());
        settlementCreatParams.setElemCartId(cartId);
        settlementCreatParams.setSignatureKey(serverSign);
        settlementCreatParams.setUnique(unique);
        if (orderMarkPresenter != null) {
            settlementCreatParams.setRemark(orderMarkPresenter.getOrderMark());
        }
        settlementCreatParams.setPayType(selectedPayMethod);

        if (outGoodsPresenter != null) {
            settlementCreatParams.setStockOutOption(outGoodsPresenter.getSelectContent());
        }


        settlementCreatParams.setCoupon(VouCouStatusVO.getCouponCode());

        // 非"立即送达"时以服务器日期拼接送达时间
        if (deliverTimePresenter != null && !TextUtils.isEmpty(deliverTimePresenter.getPromiseTime()) && !"立即送达".equals(deliverTimePresenter.getPromiseTime())) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            try {
                if (serverTime != null) {
                    date = simpleDateFormat.parse(serverTime);
                } else {
                    date = new Date();
                }

            } catch (Exception e) {
                e.printStackTrace();
                date = new Date();
            }
            settlementCreatParams.setEndTime(simpleDateFormat.format(date) + " " + deliverTimePresenter.getPromiseTime());
        }

        if (productInfoPresenter != null) {
            settlementCreatParams.setSkuList(productInfoPresenter.getProductList());
        }

        if (addressPresenter != null) {
            settlementCreatParams.setAddressId(addressPresenter.getAddressId());
            settlementCreatParams.setBuyerFullName(addressPresenter.getName());
            settlementCreatParams.setBuyerFullAddress(addressPresenter.getFullAddress());
            settlementCreatParams.setBuyerMobile(addressPresenter.getMobile());
        }
        return SettlementTrasfer.INSTANCE.getRequstCreatParams(settlementCreatParams);
    }

    /**
     * 获取语音验证码
     */
    public void getVoiceCode() {
        // Code "0" swaps the get-code dialog for the voice-code dialog, passing empty strings when
        // the result is null. Any other code shows a toast with the message and records it. A null
        // response does nothing.
        SettlementTask.getVoiceCode(new TaskCallback<VoiceCodeData>() {
            @Override
            public void onResponse(VoiceCodeData companyData) {
                if (companyData != null && "0".equals(companyData.getCode())) {
                    settlementFragmentView.hideGetCodeDialog();
                    settlementFragmentView.showValidateVoiceCodeDialog(companyData.getResult() != null ? companyData.getResult().getMobile() : "", companyData.getResult() != null ? companyData.getResult().getCaller() : "");
                } else if (companyData != null) {
                    ShowTools.toast(companyData.getMsg());
                    DataPointUtils.addClick(settlementFragmentView.getContext(), "voice_msg_verify", "show_limited", "msg", companyData.getMsg());
                }
            }

            @Override
            public void onErrorResponse(String message) {
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, settlementFragmentView.getAct().toString());
    }

    /**
     * 提交短信验证码,重新下单
     */
    public void submitValidateCode(String validateCode) {
        // Disables code submission until the CreateOrderEvent handler enables it again. The code
        // stays stored for any later submission.
        this.settlementFragmentView.setSubmitCodeDisabled();
        this.validateCode = validateCode;
        submitOrder();
    }

    /**
     * 绑定手机号成功后重新提交订单
     */
    public void onEvent(BindMobileSuccessEvent bindMobileEvent) {
        // Submits again with the same stored parameters once the phone has been bound.
        submitOrder();
    }


    /**
     * There is no lifecycle check here. A failed or unparsable result keeps the previous count.
     */
    public void onEvent(CouponNumEvent couponNumEvent) {
        if (couponNumEvent.isSuccess()) {
            try {
                CouponNumResult couponNumResult = gson.fromJson(couponNumEvent.getString(), CouponNumResult.class);
                if (couponNumResult != null && "0".equals(couponNumResult.getCode())) {
                    availableVoucherNum = couponNumResult.getResult();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
