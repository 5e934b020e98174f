/*
 * Holds the state of an after-sales application for one SKU of an order. It covers the item's
 * name, image and prices, the number of units applied for and the most that may be, cash and beans
 * amounts, and the chosen response with its id and remark. It also holds question pictures, gifts
 * and a list of AfsSku entries. It is Serializable and declares only getters, so every field is
 * set from outside.
 */
package core.salesupport.data.model;

import java.io.Serializable;
import java.util.List;

public class UpdateAfsOrderResult implements Serializable{

    private List<Gift> giftList;

    private List<AfsResponse> afsResponseList;

    /**
     * orderId and sku are boxed Longs and read as null when absent, while the numeric and boolean
     * fields below are primitives that default to 0 or false.
     */
    private Long orderId;

    private Long sku;

    private String name;

    private String imgPath;

    private String reminder;

    private int maxApplyNum;

    /**
     * Prices appear twice: as ready-made display strings here and as raw long values in price,
     * cashMoney and beansMoney. No conversion between the two forms happens in this class.
     */
    private String promotionPriceStr;

    private String priceStr;

    private int applyNum;

    private long price;

    private long cashMoney;

    private long beansMoney;

    private String afsResponse;

    private String afsRemark;

    private int afsResponseId;

    private boolean needPics;

    private String dealCode;

    private String serviceOrder;

    private List<String> questionPicList;

    private List<AfsSku> afsSkuList;


    public Long getOrderId() {
        return orderId;
    }

    public Long getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getReminder() {
        return reminder;
    }

    public int getMaxApplyNum() {
        return maxApplyNum;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public long getPrice() {
        return price;
    }

    public long getCashMoney() {
        return cashMoney;
    }

    public long getBeansMoney() {
        return beansMoney;
    }

    public String getAfsResponse() {
        return afsResponse;
    }

    public String getAfsRemark() {
        return afsRemark;
    }

    public int getAfsResponseId() {
        return afsResponseId;
    }

    public boolean isNeedPics() {
        return needPics;
    }

    public String getDealCode() {
        return dealCode;
    }

    public String getServiceOrder() {
        return serviceOrder;
    }

    public List<String> getQuestionPicList() {
        return questionPicList;
    }

    public List<Gift> getGiftList() {
        return giftList;
    }

    public List<AfsResponse> getAfsResponseList() {
        return afsResponseList;
    }

    public String getPromotionPriceStr() {
        return promotionPriceStr;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public List<AfsSku> getAfsSkuList() {
        return afsSkuList;
    }

}
