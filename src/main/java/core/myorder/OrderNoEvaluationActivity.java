/*
 * Hosts an OrderFragment created with the "order_no_evaluation" key in the activity's main pane;
 * the fragment does all the loading and display.
 */
package core.myorder;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.weltetia.pdj.core.R;

import jd.app.BaseFragmentActivity;

/**
 * 未评价订单列表activity
 */
public class OrderNoEvaluationActivity extends BaseFragmentActivity {

    private OrderFragment mOrderFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_no_evaluation_activity);
        initView();
    }

    protected void initView() {
        //初始化表单Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // replace puts this fragment in the pane in place of any fragment already there.
        mOrderFragment = OrderFragment.newInstance("order_no_evaluation");
        fragmentTransaction
                .replace(R.id.order_no_evaluation_main_pane, mOrderFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }


}
