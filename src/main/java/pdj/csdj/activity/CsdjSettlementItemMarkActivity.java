/*
 * Edits one settlement item's note: the sku id and current note arrive as extras, the field is
 * prefilled when a note exists, and saving posts the text with the sku id as a SettlementItemMark
 * event before closing, while cancel just closes.
 */
package pdj.csdj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectExtra;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;

import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseActivity;
import com.weltetia.pdj.domain.SettlementItemMark;

/**
 * 成订页说明
 * 
 */
public class CsdjSettlementItemMarkActivity extends BaseActivity {

	@InjectView
	Button itmemark_jd_save;
	@InjectView
	EditText itmemark_jd_num;

	@InjectExtra(key = "markcontent")
	String markcontent;
	@InjectExtra(key = "skuid")
	Integer skuid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.csdj_settlement_shop_item_mark);
		Injector.injectInto(this);
		
		if(markcontent != null && !"".equals(markcontent)){
			itmemark_jd_num.setText(markcontent);
		}
	}

	@OnClick(after = "markItemdata", id = R.id.itmemark_jd_save)
	public void saveData() {
		// 通过eventbus回传备注
		eventBus.post(new SettlementItemMark(skuid, itmemark_jd_num.getText().toString()));
		finish();
	}

	@OnClick(after = "markItemdata", id = R.id.itmemark_jd_canel)
	public void closeDialog() {
		finish();
	}

	public void markItemdata(java.lang.reflect.Method method, View view) {
		dataPoint4ClickEvent(this, view, method, null);
	}
}
