package core.pay;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.talrinor.payment.jdpaysdk.JDPay;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.widget.web.PayJsFunction;

import org.json.JSONObject;

import jd.web.WebFragment;

/**
 * 支付网页调用的 JS 接口（djJavaJSPay）：网页给出订单的 appId 与 payParam 和回调函数名，
 * 打开京东支付收银台；结果回到 WebPayActivity2 后按回调名交回网页。只接受收银台地址所在主机的网页。
 */
public class JSPay {

    private Activity activity;

    private WebFragment page;

    public void init(Activity activity, WebFragment page) {
        this.activity = activity;
        this.page = page;
    }

    @JavascriptInterface
    public void pay(String orderJson, String jsCallback) {
        if (activity == null || orderJson == null || !page.isAppPage()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(orderJson);
            final CPOrderPayParam param = new CPOrderPayParam();
            param.appId = json.optString("appId");
            param.payParam = json.optString("payParam");
            param.bizParam = json.has("bizParam") ? json.optString("bizParam") : null;
            PayJsFunction.setJsCallback(jsCallback);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JDPay.pay(activity, param);
                }
            });
        } catch (Exception e) {
            PayJsFunction.setJsCallback(null);
        }
    }
}
