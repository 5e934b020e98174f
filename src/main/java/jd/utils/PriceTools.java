/*
 * Formats prices for display: static helpers convert cent amounts to yuan strings, pad or strip
 * decimal zeros, parse and validate price strings, and write a currency-marked price into
 * TextViews. The setters share one pattern: a null view does nothing, an empty price or the
 * NO_PRICE text shows NO_PRICE, and otherwise a yen sign is put before the price and resized with
 * an AbsoluteSizeSpan measured in dip. No state is held, and no method depends on another having
 * been called first.
 */
package jd.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceTools {

    /**
     * Full-width yen sign used by the symbol/price-view setter, and through it by the two-argument
     * setter; the spannable setters prepend the half-width "¥" instead.
     */
    public static final String RMB_SYMBOL = "￥";

    /**
     * Placeholder shown when a price is empty; the setters also treat a price equal to this text
     * as having no price.
     */
    public static final String NO_PRICE = "暂无报价";

    /**设置价格展示
     * @param textView
     * @param price
     */
    public static void setPriceText(TextView textView, String price) {
    	// A null first argument matches only the (symbolView, priceView, price) overload, so the
    	// mark is joined to the price in one view, with no size span.
    	PriceTools.setPriceText(null, textView, price);
    }

    /**
     * Prepends "¥" and sizes only that first character in dip: 12 when templeType is "1", 10 for
     * any other value including null. Example: price "9.90" with type "1" shows "¥9.90" with a
     * 12dip symbol, while the digits keep the view's own text size.
     */
    public static void setPriceText(TextView textView, String price, String templeType) {
        if (null == textView) {
            return;
        }


        if (TextUtils.isEmpty(price) || NO_PRICE.equals(price)) {
            textView.setText(NO_PRICE);

        } else {
            String priceStr = "¥" + price;
            SpannableString ss = new SpannableString(priceStr);

            if ("1".equals(templeType)) {
                ss.setSpan(new AbsoluteSizeSpan(12, true), 0, 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("2".equals(templeType)) {
                ss.setSpan(new AbsoluteSizeSpan(10, true), 0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("3".equals(templeType)) {
                ss.setSpan(new AbsoluteSizeSpan(10, true), 0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(new AbsoluteSizeSpan(10, true), 0, 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            textView.setText(ss);
        }
    }
    /**
     * Shows the reference price only when it exists and differs from price; otherwise GONE hides
     * the view and frees its layout space. Example: price "9.90" with basic "12.00" shows
     * "¥12.00", while basic "9.90" hides it. A null price never equals basic, so the view is
     * shown.
     */
    public static void setBasicPriceText(TextView textView, String price , String basic) {
        if (null == textView) {
            return;
        }

        if (TextUtils.isEmpty(basic) || basic.equals(price)) {
            textView.setVisibility(View.GONE);
        } else{
            textView.setVisibility(View.VISIBLE);

            String priceStr = "¥" + basic;
            SpannableString ss = new SpannableString(priceStr);

            ss.setSpan(new AbsoluteSizeSpan(10, true), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        }
    }

    /**
     * Same layout as the templeType setter, but the symbol size comes from symsize, read as dip
     * because the span's second argument is true.
     */
    public static void setPriceText(TextView textView, String price , int symsize) {
        if (null == textView) {
            return;
        }

        if (TextUtils.isEmpty(price) || NO_PRICE.equals(price)) {
            textView.setText(NO_PRICE);
        } else {
            String priceStr = "¥" + price;
            SpannableString ss = new SpannableString(priceStr);

            ss.setSpan(new AbsoluteSizeSpan(symsize, true), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        }
    }

    /**
     * Variant that puts preString in front of the yen sign; an empty price still shows only the
     * NO_PRICE text, with no prefix.
     */
    public static void setPriceText(TextView textView, String price, String preString, String templeType) {
        if (null == textView) {
            return;
        }

        if (TextUtils.isEmpty(price) || NO_PRICE.equals(price)) {
            textView.setText(NO_PRICE);
        } else {
            if (TextUtils.isEmpty(preString)) {
                // Without a prefix the text matches the templeType setter exactly, so this
                // delegates to it.
                setPriceText(textView, price, templeType);
            } else {
                // The symbol now sits after the prefix, so the span starts at preLength: preString
                // "From " (5 characters) with price "9.9" gives "From ¥9.9", and the span covers
                // index 5 only.
                String priceStr = preString + "¥" + price;
                SpannableString ss = new SpannableString(priceStr);
                int preLength = preString.length();

                if ("1".equals(templeType)) {
                    ss.setSpan(new AbsoluteSizeSpan(12, true), preLength, preLength + 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if ("2".equals(templeType)) {
                    ss.setSpan(new AbsoluteSizeSpan(10, true), preLength, preLength + 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if ("3".equals(templeType)) {
                    ss.setSpan(new AbsoluteSizeSpan(10, true), preLength, preLength + 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new AbsoluteSizeSpan(10, true), preLength, preLength + 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                textView.setText(ss);
            }
        }
    }

    /**
     * Set price text.
     */
    public static void setPriceText(TextView symbolView, TextView priceView, String price) {
        if ( null == priceView ) {
            return;
        }

        // Only this setter trims before comparing, so NO_PRICE padded with spaces also counts as
        // no price.
        if ( TextUtils.isEmpty(price) || NO_PRICE.equals(price.trim()) ) {
            priceView.setText(NO_PRICE);
        } else {
            // Without a symbol view the mark is prefixed to the price text; with one, the mark and
            // the digits go to separate views.
            if ( null == symbolView ) {
                priceView.setText(RMB_SYMBOL + price);
            } else {
                symbolView.setText(RMB_SYMBOL);
                priceView.setText(price);
            }
        }
    }

    /**
     * Set price text without the currency mark.
     */
    public static void setPriceTextMarkLess(TextView symbolView, TextView priceView, String price) {
        if ( null == priceView ) {
            return;
        }

        if ( TextUtils.isEmpty(price) || NO_PRICE.equals(price) ) {
            priceView.setText(NO_PRICE);
        } else {
            if ( null == symbolView ) {
                priceView.setText(price);
            } else {
                // The symbol view is cleared, not hidden; its visibility is left as it was.
                symbolView.setText("");
                priceView.setText(price);
            }
        }
    }


    /**
     * Pads to two fraction digits based on where the first dot is: "5" gives "5.00", "5." gives
     * "5.00" and "5.1" gives "5.10". Two or more fraction digits are left as they are, and null or
     * empty input gives "0.00".
     */
    public static String getPrice(String str) {
    	if ( TextUtils.isEmpty(str)) {
    		str = "0.00";
    	} else {
    		int index = str.indexOf(".");
        	if ( index == -1) {
        		str = str + ".00";
        	} else  if ( index == str.length() - 1 ) {
        		str = str + "00";
        	} else if (index == str.length() - 2) {
        		str = str + "0";
        	}
    	}
    
    	return str;
    }
    
    /**
     * Strips trailing zeros from a two-decimal string: "12.00" gives "12", "12.50" gives "12.5",
     * and "12.0" gives "12." and then "12". Strings without a dot pass through unchanged; a string
     * containing a dot must be at least two characters long.
     */
    public static String getDeleteZeo(String string) {
    	if (string.contains(".")) {
            if (string.substring(string.length() - 2, string.length())
                    .equals("00")) {
                string = string.substring(0, string.length() - 3);
            } else if (string.substring(string.length() - 1, string.length())
                    .equals("0")) {
                string = string.substring(0, string.length() - 1);
                if (string.endsWith(".")) {
                    string = string.substring(0, string.length() - 1);
                }
            }
        }
    	
    	return string;
    }

    /**
     * Turns a cent amount string into yuan without trailing zeros. For example, "1250" goes
     * through ParsePrice to "12.50" and ends as "12.5", and "1200" ends as "12". Null or empty
     * input gives "", while non-numeric text makes parseDouble throw NumberFormatException.
     */
    public static String getDeleteMinuteZeo( String string ){
        if ( TextUtils.isEmpty( string ) )
            return  "";
        return getDeleteZeo( ParsePrice( Double.parseDouble( string ) ) );
    }

    /**
     * double精度自动保留两位小数,并且删除多余0
     *
     * @param drice1
     * @return
     */
    public static String getRealPrice(double drice1){
        // Rounds half-up to two places. BigDecimal.valueOf starts from the double's shortest
        // decimal string, so 2.345 rounds to 2.35.
        double d = BigDecimal.valueOf(drice1).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        String  temp = String.valueOf(d);
        int index = temp.indexOf(".");
        // Reads the first fraction digit of the rounded value's string. Both 3.0 and 3.05 give
        // "0", which is why a whole-number check follows.
        String str_01 = temp.substring(index+1,index+2);
        int i_01 = Integer.parseInt(str_01);
        // only drop the fraction when the value is a whole number
        if(i_01==0 && d == Math.rint(d)){
            // Only whole values reach here: "3.0" becomes "3", while 3.05 stays "3.05" and 3.5
            // stays "3.5".
            int i_00= (int) Double.parseDouble(temp);
            temp = "" + i_00;
        }
        return temp;
    }

    /**
     * Converts cents to a yuan string with integer arithmetic. The cast binds before the division,
     * so fractional cents are truncated. Example: 1234.0 gives total 12 and value 34, which is
     * "12.34".
     */
    public static String ParsePrice(double price) {
        String str;
        int total = (int) price / 100;

        int value = (int) price % 100;

        // A value above 9 already has two digits. Smaller values get a leading zero, so 1205.0
        // becomes "12.05".
        if (value > 9) {
            str = total + "." + value;
        } else {
            str = total + ".0" + value;
        }
        return str;
    }

    /**
     * 价格校验
     *
     * @param prices 分
     * @return 元
     * return null if fail
     */
    public static String ParsePrice(String prices) {
        // Stays null when the text is null or unparsable, and the exception is only printed, so
        // callers must check the result. For example, "1250" gives "12.50".
        String s = null;
        try {
            s = ParsePrice(Double.valueOf(prices));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Returns the value rounded to two places as text with at least two fraction digits. For
     * example, 3.5 is split at the dot into "3" and "5" and padded to "3.50", while 3.25 stays
     * "3.25".
     */
    public static String ParseDouble(double prices) {

        double price = get2Double(prices);
        double total = Double.valueOf(price) * 100;
        double value = Double.valueOf(total) % 100;

        int position = String.valueOf(price).indexOf(".");

        StringBuilder buidBuilder = new StringBuilder();
        String Strhead = String.valueOf(price).substring(0, position);
        buidBuilder.append(Strhead);
        String Strfoot = String.valueOf(price).substring(position + 1);
        if (value > 10) {
            buidBuilder.append(".");
            buidBuilder.append(Strfoot);

        } else {
            buidBuilder.append(".");
            buidBuilder.append(Strfoot);
        }
        if (Strfoot.length() < 2) {
            buidBuilder.append("0");
        }

        return buidBuilder.toString();
    }

    /**
     * Returns true when at least one character lies in U+4E00–U+9FA5. find() searches anywhere in
     * the string rather than matching the whole of it, so one ideograph among Latin letters is
     * enough.
     */
    public static boolean isChineseChar(String str) {
        boolean temp = false;
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            temp = true;
        }
        return temp;
    }

    /**
     * double精度自动保留两位小数
     *
     * @param value
     * @return
     */
    public static double get2Double(double value) {
        // US symbols force "." as the decimal separator, so the Double constructor below can parse
        // the formatted text in any locale. The pattern rounds to two places with DecimalFormat's
        // default HALF_EVEN mode; for example, 2.346 gives "2.35" and then 2.35.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        Double finalDouble = new Double(df.format(value).toString());

        return finalDouble;

    }

    /**
     * 获取字符串价格
     *
     * @param price
     * @return
     */
    public static double getPriceFromStr(String price) {
        // Returns -1.0 for null, empty or unparsable text; parse failures are printed, not thrown.
        double value = -1.0d;
        if (!TextUtils.isEmpty(price)) {
            try {
                value = Double.valueOf(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static boolean isPrice(String price) {
        boolean value = false;
        // Accepts whatever Double.valueOf accepts, such as "9.9" or "1e3"; null or empty input
        // gives false.
        if (!TextUtils.isEmpty(price)) {
            try {
                Double.valueOf(price);
                value = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }
    
    /**
     * 缩小显示人民币符号
     * 
     * @param view
     * @param text
     * @param textSize
     * @param startIndex
     */
    public static void zoomOutRMB(View view, String text, int textSize, int startIndex){
    	
    	// Nothing happens for empty text. startIndex must be a valid character index, because the
    	// span covers exactly startIndex to startIndex+1; for example, "¥9.9" with startIndex 0
    	// shrinks only the symbol.
    	if(!TextUtils.isEmpty(text)){
    		SpannableString ss = new SpannableString(text);
        	ss.setSpan(new AbsoluteSizeSpan(textSize, true), startIndex, startIndex+1,
    				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	
        	// Views that are not TextViews keep their text unchanged.
        	if(view instanceof TextView){
        		
        		((TextView)view).setText(ss);
        		
        	}else if(view instanceof Button){
        		
        		((Button)view).setText(ss);
        	}
        	
    	}
    	
    
    }
    
}
