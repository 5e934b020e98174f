/*
 * Shows one category of a product's comments in a pull-to-refresh list that loads pages through a
 * ListViewManager. The sku and store ids, comment type, tab indicator and quality check box must
 * be set before the first load, which is posted 200 ms after the view is created; checkData builds
 * the request and restarts the manager. The adapter's parse step refreshes all five tab counts and
 * the check box from each response, and the manager's completion callback shows an error bar when
 * a page comes back empty.
 */
package main.csdj.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import base.net.open.RequestEntity;
import base.utils.log.DLog;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import jd.CommentItem;
import jd.app.BaseFragment;
import jd.net.ServiceProtocol;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.view.viewpager.indicator.TabIndicator;

import main.csdj.R;
import main.csdj.activity.SkuCommentsActivity;
import main.csdj.commodity.view.EvaluationSummaryHolder;
import main.csdj.model.commentInfo.CommentInfoData;
import main.csdj.model.commentInfo.Result;

import org.json.JSONException;

/**
 * 商品 评论Fragment
 */
public class SkuCommentsFragment extends BaseFragment {
	private static final String TAG = "SkuCommentsFragment";
	private PullToRefreshListView mPullToRefreshView;
	private ListView mListView;
	private int mCurCommentType;
	private ListViewManager mPullNextListManager;
	private String mSkuId;
	private String mStoreId;
	private TabIndicator mTabIndicator;
	private CheckBox mCheckBox;
	private static final String ALERT_NO_DATA = "评价";
	/**
	 * Indexed by comment type minus one to name the missing category in the empty-list message.
	 */
	final static String[] ERROR_MESSAGE = { ALERT_NO_DATA, "好评", "中评", "差评", "有图评价" };
	private PDJListViewAdapter mPdjDownloadListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mPullToRefreshView = new PullToRefreshListView(getActivity());
		mListView = mPullToRefreshView.getRefreshableView();
		mListView.setDividerHeight(0);
		// 设置下拉刷新监听器
		mPullToRefreshView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull reissues the request through checkData; the spinner is closed
						// after a fixed 2000 ms, whether or not the response has arrived.
						checkData();
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								mPullToRefreshView.onRefreshComplete();

							}
						}, 2000);
					}
				});
		mPdjDownloadListAdapter = creatAdapter();
		mPullNextListManager = new ListViewManager(mPdjDownloadListAdapter,
				mListView, mContext);
		mPullNextListManager
				.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {

					@Override
					public void onstart() {

					}

					@Override
					public void onFailed(String error) {

					}

					@Override
					public void onComplete(List datas, int page, String error) {
						String alertMessage = "";
						// Comment type 3 gives index 2, so an empty unchecked result reads "暂无中评";
						// type 0 gives -1 and no category word is added.
						int msgIndex = mCurCommentType - 1;
						// The quality prefix is applied only when the check box is checked and the
						// index is below the last tab title's index.
						if (mCheckBox != null
								&& msgIndex < SkuCommentsActivity.TAB_TITLE.length - 1) {
							if (mCheckBox.isChecked()) {
								alertMessage = "优质";
							}
						}
						if (datas == null || datas.size() == 0) {
							if (msgIndex >= 0
									&& msgIndex < ERROR_MESSAGE.length) {
								alertMessage = alertMessage
										+ ERROR_MESSAGE[msgIndex];
							}
							ErroBarHelper.addErroBarInUiThread(mListView,
									"暂无" + alertMessage, "",
									R.drawable.errorbar_icon_no_comment_, null,
									"");
						}
					}
				});
		// checkData reads the ids, type and check box when it runs, so they must be set before
		// this 200 ms delay ends.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				checkData();
			}
		}, 200);
		return mPullToRefreshView;
	}

	public void setCommentType(int commentType) {
		mCurCommentType = commentType;
	}

	public void setTabIndicator(TabIndicator tabIndicator) {
		mTabIndicator = tabIndicator;
	}

	public void setCheckBox(CheckBox checkBox) {
		mCheckBox = checkBox;
	}

	public void setSkuInfo(String skuId, String storeId) {
		mSkuId = skuId;
		mStoreId = storeId;
	}

	public void checkData() {
		// Does nothing until the view is created and a check box is set.
		if (mPullNextListManager != null && mCheckBox != null) {
			// Stays disabled until parse re-enables it, blocking toggles while a request is in
			// flight; a null or unparsable response leaves it disabled.
			mCheckBox.setEnabled(false);
			int isQuality = 0;
			// The quality flag travels in the check box tag; a missing or non-Integer tag sends 0.
			Object tag = mCheckBox.getTag();
			if (tag != null && tag instanceof Integer) {
				isQuality = (Integer) tag;
			}
			RequestEntity reqesut = ServiceProtocol.getSkuComment(mSkuId,
					mStoreId, mCurCommentType, isQuality);
			mPullNextListManager.setReqesut(reqesut);
			mPullNextListManager.restart();
		}
	}

	// 测试用的模拟数据
	private static CommentInfoData mockListData() {
		// Builds sixteen comment items plus fixed per-category totals in a successful result.
		List<CommentItem> allData = new ArrayList<CommentItem>();
		for (int j = 0; j < 16; j++) {
			CommentItem data = new CommentItem();
			data.setCommentDesc(j + "阿拉科技的酸辣粉将阿里空间大垃圾袋Iueriueiur阿拉卡几点睡辣椒粉拉克将代理费将阿里大姐夫阿拉卡几点睡辣椒粉拉克将代理费将阿里大姐夫");
			data.setCommentName(j + "小辣椒垃圾堆里附近啊");
			data.setCommentScore("4.3");
			data.setCommentTime("2012.12.30 15:56:02");
			allData.add(data);
		}
		Result result = new Result();
		result.setAllNum("504444");
		result.setBadNum("204444");
		result.setGoodNum("344440");
		result.setHasImgNum("844440");
		result.setMidNum("444445");
		result.setCommentList(allData);
		CommentInfoData infoData = new CommentInfoData();
		infoData.setCode("0");
		infoData.setDetail("");
		infoData.setMsg("message");
		infoData.setSuccess(true);
		infoData.setResult(result);
		return infoData;
	}

	public PDJListViewAdapter creatAdapter() {
		PDJListViewAdapter<CommentInfoData, CommentItem> pdjDownloadListAdapter = new PDJListViewAdapter<CommentInfoData, CommentItem>(
				this.toString(), null, null) {

			@Override
			public View creatItemView(int posiotn, ViewGroup parent) {
				EvaluationSummaryHolder commentHolder = new EvaluationSummaryHolder(
						mContext);
				View view = commentHolder.getRootView();
				view.setTag(commentHolder);
				return view;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void updateItemView(CommentItem obj, View view,
					ViewGroup parent, int position) {
				EvaluationSummaryHolder comment = (EvaluationSummaryHolder) view
						.getTag();
				comment.initView(obj);
			}

			@Override
			public CommentInfoData parse(String data) {
				// A null body or a Gson failure returns null after logging, and the tab and check
				// box updates below are then skipped.
				Gson gson = new Gson();
				CommentInfoData commentsList = null;
				try {
					if (data != null) {
						commentsList = gson.fromJson(data, CommentInfoData.class);
					}
				} catch (Exception e) {
					DLog.e(TAG, e.toString());
				}
				updateTextIndicator(commentsList);
				updataCheckBox(commentsList);
				return commentsList;
			}

			private void updateTextIndicator(CommentInfoData commentInfo) {
				if (commentInfo != null && commentInfo.getResult() != null && mTabIndicator != null) {
					// Tab positions 0 to 4 receive the all, good, middle, bad and with-image
					// counts, in the same order as ERROR_MESSAGE.
					mTabIndicator.updateTabIndicator(0, null, commentInfo
							.getResult().getAllNum());
					mTabIndicator.updateTabIndicator(1, null, commentInfo
							.getResult().getGoodNum());
					mTabIndicator.updateTabIndicator(2, null, commentInfo
							.getResult().getMidNum());
					mTabIndicator.updateTabIndicator(3, null, commentInfo
							.getResult().getBadNum());
					mTabIndicator.updateTabIndicator(4, null, commentInfo
							.getResult().getHasImgNum());
				}

			}

			private void updataCheckBox(CommentInfoData commentInfo) {
				if (commentInfo != null && commentInfo.getResult() != null
						&& mCheckBox != null) {
					mCheckBox.setEnabled(true);
					// Syncs the box with the server's quality flag for this response.
					mCheckBox.setChecked(commentInfo.getResult().isQuality());
				}

			}

			@Override
			public List getListFromData(CommentInfoData data) {
				List<CommentItem> list = new ArrayList<CommentItem>();
				// A missing result or comment list yields a new empty list rather than null.
				if (data != null && data.getResult() != null && data.getResult().getCommentList() != null
						&& data.getResult().getCommentList().size() > 0) {
					list = data.getResult().getCommentList();
				}
				return list;
			}

			@Override
			public int getPageTotal(CommentInfoData data) {
				// Reports an unbounded page total, so paging is not limited by a count from the
				// response.
				return Integer.MAX_VALUE;
			}

			@Override
			public void setCurrentPage(Object reqest, int currentPage) {
				RequestEntity re = (RequestEntity) reqest;
				try {
					// Pages are 30 comments apart: page 2 sets startIndex to 60.
					re.json
							.put("startIndex",
									currentPage * 30);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		};
		return pdjDownloadListAdapter;
	}
}
