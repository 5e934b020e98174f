package core.settlement.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import jd.data.common.Money;
import jd.ui.dialog.JDDJDialog;
import jd.ui.dialog.JDDJDialogFactory;

/**
 * Explanation dialogs shared by the settlement, order detail and after-sale pages: the fee
 * breakdown (配送费/包装费), the platform point notes and a coupon tip.
 */
public class CommonViewUtil {

    /**
     * Lists each fee as "name ... value", then the tip text; the title carries the total when one
     * is given.
     */
    public static void showPackingCostTip(Context context, String title, String tip, List<Money> moneyList, String totalValue) {
        if (context == null) {
            return;
        }
        LinearLayout content = newColumn(context);
        if (moneyList != null) {
            for (Money money : moneyList) {
                if (money == null) {
                    continue;
                }
                RelativeLayout row = new RelativeLayout(context);
                TextView name = newText(context, money.getName(), Gravity.LEFT);
                TextView value = newText(context, money.getValue(), Gravity.RIGHT);
                RelativeLayout.LayoutParams lpName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lpName.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                RelativeLayout.LayoutParams lpValue = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lpValue.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                row.addView(name, lpName);
                row.addView(value, lpValue);
                content.addView(row);
            }
        }
        if (!TextUtils.isEmpty(tip)) {
            content.addView(newText(context, tip, Gravity.LEFT));
        }
        String dialogTitle = title;
        if (!TextUtils.isEmpty(totalValue)) {
            dialogTitle = (title != null ? title : "") + " " + totalValue;
        }
        show(context, dialogTitle, content);
    }

    /**
     * One line per note, e.g. the rules of the platform points or of an invoice.
     */
    public static void showPlatPointTip(Context context, List<String> notes) {
        if (context == null) {
            return;
        }
        LinearLayout content = newColumn(context);
        if (notes != null) {
            for (String note : notes) {
                content.addView(newText(context, note, Gravity.LEFT));
            }
        }
        show(context, "说明", content);
    }

    public static void showCouponTip(Context context, String tip) {
        if (context == null) {
            return;
        }
        LinearLayout content = newColumn(context);
        content.addView(newText(context, tip, Gravity.LEFT));
        show(context, "优惠说明", content);
    }

    private static void show(Context context, String title, View content) {
        JDDJDialog dialog = JDDJDialogFactory.createDialog(context);
        dialog.setTitle(title).setView(content).setCancelable(true).setFirstOnClickListener("我知道了", null, true).show();
    }

    private static LinearLayout newColumn(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 15);
        content.setPadding(padding, 0, padding, 0);
        return content;
    }

    private static TextView newText(Context context, String text, int gravity) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(gravity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xff666666);
        textView.setPadding(0, dp(context, 4), 0, dp(context, 4));
        return textView;
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
