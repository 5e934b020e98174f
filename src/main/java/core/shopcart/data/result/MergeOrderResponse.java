package core.shopcart.data.result;

import java.util.List;

import jd.LoadResult;
import main.csdj.model.pruductInfoNew.Tag;

/**
 * 凑单商品列表接口的返回。
 */
public class MergeOrderResponse extends LoadResult {

    private MergeOrderResult result;

    public MergeOrderResult getResult() {
        return result;
    }

    public static class MergeOrderResult {
        private List<MergeOrderSkuInfo> mergeOrderSkuInfos;

        public List<MergeOrderSkuInfo> getMergeOrderSkuInfos() {
            return mergeOrderSkuInfos;
        }
    }

    /**
     * 一个可凑单的商品；inCartCount 为它在购物车中的数量。
     */
    public static class MergeOrderSkuInfo {
        private String skuId;
        private String skuName;
        private String imageUrl;
        private String realTimePrice;
        private String basicPrice;
        private String giftInfo;//多买多送信息
        private List<Tag> tagsVOs;
        private int inCartCount;

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getRealTimePrice() {
            return realTimePrice;
        }

        public String getBasicPrice() {
            return basicPrice;
        }

        public String getGiftInfo() {
            return giftInfo;
        }

        public List<Tag> getTagsVOs() {
            return tagsVOs;
        }

        public int getInCartCount() {
            return inCartCount;
        }

        public void setInCartCount(int inCartCount) {
            this.inCartCount = inCartCount;
        }
    }
}
