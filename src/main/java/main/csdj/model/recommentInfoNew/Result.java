package main.csdj.model.recommentInfoNew;

import java.util.List;

/**
 * result
 */
public class Result {
    /**
     * Has no default value, so it stays null when no dimensions were supplied. Callers must check
     * for null before iterating.
     */
    private List<DimensionsResultVOList> dimensionsResultVOList;

    /**
     * Gets the value of dimensionsResultVOList.
     *
     * @return the value of dimensionsResultVOList
     */
    public List<DimensionsResultVOList> getDimensionsResultVOList() {
        return dimensionsResultVOList;
    }

    /**
     * Sets the dimensionsResultVOList.
     *
     * @param dimensionsResultVOList dimensionsResultVOList
     */
    public void setDimensionsResultVOList(List<DimensionsResultVOList> dimensionsResultVOList) {
        this.dimensionsResultVOList = dimensionsResultVOList;
    }
}
