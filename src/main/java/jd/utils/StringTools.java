/*
 * Static string helpers for validating input, counting display length, measuring text and building
 * spans. Regexes check phone-like numbers and allowed characters. getChineseNum feeds
 * getCharacterNum, which lengthFilter uses to cap EditText input by a weighted length. The span
 * builders scale or colour parts of a string. measurText feeds getTextLinesWithSymbol, which
 * chooses between one and two lines. No state is kept between calls; each method works only on its
 * arguments.
 */
package jd.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import base.utils.log.DLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jd.SearchHotWordsData;

/**
 * 字符串
 */
public class StringTools {


	/**
	 * True as soon as any single character falls outside ASCII letters and digits, CJK ideographs
	 * U+4E00–U+9FA5, Unicode punctuation, curly quotes and whitespace; null or empty gives false.
	 * Each char is matched on its own, so "abc$" is true, since '$' is a currency symbol, not
	 * punctuation.
	 */
	public static boolean containsIllegal(String str) {
		if (!TextUtils.isEmpty(str)) {
			String regEx = "^[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”\\s]+$";
			Pattern p = Pattern.compile(regEx);
			int len = str.length();
			for (int i = 0; i < len; i++) {
				if (!Pattern.matches(regEx, String.valueOf(str.charAt(i)))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when str holds 11 digits starting with 1 and then 3, 4, 5, 7 or 8, with no digit right
	 * before or after; "tel 13812345678." matches, but "013812345678" doesn't, because the
	 * lookbehind sees the 0.
	 */
	public static boolean containsTel(String str) {
		if (!TextUtils.isEmpty(str)) {
			String regEx = "(?<!\\d)(?:1[34578]\\d{9})(?!\\d)";
			Pattern pattern = Pattern.compile(regEx);
			Matcher matcher = pattern.matcher(str);
			if (matcher.find()) {
				return true;
			}
		}
		return false;
	}

	public static boolean isMobile(String number) {
		if (TextUtils.isEmpty(number))
			return false;
		// Only the leading "1" and the length are checked; the other ten characters aren't tested,
		// so any 11-char string starting with '1' passes.
		boolean isMobile = number.startsWith("1");


		if (isMobile && number.length() == 11) {

			return true;
		}
		return false;
	}

	public static boolean isNumber(String str) {

		// The whole string must be one or more ASCII digits; an empty string gives false.
		Pattern pattern = Pattern.compile("[0-9]{1,}");

		Matcher matcher = pattern.matcher(str);

		return matcher.matches();

	}

	public static SpannableString getSpan(String t) {


		SpannableString msp = new SpannableString(t);

		// The span covers index 0 to 1, so t needs at least one character; only that first
		// character is drawn at 60% size.
		msp.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return msp;

	}

	public static boolean isHasMobile(String number) {

		// Like containsTel, but the second digit may only be 3, 5, 7 or 8, and the same number
		// with a leading 86 ("8613812345678") also counts; no digit may touch either end.
		String regEx = "(?<!\\d)(?:(?:1[3578]\\d{9})|(?:861[3578]\\d{9}))(?!\\d)";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(number);
		return matcher.find();



	}
	
	public static boolean isSpecChar(String content) {
    	// True only when content is non-empty and made solely of ASCII letters, digits, CJK
    	// ideographs and '-'; "a-中1" gives true, "a b" gives false.
    	String regex = "^[a-zA-Z0-9\u4E00-\u9FA5\\-]+$";
    	Pattern pattern = Pattern.compile(regex);
        Matcher match = pattern.matcher(content);
        return match.matches();
    }


	/*
	 * <p>Title: compare<p> <p>Description: 两个列表大小相同且 listb 的每一项都在 lista 中<p>
	 */
	public static boolean compare(List<SearchHotWordsData.HotWordVOList> lista,
			List<SearchHotWordsData.HotWordVOList> listb) {
		if (lista.size() == listb.size()) {
			for (SearchHotWordsData.HotWordVOList hotWord : listb) {
				// Membership uses equals and ignores how often an item occurs, so lista = [x, y]
				// and listb = [x, x] gives true.
				if (!lista.contains(hotWord))
					return false;
			}
			return true;
		}
		return false;




	}
	
	public static boolean isTextViewEmpty(TextView view){
		// A null view counts as empty, as does text that is only whitespace.
		if(null == view||view.getText().toString().trim().length()==0){
			return true;
		}
		
		return false;
	}


	/**
	 * <p>Title: isScope<p> <p>Description: 按序号加权的平均分，无数据时为 4.5<p>
	 * 
	 * @param list
	 * @return
	 */
	public static double isScope(ArrayList<Integer> list) {
		if ((list != null) && !list.isEmpty()) {


			double totao = 0;
			double temp = 0;
			// Index i carries weight i + 1: [0, 0, 0, 1, 2] gives (4·1 + 5·2) / 3 = 4.666…, which
			// is rounded half-up to 4.67.
			for (int i = 0; i < list.size(); i++) {
				totao = totao + (list.get(i) * (i + 1));
				temp = temp + list.get(i);
			}


			// Entries that are all zero would divide by zero, so they get the same 4.5 as an empty
			// list.
			if (temp == 0) {


				return 4.5;
			}
			double nums = totao / temp;

			// BigDecimal.valueOf goes through the double's shortest decimal string, so rounding to
			// two places acts on that printed value.
			BigDecimal b = BigDecimal.valueOf(nums);

			return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		}


		return 4.5;
	}

	/**
	 * 整段文字设置颜色和相对字号
	 * 
	 * @param s
	 * @return
	 */
	public static SpannableString getSpans(String s, int color, float scale) {
		SpannableString ms;
		// A color of -1 means no styling here, even though -1 is also opaque white (0xFFFFFFFF); a
		// null or empty s becomes an unstyled empty string.
		if (TextUtils.isEmpty(s) || color == -1 || scale <= 0) {
			if (TextUtils.isEmpty(s))
				s = "";
			ms = new SpannableString(s);
			return ms;
		}
		ms = new SpannableString(s);
		// Both spans cover the whole text and are INCLUSIVE_EXCLUSIVE, so text inserted later at
		// the start takes the same colour and size.
		ms.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ms.setSpan(new RelativeSizeSpan(scale), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return ms;
	}



	/**
	 * setFilters replaces any filters already on input with this single one, which caps the
	 * weighted length from getCharacterNum.
	 */
	public static void lengthFilter(final Context context, EditText input, int max_length, final String err_msg) {
		final int max_length_temp = max_length;
		// The LengthFilter superclass is given max_length, but its own check never runs because
		// filter is overridden below.
		InputFilter[] filters = { new InputFilter.LengthFilter(max_length) {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

				// The existing text outside the replaced range plus the whole insertion is counted,
				// with non-ASCII counted twice. Over the limit the insertion is dropped, not trimmed, and the
				// toast shows each time. With max 10 and "abcd" present, "中文中" (4 + 6) is taken
				// but "中文中a" (4 + 7) is refused.
				int destLen = getCharacterNum(dest.toString()) - getCharacterNum(dest.subSequence(dstart, dend).toString());
				int sourceLen = getCharacterNum(source.toString());
				if (destLen + sourceLen > max_length_temp) {
					Toast.makeText(context, err_msg, Toast.LENGTH_SHORT).show();
					return "";
				}

				return source;
			};
		} };
		input.setFilters(filters);
	}

	/** 计算内容的长度（中文字符计两个） */
	public static int getCharacterNum(String content) {


		// "ab中" gives 3 + 1 = 4.
		return null == content || "".equals(content) ? 0 : (content.length() + getChineseNum(content));
	}

	/**
	  * 中文字符计算 -
	  */
	public static int getChineseNum(String s) {
		int num = 0;
		char[] myChar = s.toCharArray();
		for (int i = 0; i < myChar.length; i++) {
			// The round trip through byte leaves 0–127 unchanged, so each other char counts once;
			// chars U+FF80–U+FFFF also come back unchanged and aren't counted.
			if ((char) (byte) myChar[i] != myChar[i]) {
				num++;
			}
		}
		return num;
	}

	/**
	 * 分割符占位
	 * 
	 * @param s
	 * @param i
	 * @return
	 */
	public static SpannableString getSpan2(String s, int i, float proportion) {

		SpannableString msp;

		if (TextUtils.isEmpty(s) || proportion <= 0) {
			msp = new SpannableString(TextUtils.isEmpty(s) ? "" : s);
			return msp;
		}

		msp = new SpannableString(s);

		// Only the character at 1-based position i is scaled; "12:30" with i = 3 shrinks ':'. i
		// must lie in 1..length or setSpan throws.
		msp.setSpan(new RelativeSizeSpan(proportion), i - 1, i, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return msp;

	}

	/**
	 * 前 sep 个字符按比例缩放
	 * 
	 * @param s
	 * @param sep
	 * @param proportion
	 * @return
	 */
	public static SpannableString getSpan(String s, int sep, float proportion) {

		SpannableString msp;

		// A sep as large as the length returns plain text instead of scaling the whole string.
		if (TextUtils.isEmpty(s) || sep >= s.length() || proportion <= 0) {
			msp = new SpannableString(TextUtils.isEmpty(s) ? "" : s);
			return msp;
		}

		msp = new SpannableString(s);

		msp.setSpan(new RelativeSizeSpan(proportion), 0, sep, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		return msp;

	}

	public static int getTextLines(String text, int size, int dpValue) {
		int lines = 1;
		if (text != null) {
			Paint pp = new Paint();
			pp.setTextSize(size);
			// breakText counts how many chars fit in dpValue pixels at this size. The result is 1
			// when all of them fit or none do, and 2 otherwise; it is never more than 2.
			int c = pp.breakText(text, true, dpValue, null);
			if (c > 0 && c < text.length())
				lines = 2;
		}
		return lines;
	}
	
	public static int getTextLinesWithSymbol(String symbol, String text, int size, int dpValue,float beishu) {
		float firstWide = measurText(symbol, size, beishu);
		float secondWide = measurText(text, size, beishu);
		// 1 when both widths together fit in dpValue, else 2.
		int lines = firstWide +secondWide- dpValue <= 0 ? 1 : 2;
		return lines;
	}

	/**
	 * The first char is measured at size * beishu and the rest at size, so symbol must be
	 * non-empty; the text that getTextLinesWithSymbol passes in also gets its first char scaled.
	 */
	private static float measurText(String symbol, int size, float beishu) {
		Paint pp = new Paint();
		pp.setTextSize(size * beishu);
		DLog.e("zfm123", symbol.substring(0, 1) + " && ");
		float tmpWide = pp.measureText(symbol.substring(0, 1));
		String s = symbol.substring(1);
		DLog.e("zfm123", s + " ** ");
		pp.setTextSize(size);
		int len = s.length();
		float[] widths = new float[len];
		pp.getTextWidths(s, widths);
		float width = 0;
		for (int i = 0; i < len; i++) {
			width = width + widths[i];
		}
		return width + tmpWide;
	}



}
