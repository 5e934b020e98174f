/*
 * Turns order data from the server, either one entry of the order list or an order detail record,
 * into OrderData view models built from four parts: top, status, goods and bottom. Each of the
 * three entry points creates a new OrderData, calls its own set of four part builders on the same
 * source object, and sets the parts in that order. The goods and bottom builders, and all top
 * builders, create new objects. The status builders instead take the OrderStatusData already held
 * by the source through getOrderStateMap, change it in place and return it, so the source and the
 * result share that object. The class keeps no state of its own.
 */
package core.myorder.utils;

import core.myorder.data.OrderBottomData;
import core.myorder.data.OrderData;
import core.myorder.data.OrderGoodsData;
import core.myorder.data.OrderInfoDetailData;
import core.myorder.data.OrderList;
import core.myorder.data.OrderStatusData;
import core.myorder.data.OrderTopData;

import java.util.ArrayList;
import java.util.List;

public class OrderDataClassTrasfer {

    /**
     * Gives null, not an empty list, when listData is null, has a null result, or has no items.
     * Otherwise it gives one OrderData per item, in the source order; for example, a result of 3
     * items gives a list of 3.
     */
    public static List<OrderData> GetOrderDataFormOrderList(OrderList listData) {

        List<OrderData> orderDataList = null;

        // The checks short-circuit left to right, so getResult() is only called on a non-null
        // listData, and size() only on a non-null result.
        if (listData == null || listData.getResult() == null || listData.getResult().size() < 1) {
            return null;
        }

        orderDataList = new ArrayList<OrderData>();

        for (OrderList.OrderItemData data : listData.getResult()) {

            OrderData orderData = new OrderData();

            OrderTopData topData = GetTopFromOrderList(data);
            OrderStatusData stausData = GetStatusFromOrderList(data);
            OrderGoodsData goodsData = GetGoodsInfoFromOrderList(data);
            OrderBottomData bottomData = GetBottomFromOrderList(data);

            orderData.setTopData(topData);
            orderData.setStatusData(stausData);
            orderData.setGoodsData(goodsData);
            orderData.setBottomData(bottomData);

            orderDataList.add(orderData);

        }

        return orderDataList;
    }

    /**
     * Builds the four parts from one detail record with the *DetailSingle builders. These mark the
     * goods part with isDetail false and put the status part in list mode, so the record is shown
     * like a list entry.
     */
    public static OrderData GetOrderDataFormOrderDetailSingle(OrderInfoDetailData.OrderInfoDetail orderData) {

        OrderData resultData = new OrderData();

        OrderTopData topData = GetTopFromOrderDetailSingle(orderData);
        OrderStatusData stausData = GetStatusFromOrderDetailSingle(orderData);
        OrderGoodsData goodsData = GetGoodsInfoFromOrderDetailSingle(orderData);
        OrderBottomData bottomData = GetBottomFromOrderDetailSingle(orderData);

        resultData.setTopData(topData);
        resultData.setStatusData(stausData);
        resultData.setGoodsData(goodsData);
        resultData.setBottomData(bottomData);

        return resultData;
    }

    /**
     * Builds the full detail view with the *Detail builders. Top and goods are marked isDetail
     * true, the status part gets the expanded flags, and the bottom part adds the cancel, contact,
     * urge and receive-confirm fields.
     */
    public static OrderData GetOrderDataFormOrderDetail(OrderInfoDetailData.OrderInfoDetail orderData) {

        OrderData resultData = new OrderData();

        OrderTopData topData = GetTopFromOrderDetail(orderData);
        OrderStatusData stausData = GetStatusFromOrderDetail(orderData);
        OrderGoodsData goodsData = GetGoodsInfoFromOrderDetail(orderData);
        OrderBottomData bottomData = GetBottomFromOrderDetail(orderData);

        resultData.setTopData(topData);
        resultData.setStatusData(stausData);
        resultData.setGoodsData(goodsData);
        resultData.setBottomData(bottomData);

        return resultData;
    }


    /**
     * Ids are turned into text by string concatenation, so an order id of 123 becomes "123". Show,
     * topImg and pageId are copied here and again in the bottom part, so both carry the same
     * values.
     */
    public static OrderTopData GetTopFromOrderList(OrderList.OrderItemData itemData) {

        OrderTopData data = new OrderTopData();

        data.setOrderId("" + itemData.getOrderId());
        data.setStoreId("" + itemData.getStoreId());
        // Without a main state map, the state name is empty and statusId falls back to the grey
        // colour "#999999". With one, statusId holds the map's order colour, not a numeric status.
        if (itemData.getMainOrderStateMap() != null) {
            data.setOrderStateNameNew(itemData.getMainOrderStateMap().getOrderStateName());
            data.setStatusId(itemData.getMainOrderStateMap().getOrderColor());
        } else {
            data.setOrderStateNameNew("");
            data.setStatusId("#999999");
        }
        // In list entries the org code comes from the vender id; the detail builders read
        // getOrgCode instead.
        data.setOrgCode("" + itemData.getVenderId());
        data.setStoreName(itemData.getstoreName());
        data.setIsWaimaiOrder(itemData.getIsWaimaiOrder());
        data.setProductTotalNumStr(itemData.getProductTotalNum());
        data.setOrderListShowTrack(itemData.getOrderListShowTrack());

        // isDetail false marks this top part as belonging to a list entry, not the full detail
        // page.
        data.setIsDetail(false);

        data.setShow(itemData.isShow());
        data.setTopImg(itemData.getTopImg());
        data.setPageId(itemData.getPageId());

        return data;

    }

    /**
     * Same fields as the list top part, but read from a detail record. The org code comes straight
     * from getOrgCode.
     */
    public static OrderTopData GetTopFromOrderDetailSingle(OrderInfoDetailData.OrderInfoDetail itemData) {

        OrderTopData data = new OrderTopData();

        data.setShow(itemData.isShow());
        data.setTopImg(itemData.getTopImg());
        data.setPageId(itemData.getPageId());

        data.setOrderId("" + itemData.getOrderId());

        data.setStoreId("" + itemData.getStoreId());

        data.setOrgCode("" + itemData.getOrgCode());

        data.setStoreName(itemData.getStoreName());

        if (itemData.getMainOrderStateMap() != null) {
            data.setOrderStateNameNew(itemData.getMainOrderStateMap().getOrderStateName());
            data.setStatusId(itemData.getMainOrderStateMap().getOrderColor());
        } else {
            data.setOrderStateNameNew("");
            data.setStatusId("#999999");
        }
        data.setIsWaimaiOrder(itemData.getIsWaimaiOrder());
        // This value is replaced at once by the null check below, which keeps the final result as
        // the source string, or "" when that is null.
        data.setProductTotalNumStr(itemData.getProductTotalNumStr());
        data.setOrderListShowTrack(itemData.getOrderListShowTrack());
        if (itemData.getProductTotalNumStr() != null) {
            data.setProductTotalNumStr(itemData.getProductTotalNumStr());
        } else {
            data.setProductTotalNumStr("");
        }

        data.setIsDetail(false);

        return data;

    }

    /**
     * Differs from the single variant: orderId, statusId and orderListShowTrack are never set, the
     * state name is always empty, and isDetail is true.
     */
    public static OrderTopData GetTopFromOrderDetail(OrderInfoDetailData.OrderInfoDetail itemData) {

        OrderTopData data = new OrderTopData();

        data.setShow(itemData.isShow());
        data.setTopImg(itemData.getTopImg());
        data.setPageId(itemData.getPageId());

        data.setStoreId("" + itemData.getStoreId());

        data.setOrderStateNameNew("");

        data.setOrgCode("" + itemData.getOrgCode());

        data.setStoreName(itemData.getStoreName());

        data.setIsWaimaiOrder(itemData.getIsWaimaiOrder());
        if (itemData.getProductTotalNumStr() != null) {

            data.setProductTotalNumStr(itemData.getProductTotalNumStr());
        } else {
            data.setProductTotalNumStr("");
        }
        data.setIsDetail(true);

        return data;
    }

    /**
     * Gives null when the entry has no state map, so the OrderData status part is null. Otherwise
     * it fills the entry's own status object in place and returns it. Calling this twice on the
     * same entry changes and returns the same instance.
     */
    public static OrderStatusData GetStatusFromOrderList(OrderList.OrderItemData data) {

        OrderStatusData stausData = null;

        stausData = data.getOrderStateMap();
        if (stausData == null) {
            return null;
        }

        // orderId and storeId are written again further down with String.valueOf. Both forms give
        // the same text, so the later write wins with no change in value.
        stausData.setOrderId(data.getOrderId() + "");
        stausData.setMaporderId("" + data.getOrderId());
        stausData.setStoreId("" + data.getStoreId());
        // Whether the static map is shown follows the entry's own flag. The full-detail variant
        // always sets 1.
        stausData.setIsShowStaticMap(data.getIsSowMap());
        // 骑手经度、纬度
        stausData.setDeliveryManlat(data.getDeliveryManlat());
        stausData.setDeliveryManlng(data.getDeliveryManlng());
        // 顾客经度、纬度
        stausData.setCustomerlat(data.getCustomerlat());
        stausData.setCustomerlng(data.getCustomerlng());
        stausData.setOrderId(String.valueOf(data.getOrderId()));
        stausData.setStoreId(String.valueOf(data.getStoreId()));
        // List mode: showmore false, active true, isEnd false, isOrderList true.
        // GetStatusFromOrderDetail uses the opposite values.
        stausData.setShowmore(false);
        stausData.setActive(true);
        stausData.setIsEnd(false);
        stausData.setIsOrderList(true);//是否是从订单列表过来的

        return stausData;
    }

    /**
     * Matches the list variant field for field, including isOrderList true, but reads from a
     * detail record. A single detail is therefore rendered with list-mode status flags.
     */
    public static OrderStatusData GetStatusFromOrderDetailSingle(OrderInfoDetailData.OrderInfoDetail data) {

        OrderStatusData stausData = null;

        stausData = data.getOrderStateMap();

        if (stausData == null) {
            return null;
        }

        stausData.setOrderId(data.getOrderId() + "");
        stausData.setMaporderId("" + data.getOrderId());
        stausData.setStoreId("" + data.getStoreId());
        stausData.setIsShowStaticMap(data.getIsSowMap());
        // 骑手经度、纬度
        stausData.setDeliveryManlat(data.getDeliveryManlat());
        stausData.setDeliveryManlng(data.getDeliveryManlng());
        // 顾客经度、纬度
        stausData.setCustomerlng(data.getCustomerlng());
        stausData.setCustomerlat(data.getCustomerlat());
        stausData.setOrderId(String.valueOf(data.getOrderId()));
        stausData.setStoreId(String.valueOf(data.getStoreId()));
        stausData.setShowmore(false);
        stausData.setActive(true);
        stausData.setIsEnd(false);
        stausData.setIsOrderList(true);//是否是从订单列表过来的

        return stausData;
    }

    /**
     * Full-detail status: the static map is always on, and the flags are set for the detail page,
     * not the list.
     */
    public static OrderStatusData GetStatusFromOrderDetail(OrderInfoDetailData.OrderInfoDetail data) {

        OrderStatusData stausData = null;

        stausData = data.getOrderStateMap();

        if (stausData == null) {
            return null;
        }

        stausData.setOrderId(data.getOrderId() + "");
        stausData.setMaporderId("" + data.getOrderId());
        stausData.setStoreId("" + data.getStoreId());
        // Forced to 1 whatever the record's own map flag is.
        stausData.setIsShowStaticMap(1);

        // 骑手经度、纬度
        stausData.setDeliveryManlat(data.getDeliveryManlat());
        stausData.setDeliveryManlng(data.getDeliveryManlng());
        // 顾客经度、纬度
        stausData.setCustomerlat(data.getCustomerlat());
        stausData.setCustomerlng(data.getCustomerlng());

        stausData.setOrderId(String.valueOf(data.getOrderId()));
        stausData.setStoreId(String.valueOf(data.getStoreId()));
        // Detail mode reverses the list flags: showmore true, active false, isEnd true and
        // isOrderList false.
        stausData.setShowmore(true);
        stausData.setActive(false);
        stausData.setIsEnd(true);
        stausData.setIsOrderList(false);//是否是从订单列表过来的

        return stausData;
    }

    /**
     * List goods read getProductList and getProductTotalNum, while the detail variants read
     * getOrderProductList and getProductTotalNumStr. groupId is always blank here.
     */
    public static OrderGoodsData GetGoodsInfoFromOrderList(OrderList.OrderItemData itemData) {

        OrderGoodsData data = new OrderGoodsData();

        data.setProductList(itemData.getProductList());
        data.setOrderId(String.valueOf(itemData.getOrderId()));
        data.setIsWaimaiOrder(itemData.getIsWaimaiOrder());
        data.setRealPay(itemData.getRealPay());
        data.setProductTotalNumStr(itemData.getProductTotalNum());
        data.setIsGroup(itemData.getIsGroup());
        data.setDeliveryType(itemData.getDeliveryType());
        data.setDeliveryTypeDesc(itemData.getDeliveryTypeDesc());
        data.setStoreName(itemData.getStoreName());
        data.setGroupId("");
        data.setIsDetail(false);

        return data;
    }

    /**
     * Single-detail goods copy the delivery type fields like the list variant. They also record
     * whether the record has a status part.
     */
    public static OrderGoodsData GetGoodsInfoFromOrderDetailSingle(OrderInfoDetailData.OrderInfoDetail itemData) {

        OrderGoodsData data = new OrderGoodsData();

        data.setProductList(itemData.getOrderProductList());
        data.setOrderId(String.valueOf(itemData.getOrderId()));
        data.setIsWaimaiOrder(itemData.getIsWaimaiOrder());
        data.setRealPay(itemData.getRealPay());
        data.setProductTotalNumStr("" + itemData.getProductTotalNumStr());
        data.setIsGroup(itemData.getIsGroup());
        data.setDeliveryType(itemData.getDeliveryType());
        data.setDeliveryTypeDesc(itemData.getDeliveryTypeDesc());
        data.setGroupId("");
        data.setStoreName(itemData.getStoreName());
        data.setIsDetail(false);
        // isExit is true exactly when getOrderStateMap is non-null, which is also when
        // GetStatusFromOrderDetailSingle gives a non-null status part.
        if (itemData.getOrderStateMap() == null) {
            data.setIsExit(false);
        } else {
            data.setIsExit(true);
        }

        return data;
    }

    /**
     * Full-detail goods add topImg, show, pageId, storeId, orgCode and the real groupId. They
     * leave out the delivery type fields, and isDetail is true.
     */
    public static OrderGoodsData GetGoodsInfoFromOrderDetail(OrderInfoDetailData.OrderInfoDetail itemData) {

        OrderGoodsData data = new OrderGoodsData();

        data.setTopImg(itemData.getTopImg());
        data.setShow(itemData.isShow());
        data.setPageId(itemData.getPageId());
        data.setProductList(itemData.getOrderProductList());
        data.setOrderId(String.valueOf(itemData.getOrderId()));
        data.setIsWaimaiOrder(itemData.getIsWaimaiOrder());
        data.setRealPay(itemData.getRealPay());
        data.setProductTotalNumStr("" + itemData.getProductTotalNumStr());
        data.setStoreId("" + itemData.getStoreId());
        data.setStoreName(itemData.getStoreName());
        data.setOrgCode(itemData.getOrgCode());
        data.setIsGroup(itemData.getIsGroup());
        // Only this variant copies the group id; the list and single-detail variants set "".
        data.setGroupId("" + itemData.getGroupId());

        data.setIsDetail(true);

        return data;
    }

    /**
     * The bottom price comes from realPay. dateSubmit is turned into text by concatenation, and
     * dateSubmitStr is copied next to it.
     */
    public static OrderBottomData GetBottomFromOrderList(OrderList.OrderItemData itemData) {

        OrderBottomData data = new OrderBottomData();

        data.setOrderId(String.valueOf(itemData.getOrderId()));
        data.setStoreId("" + itemData.getStoreId());
        data.setPrice(itemData.getRealPay());
        data.setDeliveryTime(itemData.getDeliveryTime());
        data.setIsGroup(itemData.getIsGroup());
        data.setstoreName(itemData.getStoreName());
        data.setOrgCode("" + itemData.getVenderId());
        data.setDateSubmit("" + itemData.getDateSubmit());
        data.setDateSubmitStr(itemData.getDateSubmitStr());
        data.setShowpay(itemData.getShowpay());
        data.setCommentStatus(itemData.getCommentStatus());
        data.setRePurchaseSwitch(itemData.getRePurchaseSwitch());
        data.setDeleteSwitch(itemData.getDeleteSwitch());//设置删除订单开关
        data.setIsShowRefundInfo(itemData.getIsShowRefundInfo());//退款信息展示开关
        data.setPayEndTime(itemData.getPayEndTime());
        data.setServerTime(itemData.getServerTime());
        data.setProductList(itemData.getProductList());//订单商品列表
        data.setPayButtonName(itemData.getPayButtonName());  //去支付按钮名称

        data.setShow(itemData.isShow());
        data.setTopImg(itemData.getTopImg());
        data.setPageId(itemData.getPageId());

        return data;
    }

    /**
     * Like the list bottom part, but product ids come from getOrderProductList and the org code
     * from getOrgCode. It adds the after-sale switch.
     */
    public static OrderBottomData GetBottomFromOrderDetailSingle(OrderInfoDetailData.OrderInfoDetail itemData) {

        OrderBottomData data = new OrderBottomData();
        data.setPayButtonName(itemData.getPayButtonName());
        data.setIsShowRefundInfo(itemData.getIsShowRefundInfo());
        data.setOrderId(String.valueOf(itemData.getOrderId()));
        data.setStoreId("" + itemData.getStoreId());
        data.setPrice(itemData.getRealPay());
        data.setDeliveryTime(itemData.getDeliveryTime());
        data.setIsGroup(itemData.getIsGroup());
        data.setstoreName(itemData.getStoreName());
        data.setOrgCode("" + itemData.getOrgCode());
        data.setDateSubmit("" + itemData.getDateSubmit());
        data.setDateSubmitStr(itemData.getDateSubmitStr());
        data.setShowpay(itemData.getShowpay());
        data.setCommentStatus(itemData.getCommentStatus());
        data.setRePurchaseSwitch(itemData.getRePurchaseSwitch());
        data.setDeleteSwitch(itemData.getDeleteSwitch());//设置删除订单开关
        data.setAfsSwitch(itemData.getAfsSwitch());//售后开关
        data.setPayEndTime(itemData.getPayEndTime());
        data.setServerTime(itemData.getServerTime());
        data.setProductList(itemData.getOrderProductList());//订单商品列表

        data.setShow(itemData.isShow());
        data.setTopImg(itemData.getTopImg());
        data.setPageId(itemData.getPageId());


        return data;
    }

    /**
     * The widest bottom part. Beyond the single-detail fields it carries cancel, phone,
     * urge-order, order state, cancel reasons, receive-confirm, undelivered goods and the
     * pre-delivery time, but no dateSubmitStr.
     */
    public static OrderBottomData GetBottomFromOrderDetail(OrderInfoDetailData.OrderInfoDetail itemData) {

        OrderBottomData data = new OrderBottomData();
        data.setPageId(itemData.getPageId());
        data.setShow(itemData.isShow());
        data.setTopImg(itemData.getTopImg());
        data.setPayButtonName(itemData.getPayButtonName());
        data.setIsShowRefundInfo(itemData.getIsShowRefundInfo());
        data.setOrderId(String.valueOf(itemData.getOrderId()));
        data.setStoreId("" + itemData.getStoreId());
        data.setPrice(itemData.getRealPay());
        data.setDeliveryTime(itemData.getDeliveryTime());
        data.setPreDeliveryTimeStr(itemData.getPreDeliveryTimeStr());
        data.setIsGroup(itemData.getIsGroup());
        data.setstoreName(itemData.getStoreName());
        data.setOrgCode("" + itemData.getOrgCode());
        data.setDateSubmit("" + itemData.getDateSubmit());
        data.setShowpay(itemData.getShowpay());
        data.setCommentStatus(itemData.getCommentStatus());
        data.setRePurchaseSwitch(itemData.getRePurchaseSwitch());
        data.setCancelSwitch(itemData.getCancelSwitch());  //设置取消订单开关
        data.setDeleteSwitch(itemData.getDeleteSwitch());  //设置删除订单开关
        data.setPhoneNumType(itemData.getPhoneNumType());  //最新联系电话对应类型
        data.setPhoneCancelTip(itemData.getPhoneCancelTip()); //联系客服取消订单提示语
        data.setDeliveryManMobileNew(itemData.getDeliveryManMobileNew());    //获取最新配送员电话
        data.setPayEndTime(itemData.getPayEndTime());
        data.setServerTime(itemData.getServerTime());
        data.setOrderCancelReasons(itemData.getOrderCancelReasons());   //取消原因列表
        data.setProductList(itemData.getOrderProductList());   //订单商品列表
        data.setAfsSwitch(itemData.getAfsSwitch());  //售后开关
        data.setUrgeOrder(itemData.getUrgeOrder()); //催单按钮是否展示
        data.setOrderState(itemData.getOrderState());//订单状态
        data.setCancelButtonName(itemData.getCancelButtonName());//取消订单按钮自定义文案
        data.setReceiveConfirm(itemData.getReceiveConfirm());//是否支持收货确认
        data.setNoReceiveGoodList(itemData.getNoReceiveGoodList());//上一次为未收货的商品列表

        return data;
    }

}
