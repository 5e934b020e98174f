/*
 * Builds endpoint URLs by appending a functionId query to a host string that is read once from the
 * application object when this class is initialized. All of this happens at class initialization,
 * so the application's urlhost must already be set before this class is first used. Later changes
 * to urlhost do not alter these strings.
 */
package com.weltetia.pdj.config;

import com.weltetia.pdj.app.BaseApplication;

public class APIConstant {

	public static final String URL_HOST = BaseApplication.getInstance_2().urlhost;

	/**
	 * A fixed absolute URL that does not depend on URL_HOST.
	 */
	public static final String UPDATECLIENT_URL = "http://apk.mall.example/download/updateClient";
	/**
	 * The function id is appended with no separator, so URL_HOST must already end where a query
	 * parameter can begin.
	 */
	public final static String GET_ADDRESS_LIST = URL_HOST+"functionId=addresspdj/getAddressList";
	
	public final static String ZONE_GET_STORE = URL_HOST+"functionId=zone/getStore";
	public final static String ZONE_GET_LIST_BY_ZONE = URL_HOST+"functionId=zone/getListByZone";
	public final static String SEARCH_SKU_IN_SHOP_O2O = URL_HOST+"functionId=search/searchByCatInShop4O2O";
	
	public final static String SEARCH_SKU_BY_KEY_IN_SHOP_O2O = URL_HOST+"functionId=search/searchByKeyInShop4O2O";
	
	public final static String ECHOP_GET_WARE_CATEGORY = URL_HOST+"functionId=eshop/getWareCategory";
	
}
