/*
 * Shows a web cashier page in a WebActivity, reads order details from the launching intent before
 * base setup, and attaches a JSPay bridge to the page's WebView. A payment outcome is detected by
 * intercepting app-scheme URLs the page navigates to. Success goes to the PayTools completion
 * screen, and failure falls back through onBackPressed. A result returned with request code 100 is
 * passed back into the page by calling its wxPayback function.
 */
package core.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.talrinor.payment.jdpaysdk.widget.web.PayJsFunction;

import org.json.JSONObject;

import jd.utils.ShowTools;
import jd.web.OnWebListener;
import jd.web.WebActivity;

public class WebPayActivity2 extends WebActivity {

    private boolean isKeep = true;
    private String url;
    private String orderId;
    private boolean isNewPay;
    private String groupId;

    private String orderPrice;

    private String orderDeliverTime;

    private boolean isGroup = false;
    private int fromWhere;
    private WebView webview;

    private final String SP_Shop = "isFirstToShop";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the order fields are filled before anything the base class
        // does during creation.
        initData();

        super.onCreate(savedInstanceState);

        ShowTools.toast("打开支持微信支付的Activity",true);
        webview = mWebFragment.getmWebView();
        mWebFragment.setIsAlwayShowProgress(false);
        setTitleHeight(50);


        JSPay jsPay = new JSPay();
        jsPay.init(this, mWebFragment);
        // Exposes jsPay to page JavaScript under the name "djJavaJSPay"; it pays only for pages on the cashier's host.
        webview.addJavascriptInterface(jsPay, "djJavaJSPay");
    }

    private void initData() {

        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderId");
        groupId = bundle.getString("groupId");
        orderPrice = bundle.getString("orderPrice");
        orderDeliverTime = bundle.getString("orderDeliverTime");
        // Bundle.getBoolean defaults to false when the key is missing, so the field default of
        // true is overridden and back navigation then goes through PayTools.
        isKeep = bundle.getBoolean("isKeep");
        isNewPay = bundle.getBoolean("isNewPay");
        isGroup = bundle.getBoolean("isGroup");
        fromWhere = bundle.getInt("fromWhere");
    }

    @Override
    public void initWebListen() {
        mWebFragment.setOnWebListener(new OnWebListener() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                //update title
                setTitle(webView.getTitle());

            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {

                setTitle(webView.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String urls) {

                // The two success patterns do not overlap, because the group URL has groupsOrder
                // between communication and paySuccess, so the order of the checks does not change
                // the result.
                boolean isSuccess = urls.contains("openapp.jddj://communication/paySuccess");
                boolean isSuccessForGroup = urls.contains("openapp.jddj://communication/groupsOrder/paySuccess");

                if (isSuccess) {
                    gotoComplete(orderDeliverTime,false);
                    return true;
                } else if (isSuccessForGroup) {
                    gotoComplete(orderDeliverTime,true);
                    return true;
                } else if (urls.contains("openapp.jddj://communication/payFailure")) {

                    ShowTools.toast("支付失败，请稍后重试");
                    onBackPressed();
                    return true;
                }

                // Returning true keeps the WebView from loading the intercepted app URLs; any
                // other URL loads normally.
                return false;
            }

            @Override
            public String getExtraUaSuffix() {
                return "&jdjrmpRes=app&JDCashier=1.0";
            }

        });
    }

    @Override
    public void onBackPressed() {
        // When isKeep is false, PayTools handles the exit and this method does not call finish
        // itself.
        if (!isKeep) {
            PayTools.INSTANCE.handleFailToGo(this,isGroup,groupId,fromWhere);
            return;
        }

        finish();
    }


    /**
     * The isGroup parameter shadows the field, so the flag comes from which success URL matched
     * rather than from the intent.
     */
    private void gotoComplete(String orderDeliverTime, boolean isGroup) {
        PayParams payParams = new PayParams("",orderId,"",orderPrice,orderDeliverTime,null, fromWhere,isGroup);
        payParams.setGroupId(groupId);
        PayTools.INSTANCE.gotoComplete(this,payParams,"在线支付");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the page has registered a JS callback with PayJsFunction and the result
        // came back with request code 100.
        if (data != null && requestCode == 100 && !TextUtils.isEmpty(PayJsFunction.getJsCallback())) {
            ShowTools.toast("微信支付完成",true);

            String response = (String) data.getSerializableExtra("jdpay_Result");
            if (response != null)
            // pass the result as a properly escaped JS string literal
            webview.loadUrl("javascript:wxPayback(" + JSONObject.quote(response) + ")");
        }
    }



}
