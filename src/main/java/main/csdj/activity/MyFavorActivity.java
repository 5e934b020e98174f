/*
 * Shows the stores the user follows in a pull-to-refresh list, and leaves loading and drawing rows
 * to a ListViewModel created in onCreate. checkData requests the first page of the follow list,
 * gives a non-empty result to the model and otherwise shows an error bar. reqHomeCartNum asks for
 * cart counts for a list of store ids and passes them to the same model. A StoreFollowCallback
 * event that reports an unfollow removes that store from the model's rows. On destroy the activity
 * may post an AddressUpdate event, releases the model and cancels the requests tagged with TAG.
 */
package main.csdj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.EventBusManager;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import core.net.CoreServiceProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.AddressUpdate;
import jd.HomeCartBean;
import jd.StoreFollowCallback;
import jd.app.BaseFragmentActivity;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

import main.csdj.model.ListViewModel;
import main.csdj.model.StroreListData;
import main.home.parser.GroupParser;
import main.home.parser.HomeCartParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFavorActivity extends BaseFragmentActivity {
	
	/**
	 * checkData's request is queued under this tag so that cancelAll(TAG) in onDestroy drops it;
	 * reqHomeCartNum queues under getRequestTag() instead.
	 */
	private final String TAG = "MyFavorActivity";
	/**
	 * Read from the "form" intent extra; onDestroy posts an AddressUpdate only when it equals
	 * "DiscoverFragment".
	 */
	private String from;
	
	
	private TitleLinearLayout title;
	private PullToRefreshListView pullToRefreshView;
	
	
	private ListViewModel listViewModel;
	
	
	
	/**
	 * Holds the last favor-list response that had rows; getCartNums collects its store ids from
	 * here.
	 */
	StroreListData mListData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.csdj_strore_list_activity);
		
		// fromIntent and findViews must run first, because processBiz uses title and
		// pullToRefreshView.
		fromIntent();
		findViews();
		processBiz();
	}

	private void fromIntent(){
		if(getIntent()!=null){
			from=getIntent().getStringExtra("form");
		}
	}
	
	private void findViews() {
		pullToRefreshView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
		title = (TitleLinearLayout) findViewById(R.id.title);
	}
	
	private void processBiz() {
		title.setTextcontent("我的关注");
		initListView();
	}
	private void initListView() {
        // The model is built once around the inner ListView, and the refresh listener, checkData
        // and onEvent all work through it.
        listViewModel = new ListViewModel(this, null, pullToRefreshView.getRefreshableView(), true);
		
		pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 在此解决刷新，重置page页
				List<StroreListData.StroreItemData> data = listViewModel.getDataReults();
				// The rows are cleared in place, then the model's loading state is reset and it
				// refills from the start; if getDataReults returns null, nothing is reloaded.
				if (data != null) {
					data.clear();
					listViewModel.resetLoading();
					listViewModel.fillInitDatas();
				}
				
				// The refresh indicator is closed after a fixed 2000 ms, whether or not the reload
				// has finished.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pullToRefreshView.onRefreshComplete();
					}
				}, 2000);
			}
		});
	}
	
	
	/**
	 * 检查有没有数据
	 */
	public void checkData() {
		ProgressBarHelper.addProgressBar(pullToRefreshView);
		// Asks for page 1 with a page size of 20.
		RequestEntity requestEntity = ServiceProtocol.getFavorList(1,20);
		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String response) {
				ProgressBarHelper.removeProgressBar(pullToRefreshView);
				
				Gson gson = new Gson();
				StroreListData data = null;
				// Malformed JSON leaves data null, which falls through to the error branch with
				// flag 1.
				try {
					data = gson.fromJson(response, StroreListData.class);
				} catch (Exception e) {
					e.printStackTrace();
					
				}
				
				// Rows are shown only when code is "0" and the result holds a non-empty list.
				if (data != null && "0".equals(data.getCode()) && data.getResult() != null
						&& data.getResult().getData() != null && data.getResult().getData().size() > 0) {
					DLog.e("requestData", "--->refreshData");
					mListData = data;
					if (data != null && data.getResult() != null) {
						listViewModel.refreshData(data.getResult().getData());
					}
				} else {
					// 这里没有数据
					if(data != null && "0".equals(data.getCode())){	
						error("你还没有关注门店！",R.drawable.icon_no_cate_info,0);
					}else{
						error(data != null ? data.getMsg() : null, R.drawable.icon_no_cate_info,1);						
					}
				}
			}
		};

		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String volleyError, int code) {
				ProgressBarHelper.removeProgressBar(pullToRefreshView);				
				error("网络繁忙，请稍后再试", R.drawable.network_error,1);				
			}
		};
		
		JDStringRequest stringRequest = new JDStringRequest(requestEntity,listener,errorListener);
		PDJRequestManager.addRequest(stringRequest,TAG);
	}

	private void error(String msg, int res,int flag) {
		
		// An empty or null message is replaced by ErroBarHelper's network text.
		if(TextUtils.isEmpty(msg)){
			msg =ErroBarHelper.ERRO_TYPE_NET_INTERNET;
		}
		// Flag 0 adds a plain bar; any other flag adds a bar with a "重新加载" (reload) button.
		if(flag==0){			
			ErroBarHelper.addErroBar(pullToRefreshView, msg, res, null,"");
		}else{
			ErroBarHelper.addErroBar(pullToRefreshView, msg, res, new Runnable() {
				@Override
				public void run() {
				}
			}, "重新加载");
		}
	}
	private Runnable finishRefresh = new Runnable() {
		@Override
		public void run() {
			pullToRefreshView.onRefreshComplete();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// isEmpty is checked first, so equals is never called on a null from.
		if(!TextUtils.isEmpty(from) && from.equals("DiscoverFragment")){
			EventBusManager.getInstance().post(new AddressUpdate(true));
		}
		if (listViewModel != null) {
			listViewModel.finish();
		}
		// Clearing the field makes the cart-count callback and onEvent skip the model after
		// destroy.
		listViewModel = null;
		PDJRequestManager.cancelAll(TAG);
	}



	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	private void getCartNums() {
		ArrayList<String> reconmmendlist = new ArrayList<String>();
		// Returns early when there is no loaded list, so no cart request is sent for zero stores.
		if(mListData ==null||mListData.getResult()==null||mListData.getResult().getData()==null||mListData.getResult().getData().size()==0){
			return;
		}
		List<StroreListData.StroreItemData> list = mListData.getResult().getData();
		if (list != null && list.size() > 0) {
			for (StroreListData.StroreItemData data : list) {
				String sid = data.getStoreId();
				reconmmendlist.add(sid);
			}
			reqHomeCartNum(reconmmendlist);
		}
	}
	
	private void reqHomeCartNum(ArrayList<String> lists) {
		RequestEntity requestEntity = CoreServiceProtocol.homeCartQuery(lists);
		requestEntity.isHandleLogin = false;
		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String string) {

					
				if (!TextUtils.isEmpty(string)) {
					try {
						JSONObject alljson = new JSONObject(string);
						// The response must hold a non-null "result" array; a JSON parse failure
						// is swallowed and leaves the list unchanged.
						if (alljson != null && !alljson.isNull("result") && alljson.has("result")) {
							JSONArray jsonArray = alljson.getJSONArray("result");
							GroupParser parser = new GroupParser(new HomeCartParser());
							CopyOnWriteArrayList<HomeCartBean> list = parser.parse(jsonArray);
							// The null check covers a reply that arrives after onDestroy has
							// cleared listViewModel.
							if (list != null && list.size() > 0 && listViewModel !=null) {
								listViewModel.refreshCartNum(list);
							}
						}
					} catch (JSONException e) {
					}
				}
			}
		};

		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String error, int code) {
			}
		};
		JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
		PDJRequestManager.addRequest(stringRequest, getRequestTag());
	}
	
	
	public void onEvent(StoreFollowCallback callback) {
		// Only unfollow events (isFollow false) change the list; follow events are ignored.
		if(callback !=null && !callback.isFollow() && listViewModel!=null){
			List<StroreListData.StroreItemData> datas = listViewModel.getDataReults();
			if(datas!=null && datas.size()>0){
				String storeid = callback.getStoreId();
				if(!TextUtils.isEmpty(storeid)){
					for(StroreListData.StroreItemData store : datas){
						if(store !=null && storeid.equals(store.getStoreId())){
							// The loop breaks right after the removal, so the for-each iterator
							// never advances over the list it just changed.
							datas.remove(store);
							listViewModel.reFreshData(datas);
							break;
						}
					}
				}
			}
		}
	}
}
