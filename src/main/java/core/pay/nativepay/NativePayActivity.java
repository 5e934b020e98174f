/*
 * Shows the checkout screen for one order and hands every user action to a
 * NativePayContract.Presenter, which fills the screen back in through the view methods here.
 * onCreate binds the widgets, sets up the pay SDK and then creates and starts the presenter; the
 * presenter field is only assigned in setPresenter, so every presenter call here depends on that
 * callback having run. setPayWays inflates one row per pay way on its first call and rebinds those
 * rows on later calls. checkedItem, showJDPayNotice and showPayFree are shared by the row binding,
 * the row click handlers and the notice and free-secret helpers. A countdown drives the remaining
 * time, and pay SDK results return through onActivityResult.
 */
package core.pay.nativepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;
import com.talrinor.payment.jdpaysdk.JDPaySetting;

import core.pay.PayTools;
import core.pay.nativepay.data.ExtParam;
import core.pay.nativepay.data.PayWay;
import core.pay.nativepay.data.QueryJDPayWayData;
import core.pay.nativepay.data.WXPayUtil;
import core.settlement.model.BackoutOrderEvent;

import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.point.DataPointUtils;
import jd.test.DLog;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.PriceTools;

public class NativePayActivity extends BaseFragmentActivity implements NativePayContract.View {
    private static final String TAG = "NativePayActivity";
    private NativePayContract.Presenter presenter;
    // 原生支付
    private ImageView ivBack;
    private View titleView;
    private View headerView;
    private View errorBarContainer;
    private View payView;
    private ImageView ivSmallBg;
    private TextView tvStoreName;
    private TextView tvCountdownTitle;
    private TextView tvRemainingTime;
    private TextView tvPaymentMoney;
    private LinearLayout payWaysContainer;
    /**
     * Index of the row in payWaysContainer that shows the check icon; a row click uses it to find
     * and clear the previous row, so it must stay a valid child index.
     */
    private int checkedItem = 0; // 初始选中为第一个支付选项
    private TextView tvPaymentButton;
    private CountDownTimer countDownTimer;
    /**
     * Stays false until the "20" row is clicked; while it is false, setJDPayNoticeView shows a
     * notice only on row 0.
     */
    private boolean showJDPayNotice; // 京东支付提示显示
    /**
     * Code of row 0, taken on the first bind; click tracking sends select "1" only when the
     * clicked row has this code.
     */
    private String defaultPayWay; // 默认支付方式
    /**
     * While false, setFreeSecretView shows the entry for a not-yet-enabled feature only on row 0;
     * it becomes true on the first switch between the "10" and "20" rows.
     */
    private boolean showPayFree; // 免密默认不展示，点击后再展示
    /**
     * Parses the ExtParam JSON string of each "10" and "20" row during binding.
     */
    private Gson gson = new Gson();
    private WXShareHelper.OnWXShareSuccessListener wxShareSuccessListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_pay);

        // The widgets are bound before the presenter is created, so any view callback it makes
        // from start finds them set.
        initView();
        JDPaySetting.init(this);

        // No reference is kept here; the field is filled only when setPresenter is called.
        new NativePayPresenter(this, this).start();
    }

    @Override
    public void setPresenter(NativePayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Bundle getArguments() {
        // Returns the launching intent's extras, which is null when the intent carries none.
        return getIntent().getExtras();
    }

    @Override
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        titleView = findViewById(R.id.title_view);
        headerView = findViewById(R.id.header_view);
        errorBarContainer = findViewById(R.id.error_bar_container);
        payView = findViewById(R.id.pay_view);
        ivSmallBg = (ImageView) findViewById(R.id.iv_small_bg);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        tvCountdownTitle = (TextView) findViewById(R.id.tv_count_down_timer_title);
        tvPaymentMoney = (TextView) findViewById(R.id.tv_pay_money);
        tvRemainingTime = (TextView) findViewById(R.id.tv_count_down_timer_text);
        payWaysContainer = (LinearLayout) findViewById(R.id.pay_mode_container);
        tvPaymentButton = (TextView) findViewById(R.id.tv_pay);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment uses whichever pay way the presenter last received through
                // setSelectedPayWay.
                presenter.toPay();
                DataPointUtils.addClick(NativePayActivity.this, "newPay", "to_order",
                        "orderid", presenter.getOrderId());
            }
        });
    }


    @Override
    public void showLoadingBar() {
        ProgressBarHelper.addProgressBar(errorBarContainer);
    }

    @Override
    public void hideLoadingBar() {
        ProgressBarHelper.removeProgressBar(errorBarContainer);
    }

    @Override
    public void showErrorBar(String error) {
        ErroBarHelper.addErroBar(errorBarContainer, error);
    }

    @Override
    public void hideErrorBar() {
        ErroBarHelper.removeErroBar(errorBarContainer);
    }

    @Override
    public void setStoreName(String storeName) {
        tvStoreName.setText(storeName);
    }

    @Override
    public void setPaymentMoney(String paymentMoney) {
        // A null or empty amount leaves the previous text in place; otherwise "¥ " is prefixed and
        // PriceTools formats the text with the arguments 18 and 0.
        if (!TextUtils.isEmpty(paymentMoney)) {
            PriceTools.zoomOutRMB(tvPaymentMoney, "¥ " + paymentMoney, 18, 0);
        }
    }

    @Override
    public void setRemainingTime(String remainingTime) {
        // The value is used as milliseconds, and "-1" and "0" start no timer. Any other value must
        // parse as a long: for example, "90000" counts down 90 seconds with one tick per second.
        if (!"-1".equals(remainingTime) && !"0".equals(remainingTime)) {
            DLog.e(TAG, "remainingTime " + Long.parseLong(remainingTime));
            countDownTimer = new CountDownTimer(Long.parseLong(remainingTime), 1000) {
                @Override
                public void onTick(long l) {
                    DLog.e(TAG, "onTick " + l);
                    tvRemainingTime.setText(CountdownTimerUtil.formatTime(l));
                }

                @Override
                public void onFinish() {
                    // The label is set to the zero text here because the last onTick may fire
                    // before zero is reached; the presenter is then asked for the pay status.
                    tvRemainingTime.setText(CountdownTimerUtil.formatTime(Long.valueOf(0L)));
                    presenter.getPayStatus();
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void setCountdownTimerFinishedView() {
        // The pay button is disabled, and the non-cancellable dialog leaves only the way to the
        // order list.
        tvPaymentButton.setEnabled(false);
        JDDJDialogFactory.createDialog(NativePayActivity.this)
                .setTitle("支付超时")
                .setMsg("您的订单因超时未支付已取消，请重新下单")
                .setCancelable(false)
                .setFirstOnClickListener("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PayTools.gotoOrderList(NativePayActivity.this);
                    }
                })
                .show();
    }

    @Override
    public void setPayWays(List<PayWay> payWays) {
        // The first call with a non-empty list inflates one row per pay way, while a null or empty
        // list adds none. Once rows exist, later calls rebind them in place, reading payWays by
        // the same index, so the list needs at least as many entries as there are rows.
        if (payWaysContainer.getChildCount() <= 0) {
            if (payWays != null && payWays.size() > 0) {
                for (int i = 0; i < payWays.size(); i++) {
                    View itemView = LayoutInflater.from(this)
                            .inflate(R.layout.nativepay_pay_mode_item, payWaysContainer, false);
                    // The row is added before it is bound because setJDPayNoticeView and
                    // setFreeSecretView look it up again by index in payWaysContainer.
                    payWaysContainer.addView(itemView);

                    setPayWayItemView(i, payWays.size(), itemView, payWays.get(i), false);
                }
            }
        } else {
            for (int i = 0; i < payWaysContainer.getChildCount(); i++) {
                View itemView = payWaysContainer.getChildAt(i);

                // With isRefresh true, binding skips the default selection and the initial "20"
                // free-secret query.
                setPayWayItemView(i, payWaysContainer.getChildCount(), itemView, payWays.get(i), true);
            }
        }
    }

    /**
     * Binds one row: texts and tags, the notice and free-secret areas, the check state and icon,
     * and the click handlers. Rows "10" and "20" can be selected with a check mark; a row with any
     * other code gets an arrow and calls getPaid when clicked.
     */
    private void setPayWayItemView(final int i, final int payWaySize, View itemView, final PayWay payWay, boolean isRefresh) {
        ImageView ivPayWayIcon = (ImageView) itemView.findViewById(R.id.iv_pay_mode_icon);
        TextView ivPayWayName = (TextView) itemView.findViewById(R.id.tv_pay_mode_name);
        TextView tvPayWayPromotionDesc = (TextView) itemView.findViewById(R.id.tv_promotion_desc);
        TextView tvPayWayExtDesc = (TextView) itemView.findViewById(R.id.tv_ext_desc);
        TextView tvDefultCopy = (TextView) itemView.findViewById(R.id.tv_default_copy);
        final View freeSecretView = itemView.findViewById(R.id.free_secret_payment_desc_view);
        final View jdpayNoticeView = itemView.findViewById(R.id.jdpay_notice_view);
        final TextView tvFreeSecretPaymentDesc = (TextView) itemView.findViewById(R.id.tv_free_secret_payment_desc);
        TextView tvJdpayNotice = (TextView) itemView.findViewById(R.id.tv_jdpay_notice);
        TextView tvFreeSecretTag = (TextView) itemView.findViewById(R.id.tv_free_secret_tag);
        TextView tvCouponNumTag = (TextView) itemView.findViewById(R.id.tv_coupon_num_tag);
        TextView tvBaitiaoTag = (TextView) itemView.findViewById(R.id.tv_jd_baitiao_tag);
        LinearLayout tagView = (LinearLayout) itemView.findViewById(R.id.tag_view);
        ImageView ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        View segLine = itemView.findViewById(R.id.seg_line_view);
        final ImageView ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);

        ivPayWayName.setText(payWay.getPayName());// 文案
        // 优惠券描述
        if (!TextUtils.isEmpty(payWay.getExtCopy()) && !"70".equals(payWay.getPayWay())) {
            tvBaitiaoTag.setVisibility(View.VISIBLE);
            tvBaitiaoTag.setText(payWay.getExtCopy());
        } else {
            tvBaitiaoTag.setVisibility(View.GONE);
        }
        // 描述抹零
        if (!TextUtils.isEmpty(payWay.getDefaultCopy())) {
            tvDefultCopy.setVisibility(View.VISIBLE);
            tvDefultCopy.setText(payWay.getDefaultCopy());
        } else {
            tvDefultCopy.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(payWay.getDiscountTag()) && !"70".equals(payWay.getPayWay())) {
            tvCouponNumTag.setVisibility(View.VISIBLE);
            tvCouponNumTag.setText(payWay.getDiscountTag());
        } else {
            tvCouponNumTag.setVisibility(View.GONE);
        }
        // 没有优惠券和东东立减金，提现描述隐藏
        if ((TextUtils.isEmpty(payWay.getExtCopy()) && TextUtils.isEmpty(payWay.getDiscountTag()))|| "70".equals(payWay.getPayWay())) {
            // This step hides the tag strip when there are no tags, and shows it otherwise.
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
        }
        // A non-empty activityCopy takes the place of defaultCopy: the default text shown above is
        // hidden again and the promotion text is shown instead.
        if (!TextUtils.isEmpty(payWay.getActivityCopy())) {
            tvDefultCopy.setVisibility(View.GONE);
            tvPayWayPromotionDesc.setVisibility(View.VISIBLE);
            tvPayWayPromotionDesc.setText(payWay.getActivityCopy());
        } else {
            tvPayWayPromotionDesc.setVisibility(View.GONE);
        }
        // 京东支付小额免密提示
        setJDPayNoticeView(i, payWay.getJdpayNotice());


        // Only the first bind of row 0 picks the default: it records defaultPayWay, tells the
        // presenter and sets the colours, while checkedItem keeps its initial value of 0.
        if (i == 0 && !isRefresh) { // 设置默认选中
            defaultPayWay = payWay.getPayWay();
            presenter.setSelectedPayWay(payWay.getPayWay());
            setBgColorStyle(payWay.getPayWay());
        }

        // The tracking event fires for the checked row on every bind, refreshes included; the
        // status is "1" when freeTag is 1 and "0" otherwise.
        if (i == checkedItem) {
            if ("20".equals(payWay.getPayWay())) { // 京东支付
                DataPointUtils.addClick(this, "newPay", "to_jd_pay", "staus",
                        payWay.getFreeTag() == 1 ? payWay.getFreeTag() + "" : "0", "select", "1");
            } else if ("10".equals(payWay.getPayWay())) { // 微信支付
                DataPointUtils.addClick(this, "newPay", "to_wx_pay", "staus",
                        payWay.getFreeTag() == 1 ? payWay.getFreeTag() + "" : "0", "select", "1");
            }
            ivCheck.setImageResource(R.drawable.icon_check);
        } else {
            ivCheck.setImageResource(R.drawable.icon_uncheck);
        }

        // extParam stays null for link-pay rows, so they pass empty texts to setFreeSecretView.
        ExtParam extParam = null;
        if ("10".equals(payWay.getPayWay()) || "20".equals(payWay.getPayWay())) { // 微信、京东支付
            ivArrow.setVisibility(View.GONE);
            ivCheck.setVisibility(View.VISIBLE);
            if (payWay.getExtParam() != null) {
                // The string is parsed only when it is non-null; text that is not valid JSON makes
                // Gson throw at this point.
                extParam = gson.fromJson(payWay.getExtParam(), ExtParam.class);
            }
            if ("20".equals(payWay.getPayWay())) { // 京东支付
                ivPayWayIcon.setImageResource(R.drawable.icon_native_jd);
                // The "20" free-secret query runs only on the first bind, so a refresh does not
                // start another one.
                if (!isRefresh) {
                    DLog.e(TAG, "query jd free init");
                    presenter.queryJDSmallFreedOpend();
                }
            } else { // 微信支付
                ivPayWayIcon.setImageResource(R.drawable.icon_native_wx);
            }
        } else { // 跳转链接支付
            ivPayWayIcon.setImageResource(R.drawable.icon_native_daifu);
            ivArrow.setVisibility(View.VISIBLE);
            ivCheck.setVisibility(View.GONE);
            freeSecretView.setVisibility(View.GONE);
            tvPayWayExtDesc.setVisibility(View.GONE);
            tvDefultCopy.setVisibility(View.GONE);

            // One listener for all link-pay rows, so a share opens the order list once; it is
            // removed in onDestroy.
            if (wxShareSuccessListener == null) {
                wxShareSuccessListener = new WXShareHelper.OnWXShareSuccessListener() {
                    @Override
                    public void onSuccess() {
                        // The order list opens after a 150 ms delay once the share succeeds.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PayTools.gotoOrderList(NativePayActivity.this);

                            }
                        }, 150);
                    }
                };
            }
            WXShareHelper.getInstance().addOnWXShareSuccessListener(wxShareSuccessListener);
        }
        // Missing texts become empty strings; with freeTag 0, an empty freeTagFalse keeps the
        // entry hidden.
        setFreeSecretView(i, payWay.getFreeTag(),
                extParam != null && !TextUtils.isEmpty(extParam.getFreeTagFalse()) ? extParam.getFreeTagFalse() : "",
                extParam != null && !TextUtils.isEmpty(extParam.getFreeTagTrue()) ? extParam.getFreeTagTrue() : "");
        // The entry acts only for "10" and "20"; on any other row a click does nothing.
        freeSecretView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("10".equals(payWay.getPayWay())) {
                    presenter.openWXFreeSecretPayment();
                    DataPointUtils.addClick(NativePayActivity.this, "newPay", "prompt_wx_nopassword");
                } else if ("20".equals(payWay.getPayWay())) {
                    presenter.openJDPAYFredSecretPayment();
                    DataPointUtils.addClick(NativePayActivity.this, "newPay", "prompt_jd_nopassword");
                }
            }
        });
        // The index is copied into a final local so that the click handler can compare it with
        // checkedItem at the moment of the click.
        final int position = i;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("10".equals(payWay.getPayWay()) || "20".equals(payWay.getPayWay())) { // 微信、京东支付
                    // Clicking the row that is already checked changes nothing. Otherwise the
                    // previous row's check is cleared through checkedItem, which must still point
                    // to a row.
                    if (position != checkedItem) {
                        ImageView originalIvCheck = (ImageView) payWaysContainer.getChildAt(checkedItem).findViewById(R.id.iv_check);  // 之前选中的checkbox图标
                        originalIvCheck.setImageResource(R.drawable.icon_uncheck);
                        ivCheck.setImageResource(R.drawable.icon_check);

                        checkedItem = position;
                        presenter.setSelectedPayWay(payWay.getPayWay());

                        setBgColorStyle(payWay.getPayWay());
                        if ("20".equals(payWay.getPayWay())) { // 京东支付
                            showJDPayNotice = true; // 点击京东支付，展示提示信息
                            presenter.getPayDesc(); // 重新生成京东支付小额免密信息
                            presenter.queryJDSmallFreedOpend(); // 查询京东免密信息
                            DataPointUtils.addClick(NativePayActivity.this, "newPay", "to_jd_pay", "staus",
                                    payWay.getFreeTag() == 1 ? "" + payWay.getFreeTag() : "0", "select",
                                    !TextUtils.isEmpty(defaultPayWay) && defaultPayWay.equals(payWay.getPayWay()) ? "1" : "0");
                        } else {
                            presenter.queryWXSmallFreedOpend(); // 查询微信免密信息
                            DataPointUtils.addClick(NativePayActivity.this, "newPay", "to_wx_pay", "staus",
                                    payWay.getFreeTag() == 1 ? "" + payWay.getFreeTag() : "0", "select",
                                    !TextUtils.isEmpty(defaultPayWay) && defaultPayWay.equals(payWay.getPayWay()) ? "1" : "0");
                        }
                        // From now on, setFreeSecretView may show the not-yet-enabled entry on any
                        // row, not only on row 0.
                        showPayFree = true;
                    }
                } else { // 第三方支付
                    // getPaid runs only when WXPayUtil.checkIsSupportShare returns true; the
                    // tracking click is sent in either case.
                    if (WXPayUtil.checkIsSupportShare()) {
                        presenter.getPaid(payWay.getDefaultCopy(), payWay.getExtCopy(), payWay.getExtParam());
                    }
                    DataPointUtils.addClick(NativePayActivity.this, "newPay", "other_pay", "orderid", presenter.getOrderId());
                }

            }
        });
    }

    /**
     * Shows jdPayNotice under the row at viewIndex. Before the "20" row has been clicked, a notice
     * shows only on row 0; after that, any row with a non-empty notice shows it. An empty notice
     * always hides the area. For example, with showJDPayNotice false and a notice on row 1, the
     * area on row 1 stays hidden.
     */
    @Override
    public void setJDPayNoticeView(int viewIndex, String jdPayNotice) {
        // viewIndex must point to an existing row, or getChildAt returns null.
        View itemView = payWaysContainer.getChildAt(viewIndex);
        final View jdpayNoticeView = itemView.findViewById(R.id.jdpay_notice_view);
        TextView tvJdpayNotice = (TextView) itemView.findViewById(R.id.tv_jdpay_notice);
        if (showJDPayNotice) { // 当前显示小额免密支付
            if (!TextUtils.isEmpty(jdPayNotice)) {
                jdpayNoticeView.setVisibility(View.VISIBLE);
                tvJdpayNotice.setText(jdPayNotice);
            } else {
                jdpayNoticeView.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(jdPayNotice) && viewIndex == 0) {
                jdpayNoticeView.setVisibility(View.VISIBLE);
                tvJdpayNotice.setText(jdPayNotice);
            } else {
                jdpayNoticeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * freeTag 0 shows the entry with freeTagFalse, but only when that text is non-empty and the
     * row is row 0 or showPayFree is set. freeTag 1 hides the entry and shows freeTagTrue as a
     * tag, and any other value hides both. For example, freeTag 0 on row 1 stays hidden until the
     * user first switches rows.
     */
    @Override
    public void setFreeSecretView(final int viewIndex, int freeTag, String freeTagFalse, String freeTagTrue) {
        View itemView = payWaysContainer.getChildAt(viewIndex);
        final View freeSecretView = itemView.findViewById(R.id.free_secret_payment_desc_view);
        TextView tvFreeSecret = (TextView) itemView.findViewById(R.id.tv_free_secret_payment_desc);
        TextView tvFreeSecretTag = (TextView) itemView.findViewById(R.id.tv_free_secret_tag);
        if (freeTag == 0) { // 0：未授权免密支付 1：已经开通免密支付 其他：不显示免密支付标签和入口
            tvFreeSecretTag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(freeTagFalse) && (viewIndex == 0 || showPayFree)) {
                freeSecretView.setVisibility(View.VISIBLE);
                tvFreeSecret.setText(freeTagFalse);
            } else {
                freeSecretView.setVisibility(View.GONE);
            }
        } else if (1 == freeTag) {
            freeSecretView.setVisibility(View.GONE);
            tvFreeSecretTag.setVisibility(View.VISIBLE);
            tvFreeSecretTag.setText(freeTagTrue);
        } else {
            freeSecretView.setVisibility(View.GONE);
            tvFreeSecretTag.setVisibility(View.GONE);
        }
    }

    /**
     * Only "10" and "20" change the colours; any other code leaves the current style as it is.
     */
    private void setBgColorStyle(String payWay) {
        DLog.e(TAG, "payWay " + payWay);
        // 当前支付方式，默认第一个
        if ("10".equals(payWay)) {
            DLog.e(TAG, "10");
            setWXPayColorStyle();
        } else if ("20".equals(payWay)) {
            setJDPayColorStyle();
            DLog.e(TAG, "20");
        }
    }

    /**
     * This style and the one below set the same six views, so switching between them fully
     * replaces the previous look.
     */
    private void setJDPayColorStyle() {
        ivSmallBg.setImageResource(R.drawable.icon_jd_small_bg);
        tvPaymentButton.setBackgroundResource(R.drawable.button_discountcoupon);
        titleView.setBackgroundColor(titleView.getResources().getColor(R.color.app_red));
        headerView.setBackgroundColor(titleView.getResources().getColor(R.color.app_red));
        tvCountdownTitle.setTextColor(this.getResources().getColor(R.color.app_red));
        tvRemainingTime.setTextColor(this.getResources().getColor(R.color.app_red));
    }

    private void setWXPayColorStyle() {
        ivSmallBg.setImageResource(R.drawable.icon_wx_small_bg);
        tvPaymentButton.setBackgroundResource(R.drawable.btn_submit_order);
        titleView.setBackgroundColor(titleView.getResources().getColor(R.color.app_green));
        headerView.setBackgroundColor(titleView.getResources().getColor(R.color.app_green));
        tvCountdownTitle.setTextColor(this.getResources().getColor(R.color.app_green));
        tvRemainingTime.setTextColor(this.getResources().getColor(R.color.app_green));
    }


    @Override
    public void setPaymentButton(boolean prescriptionTag, String paymentMoney) {
        // prescriptionTag picks the deposit label over the pay-now label; both add the amount
        // after "¥ " and pass 13 and 6 to PriceTools.
        if (prescriptionTag) {
            PriceTools.zoomOutRMB(tvPaymentButton, "提交定金  ¥ " + paymentMoney, 13, 6);
        } else {
            PriceTools.zoomOutRMB(tvPaymentButton, "立即支付  ¥ " + paymentMoney, 13, 6);
        }
    }

    @Override
    public void showContentView() {
        // Makes the countdown title, the status bar container and the pay area visible.
        tvCountdownTitle.setVisibility(View.VISIBLE);

        errorBarContainer.setVisibility(View.VISIBLE);
        payView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching the views or calling the
        // presenter after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        WXShareHelper.getInstance().removeOnWXShareSuccessListener(wxShareSuccessListener);

        // 订单可撤销时发送撤销订单事件
        if (presenter.canBackoutOrder()) {
            eventBus.post(new BackoutOrderEvent(false));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so both free-secret states are fetched
        // again each time the user comes back from another screen.
        presenter.queryWXSmallFreedOpend(); // 查询微信免密支付信息
        presenter.getPayDesc(); // 重新生成京东支付小额免密信息
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DLog.e("TAG", "requestCode: " + requestCode + "resultCode " + resultCode);
        if (data != null) {
            DLog.e("TAG", "Intent data: " + data.getStringExtra("jdpay_Result"));
        }
        // Result code 3000 only starts a new "20" free-secret query; code 1024 carries a JSON
        // result in the jdpay_Result extra.
        if (resultCode == 3000) { // 京东技术定义常量
            presenter.queryJDSmallFreedOpend();
        }
        if (resultCode == 1024) {
            // With no data, json is null and Gson returns null for it, so neither status branch
            // below runs.
            String json = data != null ? data.getStringExtra("jdpay_Result") : null;
            Gson gson = new Gson();
            QueryJDPayWayData queryData = gson.fromJson(json, QueryJDPayWayData.class);
            DLog.e(TAG, "PAY_RESPONSE: " + json);
            // JDP_PAY_SUCCESS continues through gotoComplete, JDP_PAY_FAIL is only tracked, and
            // any other status does nothing.
            if (queryData != null && "JDP_PAY_SUCCESS".equals(queryData.getPayStatus())) {
                presenter.gotoComplete();
            } else if (queryData != null && "JDP_PAY_FAIL".equals(queryData.getPayStatus())) {
                DataPointUtils.addClick(this, "newPay", "pay_fail",
                        "msg", queryData.getPayStatus());
            }
        }
    }
}
