package com.weltetia.common.ui.listView;

import android.content.Context;
import android.widget.AbsListView;

import com.weltetia.pdj.service.RequestEntity;

import java.util.List;

import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;

/**
 * 分页列表：start 时取第一页，滑到底部时取下一页，把每页的行接到列表后面。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PullNextListManager {

	/** 加载过程的回调 */
	public interface OnUpdateDataListener {
		void onstart();

		/**
		 * @param data    这一页的行
		 * @param current 这一页的页码（从 0 开始）
		 */
		void onComplete(List data, int current);

		void onFailed(String message);
	}

	private PDJDownloadListAdapter adapter;

	private AbsListView listView;

	private Context context;

	private OnUpdateDataListener onUpdateDataListener;

	private Runnable refreshRunnable;

	private boolean showProgressBar = true;

	private boolean showErroBar = true;

	private boolean loading;

	private boolean hasNext;

	private int currentPage;

	private int pageTotal = Integer.MAX_VALUE;

	private int requestSerial;

	public PullNextListManager(PDJDownloadListAdapter adapter, AbsListView listView, Context context) {
		this.adapter = adapter;
		this.listView = listView;
		this.context = context;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (visibleItemCount > 0 && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& !loading && hasNext && currentPage + 1 < pageTotal) {
					load(currentPage + 1, false);
				}
			}
		});
	}

	public void setOnUpdateViewListener(OnUpdateDataListener listener) {
		this.onUpdateDataListener = listener;
	}

	public void setReqesut(RequestEntity request) {
		adapter.setRequestEntity(request);
	}

	public void setShowProgressBar(boolean showProgressBar) {
		this.showProgressBar = showProgressBar;
	}

	/** 第一页加载失败时是否显示错误提示 */
	public void setShowErroBar(boolean showErroBar) {
		this.showErroBar = showErroBar;
	}

	/** 错误提示上刷新按钮的动作，不设时重新取第一页 */
	public void setRefreshRunnable(Runnable refreshRunnable) {
		this.refreshRunnable = refreshRunnable;
	}

	/** 保留已有数据，从第一页取 */
	public void start() {
		load(0, showProgressBar);
	}

	/** 清空数据，从第一页取 */
	public void restart() {
		adapter.setList(null);
		adapter.notifyDataSetChanged();
		load(0, showProgressBar);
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

	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	/** 换成外部给的数据，分页状态不变 */
	public void notifyDataSetChanged(List list) {
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	public List getList() {
		return adapter.getList();
	}

	public AbsListView getListView() {
		return listView;
	}

	private void load(final int page, boolean showProgress) {
		final int serial = ++requestSerial;
		loading = true;
		if (showProgress) {
			ProgressBarHelper.addProgressBar(listView);
		}
		if (onUpdateDataListener != null) {
			onUpdateDataListener.onstart();
		}
		adapter.downloadData(new OnPullNextDownloadListener() {
			@Override
			public void onComplete(List list, int total) {
				if (serial != requestSerial) {
					return;
				}
				loading = false;
				ProgressBarHelper.removeProgressBar(listView);
				ErroBarHelper.removeErroBar(listView);
				pageTotal = total;
				if (page == 0) {
					adapter.setList(list);
				} else {
					adapter.addList(list);
				}
				currentPage = page;
				hasNext = list != null && !list.isEmpty();
				adapter.notifyDataSetChanged();
				if (onUpdateDataListener != null) {
					onUpdateDataListener.onComplete(list, page);
				}
			}

			@Override
			public void onFailed(String message) {
				if (serial != requestSerial) {
					return;
				}
				loading = false;
				ProgressBarHelper.removeProgressBar(listView);
				if (showErroBar && page == 0 && adapter.getList().isEmpty()) {
					Runnable retry = refreshRunnable != null ? refreshRunnable : new Runnable() {
						@Override
						public void run() {
							start();
						}
					};
					ErroBarHelper.addErroBar(listView, ErroBarHelper.ERRO_TYPE_NET_NAME, retry);
				}
				if (onUpdateDataListener != null) {
					onUpdateDataListener.onFailed(message);
				}
			}
		}, page);
	}
}
