package core.salesupport.data;

/**
 * Description: 售后Code配置
 */
public class DealCodeConfig {
    // 退款
    public static final String TUIKUAN = "10";

    // 退货退款
    public static final String TUIHUO_TUIKUAN = "40";
}
