/*
 * Shows the About screen: it sets the title, hides the right bar button and displays the app
 * version. Injector binds the fields from their @InjectView ids. Each @OnClick method is tied to a
 * view id plus a named hook, pointMyInfo or pointMyInfoAction, which records the click before or
 * after the handler runs. The agreement text and the negative button open other routes, while back
 * and the positive button finish the activity.
 */
package pdj.myinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.route.Router;

import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseActivity;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.utils.StatisticsReportUtil;

import java.lang.reflect.Method;

public class MyInfoAboutActivity extends BaseActivity {
    @InjectView(id = R.id.txtLeftTitle)
    private TextView mTxtTopTitle;

    @InjectView(id = R.id.btn_top_bar_left)
    private ImageButton mBtnBack;

    @InjectView(id = R.id.btn_top_bar_right)
    private Button mBtnOk;

    @InjectView(id = R.id.txt_myinfo_about_agreement)
    private TextView mTxtUserAgreement;

    @InjectView(id = R.id.txt_myinfo_about_version)
    private TextView mTxtVersion;

    @InjectView(id = R.id.btn_myinfo_about_good)
    private ImageButton mBtnGood;

    @InjectView(id = R.id.btn_myinfo_about_bad)
    private ImageButton mBtnBad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_about_home_activity);
        // Must follow setContentView so the annotated ids resolve in the inflated layout; until
        // then the fields are null.
        Injector.injectInto(this);
        initViews();
    }

    private void initViews() {
        mTxtTopTitle.setText("关于我们");
        // INVISIBLE rather than GONE keeps the button's space in the bar while hiding it.
        mBtnOk.setVisibility(View.INVISIBLE);
        mTxtVersion.setText(StatisticsReportUtil.getSoftwareVersionName());
    }
     /**
      * Hooks are named by string, so renaming pointMyInfo or pointMyInfoAction means updating
      * every annotation that refers to it.
      */
     @OnClick(id = R.id.btn_top_bar_right,before = "pointMyInfo")
    private void onTopRightBtnClick() {
        ShowTools.toast("btnOK");
    }


     @OnClick(id = R.id.txt_myinfo_about_agreement,after = "pointMyInfoAction")
    private void onUserAgreementTxtClick() {
        // Opens the agreement route with an empty Bundle, passing no arguments.
        Router.getInstance().open("myinfo/agreement", mContext, new Bundle());
    }

    @OnClick(id = R.id.btn_top_bar_left,before = "pointMyInfo")
    private void onBackBtnClick() {
        finish();
    }

    @OnClick(id = R.id.btn_myinfo_about_good,after = "pointMyInfoAction")
    private void onGoodBtnClick() {
        ShowTools.toast("感谢支持！");
        finish();
    }

    @OnClick(id = R.id.btn_myinfo_about_bad,after = "pointMyInfoAction")
    private void onBadBtnClick() {
        // Unlike the positive button, this opens the feedback route and does not finish the
        // activity.
        Router.getInstance().open("myinfo/feedback", mContext, new Bundle());
    }

    /**
     * Both hooks pass the clicked view and handler method to dataPoint4ClickEvent with no extra
     * data; they differ only in whether the annotation runs them before or after the handler.
     */
    public void pointMyInfo(Method method, View view) {
        dataPoint4ClickEvent(this, view, method, null);
    }

    public void pointMyInfoAction(Method method, View view) {
        dataPoint4ClickEvent(this, view, method, null);
    }
}
