package core.myinfo.data.comment;

import java.io.Serializable;
import java.util.ArrayList;

public class DeliveryCommentItem implements Serializable {
    private String titleName;
    private String score;
    private String content;
    private String deliveryDifTimeStr;
    private ArrayList<String> tags;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDeliveryDifTimeStr() {
        return deliveryDifTimeStr;
    }

    public void setDeliveryDifTimeStr(String deliveryDifTimeStr) {
        this.deliveryDifTimeStr = deliveryDifTimeStr;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }
}
