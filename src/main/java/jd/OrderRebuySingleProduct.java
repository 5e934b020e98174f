/*
 * Builds the re-buy payload: a store id, a cart id and a list of skuinfo entries made from
 * ProductVO items. setSkuInfoData is the only way to fill the list, and it runs the products
 * through ProductVOToskuinfo.
 */
package jd;

import java.util.ArrayList;
import java.util.List;

/**
 * 再次购买实体类
 */

public class OrderRebuySingleProduct {
    private String storeId;//商家Id
    private String cartUuid;//购物车Id
    private List<skuinfo> skuInfoList;//skuid与购买数量集合


    public String getstoreId() {
        return storeId;
    }

    public void setstoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getcartUuid() {
        return cartUuid;
    }

    public void setcartUuid(String cartUuid) {
        this.cartUuid = cartUuid;
    }

    public List<skuinfo> getSkuInfoData() {
        return skuInfoList;
    }

    public void setSkuInfoData(List<ProductVO> arrproducts) {
        this.skuInfoList =ProductVOToskuinfo(arrproducts);
    }

    /**
     * Returns null, not an empty list, when the input is null or empty, so getSkuInfoData can also
     * return null. Otherwise it makes one skuinfo per product, in input order; two products give a
     * two-element list.
     */
    public List<skuinfo> ProductVOToskuinfo(List<ProductVO> arrproducts) {
        List<skuinfo> skuinfoList=null;
        if(arrproducts!=null && arrproducts.size()>=1){
            skuinfoList=new ArrayList<>();
            for (ProductVO mproduct:arrproducts
                 ) {
                // String.valueOf turns the sku id into text, so a numeric id 1001 becomes "1001".
                // The quantity is passed on exactly as getSkuNum returns it.
                skuinfo mSkuInfo=new skuinfo(String.valueOf(mproduct.getSkuId()), mproduct.getSkuNum());
                skuinfoList.add(mSkuInfo);
            }
        }
        return skuinfoList;
    }
}
