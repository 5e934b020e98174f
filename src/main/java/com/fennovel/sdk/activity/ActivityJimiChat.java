package com.fennovel.sdk.activity;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fennovel.sdk.adapter.ChatMessageAdapter;
import com.fennovel.sdk.adapter.message.BaseMsg;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.fragment.FragmentInviteEvaluate;
import com.fennovel.sdk.fragment.FragmentJimiChatBottom;
import com.fennovel.sdk.widget.EditTextWithPastSmiley;
import java.util.List;
import java.util.Map;

/**
 * Listens to both the invite-evaluate fragment and the chat bottom fragment, so it must implement
 * the callbacks of each interface.
 */
public class ActivityJimiChat extends ActivityBase implements FragmentInviteEvaluate.OnFragmentInviteEvaluateListener, FragmentJimiChatBottom.OnFragmentJimiChatInteractionListener {

    private static final String TAG = "ActivityJimiChat";
    private RecyclerView mRecyclerView;
    private ChatMessageAdapter mAdapterJimiChatRecyclerView;
    private List<BaseMsg> mList;
    private ImageButton prefixLayoutClose;
    private RelativeLayout prefixLayout;
    private LinearLayout prefixItemsContent;
    private boolean isShippingAddressReturn;
    private Map<String, Object> shippingAddressItem;

    private static final int MAX_TIME_INTERVAL = 60;


    /**
     * 刷新
     */
    public static final int FRESH_RECYCLEVIEW = 0x100;

    /**
     * 更新配送详情
     */
    public static final int REQUEST_DELIVERY_DETAIL = 0x101;

    /**
     * 推荐下拉
     */
    public static final int SHOW_PREFIX_VIEW = 0x102;

    /**
     * 关闭下拉
     */
    public static final int CLOSE_PREFIX_POP_VIEW = 0x103;

    /**
     * 显示左侧文本
     */
    public static final int SHOW_PREFIX_LEFT_TXT = 0x104;

    /**
     * 显示满意评价选项
     */
    public static final int SHOW_SATISFIED_VIEW = 0x105;

    /**
     * 显示右侧按钮拦语音提示
     */
    public static final int SHOW_RIGHT_AUDIO_POP = 0x106;

    /**
     * 移除右侧按钮栏语音提示
     */
    public static final int REMOVE_RIGHT_AUDIO_POP = 0x108;

    /**
     * 显示fragment的toast
     */
    public static final int SHOW_FRAGMENT_TOAST_TIP = 0x109;

    /**
     * 关闭fragment的toast
     */
    public static final int CLOSE_FRAGMENT_TOAST_TIP = 0x201;

    /**
     * 得到空数据
     */
    public static final int EMPTY_MSG = CLOSE_FRAGMENT_TOAST_TIP + 1;

    /**
     * 刷新右侧录音图标
     */
    public static final int FRESH_RIGHT_AUDIO_POP = 0x107;

    /**
     * Of the codes above, EMPTY_MSG is derived as 0x201 + 1 = 0x202, so it moves whenever
     * CLOSE_FRAGMENT_TOAST_TIP does. FRESH_RIGHT_AUDIO_POP takes 0x107, the gap between
     * SHOW_RIGHT_AUDIO_POP and REMOVE_RIGHT_AUDIO_POP. A new code must avoid 0x100 to 0x109 and
     * 0x201 to 0x202.
     */
    public Handler handler;

    // store the view of left bar on the chatting window.
    private View chattingBarLeftView;
    // the toolbar right button id
    private final int toolbar_right_btn_id;

    //the control of speaking
    private ImageView mRecordMiddleIv;
    private TextView mRecordTv;
    private LinearLayout mRecordIndicatorRl;

    // the user input
    private EditTextWithPastSmiley editTextWithPastSmiley;
    FragmentJimiChatBottom mBottomFragment;
    private View imagebutton_send;

    //base msg type
    public static final int RIGHT_TEXT_MSG = 0x01;
    public static final int LEFT_TEXT_MSG = 0x02;
    public static final int LEFT_WELCOME_TEXT_MSG = 0x03; // welcome text content
    public static final int LEFT_IMAGE_MSG = 0x04;
    public static final int LEFT_FOLD_MSG = 0x05;
    public static final int LEFT_FEEDBACK_MSG = 0x06;
    public static final int LEFT_PRODUCT_MSG = 0x07;

    /**
     * show evaluate
     */
    public static final int INVITE = 0x15;

    /**
     * Poem
     */
    public static final int POEM = 0x11;
    public static final int WEATHER = 0x12;

    public static final int LUCK = 0x13;
    /**
     * From here the values are decimal, but they continue the hex run. POEM 0x11 is 17, WEATHER is
     * 18, LUCK is 19, JOKE is 20, INVITE 0x15 is 21 and DELIVERY is 22, up to INVITE_REMOVE at 26.
     * A new type must avoid 17 to 26 as well as 1 to 7.
     */
    public static final int JOKE = 20;
    public static final int DELIVERY = 22;
    public static final int SHOWDD = 23;
    public static final int INVITE_RESULT = 24;
    public static final int INVITE_RESULT_TIP = 25;
    public static final int INVITE_REMOVE = 26;
}
