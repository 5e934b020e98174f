/*
 * Base of the order-creation requests that extend it, holding delivery, invoice, coordinate and
 * buyer-location fields. Location fields are read from MyInfoHelper's shipping address when the
 * object is built. A subclass constructor then copies its own fields and calls fill last, which
 * copies the settlement page's delivery, verification, invoice and tip choices into these base
 * fields. Platform and client version both take Constant.ANDROID_VERSION.
 */
package jd.data.request;


import jd.MyInfoHelper;
import jd.config.Constant;
import jd.data.bean.ArtistInfoForRequest;
import jd.data.uimode.SettlementCreatParams;

public class CreateOrderBase {
    private int deliveryType = 1;// 派送方式
    private String orderAgingType = "0";//是否加微享送
    private String orderPlatform = Constant.ANDROID_VERSION;//下单操作类型
    private int orderInvoiceOpenMark = 2;//是否打开发票
    /**
     * Latitude goes into dimen and longitude into longit, the same pairing the standalone request
     * classes use.
     */
    private double dimen = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
    private double longit = MyInfoHelper.getMyInfoShippingAddress().getLongitude();
    private int coordType = 2;
    private int aging = 5;//微享类型

    private String orderInvoiceType;//发票类型
    private String orderInvoiceContent;//发票内容
    private String orderInvoiceTitle;//发票抬头

    /**
     * Province is always sent as 0; only city and county come from the address.
     */
    private int buyerProvince = 0;
    private int buyerCity = MyInfoHelper.getMyInfoShippingAddress().getCityId();
    private String buyerCityName = MyInfoHelper.getMyInfoShippingAddress().getCityName();
    private int countryId = MyInfoHelper.getMyInfoShippingAddress().getCountyId();
    private String countryName = MyInfoHelper.getMyInfoShippingAddress().getCountyName();
    private String poi = MyInfoHelper.getMyInfoShippingAddress().getPoi();

    private int terminalType = 3; //下单终端
    private String clientVersion = Constant.ANDROID_VERSION;//客户端版本
    private int fromSource = 1;

    private String ip;

    private ArtistInfoForRequest artist;

    private Long validateOrderId;//验证码对应的订单
    private String validateCode;//语音验证码
    private int platformPoints;//使用平台积分
    private String stockOutOption;//缺货处理方式
    private String deliverDate;//送达日期
    private String expectedDeliveryTime;//期望送达时间
    private String deliveryTip;//配送提示
    private String orderInvoiceMail;
    private String orderInvoiceDutyNo;//税号
    private int orderInvoiceFormType;//电子/纸质发票
    private String orderInvoiceMoneyDetail;
    private Integer deliveryClerkFeeId;//小费

    public CreateOrderBase() {
    }

    /**
     * Copies what the settlement page adds to every order: verification code, delivery type and
     * date, out-of-stock option, invoice and tip. A delivery type of 0 keeps the default (1).
     */
    protected void fill(SettlementCreatParams request) {
        validateOrderId = request.getValidateOrderId();
        validateCode = request.getValidateCode();
        // Points are copied as given, with no zero check, unlike delivery type and invoice open
        // mark.
        platformPoints = request.getPlatformPoints();
        if (request.getDeliveryType() != 0) {
            deliveryType = request.getDeliveryType();
        }
        stockOutOption = request.getStockOutOption();
        deliverDate = request.getDeliverDate();
        expectedDeliveryTime = request.getExpectedDeliveryTime();
        deliveryTip = request.getDeliveryTip();
        // As with delivery type, an open mark of 0 counts as unset, so the default 2 stays.
        if (request.getOrderInvoiceOpenMark() != 0) {
            orderInvoiceOpenMark = request.getOrderInvoiceOpenMark();
        }
        // Concatenating with "" converts the invoice type to text, e.g. 1 becomes "1".
        orderInvoiceType = request.getOrderInvoiceType() + "";
        orderInvoiceTitle = request.getOrderInvoiceTitle();
        orderInvoiceContent = request.getOrderInvoiceContent();
        orderInvoiceMail = request.getOrderInvoiceMail();
        orderInvoiceDutyNo = request.getOrderInvoiceDutyNo();
        orderInvoiceFormType = request.getOrderInvoiceFormType();
        orderInvoiceMoneyDetail = request.getOrderInvoiceMoneyDetail();
        deliveryClerkFeeId = request.getDeliveryClerkFeeId();
    }

    /**
     * Subclasses call this only when the settlement params carry artist info, so otherwise the
     * field stays null.
     */
    public void setArtist(ArtistInfoForRequest artist) {
        this.artist = artist;
    }

}
