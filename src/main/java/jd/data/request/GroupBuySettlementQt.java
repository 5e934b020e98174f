/*
 * Group-buy settlement query: adds the group id, bean count and an id-and-count SKU list to
 * BaseQt's shared fields; unlike the other settlement queries here, it sets no pay type.
 */
package jd.data.request;


import java.util.List;

import jd.data.groupbuy.GroupBuySkuVO;
import jd.data.uimode.SettlementParams;

public class GroupBuySettlementQt extends BaseQt {
    private Long groupId;
    private long jingBeansNum;
    private List<GroupBuySkuVO> groupBuySkuVOList;

    public GroupBuySettlementQt(SettlementParams requestParams) {
        this.setOrgCode(requestParams.getOrgCode());
        this.setStoreId(requestParams.getStoreId());
        this.groupBuySkuVOList = getProductForGroupBuy(requestParams.getSkuList());
        this.jingBeansNum = requestParams.getJdBeanNum();
        this.groupId = requestParams.getGroupId();
    }
}
