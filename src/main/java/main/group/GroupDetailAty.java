/*
 * Shows the details of one group-buy order and lets the user act on it. The group id and an origin
 * code come from the launching intent. Each onResume rebuilds the list adapter and a
 * ListViewManager, which fetches the detail by group id. The adapter's parse step stores the
 * decoded bean in the activity, and onComplete then fills the header (status, product, prices,
 * countdown), the footer (rules) and the bottom button. The button shares, pays or opens another
 * list depending on the origin and the server's button state. A one-second ticker posted on
 * mHandler counts the remaining time down and reloads at zero; onStop halts it.
 */
package main.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;
import base.imageloader.open.ImageSize;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.pay.PayParams;
import core.pay.PaySignListener;
import core.pay.PayTools;

import java.util.List;

import jd.app.BaseActivity;
import jd.app.Router;
import jd.net.ServiceProtocol;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TextStyleView;
import jd.utils.PriceTools;
import jd.view.TopbarRightPop;
import jd.weixin.WXHelper;

import main.act.TuanListActivity;
import main.group.bean.GroupDetailBean;
import main.miaosha.util.MiaoshaUtils;

/**
 * Fields filled in onCreate are views. The remaining state is set by the first load and then kept
 * across the later reloads that onResume and the countdown trigger.
 */
public class GroupDetailAty extends BaseActivity implements View.OnClickListener {


    private String groupId;
    private ListView listView;
    private View headerView;
    private View footerView;
    private HeaderViewHoler headerViewHoler;
    private FooterViewHoler footerViewHoler;
    private PDJListViewAdapter<GroupDetailBean, GroupDetailBean.GroupBuyMembersEntity> listViewAdapter;
    private ListViewManager pullNextListManager;
    private RelativeLayout top_bar_layout;
    private ImageButton btnTopBarLeft;
    private TextView txtLeftTitle;
    private ImageView btnTopBarRight;
    private TopbarRightPop rightPop;
    private Button btnGroup;
    /**
     * Stays -1 only when the intent has no extras. With extras but no "from" key, Bundle.getInt
     * yields 0, which onBack treats as its case 0. Value 1 forces sharing on the bottom button, 4
     * replaces the header title, and 0, 3 and 4 change back navigation.
     */
    private int from = -1;
    /**
     * Written only by the adapter's parse and set to null when parsing throws. onComplete, onClick
     * and initShareUrl all read it, so it always reflects the most recent response.
     */
    private GroupDetailBean groupDetailBean;
    private RelativeLayout root;
    private String shareTitle;//分享标题
    private String shakeUrl;
    private String url;
    /**
     * Created once on the first countDown with time left and reused afterwards. Removing it from
     * mHandler is how every path stops the countdown.
     */
    private Runnable mTicker;
    /**
     * The three dead* fields hold the latest split of mTimeDistance as computed by MiaoshaUtils;
     * only the ticker writes them.
     */
    private int deadHour;
    private int deadMinute;
    private int deadMills;
    /**
     * Loaded from the server's remainTime in fillData and lowered by 1 on each one-second tick.
     */
    private long mTimeDistance;
    /**
     * True between onStop and the next onResume; while it is set, countDown creates the ticker but
     * does not post it.
     */
    private boolean isStop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are parsed before processsBiz, and views are looked up before addListener binds
        // them. The network load is not started here but in onResume, which runs right after
        // onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail_aty);
        parseJosnExtra();
        findViewById();
        processsBiz();
        addListener();
    }


    private void parseJosnExtra() {
        // Without extras, groupId stays null and from keeps -1, which makes onBack just finish.
        if (getIntent().getExtras() != null) {
            groupId = getIntent().getExtras().getString("groupId");
            from = getIntent().getExtras().getInt("from");
        }

    }

    private void findViewById() {
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        this.root = (RelativeLayout) findViewById(R.id.root);
        this.btnTopBarLeft = (ImageButton) findViewById(R.id.btn_top_bar_left);
        this.txtLeftTitle = (TextView) findViewById(R.id.txtLeftTitle);
        this.btnTopBarRight = (ImageView) findViewById(R.id.btn_top_bar_right);
        this.listView = (ListView) findViewById(R.id.listView);
        this.btnGroup = (Button) findViewById(R.id.btn_group);
    }

    private void processsBiz() {
        txtLeftTitle.setText("拼团详情");
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
    }


    /**
     * Only button states 1 and 2 make the bottom button visible, with its label taken from the
     * server. Every other state hides it, so onClick runs only after a successful load has set
     * this.
     */
    private void handFooterButton() {
        int bottomBtnState = groupDetailBean.getResult().getGroupBuyInfo().getBottomButtonState();
        if (bottomBtnState == 1 || bottomBtnState == 2) {
            btnGroup.setVisibility(View.VISIBLE);
            btnGroup.setText(groupDetailBean.getResult().getGroupBuyInfo().getBottomButtonStateDiscription());
        } else
            btnGroup.setVisibility(View.GONE);
    }


    /**
     * Runs on every onResume and whenever the countdown reaches zero. The header and footer are
     * added once thanks to the count checks, while a new adapter and ListViewManager are built
     * each time so the request starts fresh.
     */
    private void loadGroupDetail() {
        RequestEntity requestEntity = ServiceProtocol.groupbuygetGroupBuyDetails(groupId);
        // Without these guards, each return to the screen would stack another header and footer
        // onto the list.
        if (listView.getHeaderViewsCount() < 1)
            listView.addHeaderView(createHeader());
        if (listView.getFooterViewsCount() < 1)
            listView.addFooterView(createFooter());
        listViewAdapter = createAdapter();
        pullNextListManager = new ListViewManager(listViewAdapter, listView, this);
        pullNextListManager.setShowProgressBar(true);
        pullNextListManager.setReqesut(requestEntity);
        pullNextListManager.restart();
        pullNextListManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {
            @Override
            public void onstart() {

            }

            @Override
            public void onComplete(List list, int count, String country) {
                // A code of "0" marks success. The bean here is the one that the adapter's parse
                // stored in the activity field.
                if (groupDetailBean != null && "0".equals(groupDetailBean.getCode())) {
                    headerViewHoler.fillData(groupDetailBean);
                    footerViewHoler.fillData(groupDetailBean.getResult().getGroupBuyRule());
                    handFooterButton();
                } else {
                    // When parsing failed the bean is null, so the error bar gets a null message
                    // and the pay/share button is hidden.
                    String erroMsg = groupDetailBean != null ? groupDetailBean.getMsg() : null;
                    btnGroup.setVisibility(View.GONE);
                    ErroBarHelper.addErroBar(listView, erroMsg, R.drawable.icon_no_cate_info, null, null);
                }
            }

            @Override
            public void onFailed(String erroInfo) {

            }
        });
    }

    /**
     * The header stays INVISIBLE until HeaderViewHoler.fillData makes it visible, so an empty
     * template is not shown while loading or on error.
     */
    private View createHeader() {
        headerView = getLayoutInflater().inflate(R.layout.group_detail_aty_header, null, false);
        headerViewHoler = new HeaderViewHoler(headerView);
        headerView.setVisibility(View.INVISIBLE);
        return headerView;
    }

    private View createFooter() {
        footerView = getLayoutInflater().inflate(R.layout.group_detail_aty_footer, null, false);
        footerViewHoler = new FooterViewHoler(footerView);
        footerView.setVisibility(View.INVISIBLE);
        return footerView;
    }

    /**
     * Builds the adapter whose rows are group members: parse decodes the whole response, and
     * getListFromData extracts the member list from it.
     */
    PDJListViewAdapter<GroupDetailBean, GroupDetailBean.GroupBuyMembersEntity> createAdapter() {
        PDJListViewAdapter<GroupDetailBean, GroupDetailBean.GroupBuyMembersEntity> adapter = new PDJListViewAdapter<GroupDetailBean, GroupDetailBean.GroupBuyMembersEntity>(this.toString(), null, null) {
            @Override
            public View creatItemView(int positon, ViewGroup container) {
                View convertView = GroupDetailAty.this.getLayoutInflater().inflate(R.layout.group_list_item, container, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                return convertView;
            }

            @Override
            public void updateItemView(GroupDetailBean.GroupBuyMembersEntity obj, View convertView, ViewGroup container, int position) {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();

                if (obj != null) {
                    GroupDetailBean.GroupBuyMembersEntity groupBuyMembersEntity = obj;
                    StringBuilder sb = new StringBuilder();
                    // The group's head gets a grey "(initiator)" marker after the nickname,
                    // rendered through Html.fromHtml; other members show the plain nickname.
                    if (groupBuyMembersEntity.isHead()) {
                        sb.append(groupBuyMembersEntity.getNickname() + "<font color='#999999'> (发起人)</font>");
                        viewHolder.txtTitle.setText(Html.fromHtml(sb.toString()));
                    } else
                        viewHolder.txtTitle.setText(groupBuyMembersEntity.getNickname());
                    if (!TextUtils.isEmpty(groupBuyMembersEntity.getUserImgUrl())) {
                        DJImageLoader.getInstance().displayImage(groupBuyMembersEntity.getUserImgUrl(), viewHolder.imageUrl, -1);
                    }
                    // Pay states 1 and 3 colour the server's pay text red, and 2 and 4 colour it
                    // grey. Any other state leaves the string empty, so the status text is
                    // cleared.
                    String strStatus = "";
                    if (groupBuyMembersEntity.getPayState() == 1) {
                        strStatus = "<font color='#ff3434'>" + groupBuyMembersEntity.getPayText() + "</font>";
                    } else if (groupBuyMembersEntity.getPayState() == 2) {
                        strStatus = "<font color='#999999'>" + groupBuyMembersEntity.getPayText() + "</font>";
                    } else if (groupBuyMembersEntity.getPayState() == 3) {
                        strStatus = "<font color='#ff3434'>" + groupBuyMembersEntity.getPayText() + "</font>";
                    } else if (groupBuyMembersEntity.getPayState() == 4) {
                        strStatus = "<font color='#999999'>" + groupBuyMembersEntity.getPayText() + "</font>";
                    }
                    viewHolder.txtStatus.setText(Html.fromHtml(strStatus));

                }
            }

            @Override
            public GroupDetailBean parse(String json) {
                Gson gson = new Gson();
                try {
                    // This writes the activity field as a side effect; onComplete, onClick and
                    // initShareUrl read it. If parsing throws, the field is cleared and null is
                    // returned.
                    groupDetailBean = gson.fromJson(json, GroupDetailBean.class);
                } catch (Exception e) {
                    groupDetailBean = null;
                    e.printStackTrace();
                }
                return groupDetailBean;
            }

            @Override
            public List getListFromData(GroupDetailBean groupDetailBean) {
                //没有拼团成员时返回null
                if (groupDetailBean != null && groupDetailBean.getResult() != null && groupDetailBean.getResult().getGroupBuyMembers() != null && !groupDetailBean.getResult().getGroupBuyMembers().isEmpty())
                    return groupDetailBean.getResult().getGroupBuyMembers();
                return null;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

            class ViewHolder {
                private ImageView imageUrl;
                private TextView txtTitle;
                private TextView txtStatus;

                public ViewHolder(View view) {
                    this.imageUrl = (ImageView) view.findViewById(R.id.image_url);
                    this.txtTitle = (TextView) view.findViewById(R.id.txt_title);
                    this.txtStatus = (TextView) view.findViewById(R.id.txt_status);
                }
            }
        };

        return adapter;
    }


    private void addListener() {
        btnTopBarLeft.setOnClickListener(this);
        btnTopBarRight.setOnClickListener(this);
        btnGroup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but the three ids are distinct views, so only one branch
        // runs per click.
        if (v.getId() == R.id.btn_top_bar_left) {
            onBack();
        }
        if (v.getId() == R.id.btn_top_bar_right) {
            // A new popup is built on each click. It is kept in rightPop so that onStop can
            // dismiss it, and its search row is hidden.
            rightPop = new TopbarRightPop(this);
            rightPop.showPop(v, top_bar_layout.getHeight(), btnTopBarRight.getPaddingRight());
            rightPop.getGoserch_layout().setVisibility(View.GONE);
        }
        if (v.getId() == R.id.btn_group) {
            // Origin 1 always shares, whatever the button state. Otherwise the server's button
            // state decides: 1 shares, 2 pays, 4 opens the group-buy list, and other values do
            // nothing. groupDetailBean and its result are dereferenced directly.
            if (from == 1) {
                initShareUrl();
            } else {
                switch (groupDetailBean.getResult().getGroupBuyInfo().getBottomButtonState()) {
                    case 1:
                        initShareUrl();
                        break;
                    case 2://立即支付
                        // This payment branch collects the sku name, the store id, the order id,
                        // the group id and the group price from the response. The numeric ids are
                        // turned into strings by appending "". This local groupId hides the field
                        // of the same name.
                        String sku_name = groupDetailBean.getResult().getGroupBuySku().getSkuName();
                        String storeid = groupDetailBean.getResult().getGroupBuySku().getStoreId() + "";
                        String orderId = groupDetailBean.getResult().getGroupBuyInfo().getOrderId();
                        String groupId = groupDetailBean.getResult().getGroupBuyInfo().getGroupId() + "";
                        String amount = groupDetailBean.getResult().getGroupBuyInfo().getGroupPrice();
                        // The progress bar added here is removed only when the sign listener's
                        // onDone fires.
                        ProgressBarHelper.addProgressBar(listView);
                        PayParams payParams = new PayParams(sku_name, orderId, storeid, amount, "", new PaySignListener() {
                            @Override
                            public void onDone() {
                                ProgressBarHelper.removeProgressBar(listView);
                            }
                        }, 4, true, groupId);
                        payParams.setKeep(true);
                        PayTools.INSTANCE.requestPaySign(this, payParams, "groupDetailPage");
                        break;

                    case 4://其他拼团
                        // Button state 4 opens the group-buy list screen.
                        Router.getInstance().open(TuanListActivity.class, this);
                        break;

                }
            }
        }
    }

    /**
     * Puts id under "storeId", sId under "skuId" and areaOrgCode under "venderId", then opens the
     * commodity screen by class name through Router.
     */
    private void navigateToDetail(String id, String sId, String areaOrgCode) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("storeId", id);
        bundle.putCharSequence("skuId", sId);
        bundle.putCharSequence("venderId", areaOrgCode);
        Router.getInstance().open("main.csdj.activity.CommodityActivity", mContext, bundle);
    }

    /**
     * 处理倒计时
     */
    public void countDown() {
        // The runnable is created only when there is time left and none exists yet. Each call
        // removes any pending post before posting again, so repeated calls from successive
        // fillData runs never start two loops at once.
        if (mTicker == null && mTimeDistance > 0) {
            mTicker = new Runnable() {
                @Override
                public void run() {
                    // Splits the remaining count into three parts and shows them through the
                    // header's updateTime.
                    deadHour = MiaoshaUtils.getDeadHour(mTimeDistance);
                    deadMinute = MiaoshaUtils.getDeadMinute(mTimeDistance);
                    deadMills = MiaoshaUtils.getDeadMills(mTimeDistance);
                    headerViewHoler.updateTime(deadHour, deadMinute, deadMills);
                    // When all three parts are zero the ticker stops rescheduling and reloads. The
                    // new fillData restarts the countdown only if the server still reports state 3
                    // with positive remaining time.
                    if (deadMills == 0 && deadMinute == 0 && deadHour == 0) {
                        if (null != mHandler) {
                            mHandler.removeCallbacks(mTicker); // 去掉抛中任务 完成整个刷新
                            loadGroupDetail();
                        }
                    } else {
                        if (null != mHandler) {
                            mHandler.removeCallbacks(mTicker); // 去掉抛中任务
                            // Reschedules before decrementing. Starting from 3, successive ticks
                            // see 3, 2, 1 and 0, one second apart.
                            mHandler.postDelayed(mTicker, 1000);
                            mTimeDistance -= 1;
                        }
                    }
                }
            };
        }
        // The isStop check keeps a late fillData, arriving after onStop, from posting the ticker
        // while the screen is stopped.
        if (null != mHandler && !isStop) {
            mHandler.removeCallbacks(mTicker);
            mHandler.post(mTicker);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        loadGroupDetail();
    }

    @Override
    protected void onStop() {
        // Setting isStop and removing the ticker freezes the countdown until the next onResume
        // reloads it with the server's current remaining time.
        super.onStop();
        isStop = true;
        if (mHandler != null)
            mHandler.removeCallbacks(mTicker);
        // Dismisses the top-bar popup if it is still showing, so it does not stay up over a
        // stopped screen.
        if(rightPop!=null&&rightPop.getPop()!=null)
            if(rightPop.getPop().isShowing())
                rightPop.getPop().dismiss();
    }


    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Origins 0, 3 and 4 open the main screen with "selectpage" set to 3 and then finish this one.
     * Origins 5 and 7, and any other value including -1, only finish.
     */
    private void onBack() {
        switch (from) {
            case 0:
            {
                Bundle bundle = new Bundle();
                bundle.putInt("selectpage", 3);
                // With FLAG_ACTIVITY_CLEAR_TOP, an instance of the main activity already in the
                // task is brought forward and the activities above it are cleared.
                Router.getInstance().open("pdj.main.MainActivity", this, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
            }
            break;
            case 3:
            case 4:
            {
                Bundle bundle = new Bundle();
                bundle.putInt("selectpage", 3);
                Router.getInstance().open("pdj.main.MainActivity", this, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
            }
            break;

            case 5:
            case 7:
                finish();
                break;
            default:
                finish();
                break;
        }
    }


    /**
     * Builds the share title from the advertisement plus the sku name, then loads the share image
     * at 72x72. Sharing happens only once the bitmap arrives. Each of the three terminal callbacks
     * removes the progress bar that onLoadingStarted added.
     */
    private void initShareUrl() {
        shareTitle = "我参加了“" + groupDetailBean.getResult().getGroupBuyInfo().getAdvertisement() + groupDetailBean.getResult().getGroupBuySku().getSkuName() + "”拼团";
        shakeUrl = groupDetailBean.getResult().getGroupBuySku().getShareImgUrl();
        url = groupDetailBean.getResult().getGroupBuySku().getUrl();
        DJImageLoader.getInstance().loadImage(shakeUrl, new ImageSize(72, 72), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {
                ProgressBarHelper.addProgressBarInThread(listView);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ProgressBarHelper.removeProgressBarInThread(listView);
                // A failed image load aborts the share and shows a "share failed" toast.
                ShowTools.toast("分享失败");
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ProgressBarHelper.removeProgressBarInThread(listView);
                // Sends the loaded bitmap, the sku url, the title and a fixed description to the
                // share helper.
                WXHelper.share(GroupDetailAty.this, root, bitmap, url, shareTitle, "我在悦购商城发现了一个活动，赶快来围观啊!", 5, null);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                ProgressBarHelper.removeProgressBarInThread(listView);
            }
        });
    }

    /**
     * Holds the header's views. fillData runs once per successful load, and updateTime runs on
     * every countdown tick.
     */
    class HeaderViewHoler {
        private View view;
        private ImageView imageGroupStatus;
        private TextView txtGroupStatusTitle;
        private TextView txtGroupStatusDes;
        private RelativeLayout rel_shopdetial;
        private RelativeLayout relImg;
        private ImageView imageUrl;
        private TextView txtTitle;
        private TextStyleView txtGroupPrice;
        private TextStyleView txtDiscountPrice;
        private TextView txtDiscountStatus;
        private TextView txtService;
        private ImageView imageTip;
        private RelativeLayout rel_time;
        private TextView txtGroupTimeEnd;
        private LinearLayout linearTime;
        private TextView txtGroupPerson;
        private TextView btnTime1;
        private TextView btnTime2;
        private TextView btnTime3;
        private View view_line;

        public HeaderViewHoler(View view) {
            this.view = view;
            this.imageGroupStatus = (ImageView) view.findViewById(R.id.image_group_status);
            this.txtGroupStatusTitle = (TextView) view.findViewById(R.id.txt_group_status_title);
            this.txtGroupStatusDes = (TextView) view.findViewById(R.id.txt_group_status_des);
            this.relImg = (RelativeLayout) view.findViewById(R.id.rel_img);
            this.rel_shopdetial = (RelativeLayout) view.findViewById(R.id.rel_shopdetial);
            this.imageUrl = (ImageView) view.findViewById(R.id.image_url);
            this.imageTip = (ImageView) view.findViewById(R.id.image_tip);
            this.txtTitle = (TextView) view.findViewById(R.id.txt_title);
            this.txtDiscountStatus = (TextView) view.findViewById(R.id.txt_discount_status);
            this.txtGroupPrice = (TextStyleView) view.findViewById(R.id.txt_group_price);
            this.txtDiscountPrice = (TextStyleView) view.findViewById(R.id.txt_discount_price);
            this.txtService = (TextView) view.findViewById(R.id.txt_service);
            this.view_line = view.findViewById(R.id.view_line);
            this.rel_time = (RelativeLayout) view.findViewById(R.id.rel_time);
            this.txtGroupTimeEnd = (TextView) view.findViewById(R.id.txt_group_time_end);
            this.linearTime = (LinearLayout) view.findViewById(R.id.linear_time);
            this.btnTime1 = (TextView) view.findViewById(R.id.btn_time1);
            this.btnTime2 = (TextView) view.findViewById(R.id.btn_time2);
            this.btnTime3 = (TextView) view.findViewById(R.id.btn_time3);
            this.txtGroupPerson = (TextView) view.findViewById(R.id.txt_group_person);
        }

        /**
         * Branches on group state 1, 3, 5 and 7. For any other state, the status icon and time
         * rows keep whatever the previous load set.
         */
        public void fillData(final GroupDetailBean groupDetailBean) {
            this.view.setVisibility(View.VISIBLE);
            GroupDetailBean.GroupBuyInfoEntity groupBuyInfoEntity = groupDetailBean.getResult().getGroupBuyInfo();
            // State 1 hides the time row and the member count.
            if (groupBuyInfoEntity.getGroupState() == 1) {
                imageGroupStatus.setImageResource(R.drawable.icon_mark_warning);
                rel_time.setVisibility(View.GONE);
                txtGroupTimeEnd.setVisibility(View.GONE);
                linearTime.setVisibility(View.GONE);
                txtGroupPerson.setVisibility(View.GONE);
            } else if (groupBuyInfoEntity.getGroupState() == 3) {  //进行中
                imageGroupStatus.setImageResource(R.drawable.icon_mark_warning);
                rel_time.setVisibility(View.VISIBLE);
                linearTime.setVisibility(View.VISIBLE);
                // State 3 (in progress) starts the countdown only when the remaining time is
                // positive; otherwise it hides the time row.
                mTimeDistance = groupDetailBean.getResult().getGroupBuyInfo().getRemainTime();
                if (mTimeDistance>0) {
                    txtGroupTimeEnd.setVisibility(View.VISIBLE);
                    txtGroupTimeEnd.setText("距离拼团结束 ");
                    //开始倒计时
                    countDown();
                }else{
                    rel_time.setVisibility(View.GONE);
                }

                // A remaining count that is empty or the literal text "null" is treated as absent,
                // and the member-count line is hidden.
                if (!TextUtils.isEmpty(groupBuyInfoEntity.getRemainDisplayNum())&&!groupBuyInfoEntity.getRemainDisplayNum().equals("null")){
                    txtGroupPerson.setVisibility(View.VISIBLE);
                    String prefix = "<font color='#666666'>" + groupBuyInfoEntity.getRemainDisplayPrefix() + " </font>";
                    String groupnum = "<font color='#ff3434'>" + groupBuyInfoEntity.getRemainDisplayNum() + "</font>";
                    String suffix = "<font color='#666666'> " + groupBuyInfoEntity.getRemainDisplaySuffix() + "</font>";
                    txtGroupPerson.setText(Html.fromHtml(prefix + groupnum + suffix));
                }else{
                    txtGroupPerson.setVisibility(View.GONE);
                }
            } else if (groupBuyInfoEntity.getGroupState() == 5) { //拼团成功
                // State 5 (success) reuses the time row to show the success time in place of the
                // countdown digits.
                imageGroupStatus.setImageResource(R.drawable.icon_mark_succeed);
                rel_time.setVisibility(View.VISIBLE);
                txtGroupTimeEnd.setVisibility(View.VISIBLE);
                String successTime = "成团时间  " + groupBuyInfoEntity.getSuccessTime();
                linearTime.setVisibility(View.GONE);
                txtGroupPerson.setVisibility(View.GONE);
                txtGroupTimeEnd.setText(successTime);
            } else if (groupBuyInfoEntity.getGroupState() == 7) { //拼团失败
                imageGroupStatus.setImageResource(R.drawable.icon_mark_failed);
                rel_time.setVisibility(View.GONE);
            }

            // Origin 4 replaces the server's status title with a fixed "order already paid, please
            // refresh later" message.
            if (from == 4) {
                txtGroupStatusTitle.setText(" 订单已支付，请稍后刷新再试!");
            } else {
                txtGroupStatusTitle.setText(groupBuyInfoEntity.getGroupDisplay());
            }
            txtGroupStatusDes.setText(groupBuyInfoEntity.getGroupSubDisplay());
            GroupDetailBean.GroupBuySkuEntity groupBuySkuEntity = groupDetailBean.getResult().getGroupBuySku();
            // Stock type 1 shows a red label and types 2 and 3 a yellow one; other values keep the
            // previous image.
            if (groupBuyInfoEntity.getStockType() == 1) {
                imageTip.setImageResource(R.drawable.icon_label_red);
            } else if (groupBuyInfoEntity.getStockType() == 2) {
                imageTip.setImageResource(R.drawable.icon_label_yellow);
            } else if (groupBuyInfoEntity.getStockType() == 3) {
                imageTip.setImageResource(R.drawable.icon_label_yellow);
            }

            if (!TextUtils.isEmpty(groupBuySkuEntity.getSkuImgUrl())) {
                DJImageLoader.getInstance().displayImage(groupBuySkuEntity.getSkuImgUrl(), imageUrl, 6);
            }
            // The product title is the advertisement text, when present, followed by the sku name.
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(groupBuyInfoEntity.getAdvertisement()))
                sb.append(groupBuyInfoEntity.getAdvertisement());
            sb.append(groupBuySkuEntity.getSkuName());
            txtTitle.setText(sb.toString());
            txtDiscountStatus.setText("" + groupBuyInfoEntity.getGroupPriceDisplay());


            // The group price is shown plainly and the regular price with a strike line. Both are
            // formatted by PriceTools, prefixed with ￥ and styled by MiaoshaUtils.getSpan.
            String groupPrice = PriceTools.getPrice(groupBuyInfoEntity.getGroupPrice());
            txtGroupPrice.setHasDeleteLine(false);

            txtGroupPrice.setText(MiaoshaUtils.getSpan("￥" + groupPrice, 1,0.8f));

            String djPrice = PriceTools.getPrice(groupBuyInfoEntity.getDjPrice());
            txtDiscountPrice.setHasDeleteLine(true);
            txtDiscountPrice.setText(MiaoshaUtils.getSpan("￥" + djPrice, 1,  0.8f));
            txtService.setText(groupBuyInfoEntity.getDeliveryDisplay());
        }

        /**
         * Pads each part to two digits, so 5 shows as "05" and 12 as "12". Zero or negative values
         * show "00".
         */
        public void updateTime(int hour, int minute, int second) {

            if (hour > 0 && hour < 10) {
                btnTime1.setText("0" + hour);
            } else if (hour >= 10) {
                btnTime1.setText(hour + "");

            } else {
                btnTime1.setText("00");
            }

            if (minute > 0 && minute < 10) {
                btnTime2.setText("0" + minute);
            } else if (minute >= 10) {
                btnTime2.setText(minute + "");
            } else {
                btnTime2.setText("00");
            }


            if (second > 0 && second < 10) {
                btnTime3.setText("0" + second);
            } else if (second >= 10) {
                btnTime3.setText(second + "");
            } else {
                btnTime3.setText("00");
            }
        }

    }

    /**
     * Holds the footer's views; fillData shows the footer and renders the rule text as HTML under
     * its title.
     */
    class FooterViewHoler {


        private View view;
        private TextView txtRuleTitle;
        private TextView txtRuleContent;

        public FooterViewHoler(View view) {
            this.view = view;
            this.txtRuleTitle = (TextView) view.findViewById(R.id.txt_rule_title);
            this.txtRuleContent = (TextView) view.findViewById(R.id.txt_rule_content);
        }

        public void fillData(GroupDetailBean.GroupBuyRuleEntity groupBuyRuleEntity) {
            this.view.setVisibility(View.VISIBLE);
            txtRuleTitle.setText(groupBuyRuleEntity.getTitle());
            txtRuleContent.setText(Html.fromHtml(groupBuyRuleEntity.getRule()));
        }

    }


}
