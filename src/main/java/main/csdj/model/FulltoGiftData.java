package main.csdj.model;

import java.util.List;

/**
 * 满赠（换购）活动信息：活动配置和各档位
 */
public class FulltoGiftData {

    private String code;
    private String msg;
    private boolean success;
    private Result result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private Config config;
        private List<ActLadder> ladder;

        public Config getConfig() {
            return config;
        }

        public void setConfig(Config config) {
            this.config = config;
        }

        public List<ActLadder> getLadder() {
            return ladder;
        }

        public void setLadder(List<ActLadder> ladder) {
            this.ladder = ladder;
        }

    }

    /**
     * 活动页标题和说明
     */
    public static class Config {

        private String pageTitle;
        private String actHeadDesc;
        private String actTailDesc;

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public String getActHeadDesc() {
            return actHeadDesc;
        }

        public void setActHeadDesc(String actHeadDesc) {
            this.actHeadDesc = actHeadDesc;
        }

        public String getActTailDesc() {
            return actTailDesc;
        }

        public void setActTailDesc(String actTailDesc) {
            this.actTailDesc = actTailDesc;
        }

    }

    /**
     * 一个档位：满多少钱可换购/获赠哪些商品
     */
    public static class ActLadder {

        private int activityType;
        private double lowLimitMoney;
        private String acticityLadderDesc;
        private List<GiftSku> skuList;

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public double getLowLimitMoney() {
            return lowLimitMoney;
        }

        public void setLowLimitMoney(double lowLimitMoney) {
            this.lowLimitMoney = lowLimitMoney;
        }

        public String getActicityLadderDesc() {
            return acticityLadderDesc;
        }

        public void setActicityLadderDesc(String acticityLadderDesc) {
            this.acticityLadderDesc = acticityLadderDesc;
        }

        public List<GiftSku> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<GiftSku> skuList) {
            this.skuList = skuList;
        }

    }

    /**
     * 档位中的赠品/换购商品
     */
    public static class GiftSku {

        private String skuId;
        private String storeId;
        private String orgCode;
        private String imgUrl;
        private String basePrice;
        private String realTimePrice;
        private boolean isSoldOut;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getBasePrice() {
            return basePrice;
        }

        public void setBasePrice(String basePrice) {
            this.basePrice = basePrice;
        }

        public String getRealTimePrice() {
            return realTimePrice;
        }

        public void setRealTimePrice(String realTimePrice) {
            this.realTimePrice = realTimePrice;
        }

        public boolean getIsSoldOut() {
            return isSoldOut;
        }

        public void setIsSoldOut(boolean isSoldOut) {
            this.isSoldOut = isSoldOut;
        }

    }
}
