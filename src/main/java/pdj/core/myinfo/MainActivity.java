/*
 * Shows a wallet screen as a list of up to five rows: coupon, jingdou, baitiao, free pay and bank.
 * Each row's visibility, title and hint come from the wallet info held by LoginHelper. onCreate
 * builds the row objects once, wires the list and back button, then fillData lays out the list.
 * onResume asks for fresh wallet data when logged in and refills the list on a "0" result. A tap
 * routes by row id, or to login when signed out. A wallet notice recolours the coupon hint; the
 * activity registers for it in initData and unregisters in onDestroy.
 */
package pdj.core.myinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.weltetia.pdj.core.R;

import core.myinfo.activity.MyInfoCouponActivity;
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

public class MainActivity extends BaseFragmentActivity implements NoticeIconListener {

	private ListView mLvContent;
	private TitleLinearLayout title;
	private MyInfoAdapter mAdapter;
	private ProgressBarHelper2 progressBarHelper;
	/**
	 * Row objects are created once in initData and reused, so fillData can remove and re-add the
	 * same instances on every refresh.
	 */
	private MyInfoItem couponItem;
	private MyInfoItem bankItem;
	private MyInfoItem jingdouItem;
	private MyInfoItem baitiaoItem;
	private MyInfoItem freeItem;
	public MainActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_wallet_list_activity);
		DLog.i("zb........","在mian中 R.id.tv_myinfo_item_title ==="+R.id.tv_myinfo_item_title);
		MyInfoAdapter.out();
		// initData must run before initEvent, which hands mAdapter to the list, and initView
		// before initEvent, which needs mLvContent; fillData goes last because it fills the
		// adapter and rows built here.
		initData();
		initView();
		initEvent();
		fillData();
	}

	private void initView() {
		title = (TitleLinearLayout)findViewById(R.id.title);
		mLvContent = (ListView) findViewById(R.id.lv_myinfo_body);
		title.setTextcontent("我的钱包");
		
		progressBarHelper = new ProgressBarHelper2();
		progressBarHelper.init(mLvContent);
	}

	private void initEvent() {
		mLvContent.setAdapter(mAdapter);
		mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// Position indexes straight into the adapter's data, which holds because no header
				// views are added to this list.
				MyInfoItem item = mAdapter.getDatas().get(position);
				if(item != null) {
					// Disabling the tapped row for 500 ms ignores quick repeat taps, so one tap
					// opens one page; postDelayed on the same view re-enables it.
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
		NoticeIconManager.INSTANCE.registerNotice(NoticeIconManager.FLAG_WALLET,this);
		DLog.i("zb........","initData() R.id.tv_myinfo_item_title ==="+R.id.tv_myinfo_item_title);
		mAdapter = new MyInfoAdapter(this,R.layout.myinfo_fragment_item);
		// Ids 1 to 5 given here are the keys gotoView switches on; changing one means changing its
		// case there.
		couponItem = new MyInfoItem(1,"优惠券",R.drawable.icon_myinfo_discount,false,true,"");
		jingdouItem = new MyInfoItem(2,"京豆",R.drawable.icon_myinfo_jingdou,false,true,"");

		baitiaoItem = new MyInfoItem(3,"白条",R.drawable.icon_myinfo_baitiao,false,false,"");
		freeItem = new MyInfoItem(4,"免密支付",R.drawable.icon_myinfo_pay,true,true,"");

        bankItem = new MyInfoItem(5,"银行卡",R.drawable.icon_myinfo_yhk,false,false,"解绑银行卡");

		// The list starts empty; rows enter only through fillData.
		List<MyInfoItem> items = new ArrayList<MyInfoItem>();
		mAdapter.setList(items);
	}

	@Override
	public void onResume() {
		super.onResume();
		// When signed out nothing is requested, and the list keeps what onCreate's fillData
		// showed. Any result other than "0" leaves the list unchanged.
		if(LoginHelper.getInstance().isLogin()){
			MyInfoTrasfer.INSTANCE.requestWallet(new MyInfoResponse() {
				@Override
				public void onSuccess(String result) {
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
		NoticeIconManager.INSTANCE.unregisterNotice(NoticeIconManager.FLAG_WALLET,this);
	}

	/**
	 * Rows are inserted at index 0 in reverse display order (bank, free, baitiao, jingdou,
	 * coupon), so the shown ones always end up as coupon, jingdou, baitiao, free, bank. For
	 * example, with everything shown but baitiao, the list is coupon, jingdou, free, bank, and
	 * jingdou's bottom deliver flag is false.
	 */
	private void fillData(){
		boolean isShowForCoupon = LoginHelper.getInstance().getWalletInfo().getCoupon().isShow();
		boolean isShowForJingdou = LoginHelper.getInstance().getWalletInfo().getJingdou().isShow();
		boolean isShowForBaitiao = LoginHelper.getInstance().getWalletInfo().getBaiTiao().isShow();
		boolean isShowForFree = LoginHelper.getInstance().getWalletInfo().getFreePay().isShow();
		boolean isShowForBank = LoginHelper.getInstance().getWalletInfo().getBank().isShow();
        // Each row is removed before it may be re-added, so repeated calls from onCreate and
        // onResume never list it twice.
        mAdapter.getDatas().remove(bankItem);
        if(isShowForBank){
            mAdapter.getDatas().add(0,bankItem);
            freeItem.setBottomDeliver(true);
        }else{
			// With bank hidden, free pay is the last row and drops its bottom divider.
			freeItem.setBottomDeliver(false);
        }
        mAdapter.getDatas().remove(freeItem);
        if(isShowForFree){
            mAdapter.getDatas().add(0,freeItem);
            // Bank's top deliver flag is the inverse of free pay's visibility: false when free pay
            // sits above it, true otherwise.
            bankItem.setTopDeliver(false);
        }else{
			bankItem.setTopDeliver(true);
        }
        mAdapter.getDatas().remove(baitiaoItem);
        if(isShowForBaitiao){
            mAdapter.getDatas().add(0,baitiaoItem);
            // Jingdou's bottom deliver flag follows baitiao's visibility, since baitiao is the row
            // placed after it.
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
            mAdapter.getDatas().add(0, couponItem);
        }
		// Hints and titles change only for non-empty values, so an empty value keeps the previous
		// text (the constructor's, or the last non-empty one). A baitiao value of "100" becomes
		// the hint "￥100".
		String couponNum = LoginHelper.getInstance().getWalletInfo().getCoupon().getValue();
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


        // One notify after all the edits redraws the list once with the final order and text.
        mAdapter.notifyDataSetChanged();


	}


	private void onClickBack() {
		finish();
	}
	/**
	 * When signed out, every id goes to login first, and a successful login does not go on to
	 * navigate. Ids 2 to 5 open a web page built from that row's wallet entry, id 1 opens the
	 * coupon activity, and any other id does nothing.
	 */
	private void gotoView(int id){
		if(!LoginHelper.getInstance().isLogin()){
			invokLoginModel();
		}else{
			switch (id){
				case	2:
					String openUrlForJD= LoginHelper.getInstance().getWalletInfo().getJingdou().getOpenUrl();
					String pinTypeForJD= LoginHelper.getInstance().getWalletInfo().getJingdou().getPinType();
					String titleForJD= LoginHelper.getInstance().getWalletInfo().getJingdou().getAccName();
					MyInfoTrasfer.INSTANCE.gotoWalletWeb(this,openUrlForJD,titleForJD,pinTypeForJD);
					break;
				case 	3:
					String openUrlForBT= LoginHelper.getInstance().getWalletInfo().getBaiTiao().getOpenUrl();
					String pinTypeForBT= LoginHelper.getInstance().getWalletInfo().getBaiTiao().getPinType();
					String titleForBT= LoginHelper.getInstance().getWalletInfo().getBaiTiao().getAccName();
					MyInfoTrasfer.INSTANCE.gotoWalletWeb(this,openUrlForBT,titleForBT,pinTypeForBT);
					break;
				case 	4:
					// Only the free pay and bank rows record a click point before navigating.
					DataPointUtils.addClick(MainActivity.this, "my_wallet", "no_passwd_pay");
					String openUrlForFree= LoginHelper.getInstance().getWalletInfo().getFreePay().getOpenUrl();
					String pinTypeForFree= LoginHelper.getInstance().getWalletInfo().getFreePay().getPinType();
					String titleForFree= LoginHelper.getInstance().getWalletInfo().getFreePay().getAccName();
					MyInfoTrasfer.INSTANCE.gotoWalletWeb(this,openUrlForFree,titleForFree,pinTypeForFree);
					break;
				case 	5:
					DataPointUtils.addClick(MainActivity.this, "my_wallet", "bank card");
					// "?source=7" is appended to whatever getOpenUrl returns, so a url u becomes
					// u?source=7.
					String openUrlForBank= LoginHelper.getInstance().getWalletInfo().getBank().getOpenUrl()+"?source=7";
					String pinTypeForBank= LoginHelper.getInstance().getWalletInfo().getBank().getPinType();
					String titleForBank= LoginHelper.getInstance().getWalletInfo().getBank().getAccName();
					MyInfoTrasfer.INSTANCE.gotoWalletWeb(this,openUrlForBank,titleForBank,pinTypeForBank);
					break;
				case 	1:
					Router.getInstance().open(MyInfoCouponActivity.class, this);
					break;
				default:break;
			}
		}
	}

	private void invokLoginModel(){
		// A successful login only shows a toast, and onFailed does nothing, so the user must tap
		// the row again.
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
	public void notice(int key, boolean isShow) {
		// FLAG_WALLET matches the registration in initData and the removal in onDestroy.
		if(key == NoticeIconManager.FLAG_WALLET){

			// toString drops any span from an earlier notice, so the colour is applied fresh each
			// time; with isShow true the span covers the whole hint, e.g. indices 0 to 1 for "3".
			String hint = couponItem.getHint().toString();

			if(isShow){
				SpannableString ss = new SpannableString(hint);
				ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7866")), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				couponItem.setHint(ss);
			}else{
				// With isShow false the hint goes back to plain text and the colour comes from
				// setHintColor instead of a span.
				couponItem.setHint(hint);
				couponItem.setHintColor("#88333333");
			}
			mAdapter.notifyDataSetChanged();
		}
	}
}
