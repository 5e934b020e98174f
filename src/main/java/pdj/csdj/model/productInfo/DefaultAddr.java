package pdj.csdj.model.productInfo;

/**
 * 默认配送地址（页面不使用其内容）
 */
public class DefaultAddr {

}
