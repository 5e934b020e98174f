package main.csdj.model.pruductInfoNew;

import java.util.List;
import jd.CommentItem;

/**
 * 商品详情页中的评价摘要
 */
public class ProductComment {

    private String commentNum;
    private String totalScore;
    private String goodRating;
    private double goodRate;
    private boolean hasMore;
    private List<CommentItem> commentList;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getGoodRating() {
        return goodRating;
    }

    public void setGoodRating(String goodRating) {
        this.goodRating = goodRating;
    }

    public double getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(double goodRate) {
        this.goodRate = goodRate;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<CommentItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentItem> commentList) {
        this.commentList = commentList;
    }
}
