/*
 * Standalone main that parses "12" as a byte and prints 12.
 */
package com.jd.user.login.gwloginSdk.utils;

public class Demo {
	public static void main(String[] arg){
	      String str = new String("12");
	      byte it=Byte.parseByte(str);
	      System.out.println(it);
	   }
}
