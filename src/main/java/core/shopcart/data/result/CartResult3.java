package core.shopcart.data.result;

import java.util.List;

import jd.LoadResult;

/**
 * 新购物车列表接口的返回：当前位置附近的门店购物车与其它位置的门店购物车。
 */
public class CartResult3 extends LoadResult {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private StoreGroup currentLocationStores;
        private StoreGroup otherLocationStores;

        public StoreGroup getCurrentLocationStores() {
            return currentLocationStores;
        }

        public StoreGroup getOtherLocationStores() {
            return otherLocationStores;
        }
    }

    public static class StoreGroup {
        private List<CartShopResult2> cartResults;

        public List<CartShopResult2> getCartResults() {
            return cartResults;
        }
    }
}
