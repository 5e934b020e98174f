package core.pay.nativepay.data;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import jd.utils.ShowTools;
import jd.app.JDApplication;

/**
 * 微信的可用性检查。
 */
public class WXPayUtil {

    /** 已安装微信且版本支持支付、分享；否则提示并返回 false */
    public static boolean checkIsSupportShare() {
        IWXAPI api = JDApplication.getInstance().getWXApi();
        if (api == null || !api.isWXAppInstalled()) {
            ShowTools.toast("请先安装微信");
            return false;
        }
        if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            ShowTools.toast("当前微信版本过低，请升级后再试");
            return false;
        }
        return true;
    }
}
