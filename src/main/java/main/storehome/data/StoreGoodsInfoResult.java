package main.storehome.data;

import java.util.List;
import main.csdj.model.storehome.SearchResultVO;

/**
 * 按分类批量查询门店商品的返回
 */
public class StoreGoodsInfoResult {

    private String code;
    private String msg;
    private boolean success;
    private Result result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private List<searchCatResultVO> searchCatResultVOList;

        public List<searchCatResultVO> getSearchCatResultVOList() {
            return searchCatResultVOList;
        }

        public void setSearchCatResultVOList(List<searchCatResultVO> searchCatResultVOList) {
            this.searchCatResultVOList = searchCatResultVOList;
        }
    }

    /**
     * 一个二级分类下的商品
     */
    public static class searchCatResultVO {

        private String catId;
        private SearchResultVO anchoredProduct;
        private List<SearchResultVO> searchResultVOList;

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public SearchResultVO getAnchoredProduct() {
            return anchoredProduct;
        }

        public void setAnchoredProduct(SearchResultVO anchoredProduct) {
            this.anchoredProduct = anchoredProduct;
        }

        public List<SearchResultVO> getSearchResultVOList() {
            return searchResultVOList;
        }

        public void setSearchResultVOList(List<SearchResultVO> searchResultVOList) {
            this.searchResultVOList = searchResultVOList;
        }
    }
}
