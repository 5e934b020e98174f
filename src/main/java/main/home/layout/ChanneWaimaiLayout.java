/*
 * Provides a home floor page that inflates no view and ignores any data it is given.
 */
package main.home.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import jd.NewFloorHomeBean;

import main.home.BasePage;

/**
 * Channel 外卖
 */
public class ChanneWaimaiLayout extends BasePage {

	public ChanneWaimaiLayout(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * Returns null, so this page adds no view.
	 */
	@Override
	protected View onCreateView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public void initData(NewFloorHomeBean datas) {
	}
}
