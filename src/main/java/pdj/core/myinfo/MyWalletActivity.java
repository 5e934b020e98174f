/*
 * Wallet screen that lists the user's wallet accounts and payment settings in a RecyclerView,
 * built from the wallet info that LoginHelper holds. onCreate creates the adapters and the fixed
 * list items, wires the views, then fills the list from the cached wallet info. Each onResume
 * requests fresh wallet data and refills the list when the request reports "0". Every refill
 * reuses the same MyInfoItem objects and updates their titles, hints and links from the response.
 * Taps route by item id to the coupon, score or pay-free screens, or to a wallet web page, and go
 * to login when signed out.
 */
package pdj.core.myinfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.utils.NetUtils;
import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.myinfo.activity.MyInfoCouponActivity;
import core.myinfo.adapter.MyInfoAdapter;
import core.myinfo.data.uimode.MyInfoItem;
import core.myinfo.util.MyInfoScoreHelper;
import core.pay.nativepay.JDPayHelper;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoResponse;
import jd.MyInfoTrasfer;
import jd.WalletInfo;
import jd.app.BaseFragmentActivity;
import jd.app.Router;
import jd.notice.NoticeIconListener;
import jd.point.DataPointUtils;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper2;
import jd.ui.view.TitleLinearLayout;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseFragmentActivity implements NoticeIconListener {
    private TitleLinearLayout title;
    private RecyclerView mLvContent;

    /**
     * Holds the rows; click positions are looked up in its own data list, and fillData replaces
     * that list on each refresh.
     */
    private MyInfoAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Wraps mAdapter so a footer can be added; this wrapper, not mAdapter, is the adapter set on
     * the RecyclerView.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAdapter;

    private ProgressBarHelper2 progressBarHelper;

    private TextView tvFooterNotice;
    /**
     * Notice footer, inflated once in initView and attached to the list only the first time
     * fillData sees a non-empty notice.
     */
    private View viewFooter;

    //优惠券
    private MyInfoItem couponItem;
    //京东支付券
    private MyInfoItem jdPayCouponItem;
    //京东小金库
    private MyInfoItem jdGoldItem;
    //京豆
    private MyInfoItem jingdouItem;
    //白条
    private MyInfoItem baitiaoItem;
    //积分
    private MyInfoItem integralItem;

    //白条免密支付
    private MyInfoItem freeItem;
    //银行卡
    private MyInfoItem bankItem;

    //微信免密支付
    private MyInfoItem wxItem;

    //京东小额免密
    private boolean isOpenXEForSDK = false;//是否有小额开关：true为有，false为没有
    /**
     * Item with id 9; noticeChange removes it from the shown list while isOpenXEForSDK is false.
     */
    private MyInfoItem jdSmallItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_wallet_activity);

        // initData must run first because it creates the adapters and layout manager that
        // initEvent attaches, and initView must run before fillData, which uses the footer views
        // it inflates.
        initData();
        initView();
        initEvent();
        fillData();
    }

    private void initView() {
        title = (TitleLinearLayout) findViewById(R.id.title);
        mLvContent = (RecyclerView) findViewById(R.id.lv_myinfo_body);

        title.setTextcontent("我的钱包");
        progressBarHelper = new ProgressBarHelper2();
        progressBarHelper.init(mLvContent);

        // Inflated with no parent, so its layout params can be null; fillData checks for that
        // before resizing it.
        viewFooter = LayoutInflater.from(mContext).inflate(R.layout.myinfo_wallet_footer, null);
        tvFooterNotice = (TextView) viewFooter.findViewById(R.id.tv_wallet_notice_content);
    }

    private void initEvent() {
        mLvContent.setAdapter(mHeaderAdapter);
        mAdapter.setOnMyItemClickListener(new MyInfoAdapter.OnMyItemClickListener() {
            @Override
            public void onClick(int position) {
                // A null entry at the tapped position is ignored rather than routed.
                MyInfoItem item = mAdapter.getDatas().get(position);
                if (item != null) {
                    gotoView(item);
                }
            }
        });
        //为了性能优化并且item内容不会改变内容
        mLvContent.setHasFixedSize(true);
        mLvContent.setLayoutManager(linearLayoutManager);
        mLvContent.setAdapter(mHeaderAdapter);
        // The back button only finishes this activity.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
    }

    private void initData() {
        mAdapter = new MyInfoAdapter(this, R.layout.myinfo_fragment_item);
        linearLayoutManager = new LinearLayoutManager(mContext);
        mHeaderAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);

        // The first argument is the item id; it matches both the acctype handled in fillData and
        // the case taken in gotoView, e.g. 1 for coupons.
        couponItem = new MyInfoItem(1, "优惠券", R.drawable.icon_myinfo_wallet, false, true, "");
        jdPayCouponItem = new MyInfoItem(10, "京东支付券", R.drawable.icon_myinfo_jdpay, false, true, "");
        jdGoldItem = new MyInfoItem(11, "京东小金库", R.drawable.icon_myinfo_gold, false, true, "");
        jingdouItem = new MyInfoItem(2, "京豆", R.drawable.icon_myinfo_jingdou, false, true, "");
        baitiaoItem = new MyInfoItem(3, "白条", R.drawable.icon_myinfo_bt, false, true, "");
        integralItem = new MyInfoItem(6, "积分", R.drawable.icon_myinfo_jifen, false, true, "");
        freeItem = new MyInfoItem(4, "白条免密支付", R.drawable.icon_myinfo_baitiao, false, true, "");
        bankItem = new MyInfoItem(5, "银行卡", R.drawable.icon_myinfo_yhk, false, true, "解绑银行卡");
        wxItem = new MyInfoItem(7, "微信免密支付", R.drawable.icon_myinfo_wechat, false, true, "未开通");
        jdSmallItem = new MyInfoItem(9, "京东小额免密支付", R.drawable.icon_myinfo_xiaoe, false, true, "未开通");

        // Initialised once per creation, before any tap can reach openSmallFreeSecret in gotoView.
        JDPayHelper.init(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list first built
        // from cached info gets refreshed. The offline toast does not stop the request from being
        // made.
        requestData();
        if (!NetUtils.isNetworkConnected(this)) {
            ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
        }
    }

    private void requestData() {
        // Signed-out users send no request, so the list keeps what fillData built from the cached
        // wallet info.
        if (LoginHelper.getInstance().isLogin()) {
            MyInfoTrasfer.INSTANCE.requestWallet(new MyInfoResponse() {
                @Override
                public void onSuccess(String result) {
                    // Only a result of "0" refills the list; fillData reads the stored wallet info
                    // from LoginHelper, not this result string.
                    if ("0".equals(result)) {
                        fillData();
                    }
                }
            });
        }
    }

    /**
     * 未开通小额开关时移除小额免密项并刷新列表
     */
    private void noticeChange() {
        //更新小额免密
        boolean isRemoveXE = false;
        List<MyInfoItem> itemList = mAdapter.getDatas();
        // Any item with id 9 sets the flag, so several matches still lead to a single remove call.
        for (MyInfoItem item : itemList) {
            if (item.getId() == 9) {//存在XE
                if (!isOpenXEForSDK) {
                    isRemoveXE = true;
                }
            }
        }
        if (isRemoveXE) {
            // List.remove(Object) drops only the first entry equal to jdSmallItem; the notify
            // below runs whether or not anything was removed.
            mAdapter.getDatas().remove(jdSmallItem);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void fillData() {
        {//刷新页面底部公告
            // An empty or null notice hides the footer and zeroes its height, leaving it in the
            // list if it was added earlier; a non-empty notice adds the footer once, sets its text
            // and shows it.
            String strNotice = LoginHelper.getInstance().getWalletInfo().getNotice();
            if (TextUtils.isEmpty(strNotice)) {
                viewFooter.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams lp = viewFooter.getLayoutParams();
                if (lp != null) {
                    // INVISIBLE alone still keeps the footer's space, so its height is also set to
                    // 0.
                    lp.height = 0;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewFooter.setLayoutParams(lp);
                }
            } else {
                // A null footer means it was never added; this guard stops later refreshes from
                // adding it twice.
                if (mHeaderAdapter.getFooterView() == null) {
                    mHeaderAdapter.addFooterView(viewFooter);
                }
                tvFooterNotice.setText(strNotice);
                viewFooter.setVisibility(View.VISIBLE);
                // After 500 ms the height goes back to WRAP_CONTENT, undoing a zero height left by
                // an earlier refresh that had no notice.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams lp = viewFooter.getLayoutParams();
                        if (lp != null) {
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            viewFooter.setLayoutParams(lp);
                        }
                    }
                }, 500L);
            }
        }
        {//填充主体部分
            // The adapter is emptied first, then the rows are collected in a fresh list and handed
            // over with setList at the end.
            mAdapter.clear();
            List<MyInfoItem> data = new ArrayList<>();

            //优惠券，京豆，积分等
            List<WalletInfo> data1 = LoginHelper.getInstance().getWalletInfo().getData1();
            // Rows follow the server's order. Unknown acctypes add nothing, and a repeated acctype
            // adds the same object twice. Because items are reused, an empty value or name keeps
            // the hint or title from an earlier refresh.
            for (WalletInfo wi : data1) {
                if ("1".equals(wi.getAcctype())) {
                    if (!TextUtils.isEmpty(wi.getValue())) {
                        // The hint gets a unit suffix, e.g. value "3" shows as "3张"; the baitiao
                        // and score rows append "元" and "积分" the same way.
                        couponItem.setHint(wi.getValue() + "张");
                    }
                    String couponTitle = wi.getAccName();
                    if (!TextUtils.isEmpty(couponTitle)) {
                        couponItem.setTitle(couponTitle);
                    }
                    data.add(couponItem);
                } else if ("10".equals(wi.getAcctype())) {
                    String couponTitle = wi.getAccName();
                    if (!TextUtils.isEmpty(couponTitle)) {
                        jdPayCouponItem.setTitle(couponTitle);
                    }
                    data.add(jdPayCouponItem);
                } else if ("11".equals(wi.getAcctype())) {
                    String couponTitle = wi.getAccName();
                    if (!TextUtils.isEmpty(couponTitle)) {
                        jdGoldItem.setTitle(couponTitle);
                    }
                    // The link and pin type are copied even when empty; gotoView passes them on to
                    // the wallet web page for id 11.
                    jdGoldItem.setOpenUrl(wi.getOpenUrl());
                    jdGoldItem.setPinType(wi.getPinType());
                    data.add(jdGoldItem);
                } else if ("2".equals(wi.getAcctype())) {//京豆
                    if (!TextUtils.isEmpty(wi.getValue())) {
                        jingdouItem.setHint(wi.getValue());
                    }
                    String jingdouTitle = wi.getAccName();
                    if (!TextUtils.isEmpty(jingdouTitle)) {
                        jingdouItem.setTitle(jingdouTitle);
                    }
                    jingdouItem.setOpenUrl(wi.getOpenUrl());
                    jingdouItem.setPinType(wi.getPinType());
                    data.add(jingdouItem);
                } else if ("3".equals(wi.getAcctype())) {//白条
                    if (!TextUtils.isEmpty(wi.getValue())) {
                        baitiaoItem.setHint(wi.getValue() + "元");
                    }
                    String baitiaoTitle = wi.getAccName();
                    if (!TextUtils.isEmpty(baitiaoTitle)) {
                        baitiaoItem.setTitle(baitiaoTitle);
                    }
                    baitiaoItem.setOpenUrl(wi.getOpenUrl());
                    baitiaoItem.setPinType(wi.getPinType());
                    data.add(baitiaoItem);
                } else if ("6".equals(wi.getAcctype())) {//积分
                    if (!TextUtils.isEmpty(wi.getValue())) {
                        integralItem.setHint(wi.getValue() + "积分");
                    }
                    String integralTitle = wi.getAccName();
                    if (!TextUtils.isEmpty(integralTitle)) {
                        integralItem.setTitle(integralTitle);
                    }
                    data.add(integralItem);
                }
            }
            // The second group starts at this index: it counts the rows data1 actually added, not
            // data1's size. For example, 4 data1 entries with one unknown acctype give 3.
            int data1Count = data.size();
            //白条免密，银行卡，微信免密，小额免密
            List<WalletInfo> data2 = LoginHelper.getInstance().getWalletInfo().getData2();
            // data2 maps acctype 4 to baitiao pay-free, 5 to bank card, 7 to WeChat pay-free and 9
            // to the small-amount pay-free row, with the same reuse rules as the first group.
            for (WalletInfo wi : data2) {
                if ("4".equals(wi.getAcctype())) {
                    if (!TextUtils.isEmpty(wi.getValue())) {
                        freeItem.setHint(wi.getValue());
                    }
                    String freeTitle = wi.getAccName();
                    if (!TextUtils.isEmpty(freeTitle)) {
                        freeItem.setTitle(freeTitle);
                    }
                    freeItem.setOpenUrl(wi.getOpenUrl());
                    freeItem.setPinType(wi.getPinType());
                    data.add(freeItem);
                } else if ("5".equals(wi.getAcctype())) {
                    if (!TextUtils.isEmpty(wi.getValue())) {
                        bankItem.setHint(wi.getValue());
                    }
                    String bankTitle = wi.getAccName();
                    if (!TextUtils.isEmpty(bankTitle)) {
                        bankItem.setTitle(bankTitle);
                    }
                    bankItem.setOpenUrl(wi.getOpenUrl());
                    bankItem.setPinType(wi.getPinType());
                    data.add(bankItem);
                } else if ("7".equals(wi.getAcctype())) {
                    if (!TextUtils.isEmpty(wi.getValue())) {
                        wxItem.setHint(wi.getValue());
                    }
                    String wxPayTitle = wi.getAccName();
                    if (!TextUtils.isEmpty(wxPayTitle)) {
                        wxItem.setTitle(wxPayTitle);
                    }
                    // No link is copied for this row because gotoView opens a fixed route for id
                    // 7.
                    data.add(wxItem);
                } else if ("9".equals(wi.getAcctype())) {
                    if (!TextUtils.isEmpty(wi.getValue())) {
                        jdSmallItem.setHint(wi.getValue());
                    }
                    String wxPayTitle = wi.getAccName();
                    if (!TextUtils.isEmpty(wxPayTitle)) {
                        jdSmallItem.setTitle(wxPayTitle);
                    }
                    // This row also gets no link, since gotoView hands id 9 to JDPayHelper instead
                    // of a web page.
                    data.add(jdSmallItem);
                }
            }

            // The index math counts the items that data1 entries added. Example: 3 data1
            // and 2 data2 items give indexes 0-4. Item 2 loses its bottom divider, item 3 gains
            // a top divider and item 4 loses its bottom divider.
            for (MyInfoItem item : data) {
                // Each row first gets the default of a bottom divider only, which clears flags
                // left on reused items by an earlier refresh.
                item.setTopDeliver(false);
                item.setBottomDeliver(true);
            }
            // This guard keeps the index from being -1 when data1 added no rows.
            if (data1Count > 0) {
                data.get(data1Count - 1).setBottomDeliver(false);
            }
            // This branch runs only when data2 added rows; with none, data.get(data1Count) would
            // be out of range.
            if (data.size() > data1Count) {
                data.get(data1Count).setTopDeliver(true);
                data.get(data.size() - 1).setBottomDeliver(false);
            }
            mAdapter.setList(data);
        }
    }

    private void onClickBack() {
        finish();
    }

    private void gotoView(MyInfoItem item) {
        // A signed-out tap starts login instead, and the tap is not repeated after login succeeds.
        if (!LoginHelper.getInstance().isLogin()) {
            invokLoginModel();
        } else {
            // Web-page cases pass the openUrl, title and pinType that fillData copied into the
            // item; an id with no case does nothing.
            switch (item.getId()) {
                case 1://优惠券
                    Router.getInstance().open(MyInfoCouponActivity.class, MyWalletActivity.this);
                    break;
                case 2://京豆
                    String openUrlForJD = item.getOpenUrl();
                    String pinTypeForJD = item.getPinType();
                    String titleForJD = item.getTitle();
                    MyInfoTrasfer.INSTANCE.gotoWalletWeb(this, openUrlForJD, titleForJD, pinTypeForJD);
                    break;
                case 3://白条
                    String openUrlForBT = item.getOpenUrl();
                    String pinTypeForBT = item.getPinType();
                    String titleForBT = item.getTitle();
                    MyInfoTrasfer.INSTANCE.gotoWalletWeb(this, openUrlForBT, titleForBT, pinTypeForBT);
                    break;
                case 5://银行卡
                    // The click is recorded before the bank card page is opened.
                    DataPointUtils.addClick(MyWalletActivity.this, "my_wallet", "bank card");
                    String openUrlForBank = item.getOpenUrl();
                    String pinTypeForBank = item.getPinType();
                    String titleForBank = item.getTitle();
                    MyInfoTrasfer.INSTANCE.gotoWalletWeb(this, openUrlForBank, titleForBank, pinTypeForBank);
                    break;
                case 6://积分
                    MyInfoScoreHelper.gotoMyInfoScoreView(this);
                    break;
                case 4://白条免密支付
                    DataPointUtils.addClick(MyWalletActivity.this, "my_wallet", "no_passwd_pay");
                    String openUrlForFree = item.getOpenUrl();
                    String pinTypeForFree = item.getPinType();
                    String titleForFree = item.getTitle();
                    MyInfoTrasfer.INSTANCE.gotoWalletWeb(this, openUrlForFree, titleForFree, pinTypeForFree);
                    break;
                case 11://京东小金库
                    String openUrlForJDXJK = item.getOpenUrl();
                    String pinTypeForJDXJK = item.getPinType();
                    String titleForJDXJK = item.getTitle();
                    MyInfoTrasfer.INSTANCE.gotoWalletWeb(this, openUrlForJDXJK, titleForJDXJK, pinTypeForJDXJK);
                    DataPointUtils.addClick(mContext, "my_wallet", "click_jd");
                    break;
                case 10://京东支付券
                    String openUrlForJdpayC = item.getOpenUrl();
                    String pinTypeForJdpayC = item.getPinType();
                    String titleForJdpayC = item.getTitle();
                    MyInfoTrasfer.INSTANCE.gotoWalletWeb(this, openUrlForJdpayC, titleForJdpayC, pinTypeForJdpayC);
                    DataPointUtils.addClick(mContext, "newuseronly", "get_coupon", "coupontype", "2");
                    break;
                case 7://微信免密
                    // The status sent is "0" while the hint still equals the default "未开通" and "1"
                    // otherwise.
                    String hint = item.getHint().toString();
                    Router.getInstance().open("core.pay.PayFreeActivity", this);
                    DataPointUtils.addClick(mContext, "my_wallet", "switch", "status", "未开通".equals(hint) ? "0" : "1");
                    break;
                case 9://京东小额免密
                    JDPayHelper.openSmallFreeSecret(mContext);
                    CharSequence hintJD = item.getHint();
                    // String.equals on a CharSequence is true only when the hint is a String with
                    // the same text, so only then is the status "0".
                    DataPointUtils.addClick(mContext, "my_wallet", "clicknopsdjdpay", "status", "未开通".equals(hintJD) ? "0" : "1");
                    break;
            }
        }
    }

    private void invokLoginModel() {
        LoginHelper.getInstance().startLogin(MyWalletActivity.this, false, new LoginHelper.OnLoginListener() {
            @Override
            public void onSucess(LoginUser loginUser) {
                // Success only shows a toast; a failed login does nothing and the user stays on
                // this screen.
                ShowTools.toast("登录成功");
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Required by NoticeIconListener; the flag and state are ignored here.
     */
    @Override
    public void notice(int flag, boolean state) {
    }
}
