package jd.web;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.pdj.business.R;

import base.utils.UiTools;
import jd.app.BaseFragmentActivity;

/**
 * The app's web screen: a title bar over a WebFragment that loads the address given under
 * KEY_URL. Subclasses set their page listener in initWebListen.
 */
public class WebActivity extends BaseFragmentActivity {

    public static final String KEY_URL = "key";
    public static final String KEY_TITLE = "title";

    protected WebFragment mWebFragment;
    private TextView mTitleView;
    private View mTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        mTitleBar = findViewById(R.id.web_title_bar);
        mTitleView = (TextView) findViewById(R.id.web_title);
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (title != null) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra(KEY_URL);
        if (url == null) {
            url = getIntent().getStringExtra("url");
        }
        // The fragment stands in the layout, so its web view exists from setContentView on.
        mWebFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.web_container);
        mWebFragment.setUrl(url);
        initWebListen();
        if (url != null) {
            mWebFragment.load(url);
        }
    }

    /** Subclasses set the page listener of mWebFragment here; the plain screen keeps the default one. */
    public void initWebListen() {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /** Height of the title bar, in dp. */
    public void setTitleHeight(int dp) {
        ViewGroup.LayoutParams lp = mTitleBar.getLayoutParams();
        lp.height = UiTools.dip2px(dp);
        mTitleBar.setLayoutParams(lp);
    }

    @Override
    public void onBackPressed() {
        if (mWebFragment != null && mWebFragment.onBack()) {
            return;
        }
        finish();
    }
}
