package jd.data.bean;

import java.io.Serializable;
import jd.data.common.ArtistInfoResultData;

public class ArtistDataInfo implements Serializable {
    private boolean show;

    private String title;
    private ArtistInfoResultData data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArtistInfoResultData getData() {
        return data;
    }

    public void setData(ArtistInfoResultData data) {
        this.data = data;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
