package core.pay.nativepay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;

import jd.LoginHelper;

import com.talrinor.payment.jdpaysdk.JDPay;

/**
 * 从“我的钱包”打开京东小额免密设置。
 */
public class JDPayHelper {

    /** 记下应用 Context，供支付 SDK 使用 */
    public static void init(Context context) {
        if (context != null) {
            AccountInfoCache.sAppContext = context.getApplicationContext();
        }
    }

    /** 已登录时打开小额免密设置；context 须是 Activity */
    public static void openSmallFreeSecret(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (LoginHelper.getInstance() != null && LoginHelper.getInstance().getLoginUser() != null
                && !TextUtils.isEmpty(LoginHelper.getInstance().getLoginUser().jdPin)) {
            JDPay.smallFree((Activity) context, LoginHelper.getInstance().getLoginUser().jdPin);
        }
    }
}
