package jd.ui.recyclerview.com.chad.library.adapter.base;

import android.view.View;

/**
 * 旧式单参数 BaseQuickAdapter 的 ViewHolder，功能同 jd.ui.recyclerview.base.BaseViewHolder。
 */
public class BaseViewHolder extends jd.ui.recyclerview.base.BaseViewHolder {

	public BaseViewHolder(View view) {
		super(view);
	}
}
