package main.csdj.model.recommentInfoNew;

import java.util.List;

import jd.RecommendSkuVOList;

/**
 * 运营
 */
public class DimensionsResultVOList {
    /**
     * 运营位标题
     */
    private String dimensionName;

    /**
     * 运营位活动商品/推荐商品
     */
    private List<RecommendSkuVOList> recommendSkuVOList;

    /**
     * Gets the value of dimensionName.
     *
     * @return the value of dimensionName
     */
    public String getDimensionName() {
        return dimensionName;
    }

    /**
     * Sets the dimensionName.
     *
     * @param dimensionName dimensionName
     */
    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    /**
     * Gets the value of recommendSkuVOList.
     *
     * @return the value of recommendSkuVOList
     */
    public List<RecommendSkuVOList> getRecommendSkuVOList() {
        // Returns the stored list itself, or null if the setter was never called or the source had
        // no such list. Check for null before iterating.
        return recommendSkuVOList;
    }

    /**
     * Sets the recommendSkuVOList.
     *
     * @param recommendSkuVOList recommendSkuVOList
     */
    public void setRecommendSkuVOList(List<RecommendSkuVOList> recommendSkuVOList) {
        // Stores the caller's list without copying it, so later changes to that list show up here.
        this.recommendSkuVOList = recommendSkuVOList;
    }
}
