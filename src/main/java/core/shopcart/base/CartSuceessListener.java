package core.shopcart.base;

/**
 * 购物车数据接口
 */
public abstract class CartSuceessListener {
    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /*
    * @param data 结果字符串
    * @param skuid skuid
    * @param alattype 促销值
    * @param type 操作类型
    *
    */
    public abstract void onResponse(String data, String skuid, String alattype, int type);
}
