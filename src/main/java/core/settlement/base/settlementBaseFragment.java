/*
 * Renders the settlement screen as an abstract fragment that acts as the view for a Presenter. It
 * shows the presenter's module list in a RecyclerView, picking each row's view type from the
 * module key. It can also inflate module views one at a time into a LinearLayout container; each
 * is cached in a field until its remove method clears it, and divider and padding helpers space
 * them out. Dialogs for phone binding and voice-code checks send the user's input back to the
 * presenter and record data points. onCreateView must read the arguments before initView, which
 * builds the type map, presenter and adapter before handing this fragment to the presenter.
 */
package core.settlement.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jd.utils.ShowTools;
import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.DJImageloaderAsGif;
import core.settlement.activity.SettlementActivity;
import core.settlement.model.BackoutOrderEvent;
import jd.data.common.BasicModule;
import core.settlement.presenter.BasePresenter;
import core.settlement.presenter.Presenter;
import core.settlement.utils.TipDialogUtils;
import core.settlement.view.AddressVH;
import core.settlement.view.AddressView;
import core.settlement.view.ArtistInfoVH;
import core.settlement.view.ArtistInfoView;
import core.settlement.view.BaseView;
import core.settlement.view.BookInfoVH;
import core.settlement.view.BookInfoView;
import core.settlement.view.CouVouVH;
import core.settlement.view.CouVouView;
import core.settlement.view.DeliverTimeVH;
import core.settlement.view.DeliverTimeView;
import core.settlement.view.DeliverTypeVH;
import core.settlement.view.DeliverTypeView;
import core.settlement.view.MoneyInfoVH;
import core.settlement.view.MoneyInfoView;
import core.settlement.view.OrderMarkVH;
import core.settlement.view.OrderMarkView;
import core.settlement.view.OutGoodsVH;
import core.settlement.view.OutGoodsView;
import core.settlement.view.PayMethodVH;
import core.settlement.view.PayMethodView;
import core.settlement.view.ProductInfoVH;
import core.settlement.view.ProductInfoView;
import core.settlement.view.SelfDeliverAddressVH;
import core.settlement.view.SelfDeliverAddressView;
import core.settlement.view.SettlementFragmentView;
import core.settlement.view.ValidateCodeView;
import core.settlement.view.rvviewholder.AddressRVVH;
import core.settlement.view.rvviewholder.ArtistInfoRVVH;
import core.settlement.view.rvviewholder.BookInfoRVVH;
import core.settlement.view.rvviewholder.CouVouRVVH;
import core.settlement.view.rvviewholder.DeliverTimeRVVH;
import core.settlement.view.rvviewholder.DeliverTypeRVVH;
import core.settlement.view.rvviewholder.MoneyInfoRVVH;
import core.settlement.view.rvviewholder.OrderMarkRVVH;
import core.settlement.view.rvviewholder.PayMethodRVVH;
import core.settlement.view.rvviewholder.ProductInfoRVVH;
import core.settlement.view.rvviewholder.SelfDeliverAddressRVVH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jd.LoginHelper;
import jd.app.BaseFragment;
import jd.app.Router;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialog;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.DashLineView;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

public abstract class settlementBaseFragment extends BaseFragment implements SettlementFragmentView {

    /**
     * Exposed to subclasses, which implement setTitleBar against it; it is looked up from
     * R.id.title in initView.
     */
    protected TitleLinearLayout titleView;

    /**
     * Read from the "type" argument in onCreateView. Through Settlement.isWaimai it decides the
     * money modules' top margin and line visibility, and it is sent with the phone-dialog data
     * points.
     */
    private int settlementType;
    private TextView tvTotalStoreName;
    /**
     * Host for the module views built by the get...View methods and for the dividers and padding
     * added below; the remove...View methods take views out of it again.
     */
    private LinearLayout settlementContainer;

    private LinearLayout itemDividerLine;
    private LinearLayout paddingView;

    private RelativeLayout submitInfoView;
    private AddressView addressView;
    private OrderMarkView orderMarkView;
    private PayMethodView payMethodView;
    private CouVouView couVouView;
    private MoneyInfoView moneyInfoView;
    private MoneyInfoView disMoneyInfoView;
    private DeliverTypeView deliverTypeView;
    private DeliverTimeView deliverTimeView;
    private BookInfoView bookInfoView;
    private ProductInfoView productInfoView;
    private OutGoodsView outGoodsView;
    private ArtistInfoView artistInfoView;
    private SelfDeliverAddressView selfDeliverAddressView;

    private TextView tvCouponMoney;
    private TextView tvPayMoney;

    private TextView btnSubmitOrder;
    private TextView tvSubmitCode;

    private DashLineView dashLineView;

    /**
     * Kept in fields so the matching hide methods can dismiss them; each show call overwrites the
     * reference, so only the latest dialog of each kind can be closed that way.
     */
    private JDDJDialog validateCodeDialog;
    private JDDJDialog getCodeDialog;
    private JDDJDialog dialog;


    private ImageView ivBackoutLoading;
    private ScrollView scrollView;
    private View rootView2;
    private View rootView;
    private SettlementActivity context;
    private Bundle bundle;

    private LinearLayout llOutGoods;


    /**
     * Inner container of the main money module. Only getMoneyInfoView sets it, so
     * addMoneyItemDashLine works only after that view exists.
     */
    private LinearLayout moneyInfoContainer;

    private RecyclerView recyclerView;
    private DataAdapter adapter;
    /**
     * Maps each module key to a RecyclerView view type for DataAdapter. The numbers must agree
     * with the cases in onCreateViewHolder and with what Presenter.setView expects.
     */
    private HashMap<String, Integer> viewTypeMap = new HashMap<>();
    private HashMap<String, String> presenterTypeMap = new HashMap<>();

    /**
     * Keys compared with BasicModule.getModuleKey(); a module whose key has no viewTypeMap entry
     * cannot be given a view type by the adapter.
     */
    public static final String MODULE_ADDRESS = "receiptAddress";
    public static final String MODULE_GOODS = "productInfo";
    public static final String MODULE_BOOK_INFO = "bookInfo";
    public static final String MODULE_DELIVER_TIME = "deliverTime";
    public static final String MODULE_DELIVER_TYPE = "deliverType";
    public static final String MODULE_SELF_DELIVER_ADDRESS = "selfAddress";
    public static final String MODULE_COU_VOU = "conponInfo";
    public static final String MODULE_ORDER_REMARK = "orderMark";
    public static final String MODULE_PAY = "payMethod";
    public static final String MODULE_DIS_MONEY = "disMoneyInfo";
    public static final String MODULE_MONEY = "moneyInfo";
    public static final String MODULE_SUBMIT_INFO = "submitInfo";
    public static final String MODULE_ARTIST_INFO = "artistInfo";
    public static final String MODULE_OUT_GOODS = "outOfStockConfig";
    public static final String MODULE_INVOICEINFO = "invoiceInfo";
    public static final String MODULE_NON_PUSH_TIME = "nonPushTime";


    /**
     * Created in initView from the settlement type; it owns the module list the adapter starts
     * with and receives this fragment as its view.
     */
    private Presenter presenter;


    /**
     * The arguments must hold an int "type", and the activity must be a SettlementActivity for the
     * cast. context and bundle are set before initView because initView builds the presenter from
     * the bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = (SettlementActivity) getActivity();
        bundle = getArguments();
        settlementType = bundle.getInt("type");
        rootView = inflater.inflate(R.layout.core_settlement_fragment, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void notifyRV(List<BasicModule> list) {
        // Swaps the adapter's list for the given one by reference and redraws every row.
        adapter.setData(list);
    }

    @Override
    public void addItemDashLine() {
        // The view is added before its layout params are touched: addView gives it default params
        // from the container, and before that getLayoutParams() returns null. Its height is 1dp
        // converted by dip2px.
        dashLineView = new DashLineView(context);
        settlementContainer.addView(dashLineView);
        dashLineView.getLayoutParams().height = UiTools.dip2px(1.0f);
        dashLineView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;

    }

    /**
     * Appends a line to the money container that is 1 raw pixel high, not 1dp; moneyInfoContainer
     * must already be set by getMoneyInfoView.
     */
    public void addMoneyItemDashLine() {
        itemDividerLine = new LinearLayout(context);
        moneyInfoContainer.addView(itemDividerLine);
        itemDividerLine.getLayoutParams().height = 1;
        itemDividerLine.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        itemDividerLine.setBackgroundColor(getResources().getColor(R.color.settlement_divider_line_color));
    }


    @Override
    public void addItemDivider() {

        // Uses the same add-then-size order as the dash line, but with a raw 1 px height in the
        // divider color across the full container width.
        itemDividerLine = new LinearLayout(context);
        settlementContainer.addView(itemDividerLine);
        itemDividerLine.setBackgroundColor(getResources().getColor(R.color.settlement_divider_line_color));
        itemDividerLine.getLayoutParams().height = 1;
        itemDividerLine.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;

    }

    @Override
    public void addGroupPadding() {
        // A 12dp band in the page background color that separates groups of modules in the
        // container.
        paddingView = new LinearLayout(context);
        settlementContainer.addView(paddingView);
        paddingView.setBackgroundColor(getResources().getColor(R.color.root_bg_color));
        paddingView.getLayoutParams().height = UiTools.dip2px(12f);
        paddingView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * A negative index appends at the end. Zero or more inserts at that position, which must not
     * exceed the container's current child count, or ViewGroup.addView throws.
     */
    private void addToContainer(View view, int index) {
        if (index >= 0) {
            settlementContainer.addView(view, index);
        } else {
            settlementContainer.addView(view);
        }
    }

    /**
     * Inflates the module on the first call only; later calls return the cached view and ignore
     * isGroupStart and index. Inflating with a null parent drops the root's own layout attributes,
     * so the container supplies default params when the view is added.
     */
    @Override
    public AddressView getAddressView(boolean isGroupStart, int index) {
        if (addressView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.core_settlement_address_view, null);
            addressView = new AddressVH(view);
            addToContainer(view, index);
            setSplitView(view, isGroupStart);
        }
        return addressView;
    }

    /**
     * Shortcut for modules that are not money modules.
     */
    private void setSplitView(View view, boolean isGroupStart) {
        setSplitView(view, isGroupStart, false);
    }

    /**
     * Expects children with ids line and spitbar. A group start hides the line and shows the split
     * bar. Otherwise the bar is hidden and the line shows with a 15dp left inset, except for a
     * money module when Settlement.isWaimai is true, where the line is hidden too. Money modules
     * first get their inner container's top margin set to 0dp or 10dp by the same test.
     */
    @Override
    public void setSplitView(View view, boolean isGroupStart, boolean isMoneyModule) {
        if (isMoneyModule) {
            // The cast assumes money_info_container sits directly inside a LinearLayout, as the
            // money layout provides.
            View subContainer = view.findViewById(R.id.money_info_container);
            if (Settlement.isWaimai(settlementType)) {
                ((LinearLayout.LayoutParams) subContainer.getLayoutParams()).topMargin = UiTools.dip2px(0f);
            } else {
                ((LinearLayout.LayoutParams) subContainer.getLayoutParams()).topMargin = UiTools.dip2px(10f);
            }
        }
        View line = view.findViewById(R.id.line);
        View splitBar = view.findViewById(R.id.spitbar);
        // For example, a pay-method module with isGroupStart false ends with the line visible at a
        // 15dp inset and the split bar gone.
        if (isGroupStart == true) {
            line.setVisibility(View.GONE);
            splitBar.setVisibility(View.VISIBLE);
        } else {
            if (isMoneyModule && Settlement.isWaimai(settlementType)) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            ((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin = UiTools.dip2px(15f);
            splitBar.setVisibility(View.GONE);
        }
    }

    /**
     * Cached like getAddressView; getOrderMarkEditText reads its EditText once it exists.
     */
    @Override
    public OrderMarkView getOrderMarkView(boolean isGroupStart, int index) {
        if (orderMarkView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.core_settlement_ordermark_view, null);
            orderMarkView = new OrderMarkVH(view);
            addToContainer(view, index);
            setSplitView(view, isGroupStart);
        }
        return orderMarkView;
    }

    /**
     * Wraps the llOutGoods layout already in the fragment's layout instead of inflating and adding
     * a new view, so no index or split setting applies.
     */
    @Override
    public OutGoodsView getOutGoodsView() {
        if (outGoodsView == null) {
            outGoodsView = new OutGoodsVH(llOutGoods);
        }
        return outGoodsView;
    }

    /**
     * Cached like getAddressView; removeBookInfoView clears the field so the next call inflates a
     * fresh view.
     */
    @Override
    public BookInfoView getBookInfoView(boolean isGroupStart, int index) {
        if (bookInfoView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.core_settlement_bookinfo_view, null);
            bookInfoView = new BookInfoVH(view);
            addToContainer(view, index);
            setSplitView(view, isGroupStart);
        }
        return bookInfoView;
    }

    /**
     * Same lazy pattern; removePayMethodView resets it.
     */
    @Override
    public PayMethodView getPayMethodView(boolean isGroupStart, int index) {
        if (payMethodView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.core_settlement_paymethod_view, null);
            payMethodView = new PayMethodVH(view);
            addToContainer(view, index);
            setSplitView(view, isGroupStart);
        }
        return payMethodView;
    }

    /**
     * Same lazy pattern; removeSelfAddressView resets it.
     */
    @Override
    public SelfDeliverAddressView getSelfDeliverAddressView(boolean isGroupStart, int index) {
        if (selfDeliverAddressView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.core_settlement_self_deliver_address_view, null);
            selfDeliverAddressView = new SelfDeliverAddressVH(view);
            addToContainer(view, index);
            setSplitView(view, isGroupStart);
        }
        return selfDeliverAddressView;
    }

    /**
     * Same lazy pattern; removeDeliverTypeView resets it.
     */
    @Override
    public DeliverTypeView getDeliverTypeView(boolean isGroupStart, int index) {
        if (deliverTypeView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.core_settlement_delivertype_view, null);
            deliverTypeView = new DeliverTypeVH(view);
            addToContainer(view, index);
            setSplitView(view, isGroupStart);
        }
        return deliverTypeView;
    }

    /**
     * Same lazy pattern; removeDeliverTimeView resets it.
     */
    @Override
    public DeliverTimeView getDeliverTimeView(boolean isGroupStart, int index) {
        if (deliverTimeView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.core_settlement_deliver_time_view, null);
            deliverTimeView = new DeliverTimeVH(view);
            addToContainer(view, index);
            setSplitView(view, isGroupStart);
        }
        return deliverTimeView;
    }

    /**
     * Same lazy pattern; removeCouVouView resets it.
     */
    @Override
    public CouVouView getCouVouView(boolean isGroupStart, int index) {
        if (couVouView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.core_settlement_cou_vou_view, null);
            couVouView = new CouVouVH(view);
            addToContainer(view, index);
            setSplitView(view, isGroupStart);
        }
        return couVouView;
    }

    /**
     * Keeps the inner container in moneyInfoContainer for addMoneyItemDashLine. setDivider and
     * setSplitView with the money flag both set that container's top margin by the same rule, and
     * then the view is added.
     */
    @Override
    public MoneyInfoView getMoneyInfoView(boolean isGroupStart, int index) {
        if (moneyInfoView == null) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.core_settlement_money_info_view, null);
            View subContainer = view.findViewById(R.id.money_info_container);
            moneyInfoView = new MoneyInfoVH(view);
            moneyInfoContainer = (LinearLayout) subContainer;
            setDivider(subContainer);
            setSplitView(view, isGroupStart, true);
            addToContainer(view, index);
        }
        return moneyInfoView;
    }

    /**
     * Uses the same layout as getMoneyInfoView but keeps its own cached view and leaves
     * moneyInfoContainer alone, so money dash lines never go into this one.
     */
    @Override
    public MoneyInfoView getDisMoneyInfoView(boolean isGroupStart, int index) {
        if (disMoneyInfoView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.core_settlement_money_info_view, null);
            View subContainer = view.findViewById(R.id.money_info_container);
            disMoneyInfoView = new MoneyInfoVH(view);
            setDivider(subContainer);
            setSplitView(view, isGroupStart, true);
            addToContainer(view, index);
        }
        return disMoneyInfoView;
    }

    @Override
    public void showBackoutLoading() {
        // The GIF load is started before the image is made visible.
        DJImageloaderAsGif.loadImage(R.drawable.icon_order_backout_loading, ivBackoutLoading);
        ivBackoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBackoutLoading() {
        ivBackoutLoading.setVisibility(View.GONE);
    }

    //需要根据不同业务来改变样式
    private void setDivider(View view) {
        // The cast needs the view's parent to be a LinearLayout. A true isWaimai result gives no
        // gap; otherwise there is a 10dp gap above the container.
        if (Settlement.isWaimai(settlementType)) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = UiTools.dip2px(0f);
        } else {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = UiTools.dip2px(10f);
        }

    }


    /**
     * Same lazy pattern; removeProductView resets it.
     */
    @Override
    public ProductInfoView getProductInfoView(boolean isGroupStart, int index) {
        if (productInfoView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.core_settlement_product_info_view, null);
            productInfoView = new ProductInfoVH(view);
            addToContainer(view, index);
            setSplitView(view, isGroupStart);
        }
        return productInfoView;
    }

    /**
     * The only holder that also receives isGroupStart in its constructor, besides the split
     * setting applied after it is added.
     */
    @Override
    public ArtistInfoView getArtistInfoView(boolean isGroupStart, int index) {
        if (artistInfoView == null) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.core_settlement_artist_info_view, null);
            artistInfoView = new ArtistInfoVH(view, isGroupStart);
            addToContainer(view, index);
            setSplitView(view, isGroupStart);
        }
        return artistInfoView;
    }

    /**
     * Adds into the given layout rather than settlementContainer. The local variable shadows the
     * field of the same name, so the field keeps pointing at the last divider from addItemDivider
     * or addMoneyItemDashLine.
     */
    public void addArtistItemDivider(LinearLayout view) {
        LinearLayout itemDividerLine = new LinearLayout(context);
        view.addView(itemDividerLine);
        itemDividerLine.setBackgroundColor(getResources().getColor(R.color.settlement_divider_line_color));
        itemDividerLine.getLayoutParams().height = 1;
        itemDividerLine.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * Adds a 12dp band into the given layout; as above, the local variable shadows the paddingView
     * field.
     */
    public void addArtistGroupPadding(LinearLayout view) {
        LinearLayout paddingView = new LinearLayout(context);
        view.addView(paddingView);
        paddingView.setBackgroundColor(getResources().getColor(R.color.root_bg_color));
        paddingView.getLayoutParams().height = UiTools.dip2px(12F);
        paddingView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public String getSettlementParams() {
        // Read from the arguments on every call rather than cached.
        return getArguments().getString("params");
    }

    /**
     * Order matters here. viewTypeMap is filled and the presenter created before the adapter,
     * which takes presenter.moduleList as its first list. presenter.setVH(this) runs last, so a
     * callback such as notifyRV finds the adapter already in place.
     */
    @Override
    public void initView(View rootView) {
        titleView = (TitleLinearLayout) rootView.findViewById(R.id.title);
        tvTotalStoreName = (TextView) rootView.findViewById(R.id.tv_settlement_total_store_name);
        submitInfoView = (RelativeLayout) rootView.findViewById(R.id.rl_settlement_total);
        btnSubmitOrder = (TextView) rootView.findViewById(R.id.tv_settlement_submit);
        btnSubmitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is left to the presenter; the button's enabled state is driven
                // through setBtnSubmitEnabled.
                presenter.submitOrder();
            }
        });
        titleView = (TitleLinearLayout) rootView.findViewById(R.id.title);
        tvCouponMoney = (TextView) rootView.findViewById(R.id.tv_settlement_coupon_money);
        tvPayMoney = (TextView) rootView.findViewById(R.id.tv_settlement_pay_money);
        settlementContainer = (LinearLayout) rootView.findViewById(R.id.settlement_model_container);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        rootView2 = rootView.findViewById(R.id.settlement_all_bg);
        llOutGoods = (LinearLayout) rootView.findViewById(R.id.view_out_goods);
        ivBackoutLoading = (ImageView) rootView.findViewById(R.id.iv_backout_loading);
        // An empty listener still makes the bar clickable, so taps on it are consumed there
        // instead of reaching views behind it.
        submitInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);//RecyclerView绑定xml
        // Types 1 to 9 each select one row layout in onCreateViewHolder.
        viewTypeMap.put(MODULE_ADDRESS, 1);
        viewTypeMap.put(MODULE_GOODS, 2);
        viewTypeMap.put(MODULE_BOOK_INFO, 3);
        viewTypeMap.put(MODULE_DELIVER_TIME, 4);
        viewTypeMap.put(MODULE_DELIVER_TYPE, 5);
        viewTypeMap.put(MODULE_SELF_DELIVER_ADDRESS, 6);
        viewTypeMap.put(MODULE_COU_VOU, 7);
        viewTypeMap.put(MODULE_ORDER_REMARK, 8);
        viewTypeMap.put(MODULE_PAY, 9);

        // 10 and 11 both map to MoneyInfoRVVH in onCreateViewHolder.
        viewTypeMap.put(MODULE_DIS_MONEY, 10);
        viewTypeMap.put(MODULE_MONEY, 11);
        viewTypeMap.put(MODULE_SUBMIT_INFO, 12);
        viewTypeMap.put(MODULE_ARTIST_INFO, 13);
        viewTypeMap.put(MODULE_OUT_GOODS, 14);
        viewTypeMap.put(MODULE_INVOICEINFO, 15);

        // Built from the same "type" argument that onCreateView stored in settlementType.
        presenter = new Presenter(bundle.getInt("type"));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//LinearLayoutManager对应着ListView风格
        adapter = new DataAdapter(getActivity(), presenter.moduleList);
        recyclerView.setAdapter(adapter);

        presenter.setVH(this);
    }

    @Override
    public void showProgressBar() {
        // The progress bar is attached to and removed from the settlement_all_bg view.
        ProgressBarHelper.addProgressBar(rootView2);
    }

    @Override
    public void hideProgressBar() {
        ProgressBarHelper.removeProgressBar(rootView2);
    }

    @Override
    public void setBtnSubmitEnabled(boolean isEnabled) {
        // The out-of-stock view follows the submit button's state only while it is shown.
        btnSubmitOrder.setEnabled(isEnabled);
        if (outGoodsView != null && outGoodsView.isShow()) {
            outGoodsView.setEnable(isEnabled);
        }
    }

    @Override
    public String getReTag() {
        return getRequestTag();
    }

    @Override
    public Context getContext() {
        // Returns the activity cast in onCreateView, so it is null before onCreateView runs.
        return context;
    }

    @Override
    public Bundle getArgu() {
        return getArguments();
    }

    @Override
    public void setCouponMoney(CharSequence couponMoney) {
        tvCouponMoney.setText(couponMoney);
    }

    @Override
    public void setPayMoney(CharSequence payMoney) {
        tvPayMoney.setText(payMoney);
    }

    @Override
    public void showSubmitOrderButton() {
        btnSubmitOrder.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSubmitOrderButton() {
        btnSubmitOrder.setVisibility(View.GONE);
    }

    @Override
    public void setBtnSubmitText(String text) {
        btnSubmitOrder.setText(text);
    }

    /**
     * 设置底部的门店名称
     *
     * @param storeName
     */
    @Override
    public void setStoreName(String storeName) {
        // settlement_total_store_name is a format string, and storeName fills its placeholder
        // through String.format.
        tvTotalStoreName.setText(String.format(context.getString(R.string.settlement_total_store_name), storeName));

    }

    @Override
    public void showSettleErrorTip(boolean isInit, String error) {
        if (isInit) {
            // isInit is set once settlement data has loaded: later errors are shown as a toast,
            // while an error on the initial load opens a tip dialog that goes back.
            ShowTools.toast(error);
        } else {
            // Both branches show the same error text; only the way it is presented differs.
            TipDialogUtils.showInitErrorTip(getActivity(), recyclerView, error);
        }

    }


    @Override
    public void showSubmitView() {
        submitInfoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSubmitView() {
        submitInfoView.setVisibility(View.GONE);
    }


    @Override
    public void onDestroyView() {
        // The presenter is told only after the superclass has torn down the view hierarchy.
        super.onDestroyView();
        presenter.onDestory();
    }


    @Override
    public Activity getAct() {
        return getActivity();
    }

    @Override
    public boolean isDetach() {
        return isDetached();
    }

    @Override
    public Handler getHandler() {
        // mHandler is inherited from BaseFragment.
        return mHandler;
    }

    @Override
    public void showStoreName() {
        tvTotalStoreName.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideStoreName() {
        tvTotalStoreName.setVisibility(View.GONE);
    }


    public EditText getOrderMarkEditText() {
        // Null until getOrderMarkView has built the view, and again after removeOrderMarkView.
        return orderMarkView != null ? orderMarkView.getOrderMarkEditText() : null;
    }

    /**
     * Returns true only when the out-of-stock content was open and has just been hidden, so the
     * caller treats the back press as used. Otherwise it returns false and normal back handling
     * goes on.
     */
    public boolean onBackPressed() {
        boolean rst = false;
        if (outGoodsView != null && outGoodsView.isShowContent()) {
            outGoodsView.hideContent();
            rst = true;
        }

        return rst;
    }

    @Override
    public void setPaddingBottom(int bottom) {
        // The bottom padding is the given value minus 8dp. If dip2px(8f) returns 16, a bottom of
        // 60 px gives 44 px.
        recyclerView.setPadding(0, 0, 0, bottom - UiTools.dip2px(8f));
    }


    @Override
    public void showOutOfAreaDialog(String errorMsg) {
        // Stored in dialog so hideOutOfAreaDialog can close it. It is made non-cancelable, so back
        // and outside touches do not dismiss it.
        dialog = JDDJDialogFactory.createDialog(context);
        dialog.setTitle(errorMsg).setCancelable(false).setFirstOnClickListener("我知道了", null, true).show();
    }

    @Override
    public void hideOutOfAreaDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showStoreClosedDialog(String errorMsg) {
        // Not stored, so nothing in this class can dismiss it from code.
        JDDJDialogFactory.createDialog(context).
                setMsg(errorMsg).
                setCancelable(false).
                setFirstOnClickListener("我知道了", null, true).
                show();
    }


    @Override
    public void showToBindMobileDialog() {

        JDDJDialog dlg = JDDJDialogFactory.createDialog(context);
        // On dismiss, the page-view point opened at the end of this method is removed again.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DataPointUtils.removePointPv(mContext);
            }
        });
        dlg.setTitle("提示").
                setMsg("当前账号首次在此设备下单").
                setCancelable(true).
                setFirstOnClickListener("绑定手机，获取语音验证码",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Bundle bundle = new Bundle();
                                // The pin and public key are added only when a user is logged in;
                                // fromPage is always set.
                                if (LoginHelper.getInstance().getLoginUser() != null) {
                                    bundle.putString("pin", LoginHelper.getInstance().getLoginUser().jdPin);
                                    bundle.putString("pubKey", LoginHelper.getInstance().getPublicKey());
                                }
                                bundle.putString("fromPage", "settlement");
                                // Opens the binding page by route name through Router, passing the
                                // bundle built above.
                                Router.getInstance().open("main.binding.view.BindingVerifyPasswordActivity", getActivity(), bundle);
                                DataPointUtils.addClick(mContext, "voice_msg_get", "click_voice_msg", "type", "3");//绑定手机提醒点击数

                            }
                        }, true
                ).show();

        // Recorded after show(), tagged with the settlement type and the presenter's store id; the
        // click inside is counted with type "3".
        DataPointUtils.addPointPv(mContext, "voice_msg_get", "settletype", settlementType + "", "storeid", presenter.getStoreId());//绑定手机提醒pv
    }

    @Override
    public void showToVoiceCodeDialog(String errorMsg) {
        // Stored so hideGetCodeDialog can close it once the presenter has handled the request.
        getCodeDialog = JDDJDialogFactory.createDialog(context);
        getCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DataPointUtils.removePointPv(mContext);
            }
        });
        getCodeDialog.setTitle("提示").setMsg(errorMsg).setCancelable(true)
                .setFirstOnClickListener("获取语音验证码", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The presenter makes the voice-code request; this click is counted with
                        // type "1", unlike the binding dialog's "3".
                        presenter.getVoiceCode();
                        DataPointUtils.addClick(mContext, "voice_msg_get", "click_voice_msg", "type", "1");//获取语音验证码点击数

                    }
                }, true, false)
                .show();
        DataPointUtils.addPointPv(mContext, "voice_msg_get", "settletype", settlementType + "", "storeid", presenter.getStoreId());//获取语音验证码pv
    }

    @Override
    public void showValidateVoiceCodeDialog(String mobile, String callFrom) {
        String preText1 = "您的手机(";
        String preText2 = ")首次在此设备下单，正在拨打您的手机，请注意以下来电：\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The message is the two fixed texts around the phone number, followed by callFrom at the
        // very end.
        ssb.append(preText1).append(mobile).append(preText2).append(callFrom);
        // Both spans cover only the trailing callFrom text. With a message of length 60 and an
        // 11-character callFrom they run from 49 to 60; a null callFrom gives an empty range at
        // the end. The true argument makes 16 a dip size.
        ssb.setSpan(new AbsoluteSizeSpan(16, true), ssb.length() - (callFrom == null ? 0 : callFrom.length()), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#fb8217")), ssb.length() - (callFrom == null ? 0 : callFrom.length()), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        View view = LayoutInflater.from(context).inflate(R.layout.settlement_validate_voicecode_dialog, null);

        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        tvMsg.setText(ssb);
        final ValidateCodeView validateCodeView = (ValidateCodeView) view.findViewById(R.id.validate_code_view);
        // Kept in a field so setSubmitCodeEnabled and setSubmitCodeDisabled can change it; it
        // starts disabled and grey until the code view reports input.
        tvSubmitCode = (TextView) view.findViewById(R.id.tv_btn);
        tvSubmitCode.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999));
        tvSubmitCode.setEnabled(false);

        validateCodeDialog = JDDJDialogFactory.createDialog(context);
        validateCodeDialog.setView(view).setCancelable(true).setTitle("手机验证");

        tvSubmitCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever the code view holds at click time.
                presenter.submitValidateCode(validateCodeView.getVoiceCodeStr());
                DataPointUtils.addClick(mContext, "voice_msg_verify", "click_confirm");//验证码确定点击数

            }
        });
        // Turns the confirm text on and blue as soon as the code view has content, and off and
        // grey otherwise, with the same styling the two setSubmitCode methods use.
        validateCodeView.setOnIsInputCodeListener(new ValidateCodeView.OnIsInputCodeListener() {
            @Override
            public void hasContent(boolean input) {
                if (input) {
                    tvSubmitCode.setEnabled(true);
                    tvSubmitCode.setTextColor(Color.parseColor("#0078ff"));
                } else {
                    tvSubmitCode.setEnabled(false);
                    tvSubmitCode.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999));
                }
            }
        });
        validateCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the presenter's stored code whenever the dialog goes away, whatever
                // closed it.
                presenter.validateCode = "";
                DataPointUtils.removePointPv(mContext);
            }
        });
        validateCodeDialog.show();

        DataPointUtils.addPointPv(mContext, "voice_msg_verify");//验证码确定pv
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
    public void showBackoutOrderDialog() {
        JDDJDialogFactory.createDialog(context).setCancelable(false).setMsg("订单刷新失败").setFirstOnClickListener("取消", null)
                .setSecondOnClickListener("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry posts a BackoutOrderEvent with false on the inherited event bus;
                        // whichever subscriber handles that event acts on it.
                        eventBus.post(new BackoutOrderEvent(false));
                    }
                }).show();
    }

    @Override
    public void removeSelfAddressView() {
        // Call only after getSelfDeliverAddressView has created the view. The field is cleared
        // only when a root view exists, and once cleared the next get call inflates and adds a
        // fresh view.
        if (selfDeliverAddressView.getRootView() != null) {
            settlementContainer.removeView(selfDeliverAddressView.getRootView());
            selfDeliverAddressView = null;
        }
    }

    @Override
    public void removeAddressView() {
        // Same contract as removeSelfAddressView, for the address module.
        if (addressView.getRootView() != null) {
            settlementContainer.removeView(addressView.getRootView());
            addressView = null;
        }
    }

    @Override
    public void removeDeliverTypeView() {
        // Same contract, for the deliver-type module.
        if (deliverTypeView.getRootView() != null) {
            settlementContainer.removeView(deliverTypeView.getRootView());
            deliverTypeView = null;
        }
    }

    @Override
    public void removeDeliverTimeView() {
        // Same contract, for the deliver-time module.
        if (deliverTimeView.getRootView() != null) {
            settlementContainer.removeView(deliverTimeView.getRootView());
            deliverTimeView = null;
        }
    }

    @Override
    public void removeOrderMarkView() {
        // Same contract; once cleared, getOrderMarkEditText returns null.
        if (orderMarkView.getRootView() != null) {
            settlementContainer.removeView(orderMarkView.getRootView());
            orderMarkView = null;
        }
    }

    @Override
    public void removeBookInfoView() {
        // Same contract, for the book-info module.
        if (bookInfoView.getRootView() != null) {
            settlementContainer.removeView(bookInfoView.getRootView());
            bookInfoView = null;
        }
    }

    @Override
    public void removePayMethodView() {
        // Same contract, for the pay-method module.
        if (payMethodView.getRootView() != null) {
            settlementContainer.removeView(payMethodView.getRootView());
            payMethodView = null;
        }
    }

    @Override
    public void removeCouVouView() {
        // Same contract, for the coupon module.
        if (couVouView.getRootView() != null) {
            settlementContainer.removeView(couVouView.getRootView());
            couVouView = null;
        }
    }


    @Override
    public void removeProductView() {
        // Same contract, for the product-info module.
        if (productInfoView.getRootView() != null) {
            settlementContainer.removeView(productInfoView.getRootView());
            productInfoView = null;
        }
    }

    @Override
    public void removeMoneyInfoView() {
        // Same contract, for the main money module.
        if (moneyInfoView.getRootView() != null) {
            settlementContainer.removeView(moneyInfoView.getRootView());
            moneyInfoView = null;
        }
    }

    @Override
    public void removeArtistInfoView() {
        // Same contract, for the artist-info module.
        if (artistInfoView.getRootView() != null) {
            settlementContainer.removeView(artistInfoView.getRootView());
            artistInfoView = null;
        }
    }

    @Override
    public void removeDisMoneyInfoView() {
        // Same contract, for the second money module.
        if (disMoneyInfoView.getRootView() != null) {
            settlementContainer.removeView(disMoneyInfoView.getRootView());
            disMoneyInfoView = null;
        }
    }

    @Override
    public void setSubmitCodeEnabled() {
        // tvSubmitCode is null until the first verification dialog has been shown, so this and the
        // method below do nothing before that.
        if (tvSubmitCode != null) {
            tvSubmitCode.setEnabled(true);
            tvSubmitCode.setTextColor(Color.parseColor("#0078ff"));
        }
    }

    @Override
    public void setSubmitCodeDisabled() {
        if (tvSubmitCode != null) {
            tvSubmitCode.setEnabled(false);
            tvSubmitCode.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999));
        }
    }

    /**
     * Each subclass decides how the title text is applied.
     */
    @Override
    public abstract void setTitleBar(String title);

    /**
     * Turns the presenter's modules into RecyclerView rows; as an inner class it reads the
     * fragment's viewTypeMap and presenter directly.
     */
    private class DataAdapter extends RecyclerView.Adapter {


        private LayoutInflater mLayoutInflater;
        /**
         * The initial empty list is replaced in the constructor by the caller's list, held by
         * reference.
         */
        private List<BasicModule> list = new ArrayList<>();

        public DataAdapter(Context context, List<BasicModule> list) {
            mLayoutInflater = LayoutInflater.from(context);
            this.list = list;

        }

        public void setData(List<BasicModule> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The Integer from the map is unboxed to int, so every module key in the list needs an
            // entry.
            return viewTypeMap.get(list.get(position).getModuleKey());
        }

        /**
         * 指定Adapter中数据的数目
         */
        @Override
        public int getItemCount() {
            // Returns zero for a null or empty list, and the size otherwise.
            return list != null && list.size() != 0 ? list.size() : 0;
        }

        private void bindVP(BaseView view, BasePresenter presenter) {
            // Links the presenter and the view in both directions.
            presenter.setVH(view);
            view.setPresenter(presenter);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case 1:
                    viewHolder = new AddressRVVH(mLayoutInflater.inflate(R.layout.core_settlement_address_view, parent, false));
                    break;
                case 2:
                    viewHolder = new ProductInfoRVVH(mLayoutInflater.inflate(R.layout.core_settlement_product_info_view, parent, false));
                    break;
                case 3:
                    viewHolder = new BookInfoRVVH(mLayoutInflater.inflate(R.layout.core_settlement_bookinfo_view, parent, false));
                    break;
                case 4:
                    viewHolder = new DeliverTimeRVVH(mLayoutInflater.inflate(R.layout.core_settlement_deliver_time_view, parent, false));
                    break;
                case 5:
                    viewHolder = new DeliverTypeRVVH(mLayoutInflater.inflate(R.layout.core_settlement_delivertype_view, parent, false));
                    break;
                case 6:
                    viewHolder = new SelfDeliverAddressRVVH(mLayoutInflater.inflate(R.layout.core_settlement_self_deliver_address_view, parent, false));
                    break;
                case 7:
                    viewHolder = new CouVouRVVH(mLayoutInflater.inflate(R.layout.core_settlement_cou_vou_view, parent, false));
                    break;
                case 8:
                    viewHolder = new OrderMarkRVVH(mLayoutInflater.inflate(R.layout.core_settlement_ordermark_view, parent, false));
                    break;
                case 9:
                    viewHolder = new PayMethodRVVH(mLayoutInflater.inflate(R.layout.core_settlement_paymethod_view, parent, false));
                    break;
                case 10:
                case 11:
                    viewHolder = new MoneyInfoRVVH(mLayoutInflater.inflate(R.layout.core_settlement_money_info_view, parent, false));
                    break;
                case 13:
                    viewHolder = new ArtistInfoRVVH(mLayoutInflater.inflate(R.layout.core_settlement_artist_info_view, parent, false));
                    break;
                default:
                    break;
            }
            return viewHolder;
        }

        /**
         * 绑定viewHolder显示position位子的数据
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Recomputes the type from the module key rather than asking the holder. The holder
            // must implement BaseView for the cast, and Presenter.setView receives the type,
            // holder and module to bind.
            int viewType = viewTypeMap.get(list.get(position).getModuleKey());
            presenter.setView(viewType, (BaseView) holder, list.get(position));

        }
    }
}
