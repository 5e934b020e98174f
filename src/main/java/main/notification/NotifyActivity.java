/*
 * Shows a notification screen with a title, a message and an action button, filled from intent
 * extras, and opens a target screen when the user confirms. fromIntent copies the extras into
 * fields. processBiz puts the non-empty ones into the views, and addListener attaches the cancel
 * and confirm handlers once. onNewIntent runs the read and display again for a new intent, and the
 * click handlers read the fields at click time, so they act on the latest values.
 */
package main.notification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appmain.R;

import core.myinfo.util.MyInfoCommentHelper;
import core.myorder.OrderInfoDetailActivity;
import core.myorder.OrderInfoStatusActivity;

import jd.app.BaseActivity;
import jd.app.Router;
import jd.open.OpenRouter;

public class NotifyActivity extends BaseActivity{

    private TextView txt_title,txtValue;
    private LinearLayout linearCancel,linearConfirm;
    private String title;
    private String msg;
    private String orderId;
    private String toView;
    private String buttonValue;
    private String datas;
    private String params;
    private TextView mTxtGotoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notify);
        fromIntent();
        assignViews();
        processBiz();
        addListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in fromIntent would still return the intent that first
        // launched the screen.
        setIntent(intent);
        fromIntent();
        processBiz();
    }

    private void fromIntent() {
        // With no extras at all, every field keeps its earlier value, which matters when
        // onNewIntent delivers a bare intent.
        if (getIntent().getExtras() != null) {
            this.title = getIntent().getExtras().getString("title");
            this.msg = getIntent().getExtras().getString("msg");
            this.orderId = getIntent().getExtras().getString("orderId");
            this.toView = getIntent().getExtras().getString("toView");
            this.buttonValue = getIntent().getExtras().getString("buttonValue");
            this.datas = getIntent().getExtras().getString("datas");
            this.params = getIntent().getExtras().getString("params");
        }
    }

    private void assignViews() {
        txt_title = (TextView)findViewById(R.id.txt_title);
        txtValue = (TextView)findViewById(R.id.txt_value);
        linearCancel = (LinearLayout)findViewById(R.id.linear_cancel);
        linearConfirm = (LinearLayout)findViewById(R.id.linear_confirm);
        mTxtGotoView = (TextView)findViewById(R.id.txt_notify_goto_view);
    }

    private void processBiz() {
        // An empty title or message leaves whatever text the view already shows.
        if(!TextUtils.isEmpty(this.title)){
            txt_title.setText(this.title);
        }
        if(!TextUtils.isEmpty(this.msg)){
            txtValue.setText(this.msg);
        }
        
        // The literal string "null" is treated like an empty label and skipped.
        if(!TextUtils.isEmpty(this.buttonValue) && !this.buttonValue.equals("null")) {
            mTxtGotoView.setText(this.buttonValue);
        }
    }

    private void addListener() {
        linearCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifyActivity.this.finish();
            }
        });
        
        linearConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toView picks the route: three fixed names map to known screens, and any other
                // value, null included, goes to OpenRouter together with params.
                if("myEvaluate".equals(NotifyActivity.this.toView)){
                    MyInfoCommentHelper.gotoMyCommentsView(NotifyActivity.this);
                }else if("orderDetail".equals(NotifyActivity.this.toView)){
                    Bundle bundle = new Bundle();
                    // Both order screens receive orderId under the same key "orderDetailId".
                    bundle.putString("orderDetailId", orderId);
                    Router.getInstance().open(OrderInfoDetailActivity.class, NotifyActivity.this,bundle);
                }else if("orderTrack".equals(NotifyActivity.this.toView)){
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("orderDetailId", orderId);
                    Router.getInstance().open(OrderInfoStatusActivity.class, NotifyActivity.this,bundle1);
                }else {
                    OpenRouter.toActivity(NotifyActivity.this, NotifyActivity.this.toView, NotifyActivity.this.params);
                }
                // The screen closes after every confirm, whichever route was taken.
                NotifyActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
    
}
