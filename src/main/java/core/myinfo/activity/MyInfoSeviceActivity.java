/*
 * Shows the customer service and feedback menu as a three-row list and routes each tap by the
 * row's id. Setup runs data first, then views, then the listeners that need both. Every action
 * records a click event first. All three actions need a logged-in user, and the online service and
 * robot entries also need a network connection.
 */
package core.myinfo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import base.utils.NetUtils;
import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.myinfo.adapter.MyInfoAdapter;
import core.myinfo.data.uimode.MyInfoItem;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.LoginUser;
import jd.app.BaseFragmentActivity;
import jd.app.Router;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.utils.DDUtils;
import jd.utils.JimiUtils;

/**
 * 客服与反馈页面
 *
 */
public class MyInfoSeviceActivity extends BaseFragmentActivity {

	private TitleLinearLayout title;
	private ListView mLvContent;
	private MyInfoAdapter mAdapter;

	public MyInfoSeviceActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_sevice_activity);
		initData();
		initView();
		initEvent();
	}
	
	private void initView(){
		title = (TitleLinearLayout)findViewById(R.id.title);
		mLvContent = (ListView)findViewById(R.id.lv_myinfo_body);
		title.setTextcontent("客服与反馈");
	}

	
	private void initEvent() {
		mLvContent.setAdapter(mAdapter);
		mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
			// Row ids are not in display order: online service is 1, the robot is 3 and feedback
			// is 2. The list therefore shows ids 1, 3, 2, and gotoView dispatches by id.
			items.add(new MyInfoItem(1, "在线客服", R.drawable.icon_myinfo_customer, false, true,""));
			items.add(new MyInfoItem(3, "JIMI智能机器人", R.drawable.icon_myinfo_jimi, false, true,""));
			items.add(new MyInfoItem(2, "系统功能反馈", R.drawable.icon_myinfo_feedback, false, false,""));
		mAdapter.setList(items);
	}
	
	private void onClickBack(){
		finish();
	}

	/**
	 * Case 1 opens online service, case 2 the feedback page and case 3 the robot; any other id
	 * does nothing.
	 */
	private void gotoView(int id){
		switch (id) {
			case 1:
				DataPointUtils.addClick(this,"service_feedback","online_service");
				// Without a login this starts the login flow and opens nothing, so after logging
				// in the user must tap the row again.
				if (!isLogin()) {
					invokLoginModel();
				} else if (!NetUtils.isNetworkConnected(this)) {
					ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
				} else {
					DDUtils.INSTANCE.gotoChatFromSevice(this);
				}
				break;

			case 2:
				DataPointUtils.addClick(this,"service_feedback","feedback");
				if (!isLogin()) {
					invokLoginModel();
				} else {
					// Feedback checks only the login here, not the network.
					Router.getInstance().open(MyInfoFeedBackActivity.class, (Activity) mContext);
				}
				break;

			case 3:
                DataPointUtils.addClick(this,"service_feedback","jimi_robot");
                if (!isLogin()) {
                    invokLoginModel();
                } else if (!NetUtils.isNetworkConnected(MyInfoSeviceActivity.this)) {
                    ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                } else {
                	JimiUtils.INSTANCE.gotoJimi(this);
                }
			break;
			
		default:
			break;
		}
	}

	private boolean isLogin(){

		return LoginHelper.getInstance().isLogin();
	}

	
	/**
	 * Starts login without resuming the tapped action. Success only shows a toast, and failure is
	 * ignored.
	 */
	private void invokLoginModel(){
		LoginHelper.getInstance().startLogin(this, false, new LoginHelper.OnLoginListener() {

			@Override
			public void onSucess(LoginUser loginUser) {

				ShowTools.toast("登录成功");
			}

			@Override
			public void onFailed() {
			}
		});
	}
}
