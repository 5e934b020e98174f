/*
 * Lets the user pick an after-sale service type for an order and lists the after-sale service
 * orders already filed, acting as the view side of SupportServiceContract. onCreate builds a list
 * header holding the type area, tip and remark, constructs SupportServicePresenter and calls
 * start. onResume and pull-to-refresh call requestSkuAfsOrderList, and the presenter pushes
 * results back through notifyView, createItemView, addItemView, addDividerLine, setTipText and the
 * show and hide methods. Type rows are tagged with their deal code; tapping one writes dealCode
 * into the presenter's argument bundle and calls applyAfsChoice. Tapping an order row opens
 * SaleSupportDetailActivity with the presenter's detail bundle plus serviceOrder.
 */
package core.salesupport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltetia.pdj.core.R;

import core.salesupport.contract.SupportServiceContract;
import core.salesupport.data.model.HrefInfo;
import core.salesupport.data.model.SkuAfsOrder;
import core.salesupport.presenter.SupportServicePresenter;
import core.salesupport.view.AfsProductListView;
import core.salesupport.view.ContactListDialog;
import core.salesupport.view.TextViewDrawableUtil;

import java.util.List;

import jd.adapter.UniversalAdapter;
import jd.adapter.UniversalViewHolder;
import jd.app.BaseAppCompatFragmentActivity;
import jd.open.OpenRouter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper2;
import jd.ui.view.TitleLinearLayout;
import jd.utils.GsonUtil;

public class SalesSupportServiceActivity extends BaseAppCompatFragmentActivity implements SupportServiceContract.View {
    private TitleLinearLayout
            titleLinearLayout;
    private PullToRefreshListView pulltorefreshlistView;
    /**
     * Holds the type rows and dividers inside the list header; rows carry their deal code as tag
     * while dividers carry none, which setItemViewSelected relies on.
     */
    private LinearLayout container;
    private LinearLayout supportOrderListLayout;
    private LinearLayout selectSupportType;
    private LinearLayout additionalRemarkLayout;
    private TextView tvAdditionalRemark;
    private TextView customerService;
    private RelativeLayout noSupportLayout;
    private SupportServiceContract.Presenter presenter;
    private AfsOrderListAdapter adapter;
    private ListView listView;
    private TextView afsTip;
    /**
     * Bound to the inner ListView in initView, so showLoadingBar and hideLoadingBar only work
     * after initView.
     */
    private ProgressBarHelper2 progressBarHelper2;
    /**
     * A new dialog is built on each menu tap from the presenter's current contact list.
     */
    private ContactListDialog contactListDialog;

    @Override
    public void clearView() {
        // Empties the type area so the presenter can rebuild its rows and dividers from scratch.
        container.removeAllViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_support_type2);
        initView();
        // the presenter registers itself through setPresenter
        new SupportServicePresenter(this);
        // The presenter field is only set while the constructor above runs, so start has to come
        // after it.
        presenter.start();
    }

    @Override
    public void showSupportType() {
        selectSupportType.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoSupportType() {
        noSupportLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSupportType() {
        selectSupportType.setVisibility(View.GONE);
    }

    @Override
    public void hideNoSupportType() {
        noSupportLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own work once the activity is torn down.
        presenter.onDestory();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the order list is requested on first display
        // and again each time the screen returns to the foreground.
        presenter.requestSkuAfsOrderList();
    }

    @Override
    public View createItemView(String selectedDealCode, final String dealCode, String dealName, String dealRemark) {
        // Inflated with no parent, so the row's root layout params are not applied; addItemView
        // gives it the container's default params.
        View view = LayoutInflater.from(this).inflate(R.layout.salesupport_support_type_list_item, null);
        view.setTag(dealCode);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        ImageView ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
        TextView tvTypeName = (TextView) view.findViewById(R.id.tv_support_name);
        TextView tvTypeDetail = (TextView) view.findViewById(R.id.tv_support_detail);
        if ("40".equals(dealCode)) {
            icon.setImageResource(R.drawable.shouhou_icon_tuikuan);
        } else if ("10".equals(dealCode)) {
            icon.setImageResource(R.drawable.icon_only_refund);
        } else {
            icon.setImageResource(R.drawable.shouhou_icon_huanhuo);
        }
        if (dealCode.equals(selectedDealCode)) {
            ivSelected.setVisibility(View.VISIBLE);
            ivSelected.setImageResource(R.drawable.shouhou_icon_selected);

        } else if ("50".equals(selectedDealCode)) {
            ivSelected.setVisibility(View.GONE);
        }
        tvTypeName.setText(dealName);
        tvTypeDetail.setText(dealRemark);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is written into the presenter's bundle before applyAfsChoice, so it is
                // already there for whatever the presenter does next.
                presenter.getArgmentToNextFromServiceType().putString("dealCode", dealCode);
                presenter.applyAfsChoice(dealCode);
            }
        });
        return view;

    }

    @Override
    public void addItemView(View view) {
        container.addView(view);
    }

    @Override
    public void addDividerLine() {
        View v = new View(this);
        // The view must be added first, because getLayoutParams returns null until a parent has
        // assigned params; then width is set to match parent and height to 1 pixel.
        container.addView(v);
        v.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        v.getLayoutParams().height = 1;
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.line_e8));
    }

    @Override
    public void addDividerLine(int paddingLeft) {
        View dividerView = new View(this);   //动态添加分隔行
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(paddingLeft, 0, 0, 0);
        dividerView.setLayoutParams(params);
        dividerView.setBackgroundColor(ContextCompat.getColor(this, R.color.line_e8));
        container.addView(dividerView);
    }

    @Override
    public void toSupportDetail(Bundle bundle) {
        Intent intent = new Intent(this, SupportDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setAdditionalRemark(String remark) {
        tvAdditionalRemark.setText(remark);

    }

    @Override
    public void setTipText(String tipText, final HrefInfo hrefInfo) {
        afsTip.setText(tipText);

        if (!TextUtils.isEmpty(hrefInfo.getHrefContent())) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if ("call".equals(hrefInfo.getTo())) {
                ssb.append("联系电话：");
                customerService.setCompoundDrawables(null, null, null, null);       //去掉头标初始化
            } else {
                ssb.append("在线客服：");
                Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.customer_service);
                // setCompoundDrawables draws nothing without bounds, so they are set from the
                // drawable's minimum size.
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                customerService.setCompoundDrawables(img, null, null, null);    //在textview 前面显示头标
            }
            ssb.append(hrefInfo.getHrefContent());
            // Only the appended content is coloured: with the five-character label and content
            // "12345", the span covers characters 5 to 10.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#16a9ff")), ssb.length() - hrefInfo.getHrefContent().length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            customerService.setText(ssb);
            customerService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenRouter.toActivity(getActivity(), hrefInfo.getTo(), GsonUtil.createGson().toJson(hrefInfo.getParams()));
                }
            });
        } else {
            // Clearing both text and listener stops a link from an earlier tip from staying
            // tappable.
            customerService.setText("");
            customerService.setOnClickListener(null);
        }


    }

    @Override
    public void setItemViewSelected(String dealCode) {
        for (int i = 0; i < container.getChildCount(); i++) {
            String type = (String) container.getChildAt(i).getTag();
            if (!TextUtils.isEmpty(type)) {
                ImageView ivSelected = (ImageView) container.getChildAt(i).findViewById(R.id.iv_selected);
                if (dealCode.equals(type)) {
                    ivSelected.setVisibility(View.VISIBLE);
                    ivSelected.setImageResource(R.drawable.shouhou_icon_selected);
                } else {
                    ivSelected.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void notifyView(List<SkuAfsOrder> skuAfsOrderList) {
        adapter.setDatas(skuAfsOrderList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTitleBarPhone() {
        if (presenter.getContactList() != null && presenter.getContactList().size() > 0) {
            titleLinearLayout.getMenu().setVisibility(View.VISIBLE);
        } else {
            titleLinearLayout.getMenu().setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(SupportServiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Bundle getArguments() {
        return getIntent().getExtras();
    }

    @Override
    public void showSupportOrderList() {
        supportOrderListLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        titleLinearLayout = (TitleLinearLayout) findViewById(R.id.title);
        titleLinearLayout.setTextcontent("售后服务");
        titleLinearLayout.setMenuIcon(R.drawable.commodity_store_phone);
        titleLinearLayout.getMenu().setVisibility(View.GONE);
        titleLinearLayout.setMenuOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same check is repeated at tap time, so an empty or null list opens no
                // dialog.
                if (presenter.getContactList() != null && presenter.getContactList().size() > 0) {
                    contactListDialog = new ContactListDialog(getActivity(), R.layout.salesupport_contact_list, presenter.getContactList());
                    contactListDialog.show();
                }
            }
        });

        // The header is inflated apart from the list and its views are looked up inside it,
        // because it only becomes part of the screen once added as a list header below.
        View header = LayoutInflater.from(this).inflate(R.layout.support_list_header, null);
        container = (LinearLayout) header.findViewById(R.id.container);
        additionalRemarkLayout = (LinearLayout) header.findViewById(R.id.support_additional_remark);
        additionalRemarkLayout.setVisibility(View.GONE);
        tvAdditionalRemark = (TextView) header.findViewById(R.id.tv_additionalRemark);
        noSupportLayout = (RelativeLayout) header.findViewById(R.id.no_support);

        selectSupportType = (LinearLayout) header.findViewById(R.id.select_support_type);
        customerService = (TextView) header.findViewById(R.id.customer_service);
        afsTip = (TextView) header.findViewById(R.id.no_support_content);
        supportOrderListLayout = (LinearLayout) header.findViewById(R.id.support_order_list);

        pulltorefreshlistView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistView);

        pulltorefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.requestSkuAfsOrderList();
                // The spinner is closed after a fixed 2000 ms, independent of when the request
                // finishes.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pulltorefreshlistView.onRefreshComplete();

                    }
                }, 2000);
            }
        });
        listView = pulltorefreshlistView.getRefreshableView();
        progressBarHelper2 = new ProgressBarHelper2();
        progressBarHelper2.init(listView);
        adapter = new AfsOrderListAdapter(this, R.layout.salesupport_order_list_item);
        // Added as a non-selectable header before setAdapter, so the type area scrolls with the
        // order list and sits above every order row.
        listView.addHeaderView(header, null, false);
        listView.setAdapter(adapter);
    }

    public class AfsOrderListAdapter extends UniversalAdapter<SkuAfsOrder> {

        public AfsOrderListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(UniversalViewHolder holder, final SkuAfsOrder afsOrder, int position) {

            holder.setText(R.id.tv_serviceorder, "服务单号：" + afsOrder.getServiceOrder());
            holder.setText(R.id.tv_afs_status, afsOrder.getDealAndStatusDesc());
            holder.setText(R.id.tv_num_and_price, "共" + afsOrder.getSkuTotalNum() + "件");
            if (!TextUtils.isEmpty(afsOrder.getAfsMoneyStr())) {

                ((TextView) holder.getViewById(R.id.tv_num_and_price)).append("\n退款：" + afsOrder.getAfsMoneyStr());
            }
            if ("40".equals(afsOrder.getDealCode())) {
                TextViewDrawableUtil.setDrawableLeft((TextView) holder.getViewById(R.id.tv_afs_status), R.drawable.shouhou_icon_tuikuan, 18, 18, 5);
            } else if ("10".equals(afsOrder.getDealCode())) {
                TextViewDrawableUtil.setDrawableLeft((TextView) holder.getViewById(R.id.tv_afs_status), R.drawable.icon_only_refund, 18, 18, 5);
            } else {
                TextViewDrawableUtil.setDrawableLeft((TextView) holder.getViewById(R.id.tv_afs_status), R.drawable.shouhou_icon_huanhuo, 18, 18, 5);
            }
            AfsProductListView guaranteeItemView = (AfsProductListView) holder.getViewById(R.id.product_list_container);
            guaranteeItemView.setData(afsOrder.getSkuImgPathList());
            holder.getViewById(R.id.constraint_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole row and the detail link below both open the same detail screen.
                    toSaleSupportDetail(afsOrder.getServiceOrder());
                }
            });
            holder.getViewById(R.id.tv_go_support_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSaleSupportDetail(afsOrder.getServiceOrder());
                }
            });
            // With four orders only position 3 hides its bottom line; INVISIBLE keeps the line's
            // space so row heights stay equal.
            if (position == getCount() - 1) {
                holder.getViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);
            } else {
                holder.getViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
            }

        }
    }

    private void toSaleSupportDetail(String serviceOrder) {
        // serviceOrder is written into the presenter's detail arguments before they are copied
        // into the intent extras.
        presenter.getArgmentToNextDetail().putString("serviceOrder", serviceOrder);
        Intent intent = new Intent(getActivity(), SaleSupportDetailActivity.class);
        intent.putExtras(presenter.getArgmentToNextDetail());
        startActivity(intent);
    }

    @Override
    public void showLoadingBar() {
        progressBarHelper2.showProgressBar();
    }

    @Override
    public void hideLoadingBar() {
        progressBarHelper2.hideProgressBar();
    }

    @Override
    public void showErrorBar(String error) {
        // The message-only error bar is placed on the inner list and offers no retry action.
        ErroBarHelper.addErroBar(listView, error);
    }

    @Override
    public void hideErrorBar() {
        ErroBarHelper.removeErroBar(listView);
    }
}
