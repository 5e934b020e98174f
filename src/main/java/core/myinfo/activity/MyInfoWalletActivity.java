/*
 * Shows the wallet screen as a list of up to five rows: coupons, jingdou, baitiao, free pay and
 * bank card. initData builds the rows once, and fillData shows, orders and relabels them from the
 * wallet info held by the LoginHelper singleton. onCreate calls initData, initView, initEvent and
 * fillData in that order, because initEvent attaches mAdapter and fillData edits the items, so
 * both must already exist. When logged in, onResume requests wallet data again and refills the
 * list only when the result is "0". Calls to notice with flag 1 recolor the coupon hint, and
 * tapping a row opens a native or web page, or login.
 */
package core.myinfo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.myinfo.adapter.MyInfoAdapter;
import core.myinfo.data.uimode.MyInfoItem;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoResponse;
import jd.MyInfoTrasfer;
import jd.app.BaseFragmentActivity;
import jd.app.Router;
import jd.notice.NoticeIconListener;
import jd.notice.NoticeIconManager;
import jd.point.DataPointUtils;
import jd.ui.view.ProgressBarHelper2;
import jd.ui.view.TitleLinearLayout;

/**
 * @description 我的钱包
 */

public class MyInfoWalletActivity extends BaseFragmentActivity implements NoticeIconListener{

    private ListView mLvContent;
    /**
     * Its getDatas() list is the only record of which rows are visible; fillData edits that list
     * in place rather than building a new one.
     */
    private MyInfoAdapter mAdapter;
    private ProgressBarHelper2 progressBarHelper;
    private TitleLinearLayout title;
    //优惠券等支持的钱包类型
    private MyInfoItem couponItem, jingdouItem, baitiaoItem, freeItem, bankItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_wallet_list_activity);
        initData();
        initView();
        initEvent();
        fillData();
    }

    private void initView() {
        title = (TitleLinearLayout) findViewById(R.id.title);
        mLvContent = (ListView) findViewById(R.id.lv_myinfo_body);
        title.setTextcontent("我的钱包");
        progressBarHelper = new ProgressBarHelper2();
        progressBarHelper.init(mLvContent);
    }
    private void initEvent() {
        mLvContent.setAdapter(mAdapter);
        mLvContent.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // position indexes the list as ordered by fillData, so the item's id (1 to 5)
                // picks the gotoView case regardless of which rows are hidden.
                final MyInfoItem item = mAdapter.getDatas().get(position);
                if (null != item) {
                    // The tapped row view is disabled, and a runnable posted on that same view
                    // turns it back on 500 ms later.
                    view.setEnabled(false);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 500);
                    gotoView(item.getId());
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
    }
    private void initData() {
        // Flag 1 is the same flag checked in notice; this registration is undone in onDestroy.
        NoticeIconManager.INSTANCE.registerNotice(1,this);
        //钱包数据
        mAdapter = new MyInfoAdapter(this, R.layout.myinfo_fragment_item);
        // The first argument is the id that gotoView switches on, so the ids 1 to 5 must stay in
        // step with its cases; the last argument is the starting hint.
        couponItem = new MyInfoItem(1, "优惠券", R.drawable.icon_myinfo_discount, false,true,"");
        jingdouItem = new MyInfoItem(2, "京豆", R.drawable.icon_myinfo_jingdou, false,true,"");
        baitiaoItem = new MyInfoItem(3, "白条", R.drawable.icon_myinfo_baitiao, false,false,"");
        freeItem = new MyInfoItem(4, "免密支付", R.drawable.icon_myinfo_pay, true,true,"");
        // The bank row is the only one with a starting hint, and fillData never replaces the hint
        // on this row.
        bankItem = new MyInfoItem(5, "银行卡", R.drawable.icon_myinfo_yhk, false,false,"解绑银行卡");

        // The list starts empty, so no row is visible until fillData adds the rows whose isShow
        // flag is set.
        List<MyInfoItem> items = new ArrayList<MyInfoItem>();
        mAdapter.setList(items);

    }
    @Override
    public void onResume(){
        super.onResume();
        if(LoginHelper.getInstance().isLogin()){
            MyInfoTrasfer.INSTANCE.requestWallet(new MyInfoResponse(){
                @Override
                public void onSuccess(String result){
                    // Any result other than "0" leaves the rows and hints as they were.
                    if("0".equals(result)){
                        fillData();
                        NoticeIconManager.INSTANCE.requestRedDot(mContext);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoticeIconManager.INSTANCE.unregisterNotice(1,this);
    }

    /**
     * Each item is removed and then, if shown, inserted at index 0, working from the bank row up
     * to the coupon row. The final order is always coupon, jingdou, baitiao, free, bank, minus
     * hidden rows. Removing first stops repeated calls from onResume from duplicating rows.
     * Example: with baitiao and bank hidden, the list ends as coupon, jingdou, free.
     */
    private void fillData(){
        //支持展示类型
        boolean isShowForCoupon = LoginHelper.getInstance().getWalletInfo().getCoupon().isShow();
        boolean isShowForJingdou = LoginHelper.getInstance().getWalletInfo().getJingdou().isShow();
        boolean isShowForBaitiao = LoginHelper.getInstance().getWalletInfo().getBaiTiao().isShow();
        boolean isShowForFree = LoginHelper.getInstance().getWalletInfo().getFreePay().isShow();
        boolean isShowForBank = LoginHelper.getInstance().getWalletInfo().getBank().isShow();
        mAdapter.getDatas().remove(bankItem);
        // The divider flags of a neighbouring item depend on this row: free's bottom flag follows
        // whether bank is shown, and bank's top flag is the opposite of whether free is shown.
        if(isShowForBank){
            mAdapter.getDatas().add(0,bankItem);
            freeItem.setBottomDeliver(true);
        }else {
            freeItem.setBottomDeliver(false);
        }
        mAdapter.getDatas().remove(freeItem);
        if(isShowForFree){
            mAdapter.getDatas().add(0,freeItem);
            bankItem.setTopDeliver(false);
        }else{
            bankItem.setTopDeliver(true);
        }
        mAdapter.getDatas().remove(baitiaoItem);
        // Jingdou's bottom flag follows whether baitiao is shown; coupon and jingdou set no
        // divider flags for the rows after them.
        if(isShowForBaitiao){
            mAdapter.getDatas().add(0,baitiaoItem);
            jingdouItem.setBottomDeliver(true);
        }else{
            jingdouItem.setBottomDeliver(false);
        }
        mAdapter.getDatas().remove(jingdouItem);
        if(isShowForJingdou){
            mAdapter.getDatas().add(0,jingdouItem);
        }
        mAdapter.getDatas().remove(couponItem);
        if(isShowForCoupon){
            mAdapter.getDatas().add(0,couponItem);
        }
        // A hint or title is replaced only when the new value is non-empty, so an empty value
        // keeps whatever the row showed before. The baitiao hint gets a "￥" prefix, for example
        // "500" becomes "￥500".
        String couponNum= LoginHelper.getInstance().getWalletInfo().getCoupon().getValue();
        if(!TextUtils.isEmpty(couponNum)){
            couponItem.setHint(""+couponNum);
        }
        String jingdouNum = LoginHelper.getInstance().getWalletInfo().getJingdou().getValue();
        if(!TextUtils.isEmpty(jingdouNum)){
            jingdouItem.setHint(jingdouNum);
        }
        String baitiaoNum = LoginHelper.getInstance().getWalletInfo().getBaiTiao().getValue();
        if(!TextUtils.isEmpty(baitiaoNum)){
            baitiaoItem.setHint("￥"+baitiaoNum);
        }
        String jingdouTitle = LoginHelper.getInstance().getWalletInfo().getJingdou().getAccName();
        if(!TextUtils.isEmpty(jingdouTitle)){
            jingdouItem.setTitle(jingdouTitle);
        }
        String baitiaoTitle = LoginHelper.getInstance().getWalletInfo().getBaiTiao().getAccName();
        if(!TextUtils.isEmpty(baitiaoTitle)){
            baitiaoItem.setTitle(baitiaoTitle);
        }
        String couponTitle = LoginHelper.getInstance().getWalletInfo().getCoupon().getAccName();
        if(!TextUtils.isEmpty(couponTitle)){
            couponItem.setTitle(couponTitle);
        }
        String freeTitle = LoginHelper.getInstance().getWalletInfo().getFreePay().getAccName();
        if(!TextUtils.isEmpty(freeTitle)){
            freeItem.setTitle(freeTitle);
        }

        String bankTitle = LoginHelper.getInstance().getWalletInfo().getBank().getAccName();
        if(!TextUtils.isEmpty(bankTitle)){
            bankItem.setTitle(bankTitle);
        }

        // A single notify is sent after all list and item changes, so the adapter redraws once per
        // fillData.
        mAdapter.notifyDataSetChanged();
    }

    private void onClickBack(){
        finish();
    }

    /**
     * 优惠券打开原生页面；京豆、白条、免密、银行卡为 H5 跳转，
     * 读取全局单例中的url,打开相应的h5
     */
    private void gotoView(int index){
            // Every tap, including a tap on the coupon row, needs a login first; when logged out,
            // no page is opened.
            if(!LoginHelper.getInstance().isLogin()){
                invokLoginModel();
            }else{
                switch (index){
                    case 1://优惠券
                        Router.getInstance().open(MyInfoCouponActivity.class,this);
                        break;
                    case 2://京豆
                        // The web rows pass url, title and pin type in that order, all read from
                        // the wallet info at tap time, so they reflect the latest successful
                        // onResume request.
                        String openUrlForJD = LoginHelper.getInstance().getWalletInfo().getJingdou().getOpenUrl();
                        String pinTypeForJD = LoginHelper.getInstance().getWalletInfo().getJingdou().getPinType();
                        String titleForJD = LoginHelper.getInstance().getWalletInfo().getJingdou().getAccName();
                        MyInfoTrasfer.INSTANCE.gotoWalletWeb(this,openUrlForJD,titleForJD,pinTypeForJD);
                        break;
                    case 3://白条
                        String openUrlForBT = LoginHelper.getInstance().getWalletInfo().getBaiTiao().getOpenUrl();
                        String pinTypeForBT = LoginHelper.getInstance().getWalletInfo().getBaiTiao().getPinType();
                        String titleForBT = LoginHelper.getInstance().getWalletInfo().getBaiTiao().getAccName();
                        MyInfoTrasfer.INSTANCE.gotoWalletWeb(this,openUrlForBT,titleForBT,pinTypeForBT);
                        break;
                    case 4://免密支付
                        // Only the free pay and bank rows record a click point before opening
                        // their page.
                        DataPointUtils.addClick(this, "my_wallet", "no_passwd_pay");
                        String openUrlForFree = LoginHelper.getInstance().getWalletInfo().getFreePay().getOpenUrl();
                        String pinTypeForFree = LoginHelper.getInstance().getWalletInfo().getFreePay().getPinType();
                        String titleForFree = LoginHelper.getInstance().getWalletInfo().getFreePay().getAccName();
                        MyInfoTrasfer.INSTANCE.gotoWalletWeb(this,openUrlForFree,titleForFree,pinTypeForFree);
                        break;
                    case 5://银行卡
                        DataPointUtils.addClick(this, "my_wallet", "bank card");
                        // The bank url has "?source=7" appended to the stored open url before it
                        // is passed on.
                        String openUrlForBank = LoginHelper.getInstance().getWalletInfo().getBank().getOpenUrl()+"?source=7";
                        String pinTypeForBank = LoginHelper.getInstance().getWalletInfo().getBank().getPinType();
                        String titleForBank = LoginHelper.getInstance().getWalletInfo().getBank().getAccName();
                        MyInfoTrasfer.INSTANCE.gotoWalletWeb(this,openUrlForBank,titleForBank,pinTypeForBank);
                        break;
                }
            }
    }

    /**
     * 未登录时，跳转登陆界面
     */
    private void invokLoginModel() {
        // On success only a toast is shown; the list is not refreshed here. Failure is ignored.
        LoginHelper.getInstance().startLogin(this, false, new LoginHelper.OnLoginListener() {
            @Override
            public void onSucess(LoginUser loginUser) {
                ShowTools.toast("登录成功");
            }
            @Override
            public void onFailed() {

            }
        });
    }
    @Override
    public void notice(int  flag, boolean isTrue) {
        if(flag == 1){
            // The hint is read back through toString, so any color span from an earlier call is
            // dropped before the new style is applied.
            String hint =couponItem.getHint().toString();
            if(isTrue){
                // When isTrue, a span colors the whole hint #ff7866. Otherwise the plain string is
                // restored and the hint color is set to #88333333 instead.
                SpannableString ss =new SpannableString(hint);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7866")), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponItem.setHint(ss);
            }else {
                couponItem.setHint(hint);
                couponItem.setHintColor("#88333333");
            }
            // Without this notify, the changed coupon hint would not be redrawn until the next
            // list update.
            mAdapter.notifyDataSetChanged();
        }
    }

}
