/*
 * Shows the detail of one after-sale request and the actions that can be taken on it. initView
 * binds the views and listeners first, then a SaleSupportDetailPresenter is built, registers
 * itself through setPresenter, and is started. The presenter loads the detail and pushes it back
 * through the setters for the status header, product list, gifts, prices, questions, pickup info,
 * bottom buttons and title-bar phone icon. Button taps record a click data point and then ask the
 * presenter to modify, cancel or reapply, or to open the tracking page. Pull-to-refresh requests
 * the detail again. Leaving through the title back button or the system back key posts
 * BackToSaleListEvent.
 */
package core.salesupport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.weltetia.pdj.core.R;

import core.salesupport.contract.SaleSupportDetailContract;
import core.salesupport.data.BackToSaleListEvent;
import core.salesupport.data.model.AfsDetailModel;
import core.salesupport.data.model.AfsSku;
import core.salesupport.presenter.SaleSupportDetailPresenter;
import core.salesupport.view.AfsQuestionListView;
import core.salesupport.view.ContactListDialog;
import core.salesupport.view.GiftListView;
import core.salesupport.view.MutilCheckView;
import core.salesupport.view.PickupInfoListView;
import core.salesupport.view.PriceListView;

import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.utils.PriceTools;
import jd.utils.StoreHomeHelper;

public class SaleSupportDetailActivity extends BaseFragmentActivity implements SaleSupportDetailContract.View, View.OnClickListener  {
    private TitleLinearLayout titleLinearLayout;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private View contentview;

    private View statusView;
    private TextView tvStatusTime;
    private TextView tvStatusTitle;
    private TextView tvOperater;
    private TextView tvMoreStatus;

    private TextView tvProductTitle;

    //--------- start for 商品信息 ---------
    private MutilCheckView mutilCheckView;
    private GiftListView giftListView;
    private PriceListView priceListView;
    private AfsQuestionListView afsQuestionListView;
    private PickupInfoListView pickupInfoListView;
    //--------- end for 商品信息 ---------

    private TextView tvUpdateSupport;
    private TextView tvCancelSupport;
    private TextView tvOrderClosed;

    /**
     * A new contact dialog is built on every tap of the title phone icon, from the presenter's
     * current contact list.
     */
    private ContactListDialog contactListDialog;

    /**
     * Null until the presenter's constructor calls setPresenter; every click handler and adapter
     * callback here reads it.
     */
    private SaleSupportDetailContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.salesupport_detail);
        initView();
        // the presenter registers itself through setPresenter
        new SaleSupportDetailPresenter(this);
        presenter.start();
    }

    @Override
    public void setPresenter(SaleSupportDetailContract.Presenter presenter) {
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
    public void initView() {
        titleLinearLayout = (TitleLinearLayout) findViewById(R.id.title);
        titleLinearLayout.setTextcontent("售后详情");
        titleLinearLayout.setMenuIcon(R.drawable.commodity_store_phone);
        // The phone icon starts hidden; showTitleBarPhone reveals it only when the presenter has
        // at least one contact.
        titleLinearLayout.getMenu().setVisibility(View.GONE);
        titleLinearLayout.setMenuOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking for null and empty here means a tap never opens a dialog with no
                // contacts.
                if(presenter.getContactList() != null && presenter.getContactList().size() > 0) {
                    contactListDialog = new ContactListDialog(getActivity(), R.layout.salesupport_contact_list, presenter.getContactList());
                    contactListDialog.show();
                }
            }
        });
        contentview = findViewById(R.id.contentview);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        tvStatusTitle = (TextView) findViewById(R.id.tv_status_title);
        tvStatusTime = (TextView) findViewById(R.id.tv_status_time);
        tvOperater = (TextView) findViewById(R.id.tv_operater);
        tvMoreStatus = (TextView) findViewById(R.id.tv_more_status);
        statusView = findViewById(R.id.status_view);
        tvProductTitle = (TextView) findViewById(R.id.tv_title);
        mutilCheckView = (MutilCheckView) findViewById(R.id.afs_product_list_view);
        // Marks the product list as not checkable; setAfsProductList reads the view's
        // isCheckDisable flag to decide whether product rows open the product page.
        mutilCheckView.setCheckDisable();
        giftListView = (GiftListView) findViewById(R.id.afs_gift_list_view);
        priceListView = (PriceListView) findViewById(R.id.afs_price_list_view);
        afsQuestionListView = (AfsQuestionListView) findViewById(R.id.afs_question_list_view);
        pickupInfoListView = (PickupInfoListView) findViewById(R.id.afs_pickup_list_view);
        tvUpdateSupport = (TextView) findViewById(R.id.tv_update_support);
        tvCancelSupport = (TextView) findViewById(R.id.tv_cancel_support);
        tvOrderClosed = (TextView) findViewById(R.id.tv_order_closed);

        tvUpdateSupport.setOnClickListener(this);
        tvCancelSupport.setOnClickListener(this);
        tvOrderClosed.setOnClickListener(this);

        tvMoreStatus.setOnClickListener(this);
        statusView.setOnClickListener(this);

        // A pull asks the presenter for the detail again, then ends the refresh spinner after a
        // fixed 2000 ms through the inherited mHandler, whether or not the request has come back.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.requestSupportDetail();
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefreshScrollView.onRefreshComplete();
                    }
                }, 2000);
            }
        });

        // The title back button both finishes the screen and posts BackToSaleListEvent on the
        // inherited event bus, as onBackPressed does for the system back key.
        titleLinearLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaleSupportDetailActivity.this.finish();
                eventBus.post(new BackToSaleListEvent());
            }
        });
    }

    @Override
    public void showLoadingBar() {
        ProgressBarHelper.addProgressBar(contentview);
    }

    @Override
    public void hideLoadingBar() {
        ProgressBarHelper.removeProgressBar(contentview);
    }

    @Override
    public void showErrorBar(String error) {
        ErroBarHelper.addErroBar(contentview, error);
    }

    @Override
    public void hideErrorBar() {
        ErroBarHelper.removeErroBar(contentview);
    }

    @Override
    public void showStatusView() {
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        contentview.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        contentview.setVisibility(View.GONE);
    }

    @Override
    public void setStatusView(String statusTitle, String statusTime, String operater) {
        // Filling the status texts also makes the status row visible, so callers need no separate
        // showStatusView call.
        showStatusView();
        tvStatusTitle.setText(statusTitle);
        tvStatusTime.setText(statusTime);
        // The operator name is shown after a fixed label prefix.
        tvOperater.setText("经办人：" + operater);
    }

    @Override
    public void setProductTitle(String title) {
        tvProductTitle.setText(title);
    }

    @Override
    public void setAfsProductList(List<AfsDetailModel> afsProductList) {
        // Reads the element at index 1, so the list must hold at least two entries or get throws
        // IndexOutOfBoundsException.
        final AfsDetailModel afsDetailModel = afsProductList.get(1);

        final List<AfsSku> productList = afsDetailModel.getProductList();
        mutilCheckView.setAdapter(new MutilCheckView.BaseDataAdapter() {
            @Override
            public int getCount() {
                // A null product list is treated as zero rows, so no row calls productList.get.
                return productList == null ? 0 : productList.size();
            }

            @Override
            public void setView(View convertView, int pos) {
                ImageView ivProductIcon = (ImageView) convertView.findViewById(R.id.iv_product_icon);
                TextView tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
                TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                TextView tvPromotionPrice = (TextView) convertView.findViewById(R.id.tv_promotion_price);

                final AfsSku afsSku = productList.get(pos);

                JDDJImageLoader.getInstance().displayImage(afsSku.getImgPath(), ivProductIcon);
                tvProductName.setText(afsSku.getName());
                tvPromotionPrice.setText(afsSku.getPromotionPriceStr());
                tvPrice.setText(afsSku.getPriceStr());

                // Row and icon taps are wired only while the view's isCheckDisable flag is set.
                // Both then open the product page with the presenter's store id and org code, the
                // sku as text, and both prices passed through PriceTools.getDeleteMinuteZeo.
                if(mutilCheckView.isCheckDisable){
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StoreHomeHelper.gotoProductDetail(getActivity(), presenter.getStoreId(), presenter.getOrgCode(),
                                    afsSku.getSku()+"", ivProductIcon, afsSku.getName(),
                                    PriceTools.getDeleteMinuteZeo(afsSku.getPrice()),
                                    PriceTools.getDeleteMinuteZeo(afsSku.getPromotionPrice()),"");
                        }
                    };

                    ivProductIcon.setOnClickListener(onClickListener);
                    convertView.setOnClickListener(onClickListener);
                }
            }
        });
    }

    @Override
    public void setAfsGiftList(List<AfsDetailModel> afsProductList) {
        // Uses the same index-1 element as the product list, which supplies both the gift tip and
        // the gift list.
        AfsDetailModel afsDetailModel = afsProductList.get(1);
        giftListView.setData(afsDetailModel.getGiftTip(), afsDetailModel.getGiftList());
    }

    @Override
    public void setAfsPriceList(List<AfsDetailModel> afsPriceList) {
        priceListView.setData(afsPriceList);
    }

    @Override
    public void setAfsQuestionList(List<AfsDetailModel> afsQuestionList, List<AfsDetailModel> afsQuestionPicList) {
        afsQuestionListView.setData(afsQuestionList, afsQuestionPicList);
    }

    @Override
    public void setAfsPickupList(List<AfsDetailModel> afsPickupList) {
        pickupInfoListView.setData(afsPickupList);
    }

    @Override
    public void showBottomButton(boolean canCancel, boolean canUpdate, boolean isFinish, boolean isReapply,String tips) {
        // Branch priority is reapply, then finished, then normal. For example, isReapply=true with
        // isFinish=true takes the reapply branch, which hides the update button but leaves the
        // cancel button's visibility as it was.
        if(isReapply){
            tvUpdateSupport.setVisibility(View.GONE);
            tvOrderClosed.setVisibility(View.VISIBLE);
            tvOrderClosed.setEnabled(true);
            tvOrderClosed.setText(tips);
            // Passing true gives the reapply button the white, dark-text style.
            setViewDisabled(tvOrderClosed, true);
        } else if( isFinish ){
            tvCancelSupport.setVisibility(View.GONE);
            tvUpdateSupport.setVisibility(View.GONE);
            tvOrderClosed.setVisibility(View.VISIBLE);
            // In the finished state the closed label cannot be tapped and is styled gray.
            tvOrderClosed.setEnabled(false);
            tvOrderClosed.setText(tips);

            setViewDisabled(tvOrderClosed, false);
        } else {
            tvCancelSupport.setVisibility(View.VISIBLE);
            tvUpdateSupport.setVisibility(View.VISIBLE);

            // Passing canCancel and canUpdate only sets the styling. The buttons stay tappable,
            // and onClick checks the presenter's isCanCancel and isCanUpdate again before acting.
            setViewDisabled(tvCancelSupport, canCancel);
            setViewDisabled(tvUpdateSupport, canUpdate);

            tvOrderClosed.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTitleBarPhone() {
        // Shows the phone icon only when the contact list is non-null and non-empty, the same test
        // the icon's tap handler uses.
        if(presenter.getContactList() != null && presenter.getContactList().size() > 0){
            titleLinearLayout.getMenu().setVisibility(View.VISIBLE);
        } else {
            titleLinearLayout.getMenu().setVisibility(View.GONE);
        }
    }

    /**
     * Passing true gives an opaque white background (0xffffffff) with black_333 text, and false
     * gives a gray_ea background with gray_999 text. Only colours change; the view's enabled state
     * is left alone.
     */
    private void setViewDisabled(TextView btn, boolean isDisabled) {
        if ( isDisabled ) {
            btn.setBackgroundColor(0xffffffff);
            btn.setTextColor(getResources().getColor(R.color.black_333));
        } else {
            btn.setBackgroundColor(getResources().getColor(R.color.gray_ea));
            btn.setTextColor(getResources().getColor(R.color.gray_999));
        }

    }

    @Override
    public void onClick(View v) {
        // Each action button first records a click data point with its current label, the order id
        // and the store id, then acts.
        if(R.id.tv_update_support == v.getId()){
            DataPointUtils.addClick(getActivity(), "sale_support_status", "click_submit", "type",
                    tvUpdateSupport.getText().toString(), "order_id", presenter.getOrderId(),"store_id",presenter.getStoreId());

            // Whether a change is allowed depends on the presenter's state, not the button's
            // styling; if it is not allowed, a toast says the request is still being handled.
            if(presenter.isCanUpdate()) {
                presenter.satifySupportOrder();
            } else {
                ShowTools.toast("售后单处理中，暂时无法进行修改");
            }
        } else if(R.id.tv_cancel_support == v.getId()){
            DataPointUtils.addClick(getActivity(), "sale_support_status", "click_submit", "type",
                    tvCancelSupport.getText().toString(), "order_id", presenter.getOrderId(),"store_id",presenter.getStoreId());

            if(presenter.isCanCancel()) {
                // Cancelling needs a confirmation dialog; its first button has no listener and
                // only closes it, and the second calls cancelSupportOrder.
                JDDJDialogFactory.createDialog(this)
                        .setTitle("提示")
                        .setMsg("您确定要撤销申请？")
                        .setFirstOnClickListener("取消", null)
                        .setSecondOnClickListener("确定", new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.cancelSupportOrder();
                            }
                        }, true).show();
            } else {
                ShowTools.toast("售后单处理中，暂时无法进行撤销");
            }
        } else if(R.id.tv_order_closed == v.getId()) {
            DataPointUtils.addClick(getActivity(), "sale_support_status", "click_submit", "type",
                    tvOrderClosed.getText().toString(), "order_id", presenter.getOrderId(),"store_id",presenter.getStoreId());
            // The closed or reapply label always calls updateSupportOrder with the argument 1.
            presenter.updateSupportOrder(1);
        } else if(R.id.tv_more_status == v.getId() || R.id.status_view == v.getId()){
            presenter.toTrackingStatusPage();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs; setIntent is not called, so getArguments keeps returning the extras of the
        // intent that first created the activity.
        super.onNewIntent(intent);
        DLog.d("SaleSupportDetailActivity", "onNewIntent");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The system back key posts the same BackToSaleListEvent as the title back button.
        eventBus.post(new BackToSaleListEvent());
    }
}
