/*
 * Shows the order list by placing an OrderFragment built with the "main_activity" key in the same
 * layout and pane the no-evaluation screen uses.
 */
package core.myorder;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.weltetia.pdj.core.R;

import jd.app.BaseFragmentActivity;

public class OrderStatusDetailActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_no_evaluation_activity);
        initView();
    }

    public void initView() {
        //初始化表单Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // Only the key string passed to newInstance differs from the no-evaluation screen.
        OrderFragment orderFragment = OrderFragment
                .newInstance("main_activity");
        fragmentTransaction
                .replace(R.id.order_no_evaluation_main_pane, orderFragment);

        fragmentTransaction.commit();
    }
}
