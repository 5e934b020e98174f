package core.myinfo.activity.msgcenter;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.weltetia.pdj.core.R;

import jd.app.BaseActivity;
import jd.ui.view.TitleLinearLayout;
import jd.utils.AppMessageHelper;

/**
 * 消息设置：whether the app receives messages.
 */
public class MyInfoMsgSettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_msg_setting_activity);
        TitleLinearLayout title = (TitleLinearLayout) findViewById(R.id.title);
        title.showBackAndText();
        title.setTextcontent("消息设置");
        CheckBox receive = (CheckBox) findViewById(R.id.cb_msg_setting_receive);
        receive.setChecked(AppMessageHelper.isMessageEnable());
        receive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppMessageHelper.setMessageEnable(isChecked);
            }
        });
    }
}
