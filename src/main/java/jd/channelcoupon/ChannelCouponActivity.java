package jd.channelcoupon;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jd.app.BaseActivity;
import jd.app.Router;

/**
 * Shown to new users who came through a partner channel: the channel's new-user coupon, taken by
 * registering (opens the login), or the page is closed.
 */
public class ChannelCouponActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(this);
        text.setText("新用户专享优惠券，注册即可领取");
        text.setTextSize(18);
        text.setTextColor(Color.parseColor("#FF5757"));
        root.addView(text);
        Button take = new Button(this);
        take.setText("立即领取");
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().open("main.login.LoginActivity", ChannelCouponActivity.this);
                finish();
            }
        });
        root.addView(take);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
