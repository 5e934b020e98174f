package core.settlement.settlementnew.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.TaskCallback;
import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.data.CouponListResult;
import core.settlement.settlementnew.data.uidata.CouponUIData;
import core.settlement.settlementnew.presenter.CouponPresenter;

import java.util.ArrayList;
import java.util.List;

import jd.CouponInfo;
import jd.adapter.UniversalAdapter;
import jd.adapter.UniversalViewHolder;
import jd.ui.dialog.JDDJDialog;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;

/**
 * Coupon card: the discount of the coupon in use (or a tip); a tap lists the coupons the order can
 * use, and the one chosen (or none) settles again.
 */
public class CouponView extends BaseModuleView<CouponUIData> {

    private TextView tvCouponMoney;
    private TextView tvCouponTip;
    private CouponPresenter presenter;
    private CouponUIData data;
    private JDDJDialog couponDialog;

    public CouponView(Activity context, IDataManager dataManager) {
        super(context, dataManager);
    }

    public void setPresenter(CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.settlement_new_coupon_card;
    }

    @Override
    public void initView(View contentView) {
        tvCouponMoney = (TextView) contentView.findViewById(R.id.tv_coupon_money);
        tvCouponTip = (TextView) contentView.findViewById(R.id.tv_coupon_tip);
        contentView.findViewById(R.id.rl_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && data.isShowCouponList()) {
                    loadCoupons();
                }
            }
        });
    }

    @Override
    public void setView(CouponUIData data) {
        this.data = data;
        if (data == null) {
            return;
        }
        tvCouponMoney.setText(data.getCouponMoney());
        String tip = !TextUtils.isEmpty(data.getAvailableCouponTip()) ? data.getAvailableCouponTip() : data.getAvailableCondition();
        tvCouponTip.setText(tip);
        tvCouponTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    private void loadCoupons() {
        if (presenter == null) {
            return;
        }
        presenter.getCouponList(1, data.getMostDiscountFlag(), new TaskCallback<CouponListResult>() {
            @Override
            public void onResponse(CouponListResult response) {
                List<CouponInfo> coupons = new ArrayList<>();
                if (response != null && "0".equals(response.getCode()) && response.getResult() != null && response.getResult().getVoucherList() != null) {
                    coupons.addAll(response.getResult().getVoucherList());
                } else if (data.getCouponInfoList() != null) {
                    coupons.addAll(data.getCouponInfoList());
                }
                showCoupons(coupons);
            }

            @Override
            public void onErrorResponse(String error) {
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        });
    }

    private void showCoupons(List<CouponInfo> coupons) {
        if (context.isFinishing()) {
            return;
        }
        ListView listView = new ListView(context);
        TextView noCoupon = new TextView(context);
        noCoupon.setText("不使用优惠券");
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        noCoupon.setPadding(pad, pad, pad, pad);
        listView.addHeaderView(noCoupon);
        final String selected = data.getSelectedCouponCode();
        final UniversalAdapter<CouponInfo> adapter = new UniversalAdapter<CouponInfo>(context, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(UniversalViewHolder holder, CouponInfo coupon, int position) {
                boolean isSelected = coupon.getCouponCode() != null && coupon.getCouponCode().equals(selected);
                holder.setText(android.R.id.text1, (isSelected ? "✓ " : "") + "￥" + coupon.getAmount() + "  " + coupon.getCouponTitle());
                holder.setText(android.R.id.text2, coupon.getLimitRule() + "  " + coupon.getAvilableDate());
            }
        };
        adapter.setList(coupons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String code = position == 0 ? "" : adapter.getItem(position - 1).getCouponCode();
                if (couponDialog != null) {
                    couponDialog.dismiss();
                }
                presenter.selectCoupon(code);
            }
        });
        couponDialog = JDDJDialogFactory.createDialog(context);
        couponDialog.setTitle("选择优惠券").setView(listView).setCancelable(true).setFirstOnClickListener("取消", null);
        couponDialog.show();
    }
}
