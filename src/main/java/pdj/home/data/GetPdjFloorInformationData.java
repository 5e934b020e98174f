package pdj.home.data;

import java.util.List;

/**
 * 首页楼层二（address/getPdjFloorInformation，floor=2）的返回：按页给出推荐商品。
 */
public class GetPdjFloorInformationData {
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
        private int count;
        private List<GoodsSearchResultList> goodsSearchResultList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<GoodsSearchResultList> getGoodsSearchResultList() {
            return goodsSearchResultList;
        }

        public void setGoodsSearchResultList(List<GoodsSearchResultList> goodsSearchResultList) {
            this.goodsSearchResultList = goodsSearchResultList;
        }
    }

    /** 一个推荐商品 */
    public static class GoodsSearchResultList {
        private String wareid;
        private String simpleWarename;
        private String imageurl;
        private String dredisprice;
        private long storeId;
        private long venderId;

        public String getWareid() {
            return wareid;
        }

        public void setWareid(String wareid) {
            this.wareid = wareid;
        }

        public String getSimpleWarename() {
            return simpleWarename;
        }

        public void setSimpleWarename(String simpleWarename) {
            this.simpleWarename = simpleWarename;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getDredisprice() {
            return dredisprice;
        }

        public void setDredisprice(String dredisprice) {
            this.dredisprice = dredisprice;
        }

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public long getVenderId() {
            return venderId;
        }

        public void setVenderId(long venderId) {
            this.venderId = venderId;
        }
    }
}
