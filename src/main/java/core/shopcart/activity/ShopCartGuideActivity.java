package core.shopcart.activity;

import android.os.Bundle;
import android.view.View;

import com.weltetia.pdj.core.R;

import jd.app.BaseActivity;

/**
 * 第一次进入购物车时的操作引导，点任意处关闭。
 */
public class ShopCartGuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopcart_guide_activity);
        findViewById(R.id.shopcart_guide_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
