package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.adapter.ChatMessageAdapter;
import com.fennovel.sdk.adapter.message.BaseMsg;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.base.ActivityNavigator;
import com.fennovel.sdk.fragment.FragmentInviteEvaluate;
import com.fennovel.sdk.fragment.FragmentJimiChatBottom;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.request.RequestClickRecord;
import com.fennovel.sdk.utils.AppUtils;
import com.fennovel.sdk.utils.BuriedPointUtils;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.PreferenceStore;
import com.fennovel.sdk.widget.EditTextWithPastSmiley;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ActivityJimiChat extends ActivityBase implements FragmentInviteEvaluate.OnFragmentInviteEvaluateListener, FragmentJimiChatBottom.OnFragmentJimiChatInteractionListener {

    FragmentJimiChatBottom mBottomFragment;

    private LinearLayout mRecordIndicatorRl;
    private TextView mRecordTv;
    private ImageView mRecordMiddleIv;

    public Handler handler;

    private EditTextWithPastSmiley editTextWithPastSmiley;

    private RelativeLayout prefixLayout;

    private RecyclerView mRecyclerView;

    private ChatMessageAdapter mAdapterJimiChatRecyclerView;
    private List<BaseMsg> mList;

    private boolean isShippingAddressReturn;
    private Map<String, Object> shippingAddressItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("ActivityJimiChat", "------ onCreate() ------>");
        setContentView(R.layout.activity_jimi_chat);
        // Everything below reads JimiGlobalSetting.getInst().ipcTransferObject, so without it the
        // activity finishes before any view or request is set up.
        if(JimiGlobalSetting.getInst() == null || JimiGlobalSetting.getInst().ipcTransferObject == null) {
            finish();
        } else {
            // 设置activity在显示时，adjustResize：能够调整界面的大小以便为软件盘腾出空间
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setTitle(getString(R.string.jimi_intelligent_robot_name));
            // 初始化数据和控件
            initRecycleView();
            initView();
            requestDD();
            // 欢迎语请求
            doWelcomeRequest();
            dynamicShowMenuItem(true);
            LogUtils.i("ActivityJimiChat", "<------ onCreate() ------");
        }
    }

    private void initView() {
        editTextWithPastSmiley = (EditTextWithPastSmiley) findViewById(R.id.chatting_custom_et);
        editTextWithPastSmiley.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                LogUtils.i("ActivityJimiChat", "------ editTextWithPastSmiley.addTextChangedListener(), SharePreferenceUtil.getInstance().isShowPrefix("
                        + JimiGlobalSetting.getInst().ipcTransferObject.pin + ") = " + PreferenceStore.getInstance().isPrefixCloseExpired(JimiGlobalSetting.getInst().ipcTransferObject.pin));

                // Every condition must hold to consider a prefix request: the transfer object and
                // pin are present, the text is non-empty, prefixes are enabled, and the stored
                // close period has expired. Otherwise any open prefix tip is closed.
                if(JimiGlobalSetting.getInst().ipcTransferObject != null &&
                        (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) && s != null &&
                        s.length() > 0 && JimiGlobalSetting.getInst().mShowPrefix &&
                        PreferenceStore.getInstance().isPrefixCloseExpired(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        int mOpeIntervalCount;
                        boolean onlyWordAndNumber = true;
                        int txtLength = s.length();
                        String txt = s.toString();
                        Pattern p = Pattern.compile("[\u4e00-\u9fff\uff0c\u3002\uff1f\uff1a\uff1b\u2019\u2018\uff01\u201d\u201c\u3001\u2026\u2026,.?:;'!\"]");
                        // A single character outside the pattern's class clears the flag and stops
                        // the scan, so mixed text can only trigger through the B == 0 branch.
                        for (int i = 0; i < txtLength; i++) {
                            if (!p.matcher("" + txt.charAt(i)).find()) {
                                onlyWordAndNumber = false;
                                break;
                            }
                        }
                        int mInitOpeDeletes = JimiGlobalSetting.getInst().mPrefixWordLimitA;
                        mOpeIntervalCount = JimiGlobalSetting.getInst().mPrefixWordLimitB;
                        // With A = mPrefixWordLimitA and B = mPrefixWordLimitB, a request fires
                        // when every character matched and the length is A plus a multiple of B.
                        // For A=2, B=3 that means lengths 2, 5, 8 and so on. When B is 0 only a
                        // length of exactly A fires, and the character check is then ignored. The
                        // B != 0 test keeps the modulo from dividing by zero.
                        if (((onlyWordAndNumber && mOpeIntervalCount != 0 && txtLength >= mInitOpeDeletes && (txtLength - mInitOpeDeletes) % mOpeIntervalCount == 0)) || mOpeIntervalCount == 0 && txtLength == mInitOpeDeletes) {
                            LogUtils.i("ActivityJimiChat", "------ editTextWithPastSmiley.addTextChangedListener(),txt.length()=" + txtLength + ",获取前缀提示...");
                            // 请求联想语句
                            requestPrefix(s.toString());
                        } else {
                            LogUtils.i("ActivityJimiChat", "------ editTextWithPastSmiley.addTextChangedListener(),不触发前缀提示,txt.length()=" + txtLength);
                        }
                    } else {
                        closePrefixTipView();
                        LogUtils.i("ActivityJimiChat", "------ editTextWithPastSmiley.addTextChangedListener(),不触发前缀提示,txt is null");
                    }
                } else {
                    closePrefixTipView();
                    // This branch is also reached when ipcTransferObject is null, and the log
                    // below dereferences it. The catch keeps that from escaping the text watcher.
                    try {
                        LogUtils.i("ActivityJimiChat", "------ editTextWithPastSmiley.addTextChangedListener(),前缀提示功能关闭,JimiGlobalSetting.getInst().mShowPrefix=" +
                                JimiGlobalSetting.getInst().mShowPrefix + ",SharePreferenceUtil.getInstance().isShowPrefix(" +
                                "JimiGlobalSetting.getInst().mPin)=" + PreferenceStore.getInstance().isPrefixCloseExpired(JimiGlobalSetting.getInst().ipcTransferObject.pin));
                    } catch (Exception e) {
                        LogUtils.e("ActivityJimiChat", "------ editTextWithPastSmiley.addTextChangedListener()", e);
                    }
                }
            }
        });

        this.mRecordIndicatorRl = (LinearLayout) findViewById(R.id.jd_jimi_sdk_audio_record_rl);
        mRecordTv = (TextView) findViewById(R.id.jimi_bottom_audio_record_tv);
        mRecordMiddleIv = (ImageView) findViewById(R.id.jimi_bottom_audio_record_middle_iv);

        mBottomFragment = (FragmentJimiChatBottom) getSupportFragmentManager().findFragmentById(R.id.activity_chatting_bottom_panal);
        mBottomFragment.setOnAudioRecordUIListener(new FragmentJimiChatBottom.OnAudioRecordUIListener() {

            @Override
            public void onStarted() {
                LogUtils.i("ActivityJimiChat", "------ initView().onStarted ------");
                //开始语音识别
                mRecordIndicatorRl.setVisibility(View.VISIBLE);
                mRecordMiddleIv.setImageResource(R.drawable.jimi_chat_record_mic_1);
                mRecordTv.setBackgroundDrawable(null);
                mRecordTv.setText("手指上滑取消");
                startFrameAnim(mRecordMiddleIv);
            }

            @Override
            public void onChangeUi() {
                LogUtils.i("ActivityJimiChat", "------ initView().onChangeUi ------");
                // Posted to the UI thread so the view changes happen there whatever thread calls
                // onChangeUi.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if(mRecordMiddleIv != null){
                                stopFrameAnim(mRecordMiddleIv);
                            } else {
                                LogUtils.i("ActivityJimiChat", "------ initView().onChangeUi(),mRecordMiddleIv is null ------");
                            }
                            if(mRecordIndicatorRl != null){
                                mRecordIndicatorRl.setVisibility(View.GONE);
                            }else {
                                LogUtils.i("ActivityJimiChat", "------ initView().onChangeUi(),mRecordIndicatorRl is null ------");
                            }
                        }catch (Exception e){
                            LogUtils.e("ActivityJimiChat", "------ initView().onChangeUi() ------",e);
                        }
                    }
                });
            }

            @Override
            public void onTouchChange(boolean cancel) {
                LogUtils.i("ActivityJimiChat", "------ initView().onTouchChange ------");
                // cancel is true while the finger sits in the cancel zone: the animation stops and
                // the stop image and release hint are shown. Otherwise it returns to the recording
                // look.
                if(cancel){

                    stopFrameAnim(mRecordMiddleIv);
                    mRecordMiddleIv.setImageResource(R.drawable.jimi_chat_record_stop);
                    // The animation and image are changed directly, but the hint text and
                    // background go through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                mRecordTv.setBackgroundResource(R.drawable.jimi_bottom_audio_record_tv_bg);
                                mRecordTv.setText("松开取消发送");
                            }catch (Exception e){
                                LogUtils.e("ActivityJimiChat", "------ initView().setOnAudioRecordUIListener().onTouchChange()------",e);
                            }
                        }
                    });
                }else{
                    mRecordMiddleIv.setImageResource(R.drawable.jimi_chat_record_mic_2);
                    mRecordTv.setBackgroundDrawable(null);
                    startFrameAnim(mRecordMiddleIv);
                    mRecordTv.setText("手指上滑取消");
                }
            }

            @Override
            public void onResult(String words) {
                LogUtils.i("ActivityJimiChat", "------ initView().onResult ------");
                // 语音输入文字后的回调接口
                Message msg = handler.obtainMessage();
                msg.what = 263;
                Bundle data = new Bundle();
                data.putString("content", words);
                msg.setData(data);
                handler.sendMessage(msg);

                // 获取答案
                requestAsk(words, null, null, null);

                BuriedPointUtils.sendClickRecord(RequestClickRecord.RecordType.VOICE_TRANSLATE.type, words);
            }

            @Override
            public void onEnd() {
                LogUtils.i("ActivityJimiChat", "------ initView().onEnd ------");
                mRecordIndicatorRl.setVisibility(View.GONE);
                // 结束语音识别
                stopFrameAnim(mRecordMiddleIv);
            }

            @Override
            public void onError(String words) {
                LogUtils.i("ActivityJimiChat", "------ initView().onError ------");
                try {

                    if(mRecordMiddleIv != null) {
                        stopFrameAnim(mRecordMiddleIv);
                    } else {
                        LogUtils.i("ActivityJimiChat", "------ initView().onError(),mRecordMiddleIv is null ------");
                    }

                    // The indicator is shown with a warning image even if it was hidden, so the
                    // user sees the error.
                    mRecordIndicatorRl.setVisibility(View.VISIBLE);
                    mRecordMiddleIv.setImageResource(R.drawable.jimi_warn);
                    mRecordTv.setBackgroundDrawable(null);
                    mRecordTv.setText("语音翻译异常");
                    // After 1000 ms the indicator returns to its idle state (hidden, first mic
                    // image, swipe hint), so the next recording starts from the default look.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                mRecordIndicatorRl.setVisibility(View.GONE);
                                mRecordMiddleIv.setImageResource(R.drawable.jimi_chat_record_mic_1);
                                mRecordTv.setBackgroundDrawable(null);
                                mRecordTv.setText("手指上滑取消");
                            }catch (Exception e){
                                LogUtils.e("ActivityJimiChat", "------ initView().onError().postDelayed() ------",e);
                            }
                        }
                    }, 1000);

                    LogUtils.i("ActivityJimiChat", "------ initView().onError(),errorDescription:" + words);
                }catch (Exception e){
                    LogUtils.e("ActivityJimiChat", "------ initView().onError() ------",e);
                }

            }
        });

        // When the bottom fragment cancels the prefix, the tip view is closed here.
        mBottomFragment.setonPrifixCancelListener(new FragmentJimiChatBottom.OnPrifixCancelListener() {

            @Override
            public void cancel() {
                closePrefixTipView();
            }
        });

        // 新手导航
        if (!PreferenceStore.getInstance().isNewhandTipsShow() && JimiGlobalSetting.getInst().mShowVoice && 3 == JimiGlobalSetting.getInst().mBottomStyle) {
            LogUtils.i("ActivityJimiChat", "------ show newHand tips view ------>");
            View view = LayoutInflater.from(ActivityJimiChat.this).inflate(R.layout.jimi_new_hands_tips, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the preference write and view change once the activity is finishing.
                    if (ActivityJimiChat.this != null && !ActivityJimiChat.this.isFinishing()) {
                        closeNewhandTipView();
                        // Tapping the overlay closes it and stores the flag, so the tips appear at
                        // most until first dismissed.
                        PreferenceStore.getInstance().setShowVoice(true);
                    }
                }
            });
            showNewhandTipView(view);
            LogUtils.i("ActivityJimiChat", "<------ show newHand tips view ------");
        }
    }

	public void initRecycleView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_chatting_lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapterJimiChatRecyclerView = new ChatMessageAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapterJimiChatRecyclerView);
	}

    @Override
    protected void onStart() {
        LogUtils.i("ActivityJimiChat", "------ onStart() ------>");
        super.onStart();
        onNetworkChanged();
        LogUtils.i("ActivityJimiChat", "<------ onStart() ------");
    }

	@Override
	public void onResume() {
        LogUtils.i("ActivityJimiChat", "------ onResume() ------>");
		super.onResume();
        // 商品地址选择界面选择后跳转回到该界面
        if(isShippingAddressReturn) {
            if(null != shippingAddressItem) {
                // The item is handled 500 ms after resume rather than at once.
                handler.sendEmptyMessageDelayed(257, 500);
            }
            // The flag is cleared on the first resume after returning, even when no item came
            // back, so later resumes do not resend.
            isShippingAddressReturn = !isShippingAddressReturn;
        }
        LogUtils.i("ActivityJimiChat", "<------ onResume() ------");
	}

    @Override
    protected void onPause() {
	    super.onPause();
        LogUtils.i("ActivityJimiChat", "------ onPause() ------>");
        LogUtils.i("ActivityJimiChat", "------ onPause() , isFinishing:" + isFinishing());
        // Closing the tip on pause keeps it from being left open when the user comes back.
        if (prefixLayout != null) {
            closePrefixTipView();
        }
        LogUtils.i("ActivityJimiChat", "<------ onPause() ------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("ActivityJimiChat", "------ onStop() ------>");
        LogUtils.i("ActivityJimiChat", "<------ onStop() ------");
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.i("ActivityJimiChat", "------ onDestroy() ------>");
		LogUtils.i("ActivityJimiChat", "------ onDestroy() , isFinishing:" + isFinishing());

        // 关闭网络连接池
        HttpTaskExecutor.getInstance().clearInstance();
        LogUtils.i("ActivityJimiChat", "<------ onDestroy() ------");
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float y = ev.getY();
                int[] location = new int[2];
                if (prefixLayout != null && prefixLayout.getVisibility() == View.VISIBLE) {
                    prefixLayout.getLocationInWindow(location);
                    if (y < location[1]) {
                        if (mBottomFragment.getView() != null) {
                            if(mBottomFragment.isExtendedPanelShow()) {
                                mBottomFragment.hidePanel();
                            }
                            View view = getCurrentFocus();
                            AppUtils.hideSoftInput(getApplicationContext(), view);
                        }
                        closePrefixTipView();
                    }
                } else {
                    if (mBottomFragment.getView() != null) {
                        mBottomFragment.getView().getLocationInWindow(location);
                        if (y < location[1]) {
                            if(mBottomFragment.isExtendedPanelShow()) {
                                mBottomFragment.hidePanel();
                            }
                            View view = getCurrentFocus();
                            AppUtils.hideSoftInput(getApplicationContext(), view);
                        }
                    }
                }
            }
        }
        // The event is always passed on, so tapping outside the input never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * true installs the menu icon and its click handler; false removes the icon.
     */
    private void dynamicShowMenuItem(Boolean isShow){
        if(isShow) {
            initMenu();
        } else {
            removeMenuIcon();
        }
    }

    private void initMenu(){
        setMenuIcon(R.drawable.toolbar_dd_selector);
        setMenuOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("ActivityJimiChat", "------ DD onClick ------>");
                // An empty pin is only logged; the DD screen is still opened.
                if (TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
                    LogUtils.i("ActivityJimiChat", "<------ DD onClick ,JimiGlobalSetting.getInst().mPin == null");
                }
                // A failure to open the DD screen is logged and swallowed, so the menu click never
                // crashes the chat.
                try {
                    ActivityNavigator.startDDActivity(ActivityJimiChat.this);
                } catch (Exception e) {
                    LogUtils.e("ActivityJimiChat", "<------ DD onClick ------");
                }
                LogUtils.i("ActivityJimiChat", "<------ DD onClick ------");
            }
        });
    }

    @Override
    public void onFragmentInviteEvaluateCommit(String index) {
        LogUtils.i("ActivityJimiChat", "------ onFragmentInviteEvaluateCommit() ------>");
        String primaryReason = null;
        int mStatisfy = 1;
        if ("1".equals(index)) {
            mStatisfy = 1;
        } else if ("0".equals(index)) {
            mStatisfy = 0;
            primaryReason = null;
        } else if ("01".equals(index)) {
            primaryReason = getResources().getString(R.string.title_invite_evaluate_not_understand_answer);
            mStatisfy = 0;
        } else if ("02".equals(index)) {
            primaryReason = getResources().getString(R.string.title_invite_evaluate_not_understand_me);
            mStatisfy = 0;
        } else if ("03".equals(index)) {
            primaryReason = getResources().getString(R.string.title_invite_evaluate_wrong_answer);
            mStatisfy = 0;
        }

        // 评价请求
        doRequestSatisfied(7, mStatisfy, primaryReason, -1);
        LogUtils.i("ActivityJimiChat", "<------ onFragmentInviteEvaluateCommit() ------");
    }

    @Override
    public void onFragmentInviteEvaluateCancel() {
        LogUtils.i("ActivityJimiChat", "------ onFragmentInviteEvaluateCancel() ------>");
        LogUtils.i("ActivityJimiChat", "<------ onFragmentInviteEvaluateCancel() ------");
    }

}
