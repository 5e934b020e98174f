/*
 * Lists the user's usable coupons in a paged pull-to-refresh list, lets them redeem a code through
 * a dialog, and links to the unusable-coupons screen and an invite page. onCreate finds views,
 * builds the request, footer and ListViewManager, attaches listeners, and then starts the first
 * load. The anonymous adapter parses each page, sets isHasNext and switches the footer between
 * loading and idle. ListViewManager reads that flag back through hasNext. onComplete shows or
 * hides the empty state, and a successful redemption reloads the list through fillInitDatas.
 */
package core.myinfo.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltetia.pdj.core.R;

import core.myinfo.data.LoadResultForCoupon;
import core.net.CoreServiceProtocol;
import core.settlement.adapter.SettlementCouponControl;
import core.shopcart.utils.TempleType;

import java.util.List;

import jd.CouponInfo;
import jd.LoadResult;
import jd.adapter.UniversalViewHolder2;
import jd.app.BaseActivity;
import jd.app.Router;
import jd.config.ConfigHelper;
import jd.config.MyInfoConfig;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.notice.NoticeIconManager;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.web.WebHelper;

import org.json.JSONException;

public class MyInfoCouponActivity extends BaseActivity implements ListViewManager.OnUpdateDataListener
{
	private PullToRefreshListView mPlvContent;

	private RequestEntity mRequestParamForList;

	private ImageView image_back;
	private View footerView;
	private TextView txt_add_coupon,txt_invite;
	private LinearLayout linear_no_use,linear_invite;
	/**
	 * Starts true so the first page may load. getListFromData rewrites it after each successful
	 * page, and hasNext returns it.
	 */
	private boolean isHasNext = true;
	private MyInfoConfig myInfoConfig;
	/**
	 * Invite page used by gotoInvitFriendsForReward when the config has no share info.
	 */
	private static final String SHARE_TO_FRIENTS_URL_RELEASE = "https://shop.example/client?functionId=login/appThroughH5&body=%7B%22returnLink%22%3A%22https%3A%2F%2Fshop.example%2Factivity%2Finvite%2Findex.html%22%7D&needPin=yes";
	private static final String SHARE_TO_FRIENTS_URL_DEBUG = "https://test-shop.example/client?functionId=login/appThroughH5&body=%7B%22returnLink%22%3A%22https%3A%2F%2Ftest-shop.example%2Factivity%2Finvite%2Findex.html%22%7D&needPin=yes";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_coupon_activity);

		// initViews must come first: initDatas sets txt_invite's text and adds the footer to
		// mPlvContent, both of which are looked up here.
		initViews();
		initDatas();
		initEvents();
		fillInitDatas();
	}

	private void initViews()
	{
		image_back = (ImageView) findViewById(R.id.image_back);
		mPlvContent = (PullToRefreshListView) findViewById(R.id.plv_coupon_listview);
		linear_invite = (LinearLayout) findViewById(R.id.linear_invite);
		linear_no_use = (LinearLayout) findViewById(R.id.linear_no_use);
		txt_add_coupon = (TextView) findViewById(R.id.txt_add_coupon);
		txt_invite  = (TextView) findViewById(R.id.txt_invite);
	}

	private void initDatas()
	{
		inviteFriends();

		mRequestParamForList = ServiceProtocol.getCouponListParam(1, 10, 1);
		// The footer is created before ListViewManager because the adapter callbacks write to
		// footerView as soon as pages arrive.
		mPlvContent.getRefreshableView().addFooterView(createFooter());
		mLvManager = new ListViewManager(createAdapter(), mPlvContent.getRefreshableView(), this);
		mLvManager.setOnUpdateViewListener(this);
	}

	private View createFooter()
	{

		// The footer has its own linear_no_use view, separate from the activity-level field of the
		// same id.
		footerView = getLayoutInflater().inflate(R.layout.myinfo_coupon_activity_footer, null, false);
		final LinearLayout view = (LinearLayout) footerView.findViewById(R.id.linear_no_use);
		final ProgressBar progressBar = (ProgressBar) footerView.findViewById(R.id.id_progress);
		final TextView textView = (TextView) footerView.findViewById(R.id.txt_title);
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// While the spinner is visible the footer means "loading", so taps are ignored
				// until a short page switches it back to the link text.
				if (!progressBar.isShown())
				{
					Router.getInstance().open(MyInfoUseCouponActivity.class, MyInfoCouponActivity.this);
					DataPointUtils.addClick(MyInfoCouponActivity.this, "couponsList","click_invalid");
				}
			}
		});
		// The footer starts idle: the label is shown and the spinner is hidden.
		progressBar.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		return footerView;
	}


	private void inviteFriends()
	{
		// The invite label is set only when a config is present. Otherwise the layout's own text
		// stays.
		myInfoConfig = ConfigHelper.getInstance().getConfig().getMyInfoConfig();
		if (myInfoConfig != null)
		{
			MyInfoConfig.ShareInfo shareInfo = myInfoConfig.shareInfo;
			String text = "邀请好友获得奖励";
			txt_invite.setText(text);
		}
	}

	private void initEvents()
	{
		mLvManager.setOnUpdateViewListener(this);

		txt_add_coupon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A fresh dialog layout and EditText are inflated on each tap, so an earlier code
				// is never carried over.
				View layout = getLayoutInflater().inflate(R.layout.dialog_code, null);
				final EditText editText = (EditText)layout.findViewById(R.id.edit_mobile);
				DataPointUtils.addClick(mContext, "couponsList","click_exchange");
				JDDJDialogFactory.createDialog(mContext)
						.setTitle("请输入您的兑换码")
						.setFirstOnClickListener("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DataPointUtils.addClick(mContext, "couponsList","exchange_cancel");
							}
						})
						.setView(layout)
						.setSecondOnClickListener("确认", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DataPointUtils.addClick(mContext, "couponsList","exchange_confirm");
								String strCode = editText.getEditableText().toString().trim();
								// Input that is empty after trimming shows a prompt instead of
								// sending a request.
								if (TextUtils.isEmpty(strCode)) {
									ShowTools.toast("请输入兑换码");
								} else {
									requestCouponCode(strCode);
								}
							}
						})
						.show();
				// The 100 ms delay lets the dialog attach before the field takes focus and the
				// soft keyboard is requested.
				layout.postDelayed(new Runnable() {
					@Override
					public void run() {
						editText.requestFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
					}
				}, 100);
			}
		});

		linear_no_use.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Router.getInstance().open(MyInfoUseCouponActivity.class, MyInfoCouponActivity.this);
				DataPointUtils.addClick(MyInfoCouponActivity.this, "couponsList", "click_invalid");
			}
		});
		image_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MyInfoCouponActivity.this.finish();
			}
		});
		linear_invite.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				gotoInvitFriendsForReward();
			}
		});
	}
	
	/**
	 * Puts the footer into the idle state: spinner hidden and the link text restored. It always
	 * returns false.
	 */
	private boolean isLoadMore()
	{
		footerView.findViewById(R.id.id_progress).setVisibility(View.GONE);
		((TextView)footerView.findViewById(R.id.txt_title)).setText("查看不可用优惠券  >");
		return false;
	}

	/**
	 * Puts the footer into the loading state. getListFromData calls it when a full page suggests
	 * more pages may follow.
	 */
	public void resetLoading()
	{
    	((TextView)footerView.findViewById(R.id.txt_title)).setText("努力加载中...");
    	footerView.findViewById(R.id.id_progress).setVisibility(View.VISIBLE);
    }
	
	private void gotoInvitFriendsForReward(){
		// The url falls back to the constant when the config or its share info is null.
		myInfoConfig = ConfigHelper.getInstance().getMyInfoConfig();
		String url = SHARE_TO_FRIENTS_URL_RELEASE;
		if (myInfoConfig != null)
		{
			MyInfoConfig.ShareInfo shareInfo = myInfoConfig.shareInfo;
			if (shareInfo != null)
			{
				url = shareInfo.url;
			}
		}
		WebHelper.openMyWeb(this, url, "", "", 4, -1);
	}

	private void fillInitDatas()
	{
		// Passes the same request object that setCurrentPage writes startIndex into, then restarts
		// loading. It is also used to reload after a redeemed code.
		mLvManager.setReqesut(mRequestParamForList);
		mLvManager.restart();
	}

	private ListViewManager mLvManager;

	@Override
	public void onstart()
	{
	}

	@Override
	public void onComplete(List list, int page, String json)
	{
		// A coupon notice update is requested after every completed load. An empty or null list
		// then shows the unusable-coupons link and an empty-state bar, and a non-empty list hides
		// both.
		NoticeIconManager.INSTANCE.requestUpdateNewCoupon(this);
		if (mLvManager.getList()!= null && !mLvManager.getList().isEmpty())
		{

			linear_no_use.setVisibility(View.GONE);
			ErroBarHelper.removeErroBar(mPlvContent);
		} else
		{
			linear_no_use.setVisibility(View.VISIBLE);
			ErroBarHelper.addErroBar(mPlvContent," 暂无可用优惠券",R.drawable.youhuiquan_icon_none,null,null);
		}
	}

	@Override
	public void onFailed(String result){

	}

	/**
	 * A response code of "0" reloads the list. Any other code shows the server message, or a
	 * generic network toast when the message is empty, and adds the empty-state bar if no coupons
	 * are listed. A non-empty message is also toasted after a success.
	 */
	private void requestCouponCode(final String strCode) {
		ProgressBarHelper.addProgressBar(mPlvContent);
		JDListener<String> couponListener = new JDListener<String>() {
			@Override
			public void onResponse(final String response) {
				try {
					// The progress bar is removed before parsing, so a parse failure caught below
					// does not leave it on screen.
					ProgressBarHelper.removeProgressBar(mPlvContent);
					Gson gson = new Gson() ;
					LoadResult loadResult = gson.fromJson(response, LoadResult.class);

					if ("0".equals(loadResult.getCode())) {
						fillInitDatas();
					} else {
						if (TextUtils.isEmpty(loadResult.getMsg())) {
							ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
						}
						if (mLvManager.getList().size() == 0) {
							ErroBarHelper.addErroBar(mPlvContent,"您还没有可用优惠券",R.drawable.youhuiquan_icon_none,null,null);
						}
					}
					if (!TextUtils.isEmpty(loadResult.getMsg())) {
						ShowTools.toast(loadResult.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
				}
			}
		};

		// 网络请求错误处理
		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String errString, int statusCode) {
				ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
				ProgressBarHelper.removeProgressBar(mPlvContent);
				if (mLvManager.getList().size() == 0) {
					ErroBarHelper.addErroBar(mPlvContent, "您还没有可用优惠券",
							R.drawable.youhuiquan_icon_none, null, null);
				}

			}
		};
		RequestEntity request = CoreServiceProtocol.getCouponByCode(strCode);
		JDStringRequest couponRequest = new JDStringRequest(request,
				couponListener, errorListener);
		// The request is tagged with this.toString(), the same tag the list adapter is created
		// with.
		PDJRequestManager.addRequest(couponRequest, this.toString());
	}

	public PDJListViewAdapter<LoadResultForCoupon, CouponInfo> createAdapter()
	{
		PDJListViewAdapter<LoadResultForCoupon, CouponInfo> adapter = new PDJListViewAdapter<LoadResultForCoupon, CouponInfo>(this.toString(), null, null)
		{

			@Override
			public View creatItemView(int position, ViewGroup parent)
			{
				// updateItemView later gets the holder back through convertView.getTag, so it
				// relies on getHolder leaving it there.
				View item = LayoutInflater.from(mContext).inflate(TempleType.getLayout("3"), null,false);
				UniversalViewHolder2 holder = UniversalViewHolder2.getHolder(item);
				return holder.getConvertView();
			}

			@Override
			public void updateItemView(CouponInfo entity, View convertView, ViewGroup parent, int id)
			{
				if(entity == null){return ;}
				UniversalViewHolder2 holder = (UniversalViewHolder2) convertView.getTag();
				new SettlementCouponControl(mContext, holder).handleView(entity, 0);
			}

			@Override
			public List getListFromData(LoadResultForCoupon result)
			{
				List<CouponInfo> couponInfos = null;
				// Null is returned for a null result, a code other than "0", or an empty list. In
				// those cases the footer goes idle and isHasNext keeps its previous value. For
				// example, 10 coupons set isHasNext to true and show the loading footer, while 7
				// coupons set it to false and show the link.
				if (result != null && "0".equals(result.getCode()) && result.getResult() != null && !result.getResult().isEmpty())
				{
					couponInfos = result.getResult();
					if (couponInfos.size() >= 10)
					{
						isHasNext = true;
						resetLoading();
					} else {
						isHasNext = false;
						isLoadMore();
					}
				} else
				{
					isLoadMore();
				}
				return couponInfos;
			}

			@Override
			public LoadResultForCoupon parse(String json)
			{
				Gson gson = new Gson();
				LoadResultForCoupon result = null;
				try
				{
					// Malformed JSON is logged and yields null, which getListFromData treats as no
					// data.
					result = gson.fromJson(json, LoadResultForCoupon.class);
				} catch (Exception e)
				{
					e.printStackTrace();
				}

				return result;
			}

			@Override
			public int getPageTotal(LoadResultForCoupon result)
			{
				// The page total never limits paging. Only isHasNext, returned by hasNext, stops
				// further pages.
				return Integer.MAX_VALUE;
			}

			@Override
			public void setCurrentPage(Object requestParam, int page)
			{
				RequestEntity args = (RequestEntity) requestParam;
				try
				{
					// startIndex is the page number plus one, so page 1 is sent as startIndex 2.
					args.json.put("startIndex", page+1);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public boolean hasNext(int pageIndex, int listSize, int pageTotal)
			{
				// The pageIndex, listSize and pageTotal arguments are ignored. The answer comes
				// only from the last page getListFromData parsed.
				return isHasNext;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}

		};
		return adapter;

	}

}
