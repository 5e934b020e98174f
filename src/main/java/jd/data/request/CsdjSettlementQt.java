/*
 * Settlement query for the store-delivery flow, adding codes, bean count and the promised time
 * window to BaseQt's shared fields.
 */
package jd.data.request;


import jd.data.uimode.SettlementParams;
import jd.utils.StatisticsReportUtil;

public class CsdjSettlementQt extends BaseQt {

    /**
     * A value from getUUIDMD5 is taken for each new instance when this initializer runs.
     */
    private String cartUuid = StatisticsReportUtil.getUUIDMD5();
    private String discountCode;
    private String voucherCode;
    private long jingBeansNum;
    private String promiseStartTime;
    private String promiseEndTime;

    public CsdjSettlementQt(SettlementParams requestParams) {
        this.discountCode = requestParams.getCode();
        this.voucherCode = requestParams.getCoupon();
        this.jingBeansNum = requestParams.getJdBeanNum();
        this.promiseStartTime = requestParams.getPromiseStartTime();
        this.promiseEndTime = requestParams.getPromiseEndTime();
        setOrderPayType(requestParams.getOrderPayType());
        setOrgCode(requestParams.getOrgCode());
        setStoreId(requestParams.getStoreId());
    }
}
