/*
 * Runs the small-amount password-free check and the account-security entry inside the payment
 * counter. startSmallFreeFlow sets the static JDPay.mUnify mode, stores a check parameter on the
 * shared CounterProcessor2 and calls the risk service through submitRiskData. The risk service
 * calls back into dispatchSignResult, which branches on mUnify. In account-security mode it
 * queries pay-way info and finishes the activity. In small-free mode it either submits
 * checkSmallFree and opens a fragment or shows a risk error dialog. Outcomes are written back to
 * payFlow fields such as queryStatus, requestFinished and payResponse, and most failure paths set
 * queryStatus to a failure value before calling finishWithResult(null, null).
 */
package com.talrinor.payment.jdpaysdk.smallfree;

import android.text.TextUtils;
import android.view.View;

import com.jd.jr.risk.manager.IEncryptCompletionBlock;
import com.talrinor.maframe.ResultHandler;
import com.talrinor.payment.jdpaysdk.JDPay;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.accountsecurity.SecurityEntrancePresenterImpl;
import com.talrinor.payment.jdpaysdk.accountsecurity.SecurityEntranceFragment;
import com.talrinor.payment.jdpaysdk.smallfree.protocol.ProtocolFragment;
import com.talrinor.payment.jdpaysdk.smallfree.protocol.ProtocolPresenter;
import com.talrinor.payment.jdpaysdk.smallfree2.SmallFreeInfoFragment;
import com.talrinor.payment.jdpaysdk.smallfree2.SmallFreePresenter;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.PayInfoIsShowResult;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayResultData;
import com.talrinor.payment.jdpaysdk.counter.entity.ShowPayWayResultData;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ShowPayWayInput;
import com.talrinor.payment.jdpaysdk.counter.process.CounterPayClient;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPFreeCheckParam;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPSmallFreeSwitchParam;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.util.crypto.Md5Util;
import com.talrinor.payment.jdpaysdk.util.ListUtil;
import com.talrinor.payment.jdpaysdk.widget.dialog.RiskErrorDialog;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

public class SmallFreeFlow {
    /**
     * Static, so one list is shared by every SmallFreeFlow instance and outlives any single one;
     * this class only exposes it through getActivities.
     */
    private static ArrayList<CPActivity> activities = new ArrayList<CPActivity>();
    /**
     * Shared processor state that this class both reads and writes: smallFreeInfo, pay param, pay
     * config, queryStatus, requestFinished and payResponse.
     */
    private CounterProcessor2 payFlow = null;
    /**
     * Many paths cast this to CounterActivity, so callers must pass a CounterActivity for those
     * paths not to throw ClassCastException.
     */
    private CPActivity activity;

    public SmallFreeFlow(CPActivity activity, CounterProcessor2 payFlow) {
        this.activity = activity;
        this.payFlow = payFlow;
    }

    public static ArrayList<CPActivity> getActivities() {
        return activities;
    }

    // 风控SDK回调后按当前业务分发
    private void dispatchSignResult(int resultCode, String signeData) {
        // The branch is chosen by the static mode string, not by resultCode: account-security mode
        // passes the signed data on without checking the code, and any other mode value makes the
        // callback do nothing.
        if("JDPAY_ACCOUNT_SECURITY".equals(JDPay.mUnify)) {
            queryPayWayInfo(signeData);
        } else if("JDPAY_SMALL_FREE".equals(JDPay.mUnify)) {
            // Only a result code of 0 counts as success; every other code shows the risk error
            // dialog, which ends the payment.
            if(resultCode == 0) {
                AutoBurier.onEvent("1045");
                submitSmallFreePay(signeData);
            } else {
                showRiskErrorDialog();
            }
        }
    }

    private void submitSmallFreePay(final String signeData) {
        // Without smallFreeInfo there are no check parameters, so the flow stops with a failed
        // status instead of sending a request.
        if (payFlow.smallFreeInfo == null) {
            payFlow.queryStatus = "JDP_QUERY_FAIL";
            ((CounterActivity) activity).finishWithResult(null, null);
            return;
        }
        // Each value is copied only when non-empty, so a pin, account param or bizId already set
        // on the pay param is kept when the small-free parameter lacks it.
        if (!TextUtils.isEmpty(payFlow.smallFreeInfo.getCPSmallFreeParam().getPin())) {
            payFlow.getPayParam().setPin(payFlow.smallFreeInfo.getCPSmallFreeParam().getPin());
        }
        if (!TextUtils.isEmpty(payFlow.smallFreeInfo.getCPSmallFreeParam().getAccountParam())) {
            payFlow.getPayParam().setAccountParam(payFlow.smallFreeInfo.getCPSmallFreeParam().getAccountParam());
        }
        if (!TextUtils.isEmpty(payFlow.smallFreeInfo.getCPSmallFreeParam().getBizId())) {
            payFlow.getPayParam().setBizId(payFlow.smallFreeInfo.getCPSmallFreeParam().getBizId());
        }

        // The pay-way type is fixed to "smallfree", and the risk-signed data from the callback is
        // attached before the request is sent.
        payFlow.getPayParam().setPayWayType("smallfree");
        payFlow.getPayParam().setTdSignedData(signeData);
        final CounterPayClient client = new CounterPayClient(activity);
        // onStart decides whether the request goes out, and onSuccess casts the response to
        // PayWayResultData and forwards it to onPaySuccess.
        client.checkSmallFree(payFlow.getPayParam(), new ResultHandler() {
            protected void onPaySuccess(PayWayResultData data, String traceID) {
                // Progress is dismissed only outside direct entry, matching onStart, which shows
                // the custom progress only in that case.
                if (!payFlow.getPayConfig().isDirectEntry()) {
                    activity.dismissCustomProgress();
                }
                payFlow.requestFinished = true;
                // smallFreeInfo is checked again after the response; if it is null by then, the
                // result is dropped and no fragment opens.
                if (payFlow.smallFreeInfo == null) {
                    return;
                }
                payFlow.setPayWayResultData(data);

                // The info fragment opens only when both direct entry and security entrance are
                // off. If either flag is true, for example direct entry, the security-entrance
                // fragment is shown instead.
                if (!payFlow.getPayConfig().isDirectEntry() && !payFlow.getPayConfig().isSecurityEntrance()) {
                    showSmallFreeFragment(activity);
                } else {
                    showPayWayFragment(activity);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                if (!payFlow.getPayConfig().isDirectEntry()) {
                    activity.dismissCustomProgress();
                }
                AutoBurier.onEvent("1310");

                // The request is marked finished before the failure toast and the finish call, so
                // readers of the flag see it completed.
                payFlow.requestFinished = true;
                super.onFailure(code, msg);
                ToastUtil2.makeToast(msg).show();
                payFlow.queryStatus = "JDP_QUERY_FAIL";
                ((CounterActivity) activity).finishWithResult(null, null);
            }

            @Override
            protected void onFinish() {
                if (!payFlow.getPayConfig().isDirectEntry()) {
                    activity.dismissCustomProgress();
                }
                payFlow.requestFinished = true;
            }

            @Override
            protected boolean onStart() {
                boolean executeNext = true;
                payFlow.requestFinished = false;
                // Outside direct entry, with a live activity, the return value of the progress
                // call decides whether to continue. Otherwise only connectivity is checked: no
                // network finishes the activity and cancels the request, while a working network
                // lets it proceed with no progress shown.
                if (!payFlow.getPayConfig().isDirectEntry() && !activity.isFinishing()) {
                    executeNext = activity.showCustomNetProgress(null);
                } else if (!activity.checkNetWork()) {
                    ((CounterActivity) activity).finishWithResult(null, null);
                    executeNext = false;
                }
                return executeNext;
            }

            @Override
            protected void onSuccess(Object object, String traceId) {
                onPaySuccess((PayWayResultData) object, traceId);
            }
        });
    }

    private void queryPayWayInfo(String signedData) {
        if (payFlow.smallFreeInfo == null) {
            payFlow.queryStatus = "JDP_QUERY_FAIL";
            ((CounterActivity) activity).finishWithResult(null, null);
            return;
        }
        // The account-security query is built from the same stored small-free parameter, so both
        // null checks end the flow with a failed status.
        CPFreeCheckParam freeCheckParam = payFlow.smallFreeInfo.getCPSmallFreeParam();
        if (freeCheckParam == null) {
            payFlow.queryStatus = "JDP_QUERY_FAIL";
            ((CounterActivity) activity).finishWithResult(null, null);
            return;
        }
        ShowPayWayInput input = new ShowPayWayInput();
        input.setPin(freeCheckParam.getPin());
        input.setBizId(freeCheckParam.getBizId());
        input.setAccountParam(freeCheckParam.getAccountParam());
        input.setTdSignedData(signedData);
        CounterPayClient client = new CounterPayClient((CounterActivity) activity);
        client.showPayWays(input, new ResultHandler() {
            @Override
            protected boolean onStart() {
                // Unlike the checkSmallFree path, connectivity is checked first here, and the
                // progress call is not gated on direct entry.
                if (!((CounterActivity) activity).checkNetWork()) {
                    ((CounterActivity) activity).finishWithResult(null, null);
                    return false;
                }
                payFlow.requestFinished = false;
                if (!((CounterActivity) activity).isFinishing())
                    return activity.showNetProgress(null);
                return true;
            }

            @Override
            protected void onSuccess(Object object, String traceID) {
                onQuerySuccess((ShowPayWayResultData) object, traceID);
            }

            // The converted list and the success status are stored on payFlow before the activity
            // finishes, so whatever runs after finishWithResult reads the result from there.
            protected void onQuerySuccess(ShowPayWayResultData data, String traceID) {
                super.onSuccess(data, traceID);
                payFlow.payResponse.resultInfo.payWayInfoList = convertPayInfoList(data);
                payFlow.queryStatus = "JDP_QUERY_SUCCESS";
                activity.dismissProgress();
                ((CounterActivity) activity).finishWithResult(null, null);
            }

            @Override
            protected void onFailure(int code, String msg) {
                AutoBurier.onEvent("1300");
                super.onFailure(code, msg);
                payFlow.queryStatus = "JDP_QUERY_FAIL";
                activity.dismissProgress();
                ((CounterActivity) activity).finishWithResult(null, null);
            }

            @Override
            protected void onFinish() {
                ((CounterActivity) activity).dismissProgress();
            }
        });
    }

    /**
     * Any exception while building or showing the dialog finishes the activity directly, so a
     * failed risk check always leads to an exit.
     */
    private void showRiskErrorDialog() {
        AutoBurier.onEvent("1046");
        //风控SDK调用失败，弹窗，退出支付
        try {
            RiskErrorDialog dialog = new RiskErrorDialog(activity);
            dialog.setMessage(activity.getResources().getString(R.string.jdpay_small_free_risk_sdk_erro));
            dialog.setCancelButton(activity.getResources().getString(R.string.jdpay_small_free_risk_erro_close), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoBurier.onEvent("1130");
                    ((CounterActivity) activity).finishWithResult(null, null);
                }
            });
            // If the activity is already finishing, the dialog is skipped and no further step is
            // taken here.
            if (!activity.isFinishing())
                dialog.show();
        } catch (Exception e) {
            JDPaySDKLog.e(JDPaySDKLog.TAG, "Exception:" + e.getMessage());
            ((CounterActivity) activity).finishWithResult(null, null);
        }
    }

    /**
     * 小额免密开通或关闭时构建参数事件
     */
    public CPSmallFreeSwitchParam buildSwitchParam(CPFreeCheckParam freeCheckParam) {
        // Required fields are copied as they are, while passwords, pin and bizTokenKey are copied
        // only when non-empty, so empty values stay at the switch parameter's defaults.
        CPSmallFreeSwitchParam switchParam = new CPSmallFreeSwitchParam();
        switchParam.setAccountParam(freeCheckParam.getAccountParam());//AccountParam
        switchParam.setBizId(freeCheckParam.getBizId());
        switchParam.setPayWayType(freeCheckParam.getPayWayType());
        switchParam.setTdSignedData(freeCheckParam.getTdSignedData());
        switchParam.setOpenSmallFreeId(freeCheckParam.getOpenSmallFreeId());
        switchParam.setOpType(freeCheckParam.getOpType());
        if (!TextUtils.isEmpty(freeCheckParam.getPcPwd())) {
            switchParam.setPcPwd(freeCheckParam.getPcPwd());
        }
        if (!TextUtils.isEmpty(freeCheckParam.getMobilePwd())) {
            switchParam.setMobilePwd(freeCheckParam.getMobilePwd());
        }
        if (!TextUtils.isEmpty(freeCheckParam.getPin())) {
            switchParam.setPin(freeCheckParam.getPin());
        }
        if (!TextUtils.isEmpty(freeCheckParam.getBizTokenKey())) {
            switchParam.setBizTokenKey(freeCheckParam.getBizTokenKey());
        }
        // The signed string is opType + payWayType + (openSmallFreeId only when present) +
        // nonceStr + timeStamp. For example, opType "X", payWayType "smallfree", no id, nonce "n"
        // and time "t" give "Xsmallfreent" as the MD5 input.
        String signData = "";
        if (TextUtils.isEmpty(switchParam.getOpenSmallFreeId())) {
            signData = Md5Util.md5Lower32("YOUR_SIGN_KEY", switchParam.getOpType() + switchParam.getPayWayType()
                    + switchParam.nonceStr + switchParam.timeStamp, "");
        } else {
            signData = Md5Util.md5Lower32("YOUR_SIGN_KEY", switchParam.getOpType() + switchParam.getPayWayType() + switchParam.getOpenSmallFreeId() + switchParam.nonceStr + switchParam.timeStamp, "");
        }
        switchParam.setSignData(signData);
        // Calling this method marks the switch as requested on the pay config, even before the
        // built parameter is sent.
        payFlow.getPayConfig().setSwitchRequested(true);
        return switchParam;
    }

    /**
     * list类型转换
     *
     * @param showPayWayResultData
     * @return
     */
    public List<PayInfoIsShowResult> convertPayInfoList(ShowPayWayResultData showPayWayResultData) {
        // An empty or null list in the response yields an empty list rather than null.
        List<PayInfoIsShowResult> showResultList = new ArrayList<PayInfoIsShowResult>();
        if (!ListUtil.isEmpty(showPayWayResultData.getPayWayInfoList())) {
            for (int i = 0; i < showPayWayResultData.getPayWayInfoList().size(); i++) {
                PayInfoIsShowResult payInfoIsShowResult = new PayInfoIsShowResult();
                if (!TextUtils.isEmpty(showPayWayResultData.getPayWayInfoList().get(i).getPayWayType()))
                    payInfoIsShowResult.setPayWayType(showPayWayResultData.getPayWayInfoList().get(i).getPayWayType());
                if (!TextUtils.isEmpty(showPayWayResultData.getPayWayInfoList().get(i).getDesc()))
                    payInfoIsShowResult.setDesc(showPayWayResultData.getPayWayInfoList().get(i).getDesc());
                if (!TextUtils.isEmpty(showPayWayResultData.getPayWayInfoList().get(i).getCheckType()))
                    payInfoIsShowResult.setCheckType(showPayWayResultData.getPayWayInfoList().get(i).getCheckType());
                if (!TextUtils.isEmpty(showPayWayResultData.getPayWayInfoList().get(i).getProtocolUrl()))
                    payInfoIsShowResult.setProtocolUrl(showPayWayResultData.getPayWayInfoList().get(i).getProtocolUrl());
                if (!TextUtils.isEmpty(showPayWayResultData.getPayWayInfoList().get(i).getRemark()))
                    payInfoIsShowResult.setRemark(showPayWayResultData.getPayWayInfoList().get(i).getRemark());

                if (!TextUtils.isEmpty(showPayWayResultData.getPayWayInfoList().get(i).getBizTokenKey()))
                    payInfoIsShowResult.setBizTokenKey(showPayWayResultData.getPayWayInfoList().get(i).getBizTokenKey());
                // Only entries of type "smallfree" keep their flags. An entry of any other type
                // that reports open true still ends up with open, show, switchShouldCheck, canUse
                // and canSwitch all set to false.
                if ("smallfree".equals(showPayWayResultData.getPayWayInfoList().get(i).getPayWayType())) {
                    payInfoIsShowResult.setOpen(showPayWayResultData.getPayWayInfoList().get(i).isOpen());
                    payInfoIsShowResult.setShow(showPayWayResultData.getPayWayInfoList().get(i).isShow());
                    payInfoIsShowResult.setSwitchShouldCheck(showPayWayResultData.getPayWayInfoList().get(i).isSwitchShouldCheck());
                    payInfoIsShowResult.setCanUse(showPayWayResultData.getPayWayInfoList().get(i).isCanUse());
                    payInfoIsShowResult.setCanSwitch(showPayWayResultData.getPayWayInfoList().get(i).isCanSwitch());
                } else {
                    payInfoIsShowResult.setOpen(false);
                    payInfoIsShowResult.setShow(false);
                    payInfoIsShowResult.setSwitchShouldCheck(false);
                    payInfoIsShowResult.setCanUse(false);
                    payInfoIsShowResult.setCanSwitch(false);
                }
                showResultList.add(payInfoIsShowResult);
            }
        }
        return showResultList;
    }


    /**
     * 进入小额免密信息fragment
     *
     * @param activity
     */
    public void showSmallFreeFragment(CPActivity activity) {
        SmallFreeInfoFragment smallFreeInfoFragment = new SmallFreeInfoFragment();
        new SmallFreePresenter(smallFreeInfoFragment, payFlow, payFlow.getPayWayData().getPayWayResultData());
        activity.startFragment(smallFreeInfoFragment);
    }

    /**
     * 设置订单备注
     */
    public void setPayRemark(PayWayResultData payWayResultData) {
        if (payWayResultData == null) {
            return;
        }
        //初始化备注文字
        String remark = payWayResultData.getRemark();
        // A null remark is stored as an empty string, while a null result leaves the stored remark
        // unchanged.
        payFlow.getPayConfig().setRemark(remark == null ? "" : remark);
    }


    /**
     * 风控接口调用，启用TD加密
     *
     * @param riskType
     */
    public synchronized void submitRiskData(String riskType) {
        // Synchronized on this instance. The app name resource is passed as the pay type string,
        // and the encrypted result arrives asynchronously in getEncryptedData, which routes it to
        // dispatchSignResult. A synchronous exception from the service ends the flow with a failed
        // status.
        try {
            String payTypeStr = activity.getResources().getString(R.string.app_name);
            CPActivity.mJDTDRiskService.payRiskValidationWithData(
                    activity, // 传activity的实例
                    payTypeStr, "", riskType,
                    new IEncryptCompletionBlock() {
                        @Override
                        public void getEncryptedData(int resultCode,
                                                     String signeData) {
                            JDPaySDKLog.e(JDPaySDKLog.TD_SIGNE, "resultCode:" + resultCode);
                            dispatchSignResult(resultCode, signeData);
                        }
                    });
        } catch (Exception e) {
            payFlow.queryStatus = "JDP_QUERY_FAIL";
            ((CounterActivity) activity).finishWithResult(null, null);

            AutoBurier.onEvent("1051");
        }
    }

    public void startSmallFreeFlow() {
        // The mode must be set before the risk call, because dispatchSignResult reads it when the
        // callback arrives; with any other value the callback would take the account-security
        // branch or do nothing.
        JDPay.mUnify = "JDPAY_SMALL_FREE";
        CPFreeCheckParam freeCheckParam = new CPFreeCheckParam();
        // bizId is fixed here, and the account parameter comes from the pay-set info in the
        // current pay response.
        freeCheckParam.setBizId("jdpaysdk");
        freeCheckParam.setAccountParam(payFlow.payResponse.displayData.getPaySetInfo().getAccountParam());
        payFlow.getPayConfig().setSmallFreeMode(true);
        payFlow.setSmallFreeParam(freeCheckParam);
        submitRiskData("TDSDK_TYPE_PAYVERIFY_QUERY");
    }


    /**
     * 进入小额免密入口fragment
     *
     * @param activity
     */
    public void showPayWayFragment(CPActivity activity) {
        SecurityEntranceFragment securityEntranceFragment = new SecurityEntranceFragment();
        new SecurityEntrancePresenterImpl(payFlow, payFlow.getPayWayData().getPayWayResultData(), securityEntranceFragment);
        // In direct entry there is no earlier fragment, so this one is started as the first
        // fragment; otherwise it is pushed onto the existing stack.
        if (payFlow.getPayConfig().isDirectEntry()) {
            ((CounterActivity) activity).startFirstFragment(securityEntranceFragment);
        } else {
            activity.startFragment(securityEntranceFragment);
        }
    }

    /**
     * 小额免密协议fragment
     *
     * @param activity
     */
    public void showProtocolFragment(CPActivity activity) {
        ProtocolFragment protocolFragment = new ProtocolFragment();
        new ProtocolPresenter(protocolFragment, payFlow, payFlow.getPayWayData().getPayWayResultData());
        activity.startFragment(protocolFragment);
    }

    public boolean isSmallFreeEnabled() {
        // True in either mode. Because mUnify is static, the result reflects whichever flow last
        // set it.
        return "JDPAY_SMALL_FREE".equals(JDPay.mUnify) || "JDPAY_ACCOUNT_SECURITY".equals(JDPay.mUnify);
    }
}
