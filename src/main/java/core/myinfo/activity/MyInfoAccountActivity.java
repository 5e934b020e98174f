/*
 * Shows the signed-in user's account details as a fixed list of six rows and opens the account
 * security page when that row is tapped. onCreate calls initData first because it creates the
 * adapter and layout manager that initEvent later attaches to the RecyclerView found by initView.
 * Each row carries an id, and a tap turns its position into that id for gotoView. onResume only
 * warns with a toast when there is no network; it does not rebuild the rows.
 */
package core.myinfo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.utils.NetUtils;
import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.myinfo.adapter.MyInfoAdapter;
import core.myinfo.data.uimode.MyInfoItem;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.MyInfoTrasfer;
import jd.app.BaseFragmentActivity;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.TitleLinearLayout;

public class MyInfoAccountActivity extends BaseFragmentActivity {

	private TitleLinearLayout title;
	private MyInfoAdapter mAdapter;
	private RecyclerView mLvContent;
	private LinearLayoutManager linearLayoutManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_account_activity);
		// Must run before initEvent: initEvent passes mAdapter and linearLayoutManager to the
		// list, and these would still be null if initData ran later.
		initData();
		initView();
		initEvent();
	}
	
	private void initView() {
		title = (TitleLinearLayout) findViewById(R.id.title);
		mLvContent = (RecyclerView) findViewById(R.id.lv_myinfo_body);
		title.setTextcontent("我的账户");
	}
	
	private void initEvent() {
		mLvContent.setAdapter(mAdapter);
		mLvContent.setHasFixedSize(true);
		mLvContent.setLayoutManager(linearLayoutManager);
		
		mAdapter.setOnMyItemClickListener(new MyInfoAdapter.OnMyItemClickListener() {
			
			@Override
			public void onClick(int position) {
				// Position indexes the adapter's data list, but the action is chosen by the item's
				// id. Reordering rows in initData therefore does not change which row opens which
				// page.
				final MyInfoItem item = mAdapter.getDatas().get(position);
				if (item != null) {
					gotoView(item.getId());
				}
			}
		});
		
		this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBack();
			}
		});
	}
	
	private void initData() {
		mAdapter = new MyInfoAdapter(this, R.layout.myinfo_fragment_item_for_account);
		mAdapter.setIsAccount(true);
		linearLayoutManager = new LinearLayoutManager(mContext);
		List<MyInfoItem> items = new ArrayList<MyInfoItem>();
		String strName = "";
		String strNick = "";
		String strGender = "";
		String strBirthday = "";
		// With no logged-in user, the four values keep their empty defaults, so all six rows are
		// still built.
		if (LoginHelper.getInstance().getLoginUser() != null) {
			strName = LoginHelper.getInstance().getLoginUser().getUserName();
			strNick = LoginHelper.getInstance().getLoginUser().getNickName();
			strGender = LoginHelper.getInstance().getLoginUser().getGender();
			strBirthday = LoginHelper.getInstance().getLoginUser().getBirthday();
		}
		// The first argument is the id that gotoView switches on. Only id 6 has a destination, so
		// taps on rows 1 to 5 do nothing.
		items.add(new MyInfoItem(1, "头像", "", false, true, false));
		items.add(new MyInfoItem(2, "用户名", strName, false, true, false));
		items.add(new MyInfoItem(3, "昵称", strNick, false, true, false));
		items.add(new MyInfoItem(4, "性别", strGender, false, true, false));		
		items.add(new MyInfoItem(5, "出生日期", strBirthday, false, false, false));
		items.add(new MyInfoItem(6, "账户安全", "可修改密码", true, false, true));
		mAdapter.setList(items);
	}
	
	private void onClickBack() {
		finish();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, including the first one after onCreate, so going offline and
		// returning shows the toast again.
		if (!NetUtils.isNetworkConnected(this)) {
			ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
		}
	}
	
	/**
	 * 跳转不同页面
	 */
	private void gotoView(int type) {
		switch (type) {
		case 6://账户安全
			if (LoginHelper.getInstance().getLoginUser() != null) {
				// The source parameter is appended with "?" to whatever URL the login user
				// supplies. Nothing happens when the user has logged out since the list was built.
				String url = LoginHelper.getInstance().getLoginUser().getSecurityUrl() + "?source=7";
				MyInfoTrasfer.INSTANCE.gotoWalletWeb(this, url, "账户安全", "daojia");
			}
			break;
		default:
			break;
		}
	}
}
