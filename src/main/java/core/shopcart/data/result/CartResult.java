package core.shopcart.data.result;

import java.util.List;

import jd.LoadResult;

/**
 * 全部购物车接口的返回：result 为门店购物车列表（修改类操作只返回被操作门店）。
 * type 为 "1" 时 code 可能是需要重新登录的错误码。
 */
public class CartResult extends LoadResult {

    private String type;
    private List<CartShopResult> result;

    public String getType() {
        return type;
    }

    public List<CartShopResult> getResult() {
        return result;
    }

    /**
     * 返回中的全部门店购物车。
     */
    public List<CartShopResult> getAllStore() {
        return result;
    }
}
