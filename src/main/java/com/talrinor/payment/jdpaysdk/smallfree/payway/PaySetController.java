/*
 * Runs the risk check and then loads the pay settings that open the pay way page. startRiskVerify
 * asks the risk service for signed data. On code 0 it passes the result to requestPaySet. On any
 * other code it shows an error dialog. requestPaySet sends the signed data, plus the order's appId
 * and payParam when present, through CounterPayClient. On success, onPayDataLoaded stores the
 * PayData on the shared CounterProcessor2 and starts a PayWayFragment wired to a PayWayPresenter.
 * The controller reads the activity's mUIData, so it needs a CPActivity whose UI data is a
 * CounterProcessor2.
 */
package com.talrinor.payment.jdpaysdk.smallfree.payway;

import android.view.View;

import com.jd.jr.risk.manager.IEncryptCompletionBlock;
import com.talrinor.maframe.ResultHandler;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.PayData;
import com.talrinor.payment.jdpaysdk.counter.process.CounterPayClient;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPPaySetParam;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;
import com.talrinor.payment.jdpaysdk.widget.dialog.RiskErrorDialog;

public class PaySetController {
    private CPActivity activity;
    private CounterProcessor2 uiData;
    
    public PaySetController(CPActivity activity) {
        this.activity = activity;
        // The cast fails with ClassCastException if the activity's UI data is some other processor
        // type.
        this.uiData = (CounterProcessor2) activity.mUIData;
        uiData.getPayStatus().setSmallFreeClosing(false);//进入支付方式默认为非免密关闭中操作
    }
    
    private void showRiskErrorDialog() {
        // Any exception from building or showing the dialog is logged and not rethrown.
        try{
            RiskErrorDialog errorDialog = new RiskErrorDialog(activity);
            errorDialog.setMessage(activity.getResources().getString(R.string.jdpay_small_free_risk_sdk_erro));
            errorDialog.setCloseButton(activity.getResources().getString(R.string.jdpay_small_free_risk_erro_close), new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AutoBurier.onEvent("1130");
				}
			});
            // The dialog is shown only while the activity is not finishing, because attaching a
            // window to a finishing activity can fail.
            if(!activity.isFinishing()){
                errorDialog.show();
            }
        }catch (Exception e){
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "Exception:" + e.getMessage());
        }

    }
    
    private void onPayDataLoaded(PayData data) {
        ((CounterActivity)activity).dismissProgress();
        // The data is stored before the page is built, so later steps that read the processor see
        // the same PayData the presenter gets.
        uiData.setPaySetData(data);
        PayWayFragment fragment = PayWayFragment.newInstance();
        // The presenter's constructor calls setPresenter on the fragment, so the fragment holds
        // the presenter before it resumes and calls start.
        new PayWayPresenter(data,fragment,uiData);
        activity.startFragment(fragment);
    }
    
    private void requestPaySet(String tdSignedData) {
        if (uiData == null) {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION,"mPayData is null");
        }
       
    	CPPaySetParam paySetParam = new CPPaySetParam();
    	paySetParam.setTdSignedData(tdSignedData);
        // appId and payParam are copied from the order only when the processor reports them, and
        // are left unset otherwise.
        if(uiData.hasAppId()){
        	paySetParam.setAppId(uiData.payInfo.getCPOrderPayParam().appId);
        }

        if(uiData.hasPayParam()){
        	paySetParam.setPayParam(uiData.payInfo.getCPOrderPayParam().payParam);
        }

        CounterPayClient cpClient = new CounterPayClient(activity);
        cpClient.setPaySettings(paySetParam, new ResultHandler(){
            @Override
            protected void onSuccess(Object result, String msg) {
                PayData data = (PayData) result;
                super.onSuccess(data, msg);
                // The page opens only when the activity, processor and returned data are all
                // present; otherwise the result is only logged.
                if (activity != null && uiData != null && data != null) {
                    onPayDataLoaded(data);
                } else {
                    JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION,"PayData is null or PaySetResultData is null");
                }
            }

            @Override
            protected void onFailure( int code,  String msg) {
                super.onFailure(code, msg);
                // The failure path clears the progress itself and then shows the server message as
                // a toast.
                activity.dismissProgress();
                ToastUtil2.makeToast(msg).show();
            }
            
            @Override
			protected void onFinish() {
				activity.dismissProgress();
			}
            
            @Override
            protected boolean onStart() {
                // Progress shown here is cleared in onFinish and onFailure.
                return activity.showNetProgress(null);
            }
        });
    }
    
    /**
     * The activity argument, not the field, is used for the risk call and its app-name resource,
     * and the method is synchronized on this controller.
     */
    public synchronized void startRiskVerify(CPActivity activity, String riskSignNo) {
        try {
            CPActivity.mJDTDRiskService.payRiskValidationWithData(activity, activity.getResources().getString(R.string.app_name), "", riskSignNo, new IEncryptCompletionBlock() {
                @Override
                public void getEncryptedData(int code, String result){
                    JDPaySDKLog.e(JDPaySDKLog.TD_SIGNE, "resultCode:"+ code);
                    // Code 0 means result holds the signed data for the pay-settings request;
                    // every other code ends at the error dialog.
                    if (code == 0) {
                    	AutoBurier.onEvent("1045");
                        requestPaySet(result);
                    } else {
                    	AutoBurier.onEvent("1046");
                        showRiskErrorDialog();
                    }
                }
            });
        } catch(Exception e) {
        	// An exception while starting the risk call is logged and recorded as an event, and no
        	// dialog is shown.
        	JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "riskException:" + e.getMessage());
            //获取风控tdSignedData失败，请联系风控相关维护人员
        	AutoBurier.onEvent("1051");
        }
    }
}
