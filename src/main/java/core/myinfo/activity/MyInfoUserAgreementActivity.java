/*
 * Shows the user agreement page in a WebView under a titled bar. UserAgreementViewClient keeps
 * every followed link inside the same WebView. The lifecycle overrides only call super.
 */
package core.myinfo.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltetia.pdj.core.R;

import jd.app.BaseActivity;
import jd.ui.view.TitleLinearLayout;

public class MyInfoUserAgreementActivity extends BaseActivity {

    private TitleLinearLayout title;
    private WebView mWebUserAgreement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_user_agreement_activity);

        initView();

    }

    private void getUrl() {

    }
    public void  initView(){
        title = (TitleLinearLayout) findViewById(R.id.title);
        mWebUserAgreement = (WebView) findViewById(R.id.web_myinfo_agreement);
        title.setTextcontent("用户协议");
        title.showBackAndText();
        mWebUserAgreement.loadUrl("http://shop.example/html/agreement.html");
        // Stops the WebView from saving form passwords.
        mWebUserAgreement.getSettings().setSavePassword(false);
        mWebUserAgreement.setWebViewClient(new UserAgreementViewClient());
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

    private class UserAgreementViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is loaded in this same view, and returning true tells the WebView that the
            // navigation was handled, so no external app opens.
            view.loadUrl(url);
            return true;
        }
    }

}
