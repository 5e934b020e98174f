package com.jd.mobiledd.sdk.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.db.ProtocolConvertBeanUtils;
import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.db.dao.LastMessageDao;
import com.jd.mobiledd.sdk.http.base.HttpTaskExecutor;
import com.jd.mobiledd.sdk.http.protocol.TBitmapUploader;
import com.jd.mobiledd.sdk.message.EnumMessageDirection;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.ui.Fragment.FragmentChatMsgLongClick;
import com.jd.mobiledd.sdk.ui.activity.ActivityChatting;
import com.jd.mobiledd.sdk.ui.activity.ActivityImagePreview;
import com.jd.mobiledd.sdk.ui.audio.AudioPlayUI;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.SharePreferenceUtil;
import com.jd.mobiledd.sdk.utils.SmileyParser;

import java.io.File;
import java.util.List;

/**
 * 聊天界面的消息列表。null 项是顶部"加载更多"的占位。
 * 自己发出的图片/语音消息加入列表时，若文件还在本地，先上传文件，得到地址后再经 TCP 发出消息。
 */
public class ChatMsgViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = ChatMsgViewAdapter.class.getSimpleName();

    private static final int TYPE_LOADING = 0;
    private static final int TYPE_LEFT_TEXT = 1;
    private static final int TYPE_RIGHT_TEXT = 2;
    private static final int TYPE_LEFT_IMAGE = 3;
    private static final int TYPE_RIGHT_IMAGE = 4;
    private static final int TYPE_LEFT_VOICE = 5;
    private static final int TYPE_RIGHT_VOICE = 6;
    private static final int TYPE_LEFT_FILE = 7;
    private static final int TYPE_LEFT_LINK = 8;
    private static final int TYPE_RIGHT_LINK = 9;
    private static final int TYPE_SYSTEM = 10;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final ActivityChatting mActivity;
    private final RecyclerView mRecyclerView;
    private final List<Object> mItems;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mFooterEnabled;
    private OnItemClickListener mOnItemClickListener;
    private String mTmpVenderId;

    public ChatMsgViewAdapter(ActivityChatting activity, RecyclerView recyclerView, List<Object> items) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        mItems = items;
    }

    public void enableFooter(boolean enable) {
        mFooterEnabled = enable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setmTmpVenderId(String venderId) {
        mTmpVenderId = venderId;
    }

    public List<Object> getItems() {
        return mItems;
    }

    public int getCount() {
        return mItems.size();
    }

    /** 可在任意线程调用：在主线程加入并刷新；需要上传的文件消息随即开始上传 */
    public void addEntity(final ChatMessage entity) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mItems.add(entity);
                notifyItemInserted(mItems.size() - 1);
                if (needUpload(entity)) {
                    uploadBitmapMessage(entity);
                }
            }
        });
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(List<Object> items) {
        if (items != mItems) {
            mItems.clear();
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** 按消息id更新发送状态 */
    public void setMsgState(final String msgId, final int state) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mItems.size(); i++) {
                    Object o = mItems.get(i);
                    if (o instanceof ChatMessage && msgId != null && msgId.equals(((ChatMessage) o).id)) {
                        ((ChatMessage) o).messageSendStatus = EnumMessageSendStatus.valueOf(state);
                        notifyItemChanged(i);
                    }
                }
            }
        });
    }

    private static boolean isLocalFile(String path) {
        return !TextUtils.isEmpty(path) && !path.startsWith("http") && new File(path).exists();
    }

    private boolean needUpload(ChatMessage msg) {
        return msg.msg_direction == EnumMessageDirection.SEND && msg.body != null
                && msg.messageSendStatus == EnumMessageSendStatus.MSG_SENDING
                && ("image".equals(msg.body.type) || "voice".equals(msg.body.type))
                && isLocalFile(msg.body.url);
    }

    /**
     * 上传消息的本地文件，成功后把地址写入消息并发出；失败时标为发送失败。
     */
    public void uploadBitmapMessage(final ChatMessage chatMessage) {
        String path = chatMessage.body == null ? null : chatMessage.body.url;
        if (chatMessage.bitmapUploader == null || !isLocalFile(path)) {
            String local = isLocalFile(path) ? path : !TextUtils.isEmpty(chatMessage.file_path) ? chatMessage.file_path : chatMessage.thumbnailPath;
            chatMessage.bitmapUploader = new TBitmapUploader(local);
        }
        chatMessage.bitmapUploader.setOnUploadListener(new TBitmapUploader.OnUploadListener() {
            @Override
            public void onSuccess(String url) {
                chatMessage.body.url = url;
                if ("image".equals(chatMessage.body.type)) {
                    chatMessage.body.content = url;
                    chatMessage.body.thumbnail = url;
                }
                ChatMessageDao.getInst().updateChatMsg(chatMessage.id, chatMessage);
                TcpUpAsk tcpUpAsk = ProtocolConvertBeanUtils.convertChatMessage2TcpUpAsk(chatMessage);
                ServiceManager.getInst().sendMessage(tcpUpAsk);
            }

            @Override
            public void onFailure(Exception e) {
                chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_FAILED;
                ChatMessageDao.getInst().updateChatMsgSendState(chatMessage.id, chatMessage.mid,
                        EnumMessageSendStatus.MSG_FAILED.value());
                LastMessageDao.getInst().updateChatListItemMsgStatus(UserInfo.getInst().mPin,
                        chatMessage.to == null ? null : chatMessage.to.pin, EnumMessageSendStatus.MSG_FAILED.value());
                setMsgState(chatMessage.id, EnumMessageSendStatus.MSG_FAILED.value());
            }
        });
        HttpTaskExecutor.getInstance().execute(chatMessage.bitmapUploader);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object o = mItems.get(position);
        if (!(o instanceof ChatMessage) || ((ChatMessage) o).body == null) {
            return TYPE_LOADING;
        }
        ChatMessage msg = (ChatMessage) o;
        String type = msg.body.type == null ? "text" : msg.body.type;
        boolean send = msg.msg_direction == EnumMessageDirection.SEND;
        if ("common".equals(type) || "jimi".equals(type) || "eva".equals(type)) {
            return TYPE_SYSTEM;
        } else if ("image".equals(type)) {
            return send ? TYPE_RIGHT_IMAGE : TYPE_LEFT_IMAGE;
        } else if ("voice".equals(type)) {
            return send ? TYPE_RIGHT_VOICE : TYPE_LEFT_VOICE;
        } else if ("file".equals(type)) {
            return TYPE_LEFT_FILE;
        } else if ("link".equals(type)) {
            return send ? TYPE_RIGHT_LINK : TYPE_LEFT_LINK;
        }
        return send ? TYPE_RIGHT_TEXT : TYPE_LEFT_TEXT;
    }

    private static int layoutOf(int viewType) {
        switch (viewType) {
            case TYPE_LEFT_TEXT:
                return R.layout.jd_dongdong_sdk_chat_text_left_layout;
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
            case TYPE_LEFT_FILE:
                return R.layout.jd_dongdong_sdk_chat_file_left_layout;
            case TYPE_LEFT_LINK:
                return R.layout.jd_dongdong_sdk_chat_link_left_layout;
            case TYPE_RIGHT_LINK:
                return R.layout.jd_dongdong_sdk_chat_link_right_layout;
            case TYPE_SYSTEM:
                return R.layout.jd_dongdong_sdk_chat_common_layout;
            default:
                return R.layout.jd_dongdong_sdk_progress_item;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutOf(viewType), parent, false);
        return new Holder(view);
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final TextView msgTime;
        final ImageView headIcon;
        final TextView text;
        final ImageView image;
        final TextView voiceTime;
        final TextView fileName;
        final TextView fileSize;
        final TextView linkTitle;
        final TextView linkDesc;
        final ImageView linkImage;
        final View sendState;

        Holder(View v) {
            super(v);
            msgTime = (TextView) v.findViewById(R.id.jd_dongdong_sdk_msg_time);
            View head = v.findViewById(R.id.jd_dongdong_sdk_user_head);
            headIcon = (ImageView) (head != null ? head : v.findViewById(R.id.jd_dongdong_sdk_vender_head));
            text = (TextView) v.findViewById(R.id.jd_dongdong_sdk_common_text);
            image = (ImageView) v.findViewById(R.id.jd_dongdong_sdk_iv_chatimage);
            voiceTime = (TextView) v.findViewById(R.id.jd_dongdong_sdk_audio_play_time);
            fileName = (TextView) v.findViewById(R.id.jd_dongdong_sdk_file_name);
            fileSize = (TextView) v.findViewById(R.id.jd_dongdong_sdk_file_size);
            linkTitle = (TextView) v.findViewById(R.id.jd_dongdong_sdk_link_title);
            linkDesc = (TextView) v.findViewById(R.id.jd_dongdong_sdk_link_desc);
            linkImage = (ImageView) v.findViewById(R.id.jd_dongdong_sdk_link_image);
            sendState = v.findViewById(R.id.jd_dongdong_sdk_msg_send_state);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Object o = mItems.get(position);
        if (!(o instanceof ChatMessage) || ((ChatMessage) o).body == null) {
            return;
        }
        final ChatMessage msg = (ChatMessage) o;
        final Holder holder = (Holder) viewHolder;
        final int viewType = getItemViewType(position);
        if (holder.msgTime != null) {
            String pre = position > 0 && mItems.get(position - 1) instanceof ChatMessage ? ((ChatMessage) mItems.get(position - 1)).datetime : null;
            boolean close = DateUtils.compareDatetimeBetween5Minutes(pre, msg.datetime);
            holder.msgTime.setVisibility(close ? View.GONE : View.VISIBLE);
            holder.msgTime.setText(DateUtils.getDisplayDateTime(msg.datetime, true));
        }
        if (holder.headIcon != null) {
            if (msg.msg_direction == EnumMessageDirection.SEND) {
                ImageLoaderUtils.displayImage(mActivity, SharePreferenceUtil.getInstance().getString("m_user_avatar" + UserInfo.getInst().mPin),
                        holder.headIcon, R.drawable.jd_dongdong_sdk_user_head);
            } else {
                holder.headIcon.setImageResource(R.drawable.jd_dongdong_sdk_waiter_head);
            }
        }
        if (holder.text != null) {
            String content = msg.body.content;
            holder.text.setText(content == null ? "" : SmileyParser.getInstance().addSmileySpans(content));
        }
        if (holder.image != null && (viewType == TYPE_LEFT_IMAGE || viewType == TYPE_RIGHT_IMAGE)) {
            String local = !TextUtils.isEmpty(msg.thumbnailPath) ? msg.thumbnailPath : msg.file_path;
            if (isLocalFile(local)) {
                ImageLoaderUtils.displayLocalImage(mActivity, local, holder.image, R.drawable.jd_dongdong_sdk_default_download_icon);
            } else {
                ImageLoaderUtils.displayImage(mActivity, msg.body.url, holder.image, R.drawable.jd_dongdong_sdk_default_download_icon);
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityImagePreview.ImageInfo info = new ActivityImagePreview.ImageInfo(msg.body.url, msg.file_path,
                            msg.id, msg.datetime, msg.thumbnailPath, null);
                    HistoryMsgViewAdapter.showActivityImagePreview(mActivity, info, 0, viewType == TYPE_RIGHT_IMAGE ? "send" : "rec");
                }
            });
        }
        if (holder.voiceTime != null) {
            holder.voiceTime.setText(msg.body.duration + "\"");
        }
        if (holder.image != null && (viewType == TYPE_LEFT_VOICE || viewType == TYPE_RIGHT_VOICE)) {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = isLocalFile(msg.file_path) ? msg.file_path : msg.body.url;
                    new AudioPlayUI(mActivity, viewType == TYPE_LEFT_VOICE, path, holder.image);
                }
            });
        }
        if (holder.fileName != null) {
            holder.fileName.setText(msg.body.name);
        }
        if (holder.linkTitle != null) {
            holder.linkTitle.setText(msg.body.title);
        }
        if (holder.linkDesc != null) {
            holder.linkDesc.setText(msg.body.desc);
        }
        if (holder.linkImage != null) {
            ImageLoaderUtils.displayImage(mActivity, msg.body.image, holder.linkImage, R.drawable.jd_dongdong_sdk_default_download_icon);
        }
        if (holder.sendState != null) {
            holder.sendState.setVisibility(msg.messageSendStatus == EnumMessageSendStatus.MSG_FAILED ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(v, pos);
                }
                if (viewType != TYPE_SYSTEM && pos >= 0) {
                    FragmentChatMsgLongClick dialog = new FragmentChatMsgLongClick(msg, pos, mActivity, ChatMsgViewAdapter.this, mRecyclerView);
                    dialog.show(mActivity.getSupportFragmentManager(), FragmentChatMsgLongClick.class.getName());
                }
                return true;
            }
        });
        Log.d(TAG, "onBindViewHolder() >>> " + position);
    }
}
