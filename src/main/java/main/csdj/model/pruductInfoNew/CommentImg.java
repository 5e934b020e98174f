/*
 * Holder for one review image: a full-size link and a preview link, each a plain string that is
 * set and read through unchecked accessors.
 */
package main.csdj.model.pruductInfoNew;

public class CommentImg {
    //商品评论图片链接地址
    private String commentImg;
    //商品评论图片预览链接地址
    private String littleImg;

    public String getLittleImg() {
        return littleImg;
    }

    public void setLittleImg(String littleImg) {
        this.littleImg = littleImg;
    }

    public String getCommentImg() {
        return commentImg;
    }

    public void setCommentImg(String commentImg) {
        this.commentImg = commentImg;
    }
}
