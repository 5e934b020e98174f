/*
 * Callback that a scroll listener calls when the next page should load.
 */
package main.csdj.util;

import android.view.View;

public interface OnLoadNextPageListener {

	public void onLoadNextPage(View paramView);
}
