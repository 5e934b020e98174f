/*
 * Shows a channel page: it fetches the channel's floor data for the intent's channelId, parses it
 * into floor beans and renders them through HomeFloorLayout in a ListView. The same response's
 * config sets the title, sort options, an optional tip header, tracking data, and whether a paged
 * store recommendation list follows. loadRecoment fetches those pages. It runs for the first page,
 * when the list idles at its bottom row, when the footer error view is tapped, and when a sort
 * option is picked from the popup. The paging state (mCurrentPage, mTotalCount, total, current,
 * mIsLoadComplte) is shared by those paths. onResume asks for cart counts of the stores shown in
 * product7 floors once floors exist.
 */
package main.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.log.DLog;

import com.example.appmain.R;

import core.net.CoreServiceProtocol;
import core.shopcart.adapter.ShopCartTrasfer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.HomeCartBean;
import jd.MyInfoAddToCartUtil;
import jd.NewFloorHomeBean;
import jd.RecomentBean;
import jd.app.BaseFragmentActivity;
import jd.app.JDApplication;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.uicomponents.tipscomponet.DJTipsBarView;
import jd.utils.FragmentUtil;

import main.home.HomeFloorLayout;
import main.home.data.HomePopAdapter;
import main.home.data.ShiftInfo;
import main.home.parser.GroupParser;
import main.home.parser.HomeCartParser;
import main.home.parser.NewHomeFloorParser;
import main.home.parser.RecomentParser;
import main.home.view.FixedHeightListView;
import main.search.SearchActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import main.search.util.SearchHelper;

/**
 * 频道页
 */
public class ChannelActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ListView pull_to_refresh_listview;
	/**
	 * Set true when the channel or recommendation request fails; loadData then adds the progress
	 * bar with its two extra flags, and successful responses reset it.
	 */
	private boolean isException = false;
	/**
	 * Retry action handed to error bars; it is assigned after the first loadData call, which is
	 * why the channel error listener checks it for null.
	 */
	private Runnable refreshRunnable;
	private LayoutInflater inflater;
	private View footView;
	private View headerView;
	private TextView mFootText;
	private View mProgress;

	private String mGlobTitle = "";
	private HomeFloorLayout mTopLayout;

	/**
	 * Holds storeConfig.recommendStore as text: "true" loads the first recommendation page,
	 * "false" together with no floors shows the empty-page bar.
	 */
	private String recommend;

	private String recommendText;
	/**
	 * Page size as sent by the server; parsed as an int in the paging math of loadRecoment.
	 */
	private String mPageSize;
	/**
	 * Server total of recommended stores; empty until a page with totalCount arrives, and while
	 * empty the scroll listener never requests more.
	 */
	private String mTotalCount;

	/**
	 * Next page number to request, as text; empty means no page has been counted yet.
	 */
	private String mCurrentPage;

	private View mLeftSep;
	private View mRightSep;
	/**
	 * Running sum of page sizes received so far, compared with the total count to decide whether
	 * more pages exist.
	 */
	private int total;
	private int current;

	private String recommendUserAction;
	private String mUserAction;
	private String mChannelId;
	private View back;

	private TextView mTitle;

	private View mSearchIcon;
	private View mShiftIcon;

	private View titleLaout;

	/**
	 * Becomes true when a recommendation response or error arrives; the scroll trigger only
	 * requests when it is true and clears it first, so pages do not overlap.
	 */
	private boolean mIsLoadComplte;

	private View mProductError;

	private View mProductLoading;
    /**
     * Set by a sort choice so the next recommendation page scrolls the list to the recommendation
     * line, then cleared.
     */
    boolean isShift;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_activity);
		pull_to_refresh_listview = (ListView) findViewById(R.id.channel_listview);
		mTitle = (TextView) findViewById(R.id.txtTitle);
		titleLaout = findViewById(R.id.title);
		mShiftArrow = findViewById(R.id.shiftarrow);
		mSearchIcon = findViewById(R.id.homeSearchIcon);
		mShiftIcon = findViewById(R.id.shiftIcon);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		mSearchIcon.setVisibility(View.VISIBLE);
		mSearchIcon.setOnClickListener(this);
		mShiftIcon.setOnClickListener(this);
		inflater = getLayoutInflater();
		// Expects the intent to carry extras holding channelId; it keys the channel request,
		// recommendation requests and tracking.
		mChannelId = getIntent().getExtras().getString("channelId");
		loadData();
		refreshRunnable = new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		};
		// The footer must be inflated and bound by initFootview before cleanData, which writes to
		// its views.
		footView = getLayoutInflater().inflate(R.layout.home_product_footer,
				null);
		initFootview();
		pull_to_refresh_listview.addFooterView(footView);

		pull_to_refresh_listview.setOnScrollListener(mScrollListener);
		// Starts the footer in its loading state with paging counters reset.
		cleanData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// list stays null until initView parses a channel response, so cart counts are requested
		// only for pages that already have floors.
		if(list!=null&&list.size()>0){
			getCartNums();
		}
		// Read as the page source by later tracking calls, here and in other screens.
		JDApplication.pageSource = "channel";
	}

	/**
	 * Rebuilds the page from a channel response. A non-"0" code shows an error bar with a reload
	 * button and stops. Text that is not JSON leaves alljson null, so parsing is skipped and the
	 * page is built from whatever recommend already holds.
	 */
	public void initView(String json, LayoutInflater inflater) {
		JSONObject alljson = null;

		// Previous floors are dropped so a reload replaces the list instead of adding to it.
		if (list != null) {
			list.clear();
			list = null;
		}

		try {
			alljson = new JSONObject(json);
			String code = alljson.getString("code");
			String msg = alljson.getString("msg");
			if (!"0".equals(code)) {
				ErroBarHelper.addErroBar(pull_to_refresh_listview, msg,
						R.drawable.icon_no_cate_info, refreshRunnable, "重新加载");
				return;
			}
		} catch (JSONException e) {
			DLog.e("ChannelActivity", e.toString());
		}
		ErroBarHelper.removeErroBar(pull_to_refresh_listview);

		if (alljson != null) {
			try {
				if (!alljson.isNull("result") && alljson.has("result")) {
					JSONObject jsonData = alljson.getJSONObject("result");
					// 解析楼层
					if (jsonData != null && !jsonData.isNull("data")
							&& jsonData.has("data")) {
						JSONArray jsonArray = jsonData.getJSONArray("data");
						GroupParser parser = new GroupParser(
								new NewHomeFloorParser());
						// GroupParser with NewHomeFloorParser turns each element of data into a
						// floor bean.
						list = parser.parse(jsonArray);

					}
					if (jsonData != null && !jsonData.isNull("config")
							&& jsonData.has("config")) {
						JSONObject config = jsonData.getJSONObject("config");
						if (config != null) {
							if (config.has("gloabTitle")) {
								mGlobTitle = config.getString("gloabTitle");
								mTitle.setText(mGlobTitle);
							}

							if (config.has("storeConfig")) {// 底下为店铺推荐信息，如果为true有，如果为false没有这个楼层
								JSONObject cfg = config
										.getJSONObject("storeConfig");
								if (cfg != null) {
									if (cfg.has("recommendStore")) {
										recommend = cfg
												.getString("recommendStore");
									}

									if (cfg != null && cfg.has("pageSize")) {
										mPageSize = cfg.getString("pageSize");
									}

								}
							}



							// The sort icon is shown only when at least one option exists; the
							// first option starts selected, matching ratePos's initial value of 0.
							if (config.has("storeSortTexts")) {
								JSONArray shiftArray = config
										.getJSONArray("storeSortTexts");
								if (shiftArray != null && shiftArray.length() > 0) {
									mShiftIcon.setVisibility(View.VISIBLE);
									shiftInfos = new ArrayList<ShiftInfo>();
									for (int i = 0; i < shiftArray.length(); i++) {
										ShiftInfo info =new ShiftInfo();
										if(i==0){
											info.setSelect(true);
										}
										JSONObject obj = shiftArray.getJSONObject(i);
										if (obj != null) {
											if (obj.has("text")) {
												info.setTitle(obj.getString("text"));
											}
											if (obj.has("rankType")) {
												info.setRankType(obj.getString("rankType"));
											}
											shiftInfos.add(info);
										}
									}
								}
							}

							// Any non-empty text here adds a tip header above the floors.
							if (config.has("isFlowerCake")) {// 花店楼层提示文案
								isFlowerCake = config.getString("isFlowerCake");
							}

							if (config != null && config.has("userAction")) {
								mUserAction = config.getString("userAction");
								DataPointUtils.addClick(mContext, "channel",
										"channel_storelist",
										"userAction",
										mUserAction);
							}
						}
					}
				}
			} catch (JSONException e) {
				DLog.e("ChannelActivity", e.toString());
			}
		}

		// Only an explicit "false" counts as no recommendations; a missing recommendStore leaves
		// recommend null and the page is still built.
		if ((list == null || list.size() == 0) && "false".equals(recommend)) {
			ErroBarHelper.addErroBar(pull_to_refresh_listview, "附近没有活动商品，回首页逛逛吧",
					R.drawable.near_no_shop, new Runnable() {

						@Override
						public void run() {
							finish();
						}
					}, "返回上一页");
		} else {
			// The tip header must be added before HomeFloorLayout is created, since it attaches
			// the adapter to the same list.
			if (!TextUtils.isEmpty(isFlowerCake)) {
				headerView = getLayoutInflater().inflate(R.layout.channel_top_tip, null);
				DJTipsBarView text = (DJTipsBarView) headerView.findViewById(R.id.channel_cake_txt);
				text.initWithStyle("DJTipsBarStyleNormalA");
				text.setRightIconImage(R.drawable.channel_flowercake_dic);
				// Tapping the tip logs a click with the channel id and opens the address dialog.
				text.setTipsBarViewDidClicked(new DJTipsBarView.OnItemClickListener() {
					@Override
					public void onItemClick() {
						DataPointUtils.addClick(mContext, "channel",
								"channel_info", "id", mChannelId);
						MyInfoAddToCartUtil.showAddressDialog(
								ChannelActivity.this, false);
					}
				});
				text.setLableText(isFlowerCake);
				pull_to_refresh_listview.addHeaderView(headerView);
			}
			// HomeFloorLayout owns the list adapter; recommendation pages are later appended
			// through it, so it must exist before loadRecoment responds.
			mTopLayout = new HomeFloorLayout(ChannelActivity.this, pull_to_refresh_listview,
					list, inflater, null, null, false, true, mUserAction);

			if (!TextUtils.isEmpty(recommend)
					&& "true".equals(recommend) ) {
				// First page is always "1"; later pages come from mCurrentPage.
				loadRecoment("1", mPageSize,
						mChannelId);
			} else {
				// Without recommendations there is nothing to page, so the loading footer is
				// removed.
				if (footView != null) {
					pull_to_refresh_listview.removeFooterView(footView);
				}
			}

		}

	}

	@Override
	public void onClick(View v) {
		// Search is opened in home-search mode and carries the channel id and this page as its
		// source.
		if(v.getId() == R.id.homeSearchIcon){
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.HOME_SEARCH_MODE);
			intent.putExtra("mdFrom", "channel");
			intent.putExtra("is_from", "ChannelActivity");
			intent.putExtra("channelid", mChannelId);
			startActivity(intent);
		}else if(v.getId() ==R.id.shiftIcon){
			// The sort icon toggles the popup; the click is logged under the current page source.
			setPopWindow();
			DataPointUtils.addClick(mContext, JDApplication.pageSource, "sortbutton");
		}
		else if (v.getId() == R.id.back) {
			finish();
		}
	}

	public void loadData() {
		// A retry after a failure uses the two-flag form of the progress bar; a first load uses
		// the plain one.
		if (isException) {
			ProgressBarHelper.addProgressBar(pull_to_refresh_listview, true,
					true);
		} else {
			ProgressBarHelper.addProgressBar(pull_to_refresh_listview);
		}
		RequestEntity requestEntity = ServiceProtocol
				.getCmsmChannel(mChannelId);

		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String string) {
				// Skips the response when the activity's life cycle check fails, so views of a
				// closed page are not touched.
				if (!FragmentUtil.checkLifeCycle(mContext, null, false)) {
					return;
				}

				// 如果json数据正确，则进行加载
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(string);
				} catch (JSONException e) {
				}
				// Both branches call initView; only a response with a result clears isException.
				// The progress bar is removed before initView in one branch and after it in the
				// other.
				if (jsonObj == null || jsonObj.isNull("result")) {
					ProgressBarHelper.removeProgressBar(pull_to_refresh_listview);
					initView(string, inflater);
				} else {
					initView(string, inflater);
					isException = false;
					ProgressBarHelper.removeProgressBar(pull_to_refresh_listview);
				}

			}
		};

		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String error, int code) {
				// With a retry action present, a network error bar replaces the progress bar;
				// otherwise the progress bar is simply removed.
				if (refreshRunnable != null) {
					isException = true;
					ErroBarHelper.addErroBar(pull_to_refresh_listview,
							ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable);
				} else {
					ProgressBarHelper
							.removeProgressBar(pull_to_refresh_listview);
				}
			}
		};

		JDStringRequest stringRequest = new JDStringRequest(requestEntity,
				listener, errorListener);
		// Requests are tagged with this page's request tag.
		PDJRequestManager.addRequest(stringRequest, getRequestTag());

	}

	/**
	 * Floor beans from the last channel response; null until one is parsed.
	 */
	private CopyOnWriteArrayList<NewFloorHomeBean> list = null;

	/**
	 * Last visible position recorded at the bottom. A new load needs a position different from the
	 * recorded one. Example: with 20 rows, idling at row 19 records 19 and loads. Idling at 19
	 * again resets to 0 without loading, so the next idle there loads again.
	 */
	private int getLastVisiblePosition = 0;
	private int lastVisiblePositionY = 0;

	private View mShiftArrow;
	String isFlowerCake;
	/**
	 * Index of the chosen sort option; it is reapplied as the selected entry each time the popup
	 * is rebuilt.
	 */
	int ratePos;
	private List<ShiftInfo> shiftInfos;
	PopupWindow mPopupWindow;
	/**
	 * Sort type sent with every recommendation request; "0" until an option is chosen, and set
	 * back to "0" in onDestroy.
	 */
	private String mRankType = "0";


	/**
	 * Paging trigger. isLoadingView is true only while the first visible row is not row 0, so a
	 * list that fits on screen never pages by scrolling.
	 */
	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		boolean isLoadingView;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (isLoadingView) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					// Acts only when the last row, footer included, is visible after scrolling
					// stops.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// 滚动到了最下方
						View v = view.getChildAt(view.getChildCount() - 1);
						int[] location = new int[2];
						v.getLocationOnScreen(location);
						int y = location[1];

						if (view.getLastVisiblePosition() != getLastVisiblePosition) {
							getLastVisiblePosition = view
									.getLastVisiblePosition();

							lastVisiblePositionY = y;
							if (!TextUtils.isEmpty(mTotalCount)) {
								// Fewer stores counted than the server total means another page
								// exists. It is requested only if the previous one finished;
								// otherwise the footer shows "没有更多商家啦" (no more stores).
								if (total < Integer.parseInt(mTotalCount)) {
									if (mIsLoadComplte) {
										mIsLoadComplte = false;
										loadRecoment(mCurrentPage, mPageSize,
												mChannelId);
									}
								} else {
									mFootText.setText("没有更多商家啦");
									mProgress.setVisibility(View.GONE);
									mLeftSep.setVisibility(View.VISIBLE);
									mRightSep.setVisibility(View.VISIBLE);
								}
							}

						} else {
							getLastVisiblePosition = 0;
							lastVisiblePositionY = 0;
						}

					} else {
						getLastVisiblePosition = 0;
						lastVisiblePositionY = 0;
					}
					break;
				}

			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (firstVisibleItem != 0) {
				isLoadingView = true;
			} else {
				isLoadingView = false;
			}

		}
	};

	/**
	 * Collects storeId values from the params JSON of every cell in product7 floors. Params that
	 * fail to parse end the method with no request. A non-empty floor list sends the request even
	 * when no ids were found.
	 */
	private void getCartNums() {
		ArrayList<String> reconmmendlist = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (NewFloorHomeBean bean : list) {
				if (bean != null
						&& "product7".equals(bean
								.getFloorStyle())) {
					ArrayList<NewFloorHomeBean.FloorCellData> p7List = bean
							.getFloorcellData();
					if (p7List != null && p7List.size() > 0) {
						for (NewFloorHomeBean.FloorCellData data : p7List) {
							String param = data.getFloorCommDatas()
									.getParams();
							try {
								JSONObject paramObj = new JSONObject(
										param);
								if (paramObj.has("storeId")) {
									String sid = paramObj
											.getString("storeId");
									if (!TextUtils.isEmpty(sid)) {
										reconmmendlist.add(sid);
									}
								}
							} catch (JSONException e) {
								return;
							}
						}
					}

				}
			}
			reqHomeCartNum(reconmmendlist);
		}
	}


	/**
	 * Asks for cart counts of the given stores without login handling and with the shared cart
	 * cookie listener. A parsed result goes to mTopLayout; errors and bad JSON are ignored.
	 */
	private void reqHomeCartNum(ArrayList<String> lists) {
		RequestEntity requestEntity = CoreServiceProtocol
				.homeCartQuery(lists);
		requestEntity.isHandleLogin = false;
		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String string) {
				if (!TextUtils.isEmpty(string)) {
					try {
						JSONObject alljson = new JSONObject(
								string);


						if (alljson != null
								&& !alljson
								.isNull("result")
								&& alljson
								.has("result")) {

							JSONArray jsonArray = alljson.getJSONArray("result");
							GroupParser parser = new GroupParser(
									new HomeCartParser());
							CopyOnWriteArrayList<HomeCartBean> list = parser.parse(jsonArray);
							if (mTopLayout != null)
								mTopLayout.setHomeCartList(list);

						}
					} catch (JSONException e) {
					}

				}
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String error,
										int code) {
			}
		};

		JDStringRequest stringRequest = new JDStringRequest(
				requestEntity, listener, errorListener, ShopCartTrasfer.INSTANCE.cookieListener);

		PDJRequestManager.addRequest(stringRequest,
				getRequestTag());
	}

	private void cleanData() {
		// Clears paging state so the next response counts from page one; the footer goes back to
		// its loading look.
		mCurrentPage = "";
		mTotalCount = "";
		total = 0;
		mFootText.setText("努力加载中...");
		mProgress.setVisibility(View.VISIBLE);
		mLeftSep.setVisibility(View.GONE);
		mRightSep.setVisibility(View.GONE);
	}

	/**
	 * 底部footerView
	 */
	private void initFootview() {
		// Binds the footer's text, spinner, separators, error view and loading layout, which the
		// paging code toggles.
		mFootText = (TextView) footView.findViewById(R.id.txt_name);
		mProgress = footView.findViewById(R.id.home_product_loading_pb);
		mLeftSep = footView.findViewById(R.id.left_sep);
		mRightSep = footView.findViewById(R.id.right_sep);
		mProductError = footView.findViewById(R.id.home_product_err);
		mProductLoading = footView.findViewById(R.id.home_product_loading_layout);

		mProductError.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(footView != null) {
					footView.setVisibility(View.VISIBLE);
				}
				mProductError.setVisibility(View.GONE);
				mProductLoading.setVisibility(View.VISIBLE);
				// Clearing the flag stops the scroll trigger from firing a second request while
				// this retry is in flight.
				mIsLoadComplte = false;
				// Retries the page that was due, or page 1 when none has been counted.
				loadRecoment(TextUtils.isEmpty(mCurrentPage) ? "1" : mCurrentPage,
						mPageSize, mChannelId);
			}
		});
	}

	/**
	 * 请求加载推荐数据
	 */

	public void loadRecoment(final String currentPage, String pageSize,
			final String channelId) {
		// Does nothing without a channel id.
		if (!TextUtils.isEmpty(channelId)) {

			// Each page request carries the current sort type, so a sort change plus page "1"
			// restarts the list in the new order.
			RequestEntity requestEntity = ServiceProtocol
					.getHomeBottomRecomend(currentPage, pageSize, channelId,mRankType);
			requestEntity.isHandleLogin = false;
			JDListener<String> listener = new JDListener<String>() {
				@Override
				public void onResponse(String string) {
					if (!TextUtils.isEmpty(string)) {
						// Any non-empty body, including an error code, marks the request finished
						// and allows the next one.
						mIsLoadComplte = true;
						// 如果json数据正确，则进行加载
						JSONObject jsonObj = null;
						try {
							jsonObj = new JSONObject(string);

							if (jsonObj.has("code")) {
								String code = jsonObj.getString("code");

								// A non-"0" code shows the footer's tap-to-retry error view in
								// place of the spinner.
								if (!"0".equals(code)) {
									if(footView != null){
										footView.setVisibility(View.VISIBLE);
									}

									mProductError.setVisibility(View.VISIBLE);
									mProductLoading.setVisibility(View.GONE);
								}else if (!jsonObj.isNull("result")) {
									if(footView != null){
										footView.setVisibility(View.VISIBLE);
									}

									mProductError.setVisibility(View.GONE);
									mProductLoading.setVisibility(View.VISIBLE);
									JSONObject dataJson = jsonObj.getJSONObject("result");
									JSONArray arrayData = null;
									//解析
									if (dataJson != null && !dataJson.isNull("data") && dataJson.has("data")) {
										JSONObject dataObj = dataJson.getJSONObject("data");
										if(dataObj.has("floorTitle")){
											JSONObject floorTitle = dataObj.getJSONObject("floorTitle");
											if(floorTitle != null && floorTitle.has("floorName")){
												recommendText = floorTitle.getString("floorName");

												// The layout shows the recommendation floor's title
												// from floorTitle.floorName.
												mTopLayout.setRecommendText(recommendText);
											}

										}

										if(dataObj.has("data")){
											arrayData = dataObj.getJSONArray("data");
										}

										if(arrayData != null && arrayData.length() > 0){
											GroupParser parser = new GroupParser(
													new RecomentParser());
											CopyOnWriteArrayList<RecomentBean.RecomentDataCellData> recomList = parser.parse(arrayData);
											// Each page is appended to the layout's adapter, never
											// replacing earlier pages.
											mTopLayout.getBaseAdapter().addList(
													recomList);
											if(isShift){
												// After a sort change the list jumps to the
												// recommendation line once the first new page
												// arrives.
												pull_to_refresh_listview.setSelection(mTopLayout.getRecommenLineIndex());
												isShift =false;
											}

										}else{

											if(footView != null){
												footView.setVisibility(View.VISIBLE);
											}

											mProductError.setVisibility(View.GONE);
											mProductLoading.setVisibility(View.VISIBLE);
										}


									}else {

										// A result with no data has nothing to page, so the footer
										// is removed.
										if(footView != null){
											pull_to_refresh_listview.removeFooterView(footView);
										}
									}
									if (dataJson != null && dataJson.has("config")) {
										JSONObject config = dataJson .getJSONObject("config");
										if (config != null ) {
											if(config.has("storeConfig")){
												JSONObject storeCfg = config
														.getJSONObject("storeConfig");
												if(storeCfg != null){
													if (storeCfg != null
															&& storeCfg
															.has("pageSize")) {
														mPageSize = storeCfg.getString("pageSize");
													}
													if (storeCfg != null
															&& storeCfg
															.has("totalCount")) {
														mTotalCount = storeCfg.getString("totalCount");

														// Paging math. Example: totalCount 25, pageSize 10,
														// mCurrentPage "": current 1, total 10, and 10 < 25
														// gives "2". Next, "2" and total 20 give "3". Next,
														// total 30 leaves "3", and the scroll listener then
														// shows the end text because 30 >= 25.
														int count = Integer.parseInt(mTotalCount);
														int size = Integer.parseInt(mPageSize);
														// A total that fits in one page ends paging here.
														// This return also skips the userAction tracking
														// below and the isException reset.
														if (count <= size) {
															mFootText
																	.setText("没有更多商家啦");
															mProgress
																	.setVisibility(View.GONE);
															mLeftSep.setVisibility(View.VISIBLE);
															mRightSep.setVisibility(View.VISIBLE);
															total = count;
															return;
														}

														if (TextUtils.isEmpty(mCurrentPage)) {
															current = 1;
														} else {
															current = Integer
																	.parseInt(mCurrentPage);
														}

														total = total + size;

														if (total < count) {
															current = current + 1;
														}
														mCurrentPage = current
																+ "";

													}
												}
											}
											// The recommendation list's userAction is logged under
											// the current page source.
											if(config.has("userAction")){
												recommendUserAction = config
														.getString("userAction");
												DataPointUtils
														.addClick(
																mContext,
																JDApplication.pageSource,
																"home_storelist",
																"userAction",
																recommendUserAction);
											}


										}
									}
								} else {
									// Code "0" with a null result hides the footer.
									if(footView != null){
										footView.setVisibility(View.GONE);
									}


								}
							}
						} catch (JSONException e) {
						}
						// Reached after any non-empty response except the single-page return
						// above.
						isException = false;
					}
				}
			};

			JDErrorListener errorListener = new JDErrorListener() {
				@Override
				public void onErrorResponse(String error, int code) {
					// Marks the request finished so the footer retry or scrolling can ask again,
					// and shows the footer's error view.
					mIsLoadComplte = true;
					isException = true;
					if(footView != null){
						footView.setVisibility(View.VISIBLE);
					}

					mProductError.setVisibility(View.VISIBLE);
					mProductLoading.setVisibility(View.GONE);
				}
			};

			JDStringRequest stringRequest = new JDStringRequest(requestEntity,
					listener, errorListener);
			PDJRequestManager.addRequest(stringRequest, getRequestTag(), true,
					listener);
		}
	}

	public void setPopWindow() {

		// Nothing happens until the channel response has supplied sort options.
		if(shiftInfos != null ){
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				// A second tap closes the open popup and clears it, so the next tap builds a new
				// one.
				mPopupWindow.dismiss();
				mShiftArrow.setVisibility(View.INVISIBLE);
				mPopupWindow = null;
			} else {
				mShiftArrow.setVisibility(View.VISIBLE);
				View menuView = LayoutInflater.from(mContext).inflate(
						R.layout.home_popup, null);
				menuView.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {

						// Back closes the popup and consumes the key; other keys pass through.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							if (mPopupWindow != null
									&& mPopupWindow.isShowing()) {
								mPopupWindow.dismiss();
								mPopupWindow = null;
							}
							return true;
						} else
							return false;
					}

				});

				RelativeLayout layout1 = (RelativeLayout) menuView
						.findViewById(R.id.rl_menu_shadow);
				FixedHeightListView recycleview = (FixedHeightListView) menuView
						.findViewById(R.id.lv_menu);
				recycleview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// A sort choice records the option, resets the footer to loading and
						// closes the popup.
						isShift = true;
						ratePos = position;
						mFootText.setText("努力加载中...");
						mProgress.setVisibility(View.VISIBLE);
						mLeftSep.setVisibility(View.GONE);
						mRightSep.setVisibility(View.GONE);
						if (mPopupWindow.isShowing())
							mPopupWindow.dismiss();

						CopyOnWriteArrayList<NewFloorHomeBean> itemDatas =mTopLayout.getItemsDatas();
						// The old recommendation floors and lines are removed, paging counters are
						// cleared, a fresh recommendation line is added, and page 1 is loaded with
						// the new rank type. All of this only runs when the layout holds items.
						if (itemDatas != null && itemDatas.size() > 0) {
                            for (NewFloorHomeBean floorHomeBean : itemDatas) {
                                if (floorHomeBean != null
                                        && ("recommend"
                                        .equals(floorHomeBean
                                                .getFloorStyle())
                                        || "recommendline"
                                        .equals(floorHomeBean
                                                .getFloorStyle())||"storeListline"
                                        .equals(floorHomeBean
                                                .getFloorStyle()))) {
                                    // Removing while iterating is allowed because a
                                    // CopyOnWriteArrayList iterates over a snapshot.
                                    itemDatas.remove(floorHomeBean);
                                }
                            }
							mTopLayout.getBaseAdapter().notifyDataSetChanged();
							total = 0;
							mCurrentPage = "";
							current =0;
							mTopLayout.setRecommendLine();
							mRankType =  shiftInfos.get(position).getRankType();
							loadRecoment("1", mPageSize, mChannelId);

							DataPointUtils.addClick(mContext,
									JDApplication.pageSource,
									"sorttype", "type", mRankType,"channelid",mChannelId);
						}
					}

				});
				// Marks only the entry at ratePos selected, so the popup reflects the last choice.
				if(shiftInfos != null && shiftInfos.size()>0){
					for(int i=0;i<shiftInfos.size();i++){
						if(i== ratePos){
							shiftInfos.get(i).setSelect(true);
						}else{
							shiftInfos.get(i).setSelect(false);
						}
					}
				}
				HomePopAdapter mAdapter = new HomePopAdapter(
						mContext, shiftInfos);
				recycleview.setAdapter(mAdapter);
				// An existing but hidden popup is reused; otherwise a full-screen one is created.
				if (mPopupWindow == null) {
					mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				}

				mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mPopupWindow.setContentView(menuView);
				mPopupWindow.setFocusable(true);
				// Before Android N the popup drops down from the title bar. From N on it is placed
				// at the title bar's bottom edge in screen coordinates.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					mPopupWindow.showAsDropDown(titleLaout, 0, 0);
				} else {
					int[] locations = new int[2];
					titleLaout.getLocationOnScreen(locations);
					int y = locations[1] + titleLaout.getHeight();
					if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
						// API 25 上按屏幕高度修正弹窗高度
						WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
						int height = wm.getDefaultDisplay().getHeight();
						mPopupWindow.setHeight(height - y);
					}
					mPopupWindow.showAtLocation(titleLaout, 0, 0, y);
				}

				// 点击弹窗外部可关闭
				mPopupWindow.setOutsideTouchable(true);
				// However the popup closes, the arrow is hidden and the reference cleared, so the
				// next tap rebuilds it.
				mPopupWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								mShiftArrow.setVisibility(View.INVISIBLE);
								mPopupWindow = null;
							}
						});
				// Taps on the menu view outside the list close the popup.
				menuView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
						}
					}
				});

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Returns the sort type to its default when the page is destroyed.
		mRankType = "0";
	}


}
