/*
 * Holds the state for choosing and opening a limit option, and turns user actions into view
 * updates and a network request. A row tap writes the chosen pid into resultData as the open id
 * and redraws the list. Confirm copies that id into the shared pay parameters and then shows the
 * protocol page or runs the risk check. A successful check yields a signed token that
 * submitSmallFree sends. The response updates the shared counter data and then, by status flags on
 * the shared processor, exits, returns to the pay-way page or continues the payment.
 */
package com.talrinor.payment.jdpaysdk.smallfree2;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jd.jr.risk.manager.IEncryptCompletionBlock;
import com.talrinor.maframe.TypedResultHandler;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayResultData;
import com.talrinor.payment.jdpaysdk.counter.entity.SmallFreeInfo;
import com.talrinor.payment.jdpaysdk.counter.process.CounterPayClient;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.smallfree.SmallFree;
import com.talrinor.payment.jdpaysdk.smallfree.payway.PayWayFragment;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.util.ListUtil;
import com.talrinor.payment.jdpaysdk.widget.dialog.ControlInfoDialog;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

/**
 * 小额免密表格Presenter
 *
 */
public class SmallFreePresenter implements SmallFreeContract.Presenter2 {

	private final CounterProcessor2 counterPresenter;

	private final SmallFreeContract.View2 view;

	/**
	 * Holds the option list and the chosen open id; after a successful request it is replaced by
	 * the processor's pay-way data.
	 */
	private PayWayResultData resultData;

	public SmallFreePresenter(@NonNull SmallFreeContract.View2 view, @NonNull CounterProcessor2 counterPresenter, @NonNull PayWayResultData resultData) {
		this.counterPresenter = counterPresenter;
		this.view = view;
		this.resultData = resultData;
		// Registering here means the fragment has a presenter before onCreateView runs.
		view.setPresenter(this);
	}

	@Override
	public void start() {
		// The order matters: refreshView uses the adapter that initViews creates.
		view.initTitleBar();
		resetView();
		refreshView();
	}
	
	@Override
	public void onItemClick(int position) {
		// Setting the open id here is what the adapter and getOpenDesc read to mark the chosen
		// row.
		SmallFreeInfo current = resultData.getSmallFreeInfo().get(position);
		resultData.setOpenSmallFreeId(current.getPid());
		trackSmallFreeClick(current);
		resetView();
		refreshView();
	}

	/**
	 * Does nothing without an activity. The risk service gets the app name and the token type.
	 * Callback code 0 passes the result on to submitSmallFree as the sign token; any other code
	 * shows the risk-error dialog. An exception while starting the check is only logged and
	 * tracked.
	 */
	public synchronized void startRiskCheck(String tokenType){


		try {
			if (view.getCPActivity() != null) {
				//设置tokenType
				CPActivity.mJDTDRiskService.payRiskValidationWithData(view.getCPActivity(), view.getCPActivity().getResources().getString(R.string.app_name), "", tokenType, new IEncryptCompletionBlock() {
					@Override
					public void getEncryptedData(int resultCode, String result) {
						JDPaySDKLog.e(JDPaySDKLog.TD_SIGNE, "resultCode:" + resultCode);
						if (resultCode == 0) {
							AutoBurier.onEvent("1047");
							submitSmallFree(result);
						} else {
							AutoBurier.onEvent("1048");
							view.showRiskError();
						}
					}

				});
			}
		} catch (Exception e) {
			JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "riskException:" + e.getMessage());
			AutoBurier.onEvent("1051");
		}

	}

	public void showControlDialog(String errorMsg, ControlInfo controlInfo, ControlInfoDialog dialog) {
		// A dialog is shown only when both control info and dialog are present; otherwise errorMsg
		// goes to a toast.
		if (controlInfo != null && dialog != null) {
			dialog.showControlInfo(controlInfo);
		} else {
			ToastUtil2.makeText(errorMsg).show();
		}
	}

	@Override
	public void onConfirmClick() {
		if (view.getCPActivity() != null) {
			// The op type and the chosen id are set before branching, so the protocol page and the
			// direct request both see them.
			counterPresenter.getPayParam().setOpType("open");
			counterPresenter.getPayParam().setOpenSmallFreeId(resultData.getOpenSmallFreeId());//200,300,500
			AutoBurier.onEvent("1060");
			if (resultData.isSwitchShouldCheck()) {//需要展示免密协议
				new SmallFree(view.getCPActivity(), counterPresenter).showProtocolFragment(view.getCPActivity());
			} else {
				startRiskCheck("TDSDK_TYPE_PAYVERIFY_QUERY");
			}
		}
	}

	@Override
	public boolean canPay() {
		// Full-screen status decides only the fragment's layout.
		return counterPresenter.getStatus().isFullScreen();
	}

	public void refreshView() {
		// Emptiness and the description come from resultData, while the shown list comes from the
		// processor's current pay-way data.
		if (isEmptyInfo()) {
			view.hideList();
		} else {
			view.showData(getPayWayResultData2());
			view.showLimitDesc(getOpenDesc());
		}
	}

	public void resetView() {
		view.initViews();
		view.refreshList();
	}

	public boolean isEmptyInfo() {
		return resultData == null || ListUtil.isEmpty(resultData.getSmallFreeInfo());
	}

	public PayWayResultData getPayWayResultData2() {
		return  counterPresenter.getPayWayData().getPayWayResultData();
	}

	/**
	 * With options "200","300","500" and open id "300", this returns the second option's desc.
	 * With no open id it returns the first option's desc. With an id that matches nothing it
	 * returns null; if pids repeat, the last match wins.
	 */
	public String getOpenDesc() {
		String openDesc = null;
		for(int i = 0; i < resultData.getSmallFreeInfo().size(); i++){
			SmallFreeInfo fdata = resultData.getSmallFreeInfo().get(i);
			if(!TextUtils.isEmpty(resultData.getOpenSmallFreeId()) && resultData.getOpenSmallFreeId().equals(fdata.getPid())){
				openDesc = fdata.getDesc();
			}else if(TextUtils.isEmpty(resultData.getOpenSmallFreeId()) && (i == 0)){
				openDesc = fdata.getDesc();
			}
		}
		return openDesc;
	}

	/**
	 * Progress is dismissed first. A next step of "JDP_CHECKPWD" opens the protocol page without
	 * touching any data. Otherwise the response replaces the processor's pay-way data and
	 * resultData before the status flags are checked.
	 */
	private void handlePayResult(PayWayResultData result, String msg) {
		if (view != null) {
			if (view.isViewAdded()) {
				view.refresh();
			}
			if (view.getCPActivity() != null) {
				SmallFree smallFree_ = new SmallFree(view.getCPActivity(), counterPresenter);
				// When payInfo or result is null, nothing happens past the progress dismissal.
				if (counterPresenter.payInfo != null && result != null) {
					if ("JDP_CHECKPWD".equals(result.getNextStep())) {
						smallFree_.showProtocolFragment(view.getCPActivity());
					} else {
						if (counterPresenter.payInfo != null ) {
							counterPresenter.updatePayWayData(result);
							resultData = counterPresenter.getPayWayData().getPayWayResultData();
							smallFree_.setPayRemark(result);
						}
						// Only the first true flag, in the order exit, back to pay way, continue
						// pay, acts; it is cleared after use.
						if (counterPresenter.getStatus().shouldExitCounter()) {
							((CounterActivity)view.getCPActivity()).finishWithResult(null, null);
							counterPresenter.getStatus().setExitCounter(false);
						} else if (counterPresenter.getStatus().shouldBackToPayWay()) {
							((CounterActivity)view.getCPActivity()).backToStackFragment(PayWayFragment.class, counterPresenter);
							counterPresenter.getStatus().setBackToPayWay(false);
						} else if (counterPresenter.getStatus().shouldContinuePay()) {
							if (result.getIsOpen()) {
								ToastUtil2.makeText(view.getCPActivity().getString(R.string.jdpay_common_custom_toast_set_success), R.drawable.jdpay_custom_toast_success).show();
							}
							// The needSet flag on the stored pay response is cleared before the
							// response goes to the activity.
							counterPresenter.payResponse.displayData.setNeedSet(false);
							((CounterActivity)view.getCPActivity()).handlePayResult(counterPresenter.payResponse);
						}
					}
				}
			}
		}
	}

	private void trackSmallFreeClick(SmallFreeInfo current) {

		// Only these three pids are tracked; any other pid sends no event.
		if ("200".equals(current.getPid())) {
			AutoBurier.onEvent("1070");
		}
		if ("300".equals(current.getPid())) {
			AutoBurier.onEvent("1080");
		}
		if ("500".equals(current.getPid())) {
			AutoBurier.onEvent("1090");
		}
	}

	private void handleVerifyFailure(String errorMsg, ControlInfo controlInfo) {
		if (view.getCPActivity() != null) {
			// Control info with a non-empty controlList is tracked by its errorCode and shown in a
			// dialog. Its buttons follow their links and its protocol link opens the protocol
			// page. Any other failure only shows a toast.
			if (controlInfo != null && !ListUtil.isEmpty(controlInfo.controlList)) {
				AutoBurier.onEvent(controlInfo.errorCode);
				final ControlInfoDialog dialog = new ControlInfoDialog(view.getCPActivity());
				dialog.setListener(new ControlInfoDialog.ErrorDialogListener() {
					@Override
					public void onButtonClick(CheckErrorInfo errorInfo) {
						dialog.handleButtonLink(errorInfo.btnLink);
					}

					@Override
					public void onCancel() {
						//do nothing
					}


					@Override
					public void onProtocolClick() {
						if (view.getCPActivity() != null) {
							new SmallFree(view.getCPActivity(), counterPresenter).showProtocolFragment(view.getCPActivity());
						}
					}
				});
				showControlDialog(errorMsg, controlInfo, dialog);//错误信息弹框
			} else {
				ToastUtil2.makeText(errorMsg).show();//短提示框提示用户
			}
		}
	}

	private void submitSmallFree(String signToken) {//开通小额免密时走这里
		if (view.getCPActivity() != null) {
			// With no pay parameters the counter ends with status JDP_QUERY_FAIL and sends
			// nothing.
			if (counterPresenter.getPayParam() == null) {
				counterPresenter.payStatus = "JDP_QUERY_FAIL";
				((CounterActivity)view.getCPActivity()).finishWithResult(null, null);
			} else {
				//1.设置支付类型paytype
				counterPresenter.getPayParam().setPayWayType("smallfree");
				counterPresenter.getPayParam().setTdSignedData(signToken);
				// The pin is taken from payInfo's small-free parameters; the biz token key is
				// added only when the processor needs it.
				counterPresenter.getPayParam().setPin(counterPresenter.payInfo.getCPSmallFreeParam().getPin());
				if (counterPresenter.needBizToken()) {
					counterPresenter.getPayParam().setBizTokenKey(resultData.getBizTokenKey());
				}
				final SmallFree smallfree_ = new SmallFree(view.getCPActivity(), counterPresenter);
				new CounterPayClient(view.getCPActivity()).switchSmallFree(smallfree_.createPayParam(counterPresenter.getPayParam()), new TypedResultHandler() {

					@Override
					protected boolean onStart() {
						// requestFinished stays false from here until onFinish sets it back to
						// true.
						counterPresenter.requestFinished = false;
						return view.checkInput(null);
					}

					protected void onResultSuccess(PayWayResultData result, String msg, ControlInfo controlInfo) {
						handlePayResult(result, msg);
					}

					protected void onResultVerifyFailure(String errorMsg, ControlInfo controlInfo) {
						AutoBurier.onEvent("1320");
						handleVerifyFailure(errorMsg, controlInfo);
					}

					@Override
					protected void onVerifyFailure(Object errorMsg, Object controlInfo) {
						onResultVerifyFailure((String)errorMsg, (ControlInfo)controlInfo);
					}

					@Override
					protected void onSuccess(Object result, Object msg, Object controlInfo) {
						onResultSuccess((PayWayResultData)result, (String) msg, (ControlInfo)controlInfo);
					}

					@Override
					protected void onFailure(int errorCode, String msg) {
						AutoBurier.onEvent("1320");
						// Failure dismisses progress, runs the default handling, marks the status
						// JDP_QUERY_FAIL and shows msg as a toast.
						if (view != null && counterPresenter != null) {
							if (view.isViewAdded()) {
								view.refresh();
							}
							super.onFailure(errorCode, msg);
							counterPresenter.payStatus = "JDP_QUERY_FAIL";
							ToastUtil2.makeText(msg).show();
						}
					}

					@Override
					protected void onInternalVerifyFailure(String step) {
						// Internal verify failure is only tracked; it leaves the view unchanged.
						AutoBurier.onEvent("1320");
					}

					@Override
					protected void onFinish() {
						counterPresenter.requestFinished = true;
						// Progress is dismissed only while the fragment is still added.
						if (view.isViewAdded()) {
							view.refresh();
						}
					}
				});

			}
		}
	}
};
