package core.myorder;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltetia.pdj.core.R;

import jd.app.BaseFragmentActivity;
import jd.ui.view.TitleLinearLayout;

/**
 * 评价说明：在页面内打开 "url" 给出的说明网页。
 */
public class EvaluateInstructionActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_instruction_activity);
        TitleLinearLayout title = (TitleLinearLayout) findViewById(R.id.title);
        title.setTextcontent("评价说明");
        WebView webView = (WebView) findViewById(R.id.evaluate_instruction_web);
        webView.setWebViewClient(new WebViewClient());
        Bundle bundle = getIntent().getExtras();
        String url = bundle != null ? bundle.getString("url") : null;
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
