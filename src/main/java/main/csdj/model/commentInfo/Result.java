/*
 * Plain mutable holder for a product's comment summary. It keeps counts per category as strings, a
 * quality flag and the list of comment items, and every field has a getter and setter that do no
 * checks or conversion.
 */
package main.csdj.model.commentInfo;

import java.util.List;

import jd.CommentItem;

/**
 * 商品评论
 *
 */
public class Result {
    /**
     * Counts are kept as the strings that were set, so callers must parse them before doing
     * arithmetic, and each one is null until set.
     */
    private String allNum;
    private String goodNum;
    private String midNum;
    private String badNum;
    private String hasImgNum;
    /**
     * Starts false until setQuality is called.
     */
    private boolean quality;
    /**
     * The setter stores the list reference it is given and the getter returns that same reference,
     * so a change made through either side is seen by both.
     */
    private List<CommentItem> commentList;

    public boolean isQuality() {
        return quality;
    }

    public void setQuality(boolean quality) {
        this.quality = quality;
    }

    public String getAllNum() {
        return allNum;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public String getMidNum() {
        return midNum;
    }

    public void setMidNum(String midNum) {
        this.midNum = midNum;
    }

    public String getBadNum() {
        return badNum;
    }

    public void setBadNum(String badNum) {
        this.badNum = badNum;
    }

    public String getHasImgNum() {
        return hasImgNum;
    }

    public void setHasImgNum(String hasImgNum) {
        this.hasImgNum = hasImgNum;
    }

    public List<CommentItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentItem> commentList) {
        this.commentList = commentList;
    }

}
