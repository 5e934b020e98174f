package jd;

import java.io.Serializable;
import java.util.List;

public class CommentItem implements Serializable {

    private String commentName;
    private String commentTime;
    private String commentScore;
    private String commentDesc;
    private String orgContent;
    private List<String> littleImg;
    private List<String> bigCommentImg;
    private boolean expanded;

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public String getCommentDesc() {
        return commentDesc;
    }

    public void setCommentDesc(String commentDesc) {
        this.commentDesc = commentDesc;
    }

    public String getOrgContent() {
        return orgContent;
    }

    public void setOrgContent(String orgContent) {
        this.orgContent = orgContent;
    }

    public List<String> getLittleImg() {
        return littleImg;
    }

    public void setLittleImg(List<String> littleImg) {
        this.littleImg = littleImg;
    }

    public List<String> getBigCommentImg() {
        return bigCommentImg;
    }

    public void setBigCommentImg(List<String> bigCommentImg) {
        this.bigCommentImg = bigCommentImg;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
