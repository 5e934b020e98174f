package jd;

import java.io.Serializable;
import java.util.List;

public class CateInfo implements Serializable {

    private String catId;
    private String title;
    private long productCount;
    private String promotLabel;
    private String skuId;
    private String type;
    private boolean openCatetory;
    private boolean select;
    private boolean expand;
    private boolean ispromotcat;
    private List<ChildCategory> childCategoryList;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getProductCount() {
        return productCount;
    }

    public void setProductCount(long productCount) {
        this.productCount = productCount;
    }

    public String getPromotLabel() {
        return promotLabel;
    }

    public void setPromotLabel(String promotLabel) {
        this.promotLabel = promotLabel;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOpenCatetory() {
        return openCatetory;
    }

    public void setOpenCatetory(boolean openCatetory) {
        this.openCatetory = openCatetory;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean ispromotcat() {
        return ispromotcat;
    }

    public void setIspromotcat(boolean ispromotcat) {
        this.ispromotcat = ispromotcat;
    }

    public List<ChildCategory> getChildCategoryList() {
        return childCategoryList;
    }

    public void setChildCategoryList(List<ChildCategory> childCategoryList) {
        this.childCategoryList = childCategoryList;
    }

    public CateInfo() {
    }
    
    public CateInfo(String title) {
        this.title = title;
    }
}
