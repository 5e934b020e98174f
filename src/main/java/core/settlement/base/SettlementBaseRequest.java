package core.settlement.base;

/**
 * 结算中心请求基类
 */
public class SettlementBaseRequest {
}
