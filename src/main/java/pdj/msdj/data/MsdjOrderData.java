package pdj.msdj.data;

/**
 * 结算接口（daojiameishi/order/account）的返回：result 带菜品明细、各项费用与可送餐时段。
 */
public class MsdjOrderData {

	private MsdjOrderResult result;

	public MsdjOrderResult getResult() {
		return result;
	}

	public void setResult(MsdjOrderResult result) {
		this.result = result;
	}
}
