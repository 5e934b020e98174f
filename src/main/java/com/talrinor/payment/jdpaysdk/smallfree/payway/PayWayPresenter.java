/*
 * Keeps the PayData returned by the pay-settings request and the shared CounterProcessor2. It
 * registers itself on the view when constructed. setAdapter first copies the pay status smallfree
 * remark onto the smallfree rows and clears the free check data, then hands PayData to the
 * adapter. A smallfree row click fills a CPFreeCheckParam, marks the pay status, sets the global
 * JDPay.mUnify and passes control to SmallFreeFlow; other pay way types do nothing.
 */
package com.talrinor.payment.jdpaysdk.smallfree.payway;

import com.talrinor.payment.jdpaysdk.JDPay;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.counter.entity.PayData;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayInfo;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPFreeCheckParam;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.smallfree.SmallFreeFlow;
import com.talrinor.payment.jdpaysdk.util.CounterPayFlow;
import com.talrinor.payment.jdpaysdk.util.ListUtil;

import java.util.ArrayList;

/**
 * Drives the pay way page. It fills the adapter, opens the help and feedback pages, starts
 * small-free setup and, on back, returns to the pay options or ends the flow.
 */
public class PayWayPresenter implements PayWayContract.Presenter2 {

	private PayData 						payData;
	private PayWayContract.View2 			view;
	private CounterProcessor2 uiData;
	
	public PayWayPresenter(PayData payData, PayWayContract.View2 view, CounterProcessor2 uiData) {
		this.payData = payData;
		this.view = view;
		this.uiData = uiData;
		// Registering here gives the fragment its presenter before its onResume calls start.
		view.setPresenter(this);
	}
	
	private void refreshBottomDesc() {
		// The logo is set only when the processor reports a bottom description, so otherwise the
		// view keeps its default.
		if (isBottomDescShown()) {
			view.showLogo(getBottomDesc());
		}
	}

	private String getFeedbackUrl() {
		return payData.getFeedbackUrl();
	}

	private String getHelpUrl() {
		return payData.getHelpUrl();
	}
	
	@Override
	public void start() {
		view.initTitleBar();
        view.initViews();
        refreshBottomDesc();
	}
	
	@Override
	public void setAdapter(PayWayAdapter adapter) {
		// The remark update runs before setData, because setData triggers the redraw that shows
		// it.
		resetSmallFree();
		adapter.setData(payData);
	}

	@Override
	public void onPayWayClicked(PayWayInfo payWayInfo) {
		if (checkPayWay(payWayInfo) != null) {
			handlePayWaySelected(payWayInfo);
		}
	}

	public PayWayInfo checkPayWay(PayWayInfo payWayInfo) {
		// Returns null for a null item or when PayData has no pay ways; otherwise the item comes
		// back unchanged.
		if (payWayInfo == null || ListUtil.isEmpty(payData.getPayWayInfoList())) {
			return null;
		}
		return payWayInfo;
	}

	@Override
	public void onFeedbackClicked() {
		// The processor decides whether feedback is available, while the URL itself comes from
		// payData.
		if (uiData.hasFeedbackUrl()) {
			AutoBurier.onEvent("1740");
            view.openFeedbackPage(getFeedbackUrl());
        }
	}

	@Override
	public void onHelpClicked() {
		if (uiData.hasHelpUrl()) {
			AutoBurier.onEvent("1730");
            view.openHelpPage(getHelpUrl());
        }
	}
	
	public void handlePayWaySelected(final PayWayInfo payWayInfo) {
		if (isSmallFree(payWayInfo)) {
			startSmallFree();
		}
	}

	@Override
	public void onBackPressed() {
		// With no activity, back does nothing, not even the event.
		if (view.getCPActivity() != null) {
			CounterPayFlow payFlow = new CounterPayFlow(view.getCPActivity(), uiData, 2, true);
			AutoBurier.onEvent("1750");
			// A pending free check ends the flow without a result. Otherwise, when payInfo exists,
			// the pay options are queried again and shown as the first page. If neither holds, the
			// page stays open.
			if (isFreeChecking()) {
				view.getCPActivity().finish();
			} else if (isCounterAvailable()) {
				payFlow.queryPayVerify();
			}
		}
	}

	public boolean isSmallFree(PayWayInfo payWayInfo) {
		// The constant-first compare makes a null pay way type return false.
		return payWayInfo != null && "smallfree".equals(payWayInfo.getPayWayType());
	}

	public void startSmallFree() {
		CPFreeCheckParam freeCheckParam = new CPFreeCheckParam();
    	freeCheckParam.setBizId("jdpaysdk");
    	freeCheckParam.setAccountParam(payData.getAccountParam());
    	uiData.getPayStatus().setOpenNow(true); //立即开通
    	uiData.getPayStatus().setFirstSmallFree(true); //表示免密首次操作
    	// This static is global state that other code reads, set before the flow starts.
    	JDPay.mUnify = "JDPAY_SMALL_FREE";
		// The param is stored on the processor before SmallFreeFlow is built, so the flow can read
		// it.
		uiData.setFreeCheckParam(freeCheckParam);

        // Without an activity, the status flags and param stay set but no flow starts.
        if(view.getCPActivity() != null){
            SmallFreeFlow smallFreeFlow =new SmallFreeFlow(view.getCPActivity(), uiData);
            smallFreeFlow.submitRiskData("TDSDK_TYPE_PAYVERIFY_QUERY");
        }
	}

	public boolean isCounterAvailable() {
		return uiData != null && uiData.payInfo != null;
	}

    public boolean isFreeChecking() {
    	if (uiData != null) {
    		return uiData.getPayStatus().isFreeChecking();
    	}
        return false;
    }
    
    public void resetSmallFree() {
    	if (isSmallFreeEnabled()) {
            updateSmallFreeRemark();
    	}
    	// Free check data is cleared on every setAdapter, whether or not small-free is enabled.
    	uiData.getPayStatus().setFreeCheckData(null);
    }
    
    public boolean isSmallFreeEnabled() {
    	if (uiData != null) {
    		return uiData.isSmallFreeEnabled();
    	}
    	return false;
    }
    
    public void updateSmallFreeRemark() {
    	ArrayList<PayWayInfo> payWayInfoList = payData.getPayWayInfoList();
        // Only smallfree entries get the remark. For example, [card, smallfree] updates index 1
        // only, and the adapter shows it because it holds the same objects.
        for (int i = 0; i < payWayInfoList.size(); i ++) {
            if ("smallfree".equals(payWayInfoList.get(i).getPayWayType())) {
                payData.getPayWayInfoList().get(i).setRemark(uiData.getPayStatus().getSmallFreeRemark());
            }
        }
    }
    
    public String getBottomDesc() {
        // Returns null when no bottom description exists, which refreshBottomDesc already guards
        // against.
        return isBottomDescShown() ? uiData.getPayConfig().payBottomDesc : null;
    }
    
    public boolean isBottomDescShown() {
        return uiData != null ? uiData.hasBottomDesc() : false;
    }
}
