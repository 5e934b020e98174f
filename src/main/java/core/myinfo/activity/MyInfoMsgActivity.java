package core.myinfo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.myinfo.activity.msgcenter.MyInfoMsgSettingActivity;
import core.myinfo.activity.msgcenter.MyInfoMyAssetActivity;
import core.myinfo.activity.msgcenter.MyInfoOrdersActivity;
import core.myinfo.activity.msgcenter.MyInfoPromotionsNoticeActivity;
import core.myinfo.activity.msgcenter.MyInfoServiceActivity;
import core.myinfo.activity.msgcenter.MyInfoSystemNoticeActivity;
import core.myinfo.adapter.MyInfoMsgAdapter;
import core.myinfo.data.MsgEnterListResult;
import core.myinfo.data.uimode.MyInfoMsgItem;
import core.myinfo.util.MessageCenterUtil;

import jd.LoadResultForMsgCenter;
import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.app.BaseActivity;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.notice.NoticeIconListener;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.utils.AppMessageHelper;
import jd.utils.DDUtils;
import jd.utils.OnBackListener;

/**
 * @ClassName: MyInfoMsgActivity
 * @PackageName: core.myinfo.activity
 * @Description: 我的消息
 */
public class MyInfoMsgActivity extends BaseActivity implements NoticeIconListener {
	/**
	 * Used as the request tag for the red-point query only; the list request is tagged with
	 * toString().
	 */
	private final String TAG = MyInfoMsgActivity.class.getSimpleName();
	private ListView mLvContent;
	private MyInfoMsgAdapter mAdapter;
	private LastMsgReceiver mLastMsgReceiver;
	private UnReadReceiver mUnreadReceiver;
	private TitleLinearLayout title;
	private ImageView mImageSetting;

	/** 打开时消息是否可以接收的状态 */
	private boolean mMsgIsEnableWhenOpen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_msg_activity);
		initViews();
		initDatas();
	}

	/**
	 * Receivers exist only after a successful list load, hence the null checks.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLastMsgReceiver != null) {
			unregisterReceiver(mLastMsgReceiver);
		}
		if (mUnreadReceiver != null) {
			unregisterReceiver(mUnreadReceiver);
		}
	}

	private void fillInitDatas() {
		initDatas();
	}

	/**
	 * This runs after every successful list load, so receivers from an earlier load are
	 * unregistered first to avoid double registration. It also binds the newly created adapter to
	 * the list.
	 */
	private void initEvents() {
		// 注册接收消息广播，先注销之前注册的接收器
		if (mLastMsgReceiver != null) {
			unregisterReceiver(mLastMsgReceiver);
		}
		if (mUnreadReceiver != null) {
			unregisterReceiver(mUnreadReceiver);
		}
		IntentFilter filter = new IntentFilter("com.jd.IM_JIMI_RESPONSE_LATEST_MSG_DAOJIA");
		mLastMsgReceiver = new LastMsgReceiver();
		registerReceiver(mLastMsgReceiver, filter);

		IntentFilter filter2 = new IntentFilter("com.jd.IM_JIMI_SEND_UNREAD_MSG_COUNT_DAOJIA");
		mUnreadReceiver = new UnReadReceiver();
		registerReceiver(mUnreadReceiver, filter2);

		mLvContent.setAdapter(mAdapter);
		mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyInfoMsgItem item = mAdapter.getDatas().get(position);
				if (item != null) {
					gotoView(item.getMsgType());
				}
			}
		});

		mImageSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyInfoMsgActivity.this, MyInfoMsgSettingActivity.class);
				MyInfoMsgActivity.this.startActivity(intent);
			}
		});
		requestHasMsgForCenter();
		// 获得最新一条消息
		DDUtils.INSTANCE.getLastMsg(MyInfoMsgActivity.this);
		// 获得未读消息
		DDUtils.INSTANCE.getUnreadMsg(MyInfoMsgActivity.this);

	}

	private void initViews() {
		mLvContent = (ListView) findViewById(R.id.lv_myinfo_body);
		title = (TitleLinearLayout) findViewById(R.id.title);
		title.showBackAndText();
		title.setTextcontent(getString(R.string.msg_myinfo_title));
		mImageSetting = (ImageView) findViewById(R.id.homeSearchIcon);
		mImageSetting.setVisibility(View.VISIBLE);
		mImageSetting.setImageResource(R.drawable.msg_center_setting_icon);
	}

	private void initDatas() {
		// A fresh adapter is created on every load. The list view gets it only in initEvents,
		// after a successful response.
		mAdapter = new MyInfoMsgAdapter(this, R.layout.myinfo_msg_list_item);
		RequestEntity requestEntity = ServiceProtocol.getMsgCenterItems();
		// When no request can be built, the last used address is fetched and the load is retried
		// whether that succeeds or fails. The error bar offers a manual retry meanwhile.
		if (requestEntity == null) {
			MyInfoHelper.requestLastUsedAddressData(new OnBackListener<MyInfoShippingAddress, String>() {
				@Override
				public void onSuccess(MyInfoShippingAddress address) {
					// 重新加载数据
					MyInfoMsgActivity.this.fillInitDatas();
				}

				@Override
				public void onFailed(String msgError, int errorCode) {
					MyInfoMsgActivity.this.fillInitDatas();
				}
			}, "ShopCartFragment");
			ErroBarHelper.addErroBar(mLvContent, ErroBarHelper.ERRO_TYPE_NET_NAME, new Runnable() {

				@Override
				public void run() {
					fillInitDatas();
				}
			});
		} else {
			ErroBarHelper.removeErroBar(mLvContent);
			ProgressBarHelper.addProgressBar(mLvContent);
			JDStringRequest stringRequest = new JDStringRequest(requestEntity, new JDListener<String>() {

				@Override
				public void onResponse(String strResult) {
					try {
						ProgressBarHelper.removeProgressBar(mLvContent);
						Gson gson = new Gson();
						MsgEnterListResult result = gson.fromJson(strResult, MsgEnterListResult.class);
						mAdapter.setList(MessageCenterUtil.convertList(result));
						mImageSetting.setVisibility(View.VISIBLE);
						// 初始化事件
						initEvents();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// This runs even if parsing threw, so a malformed reply shows the empty-list
					// bar.
					if (mAdapter.isEmpty()) {
						ErroBarHelper.addErroBar(mLvContent, "暂无消息列表", R.drawable.pdj_shop_empty, null, "");
					} else {
						ErroBarHelper.removeErroBar(mLvContent);
					}
				}
			}, new JDErrorListener() {

				@Override
				public void onErrorResponse(String error, int httpcode) {
					ProgressBarHelper.removeProgressBar(mLvContent);
					// The settings icon is hidden on network error and shown again by a successful
					// load.
					mImageSetting.setVisibility(View.INVISIBLE);
					ErroBarHelper.addErroBar(mLvContent, ErroBarHelper.ERRO_TYPE_NET_NAME, new Runnable() {

						@Override
						public void run() {
							fillInitDatas();
						}
					});
				}
			});
			PDJRequestManager.addRequest(stringRequest, toString());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Records the message switch each time the screen becomes visible. onRestart runs before
		// the next onResume, so it compares against the state from the last visit, for example
		// before the settings screen was opened.
		mMsgIsEnableWhenOpen = AppMessageHelper.isMessageEnable();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		handleMesStatusChanged();
		// 获得最新一条消息
		DDUtils.INSTANCE.getLastMsg(MyInfoMsgActivity.this);
		// 获得未读消息
		DDUtils.INSTANCE.getUnreadMsg(MyInfoMsgActivity.this);
	}
	
	/**
	 * 处理信息状态发生改变了的情况
	 */
	private void handleMesStatusChanged(){
		// If the switch is unchanged, only the red points are refreshed. If it was turned on, the
		// full list is reloaded; if turned off, items are removed locally without a request.
		if(mMsgIsEnableWhenOpen == AppMessageHelper.isMessageEnable()){
			requestHasMsgForCenter();
			return;
		}
		if(AppMessageHelper.isMessageEnable()){//如果消息状态为可接收，请求所有的消息类别
			initDatas();
		}else{ //如果消息状态为拒绝接收，则删除除了新到店以外的所有消息项目
			if(mAdapter != null){
				MessageCenterUtil.deleteItemsExcepDD(mAdapter.getDatas());
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Unknown message types are ignored. Only types 1 and 10 record a click.
	 */
	private void gotoView(int msgType) {
		switch (msgType) {
		case 0:
			Router.getInstance().open(MyInfoPromotionsNoticeActivity.class, mContext);
			break;
		case 1:
			Router.getInstance().open(MyInfoSystemNoticeActivity.class, mContext);
			DataPointUtils.addClick(mContext, "message_center", "sys_notice");
			break;
		case 2:
			Router.getInstance().open(MyInfoOrdersActivity.class, mContext);
			break;
		case 3:
			Router.getInstance().open(MyInfoMyAssetActivity.class, mContext);
			break;
		case 4:
			Router.getInstance().open(MyInfoServiceActivity.class, mContext);
			break;
		case 10:
			DataPointUtils.addClick(mContext, "message_center", "online_service");
			DDUtils.INSTANCE.gotoChatList(this);
			break;
		}
	}

	/** 接收当消息开关关闭时的通知 */
	@Override
	public void notice(int msgId, boolean isEnable) {
	}

	/**
	 * This receiver assumes the first list item is the chat entry and updates its hint. Empty
	 * content falls back to the default chat tip.
	 */
	public class LastMsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mAdapter == null || mAdapter.getDatas().isEmpty()) {
				return;// 检查是否有新到店项目，如果没有则不执行下列代码
			}
			String strContent = intent.getStringExtra("content");
			if (!TextUtils.isEmpty(strContent)) {
				mAdapter.getDatas().get(0)
						.setHint(DDUtils.INSTANCE.resolveChatType(mContext, strContent));
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter.getDatas().get(0).setHint(getString(R.string.msg_service_chat_tip));
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	public class UnReadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mAdapter == null || mAdapter.getDatas().isEmpty()) {
				return;// 检查是否有新到店项目，如果没有则不执行下列代码
			}
			// A missing extra counts as zero unread messages.
			int msgCount = intent.getIntExtra("unreadMsgCount", 0);
			mAdapter.getDatas().get(0).setMsgCount(msgCount);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 查询是否有消息
	 */
	private void requestHasMsgForCenter() {
		// No query is made while messages are disabled or the user is logged out. Errors and
		// non-"0" codes are ignored silently.
		if(!AppMessageHelper.isMessageEnable() || !LoginHelper.getInstance().isLogin()){
			return;
		}
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					Gson gson = new Gson();
					LoadResultForMsgCenter result = gson.fromJson(response, LoadResultForMsgCenter.class);
					if (result == null || !"0".equals(result.getCode())) {
						return;
					}
					addRedPointToItem(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String error, int httpcode) {
			}
		};

		RequestEntity requestEntity = ServiceProtocol.getMsgCenterNotice();
		if (requestEntity != null) {
			requestEntity.isHandleLogin = false;
			JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
			PDJRequestManager.addRequest(stringRequest, TAG);
		}
	}

	/**
	 * 添加小红点到item 前提必须加载有Adapter
	 * 
	 * @param redItems
	 */
	private void addRedPointToItem(LoadResultForMsgCenter redItems) {
		if (redItems == null || redItems.getResult() == null || redItems.getResult().isEmpty()) {
			return;
		}
		for (int i = 0; i < redItems.getResult().size(); i++) {
			LoadResultForMsgCenter.MsgRedItem msgRedItem = redItems.getResult().get(i);
			if (msgRedItem == null) {
				continue;
			}
			MyInfoMsgItem myInfoMsgItem = getAdapterItem(msgRedItem.getMsgType());
			if (myInfoMsgItem == null) {
				continue;
			}
			// Status 1 shows the red point, and any other status clears it. Types not present in
			// the list are skipped.
			myInfoMsgItem.setNotice(msgRedItem.getStatus() == 1);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the first item with this type, or null when there is none or no adapter exists yet.
	 */
	private MyInfoMsgItem getAdapterItem(int msgType) {
		if (mAdapter == null) {
			return null;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			if (msgType == mAdapter.getDatas().get(i).getMsgType()) {
				return mAdapter.getDatas().get(i);
			}
		}
		return null;
	}
}
