/*
 * Bundles two price variants for one item, a promoted one and a basic one, each made of a text
 * price, an int count and a Tag. The only constructor takes all six values, so Java supplies no
 * no-argument constructor, though any field can still be replaced through its setter afterwards.
 */
package core.shopcart.data.result;

import main.csdj.model.pruductInfoNew.Tag;

public class PromotePrice {
    private String promotePrice;
    private String basicPrice;
    private int promoteNum;
    private int basicNum;
    private Tag promoteTag;
    private Tag basicTag;

    /**
     * Arguments are stored as given without checks, so null prices or tags and zero or negative
     * counts are accepted.
     */
    public PromotePrice(String promotePrice, String basicPrice, int promoteNum, int basicNum, Tag promoteTag, Tag basicTag) {
        this.promotePrice = promotePrice;
        this.basicPrice = basicPrice;
        this.promoteNum = promoteNum;
        this.basicNum = basicNum;
        this.promoteTag = promoteTag;
        this.basicTag = basicTag;
    }

    public String getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(String promotePrice) {
        this.promotePrice = promotePrice;
    }

    public String getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(String basicPrice) {
        this.basicPrice = basicPrice;
    }

    public int getPromoteNum() {
        return promoteNum;
    }

    public void setPromoteNum(int promoteNum) {
        this.promoteNum = promoteNum;
    }

    public int getBasicNum() {
        return basicNum;
    }

    public void setBasicNum(int basicNum) {
        this.basicNum = basicNum;
    }

    public Tag getPromoteTag() {
        return promoteTag;
    }

    public void setPromoteTag(Tag promoteTag) {
        this.promoteTag = promoteTag;
    }

    public Tag getBasicTag() {
        return basicTag;
    }

    public void setBasicTag(Tag basicTag) {
        this.basicTag = basicTag;
    }
}
