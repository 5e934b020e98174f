/*
 * Pads a price string to two decimals when it ends in a dot or has one decimal digit.
 */
package com.weltetia.pdj.utils;

import android.text.TextUtils;

public class PriceTools {
	/**
	 * 获取保留2位小数点的价格显示
	 * @param price
	 * @return
	 */
	public static String getPrice(String price){
		String fotmatPrice = "0.00";
		// Null or empty input gives 0.00.
		if(TextUtils.isEmpty(price)){
			return fotmatPrice;
		}else{
			int index  = price.indexOf(".");
			if(index==0){
				price = new StringBuilder().append(price).append(".").append("00").toString();
			}else if(index==price.length()-1){
				price = new StringBuilder().append(price).append("00").toString();
			}else if(index==price.length()-2){
				price = new StringBuilder().append(price).append("0").toString();
			}
		}
		return price;
	}
}
