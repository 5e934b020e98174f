package base.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * Prices with a smaller currency sign: the first count characters are drawn at scale.
 */
public class PriceLogoUtils {

    public static SpannableString getSpan(String text, int count, float scale) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        int end = Math.min(count, s.length());
        if (end > 0) {
            s.setSpan(new RelativeSizeSpan(scale), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
