/*
 * Confirms a submitted order: onCreate sets the title, wires the back arrow to onBackPressed and
 * clears the shopping cart through ShopCartHelper.
 */
package pdj.msdj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.route.Router;

import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragmentActivity;
import com.weltetia.pdj.view.TitleLinearLayout;

import pdj.csdj.model.ShopCartHelper;

public class MsdjOrderCompleteActivity extends BaseFragmentActivity {

	@InjectView
	private TitleLinearLayout title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msdj_order_complete_activity);
		title.setTextcontent("提交订单");
		title.setMenuIcon(R.color.msdj_default_background);
		title.getBack().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		ShopCartHelper.clear();
	}

	/**
	 * After the default back handling, opens the pdj/home route with FLAG_ACTIVITY_CLEAR_TOP,
	 * which clears activities above home when home is already in the task.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed(); 
		Router.getInstance().open("pdj/home", this, null,
                Intent.FLAG_ACTIVITY_CLEAR_TOP, null, null);
	}

}
