package core.complaints;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 打开投诉（针对订单）或举报（针对门店）页面。
 */
public class ComplaintsHelper {

    public static final int TYPE_JUBAO = 0;
    public static final int TYPE_TOUSU = 1;

    public static void gotoJuBao(Context context, String storeId) {
        open(context, TYPE_JUBAO, storeId, null);
    }

    public static void gotoTouSu(Context context, String storeId, String orderId) {
        open(context, TYPE_TOUSU, storeId, orderId);
    }

    private static void open(Context context, int type, String storeId, String orderId) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("COMPLAINTS_TYPE", type);
        bundle.putString("COMPLAINTS_STORE_ID", storeId);
        bundle.putString("COMPLAINTS_ORDER_ID", orderId);
        Intent intent = new Intent(context, ComplaintsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
