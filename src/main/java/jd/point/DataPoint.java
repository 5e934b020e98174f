/*
 * Builds a fixed, process-wide registry of page-tracking metadata in one static initializer that
 * runs when the class is first used. pointNameManageMap maps a screen class's simple name to a
 * page entry, and postPvMap maps a page name to the parameters recorded with that page's view.
 * Most postPvMap keys reuse a name set in pointNameManageMap, such as storeinfo and order_status,
 * which links the two tables. unActivityStrs is a comma-terminated list of screen class names,
 * kept apart from both maps. Nothing here is read or written outside the static block except
 * through the three getters and the protected fields.
 */
package jd.point;

import java.util.HashMap;
import java.util.Map;

public class DataPoint {

    /**
     * Keyed by the page name string, not by class name. The three map and string fields must stay
     * declared above the static block, because Java runs static initializers in textual order and
     * the block writes to all of them.
     */
    protected static Map<String,PointData.PostPointManagePv> postPvMap = new HashMap<String, PointData.PostPointManagePv>();
    /**
     * Keyed by the simple class name of an activity or fragment. Several classes can map to the
     * same page name, so this map is not one-to-one in reverse.
     */
    protected static Map<String, PointData.PointNameManage> pointNameManageMap = new HashMap<String, PointData.PointNameManage>();
    /**
     * Starts empty so the += lines in the static block build the list from nothing; the finished
     * value ends with a trailing comma.
     */
    protected static String unActivityStrs = "";

    static {

//=============================================Act点开始========================================================================================

    pointNameManageMap.put("MainActivity",PointData.newNM().setDescribe("首页").setVersion("V1.5").setName("home").setType("P"));
    // Each entry is built with PointData.newNM() and chained setters, so the put order only
    // matters for keys that repeat. Every entry in this map uses type P.
    pointNameManageMap.put("ChannelActivity",PointData.newNM().setDescribe("通道页").setVersion("V2.4").setName("channel").setType("P"));
    pointNameManageMap.put("NewActActivity",PointData.newNM().setDescribe("活动").setVersion("V2.4").setName("active").setType("P"));
    pointNameManageMap.put("LimitBuyActivity2",PointData.newNM().setDescribe("秒杀页").setVersion("V1.5").setName("seckill_active").setType("P"));
    pointNameManageMap.put("WebActivity",PointData.newNM().setDescribe("WEB页").setVersion("V1.5").setName("web").setType("P"));
    pointNameManageMap.put("TuanListActivity",PointData.newNM().setDescribe("拼团活动列表页").setVersion("V1.5").setName("group_list").setType("P"));

    // Fragments are registered the same way as activities, so a key only has to match the class's
    // simple name.
    pointNameManageMap.put("CategoryFragment",PointData.newNM().setDescribe("分类页").setVersion("V2.0").setName("category_page").setType("P"));
    pointNameManageMap.put("OrderToShopGuideActivity",PointData.newNM().setDescribe("订单列表页").setVersion("V1.5").setName("myorderlist").setType("P"));
    // ShopCartFragment2, ShopCartGuideActivity and ShopCartActivity all report the page name
    // shopcar. A tracker that groups by name will count them as one page.
    pointNameManageMap.put("ShopCartFragment2",PointData.newNM().setDescribe("购物车页").setVersion("V3.0").setName("shopcar").setType("P"));
    pointNameManageMap.put("ShopCartGuideActivity",PointData.newNM().setDescribe("购物车页").setVersion("V1.5").setName("shopcar").setType("P"));
    pointNameManageMap.put("ShopCartActivity",PointData.newNM().setDescribe("购物车页").setVersion("V1.5").setName("shopcar").setType("P"));
    pointNameManageMap.put("OrderFragment",PointData.newNM().setDescribe("订单列表页").setVersion("V1.5").setName("myorderlist").setType("P"));
    pointNameManageMap.put("MyInfoFragment2",PointData.newNM().setDescribe(" 我的页").setVersion("V1.5").setName("myinfo").setType("P"));
    pointNameManageMap.put("HomeFragment",PointData.newNM().setDescribe("首页").setVersion("V1.5").setName("home").setType("P"));

    // These three store screens share the name storeinfo, which is also a postPvMap key. As a
    // result, any of them can pick up the storeId and skuid parameters set up below.
    pointNameManageMap.put("CsdjStoreHomeActivity",PointData.newNM().setDescribe("商家详情页(已不存在）").setVersion("V1.5").setName("storeinfo").setType("P"));
    pointNameManageMap.put("StoreHomeActivity2",PointData.newNM().setDescribe("商家详情页(3.3版本以前用)").setVersion("V2.2").setName("storeinfo").setType("P"));
    pointNameManageMap.put("StoreHomeDispatchActivity",PointData.newNM().setDescribe("商家详情页").setVersion("V3.3").setName("storeinfo").setType("P"));
    pointNameManageMap.put("CommodityActivity",PointData.newNM().setDescribe("商品详情页").setVersion("V1.5").setName("goodsinfo").setType("P"));
    pointNameManageMap.put("OrderCompleteActivity",PointData.newNM().setDescribe("订单结算完成页").setVersion("V1.5").setName("ordersuccess").setType("P"));
    pointNameManageMap.put("MyInfoHomeAddressActivity",PointData.newNM().setDescribe("地址列表页").setVersion("V1.5").setName("location").setType("P"));
    pointNameManageMap.put("MyInfoMsgActivity",PointData.newNM().setDescribe("消息中心").setVersion("V1.5").setName("message_center").setType("P"));
    // WebPayActivity reports the same page name, web, as WebActivity.
    pointNameManageMap.put("WebPayActivity",PointData.newNM().setDescribe("支付订单页").setVersion("V1.5").setName("web").setType("P"));
    pointNameManageMap.put("MyInfoCouponActivity",PointData.newNM().setDescribe("优惠卷").setVersion("V1.5").setName("couponsList").setType("P"));
    pointNameManageMap.put("MyInfoSettingActivity",PointData.newNM().setDescribe("设置").setVersion("V1.5").setName("set").setType("P"));
    pointNameManageMap.put("MyInfoManageAddressActivity",PointData.newNM().setDescribe("管理地址").setVersion("V1.5").setName("manage_address").setType("P"));
    pointNameManageMap.put("MyWalletActivity",PointData.newNM().setDescribe("我的钱包").setVersion("V1.5").setName("my_wallet").setType("P"));
    // The describe text matches MyWalletActivity's entry, but the page name invite_bonus is
    // different. The name, not the description, is what links an entry to postPvMap.
    pointNameManageMap.put("InviteFriendsForRewardActivity",PointData.newNM().setDescribe("我的钱包").setVersion("V2.5").setName("invite_bonus").setType("P"));
    pointNameManageMap.put("SearchActivity",PointData.newNM().setDescribe("搜索页").setVersion("V1.5").setName("search").setType("P"));
    pointNameManageMap.put("SearchGlobalStoreAty",PointData.newNM().setDescribe("搜索结果也").setVersion("V1.5").setName("search_results").setType("P"));
    pointNameManageMap.put("MsdjRestaurantAty",PointData.newNM().setDescribe("到家美食门店列表").setVersion("V2.5").setName("daojialist").setType("P"));
    pointNameManageMap.put("OrderNoEvaluationActivity",PointData.newNM().setDescribe("到家美食门店列表").setVersion("V2.5").setName("UnevaluationOrder").setType("P"));
    pointNameManageMap.put("MyInfoEditAddressActivity",PointData.newNM().setDescribe("新建收货地址").setVersion("V2.5").setName("new_address").setType("P"));
    pointNameManageMap.put("MyInfoJDAddressActivity",PointData.newNM().setDescribe("导入京东收货地址").setVersion("V2.5").setName("import_address").setType("P"));
    pointNameManageMap.put("GroupDetailAty",PointData.newNM().setDescribe("拼团详情").setVersion("V2.5").setName("group_details").setType("P"));
    pointNameManageMap.put("LoginRegisterActivity",PointData.newNM().setDescribe("注册京东账号").setVersion("V2.5").setName("log_register").setType("P"));
    pointNameManageMap.put("GuideActivity",PointData.newNM().setDescribe("引导页面").setVersion("V2.5").setName("guide").setType("P"));
    pointNameManageMap.put("MyInfoSeviceActivity",PointData.newNM().setDescribe("客服与反馈").setVersion("V2.5").setName("service_feedback").setType("P"));
    pointNameManageMap.put("MyInfoMsgSettingActivity",PointData.newNM().setDescribe("设置").setVersion("V2.5").setName("set").setType("P"));
    pointNameManageMap.put("MyInfoReactAccountActivity",PointData.newNM().setDescribe("我的账户").setVersion("V2.5").setName("my_account_info").setType("P"));
    pointNameManageMap.put("CsdjStroreListActivity",PointData.newNM().setDescribe("门店列表页").setVersion("V3.0").setName("storelist").setType("P"));
    pointNameManageMap.put("OrderInfoStatusActivity",PointData.newNM().setDescribe("进度查询").setVersion("V3.0").setName("order_status").setType("P"));
    pointNameManageMap.put("SkuCommentsActivity",PointData.newNM().setDescribe("商品评价页").setVersion("V3.0").setName("evaluate_list").setType("P"));
    // The description contains escaped double quotes, so the stored text includes literal quote
    // marks.
    pointNameManageMap.put("TuWenDetailActivity",PointData.newNM().setDescribe("\"详情\"的点击量").setVersion("V3.0").setName("tuwendetail").setType("P"));
    pointNameManageMap.put("OrderInfoDetailActivity",PointData.newNM().setDescribe("我的订单详情页").setVersion("V3.0").setName("myorderdetail").setType("P"));
    pointNameManageMap.put("OrderProductListActivity",PointData.newNM().setDescribe("订单商品清单页").setVersion("V3.0").setName("goods_lst").setType("P"));
    pointNameManageMap.put("MyInfoMapPickerActivity",PointData.newNM().setDescribe("地图").setVersion("V3.0").setName("map").setType("P"));
    pointNameManageMap.put("SettleAddressListActivity",PointData.newNM().setDescribe("选择收货地址页").setVersion("V3.0").setName("select_address").setType("P"));
    // SettlementActivity and SettlementMenuActivity both use the name settlement.
    // SettlementActivity is also listed in unActivityStrs further down.
    pointNameManageMap.put("SettlementActivity",PointData.newNM().setDescribe("订单结算页").setVersion("V1.5").setName("settlement").setType("P"));
    pointNameManageMap.put("SettlementMenuActivity",PointData.newNM().setDescribe("购物清单页").setVersion("V3.0").setName("settlement").setType("P"));
    pointNameManageMap.put("ProductInfoMenuFragment",PointData.newNM().setDescribe("购物清单页").setVersion("V3.0").setName("settle_list").setType("P"));
    pointNameManageMap.put("CouVouMenuFragment",PointData.newNM().setDescribe("优惠券/优惠码页").setVersion("V3.0").setName("settle_coupon").setType("P"));
    pointNameManageMap.put("OrderCommentActivity",PointData.newNM().setDescribe("订单评价界面").setVersion("V3.0").setName("evaluation").setType("P"));
    pointNameManageMap.put("OrderCommentAcitivityNew",PointData.newNM().setDescribe("订单评价界面").setVersion("V3.0").setName("comment").setType("P"));
    pointNameManageMap.put("MyInfoFeedBackActivity",PointData.newNM().setDescribe("意见反馈界面").setVersion("V1.5").setName("feedback").setType("P"));
    pointNameManageMap.put("MyInfoAboutActivity",PointData.newNM().setDescribe("关于我们").setVersion("V1.5").setName("about").setType("P"));
    pointNameManageMap.put("ElemeRestaurantAty",PointData.newNM().setDescribe("饿了么列表页").setVersion("V1.5").setName("wmdjList").setType("P"));
    pointNameManageMap.put("ElemeDcAty",PointData.newNM().setDescribe("美食到家1.1.0").setVersion("V1.5").setName("wmdjInfo").setType("P"));
    pointNameManageMap.put("SelectSupportTypeActivity",PointData.newNM().setDescribe("售后服务选择页").setVersion("V3.0").setName("sale_support_descript").setType("P"));
    pointNameManageMap.put("SupportDetailActivity",PointData.newNM().setDescribe("申请售后服务信息填写页流量").setVersion("V3.0").setName("order_refund").setType("P"));
    pointNameManageMap.put("LoginSelectBindingActivity",PointData.newNM().setDescribe("绑定手机页").setVersion("V3.0").setName("loginbind").setType("P"));
    pointNameManageMap.put("BindingVerifyPasswordActivity",PointData.newNM().setDescribe("绑定手机号页").setVersion("V3.0").setName("loginbindinput").setType("P"));
    pointNameManageMap.put("OrderDeliveryRouteActivity",PointData.newNM().setDescribe("订单地图").setVersion("V3.1").setName("deliver_map").setType("P"));
    // TuanListActivity was already put above with identical values. HashMap keeps the later value,
    // so the result is the same entry.
    pointNameManageMap.put("TuanListActivity",PointData.newNM().setDescribe("拼团活动列表页").setVersion("V1.5").setName("group_list").setType("P"));
    pointNameManageMap.put("GroupMyAty",PointData.newNM().setDescribe("我的拼团页").setVersion("V1.5").setName("my_group").setType("P"));
    pointNameManageMap.put("SearchAllAty",PointData.newNM().setDescribe("跨门店收索").setVersion("V1.5").setName("search_results").setType("P"));
    pointNameManageMap.put("CsdjShopHomeActivity",PointData.newNM().setDescribe("产品列表").setVersion("V1.5").setName("shoplist").setType("P"));
    pointNameManageMap.put("MyFavorActivity",PointData.newNM().setDescribe("我的关注").setVersion("V3.3").setName("my_favorite").setType("P"));
    pointNameManageMap.put("LoginActivity",PointData.newNM().setDescribe("注册").setVersion("V1.5").setName("login").setType("P"));
    // From here on most version strings have no leading V, e.g. 3.6 rather than V3.6. Code that
    // compares versions has to accept both forms.
    pointNameManageMap.put("StorePromotionActivity",PointData.newNM().setDescribe("店内活动页").setVersion("3.6").setName("storeactivity").setType("P"));
    pointNameManageMap.put("DiscoverFragment",PointData.newNM().setDescribe("发现").setVersion("3.6").setName("find").setType("P"));
    pointNameManageMap.put("MyInfoUseCouponActivity",PointData.newNM().setDescribe("无效优惠卷").setVersion("3.6").setName("invalid_couponlist").setType("P"));
    pointNameManageMap.put("StoreCommentsActivity",PointData.newNM().setDescribe("门店评价页").setVersion("3.7").setName("storeevaluate").setType("P"));
    pointNameManageMap.put("ComplaintsActivity",PointData.newNM().setDescribe("投诉页面").setVersion("3.7").setName("ordercomplain").setType("P"));
    pointNameManageMap.put("RefundInfoActivity",PointData.newNM().setDescribe("退款详情页").setVersion("3.7").setName("refunddetail").setType("P"));
    pointNameManageMap.put("MyInfoCommentsActivity",PointData.newNM().setDescribe("用户评价落地页").setVersion("3.8").setName("mycomment").setType("P"));
    // OPa maps to order_refund, the same page name as SupportDetailActivity. Both screens
    // therefore share the order_refund entry in postPvMap.
    pointNameManageMap.put("OPa",PointData.newNM().setDescribe("售后服务").setVersion("4.0").setName("order_refund").setType("P"));
    pointNameManageMap.put("LogDetailActivity",PointData.newNM().setDescribe("售后查询状态页").setVersion("4.0").setName("sale_support_status").setType("P"));
    pointNameManageMap.put("StoreGlbActivity",PointData.newNM().setDescribe("哥伦布主页").setVersion("4.1").setName("storeIndex").setType("P"));
    pointNameManageMap.put("StoreGLBGoodsListActivity",PointData.newNM().setDescribe("全部商品页").setVersion("4.1").setName("allgoods").setType("P"));
    pointNameManageMap.put("ColumbusStoreDetailActivity",PointData.newNM().setDescribe("门店详情页").setVersion("4.1").setName("storedetail").setType("P"));
    pointNameManageMap.put("CouponStoreListActivity",PointData.newNM().setDescribe("优惠卷可用列表").setVersion("4.2").setName("couponsstorelist").setType("P"));
    pointNameManageMap.put("MyInfoScoreActivity",PointData.newNM().setDescribe("我的积分页面").setVersion("4.3").setName("mypoint").setType("P"));
    // The name settlementinfo matches the postPvMap key below that records storeid and type.
    pointNameManageMap.put("SettlementNewActivity",PointData.newNM().setDescribe("新订单结算页").setVersion("V4.4").setName("settlementinfo").setType("P"));
    pointNameManageMap.put("SaleSupportListActivity",PointData.newNM().setDescribe("售后/退款列表").setVersion("4.5").setName("aftersale").setType("P"));
    pointNameManageMap.put("MyInfoAccountActivity",PointData.newNM().setDescribe("我的账户").setVersion("4.5").setName("my_account_info").setType("P"));
    pointNameManageMap.put("NativePayActivity",PointData.newNM().setDescribe("收银台").setVersion("4.5").setName("newPay").setType("P"));
    pointNameManageMap.put("CaptureActivity",PointData.newNM().setDescribe("扫一扫").setVersion("4.6").setName("scan").setType("P"));
    pointNameManageMap.put("SearchShopHomeActivity",PointData.newNM().setDescribe("店内搜索结果-遗漏").setVersion("4.6").setName("store_search").setType("P"));
    pointNameManageMap.put("TuWenDetailFragment",PointData.newNM().setDescribe("图文详情-遗漏").setVersion("4.6").setName("tuwendetail").setType("P"));
    pointNameManageMap.put("ReceiptActivity",PointData.newNM().setDescribe("开发票").setVersion("4.7").setName("createinvoice").setType("P"));
    pointNameManageMap.put("CreateReceiptActivity",PointData.newNM().setDescribe("编辑发票抬头").setVersion("4.7").setName("editinvoiceheader").setType("P"));

    //============================================Act点============================================================================================

    //============================================Post点============================================================================================

    postPvMap.put("storeinfo",PointData.newPostPV().setDescribe("门店详情页").setVersion("3.0")
                .setParamFilers("storeId","skuid")
                .setParamNames("storeid","skuid"));
    // In every entry that sets them, the filter list and the name list have the same length and
    // line up by position. Here the single filter orderdetailid pairs with the name orderid.
    postPvMap.put("order_status",PointData.newPostPV().setDescribe("订单状态页").setVersion("3.0")
                .setParamFilers("orderdetailid")
                .setParamNames("orderid"));
    // mini_shopcar, click_sku and click_store are not page names in pointNameManageMap, so no
    // screen entry leads to them by name. Filters are case-sensitive strings: storeId differs from
    // the storeid used as its paired name and in later entries.
    postPvMap.put("mini_shopcar",PointData.newPostPV().setDescribe("mini购物车").setVersion("3.0")
                .setParamFilers("skunum","storeId","skuid")
                .setParamNames("skunum","storeid","skuid"));
    // Entries like this one set only a description and version, with no filter or name lists.
    postPvMap.put("select_address",PointData.newPostPV().setDescribe("新建收货地址").setVersion("3.0"));
    postPvMap.put("settle_coupon",PointData.newPostPV().setDescribe("优惠券/码选择页").setVersion("3.0"));
    // click_sku and click_store carry identical five-item lists. Filter and name strings are the
    // same except storeId, which pairs with storeid.
    postPvMap.put("click_sku",PointData.newPostPV().setDescribe("点击商品门店").setVersion("3.0")
                .setParamFilers("orderid","storeId","skuid","useraction","channelid")
                .setParamNames("orderid","storeid","skuid","useraction","channelid"));
    postPvMap.put("click_store",PointData.newPostPV().setDescribe("点击商品门店").setVersion("3.0")
                .setParamFilers("orderid","storeId","skuid","useraction","channelid")
                .setParamNames("orderid","storeid","skuid","useraction","channelid"));
    // search uses the lowercase storeid as its filter, unlike storeinfo and click_sku, which use
    // storeId.
    postPvMap.put("search",PointData.newPostPV().setDescribe("收索页面").setVersion("3.0")
                .setParamFilers("storeid")
                .setParamNames("storeid"));
    postPvMap.put("search_results",PointData.newPostPV().setDescribe("收索结果页").setVersion("3.4")
                .setParamFilers("storeid","keywords")
                .setParamNames("storeid","keywords"));
    postPvMap.put("goodsinfo",PointData.newPostPV().setDescribe("商品门店").setVersion("3.4")
                .setParamFilers("storeid","skuid","useraction","channelid")
                .setParamNames("storeid","skuid","useraction","channelid"));
    postPvMap.put("myorderdetail",PointData.newPostPV().setDescribe("订单详情页").setVersion("3.4")
                .setParamFilers("orderdetailid")
                .setParamNames("orderid"));
    // Worked pairing: filter orderdetailid goes with name orderid, and filter badtogoodtype goes
    // with name type. Reordering either list alone would break the pairing.
    postPvMap.put("comment",PointData.newPostPV().setDescribe("评价页").setVersion("3.5")
                .setParamFilers("orderdetailid","badtogoodtype")
                .setParamNames("orderid","type"));
    postPvMap.put("myorderlist",PointData.newPostPV().setDescribe("订单列表").setVersion("3.5")
                .setParamFilers("orderdetailid")
                .setParamNames("orderid"));
    postPvMap.put("goods_lst",PointData.newPostPV().setDescribe("商品清单").setVersion("3.5")
                .setParamFilers("orderdetailid")
                .setParamNames("orderid"));
    postPvMap.put("ordercomplain",PointData.newPostPV().setDescribe("投诉页面").setVersion("3.7")
                .setParamFilers("complaintsorderid","complaintsstoreid","complaintstype")
                .setParamNames("orderid","storeid","type"));
    // The key order_refund is put again on the next call with the same values. The second put
    // replaces the first, so one entry remains.
    postPvMap.put("order_refund",PointData.newPostPV().setDescribe("投诉页面").setVersion("4.0")
                .setParamFilers("orderid","storeid","complaintstype")
                .setParamNames("orderid","storeid","service_type"));
    postPvMap.put("order_refund",PointData.newPostPV().setDescribe("投诉页面").setVersion("4.0")
                .setParamFilers("orderid","storeid","complaintstype")
                .setParamNames("orderid","storeid","service_type"));
    postPvMap.put("storeIndex",PointData.newPostPV().setDescribe("哥伦布主页").setVersion("4.1")
                .setParamFilers("storeid")
                .setParamNames("storeid"));
    postPvMap.put("storedetail",PointData.newPostPV().setDescribe("门店详情页").setVersion("4.1")
                .setParamFilers("storeid")
                .setParamNames("storeid"));
    // The filter type pairs with the name settle_type, so the generic filter string is mapped to a
    // more specific name.
    postPvMap.put("settlementinfo",PointData.newPostPV().setDescribe("新订单结算页").setVersion("4.4")
                .setParamFilers("storeid","type")
                .setParamNames("storeid","settle_type"));
    // The chain breaks after the dot on this line, but it is the same call chain as the others.
    // The filter showapplyinvoice pairs with the name hasinvoiceheader.
    postPvMap.put("createinvoice",PointData.newPostPV().setDescribe("开发票").setVersion("4.7").
            setParamFilers("showapplyinvoice")
            .setParamNames("hasinvoiceheader"));

    //============================================Post点============================================================================================

    unActivityStrs += "RequestTreeActivity,";
    // Every name is appended with its own trailing comma, so the value reads
    // RequestTreeActivity,MyInfoTestActivity,... and ends in a comma. Keep that separator on any
    // new line.
    unActivityStrs += "MyInfoTestActivity,";
    unActivityStrs += "MyInfoTestFragment,";
    unActivityStrs += "StoreAllLoadFragment,";
    unActivityStrs += "StoreGridProductFragment,";
    unActivityStrs += "StorePageGoodsFragment,";
    unActivityStrs += "StoreCommentsFragment,";
    // SettlementActivity is also a key in pointNameManageMap, so a name can sit in both this list
    // and the page table.
    unActivityStrs += "SettlementActivity,";//结算页
    unActivityStrs += "RequestTreeFragment,";
    unActivityStrs += "NewStartActivity,";
    unActivityStrs += "MyScoreListFragment,";
    unActivityStrs += "MyScoreSummaryFragment,";
    unActivityStrs += "MyScoreDetailFragment,";
    unActivityStrs += "StorePreloadDoubleFragment,";
    // The last entry still ends with a comma, as every entry does.
    unActivityStrs += "StorePreloadSingleFragment,";
    }

    /**
     * Returns the same static HashMap instance each time, not a copy. A put or remove by any
     * caller changes the table that every other caller sees.
     */
    public static Map<String, PointData.PostPointManagePv> getPostPvMap() {
        return postPvMap;
    }

    /**
     * Like getPostPvMap, this hands out the live shared map, so changes made by callers persist
     * for the life of the class.
     */
    public static Map<String, PointData.PointNameManage> getPointNameManageMap() {
        return pointNameManageMap;
    }

    /**
     * A String cannot be modified in place, so callers cannot change this list through the
     * returned value. The protected field itself can still be reassigned from the same package or
     * a subclass.
     */
    public static String getUnActivityStrs() {
        return unActivityStrs;
    }
}
