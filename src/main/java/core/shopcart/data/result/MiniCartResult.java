package core.shopcart.data.result;

import jd.LoadResult;

/**
 * 单门店（迷你）购物车接口的返回。
 */
public class MiniCartResult extends LoadResult {

    private MiniCartShopResult result;

    public MiniCartShopResult getResult() {
        return result;
    }

    public void setResult(MiniCartShopResult result) {
        this.result = result;
    }
}
