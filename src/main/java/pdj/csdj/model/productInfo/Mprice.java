package pdj.csdj.model.productInfo;

/**
 * 市场价（页面不使用其内容）
 */
public class Mprice {

}
