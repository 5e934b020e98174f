/*
 * Displays rich-text detail in a WebView built on demand: onCreateView returns getView, which
 * reuses the attached view or else creates a new WebView loading the stored HTML string, or
 * failing that the URL. The setters only store values, so they take effect only if called before
 * the view is built.
 */
package main.csdj.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import jd.app.BaseFragment;
import jd.utils.CsdjUtil;

/**
 * @Description: 图文详情
 */
public class TuWenDetailFragment extends BaseFragment {

	private static final String TAG = "TuWenDetailFragment";
    private String mHtmlUrl;
    private boolean mSetMarginTop;
    private String mHtmlData;
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return getView();
	}

	public void setShowMargin(boolean isShowMargin) {
		mSetMarginTop = isShowMargin;
	}
	
	public void setHtmlUrl(String url) {
		mHtmlUrl = url;
	}
	
	public void setHtmlData(String data) {
		mHtmlData = data;
	}

	@Override
	public View getView() {
		View existing = super.getView();
		if (existing != null) {
			return existing;
		}
		WebView web = new WebView(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int marginTop =  0;
		if (mSetMarginTop) {
			// Margins on LayoutParams are in pixels, so this is a 100 px top offset regardless of
			// screen density.
			marginTop = 100;
		}
		lp.setMargins(0, marginTop, 0, 0);
		web.setLayoutParams(lp);
		// HTML data wins when both are set; with neither, the WebView stays blank.
		if (!TextUtils.isEmpty(mHtmlData)) {
			CsdjUtil.loadHtmlData(web, mHtmlData, null);
		} else if (!TextUtils.isEmpty(mHtmlUrl)) {
			CsdjUtil.loadUrl(web, mHtmlUrl, null);
		}
		
		return web;
	}
}
