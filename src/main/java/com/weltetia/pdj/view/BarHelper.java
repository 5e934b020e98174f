/*
 * Strips both the progress overlay and the error overlay from a content view in one call.
 */
package com.weltetia.pdj.view;

import android.view.View;

public class BarHelper {
	/**移除当前正在使用的进度条或错误提示
	 */
	static void cleanAllBar(View content){
		ProgressBarHelper.removeProgressBar(content);
		ErroBarHelper.removeErroBar(content);
	}
}
