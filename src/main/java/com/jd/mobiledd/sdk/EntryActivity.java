/*
 * Form screen that collects shop entry, order and product fields from text boxes and hands them to
 * the IM chat screen. The pin comes from the launching intent. On button click the fields are
 * packed into a JSON object whose unifiedEntry member holds the form values, and the serialized
 * JSON travels as the "action" extra of an intent for Constant.IM_INTENT_ACTION.
 */
package com.jd.mobiledd.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jd.mobiledd.sdk.config.Constant;
import com.jd.mobiledd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 入店页面
 *
 */

public class EntryActivity extends Activity {
    private String TAG = EntryActivity.class.getSimpleName();
    /**
     * Read from the launching intent's "pin" extra in init. It is null when the extra is absent.
     */
    private String  mPin;
    private EditText mContent;
    private EditText mEntry;
    private EditText mGroupId;
    private EditText mVenderId;
    private EditText mOrderId;
    private EditText mOrderValue;
    private EditText mOrderTime;
    private EditText mOrderUrl;
    private EditText mPid;
    private EditText mPurl;
    private EditText mPname;
    private EditText mPrice;
    private EditText mRepairId;
    private Button  button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jd_dongdong_sdk_activity_entry);

        mContent = (EditText) findViewById(R.id.content_edt);
        mEntry = (EditText) findViewById(R.id.enrty_edt);
        mGroupId = (EditText) findViewById(R.id.group_edt);
        mVenderId = (EditText) findViewById(R.id.vender_edt);
        mOrderId = (EditText) findViewById(R.id.orderid_edt);
        mOrderValue = (EditText) findViewById(R.id.order_price_edt);
        mOrderTime = (EditText) findViewById(R.id.order_time_edt);
        mOrderUrl = (EditText) findViewById(R.id.order_url_edt);
        mPid = (EditText) findViewById(R.id.pid_edt);
        mPurl = (EditText) findViewById(R.id.purl_edt);
        mPname = (EditText) findViewById(R.id.pname_edt);
        mPrice = (EditText) findViewById(R.id.pprice_edt);
        mRepairId = (EditText) findViewById(R.id.repairid_edt);


        button = (Button) findViewById(R.id.chat_btn);
        // The listener reads mPin when clicked, not when attached, so calling init after this line
        // still lets the pin reach the JSON.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Constant.IM_INTENT_ACTION);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from", "com.jd.start.dd.entryask");
                    // org.json removes the key when the value is null, so a missing pin extra
                    // leaves no "pin" member rather than a null one.
                    jsonObject.put("pin", mPin);
                    JSONObject jsonBodyObject = new JSONObject();
                    // Empty text boxes give empty strings, so every unifiedEntry key is always
                    // present. For example, an empty order id box is sent as "orderId":"".
                    jsonBodyObject.put("content", mContent.getText().toString());
                    jsonBodyObject.put("groupId", mGroupId.getText().toString());
                    jsonBodyObject.put("orderId", mOrderId.getText().toString());
                    jsonBodyObject.put("orderValue", mOrderValue.getText().toString());
                    jsonBodyObject.put("orderTime",mOrderTime.getText().toString());
                    jsonBodyObject.put("orderUrl", mOrderUrl.getText().toString());
                    jsonBodyObject.put("pid", mPid.getText().toString());
                    jsonBodyObject.put("purl", mPurl.getText().toString());
                    jsonBodyObject.put("pname", mPname.getText().toString());
                    jsonBodyObject.put("pprice", mPrice.getText().toString());
                    jsonBodyObject.put("repairId", mRepairId.getText().toString());
                    jsonBodyObject.put("venderId", mVenderId.getText().toString());
                    jsonBodyObject.put("entry", mEntry.getText().toString());
                    jsonObject.put("unifiedEntry", jsonBodyObject);
                    intent.putExtra("action", jsonObject.toString());
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showShortToast("统一入口");
                }
            }
        });
        init();
    }

    public void init(){
        // Runs at the end of onCreate, after the views and the click listener are set up.
        mPin = getIntent().getStringExtra("pin");
    }
}
