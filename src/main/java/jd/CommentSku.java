package jd;

import java.io.Serializable;

public class CommentSku implements Serializable {

    private Long skuId;
    private boolean vote;

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }
}
