/*
 * Lists stores for the industryType and limitId in the intent, in a pull-to-refresh ListView whose
 * rows and cart counts are managed by ListViewModel. onCreate finds the views, reads the extras,
 * sets up the title and model, then requests the list. A success with at least one store is kept
 * in mListData, passed to the model and logged as a click point. Any other outcome shows an empty
 * bar leading to the home page. Each onResume uses the saved store ids to fetch cart counts in one
 * batch request and pushes them to the model. onDestroy finishes and drops the model and cancels
 * requests tagged TAG; the response listeners check the model for null before using it.
 */
package main.csdj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import core.net.CoreServiceProtocol;
import core.shopcart.adapter.ShopCartTrasfer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.HomeCartBean;
import jd.app.BaseFragmentActivity;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

import main.csdj.model.ListViewModel;
import main.csdj.model.StroreListData;
import main.home.parser.GroupParser;
import main.home.parser.HomeCartParser;
import main.search.SearchActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import main.search.util.SearchHelper;

public class CsdjStroreListActivity extends BaseFragmentActivity {

	private final String TAG = CsdjStroreListActivity.class.getSimpleName();

	private String industryType;
	private String limitId;
	private ListViewModel listViewModel;
	private TitleLinearLayout title;
	private PullToRefreshListView pullToRefreshView;
	/**
	 * 经过刷新后的数据
	 */
	StroreListData mListData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.csdj_strore_list_activity);
		
		findViews();
		processBiz();

		DLog.e("requestData","--->onCreate");
		// This must come after processBiz, which sets industryType, limitId and listViewModel, all
		// used by the request and its response.
		checkData();
	}

	private void findViews() {
		pullToRefreshView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
		title = (TitleLinearLayout)findViewById(R.id.title);
	}

	private void processBiz() {
		industryType = getIntent().getExtras().getString("industryType");
		limitId = getIntent().getExtras().getString("limitId");
		
		title.setTextcontent("商家列表");
		title.getMenu().setVisibility(View.VISIBLE);
		title.setMenuIcon(R.drawable.csdj_top_search);
		title.setMenuOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转站内搜索
				Intent resultIntent = new Intent(CsdjStroreListActivity.this, SearchActivity.class);
				resultIntent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.HOME_SEARCH_MODE);
				resultIntent.putExtra("mdFrom", "storelist");
				resultIntent.putExtra("is_from", "ChannelActivity");
				startActivity(resultIntent);
			}
		});

		initListView();
	}

	/**
	 * Posted by the pull listener to end the refresh animation.
	 */
	private Runnable finishRefresh = new Runnable(){
		@Override
		public void run() {
			pullToRefreshView.onRefreshComplete();
		}
	};

	private Handler mHandler = new Handler();

	private void initListView() {
		// The spinner stops after a fixed one second, whatever happens to the request. For
		// example, a reply that takes three seconds lands two seconds after the spinner has
		// stopped.
		pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				//先从服务端获取数据
				checkData();
				//一秒后结束下拉刷新状态
				mHandler.postDelayed(finishRefresh, 1000);
			}
		});
		listViewModel = new ListViewModel(CsdjStroreListActivity.this,
                null, pullToRefreshView.getRefreshableView(), false);
	}
	
	/**
	 * 请求店铺列表数据
	 */
	private void checkData(){
		ProgressBarHelper.addProgressBar(pullToRefreshView);

		RequestEntity entity = ServiceProtocol.getStroreIdInCoordinatorAndType(industryType, limitId);
		JDListener<String> sucessListener = new JDListener<String>() {

			@Override
			public void onResponse(String response) {
				ProgressBarHelper.removeProgressBar(pullToRefreshView);

				Gson gson = new Gson();
				StroreListData data = null;
				try {
					data = gson.fromJson(response,StroreListData.class);
				}catch (Exception e){
					e.printStackTrace();
				}

				// An empty store list is handled the same as a failed or unparsable response and
				// shows the empty bar.
				if(data != null&& "0".equals(data.getCode()) && data.getResult() != null && data.getResult().getData() != null && data.getResult().getData().size() > 0){
					DLog.e("requestData","--->refreshData");
					//刷新数据
					mListData = data;
					if(data != null && data.getResult() != null && data.getResult().getData() != null){
						if(listViewModel != null){
							listViewModel.refreshData(data.getResult().getData());
						}
						if(data.getResult().getConfig() != null){
							// The click point is logged only when the result carries a config,
							// which supplies its user action.
							DataPointUtils.addClick(mContext,"storelist","channel_storelist","userAction",mListData.getResult().getConfig().getUserAction());
						}
					}
				}else{
					error();
				}
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String error, int errorType) {
				ProgressBarHelper.removeProgressBar(pullToRefreshView);
				error();
			}
		};

		JDStringRequest request = new JDStringRequest(entity, sucessListener,errorListener);
		PDJRequestManager.addRequest(request, TAG);
	}

	/**
	 * 如果没有数据,显示空挡界面，点击跳转到首页
	 */
	private void error(){
		// Unlike the other error bars, the action here leaves this screen rather than retrying the
		// request.
		ErroBarHelper.addErroBar(pullToRefreshView, "附近暂无商家", R.drawable.near_no_shop, new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				// 选择首页主面板，默认第一个           0--首页
				bundle.putInt("selectpage", 0);
				// selectpage 0 selects the first home tab, and FLAG_ACTIVITY_CLEAR_TOP is passed
				// with it.
				Router.getInstance().open("pdj.main.MainActivity",
						CsdjStroreListActivity.this, bundle,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		}, "去逛逛");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The model is finished and set to null so any response that still arrives finds a null
		// model and skips it. Pending requests tagged TAG are then cancelled.
		if (listViewModel != null) {
			listViewModel.finish();
		}
		listViewModel = null;
		PDJRequestManager.cancelAll(TAG);
	}

	@Override
	protected void onResume() {
		// On the first resume the store list has not arrived yet, so nothing is sent. Later
		// resumes, for example returning from a store page, re-query the counts.
		super.onResume();
		//获取购物车数量
		getCartNums();
	}

	private void getCartNums() {
		ArrayList<String> reconmmendlist = new ArrayList<String>();
		// The method exits early when no stores have been loaded, so no batch query is sent with
		// an empty id list.
		if (mListData == null || mListData.getResult() == null
				|| mListData.getResult().getData() == null
				|| mListData.getResult().getData().size() == 0 ) {
			return;
		}

		List<StroreListData.StroreItemData> list = mListData.getResult().getData();
		if (list != null && list.size() > 0) {
			// One id is collected per store in list order, so three stores give a three-id query.
			for (StroreListData.StroreItemData data:list) {
				String sid = data.getStoreId();
				reconmmendlist.add(sid);
			}
			reqHomeCartNum(reconmmendlist);
		}
	}

	/**
	 * 批量购物车请求。
	 */
	private void reqHomeCartNum(ArrayList<String> lists) {
		final RequestEntity requestEntity = CoreServiceProtocol
				.homeCartQuery(lists); 
		// The flag is set to false so this request skips login handling and still runs when the
		// user is signed out.
		requestEntity.isHandleLogin = false;//此处忽略登录
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String string) {
				JSONObject alljson = null;
				if (!TextUtils.isEmpty(string)) {
					try {
						alljson = new JSONObject(string);

						// Counts are applied only when a non-null "result" array is present. A
						// malformed body or non-array result throws JSONException, which is
						// swallowed, so existing counts stay.
						if (alljson != null && !alljson.isNull("result") && alljson.has("result")) {
							JSONArray jsonArray = alljson.getJSONArray("result");
							GroupParser parser = new GroupParser(
									new HomeCartParser());
							CopyOnWriteArrayList<HomeCartBean> list = parser.parse(jsonArray);
							// An empty parsed list leaves the model's current counts untouched.
							if(list != null && list.size() > 0){
								if(listViewModel != null){
									listViewModel.refreshCartNum(list);
								}
							}
						}
					} catch (JSONException e) {
					}
				}
			}
		};

		// Transport errors are ignored, and the previously shown counts remain.
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String error, int errorType) {
			}
		};

		// The request also takes the shopping-cart transfer's cookie listener as a fourth
		// argument.
		JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener,ShopCartTrasfer.INSTANCE.cookieListener);
		// The cart query is queued under getRequestTag(), a different tag from the TAG used for
		// the store-list request.
		PDJRequestManager.addRequest(stringRequest, getRequestTag());
	}
}
