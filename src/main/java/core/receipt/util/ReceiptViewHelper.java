package core.receipt.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import core.receipt.activity.ReceiptActivity;
import core.receipt.model.InvoiceInfoVO;

/**
 * 发票页面之间的跳转。
 */
public class ReceiptViewHelper {

    /**
     * 带着发票打开编辑页；没有发票时打开新建页。
     */
    public static void gotoCreateReceiptView(Context context, InvoiceInfoVO receipt) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ReceiptActivity.class);
        if (receipt != null) {
            intent.putExtra(ReceiptActivity.EXTRA_MODE, ReceiptActivity.MODE_EDIT);
            intent.putExtra("receipt_create", receipt);
        } else {
            intent.putExtra(ReceiptActivity.EXTRA_MODE, ReceiptActivity.MODE_CREATE);
        }
        context.startActivity(intent);
    }

    /**
     * 关闭当前的发票页面。
     */
    public static void closeActivity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
