package core.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import core.net.CoreServiceProtocol;
import core.pay.nativepay.data.PayDescData;
import core.pay.nativepay.data.QueryWXFreeSecretData;
import core.pay.nativepay.data.WXFreeSecretPayData;
import core.pay.nativepay.data.WXPayUtil;
import jd.app.JDApplication;
import jd.net.PDJRequestManager;
import jd.ui.view.ErroBarHelper;
import jd.utils.ShowTools;

/**
 * 微信免密支付（“我的钱包”进入）：开通状态与说明；未开通时到微信签约，已开通时可关闭。
 * 回到本页时重新查询状态。
 */
public class PayFreeActivity extends Activity {

    private final Gson gson = new Gson();
    private TextView statusView;
    private TextView descView;
    private Button button;
    private boolean opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("微信免密支付");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(this);
        descView = new TextView(this);
        button = new Button(this);
        button.setEnabled(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opened) {
                    close();
                } else {
                    apply();
                }
            }
        });
        root.addView(statusView);
        root.addView(descView);
        root.addView(button);
        setContentView(root);
        send(CoreServiceProtocol.getFreePayDesc(), new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                PayDescData desc = gson.fromJson(s, PayDescData.class);
                if (desc != null && "0".equals(desc.getCode())) {
                    descView.setText(desc.getResult());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        query();
    }

    private void query() {
        send(CoreServiceProtocol.getH5FreePayQuery(), new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                QueryWXFreeSecretData data = gson.fromJson(s, QueryWXFreeSecretData.class);
                if (data != null && "0".equals(data.getCode())) {
                    opened = "1".equals(data.getResult());
                    statusView.setText(opened ? "已开通" : "未开通");
                    button.setText(opened ? "关闭免密支付" : "开通免密支付");
                    button.setEnabled(true);
                } else {
                    ShowTools.toast(data != null && !TextUtils.isEmpty(data.getMsg()) ? data.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }
        });
    }

    /** 取签约页地址，在微信中打开 */
    private void apply() {
        send(CoreServiceProtocol.getFreePayApply(), new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                WXFreeSecretPayData data = gson.fromJson(s, WXFreeSecretPayData.class);
                if (data != null && "0".equals(data.getCode()) && !TextUtils.isEmpty(data.getResult())) {
                    if (WXPayUtil.checkIsSupportShare()) {
                        OpenWebview.Req req = new OpenWebview.Req();
                        req.url = data.getResult();
                        JDApplication.getInstance().getWXApi().sendReq(req);
                    }
                } else {
                    ShowTools.toast(data != null && !TextUtils.isEmpty(data.getMsg()) ? data.getMsg() : "微信签约失败");
                }
            }
        });
    }

    private void close() {
        send(CoreServiceProtocol.getFreePayClose(), new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                QueryWXFreeSecretData data = gson.fromJson(s, QueryWXFreeSecretData.class);
                if (data != null && "0".equals(data.getCode())) {
                    query();
                } else {
                    ShowTools.toast(data != null && !TextUtils.isEmpty(data.getMsg()) ? data.getMsg() : "关闭失败");
                }
            }
        });
    }

    private void send(RequestEntity entity, final JDListener<String> listener) {
        JDStringRequest request = new JDStringRequest(entity, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    listener.onResponse(s);
                } catch (Exception e) {
                    ShowTools.toast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
                }
            }
        }, new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        });
        PDJRequestManager.addRequest(request, toString());
    }
}
