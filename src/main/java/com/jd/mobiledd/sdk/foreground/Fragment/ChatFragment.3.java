package com.jd.mobiledd.sdk.foreground.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.activity.SkillActivity;
import com.jd.mobiledd.sdk.foreground.adapter.ChatMsgViewAdapter;
import com.jd.mobiledd.sdk.foreground.adapter.CommetAdapter;
import com.jd.mobiledd.sdk.foreground.audio.AudioButton;
import com.jd.mobiledd.sdk.foreground.view.EditeTextWithPastSmily;
import com.jd.mobiledd.sdk.foreground.view.GestureDetectView;
import com.jd.mobiledd.sdk.foreground.view.ViewByWatchConnectivity;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.Log;
import com.weltetia.dd.R;

import java.io.File;
import java.util.List;

/**
 * Chat screen: the title bar, the pull-to-load message list, the text, smiley, tool and voice
 * input bars, the rating dialog and the slide-out recent-chat list.
 */
@SuppressLint({ "ResourceAsColor", "NewApi" })
public class ChatFragment extends BaseFragment implements View.OnClickListener,
        ForegroundPacketBroadcastListener, AdapterView.OnItemClickListener,
        GestureDetectView.OnGestureListener, SensorEventListener {

    private ForegroundAppSetting setting;
    private SharedPreferences mSharedPreferences;

    private View mViewTitleBar;
    private View mLeftTitlebarButton;
    private TextView mCenterTitlebarTextView;
    private ImageView mRightTitlebarIv;
    private TextView mTiltleBarMsgNum;
    private ImageView mTiltleBarWaiterOnlineBtn;
    private View mViewBottomBar;

    private View mNetWorkBreakPromptView;
    private TextView mNetworkStatuTextView;

    private Button mRightBottombarButton;

    private ImageButton mBtnSmiley;

    private ImageButton mBtnToolMenu;
    private LinearLayout mToolLl;

    private TextView mImageViewCamera;
    private TextView mImageViewPicture;
    private TextView mImageViewMic;

    private ChatMsgViewAdapter mChatAdapter;
    private PullToRefreshListView mChatListView;
    private static int DELAY = 1000;

    private View mChatSmilyLl;
    private ViewPager mSmilyPager;

    private LinearLayout mSmilyTagLl;

    private LinearLayout mBottomBarTexLl;
    private LinearLayout speekModeLl;
    private TextView speekModeTv;
    private ImageView speekModeCloseIv;
    private EditeTextWithPastSmily mEditTextContent;
    private AudioButton mAudioButton;
    private RelativeLayout bottomBarCommonRl;
    private RelativeLayout bottomBarAskRl;
    private Button bottomBarAskBtn;

    private RelativeLayout mRecordIndicatorRl;
    private TextView mRecordTv;
    private ImageView mRecordMiddleIv;
    private TextView mRecordTimeTv;

    private GestureDetectView mGestureDetect;

    private List<Object> mChatDataArrays;
    private Drawable mOverlay;

    private ListView chatlist;
    public String mPin;
    private LinearLayout slideLin;

    private Dialog commentDialog;
    private ListView commetLv;
    private TextView commetOkBtn;
    private TextView commetCancelBtn;
    private CommetAdapter commetAdapter;
    private String commetContent;
    private int commentScore;
    private boolean waiterIsPop;

    /** Number of system messages in the chat adapter */
    private int systemMsgNum;
    /** Number of chat messages loaded so far */
    private int refreshMsgNum;
    private List<CommetAdapter.Comment> commentList;
    private ViewByWatchConnectivity viewByWatchConnectivity;

    class GifScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

        }

        /**
         * GIFs are paused only while a finger drags the list. Fling state changes nothing, and
         * they resume at idle.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mChatAdapter != null) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    mChatAdapter.setGifPicPause(false);
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    mChatAdapter.setGifPicPause(true);
                }
            }
        }
    }

    public void initView(View v) {
        Log.i("ChatFragment", "initView() ------>");
        // Private mode keeps these preferences readable only by this app.
        mSharedPreferences = getActivity().getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE);
        setting = ForegroundAppSetting.getInst();

        // Nothing below works without setting.db(), so the process is ended here.
        if (setting.db() == null) {
            Process.killProcess(Process.myPid());
            JdImSdkWrapper.getInst().finishActivitys();
        }
        mPin = setting.mgPin;

        Log.d("ChatFragment", "Chat mPin=" + mPin);
        viewByWatchConnectivity = (ViewByWatchConnectivity) v.findViewById(R.id.jd_dongdong_sdk_net_view);
        intNetView();

        // 评论dialog
        commentDialog = DialogFactory.creatRequestDialog(getActivity(), R.layout.jd_dongdong_sdk_comment_layout);
        commetLv = (ListView) commentDialog.findViewById(R.id.jd_dongdong_sdk_comment_lv);
        commetLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Single choice: only the tapped entry stays checked, and its content and score
                // become the pending rating. If nothing is tapped, commetContent and commentScore
                // keep their earlier values.
                for (int i = 0; i < commentList.size(); i++) {
                    CommetAdapter.Comment comment = commentList.get(i);
                    if (i == position) {
                        comment.checked = true;
                        commetContent = comment.content;
                        commentScore = comment.score;
                    } else {
                        comment.checked = false;
                    }
                }
                commetAdapter.notifyDataSetChanged();
            }
        });
        commetOkBtn = (TextView) commentDialog.findViewById(R.id.jd_dongdong_sdk_comment_ok_btn);
        commetOkBtn.setOnClickListener(this);
        commetCancelBtn = (TextView) commentDialog.findViewById(R.id.jd_dongdong_sdk_comment_cancel_btn);
        commetCancelBtn.setOnClickListener(this);

        ////////////// titlebar ///////////////////////////////////////////////

        // jd_dongdong_sdk_rl_title_bar
        mViewTitleBar = v.findViewById(R.id.jd_dongdong_sdk_rl_title_bar);

        // TitleBar Left Button
        mLeftTitlebarButton = v.findViewById(R.id.jd_dongdong_sdk_title_left_btn);
        mLeftTitlebarButton.setOnClickListener(this);

        // TitleBar Center TextView
        mCenterTitlebarTextView = (TextView) v.findViewById(R.id.jd_dongdong_sdk_title_text);
        mCenterTitlebarTextView.setOnClickListener(this);

        // TitleBar Right Button
        mRightTitlebarIv = (ImageView) v.findViewById(R.id.jd_dongdong_sdk_title_right_btn);
        mRightTitlebarIv.setVisibility(View.VISIBLE);
        mRightTitlebarIv.setOnClickListener(this);

        // TitleBar Right MsgNum
        mTiltleBarMsgNum = (TextView) v.findViewById(R.id.jd_dongdong_sdk_title_msg_num);
        mTiltleBarMsgNum.setVisibility(View.VISIBLE);

        // TitleBar WaiterOnlineBtn
        mTiltleBarWaiterOnlineBtn = (ImageView) v.findViewById(R.id.jd_dongdong_sdk_title_online_iv);
        mTiltleBarWaiterOnlineBtn.setVisibility(View.VISIBLE);

        /////////////////////////////////////////////////////////////////////

        ///chat title slide///
        mOverlay = v.findViewById(R.id.slideOverlay)
                .getBackground();
        // The slide overlay starts fully transparent.
        mOverlay.setAlpha(0);

        v.findViewById(R.id.recent_chat).setOnClickListener(this);

        mGestureDetect = (GestureDetectView) v.findViewById(R.id.jd_dongdong_sdk_gesture);
        mGestureDetect.setOnGestureListener(this);

        // chat
        mChatListView = (PullToRefreshListView) v
                .findViewById(R.id.jd_dongdong_sdk_lv_chat);

        mChatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Tapping a message closes the keyboard and every input panel so the list is
                // unobstructed.
                hideKeyBoard(v);
                hideToolPanelUI();
                hideSmileyUI();
                hideQuickReply();
            }
        });

        mChatListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        String to;
                        // With a popped waiter, history is read for that waiter's pin. Otherwise
                        // it is read for the fixed server peer.
                        if (mMainFragment.waiterIsPop) {
                            to = setting.mPopWaiterPin;
                        }
                        else {
                            to = "jdserver.com";
                        }
                        // Paging works on counts only. dbMsgCount is every stored message with
                        // this peer, and refreshMsgNum is how many are already shown, not counting
                        // system messages.
                        int dbMsgCount = setting.db().getChatMsgNumber(setting.mgPin, to);
                        Log.d("systemMsgNum ", String.valueOf(systemMsgNum));
                        Log.d("mChatAdapter.getCount() ", String.valueOf(mChatAdapter.getCount()));
                        Log.d("refreshMsgNum ", String.valueOf(refreshMsgNum));
                        Log.d("systemMsgNum ", String.valueOf(systemMsgNum));
                        // Worked numbers: 25 adapter rows with 5 system rows give refreshMsgNum
                        // 20. With dbMsgCount 45, the first branch asks for 10 rows at offset 45 -
                        // 20 - 10 = 15.
                        refreshMsgNum = mChatAdapter.getCount() - systemMsgNum;
                        if (refreshMsgNum + 10 <= dbMsgCount) {
                            List<Object> addDataList;
                            addDataList = setting.db().
                                    getChatMsgLimit(mPin, to, dbMsgCount - refreshMsgNum - 10, 10, false);
                            mChatDataArrays.addAll(0, addDataList);
                        } else if (refreshMsgNum < dbMsgCount) {
                            List<Object> addDataList;
                            addDataList = setting.
                                    db().getChatMsgLimit(mPin, to, 0, dbMsgCount - refreshMsgNum, false);
                            mChatDataArrays.addAll(0, addDataList);
                        }

                        // The refresh indicator is held for DELAY ms (1000) before the list is
                        // updated.
                        refreshView.postDelayed(new Runnable() {
                            public void run() {

                                mChatListView.onRefreshComplete();
                                mChatAdapter.notifyDataSetChanged();
                                // Runs after notifyDataSetChanged, while refreshMsgNum still holds
                                // the count from before this page. The selection then equals the
                                // number of rows just added, for example 35 - 20 - 5 = 10, so the
                                // row that was on top stays in view.
                                refreshView.post(new Runnable() {
                                    public void run() {
                                        ((ListView) mChatListView.getRefreshableView()).setSelection(mChatAdapter.getCount() - refreshMsgNum - systemMsgNum);
                                        refreshMsgNum = mChatAdapter.getCount() - systemMsgNum;
                                    }
                                });
                                // This runs before the posted runnable above. Once every stored
                                // message is shown, pull-to-load is turned off so it can't query
                                // for an empty page.
                                if (mChatAdapter.getCount() - systemMsgNum == dbMsgCount) {
                                    mChatListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }
                        }, DELAY);
                    }
                });

        mChatListView.setOnScrollListener(new GifScrollListener());
        // bottom

        mViewBottomBar = v.findViewById(R.id.jd_dongdong_sdk_rl_bottom_bar);

        mRightBottombarButton = (Button) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_send_btn);
        mRightBottombarButton.setOnClickListener(this);

        mBottomBarTexLl = (LinearLayout) v.findViewById(R.id.jd_dongdong_sdk_bottom_text_ll);
        mEditTextContent = (EditeTextWithPastSmily) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_et);
        // The tool button comes back when the editor loses focus. Gaining focus closes the tool,
        // smiley and quick-reply panels so they don't share space with the keyboard.
        mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mBtnToolMenu.setVisibility(View.VISIBLE);
                } else {
                    hideToolPanelUI();
                    hideSmileyUI();
                    hideQuickReply();
                }
            }
        });

        mEditTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideToolPanelUI();
                hideSmileyUI();
                hideQuickReply();
            }
        });

        mEditTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // The send button and the tool button are never visible together. An empty editor
                // shows tools, and any text shows send.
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
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBtnSmiley = (ImageButton) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_smily_btn);
        mBtnSmiley.setOnClickListener(this);

        mChatSmilyLl = v.findViewById(R.id.jd_dongdong_sdk_ll_chat_smiley);
        mChatSmilyLl.setVisibility(View.GONE);
        mSmilyPager = (ViewPager) v.findViewById(R.id.jd_dongdong_sdk_smiley_vp);
        mSmilyTagLl = (LinearLayout) v.findViewById(R.id.jd_dongdong_sdk_smiley_ll);

        mBtnToolMenu = (ImageButton) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_tool_btn);
        mBtnToolMenu.setOnClickListener(this);

        // Sets the same visibility rule once at start, because the watcher only fires on later
        // changes. A draft restored further down goes through the watcher.
        mRightBottombarButton.setVisibility(View.GONE);
        mBtnToolMenu.setVisibility(View.VISIBLE);
        if (mEditTextContent.getText().length() == 0) {
            mBtnToolMenu.setVisibility(View.VISIBLE);
            mRightBottombarButton.setVisibility(View.GONE);
        } else {
            mBtnToolMenu.setVisibility(View.GONE);
            mRightBottombarButton.setVisibility(View.VISIBLE);
        }

        mToolLl = (LinearLayout) v.findViewById(R.id.jd_dongdong_sdk_ll_chat_tool_panel);
        mImageViewCamera = (TextView) v.findViewById(R.id.jd_dongdong_sdk_tool_camera_btn);
        mImageViewCamera.setOnClickListener(this);

        mImageViewPicture = (TextView) v.findViewById(R.id.jd_dongdong_sdk_tool_picture_btn);
        mImageViewPicture.setOnClickListener(this);

        // Both tool buttons report to onClick, which tells them apart by view id.
        mImageViewCamera = (TextView) v.findViewById(R.id.jd_dongdong_sdk_tool_comment_btn);
        mImageViewCamera.setOnClickListener(this);

        mImageViewMic = (TextView) v.findViewById(R.id.jd_dongdong_sdk_tool_mic_btn);
        mImageViewMic.setOnClickListener(this);

        // record
        mRecordIndicatorRl = (RelativeLayout) v.findViewById(R.id.jd_dongdong_sdk_audio_record_rl);
        mRecordTv = (TextView) v.findViewById(R.id.jd_dongdong_sdk_audio_record_tv);
        mRecordMiddleIv = (ImageView) v.findViewById(R.id.jd_dongdong_sdk_audio_record_middle_iv);
        mRecordTimeTv = (TextView) v.findViewById(R.id.jd_dongdong_sdk_audio_record_time_tv);

        mAudioButton = (AudioButton) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_audio_btn);
        mAudioButton
                .setOnAudioButtonTouchedListener(new AudioButton.OnAudioButtonTouchedListener() {
                    @Override
                    public void onStarted() {
                        mAudioButton.setText("松开结束录音");
                        mRecordIndicatorRl.setVisibility(View.VISIBLE);
                        mRecordMiddleIv.setImageResource(R.drawable.jd_dongdong_sdk_chat_record_mic_1);
                        mRecordTv.setBackgroundDrawable(null);
                        mRecordTv.setText("手指上滑，取消发送");
                        startFrameAnim(mRecordMiddleIv);
                        mRecordTimeTv.setText("0:00");
                    }

                    @Override
                    public void onEnded(int duration, String outputPath, boolean isCancel) {
                        mRecordIndicatorRl.setVisibility(View.GONE);
                        stopFrameAnim(mRecordMiddleIv);

                        // A missing output file sends nothing. A cancelled recording is deleted
                        // instead of sent.
                        File file = new File(outputPath);
                        if (file.exists()) {
                            if (isCancel) {
                                file.delete();
                            } else {
                                // 3: audio message type
                                sendFile(duration, 3, outputPath);
                            }
                        }
                    }

                    @Override
                    public void onTouchChange(boolean isShowCancelTip) {
                        // While the finger is in the cancel zone, the mic animation stops and a
                        // stop icon shows. Leaving the zone restores the mic frame and restarts
                        // the animation.
                        if (isShowCancelTip) {
                            stopFrameAnim(mRecordMiddleIv);
                            mRecordMiddleIv.setImageResource(R.drawable.jd_dongdong_sdk_record_middle_stop);
                            mRecordTv.setBackgroundDrawable(null);
                            mRecordTv.setText("松开手指，取消发送");
                        } else {
                            mRecordMiddleIv.setImageResource(R.drawable.jd_dongdong_sdk_chat_record_mic_1);
                            mRecordTv.setBackgroundDrawable(null);
                            startFrameAnim(mRecordMiddleIv);
                            mRecordTv.setText("手指上滑，取消发送");
                        }

                    }

                    @Override
                    public void onChangeUi() {
                        mAudioButton.setText("长按说话");
                        mRecordIndicatorRl.setVisibility(View.GONE);
                        stopFrameAnim(mRecordMiddleIv);
                    }

                    // countdown appears to be elapsed seconds. 7 shows as "0:07" and 42 as "0:42".
                    // Values outside 0..59 leave the time text unchanged.
                    @Override
                    public void onShowCountDown(int countdown) {
                        String prex = "0:";
                        if (countdown < 10) {
                            prex = "0:0";
                        }
                        if (countdown >= 0 && countdown < 60) {
                            mRecordTimeTv.setText(prex + countdown);
                        }
                        // From 50 on, the hint shows the seconds left out of 60, for example 55
                        // gives 5.
                        if (countdown >= 50) {
                            mRecordTv.setBackgroundDrawable(null);
                            mRecordTv.setText("你还可以说" + (60 - countdown) + "秒");
                        }
                    }

                });
        //ask
        bottomBarCommonRl = (RelativeLayout) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_common_rl);
        bottomBarAskRl = (RelativeLayout) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_ask_rl);
        bottomBarAskBtn = (Button) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_ask_btn);
        // The normal input bar starts visible and the ask bar hidden.
        bottomBarCommonRl.setVisibility(View.VISIBLE);
        bottomBarAskRl.setVisibility(View.GONE);
        // Opens SkillActivity with the "action" extra and finishes the current activity, so Back
        // does not return to this chat.
        bottomBarAskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                String key = "action";
                String value = "com.jd.start.dd.customer.service.mgr";
                intent.putExtra(key, value);
                intent.setClass(getActivity(), SkillActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        // 显示网络断开的view
        mNetWorkBreakPromptView = v.findViewById(R.id.jd_dongdong_sdk_tab_network_break_setting);
        // Network-break prompt and its status text.
        mNetworkStatuTextView = (TextView) v.findViewById(R.id.tv_network_statu);

        //语音模式下文字展示
        speekModeLl = (LinearLayout) v.findViewById(R.id.jd_dongdong_sdk_chat_speek_mode_ll);
        // The voice-mode text strip starts hidden. Its close icon goes to onClick.
        speekModeLl.setVisibility(View.GONE);
        speekModeTv = (TextView) v.findViewById(R.id.jd_dongdong_sdk_chat_speek_tv);
        speekModeCloseIv = (ImageView) v.findViewById(R.id.jd_dongdong_sdk_chat_speek_close);
        speekModeCloseIv.setOnClickListener(this);

        // slide menu chat list
        chatlist = (ListView) v.findViewById(R.id.jd_dongdong_sdk_chat_list_slidemenu);
        // Item taps in the slide-menu chat list go to this fragment's onItemClick.
        chatlist.setOnItemClickListener(this);
        slideLin = (LinearLayout) v.findViewById(R.id.slideLin);
        slideLin.setOnClickListener(this);
        // The slide menu starts hidden, and taps on its container go to onClick.
        slideLin.setVisibility(View.GONE);

        String to;
        // Same peer choice as in onRefresh. The draft below is read for this peer.
        if (mMainFragment.waiterIsPop) {
            to = setting.mPopWaiterPin;
        }
        else {
            to = "jdserver.com";
        }

        // 客服ui界面保存聊天草稿
        if (setting == null) {
            setting = ForegroundAppSetting.getInst();
        }
        // Without a database there is no draft to restore, so the hosting activity and the SDK's
        // activities are finished.
        if (setting.db() == null) {
            Log.i("界面堆栈", "" + JdImSdkWrapper.getInst().getActivitys().size());
            getActivity().finish();
            Log.i("getActivity()是否为空 : ", "" + (getActivity() == null));
            JdImSdkWrapper.getInst().finishActivitys();
        } else {
            // 判断草稿消息是否为空
            String str = setting.db().getRecentChatMsgDraft(mPin, to, 3);
            if (!TextUtils.isEmpty(str)) {
                mEditTextContent.setText(str);
                // Puts the cursor after the restored draft so typing continues at its end.
                mEditTextContent.setSelection(mEditTextContent.getText().length());

                // The keyboard opens 500 ms later on the UI thread, after initView has returned.
                mEditTextContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyBoard();
                    }
                }, 500);
            }
        }
    }

}
