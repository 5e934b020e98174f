package com.jd.jss.sdk.service.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {
	
	/**
	 * The first and last characters must be letters, digits or CJK ideographs, with up to 100
	 * allowed characters between them, so a single character never matches.
	 */
	private static final String patternString = "(^[a-zA-Z0-9\u4E00-\u9FA5])[a-zA-Z0-9_\\s\\.\\-\u4E00-\u9FA5\uFE30-\uFFA0]{0,100}([a-zA-Z0-9\u4E00-\u9FA5]+$)";
	
	/**
	 * 校验字符串长度： 一个汉字算两个字符
	 * 
	 * @param validateString
	 * @param length
	 * @return
	 */
	public static boolean checkLength(String validateString, int length) {
		if (length(validateString) <= length) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The pattern is anchored with ^ and $, so find() here checks the whole string.
	 */
	public static boolean checkSpecialChar(String validateString) {
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(validateString);
		return matcher.find();
	}

	/**
	 * For example, "ab中" gives 1 + 1 + 2 = 4; a null value throws NullPointerException.
	 */
	public static int length(String value) {
		int valueLength = 0;
		String chinese = "[\u0391-\uFFE5]";
		/* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
		for (int i = 0; i < value.length(); i++) {
			/* 获取一个字符 */
			String temp = value.substring(i, i + 1);
			/* 判断是否为中文字符 */
			if (temp.matches(chinese)) {
				/* 中文字符长度为2 */
				valueLength += 2;
			} else {
				/* 其他字符长度为1 */
				valueLength += 1;
			}
		}
		return valueLength;
	}

	public static void main(String[] args) {
		
		System.out.println(checkSpecialChar("你，.你"));
	}

}
