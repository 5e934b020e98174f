package pdj.csdj.model;

import java.util.List;

/**
 * 商品详情页的推荐商品（旧版接口）
 */
public class GetRecommendSkuData {

    private String code;
    private String msg;
    private boolean success;
    private List<Result> result;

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

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * 一个推荐商品
     */
    public static class Result {

        private String skuId;
        private String skuName;
        private String imgUrl;
        private String dredisprice;
        private String wprice;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDredisprice() {
            return dredisprice;
        }

        public void setDredisprice(String dredisprice) {
            this.dredisprice = dredisprice;
        }

        public String getWprice() {
            return wprice;
        }

        public void setWprice(String wprice) {
            this.wprice = wprice;
        }
    }
}
