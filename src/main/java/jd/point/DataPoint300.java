/*
 * Holds three static lookup tables of tracking-point definitions and hands them out through static
 * getters. Class initialization creates the maps and then runs the three static blocks in textual
 * order, so each map is filled before any getter can return it. The first table keys page-view
 * settings by page name. The second maps screen class names to a page name and a type letter, and
 * the third keys click settings by event name. The string values tie the tables together: names in
 * the second table such as "settlement" or "storeinfo" are also keys of the first, and
 * "settlement" is also a page value in the third.
 */
package jd.point;


import java.util.HashMap;
import java.util.Map;

import jd.point.PointData.PointNameManage;
import jd.point.PointData.PostPointManagePc;
import jd.point.PointData.PostPointManagePv;

import static jd.point.PointData.newNM;
import static jd.point.PointData.newPostPC;
import static jd.point.PointData.newPostPV;

/**
 * 3.0版本的代码埋点数据
 *
 */
public class DataPoint300 {

    /**
     * 埋点数据Map
     */
    protected static Map<String, PostPointManagePv> postPvMap = new HashMap<String, PointData.PostPointManagePv>();
    /**
     * Keys are screen class names, some with a "to" prefix, and each value carries a description,
     * version, name and type letter. In this file every key beginning with "to" gets type "C" and
     * every other key gets "P", so the prefix and the letter change together when entries are
     * added. Different keys may share a name: "MainActivity" and "HomeFragment" both give "home",
     * so a name does not lead back to a single class.
     */
    protected static Map<String, PointNameManage> pointNameManageMap = new HashMap<String, PointData.PointNameManage>();
    /**
     * Keys are click event names, and each value lists the parameter names and the pages of the
     * click. Every page value written in this file also appears as a name in pointNameManageMap.
     * Being a HashMap, it holds one value per key, and a later put with the same key replaces the
     * earlier value.
     */
    protected static Map<String, PostPointManagePc> postClickPointMap = new HashMap<String, PointData.PostPointManagePc>();

    static {
        // The map field declarations above run before this block because static initializers
        // execute in textual order; placing the block before them would make these put calls hit a
        // null field. The filter list and the name list are written with equal length and order,
        // here one filter "type" beside one name "settle_type".
        postPvMap.put("settlement", newPostPV()
                .setDescribe("订单详情页面").setVersion("3.0")
                .setParamFilers("type").setParamNames("settle_type"));

        // Four filters and four names sit in matching positions. Only the third pair differs in
        // spelling, "storeId" beside "store_id". The key "storeinfo" is also the name given to
        // CsdjStoreHomeActivity and StoreHomeActivity2 in pointNameManageMap.
        postPvMap.put("storeinfo", newPostPV()
                .setDescribe("门店详情页")
                .setVersion("3.0")
                .setParamFilers("userAction", "skunum", "storeId", "skuid")
                .setParamNames("userAction", "skunum", "store_id", "skuid"));

        // The key "order_status" matches the name of OrderInfoStatusActivity in
        // pointNameManageMap, and its single filter "orderDetailId" sits beside the name
        // "order_id".
        postPvMap.put("order_status", newPostPV()
                .setDescribe("订单状态页")
                .setVersion("3.0").setParamFilers("orderDetailId").setParamNames("order_id"));

        // Carries the same four filters and names as "storeinfo", in the same order, under its own
        // description.
        postPvMap.put("mini_shopcar", newPostPV()
                .setDescribe("mini购物车")
                .setVersion("3.0")
                .setParamFilers("userAction", "skunum", "storeId", "skuid")
                .setParamNames("userAction", "skunum", "store_id", "skuid"));

        // The expanded mini cart has its own key, with a description and version and no parameter
        // filters or names, so it leaves the "mini_shopcar" entry above in place.
        postPvMap.put("mini_shopcar_expand", newPostPV()
                .setDescribe("Mini购物车展开页").setVersion("3.0"));
    }

    static {
        // Version strings in this table carry a "V" prefix, as in "V1.5", while the other two
        // tables use a bare "3.0".
        pointNameManageMap.put("MainActivity",
                newNM().setDescribe("首页").setVersion("V1.5").setName("home").setType("P"));
        // The page name here is "channel", while its click entry toChannelActivity uses
        // "to_channel", so click names are read from their own entries and not built from page
        // names.
        pointNameManageMap.put("ChannelActivity",
                newNM().setDescribe("通道页").setVersion("V2.4").setName("channel").setType("P"));
        pointNameManageMap.put("NewActActivity",
                newNM().setDescribe("活动").setVersion("V2.4").setName("active").setType("P"));
        pointNameManageMap.put("LimitBuyActivity",
                newNM().setDescribe("秒杀页").setVersion("V1.5").setName("seckill_active").setType("P"));
        pointNameManageMap.put("WebActivity",
                newNM().setDescribe("WEB页").setVersion("V1.5").setName("web").setType("P"));
        pointNameManageMap.put("TuanListActivity",
                newNM().setDescribe("拼团活动列表页").setVersion("V1.5").setName("group_list")
                        .setType("P"));
        pointNameManageMap.put("CategoryFragment",
                newNM().setDescribe("分类页").setVersion("V2.0").setName("category_page")
                        .setType("P"));
        pointNameManageMap.put("OrderToShopGuideActivity",
                newNM().setDescribe("订单列表页").setVersion("V1.5").setName("myorderlist")
                        .setType("P"));
        // Three cart screens, ShopCartFragment2, ShopCartGuideActivity and ShopCartActivity, all
        // resolve to "shopcar", with version V3.0 here and V1.5 for the other two.
        pointNameManageMap.put("ShopCartFragment2",
                newNM().setDescribe("购物车页").setVersion("V3.0").setName("shopcar").setType("P"));

        pointNameManageMap.put("ShopCartGuideActivity",
                newNM().setDescribe("购物车页").setVersion("V1.5").setName("shopcar").setType("P"));
        pointNameManageMap.put("ShopCartActivity",
                newNM().setDescribe("购物车页").setVersion("V1.5").setName("shopcar").setType("P"));
        pointNameManageMap.put("OrderFragment",
                newNM().setDescribe("订单列表页").setVersion("V1.5").setName("myorderlist").setType("P"));
        pointNameManageMap.put("MyInfoFragment2",
                newNM().setDescribe(" 我的页").setVersion("V1.5").setName("myInfo").setType("P"));
        pointNameManageMap.put("HomeFragment",
                newNM().setDescribe("首页").setVersion("V1.5").setName("home").setType("P"));
        // CsdjStoreHomeActivity and StoreHomeActivity2 both resolve to "storeinfo", the same
        // string used as a page-view key in postPvMap.
        pointNameManageMap.put("CsdjStoreHomeActivity",
                newNM().setDescribe("商家详情页").setVersion("V1.5").setName("storeinfo").setType("P"));
        pointNameManageMap.put("StoreHomeActivity2",
                newNM().setDescribe("商家详情页(新的)").setVersion("V2.2").setName("storeinfo").setType("P"));
        pointNameManageMap.put("CommodityActivity", newNM().setDescribe("商品详情页").setVersion("V1.5")
                .setName("goodsinfo").setType("P"));
        pointNameManageMap.put("OrderCompleteActivity",
                newNM().setDescribe("订单结算完成页").setVersion("V1.5").setName("ordersuccess").setType("P"));
        pointNameManageMap.put("MyInfoHomeAddressActivity",
                newNM().setDescribe("地址列表页").setVersion("V1.5").setName("location").setType("P"));

        pointNameManageMap.put("MyInfoMsgActivity",
                newNM().setDescribe("消息中心").setVersion("V1.5").setName("message_center")
                        .setType("P"));
        // Shares the name "web" with WebActivity, so both screens report under one page name.
        pointNameManageMap.put("WebPayActivity",
                newNM().setDescribe("支付订单页").setVersion("V1.5").setName("web").setType("P"));

        pointNameManageMap.put("MyInfoCouponActivity",
                newNM().setDescribe("优惠卷").setVersion("V1.5").setName("couponslist").setType("P"));
        pointNameManageMap.put("MyInfoSettingActivity",
                newNM().setDescribe("设置").setVersion("V1.5").setName("set").setType("P"));
        pointNameManageMap.put("MyInfoManageAddressActivity",
                newNM().setDescribe("管理地址").setVersion("V1.5").setName("manage_address").setType("P"));
        pointNameManageMap.put("MyInfoWalletActivity",
                newNM().setDescribe("我的钱包").setVersion("V1.5").setName("my_wallet").setType("P"));
        pointNameManageMap.put("InviteFriendsForRewardActivity",
                newNM().setDescribe("我的钱包").setVersion("V2.5").setName("invite_bonus").setType("P"));
        pointNameManageMap.put("SearchActivity", newNM().setDescribe("搜索页").setVersion("V1.5")
                .setName("search").setType("P"));
        pointNameManageMap.put("SearchGlobalStoreAty",
                newNM().setDescribe("搜索结果也").setVersion("V1.5").setName("search_results").setType("P"));
        pointNameManageMap.put("MsdjRestaurantAty",
                newNM().setDescribe("到家美食门店列表").setVersion("V2.5").setName("daojialist").setType("P"));
        pointNameManageMap.put("OrderNoEvaluationActivity",
                newNM().setDescribe("到家美食门店列表").setVersion("V2.5").setName("UnevaluationOrder").setType("P"));
        pointNameManageMap.put("MyInfoEditAddressActivity",
                newNM().setDescribe("新建收货地址").setVersion("V2.5").setName("new_address").setType("P"));
        pointNameManageMap.put("MyInfoJDAddressActivity",
                newNM().setDescribe("导入京东收货地址").setVersion("V2.5").setName("import_address").setType("P"));
        pointNameManageMap.put("GroupDetailAty",
                newNM().setDescribe("拼团详情").setVersion("V2.5").setName("group_details").setType("P"));
        pointNameManageMap.put("LoginRegisterActivity",
                newNM().setDescribe("注册京东账号").setVersion("V2.5").setName("log_register").setType("P"));
        pointNameManageMap.put("GuideActivity",
                newNM().setDescribe("引导页面").setVersion("V2.5").setName("guide").setType("P"));
        pointNameManageMap.put("MyInfoSeviceActivity",
                newNM().setDescribe("客服与反馈").setVersion("V2.5").setName("service_feedback").setType("P"));

        // This is the first key with a "to" prefix, so it gets type "C". It keeps the same name
        // "service_feedback" as its page entry MyInfoSeviceActivity.
        pointNameManageMap.put("toMyInfoSeviceActivity",
                newNM().setDescribe("客服与反馈").setVersion("V2.5").setName("service_feedback").setType("C"));
        pointNameManageMap.put("MyInfoMsgSettingActivity",
                newNM().setDescribe("设置").setVersion("V2.5").setName("set").setType("P"));
        pointNameManageMap.put("MyInfoReactAccountActivity",
                newNM().setDescribe("我的账户").setVersion("V2.5").setName("my_account_info")
                        .setType("P"));
        pointNameManageMap.put("CsdjStroreListActivity", newNM().setDescribe("门店列表页")
                .setVersion("V3.0").setName("storelist").setType("P"));
        /* 进度查询 */
        pointNameManageMap.put("OrderInfoStatusActivity", newNM().setDescribe("进度查询")
                .setVersion("V3.0").setName("order_status").setType("P"));
        /* 商品评价页 */
        pointNameManageMap.put("SkuCommentsActivity", newNM().setDescribe("商品评价页")
                .setVersion("V3.0").setName("evaluate_list").setType("P"));
        /* 图文详情 */
        pointNameManageMap.put("TuWenDetailActivity", newNM().setDescribe("\"详情\"的点击量")
                .setVersion("V3.0").setName("tuwendetail").setType("P"));
        /* 我的订单详情页 */
        pointNameManageMap.put("OrderInfoDetailActivity", newNM().setDescribe("我的订单详情页")
                .setVersion("V3.0").setName("myorderdetail").setType("P"));
        /* 订单商品清单页 */
        pointNameManageMap.put("OrderProductListActivity", newNM().setDescribe("订单商品清单页")
                .setVersion("V3.0").setName("goods_lst").setType("P"));
        /* 地图 */
        pointNameManageMap.put("MyInfoMapPickerActivity", newNM().setDescribe("地图")
                .setVersion("V3.0").setName("map").setType("P"));

        // The click entries that follow are keyed by the screen class name with "to" in front. The
        // value's name holds the click name, "to_channel" here.
        pointNameManageMap.put("toChannelActivity",
                newNM().setDescribe("首页到通道").setVersion("V2.4").setName("to_channel")
                        .setType("C"));
        pointNameManageMap.put("toNewActActivity",
                newNM().setDescribe("首页到活动页").setVersion("V2.4").setName("to_active").setType("C"));
        pointNameManageMap.put("toTuanListActivity", newNM().setDescribe("首页到拼团活动列表")
                .setVersion("V1.5").setName("to_group_list").setType("C"));
        pointNameManageMap.put("toHomeFragment",
                newNM().setDescribe("首页").setVersion("V1.5").setName("home").setType("C"));
        pointNameManageMap.put("toCsdjStoreHomeActivity",
                newNM().setDescribe("首页到门店").setVersion("V1.5").setName("click_store").setType("C"));
        pointNameManageMap.put("toCategoryFragment",
                newNM().setDescribe("首页到分类").setVersion("V2.0").setName("list").setType("C"));
        pointNameManageMap.put("toShopCartGuideActivity",
                newNM().setDescribe("首页到购物车").setVersion("V1.5").setName("gocart").setType("C"));
        pointNameManageMap.put("toShopCartFragment2",
                newNM().setDescribe("首页到购物车").setVersion("V3.0").setName("gocart").setType("C"));

        // Uses the same name "gocart" as toShopCartGuideActivity and toShopCartFragment2, so all
        // three cart click entries report one click name.
        pointNameManageMap.put("toShopCartActivity",
                newNM().setDescribe("商家详情页(新的)到购物车").setVersion("V1.5").setName("gocart").setType("C"));
        pointNameManageMap.put("toCommodityActivity",
                newNM().setDescribe("首页到商品").setVersion("V1.5").setName("click_sku").setType("C"));

        pointNameManageMap.put("toStoreHomeActivity2",
                newNM().setDescribe("首页到门店").setVersion("V1.5").setName("click_store").setType("C"));
        pointNameManageMap.put("toMyInfoFragment2",
                newNM().setDescribe("首页到我的").setVersion("V1.5").setName("myInfo").setType("C"));

        // toOrderFragment and toOrderToShopGuideActivity both give "order", while their page
        // entries OrderFragment and OrderToShopGuideActivity give "myorderlist".
        pointNameManageMap.put("toOrderFragment",
                newNM().setDescribe("首页到订单列表").setVersion("V1.5").setName("order").setType("C"));
        pointNameManageMap.put("toOrderToShopGuideActivity",
                newNM().setDescribe("首页到到订单列表").setVersion("V1.5").setName("order").setType("C"));
        pointNameManageMap.put("toOrderCompleteActivity",
                newNM().setDescribe("订单完成").setVersion("V1.5").setName("to_ordersuccess").setType("C"));
        pointNameManageMap
                .put("toMyInfoHomeAddressActivity",
                        newNM().setDescribe("地址列表").setVersion("V1.5").setName("send").setType("C"));
        pointNameManageMap.put("toMyInfoMsgActivity",
                newNM().setDescribe("商品详情页到消息中心").setVersion("V1.5").setName("message_center").setType("C"));
        pointNameManageMap.put("toWebPayActivity",
                newNM().setDescribe("提交订单").setVersion("V1.5").setName("to_order").setType("C"));
        pointNameManageMap.put("toMyInfoSettingActivity",
                newNM().setDescribe("设置").setVersion("V1.5").setName("set").setType("C"));
        pointNameManageMap.put("toMyInfoManageAddressActivity",
                newNM().setDescribe("管理地址").setVersion("V1.5").setName("address").setType("C"));
        pointNameManageMap.put("toMyInfoCouponActivity",
                newNM().setDescribe("优惠卷").setVersion("V1.5").setName("mycoupons").setType("C"));
        pointNameManageMap.put("toMyInfoWalletActivity",
                newNM().setDescribe("我的钱包").setVersion("V1.5").setName("my_wallet").setType("C"));
        pointNameManageMap.put("toInviteFriendsForRewardActivity",
                newNM().setDescribe("邀请好友获奖励").setVersion("V2.5").setName("invite_bonus")
                        .setType("C"));
        pointNameManageMap.put("toSearchActivity", newNM().setDescribe("搜索店内商品")
                .setVersion("V1.5").setName("to_search").setType("C"));
        pointNameManageMap.put("toSearchGlobalStoreAty", newNM().setDescribe("主页搜索")
                .setVersion("V1.5").setName("search").setType("C"));
        pointNameManageMap.put("toMsdjRestaurantAty", newNM().setDescribe("到家美食门店列表")
                .setVersion("V2.5").setName("daojialist").setType("C"));
        pointNameManageMap.put("toMyInfoEditAddressActivity",
                newNM().setDescribe("新建收货地址").setVersion("V2.5").setName("new_address")
                        .setType("C"));
        pointNameManageMap.put("toMyInfoJDAddressActivity",
                newNM().setDescribe("导入京东收货地址").setVersion("V2.5").setName("import_address")
                        .setType("C"));
        pointNameManageMap.put("toGroupDetailAty", newNM().setDescribe("拼团详情")
                .setVersion("V2.5").setName("check_group_details").setType("C"));
        pointNameManageMap.put("toLoginRegisterActivity",
                newNM().setDescribe("注册京东账号").setVersion("V2.5").setName("log_register")
                        .setType("C"));

        // SettlementActivity and SettlementMenuActivity both resolve to "settlement". That string
        // is also a key in postPvMap and the page of several entries in postClickPointMap.
        pointNameManageMap.put("SettlementActivity",
                newNM().setDescribe("订单结算页").setVersion("V1.5").setName("settlement").setType("P"));
        pointNameManageMap.put("SettlementMenuActivity",
                newNM().setDescribe("购物清单页").setVersion("V3.0").setName("settlement").setType("P"));
        pointNameManageMap.put("ProductInfoMenuFragment", newNM().setDescribe("购物清单页")
                .setVersion("V3.0").setName("settle_list").setType("P"));
        // The name "modify_goods_lst" is also a key in postClickPointMap, whose entry lists
        // "settlement" as its page.
        pointNameManageMap.put("toProductInfoMenuFragment", newNM().setDescribe("购物清单页")
                .setVersion("V3.0").setName("modify_goods_lst").setType("C"));
        pointNameManageMap.put("CouVouMenuFragment", newNM().setDescribe("优惠券/优惠码页")
                .setVersion("V3.0").setName("settle_coupon").setType("P"));
        pointNameManageMap.put("toCouVouMenuFragment",
                newNM().setDescribe("优惠券/优惠码页").setVersion("V3.0").setName("click_coupons")
                        .setType("C"));
        pointNameManageMap.put("OrderCommentActivity",
                newNM().setDescribe("订单评价界面").setVersion("V3.0").setName("evaluation").setType("P"));

        // 意见反馈
        pointNameManageMap.put("MyInfoFeedBackActivity",
                newNM().setDescribe("意见反馈界面").setVersion("V1.5").setName("MineContact")
                        .setType("P"));

        // 关于我们
        pointNameManageMap.put("MyInfoAboutActivity",
                newNM().setDescribe("关于我们").setVersion("V1.5").setName("MineAbout").setType("P"));

        pointNameManageMap.put("ElemeRestaurantAty",
                newNM().setDescribe("饿了么列表页").setVersion("V1.5").setName("wmdjList").setType("P"));

        pointNameManageMap.put("ElemeDcAty",
                newNM().setDescribe("美食到家1.1.0").setVersion("V1.5").setName("wmdjInfo").setType("P"));

        pointNameManageMap
                .put("SelectSupportTypeActivity",
                        newNM().setDescribe("售后服务选择页").setVersion("V3.0")
                                .setName("sale_support_option").setType("P"));
        pointNameManageMap.put("SupportDetailActivity", newNM().setDescribe("申请售后服务信息填写页流量")
                .setVersion("V3.0").setName("sale_support_descript").setType("P"));

        pointNameManageMap.put("SearchShopHomeActivity",
                newNM().setDescribe("门店内搜索页").setVersion("V3.0").setName("store_search")
                        .setType("P"));

        pointNameManageMap.put("LoginSelectBindingActivity", newNM().setDescribe("绑定手机页")
                .setVersion("V3.0").setName("loginbind")
                .setType("P"));

        pointNameManageMap.put("BindingVerifyPasswordActivity", newNM().setDescribe("绑定手机号页")
                .setVersion("V3.0").setName("loginbindinput").setType("P"));
    }

    // 点击埋点数据
    static {
        // Click entries set parameter names and pages but never filters, unlike the page-view
        // entries. "top_banner_click" declares two parameters, "top_banner_id" and "userAction",
        // on the page "home".
        postClickPointMap.put("top_banner_click", newPostPC()
                .setDescribe("顶部横幅点击").setVersion("3.0").setParamNames("top_banner_id", "userAction")
                .setPages("home"));
        // "cancel" sets no parameter names at all, only a description, a version and the page
        // "search".
        postClickPointMap.put("cancel", newPostPC()
                .setDescribe("跨门店搜索页点击取消按钮").setVersion("3.0")
                .setPages("search"));

        // Four consecutive entries, "expect_time" through "deliver_fee_info", and then
        // "modify_goods_lst", share the page "settlement" and declare no parameters.
        postClickPointMap.put("expect_time", newPostPC()
                .setDescribe("送达时间变更").setVersion("3.0")
                .setPages("settlement"));

        postClickPointMap.put("pay_method", newPostPC()
                .setDescribe("支付方式变更")
                .setVersion("3.0")
                .setPages("settlement"));

        postClickPointMap.put("note_column", newPostPC()
                .setDescribe("备注栏位点击量").setVersion("3.0")
                .setPages("settlement"));

        postClickPointMap.put("deliver_fee_info", newPostPC()
                .setDescribe("运费说明点").setVersion("3.0")
                .setPages("settlement"));

        postClickPointMap.put("modify_goods_lst", newPostPC()
                .setDescribe("商品清单页修改按钮点击量").setVersion("3.0")
                .setPages("settlement"));

        // "goods_detail" carries the parameter "storeid" on the page "goodsinfo", which is the
        // name CommodityActivity resolves to in pointNameManageMap.
        postClickPointMap.put("goods_detail", newPostPC()
                .setDescribe("\"详情\"的点击量点击日志").setVersion("3.0")
                .setParamNames("storeid")
                .setPages("goodsinfo"));

        postClickPointMap.put("goods_detail", newPostPC()
                .setDescribe("\"详情\"的点击量点击日志").setVersion("3.0")
                .setParamNames("storeid")
                .setPages("goodsinfo"));
        // "click_add" and "click_reduce" have the same parameter name and page. The map key and
        // the description tell them apart.
        postClickPointMap.put("click_add", newPostPC().setDescribe("加号点击量")
                .setVersion("3.0").setParamNames("storeid").setPages("goodsinfo"));

        postClickPointMap.put("click_reduce", newPostPC().setDescribe("减号点击量")
                .setVersion("3.0").setParamNames("storeid").setPages("goodsinfo"));
    }

    /**
     * All state lives in static fields, so creating an instance neither fills nor copies the maps.
     * The tables are ready after class initialization whether or not this constructor runs.
     */
    public DataPoint300() {
    }

    /**
     * Returns the field itself, not a copy, so a put or remove by one caller changes the table for
     * every other caller. HashMap iteration order is unspecified and does not follow the put order
     * in the static block.
     */
    public static Map<String, PostPointManagePv> getPostPvMap() {
        return postPvMap;
    }

    /**
     * Returns the shared live map, like getPostPvMap. Lookups use the class-name keys, with or
     * without the "to" prefix, and a key that was never put gives null from Map.get.
     */
    public static Map<String, PointNameManage> getPointNameManageMap() {
        return pointNameManageMap;
    }

    /**
     * Returns the shared live click map. It holds one entry per distinct key, and for a key
     * written more than once the value from the last put is kept.
     */
    public static Map<String, PostPointManagePc> getPostClickPointMap() {
        return postClickPointMap;
    }
}
