/*
 * Shows a dialog listing the actions for one long-pressed chat message and carries out the one the
 * user picks: resend, copy, delete or edit. The constructor receives the message, its index in the
 * adapter's item list, the chatting activity, the adapter and the recycler view. onCreate picks a
 * string array of action labels from the message body type and its send state and turns it into
 * list rows. onCreateDialog binds those rows to a ListView, and onItemClick maps the clicked row
 * index to an action. Database writes go through DBTaskExecutor, while the adapter's list is
 * changed directly on the calling thread.
 */
package com.jd.mobiledd.sdk.ui.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.ThreadPool.DBTaskExecutor;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.db.ProtocolConvertBeanUtils;
import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.db.dao.LastMessageDao;
import com.jd.mobiledd.sdk.message.EnumMessageDirection;
import com.jd.mobiledd.sdk.message.EnumMessageReadStatus;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.UIHelper;
import com.jd.mobiledd.sdk.ui.activity.ActivityChatting;
import com.jd.mobiledd.sdk.ui.adapter.ChatMsgViewAdapter;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.NetUtil;
import com.jd.mobiledd.sdk.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 长按消息的功能列表
 */
@SuppressLint("ValidFragment")
public class FragmentChatMsgLongClick extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Tag passed to Log for the copy and resend branches.
     */
    private static final String TAG = FragmentChatMsgLongClick.class.getSimpleName();

    /**
     * Shows one row per entry of mListData; its item clicks arrive in onItemClick.
     */
    private ListView mListView; //功能列表
    private Button mCancle;  //取消
    /**
     * One map per action label, each holding only the key "MSG_NAME", which the SimpleAdapter in
     * onCreateDialog binds to the row's text view.
     */
    private ArrayList<Map<String, Object>> mListData;
    /**
     * Action labels from a resource array; onItemClick's switch cases assume the entries come in
     * this array's order, so reordering the array changes which action a row runs.
     */
    private String[] mItem;
    /**
     * The long-pressed message; its body type and send status decide both the labels and the
     * branch taken in onItemClick.
     */
    private ChatMessage mChatMessage;
    /**
     * Index of the message in the adapter's item list, used to remove it on resend or delete.
     */
    private int mPosition;
    /**
     * The WeakReference is dereferenced at once, so this field holds an ordinary reference to the
     * activity.
     */
    private ActivityChatting mActivityChatting;
    /**
     * Adapter whose getItems() list is changed in place by delete and resend and then refreshed
     * with notifyDataSetChanged.
     */
    private ChatMsgViewAdapter mChatAdapter;
    /**
     * Scrolled to the end after a resend so the new outgoing message is visible.
     */
    private RecyclerView mRecyclerView;

    /**
     * Leaves every field null; onCreate then builds no rows and onCreateDialog falls back to an
     * empty list, so no item can be clicked.
     */
    public FragmentChatMsgLongClick() {
    }

    /**
     * Stores the arguments as passed; all later actions work on these references.
     */
    public FragmentChatMsgLongClick(ChatMessage chatMessage, int position,
                                    ActivityChatting activityChatting, ChatMsgViewAdapter chatMsgViewAdapter,
                                    RecyclerView recyclerView) {
        this.mChatMessage = chatMessage;
        this.mPosition = position;
        this.mActivityChatting = new WeakReference<ActivityChatting>(activityChatting).get();
        this.mChatAdapter = chatMsgViewAdapter;
        this.mRecyclerView = recyclerView;
    }

    /**
     * Adds nothing to the superclass behavior.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Chooses the label array: a message that both failed to send and has direction SEND gets the
     * "default_" array of its type (text, image or voice), while any other message gets the plain
     * one. For example, a failed outgoing image uses default_image_function, and a received image
     * uses image_function. A null message, a null body or any other type leaves mItem and
     * mListData null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mChatMessage != null && mChatMessage.body != null) {
            if ("text".equals(mChatMessage.body.type)) {
                if (mChatMessage.messageSendStatus.value() == EnumMessageSendStatus.MSG_FAILED.value() && mChatMessage.msg_direction == EnumMessageDirection.SEND) {
                    mItem = getResources().getStringArray(R.array.default_text_function);
                } else {
                    mItem = getResources().getStringArray(R.array.text_function);
                }
            } else if ("image".equals(mChatMessage.body.type)) {
                if (mChatMessage.messageSendStatus.value() == EnumMessageSendStatus.MSG_FAILED.value() && mChatMessage.msg_direction == EnumMessageDirection.SEND) {
                    mItem = getResources().getStringArray(R.array.default_image_function);
                } else {
                    mItem = getResources().getStringArray(R.array.image_function);
                }
            } else if ("voice".equals(mChatMessage.body.type)) {
                if (mChatMessage.messageSendStatus.value() == EnumMessageSendStatus.MSG_FAILED.value() && mChatMessage.msg_direction == EnumMessageDirection.SEND) {
                    mItem = getResources().getStringArray(R.array.default_audio_function);
                } else {
                    mItem = getResources().getStringArray(R.array.audio_function);
                }
            }

            if (mItem != null) {
                mListData = new ArrayList<Map<String, Object>>();
                for (String item : mItem) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("MSG_NAME", item);
                    mListData.add(data);
                }
            }
        }
    }

    /**
     * Builds a plain Dialog with the custom style and layout instead of a framework alert dialog.
     * It wires the cancel button to onClick and the list to onItemClick. A null mListData is
     * replaced by an empty list so the SimpleAdapter always gets a list.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        Dialog dialog = new Dialog(activity, R.style.CustomProgressDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.jd_dongdong_sdk_chat_text_function_dailog);
        mCancle = (Button) dialog.findViewById(R.id.jd_dongdong_sdk_lv_text_btn);
        mCancle.setOnClickListener(this);

        mListView = (ListView) dialog.findViewById(R.id.jd_dongdong_sdk_lv_text_function);

        if (mListData == null) {
            mListData = new ArrayList<Map<String, Object>>();
        }
        SimpleAdapter txtFuncAdapter = new SimpleAdapter(getActivity(), mListData, R.layout.jd_dongdong_sdk_chat_text_function_item,
                    new String[]{"MSG_NAME"}, new int[]{R.id.jd_dongdong_sdk_tv_text_func_item_msg});
        mListView.setAdapter(txtFuncAdapter);
        mListView.setOnItemClickListener(this);

        return dialog;
    }

    /**
     * Only the cancel button's id dismisses the dialog; any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.jd_dongdong_sdk_lv_text_btn) {
            getDialog().dismiss();

        }

    }

    /**
     * 创建删除信息DIALOG
     */
    public void createDelMsgDialog(final Activity context, final ChatMessage entity, final int position) {
        // Asks for confirmation before deleting. On OK, the row is deleted by entity.id on the
        // database thread, and the entry at position is removed from the adapter list only if that
        // index is inside the list. The adapter is notified in every case. For example, position 5
        // with 3 items removes nothing from the list but still queues the database delete. Cancel
        // only dismisses the dialog.
        final Dialog dialog = DialogFactory.creatRequestDialog(context, R.layout.jd_dongdong_sdk_common_ok_cancel_dialog);
        dialog.setCanceledOnTouchOutside(true);
        TextView titleTv = (TextView) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_title);
        titleTv.setText(R.string.del_msg_sure);

        Button okTv = (Button) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);
        Button cancelTv = (Button) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog closes before the delete is queued, so a second tap
                // cannot reach this handler while it stays open.
                dialog.dismiss();
                DBTaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        ChatMessageDao.getInst().deleteChatMsg(entity.id);
                    }
                });
                // Guards against an index that went stale after the list changed, which would
                // otherwise throw from remove.
                if (mChatAdapter.getItems() != null && !mChatAdapter.getItems().isEmpty()
                        && position >= 0 && position < mChatAdapter.getItems().size()) {
                    mChatAdapter.getItems().remove(position);
                }
                mChatAdapter.notifyDataSetChanged();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 跳转到编辑页面
     */
    public void goToEditChat() {
        // Collects vendor data from AppSetting and waiter data from the chatting activity into a
        // Bundle under fixed keys and opens the edit screen. This needs mActivityChatting to be
        // non-null.
        Bundle bundle = new Bundle();
        bundle.putString("vendor_id", AppSetting.getInst().mVenderId);
        bundle.putString("vendor_name", AppSetting.getInst().mPopWaiterVendername);
        bundle.putInt("vendor_status", mActivityChatting.mPopWaiterStatus);
        bundle.putString("vendor_app", mActivityChatting.waiterAppId);
        bundle.putInt("vendor_type", mActivityChatting.waiterType);
        UIHelper.showChattingEdit(mActivityChatting, bundle);
    }

    /**
     * Branches on body type and then on whether the send status is MSG_FAILED; within each branch
     * pos is the clicked row index in label order. Each of the three type branches dismisses the
     * dialog after its switch, including after a resend that stopped because there was no network.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        // type=text
        if ("text".equals(mChatMessage.body.type)) {
            // 是发送失败的
            if (EnumMessageSendStatus.MSG_FAILED.value() == mChatMessage.messageSendStatus.value()) {
                // Rows for a failed text message: 0 resend, 1 copy, 2 delete, 3 edit.
                switch (pos) {
                    case 0:// 补发
                        // Without a network only a toast is shown; the failed message stays in the
                        // list and in the database.
                        if (!NetUtil.isNetworkAvailable()) {
                            ToastUtil.showShortToast(R.string.net_interupter);
                            break;
                        }
                        // 在本地列表删掉
                        if (mChatAdapter.getItems() != null && !mChatAdapter.getItems().isEmpty()
                                && mPosition >= 0 && mPosition < mChatAdapter.getItems().size()) {
                            // The failed entry is removed before the new one is appended, so the
                            // retry takes its place at the end of the list instead of appearing
                            // twice.
                            mChatAdapter.getItems().remove(mPosition);
                        }
                        // 在数据库中删除
                        if (!TextUtils.isEmpty(mChatMessage.id)) {
                            // The old row is deleted only when it has an id; an empty id skips the
                            // database step but the list entry is already gone.
                            DBTaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ChatMessageDao.getInst().deleteChatMsg(mChatMessage.id);
                                }
                            });
                        }
                        // Builds a new outgoing request from the old body fields (duration, type,
                        // content, url, thumbnail) and the current session values held by
                        // AppSetting and the activity.
                        TcpUpAsk tcpUpAsk = (TcpUpAsk)MessageFactory.createTcpUpAsk(null, mChatMessage.body.duration, mChatMessage.body.type,
                                mChatMessage.body.content, mChatMessage.body.url, mChatMessage.body.thumbnail,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.groupId, AppSetting.getInst().mVenderId,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.pid, AppSetting.getInst().ipcTransferObject.unifiedEntry.orderId,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.entry, mActivityChatting.waiterAppId, null, null, null);
                        // The bean made from the request is marked read and sending before it is
                        // saved, so the list and database show it as in progress until the send
                        // result arrives.
                        final ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpUpAsk2ChatMessage(tcpUpAsk);
                        chatMessage.messageReadStatus = EnumMessageReadStatus.READ;// 自己发的
                        chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_SENDING;// 正在发

                        // Saves the new message and updates the conversation's last-message entry
                        // with the server time. For text the preview is the body content; the
                        // image and voice branches pass the body url.
                        DBTaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                ChatMessageDao.getInst().saveChatMsg(UserInfo.getInst().mPin, chatMessage);
                                LastMessageDao.getInst().updateChatListItemMsg(UserInfo.getInst().mPin, AppSetting.getInst().mVenderId,
                                        DateUtils.dateToLong(DateUtils.getServerTime()), mChatMessage.body.content, mChatMessage.body.type, chatMessage.messageSendStatus.value());
                            }
                        });

                        // Appends to the end of the list, refreshes, and scrolls to the last
                        // position the adapter reports through getCount.
                        mChatAdapter.getItems().add(chatMessage);
                        mChatAdapter.notifyDataSetChanged();
                        mRecyclerView.smoothScrollToPosition(mChatAdapter.getCount()-1);
                        //发送消息
                        ServiceManager.getInst().sendMessage(tcpUpAsk);
                        break;
                    case 1:// 复制
                        // From API 11 the content ClipboardManager with a plain-text ClipData is
                        // used; older devices use the text ClipboardManager. Any exception is only
                        // logged, so a failed copy closes the dialog without telling the user.
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                ClipboardManager cmb = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("data", mChatMessage.body.content));
                            } else {
                                android.text.ClipboardManager cmb = (android.text.ClipboardManager) getActivity()
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(mChatMessage.body.content);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "------ Exception: ", e);
                        }
                        break;
                    case 2:// 删除
                        // Passes the chatting activity as the dialog context; the non-failed text
                        // branch below passes getActivity() instead.
                        createDelMsgDialog(mActivityChatting, mChatMessage, mPosition);
                        break;
                    case 3:// 编辑
                        goToEditChat();
                        break;
                    default:
                        break;
                }
            } else {
                // Rows for a text message that did not fail: 0 copy, 1 delete, 2 edit.
                switch (pos) {
                    case 0:// 复制
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                // Takes the clipboard service from the stored activity, not from
                                // getActivity() as the failed branch does.
                                ClipboardManager cmb = (ClipboardManager) mActivityChatting.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("data", mChatMessage.body.content));
                            } else {
                                android.text.ClipboardManager cmb = (android.text.ClipboardManager) mActivityChatting
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(mChatMessage.body.content);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "------ Exception: ", e);
                        }
                        break;
                    case 1:// 删除
                        createDelMsgDialog(getActivity(), mChatMessage, mPosition);
                        break;
                    case 2:// 编辑
                        goToEditChat();
                        break;
                    default:
                        break;
                }
            }
            // Closes the action list after whichever text action ran.
            getDialog().dismiss();
        } else if ("image".equals(mChatMessage.body.type)) {
            // 是发送失败的
            if (EnumMessageSendStatus.MSG_FAILED.value() == mChatMessage.messageSendStatus.value()) {
                // Rows for a failed image message: 0 resend, 1 delete, 2 edit.
                switch (pos) {
                    case 0:// 补发
                        if (!NetUtil.isNetworkAvailable()) {
                            Log.d(TAG, "------ ChatMsgViewAdapter.resend  network is not ok");
                            ToastUtil.showShortToast(R.string.net_interupter);
                            // No network: leaves the failed image in place and only shows a toast.
                            break;
                        }
                        // 在本地列表删掉
                        if (mChatAdapter.getItems() != null && !mChatAdapter.getItems().isEmpty()
                                && mPosition >= 0 && mPosition < mChatAdapter.getItems().size()) {
                            // Same bounds-checked removal of the failed entry as in the text
                            // resend.
                            mChatAdapter.getItems().remove(mPosition);
                        }
                        // 在数据库中删除
                        if (!TextUtils.isEmpty(mChatMessage.id)) {
                            // Removes the old image row from the database on the database thread
                            // when it has an id.
                            DBTaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ChatMessageDao.getInst().deleteChatMsg(mChatMessage.id);
                                }
                            });
                        }
                        // Same request construction as the text resend, this time carrying the
                        // image url and thumbnail.
                        TcpUpAsk tcpUpAsk = (TcpUpAsk)MessageFactory.createTcpUpAsk(null, mChatMessage.body.duration, mChatMessage.body.type,
                                mChatMessage.body.content, mChatMessage.body.url, mChatMessage.body.thumbnail,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.groupId, AppSetting.getInst().mVenderId,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.pid, AppSetting.getInst().ipcTransferObject.unifiedEntry.orderId,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.entry, mActivityChatting.waiterAppId, null, null, null);
                        final ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpUpAsk2ChatMessage(tcpUpAsk);
                        chatMessage.messageReadStatus = EnumMessageReadStatus.READ;// 自己发的
                        chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_SENDING;// 正在发
                        // The local file path and the uploader object are carried over so the
                        // upload can work from the same local image.
                        chatMessage.file_path = mChatMessage.file_path;
                        //将bitmapUploader也拷贝到新的chatMessage
                        chatMessage.bitmapUploader = mChatMessage.bitmapUploader;
                        DBTaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                ChatMessageDao.getInst().saveChatMsg(UserInfo.getInst().mPin, chatMessage);
                                // For images the last-message preview is the body url rather than
                                // the content.
                                LastMessageDao.getInst().updateChatListItemMsg(UserInfo.getInst().mPin, AppSetting.getInst().mVenderId,
                                        DateUtils.dateToLong(DateUtils.getServerTime()), mChatMessage.body.url, mChatMessage.body.type, chatMessage.messageSendStatus.value());
                            }
                        });

                        mChatAdapter.getItems().add(chatMessage);
                        mChatAdapter.notifyDataSetChanged();
                        mRecyclerView.smoothScrollToPosition(mChatAdapter.getCount()-1);
                        //图片上传
                        mChatAdapter.uploadBitmapMessage(chatMessage);
                        break;
                    case 1:// 删除
                        createDelMsgDialog(mActivityChatting, mChatMessage, mPosition);
                        break;
                    case 2:// 编辑
                        goToEditChat();
                        break;
                    default:
                        break;
                }
            } else {
                // Rows for an image message that did not fail: 0 delete, 1 edit; there is no copy
                // action.
                switch (pos) {
                    case 0:// 删除
                        createDelMsgDialog(mActivityChatting, mChatMessage, mPosition);
                        break;
                    case 1:// 编辑
                        goToEditChat();
                        break;
                    default:
                        break;
                }
            }
            // Closes the action list after whichever image action ran.
            getDialog().dismiss();
        } else if ("voice".equals(mChatMessage.body.type)) {
            // 是发送失败的
            if (EnumMessageSendStatus.MSG_FAILED.value() == mChatMessage.messageSendStatus.value()) {
                // Rows for a failed voice message: 0 resend, 1 delete, 2 edit.
                switch (pos) {
                    case 0:// 补发
                        // No network: shows a toast and keeps the failed voice message.
                        if (!NetUtil.isNetworkAvailable()) {
                            Log.d(TAG, "ChatmsgViewAdapter.resend  network is not ok");
                            ToastUtil.showShortToast(R.string.net_interupter);
                            break;
                        }
                        // 在本地列表删掉
                        if (mChatAdapter.getItems() != null && !mChatAdapter.getItems().isEmpty()
                                && mPosition >= 0 && mPosition < mChatAdapter.getItems().size()) {
                            // Removes the failed voice entry from the list when the stored index
                            // is still valid.
                            mChatAdapter.getItems().remove(mPosition);
                        }
                        // 在数据库中删除
                        if (!TextUtils.isEmpty(mChatMessage.id)) {
                            // Removes the old voice row from the database on the database thread
                            // when it has an id.
                            DBTaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ChatMessageDao.getInst().deleteChatMsg(mChatMessage.id);
                                }
                            });
                        }
                        // Rebuilds the request from the voice body, including its duration.
                        TcpUpAsk tcpUpAsk = (TcpUpAsk)MessageFactory.createTcpUpAsk(null, mChatMessage.body.duration, mChatMessage.body.type,
                                mChatMessage.body.content, mChatMessage.body.url, mChatMessage.body.thumbnail,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.groupId, AppSetting.getInst().mVenderId,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.pid, AppSetting.getInst().ipcTransferObject.unifiedEntry.orderId,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.entry, mActivityChatting.waiterAppId, null, null, null);
                        final ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpUpAsk2ChatMessage(tcpUpAsk);
                        // Only the file path is carried over here; unlike the image branch, the
                        // uploader object is not copied.
                        chatMessage.file_path = mChatMessage.file_path;
                        chatMessage.messageReadStatus = EnumMessageReadStatus.READ;// 自己发的
                        chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_SENDING;// 正在发
                        DBTaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                ChatMessageDao.getInst().saveChatMsg(UserInfo.getInst().mPin, chatMessage);
                                // The voice preview in the last-message entry is the body url.
                                LastMessageDao.getInst().updateChatListItemMsg(UserInfo.getInst().mPin, AppSetting.getInst().mVenderId,
                                        DateUtils.dateToLong(DateUtils.getServerTime()), mChatMessage.body.url, mChatMessage.body.type, chatMessage.messageSendStatus.value());
                            }
                        });

                        mChatAdapter.getItems().add(chatMessage);
                        mChatAdapter.notifyDataSetChanged();
                        mRecyclerView.smoothScrollToPosition(mChatAdapter.getCount()-1);
                        //语音上传后发送
                        mChatAdapter.uploadBitmapMessage(chatMessage);
                        break;
                    case 1:// 删除
                        createDelMsgDialog(mActivityChatting, mChatMessage, mPosition);
                        break;
                    case 2:// 编辑
                        goToEditChat();
                        break;
                    default:
                        break;
                }
            } else {
                // Rows for a voice message that did not fail: 0 delete, 1 edit.
                switch (pos) {
                    case 0:// 删除
                        createDelMsgDialog(mActivityChatting, mChatMessage, mPosition);
                        break;
                    case 1:// 编辑
                        goToEditChat();
                        break;
                    default:
                        break;
                }
            }

            // Closes the action list after whichever voice action ran.
            getDialog().dismiss();
        }

    }

}
