package main.storehome.columbus.view;

import android.content.Context;
import android.content.Intent;

import main.storehome.data.GlbBean;

/**
 * 打开门店详情页
 */
public class ColumbusStoreDetailHelper {

    public static final String KEY_STORE_DATA = "store_data";

    public static void gotoColumbusStoreDetail(Context context, GlbBean.ResultBean.DataBeanX.DataBean dataBean) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ColumbusStoreDetailActivity.class);
        intent.putExtra(KEY_STORE_DATA, dataBean);
        context.startActivity(intent);
    }
}
