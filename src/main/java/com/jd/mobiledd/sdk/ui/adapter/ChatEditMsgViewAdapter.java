package com.jd.mobiledd.sdk.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.message.EnumMessageDirection;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.SmileyParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑（删除）聊天记录时的消息列表：每条消息前有勾选框，勾选的消息id放入 delList。
 * null 项是顶部"加载更多"的占位。
 */
public class ChatEditMsgViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = ChatEditMsgViewAdapter.class.getSimpleName();
    private static final int TYPE_LOADING = 0;
    private static final int TYPE_MESSAGE = 1;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final Activity mActivity;
    private final List<Object> mItems;
    private final ArrayList<String> mDelList;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mFooterEnabled;
    private OnItemClickListener mOnItemClickListener;

    public ChatEditMsgViewAdapter(Activity activity, RecyclerView recyclerView, List<Object> items, ArrayList<String> delList) {
        mActivity = activity;
        mItems = items;
        mDelList = delList;
    }

    public void enableFooter(boolean enable) {
        mFooterEnabled = enable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getCount() {
        return mItems.size();
    }

    public void notifyDataSetChanged(List<Object> items) {
        if (items != mItems) {
            mItems.clear();
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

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

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) instanceof ChatMessage ? TYPE_MESSAGE : TYPE_LOADING;
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView time;
        final TextView content;

        Holder(View v, CheckBox check, TextView time, TextView content) {
            super(v);
            this.check = check;
            this.time = time;
            this.content = content;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        CheckBox check = new CheckBox(parent.getContext());
        LinearLayout texts = new LinearLayout(parent.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView time = new TextView(parent.getContext());
        TextView content = new TextView(parent.getContext());
        texts.addView(time);
        texts.addView(content);
        row.addView(check);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (viewType == TYPE_LOADING) {
            check.setVisibility(View.GONE);
            content.setText("正在加载...");
        }
        return new Holder(row, check, time, content);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object o = mItems.get(position);
        if (!(o instanceof ChatMessage)) {
            return;
        }
        final ChatMessage msg = (ChatMessage) o;
        final Holder holder = (Holder) viewHolder;
        holder.time.setText((msg.msg_direction == EnumMessageDirection.SEND ? "我 " : "客服 ")
                + DateUtils.getDisplayDateTime(msg.datetime, true));
        String type = msg.body == null ? null : msg.body.type;
        if (msg.body == null) {
            holder.content.setText("");
        } else if (type == null || "text".equals(type) || "common".equals(type) || "jimi".equals(type)) {
            holder.content.setText(msg.body.content == null ? "" : SmileyParser.getInstance().addSmileySpans(msg.body.content));
        } else if ("image".equals(type)) {
            holder.content.setText("[图片]");
        } else if ("voice".equals(type)) {
            holder.content.setText("[语音]");
        } else if ("file".equals(type)) {
            holder.content.setText("[文件] " + msg.body.name);
        } else {
            holder.content.setText("[链接] " + (msg.body.title == null ? msg.body.url : msg.body.title));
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
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.check.toggle();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                return true;
            }
        });
    }
}
