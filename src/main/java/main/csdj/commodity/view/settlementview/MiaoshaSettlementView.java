/*
 * Single-button settlement bar whose inherited button and product data start the
 * SETTLE_TYPE_MIAOSHA flow.
 */
package main.csdj.commodity.view.settlementview;

import android.app.Activity;
import android.view.View;

/***
 * CommodityActivity下
 * 秒杀活动唯一购买按钮控件
 */
public class MiaoshaSettlementView extends SingleSettlementView implements ISettlementView {
    private static final String TAG ="MiaoshaSettlementView";
    public MiaoshaSettlementView(Activity activity) {
        super(activity);

        initViews();


    }
    @Override
    public void handleEvent() {

        // Each click goes through the dispatcher, which calls MyInfoAddToCartUtil.requestAddToCart
        // first, so submission happens only in that call's add() callback.
        mBtnSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettlementInvokDispatcher.gotoSettlement(mActivity, SettlementInvokDispatcher.SETTLE_TYPE_MIAOSHA, mProductInfoData);
            }
        });
    }
}
