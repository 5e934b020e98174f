/*
 * Hosts the payment option screen. It accepts the screen only when the launch intent carries
 * PayOptionData, then registers a tracking module and shows a PayOptionFragment. Activity results
 * are passed on to that fragment, but only for one result code.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.option.pay;

import android.content.Intent;
import android.os.Bundle;

import com.talrinor.maframe.UIData;
import com.talrinor.maframe.bury.BuryModule;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.bury.BuryManager;
import com.talrinor.payment.jdpaysdk.core.ui.BaseActivity;

public class PayOptionActivity extends BaseActivity {

    private PayOptionFragment payOptionFragment;

    public PayOptionActivity() {
    }

    @Override
    protected UIData initUIData() {
        return null;
    }

    @Override
    public void onResultInterrupt(final int resultCode, String errorString) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdpay_pay_option_activity);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing bundle, or a value here that is not PayOptionData, ends in finish() below.
            this.uiData = (UIData) bundle.getSerializable("extral_option_paydata");
        }
        if (this.uiData != null && this.uiData instanceof PayOptionData) {
            // On recreation the fragment is not started again, so payOptionFragment stays null in
            // that instance.
            if (savedInstanceState == null) {
                load();

            }
        } else {
            finish();
        }
    }

    @Override
    protected void load() {
        super.load();

        BuryModule moduleDataInfo = new BuryModule();
        moduleDataInfo.moduleId = "PAY_OPTION";
        moduleDataInfo.moduleName = "支付方式";
        Intent intent = getIntent();
        if (intent != null) {
            // Copies the module id and name into the launch intent's extras, so later readers of
            // this intent see the same values.
            intent.putExtra("moduleId", moduleDataInfo.moduleId);
            intent.putExtra("moduleName", moduleDataInfo.moduleName);
        }
        BuryManager.addModule(moduleDataInfo);

        payOptionFragment = new PayOptionFragment();
        startFragment(payOptionFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1024 reaches the fragment. Other codes are dropped, as is any result
        // while the fragment field is null.
        if (resultCode == 1024) {
            if (payOptionFragment != null)
                payOptionFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
