/*
 * Static helpers for order times: formatting a Date for display, parsing "yyyy-MM-dd HH:mm:ss"
 * strings, and building a pay-button countdown label from millisecond timestamps.
 */
package core.myorder.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUitl {

	/**
	 * 格式化时间
	 * @param date
	 */
	 public  static String DateToString(Date date){ 
         // A new formatter is made on each call; the quoted 年, 月 and 日 are literal text, giving
         // for example "2014年08月15日 09:24:18".
         DateFormat df = new SimpleDateFormat("yyyy'年'MM'月'dd'日' HH:mm:ss"); 
	     return df.format(date); 
	 }

	/**
	 * 把时间串转化为时间格式
	 * 2014-08-15 09:24:18
	 * @param datestr
	 * @return
	 */
	 public  static Date StringToDate(String datestr){
		Date date=null;
		 // Null, empty or unparseable input yields null; parse errors are printed rather than
		 // thrown.
		 if(datestr!=null&&!TextUtils.isEmpty(datestr)){
			 try {
				 SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 date=df.parse(datestr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		 }
		return  date;
	 }

	/**
	 * 时间差，单位毫秒；
	 * @param begin 开始时间
	 * @param end 结束时间
	 * @return 距离结束时间的倒计时，时间差大于一小时时返回空串
	 */
	 public  static String DifferenceDate(long begin,long end,String payButtonName){
		 String mStrTime="";
		 // A zero timestamp on either side means no countdown and returns the empty string.
		 if(end==0||begin==0){
			 return mStrTime;
		 }
		 long diff=end-begin;
		 // Only differences up to one hour, 3,600,000 ms, get a countdown label; anything longer
		 // returns the empty string.
		 if(diff>60*60*1000){
			 return mStrTime;
		 }
		 return RemainTimeStr(diff,payButtonName);
	 }

	/**
	 * 生成剩余支付时间
	 * @return
	 */
	public static String RemainTimeStr(long diff,String payButtonName){
		String mStrTime="";
		int remainermintime;
		int remainersectime;
		if(diff<=0){//时间已到，支付失效
			mStrTime="支付失效";
		}else{
			// Splits milliseconds into whole minutes and leftover seconds: 125,500 ms gives 2
			// minutes and 5 seconds, "name(还剩2分5秒)"; less than one second left counts as expired.
			remainermintime= (int) (diff/(1000*60));
			remainersectime= (int) ((diff-remainermintime*60*1000)/1000);
			if(remainermintime==0&&remainersectime<1){
				mStrTime="支付失效";
			}else{
				if(remainermintime==0){
					mStrTime = payButtonName + "(还剩"+ remainersectime +"秒)";
				}else{
					mStrTime = payButtonName + "(还剩"+ remainermintime +"分"+remainersectime+"秒)";
				}
			}
		}
		return mStrTime;
	}
}
