package jd.web;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.business.R;

import jd.app.BaseActivity;

/**
 * Shows the error text of a page that failed to load (extra "errormsg").
 */
public class WebViewErrorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_error_activity);
        ((TextView) findViewById(R.id.web_error_msg)).setText(getIntent().getStringExtra("errormsg"));
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
