/*
 * Holds one page of in-store search results with their display settings: prompt texts, layout type
 * strings, cart and search visibility flags, an anchored item and the result list. Accessors
 * return and store fields directly, with no validation. Six fields, from solution through
 * onlinedebugId, have only getters, so no method in this class assigns them. They read as null
 * unless filled by other means.
 */
package main.csdj.model.storehome;

import java.util.List;

public class ProductSearchListResult {

    /**
     * 搜索提示词
     */
    private String promptWord;
    /**
     * 提示文案
     */
    private String promptTips;
    /**
     * 版式类型
     */
    private String storePageType;
    /**
     * 版式类型
     */
    private String templeType;
    /**
     *是否显示购物车
     */
    private boolean showCart;
    /**
     *是否显示搜索框
     */
    private boolean showSearch;
    /**
     * A single SearchResultVO kept apart from searchResultVOList; nothing here ties it to an entry
     * of that list or checks that it appears there.
     */
    private SearchResultVO anchoredProduct;
    /**
     * page and count are plain ints that default to 0; this class does not check them against each
     * other or against the size of the result list.
     */
    private int page;
    private int count;
    private List<SearchResultVO> searchResultVOList;
    private String solution;
    private String storeId;
    private String storeName;
    /**
     * orgCode
     */
    private String orgCode;
    /**
     * user_action服务端反馈参数
     */
    private String user_action;
    /**
     * onlinedebugId
     */
    private String onlinedebugId;

    public String getStorePageType() {
        return storePageType;
    }

    public void setStorePageType(String storePageType) {
        this.storePageType = storePageType;
    }

    public SearchResultVO getAnchoredProduct() {
        return anchoredProduct;
    }

    public void setAnchoredProduct(SearchResultVO anchoredProduct) {
        this.anchoredProduct = anchoredProduct;
    }

    public String getTempleType() {
        return templeType;
    }

    public void setTempleType(String templeType) {
        this.templeType = templeType;
    }

    public boolean isShowCart() {
        return showCart;
    }

    public void setShowCart(boolean showCart) {
        this.showCart = showCart;
    }

    public boolean isShowSearch() {
        return showSearch;
    }

    public void setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
    }

    public int getPage() {
        return page;
    }
    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SearchResultVO> getSearchResultVOList() {
        return searchResultVOList;
    }

    public void setSearchResultVOList(List<SearchResultVO> searchResultVOList) {
        this.searchResultVOList = searchResultVOList;
    }

    public String getPromptWord() {
        return promptWord;
    }

    public void setPromptWord(String promptWord) {
        this.promptWord = promptWord;
    }

    public String getPromptTips() {
        return promptTips;
    }

    public void setPromptTips(String promptTips) {
        this.promptTips = promptTips;
    }

    /**
     * This field is read-only through this class: like the five getters after it, it has no
     * matching setter.
     */
    public String getSolution() {
        return solution;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getUser_action() {
        return user_action;
    }

    public String getOnlinedebugId() {
        return onlinedebugId;
    }


}
