package core.myorder.data;

/**
 * 评价页里一个商品的赞/踩状态。skuCommentStatus 为 2 表示用户已经对它做了选择，vote 为 true 是赞。
 */
public class CommentProduct {

    private String productname;
    private Long skuId;
    private int upVote;
    private boolean vote;
    private int skuCommentStatus;

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public Long getSkuId() {
        return skuId;
    }

    /**
     * 商品 id 以文字传入；不是数字时记为 null。
     */
    public void setSkuId(String skuId) {
        try {
            this.skuId = Long.valueOf(skuId);
        } catch (NumberFormatException e) {
            this.skuId = null;
        }
    }

    public int getUpVote() {
        return upVote;
    }

    public void setUpVote(int upVote) {
        this.upVote = upVote;
    }

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }

    public int getSkuCommentStatus() {
        return skuCommentStatus;
    }

    public void setSkuCommentStatus(int skuCommentStatus) {
        this.skuCommentStatus = skuCommentStatus;
    }
}
