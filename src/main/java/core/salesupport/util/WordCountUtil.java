package core.salesupport.util;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 限制输入框最多能输入的字数。
 */
public class WordCountUtil {

    public static void limit(EditText editText, int maxCount) {
        if (editText == null) {
            return;
        }
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter.LengthFilter(maxCount);
        editText.setFilters(filters);
    }
}
