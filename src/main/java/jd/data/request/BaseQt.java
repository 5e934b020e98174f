/*
 * Holds the fields shared by the settlement query objects in this package and converts the
 * caller's ProductVO list into the item types each settlement kind expects. City, coordinates and
 * the address flag are read from MyInfoHelper's shipping address when an instance is built, so a
 * query carries the address current at construction, not at sending. Subclasses set pay type, org
 * code and store id through the setters inside their own constructors.
 */
package jd.data.request;


import java.util.ArrayList;
import java.util.List;

import jd.MyInfoHelper;
import jd.ProductVO;
import jd.data.groupbuy.GroupBuySkuVO;
import jd.data.seckill.ProductKillVO;
import jd.data.single.ProductSingleVO;

public class BaseQt {
    /**
     * 默认来源 1
     */
    private int fromSource = 1;
    private int source = 3;
    /**
     * Concatenating with "" turns the numeric city id into text, e.g. 110 becomes "110".
     */
    private String cityCode = "" + MyInfoHelper.getMyInfoShippingAddress().getCityId();
    private double longitude = MyInfoHelper.getMyInfoShippingAddress().getLongitude();
    private double latitude = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
    /**
     * True when MyInfoHelper reports no saved address, false when one exists.
     */
    private boolean addressType = !MyInfoHelper.getHasAddress();
    private String orderPayType;
    private String orgCode;
    private String storeId;

    public BaseQt() {
    }

    public void setOrderPayType(String orderPayType) {
        this.orderPayType = orderPayType;
    }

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


    /**
     * Copies the id, name and count of each product into a new ProductKillVO, keeping input order;
     * a null or empty input yields an empty list, never null.
     */
    protected List<ProductKillVO> getProductForKill(List<ProductVO> productVOs) {
        List<ProductKillVO> newProducts = new ArrayList<>();
        if (productVOs != null && !productVOs.isEmpty()) {
            for (ProductVO p : productVOs) {
                ProductKillVO pvo = new ProductKillVO();
                pvo.setSkuId(p.getSkuId());
                pvo.setSkuName(p.getSkuName());
                pvo.setSkuNum(p.getSkuNum());
                newProducts.add(pvo);
            }
        }

        return newProducts;
    }

    protected List<ProductSingleVO> getProductForSingle(List<ProductVO> productVOs) {
        List<ProductSingleVO> newProducts = new ArrayList<>();
        if (productVOs != null && !productVOs.isEmpty()) {
            for (ProductVO p : productVOs) {
                ProductSingleVO pvo = new ProductSingleVO();
                pvo.setSkuId(p.getSkuId());
                pvo.setSkuName(p.getSkuName());
                pvo.setSkuNum(p.getSkuNum());
                newProducts.add(pvo);
            }
        }
        return newProducts;
    }

    /**
     * Unlike the other two converters, only id and count are copied, so group-buy items carry no
     * names.
     */
    protected List<GroupBuySkuVO> getProductForGroupBuy(List<ProductVO> productVOs) {
        List<GroupBuySkuVO> newProducts = new ArrayList<>();
        if (productVOs != null && !productVOs.isEmpty()) {
            for (ProductVO p : productVOs) {
                GroupBuySkuVO pvo = new GroupBuySkuVO();
                pvo.setSkuId(p.getSkuId());
                pvo.setSkuNum(p.getSkuNum());
                newProducts.add(pvo);
            }
        }
        return newProducts;
    }
}
