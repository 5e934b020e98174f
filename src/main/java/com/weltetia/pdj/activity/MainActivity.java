/*
 * Main screen that shows three tab pages (home, order list, personal info) in a TabGroupView.
 * onCreate inflates the layout, builds the fragment list in tab order and passes it to the tab
 * view through initView. It then starts device statistics and an update check. onDestroy resets a
 * flag on MyInfoHelper.
 */
package com.weltetia.pdj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.weltetia.common.ui.TabGroupView;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragmentActivity;
import com.weltetia.pdj.utils.DataPointUtils;
import com.weltetia.update.UpdateServer;

import java.util.Vector;

import pdj.home.HomeFragment;
import pdj.myinfo.MyInfoFragment;
import pdj.myinfo.MyInfoHelper;
import pdj.order.OrderFragment;

/**
 * 主界面
 */
public class MainActivity extends BaseFragmentActivity {
	TabGroupView tabGroupView;
	/**
	 * List order sets tab order: index 0 is HomeFragment. The tab names in initView must follow
	 * the same order.
	 */
	protected Vector<Fragment> pageList;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdj_activity_main);

		tabGroupView = (TabGroupView) findViewById(R.id.tabGroupView);

		// 主view list
		pageList = new Vector<Fragment>();
		pageList.add(new HomeFragment());
		pageList.add(new OrderFragment());
		pageList.add(new MyInfoFragment());

		// Must run after pageList is filled, because initView hands that list to the tab view.
		initView();

		//统计设备信息
		DataPointUtils.getInstance();

		//检查升级
		UpdateServer.checkUpdate(MainActivity.this,eventBus);
	}

	/**
	 * 初始化整个View界面
	 */
	protected void initView() {
		// The container id and fragment manager are set before the pages are given and tab 0 is
		// selected.
		tabGroupView.setFragemntContainerId(R.id.main_pane);
		tabGroupView.setFragmentManager(getSupportFragmentManager());
		tabGroupView.setPageList(pageList);
		tabGroupView.setSelected(0);

		// Tab labels match pageList by index, so this array also needs three entries in the same
		// order.
		String[] tabName = {"拍到家", "订单列表","我的拍到家"};
		tabGroupView.setTabText(tabName);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the static MyInfoHelper flag to true when this screen is destroyed, so the next
		// main screen starts from that value.
		MyInfoHelper.isShowSelectWindos = true;
	}
}
