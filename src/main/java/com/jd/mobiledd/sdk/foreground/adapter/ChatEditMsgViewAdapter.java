package com.jd.mobiledd.sdk.foreground.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.Fragment.ChatEditFragment;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.EnumMessageDirection;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.SmileyParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑聊天记录（ChatEditFragment）的消息列表：每条消息前有一个勾选框，勾中的消息id放进 delList，
 * 删除时由 ChatEditFragment 交给数据库。
 */
public class ChatEditMsgViewAdapter extends BaseAdapter {

	private final Activity mContext;
	private final ChatEditFragment mFragment;
	private final ListView mListView;
	private List<Object> coll;
	private final ForegroundPacketListenerBroadcast mPacketBroadcast;
	private final ArrayList<String> mDelList;

	public ChatEditMsgViewAdapter(Activity context, ChatEditFragment fragment, ListView lv, List<Object> coll,
			ForegroundPacketListenerBroadcast packetBroadcast, ArrayList<String> delList) {
		this.mContext = context;
		this.mFragment = fragment;
		this.mListView = lv;
		this.coll = coll;
		this.mPacketBroadcast = packetBroadcast;
		this.mDelList = delList;
	}

	public void notifyDataSetChanged(List<Object> items) {
		this.coll = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return coll.size();
	}

	@Override
	public Object getItem(int position) {
		return coll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		CheckBox check;
		TextView time;
		TextView content;
	}

	private static TcpChatMessageBody bodyOf(Object o) {
		if (o instanceof TcpUpAsk) {
			return ((TcpUpAsk) o).body;
		} else if (o instanceof TcpDownAnswer) {
			return ((TcpDownAnswer) o).body;
		} else if (o instanceof ChatMessage) {
			return ((ChatMessage) o).body;
		}
		return null;
	}

	private static boolean isSend(Object o) {
		if (o instanceof ChatMessage) {
			return ((ChatMessage) o).msg_direction == EnumMessageDirection.SEND;
		}
		return o instanceof TcpUpAsk;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(mContext);
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			row.setOrientation(LinearLayout.HORIZONTAL);
			int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			holder = new ViewHolder();
			holder.check = new CheckBox(mContext);
			holder.check.setFocusable(false);
			LinearLayout texts = new LinearLayout(mContext);
			texts.setOrientation(LinearLayout.VERTICAL);
			holder.time = new TextView(mContext);
			holder.content = new TextView(mContext);
			texts.addView(holder.time);
			texts.addView(holder.content);
			row.addView(holder.check);
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Object o = coll.get(position);
		final BaseMessage msg = (BaseMessage) o;
		TcpChatMessageBody body = bodyOf(o);
		holder.time.setText((isSend(o) ? "我 " : "客服 ") + DateUtils.getDisplayDateTime(msg.datetime, true));
		String type = body == null ? null : body.type;
		if (body == null) {
			holder.content.setText("");
		} else if ("image".equals(type)) {
			holder.content.setText("[图片]");
		} else if ("voice".equals(type)) {
			holder.content.setText("[语音]");
		} else {
			String text = ChatMsgViewAdapter.textOf(body);
			holder.content.setText(text == null ? "" : SmileyParser.getInstance().addSmileySpans(text));
		}
		holder.check.setOnCheckedChangeListener(null);
		holder.check.setChecked(mDelList.contains(msg.id));
		holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (!mDelList.contains(msg.id)) {
						mDelList.add(msg.id);
					}
				} else {
					mDelList.remove(msg.id);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.check.toggle();
			}
		});
		return convertView;
	}
}
