package main.storehome.data;

import main.csdj.model.storehome.SearchResultVO;

/**
 * 门店全部商品列表中的一行：所属二级分类和商品
 */
public class ProductTypeVo {

    private String secondCatId;
    private String secondCatName;
    private String promotLabel;
    private int position;
    private int catenum;
    private SearchResultVO searchResultVO;
    private boolean anchoredProduct;

    public String getSecondCatId() {
        return secondCatId;
    }

    public void setSecondCatId(String secondCatId) {
        this.secondCatId = secondCatId;
    }

    public String getSecondCatName() {
        return secondCatName;
    }

    public void setSecondCatName(String secondCatName) {
        this.secondCatName = secondCatName;
    }

    public String getPromotLabel() {
        return promotLabel;
    }

    public void setPromotLabel(String promotLabel) {
        this.promotLabel = promotLabel;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCatenum() {
        return catenum;
    }

    public void setCatenum(int catenum) {
        this.catenum = catenum;
    }

    public SearchResultVO getSearchResultVO() {
        return searchResultVO;
    }

    public void setSearchResultVO(SearchResultVO searchResultVO) {
        this.searchResultVO = searchResultVO;
    }

    public boolean isAnchoredProduct() {
        return anchoredProduct;
    }

    public void setAnchoredProduct(boolean anchoredProduct) {
        this.anchoredProduct = anchoredProduct;
    }
}
