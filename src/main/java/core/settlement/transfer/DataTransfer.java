/*
 * Reshapes the settlement page's list of BasicModule entries, each identified by a module key
 * string, into the forms the page works with. These forms are a group-keyed SparseArray, a
 * filtered list, group-start flags, a key-to-module map, and the added or removed modules between
 * two lists. Most private converters take the map built by transferModuleMap, look up one module
 * by key, and copy its show flag, title or default text into a typed bean. Where a module's data
 * is a loosely typed object, it is re-serialized with Gson and parsed into a concrete class. The
 * class holds no state, but filter and group change the caller's list in place and also return it.
 */
package core.settlement.transfer;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import jd.data.BindPhoneVO;
import jd.data.bean.ArtistDataInfo;
import jd.data.bean.BookInfo;
import core.settlement.model.data.bean.BookInfoData;
import core.settlement.model.data.bean.Coupon;
import core.settlement.model.data.bean.CouponInfoData;
import jd.data.bean.DeliverTime;
import jd.data.bean.DeliverTimeData;
import jd.data.bean.JingBeans;
import core.settlement.model.data.bean.JingBeansDataBean;
import jd.data.bean.MoneyBean;
import jd.data.bean.MoneyInfo;
import jd.data.bean.MoneyInfoBean;
import jd.data.bean.OrderMark;
import jd.data.bean.OrderMarkData;
import jd.data.bean.PayMethod;
import jd.data.bean.PayMethodBean;
import jd.data.bean.PaymentTextBean;
import jd.data.bean.ProductInfo;
import core.settlement.model.data.bean.ProductInfoBean;
import jd.data.bean.ReceiptAddress;
import jd.data.bean.ReceiptAddressData;
import jd.data.bean.SubmitInfo;
import jd.data.common.BasicModule;
import jd.data.common.JingBeansData;
import jd.data.common.NonPushTime;
import jd.data.common.PayMethodData;
import jd.data.common.PaymentTextDTO;
import jd.data.common.PromiseRespItem;
import jd.data.common.SkuVO;
import jd.data.common.VouCouVO;
import jd.data.common.VoucherVO;
import jd.data.custom.AddressModule;
import jd.data.single.PromiseServerResp;
import jd.data.single.ServiceTimeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataTransfer {
    /**
     * 收货地址
     */
    public static final String MODULE_ADDRESS = "receiptAddress";
    /**
     * 商品清单
     */
    public static final String MODULE_GOODS = "productInfo";
    /**
     * 送货和取货时间
     */
    public static final String MODULE_DELIVER_TIME = "deliverTime";
    /**
     * 不推送时间段
     */
    public static final String MODULE_NON_PUSH_TIME = "nonPushTime";
    /**
     * 在线支付
     */
    public static final String MODULE_PAY = "payMethod";
    /**
     * 订单留言
     */
    public static final String MODULE_ORDER_REMARK = "orderMark";
    /**
     * 预约安装
     */
    public static final String MODULE_BOOK_INFO = "bookInfo";
    /**
     * 京豆和积分优惠
     */
    public static final String MODULE_JINGBEANS = "jingBeans";

    /**
     * 金额明细
     */
    public static final String MODULE_MONEY = "moneyInfo";
    /**
     * 提交订单信息
     */
    public static final String MODULE_SUBMIT_INFO = "submitInfo";
    /**
     * 商家优惠
     */
    public static final String MODULE_COU_VOU = "conponInfo";

    /**
     * 乐器信息
     */
    public static final String MODULE_ARTIST_INFO = "artistInfo";


    /**
     * 发票信息
     */
    public static final String MODULE_INVOICEINFO = "invoiceInfo";


    /**
     * 缺货
     */
    public static final String MODULE_OUT_GOODS = "outOfStockConfig";


    /**
     * 按group分组，只保留显示的模块和缺货模块
     *
     * @param moduleList
     * @return
     */
    public static SparseArray transferModule(List<BasicModule> moduleList) {
        // Stays null for a null or empty input, so callers must null-check the result rather than
        // expect an empty SparseArray.
        SparseArray sparseArray = null;
        if (moduleList != null && moduleList.size() > 0) {
            sparseArray = new SparseArray();
            for (BasicModule module : moduleList) {
                // Null entries are skipped, and a hidden module is kept only when its key is the
                // out-of-stock key, so that module reaches the page whatever its show flag.
                if (module != null && (module.isShow() || MODULE_OUT_GOODS.equals(module.getModuleKey()))) {
                    // The group string is parsed as a decimal integer, so a null or non-numeric
                    // group throws NumberFormatException and ends the whole conversion.
                    int group = Integer.valueOf(module.getGroup());
                    // Each group's list is created the first time that group is seen, and modules
                    // are appended in input order. For example, groups "1","2","1" for modules
                    // A,B,C give key 1 → [A, C] and key 2 → [B].
                    if (sparseArray.get(group) == null) {
                        List basicModuleList = new ArrayList<BasicModule>();
                        sparseArray.put(group, basicModuleList);
                    }
                    List<BasicModule> basicModuleList = (List<BasicModule>) sparseArray.get(group);
                    basicModuleList.add(module);
                }
            }
        }
        return sparseArray;
    }

    /**
     * 过滤掉某些不显示的数据
     *
     * @param moduleList
     * @return
     */
    public static List<BasicModule> filter(List<BasicModule> moduleList) {
        // Works on the caller's list through its iterator, so the list must support removal, and
        // the same list object is returned.
        if (moduleList != null && moduleList.size() > 0) {
            Iterator<BasicModule> it = moduleList.iterator();
            while (it.hasNext()) {
                BasicModule module = it.next();
                // A module survives only if it is shown and its key is not submitInfo,
                // outOfStockConfig or invoiceInfo. For example, [productInfo shown, submitInfo
                // shown, payMethod hidden] leaves [productInfo].
                if (module.isShow() && !MODULE_SUBMIT_INFO.equals(module.getModuleKey()) && !MODULE_OUT_GOODS.equals(module.getModuleKey())
                        && !MODULE_INVOICEINFO.equals(module.getModuleKey())) {
                    continue;
                } else {
                    // Removing through the iterator, not the list, avoids a
                    // ConcurrentModificationException during the loop.
                    it.remove();
                }
            }
        } else {
            // An empty list is turned into null, so callers cannot tell null input from empty
            // input.
            moduleList = null;
        }
        return moduleList;
    }

    /**
     * 数据分组
     *
     * @param moduleList
     * @return
     */
    public static List<BasicModule> group(List<BasicModule> moduleList) {
        if (moduleList != null && moduleList.size() > 0) {
            // The empty string is the starting "previous group", so the first shown module is
            // marked as a group start unless its group is itself "".
            String group = "";
            for (int i = 0; i < moduleList.size(); i++) {
                // A shown module starts a group when its group differs from the group of the last
                // shown module. Hidden modules are always marked false and do not change the
                // tracked group. For example, shown 1, shown 1, hidden 2, shown 2 give true,
                // false, false, true.
                if (moduleList.get(i).isShow() && !group.equals(moduleList.get(i).getGroup())) {
                    moduleList.get(i).setGroupStart(true);
                    group = moduleList.get(i).getGroup();
                } else {
                    moduleList.get(i).setGroupStart(false);
                }
            }
        } else {
            moduleList = null;
        }
        return moduleList;
    }

    /**
     * Returns modules from the new list whose module key is absent from the old list, matched by
     * String.equals. The returned list is never null and keeps the new list's order.
     */
    public static List<BasicModule> getAddedModuleList(List<BasicModule> newModuleList, List<BasicModule> oldModuleList) {
        List<BasicModule> addedModuleList = new ArrayList<BasicModule>();
        if (newModuleList != null && newModuleList.size() > 0) {
            for (BasicModule module : newModuleList) {
                boolean isExsit = false;
                // The outer check means a null or empty old list adds nothing, so the result is
                // empty rather than every new module.
                if (oldModuleList != null && oldModuleList.size() > 0) {
                    for (BasicModule oldModule : oldModuleList) {
                        // Keys are compared by calling equals on the new module's key, so a module
                        // with a null key throws NullPointerException here.
                        if (oldModuleList != null && oldModuleList.size() > 0 && module.getModuleKey().equals(oldModule.getModuleKey())) {
                            isExsit = true;
                            break;
                        }
                    }
                    if (!isExsit) {
                        addedModuleList.add(module);
                    }
                }
            }
        }
        return addedModuleList;
    }

    /**
     * Mirror of getAddedModuleList: returns old modules whose key is absent from the new list. For
     * example, old keys [a, b] and new keys [b, c] give removed [a] and added [c].
     */
    public static List<BasicModule> getRemovedModuleList(List<BasicModule> newModuleList, List<BasicModule> oldModuleList) {
        List<BasicModule> addedModuleList = new ArrayList<BasicModule>();
        if (oldModuleList != null && oldModuleList.size() > 0) {
            for (BasicModule oldModule : oldModuleList) {
                boolean isExsit = false;
                // As in the added case, a null or empty new list yields an empty result rather
                // than every old module.
                if (newModuleList != null && newModuleList.size() > 0) {
                    for (BasicModule module : newModuleList) {
                        if (newModuleList != null && newModuleList.size() > 0 && module.getModuleKey().equals(oldModule.getModuleKey())) {
                            isExsit = true;
                            break;
                        }
                    }
                    if (!isExsit) {
                        addedModuleList.add(oldModule);
                    }
                }
            }
        }
        return addedModuleList;
    }


    /**
     * 根据moduleKey 转换成moduleMap
     *
     * @param moduleList
     * @return
     */
    public static Map transferModuleMap(List<BasicModule> moduleList) {
        // Returns null for a null or empty list. When two modules share a key, the later one
        // replaces the earlier in the map.
        Map basicModuleMap = null;
        if (moduleList != null && moduleList.size() > 0) {
            basicModuleMap = new HashMap();
            for (BasicModule module : moduleList) {
                basicModuleMap.put(module.getModuleKey(), module);
            }
        }
        return basicModuleMap;
    }

    /**
     * 将BasicModule转换成ReceiptAddress
     *
     * @param modulesMap
     * @return
     */
    private static ReceiptAddress transferAddress(Map<String, BasicModule> modulesMap) {
        // Requires an address entry in the map; a missing key makes get return null and the next
        // line throw NullPointerException.
        ReceiptAddress address = new ReceiptAddress();
        BasicModule basicModule = modulesMap.get(MODULE_ADDRESS);
        address.setShow(basicModule.isShow());
        // Only the title is carried over; the module's data object is not read here.
        ReceiptAddressData data = new ReceiptAddressData();
        data.setTitle(basicModule.getTitle());

        address.setData(data);
        return address;
    }

    /**
     * 将ReceiptAddress 转换成AddressModule
     *
     * @param receiptAddress
     * @return
     */
    private static AddressModule transferAddress(ReceiptAddress receiptAddress) {
        AddressModule addressModule = new AddressModule();
        addressModule.setShow(receiptAddress.isShow());
        // Every exception in the conversion is caught and printed, so a bad payload still returns
        // a module with its show flag and whatever fields were set before the failure.
        try {

            Object data = receiptAddress.getData();
            if (data != null) {
                Gson gson = new Gson();
                // The Gson round trip, toJson then fromJson, turns whatever object the data holds,
                // such as a generic map from earlier parsing, into a typed ReceiptAddressData.
                ReceiptAddressData receiptAddressData = gson.fromJson(gson.toJson(data), ReceiptAddressData.class);
                addressModule.setTitle(receiptAddressData.getTitle());
                // The bind type and new phone are moved from the address data into a separate
                // BindPhoneVO on the address module.
                BindPhoneVO bindPhoneVO = new BindPhoneVO();
                bindPhoneVO.setBindType(receiptAddressData.getBindType());
                bindPhoneVO.setBindNewPhone(receiptAddressData.getBindNewPhone());
                addressModule.setBindPhoneVO(bindPhoneVO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addressModule;
    }

    /**
     * 将BasicModule转换成AddressModule
     *
     * @param basicModule
     * @return
     */
    private static AddressModule transferAddress(BasicModule basicModule) {
        AddressModule addressModule = new AddressModule();
        addressModule.setShow(basicModule.isShow());
        addressModule.setTitle(basicModule.getTitle());
        try {
            // Unlike the ReceiptAddress overload, the module's data is parsed straight into a
            // BindPhoneVO, and the title comes from the module itself.
            Object data = basicModule.getData();
            if (data != null) {
                Gson gson = new Gson();
                BindPhoneVO bindPhoneVO = gson.fromJson(gson.toJson(data), BindPhoneVO.class);
                addressModule.setBindPhoneVO(bindPhoneVO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addressModule;
    }


    /**
     * 商品清单转换
     *
     * @param modulesMap
     * @return
     */
    private static ProductInfo transferProductInfo(Map<String, BasicModule> modulesMap) {
        ProductInfo productInfo = new ProductInfo();
        BasicModule moduleBefore = modulesMap.get(MODULE_GOODS);
        productInfo.setShow(moduleBefore.isShow());
        ProductInfoBean data = new ProductInfoBean();
        data.setTitle(moduleBefore.getTitle());
        // The numeric type is turned into a string by concatenating it with an empty string.
        data.setType(moduleBefore.getType() + "");
        data.setChangeNum(moduleBefore.isChangeNum());
        data.setDefaultText(moduleBefore.getDefaultText());
        Object mData = moduleBefore.getData();
        if (mData != null) {
            Gson gson = new Gson();
            try {
                // The TypeToken keeps the generic element type; without it Gson would build a list
                // of maps rather than SkuVO objects.
                List<SkuVO> infoList = gson.fromJson(gson.toJson(mData), new TypeToken<List<SkuVO>>() {
                }.getType());
                data.setSkuList(infoList);
            } catch (Exception e) {

            }
        }

        productInfo.setData(data);

        return productInfo;
    }


    /**
     * 配送和取货时间
     *
     * @param modulesMap
     * @return
     */
    private static DeliverTime transferDeliverTime(Map<String, BasicModule> modulesMap) {
        DeliverTime deliverTime = new DeliverTime();
        BasicModule basicModule = modulesMap.get(MODULE_DELIVER_TIME);
        deliverTime.setShow(basicModule.isShow());
        DeliverTimeData deliverTimeData = new DeliverTimeData();
        deliverTimeData.setTitle(basicModule.getTitle());
        Object obj = basicModule.getData();
        if (obj != null) {
            Gson gson = new Gson();
            try {
                PromiseServerResp promiseServerResp = gson.fromJson(gson.toJson(obj), PromiseServerResp.class);
                if (promiseServerResp != null) {
                    // The server flag selects the payload shape: 1 means an object holding a
                    // service-time list, and 2 means a JSON array of PromiseRespItem. Any other
                    // value is still stored, but both lists stay unset.
                    int flag = promiseServerResp.getServerFlag();
                    deliverTimeData.setServerFlag(flag);
                    Object data = promiseServerResp.getData();
                    if (flag == 1) {
                        // The inner data is serialized a second time so it can be parsed into the
                        // type that matches the flag.
                        ServiceTimeData timeData = gson.fromJson(gson.toJson(data), ServiceTimeData.class);
                        if (timeData != null) {
                            deliverTimeData.setServiceTimeList(timeData.getServiceTimeList());
                        }

                    } else if (flag == 2) {
                        List<PromiseRespItem> promiseRespItemList = gson.fromJson(gson.toJson(data), new TypeToken<List<PromiseRespItem>>() {
                        }.getType());

                        deliverTimeData.setPromiseRespItemList(promiseRespItemList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The deliver-time data is attached even when parsing failed, so callers always get
        // non-null data holding at least the title.
        deliverTime.setData(deliverTimeData);
        return deliverTime;
    }

    /**
     * 不推送时间段
     *
     * @param modulesMap
     * @return
     */
    private static NonPushTime transferNonPushTime(Map<String, BasicModule> modulesMap) {
        // Unlike the other converters, this one has no show flag and returns null when the module
        // has no data or parsing fails.
        NonPushTime nonPushTime = null;
        BasicModule basicModule = modulesMap.get(MODULE_NON_PUSH_TIME);
        Object obj = basicModule.getData();
        if (obj != null) {
            Gson gson = new Gson();
            try {
                nonPushTime = gson.fromJson(gson.toJson(obj), NonPushTime.class);
            } catch (Exception e) {

            }
        }
        return nonPushTime;
    }

    /**
     * 支付方式
     *
     * @param modulesMap
     * @return
     */
    private static PayMethod transferPayMethod(Map<String, BasicModule> modulesMap) {
        PayMethod payMethod = new PayMethod();
        BasicModule basicModule = modulesMap.get(MODULE_PAY);
        payMethod.setShow(basicModule.isShow());
        PayMethodBean payMethodBean = new PayMethodBean();
        payMethodBean.setTitle(basicModule.getTitle());
        Object obj = basicModule.getData();
        if (obj != null) {
            Gson gson = new Gson();
            try {
                // Only the default pay type is copied from the parsed data into the bean.
                PayMethodData payMethodData = gson.fromJson(gson.toJson(obj), PayMethodData.class);
                if (payMethodData != null) {
                    payMethodBean.setPayTypeDefault(payMethodData.getPayTypeDefault());
                    // The bean is attached only after a successful parse, so on missing or bad
                    // data the result has a show flag but null data.
                    payMethod.setData(payMethodBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return payMethod;
    }

    /**
     * 订单备注
     *
     * @param modulesMap
     * @return
     */
    private static OrderMark transferOrderMark(Map<String, BasicModule> modulesMap) {
        OrderMark orderMark = new OrderMark();
        BasicModule basicModule = modulesMap.get(MODULE_ORDER_REMARK);
        orderMark.setShow(basicModule.isShow());
        OrderMarkData orderMarkData = new OrderMarkData();
        // Only the default text is kept; the order-remark module's title and data are not copied.
        orderMarkData.setDefaultText(basicModule.getDefaultText());
        orderMark.setData(orderMarkData);
        return orderMark;
    }

    /**
     * 预约安装
     *
     * @param modulesMap
     * @return
     */
    private static BookInfo transferBookInfo(Map<String, BasicModule> modulesMap) {
        BookInfo boolInfo = new BookInfo();
        BasicModule basicModule = modulesMap.get(MODULE_BOOK_INFO);
        boolInfo.setShow(basicModule.isShow());
        // Title and default text are copied, and the module's data payload is not read.
        BookInfoData bookInfoData = new BookInfoData();
        bookInfoData.setTitle(basicModule.getTitle());
        bookInfoData.setDefaultText(basicModule.getDefaultText());
        boolInfo.setData(bookInfoData);
        return boolInfo;
    }

    /**
     * 京豆
     *
     * @param modulesMap
     * @return
     */
    private static JingBeans transferJingBeans(Map<String, BasicModule> modulesMap) {
        JingBeans jingBeans = new JingBeans();
        BasicModule basicModule = modulesMap.get(MODULE_JINGBEANS);
        jingBeans.setShow(basicModule.isShow());
        JingBeansDataBean bean = new JingBeansDataBean();
        bean.setTitle(basicModule.getTitle());
        bean.setDefaultText(basicModule.getDefaultText());
        Object obj = basicModule.getData();
        if (obj != null) {
            Gson gson = new Gson();
            try {
                // The bean index, bean list, discount text, text and status are copied one by one
                // from the parsed data.
                JingBeansData jingBeansData = gson.fromJson(gson.toJson(obj), JingBeansData.class);
                if (jingBeansData != null) {
                    bean.setBeanIndex(jingBeansData.getBeanIndex());
                    bean.setBeanList(jingBeansData.getBeanList());
                    bean.setJingBeanDiscountText(jingBeansData.getJingBeanDiscountText());
                    bean.setText(jingBeansData.getText());
                    bean.setStatus(jingBeansData.getStatus());
                    // As with the pay method, the bean is attached only when parsing yields a
                    // non-null result, even though title and default text were already set.
                    jingBeans.setData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jingBeans;
    }

    /**
     * 根据MODULE_MONEY 获取金额信息
     *
     * @param modulesMap
     * @return
     */
    private static MoneyInfo transferMoneyInfo(Map<String, BasicModule> modulesMap) {
        MoneyInfo moneyInfo = new MoneyInfo();
        BasicModule basicModule = modulesMap.get(MODULE_MONEY);
        moneyInfo.setShow(basicModule.isShow());
        MoneyInfoBean data = new MoneyInfoBean();
        Object obj = basicModule.getData();
        if (obj != null) {
            List<MoneyBean> moneyList;
            Gson gson = new Gson();
            try {
                // The TypeToken keeps MoneyBean as the element type; on failure the exception is
                // printed and the result keeps only its show flag.
                moneyList = gson.fromJson(gson.toJson(obj), new TypeToken<List<MoneyBean>>() {
                }.getType());
                data.setMoneyList(moneyList);
                moneyInfo.setData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return moneyInfo;
    }


    /**
     * 提交按钮模块
     *
     * @param modulesMap
     * @return
     */
    private static SubmitInfo transferSubmitInfo(Map<String, BasicModule> modulesMap) {
        // The submit module carries only its show flag and title, with no data payload.
        SubmitInfo submitInfo = new SubmitInfo();
        BasicModule basicModule = modulesMap.get(MODULE_SUBMIT_INFO);
        submitInfo.setShow(basicModule.isShow());
        submitInfo.setTitle(basicModule.getTitle());
        return submitInfo;
    }

    /**
     * 转换乐器信息
     *
     * @param modulesMap
     * @return
     */
    private static ArtistDataInfo transferArtistInfo(Map<String, BasicModule> modulesMap) {
        // Only the show flag and title are copied for the artist module.
        ArtistDataInfo artistDataInfo = new ArtistDataInfo();
        BasicModule basicModule = modulesMap.get(MODULE_ARTIST_INFO);
        artistDataInfo.setShow(basicModule.isShow());
        artistDataInfo.setTitle(basicModule.getTitle());
        return artistDataInfo;
    }


    /**
     * 将PayMethodBean 转换成PayMethodData
     *
     * @param payMethodBean
     * @return
     */
    public static PayMethodData transferPayMethod(PayMethodBean payMethodBean) {
        // A null bean gives a null result.
        PayMethodData payMethodData = null;
        if (payMethodBean != null) {
            payMethodData = new PayMethodData();
            payMethodData.setPayTypeDefault(payMethodBean.getPayTypeDefault());
            List<PaymentTextBean> paymentTextBeanList = payMethodBean.getPaymentTextBeanList();
            // A null or empty text list leaves the DTO list unset rather than setting an empty
            // list. Otherwise each entry's text and type are copied in order.
            if (paymentTextBeanList != null && paymentTextBeanList.size() > 0) {
                List<PaymentTextDTO> paymentTextDTOList = new ArrayList<>();
                for (PaymentTextBean bean : paymentTextBeanList) {
                    PaymentTextDTO paymentTextDTO = new PaymentTextDTO();
                    paymentTextDTO.setPayText(bean.getPayText());
                    paymentTextDTO.setPayType(bean.getPayType());
                    paymentTextDTOList.add(paymentTextDTO);
                }
                payMethodData.setPaymentTextDTOList(paymentTextDTOList);
            }
        }
        return payMethodData;
    }


    public static VouCouVO transferVouCou(CouponInfoData couponInfoData) {
        VouCouVO vouCouVO = null;
        if (couponInfoData != null) {
            vouCouVO = new VouCouVO();
            Coupon coupons = couponInfoData.getCoupons();
            vouCouVO.setDescription(couponInfoData.getTip());
            // TextUtils.isEmpty is true for both null and "", so the promote type is true exactly
            // when there is no tip. The tip is still stored as the description either way.
            if (TextUtils.isEmpty(couponInfoData.getTip())) {
                vouCouVO.setPromoteType(true);
            } else {
                vouCouVO.setPromoteType(false);
            }
            if (coupons != null) {
                // A VoucherVO is attached whenever coupons is non-null. If the coupon data is
                // null, that VoucherVO stays empty, and even the show flag is left unset.
                VoucherVO voucherVO = new VoucherVO();
                if (coupons.getData() != null) {
                    voucherVO.setCode(coupons.getData().getCode());
                    voucherVO.setMsg(coupons.getData().getMsg());
                    // The show flag is taken from the coupon wrapper, while code, message and
                    // discount come from its data.
                    voucherVO.setShow(coupons.isShow());
                    voucherVO.setDiscountMoney(coupons.getData().getDiscountMoney());

                }
                vouCouVO.setVoucherVO(voucherVO);
            }
        }
        return vouCouVO;
    }

}
