package core.settlement.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import base.net.open.JDListener;
import base.utils.EventBusManager;

import com.google.gson.Gson;

import core.settlement.activity.SettlementMenuActivity;
import core.settlement.base.CouponNumTask;
import core.settlement.base.Settlement;
import core.settlement.model.CouponNumEvent;
import core.settlement.model.data.bean.CouponInfoData;
import core.settlement.model.data.result.CouponNumResult;
import core.settlement.transfer.DataTransfer;
import core.settlement.view.BaseView;
import core.settlement.view.CouVouView;

import jd.data.common.BasicModule;
import jd.data.common.VouCouStatusVO;
import jd.data.common.VouCouVO;
import jd.data.common.VoucherVO;
import jd.utils.PriceTools;

/**
 * Coupon module: shows the coupon in use (from the reply) or how many coupons can be used, and
 * opens the coupon list, whose choice is kept in VouCouStatusVO for the next settle.
 */
public class CouVouPresenter implements BasePresenter {

    private int settlementType;
    private String storeId;
    private String unique;
    private CouVouView couVouView;
    private boolean promoteType = true;
    private String couponText;

    public CouVouPresenter(int settlementType, String storeId) {
        this.settlementType = settlementType;
        this.storeId = storeId;
    }

    @Override
    public void setVH(BaseView view) {
        couVouView = (CouVouView) view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {
    }

    public void setView(BasicModule module, String unique, String textMsg) {
        if (module == null) {
            return;
        }
        this.unique = unique;
        couVouView.setTitle(module.getTitle());
        couponText = module.getDefaultText();
        CouponInfoData couponInfoData = null;
        if (module.getData() != null) {
            Gson gson = new Gson();
            try {
                couponInfoData = gson.fromJson(gson.toJson(module.getData()), CouponInfoData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        VouCouVO vouCouVO = DataTransfer.transferVouCou(couponInfoData);
        if (vouCouVO != null) {
            VouCouStatusVO.setData(vouCouVO);
            promoteType = vouCouVO.isPromoteType();
            VoucherVO voucherVO = vouCouVO.getVoucherVO();
            if (!promoteType) {
                couponText = vouCouVO.getDescription();
            } else if (voucherVO != null && "0".equals(voucherVO.getCode()) && voucherVO.getDiscountMoney() > 0) {
                couponText = "-￥" + PriceTools.getDeleteMinuteZeo("" + voucherVO.getDiscountMoney());
            } else if (voucherVO != null && !TextUtils.isEmpty(voucherVO.getMsg())) {
                couponText = voucherVO.getMsg();
            }
        }
        couVouView.setCouponEnabled(promoteType);
        couVouView.setCouponText(couponText);
        if (promoteType && VouCouStatusVO.getUseStatus() != VouCouStatusVO.USE_COUPON) {
            requestCouponNum();
        }
    }

    /**
     * Asks how many coupons the order can use; the count is shown and sent with the next settle
     * (CouponNumEvent).
     */
    private void requestCouponNum() {
        if (TextUtils.isEmpty(unique)) {
            return;
        }
        new CouponNumTask(new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                EventBusManager.getInstance().post(new CouponNumEvent(true, response));
                try {
                    CouponNumResult result = new Gson().fromJson(response, CouponNumResult.class);
                    if (result != null && "0".equals(result.getCode()) && result.getResult() > 0
                            && VouCouStatusVO.getUseStatus() != VouCouStatusVO.USE_COUPON) {
                        couVouView.setCouponText(result.getResult() + "张可用");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, unique, Settlement.isWaimai(settlementType)).request(couVouView.getContext().toString());
    }

    public void clearCouponInfoText() {
        couVouView.setCouponText("");
    }

    public void openCouponList() {
        if (!promoteType) {
            return;
        }
        Context context = couVouView.getContext();
        Intent intent = new Intent(context, SettlementMenuActivity.class);
        intent.putExtra("type", Settlement.MENU.COU_VOU);
        intent.putExtra("title", "优惠券");
        intent.putExtra("storeId", storeId);
        intent.putExtra("unique", unique);
        context.startActivity(intent);
    }
}
