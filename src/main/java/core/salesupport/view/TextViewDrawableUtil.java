/*
 * Puts a drawable on the left of a TextView at a caller-chosen width, height and padding, all
 * given in dp and converted with UiTools.dip2px.
 */
package core.salesupport.view;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import base.utils.UiTools;

public class TextViewDrawableUtil {
    public static void setDrawableLeft(TextView textView, int drawableId, int width, int height, int paddingValue) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableId);
        // Bounds must be set because setCompoundDrawables draws at the given bounds; for example,
        // 16 by 16 passed in gives a 16dp square icon whatever the drawable's own size.
        drawable.setBounds(0, 0, UiTools.dip2px(width), UiTools.dip2px(height));
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(UiTools.dip2px(paddingValue));
    }
}
