/*
 * Builds a click-tracking record. newInstance gathers the timestamp, the page class name, the
 * method name and an optional next-page pair. The constructor then adds the user id from the
 * logged-in user and the coordinates from MyInfoHelper's current shipping address.
 */
package com.weltetia.pdj.domain;

import android.view.View;

import java.lang.reflect.Method;

import pdj.login.LoginHelper;
import pdj.login.data.LoginUser;
import pdj.myinfo.MyInfoHelper;
import pdj.myinfo.data.MyInfoShippingAddress;

public class ClickViewPoint {
	
	public String uid;
	public String click_ts;
	public String lon;
	public String lat;
	public String net_type;
	public String page_name;
	public String page_param;
	public String event_id;
	public String event_func;
	public String event_param;
	public String next_page_name;
	public String next_page_param;
	public String type = "3";
	
	public String search_screening;
	public String search_result;


	public ClickViewPoint(String click_ts,
			String net_type, String page_name, String page_param, String event_id, String event_func,
			String event_param, String next_page_name, String next_page_param, String search_screening,
			String search_result) {
		
		super();
		LoginUser curLoginUser = LoginHelper.getCurLoginUser();
		// Uses the login pin, or "visitor" when no user is logged in.
		this.uid = curLoginUser!=null?curLoginUser.pin:"visitor";
		this.click_ts = click_ts;
		MyInfoShippingAddress myInfoShippingAddress=MyInfoHelper.myInfoShippingAddress;
		// When no shipping address is set, lon and lat are left null.
		if(myInfoShippingAddress!=null){
			this.lon =myInfoShippingAddress.getLongitude()+"";
			this.lat = myInfoShippingAddress.getLatitude()+"";
		}
		this.net_type = net_type;
		this.page_name = page_name;
		this.page_param = page_param;
		this.event_id = event_id;
		this.event_func = event_func;
		this.event_param = event_param;
		this.next_page_name = next_page_name;
		this.next_page_param = next_page_param;
		this.search_screening = search_screening;
		this.search_result = search_result;
	}
	
	/**
	 * newInstance passes its type argument in the constructor's net_type slot, so the type field
	 * keeps its default "3". page_param, event_param and both search fields are always empty
	 * strings.
	 */
	public static ClickViewPoint newInstance(Object context , View view , Method method , String type , String eventId , Object ...extras ){
		String clickMs = System.currentTimeMillis()+"";
		String pageName = context==null?"":context.getClass().getSimpleName();
		String pageParam = "";
		String eventFunc = method==null?"":method.getName();
		String eventParam = "";
		String nextPageName = "";
		String nextPageParam = "";
		String searchScreening = "";
		String searchResult = "";
		// The extras are used only when exactly two are given, and each is cast to String. For
		// example, the extras "Detail" and "id=5" set next_page_name to "Detail" and
		// next_page_param to "id=5".
		if(extras!=null&&extras.length==2){
			nextPageName = (String) extras[0];
			nextPageParam = (String) extras[1];
		}

		ClickViewPoint cpd = new ClickViewPoint(clickMs, type, pageName,
				pageParam, eventId, eventFunc, eventParam, nextPageName, nextPageParam, searchScreening, searchResult);
		return cpd;
	}
	
}
