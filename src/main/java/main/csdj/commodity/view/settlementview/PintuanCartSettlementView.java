/*
 * Group-buy bar variant: the group-price button opens group-buy settlement, and the normal-price
 * button adds the product to the cart instead of buying it alone. It reuses the parent's layouts,
 * product, sku id and in-cart count, and updates that count from each add-to-cart response.
 */
package main.csdj.commodity.view.settlementview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import base.net.open.JDErrorListener;
import jd.utils.ShowTools;

import core.shopcart.base.MiniCartSuceessListener;

import java.util.List;

import main.csdj.commodity.view.SettlementUtils;

public class PintuanCartSettlementView extends PintuanSettlementView implements ISettlementView {

    public PintuanCartSettlementView(Activity activity) {
        super(activity);
        initViews();
    }

    @Override
    public void handleEvent() {
        // Both getters are used without null checks, so initViews must already have found the two
        // layouts.
        getBtnPintuan().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettlementInvokDispatcher.gotoSettlement(mActivity, SettlementInvokDispatcher.SETTLE_TYPE_PINTUAN, mProductInfoData);
            }
        });
        getBtnNormal().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setData must have run before the click. childView is null, so the dispatcher
                // skips the fly-to-cart animation and adds at once.
                SettlementInvokDispatcher.gotoSettlement(mActivity, SettlementInvokDispatcher.SETTLE_TYPE_ADD_CART, mProductInfoData, mSkuCounts,
                        mProductInfoData.getSkuId(), new MiniCartSuceessListener() {
                    @Override
                    public void onResponse(String result, String storeId, List<String> items, int skuNum) {
                        // The response replaces the stored count, so the next add sends the
                        // updated number.
                        mSkuCounts = SettlementUtils.getSkuCountsByType0(result,mSkuId,mSkuCounts);
                        ShowTools.toast("成功加入购物车");
                    }
                }, new JDErrorListener() {
                    @Override
                    public void onErrorResponse(String info, int addTocardType) {
                        ShowTools.toast(TextUtils.isEmpty(info) ? "添加购物车错误" : info);
                    }
                }, mParentView,  null);
            }
        });
    }
}
