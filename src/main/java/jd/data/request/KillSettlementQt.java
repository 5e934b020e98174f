/*
 * Flash-sale settlement query: sets org code, store id and pay type on BaseQt, converts the SKU
 * list with getProductForKill and sends settlementMethod fixed at 1.
 */
package jd.data.request;


import java.util.List;

import jd.data.seckill.ProductKillVO;
import jd.data.uimode.SettlementParams;

public class KillSettlementQt extends BaseQt {
    private int settlementMethod = 1;
    private List<ProductKillVO> skuList;

    public KillSettlementQt(SettlementParams requestParams) {
        this.setOrgCode(requestParams.getOrgCode());
        this.setStoreId(requestParams.getStoreId());
        this.setOrderPayType(requestParams.getOrderPayType());
        this.skuList = getProductForKill(requestParams.getSkuList());
    }


}
