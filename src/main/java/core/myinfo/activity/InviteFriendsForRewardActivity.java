/*
 * Shows the invite-friends reward screen: a list whose header holds the banner, rule and limit
 * images, the user's invite code with an edit box, a share button and an empty-state panel, and
 * whose rows are friends' settlement records. When the network is up, onCreate makes two separate
 * requests: requestNetworkData, whose reply updateInfo turns into share, image and code state, and
 * a paged load that ListViewManager drives through the adapter from createAdapter. The adapter's
 * parse stores the latest reply in mSettleData and totalNum, which onComplete, the first row and
 * hasNext then read.
 */
package core.myinfo.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.DeviceInfoUtils;
import base.utils.InputMethodTools;
import base.utils.NetUtils;
import jd.utils.ShowTools;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.myinfo.data.groundpush.FriendSettleInfo;
import core.myinfo.data.groundpush.GroundPushData;
import core.myinfo.data.groundpush.SettleData;

import java.util.List;

import jd.app.BaseActivity;
import jd.app.JDDJImageLoader;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.utils.ViewUtils;
import jd.utils.WordsUtils;
import jd.weixin.WXHelper;

import org.json.JSONException;

/**
 * 邀请好友得奖励Activity
 *
 */

public class InviteFriendsForRewardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Switch key for requestNetworkData; with this value the request for the share, image and
     * invite-code info is sent.
     */
    private static final int REQUEST_getGroundPushInfo = 10; // 请求我的基础信息
    /**
     * Switch key for the invite-code change; with this value requestNetworkData builds and sends
     * no request.
     */
    private static final int REQUEST_changeMapCode = 0x14; // 修改邀请码

    /**
     * Created in loadSettleListData, so each reload replaces it with a new manager for the same
     * list view.
     */
    ListViewManager pullNextListManager;

    /**
     * Adapter from createAdapter; it turns each SettleData page into FriendSettleInfo rows.
     */
    private PDJListViewAdapter<SettleData, FriendSettleInfo> inviteCodeAdapter;

    /**
     * Header view inflated in initHeaderView; every control other than the list and title lives
     * inside it.
     */
    private View header;

    private ListView listView;

    private ImageView iv_topBannerUrl; // 顶部Banner图片
    private ImageView iv_activityRule; // 邀请规则
    private ImageView iv_limitCondition; // 限制条件

    private TextView text_update; // 修改邀请码
    private TextView text_code; // 邀请码

    private View ll_input_code;
    private EditText et_input_code; // 新的邀请码
    private ImageView iv_delete; // 删除输入框的内容
    private TextView text_ok; // 确定输入的邀请码

    /**
     * Set from the trimmed input only when the user confirms a non-empty code.
     */
    private String code = ""; // 输入的邀请码

    private Button btn_share; // 微信分享按钮

    public ImageView error_icon;//图标
    public TextView error_tip;
    public View rl_error;//未点单布局

    private TitleLinearLayout title;
    private LinearLayout rootView;
    /**
     * Stays null until updateInfo gets a reply with code "0", so the share button does nothing
     * before that.
     */
    private GroundPushData.GroundPushInfo.ShareInfo mShareInfo = null;
    private GroundPushData.GroundPushInfo.GroundCodeInfo mGroundCodeInfo = null;
    private GroundPushData.GroundPushInfo.CmsInfo mCmsInfo = null;

    private Gson mGson = new Gson();

    private String errorText = "";//错误提示

    /**
     * Replaced in init by a value derived from the screen width, and used as the height of all
     * three header images.
     */
    private int imgHeight = 234;//动态的高度
    /**
     * Total number of settled friends, set by parse; hasNext compares the loaded row count against
     * it, and it stays 0 when the value is missing or not a number.
     */
    private int totalNum = 0;//总的
    /**
     * Written by the adapter's parse on each page; onComplete and the first row's total read it,
     * so they always see the most recent page.
     */
    private SettleData mSettleData; // 当前结算业务对象

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init must run before initHeaderView because the header images are sized with imgHeight,
        // and initHeaderView must run before initListView because the header has to exist before
        // it is added to the list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        init();
        initHeaderView();
        initListView();
        initListener();
        if (NetUtils.isNetworkConnected(this)) {
            requestNetworkData(REQUEST_getGroundPushInfo);//请求邀请有奖的基础信息
            loadSettleListData();//请求好友结算列表
        } else {
            netUnAvailableDo();
        }

    }

    /**
     * Sets up the title and works out the header image height from the screen width.
     */
    private void init() {
        rootView = (LinearLayout) this.findViewById(R.id.rootView);
        title = (TitleLinearLayout) findViewById(R.id.title);
        title.getMenu().setVisibility(View.INVISIBLE);
        title.setTextcontent("分享有礼");
        // Worked example: a width of 1080 gives 1080 / 3.2051282051282053 ≈ 336.96, which the int
        // cast truncates to 336.
        int width = DeviceInfoUtils.getScreenWidth(this);
        double den = 3.2051282051282053;
        double height = (width) / den;
        imgHeight = (int) height;
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.lv_invite_friend);
        listView.addHeaderView(header);

    }

    /**
     * Inflates the header without a parent, so its layout params come from the XML and are cast to
     * LinearLayout.LayoutParams below.
     */
    private void initHeaderView() {
        header = LayoutInflater.from(this).inflate(R.layout.header_invite_friend_layout, null);

        iv_topBannerUrl = (ImageView) header.findViewById(R.id.iv_topBannerUrl);
        text_update = (TextView) header.findViewById(R.id.text_update);
        text_code = (TextView) header.findViewById(R.id.text_code);

        ll_input_code = header.findViewById(R.id.ll_input_code);
        et_input_code = (EditText) header.findViewById(R.id.et_input_code);
        iv_delete = (ImageView) header.findViewById(R.id.iv_delete);
        text_ok = (TextView) header.findViewById(R.id.text_ok);

        btn_share = (Button) header.findViewById(R.id.btn_share);
        rl_error = header.findViewById(R.id.rl_error);
        error_icon = (ImageView) header.findViewById(R.id.error_icon);
        error_tip = (TextView) header.findViewById(R.id.error_tip);
        iv_activityRule = (ImageView) header.findViewById(R.id.iv_activityRule);
        iv_limitCondition = (ImageView) header.findViewById(R.id.iv_limitCondition);

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) iv_topBannerUrl.getLayoutParams();
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) iv_activityRule.getLayoutParams();
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) iv_limitCondition.getLayoutParams();

        lp1.height = imgHeight;
        lp2.height = imgHeight;
        lp3.height = imgHeight;

        iv_topBannerUrl.setLayoutParams(lp1);
        iv_activityRule.setLayoutParams(lp2);
        iv_limitCondition.setLayoutParams(lp3);
    }

    private void initListener() {
        // The watcher keeps text_ok's label in step with the box: "确定" when it holds text, "取消"
        // when empty; onClick reads that label to choose between submitting and cancelling.
        et_input_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    text_ok.setText("确定");
                    iv_delete.setVisibility(View.VISIBLE);
                    // If WordsUtils reports a count above 10, the last character is dropped and
                    // the cursor moved to the end; setText fires this watcher again, so the new
                    // text is checked once more.
                    if (WordsUtils.getWordCount(s.toString()) > 10) {
                        ShowTools.toast("请设置5字以内的邀请码");
                        et_input_code.setText(s.toString().substring(0, s.toString().length() - 1));
                        et_input_code.setSelection(et_input_code.getText().length());
                    }
                } else {
                    text_ok.setText("取消");
                    iv_delete.setVisibility(View.INVISIBLE);
                }
            }
        });
        text_update.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        text_ok.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
    }

    /**
     * Shows the progress bar on the list, then builds the request that matches request_type and
     * its callbacks.
     */
    private void requestNetworkData(int request_type) {
        JDListener<String> listener = null;
        JDErrorListener errorListener = null;
        RequestEntity requestEntity = null;
        ProgressBarHelper.addProgressBar(listView);
        switch (request_type) {
            // No break here on purpose: control falls through into default, which sends the
            // request built in this case.
            case REQUEST_getGroundPushInfo:
                requestEntity = ServiceProtocol.getGroundPushInfo(1);
                listener = new JDListener<String>() {

                    @Override
                    public void onResponse(String responseString) {
                        updateInfo(responseString);
                        // Both the success and error callbacks remove the progress bar added at
                        // the top of this method.
                        ProgressBarHelper.removeProgressBar(listView);
                    }
                };
                errorListener = new JDErrorListener() {
                    @Override
                    public void onErrorResponse(String msg, int code) {
                        ProgressBarHelper.removeProgressBar(listView);
                    }
                };
            default:
                JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
                PDJRequestManager.addRequest(stringRequest, getRequestTag());
                break;
            case REQUEST_changeMapCode:
                break;
        }

    }

    /**
     * 加载结算列表
     */
    private void loadSettleListData() {
        // A new adapter and manager are built on each call, so retrying from the error bar starts
        // the list again from the first page.
        inviteCodeAdapter = this.createAdapter();
        // Builds the first-page request; later pages are set through the adapter's setCurrentPage.
        RequestEntity requestEntity = ServiceProtocol.getSettleList(1, 1);
        pullNextListManager = new ListViewManager(inviteCodeAdapter, listView, this);
        pullNextListManager.setShowProgressBar(true);
        pullNextListManager.setReqesut(requestEntity);
        pullNextListManager.restart();
        pullNextListManager.setNeedScrollTip(true);
        pullNextListManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {

            @Override
            public void onstart() {
            }

            @Override
            public void onFailed(String errorType) {
            }

            @Override
            public void onComplete(List list, int totalCount, String hasNext) {
                // mSettleData holds the last reply parsed by the adapter; any code other than "0"
                // shows that reply's message as a toast.
                if (mSettleData != null && !mSettleData.getCode().equals("0")) {
                    //请求出错
                    ShowTools.toast(mSettleData.getMsg());
                }
            }
        });
    }

    /**
     * Shows the no-network bar on the list; its retry runs both loads again, but only once the
     * network is connected.
     */
    private void netUnAvailableDo() {
        ErroBarHelper.addErroBar(listView, ErroBarHelper.ERRO_TYPE_NET_INTERNET, new Runnable() {
            public void run() {
                if (NetUtils.isNetworkConnected(InviteFriendsForRewardActivity.this)) {
                    requestNetworkData(REQUEST_getGroundPushInfo);
                    loadSettleListData();
                }

            }
        }, "重新加载");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on which header control was tapped; each branch matches one listener set in
        // initListener.
        if (v == btn_share) {
            DataPointUtils.addClick(this, null, "share");
            // Sharing needs the URL and detail from the share info, so nothing happens until
            // updateInfo has stored it.
            if (mShareInfo != null) {
                WXHelper.share(this, listView, null, mShareInfo.getShareUrl(), shareTitle, mShareInfo.getShareDetail(), 4, null);
            }
        } else if (v == text_ok) {//点击确定或者取消  动态标题和样式有变化
            DataPointUtils.addClick(this, null, "modify");
            // "取消" means the box is empty, so the tap only returns to the display mode; otherwise
            // the trimmed text becomes the code and is submitted when not empty.
            if (text_ok.getText().toString().equals("取消")) {
                setVisibleForUpdateCode(true);
            } else {
                code = et_input_code.getText().toString().trim(); //输入的邀请码
                if (!TextUtils.isEmpty(code)) {
                    requestNetworkData(REQUEST_changeMapCode);
                }
            }
        } else if (v == text_update) {
            DataPointUtils.addClick(this, null, "modify");
            // false switches to input mode, then the box gets focus and the soft keyboard opens so
            // the user can type at once.
            setVisibleForUpdateCode(false);
            et_input_code.requestFocus();
            InputMethodTools.showSoftInput(et_input_code, this);
        } else if (v == iv_delete) {
            et_input_code.setText("");
            et_input_code.requestFocus();
            InputMethodTools.showSoftInput(et_input_code, this);
        }
    }

    private static final String shareTitle = "来京东到家，首次下单立享优惠";//分享的标题

    //更新信息
    private void updateInfo(String responseString) {
        GroundPushData groundPushData = null;
        try {
            groundPushData = mGson.fromJson(responseString, GroundPushData.class);
            // Sets the modify mark to "1" on every parsed reply, so the edit link is shown
            // whenever a code object arrives; if the result or code object is missing, the
            // exception is caught while groundPushData keeps the parsed object.
            groundPushData.getResult().getGroundCode().setModifyMark("1");

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (groundPushData != null && groundPushData.getCode().equals("0") && groundPushData.getResult() != null) {
            mShareInfo = groundPushData.getResult().getShareInfo();
            mCmsInfo = groundPushData.getResult().getCmsInfo();
            mGroundCodeInfo = groundPushData.getResult().getGroundCode();
        } else {
            // On a failed reply the earlier fields are left as they were, and the server message
            // is shown only if it is not empty.
            if (groundPushData != null && !TextUtils.isEmpty(groundPushData.getMsg())) {
                ShowTools.toast(groundPushData.getMsg());
            }
        }

        if (mCmsInfo != null) {
            JDDJImageLoader.getInstance().displayImage(mCmsInfo.getTopBannerUrl(), R.drawable.home_brand_recomend, iv_topBannerUrl);
            JDDJImageLoader.getInstance().displayImage(mCmsInfo.getActivityRule(), R.drawable.home_brand_recomend, iv_activityRule);
            JDDJImageLoader.getInstance().displayImage(mCmsInfo.getLimitCondition(), R.drawable.home_brand_recomend, iv_limitCondition);
        }
        if (mGroundCodeInfo != null) {
            // The map code takes priority; the ground code is shown only when the map code is
            // empty, and the chosen value is also the input hint.
            if (!TextUtils.isEmpty(mGroundCodeInfo.getMapCode())) {
                text_code.setText(mGroundCodeInfo.getMapCode());
                et_input_code.setHint(mGroundCodeInfo.getMapCode());
            } else if (!TextUtils.isEmpty(mGroundCodeInfo.getGroundCode())) {
                text_code.setText(mGroundCodeInfo.getGroundCode());
                et_input_code.setHint(mGroundCodeInfo.getGroundCode());
            }

            if (!TextUtils.isEmpty(mGroundCodeInfo.getModifyMark()) && mGroundCodeInfo.getModifyMark().equals("1")) {//邀请码可以被修改
                // Shows the current code together with the edit link.
                setVisibleForUpdateCode(true);
                text_update.setVisibility(View.VISIBLE);
            }
        }
    }


    //创建好友结算列表
    private PDJListViewAdapter<SettleData, FriendSettleInfo> createAdapter() {
        // The adapter built here is driven by ListViewManager: parse turns each reply into
        // SettleData, getListFromData pulls its rows, hasNext and setCurrentPage handle paging,
        // and creatItemView and updateItemView bind the rows.
        PDJListViewAdapter<SettleData, FriendSettleInfo> priceAdapter = new PDJListViewAdapter<SettleData, FriendSettleInfo>(this
                .toString(), null, null) {

            @Override
            public View creatItemView(int position, final ViewGroup parent) {
                View view = InviteFriendsForRewardActivity.this.getLayoutInflater().inflate(R.layout.item_invite_friend, parent, false);
                ViewHolder viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
                return view;
            }

            @Override
            public int getPageTotal(SettleData resultObject) {
                // Returns the same value for every reply; this adapter's own paging test is in
                // hasNext.
                return Integer.MAX_VALUE;
            }

            @Override
            public void updateItemView(FriendSettleInfo entity, View convertView, ViewGroup parent, int position) {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                if (entity != null) {
                    viewHolder.rl_settle_content.setVisibility(View.VISIBLE);
                    viewHolder.rl_friend_list.setVisibility(View.GONE);
                    // Only the first row shows the settlement header and total; the others must
                    // hide them because row views are reused.
                    if (position == 0) {
                        viewHolder.rl_settle_header.setVisibility(View.VISIBLE);
                        viewHolder.settle_sep.setVisibility(View.VISIBLE);
                        if (mSettleData != null && mSettleData.getResult() != null && !TextUtils.isEmpty(mSettleData.getResult().getTotalAmount())) {
                            viewHolder.settle_total_money.setText(mSettleData.getResult().getTotalAmount() + "元");
                        }
                    } else {
                        viewHolder.rl_settle_header.setVisibility(View.GONE);
                        viewHolder.settle_sep.setVisibility(View.GONE);
                    }

                    viewHolder.settle_friend_name.setText("好友" + entity.getFriendInfo());
                    viewHolder.settle_per_money.setText("+" + entity.getBonusAmount() + "元");
                    viewHolder.settle_time.setText(entity.getSettleTime());
                }

            }

            @Override
            public List<FriendSettleInfo> getListFromData(SettleData resultObject) {
                // A null reply or any code other than "0" gives null instead of a row list.
                return resultObject != null && resultObject.getCode().equals("0") ? resultObject.getResult().getFriendList() : null;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public boolean hasNext(int currentPageIndex, int currentPageTotalCount, int totalCount) {
                // Worked example: with totalNum 25, 20 loaded rows give true and 25 give false; if
                // totalNum stayed 0, this is always false.
                return currentPageTotalCount < totalNum;//这里处理翻页  返回
            }

            @Override
            public void setCurrentPage(Object pRequest, int currentPage) {
                RequestEntity requestEntity = (RequestEntity) pRequest;
                try {
                    // Writes the next page number into the request JSON: currentPage 1 sends
                    // pageNum 2.
                    requestEntity.json.put("pageNum", currentPage + 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public SettleData parse(String responseString) {
                Gson gson = new Gson();
                try {

                    // If parsing throws, mSettleData keeps its earlier value; an empty or failed
                    // reply shows the empty-state panel at half the screen height.
                    mSettleData = gson.fromJson(responseString, SettleData.class);
                    if (mSettleData != null && "0".equals(mSettleData.getCode()) && mSettleData.getResult() != null && mSettleData.getResult().getFriendList() != null && mSettleData.getResult().getFriendList().size() != 0) {
                        rl_error.setVisibility(View.GONE);
                    } else {
                        rl_error.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_error.getLayoutParams();
                        lp.height = DeviceInfoUtils.getScreenHeight(InviteFriendsForRewardActivity.this) / 2;
                        rl_error.setLayoutParams(lp);
                        error_icon.setImageResource(R.drawable.icon_no_cate_info);
                        error_tip.setText("您的好友还未下单\n（如已下单，请耐心等待）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Any failure here, such as a null reply, result or number, or text that is
                    // not a number, leaves totalNum at 0, which ends paging.
                    totalNum = Integer.valueOf(mSettleData.getResult().getTotalNumber());
                } catch (Exception e) {
                    totalNum = 0;
                }

                return mSettleData;
            }

            // Holds one row's views, stored as the view tag in creatItemView and read back in
            // updateItemView.
            class ViewHolder {

                public View rl_friend_list;
                public TextView friend_name;
                public TextView realtime;

                public View rl_settle_header;
                public TextView settle_header;
                public TextView settle_total_money;

                public View rl_settle_content;
                public TextView settle_friend_name;
                public TextView settle_time;
                public TextView settle_per_money;
                public View settle_sep;

                public ViewHolder(View view) {

                    rl_friend_list = view.findViewById(R.id.rl_friend_list);
                    friend_name = (TextView) view.findViewById(R.id.friend_name);
                    realtime = (TextView) view.findViewById(R.id.realtime);

                    rl_settle_header = view.findViewById(R.id.rl_settle_header);
                    settle_header = (TextView) view.findViewById(R.id.settle_header);
                    settle_total_money = (TextView) view.findViewById(R.id.settle_total_money);

                    settle_sep = view.findViewById(R.id.settle_sep);
                    rl_settle_content = view.findViewById(R.id.rl_settle_content);
                    settle_friend_name = (TextView) view.findViewById(R.id.settle_friend_name);
                    settle_time = (TextView) view.findViewById(R.id.settle_time);
                    settle_per_money = (TextView) view.findViewById(R.id.settle_per_money);

                }

            }

        };
        return priceAdapter;
    }


    /**
     * 设置修改邀请码和取消修改之间的显示状态
     *
     * @param flag 为true时是显示自带邀请码和修改按钮，false输入邀请码并显示取消
     */
    private void setVisibleForUpdateCode(boolean flag) {
        // The code label and edit link always have the opposite visibility to the confirm button
        // and input row.
        text_update.setVisibility(flag ? View.VISIBLE : View.GONE);
        text_code.setVisibility(flag ? View.VISIBLE : View.GONE);
        text_ok.setVisibility(flag ? View.GONE : View.VISIBLE);
        ll_input_code.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    /**
     * 点击屏幕其他区域时隐藏键盘。实现原理：按下时检测触点是否在输入区域内，若不在则隐藏键盘。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so taps still
        // reach their views after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!ViewUtils.checkArea(ll_input_code, ev)) {
                View v = getCurrentFocus();
                if (v != null && v.getWindowToken() != null) {
                    InputMethodTools.hideSoftInput(v.getWindowToken(), this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
