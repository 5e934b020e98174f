package jd;

import java.util.List;

/**
 * 再次购买时带到地址编辑页的数据（以 JSON 传递）：原收货地址、要重新加购的商品与页面类型。
 */
public class CartAndPayData {

    private MyInfoShippingAddress adress;
    private List<skuinfo> skuinfoList;
    private List<ProductVO> skus;
    private OrderGoType type;

    public MyInfoShippingAddress getAdress() {
        return adress;
    }

    public void setAdress(MyInfoShippingAddress adress) {
        this.adress = adress;
    }

    public List<skuinfo> getSkuinfoList() {
        return skuinfoList;
    }

    public void setSkuinfoList(List<skuinfo> skuinfoList) {
        this.skuinfoList = skuinfoList;
    }

    public List<ProductVO> getSkus() {
        return skus;
    }

    public void setSkus(List<ProductVO> skus) {
        this.skus = skus;
    }

    public OrderGoType getType() {
        return type;
    }

    public void setType(OrderGoType type) {
        this.type = type;
    }
}
