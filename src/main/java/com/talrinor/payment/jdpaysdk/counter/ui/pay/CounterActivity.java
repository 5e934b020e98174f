/*
 * Runs the payment counter screen. It reads a processor from the launching intent and shows a
 * first fragment. After a certificate update it starts one entry flow, picked from static JDPay
 * flags: front pay-channel options, QR-code pay, open pay, access pay, or the default prepare-pay
 * query. Server calls go through the processor or a CounterPayClient, and their callbacks toggle
 * mPayData.canBack so the back key is blocked while a request runs. Before preparePay and doPay,
 * runRiskValidation fetches an encrypted risk payload, and a Handler runs the pending payAction
 * once, with that payload or with an empty one. Prepare-pay replies feed handlePayChannels, pay
 * replies feed handlePayResult, and finishWithResult returns the outcome to the caller as JSON.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.jr.risk.manager.IEncryptCompletionBlock;
import com.jdpay.bury.utils.BuryConstants;
import com.talrinor.maframe.ResultHandler;
import com.talrinor.maframe.UIData;
import com.talrinor.payment.jdpaysdk.JDPay;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.smallfree.SmallFreeFlow;
import com.talrinor.payment.jdpaysdk.smallfree.result.SmallFreeResultFragment;
import com.talrinor.payment.jdpaysdk.browser.BrowserActivity;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.certificate.interf.OnUpdateCertificateFinishListener;
import com.talrinor.payment.jdpaysdk.certificate.model.CertificateModel;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.core.ui.PayCallback;
import com.talrinor.payment.jdpaysdk.counter.CounterProcessor;
import com.talrinor.payment.jdpaysdk.counter.entity.AccessParam;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.CPPayResultInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.JDPOpenPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.QRCodeParam;
import com.talrinor.payment.jdpaysdk.counter.entity.ReturnExtraData;
import com.talrinor.payment.jdpaysdk.counter.entity.CardInfoResult;
import com.talrinor.payment.jdpaysdk.counter.entity.QRCodeResult;
import com.talrinor.payment.jdpaysdk.counter.entity.PayType;
import com.talrinor.payment.jdpaysdk.counter.entity.PaySetInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepRequest;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfoResult;
import com.talrinor.payment.jdpaysdk.counter.entity.OrderPayInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ExtraInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.entity.PayResultInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PayResultWrapper;
import com.talrinor.payment.jdpaysdk.counter.process.CounterPayClient;
import com.talrinor.payment.jdpaysdk.counter.protocol.CounterProtocol;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayWayListRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.AccessResult;
import com.talrinor.payment.jdpaysdk.counter.protocol.AccessRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.CardInfoRequest;
import com.talrinor.payment.jdpaysdk.counter.ui.addcard.AddCardFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.addcard.AddCardModel;
import com.talrinor.payment.jdpaysdk.counter.ui.addcard.AddCardPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.authresult.AuthResultFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.authresult.AuthResultModel;
import com.talrinor.payment.jdpaysdk.counter.ui.authresult.AuthResultPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.payoption.PayOptionFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.payoption.PayOptionParams;
import com.talrinor.payment.jdpaysdk.counter.ui.payoption.PayOptionPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.checkpwd.CheckPwdFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.combination.CombinationDataManager;
import com.talrinor.payment.jdpaysdk.counter.ui.combination.CombinationPaymentFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.combination.CombinationPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.guide.PayGuideFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.guide.PayGuidePresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.partsuccess.PartSuccessFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.partsuccess.PartSuccessPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.paycheck.PayCheckPasswordFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.paycheck.PayCheckPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.paycheck.PayCheckState;
import com.talrinor.payment.jdpaysdk.counter.ui.payinfo.PayInfoFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.payinfo.PayInfoParam;
import com.talrinor.payment.jdpaysdk.counter.ui.payinfo.PayPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.paysuccess.PaySuccessFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.paysuccess.PaySuccessModel;
import com.talrinor.payment.jdpaysdk.counter.ui.paysuccess.PaySuccessPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterFragmentFactory;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterPayFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterPayPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.combinepay.PayInfoProvider;
import com.talrinor.payment.jdpaysdk.counter.ui.tdsign.TdSignFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.combinepay.TdSignPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.setpwd.SetShortPwdFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.setpwd.SetShortPwdPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.updatecard.UpdateCardFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.updatecard.UpdateCardModel;
import com.talrinor.payment.jdpaysdk.counter.ui.updatecard.UpdateCardPresenter;
import com.talrinor.payment.jdpaysdk.util.CounterPayFlow;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.util.JsonUtil;
import com.talrinor.payment.jdpaysdk.util.ListUtil;
import com.talrinor.payment.jdpaysdk.util.PayNextStepRouter;
import com.talrinor.payment.jdpaysdk.util.StringUtil;
import com.talrinor.payment.jdpaysdk.util.crypto.CryptoUtil;
import com.talrinor.payment.jdpaysdk.widget.CPSecurityKeyBoard;
import com.talrinor.payment.jdpaysdk.widget.dialog.ControlInfoDialog;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CounterActivity extends CPActivity {
    private final int pageOne = 1;
    private final int pageTwo = 2;
    private final int pageThree = 3;

    /**
     * Shared state for the whole counter flow. It is assigned in onCreate from the UIData built by
     * initUIData, and it is read and changed by every callback here and by each presenter
     * constructed with it.
     */
    public CounterProcessor2 mPayData = null;
    public PayInfoFragment channelFragment = null;
    public CPSecurityKeyBoard securityKeyBoard;

    /**
     * Names the action the risk Handler runs when validation ends: the pay value calls doPay, the
     * prepare-pay value calls preparePay. Any other value, including null, makes the Handler run
     * nothing. The Handler resets it to null after one run, so it must be set before
     * runRiskValidation is called.
     */
    public String payAction = null;
    /**
     * Initial counter fragment, created in showInitialFragment and handed to next-step routing and
     * control dialogs. In small-free mode load never calls showInitialFragment, so this stays null
     * there.
     */
    private CounterFragment counterFragment;
    private ViewGroup fragmentContainer = null;
    private ViewGroup counterBackground = null;
    /**
     * Time the initial fragment was shown. handlePayChannels measures from it to keep a 300 ms
     * minimum before leaving that page. It stays 0 when the initial fragment is never shown.
     */
    private long startTime = 0;

    /**
     * Encrypted payload from the latest successful risk validation. runRiskValidation clears it at
     * the start of each round, and Handler message 1 passes it to the pending action.
     */
    private String riskData = "";
    private Message mMessage = new Message();
    /**
     * Guard that lets only the first of the success, failure or timeout messages run the action.
     * runRiskValidation sets it to true and the Handler sets it to false after the first run.
     */
    private boolean handleEnabled = true;
    /**
     * Created in load. When it reports small-free as enabled, the counter background is made
     * transparent and the certificate listener submits risk data through it instead of calling
     * continuePayFlow.
     */
    SmallFreeFlow mSmallFreeHelper;

    /**
     * A no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread for a field set while the activity is built. Message 1 runs the pending action with
     * riskData. Message 2, sent after a risk error, runs it with an empty payload. Any other code,
     * which is the 3 posted by the timeout, also runs it with an empty payload and adds a tracking
     * event.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (handleEnabled) {
                        if ("JDPAY_COUNTER_PAY".equals(payAction)) {
                            doPay(riskData);
                        } else if ("JDPAY_COUNTER_PREPAREPAY".equals(payAction)) {
                            preparePay(riskData);
                        }
                        // Clearing payAction and the guard turns later messages from the same
                        // round into no-ops. Example: a success at 2 s runs doPay with the
                        // payload, and the timeout message at 3 s then finds handleEnabled false
                        // and does nothing.
                        payAction = null;
                        handleEnabled = false;
                    }
                    break;
                case 2:
                    if (handleEnabled) {
                        if ("JDPAY_COUNTER_PAY".equals(payAction)) {
                            doPay("");
                        } else if ("JDPAY_COUNTER_PREPAREPAY".equals(payAction)) {
                            preparePay("");
                        }
                        payAction = null;
                        handleEnabled = false;

                    }
                    break;
                default:
                    if (handleEnabled) {
                        if ("JDPAY_COUNTER_PAY".equals(payAction)) {
                            doPay("");
                        } else if ("JDPAY_COUNTER_PREPAREPAY".equals(payAction)) {
                            preparePay("");
                        }
                        payAction = null;
                        handleEnabled = false;

                        // Only the timeout path records this event, and only when it was the
                        // message that actually ran the action.
                        AutoBurier.onEvent("1052");
                    }
                    break;

            }
        }

    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SmallFreeFlow.getActivities().add(0, this);

        // The cast relies on mUIData being the CounterProcessor2 returned by initUIData below.
        mPayData = (CounterProcessor2) mUIData;

        // Must run before load, because every entry flow reads mPayData.counterProcessor.
        readPayProcessor();

        setContentView(R.layout.jdpay_counter_activity);
        fragmentContainer = (ViewGroup) findViewById(R.id.jdpay_fragment_container);
        counterBackground = (LinearLayout) findViewById(R.id.layout_counter_bg);
        securityKeyBoard = (CPSecurityKeyBoard) findViewById(R.id.security_keyboard);
        if (securityKeyBoard != null) {
            // The keyboard is bound only when the layout contains it. Other code reaching
            // securityKeyBoard must handle null.
            securityKeyBoard.bindActivity(this);
        }

        // A non-null bundle means the activity is being recreated, so load is not called again and
        // no entry flow restarts from here.
        if (savedInstanceState == null) {
            load();
        }

    }

    @Override
    protected UIData initUIData() {
        return new CounterProcessor2();
    }

    @Override
    protected void load() {
        super.load();
        mSmallFreeHelper = new SmallFreeFlow(this, mPayData);
        if (mSmallFreeHelper.isSmallFreeEnabled()) {
            // mutate() gives this view its own drawable state, so alpha 0 does not change other
            // views that share the same background resource.
            counterBackground.getBackground().mutate().setAlpha(0);
        } else {
            showInitialFragment();
        }
        certificateModel = new CertificateModel(this.getApplicationContext());
        certificateModel.setOnUpdateCertificateFinishListener(certificateFinishListener);
        certificateModel.updateCertificateModel();
    }

    /**
     * Serializes the result to JSON and puts it under the "jdpay_Result" extra. finishWithResult
     * uses it for both the query-mode and the normal result code.
     */
    private Intent buildResultIntent(CPPayResultInfo resultInfo) {
        String result = JsonUtil.objectToJson(resultInfo, CPPayResultInfo.class);
        Intent i = new Intent();
        i.putExtra("jdpay_Result", result);
        return i;
    }

    /**
     * Shows the short-password setup page, and its presenter gets the biz token key from the
     * pay-set info. startFragment pushes it on top of the current page rather than replacing the
     * stack.
     */
    private void startBizTokenFragment(PaySetInfo cpPayFreeSetInfo) {
        SetShortPwdFragment f = SetShortPwdFragment.newInstance(mPayData.getPayConfig().getSetupData());
        new SetShortPwdPresenter(f, cpPayFreeSetInfo.getBizTokenKey(), mPayData);
        startFragment(f);
    }

    /**
     * Stores the response and marks success before the check, so mPayData already reports success
     * even when AuthResultModel.check fails and no page is shown.
     */
    private void startAuthPage(NextStepData mRespone) {
        mPayData.payResponse = mRespone;
        mPayData.payStatus = "JDP_PAY_SUCCESS";
        if (AuthResultModel.check(mPayData)) {
            AuthResultModel params = AuthResultModel.create(mPayData);
            AuthResultFragment f = AuthResultFragment.newInstance();
            new AuthResultPresenter(f, params);
            startFirstFragment(f);
        }
    }

    /**
     * Keeps at least 300 ms between showing the initial fragment and leaving it. Example: a reply
     * at 120 ms after startTime gives animTime 180, so handling is posted 180 ms later. A reply at
     * 400 ms gives -100, so it runs at once. With startTime 0 the difference is far below zero, so
     * handling is immediate.
     */
    public void handlePayChannels(final OrderPayInfo payInfo) {
        long animTime = 300L - (System.currentTimeMillis() - startTime);
        if (animTime > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleDefaultChannel(payInfo);
                }
            }, animTime);
        } else {
            handleDefaultChannel(payInfo);
        }
    }

    /**
     * Decides what to do with the server's default channel: show the channel page, fail, show a
     * confirm page, open combined payment, run the quick query, open add-card, or pay. Back is
     * re-enabled first in every case. A null payInfo does nothing beyond that.
     */
    private void handleDefaultChannel(OrderPayInfo payInfo) {
        mPayData.canBack = true;
        if (payInfo != null) {
            // With no default channel the user must choose one, so the channel selection page
            // becomes the first fragment.
            if (payInfo.isDefaultPayChannelEmpty()) {
                channelFragment = PayInfoFragment.newInstance();
                PayInfoParam params = PayInfoParam.createPayInfo(payInfo, mPayData.getPayChannelInfo());
                new PayPresenter(channelFragment, mPayData, params);
                startFirstFragment(channelFragment);
            } else {
                ControlItem item = payInfo.getDefaultChannel();
                // The default-channel flag was not empty but no channel came back, so the flow
                // ends as a failure.
                if (item == null) {
                    mPayData.payStatus = "JDP_PAY_FAIL";
                    finishWithResult(null, null);
                } else if (item.needConfirm) {
                    channelFragment = PayInfoFragment.newInstance();
                    PayInfoParam params = PayInfoParam.createPayInfo(payInfo, mPayData.getPayChannelInfo());
                    new PayPresenter(channelFragment, mPayData, params);
                    startFirstFragment(channelFragment);
                } else {
                    if (!StringUtil.isEmpty(item.bizMethod)) {
                        // String.contains is called on the literal path, so this matches any
                        // non-empty bizMethod that is part of "/getCombinInfo", the full path
                        // included. Combined channels load their details by channel id and stop
                        // here.
                        if (item.needCombin && "/getCombinInfo".contains(item.bizMethod)) {
                            queryCombinInfo(item.id);
                            return;
                        }
                    }
                    if (!StringUtil.isEmpty(item.bizMethod)) {
                        if ("/btQuickQuery".equals(item.bizMethod)) {
                            // Quick-query channels hand over to BtQuickPayHelper with the default
                            // channel's pay info. The query runs only when checkBtQuick returns
                            // false, and the method returns in both cases.
                            CheckParam param = mPayData.getOrderPayInfo().getDefaultChannel().getDefaultPayInfo();
                            BtQuickPayHelper helper = new BtQuickPayHelper(this, param, mPayData);
                            if (!helper.checkBtQuick()) {
                                helper.queryBtQuick();
                            }
                            return;
                        }
                    }
                    // The add-new-card channel id opens the add-card page when the model check
                    // passes. If the check fails nothing is shown, and the page stays where it is.
                    if ("JDP_ADD_NEWCARD".equals(item.id)) {
                        AddCardModel params = new AddCardModel(mPayData, getString(R.string.jdpay_counter_add_bankcard));
                        if (AddCardModel.check(params)) {
                            AddCardFragment f = AddCardFragment.newInstance();
                            new AddCardPresenter(f, mPayData, params);
                            startFirstFragment(f);
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.commendPayWay)) {
                            // A recommended small-free way switches the pay type to free-password
                            // and pays. When the channel needs a signed risk payload, the payment
                            // waits for risk validation first.
                            if ("smallfree".equals(item.commendPayWay)) {
                                mPayData.getPayConfig().setPayType(PayType.JDP_PAY_TYPE_FREE_PASSWORD);
                                payAction = "JDPAY_COUNTER_PAY";
                                if (item.needTdSigned) {
                                    runRiskValidation("TDSDK_TYPE_NOTHING_PAYWAY");
                                } else {
                                    doPay("");
                                }
                                return;
                            }
                            // Channels that need a password or card-info check get the check page,
                            // with the business type copied into their pay param, instead of being
                            // paid now.
                            if (item.isNeedCheckPwd() || item.needCheckBankCardInfo()) {
                                CheckParam info = item.getDefaultPayInfo();
                                if (mPayData != null && !StringUtil.isEmpty(mPayData.getBusinessType())) {
                                    info.setBusinessTypeToPayParam(mPayData.getBusinessType());
                                }
                                showPayPage(info, false);
                                return;
                            }
                        }

                        // Default case: pay with the default channel. With needTdSigned the
                        // Handler calls doPay after risk validation; otherwise doPay runs now
                        // without a payload.
                        payAction = "JDPAY_COUNTER_PAY";
                        if (item.needTdSigned) {
                            runRiskValidation("TDSDK_TYPE_NOTHING_PAYWAY");
                        } else {
                            doPay("");
                        }
                    }
                }
            }
        }
    }

    /**
     * Pays with the default channel's default pay info and then dispatches the server reply. It
     * returns silently when pay data, order info or the default channel is missing. The risk
     * payload, pay-way tag and business type are set on info before the call, and the callbacks
     * keep using that same info.
     */
    private void doPay(final String tdsignedData) {
        if (null == mPayData || null == mPayData.getOrderPayInfo() ||
                null == mPayData.getOrderPayInfo().getDefaultChannel()) {
            return;
        }
        final CheckParam info = mPayData.getOrderPayInfo().getDefaultChannel().getDefaultPayInfo();
        // An empty payload is stored as null, not as an empty string.
        if (!TextUtils.isEmpty(tdsignedData)) {
            info.tdSignedData = tdsignedData;
        } else {
            info.tdSignedData = null;
        }

        // Small-free channels are tagged "freepassword". onSuccess checks the same tag to pick the
        // small-free result page.
        if (mPayData != null && mPayData.getOrderPayInfo() != null && mPayData.getOrderPayInfo().getDefaultChannel() != null && mPayData.getOrderPayInfo()
                .getDefaultChannel()
                .isSmallFree())
        {
            info.payWayType = "freepassword";
        } else {
            info.payWayType = null;
        }

        info.setBusinessTypeToPayParam(mPayData.getBusinessType());
        mPayData.counterProcessor.pay(CounterActivity.this, info, new PayCallback() {
            @Override
            public void onFailure(final int code, final String message, final String extra) {
                // A substring check on the failure message decides whether a network tracking
                // event is recorded. The toast and the finish happen for every failure.
                if (message.contains("网络")) {
                    AutoBurier.onEvent("0630");
                }
                ToastUtil2.makeText(message).show();
                // When extra is non-empty, finishWithResult reports a failure with extra as the
                // error code.
                finishWithResult(null, extra);
            }

            @Override
            public void onSuccess(Object result, Serializable extra) {
                // A null reply is only logged, and the current page stays.
                if (result == null) {
                    JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "server data return null");
                } else {
                    // The server asks for a password check, so the reply is kept and the check
                    // page opens with the same pay info.
                    if ("JDP_CHECKPWD".equals(((NextStepData) result).nextStep)) {
                        mPayData.payResponse = (NextStepData) result;
                        showPayPage(info, false);
                    } else if ("freepassword".equals(info.payWayType)) {
                        startFirstFragment(SmallFreeResultFragment.newInstance((NextStepData) result));
                    } else {
                        // A server toast is shown, and the reply is then handled as a normal pay
                        // result.
                        String toastMsg = ((NextStepData) result).getToastMsg();
                        if (!StringUtil.isEmpty(toastMsg)) {
                            ToastUtil2.makeText(toastMsg).show();
                            handlePayResult((NextStepData) result);
                        } else {
                            // In channel-selection mode the next step goes through
                            // PayNextStepRouter. The request carries the reply as data, the
                            // serialized extra on pay data, and no back-stack entry.
                            if (mPayData.selectPayChannel) {
                                mPayData.payResponse = (NextStepData) result;
                                if (extra != null) {
                                    mPayData.nextStepExtra = extra.toString();
                                }
                                NextStepRequest request = new NextStepRequest();
                                request.setContext(CounterActivity.this);
                                request.setPayData(mPayData);
                                request.setErrorMessage("");
                                request.setNextStep(mPayData.getPayResponse().nextStep);
                                request.setAddBackStack(false);
                                request.setData((NextStepData) result);
                                request.setFragment(counterFragment);
                                PayNextStepRouter.routeNextStep(request, info);
                            } else {
                                handlePayResult((NextStepData) result);
                            }
                        }
                    }
                }
            }

            @Override
            public void onVerifyFailure(final String message, final String errorCode, Object object) {
                // Only a ControlInfo with a non-empty control list gets the control dialog. Its
                // button hands the choice back to ControlInfo with the counter fragment, pay data
                // and current pay info. Every other verify failure shows a toast and finishes the
                // flow.
                if (null != object && object instanceof ControlInfo && !

                        ListUtil.isEmpty(((ControlInfo) object).controlList)) {
                    AutoBurier.onEvent(((ControlInfo) object).errorCode);

                    final ControlInfo resultParam = (ControlInfo) object;
                    final ControlInfoDialog errorDialogHelper =
                            new ControlInfoDialog(CounterActivity.this);
                    errorDialogHelper.setErrorDialogListener(new ControlInfoDialog.ErrorDialogListener() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onButtonClick(CheckErrorInfo errorInfo) {
                            resultParam.onButtonClick(counterFragment, errorInfo, mPayData, info);
                        }
                    });
                    showControlError(message, (ControlInfo) object, errorDialogHelper);
                } else {
                    ToastUtil2.makeText(message).show();
                    finishWithResult(null, null);
                }
            }

            @Override
            public void onNeedConfirm(Object result, Serializable extra) {
                // A confirm step turns off the pay config's check flag and builds a counter pay
                // page from pay data, pay info and the reply. The page has no back button and is
                // shown as a first fragment.
                if (null != result && result instanceof NextStepData) {
                    final NextStepData mNextData = (NextStepData) result;
                    mPayData.nextStepExtra = extra != null ? extra.toString() : "";
                    mPayData.getPayConfig().setNeedCheck(false);
                    CounterPayFragment fragment = CounterPayFragment.newInstance();
                    CounterFragmentFactory factory = CounterFragmentFactory.create(
                            mPayData,
                            info,
                            mNextData
                    );
                    factory.setShowBack(false);
                    new CounterPayPresenter(fragment, mPayData, factory);
                    showFragment(fragment, true);

                }
            }

            @Override
            public boolean onStart() {
                // Returning true lets the request go ahead. Back stays blocked until onFinish sets
                // canBack again.
                mPayData.canBack = false;
                return true;
            }

            @Override
            public void onFinish() {
                mPayData.canBack = true;
            }
        });
    }

    /**
     * Starts one entry flow, picked by static JDPay flags in this order, and clears the flag it
     * used so a later call does not repeat it. If several flags are set only the first runs, and
     * the others stay set. With no flag set, prepare-pay waits for risk validation.
     */
    private void continuePayFlow() {
        if (JDPay.isFrontPayChannel) {
            loadPayOptions();
            JDPay.isFrontPayChannel = false;
            return;
        }
        if (JDPay.isTwoDimentionPay) {
            twoDimensionPay();
            JDPay.isTwoDimentionPay = false;
            return;
        }
        if (JDPay.isOpenPay) {
            visitOpenPayControl();
            JDPay.isOpenPay = false;
            return;
        }
        if (JDPay.isAccess) {
            accessPay();
            JDPay.isAccess = false;
            return;
        }
        payAction = "JDPAY_COUNTER_PREPAREPAY";
        runRiskValidation("TDSDK_TYPE_PAYVERIFY_QUERY");
    }

    /**
     * Queries the order's pay channels. It fails the flow when there is no processor or no order
     * param. Before the call it makes the shared server URL end in "external/" in
     * channel-selection mode and removes that ending otherwise, reloading the protocol after each
     * change.
     */
    void preparePay(final String tdsignedData) {
        if (mPayData != null && mPayData.counterProcessor != null) {
            final CPOrderPayParam payParams = mPayData.counterProcessor.getCPOrderPayParam();
            if (payParams == null) {
                mPayData.payStatus = "JDP_PAY_FAIL";
                finishWithResult(null, null);
            } else {
                if (!TextUtils.isEmpty(tdsignedData)) {
                    payParams.tdSignedData = tdsignedData;
                } else {
                    payParams.tdSignedData = null;
                }

                // The contains check stops the ending from being added twice when preparePay runs
                // again in the same mode.
                if (mPayData.selectPayChannel && !AccountInfoCache.serverUrl.contains("external")) {
                    AccountInfoCache.serverUrl += "external/";
                    CounterProtocol.getInstance().reload();
                }

                // Strip the trailing "external/" again when leaving the channel-selection mode.
                if (!mPayData.selectPayChannel && AccountInfoCache.serverUrl.contains("external")) {
                    // The cut drops the last nine characters, the length of "external/". Example:
                    // a 30-character URL ending in that text becomes its first 21 characters.
                    AccountInfoCache.serverUrl =
                            AccountInfoCache.serverUrl.substring(0, AccountInfoCache.serverUrl.length() - "external/".length());
                    CounterProtocol.getInstance().reload();
                }
                mPayData.counterProcessor.preparePay(CounterActivity.this, payParams, new PayCallback() {
                    @Override
                    public void onFailure(final int code, final String message, final String extra) {
                        super.onFailure(code, message, extra);
                        AutoBurier.onEvent("0013");
                        mPayData.payStatus = "JDP_PAY_FAIL";
                        finishWithResult(null, extra);
                    }

                    @Override
                    public void onSuccess(Object result, Serializable extra) {
                        mPayData.canBack = true;
                        // A reply with no channels is passed to onError(1, "") instead of
                        // finishing the flow here.
                        if (result != null && !ListUtil.isEmpty(((OrderPayInfo) result).payChannelList)) {
                            final OrderPayInfo mOrderPayInfo = (OrderPayInfo) result;
                            handlePayChannelResponse(mOrderPayInfo);
                        } else {
                            onError(1, "");
                        }
                    }

                    @Override
                    public void onVerifyFailure(String message, String extra, Object object) {
                        super.onVerifyFailure(message, extra, object);
                        AutoBurier.onEvent("0013");
                        mPayData.payStatus = "JDP_PAY_FAIL";
                        finishWithResult(null, extra);
                    }

                    @Override
                    public boolean onStart() {
                        // Without a network the flow ends right away, and returning false stops
                        // the request.
                        if (!checkNetWork()) {
                            finishWithResult(null, null);
                            return false;
                        } else {
                            mPayData.canBack = false;
                            return true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears any progress shown for the request and allows back again,
                        // whatever the outcome.
                        dismissProgress();
                        mPayData.canBack = true;
                    }
                });
            }
        } else {
            if (mPayData != null) {
                mPayData.payStatus = "JDP_PAY_FAIL";
            }
            finishWithResult(null, null);
        }
    }

    /**
     * Copies account and order details into the static AccountInfoCache and the tracking
     * constants. The tracking identifier is the order number followed by the current epoch
     * milliseconds: order "A1" at 1000 gives "A11000". orderSrc comes from the bizParam JSON and
     * is empty when bizParam is null, is not JSON, or lacks that key.
     */
    private void saveOrderInfo(OrderPayInfo orderPayInfo) {
        AccountInfoCache.setAccountInfo(orderPayInfo.accountInfo);
        if (orderPayInfo.orderDisInfo != null) {
            AccountInfoCache.setPin(orderPayInfo.orderDisInfo.pin);
            AccountInfoCache.setOrderNum(orderPayInfo.orderDisInfo.orderNum);
            AccountInfoCache.setAppId(mPayData.counterProcessor.getCPOrderPayParam().appId);
            BuryConstants.INDENFIER = orderPayInfo.orderDisInfo.orderNum + new Date().getTime();
            if (mPayData.counterProcessor.getCPOrderPayParam().bizParam != null) {
                try {
                    BuryConstants.orderSrc = new JSONObject(mPayData.counterProcessor.getCPOrderPayParam().bizParam).getString("orderSrc");
                } catch (JSONException e) {
                    BuryConstants.orderSrc = "";
                }
            } else {
                BuryConstants.orderSrc = "";
            }
            try {
                // Errors while updating tracking account info are caught and dropped, so the event
                // below and the rest of the flow still run.
                AutoBurier.updateAccountInfo();
            } catch (Exception e) {
            }
            AutoBurier.onEvent("0010");
        }
    }

    /**
     * Stores the order info and a PayResultWrapper built from it, caches account data, then
     * handles the channels. Order info must be set first, because doPay and the quick-query branch
     * read it from mPayData. An order without channels is ignored.
     */
    public void handlePayChannelResponse(OrderPayInfo orderPayInfo) {
        if (orderPayInfo != null && !ListUtil.isEmpty(orderPayInfo.payChannelList)) {
            mPayData.setOrderPayInfo(orderPayInfo);
            PayResultWrapper wrapMapFlow = new PayResultWrapper(orderPayInfo);
            mPayData.setPayResultWrapper(wrapMapFlow);
            saveOrderInfo(orderPayInfo);
            handlePayChannels(orderPayInfo);
        }
    }

    /**
     * Loads combined-payment details for a channel and opens the combination page on success. A
     * null channel id does nothing. onSuccess forwards to onChannelInfo, and onFailure goes
     * through onVerifyFailure, so a failure shows a toast and leaves the current page.
     */
    private void queryCombinInfo(String channelId) {
        if (channelId != null) {
            new CounterPayClient(this).queryChannelInfo(mPayData.getCombinParam(), channelId, new ResultHandler() {

                protected void onChannelInfo(final ChannelInfoResult response, String nextStep) {
                    dismissProgress();
                    if (null != response) {
                        // The reply is kept on pay data before the page is built, so the
                        // combination presenter and later steps can read it.
                        mPayData.combinInfo = response;
                        // Sets the shared current-page name before the combination page is pushed.
                        AccountInfoCache.currentPage = "组合支付页";
                        CombinationDataManager dataManager = CombinationDataManager.create(response);
                        CombinationPaymentFragment f = CombinationPaymentFragment.newInstance();
                        new CombinationPresenter(mPayData, dataManager, f);
                        startFragment(f);
                    }
                }

                @Override
                protected void onVerifyFailure(String errStr) {
                    dismissProgress();
                    AutoBurier.onEvent("1250");
                    ToastUtil2.makeText(errStr).show();
                }

                @Override
                protected void onFinish() {
                    dismissProgress();
                }

                @Override
                protected boolean onStart() {
                    // Shows a progress indicator, and its return value decides whether the request
                    // proceeds.
                    return showNetProgress(null);
                }

                @Override
                protected void onSuccess(Object response, String nextStep) {
                    onChannelInfo((ChannelInfoResult) response, nextStep);
                }

                @Override
                protected void onFailure(int code, String errStr) {
                    AutoBurier.onEvent("1250");
                    onVerifyFailure(errStr);
                }
            });
        }
    }

    /**
     * Front pay-channel entry. It fetches card info using the order's app id, pay param and top
     * channel id, decrypts the card holder name, and shows the pay-option page as the first
     * fragment. Each failure marks the status as failed and calls finish() rather than
     * finishWithResult, so no result intent is set on these paths.
     */
    private void loadPayOptions() {
        if (mPayData.counterProcessor == null || mPayData.counterProcessor.getCPOrderPayParam() == null) {
            mPayData.payStatus = "JDP_PAY_FAIL";
            finish();
            return;
        }

        final CPOrderPayParam payParams = mPayData.counterProcessor.getCPOrderPayParam();

        final CardInfoRequest request = new CardInfoRequest();
        request.appId = payParams.appId;
        request.selectParam = payParams.payParam;
        request.topChannelId = payParams.topChannelId;

        new CounterPayClient(this).fetchCardInfo(request, new ResultHandler() {

            @Override
            protected void onFailure(int code, String message) {
                super.onFailure(code, message);
                AutoBurier.onEvent("1053");
                mPayData.payStatus = "JDP_PAY_FAIL";
                finish();
            }

            protected void onCardInfo(CardInfoResult response, String nextStep) {
                // Calls the base onSuccess itself, because the overridden onSuccess below only
                // forwards here.
                super.onSuccess(response, nextStep);
                mPayData.canBack = true;
                // The full name arrives encrypted and is decrypted in place with a fixed key
                // string before the reply is stored.
                if (response.certInfo != null && response.certInfo.fullName != null) {
                    response.certInfo.fullName = CryptoUtil
                            .decrypt(response.certInfo.fullName, "CERT_NAME_KEY_PLACEHOLDER");
                }
                mPayData.cardInfoResult = response;
                PayOptionParams params = new PayOptionParams(response.payChannelList, "",
                        getString(R.string.counter_payoption_title));
                // The pay-option page opens only when the params pass their check. Otherwise back
                // is enabled but no page is added.
                if (PayOptionParams.check(params)) {
                    PayOptionFragment f = PayOptionFragment.newInstance();
                    new PayOptionPresenter(f, mPayData, params);
                    startFirstFragment(f);
                }
            }

            @Override
            protected void onSuccess(Object response, String nextStep) {
                onCardInfo((CardInfoResult) response, nextStep);
            }

            @Override
            public boolean onStart() {
                if (!checkNetWork()) {
                    mPayData.payStatus = "JDP_PAY_FAIL";
                    finish();
                    return false;
                }
                mPayData.canBack = false;
                return true;
            }

            @Override
            protected void onVerifyFailure(String errStr) {
                super.onVerifyFailure(errStr);
                mPayData.canBack = true;
                AutoBurier.onEvent("1053");
                mPayData.payStatus = "JDP_PAY_FAIL";
                finish();
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    /**
     * The processor travels as a Serializable extra. A missing extra leaves counterProcessor null,
     * and the entry flows check for that.
     */
    private void readPayProcessor() {
        final Intent i = getIntent();
        mPayData.counterProcessor = (CounterProcessor) i.getSerializableExtra("jdpay_Processer");
    }

    /**
     * Runs only when the reply has pay-set info, and opens one setup page in this order: guide,
     * pc-password check, password setup, then small-free authorization. Any other combination
     * opens nothing.
     */
    private void handlePaySetInfo() {
        if (mPayData != null && mPayData.payResponse != null && mPayData.payResponse.displayData != null && mPayData.payResponse.displayData
                .getPaySetInfo() != null) {
            final PaySetInfo cpPayFreeSetInfo = mPayData.payResponse.displayData.getPaySetInfo();
            if (cpPayFreeSetInfo.isNeedGuide()) {
                PayGuideFragment f =
                        PayGuideFragment.newInstance(mPayData.getPayConfig().getSetupData());
                new PayGuidePresenter(
                        f,
                        cpPayFreeSetInfo,
                        mPayData);
                startFragment(f);
            } else if (cpPayFreeSetInfo.getNeedCheckType() != null && "pcPwd"
                    .equals(cpPayFreeSetInfo.getNeedCheckType())) {

                startFragment(new CheckPwdFragment());
            } else if ("pwd".equals(cpPayFreeSetInfo.getSetType())) {
                startBizTokenFragment(cpPayFreeSetInfo);
            } else if ("smallfree".equals(cpPayFreeSetInfo.getSetType())) {
                startSmallFreeAuth();
            }
        }
    }

    /**
     * Uses a new SmallFreeFlow built from the current pay data, not mSmallFreeHelper.
     */
    private void startSmallFreeAuth() {
        new SmallFreeFlow(this, mPayData).startSmallFreeFlow();
    }

    /**
     * Stores the reply and sets the status to success, then picks a result screen in order:
     * partial success, setup step, auth page, success page (native or browser), or finish.
     * Example: fullSuccess true, no setup or auth, needSucPage true and no H5 page gives the
     * native success page.
     */
    public void handlePayResult(NextStepData mRespone) {
        mPayData.payResponse = mRespone;
        mPayData.payStatus = "JDP_PAY_SUCCESS";
        // A null reply is only logged, and the status stays success.
        if (mPayData.payResponse == null) {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "mPayData.mPayResponse is null");
        }
        else if (!mRespone.fullSuccess) {
            // Partial success replaces the status and shows its page as the first fragment, using
            // the reply's partial-success data.
            mPayData.payStatus = "JDP_PAY_PARTIAL_SUCCESS";
            PartSuccessFragment partFragment = PartSuccessFragment.newInstance();
            new PartSuccessPresenter(partFragment, mPayData,
                    mRespone.getPartSuccessData());
            startFirstFragment(partFragment);
        } else if (mRespone.displayData != null && mRespone.displayData.isNeedSet()) {
            handlePaySetInfo();
        } else if (mRespone != null && mRespone.displayData != null && mRespone.displayData.isAuthResult()
                && mRespone.displayData.isNeedAuthPage()) {
            startAuthPage(mRespone);
        } else if (mRespone.displayData == null) {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "result.displayData is null");
        } else if (mRespone.displayData.isNeedSucPage()) {
            // The browser success page opens for a result with request code 111. The close flag,
            // data type and page data go as extras.
            if (mRespone.displayData.isH5SucPage()) {
                Intent intent = new Intent();
                intent.putExtra("closeSDK", "close");
                intent.putExtra("type", mRespone.displayData.getH5DataType());
                intent.putExtra("url", mRespone.displayData.getH5PageData());
                intent.setClass(this, BrowserActivity.class);
                startActivityForResult(intent, 111);
            } else {
                PaySuccessModel params = PaySuccessModel.create(mPayData.payResponse.displayData, mPayData);
                PaySuccessFragment sucFragment = PaySuccessFragment.newInstance();
                new PaySuccessPresenter(sucFragment, params);
                startFragment(sucFragment);
            }
        } else {
            // No result page is needed, so the flow ends with the success status set above.
            finishWithResult(null, null);
        }
    }

    /**
     * Open-pay entry. It sends the merchant's open-pay params, then copies the pay param and app
     * id from the reply into the order param and continues by next step. A login step is routed
     * through PayNextStepRouter. Other steps may set channel-selection mode, and prepare-pay then
     * waits for risk validation, using the reply's payConfig as the risk type when present.
     */
    private void visitOpenPayControl() {
        if (mPayData.counterProcessor == null || mPayData.counterProcessor.getJDPOpenPayParam() ==
                null) {
            finishWithResult(null, null);
            return;
        }
        final JDPOpenPayParam params = mPayData.counterProcessor.getJDPOpenPayParam();
        // The merchant id is recorded for tracking before the request is sent.
        BuryConstants.MERCHATID = params.merchant;
        final PayWayListRequest request = new PayWayListRequest(params);

        mPayData.counterProcessor.visitControl(this, request, new PayCallback() {
            @Override
            public void onFailure(final int code, final String message, final String extra) {
                super.onFailure(code, message, extra);
                mPayData.payStatus = "JDP_PAY_FAIL";
                finishWithResult(null, extra);
            }

            @Override
            public boolean onStart() {
                if (!checkNetWork()) {
                    finishWithResult(null, null);
                    return false;
                }
                mPayData.canBack = false;
                return true;
            }

            @Override
            public void onVerifyFailure(final String message, final String errorCode, Object object) {
                super.onErrorMessage(message);
                ToastUtil2.makeText(message).show();
                mPayData.payStatus = "JDP_PAY_FAIL";
                finishWithResult(null, errorCode);
            }

            @Override
            public void onFinish() {
                mPayData.canBack = true;
            }

            @Override
            public void onSuccess(Object result, Serializable extra) {
                super.onSuccess(result, extra);
                if (mPayData != null) {
                    // The reply is stored before the null check below, so a null reply also
                    // replaces the stored QR-code result with null.
                    mPayData.qrCodeResult = (QRCodeResult) result;
                }
                if (result != null && ((QRCodeResult) result).nextStep != null) {
                    mPayData.counterProcessor.getCPOrderPayParam().payParam = ((QRCodeResult) result).payParam;
                    mPayData.counterProcessor.getCPOrderPayParam().appId = ((QRCodeResult) result).appId;
                    if ("TOLOGINPAGE".equals(((QRCodeResult) result).nextStep)) {
                        NextStepRequest request = new NextStepRequest();
                        request.setContext(CounterActivity.this);
                        request.setPayData(mPayData);
                        request.setErrorMessage("");
                        request.setNextStep(((QRCodeResult) result).nextStep);
                        request.setAddBackStack(false);
                        request.setData(null);
                        request.setFragment(counterFragment);
                        PayNextStepRouter
                                .routeNextStep(request, CheckParam.getPayInfoWithDefaultPayChannel(mPayData));
                    } else {
                        // A next step other than these two leaves selectPayChannel as it was.
                        if ("TOPAYINDEX".equals(((QRCodeResult) result).nextStep)) {
                            mPayData.selectPayChannel = false;
                        }
                        if ("TOSELECTPAYCHANNEL".equals(((QRCodeResult) result).nextStep)) {
                            mPayData.selectPayChannel = true;
                        }
                        if (((QRCodeResult) result).payConfig == null) {
                            payAction = "JDPAY_COUNTER_PREPAREPAY";
                            runRiskValidation("TDSDK_TYPE_PAYVERIFY_QUERY");
                        } else {
                            payAction = "JDPAY_COUNTER_PREPAREPAY";
                            runRiskValidation(((QRCodeResult) result).payConfig);
                        }
                    }
                } else {
                    mPayData.payStatus = "JDP_PAY_FAIL";
                    finishWithResult(null, null);
                }

            }

        });

    }

    /**
     * Access entry. It works like visitOpenPayControl, but builds the request field by field from
     * AccessParam, and the login route gets an empty CheckParam. A missing processor or param
     * calls finish() with no result intent.
     */
    private void accessPay() {

        if (mPayData.counterProcessor == null || mPayData.counterProcessor.getmAccessParam() == null) {
            finish();
            return;
        }
        final AccessParam params = mPayData.counterProcessor.getmAccessParam();
        BuryConstants.MERCHATID = params.getMerchant();
        final AccessRequest request = new AccessRequest();

        request.setOrderId(params.getOrderId());
        request.setMerchant(params.getMerchant());
        request.setSessionKey(params.getSessionKey());
        request.setSource(params.getSource());
        request.setSignData(params.getSignData());

        mPayData.counterProcessor.access(this, request, new PayCallback() {

            @Override
            public void onFailure(final int code, final String message, final String extra) {
                super.onFailure(code, message, extra);
                mPayData.payStatus = "JDP_PAY_FAIL";
                finishWithResult(null, extra);
            }

            @Override
            public boolean onStart() {
                if (!checkNetWork()) {
                    finish();
                    return false;
                }
                mPayData.canBack = false;
                return true;
            }

            @Override
            public void onVerifyFailure(final String message, final String errorCode, Object object) {
                super.onErrorMessage(message);
                mPayData.payStatus = "JDP_PAY_FAIL";
                finishWithResult(null, errorCode);
            }

            @Override
            public void onFinish() {
                mPayData.canBack = true;
            }

            @Override
            public void onSuccess(Object result, Serializable extra) {
                super.onSuccess(result, extra);
                if (mPayData != null) {
                    // Kept on pay data before the checks below, so later steps can read the access
                    // reply.
                    mPayData.accessResult = (AccessResult) result;
                }
                if (result != null && ((AccessResult) result).getNextStep() != null) {
                    mPayData.counterProcessor.getCPOrderPayParam().payParam = ((AccessResult) result).getPayParam();
                    mPayData.counterProcessor.getCPOrderPayParam().appId = ((AccessResult) result).getAppId();
                    // A login step is routed with no data and no back-stack entry. The order param
                    // has already been updated from the reply.
                    if ("TOLOGINPAGE".equals(((AccessResult) result).getNextStep())) {
                        NextStepRequest request = new NextStepRequest();
                        request.setContext(CounterActivity.this);
                        request.setPayData(mPayData);
                        request.setErrorMessage("");
                        request.setNextStep(((AccessResult) result).getNextStep());
                        request.setAddBackStack(false);
                        request.setData(null);
                        request.setFragment(counterFragment);
                        PayNextStepRouter.routeNextStep(request, new CheckParam());
                    } else {
                        if ("TOPAYINDEX".equals(((AccessResult) result).getNextStep())) {
                            mPayData.selectPayChannel = false;
                        }
                        if ("TOSELECTPAYCHANNEL".equals(((AccessResult) result).getNextStep())) {
                            mPayData.selectPayChannel = true;
                        }
                        if (((AccessResult) result).getPayConfig() == null) {
                            payAction = "JDPAY_COUNTER_PREPAREPAY";
                            runRiskValidation("TDSDK_TYPE_PAYVERIFY_QUERY");
                        } else {
                            payAction = "JDPAY_COUNTER_PREPAREPAY";
                            runRiskValidation(((AccessResult) result).getPayConfig());
                        }
                    }
                } else {
                    mPayData.payStatus = "JDP_PAY_FAIL";
                    finishWithResult(null, null);
                }

            }

        });

    }

    /**
     * Calls prepareNextPage on pay data before every page switch. The fragment becomes the first
     * fragment when the stack is empty or the caller asks for it; otherwise it is pushed.
     */
    public void showFragment(CounterPayFragment fragment, boolean firstFragment) {

        if (mPayData != null) {
            mPayData.prepareNextPage();
        }

        if (isFragmentEntryCountZero()) {
            startFirstFragment(fragment);
        } else if (firstFragment) {
            startFirstFragment(fragment);
        } else {
            startFragment(fragment);
        }
    }

    /**
     * Records startTime for the 300 ms minimum in handlePayChannels, then shows the counter
     * fragment with no animation.
     */
    public void showInitialFragment() {
        startTime = System.currentTimeMillis();
        counterFragment = new CounterFragment();
        startFirstFragmentWithoutAnimation(counterFragment);
    }

    /**
     * Opens the TdSign page when pay data, processor, channel info and the param's channel all
     * exist and the provider accepts the data. Missing inputs show an error toast and nothing
     * else. Placement matches showFragment: first fragment on an empty stack or on request,
     * otherwise pushed.
     */
    public void showChannelPage(CheckParam payParams, boolean isFirstFragment) {
        if (mPayData == null || mPayData.counterProcessor == null || mPayData.getPayChannelInfo() == null || payParams.getPayChannel() == null) {
            ToastUtil2.makeText("参数错误").show();
            return;
        }
        PayInfoProvider provider = new PayInfoProvider();
        TdSignFragment f = new TdSignFragment();
        if (provider.initData(mPayData, payParams)) {
            new TdSignPresenter(f, mPayData, provider);
            if (isFragmentEntryCountZero()) {
                startFirstFragment(f);
            } else if (isFirstFragment) {
                startFirstFragment(f);
            } else {
                startFragment(f);
            }
        }
    }

    /**
     * Resets the chosen pay way, then shows the password check page if the state fills from the
     * processor. Placement: first fragment when asked; otherwise pushed when the back stack has
     * entries or isSpecifiedFragment is true; otherwise first fragment.
     */
    public void showPayPage(CheckParam payParams, boolean isFirstFragment) {
        mPayData.getPayConfig().resetPayWay();
        PayCheckPasswordFragment f = new PayCheckPasswordFragment();
        PayCheckState state = new PayCheckState();
        if (state.fillFromProcessor(mPayData, payParams)) {
            new PayCheckPresenter(f, state, mPayData);
            if (isFirstFragment) {
                startFirstFragment(f);
            } else
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    startFragment(f);
                } else if (isSpecifiedFragment()) {
                    startFragment(f);
                } else {
                    startFirstFragment(f);
                }

        }
    }

    /**
     * Uses the dialog only when both the control info and the helper exist; otherwise it falls
     * back to a toast of the message.
     */
    public void showControlError(String message, ControlInfo mPayControl,
                                 ControlInfoDialog dialogHelper) {
        if (null != mPayControl && null != dialogHelper) {
            dialogHelper.showDialog(mPayControl);
        } else {
            ToastUtil2.makeText(message).show();
        }
    }

    /**
     * Clears pay data, then queries pay verification again through CounterPayFlow with 0 and the
     * given refresh flag.
     */
    public void refreshPayData(boolean refresh) {
        resetPayState();
        new CounterPayFlow(this, mPayData, 0, refresh).queryPayVerify();
    }

    /**
     * Exceptions from reset are logged and not rethrown, so callers always go on.
     */
    public void resetPayState() {
        try {
            if (mPayData != null) {
                mPayData.reset();
            }
        } catch (Exception e) {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "don't known add catch");
        }
    }

    /**
     * Queries payment result info for the chosen channel, using its id, token and extra info plus
     * the order's app id and pay param. It then shows the update-card page. The card-checking flag
     * is set before the input checks, and missing inputs return with nothing else done.
     */
    public void updateBankCard(final CheckParam payParams, final boolean isFirstFragment) {

        mPayData.setCheckingCard(true);
        if (mPayData == null || mPayData.counterProcessor == null || mPayData.getPayChannelInfo() == null || payParams.getPayChannel() == null) {
            return;
        }

        final String id = payParams.payChannel.id;
        final String payParamText = mPayData.counterProcessor.getCPOrderPayParam().payParam;
        final String appId = mPayData.counterProcessor.getCPOrderPayParam().appId;
        final String token = payParams.payChannel.token;

        final ExtraInfo info = payParams.extraInfo;
        new CounterPayClient(this)
                .queryPaymentResult(id, appId, payParamText, token, info, new ResultHandler() {

                            protected void onPayInfo(PayResultInfo response, String nextStep) {
                                super.onSuccess(response, nextStep);
                                // A reply without bank card info or a token ends the flow as a
                                // failure and records a tracking event.
                                if (mPayData == null ||
                                        payParams == null || response == null || response.bankCardInfo == null ||
                                        TextUtils.isEmpty(response.token)) {
                                    AutoBurier.onEvent("1230");
                                    JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "CPCardBinInfo is null");
                                    if (mPayData != null) {
                                        mPayData.payStatus = "JDP_PAY_FAIL";
                                    }
                                    finishWithResult(null, null);
                                    return;
                                }
                                if (response != null && response.bankCardInfo != null
                                        && response.bankCardInfo.certInfo != null
                                        && !TextUtils.isEmpty(response.bankCardInfo.certInfo.fullName)) {
                                    response.bankCardInfo.certInfo.fullName = CryptoUtil
                                            .decrypt(response.bankCardInfo.certInfo.fullName,
                                                    "CERT_NAME_KEY_PLACEHOLDER");
                                }
                                // Stores the channel id, card token and full reply on pay data and
                                // attaches the card info to the caller's param, which the update
                                // page then gets through its model.
                                mPayData.bankCardChannelId = payParams.getPayChannel().id;
                                payParams.bankCardInfo = response.bankCardInfo;
                                mPayData.bankCardToken = response.token;
                                mPayData.payResultInfo = response;
                                if (response.bankCardInfo != null && response.bankCardInfo.certInfo != null) {
                                    final String buttonText = getString(R.string.finish);
                                    final String titleName =
                                            getString(R.string.counter_update_bankcardinfo);
                                    final UpdateCardModel params = new UpdateCardModel(response.bankCardInfo,
                                            response.bankCardInfo.certInfo, titleName, buttonText,
                                            payParams);
                                    // The page is placed the same way as in showFragment, and only
                                    // when the model check passes.
                                    if (UpdateCardModel.check(params)) {
                                        final UpdateCardFragment f = UpdateCardFragment.newInstance();
                                        new UpdateCardPresenter(f, mPayData, params);
                                        if (isFragmentEntryCountZero()) {
                                            startFirstFragment(f);
                                        } else if (isFirstFragment) {
                                            startFirstFragment(f);
                                        } else {
                                            startFragment(f);
                                        }
                                    }
                                }

                            }

                            @Override
                            protected void onVerifyFailure(String errStr) {
                                AutoBurier.onEvent("1230");
                                super.onVerifyFailure(errStr);
                            }

                            @Override
                            protected void onFailure(int code, String message) {
                                AutoBurier.onEvent("1230");
                                mPayData.payStatus = "JDP_PAY_FAIL";
                                finishWithResult(null, null);
                            }

                            @Override
                            protected void onSuccess(Object response, String nextStep) {

                                onPayInfo((PayResultInfo) response, nextStep);
                            }

                            @Override
                            protected boolean onStart() {
                                // When the last fragment is the counter fragment no extra progress
                                // is shown, and the request goes ahead either way.
                                if (getLastFragmentName()
                                        .contains(CounterFragment.class.getSimpleName())) {
                                    return true;
                                } else {
                                    return showNetProgress(null);
                                }
                            }

                            @Override
                            protected void onFinish() {
                                dismissProgress();
                            }
                        }

                );
    }

    /**
     * QR-code entry. It handles the reply the same way as visitOpenPayControl, using the
     * processor's QR-code param. With no pay data or processor nothing happens.
     */
    public void twoDimensionPay() {

        if (mPayData != null && mPayData.counterProcessor != null) {
            final QRCodeParam qrCodeParam = mPayData.counterProcessor.getQRCodeParam();
            mPayData.counterProcessor.twoDimensionPay(this, qrCodeParam, new PayCallback() {
                @Override
                public boolean onStart() {
                    if (!checkNetWork()) {
                        mPayData.payStatus = "JDP_PAY_FAIL";
                        finishWithResult(null, null);
                        return false;
                    }
                    mPayData.canBack = false;
                    return true;
                }

                @Override
                public void onFailure(final int code, final String message, final String extra) {
                    // Failures use the base onError and then finish with extra as the error code.
                    // onFinish does nothing, and onSuccess sets canBack again itself.
                    super.onError(code, message);
                    mPayData.payStatus = "JDP_PAY_FAIL";
                    finishWithResult(null, extra);
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(Object result, Serializable extra) {
                    mPayData.canBack = true;
                    if (mPayData != null) {
                        mPayData.qrCodeResult = (QRCodeResult) result;
                    }
                    if (result != null && ((QRCodeResult) result).nextStep != null) {
                        mPayData.counterProcessor.getCPOrderPayParam().payParam = ((QRCodeResult) result).payParam;
                        mPayData.counterProcessor.getCPOrderPayParam().appId = ((QRCodeResult) result).appId;
                        if ("TOLOGINPAGE".equals(((QRCodeResult) result).nextStep)) {
                            NextStepRequest request = new NextStepRequest();
                            request.setContext(CounterActivity.this);
                            request.setPayData(mPayData);
                            request.setErrorMessage("");
                            request.setNextStep(((QRCodeResult) result).nextStep);
                            request.setAddBackStack(false);
                            request.setData(null);
                            request.setFragment(counterFragment);
                            PayNextStepRouter.routeNextStep(request,
                                    CheckParam.getPayInfoWithDefaultPayChannel(mPayData));
                        } else {

                            if ("TOPAYINDEX".equals(((QRCodeResult) result).nextStep)) {
                                mPayData.selectPayChannel = false;
                            }
                            if ("TOSELECTPAYCHANNEL".equals(((QRCodeResult) result).nextStep)) {
                                mPayData.selectPayChannel = true;
                            }
                            if (((QRCodeResult) result).payConfig == null) {
                                payAction = "JDPAY_COUNTER_PREPAREPAY";
                                runRiskValidation("TDSDK_TYPE_PAYVERIFY_QUERY");
                            } else {
                                payAction = "JDPAY_COUNTER_PREPAREPAY";
                                runRiskValidation(((QRCodeResult) result).payConfig);
                            }
                        }
                    } else {
                        mPayData.payStatus = "JDP_PAY_FAIL";
                        finishWithResult(null, null);
                    }

                }

                @Override
                public void onVerifyFailure(final String message, final String errorCode, Object obj) {
                    super.onErrorMessage(message);
                    mPayData.payStatus = "JDP_PAY_FAIL";
                    finishWithResult(null, errorCode);
                }

            });
        }

    }

    /**
     * Opens the add-card page when the model check passes, as the first fragment or pushed as the
     * caller asks. A failed check shows nothing.
     */
    public void showAddBankCard(boolean isFirstFragment) {
        AddCardModel params = new AddCardModel(mPayData, getString(R.string.jdpay_counter_add_bankcard));
        if (AddCardModel.check(params)) {
            AddCardFragment f = AddCardFragment.newInstance();
            new AddCardPresenter(f, mPayData, params);
            if (isFirstFragment) {
                startFirstFragment(f);
            } else {
                startFragment(f);
            }

        }
    }

    /**
     * Runs when the certificate update started in load finishes, and chooses the flow. In
     * small-free mode it enables small-free on the pay config and submits risk data through the
     * helper; otherwise continuePayFlow picks an entry flow.
     */
    private OnUpdateCertificateFinishListener certificateFinishListener = new OnUpdateCertificateFinishListener() {
        @Override
        public void finish() {
            if (mSmallFreeHelper != null && mSmallFreeHelper.isSmallFreeEnabled()) {
                mPayData.getPayConfig().setSmallFreeMode(true);
                mSmallFreeHelper.submitRiskData("TDSDK_TYPE_PAYVERIFY_QUERY");
            } else {
                continuePayFlow();
            }
        }
    };

    /**
     * Created and started in load, with certificateFinishListener attached before the update
     * starts.
     */
    private CertificateModel certificateModel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1005 == resultCode && "2".equals(data.getStringExtra("TYPE"))) {
            finishWithResult(null, null);
        }
    }

    @Override
    public void onBackPressed() {
        if (null == mPayData || mPayData.canBack) {
            super.onBackPressed();
        }
    }

    /**
     * Starts one risk validation round, synchronized on the activity. Clearing pending messages
     * and re-enabling the guard drops any earlier round's timeout. The service replies through
     * getEncryptedData: code 0 stores the payload and sends 1, any other code sends 2. If starting
     * the service throws, only a tracking event and a log follow, and the timeout posted before
     * the call still runs the action with an empty payload.
     */
    public synchronized void runRiskValidation(String tdsignedStr) {
        mHandler.removeCallbacksAndMessages(null);
        riskData = "";
        handleEnabled = true;
        try {
            // Falls back to an empty risk payload if the risk SDK has not answered within three seconds.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMessage = new Message();
                    mMessage.what = 3;
                    mHandler.sendMessage(mMessage);
                }
            }, 3 * 1000);
            mJDTDRiskService.payRiskValidationWithData(CounterActivity.this, getResources()
                    .getString(R.string.app_name), "", tdsignedStr, new IEncryptCompletionBlock() {
                @Override
                public void getEncryptedData(final int resultCode, final String encryptedData) {
                    JDPaySDKLog.e(JDPaySDKLog.TD_SIGNE, "resultCode:" + resultCode);
                    if (resultCode == 0) {
                        AutoBurier.onEvent("1041");
                        // The payload is stored before the message is sent, so the Handler reads
                        // the new value when it runs the action.
                        riskData = encryptedData;
                        mMessage = new Message();
                        mMessage.what = 1;
                        mHandler.sendMessage(mMessage);
                    } else {
                        AutoBurier.onEvent("1042");
                        riskData = "";
                        mMessage = new Message();
                        mMessage.what = 2;
                        mHandler.sendMessage(mMessage);

                    }
                }

            });
        } catch (Exception e) {
            AutoBurier.onEvent("1051");
            JDPaySDKLog.e(JDPaySDKLog.TD_SIGNE, "riskException:" + e.getMessage());
        }
    }

    /**
     * Builds the result for the caller and finishes. With no explicit result it reuses the
     * server's resultInfo or creates one. A non-empty exception forces a failed status with that
     * error code; otherwise the status comes from mPayData.payStatus. Query mode adds the query
     * status and pay-way list and sets 3000, other cases set 1024. Example: exception "E1" with a
     * success status reports a failure with errorCode "E1".
     */
    public void finishWithResult(CPPayResultInfo mPayRespone, String exception) {
        if (mPayRespone == null) {
            if (mPayData != null && mPayData.payResponse != null && mPayData.payResponse.resultInfo != null) {
                mPayRespone = mPayData.payResponse.resultInfo;
            } else {
                mPayRespone = new CPPayResultInfo();
            }
        }

        if (!TextUtils.isEmpty(exception)) {
            mPayRespone.payStatus = "JDP_PAY_FAIL";
            mPayRespone.errorCode = exception;
            if (mPayRespone.extraData == null) {
                // A failure result always carries an extraData object, created here when the
                // reused result had none.
                mPayRespone.extraData = new ReturnExtraData();
            }
        } else {
            mPayRespone.payStatus = mPayData.payStatus;
        }
        mPayRespone.payType = mPayData.getPayConfig().getPayType();
        // The server's extra message replaces the result's only when non-empty.
        if (mPayData.payResponse != null && mPayData.payResponse.resultInfo != null && !TextUtils.isEmpty(mPayData.payResponse.resultInfo.extraMsg)) {
            mPayRespone.extraMsg = mPayData.payResponse.resultInfo.extraMsg;
        }
        mPayRespone.realNameStatus = mPayData.realNameStatus;
        mPayRespone.authName = mPayData.authName;
        if (mPayData.getPayConfig().isQueryMode()) {
            mPayRespone.queryStatus = mPayData.queryStatus;
            if (mPayData.payResponse != null && mPayData.payResponse.resultInfo != null) {
                mPayRespone.payWayInfoList =
                        mPayData.payResponse.resultInfo.payWayInfoList;
            }
            setResult(3000, buildResultIntent(mPayRespone));
        } else {
            setResult(1024, buildResultIntent(mPayRespone));
        }
        // Calls super.finish() only after setResult, so the result intent goes back to the caller.
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Publishes this activity as the current one in the static cache each time it resumes.
        AccountInfoCache.currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Removes index 0, matching the insert at index 0 in onCreate, and skips the removal when
        // the list is null or empty.
        if (null != SmallFreeFlow.getActivities() && 0 != SmallFreeFlow.getActivities().size()) {
            SmallFreeFlow.getActivities().remove(0);
        }
        super.onDestroy();
    }

}
