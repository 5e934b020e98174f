package pdj.msdj.data;

/**
 * 创建订单接口（daojiameishi/order/create）的返回：success 为下单是否成功，失败时 msg 为原因。
 */
public class MsdjOrderCreatDaTa {

	private Boolean success;
	private String msg;

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
