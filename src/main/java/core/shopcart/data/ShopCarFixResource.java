package core.shopcart.data;

import java.util.Map;

import jd.LoadResult;

/**
 * 购物车页侧边固定资源位（活动入口）接口的返回。
 */
public class ShopCarFixResource extends LoadResult {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private SideFlooerItem sideFlooerItem;

        public SideFlooerItem getSideFlooerItem() {
            return sideFlooerItem;
        }
    }

    /**
     * 入口图片与点击跳转（to + params）。
     */
    public static class SideFlooerItem {
        private String imgUrl;
        private String to;
        private Map<String, Object> params;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTo() {
            return to;
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }
}
