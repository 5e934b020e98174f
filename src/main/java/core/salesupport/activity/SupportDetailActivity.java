/*
 * Drives the after-sales application form: a checklist of order items with apply counts, a refund
 * summary, a reason picker, a remark field and an image gallery. The activity is the passive view
 * of a presenter pair. It binds its views in initView, and then the presenter pushes data in
 * through the setter and show/hide callbacks. Taps on item rows, the reason row and the next
 * button are forwarded back to the presenter. afsSkuList is the state both sides share: the
 * presenter replaces it through setProductInfo and the row adapter reads it on every bind.
 * Submission happens only after the local checks in onClick all pass.
 */
package core.salesupport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jd.utils.ShowTools;
import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.salesupport.contract.SupportDetailContract;
import core.salesupport.data.FinishEvent;
import core.salesupport.data.model.AfsSku;
import core.salesupport.data.model.ApplyAfsChoiceResult;
import core.salesupport.data.task.MutilCheckHelper;
import core.salesupport.presenter.SupportDetailPresenter;
import core.salesupport.util.WordCountUtil;
import core.salesupport.view.GalleryView;
import core.salesupport.view.MutilCheckView;
import core.salesupport.view.SoftKeyBoardUtil;
import jd.data.common.Money;
import core.settlement.utils.CommonViewUtil;
import core.settlement.view.DeliverTimeWheelDialog;

import java.util.ArrayList;
import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.utils.StringTools;

public class SupportDetailActivity extends BaseFragmentActivity implements
        SupportDetailContract.View, View.OnClickListener {
    private ScrollView scrollView;
    private TitleLinearLayout titleLinearLayout;
    private View mainView;
    private SupportDetailContract.Presenter supportDetailPresenter;
    private MutilCheckView mutilCheckView;
    /**
     * Rows shown by mutilCheckView; null until the presenter first calls setProductInfo, which
     * getCount treats as zero rows.
     */
    private List<AfsSku> afsSkuList;
    private RelativeLayout cashMoneyView;//退款金额
    private RelativeLayout deliverMoneyView;//配送费
    private RelativeLayout totalMoneyView;//合计
    private RelativeLayout platPointView;
    private TextView tvCashMoney;
    private TextView tvPlatPoint;
    private TextView tvDeliverMoney;
    private TextView tvTotalMoney;
    private ImageView ivDeliverDetail;
    private View returnReasonView;
    private TextView tvReturnReason;
    private EditText etReturnRemark;
    private GalleryView galleryView;
    /**
     * Rebuilt on every tap of the reason row, so each picker opens from the presenter's current
     * selected index.
     */
    private DeliverTimeWheelDialog dialog;
    private TextView tvReminder;
    private View giftView;
    private LinearLayout giftContainer;
    private TextView tvNext;
    private View returnMoneyView;
    /**
     * Arrow beside the reason row; it shows the collapse image while the reason picker is open.
     */
    private ImageView ivArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_detail);
        // Views are bound before the presenter is created, so any view callback it makes during
        // start finds the fields already set.
        initView();
        // The new instance is not kept here; supportDetailPresenter is assigned only in
        // setPresenter, so the start call on the next line relies on that assignment having
        // happened.
        new SupportDetailPresenter(this);
        supportDetailPresenter.start();
        // Resets the form to the top 100 ms later, after the content filled in above may have
        // moved the scroll position.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0,0);
            }
        },100);
    }

    @Override
    public void setPresenter(SupportDetailContract.Presenter presenter) {
        this.supportDetailPresenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Bundle getArguments() {
        return getIntent().getExtras();
    }

    /**
     * Created in initView, where the keyboard-visibility listener is registered against this
     * activity.
     */
    private SoftKeyBoardUtil softKeyBoardUtil;

    @Override
    public void initView() {
        softKeyBoardUtil = new SoftKeyBoardUtil();
        // When the soft keyboard hides, the remark field's own scroll is reset to its first line
        // on the next message loop pass.
        softKeyBoardUtil.addOnSoftKeyBoardVisibleListener(this, new SoftKeyBoardUtil.OnSoftKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(boolean isVisible) {
                if(!isVisible){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(etReturnRemark != null){
                                etReturnRemark.scrollTo(0, 0);;
                            }
                        }
                    });
                }else{
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(etReturnRemark != null){
                            }
                        }
                    });
                }
            }
        });
        titleLinearLayout = (TitleLinearLayout) findViewById(R.id.title);
        titleLinearLayout.setTextcontent("申请售后服务");
        mainView = findViewById(R.id.main_view);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        giftContainer = (LinearLayout) findViewById(R.id.gift_container);
        cashMoneyView = (RelativeLayout) findViewById(R.id.cash_money_view);
        deliverMoneyView = (RelativeLayout) findViewById(R.id.delivery_money_view);
        totalMoneyView = (RelativeLayout) findViewById(R.id.total_money_view);
        platPointView = (RelativeLayout) findViewById(R.id.plat_point_view);
        tvPlatPoint = (TextView) findViewById(R.id.tv_plat_point);
        tvCashMoney = (TextView) findViewById(R.id.tv_cash_money);
        tvDeliverMoney = (TextView) findViewById(R.id.tv_delivery_money);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        ivDeliverDetail = (ImageView) findViewById(R.id.iv_money_detail);
        returnReasonView = findViewById(R.id.return_reason_view);
        tvReturnReason = (TextView) findViewById(R.id.tv_return_reason);
        etReturnRemark = (EditText) findViewById(R.id.et_return_remark);
        galleryView = (GalleryView) findViewById(R.id.galleryview);
        tvReminder = (TextView) findViewById(R.id.tv_return_money_remark);
        giftView = findViewById(R.id.gift_view);
        tvNext = (TextView) findViewById(R.id.tv_next);
        returnMoneyView = findViewById(R.id.return_money_view);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        mutilCheckView = (MutilCheckView) findViewById(R.id.product_info_view);
        // Every adapter method reads afsSkuList directly, so rows are bound only after
        // setProductInfo has stored a list; getCount returns 0 while it is still null.
        mutilCheckView.setAdapter(new MutilCheckView.BaseAdapter() {
            @Override
            public int getCount() {
                return afsSkuList == null ? 0 : afsSkuList.size();
            }

            @Override
            public void setView(View itemView, int position) {
                ImageView ivProductIcon = (ImageView) itemView.findViewById(R.id.iv_product_icon);
                TextView tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
                TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                TextView tvPromotionPrice = (TextView) itemView.findViewById(R.id.tv_promotion_price);
                TextView tvNum = (TextView) itemView.findViewById(R.id.tv_product_num);
                TextView tvMaxNum = (TextView) itemView.findViewById(R.id.tv_max_num);
                ImageView ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
                AfsSku afsSku = afsSkuList.get(position);
                JDDJImageLoader.getInstance().displayImage(afsSku.getImgPath(), ivProductIcon);
                tvProductName.setText(afsSku.getName());
                tvPromotionPrice.setText(afsSku.getPromotionPriceStr());
                tvPrice.setText(afsSku.getPriceStr());
                // Example: a maximum of 3 gives "最多可申请 3 件" (9 characters); the span from index 5
                // to length - 1 = 8 colors " 3 " red and leaves the final character uncolored.
                // Because the end index is relative, multi-digit counts are colored the same way.
                String maxNumText = "最多可申请 " + afsSku.getMaxApplyNum() + " 件";
                tvNum.setText("" + afsSku.getApplyNum());
                SpannableString ss = new SpannableString(maxNumText);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5757")), 5, maxNumText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMaxNum.setText(ss);
                // Check state 1 shows the selected icon, 2 the unselected icon, and any other
                // value the disabled icon.
                if(1 == afsSku.getCheckState()){
                    ivCheck.setImageResource(R.drawable.icon_coupon_selected);
                }else if(2 == afsSku.getCheckState()){
                    ivCheck.setImageResource(R.drawable.icon_coupon_unselect);
                }else{
                    ivCheck.setImageResource(R.drawable.icon_cart_disable);
                }
            }

            @Override
            public void add(int position) {
                // The presenter gets the result of MutilCheckHelper.copy(afsSkuList) rather than
                // the field itself; afsSkuList is replaced only when setProductInfo is called
                // back.
                supportDetailPresenter.add(MutilCheckHelper.copy(afsSkuList), position);
            }

            @Override
            public void derease(int position) {
                supportDetailPresenter.decrease(MutilCheckHelper.copy(afsSkuList), position);
            }

            @Override
            public void checkAll(boolean isChecked) {
                // The presenter receives the list MutilCheckHelper derives from afsSkuList and the
                // toggle value, not the toggle alone.
                supportDetailPresenter.checkAll(MutilCheckHelper.getSkuListCheckAll(afsSkuList, isChecked));
            }

            @Override
            public void checkSingle(int position) {
                // Only rows in state 1 or 2 can be toggled; rows in any other state, drawn with
                // the disabled icon, ignore the tap.
                int checkState = afsSkuList.get(position).getCheckState();
                if(1 == checkState || 2 == checkState){
                    supportDetailPresenter.checkSingle(MutilCheckHelper.getSkuListChecked(afsSkuList, position));
                }
            }

            @Override
            public boolean isMaxNum(int position) {
                AfsSku afsSku = afsSkuList.get(position);
                // A row counts as at its maximum when its apply count equals the limit or the
                // limit is 0, so a row with a limit of 0 reports maximum even at count 0.
                return afsSku.getApplyNum() == afsSku.getMaxApplyNum()  || afsSku.getMaxApplyNum() == 0;
            }
        });
        // On touch down the ancestors are asked not to intercept, so a drag inside the remark
        // scrolls its text instead of the outer ScrollView; touch up lifts that request. Returning
        // false keeps the EditText's normal handling of focus and cursor.
        etReturnRemark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        WordCountUtil.limit(etReturnRemark, 400);
        // Both listeners route to onClick, which tells the two views apart by id.
        tvNext.setOnClickListener(this);
        returnReasonView.setOnClickListener(this);
    }

    @Override
    public void showLoadingBar() {
        // Progress and error bars are attached to mainView, the same container that
        // showContentView and hideContentView toggle.
        ProgressBarHelper.addProgressBar(mainView);
    }

    @Override
    public void hideLoadingBar() {
        ProgressBarHelper.removeProgressBar(mainView);
    }

    @Override
    public void showErrorBar(String error) {
        ErroBarHelper.addErroBar(mainView,error);
    }

    @Override
    public void hideErrorBar() {
        ErroBarHelper.removeErroBar(mainView);
    }

    @Override
    public void setProductInfo(List<AfsSku> skuAfsOrderList, boolean hasCheckboxHidden) {
        // The list is stored before the redraw because notifyData binds rows from afsSkuList; the
        // check-all control is synced from the same list.
        this.afsSkuList = skuAfsOrderList;
        mutilCheckView.setCheckAllView(MutilCheckHelper.isAllChecked(skuAfsOrderList));
        mutilCheckView.notifyData(hasCheckboxHidden);
    }

    @Override
    public void setButton(String buttonText) {
        tvNext.setText(buttonText);
    }

    @Override
    public void setGiftInfo() {
    }

    @Override
    public View createGiftItemView(String giftName, String giftNum) {
        // Inflated with a null root, so the returned view has no layout params until
        // addGiftItemView adds it to the container.
        View itemView = LayoutInflater.from(this).inflate(R.layout.salesupport_gift_list_item, null);
        TextView tvGiftName = (TextView) itemView.findViewById(R.id.tv_gift_name);
        TextView tvGiftNum = (TextView) itemView.findViewById(R.id.tv_gift_num);
        tvGiftName.setText(giftName);
        tvGiftNum.setText(giftNum);
        return itemView;
    }

    @Override
    public void showGiftView() {
        giftView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGiftView() {
        giftView.setVisibility(View.GONE);
    }

    @Override
    public void addGiftItemView(View itemView) {
        // Adding first lets the container supply LinearLayout params, which the cast below needs;
        // the 10 dp top margin then spaces each gift item from the one before it.
        giftContainer.addView(itemView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        lp.topMargin = UiTools.dip2px(10);
    }

    @Override
    public void clearGiftContainer() {
        if(giftContainer.getChildCount() > 0){
            giftContainer.removeAllViews();
        }
    }

    @Override
    public void setReturnMoney(final ApplyAfsChoiceResult result, String reminder) {
        // The fee breakdown is built first so the detail icon below can be shown only when there
        // is something to list.
        final List<Money> moneyList = wrapDeliverMoney(result);
        // Each money row is shown only when its string is non-empty, so the summary holds just the
        // amounts this result carries.
        if (!TextUtils.isEmpty(result.getCashMoneyStr())){
            cashMoneyView.setVisibility(View.VISIBLE);
            tvCashMoney.setText(result.getCashMoneyStr());
        }else{
            cashMoneyView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(result.getDeliveryFeeMoneyStr())){
            deliverMoneyView.setVisibility(View.VISIBLE);
            tvDeliverMoney.setText(result.getDeliveryFeeMoneyStr());
        }else{
            deliverMoneyView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(result.getReturnTotalMoneyStr())){
            totalMoneyView.setVisibility(View.VISIBLE);
            tvTotalMoney.setText(result.getReturnTotalMoneyStr());
        }else{
            totalMoneyView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(result.getPlatformPointsStr())) {
            platPointView.setVisibility(View.VISIBLE);
            tvPlatPoint.setText(result.getPlatformPointsStr());
        } else {
            platPointView.setVisibility(View.GONE);
        }

        tvReminder.setText(reminder);

        // When neither the delivery row nor the total row is visible, the cash amount is drawn in
        // the app red; otherwise it uses the regular dark text color.
        if(View.GONE == deliverMoneyView.getVisibility() && View.GONE == totalMoneyView.getVisibility()){
            tvCashMoney.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_red));
        }else{
            tvCashMoney.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_333));
        }
        // The click listener captures this call's result and fee list, so each call rebinds the
        // tip to the latest data; the tip shows the fee parts alongside the delivery fee string.
        if(moneyList != null && moneyList.size() > 0){
            ivDeliverDetail.setVisibility(View.VISIBLE);
            ivDeliverDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonViewUtil.showPackingCostTip(getActivity(), "配送费说明", result.getFreightTips(), moneyList, result.getDeliveryFeeMoneyStr());
                }
            });
        }else{
            ivDeliverDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Collects up to two fee entries, freight first and then packaging, skipping any whose string
     * is empty. Example: a freight string "¥3" with an empty packaging string yields a one-entry
     * list; a null result yields an empty list.
     */
    private List<Money> wrapDeliverMoney(ApplyAfsChoiceResult result) {
        List<Money> moneyList = new ArrayList<>();
        if(result != null){
            if(!TextUtils.isEmpty(result.getFreightMoneyStr())){
                Money money = new Money();
                money.setName("运费");
                money.setValue(result.getFreightMoneyStr());
                moneyList.add(money);
            }
            if(!TextUtils.isEmpty(result.getPackageingMoneyStr())){
                Money money = new Money();
                money.setName("包装费");
                money.setValue(result.getPackageingMoneyStr());
                moneyList.add(money);
            }
        }
        return moneyList;
    }

    @Override
    public void setSaleSupportReason(String returnReason) {
        tvReturnReason.setText(returnReason);
    }

    @Override
    public void setSaleSupportRemark(String returnRemark) {
        etReturnRemark.setText(returnRemark);
    }

    @Override
    public void setGalleryAdapter(GalleryView.GalleryBaseAdapter adapter){
        galleryView.setAdapter(adapter);
    }

    @Override
    public void notifyGallery() {
        galleryView.notifyList();
    }

    @Override
    public void addImage(String path) {
        galleryView.addCellImage(path);
    }

    /**
     * Upload status styles are applied per gallery cell index, as the presenter reports each
     * image's progress.
     */
    @Override
    public void setUploadingSuccess(int position) {
        galleryView.setStyleUploadingSuccess(position);
    }

    @Override
    public void setUploadingFail(int position) {
        galleryView.setStyleUploadingFail(position);
    }

    @Override
    public void setUploading(int position) {
        galleryView.setStyleUploading(position);
    }

    @Override
    public void showContentView() {
        mainView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContentView() {
        mainView.setVisibility(View.GONE);
    }

    @Override
    public void showGalleryView() {
        galleryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGalleryView() {
        galleryView.setVisibility(View.GONE);
    }

    @Override
    public void setNum(String num) {
    }

    @Override
    public void setImageList(List<String> imageList) {
        galleryView.setData(imageList);
    }

    @Override
    public void showReturnMoney() {
        returnMoneyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReturnMoney() {
        returnMoneyView.setVisibility(View.GONE);
    }

    @Override
    public void deleteGallerCell(int position) {
        galleryView.deleteCell(position);
    }

    @Override
    public void deleteGallerCellByUser(int position) {
        galleryView.deleteCellByUser(position);
    }

    @Override
    public Context getCtx() {
        return this;
    }



    @Override
    public void onClick(View v) {
        if(R.id.return_reason_view == v.getId()){
            // A new picker is built on each tap, opened at the presenter's stored reason index and
            // filled from the presenter's reason adapter.
            dialog = new DeliverTimeWheelDialog(this, "", supportDetailPresenter.getSelctedReasonIndex(),
                    supportDetailPresenter.getReturnReasonAdapter());
            // The arrow switches to the collapse image while the picker is shown and back when it
            // is dismissed, whichever way it closes.
            dialog.setOnShowListener(new DialogInterface.OnShowListener(){
                @Override
                public void onShow(DialogInterface dialog) {
                    ivArrow.setImageResource(R.drawable.shouhou_icon_more_packup);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ivArrow.setImageResource(R.drawable.shouhou_icon_more_upfold);
                }
            });
            // The chosen index is only stored in the presenter; tvReturnReason is written only
            // through setSaleSupportReason.
            dialog.setOnItemSelectedListener(new DeliverTimeWheelDialog.WaimaiWheelOnItemSelectedListener() {
                @Override
                public void onItemSelected(int timeIndex) {
                    supportDetailPresenter.setSelectedReasonIndex(timeIndex);
                }
            });
            dialog.show();
        }else if(R.id.tv_next == v.getId()){
            // Checks run in a fixed order and the first failure shows its toast and stops: an item
            // selected, a reason shown, a non-empty trimmed remark, no characters StringTools
            // rejects, required images present, no image still uploading.
            if(!MutilCheckHelper.hasProductSelected(afsSkuList)){
                ShowTools.toast("请选择商品");
                return;
            }
            if(TextUtils.isEmpty(tvReturnReason.getText().toString().trim())){
                ShowTools.toast("请选择售后原因");
                return;
            }
            if(TextUtils.isEmpty(etReturnRemark.getText().toString().trim())){
                ShowTools.toast("请填写问题描述");
                return;
            }
            if(StringTools.containsIllegal(etReturnRemark.getText().toString().trim())){
                ShowTools.toast("暂不支持输入表情内容");
                return;
            }
            if(supportDetailPresenter.isNeedUploadingImg()){
                ShowTools.toast("请上传商品图片");
                return;
            }
            if(supportDetailPresenter.hasUploadingImg()){
                ShowTools.toast("稍等一下，还有图片在上传中");
                return;
            }
            // The trimmed remark is what gets submitted, so surrounding whitespace never reaches
            // the presenter.
            String afsRemark = etReturnRemark.getText().toString().trim();
            // When hasNotUploadingImg is true, only the upload-failure toast is shown. Otherwise
            // the remark is submitted and a click is recorded under sale_support_descript.
            if(supportDetailPresenter.hasNotUploadingImg()){
                ShowTools.toast("图片上传失败");
            }else{
                supportDetailPresenter.submitRefundAfs(afsRemark);
                DataPointUtils.addClick(this, "sale_support_descript", "next");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to wind down after the activity's own teardown has run.
        supportDetailPresenter.onDestroy();
    }

    /**
     * Closes this screen whenever a FinishEvent is delivered to it, so another step of the flow
     * can end the form.
     */
    public void onEvent(FinishEvent finishEvent){
        finish();
    }
}
