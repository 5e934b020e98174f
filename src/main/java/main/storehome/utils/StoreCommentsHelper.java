package main.storehome.utils;

import android.content.Context;
import android.content.Intent;

import main.storehome.StoreCommentsActivity;

/**
 * 打开门店全部评价页
 */
public class StoreCommentsHelper {

    public static void gotoStoreCommentsView(Context context, String storeId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, StoreCommentsActivity.class);
        intent.putExtra("store_id", storeId);
        context.startActivity(intent);
    }
}
