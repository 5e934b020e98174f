/*
 * Renders a list of RedPackgeCouponInfo in an ArrayAdapter by copying each item's display fields
 * into a fresh CouponInfo and drawing it with SettlementCouponControl in mode 6 on layout "4".
 * Rows reuse a recycled view by reading the UniversalViewHolder2 stored in its tag. Private
 * helpers build coupon wording and price text from amounts divided by 100, and getSpan shrinks a
 * string's last character.
 */
package main.dialog.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import core.settlement.adapter.SettlementCouponControl;
import core.shopcart.utils.TempleType;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import jd.CouponInfo;
import jd.RedPackgeCouponInfo;
import jd.adapter.UniversalViewHolder2;

/**
 * 首页红包列表
 */
public class HomeRedPackageDialogAdapter extends ArrayAdapter<RedPackgeCouponInfo> {

	public HomeRedPackageDialogAdapter(Context context,
			List<RedPackgeCouponInfo> objects) {
		// The -1 resource id is never used, because getView is overridden and does all the
		// inflating itself.
		super(context, -1, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedPackgeCouponInfo rb = getItem(position);
		CouponInfo ci = new CouponInfo();
		ci.setCouponTitle(rb.getCouponTitle());
		ci.setCouponDetail(rb.getCouponDetail());
		ci.setAvilableDate(rb.getAvilableDate());
		ci.setAmount(rb.getAmount());
		ci.setAmountUnit(rb.getAmountUnit());
		ci.setCouponTypeDesc(rb.getCouponTypeDesc());
		ci.setState(rb.getState());
		// The limit type is turned into a String by concatenating it with an empty string, since
		// CouponInfo takes a String.
		ci.setLimitType(rb.getLimitType() + "");
		ci.setLimitRule(rb.getLimitRule());
		ci.setCouponSignNew(rb.getCouponSignNew());
		ci.setHis(rb.isHis());
			
		View container;
		// When there is no recycled view, a new one is inflated; otherwise the cast expects the
		// recycled view's tag to hold a UniversalViewHolder2.
		if (convertView == null) {
			View view = LayoutInflater.from(getContext()).inflate(TempleType.getLayout("4"),
					null, false);
			UniversalViewHolder2 vHolder = UniversalViewHolder2.getHolder(view);
			// A new control is made on every call, so it does not carry state from one row to the
			// next.
			SettlementCouponControl settle = new SettlementCouponControl(getContext(),vHolder);
			settle.handleView(ci,6);
			container = vHolder.getConvertView();
		} else {
			UniversalViewHolder2 vHolder = (UniversalViewHolder2) convertView.getTag();
			SettlementCouponControl settle = new SettlementCouponControl(getContext(),vHolder);
			settle.handleView(ci,6);
			container = convertView;
		}
		return container;
	}

	/**
	 * Example: type 5 with min 1000 and max 5000 gives "10.0元到50.0元享折扣". For type 5 with neither
	 * bound above 0, and for other types with min 0, the result is an empty string.
	 */
	private String getText(int type, long min, long max) {
		String couponDesc = "";
		if (type == 2) {
			couponDesc = "";
		} else if (type == 5) {
			if (min > 0 && max > 0) {
				float mi = (float) min / 100;
				float ma = (float) max / 100;
				couponDesc = mi + "元到" + ma + "元享折扣";
			} else if (min > 0) {
				float mi = (float) min / 100;
				couponDesc = "满" + mi + "元享折扣";
			} else if (max > 0) {
				float ma = (float) max / 100;
				couponDesc = ma + "元以下享折扣";
			}
		} else {
			if (min == 0) {
				couponDesc = "";
			} else {
				float mi = (float) min / 100;
				couponDesc = "满" + mi + "元可用";
			}
		}
		return couponDesc;
	}

	/**
	 * The labels are stacked vertically by putting newlines between characters. Types 3 and 4
	 * share one label, and unknown types return an empty string.
	 */
	private String getRightText(int type) {
		String couponName = "";
		switch (type) {
		case 1:
			couponName = "满\n减\n券";
			break;
		case 2:
			couponName = "立\n减\n券";			
			break;
		case 3:
			couponName = "运\n费\n券";			
			break;
		case 4:
			couponName = "运\n费\n券";			
			break;
		case 5:
			couponName = "折\n扣\n券";			
			break;
		default:
			break;
		}
		return couponName;
	}

	private void getLeftTopText(RedPackgeCouponInfo info, TextView view) {
		int type = info.getCouponType();
		String strPrice = "";
		// A quota of 0 or less leaves strPrice empty, so types 1, 2 and 4 show blank text.
		if (info.getQuota() > 0) {
			strPrice = String.valueOf(info.getQuota() / 100) + "元";
		}
		switch (type) {
		case 1:
			if (!TextUtils.isEmpty(strPrice)) {										
				view.setText(getSpan(strPrice,strPrice.length(),0.5f));
			} else {
				view.setText(strPrice);
			}
			break;
		case 2:
			if (!TextUtils.isEmpty(strPrice)) {										
				view.setText(getSpan(strPrice,strPrice.length(),0.5f));
			} else {
				view.setText(strPrice);
			}
			break;
		case 3:
			view.setText("免");
			break;
		case 4:
			if (!TextUtils.isEmpty(strPrice)) {										
				view.setText(getSpan(strPrice,strPrice.length(),0.5f));
			} else {
				view.setText(strPrice);
			}
			break;
		case 5:
			float num = (float) info.getQuota() / 100;
			// Locale.US forces "." as the decimal mark so that BigDecimal can parse the formatted
			// text. Example: quota 850 gives 8.5, then "8.50", then "8.5折".
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			String str =   new BigDecimal(df.format(num)).setScale(1, BigDecimal.ROUND_HALF_UP) + "折";			
			view.setText(getSpan(str,str.length(),0.5f));
			break;
		default:
			break;
		}
	}
	 /**
     * 按比例改变字符串中 sep 位置前一个字符的大小
     *
     * @param text 完整的字符串
     * @param sep  需要改变大小的字符的结束位置
     * @param proportion 字体大小比例
     */
    private SpannableString getSpan(String text, int sep, float proportion) {
        if (TextUtils.isEmpty(text) || proportion <= 0) {
            SpannableString str = new SpannableString(TextUtils.isEmpty(text) ? "" : text);
            return str;
        }
        SpannableString strSpan ;
        strSpan = new SpannableString(text);
        // The span runs from sep-1 to sep, so only one character is resized. Callers pass the
        // length of a non-empty string, which makes it the last character, such as the trailing
        // "元" or "折".
        strSpan.setSpan(new RelativeSizeSpan(proportion), sep - 1, sep, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return strSpan;
    }
}
