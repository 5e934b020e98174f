/*
 * Describes one comment tag with five string fields and an int type; the accessors store and
 * return fields unchanged.
 */
package main.csdj.model.storehome;

/**
 * 门店评论标签
 */
public class StoreCommentTag {

    private String tagCt;

    private String tagKey;

    private String tagName;

    private String bgC;

    private String ftC;//标签前景色

    /**
     * Starts at -1 rather than the int default 0, so a tag whose type was never set reads as -1
     * and can be told apart from type 0.
     */
    private int tagType = -1;


    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }



    public String getTagCt() {
        return tagCt;
    }

    public void setTagCt(String tagCt) {
        this.tagCt = tagCt;
    }

    public String getTagKey() {
        return tagKey;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getBgC() {
        return bgC;
    }

    public void setBgC(String bgC) {
        this.bgC = bgC;
    }

    public String getFtC() {
        return ftC;
    }

    public void setFtC(String ftC) {
        this.ftC = ftC;
    }
}
