/*
 * Shows the pay way page and hands every user action to its presenter. onCreateView inflates the
 * layout. onResume calls presenter.start, which calls back into initTitleBar, initViews and
 * showLogo, so views are looked up only after rootView exists. Because start runs on each resume,
 * the title bar, adapter and list data are rebuilt whenever the page comes back to the foreground.
 * initViews gives the presenter to a new PayWayAdapter as its click listener and passes the
 * adapter back through setAdapter, which fills it. The help and feedback pages open in
 * BrowserActivity with the URL in the "url" extra.
 */
package com.talrinor.payment.jdpaysdk.smallfree.payway;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.browser.BrowserActivity;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.widget.image.CPImageView;
import com.talrinor.payment.jdpaysdk.widget.title.CPTitleBar;

public class PayWayFragment extends BaseFragment2 implements PayWayContract.View2 {

	private PayWayContract.Presenter2 presenter;
	
	private CPTitleBar titleBar;
	private ListView payWayListView;
	private CPImageView logoView;
	private LinearLayout feedbackLayout;
	private LinearLayout helpLayout;
	
	private PayWayAdapter adapter;
	
	private View rootView = null;
	
	public static PayWayFragment newInstance(){
		final PayWayFragment fragment = new PayWayFragment();
        return fragment;
	}
	
	@Override
	protected boolean onBackPressed() {
		if (presenter != null) {
			presenter.onBackPressed();
		}
		return true;
	}

	@Override
	public void finish() {
		closePage();
	}

	@Override
	public void setPresenter(PayWayContract.Presenter2 p) {
		this.presenter = p;
		
	}
    
    @Override
    public boolean handleUrl(String url) {
    	return dispatchUrl(url);
    }
    
    @Override
    public void showLogo(String url) {
        logoView.setImageUrl(url);
    }
	
	@Override
    public boolean isViewAdded() {
        return isAdded();
    }

	@Override
	public void initTitleBar() {
		// It needs rootView from onCreateView, which is why the presenter calls it only from start
		// during onResume.
		titleBar = (CPTitleBar) rootView.findViewById(R.id.jdpay_pay_set_payway_title);
		titleBar.getTitleTxt().setText(mActivity.getResources().getString(R.string.jdpay_pay_set_payway_title));
		titleBar.getTitleLeftImg().setImageUrl("", R.drawable.jdpay_icon_back);
		titleBar.getTitleLeftImg().setVisibility(View.VISIBLE);
		titleBar.setBackClickListener(backClickListener);
	}

	@Override
	public void openFeedbackPage(String feedbackUrl) {
		Intent intent = new Intent();
        intent.putExtra("url", feedbackUrl);
        intent.setClass(mActivity, BrowserActivity.class);
        mActivity.startActivity(intent);
	}

	@Override
	public void initViews() {
		payWayListView = (ListView) rootView.findViewById(R.id.jdpay_paysetpayway_listview);
		logoView = (CPImageView) rootView.findViewById(R.id.jdpay_bottom_logo_imageview);
		helpLayout = (LinearLayout) rootView.findViewById(R.id.jdpay_pay_set_payway_help);
		feedbackLayout = (LinearLayout) rootView.findViewById(R.id.jdpay_pay_set_payway_feedbakc);
		helpLayout.setVisibility(View.VISIBLE);
		feedbackLayout.setVisibility(View.VISIBLE);
		
		// The presenter must already be set; it receives row clicks and fills the adapter in
		// setAdapter.
		adapter = new PayWayAdapter(mActivity, presenter);
		payWayListView.setAdapter(adapter);
		presenter.setAdapter(adapter);
		
		helpLayout.setOnClickListener(helpClickListener);
		feedbackLayout.setOnClickListener(feedbackClickListener);
	}

	@Override
	public void openHelpPage(String helpUrl) {
		Intent intent = new Intent();
        intent.putExtra("url", helpUrl);
        intent.setClass(mActivity, BrowserActivity.class);
        mActivity.startActivity(intent);
	}

	@Override
	public CPActivity getCPActivity() {
		// When mActivity is null, it falls back to getBaseActivity.
		if (mActivity != null) {
			return mActivity;
		} else {
			return getBaseActivity();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.jdpay_pay_set_payway_fragment, container, false);
		AutoBurier.onEvent("1700");
		return rootView;
	}

	@Override
	public void onResume() {
		if (presenter != null) {
			// The presenter starts before super.onResume, and start is skipped when no presenter
			// was set.
			presenter.start();
		}
		super.onResume();
	}

	/**
	 * The listeners read the presenter field at click time, so they act on whatever presenter is
	 * set then.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			presenter.onBackPressed();
		}
	};

	private View.OnClickListener helpClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			presenter.onHelpClicked();
		}
	};

	private View.OnClickListener feedbackClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			presenter.onFeedbackClicked();
		}
	};
}
