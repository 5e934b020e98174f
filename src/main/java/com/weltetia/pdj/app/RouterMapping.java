/*
 * Keeps the app's route keys as string constants and binds them to Activity classes on a SAF
 * Router. setRouterMapping is the only method, and it makes one map call per bound key. Because
 * those calls use the constants themselves, editing a string here changes the route without
 * touching the method. The class is abstract and has only static members, so it is not meant to be
 * instantiated and serves only as a holder for keys and the registration step.
 */
package com.weltetia.pdj.app;

import cn.salesuite.saf.route.Router;

import com.weltetia.pdj.activity.MainActivity;
import com.weltetia.pdj.activity.UpdateApkActivity;

import pdj.csdj.activity.CommodityActivity;
import pdj.csdj.activity.CsdjBalanceActivity;
import pdj.csdj.activity.CsdjSettlementActivity;
import pdj.csdj.activity.CsdjSettlementCompleteActivity;
import pdj.csdj.activity.CsdjSettlementItemMarkActivity;
import pdj.csdj.activity.CsdjShopCartActivity;
import pdj.csdj.activity.CsdjShopHomeActivity;
import pdj.login.LoginActivity;
import pdj.msdj.MsdjDcActivity;
import pdj.msdj.MsdjHomeActivity;
import pdj.msdj.MsdjOrderActivity;
import pdj.msdj.MsdjOrderCompleteActivity;
import pdj.myinfo.MyInfoAboutActivity;
import pdj.myinfo.MyInfoEditAddressActivity;
import pdj.myinfo.MyInfoFeedBackActivity;
import pdj.myinfo.MyInfoJDAddressActivity;
import pdj.myinfo.MyInfoManageAddressActivity;
import pdj.myinfo.MyInfoMapPickerActivity;
import pdj.myinfo.MyInfoUserAgreementActivity;
import pdj.order.OrderDetailActivity;
import pdj.xhdj.activity.XhdjDetailActivity;
import pdj.xhdj.activity.XhdjListActivity;
import pdj.xhdj.activity.XhdjSettlementActivity;
import pdj.xhdj.activity.XhdjShopcartActivity;

public abstract class RouterMapping {

	/**
	 * Home key, bound to MainActivity below; PDJ_LOGDIN is bound to LoginActivity.
	 */
	public static final String PDJ_HOME = "pdj/home";
	
	public static final String PDJ_LOGDIN = "pdj/login";
	
	public static final String MSDJ_CT_LISTVIEW = "msdj/ct_list";
	
	public static final String MSDJ_DC_LISTVIEW = "msdj/dc_list";

    public static final String MY_INFO_MANAGE_ADDRESS = "myinfo/manage";
    
    /**
     * The manage key opens MyInfoManageAddressActivity and this one opens
     * MyInfoEditAddressActivity; the flag segment is simply part of the key string.
     */
    public static final String MY_INFO_EDIT_ADDRESS = "myinfo/flag/address";
	
	/**
	 * Bound to CommodityActivity from the csdj activity package, even though its prefix is
	 * commodity/ rather than csdj/.
	 */
	public static final String COMMODITY_DETAIL = "commodity/detail";
	
	
	public static final String SXDJ_HOME = "sxdj/home";
	
	public static final String SXDJ_CATEGROY_HOME = "sxdj/category_home";
	public static final String SXDJ_BALANCE = "sxdj/balance";
	
	public static final String SXDJ_CART_LISTVIEW = "sxdj/cart";
	
	public static final String SXDJ_ORDER_RESULT = "sxdj/order_result";

    public static final String CSDJ_SHOP_HOME = "csdj/shop_home";
    
    public static final String CSDJ_BALANCE = "csdj/balance";
    
    public static final String MY_INFO_FEEDBACK = "myinfo/feedback";
    public static final String MY_INFO_ABOUT = "myinfo/about";
    public static final String MY_INFO_AGREEMENT = "myinfo/agreement";
    public static final String MY_INFO_JD_ADDRESS = "myinfo/jdaddress";
    /**
     * The trailing flag segment belongs to the key itself, so a route must use the full string
     * exactly as written here.
     */
    public static final String MY_INFO_MAP_PICKER = "myinfo/mappicker/flag";
    
	public static final String ORDER_DETAIL = "order/detail";
	
	public static final String MSDJ_ORDER = "msdj/order";
	
	public static final String MSDJ_ORDER_COMPLETE = "msdj/order_complete";
	
    public static final String CSDJ_CART = "csdj/cart";
    
    public static final String CSDJ_SETTLEMENT = "csdj/settlement";
    
    public static final String CSDJ_SETTLEMENT_ITEMMARK = "csdj/settlement_itemmark";
    
    public static final String CSDJ_SETTLEMENT_COMPLETE = "csdj/settlement_complete";
    
    /**
     * Unlike pdj/home, this key starts with an uppercase PDJ prefix, so refer to it through the
     * constant to keep the case exactly as registered.
     */
    public static final String PDJ_UPDATE_APK = "PDJ/update_apk";

    
	public static final String XHDJ_LIST = "xhdj/list";
	
	public static final String XHDJ_DETAIL = "xhdj/detail";
	
	public static final String XHDJ_SHOPCART = "xhdj/shopcart";
	
	public static final String XHDJ_SETTLEMENT = "xhdj/settlement";
		
	/**
	 * Registers each mapped key on the given router with its Activity class. The router must be
	 * non-null, because the first line already dereferences it.
	 */
	public static void setRouterMapping(Router route) {
		route.map(PDJ_HOME, MainActivity.class);
		route.map(PDJ_LOGDIN, LoginActivity.class);
		// The ct_list key opens MsdjHomeActivity, while dc_list below opens MsdjDcActivity.
		route.map(MSDJ_CT_LISTVIEW, MsdjHomeActivity.class);
		route.map(MSDJ_DC_LISTVIEW, MsdjDcActivity.class);
		route.map(MSDJ_ORDER, MsdjOrderActivity.class);
		route.map(MSDJ_ORDER_COMPLETE, MsdjOrderCompleteActivity.class);
		
		route.map(CSDJ_SHOP_HOME, CsdjShopHomeActivity.class);
		route.map(CSDJ_BALANCE, CsdjBalanceActivity.class);
		route.map(MY_INFO_MANAGE_ADDRESS, MyInfoManageAddressActivity.class);
		route.map(CSDJ_CART, CsdjShopCartActivity.class);
		route.map(CSDJ_SETTLEMENT, CsdjSettlementActivity.class);
		route.map(CSDJ_SETTLEMENT_ITEMMARK, CsdjSettlementItemMarkActivity.class);
		route.map(CSDJ_SETTLEMENT_COMPLETE, CsdjSettlementCompleteActivity.class);
		route.map(MY_INFO_EDIT_ADDRESS, MyInfoEditAddressActivity.class);
		route.map(MY_INFO_FEEDBACK, MyInfoFeedBackActivity.class);
		route.map(MY_INFO_ABOUT, MyInfoAboutActivity.class);
		route.map(MY_INFO_AGREEMENT, MyInfoUserAgreementActivity.class);
		route.map(MY_INFO_JD_ADDRESS, MyInfoJDAddressActivity.class);
		route.map(MY_INFO_MAP_PICKER, MyInfoMapPickerActivity.class);
		route.map(ORDER_DETAIL, OrderDetailActivity.class);
		route.map(COMMODITY_DETAIL, CommodityActivity.class);
		
		// The four xhdj keys map, in order, to the list, detail, shopcart and settlement
		// activities.
		route.map(XHDJ_LIST, XhdjListActivity.class);
		route.map(XHDJ_DETAIL, XhdjDetailActivity.class);
		route.map(XHDJ_SHOPCART, XhdjShopcartActivity.class);
		route.map(XHDJ_SETTLEMENT, XhdjSettlementActivity.class);

        route.map(PDJ_UPDATE_APK, UpdateApkActivity.class);
	}
}
