package jd;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import jd.app.Router;
import jd.ui.dialog.JDDJDialogFactory;

/**
 * 加购物车前的收货地址检查，以及打开收货地址选择页。
 */
public class MyInfoAddToCartUtil {

    /** 收货地址选择页 */
    private static final String ADDRESS_PAGE = "main.address.activity.MyInfoHomeAddressActivity";

    /**
     * 已有收货地址（带坐标）时直接回调 add；没有时提示先选择地址，用户确认后回调 doNotAdd
     * （调用方在其中带用户去首页选地址），取消则什么都不做。
     */
    public static void requestAddToCart(Activity activity, final MyInfoUtil.IAddToCartCallBackListener listener) {
        if (listener == null) {
            return;
        }
        MyInfoShippingAddress address = MyInfoHelper.getMyInfoShippingAddress();
        if (address != null && (address.getLatitude() != 0 || address.getLongitude() != 0)) {
            listener.add();
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        JDDJDialogFactory.createDialog(activity)
                .setTitle("您还没有选择收货地址")
                .setMsg("选择收货地址后才能加入购物车")
                .setFirstOnClickListener("取消", null)
                .setSecondOnClickListener("去选择", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.doNotAdd();
                    }
                }, true)
                .show();
    }

    /**
     * 打开收货地址选择页。
     */
    public static void showAddressDialog(Activity activity) {
        showAddressDialog(activity, true);
    }

    /**
     * @param backHome 作为 "backhome" 交给地址选择页
     */
    public static void showAddressDialog(Activity activity, boolean backHome) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("backhome", backHome);
        Router.getInstance().open(ADDRESS_PAGE, activity, bundle);
    }
}
