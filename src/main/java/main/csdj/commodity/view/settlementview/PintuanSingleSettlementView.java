/*
 * Group-buy bar variant: the group-price button starts group-buy settlement, and the normal-price
 * button buys the product alone through single settlement. Both go through the dispatcher with the
 * product from setData.
 */
package main.csdj.commodity.view.settlementview;

import android.app.Activity;
import android.view.View;

public class PintuanSingleSettlementView extends PintuanSettlementView implements ISettlementView{
    private static final String TAG ="PintuanSingleSettlementView";

    public PintuanSingleSettlementView(Activity activity) {
        super(activity);
        initViews();
    }

    @Override
    public void handleEvent() {
        // These getters return the parent's layouts, so initViews must have found them before this
        // runs.
        getMainBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettlementInvokDispatcher.gotoSettlement(mActivity,SettlementInvokDispatcher.SETTLE_TYPE_PINTUAN,mProductInfoData);
            }
        });

        getSecondBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettlementInvokDispatcher.gotoSettlement(mActivity,SettlementInvokDispatcher.SETTLE_TYPE_SINGLE,mProductInfoData);
            }
        });
    }
}
