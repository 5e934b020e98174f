/*
 * Runs the chat screen's input bar: a text box that swaps the send and tool buttons, a paged
 * smiley grid, a tool panel (camera, gallery, comment, mic) and a hold-to-talk audio button. The
 * flags mIsSmilyShow, mIsToolShow and mIsMicBtnShow record which panel is open, and each show or
 * hide method keeps its flag and the matching button background in step. Camera, gallery and mic
 * clicks may first go through a runtime permission request; onRequestPermissionsResult then does
 * the same action under codes 2, 1 and 10. Picked or captured images return through
 * onActivityResult, where a camera shot goes to a preview (code 6) before it is sent. A draft is
 * restored from the database in initView and saved on a background executor in onPause, and the
 * host is cast to ActivityChatting in several places.
 */
package com.jd.mobiledd.sdk.ui.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.ThreadPool.DBTaskExecutor;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.db.ProtocolConvertBeanUtils;
import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.db.bean.LastMessage;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.db.dao.LastMessageDao;
import com.jd.mobiledd.sdk.message.EnumMessageReadStatus;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.activity.ActivityCameraPreview;
import com.jd.mobiledd.sdk.ui.activity.ActivityChatting;
import com.jd.mobiledd.sdk.ui.activity.ActivityPictureGallery;
import com.jd.mobiledd.sdk.ui.adapter.SmileyPageAdapter;
import com.jd.mobiledd.sdk.ui.audio.AudioButton;
import com.jd.mobiledd.sdk.ui.widget.EditeTextWithPastSmily;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.EventBusUtils;
import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.InputMethodUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.PermissionsUtil;
import com.jd.mobiledd.sdk.utils.SharePreferenceUtil;
import com.jd.mobiledd.sdk.utils.SmileyParser;
import com.jd.mobiledd.sdk.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host activity is cast to ActivityChatting for sending, comment clicks and the draft's
 * waiterAppId, so hosting this fragment in any other activity throws ClassCastException on those
 * paths. onCreateView must run before onActivityCreated, because initSmileyData uses views bound
 * in initView.
 */
public class FragmentChatBottom extends Fragment implements View.OnClickListener {

    private static final String TAG = FragmentChatBottom.class.getName();

    /**
     * Preference key that holds the file path of a pending camera capture. openCamera writes it
     * before starting the camera, and onActivityResult removes it when the capture returns with
     * code 2.
     */
    public static final String CAMERAPHOTOKEY = "photo";

    // 表情显示状态
    public boolean mIsSmilyShow = false;
    /**
     * True while the hold-to-talk button replaces the text box. Only showMic sets it and only
     * hideMic clears it. The smiley button reads it to decide whether a tap goes back to text
     * input or opens the smiley panel.
     */
    private boolean mIsMicBtnShow = false;
    /**
     * Records the last keyboard request made through showKeyBoard or hideKeyBoard, not the real
     * input method state; the user can dismiss the keyboard without changing it.
     */
    private boolean mIsKeyBoardShow = false;
    /**
     * Public flag, changed only inside showToolPanelUI and hideToolPanelUI; the tool button's
     * click handler reads it to toggle the panel.
     */
    public boolean mIsToolShow = false;

    // 语音实例
    private AudioButton mAudioButton;

    /**
     * Send button, visible only while the text box holds text; the text watcher swaps it with
     * mBtnToolMenu so that one of the two shows at a time.
     */
    private Button mRightBottombarButton;

    // 底部输入区控制
    private View mViewBottomBar;

    /**
     * Row that holds the text box; showMic and hideMic use it as their null guard before touching
     * the edit box and the send button.
     */
    private LinearLayout mBottomBarTexLl;
    private EditeTextWithPastSmily mEditTextContent;
    private ImageButton mBtnSmiley;
    private ImageButton mBtnToolMenu;

    // 表情图布局
    private View mChatSmilyLl;
    private ViewPager mSmilyPager;
    private LinearLayout mSmilyTagLl;
    private ImageView mDivide;

    // 表情解析器
    private SmileyParser mSmileyParser;
    // 表情页ViewPager适配器
    private SmileyPageAdapter mSmileyPageAdapter;
    /**
     * Page indicator dots that SmileyPageAdapter fills; index i must match pager page i, because
     * onPageSelected highlights dots by page index.
     */
    private ArrayList<ImageView> mSmilyTagList;

    // 工具栏
    private LinearLayout mToolLl;
    /**
     * Tool panel entries, all routed to onClick and told apart by view id.
     */
    private TextView mImageViewCamera, mImageViewPicture, mImageViewComment,
            mImageViewMic;


    /**
     * Argument keys for newInstance(String, String); onCreate reads the same keys back from the
     * arguments bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach only when the host implements the interface and cleared in onDetach;
     * onButtonPressed does nothing while it is null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Holds the most recent permission-settings dialog so that its own click listener can dismiss
     * it.
     */
    private Dialog jdDialog;

    /**
     * Receives the recording events forwarded from mAudioButton. The forwarding callbacks call it
     * directly, so the host has to set it through setOnAudioRecordUIListener before the user
     * starts a recording.
     */
    private OnAudioRecordUIListener onAudioRecordUIListener = null;

    public FragmentChatBottom() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentChatBottom.
     */
    public static FragmentChatBottom newInstance(String param1, String param2) {
        FragmentChatBottom fragment = new FragmentChatBottom();
        // The parameters go into the arguments bundle rather than fields so that they survive when
        // the framework re-creates the fragment with the empty constructor; onCreate copies them
        // back.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the fragment without arguments, so getArguments() returns null and onCreate leaves
     * mParam1 and mParam2 null.
     */
    public static FragmentChatBottom newInstance() {
        FragmentChatBottom fragment = new FragmentChatBottom();
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        Log.d(TAG, "------ onAttach() ------>");
        super.onAttach(context);
        // Only a host that implements OnFragmentInteractionListener is kept; any other host leaves
        // mListener null and onButtonPressed becomes a no-op.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        Log.d(TAG, "<------ onAttach() ------");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "------ onCreate() ------>");
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment came from the no-argument newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        Log.d(TAG, "<------ onCreate() ------");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "------ onCreateView() ------>");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.jd_dongdong_sdk_fragment_chat_bottom, container, false);
        // Binds every view and listener before the view is returned; the show and hide methods
        // null-check their panels, so calls made before this point only log.
        initView(view);
        Log.d(TAG, "<------ onCreateView() ------");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "------ onActivityCreated() ------>");
        super.onActivityCreated(savedInstanceState);
        // Smiley setup waits for this callback because the adapter needs getActivity() and the
        // pager and dot row bound during onCreateView.
        initSmileyData();
        Log.d(TAG, "<------ onActivityCreated() ------");
    }

    @Override
    public void onStart() {
        Log.d(TAG, "------ onStart() ------>");
        super.onStart();
        Log.d(TAG, "<------ onStart() ------");
    }

    @Override
    public void onResume() {
        Log.d(TAG, "------ onResume() ------>");
        // Each resume collapses the tool and smiley panels so the bar comes back showing the input
        // row; mic mode is left as it was.
        hideToolPanelUI();
        hideSmileyUI();
        super.onResume();
        Log.d(TAG, "<------ onResume() ------");
    }

    @Override
    public void onPause() {
        Log.d(TAG, "------ onPause() ------>");

        // The draft is written on the DB executor, so this runs after onPause has returned. The
        // input text and the activity are captured here on the UI thread, and the task bails out
        // if the fragment is no longer attached.
        final Activity activity = getActivity();
        // A null draftText, which only occurs when the box or its text is missing, makes the
        // background task write nothing at all.
        final String draftText = (mEditTextContent != null && mEditTextContent.getText() != null)
                ? mEditTextContent.getText().toString() : null;
        DBTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // This checks the fragment's attachment at run time on the executor; the captured
                // activity is used only for the waiterAppId cast.
                if (getActivity() != null) {

                    String tmpVenderId = AppSetting.getInst().mVenderId;
                    if (draftText != null) {
                        // An empty draft saves no draft row, but it still reaches the
                        // conversation-list update below, so clearing the box can replace a stale
                        // draft preview.
                        if (!TextUtils.isEmpty(draftText)) {
                            //保存草稿到db
                            TcpUpAsk tcpUpAsk = (TcpUpAsk) MessageFactory.createTcpUpAsk(null, 0, "text",
                                    draftText, null, null, null, tmpVenderId,
                                    null, null, null, ((ActivityChatting) activity).waiterAppId, null, null, null);
                            // The TcpUpAsk is only a carrier for the draft text and vender id;
                            // converting it gives a ChatMessage that the DAO can store.
                            ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpUpAsk2ChatMessage(tcpUpAsk);
                            // Read status plus MSG__DRAFT marks the row as a draft; initView looks
                            // drafts up by that status through getRecentChatMsgDraft.
                            chatMessage.messageReadStatus = EnumMessageReadStatus.READ;
                            chatMessage.messageSendStatus = EnumMessageSendStatus.MSG__DRAFT;
                            ChatMessageDao.getInst().saveChatMsg(UserInfo.getInst().mPin, chatMessage);
                        }

                        //更新最近联系人列表
                        LastMessage tmp = (LastMessage) LastMessageDao.getInst().findChatListItem(UserInfo.getInst().mPin,tmpVenderId);

                        // The list entry is rewritten only when its text or status differs from
                        // the current draft. Example: draft "hi" and entry "hi" with draft status
                        // gives no write; entry "hi" with a sent status is rewritten as a draft; a
                        // missing entry is never created here.
                        if (tmp != null && (!draftText.equals(tmp.msgContent) || tmp.msgStatus != EnumMessageSendStatus.MSG__DRAFT.value())) {
                            // A non-empty draft becomes the entry's preview, stamped with the
                            // current server time and the draft status.
                            if (!TextUtils.isEmpty(draftText)) {
                                LastMessageDao.getInst().updateChatListItemMsg(UserInfo.getInst().mPin, tmpVenderId,
                                        DateUtils.dateToLong(DateUtils.getServerTime()), draftText, "text", EnumMessageSendStatus.MSG__DRAFT.value());
                            } else {
                                //草稿为空时，用最近一条消息更新会话
                                ChatMessage chatMessage = (ChatMessage) ChatMessageDao.getInst().getRecentChatMsg(UserInfo.getInst().mPin, tmpVenderId);
                                // With no stored message, the entry keeps its old content even if
                                // it showed a draft.
                                if (chatMessage != null) {
                                    TcpChatMessageBody tbody = chatMessage.body;
                                    // Text messages show their content as the preview; every other
                                    // type shows the body's url, and both keep the message's own
                                    // time and send status.
                                    if (tbody.type.equals("text")) {
                                        LastMessageDao.getInst().updateChatListItemMsg(UserInfo.getInst().mPin, tmpVenderId,
                                                DateUtils.dateToLong(chatMessage.datetime), tbody.content, tbody.type, chatMessage.messageSendStatus.value());
                                    } else {
                                        LastMessageDao.getInst().updateChatListItemMsg(UserInfo.getInst().mPin, tmpVenderId,
                                                DateUtils.dateToLong(chatMessage.datetime), tbody.url, tbody.type, chatMessage.messageSendStatus.value());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // The task is only queued, so the pause completes without waiting for any database work.
        super.onPause();
        Log.d(TAG, "<------ onPause() ------");
    }

    @Override
    public void onStop() {
        Log.d(TAG, "------ onStop() ------>");
        super.onStop();
        Log.d(TAG, "<------ onStop() ------");
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "------ onDestroyView() ------>");
        super.onDestroyView();
        Log.d(TAG, "<------ onDestroyView() ------");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "------ onDestroy() ------>");
        super.onDestroy();
        Log.d(TAG, "<------ onDestroy() ------");
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "------ onDetach() ------>");
        super.onDetach();
        // Dropping the reference stops a detached fragment from calling back into its old
        // activity.
        mListener = null;
        Log.d(TAG, "<------ onDetach() ------");
    }

    /**
     * Forwards a Uri to the host's interaction listener if the host implements it.
     */
    public void onButtonPressed(Uri uri) {
        Log.d(TAG, "------ onButtonPressed() ------>");
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
        Log.d(TAG, "<------ onButtonPressed() ------");
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "------ onClick() ------>");
        // All click handling is skipped once the fragment is detached, because most branches cast
        // or pass getActivity().
        if (getActivity() != null) {
            int viewId = v.getId();
            if (viewId == R.id.jd_dongdong_sdk_bottom_bar_send_btn) {
                // Sends the box's text as type "text" and then clears it; the clear fires the text
                // watcher, which hides the send button and shows the tool button again.
                if (mEditTextContent.getText() != null) {
                    ((ActivityChatting) getActivity()).sendText("text", mEditTextContent.getText().toString(),null,null,null);
                    mEditTextContent.setText("");
                }
                // After a send the tool panel is collapsed.
                hideToolPanelUI();
            } else if (viewId == R.id.jd_dongdong_sdk_bottom_bar_smily_btn) {
                // 显示、隐藏表情布局
                hideKeyBoard(v);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideToolPanelUI();
                        // Three-way toggle: in mic mode the tap goes back to text and the
                        // keyboard; with smileys hidden it opens them; with smileys shown it
                        // closes them and opens the keyboard.
                        if (mIsMicBtnShow) {
                            hideMic();
                            showKeyBoard();
                        } else {
                            if (!mIsSmilyShow) {
                                // hideMic runs before showSmileyUI on purpose: its requestFocus
                                // can fire the edit box focus listener, which hides both panels,
                                // so showing the smileys afterwards keeps them open.
                                hideMic();
                                showSmileyUI();
                            } else {
                                hideSmileyUI();
                                hideMic();
                                showKeyBoard();
                            }
                        }
                    }
                }, 100);

                // Posts an Intent tagged "auto_scroll_screen_tag", with a matching bundle flag,
                // through EventBusUtils; the same event goes out from the edit box's focus, click
                // and touch handlers whenever the bar changes height.
                Intent intent = new Intent();
                Bundle bd = new Bundle();
                bd.putBoolean("auto_scroll_screen_tag", true);
                intent.putExtra("bundle", bd);
                intent.putExtra("tag", "auto_scroll_screen_tag");
                EventBusUtils.postEvent(intent);

            } else if (viewId == R.id.jd_dongdong_sdk_bottom_bar_tool_btn) {
                // The tool toggle also closes the smiley panel first and leaves mic mode when it
                // opens the panel.
                hideKeyBoard(v);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideSmileyUI();
                        if (!mIsToolShow) {
                            hideMic();
                            showToolPanelUI();
                        } else {
                            hideToolPanelUI();
                        }
                    }
                }, 100);

                Intent intent = new Intent();
                Bundle bd = new Bundle();
                bd.putBoolean("auto_scroll_screen_tag", true);
                intent.putExtra("bundle", bd);
                intent.putExtra("tag", "auto_scroll_screen_tag");
                EventBusUtils.postEvent(intent);
            } else if (viewId == R.id.jd_dongdong_sdk_tool_camera_btn) {
                // When isMNC() is true, the camera opens only after the runtime permission
                // callback; otherwise it opens at once.
                if (PermissionsUtil.getInstance().isMNC()) {
                    // The success listener is registered before the request is made; a failure
                    // callback does nothing here, and denial handling happens in
                    // onRequestPermissionsResult.
                    PermissionsUtil.getInstance().setonRequestPermissionsListener(new PermissionsUtil.OnRequestPermissionsListener() {
                        @Override
                        public void onRequestPermissionsSuccess() {
                            openCamera();
                        }

                        @Override
                        public void onRequestPermissionsFailured() {
                        }
                    });

                    boolean hasCamera = PermissionsUtil.getInstance().hasPermission(getActivity(), Manifest.permission.CAMERA);
                    boolean hasWrietExtrnal = PermissionsUtil.getInstance().hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    String[] permisstions;

                    // Asks only for what is missing. Example: camera granted and storage not gives
                    // only WRITE_EXTERNAL_STORAGE; the final else, with both granted, still asks
                    // for both.
                    if (!hasCamera && !hasWrietExtrnal) {
                        permisstions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    } else if (hasCamera && !hasWrietExtrnal) {
                        permisstions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    } else if (!hasCamera && hasWrietExtrnal) {
                        permisstions = new String[]{Manifest.permission.CAMERA};
                    } else {
                        permisstions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }

                    // Request code 2 is the code onRequestPermissionsResult handles as the camera
                    // case.
                    PermissionsUtil.getInstance().requestPermissions(getActivity(), permisstions, 2, this);

                } else {
                    openCamera();
                }

            } else if (viewId == R.id.jd_dongdong_sdk_tool_picture_btn) {
                if (PermissionsUtil.getInstance().isMNC()) {
                    PermissionsUtil.getInstance().setonRequestPermissionsListener(new PermissionsUtil.OnRequestPermissionsListener() {
                        @Override
                        public void onRequestPermissionsSuccess() {
                            // Falls back to the SDK's context when the fragment has no activity;
                            // request code 1 is the gallery case in onActivityResult.
                            startActivityForResult(new Intent(getActivity() == null ? JdImSdkWrapper.getContext() : getActivity(), ActivityPictureGallery.class), 1);
                        }

                        @Override
                        public void onRequestPermissionsFailured() {

                        }
                    });

                    // The gallery needs only storage, so a single permission is requested under
                    // code 1.
                    PermissionsUtil.getInstance().requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, this);
                } else {
                    startActivityForResult(new Intent(getActivity() == null ? JdImSdkWrapper.getContext() : getActivity(), ActivityPictureGallery.class), 1);
                }

            } else if (viewId == R.id.jd_dongdong_sdk_tool_mic_btn) {
                if (PermissionsUtil.getInstance().isMNC()) {
                    PermissionsUtil.getInstance().setonRequestPermissionsListener(new PermissionsUtil.OnRequestPermissionsListener() {
                        @Override
                        public void onRequestPermissionsSuccess() {
                            // Uses the clicked view v for the keyboard token, the same as the
                            // branch without runtime permissions.
                            hideKeyBoard(v);
                            hideToolPanelUI();
                            hideSmileyUI();

                            if (!mIsMicBtnShow) {
                                showMic();
                            } else {
                                hideMic();
                            }
                        }

                        @Override
                        public void onRequestPermissionsFailured() {

                        }
                    });

                    // Same selection scheme as the camera branch, with RECORD_AUDIO in place of
                    // CAMERA and request code 10.
                    boolean hasAudio = PermissionsUtil.getInstance().hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
                    boolean hasWrietExtrnal = PermissionsUtil.getInstance().hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    String[] permisstions;

                    if (!hasAudio && !hasWrietExtrnal) {
                        permisstions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    } else if (hasAudio && !hasWrietExtrnal) {
                        permisstions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    } else if (!hasAudio && hasWrietExtrnal) {
                        permisstions = new String[]{Manifest.permission.RECORD_AUDIO};
                    } else {
                        permisstions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }

                    PermissionsUtil.getInstance().requestPermissions(getActivity(), permisstions, 10, this);
                } else {
                    // Without runtime permissions the mic toggles at once: it hides the keyboard
                    // and both panels, then flips between the audio button and the text box.
                    hideKeyBoard(v);
                    hideToolPanelUI();
                    hideSmileyUI();

                    if (!mIsMicBtnShow) {
                        showMic();
                    } else {
                        hideMic();
                    }
                }
            } else if (viewId == R.id.jd_dongdong_sdk_tool_comment_btn){
                ((ActivityChatting)getActivity()).onClick(v);
            }
            // The comment entry is handed to the host's onClick with the same view, so the host
            // decides what it does.
            Log.d(TAG, "<------ onClick() ------");
        }
    }

    /**
     * Binds views, wires listeners, sets the send and tool visibility from the current text, and
     * restores any saved draft; it runs once per view creation from onCreateView.
     */
    private void initView(View v) {
        Log.d(TAG, "------ initView() ------>");

        mViewBottomBar = v.findViewById(R.id.jd_dongdong_sdk_rl_bottom_bar);

        // 发送按钮
        mRightBottombarButton = (Button) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_send_btn);
        mRightBottombarButton.setOnClickListener(this);

        mBottomBarTexLl = (LinearLayout) v.findViewById(R.id.jd_dongdong_sdk_bottom_text_ll);

        // 编辑输入框
        mEditTextContent = (EditeTextWithPastSmily) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_et);
        // Losing focus always shows the tool button, even when text is present; gaining focus
        // collapses both panels and posts the auto-scroll event.
        mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "------ onFocusChange(), hasFocus:" + hasFocus + " ------");
                if (hasFocus == false) {
                    mBtnToolMenu.setVisibility(View.VISIBLE);
                } else {
                    hideToolPanelUI();
                    hideSmileyUI();
                    Intent intent = new Intent();
                    Bundle bd = new Bundle();
                    bd.putBoolean("auto_scroll_screen_tag", true);
                    intent.putExtra("bundle", bd);
                    intent.putExtra("tag", "auto_scroll_screen_tag");
                    EventBusUtils.postEvent(intent);
                }
            }
        });

        mEditTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideToolPanelUI();
                hideSmileyUI();
                Intent intent = new Intent();
                Bundle bd = new Bundle();
                bd.putBoolean("auto_scroll_screen_tag", true);
                intent.putExtra("bundle", bd);
                intent.putExtra("tag", "auto_scroll_screen_tag");
                EventBusUtils.postEvent(intent);
            }
        });

        // Returns false so the EditText still handles the touch itself, placing the cursor, taking
        // focus and firing its click listener.
        mEditTextContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideToolPanelUI();
                hideSmileyUI();
                Intent intent = new Intent();
                Bundle bd = new Bundle();
                bd.putBoolean("auto_scroll_screen_tag", true);
                intent.putExtra("bundle", bd);
                intent.putExtra("tag", "auto_scroll_screen_tag");
                EventBusUtils.postEvent(intent);
                return false;
            }
        });

        // Keeps exactly one of the send and tool buttons visible according to whether the text is
        // empty, and moves the cursor by the length change.
        mEditTextContent.addTextChangedListener(new TextWatcher() {

            private int mTextLength;
            private int mLocation;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (mEditTextContent.getText().length() == 0) {
                    mBtnToolMenu.setVisibility(View.VISIBLE);
                    mRightBottombarButton.setVisibility(View.GONE);
                } else {
                    mBtnToolMenu.setVisibility(View.GONE);
                    mRightBottombarButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Length and cursor are recorded before each change so that afterTextChanged can
                // shift the cursor by the difference.
                mTextLength = s.length();
                mLocation = mEditTextContent.getSelectionStart();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // New cursor = old cursor + (new length - old length). Example: cursor 3 in 5
                // chars, and 2 chars pasted, gives length 7 and cursor 3 + 7 - 5 = 5; an
                // out-of-range position throws, is caught and logged.
                try {
                    mEditTextContent.setSelection(mLocation + s.length()
                            - mTextLength);

                } catch (Exception ex) {
                    Log.i(TAG, ex.toString());
                }
            }

        });

        mBtnSmiley = (ImageButton) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_smily_btn);
        mBtnSmiley.setOnClickListener(this);

        // 表情布局
        mChatSmilyLl = v.findViewById(R.id.jd_dongdong_sdk_ll_chat_smiley);
        // The smiley panel starts hidden; showSmileyUI is the only place here that makes it
        // visible again.
        mChatSmilyLl.setVisibility(View.GONE);
        mSmilyPager = (ViewPager) v.findViewById(R.id.jd_dongdong_sdk_smiley_vp);
        mSmilyTagLl = (LinearLayout) v.findViewById(R.id.jd_dongdong_sdk_smiley_ll);
        mDivide = (ImageView) v.findViewById(R.id.divide);

        mBtnToolMenu = (ImageButton) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_tool_btn);
        mBtnToolMenu.setOnClickListener(this);

        // The defaults are set first and then recomputed from the current text, which also covers
        // a box that already holds text when the view is created.
        mRightBottombarButton.setVisibility(View.GONE);
        mBtnToolMenu.setVisibility(View.VISIBLE);

        if (mEditTextContent.getText().length() == 0) {
            mBtnToolMenu.setVisibility(View.VISIBLE);
            mRightBottombarButton.setVisibility(View.GONE);
        } else {
            mBtnToolMenu.setVisibility(View.GONE);
            mRightBottombarButton.setVisibility(View.VISIBLE);

        }

        // 工具栏初始化
        mToolLl = (LinearLayout) v.findViewById(R.id.jd_dongdong_sdk_ll_chat_tool_panel);

        mImageViewCamera = (TextView) v.findViewById(R.id.jd_dongdong_sdk_tool_camera_btn);
        mImageViewCamera.setOnClickListener(this);

        mImageViewPicture = (TextView) v.findViewById(R.id.jd_dongdong_sdk_tool_picture_btn);
        mImageViewPicture.setOnClickListener(this);

        mImageViewComment = (TextView) v.findViewById(R.id.jd_dongdong_sdk_tool_comment_btn);
        mImageViewComment.setOnClickListener(this);

        mImageViewMic = (TextView) v.findViewById(R.id.jd_dongdong_sdk_tool_mic_btn);
        mImageViewMic.setOnClickListener(this);

        mAudioButton = (AudioButton) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_audio_btn);
        // Every recording event goes to onAudioRecordUIListener; onStarted and onChangeUi also
        // change the button's own label.
        mAudioButton.setOnAudioButtonTouchedListener(new AudioButton.OnAudioButtonTouchedListener() {
            @Override
            public void onStarted() {
                Log.d(TAG, "------ onStarted() ------>");
                mAudioButton.setText("松开结束录音");
                onAudioRecordUIListener.onStarted();
                Log.d(TAG, "<------ onStarted() ------");
            }

            @Override
            public void onEnded(int duration, String outputPath,boolean isCancel) {
                Log.d(TAG, "------ onEnded() ------>");
                onAudioRecordUIListener.onEnded(duration,outputPath,isCancel);
                Log.d(TAG, "<------ onEnded() ------");
            }

            @Override
            public void onTouchChange(boolean isShowCancelTip) {
                Log.d(TAG, "------ onTouchChange() ------>");
                onAudioRecordUIListener.onTouchChange(isShowCancelTip);
                Log.d(TAG, "<------ onTouchChange() ------");
            }

            @Override
            public void onChangeUi() {
                Log.d(TAG, "------ onChangeUi() ------>");
                mAudioButton.setText("长按说话");
                onAudioRecordUIListener.onChangeUi();
                Log.d(TAG, "<------ onChangeUi() ------");
            }

            @Override
            public void onShowCountDown(int countdown) {
                Log.d(TAG, "------ onShowCountDown() ------>");
                onAudioRecordUIListener.onShowCountDown(countdown);
                Log.d(TAG, "<------ onShowCountDown() ------");
            }
        });

        // Restores the latest draft for this user and vender with a synchronous database read on
        // the UI thread, and only while attached.
        if (getActivity() != null) {
            String draft = ChatMessageDao.getInst(getActivity().getApplicationContext())
                    .getRecentChatMsgDraft(UserInfo.getInst().mPin, AppSetting.getInst().mVenderId, EnumMessageSendStatus.MSG__DRAFT.value());
            if (!TextUtils.isEmpty(draft)) {
                // Smiley codes in the draft are turned back into image spans, and the cursor is
                // placed after the last character.
                mEditTextContent.setText(SmileyParser.getInstance().addSmileySpans(draft));
                mEditTextContent.setSelection(mEditTextContent.getText().length());

                //有草稿时延迟弹出键盘
                mEditTextContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyBoard();
                    }
                }, 500);
            }
            Log.d(TAG, "<------ initView() ------");
        }
    }

    /**
     * 初始化表情
     */
    private void initSmileyData() {
        // Each call builds a new dot list and adapter and registers another page-change listener;
        // showSmiley calls it again after the first run from onActivityCreated.
        Log.d(TAG, "------ initSmileyData() ------>");
        mSmileyParser = SmileyParser.getInstance();
        mSmilyPager.setVisibility(View.VISIBLE);
        mSmilyTagLl.setVisibility(View.VISIBLE);

        mSmilyTagList = new ArrayList<ImageView>();

        if (mSmileyParser == null) {
            mSmileyParser = SmileyParser.getInstance();
        }
        // The adapter receives the dot row and the empty list so that it can create one indicator
        // per page.
        mSmileyPageAdapter = new SmileyPageAdapter(getActivity(), mSmileyParser.getData(),
                mSmilyTagLl, mSmilyTagList);

        mSmilyPager.setAdapter(mSmileyPageAdapter);
        // 注册表情GridView单击事件
        mSmileyPageAdapter.setOnGridViewItemSelectedListener(new SmileyPageAdapter.GridViewItemSelected() {
            @Override
            public void onGridViewItemSelected(View view, int postion, long selectId, List<Map<String, ?>> data) {
                Log.d(TAG, "------ onGridViewItemSelected() ------>");
                if (postion == data.size() - 1) {
                    // 最后一个位置是删除图标按钮，删除表情，设置选定位置
                    Editable et = Editable.Factory.getInstance().newEditable(mEditTextContent.getEditableText());
                    int selectionStart = mEditTextContent.getSelectionStart();
                    CharSequence chars = mSmileyParser.getSmileyLastMacher(et.subSequence(0, selectionStart));
                    // A cursor at 0, or a negative one with no selection, deletes nothing.
                    if (selectionStart > 0) {
                        if (null != chars)
                            et.delete(selectionStart - chars.length(), selectionStart);
                        else
                            et.delete(selectionStart - 1, selectionStart);
                    }
                    // setText replaces the whole content and resets the cursor, which is why the
                    // selection is set again right after.
                    mEditTextContent.setText(et);
                    if (selectionStart > 0) {
                        if (null != chars && selectionStart >= chars.length())
                            mEditTextContent.setSelection(selectionStart - chars.length(), selectionStart - chars.length());
                        else
                            mEditTextContent.setSelection(selectionStart - 1, selectionStart - 1);
                    }

                    Log.d(TAG, "<------ onGridViewItemSelected() ------");
                } else {
                    // Every other cell's map stores its smiley code under "text"; the code is
                    // turned into spans before insertion.
                    String text = (String) ((HashMap<String, Object>) data.get(postion)).get("text");
                    Editable et = Editable.Factory.getInstance().newEditable(mEditTextContent.getEditableText());
                    int start = mEditTextContent.getSelectionStart();
                    int end = mEditTextContent.getSelectionEnd();
                    CharSequence cs = SmileyParser.getInstance().addSmileySpans(text);
                    // Replaces the selection when it lies within the text. A negative start
                    // appends instead.
                    if (start >= 0 && end <= mEditTextContent.length()) {
                        et.replace(start, end, cs);
                    } else {
                        et.append(cs);
                    }
                    mEditTextContent.setText(et);
                    // 设置选定位置,
                    try {
                        // The cursor goes to the selection start plus the inserted length. Example:
                        // start = end = 2 in 5 chars with a 3-char code gives cursor 5. A position
                        // past the text is caught and printed.
                        mEditTextContent.setSelection(start + cs.length(), start + cs.length());
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 注册viewpager的选定页面切换事件
        mSmilyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                Log.d(TAG, "------ onPageSelected() ------>");
                // Highlights only the dot of the selected page. Example: page 2 of 4 gives dot 2
                // the pressed image and dots 0, 1 and 3 the normal one; the list needs at least
                // one dot per page.
                for (int i = 0; i < mSmilyTagList.size(); i++) {
                    if (arg0 != i) {
                        mSmilyTagList.get(i).setImageResource(R.drawable.jd_dongdong_sdk_page_tag_normol);
                    } else {
                        mSmilyTagList.get(i).setImageResource(R.drawable.jd_dongdong_sdk_page_tag_pressed);
                    }
                }
                Log.d(TAG, "<------ onPageSelected() ------");
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // The scroll callbacks only log.
                Log.d(TAG, "------ onPageScrolled() ------>");
                Log.d(TAG, "<------ onPageScrolled() ------");
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.d(TAG, "------ onPageScrollStateChanged() ------>");
                Log.d(TAG, "<------ onPageScrollStateChanged() ------");
            }
        });
        Log.d(TAG, "<------ initSmileyData() ------");
    }

    /**
     * 显示表情对话框
     */
    private void showSmileyUI() {
        // Does nothing before initView has bound the panel; otherwise it shows the panel, gives
        // the smiley button the text-button background and sets the flag.
        Log.d(TAG, "------ showSmileyUI() ------>");
        if (mChatSmilyLl != null) {
            mChatSmilyLl.setVisibility(View.VISIBLE);
            mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_text_btn_seletor);
            mIsSmilyShow = true;
        }
        Log.d(TAG, "<------ showSmileyUI() ------");
    }

    /**
     * 隐藏表情对话框
     */
    public void hideSmileyUI() {
        // Public so that code outside the click flow can collapse the panel; it restores the
        // smiley background and clears the flag, and before initView it does nothing.
        Log.d(TAG, "------ hideSmileyUI() ------>");
        if (mChatSmilyLl != null) {
            mChatSmilyLl.setVisibility(View.GONE);
            mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_smily_btn_seletor);
            mIsSmilyShow = false;
        }
        Log.d(TAG, "<------ hideSmileyUI() ------");
    }

    /**
     * 显示工具栏
     */
    private void showToolPanelUI() {
        Log.d(TAG, "------ showToolPanelUI() ------>");
        Log.d(TAG, "<------ showToolPanelUI() ------");
        // Uses the same tool background as hideToolPanelUI, so only the panel's visibility and the
        // flag change.
        if (mToolLl != null) {
            mToolLl.setVisibility(View.VISIBLE);
            mBtnToolMenu.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_tool_btn_seletor);
            mIsToolShow = true;
        }
    }

    /**
     * 隐藏工具栏
     */
    public void hideToolPanelUI() {
        Log.d(TAG, "------ hideToolPanelUI() ------>");
        if (mToolLl != null) {
            mToolLl.setVisibility(View.GONE);
            mBtnToolMenu.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_tool_btn_seletor);
            mIsToolShow = false;
        }
        Log.d(TAG, "<------ hideToolPanelUI() ------");
    }

    /**
     * Replaces the edit box with the audio button while keeping the typed text; the send button is
     * hidden even when text is present, and the tool button stays reachable.
     */
    private void showMic() {
        Log.d(TAG, "------ showMic() ------>");

        if (mBottomBarTexLl != null) {
            mBottomBarTexLl.setVisibility(View.VISIBLE);
            mEditTextContent.setVisibility(View.GONE);
            mRightBottombarButton.setVisibility(View.GONE);
            //+号显示
            mBtnToolMenu.setVisibility(View.VISIBLE);
        }
        // 显示录音图标
        if (mAudioButton != null) {
            mAudioButton.setVisibility(View.VISIBLE);
            mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_text_btn_seletor);
            mIsMicBtnShow = true;

        }
        Log.d(TAG, "<------ showMic() ------");
    }

    private void hideMic() {
        Log.d(TAG, "------ hideMic() ------>");

        // Brings the edit box back and focuses it; the send and tool visibility is not recomputed
        // from the text here.
        if (mBottomBarTexLl != null) {
            mBottomBarTexLl.setVisibility(View.VISIBLE);
            mEditTextContent.setVisibility(View.VISIBLE);

            mEditTextContent.requestFocus();
            mEditTextContent.setFocusable(true);
        }

        // 隐藏语音图标
        if (mAudioButton != null) {
            mAudioButton.setVisibility(View.GONE);
            mIsMicBtnShow = false;
        }
        Log.d(TAG, "<------ hideMic() ------");
    }

    /**
     * 显示表情
     */
    public void showSmiley() {
        initSmileyData();
    }

    /**
     * 隐藏表情
     */
    public void hideSmiley() {
        // Hides only the pager and dots; the surrounding panel and mIsSmilyShow are left
        // unchanged.
        mSmilyPager.setVisibility(View.GONE);
        mSmilyTagLl.setVisibility(View.GONE);
    }

    public void showKeyBoard() {
        Log.d(TAG, "------ showKeyBoard() ------>");
        // Opens the input method for the edit box using the application context, and sets the
        // smiley background from mIsSmilyShow.
        InputMethodUtils.showImm(JdImSdkWrapper.getContext().getApplicationContext(), mEditTextContent);
        if (mIsSmilyShow) {
            mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_text_btn_seletor);
        } else {
            mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_smily_btn_seletor);
        }

        mIsKeyBoardShow = true;
        mEditTextContent.requestFocus();
        mEditTextContent.setFocusable(true);
        Log.d(TAG, "<------ showKeyBoard() ------");
    }

    public void hideKeyBoard(View v) {
        Log.d(TAG, "------ hideKeyBoard() ------>");
        // Hides the input method for the window of the given view, which is usually the button
        // that was just tapped.
        InputMethodUtils.hideImm(JdImSdkWrapper.getContext().getApplicationContext(), v);
        if (mIsSmilyShow) {
            mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_text_btn_seletor);
        } else {
            mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_smily_btn_seletor);
        }
        mIsKeyBoardShow = false;
        Log.d(TAG, "<------ hideKeyBoard() ------");

    }

    /**
     * Needs external storage: it creates the output Uri through FileUtils, saves its path in
     * preferences and starts the capture under code 2. onActivityResult later reads the same Uri
     * back from FileUtils.getLastCameraUri. A null Uri starts nothing.
     */
    public void openCamera() {
        if (FileUtils.hasExternalStorage()) {

            // 启动相机
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            Uri originalUri = FileUtils
                    .createLastCameraUri();

            if (originalUri != null) {
                // EXTRA_OUTPUT makes the camera app write the full image to originalUri, which is
                // where onActivityResult looks for the file.
                intent.putExtra("return-data",
                        true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        originalUri);

                // 存放路径
                putCameraPhoto(originalUri.getPath());
                Log.d(TAG,
                        "sendFile + start camera path is ->"
                                + originalUri.getPath());
                startActivityForResult(intent, 2);
            }

        } else {
            // 显示消息
            ToastUtil
                    .showShortToast(R.string.no_sdcard);
        }
    }

    /**
     * Shows a two-button dialog naming the denied permissions. The button with the positive id
     * only dismisses it and shows a toast; the negative id opens the app's system details page,
     * and any exception from starting it is swallowed.
     */
    private void ShowSettingDialog(String permissionName) {
        jdDialog = DialogFactory.createDialogWithStyle2(getActivity(),
                getString(R.string.permission_dialog_title3,permissionName), getString(
                        R.string.permission_dialog_cacel),
                getString(R.string.permission_dialog_ok1),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.jd_dialog_pos_button) {
                            jdDialog.dismiss();
                            ToastUtil.showShortToast(getString(
                                    R.string.permission_dialog_title2,permissionName));
                        } else if (id == R.id.jd_dialog_neg_button) {
                            jdDialog.dismiss();
                            try {
                                Intent addCangIntent = new Intent();
                                addCangIntent
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                addCangIntent
                                        .setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                // A "package" Uri with this app's package name points the settings
                                // screen at this app's details page.
                                addCangIntent.setData(Uri.fromParts("package",
                                        JdImSdkWrapper.getContext().getPackageName(), null));
                                getActivity().startActivity(addCangIntent);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
        );
        jdDialog.show();
    }


    /**
     * For each request code it builds a "、"-joined label of the denied permissions. With nothing
     * denied it performs the action; otherwise it asks again if a rationale should be shown, or
     * else opens the settings dialog. Empty arrays, as from a cancelled request, return at once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        if (grantResults == null || grantResults.length <= 0) {
            return;
        }
        boolean isDenied = false;
        String tmpPermissionName = null;
        switch (requestCode) {
            case 0://读SD卡
                // Only the first entry is checked, so granted storage in position 0 ends the case
                // without any further action.
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                if (PermissionsUtil.shouldShowRationale(getActivity(), permissions)) {
                    PermissionsUtil.getInstance().requestPermissions(getActivity(), permissions, 0, this);
                } else {
                    ShowSettingDialog(JdImSdkWrapper.getContext().getString(R.string.permission_storage));
                }

                break;
            case 1://图片
                // Only the storage entry matters for the gallery; any other permission in the
                // array is ignored.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (!TextUtils.isEmpty(tmpPermissionName)) {
                                tmpPermissionName += "、" + JdImSdkWrapper.getContext().getString(R.string.permission_storage);
                            } else {
                                tmpPermissionName = JdImSdkWrapper.getContext().getString(R.string.permission_storage);
                            }
                            isDenied = true;
                        }
                    }
                }
                if (!isDenied) {
                    startActivityForResult(new Intent(getActivity() == null ? JdImSdkWrapper.getContext() : getActivity(), ActivityPictureGallery.class), 1);
                } else {
                    if (PermissionsUtil.shouldShowRationale(getActivity(), permissions)) {
                        PermissionsUtil.getInstance().requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, this);
                    } else {
                        ShowSettingDialog(tmpPermissionName);
                    }
                }
                break;
            case 2://拍照

                // Example: camera denied and storage granted gives the camera label alone; both
                // denied gives "camera、storage" in array order. Any denial stops the camera from
                // opening.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (!TextUtils.isEmpty(tmpPermissionName)) {
                                tmpPermissionName += "、" + JdImSdkWrapper.getContext().getString(R.string.permission_camera);
                            } else {
                                tmpPermissionName = JdImSdkWrapper.getContext().getString(R.string.permission_camera);
                            }
                            isDenied = true;
                        }
                    } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (!TextUtils.isEmpty(tmpPermissionName)) {
                                tmpPermissionName += "、" + JdImSdkWrapper.getContext().getString(R.string.permission_storage);
                            } else {
                                tmpPermissionName = JdImSdkWrapper.getContext().getString(R.string.permission_storage);
                            }
                            isDenied = true;
                        }
                    }
                }
                if (!isDenied) {
                    openCamera();
                } else {
                    if (PermissionsUtil.shouldShowRationale(getActivity(), permissions)) {
                        // Asks again with the same array, including permissions that were already
                        // granted.
                        PermissionsUtil.getInstance().requestPermissions(getActivity(), permissions, 2, this);
                    } else {
                        ShowSettingDialog(tmpPermissionName);
                    }
                }
                break;
            case 10://录音

                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (!TextUtils.isEmpty(tmpPermissionName)) {
                                tmpPermissionName += "、" + JdImSdkWrapper.getContext().getString(R.string.permission_audio);
                            } else {
                                tmpPermissionName = JdImSdkWrapper.getContext().getString(R.string.permission_audio);
                            }
                            isDenied = true;
                        }
                    } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (!TextUtils.isEmpty(tmpPermissionName)) {
                                tmpPermissionName += "、" + JdImSdkWrapper.getContext().getString(R.string.permission_storage);
                            } else {
                                tmpPermissionName = JdImSdkWrapper.getContext().getString(R.string.permission_storage);
                            }
                            isDenied = true;
                        }
                    }
                }
                if (!isDenied) {
                    // There is no clicked view in this callback, so the mic entry supplies the
                    // window token for hiding the keyboard.
                    hideKeyBoard(mImageViewMic);
                    hideToolPanelUI();
                    hideSmileyUI();

                    if (!mIsMicBtnShow) {
                        showMic();
                    } else {
                        hideMic();
                    }
                } else {
                    if (PermissionsUtil.shouldShowRationale(getActivity(), permissions)) {
                        PermissionsUtil.getInstance().requestPermissions(getActivity(), permissions, 10, this);
                    } else {
                        ShowSettingDialog(tmpPermissionName);
                    }
                }
                break;
            default:
                break;
        }


    }

    /**
     * 处理选图、拍照和预览返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "------ onActivityResult() ------>");
        Log.d(TAG, "------ onActivityResult(), resultCode=" + resultCode + " ------");
        Log.d(TAG, "------ onActivityResult(), requestCode=" + requestCode + " ------");
        if (getActivity() == null) {
            Log.d(TAG, "<------ onActivityResult() == null ------");
            return;
        }
        switch (requestCode) {
            // 本地图片
            case 1:
                // Both panels are closed before anything is sent; a null result Intent returns
                // without sending anything.
                hideToolPanelUI();
                hideSmileyUI();
                if (data != null) {
                    // The gallery returns its picks as a path list under "imgInfo", and each path
                    // is sent in list order.
                    ArrayList<String> pathList = data.getStringArrayListExtra("imgInfo");
                    if (pathList != null) {
                        for (String path : pathList) {
                            ((ActivityChatting)getActivity()).sendImage(path,false);
                        }

                    }
                } else {
                    return;
                }
                break;
            // 拍摄图片
            case 2:
                hideToolPanelUI();
                hideSmileyUI();
                // The saved path is cleared first; the file is then located through
                // FileUtils.getLastCameraUri, not through the preference.
                removeCameraPhoto();

                Uri uri = FileUtils.getLastCameraUri();
                if (uri != null) {
                    Log.d(TAG, "------ onActivityResult(), uri=" + uri.toString() + " ------");
                    String imgLocalPath = uri.getPath();

                    if (!TextUtils.isEmpty(imgLocalPath)) {
                        File cacheFile = new File(imgLocalPath);
                        // The preview opens only if the capture file exists; its result comes back
                        // under code 6.
                        if (cacheFile.exists()) {
                            Log.d(TAG, "------ onActivityResult(), cacheFile.length()=" + cacheFile.length() + " ------");
                            Intent intent = new Intent(getActivity(), ActivityCameraPreview.class);
                            intent.putExtra("path", imgLocalPath);
                            startActivityForResult(intent, 6);
                        } else {
                            Log.d(TAG, "------ onActivityResult(), cacheFile " + cacheFile.getPath() + " not exists ------");
                        }
                    }
                    Log.d(TAG, "------ onActivityResult(), cameraPath=" + imgLocalPath + " ------");

                }
                break;
            // 预览确认
            case 6: {
                if (data != null) {
                    // The preview returns the final image path under "path", and that path is sent
                    // as a single image.
                    String path = data.getStringExtra("path");
                    ((ActivityChatting)getActivity()).sendImage(path,false);
                }
            }
            break;
            default:
                break;
        }

        // Reached for every code except the gallery case with null data, which returns earlier.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "<------ onActivityResult() ------");
    }

    /**
     * Reads the "historyLaunched" preference, which is false when it was never written.
     */
    private boolean isHistoryLaunched() {
        Log.d(TAG, "------ isHistoryLaunched() ------>");
        Log.d(TAG, "<------ isHistoryLaunched() ------");
        return SharePreferenceUtil.getInstance().getBoolean(
                "historyLaunched", false);
    }

    private void removeCameraPhoto() {
        Log.d(TAG, "------ removeCameraPhoto() ------>");
        SharePreferenceUtil
                .getInstance().remove(CAMERAPHOTOKEY);
        Log.d(TAG, "<------ removeCameraPhoto() ------");
    }

    /**
     * An empty or null path leaves any earlier value for CAMERAPHOTOKEY in place.
     */
    private void putCameraPhoto(String path) {
        Log.d(TAG, "------ putCameraPhoto() ------>");
        if (!TextUtils.isEmpty(path)) {
            SharePreferenceUtil
                    .getInstance()
                    .commitString(CAMERAPHOTOKEY,
                            path);
        }
        Log.d(TAG, "<------ putCameraPhoto() ------");
    }

    /**
     * Set this before the user can record, because every audio button callback forwards to this
     * listener.
     */
    public void setOnAudioRecordUIListener(OnAudioRecordUIListener onAudioRecordUIListener){
        this.onAudioRecordUIListener = onAudioRecordUIListener;
    }


    /**
     * Activities hosting this fragment can implement this interface
     * to receive interaction callbacks from it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Mirrors AudioButton's touch callbacks one to one; the fragment relays each event unchanged,
     * apart from changing the button label in onStarted and onChangeUi.
     */
    public interface OnAudioRecordUIListener{
        void onStarted();
        void onEnded(int duration, String outputPath,boolean isCancel);
        void onTouchChange(boolean isShowCancelTip);
        void onChangeUi();
        void onShowCountDown(int countdown);
    }
}
