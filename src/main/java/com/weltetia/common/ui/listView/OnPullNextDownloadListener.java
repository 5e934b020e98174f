package com.weltetia.common.ui.listView;

import java.util.List;

/**
 * PDJDownloadListAdapter 取完一页数据后的回调。
 */
public interface OnPullNextDownloadListener {

	/**
	 * @param list      这一页的行
	 * @param pageTotal 总页数，不知道时为 Integer.MAX_VALUE
	 */
	void onComplete(List list, int pageTotal);

	void onFailed(String message);
}
