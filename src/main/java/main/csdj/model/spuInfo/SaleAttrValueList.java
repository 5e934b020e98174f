package main.csdj.model.spuInfo;

import java.util.List;

/**
 * 销售属性的一个可选值。只有一个属性时 skuId 即对应商品；有两个属性时，
 * otherAttrValueSkuMap 以另一属性值的 saleId 为 key、对应商品的 skuId 为 value。
 */
public class SaleAttrValueList {

    private String saleId;
    private String name;
    private String skuId;
    private boolean valid;
    private boolean selectAttr;
    private List<OtherAttrValueSkuMap> otherAttrValueSkuMap;

    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean getSelectAttr() {
        return selectAttr;
    }

    public void setSelectAttr(boolean selectAttr) {
        this.selectAttr = selectAttr;
    }

    public List<OtherAttrValueSkuMap> getOtherAttrValueSkuMap() {
        return otherAttrValueSkuMap;
    }

    public void setOtherAttrValueSkuMap(List<OtherAttrValueSkuMap> otherAttrValueSkuMap) {
        this.otherAttrValueSkuMap = otherAttrValueSkuMap;
    }
}
