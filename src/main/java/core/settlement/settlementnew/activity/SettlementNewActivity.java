/*
 * Runs the order settlement screen. It reads a type and an origin from the intent extras and lists
 * UI modules from a DataManager in a RecyclerView. A PresenterManager creates and binds the rows,
 * runs settlement, submission and voice-code checks, and calls back through the SettlementView
 * methods here to show dialogs, progress, errors and the submit button. A header row placed at the
 * top of the list is kept as tall as the real header. Scrolling drives
 * presenterManager.slideHeader, and onDestroy posts a SettlementFrom event with the origin and
 * type.
 */
package core.settlement.settlementnew.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.weltetia.pdj.core.R;

import core.DJImageloaderAsGif;
import core.SettlementFrom;
import core.receipt.util.ReceiptGlobalManager;
import core.settlement.model.BackoutOrderEvent;
import core.settlement.settlementnew.DataManager;
import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.UIModule;
import core.settlement.settlementnew.data.uidata.BookUIData;
import core.settlement.settlementnew.data.uidata.CouponUIData;
import core.settlement.settlementnew.data.uidata.DeliveryUIData;
import core.settlement.settlementnew.data.uidata.MoneyUIData;
import core.settlement.settlementnew.data.uidata.PlatPointUIData;
import core.settlement.settlementnew.data.uidata.ProductUIData;
import core.settlement.settlementnew.data.uidata.RemarkUIData;
import core.settlement.settlementnew.data.uidata.TotalMoneyUIData;
import core.settlement.settlementnew.data.uidata.VIPUIData;
import core.settlement.settlementnew.presenter.PresenterManager;
import core.settlement.settlementnew.view.SettlementView;
import core.settlement.utils.TipDialogUtils;
import core.settlement.view.ValidateCodeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jd.LoginHelper;
import jd.app.BaseAppCompatFragmentActivity;
import jd.app.Router;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialog;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.view.ProgressBarHelper;

/**
 * @des 结算页
 */
public class SettlementNewActivity extends BaseAppCompatFragmentActivity implements SettlementView, View.OnClickListener {

    private TextView btnSubmitOrder;
    private ImageView ivBack;
    private View tvTitleBar;
    private RecyclerView recyclerView;

    /**
     * Maps each UI module's simple class name to a presenter view type; getItemViewType unboxes
     * the looked-up value, so every module class that can appear in the list needs an entry.
     */
    private HashMap<String, Integer> viewTypeMap = new HashMap<>();

    ///结算所需要展示的数据
    private PresenterManager presenterManager;
    /**
     * Owns the module list shown in the list; the adapter holds that same list reference until
     * refreshRecyclerView hands it the data manager's current list.
     */
    private IDataManager dataManager;
    private DataAdapter adapter;
    LinearLayoutManager layoutManager;


    /**
     * Kept as fields so hideValidateCodeDialog and hideGetCodeDialog can dismiss the last shown
     * instance; they stay null until their show methods run, and the hide methods check for that.
     */
    private JDDJDialog validateCodeDialog;
    /**
     * Points at the submit button inside the most recently built validation dialog;
     * setSubmitCodeEnabled and setSubmitCodeDisabled do nothing while it is null.
     */
    private TextView tvSubmitCode;
    private JDDJDialog getCodeDialog;

    private View progressBarContainer;

    private ImageView ivBackoutLoading;

    private View payButtonView;
    private View settlememtHeaderView;

    /**
     * Read from the "type" extra; Bundle.getInt yields 0 when the key is absent, and 0 closes the
     * screen at once.
     */
    private int settlementType;
    private String fromActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_new);

        Bundle bundle = getIntent().getExtras();
        settlementType = bundle.getInt("type");
        fromActivity = bundle.getString("fromActivity");

        // Returning before initView means no views, adapter or presenter are created; onDestroy
        // still runs, skips the null presenterManager and posts SettlementFrom with type 0.
        if (settlementType == 0) {
            finish();
            return;
        }

        // Must come first: it finds recyclerView and settlememtHeaderView, which the adapter setup
        // and the layout listener below use.
        initView();
        // These are the view types passed to presenterManager.createViewHolder and
        // bindView, so they must stay in step with what the presenter expects for each module
        // class.
        viewTypeMap.put(BookUIData.class.getSimpleName(), PresenterManager.TYPE_BOOK);
        viewTypeMap.put(DeliveryUIData.class.getSimpleName(), PresenterManager.TYPE_DELIVER);
        viewTypeMap.put(ProductUIData.class.getSimpleName(), PresenterManager.TYPE_PRODUCT);
        viewTypeMap.put(MoneyUIData.class.getSimpleName(), PresenterManager.TYPE_MONEY);
        viewTypeMap.put(CouponUIData.class.getSimpleName(), PresenterManager.TYPE_COUPON);
        viewTypeMap.put(PlatPointUIData.class.getSimpleName(), PresenterManager.TYPE_PLAT_POINT);
        viewTypeMap.put(VIPUIData.class.getSimpleName(), PresenterManager.TYPE_VIP);
        viewTypeMap.put(RemarkUIData.class.getSimpleName(), PresenterManager.TYPE_REMARK);
        viewTypeMap.put(TotalMoneyUIData.class.getSimpleName(), PresenterManager.TYPE_TOTAL_MONEY);

        dataManager = new DataManager(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the data manager's list as it is now; later changes reach it
        // only through refreshRecyclerView.
        adapter = new DataAdapter(dataManager.getUiModuleList());
        // The wrapper lets floatView sit above the module rows as a header.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        // Inflated with no parent, so it has layout params only after the wrapper attaches it,
        // hence the null check in the listener below.
        final View floatView = LayoutInflater.from(this).inflate(R.layout.settlement_new_float_header, null);
        headerAndFooterRecyclerViewAdapter.addHeaderView(floatView);
        // On every layout pass the header placeholder takes the real header's height, e.g. header
        // 300px and placeholder at another height, so params.height becomes 300. Setting it only
        // when the heights differ stops the change from re-triggering layout forever.
        settlememtHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = floatView.getLayoutParams();
                if (params != null && layoutManager != null && (params.height != settlememtHeaderView.getHeight())) {
                    params.height = settlememtHeaderView.getHeight();
                    floatView.setLayoutParams(params);
                    DLog.d("Behavior layout", "settlememtHeaderView " + settlememtHeaderView.getHeight());
                }
            }
        });

        // Once floatView has been laid out, the list is asked to lay out again so its rows sit
        // below the header at its new height.
        floatView.post(new Runnable() {
            @Override
            public void run() {
                DLog.d("Behavior layout", "floatView " + floatView.getHeight());
                if (layoutManager != null) {
                    layoutManager.requestLayout();
                }
            }
        });

        // Loads the intent extras into the data manager before the presenter is built and settle()
        // starts.
        dataManager.getArguments(getIntent().getExtras());
        presenterManager = new PresenterManager(this, this, dataManager);
        presenterManager.initHeaderView();
        presenterManager.settle();

        ReceiptGlobalManager.clearGlobalReceiptData();
    }

    public void initView() {

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitleBar = findViewById(R.id.tv_title_bar);
        ivBackoutLoading = (ImageView) findViewById(R.id.iv_backout_loading);
        btnSubmitOrder = (TextView) findViewById(R.id.btn_submit_order);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        progressBarContainer = findViewById(R.id.progress_bar_container);
        payButtonView = findViewById(R.id.pay_button_view);
        settlememtHeaderView = findViewById(R.id.settlement_header_view);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettlementNewActivity.this.finish();
            }
        });
        btnSubmitOrder.setOnClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll position, list layout manager and title bar are handed to the
                // presenter, which decides how the header slides.
                if (layoutManager != null) {
                    presenterManager.slideHeader(recyclerView, layoutManager, tvTitleBar);
                }
            }
        });
    }

    @Override
    public void refreshRecyclerView() {
        // Replaces the adapter's list with the data manager's current list and redraws every row
        // via notifyDataSetChanged.
        adapter.setData(dataManager.getUiModuleList());
    }

    @Override
    public View getAddressRootView() {
        return findViewById(R.id.settlement_header_view);
    }

    @Override
    public View getFakeHeaderView() {
        return findViewById(R.id.tv_title_bar);
    }

    @Override
    public void showPayButtonView() {
        payButtonView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressBar() {
        ProgressBarHelper.addProgressBar(progressBarContainer);
    }

    @Override
    public void showStoreClosedDialog(String msg) {
        // Not cancelable, so the user must press the single button, which only closes the dialog.
        JDDJDialogFactory.createDialog(this)
                .setMsg(msg)
                .setCancelable(false)
                .setFirstOnClickListener("我知道了", null, true)
                .show();
    }

    @Override
    public void showBackoutLoading() {
        DJImageloaderAsGif.loadImage(R.drawable.icon_order_backout_loading, ivBackoutLoading);
        ivBackoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBackoutLoading() {
        ivBackoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        ProgressBarHelper.removeProgressBar(progressBarContainer);
    }

    @Override
    public void setBtnSubmitEnabled(boolean isEnabled) {
        btnSubmitOrder.setEnabled(isEnabled);
    }

    @Override
    public void showToBindMobileDialog() {
        JDDJDialog dlg = JDDJDialogFactory.createDialog(this);

        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // Tapping the button opens the binding page by its route name; pin and pubKey are added
        // only when a user is logged in, while fromPage is always set.
        dlg.setTitle("提示").setMsg("当前账号首次在此设备下单").setCancelable(true).setFirstOnClickListener("绑定手机，获取语音验证码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (LoginHelper.getInstance().getLoginUser() != null) {
                    bundle.putString("pin", LoginHelper.getInstance().getLoginUser().jdPin);
                    bundle.putString("pubKey", LoginHelper.getInstance().getPublicKey());
                }
                bundle.putString("fromPage", "settlementnew");

                Router.getInstance().open("main.binding.view.BindingVerifyPasswordActivity", SettlementNewActivity.this, bundle);
            }
        }, true).show();
    }

    @Override
    public void showToVoiceCodeDialog(String msg) {
        // Kept in a field so the presenter can close it through hideGetCodeDialog once a voice
        // code has been requested.
        getCodeDialog = JDDJDialogFactory.createDialog(this);

        getCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog in any way removes the page-view point recorded for this
                // activity.
                DataPointUtils.removePointPv(SettlementNewActivity.this);
            }
        });

        getCodeDialog.setTitle("提示").setMsg(msg).setCancelable(true).setFirstOnClickListener("获取语音验证码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenterManager.getVoiceCode();
            }
        }, true, false).show();
    }

    @Override
    public void showValidateVoiceCodeDialog(String mobile, String caller) {
        String preText1 = "您的手机(";
        String preText2 = ")首次在此设备下单，正在拨打您的手机，请注意以下来电：\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The caller number is appended last, so the spans below cover exactly its characters:
        // with a 5-character caller and a total length of 40, both spans run from 35 to 40.
        ssb.append(preText1).append(mobile).append(preText2).append(caller);
        // The true flag makes 16 a dip size, so the caller number scales with screen density.
        ssb.setSpan(new AbsoluteSizeSpan(16, true), ssb.length() - (caller == null ? 0 : caller.length()), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#fb8217")), ssb.length() - (caller == null ? 0 : caller.length()), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        View view = LayoutInflater.from(this).inflate(R.layout.settlement_validate_voicecode_dialog, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        tvMsg.setText(ssb);
        final ValidateCodeView validateCodeView = (ValidateCodeView) view.findViewById(R.id.validate_code_view);
        tvSubmitCode = (TextView) view.findViewById(R.id.tv_btn);
        // The submit button starts disabled and gray; it becomes active only after
        // ValidateCodeView reports entered content.
        tvSubmitCode.setTextColor(ContextCompat.getColor(this, R.color.gray_999));
        tvSubmitCode.setEnabled(false);

        validateCodeDialog = JDDJDialogFactory.createDialog(this);
        validateCodeDialog.setView(view).setCancelable(true).setTitle("手机验证");

        tvSubmitCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交验证码
                presenterManager.submitValidateCode(validateCodeView.getVoiceCodeStr());
            }
        });

        validateCodeView.setOnIsInputCodeListener(new ValidateCodeView.OnIsInputCodeListener() {

            @Override
            public void hasContent(boolean has) {
                // Toggles the submit button with the same colors that setSubmitCodeEnabled and
                // setSubmitCodeDisabled use, so the presenter and the input field agree on its
                // look.
                if (has) {
                    tvSubmitCode.setEnabled(true);
                    tvSubmitCode.setTextColor(Color.parseColor("#0078ff"));
                } else {
                    tvSubmitCode.setEnabled(false);
                    tvSubmitCode.setTextColor(ContextCompat.getColor(SettlementNewActivity.this, R.color.gray_999));
                }
            }

        });
        validateCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal clears the validate code stored in the data manager, so a later
                // dialog does not reuse an earlier code.
                dataManager.setValidateCode("");
            }
        });

        validateCodeDialog.show();
    }

    @Override
    public void showSettleErrorTip(boolean needToast, String msg) {
        // A toast leaves the screen as it is; otherwise the pay bar is hidden and an error tip is
        // shown in the progress container in its place.
        if (needToast) {
            ShowTools.toast(msg);
        } else {
            payButtonView.setVisibility(View.GONE);
            TipDialogUtils.showInitErrorTip(SettlementNewActivity.this, progressBarContainer, msg);
        }
    }

    @Override
    public void hideValidateCodeDialog() {
        if (validateCodeDialog != null) {
            validateCodeDialog.dismiss();
        }
    }

    @Override
    public void hideGetCodeDialog() {
        if (getCodeDialog != null) {
            getCodeDialog.dismiss();
        }
    }

    @Override
    public void setSubmitCodeEnabled() {
        if (tvSubmitCode != null) {
            tvSubmitCode.setEnabled(true);
            tvSubmitCode.setTextColor(Color.parseColor("#0078ff"));
        }
    }

    @Override
    public void setSubmitCodeDisabled() {
        if (tvSubmitCode != null) {
            tvSubmitCode.setEnabled(false);
            tvSubmitCode.setTextColor(ContextCompat.getColor(SettlementNewActivity.this, R.color.gray_999));
        }
    }

    @Override
    public void showBackoutOrderDialog() {
        JDDJDialogFactory.createDialog(this)
                .setCancelable(false)
                .setMsg("订单刷新失败")
                .setFirstOnClickListener("取消", null)
                .setSecondOnClickListener("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry posts a BackoutOrderEvent with false on the inherited event bus;
                        // "取消" only closes the dialog, which cannot be cancelled any other way.
                        eventBus.post(new BackoutOrderEvent(false));
                    }
                })
                .show();
    }

    @Override
    public void setBtnSubmitText(String btnText) {
        // The button is always made visible, but an empty or null text keeps whatever label it
        // already shows.
        btnSubmitOrder.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(btnText))
            btnSubmitOrder.setText(btnText);
    }

    @Override
    public void onClick(View view) {
        // Only btnSubmitOrder registers this activity as its click listener, so every call here is
        // a submit: a click point is logged, then the presenter submits the order.
        DataPointUtils.addClick(mContext, "settlementinfo", "to_pay");
        presenterManager.submitOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenterManager != null) {
            presenterManager.onDestroy();
        }
        // Posted on every destroy, including the early finish when the type is 0, carrying the
        // origin and type read in onCreate.
        eventBus.post(new SettlementFrom(fromActivity, settlementType));

    }

    /**
     * adapter
     */
    private class DataAdapter extends RecyclerView.Adapter {
        /**
         * The empty list is replaced by the constructor's argument, so the data manager's list is
         * what the adapter actually shows.
         */
        private List<UIModule> list = new ArrayList<>();

        public DataAdapter(List<UIModule> list) {
            this.list = list;
        }

        public void setData(List<UIModule> data) {
            this.list = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Looks up the row's module class name in viewTypeMap; a class with no entry gives
            // null, which fails on unboxing to int.
            return viewTypeMap.get(list.get(position).getClass().getSimpleName());
        }

        @Override
        public int getItemCount() {
            // A null or empty list counts as zero rows; otherwise the row count is the list size.
            return list == null || list.size() == 0 ? 0 : list.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Holders come from the presenter, which builds the view for each module type.
            return presenterManager.createViewHolder(viewType, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only the row's view type is forwarded, not the holder or position, so the presenter
            // binds by module type.
            presenterManager.bindView(getItemViewType(position));
        }
    }

    /**
     * dispatchTouchEvent
     *
     * @param ev
     * @return 点击事件拦截
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /*
         * 判断是否是按下事件
         */
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // On a press, the soft keyboard is hidden when the focused view is an EditText and the
            // touch lies outside it; the event is then dispatched as usual.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        /*
         * 有焦点不一定要隐藏，如EditText<br> 必不可少，否则所有的组件都不能触发
         */
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        // Other events go to the window first, and reach the activity's onTouchEvent only if no
        // view consumed them.
        return onTouchEvent(ev);
    }


    /**
     * @return boolean
     * @function 判断点击的是否是EditText以外的区域
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the focused EditText's window rectangle: at left 20, top
        // 100 and size 200 by 50, a touch at (50, 120) is inside and returns false, while one at
        // (50, 200) returns true. The bounds are strict, so a touch exactly on an edge counts as
        // outside. A null or non-EditText view returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};

            /*
             * 获取输入框当前的location的位置
             */
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                /*
                 * 判断点击的事件是否是EditText
                 */
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
