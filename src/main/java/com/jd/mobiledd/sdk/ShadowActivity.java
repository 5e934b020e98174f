package com.jd.mobiledd.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.config.Constant;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.UIHelper;
import com.jd.mobiledd.sdk.ui.entity.IpcTransferObject;
import com.jd.mobiledd.sdk.utils.GsonFactory;
import com.jd.mobiledd.sdk.utils.Log;

/**
 * 咨询入口（IM_INTENT_ACTION，以及通知栏点击）：读出 "action" 中的 IpcTransferObject，
 * 以其中的 pin 启动SDK，记下咨询的商家后打开聊天界面，自身随即关闭。
 */
public class ShadowActivity extends Activity {

    private static final String TAG = ShadowActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    private void handle(Intent intent) {
        String action = intent == null ? null : intent.getStringExtra("action");
        Log.d(TAG, "handle() >>> action: " + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        try {
            IpcTransferObject ipc = GsonFactory.getInstance().fromJson(action, IpcTransferObject.class);
            if (ipc == null || TextUtils.isEmpty(ipc.pin)) {
                Log.d(TAG, "handle() >>> no pin");
                return;
            }
            if (ipc.unifiedEntry == null) {
                ipc.unifiedEntry = new IpcTransferObject.UnifiedEntry();
            }
            // 客服与反馈入口也按入口询问处理：由 entry 参数区分，聊天页只认这两种来源
            if (TextUtils.isEmpty(ipc.from) || Constant.ACTION_BROADCAST_SERVICE_AND_FEEDBACK_ASK.equals(ipc.from)) {
                ipc.from = Constant.ACTION_BROADCAST_ENTRY_ASK;
            }
            JdImSdkWrapper.init(getApplicationContext());
            if (!ipc.pin.equals(UserInfo.getInst().mPin)) {
                JdImSdkWrapper.launcher(ipc.pin);
            }
            AppSetting.getInst().ipcTransferObject = ipc;
            AppSetting.getInst().mVenderId = ipc.unifiedEntry.venderId;
            UIHelper.showChatting(this, null);
        } catch (Exception e) {
            Log.e(TAG, "handle() ", e);
        }
    }
}
