package main.csdj.model.spuInfo;

import java.util.List;

/**
 * 一个销售属性（如颜色、规格）及其可选值
 */
public class SaleAttrList {

    private String attrName;
    private List<SaleAttrValueList> saleAttrValueList;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public List<SaleAttrValueList> getSaleAttrValueList() {
        return saleAttrValueList;
    }

    public void setSaleAttrValueList(List<SaleAttrValueList> saleAttrValueList) {
        this.saleAttrValueList = saleAttrValueList;
    }
}
