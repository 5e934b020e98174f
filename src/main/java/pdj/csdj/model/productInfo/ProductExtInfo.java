package pdj.csdj.model.productInfo;

/**
 * 商品扩展信息（页面不使用其内容）
 */
public class ProductExtInfo {

}
