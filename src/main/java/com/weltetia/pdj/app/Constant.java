package com.weltetia.pdj.app;

/**
 * 常量配置
 * 
 *
 */
public class Constant {
	/** 接口，列表的每页个数 */
	public static final int PAGE_TOTAL = 20;
}
