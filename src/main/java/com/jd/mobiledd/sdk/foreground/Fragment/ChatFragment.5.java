package com.jd.mobiledd.sdk.foreground.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.activity.ActivityCameraReview;
import com.jd.mobiledd.sdk.foreground.activity.DongDongBaseActivity;
import com.jd.mobiledd.sdk.foreground.adapter.ChatMsgViewAdapter;
import com.jd.mobiledd.sdk.foreground.adapter.SmilyPageAdapter;
import com.jd.mobiledd.sdk.foreground.audio.AudioButton;
import com.jd.mobiledd.sdk.foreground.view.EditeTextWithPastSmily;
import com.jd.mobiledd.sdk.foreground.view.GestureDetectView;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.utils.FileType;
import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.InputMethodUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.SingleThreadPoolUtil;
import com.jd.mobiledd.sdk.utils.SmileyParser;
import com.jd.mobiledd.sdk.utils.UploadAsyncTask;
import com.weltetia.dd.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"ResourceAsColor", "NewApi"})
public class ChatFragment extends BaseFragment implements View.OnClickListener, ForegroundPacketBroadcastListener, AdapterView.OnItemClickListener, GestureDetectView.OnGestureListener, SensorEventListener {
    private LinearLayout mSmilyTagLl;
    private EditeTextWithPastSmily mEditTextContent;
    private ImageButton mBtnSmiley;
    private ImageButton mBtnToolMenu;
    private Button mRightBottombarButton;
    private PullToRefreshListView mChatListView;
    private List<Object> mChatDataArrays;
    private ChatMsgViewAdapter mChatAdapter;
    private ForegroundAppSetting setting;
    private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast;
    private ViewPager mSmilyPager;
    private SmilyPageAdapter mSmilyPageAdapter;
    private ArrayList<ImageView> mSmilyTagList;
    private LinearLayout mToolLl;
    private View mChatSmilyLl;
    private boolean isSmilyShow;
    private boolean isToolShow;

    private boolean isMicBtnShow;
    private AudioButton mAudioButton;
    private LinearLayout mBottomBarTexLl;
    private boolean isKeyBoardShow;
    private SmileyParser sp;

    private static String waiter;

    // Builds an upload request for a local file, stores it in the chat database and appends it to
    // the list. It is stored and shown even when offline, then with send state 2 instead of 4.
    // chatMsgTye 3 maps to request type 2; every other value maps to type 1.
    private void sendFile(int duration, int chatMsgTye, String localFilePath) {

        Log.d("ChatFragment", "sendFile + path is ->" + localFilePath);
        int type = 1;
        if (chatMsgTye == 3) {
            type = 2;
        }
        String toJid = "";
        // A pop waiter is addressed by its pin; otherwise the fixed server id is used.
        if (mMainFragment.waiterIsPop) {
            toJid = setting.mPopWaiterPin;
        } else {
            toJid = "jdserver.com";
        }
        // A null pin falls back to the static waiter, which is shared by all instances of this
        // fragment.
        if (toJid == null) {
            toJid = waiter;
        }
        // With no recipient, nothing is saved or shown. Only the message is displayed.
        if (TextUtils.isEmpty(toJid)) {
            showMsg("没有客服哦，请重新连接客服！");
        } else {
            TcpUpAsk tcpUpAsk = (TcpUpAsk) MessageFactory.createTcpUpAsk(toJid, duration, type, localFilePath);
            tcpUpAsk.verForDBorUi.chatMsgType = chatMsgTye;
            tcpUpAsk.verForDBorUi.msg_state = 1;
            tcpUpAsk.verForDBorUi.localFilePath = localFilePath;

            if (!JdImSdkWrapper.isNetworkAvailable(getActivity())) {
                showMsg("网络连接不可用，请稍候再试...");
                tcpUpAsk.verForDBorUi.msg_send_state = 2;
                setting.db().saveChatMsg(tcpUpAsk.from, tcpUpAsk);
            } else {
                tcpUpAsk.verForDBorUi.msg_send_state = 4;
                setting.db().saveChatMsg(tcpUpAsk.from, tcpUpAsk);
                // Only chat type 3 starts an upload task here. Images sent through sendImage use
                // type 1 and so are only saved with state 4.
                if (chatMsgTye == 3) {
                    UploadAsyncTask task = new UploadAsyncTask(null, mForegroundPacketRecevieBroadcast);
                    task.execute(tcpUpAsk);
                }

            }
            // Runs in both network branches, so the message is visible even when it could not be
            // sent. The list then scrolls to the new last row.
            mChatAdapter.addEntity(tcpUpAsk);
            mChatListView.getRefreshableView().setSelection(mChatAdapter.getCount() - 1);
        }
    }

    // Only RESULT_OK is handled. The super call runs for every result, including cancelled ones.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("ChatFragment", "resultCode=" + resultCode);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Camera capture. The photo path comes from FileUtils.getLastCameraUri, not from
                // the returned intent. The preview screen is started with request 10, and its
                // result is handled below.
                case 4:
                    hideToolPanelUI();
                    hideSmileyUI();
                    hideQuickReply();
                    removeCameraPhoto();
                    String path = null;
                    if (data != null) {
                        if (data.getData() != null) {
                            ContentResolver cr = getActivity().getContentResolver();
                            Cursor cursor = cr.query(data.getData(), null, null, null, null);
                            if (cursor.moveToFirst()) {
                                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                            }
                            cursor.close();
                        }

                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    }
                    Uri uri = FileUtils.getLastCameraUri();
                    if (uri != null) {
                        path = uri.getPath();
                    }
                    Intent it = new Intent(getActivity(), ActivityCameraReview.class);
                    it.putExtra("path", path);
                    startActivityForResult(it, 10);
                    break;
                // Preview confirmed. The reviewed path goes through the same checks as a picked
                // image.
                case 10:
                    String reviewPath = data.getStringExtra("path");
                    sendImage(reviewPath);
                    break;
                case 3:
                    hideToolPanelUI();
                    hideSmileyUI();
                    hideQuickReply();
                    // The two lists are read by the same index. A null thumbnail at index i falls
                    // back to the original at i, so imgInfo must be at least as long as the
                    // thumbnail list.
                    boolean isThumbnail = data.getBooleanExtra("isThumbnail", false);
                    if (isThumbnail) {
                        ArrayList<String> thumbnail = data.getStringArrayListExtra("imgInfoThumbnailPath");
                        ArrayList<String> oldPath = data.getStringArrayListExtra("imgInfo");
                        for (int i = 0; i < thumbnail.size(); i++) {
                            String sendPath;
                            if (thumbnail.get(i) == null) {
                                sendPath = oldPath.get(i);
                            } else {
                                sendPath = thumbnail.get(i);
                            }
                            sendImage(sendPath);
                        }
                    } else {
                        ArrayList<String> oldPath = data.getStringArrayListExtra("imgInfo");
                        ArrayList<String> thumbnail = data.getStringArrayListExtra("imgInfoThumbnailPath");
                        for (String selectedPath : oldPath) {
                            String sendPath = selectedPath;
                            sendImage(sendPath);
                        }
                    }
                    break;
                case 7:
                    // Both the backing list and the adapter are cleared, so neither keeps stale
                    // rows.
                    mChatDataArrays.clear();
                    mChatAdapter.clear();
                    break;
                case 9:
                    /**发送产品URL**/
                    String pullURL = data.getDataString();
                    sendText(pullURL);
                    break;
                case 8:
                    String order = data.getStringExtra("order");
                    sendText(order);
                    break;
                case 11:
                    mChatAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Checks run in this order: non-empty path, image file type, file name of at most 100
    // characters, file exists. Only a path that passes all four is sent, as chat type 1 with
    // duration 0.
    private void sendImage(String path) {
        Log.d("ChatFragment", "sendImage path is ->" + path);
        if (!TextUtils.isEmpty(path)) {
            Log.d("ChatFragment", "sendImage !TextUtils.isEmpty(path))");
            if (FileType.isImage(FileType.getTypeInt(path))) {
                File f = new File(path);
                if (f.getName().length() > 100) {
                    showMsg("您选中的文件名字超过100个字符，系统不支持发送");
                } else if (f.exists()) {
                    sendFile(0, 1, path);
                } else {
                    showMsg("您选中的不存在");
                }
            } else {
                showMsg("您选中的不是图片文件，系统不支持发送");
            }
        } else {
            showMsg("您选中的图片文件位置获取失败，系统不支持发送");
        }
    }

    // Connects the smiley pager to the editor. Each edit copies the text on the UI thread, changes
    // the copy on the single-thread pool, and posts setText back to the UI thread.
    private void initSmileyData() {
        mSmilyTagList = new ArrayList<ImageView>();
        mSmilyPageAdapter = new SmilyPageAdapter(getActivity(), sp.getData(), mSmilyTagLl, mSmilyTagList);
        mSmilyPager.setAdapter(mSmilyPageAdapter);

        mSmilyPageAdapter.setOnGridViewItemSelectedListener(new SmilyPageAdapter.GridViewItemSelected() {
            @Override
            public void onGridViewItemSelected(View v, int position, long id, final List<Map<String, ?>> data) {
                // The last cell of each grid acts as a delete key.
                if (position == data.size() - 1) {
                    final Editable et = Editable.Factory.getInstance().newEditable(mEditTextContent.getEditableText());
                    final int index = mEditTextContent.getSelectionStart();
                    SingleThreadPoolUtil.execute(new Runnable() {
                        public void run() {
                            // If a smiley ends at the cursor, the whole smiley is removed;
                            // otherwise one character is removed. For example, with the cursor at
                            // 10 and a 4-char match, chars 6 to 10 are deleted and the cursor
                            // moves to 6. At index 0 nothing is deleted.
                            final CharSequence cp = sp.getSmileyLastMacher(et.subSequence(0, index));
                            if (index > 0) {
                                if (null != cp) {
                                    et.delete(index - cp.length(), index);
                                } else {
                                    et.delete(index - 1, index);
                                }
                            }
                            DongDongBaseActivity.sendUITask(new Runnable() {//刷新UI
                                public void run() {
                                    mEditTextContent.setText(et);
                                    if (index > 0) {
                                        if (null != cp) {
                                            mEditTextContent.setSelection(index - cp.length(), index - cp.length());
                                        } else {
                                            mEditTextContent.setSelection(index - 1, index - 1);
                                        }
                                    }
                                }
                            });

                        }
                    });
                } else {
                    final HashMap<String, String> map = (HashMap<String, String>) data.get(position);
                    final String text = map.get("text");
                    final Editable et = Editable.Factory.getInstance().newEditable(mEditTextContent.getEditableText());
                    final int start = mEditTextContent.getSelectionStart();
                    final int end = mEditTextContent.getSelectionEnd();
                    SingleThreadPoolUtil.execute(new Runnable() {
                        public void run() {
                            final CharSequence cs = SmileyParser.getInstance().addSmileySpans(text);
                            // A valid selection is replaced by the smiley. A selection that
                            // reaches the end of the text, or a negative start, appends instead.
                            if (start >= 0 && end < mEditTextContent.length()) {
                                et.replace(start, end, cs);
                            } else {
                                et.append(cs);
                            }
                            DongDongBaseActivity.sendUITask(new Runnable() {//刷新UI
                                public void run() {
                                    mEditTextContent.setText(et);
                                    // The cursor goes after the inserted smiley. For example, with
                                    // a selection end of 3 and a 4-char span, the cursor moves to
                                    // 7.
                                    int nCursor = end + cs.length();
                                    mEditTextContent.setSelection(nCursor, nCursor);
                                }
                            });

                        }
                    });
                }
            }
        });

        mSmilyPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Exactly one indicator, the one at the selected page index, shows the pressed
                // drawable.
                for (int i = 0; i < mSmilyTagList.size(); i++) {
                    if (arg0 != i) {
                        mSmilyTagList.get(i).setImageResource(R.drawable.jd_dongdong_sdk_page_tag_normol);
                    } else {
                        mSmilyTagList.get(i).setImageResource(R.drawable.jd_dongdong_sdk_page_tag_pressed);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * 展开表情键盘
     * */
    private void showSmileyUI() {
        // Each show and hide method checks its view first and changes the flag only when the view
        // exists, so the flag always matches the panel's visibility.
        if (mChatSmilyLl != null) {
            mChatSmilyLl.setVisibility(View.VISIBLE);
            mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_text_btn_seletor);
            isSmilyShow = true;
        }
    }

    /**
     * 隐藏表情键盘
     * */
    private void hideSmileyUI() {
        if (mChatSmilyLl != null) {
            mChatSmilyLl.setVisibility(View.GONE);
            mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_smily_btn_seletor);
            isSmilyShow = false;
        }
    }

    /**
     * 展开工具面板
     * */
    private void showToolPanelUI() {
        if (mToolLl != null) {
            mToolLl.setVisibility(View.VISIBLE);
            mBtnToolMenu.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_tool_btn_seletor);
            isToolShow = true;
        }
    }

    /**
     * 隐藏工具面板
     * */
    private void hideToolPanelUI() {
        if (mToolLl != null) {
            mToolLl.setVisibility(View.GONE);
            mBtnToolMenu.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_tool_btn_seletor);
            isToolShow = false;
        }
    }

    private void hideQuickReply() {
    }


    // Voice mode hides the text field and the send button but keeps the tool menu. The smiley
    // button shows the text icon so it can switch back.
    private void showMic() {

        if (mBottomBarTexLl != null) {
            mBottomBarTexLl.setVisibility(View.VISIBLE);
            mEditTextContent.setVisibility(View.GONE);
            mRightBottombarButton.setVisibility(View.GONE);
            mBtnToolMenu.setVisibility(View.VISIBLE);
        }

        if (mAudioButton != null) {
            mAudioButton.setVisibility(View.VISIBLE);
            mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_text_btn_seletor);
            isMicBtnShow = true;
        }

    }


    // Returns to text input and moves focus to the text field. The send button's visibility is not
    // changed here.
    private void hideMic() {
        if (mBottomBarTexLl != null) {
            mBottomBarTexLl.setVisibility(View.VISIBLE);
            mEditTextContent.setVisibility(View.VISIBLE);
            mEditTextContent.requestFocus();
            mEditTextContent.setFocusable(true);
        }
        if (mAudioButton != null) {
            mAudioButton.setVisibility(View.GONE);
            isMicBtnShow = false;
        }
    }

    // With the keyboard up, the smiley button shows the smiley icon; hideKeyBoard switches it back
    // to the text icon.
    private void showKeyBoard() {
        InputMethodUtils.showImm(getActivity(), mEditTextContent);
        mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_smily_btn_seletor);
        isKeyBoardShow = true;
        mEditTextContent.requestFocus();
        mEditTextContent.setFocusable(true);
    }

    private void hideKeyBoard(View v) {
        InputMethodUtils.hideImm(getActivity(), v);
        mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_text_btn_seletor);
        isKeyBoardShow = false;
    }
}
