/*
 * Shows the user agreement page in a WebView under a top bar whose title is set to the agreement
 * heading and whose right button is hidden, and the back button closes the screen. onCreate must
 * inflate the layout before Injector.injectInto fills the annotated view fields, and initView runs
 * only after that, because it uses those fields.
 */
package pdj.myinfo;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;

import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseActivity;

import java.lang.reflect.Method;

public class MyInfoUserAgreementActivity extends BaseActivity {

    @InjectView(id = R.id.btn_top_bar_left)
    private ImageButton mBtnBack;

    @InjectView(id = R.id.txtLeftTitle)
    private TextView mTxtTopTitle;

    @InjectView(id = R.id.btn_top_bar_right)
    private Button mBtnOk;

    @InjectView(id = R.id.web_myinfo_agreement)
    private WebView mWebUserAgreement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_user_agreement_activity);
        Injector.injectInto(this);

        initView();
    }

    private void getUrl() {
    }

    public void initView() {
        mTxtTopTitle.setText("用户协议");
        mBtnOk.setVisibility(View.INVISIBLE);
        mWebUserAgreement.loadUrl("http://portal.example/html/register.html");
        mWebUserAgreement.setWebViewClient(new UserAgreementViewClient());
    }

    /**
     * Loads every link inside the same WebView and returns true, so the system does not hand the
     * URL to another app.
     */
    private class UserAgreementViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }

    /**
     * The before attribute names pointBack, which runs ahead of this handler and records the click
     * through dataPoint4ClickEvent before the screen finishes.
     */
    @OnClick(id = R.id.btn_top_bar_left, before = "pointBack")
    private void onBackBtnClick() {
        finish();
    }

    public void pointBack(Method m, View actionView) {
        dataPoint4ClickEvent(this, actionView, m, null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
