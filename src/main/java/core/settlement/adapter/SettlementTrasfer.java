/*
 * Turns settlement parameters and order-creation parameters into network request entities, picking
 * the builder by the parameters' settlement type. getRequstParams covers the settlement request
 * and getRequstCreatParams the order submission, each with one case per type constant in
 * Settlement. Both return null when the parameters are null or the type matches none of their
 * cases.
 */
package core.settlement.adapter;

import base.net.open.RequestEntity;

import core.net.CoreServiceProtocol;
import core.settlement.base.Settlement;
import jd.data.groupbuy.GroupBuyCreateOrderRequest;
import jd.data.request.CsdjCreateOrderRequest;
import jd.data.request.CsdjSettlementQt;
import jd.data.request.ElemeCreateOrderRequest;
import jd.data.request.ElemeSettlementRequest;
import jd.data.request.GroupBuySettlementQt;
import jd.data.request.KillCreateOrderRequest;
import jd.data.request.KillSettlementQt;
import jd.data.request.MsdCreatOrderRequest;
import jd.data.request.SingleCreateOrderRequest;
import jd.data.request.SingleSettlementQt;
import jd.data.uimode.SettlementCreatParams;
import jd.data.uimode.SettlementParams;

/**
 * SettlementTrasfer.java
 *
 * 结算参数和创建参数,转化为相应网络请求参数
 */
public enum SettlementTrasfer {

    /**
     * Single enum constant used as a stateless singleton, so callers reach both methods through
     * SettlementTrasfer.INSTANCE.
     */
    INSTANCE;

    /**
     * 转化成网络请求实体
     *
     * @param requestParams 设置的结算参数
     * @return 结算请求实体
     */
    public RequestEntity getRequstParams(SettlementParams requestParams) {
        // Stays null when the type hits none of the cases, and callers receive that null.
        RequestEntity entity = null;
        if (requestParams != null) {
            int type = requestParams.getType();
            switch (type) {
                case Settlement.CSDJ:
                    entity = CoreServiceProtocol.getCsdjSettleRequestEntity(new CsdjSettlementQt(requestParams));
                    break;
                case Settlement.MEISHI:
                    // MEISHI is the only case that changes requestParams before building, calling
                    // setCouponAndCodeAndPayType before getMsdjDcSettleSend is read; every other
                    // case wraps the params in a type-specific request object instead.
                    requestParams.setCouponAndCodeAndPayType();
                    entity = CoreServiceProtocol.getMsdjSettleRequestEntity(requestParams.getMsdjDcSettleSend());
                    break;
                case Settlement.ELEME:
                    entity = CoreServiceProtocol.getElemeSettleRequestEntity(new ElemeSettlementRequest(requestParams));
                    break;
                case Settlement.SINGLE:
                    entity = CoreServiceProtocol.getSingleSettleRequestEntity(new SingleSettlementQt(requestParams));
                    break;
                case Settlement.KILLING:
                    entity = CoreServiceProtocol.getSecKillSettleRequestEntity(new KillSettlementQt(requestParams));
                    break;
                case Settlement.GROUP:
                    entity = CoreServiceProtocol.getGroupBuySettleRequestEntity(new GroupBuySettlementQt(requestParams));
                    break;
            }
        }
        return entity;
    }

    /**
     * Mirrors getRequstParams for order submission, but here all six types, MEISHI included, wrap
     * the creation parameters in their own request class.
     */
    public RequestEntity getRequstCreatParams(SettlementCreatParams requestParams) {
        RequestEntity entity = null;
        if (requestParams != null) {
            int type = requestParams.getType();
            switch (type) {
                case Settlement.CSDJ:
                    entity = CoreServiceProtocol.getSubmitOrder(new CsdjCreateOrderRequest(requestParams));
                    break;
                case Settlement.MEISHI:
                    entity = CoreServiceProtocol.getSubmitOrderForMeishi(new MsdCreatOrderRequest(requestParams));
                    break;
                case Settlement.ELEME:
                    entity = CoreServiceProtocol.getSubmitOrderForEleme(new ElemeCreateOrderRequest(requestParams));
                    break;
                case Settlement.SINGLE:
                    entity = CoreServiceProtocol.getSubmitOrderForSingle(new SingleCreateOrderRequest(requestParams));
                    break;
                case Settlement.KILLING:
                    entity = CoreServiceProtocol.getSubmitOrderForKill(new KillCreateOrderRequest(requestParams));
                    break;
                case Settlement.GROUP:
                    entity = CoreServiceProtocol.getSubmitOrderForGroupBuy(new GroupBuyCreateOrderRequest(requestParams));
                    break;
            }
        }
        return entity;
    }
}
