/*
 * A mutable holder for a list of AfsVO entries and a unique string. The getter returns the stored
 * list itself and not a copy.
 */
package core.salesupport.data.model;

import java.util.List;

public class AfsResp {
    private List<AfsVO> afsVOList;
    private String unique;

    public List<AfsVO> getAfsVOList() {
        return afsVOList;
    }

    public void setAfsVOList(List<AfsVO> afsVOList) {
        this.afsVOList = afsVOList;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }
}
