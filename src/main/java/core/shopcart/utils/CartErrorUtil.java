/*
 * Checks connectivity through NetUtils; when offline it shows the network error toast and returns
 * true, otherwise it returns false without a toast.
 */
package core.shopcart.utils;

import base.utils.NetUtils;
import jd.utils.ShowTools;

import jd.app.JDApplication;
import jd.ui.view.ErroBarHelper;

/**
 * 购物车模块错误提示处理
 */
public class CartErrorUtil {
    public static final boolean showNetToast() {
        boolean bRet = false;
        if (!NetUtils.isNetworkConnected(JDApplication.getInstance())) {
            bRet = true;
            ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
        }
        return bRet;
    }
}
