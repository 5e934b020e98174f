package com.jd.mobiledd.sdk.foreground.adapter;

import android.app.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;

import java.util.ArrayList;

/**
 * 会话列表页（ChatListActivity）的列表：行的显示和未读数、最后一条消息的读取同侧滑菜单的会话列表；
 * 页面直接改 getData() 给出的列表后刷新。
 */
public class ChatListAdapter extends SlideMenuChatListAdapter {

	private ArrayList<Object> mData = new ArrayList<Object>();

	public ChatListAdapter(Activity context, PullToRefreshListView listView) {
		super(context, listView.getRefreshableView());
	}

	public void setItems(ArrayList<Object> items) {
		mData = items;
		super.setItems(items);
	}

	public ArrayList<Object> getData() {
		return mData;
	}

	/**
	 * 刷新一个会话的未读条数和最后一条消息；position 为 -1 时不指定行，整个列表重画。
	 */
	public void getUnreadMsgAndLastMsg(IepChatList.Body body, int position) {
		getUnreadMsgAndLastMsg(body);
	}
}
