/*
 * Shows the account's current phone number and, when the button is tapped, asks the server to send
 * a message to that number. If the server answers with code "0", it opens the old-number
 * verification screen with the same number. The number is read from the "phoneNum" extra in
 * initData, before initView uses it.
 */
package main.binding.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class BindingPhoneActivity extends BaseActivity {
    private static final String TAG = "BindingPhoneActivity";

    Button binding;

    TitleLinearLayout title;

    TextView phoneNum;

    /**
     * Read once from the extras; it is both displayed and forwarded on success.
     */
    private String number;
    LinearLayout root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdj_myinfo_binding_phone_activity);
        initData();
        initView();

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();

        number = bundle.getString("phoneNum");

    }

    private void initView() {
        title = (TitleLinearLayout) findViewById(R.id.title);
        root = (LinearLayout) findViewById(R.id.root);
        phoneNum = (TextView) findViewById(R.id.myinfo_binding_phone_num);

        binding = (Button) findViewById(R.id.myinfo_binding);

        title.setTextcontent("绑定手机号");

        String num = number;
        // With an empty number no click listener is set, so the button does nothing.
        if (!TextUtils.isEmpty(num)) {
            phoneNum.setText(num);

            binding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestMes();

                }
            });
        }
    }

    /**
     * The request takes no arguments; ServiceProtocol.sendMesOldNum builds it without the
     * displayed number.
     */
    private void requestMes() {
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
                    // A parse failure is caught and leaves entity null, which shows the default
                    // network error.
                    entity = gson.fromJson(response, BindingData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (entity == null) {
                    ShowTools.toast(getResources().getString(R.string.pdj_network_error_default_msg));
                } else if (!"0".equals(entity.getCode())) {
                    if (!TextUtils.isEmpty(entity.getMsg())) {
                        ShowTools.toast(entity.getMsg());
                    } else {
                        ShowTools.toast("网络繁忙，请稍后再试");
                    }
                } else {
                    // Passes the same number on under the same "phoneNum" key this screen reads.
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNum", number);
                    Router.getInstance().open(BindingVerifyOldPhoneActivity.class, BindingPhoneActivity.this, bundle);
                    ProgressBarHelper.removeProgressBarInThread(root);
                }

            }
        };
        JDErrorListener errorListener = new JDErrorListener() {

            @Override
            public void onErrorResponse(String error, int statusCode) {
                DLog.i("MyInfoFragment2", error + "");
                // The error path uses the InThread variants of the toast and progress-bar removal.
                ShowTools.toastInThread(getResources().getString(R.string.pdj_network_error_default_msg));
                // 移除进度条出LinearLayout
                ProgressBarHelper.removeProgressBarInThread(root);
            }
        };
        RequestEntity requestEntity = ServiceProtocol.sendMesOldNum();
        DLog.v(TAG, "qiao  requestURL = " + requestEntity.toString());
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        // 添加TAG
        PDJRequestManager.addRequest(stringRequest, getRequestTag());
    }

}
