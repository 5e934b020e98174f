package core.settlement.settlementnew.data;

import java.util.List;

/**
 * Platform points module: whether points can be used, their text and the rules.
 */
public class PlatPointData {

    private boolean onOffFlag;
    private String platPointsDesc;
    private List<String> readmeList;

    public boolean isOnOffFlag() {
        return onOffFlag;
    }

    public void setOnOffFlag(boolean onOffFlag) {
        this.onOffFlag = onOffFlag;
    }

    public String getPlatPointsDesc() {
        return platPointsDesc;
    }

    public void setPlatPointsDesc(String platPointsDesc) {
        this.platPointsDesc = platPointsDesc;
    }

    public List<String> getReadmeList() {
        return readmeList;
    }

    public void setReadmeList(List<String> readmeList) {
        this.readmeList = readmeList;
    }
}
