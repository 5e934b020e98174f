package jd.ui.listView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.weltetia.pdj.business.R;

import java.util.ArrayList;
import java.util.List;

import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;

/**
 * 分页列表：用 PDJListViewAdapter 请求第一页，滑到底部时请求下一页，把每页的行接到列表后面。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ListViewManager {

	/** 加载过程的回调 */
	public interface OnUpdateDataListener {
		void onstart();

		void onFailed(String msg);

		/**
		 * @param list     这一页的行
		 * @param pageflag 这一页的页码（从 0 开始）
		 * @param json     响应字符串
		 */
		void onComplete(List list, int pageflag, String json);
	}

	private PDJListViewAdapter adapter;

	private ListView listView;

	private Context context;

	private View footView;

	private RequestEntity request;

	private OnUpdateDataListener onUpdateDataListener;

	private AbsListView.OnScrollListener outerScrollListener;

	private Runnable refreshRunnable;

	private boolean showProgressBar = true;

	private boolean needScrollTip;

	private boolean scrollTipShown;

	private boolean loading;

	private boolean hasNext;

	private int currentPage;

	private int pageTotal = Integer.MAX_VALUE;

	/** 请求序号，丢弃过期请求的响应 */
	private int requestSerial;

	public ListViewManager(PDJListViewAdapter adapter, ListView listView, Context context) {
		this(adapter, listView, context, false);
	}

	/**
	 * @param addFootView 是否由本类在列表底部加一个尾部（pdj_ms_listview_footview，由调用方更新其状态）
	 */
	public ListViewManager(PDJListViewAdapter adapter, ListView listView, Context context, boolean addFootView) {
		this.adapter = adapter;
		this.listView = listView;
		this.context = context;
		if (addFootView) {
			footView = LayoutInflater.from(context).inflate(R.layout.pdj_ms_listview_footview, listView, false);
			listView.addFooterView(footView, null, false);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (outerScrollListener != null) {
					outerScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (outerScrollListener != null) {
					outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				if (visibleItemCount > 0 && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					onScrollToEnd();
				}
			}
		});
	}

	private void onScrollToEnd() {
		if (loading || request == null || getList().isEmpty()) {
			return;
		}
		if (hasNext && adapter.hasNext(currentPage, getList().size(), pageTotal)) {
			loadPage(currentPage + 1, false);
		} else if (needScrollTip && !scrollTipShown && listView.getFirstVisiblePosition() > 0) {
			scrollTipShown = true;
			Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show();
		}
	}

	public void setReqesut(RequestEntity request) {
		this.request = request;
	}

	public void setOnUpdateViewListener(OnUpdateDataListener listener) {
		this.onUpdateDataListener = listener;
	}

	public void setShowProgressBar(boolean showProgressBar) {
		this.showProgressBar = showProgressBar;
	}

	/** 滑到底部且没有下一页时提示一次“没有更多了” */
	public void setNeedScrollTip(boolean needScrollTip) {
		this.needScrollTip = needScrollTip;
	}

	/** 第一页加载失败时错误提示上的刷新动作 */
	public void setRefreshRunnable(Runnable refreshRunnable) {
		this.refreshRunnable = refreshRunnable;
	}

	/** 和本类的滑动监听一起收到列表滑动事件 */
	public void initOnScrollListener(AbsListView.OnScrollListener listener) {
		this.outerScrollListener = listener;
	}

	/** 保留已有数据，从第一页请求 */
	public void start() {
		loadPage(0, showProgressBar);
	}

	/** 清空数据，从第一页请求 */
	public void restart() {
		restart(true, showProgressBar);
	}

	public void restart(boolean clear, boolean showProgress) {
		if (clear) {
			adapter.setList(null);
			adapter.notifyDataSetChanged();
		}
		loadPage(0, showProgress);
	}

	/** 重新挂上适配器，显示已有数据 */
	public void refresh() {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		adapter.notifyDataSetChanged();
	}

	/** 换成外部给的数据，分页状态回到第一页 */
	public void refreshData(List list) {
		requestSerial++;
		loading = false;
		currentPage = 0;
		hasNext = false;
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	/** 换成外部给的数据，分页状态不变 */
	public void refreshDataWithoutClear(List list) {
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	public List getList() {
		return adapter.getList();
	}

	public ListView getListView() {
		return listView;
	}

	public View getFootView() {
		return footView;
	}

	private void loadPage(final int page, final boolean showProgress) {
		final RequestEntity entity = request != null ? request : adapter.getRequestEntity();
		if (entity == null) {
			return;
		}
		request = entity;
		final int serial = ++requestSerial;
		loading = true;
		scrollTipShown = false;
		adapter.setCurrentPage(entity, page);
		ServiceProtocol.baseUrl(entity); // the page set into the json goes into the sent body
		if (showProgress) {
			ProgressBarHelper.addProgressBar(listView);
		}
		if (onUpdateDataListener != null) {
			onUpdateDataListener.onstart();
		}
		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String response) {
				if (serial != requestSerial) {
					return;
				}
				loading = false;
				ProgressBarHelper.removeProgressBar(listView);
				Object data = adapter.parse(response);
				if (data == null) {
					if (page == 0 && getList().isEmpty() && refreshRunnable != null) {
						ErroBarHelper.addErroBar(listView, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable);
					}
					if (onUpdateDataListener != null) {
						onUpdateDataListener.onFailed("数据解析失败");
					}
					return;
				}
				List pageList = adapter.getListFromData(data);
				if (pageList == null) {
					pageList = new ArrayList();
				}
				pageTotal = adapter.getPageTotal(data);
				if (page == 0) {
					adapter.setList(pageList);
				} else {
					adapter.addList(pageList);
				}
				currentPage = page;
				hasNext = !pageList.isEmpty();
				adapter.notifyDataSetChanged();
				if (onUpdateDataListener != null) {
					onUpdateDataListener.onComplete(pageList, page, response);
				}
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String error, int statusCode) {
				if (serial != requestSerial) {
					return;
				}
				loading = false;
				ProgressBarHelper.removeProgressBar(listView);
				if (page == 0 && getList().isEmpty() && refreshRunnable != null) {
					ErroBarHelper.addErroBar(listView, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable);
				}
				if (onUpdateDataListener != null) {
					onUpdateDataListener.onFailed(error);
				}
			}
		};
		PDJRequestManager.addRequest(new JDStringRequest(entity, listener, errorListener), adapter.getRequestTag());
	}
}
