package main.csdj.model;

import java.util.List;

import main.csdj.model.pruductInfoNew.Tag;
import main.csdj.model.storehome.MiaoshaInfo;

/**
 * 门店（超市）商品列表
 */
public class SxdjShopData {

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

        private boolean showCart;
        private boolean showSearch;
        private String templeType;
        private int count;
        private List<SxdjShopItem> searchResultVOList;

        public boolean isShowCart() {
            return showCart;
        }

        public void setShowCart(boolean showCart) {
            this.showCart = showCart;
        }

        public boolean isShowSearch() {
            return showSearch;
        }

        public void setShowSearch(boolean showSearch) {
            this.showSearch = showSearch;
        }

        public String getTempleType() {
            return templeType;
        }

        public void setTempleType(String templeType) {
            this.templeType = templeType;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<SxdjShopItem> getSearchResultVOList() {
            return searchResultVOList;
        }

        public void setSearchResultVOList(List<SxdjShopItem> searchResultVOList) {
            this.searchResultVOList = searchResultVOList;
        }

    }

    /**
     * 列表中的一个商品
     */
    public static class SxdjShopItem {

        private String skuId;
        private String skuName;
        private String imgUrl;
        private String catId;
        private String venderId;
        private String realTimePrice;
        private String basicPrice;
        private String funcIndicatins;
        /**
         * 旧版接口的显示价格
         */
        private String dredispriceStr;
        private boolean showCartButton;
        private boolean incart;
        private int incartCount;
        private MiaoshaInfo miaoshaInfo;
        private List<Tag> tags;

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

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public String getVenderId() {
            return venderId;
        }

        public void setVenderId(String venderId) {
            this.venderId = venderId;
        }

        public String getRealTimePrice() {
            return realTimePrice;
        }

        public void setRealTimePrice(String realTimePrice) {
            this.realTimePrice = realTimePrice;
        }

        public String getBasicPrice() {
            return basicPrice;
        }

        public void setBasicPrice(String basicPrice) {
            this.basicPrice = basicPrice;
        }

        public String getFuncIndicatins() {
            return funcIndicatins;
        }

        public void setFuncIndicatins(String funcIndicatins) {
            this.funcIndicatins = funcIndicatins;
        }

        public String getDredispriceStr() {
            return dredispriceStr;
        }

        public void setDredispriceStr(String dredispriceStr) {
            this.dredispriceStr = dredispriceStr;
        }

        public boolean isShowCartButton() {
            return showCartButton;
        }

        public void setShowCartButton(boolean showCartButton) {
            this.showCartButton = showCartButton;
        }

        public boolean isIncart() {
            return incart;
        }

        public void setIncart(boolean incart) {
            this.incart = incart;
        }

        public int getIncartCount() {
            return incartCount;
        }

        public void setIncartCount(int incartCount) {
            this.incartCount = incartCount;
        }

        public MiaoshaInfo getMiaoshaInfo() {
            return miaoshaInfo;
        }

        public void setMiaoshaInfo(MiaoshaInfo miaoshaInfo) {
            this.miaoshaInfo = miaoshaInfo;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public void setTags(List<Tag> tags) {
            this.tags = tags;
        }

    }
}
