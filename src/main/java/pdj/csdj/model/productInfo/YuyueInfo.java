package pdj.csdj.model.productInfo;

/**
 * 预约信息（页面不使用其内容）
 */
public class YuyueInfo {

}
