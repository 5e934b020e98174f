package main.storehome.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店首页评论摘要
 */
public class StoreHomeCommentVO {

    private boolean isdisplay;
    private double scoreAvg;
    private String buyerShowName;
    private int score4;
    private String score4Content;
    private int isOrgComment;
    private String createTime;
    private int totalCount;
    private boolean showTotalCount;
    private String orgCommentContent;
    private List<String> tagInfoItemList;
    private ArrayList<StoreHomeCommentSku> skus;

    public boolean isdisplay() {
        return isdisplay;
    }

    public void setIsdisplay(boolean isdisplay) {
        this.isdisplay = isdisplay;
    }

    public double getScoreAvg() {
        return scoreAvg;
    }

    public void setScoreAvg(double scoreAvg) {
        this.scoreAvg = scoreAvg;
    }

    public String getBuyerShowName() {
        return buyerShowName;
    }

    public void setBuyerShowName(String buyerShowName) {
        this.buyerShowName = buyerShowName;
    }

    public int getScore4() {
        return score4;
    }

    public void setScore4(int score4) {
        this.score4 = score4;
    }

    public String getScore4Content() {
        return score4Content;
    }

    public void setScore4Content(String score4Content) {
        this.score4Content = score4Content;
    }

    public int getIsOrgComment() {
        return isOrgComment;
    }

    public void setIsOrgComment(int isOrgComment) {
        this.isOrgComment = isOrgComment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isShowTotalCount() {
        return showTotalCount;
    }

    public void setShowTotalCount(boolean showTotalCount) {
        this.showTotalCount = showTotalCount;
    }

    public String getOrgCommentContent() {
        return orgCommentContent;
    }

    public void setOrgCommentContent(String orgCommentContent) {
        this.orgCommentContent = orgCommentContent;
    }

    public List<String> getTagInfoItemList() {
        return tagInfoItemList;
    }

    public void setTagInfoItemList(List<String> tagInfoItemList) {
        this.tagInfoItemList = tagInfoItemList;
    }

    public ArrayList<StoreHomeCommentSku> getSkus() {
        return skus;
    }

    public void setSkus(ArrayList<StoreHomeCommentSku> skus) {
        this.skus = skus;
    }
}
