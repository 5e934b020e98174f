/*
 * Shows a fixed two-row list of password-free payment options with a title and a back button.
 * onCreate builds the adapter data first, then looks up the views, then wires the listeners,
 * because the wiring step needs both the adapter and the list view.
 */
package core.myinfo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weltetia.pdj.core.R;

import core.myinfo.adapter.MyInfoAdapter;
import core.myinfo.data.uimode.MyInfoItem;

import java.util.ArrayList;
import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.ui.view.TitleLinearLayout;

public class MyInfoFreeSecretActivity extends BaseFragmentActivity {

	private TitleLinearLayout title;
	private ListView mLvContent;
	private MyInfoAdapter mAdapter;

	public MyInfoFreeSecretActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_free_secret_activity);
		initData();
		initView();
		initEvent();
	}
	
	private void initView(){
		title = (TitleLinearLayout)findViewById(R.id.title);
		mLvContent = (ListView)findViewById(R.id.lv_myinfo_body);
		title.setTextcontent("免密支付");
	}

	
	private void initEvent() {
		mLvContent.setAdapter(mAdapter);
		mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is looked up by its list position in the adapter's data. The row's own
				// id, not its position, is passed to gotoView.
				MyInfoItem item = mAdapter.getDatas().get(position);
				if (item != null){
					gotoView(item.getId());
				}
			}
		});
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickBack();
			}
		});
	}
	
	private void initData() {
		mAdapter = new MyInfoAdapter(this, R.layout.myinfo_fragment_item);
		List<MyInfoItem> items = new ArrayList<>();
			// These ids are what a tap hands to gotoView, and the order of the add calls decides
			// the display order.
			items.add(new MyInfoItem(1, "京东白条免密支付", R.drawable.icon_myinfo_baitiao, false, false,""));
			items.add(new MyInfoItem(2, "银联免密支付", R.drawable.icon_myinfo_bank_card, true, false,""));
		mAdapter.setList(items);
	}
	
	private void onClickBack(){
		finish();
	}
	
	private void gotoView(int id){
		switch (id) {
		case 1:
			break;
			
		default:
			break;
		}
	}
	
}
