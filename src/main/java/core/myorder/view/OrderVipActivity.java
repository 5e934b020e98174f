/*
 * Shows a membership page whose text gets a dark grey span, and opens the logged-in user's
 * membership URL when the banner is tapped. Both ways of leaving, the top-bar button and the back
 * key, post a BackoutOrderEvent(true).
 */
package core.myorder.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.model.BackoutOrderEvent;

import jd.LoginHelper;
import jd.app.BaseFragmentActivity;
import jd.web.WebHelper;

public class OrderVipActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_vip_activity);
        TextView textView = (TextView)findViewById(R.id.textview);
        SpannableStringBuilder  builder = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan cSpan  =   new ForegroundColorSpan(Color.rgb(0x33,0x33,0x33));
        // Colors characters 24 to 30 as #333333 (end index 31 is exclusive). The layout text must
        // be at least 31 characters long, or setSpan throws.
        builder.setSpan(cSpan, 24, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        RelativeLayout iv = (RelativeLayout)findViewById(R.id.click_vip) ;
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception while reading the URL is caught and printed. An empty URL
                    // opens nothing.
                    String url = LoginHelper.getInstance().getLoginUser().getVipUrl();
                    if(!TextUtils.isEmpty(url)){
                        WebHelper.openMyWeb(OrderVipActivity.this,url);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        ImageButton ib = (ImageButton)findViewById(R.id.btn_top_bar_left);
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before finish(), matching onBackPressed, so both exits send
                // the same event.
                eventBus.post(new BackoutOrderEvent(true));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        eventBus.post(new BackoutOrderEvent(true));
    }



}
