package pdj.csdj.model.settlement;

/**
 * 一种配送方式（页面只用 DeliveryVO 中已选中的 code）
 */
public class DeliveryTypeList {

}
