/*
 * Shows the order-placed screen; pressing back finishes it and opens the home route with
 * FLAG_ACTIVITY_CLEAR_TOP so screens above home are cleared.
 */
package pdj.csdj.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.salesuite.saf.route.Router;

import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragmentActivity;

/**
 * 下单成功
 * 
 */
public class CsdjSettlementCompleteActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msdj_order_complete_activity);
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Router.getInstance().open("pdj/home", CsdjSettlementCompleteActivity.this, null, Intent.FLAG_ACTIVITY_CLEAR_TOP, null, null);
	}
}
