package main.storehome.data;

import java.util.List;
import java.util.Map;

/**
 * 门店活动页数据
 */
public class StorePromotionData {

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

        private StoreInfo storeInfo;
        private Config config;
        private List<GoodsInfo> data;

        public StoreInfo getStoreInfo() {
            return storeInfo;
        }

        public void setStoreInfo(StoreInfo storeInfo) {
            this.storeInfo = storeInfo;
        }

        public Config getConfig() {
            return config;
        }

        public void setConfig(Config config) {
            this.config = config;
        }

        public List<GoodsInfo> getData() {
            return data;
        }

        public void setData(List<GoodsInfo> data) {
            this.data = data;
        }

        /**
         * 活动页顶部的门店信息
         */
        public static class StoreInfo {

            private String storeId;
            private String orgCode;
            private String storeName;
            private String imgUrl;
            private String inSale;
            private boolean isFollow;
            private String to;
            private Map<String, String> params;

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

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getInSale() {
                return inSale;
            }

            public void setInSale(String inSale) {
                this.inSale = inSale;
            }

            public boolean isFollow() {
                return isFollow;
            }

            public void setIsFollow(boolean isFollow) {
                this.isFollow = isFollow;
            }

            public String getTo() {
                return to;
            }

            public void setTo(String to) {
                this.to = to;
            }

            public Map<String, String> getParams() {
                return params;
            }

            public void setParams(Map<String, String> params) {
                this.params = params;
            }

        }

        /**
         * 活动页配置：标题、分页、分享、是否显示购物车
         */
        public static class Config {

            private String gloabTitle;
            private int pageSize;
            private int totalCount;
            private boolean isCart;
            private Shareinfo shareInfo;

            public String getGloabTitle() {
                return gloabTitle;
            }

            public void setGloabTitle(String gloabTitle) {
                this.gloabTitle = gloabTitle;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public boolean isCart() {
                return isCart;
            }

            public void setIsCart(boolean isCart) {
                this.isCart = isCart;
            }

            public Shareinfo getShareInfo() {
                return shareInfo;
            }

            public void setShareInfo(Shareinfo shareInfo) {
                this.shareInfo = shareInfo;
            }

            public static class Shareinfo {

                private String imgUrl;
                private String shareUrl;
                private String title;
                private String words;
                private boolean share;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getShareUrl() {
                    return shareUrl;
                }

                public void setShareUrl(String shareUrl) {
                    this.shareUrl = shareUrl;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getWords() {
                    return words;
                }

                public void setWords(String words) {
                    this.words = words;
                }

                public boolean getShare() {
                    return share;
                }

                public void setShare(boolean share) {
                    this.share = share;
                }

            }
        }
    }
}
