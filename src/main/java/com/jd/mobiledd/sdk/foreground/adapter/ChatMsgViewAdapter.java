package com.jd.mobiledd.sdk.foreground.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.Fragment.ChatFragment;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.EnumMessageDirection;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.ui.activity.ActivityImagePreview;
import com.jd.mobiledd.sdk.ui.adapter.HistoryMsgViewAdapter;
import com.jd.mobiledd.sdk.ui.audio.AudioPlayUI;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;
import com.jd.mobiledd.sdk.utils.SmileyParser;
import com.weltetia.dd.R;

import java.io.File;
import java.util.List;

/**
 * 聊天页面（ChatFragment）的消息列表：发出的消息（TcpUpAsk）在右边，收到的（TcpDownAnswer）在左边，
 * 文本、图片、语音各用一种布局。
 */
public class ChatMsgViewAdapter extends BaseAdapter {

	private static final int TYPE_LEFT_TEXT = 0;
	private static final int TYPE_RIGHT_TEXT = 1;
	private static final int TYPE_LEFT_IMAGE = 2;
	private static final int TYPE_RIGHT_IMAGE = 3;
	private static final int TYPE_LEFT_VOICE = 4;
	private static final int TYPE_RIGHT_VOICE = 5;

	private final Activity mContext;
	private final ChatFragment mChatFragment;
	private final ListView mListView;
	private List<Object> coll;
	private final ForegroundPacketListenerBroadcast mPacketBroadcast;
	private final LinearLayout speekModeLl;
	private final TextView speekModeTv;
	private final boolean waiterIsPop;
	private final int popWaiterStatus;
	private final LayoutInflater mInflater;
	/** 列表拖动时暂停加载图片 */
	private boolean mGifPicPause;

	public ChatMsgViewAdapter(Activity context, ChatFragment chatFragment, ListView lv, List<Object> coll,
			ForegroundPacketListenerBroadcast packetBroadcast, LinearLayout speekModeLl, TextView speekModeTv,
			boolean waiterIsPop, int popWaiterStatus) {
		this.mContext = context;
		this.mChatFragment = chatFragment;
		this.mListView = lv;
		this.coll = coll;
		this.mPacketBroadcast = packetBroadcast;
		this.speekModeLl = speekModeLl;
		this.speekModeTv = speekModeTv;
		this.waiterIsPop = waiterIsPop;
		this.popWaiterStatus = popWaiterStatus;
		this.mInflater = LayoutInflater.from(context);
	}

	public void addEntity(Object entity) {
		coll.add(entity);
		notifyDataSetChanged();
	}

	public void clear() {
		coll.clear();
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged(List<Object> items) {
		this.coll = items;
		notifyDataSetChanged();
	}

	public void setGifPicPause(boolean pause) {
		mGifPicPause = pause;
		if (!pause) {
			notifyDataSetChanged();
		}
	}

	/** 按消息id更新发送状态（EnumMessageSendStatus 的值） */
	public void setMsgState(String msgId, int state) {
		if (msgId == null) {
			return;
		}
		for (Object o : coll) {
			if (!(o instanceof BaseMessage)) {
				continue;
			}
			BaseMessage m = (BaseMessage) o;
			if (!msgId.equals(m.msg_id) && !msgId.equals(m.id)) {
				continue;
			}
			if (o instanceof ChatMessage) {
				((ChatMessage) o).messageSendStatus = EnumMessageSendStatus.valueOf(state);
			} else if (o instanceof TcpUpAsk) {
				((TcpUpAsk) o).verForDBorUi.msg_send_state = state;
			}
		}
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

	@Override
	public int getViewTypeCount() {
		return 6;
	}

	private static boolean isSend(Object o) {
		if (o instanceof TcpUpAsk) {
			return true;
		}
		if (o instanceof ChatMessage) {
			return ((ChatMessage) o).msg_direction == EnumMessageDirection.SEND;
		}
		return false;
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

	@Override
	public int getItemViewType(int position) {
		Object o = coll.get(position);
		boolean send = isSend(o);
		TcpChatMessageBody body = bodyOf(o);
		String type = body == null ? null : body.type;
		if ("image".equals(type)) {
			return send ? TYPE_RIGHT_IMAGE : TYPE_LEFT_IMAGE;
		} else if ("voice".equals(type)) {
			return send ? TYPE_RIGHT_VOICE : TYPE_LEFT_VOICE;
		}
		return send ? TYPE_RIGHT_TEXT : TYPE_LEFT_TEXT;
	}

	private int layoutOf(int viewType) {
		switch (viewType) {
		case TYPE_RIGHT_TEXT:
			return R.layout.jd_dongdong_sdk_chat_text_right_layout;
		case TYPE_LEFT_IMAGE:
			return R.layout.jd_dongdong_sdk_chat_image_left_layout;
		case TYPE_RIGHT_IMAGE:
			return R.layout.jd_dongdong_sdk_chat_image_right_layout;
		case TYPE_LEFT_VOICE:
			return R.layout.jd_dongdong_sdk_chat_voice_left_layout;
		case TYPE_RIGHT_VOICE:
			return R.layout.jd_dongdong_sdk_chat_voice_right_layout;
		default:
			return R.layout.jd_dongdong_sdk_chat_text_left_layout;
		}
	}

	static class ViewHolder {
		TextView msgTime;
		ImageView headIcon;
		TextView text;
		ImageView image;
		TextView voiceTime;
	}

	/** 文本内容：新写法在 content，旧写法在 msgtext.D */
	static String textOf(TcpChatMessageBody body) {
		if (body.content != null) {
			return body.content;
		}
		return body.msgtext == null ? null : body.msgtext.D;
	}

	private static boolean isLocalFile(String path) {
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int viewType = getItemViewType(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(layoutOf(viewType), parent, false);
			holder = new ViewHolder();
			holder.msgTime = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_msg_time);
			View head = convertView.findViewById(R.id.jd_dongdong_sdk_user_head);
			holder.headIcon = (ImageView) (head != null ? head : convertView.findViewById(R.id.jd_dongdong_sdk_vender_head));
			holder.text = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_common_text);
			holder.image = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_iv_chatimage);
			holder.voiceTime = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_audio_play_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Object o = coll.get(position);
		final BaseMessage msg = (BaseMessage) o;
		final TcpChatMessageBody body = bodyOf(o);
		if (holder.msgTime != null) {
			Object prev = position > 0 ? coll.get(position - 1) : null;
			String pre = prev instanceof BaseMessage ? ((BaseMessage) prev).datetime : null;
			boolean close = DateUtils.compareDatetimeBetween5Minutes(pre, msg.datetime);
			holder.msgTime.setVisibility(close ? View.GONE : View.VISIBLE);
			holder.msgTime.setText(DateUtils.getDisplayDateTime(msg.datetime, true));
		}
		if (holder.headIcon != null) {
			holder.headIcon.setImageResource(isSend(o) ? R.drawable.jd_dongdong_sdk_user_head
					: R.drawable.jd_dongdong_sdk_waiter_head);
		}
		if (body == null) {
			if (holder.text != null) {
				holder.text.setText("");
			}
			return convertView;
		}
		if (holder.text != null) {
			String content = textOf(body);
			holder.text.setText(content == null ? "" : SmileyParser.getInstance().addSmileySpans(content));
		}
		if (holder.image != null && (viewType == TYPE_LEFT_IMAGE || viewType == TYPE_RIGHT_IMAGE)) {
			final String local = o instanceof ChatMessage ? ((ChatMessage) o).file_path : null;
			if (!mGifPicPause) {
				if (isLocalFile(local)) {
					ImageLoaderUtils.displayLocalImage(mContext, local, holder.image,
							R.drawable.jd_dongdong_sdk_default_download_icon);
				} else if (isLocalFile(body.content)) {
					ImageLoaderUtils.displayLocalImage(mContext, body.content, holder.image,
							R.drawable.jd_dongdong_sdk_default_download_icon);
				} else {
					ImageLoaderUtils.displayImage(mContext,
							!TextUtils.isEmpty(body.thumbnail) ? body.thumbnail : body.url, holder.image,
							R.drawable.jd_dongdong_sdk_default_download_icon);
				}
			}
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityImagePreview.ImageInfo info = new ActivityImagePreview.ImageInfo(body.url, local,
							msg.id, msg.datetime, null, null);
					HistoryMsgViewAdapter.showActivityImagePreview(mContext, info, 0,
							viewType == TYPE_RIGHT_IMAGE ? "send" : "rec");
				}
			});
		}
		if (holder.voiceTime != null) {
			holder.voiceTime.setText(body.duration + "\"");
		}
		if (holder.image != null && (viewType == TYPE_LEFT_VOICE || viewType == TYPE_RIGHT_VOICE)) {
			final ImageView voiceIv = holder.image;
			voiceIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String local = o instanceof ChatMessage ? ((ChatMessage) o).file_path : body.content;
					String path = isLocalFile(local) ? local : body.url;
					new AudioPlayUI(mContext, viewType == TYPE_LEFT_VOICE, path, voiceIv).startPlay();
				}
			});
		}
		return convertView;
	}
}
