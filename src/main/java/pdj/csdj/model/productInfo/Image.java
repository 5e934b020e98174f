package pdj.csdj.model.productInfo;

/**
 * 商品图片（页面不使用其内容）
 */
public class Image {

}
