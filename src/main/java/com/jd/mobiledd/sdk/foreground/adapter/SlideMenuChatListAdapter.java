package com.jd.mobiledd.sdk.foreground.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;
import com.jd.mobiledd.sdk.utils.SmileyParser;
import com.weltetia.dd.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面侧滑菜单里的会话列表：每个会话（IepChatList.Body）显示头像、昵称、最后一条消息、时间和未读条数。
 */
public class SlideMenuChatListAdapter extends BaseAdapter {

	private final Activity mContext;
	private final ListView mListView;
	private final LayoutInflater mInflater;
	private List<Object> items = new ArrayList<Object>();

	public SlideMenuChatListAdapter(Activity context, ListView lv) {
		this.mContext = context;
		this.mListView = lv;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setItems(List<Object> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/** 从数据库取每个会话的未读条数和最后一条消息 */
	public void getUnreadMsgAndLastMsg() {
		for (Object o : items) {
			fillUnreadAndLast((IepChatList.Body) o);
		}
		notifyDataSetChanged();
	}

	/** 只刷新一个会话的未读条数和最后一条消息 */
	public void getUnreadMsgAndLastMsg(IepChatList.Body body) {
		fillUnreadAndLast(body);
		notifyDataSetChanged();
	}

	private void fillUnreadAndLast(IepChatList.Body body) {
		if (body == null || TextUtils.isEmpty(body.id)) {
			return;
		}
		String pin = ForegroundAppSetting.getInst().mgPin;
		ChatMessageDao dao = ChatMessageDao.getInst();
		body.unReadMsgNum = dao.getUnreadChatMsgNumber_chatList(pin, body.id);
		Object last = dao.getRecentChatMsg(pin, body.id);
		if (last instanceof ChatMessage) {
			ChatMessage msg = (ChatMessage) last;
			String type = msg.body == null ? null : msg.body.type;
			if ("image".equals(type)) {
				body.text = "[图片]";
			} else if ("voice".equals(type)) {
				body.text = "[语音]";
			} else {
				body.text = msg.body == null ? "" : ChatMsgViewAdapter.textOf(msg.body);
			}
			body.cs = body.text == null ? "" : SmileyParser.getInstance().addSmileySpans(body.text);
			body.datetime = msg.datetime;
		}
	}

	/** 头像在显示时按 avatarLocal（本地文件）或 avatar（网址）加载，这里让列表重新加载一遍 */
	public void startDownloadBitmap() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView content;
		TextView time;
		TextView unread;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.jd_dongdong_sdk_chat_list_msg, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.chat_list_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.chat_list_name);
			holder.content = (TextView) convertView.findViewById(R.id.chat_list_content);
			holder.time = (TextView) convertView.findViewById(R.id.chat_list_time);
			holder.unread = (TextView) convertView.findViewById(R.id.chat_list_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IepChatList.Body body = (IepChatList.Body) items.get(position);
		String name = body.nickname;
		if ("jdserver.com".equals(body.id)) {
			name = mContext.getString(R.string.jd_dongdong_sdk_jd_waiter);
		} else if (TextUtils.isEmpty(name)) {
			name = !TextUtils.isEmpty(body.venderName) ? body.venderName : body.id;
		}
		holder.name.setText(name);
		holder.content.setText(body.cs != null ? body.cs : (body.text == null ? "" : body.text));
		holder.time.setText(TextUtils.isEmpty(body.datetime) ? "" : DateUtils.getDisplayDateTime(body.datetime, false));
		if (body.unReadMsgNum > 0) {
			holder.unread.setVisibility(View.VISIBLE);
			holder.unread.setText(body.unReadMsgNum > 99 ? "99+" : String.valueOf(body.unReadMsgNum));
		} else {
			holder.unread.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(body.avatarLocal) && new File(body.avatarLocal).exists()) {
			ImageLoaderUtils.displayLocalImage(mContext, body.avatarLocal, holder.avatar,
					R.drawable.jd_dongdong_sdk_waiter_head);
		} else if (!TextUtils.isEmpty(body.avatar)) {
			ImageLoaderUtils.displayImage(mContext, body.avatar, holder.avatar, R.drawable.jd_dongdong_sdk_waiter_head);
		} else {
			holder.avatar.setImageResource(R.drawable.jd_dongdong_sdk_waiter_head);
		}
		return convertView;
	}
}
