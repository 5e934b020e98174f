/*
 * Shows the limit options with a title bar, a limit description line and a confirm button, and
 * hands every user action to the presenter. setPresenter has to run before onCreateView, which
 * otherwise returns no view. presenter.canPay picks the layout. Each onResume calls
 * presenter.start, which calls back into initTitleBar, initViews and the data methods, so all view
 * lookups happen after the root view exists. checkInput starts the progress display and refresh
 * dismisses it, which brackets the network request.
 */
package com.talrinor.payment.jdpaysdk.smallfree2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayResultData;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.util.StringUtil;
import com.talrinor.payment.jdpaysdk.widget.CPButton;
import com.talrinor.payment.jdpaysdk.widget.CPTextView;
import com.talrinor.payment.jdpaysdk.widget.title.CPTitleBar;
import com.talrinor.payment.jdpaysdk.widget.dialog.RiskErrorDialog;

/**
 * 小额免密设置金额列表
 *
 */
public class SmallFreeInfoFragment extends BaseFragment2 implements SmallFreeContract.View2 {

	private CPTitleBar titleBar = null;

    private View rootView = null ;

    private SmallFreeAdapter adapter ;

    private ListView listView ;
    
    private CPTextView infoText;
    
    private CPButton sureButton;

    private SmallFreeContract.Presenter2 presenter;

	/**
	 * Passes the raw list position; the presenter looks the option up by that index in its own
	 * result data.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			presenter.onItemClick(position);
		}
	};

    /**
     * The back icon and the right title button both delegate to the host's onBackPressed, which
     * relies on the host being a CounterActivity.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        	((CounterActivity) mActivity).onBackPressed();
        }
    };
    
    private View.OnClickListener titleRightListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			((CounterActivity) mActivity).onBackPressed();
		}
	};
	
	private View.OnClickListener sureListener = new View.OnClickListener() {
    	
    	@Override
    	public void onClick(View v) {
	    	presenter.onConfirmClick();
    	};
	};

	@Override
	public void setPresenter(SmallFreeContract.Presenter2 presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showData(PayWayResultData data) {
		// Making the list visible here undoes an earlier hideList.
		adapter.setData(data);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean checkInput(String pwd) {
		// The pwd argument only goes to showProgress; the presenter's request handler returns this
		// value from onStart.
		return showProgress(pwd);
	}

	@Override
	public void showLimitDesc(String desc) {
		// A null or empty desc leaves the previous text; otherwise desc fills the format argument
		// of the limit-description string.
		if (!StringUtil.isEmpty(desc)) {
			String info = mActivity.getResources().getString(R.string.jdpay_small_free_info_text_limit_desc, desc);
			infoText.setText(info);
		}
	}

	@Override
	public boolean isViewAdded() {
		return isAdded();
	}

	@Override
	public void initTitleBar() {
		titleBar = (CPTitleBar)rootView.findViewById(R.id.jdpay_small_free_info_titlebar);
		titleBar.getTitleTxt().setText(mActivity.getResources().getString(R.string.jdpay_free_info_set_amount_title));
		// The empty URL means the back drawable is what shows.
		titleBar.getTitleLeftImg().setImageUrl("", R.drawable.jdpay_icon_back);
		titleBar.getTitleLeftImg().setVisibility(View.VISIBLE);
		titleBar.getTitleRightBtn().setTextColor(mActivity.getResources().getColor(R.color.red));
		// The title bar is handed to the host activity before its click listeners are attached.
		mActivity.setTitleBar(titleBar);
		titleBar.getTitleLeftImg().setOnClickListener(backListener);
		titleBar.getTitleRightBtn().setOnClickListener(titleRightListener);
	}

	@Override
	public void initViews() {
		listView = (ListView)rootView.findViewById(R.id.jdpay_small_free_listview);
		infoText = (CPTextView)rootView.findViewById(R.id.jdpay_small_free_info_txt);
		sureButton = (CPButton)rootView.findViewById(R.id.jdpay_sdk_open_small_free_sure);
		// A fresh adapter is made each time initViews runs. The presenter calls initViews on start
		// and on every row tap, so each call rebinds the adapter and the listeners.
		adapter = new SmallFreeAdapter(mActivity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		sureButton.setOnClickListener(sureListener);
	}

	/**
	 * 展示风险异常信息
	 */
	@Override
	public void showRiskError(){
		// Building or showing the dialog can throw; the exception is only logged, and the screen
		// stays as it is.
		try {
			final RiskErrorDialog riskErrorDialog = new RiskErrorDialog(mActivity);
			riskErrorDialog.setMessage(mActivity.getResources().getString(R.string.jdpay_small_free_risk_sdk_erro));
			riskErrorDialog.setConfirmButton(mActivity.getResources().getString(R.string.jdpay_small_free_risk_erro_close), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Closing the dialog ends the whole counter activity with null results instead
					// of returning to the list.
					AutoBurier.onEvent("1130");
					//关闭风控错误弹层结束收银台SDK
					((CounterActivity) mActivity).finishWithResult(null, null);
				}
			});
			riskErrorDialog.show();
		} catch (Exception e) {
			JDPaySDKLog.e(JDPaySDKLog.TAG, "Exception:" + e.getMessage());
		}
	}

	@Override
	public void refreshList() {
		// Covers calls made before initViews has created the adapter.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public CPActivity getCPActivity() {
		return getBaseActivity();
	}

	@Override
	public void hideList() {
		listView.setVisibility(View.GONE);
	}

	@Override
	public void refresh() {
		// refresh only dismisses the progress display started by checkInput.
		dismissProgress();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a presenter no layout can be chosen, so the fragment logs and returns no view.
		if (presenter == null) {
			JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "mPresenter data exception");
			return null;
		}
		if (presenter.canPay()) {
			rootView = inflater.inflate(R.layout.jdpay_pay_small_free_info_fragment, null);
		} else {
			rootView = inflater.inflate(R.layout.jdpay_pay_small_free_info_half_fragment, null);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// start re-runs the whole setup on every resume, including when returning from the
		// protocol page.
		if (presenter != null) {
			presenter.start();
		}
	}
}
