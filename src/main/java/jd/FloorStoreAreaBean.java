package jd;

import java.io.Serializable;
import java.util.ArrayList;

public class FloorStoreAreaBean implements Serializable {

    private String imgUrl;
    private String imgWidth;
    private String imgHeight;
    private ArrayList<RecomentData> recomentList;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public ArrayList<RecomentData> getRecomentList() {
        return recomentList;
    }

    public void setRecomentList(ArrayList<RecomentData> recomentList) {
        this.recomentList = recomentList;
    }
}
