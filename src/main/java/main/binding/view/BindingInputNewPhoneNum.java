/*
 * Collects a new phone number, checks it locally, then asks the server to send a message to it
 * and, on success, opens the confirmation screen. The hasPhoneNum extra picks both the hint text
 * and which of the two ServiceProtocol requests is sent. rKey, pin and fromPage come in through
 * the intent extras and are passed on unchanged to the next screen. The progress bar added to root
 * before the request is removed in both the response and the error callbacks.
 */
package main.binding.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;

import jd.BindingData;
import jd.app.BaseActivity;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

public class BindingInputNewPhoneNum extends BaseActivity {
    private static final String TAG = "BindingInputNewPhoneNum";
    private EditText binding_input_phone_num;
    private Button binding_verify_next;
    private TextView text_di;
    private TextView text_er;
    private TextView text_san;
    private TitleLinearLayout title;
    private TextView binding_hint;
    private RelativeLayout small_hint;
    LinearLayout root;

    /**
     * True when the account already has a number; without extras it stays false, which selects the
     * first-time binding text and request.
     */
    private boolean hasPhoneNum;
    /**
     * Sent with the verification request and forwarded to the next screen; null when the intent
     * had no extras.
     */
    private String rKey;
    private String fromPage;
    String pin;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdj_myinfo_binding_input_new_phone_activity);
        
        // Must run before initView, which reads hasPhoneNum to choose the hint text.
        initData();
        initView();
        initEvent();
    }
    
    /**
     * With no extras, every field keeps its default (false or null) and the screen still opens.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            hasPhoneNum = bundle.getBoolean("hasPhoneNum");
            rKey = bundle.getString("rKey");
            pin = bundle.getString("pin");
            fromPage = bundle.getString("fromPage");
        }
    }
    
    private void initView() {
        text_di = (TextView) findViewById(R.id.final_text_di);
        text_er = (TextView) findViewById(R.id.final_text_er);
        text_san = (TextView) findViewById(R.id.final_text_san);
        binding_input_phone_num = (EditText) findViewById(R.id.binding_input_phone_num);
        binding_verify_next = (Button) findViewById(R.id.binding_verify_next);
        binding_hint = (TextView) findViewById(R.id.binding_hint);
        small_hint = (RelativeLayout) findViewById(R.id.small_hint);
        title = (TitleLinearLayout) findViewById(R.id.title);
        root = (LinearLayout) findViewById(R.id.root);
        
        title.setTextcontent("绑定手机号");
        
        if (hasPhoneNum) {
            binding_hint.setText("请输入新手机号");
            small_hint.setVisibility(View.GONE);
        } else {
            binding_hint.setText("请输入您要绑定的手机号");
            small_hint.setVisibility(View.VISIBLE);
        }
        
        // The field is empty on creation, so the button starts grey and disabled until the watcher
        // below sees text.
        if (TextUtils.isEmpty(binding_input_phone_num.getText())) {
            binding_verify_next.setBackgroundResource(R.drawable.pdj_longin_button_bg);
            binding_verify_next.setEnabled(false);
        }
        
        binding_input_phone_num.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button, even spaces or fewer than 11 digits;
                // gotoNext does the real checks.
                if (TextUtils.isEmpty(binding_input_phone_num.getText())) {
                    binding_verify_next.setBackgroundResource(R.drawable.pdj_longin_button_bg);
                    binding_verify_next.setEnabled(false);
                    
                } else {
                    binding_verify_next.setBackgroundResource(R.drawable.pdj_longin_button_green_bg);
                    binding_verify_next.setEnabled(true);
                    
                }
                
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    
    private void initEvent() {
        binding_verify_next.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                gotoNext();
            }
        });
    }
    
    /**
     * Checks run in order on the trimmed text: empty, then length exactly 11, then first digit
     * "1"; only trim removes spaces, so "138 0013 8000" has length 13 and fails the length check,
     * while "23800138000" passes length but fails the prefix check.
     */
    public void gotoNext() {
        if (TextUtils.isEmpty(binding_input_phone_num.getText().toString().trim())) {
            ShowTools.toast("请输入您要绑定的手机号码");
        } else if (binding_input_phone_num.getText().toString().trim().length() != 11) {
            ShowTools.toast("手机号码位数不对");
        } else if (!binding_input_phone_num.getText().toString().trim().startsWith("1")) {
            ShowTools.toast("手机号码格式错误");
        } else {
            verifyNewPhoneNum();
        }
    }

    /**
     * Shows the progress bar, builds both callbacks, picks the request by hasPhoneNum, and queues
     * it under this activity's request tag.
     */
    private void verifyNewPhoneNum() {
        // 添加进度条到LinearLayout
        ProgressBarHelper.addProgressBar(root);
        JDListener<String> listener = new JDListener<String>() {
            
            @Override
            public void onResponse(String response) {
                DLog.v(TAG, "qiao  Response = " + response);
                // 移除进度条出LinearLayout
                ProgressBarHelper.removeProgressBar(root);
                Gson gson = new Gson();
                BindingData entity = null;
                try {
                    // A body that Gson cannot parse is caught here and leaves entity null, so it
                    // is reported like a network error.
                    entity = gson.fromJson(response, BindingData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (entity == null) {
                    binding_input_phone_num.requestFocus();
                    ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
                } else if (!"0".equals(entity.getCode())) {
                    binding_input_phone_num.requestFocus();
                    ShowTools.toast(TextUtils.isEmpty(entity.getMsg())?getResources().getString(R.string.pdj_network_error_default_msg):entity.getMsg());
                } else {
                    
                    // The number is trimmed again here, so the next screen gets the same value
                    // that passed gotoNext.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hasPhoneNum", hasPhoneNum);
                    bundle.putString("newPhoneNum", binding_input_phone_num.getText().toString().trim());
                    bundle.putString("rkey", rKey);
                    bundle.putString("pin", pin);
                    bundle.putString("fromPage", fromPage);
                    Router.getInstance().open(BindingAffirmPhoneNumActivity.class, BindingInputNewPhoneNum.this, bundle);
                    // Clearing the field fires the watcher, which disables the button again, so
                    // returning to this screen shows an empty form.
                    binding_input_phone_num.setText("");
                }
                
            }
        };
        
        JDErrorListener errorListener = new JDErrorListener() {
            
            @Override
            public void onErrorResponse(String error, int statusCode) {
                DLog.v(TAG, error + "");
                // Same handling as an unparseable response: focus back on the field, show the
                // default error, remove the progress bar.
                binding_input_phone_num.requestFocus();
                ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
                // 移除进度条出LinearLayout
                ProgressBarHelper.removeProgressBar(root);
            }
        };
        
        RequestEntity requestEntity;
        // An existing number is replaced with the update request; otherwise the first-binding
        // request is sent. Both take the trimmed number and rKey.
        if (hasPhoneNum) {
            requestEntity = ServiceProtocol.sendMsgNewNumUpdate(binding_input_phone_num.getText().toString().trim(), rKey);
        } else {
            requestEntity = ServiceProtocol.sendMsgNewNum(binding_input_phone_num.getText().toString().trim(), rKey);
        }
        DLog.v(TAG, "qiao  requestURL = " + requestEntity.toString());
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        // 添加TAG
        PDJRequestManager.addRequest(stringRequest, getRequestTag());
    }
}
