package core.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jd.app.Router;

/**
 * 支付完成页：订单号、实付金额、支付方式与预计送达时间；可查看订单或回首页。
 */
public class OrderCompleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addText(root, "支付成功");
        addLine(root, "订单号：", extras.getString("orderId"));
        addLine(root, "实付金额：¥", extras.getString("orderPrice"));
        addLine(root, "支付方式：", extras.getString("orderType"));
        addLine(root, "预计送达：", extras.getString("orderDeliverTime"));
        Button order = new Button(this);
        order.setText("查看订单");
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayTools.gotoOrderList(OrderCompleteActivity.this);
                finish();
            }
        });
        root.addView(order);
        Button home = new Button(this);
        home.setText("返回首页");
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("selectpage", 0);
                Router.getInstance().open("pdj.main.MainActivity", OrderCompleteActivity.this, bundle,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
            }
        });
        root.addView(home);
        setContentView(root);
    }

    private void addLine(LinearLayout root, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            addText(root, label + value);
        }
    }

    private void addText(LinearLayout root, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        root.addView(view);
    }
}
