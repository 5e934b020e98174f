package core.myinfo.data.comment;

import java.io.Serializable;
import java.util.ArrayList;

public class SkuCommentItem implements Serializable {
    private String titleName;
    private String score;
    private String content;
    private String deliveryDifTimeStr;
    private String orderText;
    private String orgTime;
    private ArrayList<String> tags;
    private ArrayList<CommentSkuTag> prds;
    private ArrayList<CommentSkuTag> prds_negate;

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

    public String getOrderText() {
        return orderText;
    }

    public void setOrderText(String orderText) {
        this.orderText = orderText;
    }

    public String getOrgTime() {
        return orgTime;
    }

    public void setOrgTime(String orgTime) {
        this.orgTime = orgTime;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<CommentSkuTag> getPrds() {
        return prds;
    }

    public void setPrds(ArrayList<CommentSkuTag> prds) {
        this.prds = prds;
    }

    public ArrayList<CommentSkuTag> getPrds_negate() {
        return prds_negate;
    }

    public void setPrds_negate(ArrayList<CommentSkuTag> prds_negate) {
        this.prds_negate = prds_negate;
    }

    /** Whether the seller has answered the comment (orderText holds the answer). */
    public boolean hasSellerResponsed() {
        return orderText != null && orderText.length() > 0;
    }
}
