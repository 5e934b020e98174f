package jd;

import java.io.Serializable;

public class CompensateTag implements Serializable {

    private String compensateStatus;
    private String compensateColor;
    private String compensateText;

    public String getCompensateStatus() {
        return compensateStatus;
    }

    public void setCompensateStatus(String compensateStatus) {
        this.compensateStatus = compensateStatus;
    }

    public String getCompensateColor() {
        return compensateColor;
    }

    public void setCompensateColor(String compensateColor) {
        this.compensateColor = compensateColor;
    }

    public String getCompensateText() {
        return compensateText;
    }

    public void setCompensateText(String compensateText) {
        this.compensateText = compensateText;
    }
}
